/*
 * A popup shell around a TransactionHistoryPopup; setItems passes the records to it and then calls
 * confirm to present the popup.
 */
package app.game3;

import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class ItemListScreen extends BasePopup {

    public ItemListScreen(Window.WindowStyle context, KaraokeScreen game) {
        super(context, game);
    }


    @Override
    public void buildContent() {
        content = new TransactionHistoryPopup(context, this);
    }

    public void setItems(ArrayList<TransactionRecord> list) {
        ((TransactionHistoryPopup)content).setTransactions(list);
        confirm();
    }
}
