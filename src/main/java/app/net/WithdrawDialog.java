/*
 * Builds a fixed-size popup from the popup background patch, with a close button that calls
 * screen.close() and two centred yellow labels. The labels start empty and updateAmounts fills
 * them, so it must run after build, because before build both label fields are still null.
 */
package app.net;

import app.game.GameState;
import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Shows the two withdraw amounts, in USDT and in VND, that the host passes to updateAmounts.
 */
public class WithdrawDialog extends PopupContent {
    Image background;
    private Label usdtLabel;
    private Label vndLabel;

    public WithdrawDialog(KaraokeScreen screen, BasePopup parent) {
        super(screen, parent);
    }

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(879, 491);
        // The popup takes its size from the background, so the resize must stay first.
        setSize(background.getWidth(), background.getHeight());
        // The origin is set to the centre of the 879 by 491 box, so any scaling of the popup
        // happens around its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
        GameButton closeBtn = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("ic_x")) {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        // In libGDX, align 16 is right and align 2 is top, so the button is centred on the
        // background's top-right corner and then lowered by 10.
        closeBtn.setPosition(background.getX(16) - closeBtn.getWidth() / 2, background.getY(2) - closeBtn.getHeight() / 2 - 10);
        addActor(background);
        addActor(closeBtn);

        usdtLabel = new Label("", GameAssets.getInstance().font50Label);
        usdtLabel.setTouchable(Touchable.disabled);
        usdtLabel.setColor(Color.valueOf("ffec6f"));
        usdtLabel.setAlignment(1);
        usdtLabel.setSize(getWidth(), 80);
        // With a height of 491 the middle is 245.5, so this 80-high label spans 265.5 to 345.5,
        // and the VND label below spans 145.5 to 225.5.
        usdtLabel.setPosition(0, getHeight() / 2 + 20);
        addActor(usdtLabel);

        vndLabel = new Label("", GameAssets.getInstance().font50Label);
        vndLabel.setTouchable(Touchable.disabled);
        vndLabel.setColor(Color.valueOf("ffec6f"));
        vndLabel.setAlignment(1);
        vndLabel.setSize(getWidth(), 80);
        vndLabel.setPosition(0, getHeight() / 2 - 100);
        addActor(vndLabel);
    }

    /**
     * Each amount is formatted by GameState.formatCount and then given its unit, USDT or VND.
     */
    public void updateAmounts(long usdtAmount, long vndAmount) {
        usdtLabel.setText(GameState.formatCount(usdtAmount) + " USDT");
        vndLabel.setText(GameState.formatCount(vndAmount) + " VND");
    }
}
