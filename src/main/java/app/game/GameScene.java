/*
 * Dialog showing a CardItem as its content; close and confirm first tell that content to close or
 * hide, then run the base dialog's own steps.
 */
package app.game;

import app.game3.BaseDialog;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class GameScene extends BaseDialog {
	public GameScene (Window.WindowStyle style, KaraokeScreen screen) {
		super(style, screen);
	}

	@Override public void buildContent () {
		content = new CardItem(context, this);
	}

	@Override public void close () {
		content.onClose();
		P1(null);
	}

	@Override public void confirm () {
		content.onHide();
		finished = true;
		T1(context.game.stage, null);
	}

	/**
	 * The cast assumes content is still the CardItem created in buildContent.
	 */
	public void endRound () {
		((CardItem) content).finishRound();
	}
}
