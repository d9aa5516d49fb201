/*
 * A popup whose content is a HistoryPopup. close blocks the content's input and hides the window.
 * confirm hides the content and shows the popup again on context.hud.stage. resumeGame and
 * pauseGame reload or clear the history by casting content to HistoryPopup.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;

public class GameScreen2 extends BasePopup
{
    public GameScreen2(Window.WindowStyle ctx, KaraokeScreen engine)
    {
        super(ctx, engine);
    }

    @Override
    public void buildContent()
    {
        content = new HistoryPopup(context, this);
    }

    @Override
    public void close()
    {
        content.blockInput();
        hide(null);
    }

    /**
     * finished is set before the popup is shown again.
     */
    @Override
    public void confirm()
    {
        content.onHide();
        finished = true;
        show(context.hud.stage, null);
    }

    public void resumeGame()
    {
        ((HistoryPopup)content).reloadHistory();
    }

    public void pauseGame()
    {
        ((HistoryPopup)content).clearHistory();
    }
}
