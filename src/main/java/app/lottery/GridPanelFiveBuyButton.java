package app.lottery;

import app.game4.GameButton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Buy button of BettingScreen.GridPanelFive. The picked cells are joined into the panel's text as
 * "NN,NN,..." and handed to the stake popup as bet type 5 of the selected draw. Nothing
 * happens while no cell is picked.
 */
public class GridPanelFiveBuyButton extends GameButton {
    private BettingScreen.GridPanelFive panel;
    private BettingScreen screen;

    public GridPanelFiveBuyButton(BettingScreen.GridPanelFive panel, TextureRegion region, BettingScreen screen) {
        super(region);
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public void onClick() {
        panel.text = "";
        for (int i = 0; i < panel.numberButtons.length; i++) {
            if (panel.numberButtons[i].selectState != 0) {
                panel.text += (panel.text.length() > 0 ? "," : "") + panel.numberButtons[i].formatNumber();
            }
        }
        if (panel.text.length() > 0) {
            screen.karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 5, panel.text);
        }
    }
}
