/*
 * Shows a transfer result. buildContent installs a TransferPopup, and showResult fills it with a
 * message and the previous, deducted and updated balances, then calls confirm to display it.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.screens.TransferPopup;

public class ResultScreen extends BasePopup
{
    public ResultScreen(Window.WindowStyle context, KaraokeScreen engine)
    {
        super(context, engine);
    }

    @Override
    public void buildContent()
    {
        content = new TransferPopup(context, this);
    }

    public void showResult(String message, long previousBalance, long deduction, long updatedBalance)
    {
        ((TransferPopup)content).fillData(message, previousBalance, deduction, updatedBalance);
        confirm();
    }
}
