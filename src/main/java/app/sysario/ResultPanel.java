package app.sysario;

import app.game3.GameAssets;
import s1.Action;
import s1.Group;
import s1.Touchable;
import app.anim.Actions;
import u1.Image;
import v1.Drawable;
import b1.Color;

/**
 * Shows either a countdown or a Tai/Xiu result image; each public method turns the other element
 * off first.
 */
public class ResultPanel extends Group {	
	public CountdownTimer countdown;
	private Image resultImage;
	private Drawable taiImage, xiuImage;
	public ResultPanel() {
		D0(140, 60);
		F0(Touchable.disabled);
		countdown = new CountdownTimer(P(), D(), GameAssets.getInstance().timerFont);
		countdown.timeLabel.F0(Touchable.disabled);
		countdown.timeLabel.o0(Color.e);
		countdown.J0(-10);
		P0(countdown);
		taiImage = GameAssets.getInstance().skin.E("tx_tai_1");
		xiuImage = GameAssets.getInstance().skin.E("tx_xiu_1");
		resultImage = new Image(taiImage);
		resultImage.G0(false);
		P0(resultImage);
		resultImage.D0(resultImage.P()*0.5f, resultImage.D()*0.5f);
		resultImage.w0(P()/2 - resultImage.P()/2, D()/2 - resultImage.D()/2);
		resultImage.s0(1);
		resultImage.o(Actions.i(Actions.z(Actions.w(1.1f, 1.1f, 0.2f), Actions.w(1, 1, 0.2f))));
	}
	
	public void hideResult() {
		s();
		resultImage.G0(false);
		countdown.G0(false);
	}
	
	/**
	 * result == 1 shows the Tai image; any other value shows Xiu. The image appears only when the
	 * chained Action runs after the 2.535 step.
	 */
	public void showResult(final int result) {
		s();
		countdown.G0(false);
		o(Actions.z(Actions.e(2.535f),new Action() {
			
			@Override
			public boolean b(float delta) {
				resultImage.G0(true);
				resultImage.S0(result == 1 ? taiImage : xiuImage);
				return true;
			}
		}));
	}
	
	public void showCountdown(float time) {
		s();
		resultImage.G0(false);
		countdown.G0(true);
		countdown.startCountdown(time);
	}
}
