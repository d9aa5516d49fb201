package app.game3;

import ui.SceneContext;

public class CardGameView extends BasePopup {

    public CardGameView(SceneContext.GameContext cxt, Game g) {
		super(cxt, g);
		closeOnClick = false;
	}

    @Override
	public void buildContent() {
        content = new BetPopup(cxt, this);
    }

    /**
     * The cast relies on buildContent having set content to a BetPopup.
     */
    public void showPlay(final int id, final String name) {
        confirm();
        ((BetPopup) content).setSelection(id, name);
    }
}
