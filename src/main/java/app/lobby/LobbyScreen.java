/*
 * A BasePopup whose buildContent fills the content slot with a SettingsPopup, built from this
 * popup's context and the popup itself.
 */
package app.lobby;

import app.game2.SettingsPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class LobbyScreen extends BasePopup {
    public LobbyScreen(Window.WindowStyle context, KaraokeScreen app) {
        super(context, app);
    }

    @Override
    public void buildContent() {
        content = new SettingsPopup(context, this);
    }
}
