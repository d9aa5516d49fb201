package app.screens;

import app.cardtable.LoginScreen;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;

public class MenuScreen extends BasePopup {

    public MenuScreen(u1.b0_2.d_2 context, KaraokeScreen screen) {
        super(context, screen);
    }

    @Override
    public void buildContent() {
        // The login content receives this popup as its owner.
        content = new LoginScreen(context, this);
    }
}
