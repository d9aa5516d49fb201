/*
 * Popup holding a HistoryPopup; confirm runs the base confirm first and only then refreshes the
 * history content.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class ResultScreen extends BasePopup {

	public ResultScreen(Window.WindowStyle context, KaraokeScreen game) {
		super(context, game);
	}

	@Override
	public void buildContent() {
		content = new HistoryPopup(context, this);
	}

	@Override
	public void confirm() {
		super.confirm();
		((HistoryPopup)content).refresh();
	}


}
