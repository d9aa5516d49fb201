package app.sysario;

import app.game3.GameAssets;
import b1.Color;
import s1.Actor;
import s1.Group;
import s1.Touchable;
import u1.Image;

/**
 * Clock image with a countdown over it; neither accepts touch.
 */
public class ClockPanel extends Group {
	public CountdownTimer countdown;
	public ClockPanel() {
		s0(1);
		F0(Touchable.disabled);
		Actor clock = new Image(GameAssets.getInstance().atlas.u("tx_dongho"));
		D0(clock.P() , clock.D());
		P0(clock);
		// Built after the clock's measurements are applied, because the countdown reads them from
		// this group.
		countdown = new CountdownTimer(P(), D(), GameAssets.getInstance().titleFont);
		countdown.setMode(0);
		countdown.timeLabel.o0(Color.e);
		P0(countdown);
	}
}
