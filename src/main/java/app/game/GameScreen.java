package app.game;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.screens.ConfirmRequestPopup;

/**
 * Popup whose content is a ConfirmRequestPopup.
 */
public class GameScreen extends BasePopup {
    public GameScreen(u1.b0_2.d_2 config, KaraokeScreen screen) {
        super(config, screen);
    }

    @Override
    public void buildContent() {
        // The content is bound to this popup as its owner.
        this.content = new ConfirmRequestPopup(this.context, this);
    }
}
