package app.fenrilio;

import java.util.LinkedHashMap;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import core.PopupManager;
import app.game.GameState;
import app.game.TextField;
import lobby.BasePopup;
import app.net.PacketSender;
import app.game4.ClickListener;
import app.game4.GameButton;

/**
 * Withdrawal and exchange popup with four tabs: bank transfer (0), momo (1), card exchange (2) and
 * phone top-up (3). Each tab has one panel, and switchTab keeps exactly one of them passed true to
 * G0.
 */
public class PaymentPopup extends BasePopup {
    private GameButton napdtButton, thecaoButton, chuyenkhoanButton, momoButton, historyButton;
    private ExchangePanel exchangePanel;
    private PhoneTopUpPanel phoneTopUpPanel;
    private BankWithdrawPanel bankWithdrawPanel;
    private MomoWithdrawPanel momoWithdrawPanel;

    private u1.r_2 tabLayout;
    private u1.m_2 tabScroll;
    private u1.g_2 background;

    /**
     * Tab switches indexed as in switchTab: 0 bank, 1 momo, 2 card exchange, 3 phone top-up.
     * updateTabs rewrites 0, 1 and 3 from settings but leaves index 2 alone, so it keeps its
     * value, which starts as true.
     */
    public static boolean[] tabEnabled = new boolean[]{false, false, true, false};
    /**
     * Each rate and card map is keyed by the same string the dropdowns show. The matching *Keys
     * list holds those keys in display order. currentRates and currentCards point at whichever
     * per-network map was last selected; they are not copies.
     */
    public static LinkedHashMap<String, ItemRecord> currentRates = new LinkedHashMap<>();
    public static LinkedHashMap<String, ItemRecord> viettelRates = new LinkedHashMap<>();
    public static LinkedHashMap<String, ItemRecord> mobifoneRates = new LinkedHashMap<>();
    public static LinkedHashMap<String, ItemRecord> vinaphoneRates = new LinkedHashMap<>();
    public static w1.a_2<String> viettelRateKeys = new w1.a_2<>();
    public static w1.a_2<String> mobifoneRateKeys = new w1.a_2<>();
    public static w1.a_2<String> vinaphoneRateKeys = new w1.a_2<>();
    public static LinkedHashMap<String, UserRecord> currentCards = new LinkedHashMap<>();
    public static LinkedHashMap<String, UserRecord> viettelCards = new LinkedHashMap<>();
    public static LinkedHashMap<String, UserRecord> mobifoneCards = new LinkedHashMap<>();
    public static LinkedHashMap<String, UserRecord> vinaphoneCards = new LinkedHashMap<>();
    public static w1.a_2<String> viettelCardKeys = new w1.a_2<>();
    public static w1.a_2<String> mobifoneCardKeys = new w1.a_2<>();
    public static w1.a_2<String> vinaphoneCardKeys = new w1.a_2<>();
    /**
     * Indexed 0 Mobifone, 1 Vinaphone, 2 Viettel (see PhoneTopUpPanel.loadNetworks). This is not
     * the order the dropdown lists them in.
     */
    public static boolean[] networkEnabled = {false, false, false};
    /**
     * Maps each bank label shown in bankDropdown to the string sent with a bank transfer. bankKeys
     * holds the labels in dropdown order.
     */
    public static LinkedHashMap<String, String> bankNames = new LinkedHashMap<>();
    public static w1.a_2<String> bankKeys = new w1.a_2<>();

    /**
     * Gives every text field this popup as its container and the same keyboardOffset of -40. This
     * reads fields that are only created in build, so build must run before the first onShow.
     */
    @Override
    public void onShow() {
        super.onShow();
        phoneTopUpPanel.phoneField.setContainer(this);
        phoneTopUpPanel.phoneField.setContainerY(S());
        phoneTopUpPanel.phoneField.keyboardOffset = -40.0F;

        bankWithdrawPanel.ownerField.setContainer(this);
        bankWithdrawPanel.ownerField.setContainerY(S());
        bankWithdrawPanel.ownerField.keyboardOffset = -40.0F;

        bankWithdrawPanel.accountField.setContainer(this);
        bankWithdrawPanel.accountField.setContainerY(S());
        bankWithdrawPanel.accountField.keyboardOffset = -40.0F;

        bankWithdrawPanel.amountField.setContainer(this);
        bankWithdrawPanel.amountField.setContainerY(S());
        bankWithdrawPanel.amountField.keyboardOffset = -40.0F;

        momoWithdrawPanel.amountField.setContainer(this);
        momoWithdrawPanel.amountField.setContainerY(S());
        momoWithdrawPanel.amountField.keyboardOffset = -40.0F;

        momoWithdrawPanel.phoneField.setContainer(this);
        momoWithdrawPanel.phoneField.setContainerY(S());
        momoWithdrawPanel.phoneField.keyboardOffset = -40.0F;
    }

    public PaymentPopup(KaraokeScreen game, PopupManager screen) {
        super(game, screen);
    }

    /**
     * Creates the layout once. All four panels start with G0(false), so none is active until
     * switchTab runs, normally through refresh.
     */
    @Override
    public void build() {

        background = new u1.g_2(GameAssets.getInstance().popupPatch);
        background.D0(1635, 889);

        // The popup takes the size of the 1635 x 889 background, so later offsets such as P() / 2
        // are relative to that size.
        D0(background.P(), background.D());
        r0(P() / 2, D() / 2);

        s1.b_2 background2 = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        background2.D0(1310, 761);
        background2.w0(P() - background2.P() - 20, 25);

        s1.b_2 title = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        title.w0(P() / 2 - title.P() / 2, D() - title.D() + 40);

        s1.b_2 txt_ruttien = new u1.g_2(GameAssets.getInstance().mainAtlas.u("txt_ruttien"));

        s1.b_2 closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        txt_ruttien.F0(s1.i_2.disabled);
        txt_ruttien.x0(title.R(1), title.T(1) + 20, 1);
        closeButton.w0(background.R(16) - closeButton.P() / 2, background.T(2) - closeButton.D() / 2 - 10);

        P0(background);
        P0(background2);
        P0(title);
        P0(txt_ruttien);
        P0(closeButton);

        tabLayout = new u1.r_2();
        tabLayout.p1(2);
        tabScroll = new u1.m_2(tabLayout);
        tabScroll.N1(true, false);
        tabScroll.D0(242, 720);
        P0(tabScroll);
        tabScroll.w0(20, background2.T(2) - tabScroll.D());

        thecaoButton = new GameButton("popup_dt_btn_thecao") {
            @Override
            public void onClick() {
                switchTab(2);
            }
        };
        thecaoButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.E("popup_dt_btn_thecao"));

        napdtButton = new GameButton("popup_dt_btn_napdt") {
            @Override
            public void onClick() {
                switchTab(3);
            }
        };
        napdtButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.E("popup_dt_btn_napdt"));

        chuyenkhoanButton = new GameButton("popup_nap_btn_chuyenkhoan") {
            @Override
            public void onClick() {
                switchTab(0);
            }
        };
        chuyenkhoanButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.E("popup_nap_btn_chuyenkhoan"));

        momoButton = new GameButton("popup_nap_btn_momo") {
            @Override
            public void onClick() {
                switchTab(1);
            }
        };
        momoButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.E("popup_nap_btn_momo"));


        exchangePanel = new ExchangePanel();
        phoneTopUpPanel = new PhoneTopUpPanel();
        bankWithdrawPanel = new BankWithdrawPanel();
        momoWithdrawPanel = new MomoWithdrawPanel();

        // Every tab button is given the card-exchange button's size so the four buttons stack
        // evenly in tabLayout. This line only pins that button to its own size before the others
        // copy it.
        thecaoButton.D0(thecaoButton.P(), thecaoButton.D());
        chuyenkhoanButton.D0(thecaoButton.P(), thecaoButton.D());
        napdtButton.D0(thecaoButton.P(), thecaoButton.D());
        momoButton.D0(thecaoButton.P(), thecaoButton.D());

        // The panels are built at 1310 x 761, the same size as background2, so placing them all at
        // background2's corner makes them overlap it exactly.
        exchangePanel.w0(background2.Q(), background2.S());
        phoneTopUpPanel.w0(exchangePanel.Q(), exchangePanel.S());
        bankWithdrawPanel.w0(exchangePanel.Q(), exchangePanel.S());
        momoWithdrawPanel.w0(exchangePanel.Q(), exchangePanel.S());

        exchangePanel.G0(false);
        bankWithdrawPanel.G0(false);
        momoWithdrawPanel.G0(false);
        phoneTopUpPanel.G0(false);

        P0(exchangePanel);
        P0(phoneTopUpPanel);
        P0(bankWithdrawPanel);
        P0(momoWithdrawPanel);

        historyButton = new GameButton("pk_lichsu") {
            @Override
            public void onClick() {
                PacketSender.sendEmptyK();
            }
        };
        // The history button is scaled to 1.3 times its own size before placing, so its position
        // uses the scaled size.
        historyButton.D0(historyButton.P() * 1.3f, historyButton.D() * 1.3f);
        historyButton.w0(closeButton.Q() - historyButton.P() - 20, closeButton.T(1) - historyButton.D() / 2);
        P0(historyButton);

    }

    /**
     * Marks one tab button as highlighted and passes true to G0 for its panel only. Bank and momo
     * also reset their form fields each time they are opened. Card exchange keeps its state. Phone
     * top-up reloads its network list only when no load is pending. Any index outside 0 to 3
     * changes nothing.
     */
    private void switchTab(int i) {
        switch (i) {
            case 0:
                thecaoButton.setHighlighted(false);
                napdtButton.setHighlighted(false);
                chuyenkhoanButton.setHighlighted(true);
                momoButton.setHighlighted(false);
                exchangePanel.G0(false);
                phoneTopUpPanel.G0(false);
                momoWithdrawPanel.G0(false);
                bankWithdrawPanel.G0(true);
                bankWithdrawPanel.selectDefaultBank();
                break;
            case 1:
                thecaoButton.setHighlighted(false);
                napdtButton.setHighlighted(false);
                chuyenkhoanButton.setHighlighted(false);
                momoButton.setHighlighted(true);
                exchangePanel.G0(false);
                phoneTopUpPanel.G0(false);
                bankWithdrawPanel.G0(false);
                momoWithdrawPanel.G0(true);
                momoWithdrawPanel.reset();
                break;
            case 2:
                thecaoButton.setHighlighted(true);
                napdtButton.setHighlighted(false);
                chuyenkhoanButton.setHighlighted(false);
                momoButton.setHighlighted(false);
                exchangePanel.G0(true);
                phoneTopUpPanel.G0(false);
                bankWithdrawPanel.G0(false);
                momoWithdrawPanel.G0(false);
                break;
            case 3:
                thecaoButton.setHighlighted(false);
                napdtButton.setHighlighted(true);
                chuyenkhoanButton.setHighlighted(false);
                momoButton.setHighlighted(false);
                // pending is set by loadNetworks and cleared only by clearPhoneTopUpPending.
                // Reopening the tab therefore keeps the current selection until that clear
                // happens.
                if (!phoneTopUpPanel.pending) {
                    refreshPhoneNetworks();
                }
                exchangePanel.G0(false);
                phoneTopUpPanel.G0(true);
                bankWithdrawPanel.G0(false);
                momoWithdrawPanel.G0(false);
                break;
        }
    }

    /**
     * Clears the pending flag so the next opening of the phone top-up tab reloads its networks.
     */
    public void clearPhoneTopUpPending() {
        this.phoneTopUpPanel.clearPending();
    }

    /**
     * Clears the pending flag so the next refresh reloads the exchange networks.
     */
    public void clearExchangePending() {
        this.exchangePanel.clearPending();
    }

    /**
     * Rebuilds the tab column from the current switches. Buttons are added in the order bank,
     * momo, card exchange, phone top-up, so disabled tabs leave no gap.
     */
    public void updateTabs() {
        // Phone top-up is offered only when settings.betFour is non-zero. For example, 0 turns it
        // off and 5 turns it on.
        if (GameState.settings.betFour == 0) {
            tabEnabled[3] = false;
        } else {
            tabEnabled[3] = true;
        }
        tabEnabled[0] = GameState.settings.dealt;
        tabEnabled[1] = GameState.settings.finished;

        tabLayout.r();
        if (tabEnabled[0]) {
            tabLayout.m1(chuyenkhoanButton).r(20).m();
        }
        if (tabEnabled[1]) {
            tabLayout.m1(momoButton).r(20).m();
        }
        if (tabEnabled[2]) {
            tabLayout.m1(thecaoButton).r(20).m();
        }
        if (tabEnabled[3]) {
            tabLayout.m1(napdtButton).r(20).m();
        }
    }

    public void resetBank() {
        bankWithdrawPanel.clearForm();
    }

    public void refreshPhoneNetworks() {
        phoneTopUpPanel.loadNetworks();
    }

    public void refreshExchangeNetworks() {
        exchangePanel.loadNetworks();
    }

    /**
     * Recomputes the tabs and opens the first of bank or momo that is enabled. Otherwise it opens
     * card exchange, even if tabEnabled[2] is false. It then reloads the exchange networks unless
     * a load is already pending.
     */
    public void refresh() {
        updateTabs();
        if (tabEnabled[0]) {
            switchTab(0);
        } else if (tabEnabled[1]) {
            switchTab(1);
        } else {
            switchTab(2);
        }
        if (!exchangePanel.pending) {
            refreshExchangeNetworks();
        }
    }

    /**
     * Bank withdrawal form. Bank, account owner, account number and amount are sent through
     * PacketSender.sendBankTransfer.
     */
    private class BankWithdrawPanel extends s1.e_2 {
        public u1.n_2<String> bankDropdown;
        private TextField ownerField, accountField, amountField;
        private u1.j_2 balanceLabel;
        private GameButton confirmButton;
        private String selectedBank = "";
        private GameButton pasteOwnerButton, pasteAccountButton;

        public BankWithdrawPanel() {
            D0(1310, 761);

            s1.b_2 label1 = new u1.j_2("Ng\u00E2n H\u00E0ng", GameAssets.getInstance().font40Label);
            label1.D0(260, 120);
            P0(label1);
            label1.w0(20, D() - label1.D() - 40);

            s1.b_2 label2 = new u1.j_2("Ch\u1EE7 T\u00E0i Kho\u1EA3n", GameAssets.getInstance().font40Label);
            label2.D0(label1.P(), label1.D());
            P0(label2);
            label2.w0(label1.Q(), label1.S() - label2.D() - 10);

            s1.b_2 label3 = new u1.j_2("S\u1ED1 T\u00E0i Kho\u1EA3n", GameAssets.getInstance().font40Label);
            label3.D0(label1.P(), label1.D());
            P0(label3);
            label3.w0(label1.Q(), label2.S() - label3.D() - 10);

            s1.b_2 label4 = new u1.j_2("S\u1ED1 Ti\u1EC1n R\u00FAt", GameAssets.getInstance().font40Label);
            label4.D0(label1.P(), label1.D());
            P0(label4);
            label4.w0(label1.Q(), label3.S() - label4.D() - 10);

            s1.b_2 label5 = new u1.j_2("S\u1ED1 Xu c\u1EA7n", GameAssets.getInstance().font40Label);
            label5.D0(label1.P(), label1.D());
            label5.w0(label1.Q(), label4.S() - label5.D() - 10);

            c1.e_2 padding = new c1.e_2(GameAssets.getInstance().mainAtlas.u("textbox-popup"), 50, 50, 35, 50);
            v1.l_2 patch1 = new v1.l_2(padding);

            c1.e_2 padding2 = new c1.e_2(GameAssets.getInstance().mainAtlas.u("popup-dropdown-1"), 15, 15, 15, 15);
            v1.l_2 patch2 = new v1.l_2(padding2);

            u1.m_2.d_2 style2 = new u1.m_2.d_2(patch1, GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-3"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-3"));
            u1.k_2.c_2 itemStyle = new u1.k_2.c_2(GameAssets.getInstance().font40, b1.b_2.l("ffc600"), b1.b_2.l("ffffff"), patch2);
            u1.n_2.d_2 style = new u1.n_2.d_2(GameAssets.getInstance().font40, b1.b_2.l("ffffff"), patch1, style2, itemStyle);
            bankDropdown = new u1.n_2<>(style);
            P0(bankDropdown);
            bankDropdown.D0(800, 120);
            bankDropdown.w0(label1.R(16) + 20, label1.T(1) - bankDropdown.D() / 2);
            bankDropdown.e1(5);
            bankDropdown.d1(PaymentPopup.bankKeys);
            P0(bankDropdown);

            u1.g_2 arrow1 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("dropdownlist"));
            P0(arrow1);
            arrow1.F0(s1.i_2.disabled);
            arrow1.w0(bankDropdown.R(16) - arrow1.P() - 20, bankDropdown.T(1) - arrow1.D() / 2 + 4);
            bankDropdown.q(new v1.d_2() {
                @Override
                public void b(v1.d_2.a_2 event, s1.b_2 receiver) {
                    // Records the send value for the chosen label. A label missing from bankNames
                    // leaves selectedBank null.
                    selectedBank = PaymentPopup.bankNames.get(bankDropdown.W0());
                }
            });

            this.ownerField = new TextField("", GameAssets.getInstance().buttonLeft, game.screenManager);
            this.accountField = new TextField("", GameAssets.getInstance().buttonLeft, game.screenManager);
            this.amountField = new TextField("", GameAssets.getInstance().buttonLeft, game.screenManager);
            // Only the amount field is restricted to digits. Owner and account accept any text.
            amountField.digitsOnly = true;
            ownerField.setNextField(accountField);
            accountField.setNextField(amountField);
            ownerField.D0(bankDropdown.P(), 100);
            accountField.D0(ownerField.P(), ownerField.D());
            amountField.D0(ownerField.P(), ownerField.D());
            ownerField.w0(bankDropdown.Q(), label2.T(1) - ownerField.D() / 2);
            accountField.w0(ownerField.Q(), label3.T(1) - accountField.D() / 2);
            amountField.w0(ownerField.Q(), label4.T(1) - amountField.D() / 2);
            P0(ownerField);
            P0(accountField);
            P0(amountField);

            v1.l_2 patch3 = GameAssets.getInstance().coinBoxPatch;
            s1.b_2 popupPatch = new u1.g_2(patch3);
            popupPatch.D0(ownerField.P(), ownerField.D());
            popupPatch.w0(ownerField.Q(), label5.T(1) - popupPatch.D() / 2);

            this.balanceLabel = new u1.j_2(GameState.formatWhole(100000L), GameAssets.getInstance().font46BoldLabel);
            this.balanceLabel.o0(b1.b_2.z);
            this.balanceLabel.D0(popupPatch.P() - 40, popupPatch.D());
            this.balanceLabel.w0(popupPatch.Q() + 20, popupPatch.S());

            this.confirmButton = new GameButton("btntxt_dongy") {
                @Override
                public void onClick() {
                    submit();
                }
            };
            P0(confirmButton);
            confirmButton.w0(P() / 2 - confirmButton.P() / 2, 40);

            pasteOwnerButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, b1.b_2.e, 6) {
                @Override
                public void onClick() {
                    ownerField.setText(game.game.getClipboardText());
                }
            };
            P0(pasteOwnerButton);
            pasteOwnerButton.D0(pasteOwnerButton.P() * .75f, pasteOwnerButton.D() * .85f);
            pasteOwnerButton.w0(ownerField.R(16) + 20, ownerField.T(1) - pasteOwnerButton.D() / 2);

            pasteAccountButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, b1.b_2.e, 6) {
                @Override
                public void onClick() {
                    accountField.setText(game.game.getClipboardText());
                }
            };
            P0(pasteAccountButton);
            pasteAccountButton.D0(pasteAccountButton.P() * .75f, pasteAccountButton.D() * .85f);
            pasteAccountButton.w0(accountField.R(16) + 20, accountField.T(1) - pasteAccountButton.D() / 2);

        }

        /**
         * Checks run in this order: bank chosen, account number, owner name, then amount. Only the
         * first failing check shows a message, and nothing is sent unless all of them pass.
         */
        public void submit() {
            if (selectedBank.length() <= 0) {
                game.hud.getDialogBox().showMessage("B\u1EA1n ch\u01B0a ch\u1ECDn ng\u00E2n h\u00E0ng.");
                return;
            }
            if (accountField.getText().length() <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng nh\u1EADp s\u1ED1 t\u00E0i kho\u1EA3n.");
                return;
            }
            if (ownerField.getText().length() <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng nh\u1EADp t\u00EAn ch\u1EE7 t\u00E0i kho\u1EA3n.");
                return;
            }
            if (amountField.getText().length() <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }

            // The amount is trimmed and parsed as a long. Zero or a negative value is rejected
            // with the same message as an empty field. Because the reset methods write "0" into
            // this field, the user must enter a positive amount before anything is sent.
            long a = Long.parseLong(amountField.getText().trim());
            if (a <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }
            // The account and owner text are sent exactly as typed, without trimming.
            PacketSender.sendBankTransfer(Long.parseLong(amountField.getText().trim()), accountField.getText(), ownerField.getText(), selectedBank);
        }

        /**
         * Resets the form and reloads the bank list from bankKeys. f1(0) is called only when the
         * list has entries. selectedBank stays empty here until the dropdown listener sets it.
         */
        public void clearForm() {
            bankDropdown.S0();
            bankDropdown.d1(PaymentPopup.bankKeys);
            amountField.setText("0");
            accountField.setText("");
            ownerField.setText("");
            selectedBank = "";
            if (PaymentPopup.bankKeys.c > 0) {
                bankDropdown.f1(0);
            }
        }

        /**
         * Called each time the bank tab opens. Preselects the first bank and takes its send value
         * from bankNames. With an empty bankKeys, selectedBank stays "", so submit stops at the
         * first check.
         */
        public void selectDefaultBank() {
            selectedBank = "";
            if (PaymentPopup.bankKeys.c > 0) {
                bankDropdown.f1(0);
                selectedBank = PaymentPopup.bankNames.get(bankDropdown.W0());
            }
            amountField.setText("0");
            accountField.setText("");
            ownerField.setText("");
        }
    }

    /**
     * Momo withdrawal form. Owner, phone number and amount are sent through
     * PacketSender.sendMomoTransfer.
     */
    private class MomoWithdrawPanel extends s1.e_2 {
        private TextField ownerField, phoneField, amountField;
        private GameButton confirmButton;
        private GameButton pasteOwnerButton, pastePhoneButton;

        public MomoWithdrawPanel() {
            D0(1310, 761);

            s1.b_2 label1 = new u1.j_2("Ch\u1EE7 T\u00E0i Kho\u1EA3n", GameAssets.getInstance().font40Label);
            label1.D0(260, 120);
            P0(label1);
            label1.w0(20, D() - label1.D() - 100);

            s1.b_2 label2 = new u1.j_2("S\u1ED1 \u0110i\u1EC7n Tho\u1EA1i", GameAssets.getInstance().font40Label);
            label2.D0(label1.P(), label1.D());
            P0(label2);
            label2.w0(label1.Q(), label1.S() - label2.D() - 10);

            s1.b_2 label4 = new u1.j_2("S\u1ED1 Ti\u1EC1n R\u00FAt", GameAssets.getInstance().font40Label);
            label4.D0(label1.P(), label1.D());
            P0(label4);
            label4.w0(label1.Q(), label2.S() - label4.D() - 10);

            this.ownerField = new TextField("", GameAssets.getInstance().buttonLeft, game.screenManager);
            this.phoneField = new TextField("", GameAssets.getInstance().buttonLeft, game.screenManager);
            this.amountField = new TextField("", GameAssets.getInstance().buttonLeft, game.screenManager);
            amountField.digitsOnly = true;
            ownerField.setNextField(phoneField);
            phoneField.setNextField(amountField);
            ownerField.D0(800, 120);
            phoneField.D0(ownerField.P(), ownerField.D());
            amountField.D0(ownerField.P(), ownerField.D());
            ownerField.w0(label1.R(16) + 20, label1.T(1) - ownerField.D() / 2);
            phoneField.w0(ownerField.Q(), label2.T(1) - phoneField.D() / 2);
            amountField.w0(ownerField.Q(), label4.T(1) - amountField.D() / 2);
            P0(ownerField);
            P0(phoneField);
            P0(amountField);

            this.confirmButton = new GameButton("btntxt_dongy") {
                @Override
                public void onClick() {
                    submit();
                }
            };
            P0(confirmButton);
            confirmButton.w0(P() / 2 - confirmButton.P() / 2, 40);

            pasteOwnerButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, b1.b_2.e, 6) {
                @Override
                public void onClick() {
                    ownerField.setText(game.game.getClipboardText());
                }
            };
            P0(pasteOwnerButton);
            pasteOwnerButton.D0(pasteOwnerButton.P() * .75f, pasteOwnerButton.D() * .85f);
            pasteOwnerButton.w0(ownerField.R(16) + 20, ownerField.T(1) - pasteOwnerButton.D() / 2);

            pastePhoneButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, b1.b_2.e, 6) {
                @Override
                public void onClick() {
                    phoneField.setText(game.game.getClipboardText());
                }
            };
            P0(pastePhoneButton);
            pastePhoneButton.D0(pastePhoneButton.P() * .75f, pastePhoneButton.D() * .85f);
            pastePhoneButton.w0(phoneField.R(16) + 20, phoneField.T(1) - pastePhoneButton.D() / 2);

        }

        /**
         * Checks run in this order: phone, owner, amount. The amount rules match the bank form: it
         * must parse to a value above zero. Phone and owner are sent untrimmed.
         */
        public void submit() {
            if (phoneField.getText().length() <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng nh\u1EADp s\u1ED1 \u0111i\u1EC7n tho\u1EA1i t\u00E0i kho\u1EA3n momo.");
                return;
            }
            if (ownerField.getText().length() <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng nh\u1EADp t\u00EAn ch\u1EE7 t\u00E0i kho\u1EA3n.");
                return;
            }
            if (amountField.getText().length() <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }

            long a = Long.parseLong(amountField.getText().trim());
            if (a <= 0) {
                game.hud.getDialogBox().showMessage("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }
            PacketSender.sendMomoTransfer(Long.parseLong(amountField.getText().trim()), phoneField.getText(), ownerField.getText());
        }

        /**
         * Runs on every opening of the momo tab. The amount goes back to "0", which submit
         * rejects.
         */
        public void reset() {
            amountField.setText("0");
            phoneField.setText("");
            ownerField.setText("");
        }
    }

    /**
     * Phone top-up form. The user picks a network and a card value, then enters a prepaid number.
     * The number's prefix must belong to the chosen network.
     */
    private class PhoneTopUpPanel extends s1.e_2 {
        /**
         * detectCarrier matches these prefixes. Three-character entries match 10-digit numbers and
         * four-character entries match 11-digit numbers.
         */
        public String[] viettelPrefixes = {"098", "097", "096", "086", "0169", "0168", "0167", "0166", "0165", "0164", "0163", "0162", "032", "033", "034", "035", "036", "037", "038", "039"};
        public String[] mobifonePrefixes = {"090", "093", "089", "0120", "0121", "0122", "0126", "0128", "076", "077", "078", "079", "070"};
        public String[] vinaphonePrefixes = {"091", "094", "088", "0123", "0124", "0127", "0125", "0129", "081", "082", "083", "084", "085"};

        private u1.n_2<String> networkDropdown, cardDropdown;
        private TextField phoneField;
        private u1.j_2 balanceLabel, valueLabel;
        private GameButton confirmButton;
        w1.a_2<String> networkOptions = new w1.a_2<>();
        private String selectedNetwork;
        private UserRecord selectedCard;
        private RateListPanel rateList;
        private long lastBalance = 0;
        private boolean pending;

        public PhoneTopUpPanel() {
            pending = false;
            D0(1310, 761);

            v1.l_2 patch4 = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("textbox-popup"), 50, 50, 50, 50));
            v1.l_2 patch3 = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("textbox-popup"), 50, 50, 50, 50));

            v1.l_2 patch2 = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("popup-dropdown-1"), 15, 15, 15, 15));
            u1.m_2.d_2 style2 = new u1.m_2.d_2(patch4, GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-3"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-3"));
            u1.k_2.c_2 itemStyle = new u1.k_2.c_2(GameAssets.getInstance().font40, b1.b_2.l("ffc600"), b1.b_2.l("ffffff"), patch2);
            u1.n_2.d_2 style = new u1.n_2.d_2(GameAssets.getInstance().font40, b1.b_2.l("ffffff"), patch3, style2, itemStyle);
            networkDropdown = new u1.n_2<>(style);
            P0(networkDropdown);
            networkDropdown.D0(560, 112);
            networkDropdown.e1(3);
            networkDropdown.q(new v1.d_2() {
                @Override
                public void b(v1.d_2.a_2 event, s1.b_2 receiver) {
                    selectedNetwork = networkDropdown.W0();
                    onNetworkSelected(selectedNetwork);
                }
            });

            cardDropdown = new u1.n_2<>(style);
            P0(cardDropdown);
            cardDropdown.D0(560, 112);
            cardDropdown.e1(5);
            cardDropdown.q(new v1.d_2() {
                @Override
                public void b(v1.d_2.a_2 event, s1.b_2 receiver) {
                    selectCard(currentCards.get(cardDropdown.W0()));
                }
            });

            s1.b_2 left1 = new u1.g_2(patch3);
            s1.b_2 left2 = new u1.g_2(patch3);
            P0(left1);
            P0(left2);
            left1.D0(networkDropdown.P(), networkDropdown.D());
            left2.D0(left1.P(), left1.D());

            phoneField = new TextField("", GameAssets.getInstance().buttonLeft, game.screenManager);
            phoneField.setHint("S\u1ED1 \u0111i\u1EC7n tho\u1EA1i");
            phoneField.D0(left2.P(), left2.D());
            phoneField.digitsOnly = true;
            P0(phoneField);

            left1.w0(35, D() - left1.D() - 20);
            networkDropdown.w0(left1.Q(), left1.S() - networkDropdown.D() - 10);
            cardDropdown.w0(left1.Q(), networkDropdown.S() - cardDropdown.D() - 10);
            phoneField.w0(left1.Q(), cardDropdown.S() - left2.D() - 10);
            left2.w0(left1.Q(), phoneField.S() - left2.D() - 10);

            u1.g_2 arrow1 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("dropdownlist"));
            P0(arrow1);
            arrow1.F0(s1.i_2.disabled);
            arrow1.w0(networkDropdown.R(16) - arrow1.P() - 20, networkDropdown.T(1) - arrow1.D() / 2 + 4);
            u1.g_2 arrow2 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("dropdownlist"));
            P0(arrow2);
            arrow2.F0(s1.i_2.disabled);
            arrow2.w0(cardDropdown.R(16) - arrow2.P() - 20, cardDropdown.T(1) - arrow2.D() / 2 + 4);

            u1.j_2 label1 = new u1.j_2("S\u1ED1 d\u01B0", GameAssets.getInstance().font40Label);
            label1.D0(left1.P(), left1.D());
            label1.w0(left1.Q() + 50, left1.S());
            label1.W0(8);
            P0(label1);
            balanceLabel = new u1.j_2("", GameAssets.getInstance().font40Label);
            balanceLabel.o0(b1.b_2.l("ffc600"));
            balanceLabel.D0(left1.P(), left1.D());
            balanceLabel.w0(left1.Q() - 50, left1.S());
            balanceLabel.W0(16);
            P0(balanceLabel);


            u1.j_2 label2 = new u1.j_2("Gi\u00E1 b\u00E1n", GameAssets.getInstance().font40Label);
            label2.D0(left2.P(), left2.D());
            label2.w0(left2.Q() + 50, left2.S());
            label2.W0(8);
            P0(label2);
            valueLabel = new u1.j_2("1234", GameAssets.getInstance().font40Label);
            valueLabel.o0(b1.b_2.l("ffc600"));
            valueLabel.D0(left2.P(), left2.D());
            valueLabel.w0(left2.Q() - 50, left2.S());
            valueLabel.W0(16);
            P0(valueLabel);


            this.confirmButton = new GameButton("btntxt_dongy") {
                @Override
                public void onClick() {
                    // Checks run in this order: card chosen, number length 10 or 11, prefix
                    // carrier equals the selected network, coins at least the card price. Only
                    // then is the confirm dialog shown.
                    if (selectedCard == null) {
                        game.hud.getSidePanel().showMessage("B\u1EA1n ch\u01B0a ch\u1ECDn th\u1EBB!");
                    } else if (phoneField.getText().length() == 10 || phoneField.getText().length() == 11) {
                        // If no network is selected, selectedNetwork is null and this comparison
                        // is false. The code then falls through to the unknown-carrier and
                        // wrong-network messages.
                        if (detectCarrier(phoneField.getText()).equals(selectedNetwork)) {
                            // Strictly less than, so a balance equal to the price is accepted. For
                            // example, 50,000 coins for a 50,000-coin card passes.
                            if (GameState.getInstance().profile.coins < selectedCard.price) {
                                game.hud.getSidePanel().showMessage("B\u1EA1n c\u1EA7n c\u00F3 " + GameState.formatCount(selectedCard.price) + " " + "Xu" + " \u0111\u1EC3 n\u1EA1p \u0111i\u1EC7n tho\u1EA1i");
                            } else {
                                game.hud.getNotificationLayer().showConfirm("B\u1EA1n mu\u1ED1n \u0111\u1ED5i " + GameState.formatCount(selectedCard.price) + " Xu \u0111\u1EC3 n\u1EA1p " + GameState.formatWhole(selectedCard.faceValue) + " VN\u0110 v\u00E0o s\u1ED1 \u0111i\u1EC7n tho\u1EA1i " + phoneField.getText() + " kh\u00F4ng?", new ClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // When not connected, confirming sends nothing and shows
                                        // no message.
                                        if (Config.connected) {
                                            PacketSender.sendIntString(selectedCard.id, phoneField.getText());
                                        }
                                    }
                                });
                            }
                        } else if (detectCarrier(phoneField.getText()).equals("")) {
                            // detectCarrier returns "" for non-digits, wrong length or an unlisted
                            // prefix. All three cases land here.
                            game.hud.getSidePanel().showMessage("H\u1EC7 th\u1ED1ng hi\u1EC7n t\u1EA1i ch\u1EC9 h\u1ED7 tr\u1EE3 3 nh\u00E0 m\u1EA1ng: Viettel, Mobifone, Vinaphone. Vui l\u00F2ng nh\u1EADp s\u1ED1 \u0111i\u1EC7n tho\u1EA1i kh\u00E1c \u0111\u1EC3 n\u1EA1p ti\u1EC1n");
                        } else {
                            game.hud.getSidePanel().showMessage("S\u1ED1 \u0111i\u1EC7n tho\u1EA1i qu\u00FD kh\u00E1ch v\u1EEBa nh\u1EADp l\u00E0 c\u1EE7a m\u1EA1ng " + detectCarrier(phoneField.getText()) + ". Xin qu\u00FD kh\u00E1ch vui l\u00F2ng ch\u1ECDn \u0111\u00FAng nh\u00E0 m\u1EA1ng \u0111\u1EC3 c\u00F3 th\u1EC3 n\u1EA1p \u0111\u01B0\u1EE3c ti\u1EC1n.");
                        }
                    } else {
                        game.hud.getSidePanel().showMessage("B\u1EA1n ch\u01B0a nh\u1EADp \u0111\u00FAng s\u1ED1 \u0111i\u1EC7n tho\u1EA1i");
                    }
                }
            };
            P0(confirmButton);
            confirmButton.w0(left1.R(1) - confirmButton.P() / 2, 30);

            rateList = new RateListPanel(1);
            P0(rateList);
            rateList.w0(P() - rateList.P() - 30, left1.T(2) - rateList.D());


            u1.j_2 note = new u1.j_2("L\u01B0u \u00FD:  ch\u1EC9 d\u00F9ng cho thu\u00EA bao tr\u1EA3 tr\u01B0\u1EDBc, ch\u1ECDn \u0111\u00FAng nh\u00E0 m\u1EA1ng v\u00E0 s\u1ED1 \u0111i\u1EC7n tho\u1EA1i c\u1EA7n n\u1EA1p!", GameAssets.getInstance().font40Label);
            note.D0(rateList.P(), 60);
            note.e1(true);
            note.o0(b1.b_2.E);
            P0(note);
            note.F0(s1.i_2.disabled);
            note.w0(rateList.Q(), 50);
        }

        /**
         * A null card clears selectedCard but leaves the price label showing the previous text.
         * The confirm button then reports that no card is chosen.
         */
        private void selectCard(UserRecord card) {
            try {
                this.selectedCard = card;
                if (this.selectedCard != null) {
                    valueLabel.d1(GameState.formatCount(this.selectedCard.price) + " Xu");
                }
            } catch (Exception xx) {
                xx.printStackTrace();
            }
        }

        /**
         * Rebuilds the balance text only when coins change. Because lastBalance starts at 0, the
         * label stays empty until coins first differ from 0.
         */
        @Override
        public void n(float f) {
            if (GameState.getInstance().profile.coins != lastBalance) {
                lastBalance = GameState.getInstance().profile.coins;
                try {
                    balanceLabel.d1(GameState.formatWhole(lastBalance));
                } catch (Exception xx) {
                    balanceLabel.r();
                    balanceLabel.d1("");
                    balanceLabel.d1(GameState.formatWhole(lastBalance));
                    xx.printStackTrace();
                }
            }

            super.n(f);
        }

        /**
         * Returns "Viettel", "Mobifone", "Vinaphone" or "" (unknown). Each returned name must
         * match the network names used by loadNetworks, or the confirm check never passes.
         */
        public String detectCarrier(String phoneNumber) {
            int len = phoneNumber.length();

            // Any character outside '0' to '9' gives "", so spaces or a leading + are not
            // accepted.
            for (int i = 0; i < len; i++) {
                char c = phoneNumber.charAt(i);
                if (('0' > c) || (c > '9')) {
                    return "";
                }
            }
            String prefix = "";
            // The prefix length depends on the number length. For example, "0981234567" (10
            // digits) gives "098" and is Viettel, and "01691234567" (11 digits) gives "0169" and
            // is also Viettel. A 10-digit "0169123456" gives "016", which matches nothing.
            if (len == 10) {
                prefix = phoneNumber.substring(0, 3);
            } else if (len == 11) {
                prefix = phoneNumber.substring(0, 4);
            } else {
                return "";
            }

            // The lists are searched in the order Viettel, Mobifone, Vinaphone, and the first
            // match wins, so a prefix should appear in only one list.
            for (int i = 0; i < this.viettelPrefixes.length; i++) {
                if (prefix.equals(viettelPrefixes[i])) {
                    return "Viettel";
                }
            }
            for (int j = 0; j < this.mobifonePrefixes.length; j++) {
                if (prefix.equals(mobifonePrefixes[j])) {
                    return "Mobifone";
                }
            }
            for (int k = 0; k < this.vinaphonePrefixes.length; k++) {
                if (prefix.equals(vinaphonePrefixes[k])) {
                    return "Vinaphone";
                }
            }

            return "";
        }

        public void clearPending() {
            pending = false;
        }

        /**
         * Points currentCards at the chosen network's map and loads that network's keys into
         * cardDropdown. An unrecognised name keeps the previous currentCards and dropdown
         * contents. The listener sets selectedNetwork before calling this method, and showCards
         * relies on that to pick the key order.
         */
        public void onNetworkSelected(String a) {
            if (a == null) {
                return;
            }
            switch (a) {
                case "Viettel":
                    currentCards = viettelCards;
                    cardDropdown.d1(viettelCardKeys);
                    cardDropdown.f1(0);
                    break;
                case "Mobifone":
                    currentCards = mobifoneCards;
                    cardDropdown.d1(mobifoneCardKeys);
                    cardDropdown.f1(0);
                    break;
                case "Vinaphone":
                    currentCards = vinaphoneCards;
                    cardDropdown.d1(vinaphoneCardKeys);
                    cardDropdown.f1(0);
                    break;
            }

            if (currentCards != null) {
                rateList.showCards(currentCards);
            }

        }

        /**
         * Marks the panel pending and rebuilds the network list from networkEnabled. The list
         * order is always Viettel, Mobifone, Vinaphone, whatever the array indices. The first
         * entry is preselected only when at least one network is enabled.
         */
        public void loadNetworks() {
            pending = true;

            networkOptions.clear();

            if (networkEnabled[2]) {//VIETTEL
                networkOptions.a("Viettel");
            }

            if (networkEnabled[0]) {//MOBIFONE
                networkOptions.a("Mobifone");
            }

            if (networkEnabled[1]) {//VINAPHONE
                networkOptions.a("Vinaphone");
            }

            this.networkDropdown.S0();
            this.networkDropdown.d1(networkOptions);
            if (networkOptions.c > 0) {
                this.networkDropdown.f1(0);
            }
        }

    }

    /**
     * Card exchange form. The user picks a network and an item from its rates, and confirming
     * sends the item id and price.
     */
    private class ExchangePanel extends s1.e_2 {
        private u1.n_2<String> networkDropdown, itemDropdown;
        private u1.j_2 balanceLabel, valueLabel;
        private GameButton confirmButton;
        w1.a_2<String> networkOptions = new w1.a_2<>();
        private String selectedNetwork;
        private ItemRecord selectedItem;
        private RateListPanel rateList;
        private long lastBalance = 0;
        private boolean pending;

        public ExchangePanel() {
            pending = false;
            D0(1310, 761);

            v1.l_2 patch4 = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("textbox-popup"), 50, 50, 50, 50));
            v1.l_2 patch3 = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("textbox-popup"), 50, 50, 50, 50));

            v1.l_2 patch2 = new v1.l_2(new c1.e_2(GameAssets.getInstance().mainAtlas.u("popup-dropdown-1"), 15, 15, 15, 15));
            u1.m_2.d_2 style2 = new u1.m_2.d_2(patch4, GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-3"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.E("popup-sms-3"));
            u1.k_2.c_2 itemStyle = new u1.k_2.c_2(GameAssets.getInstance().font40, b1.b_2.l("ffc600"), b1.b_2.l("ffffff"), patch2);
            u1.n_2.d_2 style = new u1.n_2.d_2(GameAssets.getInstance().font40, b1.b_2.l("ffffff"), patch3, style2, itemStyle);
            networkDropdown = new u1.n_2<>(style);
            P0(networkDropdown);
            networkDropdown.D0(560, 112);
            networkDropdown.e1(3);
            networkDropdown.q(new v1.d_2() {
                @Override
                public void b(v1.d_2.a_2 event, s1.b_2 receiver) {
                    selectedNetwork = networkDropdown.W0();
                    onNetworkSelected(selectedNetwork);
                }
            });

            itemDropdown = new u1.n_2<>(style);
            P0(itemDropdown);
            itemDropdown.D0(560, 112);
            itemDropdown.e1(5);
            itemDropdown.q(new v1.d_2() {
                @Override
                public void b(v1.d_2.a_2 event, s1.b_2 receiver) {
                    selectItem(currentRates.get(itemDropdown.W0()));
                }
            });

            s1.b_2 left1 = new u1.g_2(patch3);
            s1.b_2 left2 = new u1.g_2(patch3);
            P0(left1);
            P0(left2);
            left1.D0(networkDropdown.P(), networkDropdown.D());
            left2.D0(left1.P(), left1.D());

            left1.w0(35, D() - left1.D() - 20);
            networkDropdown.w0(left1.Q(), left1.S() - networkDropdown.D() - 10);
            itemDropdown.w0(left1.Q(), networkDropdown.S() - itemDropdown.D() - 10);
            left2.w0(left1.Q(), itemDropdown.S() - left2.D() - 10);

            u1.g_2 arrow1 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("dropdownlist"));
            P0(arrow1);
            arrow1.F0(s1.i_2.disabled);
            arrow1.w0(networkDropdown.R(16) - arrow1.P() - 20, networkDropdown.T(1) - arrow1.D() / 2 + 4);
            u1.g_2 arrow2 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("dropdownlist"));
            arrow2.F0(s1.i_2.disabled);
            arrow2.w0(itemDropdown.R(16) - arrow2.P() - 20, itemDropdown.T(1) - arrow2.D() / 2 + 4);
            P0(arrow2);

            u1.j_2 label1 = new u1.j_2("S\u1ED1 d\u01B0", GameAssets.getInstance().font40Label);
            label1.D0(left1.P(), left1.D());
            label1.w0(left1.Q() + 50, left1.S());
            label1.W0(8);
            P0(label1);
            balanceLabel = new u1.j_2("", GameAssets.getInstance().font40Label);
            balanceLabel.o0(b1.b_2.l("ffc600"));
            balanceLabel.D0(left1.P(), left1.D());
            balanceLabel.w0(left1.Q() - 50, left1.S());
            balanceLabel.W0(16);
            P0(balanceLabel);


            u1.j_2 label2 = new u1.j_2("Gi\u00E1 b\u00E1n", GameAssets.getInstance().font40Label);
            label2.D0(left2.P(), left2.D());
            label2.w0(left2.Q() + 50, left2.S());
            label2.W0(8);
            P0(label2);
            valueLabel = new u1.j_2("1234", GameAssets.getInstance().font40Label);
            valueLabel.o0(b1.b_2.l("ffc600"));
            valueLabel.D0(left2.P(), left2.D());
            valueLabel.w0(left2.Q() - 50, left2.S());
            valueLabel.W0(16);
            P0(valueLabel);


            this.confirmButton = new GameButton("btntxt_doithuong") {
                @Override
                public void onClick() {
                    if (selectedItem == null) {
                        game.hud.getSidePanel().showMessage("B\u1EA1n ch\u01B0a ch\u1ECDn th\u1EBB!");
                    } else {
                        // The balance must cover the price plus the item's minBalance. For
                        // example, a price of 100,000 and a minBalance of 20,000 need 120,000
                        // coins, so 119,999 is refused.
                        if (GameState.getInstance().profile.coins < selectedItem.minBalance + selectedItem.price) {
                            game.hud.getSidePanel().showMessage("B\u1EA1n c\u1EA7n c\u00F3 " + GameState.formatCount(selectedItem.price) + " Xu \u0111\u1ED5i th\u01B0\u1EDFng v\u00E0 \u00EDt nh\u1EA5t " + GameState.formatCount(selectedItem.minBalance) + " Xu duy tr\u00ec t\u00E0i kho\u1EA3n");
                        } else {
                            game.hud.getNotificationLayer().showConfirm("B\u1EA1n mu\u1ED1n \u0111\u1ED5i " + GameState.formatCount(selectedItem.price) + " Xu l\u1EA5y " + selectedItem.rewardName, new ClickListener() {
                                @Override
                                public void onConfirm() {
                                    // When not connected, confirming sends nothing.
                                    if (Config.connected) {
                                        PacketSender.sendIntLongT(selectedItem.id, selectedItem.price);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            P0(confirmButton);
            confirmButton.w0(left1.R(1) - confirmButton.P() / 2, 50);

            rateList = new RateListPanel(0);
            P0(rateList);
            rateList.w0(P() - rateList.P() - 30, left1.T(2) - rateList.D());

        }

        /**
         * A null item clears selectedItem but leaves the price label showing the previous text.
         */
        private void selectItem(ItemRecord item) {
            try {
                this.selectedItem = item;
                if (this.selectedItem != null) {
                    valueLabel.d1(GameState.formatCount(this.selectedItem.price) + " Xu");
                }
            } catch (Exception xx) {
                xx.printStackTrace();
            }
        }

        @Override
        public void n(float f) {
            if (GameState.getInstance().profile.coins != lastBalance) {
                lastBalance = GameState.getInstance().profile.coins;
                try {
                    balanceLabel.d1(GameState.formatWhole(lastBalance));
                } catch (Exception xx) {
                    balanceLabel.r();
                    balanceLabel.d1("");
                    balanceLabel.d1(GameState.formatWhole(lastBalance));
                    xx.printStackTrace();
                }
            }

            super.n(f);
        }

        public void clearPending() {
            pending = false;
        }

        /**
         * Points currentRates at the chosen network's map and loads its keys into itemDropdown. An
         * unrecognised name keeps the previous currentRates. The listener sets selectedNetwork
         * first, and showRates reads that value.
         */
        public void onNetworkSelected(String a) {
            itemDropdown.S0();
            if (a == null) {
                return;
            }
            switch (a) {
                case "Viettel":
                    currentRates = viettelRates;
                    itemDropdown.d1(viettelRateKeys);
                    itemDropdown.f1(0);
                    break;
                case "Mobifone":
                    currentRates = mobifoneRates;
                    itemDropdown.d1(mobifoneRateKeys);
                    itemDropdown.f1(0);
                    break;
                case "Vinaphone":
                    currentRates = vinaphoneRates;
                    itemDropdown.d1(vinaphoneRateKeys);
                    itemDropdown.f1(0);
                    break;
            }

            if (currentRates != null) {
                rateList.showRates(currentRates);
            }

        }

        /**
         * Offers a network only when its GameState list is non-empty. The order is Viettel
         * (pendingC), Mobifone (pendingD), Vinaphone (pendingE).
         */
        public void loadNetworks() {
            pending = true;

            networkOptions.clear();

            if (GameState.getInstance().pendingC.size() > 0) {//VIETTEL
                networkOptions.a("Viettel");
            }

            if (GameState.getInstance().pendingD.size() > 0) {//MOBIFONE
                networkOptions.a("Mobifone");
            }

            if (GameState.getInstance().pendingE.size() > 0) {//VINAPHONE
                networkOptions.a("Vinaphone");
            }

            this.networkDropdown.S0();
            this.networkDropdown.d1(networkOptions);
            this.networkDropdown.f1(0);
        }

    }

    /**
     * Two-column table with the face value on the left and the price in coins on the right. One
     * instance sits in each of the exchange and top-up panels.
     */
    private class RateListPanel extends s1.e_2 {
        u1.m_2 rowScroll;
        u1.r_2 rowLayout;

        public RateListPanel(int mode) {
            D0(650, 700);

            s1.b_2 bar1 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-row-3"));
            bar1.D0(P(), bar1.D());
            P0(bar1);
            bar1.w0(P() / 2 - bar1.P() / 2, D() - bar1.D());


            u1.j_2 label1 = new u1.j_2("T\u1EF7 gi\u00E1", GameAssets.getInstance().font36Label);
            label1.W0(1);
            label1.D0(bar1.P() / 2, bar1.D());
            P0(label1);
            label1.w0(bar1.Q(), bar1.S());
            u1.j_2 label2 = new u1.j_2("Gi\u00E1 Xu", GameAssets.getInstance().font36Label);
            label2.W0(1);
            label2.D0(bar1.P() / 2, bar1.D());
            P0(label2);
            label2.w0(bar1.R(1), bar1.S());

            rowLayout = new u1.r_2();
            rowLayout.I1();
            rowScroll = new u1.m_2(rowLayout);
            // The visible area is eight header-bar heights tall, and rows beyond that scroll.
            rowScroll.D0(bar1.P(), bar1.D() * 8);
            rowScroll.w0(bar1.Q(), bar1.S() - rowScroll.D());
            P0(rowScroll);

        }

        /**
         * Builds one row per entry in rates. The row order comes from the key list of
         * exchangePanel.selectedNetwork, not from the map itself. An unrecognised or null network
         * falls back to the Viettel keys. That key list must hold at least rates.size() entries,
         * and every key must be present in rates.
         */
        public void showRates(LinkedHashMap<String, ItemRecord> rates) {
            rowLayout.r();
            for (int i = 0; i < rates.size(); i++) {
                s1.e_2 group = new s1.e_2();
                c1.m_2.a_2 patch = GameAssets.getInstance().mainAtlas.u("popup-row-3");
                s1.b_2 label1 = new u1.g_2(patch);
                label1.D0(P(), label1.D());
                group.D0(label1.P(), label1.D());
                String key;
                // A null selectedNetwork throws here, because switch on a String requires a
                // non-null value.
                switch (exchangePanel.selectedNetwork) {
                    case "Viettel":
                        key = PaymentPopup.viettelRateKeys.get(i);
                        break;
                    case "Mobifone":
                        key = PaymentPopup.mobifoneRateKeys.get(i);
                        break;
                    case "Vinaphone":
                        key = PaymentPopup.vinaphoneRateKeys.get(i);
                        break;
                    default:
                        key = PaymentPopup.viettelRateKeys.get(i);
                        break;
                }

                // Face value is formatted with formatCount and price with formatWhole. This
                // differs from the panels' price label, which uses formatCount.
                ItemRecord data = rates.get(key);
                u1.j_2 label2 = new u1.j_2(GameState.formatCount(data.faceValue) + " VN\u0110", GameAssets.getInstance().font36Label);
                label2.D0(label1.P() / 2, label1.D());
                label2.W0(1);
                label2.w0(label1.Q(), label1.S());
                group.P0(label2);

                u1.j_2 label3 = new u1.j_2(GameState.formatWhole(data.price) + " Xu", GameAssets.getInstance().font40Label);
                label3.o0(b1.b_2.l("ffc600"));
                label3.D0(label1.P() / 2, label1.D());
                label3.W0(1);
                label3.w0(label1.R(1), label1.S());
                group.P0(label3);

                u1.g_2 img = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-line-3"));
                img.D0(label1.P(), 4);
                group.P0(img);
                img.w0(label1.R(1) - img.P() / 2, label1.S());

                //Add to rowLayout
                rowLayout.m1(group);
                rowLayout.F1();
            }
        }

        /**
         * Same row layout as showRates, but keyed by phoneTopUpPanel.selectedNetwork and the card
         * key lists. The same count, key and null-network rules apply.
         */
        public void showCards(LinkedHashMap<String, UserRecord> rates) {
            rowLayout.r();
            for (int i = 0; i < rates.size(); i++) {
                s1.e_2 group = new s1.e_2();
                c1.m_2.a_2 patch = GameAssets.getInstance().mainAtlas.u("popup-row-3");
                s1.b_2 label1 = new u1.g_2(patch);
                label1.D0(P(), label1.D());
                group.P0(label1);
                group.D0(label1.P(), label1.D());
                String key;
                switch (phoneTopUpPanel.selectedNetwork) {
                    case "Viettel":
                        key = PaymentPopup.viettelCardKeys.get(i);
                        break;
                    case "Mobifone":
                        key = PaymentPopup.mobifoneCardKeys.get(i);
                        break;
                    case "Vinaphone":
                        key = PaymentPopup.vinaphoneCardKeys.get(i);
                        break;
                    default:
                        key = PaymentPopup.viettelCardKeys.get(i);
                        break;
                }
                UserRecord data = rates.get(key);
                u1.j_2 label2 = new u1.j_2(GameState.formatCount(data.faceValue) + " VN\u0110", GameAssets.getInstance().font36Label);
                label2.D0(label1.P() / 2, label1.D());
                label2.W0(1);
                label2.w0(label1.Q(), label1.S());
                group.P0(label2);

                u1.j_2 label3 = new u1.j_2(GameState.formatWhole(data.price) + " Xu", GameAssets.getInstance().font40Label);
                label3.o0(b1.b_2.l("ffc600"));
                label3.D0(label1.P() / 2, label1.D());
                label3.W0(1);
                label3.w0(label1.R(1), label1.S());
                group.P0(label3);

                u1.g_2 img = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-line-3"));
                img.D0(label1.P(), 4);
                group.P0(img);
                img.w0(label1.R(1) - img.P() / 2, label1.S());

                //Add to rowLayout
                rowLayout.m1(group);
                rowLayout.F1();
            }
        }

    }
}
