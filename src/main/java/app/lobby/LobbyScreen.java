package app.lobby;

import app.game2.SettingsPopup;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import ui.SceneContext;

/**
 * Popup whose content is a SettingsPopup created in buildContent.
 */
public class LobbyScreen extends BasePopup {
    public LobbyScreen(SceneContext.GameContext context, KaraokeScreen app) {
        super(context, app);
    }

    @Override
    public void buildContent() {
        content = new SettingsPopup(context, this);
    }
}
