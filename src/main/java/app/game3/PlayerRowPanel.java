package app.game3;

import app.game.GameState;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Row for one TicketInfo. The label and amount are stacked on the left two thirds, and valueText
 * fills the right third.
 */
public class PlayerRowPanel extends Group {

	public TicketInfo ticket;
	public Label titleLabel;
	public Label coinLabel;
	public Label subtitleLabel;

	public PlayerRowPanel(TicketInfo ticket2) {
		this.ticket = ticket2;
		
		Image bg = new Image(GameAssets.getInstance().xosoAtlas.u("bg_rec"));
		P0(bg);
		D0(bg.P(), bg.D());
		
		subtitleLabel = new Label(ticket.label, GameScreen.style30Bold);
		subtitleLabel.D0(P() * 2 / 3, D() / 2);
		subtitleLabel.W0(1);
		subtitleLabel.Y0("...");
		P0(subtitleLabel);

		coinLabel = new Label(GameState.formatCount(ticket.amount) + " Xu", GameAssets.getInstance().font30BoldLabel);
		coinLabel.D0(P() * 2 / 3, D() / 2);
		coinLabel.W0(1);
		P0(coinLabel);

		titleLabel = new Label(ticket.valueText, GameAssets.getInstance().font30BoldLabel);
		titleLabel.D0(P() / 3, D());

		titleLabel.W0(1);

		P0(titleLabel);

		subtitleLabel.w0(0, D()/2);
		coinLabel.w0(subtitleLabel.Q(), 0);
		titleLabel.w0(subtitleLabel.R(16), 0);

	}

	@Override
	public void n(float delta) {

		super.n(delta);
		// Refreshes only when valueText differs from the shown text. A change to label alone is
		// not picked up, and the amount label is never updated after construction.
		if (ticket != null && !ticket.valueText.equals(titleLabel.U0().toString())) {
			titleLabel.d1(ticket.valueText);
			subtitleLabel.d1(ticket.label);
			// A value of zero keeps the previous colour.
			if (ticket.value > 0) {
				titleLabel.o0(Color.s);	
			} else if (ticket.value < 0) {
				titleLabel.o0(Color.E);
			}
		}
	}

}
