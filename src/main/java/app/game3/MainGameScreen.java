/*
 * Uses a StatisticsPopup as this popup's content and forwards result lists to it.
 */
package app.game3;

import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class MainGameScreen extends BasePopup {

    public MainGameScreen(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
    }


    @Override
    public void buildContent() {
        this.content = new StatisticsPopup(context, this);
    }

    /**
     * Casts content to StatisticsPopup, so buildContent must have run first.
     */
    public void updateResults(ArrayList<CountEntry> countItems, ArrayList<CountEntry> countItems2) {
        ((StatisticsPopup) this.content).fillLists(countItems, countItems2);
    }

    public void refreshView() {
        ((StatisticsPopup) this.content).clearLists();
    }
}
