package app.game2;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Color;

/**
 * popup hiển thị khi player nhận được xu (gems) thưởng
 * hiện hopqua, số xu và nút btntxt_dongy
 * khi nhấn nút thì adds xu vào profile và đóng popup
 */
public class CoinRewardPopup extends PopupContent {
    private Label coinLabel;
    private Image giftIcon;
    public GameButton confirmButton;
    /**
     * Set only by showCoinsGain and added to the profile gems on confirm. It stays 0 if
     * onCoinsGained was never called.
     */
    public long coinsGained; // số xu vừa nhận đc

    public CoinRewardPopup(KaraokeScreen screen, app.game3.BasePopup context) {
        super(screen, context);
    }

    @Override
    public void build() {
        setSize(KaraokeScreen.designWidth, KaraokeScreen.designHeight);
        // icon hộp quà
        giftIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("hopqua"));
        giftIcon.setSize(giftIcon.getWidth() * 1f, giftIcon.getHeight() * 1f);
        giftIcon.setPosition(getWidth() / 2 - giftIcon.getWidth() / 2, getHeight() / 2 - giftIcon.getHeight() / 2);
        addActor(giftIcon);
        // nút đồng ý
        {
            // Adds whatever coinsGained holds at click time, then closes the screen.
            confirmButton = new GameButton("btntxt_dongy") {
                @Override
                public void onClick() {
                    // adds xu vào profile
                    GameState.getInstance().profile.balance += coinsGained;
                    screen.close(); // đóng popup
                }
            };
            addActor(confirmButton);
            // Placed using giftIcon and the button's own size, so both must exist before this.
            confirmButton.setPosition(getWidth() / 2 - confirmButton.getWidth() / 2, giftIcon.getY() - confirmButton.getHeight() - 15);
        }
        // hiện số xu
        {
            // " Xu" is a placeholder until showCoinsGain sets the formatted amount.
            coinLabel = new Label(" Xu", GameAssets.getInstance().font64BoldLabel);
            // Reads confirmButton, so this block must stay after the button block.
            coinLabel.setWidth(confirmButton.getWidth());
            coinLabel.setColor(Color.YELLOW);
            coinLabel.setAlignment(1);
            coinLabel.setPosition(confirmButton.getX() - 20, giftIcon.getY(2) + 10);
            addActor(coinLabel);
        }

        setOrigin(getWidth() / 2, getHeight() / 2); // set origin ở giữa popup
    }

    // hiện số xu player nhận đc
    private void showCoinsGain(long coinsGained) {
        // The label and the stored amount come from the same argument, so the shown and added
        // values match.
        coinLabel.setText("+ " + GameState.formatCount(coinsGained) + " Xu");
        this.coinsGained = coinsGained;
    }

    // hiện số xu khi nhận đc
    public void onCoinsGained(long coinsGained) {
        showCoinsGain(coinsGained);
    }
}
