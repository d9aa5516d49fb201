/*
 * A popup shell around a PhoneVerifyPopup that sets closeOnClick to false and forwards setIndex to
 * the content's showStep.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class IndexedScreen extends BasePopup {
	public IndexedScreen(Window.WindowStyle gameContext, KaraokeScreen baseScreen) {
		super(gameContext, baseScreen);
		closeOnClick = false;
	}
	
	@Override
	public void buildContent() {
		content = new PhoneVerifyPopup(context, this);
	}

	public void setIndex(int index) {
		((PhoneVerifyPopup) content).showStep(index);
	}
}
