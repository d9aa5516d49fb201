/*
 * Popup shell whose content is always a HistoryPopup, forwarding addRow and clear to it. Both
 * casts rely on buildContent having set content first.
 */
package app.sysario;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class HistoryScreen extends BasePopup{
    public HistoryScreen(Window.WindowStyle ctx, KaraokeScreen screen) {
        super(ctx, screen);
    }

    @Override
    public void buildContent() {
        content = new HistoryPopup(context, this);
    }

    public void addRow(SessionRecord r, int index) {
        ((HistoryPopup)content).addRow(r, index);
    }

    public void clear() {
        ((HistoryPopup)content).clear();
    }

}
