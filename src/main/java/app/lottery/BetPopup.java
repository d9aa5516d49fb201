/*
 * Shows a lottery bet form where the player types a stake in thousands of Xu per number, sees the
 * total cost, and sends the bet. build lays out the popup and wires three handlers. showBetDetails
 * loads a chosen draw option and number list into the shared fields betOption, selectedNumbers and
 * betAmount. The enter listener recomputes the total from those fields. The bet button checks the
 * text, scales it by 1000, sends a packet and closes, while cancel zeroes the stake; onShow and
 * showBetDetails use widgets that only exist after build has run.
 */
package app.lottery;

import app.game.GameState;
import app.game.TextField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BetPopup extends PopupContent {
    /**
     * The player types the stake per number in thousands, so an entry of 5 is read as 5000
     * wherever it is used; the field accepts digits only.
     */
    public TextField amountInput;
    private GameButton betButton;
    private GameButton cancelButton;
    Image betAmountImage;
    private Label moneyLabel;
    private Label resultLabel;
    private Label infoLabel;
    /**
     * Stake per number in Xu, always the typed value times 1000: build and cancel set it to 0,
     * showBetDetails sets it to 1000 and the bet button sets it from the text.
     */
    public long betAmount;
    /**
     * Comma-separated numbers; the count of pieces after splitting on commas multiplies every
     * total, and an empty string still splits into one piece.
     */
    public String selectedNumbers;
    /**
     * Index into BetScreen2.selectedDraw.digits. It must be a valid index whenever the amount
     * listener or bet button runs.
     */
    private int betOption = 0;

    public BetPopup(KaraokeScreen karaokeScreen, app.game3.BasePopup basePopup) {
        super( karaokeScreen, basePopup);
    }

    @Override
    public void onShow() {
        super.onShow();
        this.amountInput.setContainer(this);
        this.amountInput.setContainerY(this.getY());
        this.amountInput.keyboardOffset = 0.0f;
    }

    @Override
    public void build() {
        this.betAmount = 0L;
        this.betOption = 0;
        this.selectedNumbers = "";
        Image backgroundImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg2"));
        backgroundImage.setSize(backgroundImage.getWidth() * 2.0f, backgroundImage.getHeight() * 2.0f);
        // The popup takes the doubled background's size, and every later position uses getWidth
        // and getHeight, so this must come before them.
        this.setSize(backgroundImage.getWidth(), backgroundImage.getHeight());
        // Origin at the centre, so any scale or rotation applied to the popup pivots about its
        // middle.
        this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
        GameButton closeButton = new GameButton("ic_x") {

            @Override
            public void onClick() {
                screen.close();
            }
        };
        Image titleImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title3"));
        titleImage.setSize(titleImage.getWidth() * 2.0f, titleImage.getHeight() * 2.0f);
        titleImage.setTouchable(Touchable.disabled);
        this.betAmountImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("txt_tiencuoc"));
        this.betAmountImage.setTouchable(Touchable.disabled);
        this.betAmountImage.setVisible(true);
        titleImage.setPosition(this.getWidth() / 2.0f - titleImage.getWidth() / 2.0f, this.getHeight() - titleImage.getHeight() + 5.0f);
        // Alignment arguments follow libGDX Align: 1 is centre, 2 top, 8 left and 16 right; here
        // the caption is centred on the title and lifted 5 units.
        this.betAmountImage.setPosition(titleImage.getX(1) - this.betAmountImage.getWidth() / 2.0f, titleImage.getY(1) - this.betAmountImage.getHeight() / 2.0f + 5.0f);
        // The close button's right edge sits 50 units beyond the background's right edge and its
        // top 50 above its top, so it overhangs the corner.
        closeButton.setPosition(backgroundImage.getX(16) - closeButton.getWidth() + 50.0f, backgroundImage.getY(2) - closeButton.getHeight() + 50.0f);
        // Actors draw in the order they are added, so the background goes first and the title,
        // caption and close button draw over it.
        this.addActor(backgroundImage);
        this.addActor(titleImage);
        this.addActor(this.betAmountImage);
        this.addActor(closeButton);
        Image lineImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_line_doc"));
        this.addActor(lineImage);
        lineImage.setSize(4.0f, 41.0f);
        lineImage.setTouchable(Touchable.disabled);
        // Thin vertical divider centred horizontally, 20 units below the title; the result and
        // money labels are placed on either side of it.
        lineImage.setPosition(this.getWidth() / 2.0f - lineImage.getWidth() / 2.0f, titleImage.getY() - lineImage.getHeight() - 20.0f);
        this.resultLabel = new Label("LOTO: 23", GameAssets.getInstance().fontLoaiBaiLabel);
        this.resultLabel.setSize(500.0f, 60.0f);
        // Long number lists are cut with an ellipsis to fit the 500-unit width.
        this.resultLabel.setEllipsis("...");
        this.resultLabel.setAlignment(16);
        this.addActor(this.resultLabel);
        this.moneyLabel = new Label("0 Xu", GameAssets.getInstance().fontLoaiBaiLabel);
        this.moneyLabel.setColor(Color.GOLD);
        this.moneyLabel.setSize(300.0f, 60.0f);
        this.moneyLabel.setAlignment(8);
        this.addActor(this.moneyLabel);
        // The right-aligned result label ends 40 units left of the divider and the left-aligned
        // money label starts 40 units right of it, both centred on the divider's height.
        this.resultLabel.setPosition(lineImage.getX() - this.resultLabel.getWidth() - 40.0f, lineImage.getY(1) - this.resultLabel.getHeight() / 2.0f);
        this.moneyLabel.setPosition(lineImage.getX(16) + 40.0f, this.resultLabel.getY());
        Image textboxImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"));
        textboxImage.setSize(750.0f, 112.0f);
        this.addActor(textboxImage);
        textboxImage.setPosition(this.getWidth() / 2.0f - textboxImage.getWidth() / 2.0f, this.getHeight() / 2.0f - textboxImage.getHeight() / 2.0f);
        this.infoLabel = new Label("----", GameAssets.getInstance().fontLoaiBaiLabel);
        this.infoLabel.setSize(textboxImage.getWidth(), 60.0f);
        this.infoLabel.setAlignment(1);
        this.infoLabel.setTouchable(Touchable.disabled);
        // The info label spans the text box width and sits 10 units above its top edge.
        this.infoLabel.setPosition(textboxImage.getX(1) - this.infoLabel.getWidth() / 2.0f, textboxImage.getY(2) + 10.0f);
        this.addActor(this.infoLabel);
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle(GameAssets.getInstance().font50, Color.valueOf("ffffff"), new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("focus2")), new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot")), new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot")));
        textFieldStyle.messageFontColor = Color.valueOf("736669");
        textFieldStyle.passwordMode = false;
        textFieldStyle.focusTraversal = true;
        textFieldStyle.onlyFontChars = true;
        textFieldStyle.background.setTopHeight(20.0f);
        this.amountInput = new TextField("", textFieldStyle, this.context.screenManager);
        // The field is 150 units narrower than the box, leaving the right-hand 150 units for the
        // K/SỐ label placed below.
        this.amountInput.setSize(textboxImage.getWidth() - 150.0f, textboxImage.getHeight());
        this.amountInput.setAlignment(16);
        this.amountInput.digitsOnly = true;
        this.amountInput.setPosition(textboxImage.getX(), textboxImage.getY());
        this.addActor(this.amountInput);
        this.amountInput.setEnterListener(new ClickListener() {
            @Override
            public void onClick() {
                // Only non-empty, all-digit text updates the total; any other text leaves the
                // money label as it was.
                if (amountInput.getText().length() > 0 && GameState.getInstance().isDigits(amountInput.getText())) {
                    // Worked example: input 5 for two numbers with option multiplier 10 shows 2 ×
                    // 5000 × 10 = 100,000 Xu, as showBetDetails counts them. A digit string too
                    // long for a long leaves the previous total on screen.
                    long entered = GameState.getInstance().parseAmount(amountInput.getText());
                    if (entered < 0) {
                        return;
                    }
                    long amount = entered * 1000L;
                    // Uses the fields set by showBetDetails: the count of selected numbers and the
                    // multiplier of the chosen option.
                    long total = selectedNumbers.split(",").length * amount * BetScreen2.selectedDraw.digits[betOption].amount;
                    moneyLabel.setText(GameState.formatCount(total) + " Xu");
                }
            }
        });
        Label kSoLabel = new Label("K/SỐ", GameAssets.getInstance().font50Label);
        kSoLabel.setColor(Color.ORANGE);
        kSoLabel.setTouchable(Touchable.disabled);
        this.addActor(kSoLabel);
        kSoLabel.setSize(150.0f, textboxImage.getHeight());
        kSoLabel.setAlignment(8);
        kSoLabel.setPosition(textboxImage.getX(16) - kSoLabel.getWidth(), textboxImage.getY());
        this.betButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
            @Override
            public void onClick() {
                // Non-digit or over-large text returns silently. Empty text or a zero amount falls through to
                // the "no stake chosen" message.
                if (amountInput.getText().length() > 0) {
                    if (!GameState.getInstance().isDigits(amountInput.getText())) {
                        return;
                    }
                    long entered = GameState.getInstance().parseAmount(amountInput.getText());
                    // The upper bound keeps entered × 1000 within a long; Long.MAX_VALUE / 1000 is
                    // 9,223,372,036,854,775, and any larger entry returns without sending or
                    // showing a message.
                    if (entered < 0 || entered > Long.MAX_VALUE / 1000L) {
                        return;
                    }
                    betAmount = entered * 1000L;
                    if (betAmount > 0L) {
                        // The packet carries the draw's label, the id it was chosen by.
                        // selectedNumbers is empty unless showBetDetails recognised the category
                        // and option.
                        PacketSender.sendBet(betOption, selectedNumbers, betAmount, BetScreen2.selectedDraw.label, GameState.getInstance().profile.userId);
                        // Closing and returning here keeps the no-stake message from also
                        // appearing after a sent bet.
                        screen.close();
                        return;
                    }
                }
                context.hud.getSidePanel().showMessage("Bạn chưa chọn tiền cược");
            }
        };
        this.addActor(this.betButton);
        this.cancelButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_huy")) {
            @Override
            public void onClick() {
                // Clears only the stake; betOption and selectedNumbers stay, so typing a new
                // amount and betting reuses the same selection.
                amountInput.setText("0");
                betAmount = 0L;
                moneyLabel.setText("0 Xu");
            }
        };
        this.addActor(this.cancelButton);
        // The cancel button's right edge sits at the popup's centre and the bet button starts 10
        // units to its right, both 30 units above the bottom.
        this.cancelButton.setPosition(this.getWidth() / 2.0f - this.cancelButton.getWidth(), 30.0f);
        this.betButton.setPosition(this.cancelButton.getX(16) + 10.0f, this.cancelButton.getY());
    }

    /**
     * Called by BetPopupScreen.placeBet. option must index BetScreen2.selectedDraw.digits because
     * the total is computed from it before the category is checked; category only chooses the
     * label wording.
     */
    public void showBetDetails(int category, int option, String numbers) {
        this.betOption = option;
        // Defaults the stake to 1, which is 1000 Xu per number, so the field text and betAmount
        // agree.
        this.amountInput.setText("1");
        this.betAmount = 1000L;
        // Example: numbers "12,34,56" with an option multiplier of 5 give 3 × 1000 × 5 = 15,000
        // Xu. This runs before the switch, so an unrecognised category still updates the money
        // label.
        long total = numbers.split(",").length * 1000 * BetScreen2.selectedDraw.digits[option].amount;
        this.moneyLabel.setText(GameState.formatCount(total) + " Xu");
        // Shows the draw's code and the player's balance side by side.
        this.infoLabel.setText(BetScreen2.selectedDraw.code + " " + GameState.getInstance().profile.balance);
        // An unknown category or option leaves the label and the selected numbers unchanged.
        switch (category) {
            // Categories 0 and 1 share wording for options 0 to 6; category 0 adds option 7 only,
            // category 1 adds options 7 to 9, and category 2 renames options 2 to 4 and runs to
            // option 10.
            case 0:
                switch (option) {
                    case 0:
                        this.resultLabel.setText("Lô 2 số: " + numbers);
                        break;
                    case 1:
                        this.resultLabel.setText("Lô 3 số: " + numbers);
                        break;
                    case 2:
                        this.resultLabel.setText("Xiên 2: " + numbers);
                        break;
                    case 3:
                        this.resultLabel.setText("Xiên 3: " + numbers);
                        break;
                    case 4:
                        this.resultLabel.setText("Xiên 4: " + numbers);
                        break;
                    case 5:
                        this.resultLabel.setText("Đề đầu: " + numbers);
                        break;
                    case 6:
                        this.resultLabel.setText("Đề đặc biệt: " + numbers);
                        break;
                    case 7:
                        this.resultLabel.setText("Ba càng: " + numbers);
                        break;
                    default:
                        return;
                }
                break;
            case 1:
                switch (option) {
                    case 0:
                        this.resultLabel.setText("Lô 2 số: " + numbers);
                        break;
                    case 1:
                        this.resultLabel.setText("Lô 3 số: " + numbers);
                        break;
                    case 2:
                        this.resultLabel.setText("Xiên 2: " + numbers);
                        break;
                    case 3:
                        this.resultLabel.setText("Xiên 3: " + numbers);
                        break;
                    case 4:
                        this.resultLabel.setText("Xiên 4: " + numbers);
                        break;
                    case 5:
                        this.resultLabel.setText("Đề đầu: " + numbers);
                        break;
                    case 6:
                        this.resultLabel.setText("Đề đặc biệt: " + numbers);
                        break;
                    case 7:
                        this.resultLabel.setText("3C đầu: " + numbers);
                        break;
                    case 8:
                        this.resultLabel.setText("3C đuôi: " + numbers);
                        break;
                    case 9:
                        this.resultLabel.setText("3C đầu đuôi: " + numbers);
                        break;
                    default:
                        return;
                }
                break;
            case 2:
                switch (option) {
                    case 0:
                        this.resultLabel.setText("Lô 2 số: " + numbers);
                        break;
                    case 1:
                        this.resultLabel.setText("Lô 3 số: " + numbers);
                        break;
                    case 2:
                        this.resultLabel.setText("Đá 2: " + numbers);
                        break;
                    case 3:
                        this.resultLabel.setText("Đá 3: " + numbers);
                        break;
                    case 4:
                        this.resultLabel.setText("Đá 4: " + numbers);
                        break;
                    case 5:
                        this.resultLabel.setText("Đề đầu: " + numbers);
                        break;
                    case 6:
                        this.resultLabel.setText("Đề đặc biệt: " + numbers);
                        break;
                    case 7:
                        this.resultLabel.setText("Đề đầu đuôi: " + numbers);
                        break;
                    case 8:
                        this.resultLabel.setText("XC đầu: " + numbers);
                        break;
                    case 9:
                        this.resultLabel.setText("XC đuôi: " + numbers);
                        break;
                    case 10:
                        this.resultLabel.setText("XC đầu đuôi: " + numbers);
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }
        this.selectedNumbers = numbers;
    }
}
