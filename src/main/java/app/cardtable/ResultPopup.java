/*
 * Group that shows a status message as text over a background enlarged to 1.2 by 1.1 of its region
 * size; touches pass through. Each show method first calls hide, which cancels timers and pulsing.
 * alertLastCard pulses the background without end until the next hide.
 */
package app.cardtable;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;

public class ResultPopup extends Group {
	private Image background;
	private Label messageLabel;
	
	public ResultPopup() {
		background = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_action"));
		// The size is enlarged rather than scaled, so the group and label take on the larger
		// dimensions.
		background.setSize(background.getWidth() * 1.2f, background.getHeight() * 1.1f);
		background.setOrigin(1);
		addActor(background);
		setSize(background.getWidth(), background.getHeight());
		messageLabel = new Label("", GameAssets.getInstance().fontLoaiBaiLabel);
		messageLabel.setSize(this.getWidth(), this.getHeight());
		messageLabel.setOrigin(1);
		messageLabel.setAlignment(1);
		addActor(messageLabel);
		setTouchable(Touchable.disabled);
	}
	
	public void hide() {
		clearActions();
		background.clearActions();
		// Resets the background's scale to 1.0 so the state set by alertLastCard's actions does not
		// carry over.
		background.setScale(1.0f);
		setVisible(false);
	}
	
	public void showMessageAnimated(float delay, String msg) {
		// Both flags are read before hide makes the popup invisible. If it was already visible
		// with the Báo alert, the delayed action restores the alert instead of hiding.
		final boolean isInGame = isVisible();
		final boolean isReportMessage = messageLabel.getText().toString().equals("Báo");
		hide();
		messageLabel.setText(msg);
		setVisible(true);
		this.addAction(Actions.delay(delay, new Action() {
            @Override
            public boolean act(float f) {
                if (isInGame && isReportMessage) {
                	ResultPopup.this.alertLastCard();
                } else {
                	ResultPopup.this.setVisible(false);
                }
                return true; 
            }
        }));
	}
	
	public void showMessage(String msg) {
		hide();
		messageLabel.setText(msg);
		setVisible(true);
	}
	
	public void alertLastCard() {
		hide();
		messageLabel.setText("Báo");
		setVisible(true);
		// Pulses between 0.7 and 1.2 scale, 0.2 seconds each way, about the centered origin.
		background.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.7f,0.7f,0.2f), Actions.scaleTo(1.2f,1.2f,0.2f))));
	}

	public void showFinished() {
		hide();
		messageLabel.setText("Xếp Xong");
		setVisible(true);
		background.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.0f,1.0f,0.2f))));
	}
}
