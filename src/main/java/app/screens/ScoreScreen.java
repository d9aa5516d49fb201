package app.screens;

import app.game2.CoinRewardPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;

public class ScoreScreen extends BasePopup {

    public ScoreScreen(u1.b0_2.d_2 context, KaraokeScreen screen) {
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
