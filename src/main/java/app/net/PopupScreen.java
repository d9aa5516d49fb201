/*
 * A BasePopup wrapping a RechargePopup, whose methods each forward to one of that content's
 * panels: infoPanel, bankPanel, cardPanel.priceListPanel, momoPanel or giftPanel. Every forwarder
 * casts content to RechargePopup, so each relies on buildContent having stored that type.
 */
package app.net;

import java.util.ArrayList;

import app.fenrilio.GridCell;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.ScoreEntry;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class PopupScreen extends BasePopup {
    public PopupScreen(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }

    @Override
    public void buildContent() {
        this.content = new RechargePopup(this.context, this);
    }

    public void setPlayers(KaraokeScreen screen, ArrayList<ScoreEntry> entries) {
        ((RechargePopup)this.content).infoPanel.fillCoinPacks(screen, entries);
    }

    public void reset() {
        ((RechargePopup)this.content).bankPanel.refreshDropdown();
    }

    public void setItems(ArrayList<GridCell> items) {
        ((RechargePopup)this.content).cardPanel.priceListPanel.showCoinHistory(items);
    }

    public void openPurchase(int index) {
        // confirm() runs on this popup before the content switches to the method at index.
        this.confirm();
        ((RechargePopup)this.content).selectMethod(index);
    }

    public void clearList() {
        ((RechargePopup)this.content).bankPanel.resetAll();
    }

    public void refresh() {
        ((RechargePopup)this.content).momoPanel.showAndRefresh();
    }

    public void showBankAccount() {
        ((RechargePopup)this.content).bankPanel.refreshFields();
    }

    /**
     * The title string goes to giftPanel.showError, not to any window title.
     */
    public void setTitle(String title) {
        ((RechargePopup)this.content).giftPanel.showError(title);
    }
}
