package app.fenrilio;

import app.cardtable.RankingPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;

public class GameTableScreen extends BasePopup {


    public GameTableScreen(u1.b0_2.d_2 ctx, KaraokeScreen screen) {
        super(ctx, screen);
    }

    @Override
    public void buildContent() {
        // Content is a RankingPopup built from this popup's context and the popup itself.
        this.content = new RankingPopup(context, this);
    }


}
