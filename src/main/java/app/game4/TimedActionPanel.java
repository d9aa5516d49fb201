/*
 * Abstract clickable widget that shows a button beneath a pie-shaped countdown bar; a click
 * anywhere on the group calls the subclass's onTimeout. startCountdown sets the duration and shows
 * the bar, act fills the bar each frame from elapsed time, and when time runs out it asks the
 * GameTableScreen to hide its action buttons and then stops itself.
 */
package app.game4;

import app.fenrilio.PieSector;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public abstract class TimedActionPanel extends Group {
	private PieSector timeBar;
	private Image button;
	private GameTableScreen listener;
	private float elapsed = 0;
	private int duration;
	private boolean running;

	public TimedActionPanel(final GameTableScreen tableScreen) {
		timeBar = new PieSector(GameAssets.getInstance().mainAtlas.findRegion("timebaoxam"),new PolygonSpriteBatch());
		setSize(timeBar.getWidth(), timeBar.getHeight());
		button = new Image(GameAssets.getInstance().mainAtlas.findRegion("btn_baosam"));
		button.setPosition(getWidth()/2-button.getWidth()/2+3, getHeight()/2-button.getHeight()/2-5);
		// Both children ignore touches, so clicks reach the group's own listener.
		button.setTouchable(Touchable.disabled);
		timeBar.setTouchable(Touchable.disabled);
		setOrigin(getWidth()/2, getHeight()/2);
		addActor(button);
		addActor(timeBar);
		this.listener = tableScreen;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onTimeout();
			}
		});
	}

	public abstract void onTimeout();

	public boolean isRunning() {
		return running;
	}

	public void startCountdown(int d) {
		this.duration = d;
		elapsed = 0;
		running = true;
		timeBar.setVisible(true);
		toFront();
	}
	public void stopCountdown() {
		timeBar.setProgress(0);
		running = false;
		timeBar.setVisible(false);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (running) {
			elapsed += delta;
			// Progress is a percentage of duration in seconds: 2.5 s into 10 gives 25.
			if (elapsed < duration) {
				float percent = duration == 0 ? 1f : (elapsed * 100f / duration);
				timeBar.setProgress(percent);
			} else {
				listener.hideActionButtons();
				stopCountdown();
			}
		} else {
			// Elapsed stays at zero while the countdown is stopped.
			elapsed = 0;
		}
	}
}
