package app.game4;

import app.fenrilio.PieSector;
import app.game3.GameAssets;

/**
 * Shows a pie countdown with a button on top. Subclasses supply onTimeout, which the listener
 * added in the constructor calls.
 */
public abstract class TimedActionPanel extends s1.e_2 {
	private PieSector timeBar;
	private u1.g_2 button;
	private GameTableScreen listener;
	private float elapsed = 0;
	private int duration;
	private boolean running;

	public TimedActionPanel(final GameTableScreen tableScreen) {
		timeBar = new PieSector(GameAssets.getInstance().mainAtlas.u("timebaoxam"),new c1.j_2());
		D0(timeBar.P(), timeBar.D());
		button = new u1.g_2(GameAssets.getInstance().mainAtlas.u("btn_baosam"));
		button.w0(P()/2-button.P()/2+3, D()/2-button.D()/2-5);
		button.F0(s1.i_2.disabled);
		timeBar.F0(s1.i_2.disabled);
		r0(P()/2, D()/2);
		P0(button);
		P0(timeBar);
		this.listener = tableScreen;
		q(new v1.e_2() {
			@Override
			public void l(s1.f_2 event, float x, float y) {
				super.l(event, x, y);
				onTimeout();
			}
		});
	}

	public abstract void onTimeout();

	public boolean isRunning() {
		return running;
	}

	public void startCountdown(int d) {
		// A new start always restarts from zero, even if a countdown is already running.
		this.duration = d;
		elapsed = 0;
		running = true;
		timeBar.G0(true);
		O0();
	}
	public void stopCountdown() {
		timeBar.setPercent(0);
		running = false;
		timeBar.G0(false);
	}

	@Override
	public void n(float delta) {
		super.n(delta);
		if (running) {
			elapsed += delta;
			if (elapsed < duration) {
				// Percent runs 0–100. For example, duration 10 with elapsed 2.5 gives 25.
				float percent = duration == 0 ? 1f : (elapsed * 100f / duration);
				timeBar.setPercent(percent);
			} else {
				// Runs once per countdown, because stopCountdown clears running before the next
				// frame.
				listener.hideActionButtons();
				stopCountdown();
			}
		} else {
			// While stopped, elapsed stays at zero, so a later start never inherits old progress.
			elapsed = 0;
		}
	}
}
