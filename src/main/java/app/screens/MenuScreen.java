/*
 * A popup whose content is a LoginScreen, built in buildContent with the window style and this
 * popup as parent.
 */
package app.screens;

import app.cardtable.LoginScreen;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class MenuScreen extends BasePopup {

    public MenuScreen(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }

    @Override
    public void buildContent() {
        content = new LoginScreen(context, this);
    }
}
