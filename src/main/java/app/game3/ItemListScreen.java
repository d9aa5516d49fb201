package app.game3;

import java.util.ArrayList;

public class ItemListScreen extends BaseScreen {

    public ItemListScreen(u1.b0_2.d_2 context, Game game) {
        super(context, game);
    }


    @Override
    public void buildContent() {
        content = new TransactionHistoryPopup(context, this);
    }

    /**
     * Loads the rows into the popup, then confirms the screen.
     */
    public void setItems(ArrayList<ItemEntry> list) {
        ((TransactionHistoryPopup)content).setTransactions(list);
        confirm();
    }
}
