/*
 * Popup shell whose buildContent fills it with an AvatarPopup; its constructor leaves closeOnClick
 * untouched.
 */
package app.screens;

import app.game.AvatarPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class ProfileScene extends BasePopup {
    public ProfileScene(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }
    
    @Override
    public void buildContent() {
        content = new AvatarPopup(context, this);
    }

    
}
