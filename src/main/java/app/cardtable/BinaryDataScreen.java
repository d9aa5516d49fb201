/*
 * Popup shell whose content is a CaptchaPopup; sendData passes the received bytes and length to
 * that content and then calls confirm, so buildContent must have set content first.
 */
package app.cardtable;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class BinaryDataScreen extends BasePopup {

    public BinaryDataScreen(Window.WindowStyle context, KaraokeScreen room) {
        super(context, room);

        // Clicks do not close this popup.
        this.closeOnClick = false;
    }

    @Override
    public void buildContent() {
        content = new CaptchaPopup(context, this);
    }

    public void sendData(byte[] x, int l) {
        final CaptchaPopup content1 = (CaptchaPopup)content;
        content1.showCaptcha(x , l);
        this.confirm();
    }
}
