/*
 * Popup shell around a PaymentPopup whose methods forward round events to that content; each cast
 * assumes buildContent has already set content.
 */
package app.cardtable;

import app.fenrilio.PaymentPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class GameTableScreen extends BasePopup {

    public GameTableScreen(Window.WindowStyle context, KaraokeScreen room) {
        super(context, room);
    }

    @Override
    public void buildContent() {
        content = new PaymentPopup(context, this);
    }

    @Override
    public void confirm() {
        ((PaymentPopup)content).refresh();
        super.confirm();
    }

    public void startRound() {
        ((PaymentPopup)content).clearPhoneTopUpPending();
    }

    public void stopRound() {
        ((PaymentPopup)content).clearExchangePending();
    }

    public void resetRound() {
        ((PaymentPopup)content).resetBank();
    }
}
