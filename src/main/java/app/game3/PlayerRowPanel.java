/*
 * Shows one TicketInfo in a row sized to its bg_rec background. The left two-thirds stacks the
 * label over the formatted amount, and the right third shows valueText. Each frame, act re-reads
 * the ticket and refreshes text and color when valueText changes.
 */
package app.game3;

import app.game.GameState;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PlayerRowPanel extends Group {

	public TicketInfo ticket;
	public Label titleLabel;
	public Label coinLabel;
	public Label subtitleLabel;

	public PlayerRowPanel(TicketInfo ticket) {
		this.ticket = ticket;
		
		Image bg = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg_rec"));
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
		
		subtitleLabel = new Label(ticket.label, GameScreen.style30Bold);
		subtitleLabel.setSize(getWidth() * 2 / 3, getHeight() / 2);
		subtitleLabel.setAlignment(1);
		subtitleLabel.setEllipsis("...");
		addActor(subtitleLabel);

		// Set once here; act never refreshes it, so later changes to ticket.amount are not shown.
		coinLabel = new Label(GameState.formatCount(ticket.amount) + " Xu", GameAssets.getInstance().font30BoldLabel);
		coinLabel.setSize(getWidth() * 2 / 3, getHeight() / 2);
		coinLabel.setAlignment(1);
		addActor(coinLabel);

		titleLabel = new Label(ticket.valueText, GameAssets.getInstance().font30BoldLabel);
		titleLabel.setSize(getWidth() / 3, getHeight());

		titleLabel.setAlignment(1);

		addActor(titleLabel);

		subtitleLabel.setPosition(0, getHeight()/2);
		coinLabel.setPosition(subtitleLabel.getX(), 0);
		// getX(16) is the subtitle's right edge, so the title fills the remaining third at full
		// height.
		titleLabel.setPosition(subtitleLabel.getX(16), 0);

	}

	@Override
	public void act(float delta) {

		super.act(delta);
		// The label is refreshed only together with valueText. The color follows the sign of
		// value, e.g. 5 gives green, -5 red and 0 white.
		if (ticket != null && !ticket.valueText.equals(titleLabel.getText().toString())) {
			titleLabel.setText(ticket.valueText);
			subtitleLabel.setText(ticket.label);
			if (ticket.value > 0) {
				titleLabel.setColor(Color.GREEN);	
			} else if (ticket.value < 0) {
				titleLabel.setColor(Color.RED);
			} else {
				titleLabel.setColor(Color.WHITE);
			}
		}
	}

}
