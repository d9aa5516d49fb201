/*
 * Popup holding a CoinRewardPopup; submitScore passes a score to it as coins gained and then
 * confirms the popup.
 */
package app.screens;

import app.game2.CoinRewardPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class ScoreScreen extends BasePopup {

    public ScoreScreen(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }

    @Override
    public void buildContent() {
        content = new CoinRewardPopup(context, this);
    }

    public void submitScore(long score) {
        ((CoinRewardPopup) content).onCoinsGained(score);
        confirm();
    }
}
