/*
 * Popup whose content is a UserInfoPopup built in buildContent.
 */
package app.fenrilio;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.Settings2;
import app.screens.UserInfoPopup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class TableScreen extends BasePopup {

    public TableScreen(Window.WindowStyle context, KaraokeScreen karaokeScreen) {
        super(context, karaokeScreen);
    }

    @Override
    public void buildContent() {
        content = new UserInfoPopup(context, this);
    }

    /**
     * Fills the UserInfoPopup with the given Settings2, then calls confirm(); the cast holds only
     * while content is what buildContent assigned.
     */
    public void showProfile(Settings2 data) {
        ((UserInfoPopup) content).showUser(data);
        confirm();
    }

}
