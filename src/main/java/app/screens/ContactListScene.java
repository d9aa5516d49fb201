/*
 * Popup shell whose buildContent fills it with a WaitingDialog; the constructor turns closeOnClick
 * off.
 */
package app.screens;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.net.WaitingDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class ContactListScene extends BasePopup {
    
    public ContactListScene(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
        this.closeOnClick = false;
    }
    
    @Override
    public void buildContent() {
        this.content = new WaitingDialog(this.context, this);
    }
}
