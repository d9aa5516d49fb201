package app.fenrilio;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import b1.Color;
import s1.Group;
import s1.Touchable;
import u1.Label;

public class BetInfoPanel extends Group {

	private Label		betLabel;
	private Label		idLabel;

	public BetInfoPanel() {

		F0(Touchable.disabled);
		D0(400, 70);
		betLabel = new Label("", GameAssets.getInstance().font30BoldLabel);
		betLabel.D0(P(), D() / 2);
		betLabel.W0(8);
		P0(betLabel);
		idLabel = new Label("", GameAssets.getInstance().font30BoldLabel);
		idLabel.D0(P(), D() / 2);
		idLabel.W0(8);
		P0(idLabel);

		betLabel.o0(Color.l("ffffff"));
		idLabel.o0(Color.x);
		// Each label is half the panel's D(), so idLabel at D() / 2 and betLabel at 0 do not
		// overlap.
		idLabel.w0(0, D() / 2);
		betLabel.w0(0, 0);
	}

	public void setInfo(String playerName) {

		// loadState 0 gives the English prefix and any other value the Vietnamese one. The amount
		// is rankLimit, formatted and followed by "Xu".
		betLabel.d1((KaraokeScreen.loadState == 0 ? "Bet: " : "Mức Cược: ") + GameState.formatCount(GameState.getInstance().rankLimit) + " " + "Xu");
		idLabel.d1(playerName + " ID: " + (int) GameState.getInstance().code);
	}
}
