package app.sysario;

import s1.Touchable;
import t0.Gdx;
import u1.Label;

public class CountdownTimer extends s1.Group {
	public Label timeLabel;
	private int mode;
	float remaining;
	
	public CountdownTimer(float width, float height, Label.LabelStyle font) {
		mode = 0;
		D0(width, height);
		F0(Touchable.disabled);
		
		remaining = 0;
		timeLabel = new Label("00:00", font);
		timeLabel.D0(P(), D());
		timeLabel.W0(1);
		
		P0(timeLabel);
		
		setRemaining(0);
	}
	
	public float getRemaining(){
		return remaining;
	}
	
	public void setRemaining(float value){
		remaining = value;
		if (remaining > 0){
			timeLabel.G0(true);
		}else{
			timeLabel.G0(false);
		}
	}
	
	public void setMode(int value){
		mode = value;
	}
	
	@Override
	public void n(float delta) {
		super.n(delta);
		
		// Mode 0 shows mm:ss; once under one whole second it shows 00:00 and resets to 0, so later
		// calls return early.
		if (mode == 0){
			
			if (!(remaining > 0))
				return;
			
			float value = Gdx.b.e();
			remaining -= value;
			
			// The cast applies before the division: 125.7 becomes 125, which gives 2 minutes 5
			// seconds, shown as "02:05".
			int minute = (int) remaining / 60;
			int second = (int) remaining % 60;
			
			if (minute > 0 || second > 0) {
				String minuteStr = minute >= 10 ? minute + "" : "0" + minute;
				String secondStr = second >= 10 ? second + "" : "0" + second;
				timeLabel.d1(minuteStr + ":" + secondStr);
			} else {
				timeLabel.d1("00:00");
				setRemaining(0);
			}
		}else if (mode == 1){
			
			// Mode 1 shows whole seconds; remaining can end slightly below 0, which (int) shows as
			// "0", and later calls return early.
			if (!(remaining >= 0))
				return;
			
			float value = Gdx.b.e();
			if (remaining > 0)
				remaining -= value;
			
			int minute = (int) remaining / 60;
			int second = (int) remaining % 60;
			
			if (minute >= 0 || second >= 0) {
				timeLabel.d1((int)remaining + "");
			} else {
				timeLabel.d1("0");
				setRemaining(0);
			}
		}
	}
}
