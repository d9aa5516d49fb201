package app.fenrilio;

import app.game.GameScreen3;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import b1.Color;
import s1.Action;
import s1.Actor;
import s1.Group;
import s1.Touchable;
import app.anim.Actions;
import u1.Image;
import u1.Label;

/**
 * Toast with one message label. show() sets the text and queues a 0.5 step, a 3.5 pause, then
 * hide(), so every toast ends by itself.
 */
public class ToastDialog extends Group {

	Label label;

	public ToastDialog(final GameScreen3 screen) {

		F0(Touchable.disabled);

		Actor bg = new Image(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		bg.D0(bg.P() * 1.3f, bg.D() * 1.3f);

		label = new Label("abc", new Label.LabelStyle(GameAssets.getInstance().font40, Color.e));
		label.w0(0, 0);
		label.D0(bg.P(), bg.D());
		label.W0(1);
		label.e1(true);

		D0(bg.P(), bg.D());

		// x is designWidth / 2 - P() / 2. y starts 5 above designHeight, the same y that hide()
		// returns to.
		w0(KaraokeScreen.designWidth / 2 - P() / 2, KaraokeScreen.designHeight + 5);

		// further backgrounds of the same size, stacked over the first one
		Actor bg1 = new Image(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		bg1.D0(bg.P(), bg.D());

		Actor bg2 = new Image(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		bg2.D0(bg.P(), bg.D());

		Actor bg3 = new Image(GameAssets.getInstance().mainAtlas.u("bgtoast"));
		bg3.D0(bg.P(), bg.D());

		new Image(GameAssets.getInstance().mainAtlas.u("bgtoast")).D0(bg.P(), bg.D());

		new Image(GameAssets.getInstance().mainAtlas.u("bgtoast")).D0(bg.P(), bg.D());

		new Image(GameAssets.getInstance().mainAtlas.u("bgtoast")).D0(bg.P(), bg.D());

		P0(bg);
		P0(bg1);
		P0(bg2);
		P0(bg3);

		P0(label);
	}

	public void hide() {

		// The text is cleared before the 0.5 step back to designHeight + 5.
		label.d1("");

		O0();
		s();

		o(Actions.y(Actions.j(Q(), KaraokeScreen.designHeight + 5, 0.5f)));
	}

	public void show(String message) {

		O0();
		label.d1(message);
		s();

		// Target y is designHeight - D() - 10. After the 3.5 pause the inline action calls hide(),
		// so callers never need to.
		o(Actions.A(Actions.j(Q(), KaraokeScreen.designHeight - D() - 10, 0.5f), Actions.e(3.5f), new Action() {

			@Override
			public boolean b(float arg0) {

				hide();
				return true;
			}
		}));
	}
}
