/*
 * A BasePopup whose buildContent fills the content slot with a NameChangeScreen, passing this
 * popup's context and the popup itself.
 */
package app.lobby;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.screens.NameChangeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class OptionsScreen extends BasePopup {
    public OptionsScreen(Window.WindowStyle context, KaraokeScreen app) {
        super(context, app);
    }

    @Override
    public void buildContent() {
        content = new NameChangeScreen(context, this);
    }
}
