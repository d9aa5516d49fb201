/*
 * Lets the player set a stake for a chosen lottery bet, previews the payout and sends the bet to
 * the server. build lays out the popup once. setSelection then fills in the bet type and the
 * comma-separated numbers, and resets the stake to 1, which is 1000 Xu. Pressing Enter in the
 * amount field recomputes the preview from selectedNumbers, selectedType and that slot's rate in
 * GameTableScreen.tableSlots. The buy button turns the typed thousands into amount, sends type,
 * numbers and amount through PacketSender, confirms the history dialog and closes the popup.
 */
package app.game3;

import app.game.GameState;
import app.game.TextField;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BetPopup extends PopupContent {

    private GameButton cancelButton;
    private GameButton buyButton;
    private Label lottoLabel;
    private Label balanceLabel;
    Image betImage;
    public TextField amountInput;
    /**
     * Stake in Xu, which is the typed value times 1000; setSelection sets it to 1000 and the
     * cancel button sets it to 0.
     */
    public long amount;
    /**
     * Index into GameTableScreen.tableSlots and into the label switch in setSelection, where 0 to
     * 7 have labels.
     */
    private int selectedType = 0;
    /**
     * Comma-separated bet numbers; empty after build until setSelection receives a known type.
     */
    public String selectedNumbers;

    public BetPopup(KaraokeScreen game, BasePopup game2) {
        super(game, game2);
    }

    @Override
    public void onShow() {
        super.onShow();
        // amountInput is created in build, so build must already have run when onShow is called;
        // the field gets this popup and its current Y for positioning.
        amountInput.setContainer(this);
        amountInput.setContainerY(getY());
        amountInput.keyboardOffset = 0.0f;
    }
    @Override
    public void build() {
        // Resetting here means a rebuilt popup starts with no stake and no numbers.
        amount = 0L;
        selectedType = 0;
        selectedNumbers = "";
        Image imageBackground = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg2"));
        // The atlas region is drawn at double size and the popup takes that size, so every later
        // position is measured inside the background.
        imageBackground.setSize(imageBackground.getWidth() * 2.0f, imageBackground.getHeight() * 2.0f);
        setSize(imageBackground.getWidth(), imageBackground.getHeight());
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        Image titleImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title3"));
        titleImage.setSize(titleImage.getWidth() * 2.0f, titleImage.getHeight() * 2.0f);
        titleImage.setTouchable(Touchable.disabled);
        betImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("txt_tiencuoc"));
        betImage.setTouchable(Touchable.disabled);
        betImage.setVisible(true);
        titleImage.setPosition(getWidth() / 2.0f - titleImage.getWidth() / 2.0f, (getHeight() - titleImage.getHeight()) + 5.0f);
        // getX(1)/getY(1) are the title's centre, so the stake caption sits centred on the title,
        // raised by 5.
        betImage.setPosition(titleImage.getX(1) - betImage.getWidth() / 2, titleImage.getY(1) - betImage.getHeight() / 2 + 5.0f);
        // getX(16) and getY(2) are the background's right and top edges, so the close button
        // overhangs the top-right corner by 50 on each axis.
        closeButton.setPosition(imageBackground.getX(16) - closeButton.getWidth() + 50.0f, imageBackground.getY(2) - closeButton.getHeight() + 50.0f);
        addActor(imageBackground);
        addActor(titleImage);
        addActor(betImage);
        addActor(closeButton);
        Image lineImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_line_doc"));
        addActor(lineImage);
        lineImage.setSize(4.0f, 41.0f);
        lineImage.setTouchable(Touchable.disabled);
        // A short vertical divider, centred horizontally, 20 below the title; the two labels are
        // placed on either side of it.
        lineImage.setPosition(getWidth() / 2.0f - lineImage.getWidth() / 2.0f, titleImage.getY() - lineImage.getHeight() - 20.0f);
        lottoLabel = new Label("LOTO: 23", GameAssets.getInstance().fontLoaiBaiLabel);
        lottoLabel.setSize(500.0f, 60.0f);
        lottoLabel.setEllipsis("...");
        // Alignment 16 is right, so the bet text ends against the divider, and the 500-wide label
        // clips long number lists with "...".
        lottoLabel.setAlignment(16);
        addActor(lottoLabel);
        balanceLabel = new Label("0 Xu", GameAssets.getInstance().fontLoaiBaiLabel);
        balanceLabel.setColor(Color.GOLD);
        balanceLabel.setSize(300.0f, 60.0f);
        balanceLabel.setAlignment(8);
        addActor(balanceLabel);
        // The bet label ends 40 left of the divider, and the preview label starts 40 right of it
        // on the same row.
        lottoLabel.setPosition((lineImage.getX() - lottoLabel.getWidth()) - 40.0f, lineImage.getY(1) - lottoLabel.getHeight() / 2.0f);
        balanceLabel.setPosition(lineImage.getX(16) + 40.0f, lottoLabel.getY());
        Image amountTextbox = new Image(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"));
        amountTextbox.setSize(750.0f, 112.0f);
        addActor(amountTextbox);
        // The textbox is centred in the popup, and the input and currency label are laid over it.
        amountTextbox.setPosition(getWidth() / 2.0f - amountTextbox.getWidth() / 2.0f, getHeight() / 2.0f - amountTextbox.getHeight() / 2.0f);
        final TextField.TextFieldStyle amountTextFieldStyle = new TextField.TextFieldStyle(GameAssets.getInstance().font50, Color.valueOf("ffffff"), new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("focus2")), new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot")), new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot")));
        amountTextFieldStyle.messageFontColor = Color.valueOf("736669");
        amountTextFieldStyle.passwordMode = false;
        amountTextFieldStyle.focusTraversal = true;
        amountTextFieldStyle.onlyFontChars = true;
        amountTextFieldStyle.background.setTopHeight(20.0f);
        amountInput = new TextField("", amountTextFieldStyle, context.screenManager);
        // The field is 150 narrower than the textbox, which leaves room for the 150-wide currency
        // label at the textbox's right edge.
        amountInput.setSize(amountTextbox.getWidth() - 150.0f, amountTextbox.getHeight());
        amountInput.setAlignment(16);
        amountInput.digitsOnly = true;
        amountInput.setPosition(amountTextbox.getX(), amountTextbox.getY());
        addActor(amountInput);
        // The amount is entered in thousands per number.
        amountInput.setEnterListener(new ClickListener() {
            @Override
            public void onClick() {
                // Empty, non-digit or too long input leaves the preview unchanged. The preview counts the
                // numbers as setSelection does: input × 1000 × the slot rate per number, for
                // example 5 on one number at rate 80 gives 400000 Xu.
                if (amountInput.getText().length() > 0 && GameState.getInstance().isDigits(amountInput.getText())) {
                    long j = GameState.getInstance().parseAmount(amountInput.getText());
                    if (j < 0) {
                        return;
                    }
                    // The count of numbers comes from splitting on commas. For example, "12,34"
                    // with input 5 at rate 80 gives 2 × 5 × 1000 × 80 = 800000 Xu.
                    balanceLabel.setText(GameState.formatCount((long) (selectedNumbers.split(",").length * j * 1000L * GameTableScreen.tableSlots[selectedType].rate)) + " Xu");
                }
            }
        });
        Label currencyLabel = new Label("K/SỐ", GameAssets.getInstance().font50Label);
        currencyLabel.setColor(Color.ORANGE);
        currencyLabel.setTouchable(Touchable.disabled);
        addActor(currencyLabel);
        currencyLabel.setSize(150.0f, amountTextbox.getHeight());
        currencyLabel.setAlignment(8);
        currencyLabel.setPosition(amountTextbox.getX(16) - currencyLabel.getWidth(), amountTextbox.getY());
        buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
            @Override
            public void onClick() {
                // Non-digit or too large input returns without a message. Empty input or a zero amount shows
                // the "no stake chosen" message instead.
                if (amountInput.getText().length() > 0) {
                    if (!GameState.getInstance().isDigits(amountInput.getText())) {
                        return;
                    }
                    long typed = GameState.getInstance().parseAmount(amountInput.getText());
                    // The upper bound keeps typed × 1000 within a long, so amount cannot overflow.
                    if (typed < 0 || typed > Long.MAX_VALUE / 1000L) {
                        return;
                    }
                    amount = typed * 1000L;
                    // Sending comes before confirm and close, so the bet leaves even though the
                    // popup is dismissed right after.
                    if (amount > 0L) {
                        PacketSender.sendIntStringLong(selectedType, selectedNumbers, amount);
                        context.hud.getHistoryDialog().confirm();
                        screen.close();
                        return;
                    }
                }
                // Also reached for input "0", for example after the cancel button, since amount is
                // then 0.
                context.hud.getSidePanel().showMessage("Bạn chưa chọn tiền cược");
            }
        };
        addActor(buyButton);
        cancelButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_huy")) {
            @Override
            public void onClick() {
                // The field shows "0" instead of being emptied, so a buy right after cancelling
                // shows the "no stake" message.
                amountInput.setText("0");
                amount = 0;
                balanceLabel.setText("0 Xu");
            }
        };
        addActor(cancelButton);
        // Cancel ends at the horizontal centre, and buy starts 10 to its right at the same height,
        // 30 above the bottom.
        cancelButton.setPosition(getWidth() / 2 - cancelButton.getWidth(), 30);
        buyButton.setPosition(cancelButton.getX(16) + 10, cancelButton.getY());
    }

    /**
     * type must be a valid index into GameTableScreen.tableSlots, because the preview reads the
     * rate before the switch checks the type. The stake resets to 1 thousand per number. For
     * example, "05,17,42" at rate 80 shows 3 × 1000 × 80 = 240000 Xu.
     */
    public void setSelection(int type, String numbers) {
        selectedType = type;
        amountInput.setText("1");
        amount = 1000L;
        // Splitting an empty string still gives one part, so the preview always counts at least
        // one number.
        int parts = numbers.split(",").length;
        balanceLabel.setText(GameState.formatCount((long) (parts * 1000 * GameTableScreen.tableSlots[type].rate)) + " Xu");
        switch (type) {
            case 0:
                lottoLabel.setText("Lô 2 số: " + numbers);
                break;
            case 1:
                lottoLabel.setText("Lô 3 số: " + numbers);
                break;
            case 2:
                lottoLabel.setText("Xiên 2: " + numbers);
                break;
            case 3:
                lottoLabel.setText("Xiên 3: " + numbers);
                break;
            case 4:
                lottoLabel.setText("Xiên 4: " + numbers);
                break;
            case 5:
                lottoLabel.setText("Đề đầu: " + numbers);
                break;
            case 6:
                lottoLabel.setText("Đề đặc biệt: " + numbers);
                break;
            case 7:
                lottoLabel.setText("Ba càng: " + numbers);
                break;
            default:
                // Unknown bet types leave the current numbers unchanged.
                return;
        }
        // Reached only for types 0 to 7, so selectedNumbers always belongs to a labelled type,
        // while selectedType has already been set for any value.
        selectedNumbers = numbers;
    }
}
