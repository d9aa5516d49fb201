package app.cardtable;

import app.game3.GameAssets;
import s1.e_2;
import s1.i_2;
import u1.g_2;
import u1.j_2;

public class ResultPopup extends e_2 {
	private g_2 background;
	private j_2 messageLabel;
	
	public ResultPopup() {
		background = new g_2(GameAssets.getInstance().atlas.u("bgText_action"));
		// The background is scaled to 1.2 times its width and 1.1 times its height before the
		// popup copies its size.
		background.D0(background.P() * 1.2f, background.D() * 1.1f);
		background.s0(1);
		P0(background);
		D0(background.P(), background.D());
		messageLabel = new j_2("", GameAssets.getInstance().actionLabelStyle);
		messageLabel.D0(this.P(), this.D());
		messageLabel.s0(1);
		messageLabel.W0(1);
		P0(messageLabel);
		F0(i_2.disabled);
	}
	
	public void hide() {
		s();
		background.s();
		// Resets the background's z0 to 1.0 so the state set by showReport's actions does not
		// carry over.
		background.z0(1.0f);
		G0(false);
	}
	
	public void showMessageAnimated(float delay, String msg) {
		// Both flags are read before hide() and the new text change the popup, so they describe
		// the message being replaced. When both hold, the delayed action switches to the report
		// instead of hiding.
		final boolean isInGame = Z();
		final boolean isReportMessage = messageLabel.U0().toString().equals("BÁO");
		hide();
		messageLabel.d1(msg);
		G0(true);
		this.o(t1.a_2.f(delay, new s1.a_2() {
            @Override
            public boolean b(float f) {
                if (isInGame && isReportMessage) {
                	ResultPopup.this.showReport();
                } else {
                	ResultPopup.this.G0(false);
                }
                return true; 
            }
        }));
	}
	
	public void showMessage(String msg) {
		hide();
		messageLabel.d1(msg);
		G0(true);
	}
	
	public void showReport() {
		hide();
		messageLabel.d1("Báo");
		G0(true);
		background.o(t1.a_2.i(t1.a_2.z(t1.a_2.w(0.7f,0.7f,0.2f), t1.a_2.w(1.2f,1.2f,0.2f))));
	}

	public void showFinished() {
		hide();
		messageLabel.d1("Xếp Xong");
		G0(true);
		background.o(t1.a_2.i(t1.a_2.y(t1.a_2.w(1.0f,1.0f,0.2f))));
	}
}
