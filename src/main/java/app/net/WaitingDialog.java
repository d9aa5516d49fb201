package app.net;

import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The "please wait" content of the waiting overlay, shown while a request is on its way. It is
 * built with the HUD, before the main atlas is loaded, so it uses only the fonts.
 */
public class WaitingDialog extends PopupContent {
    private Label messageLabel;

    public WaitingDialog(KaraokeScreen screen, BasePopup parent) {
        super(screen, parent);
    }

    @Override
    public void build() {
        // Each message: index 0 English, index 1 Vietnamese
        String[] waitMsgList = {"Please wait...", "Vui lòng chờ..."};
        messageLabel = new Label(waitMsgList[KaraokeScreen.loadState], GameAssets.getInstance().font50Label);
        messageLabel.setTouchable(Touchable.disabled);
        messageLabel.setAlignment(1);
        setSize(messageLabel.getPrefWidth(), messageLabel.getPrefHeight());
        messageLabel.setSize(getWidth(), getHeight());
        addActor(messageLabel);
    }
}
