package app.meltenia;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;

import b1.Color;

import s1.Group;
import s1.Touchable;

import u1.Image;
import u1.Label;

public class BetCountdown extends Group {
	private Image background;
	private Label titleLabel;
	private Label timeLabel;

	private boolean running;
	private float remaining;

	public BetCountdown() {
		D0(600, 100);
		F0(Touchable.disabled);


		titleLabel = new Label("Thời gian đặt cược: ", GameAssets.getInstance().font40Label);
		P0(titleLabel);

		background = new Image(GameAssets.getInstance().mainAtlas.u("fenrilio-bgtime"));
		P0(background);

		timeLabel = new Label("0", GameAssets.getInstance().font46BoldLabel);
		timeLabel.o0(Color.x);
		timeLabel.D0(background.P(), background.D());

		timeLabel.W0(1);
		P0(timeLabel);
	}

	public void stop(){
		G0(false);
		running = false;
	}

	public void startWaiting(int timeInSeconds){
		running = true;
		remaining = timeInSeconds;

		// loadState 0 picks the English title; any other value picks the Vietnamese one.
		titleLabel.d1(KaraokeScreen.loadState == 0 ? "Wait for the new game to start:" : "Chờ bắt đầu ván mới: ");
		titleLabel.Q0();
		// Title and timer box form one row. The title is shifted left by half the box width plus
		// 10, and the box follows the title with a 10 unit gap.
		titleLabel.I0(P() / 2 - titleLabel.T0().d / 2 - background.P() / 2 - 10);
		titleLabel.J0(D() / 2 - titleLabel.T0().e);
		background.w0(titleLabel.Q() + titleLabel.T0().d + 10, D() / 2 - background.D() / 2);
		timeLabel.w0(background.Q(), background.S());
		G0(true);
	}
	public void startBetting(int timeInSeconds) {
		running = true;
		remaining = timeInSeconds;

		titleLabel.d1(KaraokeScreen.loadState == 0 ? "Time to bet: " : "Thời gian đặt cược: ");
		titleLabel.Q0();
		titleLabel.I0(P() / 2 - titleLabel.T0().d / 2 - background.P() / 2 - 10);
		titleLabel.J0(D() / 2 - titleLabel.T0().e);
		background.w0(titleLabel.Q() + titleLabel.T0().d + 10, D() / 2 - background.D() / 2);
		timeLabel.w0(background.Q(), background.S());
		G0(true);
	}

	@Override
	public void n(float delta) {
		super.n(delta);

		// Nothing counts down until startWaiting or startBetting sets running.
		if (!running)return;
		if (remaining > 0) {
			// The shown number is truncated toward zero, so it reads 0 for the last second. The
			// countdown stops on the first frame after remaining drops to zero or below.
			timeLabel.d1(""+(int)(remaining -= delta));
		}
		else {
			stop();
		}

	}
}
