/*
 * Popup whose content is a ProfileDialog, with closeOnClick turned off; confirm loads the profile
 * before the base confirm runs, and setCounter passes a user id to the dialog's selectAvatar.
 */
package app.game3;

import app.net.ProfileDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class CounterScreen extends BasePopup {

	public CounterScreen(Window.WindowStyle context, KaraokeScreen game) {
		super(context, game);
		this.closeOnClick = false;
	}
	
	@Override
	public void buildContent() {
		content = new ProfileDialog(context, this);
	}

	@Override
	public void confirm() {
		((ProfileDialog)content).loadProfile();
		super.confirm();
	}

	public void setCounter(int userId) {
		((ProfileDialog)content).selectAvatar(userId);
	}
}
