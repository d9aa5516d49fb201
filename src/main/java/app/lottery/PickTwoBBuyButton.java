package app.lottery;

import app.game4.GameButton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Buy button of BetScreen.PickTwoBPanel. The picked cells are joined into the panel's text as
 * "NN,NN,..." and handed to the stake popup as bet type 2 of the selected draw. Nothing
 * happens while no cell is picked.
 */
public class PickTwoBBuyButton extends GameButton {
    private BetScreen.PickTwoBPanel panel;
    private BetScreen screen;

    public PickTwoBBuyButton(BetScreen.PickTwoBPanel panel, TextureRegion region, BetScreen screen) {
        super(region);
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public void onClick() {
        panel.text = "";
        for (int i = 0; i < panel.cells.length; i++) {
            if (panel.cells[i].selectState != 0) {
                panel.text += (panel.text.length() > 0 ? "," : "") + panel.cells[i].formatNumber();
            }
        }
        if (panel.text.length() > 0) {
            screen.game.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 2, panel.text);
        }
    }
}
