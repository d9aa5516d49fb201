package app.cardtable;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.net.WithdrawDialog;
import u1.b0_2;

public class TableScreen extends BasePopup {
    public TableScreen(b0_2.d_2 style, KaraokeScreen screen) {
        super(style, screen);
    }

    @Override
    public void buildContent() {
        this.content = new WithdrawDialog(context, this);
    }

    /**
     * The cast holds only while content is the WithdrawDialog from buildContent. The amounts are
     * pushed before confirm() so the dialog shows the new values.
     */
    public void updateFrame(long usdtAmount, long vndAmount) {
        ((WithdrawDialog) content).updateAmounts(usdtAmount, vndAmount);
        confirm();
    }
}
