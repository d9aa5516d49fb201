/*
 * Popup hosting a GuidePopup: placeBet calls confirm first, then passes the index and slot to its
 * guide text.
 */
package app.lottery;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class LotteryGame extends BasePopup {

    public LotteryGame(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }
    
    @Override
    public void buildContent() {
        this.content = new GuidePopup(context, this);
    }

    /**
     * The cast relies on buildContent's GuidePopup.
     */
    public void placeBet(int index, int slot) {
        confirm();
        ((GuidePopup)content).setGuideText(index, slot);
    }
}
