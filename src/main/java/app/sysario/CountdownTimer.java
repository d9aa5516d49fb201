/*
 * Shows a countdown as a centred label in a group that ignores touches, and decrements it each
 * frame in act. setRemaining starts or stops the countdown by showing the label only while time is
 * positive. Mode 0 shows MM:SS and stops itself at zero. Mode 1 shows whole seconds and stops
 * decrementing once time is no longer positive.
 */
package app.sysario;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CountdownTimer extends Group {
	public Label timeLabel;
	private int mode;
	float remaining;
	
	public CountdownTimer(float width, float height, Label.LabelStyle font) {
		mode = 0;
		setSize(width, height);
		setTouchable(Touchable.disabled);
		
		remaining = 0;
		timeLabel = new Label("00:00", font);
		timeLabel.setSize(getWidth(), getHeight());
		timeLabel.setAlignment(1);
		
		addActor(timeLabel);
		
		setRemaining(0);
	}
	
	public float getRemaining(){
		return remaining;
	}
	
	public void setRemaining(float value){
		remaining = value;
		if (remaining > 0){
			timeLabel.setVisible(true);
		}else{
			timeLabel.setVisible(false);
		}
	}
	
	public void setMode(int value){
		mode = value;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (mode == 0){
			
			if (!(remaining > 0))
				return;
			
			// Uses the global frame time, not the delta passed to act.
			float value = Gdx.graphics.getDeltaTime();
			remaining -= value;
			
			// The cast binds before the division. For example, 125.7 seconds becomes 125, which
			// gives minute 2 and second 5 and is shown as 02:05.
			int minute = (int) remaining / 60;
			int second = (int) remaining % 60;
			
			if (minute > 0 || second > 0) {
				String minuteStr = minute >= 10 ? minute + "" : "0" + minute;
				String secondStr = second >= 10 ? second + "" : "0" + second;
				timeLabel.setText(minuteStr + ":" + secondStr);
			} else {
				// Below one second both parts are zero, so the label reads 00:00 and
				// setRemaining(0) hides it.
				timeLabel.setText("00:00");
				setRemaining(0);
			}
		}else if (mode == 1){
			
			if (!(remaining >= 0))
				return;
			
			float value = Gdx.graphics.getDeltaTime();
			if (remaining > 0)
				remaining -= value;
			
			int minute = (int) remaining / 60;
			int second = (int) remaining % 60;
			
			if (minute >= 0 || second >= 0) {
				// Shows truncated whole seconds, so 125.7 appears as 125.
				timeLabel.setText((int)remaining + "");
			} else {
				timeLabel.setText("0");
				setRemaining(0);
			}
		}
	}
}
