/*
 * A non-touchable toast banner that slides down from above the design area to show a message, then
 * slides back up. show sets the text, moves the banner to 10 below the top over 0.5 s, waits 3.5 s
 * and calls hide. hide clears the text and moves the banner back above the screen. Both methods
 * clear pending actions first, so a second show restarts the 3.5 s timer.
 */
package app.fenrilio;

import app.game.GameScreen3;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ToastDialog extends Group {

	Label label;

	public ToastDialog(final GameScreen3 screen) {

		setTouchable(Touchable.disabled);

		Actor bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		// The background is scaled by 1.3. Its size then sets both the label and the group size,
		// so the wrapped, centered text fills the whole banner.
		bg.setSize(bg.getWidth() * 1.3f, bg.getHeight() * 1.3f);

		// The placeholder text is replaced on the first show.
		label = new Label("abc", new Label.LabelStyle(GameAssets.getInstance().font40, Color.WHITE));
		label.setPosition(0, 0);
		label.setSize(bg.getWidth(), bg.getHeight());
		label.setAlignment(1);
		label.setWrap(true);

		setSize(bg.getWidth(), bg.getHeight());

		// x is designWidth / 2 - getWidth() / 2. y starts 5 above designHeight, the same y that hide()
		// returns to.
		setPosition(KaraokeScreen.designWidth / 2 - getWidth() / 2, KaraokeScreen.designHeight + 5);

		// further backgrounds of the same size, stacked over the first one
		Actor bg1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		bg1.setSize(bg.getWidth(), bg.getHeight());

		Actor bg2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		bg2.setSize(bg.getWidth(), bg.getHeight());

		Actor bg3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		bg3.setSize(bg.getWidth(), bg.getHeight());

		new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast")).setSize(bg.getWidth(), bg.getHeight());

		new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast")).setSize(bg.getWidth(), bg.getHeight());

		new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast")).setSize(bg.getWidth(), bg.getHeight());

		addActor(bg);
		addActor(bg1);
		addActor(bg2);
		addActor(bg3);

		addActor(label);
	}

	public void hide() {

		// The text is cleared as the 0.5 s slide starts, so the banner rises empty.
		label.setText("");

		// toFront keeps the banner above any siblings added after it.
		toFront();
		clearActions();

		addAction(Actions.sequence(Actions.moveTo(getX(), KaraokeScreen.designHeight + 5, 0.5f)));
	}

	public void show(String message) {

		toFront();
		label.setText(message);
		clearActions();

		// Target y is designHeight - getHeight() - 10. After the 3.5 pause the inline action calls hide(),
		// so callers never need to.
		addAction(Actions.sequence(Actions.moveTo(getX(), KaraokeScreen.designHeight - getHeight() - 10, 0.5f), Actions.delay(3.5f), new Action() {

			@Override
			public boolean act(float arg0) {

				hide();
				return true;
			}
		}));
	}
}
