/*
 * Builds a non-interactive clock widget: the group takes the size of the clock image from the main
 * atlas and lays a CountdownTimer of that same size over it, with white text. The timer field is
 * public, so the owner drives the countdown.
 */
package app.sysario;

import app.game3.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ClockPanel extends Group {
	public CountdownTimer countdown;
	public ClockPanel() {
		setOrigin(1);
		setTouchable(Touchable.disabled);
		Actor clock = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_dongho"));
		setSize(clock.getWidth() , clock.getHeight());
		addActor(clock);
		countdown = new CountdownTimer(getWidth(), getHeight(), GameAssets.getInstance().font46BoldLabel);
		countdown.setMode(0);
		countdown.timeLabel.setColor(Color.WHITE);
		addActor(countdown);
	}
}
