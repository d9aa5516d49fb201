/*
 * Switches a 140x60 slot between a countdown and a pulsing result image, showing one at a time.
 * showCountdown, showResult and hideResult each first clear the group's own pending actions, so
 * the next call cancels a delayed reveal queued by an earlier showResult. The pulse action belongs
 * to the image, not the group, so it keeps running through those clears.
 */
package app.sysario;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.graphics.Color;

public class ResultPanel extends Group {	
	public CountdownTimer countdown;
	private Image resultImage;
	private Drawable taiImage, xiuImage;
	public ResultPanel() {
		setSize(140, 60);
		setTouchable(Touchable.disabled);
		countdown = new CountdownTimer(getWidth(), getHeight(), GameAssets.getInstance().countdownLabel);
		countdown.timeLabel.setTouchable(Touchable.disabled);
		countdown.timeLabel.setColor(Color.WHITE);
		countdown.setY(-10);
		addActor(countdown);
		taiImage = GameAssets.getInstance().mainAtlasWrapper.getDrawable("tx_tai_1");
		xiuImage = GameAssets.getInstance().mainAtlasWrapper.getDrawable("tx_xiu_1");
		resultImage = new Image(taiImage);
		resultImage.setVisible(false);
		addActor(resultImage);
		resultImage.setSize(resultImage.getWidth()*0.5f, resultImage.getHeight()*0.5f);
		resultImage.setPosition(getWidth()/2 - resultImage.getWidth()/2, getHeight()/2 - resultImage.getHeight()/2);
		resultImage.setOrigin(1);
		resultImage.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1, 1, 0.2f))));
	}
	
	public void hideResult() {
		clearActions();
		resultImage.setVisible(false);
		countdown.setVisible(false);
	}
	
	public void showResult(final int result) {
		clearActions();
		countdown.setVisible(false);
		// The reveal runs 2.535 s later inside act. A result of 1 picks taiImage, and any other
		// value picks xiuImage.
		addAction(Actions.sequence(Actions.delay(2.535f),new Action() {
			
			@Override
			public boolean act(float delta) {
				resultImage.setVisible(true);
				resultImage.setDrawable(result == 1 ? taiImage : xiuImage);
				// Returning true ends the action after its first frame, so the reveal runs only
				// once.
				return true;
			}
		}));
	}
	
	public void showCountdown(float time) {
		clearActions();
		resultImage.setVisible(false);
		countdown.setVisible(true);
		countdown.setRemaining(time);
	}
}
