/*
 * A popup shell around a ConfirmDialog; each show method sets the dialog text and its accept and
 * cancel callbacks, then calls confirm. showConfirm clears any earlier cancel callback.
 * showPromptOptions also lets the caller set closeOnClick, and close puts it back to true so the
 * next prompt starts from that default.
 */
package app.game3;

import app.game4.ClickListener;
import app.net.ConfirmDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class PromptScreen extends BasePopup {

    public PromptScreen(Window.WindowStyle context, KaraokeScreen game) {
        super(context, game);
        closeOnClick = true;
    }
    @Override
    public void buildContent() {
        content = new ConfirmDialog(context, this);
    }
    @Override
    public void close() {
        super.close();
        closeOnClick = true;
    }
    public void showConfirm(String text, ClickListener clickListener) {
        ((ConfirmDialog)content).setContent(text);
        ((ConfirmDialog)content).acceptCallback = clickListener;
        ((ConfirmDialog)content).cancelCallback = null;
        confirm();
    }
    public void showPromptOptions(final String text, boolean closeOnClick, ClickListener confirmListener, ClickListener cancelListener) {
        this.closeOnClick = closeOnClick;
        ((ConfirmDialog)content).setContent(text);
        ((ConfirmDialog)content).acceptCallback = confirmListener;
        ((ConfirmDialog)content).cancelCallback = cancelListener;
        confirm();
    }
}
