package app.sysario;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import u1.b0_2;

/**
 * Popup shell whose content is a RulesPopup created in buildContent.
 */
public class RulesScreen extends BasePopup{
    public RulesScreen(b0_2.d_2 ctx, KaraokeScreen screen) {
        super(ctx, screen);
    }

    @Override
    public void buildContent() {
        content = new RulesPopup(context, this);
    }
}
