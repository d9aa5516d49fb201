/*
 * A BasePopup whose content is the ConfirmRequestPopup built in buildContent. showInvite casts the
 * content back to that type, sets its accept action and message, and then opens the popup with
 * confirm.
 */
package app.game;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.screens.ConfirmRequestPopup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class GameScreen extends BasePopup {
    public GameScreen(Window.WindowStyle config, KaraokeScreen screen) {
        super(config, screen);
    }

    @Override
    public void buildContent() {
        this.content = new ConfirmRequestPopup(this.context, this);
    }

    /** Shows the invitation with its text; accepting runs onAccept. */
    public void showInvite(String text, app.game4.ClickListener onAccept) {
        ((ConfirmRequestPopup) this.content).onAccept = onAccept;
        ((ConfirmRequestPopup) this.content).messageLabel.setText(text);
        confirm();
    }
}
