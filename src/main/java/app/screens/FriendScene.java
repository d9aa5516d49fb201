/*
 * Popup shell whose buildContent fills it with a ChangePasswordPopup; the constructor turns
 * closeOnClick off.
 */
package app.screens;

import app.game3.BasePopup;
import app.game3.ChangePasswordPopup;
import app.game3.KaraokeScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class FriendScene extends BasePopup {
    
    public FriendScene(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
        this.closeOnClick = false;
    }

    @Override
    public void buildContent() {
        this.content = new ChangePasswordPopup(this.context,this);
    }
    
}
