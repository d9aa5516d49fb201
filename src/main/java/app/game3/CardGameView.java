/*
 * Popup with closeOnClick turned off whose content is a BetPopup; showPurchase calls confirm, then
 * hands the id and name to that content.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class CardGameView extends BasePopup {

    public CardGameView(Window.WindowStyle cxt, KaraokeScreen g) {
		super(cxt, g);
		closeOnClick = false;
	}

    @Override
	public void buildContent() {
        content = new BetPopup(context, this);
    }

    public void showPurchase(final int id, final String name) {
        confirm();
        ((BetPopup) content).setSelection(id, name);
    }
}
