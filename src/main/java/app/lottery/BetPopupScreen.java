/*
 * Hosts BetPopup in a popup window with closeOnClick cleared; placeBet calls confirm and then
 * fills the form.
 */
package app.lottery;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class BetPopupScreen extends BasePopup {
    public BetPopupScreen(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
        closeOnClick = false;
    }

    @Override
    public void buildContent() {
        this.content = new BetPopup(this.context, this);
    }

    public void placeBet(int category, int option, String numbers) {
        // The cast relies on buildContent having set content to a BetPopup.
        this.confirm();
        ((BetPopup)this.content).showBetDetails(category, option, numbers);
    }
}
