package app.game3;

import app.game4.GameButton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Buy button of BetSelectPanel.DeDauPanel. The picked cells are joined into the panel's text as
 * "NN,NN,..." and handed to the stake popup as bet type 6. Nothing happens while no cell
 * is picked.
 */
public class DeDauPayButton extends GameButton {
    private BetSelectPanel.DeDauPanel panel;
    private BetSelectPanel screen;

    public DeDauPayButton(BetSelectPanel.DeDauPanel panel, TextureRegion region, BetSelectPanel screen) {
        super(region);
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public void onClick() {
        panel.label = "";
        for (int i = 0; i < panel.cells.length; i++) {
            if (panel.cells[i].selectState != 0) {
                panel.label += (panel.label.length() > 0 ? "," : "") + panel.cells[i].formatNumber();
            }
        }
        if (panel.label.length() > 0) {
            screen.game.hud.getLotteryScreen().showPurchase(6, panel.label);
        }
    }
}
