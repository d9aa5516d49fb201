/*
 * Shows a non-touchable banner that slides down from above the top edge of the design area, holds
 * a message, then slides back up. The group is sized to the bgtoast region, with the background
 * and three more copies of it stacked at the same size beneath a centered, wrapping label that
 * fills the area. showMessage and dismiss both clear pending actions first, so a new message
 * cancels an earlier scheduled dismissal and restarts the slide.
 */
package app.game4;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;

public class MessageToast extends Group {
	Label messageLabel;
	public MessageToast() {
		setTouchable(Touchable.disabled);
		Actor bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		messageLabel = new Label("abc", new Label.LabelStyle(GameAssets.getInstance().font40,Color.WHITE));
		messageLabel.setPosition(0,0);
		messageLabel.setSize(bg.getWidth(), bg.getHeight());
		// Alignment 1 is libGDX's Align.center.
		messageLabel.setAlignment(1);
		messageLabel.setWrap(true);
		setSize(bg.getWidth(), bg.getHeight());
		// Starts at designHeight+5. showMessage slides it to designHeight-getHeight()-10 and dismiss
		// slides it back.
		setPosition(KaraokeScreen.designWidth/2-getWidth()/2, KaraokeScreen.designHeight+5);
		Actor b1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		b1.setSize(bg.getWidth(), bg.getHeight());
		Actor b2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		b2.setSize(bg.getWidth(), bg.getHeight());
		Actor b3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		b3.setSize(bg.getWidth(), bg.getHeight());
		Actor b4 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		b4.setSize(bg.getWidth(), bg.getHeight());
		Actor b5 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		b5.setSize(bg.getWidth(), bg.getHeight());
		Actor b6 = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgtoast"));
		b6.setSize(bg.getWidth(), bg.getHeight());
		addActor(bg);
		addActor(b1);
		addActor(b2);
		addActor(b3);
		addActor(messageLabel);
		setVisible(false);
	}
	/**
	 * Clears the text at once, then slides up over 0.5 seconds; the group stays visible and is
	 * only moved off the top edge.
	 */
	public void dismiss() {
		messageLabel.setText("");
		setVisible(true);
		clearActions();
		addAction(Actions.sequence(Actions.moveTo(getX(), KaraokeScreen.designHeight+5, 0.5f)));
	}
	public void showMessage(String message, int duration) {
		messageLabel.setText(message);
		toFront();
		setVisible(true);
		clearActions();
		// The hold lasts duration minus 2 seconds, so duration 5 gives a 0.5 s slide in, a 3 s
		// hold, then dismiss's 0.5 s slide out.
		addAction(Actions.sequence(
				Actions.moveTo(getX(), KaraokeScreen.designHeight-getHeight()-10, 0.5f),
				Actions.delay(duration-2),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				})));
	}
}
