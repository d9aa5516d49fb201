package app.game3;

import app.game4.GameButton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Buy button of BetScreen.FourPickPanel. The picked cells are joined into the panel's text as
 * "NN,NN,..." and handed to the stake popup as bet type 4. Nothing happens while no cell
 * is picked.
 */
public class FourPickPayButton extends GameButton {
    private BetScreen.FourPickPanel panel;
    private BetScreen screen;

    public FourPickPayButton(BetScreen.FourPickPanel panel, TextureRegion region, BetScreen screen) {
        super(region);
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public void onClick() {
        panel.selectedText = "";
        for (int i = 0; i < panel.cells.length; i++) {
            if (panel.cells[i].selectState != 0) {
                panel.selectedText += (panel.selectedText.length() > 0 ? "," : "") + panel.cells[i].formatNumber();
            }
        }
        if (panel.selectedText.length() > 0) {
            screen.screen.hud.getLotteryScreen().showPurchase(4, panel.selectedText);
        }
    }
}
