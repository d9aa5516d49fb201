/*
 * Popup whose content is a WithdrawDialog. updateFrame pushes two amounts into that dialog and
 * then confirms the popup; its cast relies on buildContent having set the content.
 */
package app.cardtable;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.net.WithdrawDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class TableScreen extends BasePopup {
    public TableScreen(Window.WindowStyle style, KaraokeScreen screen) {
        super(style, screen);
    }

    @Override
    public void buildContent() {
        this.content = new WithdrawDialog(context, this);
    }

    public void updateFrame(long usdtAmount, long vndAmount) {
        ((WithdrawDialog) content).updateAmounts(usdtAmount, vndAmount);
        confirm();
    }
}
