package app.game3;

import app.game.GameState;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.BasePopup;
import app.net.PacketSender;

public class BetPopup extends BasePopup {

    private GameButton cancelButton;
    private GameButton buyButton;
    private u1.j_2 lottoLabel;
    private u1.j_2 balanceLabel;
    u1.g_2 betImage;
    public n0.l_2 amountInput;
    /**
     * Amount in Xu: the typed value times 1000. It is 0 until setSelection or a successful buy.
     */
    public long amount;
    /**
     * Index into GameTableScreen.tableSlots, so it must be a valid slot index.
     */
    private int selectedType = 0;
    public String selectedNumbers;

    public BetPopup(Game game, BaseScreen game2) {
        super(game, game2);
    }

    @Override
    public void onShow() {
        super.onShow();
        amountInput.w1(this);
        amountInput.E1(S());
        amountInput.q0 = 0.0f;
    }
    @Override
    public void build() {
        // Every build starts with no selection and no amount.
        amount = 0L;
        selectedType = 0;
        selectedNumbers = "";
        u1.g_2 imageBackground = new u1.g_2(GameAssets.getInstance().popupAtlas.u("popup_bg2"));
        imageBackground.D0(imageBackground.P() * 2.0f, imageBackground.D() * 2.0f);
        D0(imageBackground.P(), imageBackground.D());
        r0(P() / 2.0f, D() / 2.0f);
        GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        u1.g_2 titleImage = new u1.g_2(GameAssets.getInstance().popupAtlas.u("popup_title3"));
        titleImage.D0(titleImage.P() * 2.0f, titleImage.D() * 2.0f);
        titleImage.F0(s1.i_2.disabled);
        betImage = new u1.g_2(GameAssets.getInstance().popupAtlas.u("txt_tiencuoc"));
        betImage.F0(s1.i_2.disabled);
        betImage.G0(true);
        titleImage.w0(P() / 2.0f - titleImage.P() / 2.0f, (D() - titleImage.D()) + 5.0f);
        betImage.w0(titleImage.R(1) - betImage.P() / 2, titleImage.T(1) - betImage.D() / 2 + 5.0f);
        closeButton.w0(imageBackground.R(16) - closeButton.P() + 50.0f, imageBackground.T(2) - closeButton.D() + 50.0f);
        P0(imageBackground);
        P0(titleImage);
        P0(betImage);
        P0(closeButton);
        u1.g_2 lineImage = new u1.g_2(GameAssets.getInstance().popupAtlas.u("popup_line_doc"));
        P0(lineImage);
        lineImage.D0(4.0f, 41.0f);
        lineImage.F0(s1.i_2.disabled);
        lineImage.w0(P() / 2.0f - lineImage.P() / 2.0f, titleImage.S() - lineImage.D() - 20.0f);
        lottoLabel = new u1.j_2("LOTO: 23", GameAssets.getInstance().fontLoaiBaiLabel);
        lottoLabel.D0(500.0f, 60.0f);
        lottoLabel.Y0("...");
        lottoLabel.W0(16);
        P0(lottoLabel);
        balanceLabel = new u1.j_2("0 Xu", GameAssets.getInstance().fontLoaiBaiLabel);
        balanceLabel.o0(b1.b_2.y);
        balanceLabel.D0(300.0f, 60.0f);
        balanceLabel.W0(8);
        P0(balanceLabel);
        lottoLabel.w0((lineImage.Q() - lottoLabel.P()) - 40.0f, lineImage.T(1) - lottoLabel.D() / 2.0f);
        balanceLabel.w0(lineImage.R(16) + 40.0f, lottoLabel.S());
        u1.g_2 amountTextbox = new u1.g_2(GameAssets.getInstance().mainAtlas.u("textbox-popup"));
        amountTextbox.D0(750.0f, 112.0f);
        P0(amountTextbox);
        amountTextbox.w0(P() / 2.0f - amountTextbox.P() / 2.0f, D() / 2.0f - amountTextbox.D() / 2.0f);
        final n0.l_2.i_2 amountTextFieldStyle = new n0.l_2.i_2(GameAssets.getInstance().font50, b1.b_2.l("ffffff"), new v1.p_2(GameAssets.getInstance().mainAtlas.u("focus2")), new v1.p_2(GameAssets.getInstance().mainAtlas.u("btn_trongsuot")), new v1.p_2(GameAssets.getInstance().mainAtlas.u("btn_trongsuot")));
        amountTextFieldStyle.k = b1.b_2.l("736669");
        amountTextFieldStyle.l = false;
        amountTextFieldStyle.m = true;
        amountTextFieldStyle.n = true;
        amountTextFieldStyle.e.m(20.0f);
        amountInput = new n0.l_2("", amountTextFieldStyle, context.textInput);
        amountInput.D0(amountTextbox.P() - 150.0f, amountTextbox.D());
        amountInput.x1(16);
        amountInput.k0 = true;
        amountInput.w0(amountTextbox.Q(), amountTextbox.S());
        P0(amountInput);
        // The amount is entered in thousands per number.
        amountInput.A1(new ClickListener() {
            @Override
            public void invoke() {
                // Empty or non-digit input leaves the preview unchanged. The preview is input ×
                // 1000 × the slot rate, for example 5 at rate 80 gives 400000 Xu.
                if (amountInput.i().length() > 0 && GameState.getInstance().isDigits(amountInput.i())) {
                    long j = Long.parseLong(amountInput.i().trim());
                    balanceLabel.d1(GameState.formatCount(j * 1000L * GameTableScreen.tableSlots[selectedType].rate) + " Xu");
                }
            }
        });
        u1.j_2 currencyLabel = new u1.j_2("K/SỐ", GameAssets.getInstance().font50Label);
        currencyLabel.o0(b1.b_2.A);
        currencyLabel.F0(s1.i_2.disabled);
        P0(currencyLabel);
        currencyLabel.D0(150.0f, amountTextbox.D());
        currencyLabel.W0(8);
        currencyLabel.w0(amountTextbox.R(16) - currencyLabel.P(), amountTextbox.S());
        buyButton = new GameButton(GameAssets.getInstance().popupAtlas.u("btn_mua_cuoc_thau")) {
            @Override
            public void onClick() {
                // Non-digit input returns without a message. Empty input or a zero amount shows
                // the "no stake chosen" message instead.
                if (amountInput.i().length() > 0) {
                    if (!GameState.getInstance().isDigits(amountInput.i())) {
                        return;
                    }
                    amount = Long.parseLong(amountInput.i().trim()) * 1000L;
                    if (amount > 0L) {
                        // The bet is sent as type, numbers and amount in Xu. Then the bet list
                        // opens and this screen closes.
                        PacketSender.sendIntStringLong(selectedType, selectedNumbers, amount);
                        context.popups.betListScreen().show();
                        screen.close();
                        return;
                    }
                }
                context.popups.messageScreen().showMessage("Bạn chưa chọn tiền cược");
            }
        };
        P0(buyButton);
        cancelButton = new GameButton(GameAssets.getInstance().popupAtlas.u("btn_huy")) {
            @Override
            public void onClick() {
                // Clears only the amount; the selected type and numbers are kept.
                amountInput.J1("0");
                amount = 0;
                balanceLabel.d1("0 Xu");
            }
        };
        P0(cancelButton);
        cancelButton.w0(P() / 2 - cancelButton.P(), 30);
        buyButton.w0(cancelButton.R(16) + 10, cancelButton.S());
    }

    /**
     * Starts from 1 thousand per number. The preview counts the comma-separated numbers, for
     * example "12,34,56" at rate 80 gives 3 × 1000 × 80 = 240000 Xu. An empty string still counts
     * as one number.
     */
    public void setSelection(int type, String numbers) {
        selectedType = type;
        amountInput.J1("1");
        amount = 1000L;
        int parts = numbers.split(",").length;
        // Reads tableSlots[type] before the switch, so the slot must exist even for types the
        // switch rejects.
        balanceLabel.d1(GameState.formatCount(parts * 1000 * GameTableScreen.tableSlots[type].rate) + " Xu");
        // For types outside 0 to 7, selectedType, the input and the preview have already changed.
        // Only the label and selectedNumbers are kept.
        switch (type) {
            case 0:
                lottoLabel.d1("Lô 2 số: " + numbers);
                break;
            case 1:
                lottoLabel.d1("Lô 3 số: " + numbers);
                break;
            case 2:
                lottoLabel.d1("Xiên 2: " + numbers);
                break;
            case 3:
                lottoLabel.d1("Xiên 3: " + numbers);
                break;
            case 4:
                lottoLabel.d1("Xiên 4: " + numbers);
                break;
            case 5:
                lottoLabel.d1("Đề đầu: " + numbers);
                break;
            case 6:
                lottoLabel.d1("Đề đặc biệt: " + numbers);
                break;
            case 7:
                lottoLabel.d1("Ba càng: " + numbers);
                break;
            default:
                // Unknown bet types leave the current numbers unchanged.
                return;
        }
        selectedNumbers = numbers;
    }
}
