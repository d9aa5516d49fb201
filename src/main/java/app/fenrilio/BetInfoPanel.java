/*
 * A non-touchable 400 by 70 panel with two stacked, left-aligned labels: a yellow player and ID
 * line on top and a white bet line below. setInfo fills both from GameState, so it must be called
 * again whenever rankLimit or code changes.
 */
package app.fenrilio;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BetInfoPanel extends Group {

	private Label		betLabel;
	private Label		idLabel;

	public BetInfoPanel() {

		setTouchable(Touchable.disabled);
		setSize(400, 70);
		betLabel = new Label("", GameAssets.getInstance().font30BoldLabel);
		betLabel.setSize(getWidth(), getHeight() / 2);
		// 8 is libGDX Align.left. It is used for both labels.
		betLabel.setAlignment(8);
		addActor(betLabel);
		idLabel = new Label("", GameAssets.getInstance().font30BoldLabel);
		idLabel.setSize(getWidth(), getHeight() / 2);
		idLabel.setAlignment(8);
		addActor(idLabel);

		betLabel.setColor(Color.valueOf("ffffff"));
		idLabel.setColor(Color.YELLOW);
		// Each label is half the panel's getHeight(), so idLabel at getHeight() / 2 and betLabel at 0 do not
		// overlap.
		idLabel.setPosition(0, getHeight() / 2);
		betLabel.setPosition(0, 0);
	}

	/**
	 * loadState 0 picks the "Bet: " prefix and any other value the alternative prefix. code is
	 * cast to int, so any fraction is dropped.
	 */
	public void setInfo(String playerName) {

		betLabel.setText((KaraokeScreen.loadState == 0 ? "Bet: " : "Mức Cược: ") + GameState.formatCount(GameState.getInstance().rankLimit) + " " + "Xu");
		idLabel.setText(playerName + " ID: " + (int) GameState.getInstance().code);
	}
}
