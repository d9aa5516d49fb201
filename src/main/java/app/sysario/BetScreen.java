package app.sysario;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Popup shell whose content is always a SysaRioScreen. The casts below rely on buildContent having
 * run first.
 */
public class BetScreen extends BasePopup{
    public BetScreen(Window.WindowStyle ctx, KaraokeScreen screen) {
        super(ctx, screen);
    }

    @Override
    public void buildContent() {
        content = new SysaRioScreen(context, this);
    }

    public void selectChoice(int value) {
        ((SysaRioScreen)content).addResult(value);
    }

    public void setBetInfo(Packet p) {
        ((SysaRioScreen)content).loadResults(p);
    }

}
