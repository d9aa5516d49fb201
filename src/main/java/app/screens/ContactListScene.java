package app.screens;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.net.WaitingDialog;

import u1.b0_2;

public class ContactListScene extends BasePopup {
    
    /**
     * Sets closeOnClick to false, unlike ProfileScene and ListScene, which keep the inherited
     * value.
     */
    public ContactListScene(b0_2.d_2 context, KaraokeScreen screen) {
        super(context, screen);
        this.closeOnClick = false;
    }
    
    @Override
    public void buildContent() {
        this.content = new WaitingDialog(this.context, this);
    }
}
