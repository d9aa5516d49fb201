/*
 * Countdown banner that ignores touches. startWaiting or startBetting set the title, in English
 * when KaraokeScreen.loadState is 0 and Vietnamese otherwise, then centre the title and time box
 * and show the banner. Each frame act subtracts delta from the remaining time and shows its
 * integer part; once the time reaches zero or less, stop hides the banner and halts the count.
 */
package app.meltenia;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BetCountdown extends Group {
	private Image background;
	private Label titleLabel;
	private Label timeLabel;

	private boolean running;
	private float remaining;

	public BetCountdown() {
		setSize(600, 100);
		setTouchable(Touchable.disabled);


		titleLabel = new Label("Thời gian đặt cược: ", GameAssets.getInstance().font40Label);
		addActor(titleLabel);

		background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-bgtime"));
		addActor(background);

		timeLabel = new Label("0", GameAssets.getInstance().font46BoldLabel);
		timeLabel.setColor(Color.YELLOW);
		timeLabel.setSize(background.getWidth(), background.getHeight());

		timeLabel.setAlignment(1);
		addActor(timeLabel);
	}

	public void stop(){
		setVisible(false);
		running = false;
	}

	public void startWaiting(int timeInSeconds){
		running = true;
		remaining = timeInSeconds;

		titleLabel.setText(KaraokeScreen.loadState == 0 ? "Wait for the new game to start:" : "Chờ bắt đầu ván mới: ");
		titleLabel.layout();
		// Centres the title and time box together: the title starts half of their combined width
		// left of centre, and the box follows 10 after the title's text.
		titleLabel.setX(getWidth() / 2 - titleLabel.getGlyphLayout().width / 2 - background.getWidth() / 2 - 10);
		titleLabel.setY(getHeight() / 2 - titleLabel.getGlyphLayout().height);
		background.setPosition(titleLabel.getX() + titleLabel.getGlyphLayout().width + 10, getHeight() / 2 - background.getHeight() / 2);
		timeLabel.setPosition(background.getX(), background.getY());
		setVisible(true);
	}
	public void startBetting(int timeInSeconds) {
		running = true;
		remaining = timeInSeconds;

		// Same layout as startWaiting; only the title text differs.
		titleLabel.setText(KaraokeScreen.loadState == 0 ? "Time to bet: " : "Thời gian đặt cược: ");
		titleLabel.layout();
		titleLabel.setX(getWidth() / 2 - titleLabel.getGlyphLayout().width / 2 - background.getWidth() / 2 - 10);
		titleLabel.setY(getHeight() / 2 - titleLabel.getGlyphLayout().height);
		background.setPosition(titleLabel.getX() + titleLabel.getGlyphLayout().width + 10, getHeight() / 2 - background.getHeight() / 2);
		timeLabel.setPosition(background.getX(), background.getY());
		setVisible(true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (!running)return;
		if (remaining > 0) {
			// The decrement happens inside the expression, so a start of 3 shows "2" on the first
			// frame; it shows "0" once the time is below 1 and stops on the frame after it goes to
			// zero or less.
			timeLabel.setText(""+(int)(remaining -= delta));
		}
		else {
			stop();
		}

	}
}
