package app.game3;

import b1.Color;
import s1.Group;
import s1.Touchable;
import t0.Gdx;
import u1.Image;
import u1.Label;

/**
 * Counts down a float number of seconds and calls onTimeUp once when it runs out.
 */
public abstract class CountdownPopup extends Group {

    public Label timeLabel;

    float remainingSeconds;

    public CountdownPopup() {

        Image background = new Image(GameAssets.getInstance().xosoAtlas.u("bg_time"));
        this.P0(background);
        this.D0(background.P(), background.D());
        this.F0(Touchable.disabled);
        remainingSeconds = 0;
        timeLabel = new Label("00:00", GameAssets.getInstance().font64BoldLabel);
        timeLabel.o0(Color.i);
        timeLabel.D0(this.P(), this.D());
        timeLabel.W0(1);

        this.P0(timeLabel);

        // Starting at 0 leaves the countdown idle until setRemainingSeconds gets a positive value.
        setRemainingSeconds(0);
    }

    public void setRemainingSeconds(float remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        timeLabel.G0(remainingSeconds > 0);
    }

    public abstract void onTimeUp();

    @Override
    public void n(float v) {
        super.n(v);
        if (remainingSeconds > 0) {
            remainingSeconds -= Gdx.b.e();
            // The int cast truncates. For example, 125.4 gives 2 and 5, shown as "02:05".
            int min = (int) remainingSeconds / 60;
            int sec = (int) remainingSeconds % 60;
            // This fires when less than one whole second is left, not at exactly zero.
            // setRemainingSeconds(0) stops further ticks, so onTimeUp runs once per countdown.
            if (min > 0 || sec > 0) {
                timeLabel.d1((min >= 10 ? min : 0 + "" + min) + ":" + (sec >= 10 ? sec : "0" + sec));
            } else {
                timeLabel.d1("00:00");
                setRemainingSeconds(0);
                onTimeUp();
            }
        }
    }
}
