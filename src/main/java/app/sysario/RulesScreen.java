/*
 * Popup shell whose buildContent creates a RulesPopup; it adds no methods of its own.
 */
package app.sysario;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class RulesScreen extends BasePopup{
    public RulesScreen(Window.WindowStyle ctx, KaraokeScreen screen) {
        super(ctx, screen);
    }

    @Override
    public void buildContent() {
        content = new RulesPopup(context, this);
    }
}
