/*
 * Shows a countdown as HH:MM:SS on a green label centred over a background image. setTime loads
 * the start time, and act then calls tick every frame. tick subtracts the frame time, borrows from
 * minutes and hours as needed and calls refreshText to rewrite the label. Once the time reaches
 * zero it stays at 00:00:00.
 */
package app.lottery;

import app.game3.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CountdownBox extends Group {
    public int hours;
    public int minutes;
    /**
     * Kept as a float so the fractions of each frame's delta add up; the display truncates it.
     */
    public float seconds;
    public Label display;

    /**
     * The group takes the background's size so that the label, made just as large and centred with
     * alignment 1, sits in its middle; with touch disabled the box never receives input.
     */
    public CountdownBox() {
        Actor background = new Image(GameAssets.getInstance().xosoAtlas.findRegion("textbox_time"));
        addActor(background);
        setSize(background.getWidth(), background.getHeight());
        setTouchable(Touchable.disabled);
        display = new Label("00:00:00", GameAssets.getInstance().font30BoldLabel);
        this.display.setColor(Color.GREEN);
        this.display.setSize(getWidth(), getHeight());
        this.display.setAlignment(1);
        addActor(display);
    }

    /**
     * When all three fields are zero, the borrow drives hours to -1, which resets everything to
     * zero, so the display holds 00:00:00 on every later frame. Example: 0:01:00.2 with a 0.5 s
     * frame gives seconds -0.3, which becomes 59.7 with minutes 0, shown as 00:00:59.
     */
    public void tick() {
        if (hours >= 0 && minutes >= 0 && seconds >= 0.0f) {
            float delta = Gdx.graphics.getDeltaTime();
            seconds -= delta;
            if (seconds < 0.0f) {
                seconds += 60.0f;
                minutes--;
                if (minutes < 0) {
                    minutes = 59;
                    hours--;
                    if (hours < 0) {
                        hours = 0;
                        minutes = 0;
                        seconds = 0.0f;
                    }
                }
            }
        }
        refreshText();
    }

    /**
     * Pads hours, minutes and whole seconds below 10 with a leading zero; larger values print all
     * their digits, so 120 hours shows as 120. Seconds are truncated, so 9.9 shows as 09.
     */
    public void refreshText() {
        String hourPrefix;
        String minutePrefix;
        if (this.hours < 10) {
            StringBuilder sb = new StringBuilder();
            sb.append("0");
            hourPrefix = sb.append(this.hours).toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            hourPrefix = sb2.append(this.hours).toString();
        }
        if (this.minutes < 10) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("0");
            minutePrefix = sb3.append(this.minutes).toString();
        } else {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("");
            minutePrefix = sb4.append(this.minutes).toString();
        }
        int seconds2 = (int) this.seconds;
        String secondsLabel = seconds2 < 10 ? "0" + seconds2 : "" + seconds2;
        this.display.setText(hourPrefix + ":" + minutePrefix + ":" + secondsLabel);
    }

    /**
     * Clamps each negative argument to zero; values above 59 are kept and count down from there,
     * so minute 75 first shows as 75. The label only changes on the next tick.
     */
    public void setTime(int hour, int minute, float second) {
        if (minute < 0) {
            minute = 0;
        }
        if (second < 0.0f) {
            second = 0.0f;
        }
        if (hour < 0) {
            hour = 0;
        }
        this.hours = hour;
        this.minutes = minute;
        this.seconds = second;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tick();
    }
}
