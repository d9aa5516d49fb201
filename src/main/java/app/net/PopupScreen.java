package app.net;

import java.util.ArrayList;

import app.fenrilio.GridCell;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.ScoreEntry;
import ui.SceneContext;

/**
 * Content is always a RechargePopup, built in buildContent. Every method below casts to it, so
 * changing that type breaks all of them with a ClassCastException.
 */
public class PopupScreen extends BasePopup {
    public PopupScreen(SceneContext.GameContext context, KaraokeScreen screen) {
        super(context, screen);
    }

    @Override
    public void buildContent() {
        this.content = new RechargePopup(this.context, this);
    }

    public void setPlayers(KaraokeScreen screen, ArrayList<ScoreEntry> entries) {
        ((RechargePopup)this.content).infoPanel.setPlayers(screen, entries);
    }

    public void reset() {
        ((RechargePopup)this.content).listPanel.reset();
    }

    public void setItems(ArrayList<GridCell> items) {
        ((RechargePopup)this.content).cardPanel.grid.setItems(items);
    }

    public void selectIndex(int index) {
        // confirm() runs before the payment method is switched, so the popup is confirmed first.
        this.confirm();
        ((RechargePopup)this.content).selectMethod(index);
    }

    public void clearList() {
        ((RechargePopup)this.content).listPanel.clearList();
    }

    public void refresh() {
        ((RechargePopup)this.content).momoPanel.refresh();
    }

    public void setTitle(String title) {
        ((RechargePopup)this.content).giftPanel.setTitle(title);
    }
}
