/*
 * Timer badge that counts the remaining seconds down each frame, shows them as mm:ss and calls the
 * subclass's onTimeUp once when the count runs out. A positive value given to setRemainingSeconds
 * shows the label and starts the count; zero hides it.
 */
package app.game3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public abstract class CountdownPopup extends Group {

    public Label timeLabel;

    float remainingSeconds;

    public CountdownPopup() {

        Image background = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg_time"));
        this.addActor(background);
        this.setSize(background.getWidth(), background.getHeight());
        this.setTouchable(Touchable.disabled);
        remainingSeconds = 0;
        timeLabel = new Label("00:00", GameAssets.getInstance().font64BoldLabel);
        timeLabel.setColor(Color.BLACK);
        timeLabel.setSize(this.getWidth(), this.getHeight());
        timeLabel.setAlignment(1);

        this.addActor(timeLabel);

        setRemainingSeconds(0);
    }

    public void setRemainingSeconds(float remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        timeLabel.setVisible(remainingSeconds > 0);
    }

    public abstract void onTimeUp();

    @Override
    public void act(float v) {
        super.act(v);
        if (remainingSeconds > 0) {
            remainingSeconds -= Gdx.graphics.getDeltaTime();
            // The cast applies before the division, so 125.7 seconds gives min 2 and sec 5, shown
            // as 02:05. Below one second both are 0, so the time-up branch fires then, not at
            // exactly zero.
            int min = (int) remainingSeconds / 60;
            int sec = (int) remainingSeconds % 60;
            if (min > 0 || sec > 0) {
                timeLabel.setText((min >= 10 ? min : 0 + "" + min) + ":" + (sec >= 10 ? sec : "0" + sec));
            } else {
                timeLabel.setText("00:00");
                setRemainingSeconds(0);
                onTimeUp();
            }
        }
    }
}
