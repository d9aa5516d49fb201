package app.game4;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;

public class MessageToast extends s1.e_2 {
	u1.j_2 messageLabel;
	public MessageToast() {
		F0(s1.i_2.disabled);
		s1.b_2 bg = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		messageLabel = new u1.j_2("abc", new u1.j_2.a_2(GameAssets.getInstance().font40,b1.b_2.e));
		messageLabel.w0(0,0);
		messageLabel.D0(bg.P(), bg.D());
		messageLabel.W0(1);
		messageLabel.e1(true);
		D0(bg.P(), bg.D());
		// Starts at designHeight+5. showMessage slides it to designHeight-D()-10 and dismiss
		// slides it back.
		w0(KaraokeScreen.designWidth/2-P()/2, KaraokeScreen.designHeight+5);
		s1.b_2 b1 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		b1.D0(bg.P(), bg.D());
		s1.b_2 b2 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		b2.D0(bg.P(), bg.D());
		s1.b_2 b3 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		b3.D0(bg.P(), bg.D());
		s1.b_2 b4 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		b4.D0(bg.P(), bg.D());
		s1.b_2 b5 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		b5.D0(bg.P(), bg.D());
		s1.b_2 b6 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		b6.D0(bg.P(), bg.D());
		P0(bg);
		P0(b1);
		P0(b2);
		P0(b3);
		P0(messageLabel);
		G0(false);
	}
	public void dismiss() {
		// Text is cleared before the slide back, so the toast leaves empty.
		messageLabel.d1("");
		G0(true);
		s();
		o(t1.a_2.y(t1.a_2.j(Q(), KaraokeScreen.designHeight+5, 0.5f)));
	}
	public void showMessage(String message, int duration) {
		messageLabel.d1(message);
		O0();
		G0(true);
		s();
		o(t1.a_2.A(
				t1.a_2.j(Q(), KaraokeScreen.designHeight-D()-10, 0.5f),
				t1.a_2.e(duration-2),
				t1.a_2.v(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				})));
	}
}
