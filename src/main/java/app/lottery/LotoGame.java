/*
 * Popup hosting a LotoPopup: submitBet refreshes its lists for the selected draw before confirm,
 * and clearBetSelections resets both lists.
 */
package app.lottery;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class LotoGame extends BasePopup {

    public LotoGame(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }

    @Override
    public void buildContent() {
        this.content = new LotoPopup(context, this);
    }

    /**
     * The cast relies on buildContent having set a LotoPopup.
     */
    public void submitBet() {
        ((LotoPopup)content).refreshAfterBuy();
        confirm();
    }

    public void clearBetSelections() {
        ((LotoPopup)content).clearSelections();
    }
}
