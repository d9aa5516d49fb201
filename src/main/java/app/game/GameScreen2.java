package app.game;

import app.context.SceneContext;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;

public class GameScreen2 extends BasePopup
{
    public GameScreen2(SceneContext ctx, KaraokeScreen engine)
    {
        super(ctx, engine);
    }

    @Override
    public void buildContent()
    {
        content = new HistoryPopup(context, this);
    }

    /**
     * The callback is cleared so it cannot fire after closing.
     */
    @Override
    public void close()
    {
        content.reset();
        hide(null);
    }

    /**
     * finished is set before open is called again with the profile.
     */
    @Override
    public void confirm()
    {
        content.refresh();
        finished = true;
        open(context.state.profile, null);
    }

    /**
     * Both casts rely on buildContent having created a HistoryPopup.
     */
    public void resumeGame()
    {
        ((HistoryPopup)content).reloadHistory();
    }

    public void pauseGame()
    {
        ((HistoryPopup)content).clearHistory();
    }
}
