/*
 * Popup that uses a RankingPopup, built from context and this popup, as its content.
 */
package app.fenrilio;

import app.cardtable.RankingPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class GameTableScreen extends BasePopup {


    public GameTableScreen(Window.WindowStyle ctx, KaraokeScreen screen) {
        super(ctx, screen);
    }

    @Override
    public void buildContent() {
        this.content = new RankingPopup(context, this);
    }


}
