/*
 * Popup window whose buildContent fills the content with a DepositPopup, built from the window's
 * context and the window itself. Its constructor passes the style and owner to BasePopup.
 */
package app.game2;

import app.game3.BasePopup;
import app.game3.DepositPopup;
import app.game3.KaraokeScreen;
import app.game4.LoginData;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import java.util.ArrayList;

/**
 * hiện popup phần 'nạp thẻ'
 */
public class StartScene extends BasePopup {
    public StartScene(Window.WindowStyle c, KaraokeScreen owner) {
        super(c, owner);
        new ArrayList<>();
        new LoginData("asas", "asas", "asas");
    }

    @Override
    public void buildContent() {
        content = new DepositPopup(context, this);
    }
}
