/*
 * Draws one bet result as a history row and keeps it updated. Six labels sit in three bands:
 * number, detail and summary at the bottom, the note above them, then status, signed payout, and
 * label with stake on top. On each frame, act compares the result's status with the shown text
 * and, when it differs, rewrites the status and payout labels.
 */
package app.lottery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game3.GameAssets;
import app.game.GameState;

public class ResultRow extends Group {
	public Label nameLabel;
	public Label timeLabel;
	public Label codeLabel;
	public BetResult result;
	public Label resultLabel;
	public Label statusLabel;
	public Label amountLabel;

	public ResultRow (BetResult result) {
		this.result = result;

		{
			Actor backgroundImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg_rec"));
			addActor(backgroundImage);
			// The background is doubled in height and the row takes its size, so every label size
			// below is a fraction of it.
			backgroundImage.setSize(backgroundImage.getWidth(), backgroundImage.getHeight() * 2);

			setSize(backgroundImage.getWidth(), backgroundImage.getHeight());
		}

		{
			nameLabel = new Label(result.status, GameAssets.getInstance().font30BoldLabel);
			// Status takes 1.5/6 of the width. With the payout's 1.5/6 and the stake's 3/6 minus
			// 10, the top band spans the row.
			nameLabel.setSize(getWidth() * 1.5f / 6, getHeight() / 3);
			nameLabel.setAlignment(Align.left);
			addActor(nameLabel);
		}

		{
			amountLabel = new Label("", GameAssets.getInstance().font30BoldLabel);

			// The sign is shown explicitly: a payout of -5000 displays as "-" plus the compact
			// form of 5000, in red, and zero shows a white "0".
			if (result.payout > 0) {
				amountLabel.setText("+" + GameState.formatCompact(result.payout));
				amountLabel.setColor(Color.GREEN);
			} else if (result.payout < 0) {
				amountLabel.setText("-" + GameState.formatCompact(-result.payout));
				amountLabel.setColor(Color.RED);
			} else {
				amountLabel.setText("0");
				amountLabel.setColor(Color.WHITE);
			}

			amountLabel.setSize(getWidth() * 1.5f / 6, getHeight() / 3);
			amountLabel.setAlignment(Align.center);
			addActor(amountLabel);
		}

		{
			timeLabel = new Label(result.label + " " + GameState.formatCompact(result.stake), GameAssets.getInstance().font30BoldLabel);
			timeLabel.setSize(getWidth() * 3f / 6 - 10, getHeight() / 3);
			timeLabel.setAlignment(Align.right);
			addActor(timeLabel);
		}

		{
			statusLabel = new Label(result.note, GameAssets.getInstance().font30BoldLabel);
			statusLabel.setColor(Color.YELLOW);
			// The note band is a fifth of the height and the other two bands are thirds, so
			// together they stack to 13/15 of it.
			statusLabel.setSize(getWidth(), getHeight() / 5);
			statusLabel.setAlignment(Align.left);
			addActor(statusLabel);
		}

		{
			codeLabel = new Label(result.number + " " + result.detail, GameAssets.getInstance().font30BoldLabel);
			codeLabel.setSize(getWidth() / 2, getHeight() / 3);
			codeLabel.setAlignment(Align.left);
			addActor(codeLabel);
		}

		{
			resultLabel = new Label(result.summary, GameAssets.getInstance().font30BoldLabel);
			resultLabel.setSize(getWidth() / 2 - 10, getHeight() / 3);
			resultLabel.setAlignment(Align.right);
			addActor(resultLabel);
		}

		{
			codeLabel.setPosition(5, 0);
			// Bands stack upward from y 0: number and summary, then the note on top of them, then
			// status, payout and stake side by side.
			resultLabel.setPosition(codeLabel.getX(Align.right), codeLabel.getY());
			statusLabel.setPosition(5, codeLabel.getY(Align.top));
			nameLabel.setPosition(5, statusLabel.getY(Align.top));
			amountLabel.setPosition(nameLabel.getX(Align.right), nameLabel.getY());
			timeLabel.setPosition(amountLabel.getX(Align.right), nameLabel.getY());
		}
	}

	@Override
	public void act (float delta) {
		super.act(delta);

		// A payout change alone, with the same status text, does not refresh the labels.
		if (result != null) {
			// refresh only when the status text has changed
			if (!result.status.equals(nameLabel.getText().toString())) {

				nameLabel.setText(result.status);

				// The status color follows the payout sign; a zero payout leaves the previous
				// color.
				if (result.payout > 0) {
					nameLabel.setColor(Color.GREEN);
				} else if (result.payout < 0) {
					nameLabel.setColor(Color.RED);
				}

				if (result.payout > 0) {
					amountLabel.setText("+" + GameState.formatCompact(result.payout));
					amountLabel.setColor(Color.GREEN);
				} else if (result.payout < 0) {
					amountLabel.setText("-" + GameState.formatCompact(-result.payout));
					amountLabel.setColor(Color.RED);
				} else {
					amountLabel.setText("0");
					amountLabel.setColor(Color.WHITE);
				}
			}
		}
	}
}
