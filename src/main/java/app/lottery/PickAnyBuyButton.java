package app.lottery;

import app.game4.GameButton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Buy button of BetScreen.PickAnyPanel. The picked cells are joined into the panel's text as
 * "NN,NN,..." and handed to the stake popup as bet type 0 of the selected draw. Nothing
 * happens while no cell is picked.
 */
public class PickAnyBuyButton extends GameButton {
    private BetScreen.PickAnyPanel panel;
    private BetScreen screen;

    public PickAnyBuyButton(BetScreen.PickAnyPanel panel, TextureRegion region, BetScreen screen) {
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
            screen.game.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 0, panel.text);
        }
    }
}
