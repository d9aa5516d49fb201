/*
 * A BasePopup that turns off its closeOnClick flag and fills its content with a TabListPopup;
 * showRooms passes a vector of TextInfo to that popup's populateItems.
 */
package app.lobby;

import java.util.Vector;

import app.game.TabListPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.TextInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class RoomListScreen extends BasePopup {
    public RoomListScreen(Window.WindowStyle context, KaraokeScreen screen) {
        super(context, screen);
        this.closeOnClick = false;
    }

    @Override
    public void buildContent() {
        this.content = new TabListPopup(this.context, this);
    }

    public void showRooms(Vector<TextInfo> rooms) {
        ((TabListPopup)this.content).populateItems(rooms);
    }
}
