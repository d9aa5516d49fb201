/*
 * Builds a popup with four tabs: bank withdrawal, momo withdrawal, card exchange and phone top-up.
 * Each tab is a Group panel, and all four panels sit at the same spot, so visibility alone decides
 * which one is seen. build must run first, because it creates the panels that onShow, refresh and
 * the other public methods use. refresh rebuilds the tab column from GameState.settings, opens a
 * default tab and reloads the exchange networks. Public static maps and key arrays hold the rate
 * data, the card data and the bank names for each network; the panels read them, and each panel's
 * RateListPanel turns the selected map into rows. The bank and momo forms send withdrawal requests
 * through PacketSender, while card and top-up orders first check the balance and ask for
 * confirmation.
 */
package app.fenrilio;

import java.util.LinkedHashMap;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.BasePopup;
import app.game.GameState;
import app.game.TextField;
import app.lobby.PopupContent;
import app.net.PacketSender;
import app.game4.ClickListener;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Withdrawal and exchange popup with four tabs: bank transfer (0), momo (1), card exchange (2) and
 * phone top-up (3). Each tab has one panel, and switchTab keeps exactly one of them passed true to
 * setVisible.
 */
public class PaymentPopup extends PopupContent {
    /**
     * Tab buttons. Each calls switchTab with its own index, except historyButton, which sends a
     * packet and changes no tab.
     */
    private GameButton napdtButton, thecaoButton, chuyenkhoanButton, momoButton, historyButton;
    private ExchangePanel exchangePanel;
    private PhoneTopUpPanel phoneTopUpPanel;
    private BankWithdrawPanel bankWithdrawPanel;
    private MomoWithdrawPanel momoWithdrawPanel;

    /**
     * Holds only the tab buttons that updateTabs finds enabled. tabScroll lets this column scroll
     * vertically when the buttons exceed its 720 height.
     */
    private Table tabLayout;
    private ScrollPane tabScroll;
    private Image background;

    /**
     * Indexed by tab: 0 bank, 1 momo, 2 card exchange, 3 phone top-up. updateTabs rewrites indices
     * 0, 1 and 3 from settings. This class never writes index 2, so it keeps its initial true
     * unless code elsewhere changes it. Being static, the flags are shared by every PaymentPopup
     * instance.
     */
    public static boolean[] tabEnabled = new boolean[]{false, false, true, false};
    /**
     * Rate maps for card exchange, keyed by the strings shown in the exchange item dropdown.
     * ExchangePanel.onNetworkSelected points currentRates at one of the three network maps, and
     * the item dropdown listener looks selections up in it.
     */
    public static LinkedHashMap<String, ItemRecord> currentRates = new LinkedHashMap<>();
    public static LinkedHashMap<String, ItemRecord> viettelRates = new LinkedHashMap<>();
    public static LinkedHashMap<String, ItemRecord> mobifoneRates = new LinkedHashMap<>();
    public static LinkedHashMap<String, ItemRecord> vinaphoneRates = new LinkedHashMap<>();
    /**
     * Key arrays give the order of each rate map. RateListPanel.showRates reads key i from the
     * selected network's array for row i, so each array needs at least as many entries as its map,
     * holding the same keys.
     */
    public static Array<String> viettelRateKeys = new Array<>();
    public static Array<String> mobifoneRateKeys = new Array<>();
    public static Array<String> vinaphoneRateKeys = new Array<>();
    /**
     * Same scheme for phone top-up cards. PhoneTopUpPanel.onNetworkSelected points currentCards at
     * one network map, and the card key arrays supply both the dropdown items and the row order
     * for showCards.
     */
    public static LinkedHashMap<String, UserRecord> currentCards = new LinkedHashMap<>();
    public static LinkedHashMap<String, UserRecord> viettelCards = new LinkedHashMap<>();
    public static LinkedHashMap<String, UserRecord> mobifoneCards = new LinkedHashMap<>();
    public static LinkedHashMap<String, UserRecord> vinaphoneCards = new LinkedHashMap<>();
    public static Array<String> viettelCardKeys = new Array<>();
    public static Array<String> mobifoneCardKeys = new Array<>();
    public static Array<String> vinaphoneCardKeys = new Array<>();
    /**
     * Phone top-up network switches, read by PhoneTopUpPanel.loadNetworks as index 0 Mobifone, 1
     * Vinaphone and 2 Viettel. This differs from the dropdown order, which lists Viettel first.
     */
    public static boolean[] networkEnabled = {false, false, false};
    /**
     * Maps each bank entry shown in the dropdown, taken from bankKeys, to the value sent with a
     * transfer. submit sends this mapped value, not the displayed key.
     */
    public static LinkedHashMap<String, String> bankNames = new LinkedHashMap<>();
    public static Array<String> bankKeys = new Array<>();

    /**
     * Runs each time the popup is shown. Each of the seven text fields gets this popup, its Y at
     * show time and a fixed keyboard offset of -40. It dereferences the panels, so build must
     * already have run.
     */
    @Override
    public void onShow() {
        super.onShow();
        phoneTopUpPanel.phoneField.setContainer(this);
        phoneTopUpPanel.phoneField.setContainerY(getY());
        phoneTopUpPanel.phoneField.keyboardOffset = -40.0F;

        bankWithdrawPanel.ownerField.setContainer(this);
        bankWithdrawPanel.ownerField.setContainerY(getY());
        bankWithdrawPanel.ownerField.keyboardOffset = -40.0F;

        bankWithdrawPanel.accountField.setContainer(this);
        bankWithdrawPanel.accountField.setContainerY(getY());
        bankWithdrawPanel.accountField.keyboardOffset = -40.0F;

        bankWithdrawPanel.amountField.setContainer(this);
        bankWithdrawPanel.amountField.setContainerY(getY());
        bankWithdrawPanel.amountField.keyboardOffset = -40.0F;

        momoWithdrawPanel.ownerField.setContainer(this);
        momoWithdrawPanel.ownerField.setContainerY(getY());
        momoWithdrawPanel.ownerField.keyboardOffset = -40.0F;

        momoWithdrawPanel.amountField.setContainer(this);
        momoWithdrawPanel.amountField.setContainerY(getY());
        momoWithdrawPanel.amountField.keyboardOffset = -40.0F;

        momoWithdrawPanel.phoneField.setContainer(this);
        momoWithdrawPanel.phoneField.setContainerY(getY());
        momoWithdrawPanel.phoneField.keyboardOffset = -40.0F;
    }

    /**
     * Passes the game and the owning screen to PopupContent. The widgets are created in build, not
     * here.
     */
    public PaymentPopup(KaraokeScreen game, BasePopup screen) {
        super(game, screen);
    }

    /**
     * Creates the layout once. All four panels start with setVisible(false), so none is active until
     * switchTab runs, normally through refresh.
     */
    @Override
    public void build() {

        // The outer frame. Its 1635 x 889 size becomes the popup's own size just below.
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(1635, 889);

        // The popup takes the size of the 1635 x 889 background, so later offsets such as getWidth() / 2
        // are relative to that size.
        setSize(background.getWidth(), background.getHeight());
        // Centers the origin so any scale or rotation applied to the popup pivots around its
        // middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        // Inner backdrop for the tab panels. With the popup 1635 wide, x = 1635 - 1310 - 20 = 305
        // and y = 25, which leaves a strip on the left for the tab column; every panel is later
        // placed at this same (305, 25).
        Actor background2 = new Image(GameAssets.getInstance().popupBgPatch);
        background2.setSize(1310, 761);
        background2.setPosition(getWidth() - background2.getWidth() - 20, 25);

        Actor title = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // Centers the title horizontally and sets its top 40 above the popup's top edge, so it
        // overhangs the frame.
        title.setPosition(getWidth() / 2 - title.getWidth() / 2, getHeight() - title.getHeight() + 40);

        Actor txt_ruttien = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_ruttien"));

        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        // The heading image ignores touches. Align 1 is center, so it is centered on the title's
        // middle, raised 20.
        txt_ruttien.setTouchable(Touchable.disabled);
        txt_ruttien.setPosition(title.getX(1), title.getY(1) + 20, 1);
        // getX(16) and getY(2) are the background's right and top edges. Subtracting half the
        // button's size centers the close button on the top-right corner, and the extra 10 moves
        // it down.
        closeButton.setPosition(background.getX(16) - closeButton.getWidth() / 2, background.getY(2) - closeButton.getHeight() / 2 - 10);

        addActor(background);
        addActor(background2);
        addActor(title);
        addActor(txt_ruttien);
        addActor(closeButton);

        tabLayout = new Table();
        // Align 2 is top, so the buttons stack from the top of the column instead of centering
        // when few tabs are enabled.
        tabLayout.align(2);
        tabScroll = new ScrollPane(tabLayout);
        // Scrolling is disabled on x and left on for y, so the list moves vertically only.
        tabScroll.setScrollingDisabled(true, false);
        tabScroll.setSize(242, 720);
        addActor(tabScroll);
        // Aligns the column's top with background2's top. background2 spans y 25 to 786, so the
        // 720-high pane sits at y = 786 - 720 = 66. At x 20 it ends at x 262, left of the panels
        // at 305.
        tabScroll.setPosition(20, background2.getY(2) - tabScroll.getHeight());

        // The button indices match the tabEnabled order: card exchange 2, phone top-up 3, bank 0,
        // momo 1. Each overlay uses the same atlas name as its button.
        thecaoButton = new GameButton("popup_dt_btn_thecao") {
            @Override
            public void onClick() {
                switchTab(2);
            }
        };
        thecaoButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_dt_btn_thecao"));

        napdtButton = new GameButton("popup_dt_btn_napdt") {
            @Override
            public void onClick() {
                switchTab(3);
            }
        };
        napdtButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_dt_btn_napdt"));

        chuyenkhoanButton = new GameButton("popup_nap_btn_chuyenkhoan") {
            @Override
            public void onClick() {
                switchTab(0);
            }
        };
        chuyenkhoanButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_chuyenkhoan"));

        momoButton = new GameButton("popup_nap_btn_momo") {
            @Override
            public void onClick() {
                switchTab(1);
            }
        };
        momoButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_momo"));


        // RateListPanel reads exchangePanel and phoneTopUpPanel only inside showRates and
        // showCards. Creating it inside these constructors, before these fields are assigned,
        // therefore does not touch them.
        exchangePanel = new ExchangePanel();
        phoneTopUpPanel = new PhoneTopUpPanel();
        bankWithdrawPanel = new BankWithdrawPanel();
        momoWithdrawPanel = new MomoWithdrawPanel();

        // All four tab buttons take the card exchange button's size, so the column has one uniform
        // width.
        thecaoButton.setSize(thecaoButton.getWidth(), thecaoButton.getHeight());
        chuyenkhoanButton.setSize(thecaoButton.getWidth(), thecaoButton.getHeight());
        napdtButton.setSize(thecaoButton.getWidth(), thecaoButton.getHeight());
        momoButton.setSize(thecaoButton.getWidth(), thecaoButton.getHeight());

        // The four panels share one position on background2 and overlap, so visibility decides
        // which one is drawn and receives touches.
        exchangePanel.setPosition(background2.getX(), background2.getY());
        phoneTopUpPanel.setPosition(exchangePanel.getX(), exchangePanel.getY());
        bankWithdrawPanel.setPosition(exchangePanel.getX(), exchangePanel.getY());
        momoWithdrawPanel.setPosition(exchangePanel.getX(), exchangePanel.getY());

        exchangePanel.setVisible(false);
        bankWithdrawPanel.setVisible(false);
        momoWithdrawPanel.setVisible(false);
        phoneTopUpPanel.setVisible(false);

        // The panels are added after the frame images, so they draw on top of the backdrop.
        addActor(exchangePanel);
        addActor(phoneTopUpPanel);
        addActor(bankWithdrawPanel);
        addActor(momoWithdrawPanel);

        // Placed left of the close button. A click calls PacketSender.sendEmptyK and changes no
        // tab.
        historyButton = new GameButton("pk_lichsu") {
            @Override
            public void onClick() {
                PacketSender.sendEmptyK();
            }
        };
        // Scaled to 130 percent, then placed 20 to the left of the close button and centered on
        // its vertical middle.
        historyButton.setSize(historyButton.getWidth() * 1.3f, historyButton.getHeight() * 1.3f);
        historyButton.setPosition(closeButton.getX() - historyButton.getWidth() - 20, closeButton.getY(1) - historyButton.getHeight() / 2);
        addActor(historyButton);

    }

    /**
     * Marks one tab button as highlighted and passes true to setVisible for its panel only. Bank and momo
     * also reset their form fields each time they are opened. Card exchange keeps its state. Phone
     * top-up reloads its network list only when no load is pending. Any index outside 0 to 3
     * changes nothing.
     */
    private void switchTab(int i) {
        // Each case sets all four highlights and all four visibilities, so the result does not
        // depend on which tab was open before.
        switch (i) {
            case 0:
                thecaoButton.setHighlighted(false);
                napdtButton.setHighlighted(false);
                chuyenkhoanButton.setHighlighted(true);
                momoButton.setHighlighted(false);
                exchangePanel.setVisible(false);
                phoneTopUpPanel.setVisible(false);
                momoWithdrawPanel.setVisible(false);
                bankWithdrawPanel.setVisible(true);
                // After the bank panel is shown, its form is reset and the first bank is
                // preselected.
                bankWithdrawPanel.selectDefaultBank();
                break;
            case 1:
                thecaoButton.setHighlighted(false);
                napdtButton.setHighlighted(false);
                chuyenkhoanButton.setHighlighted(false);
                momoButton.setHighlighted(true);
                exchangePanel.setVisible(false);
                phoneTopUpPanel.setVisible(false);
                bankWithdrawPanel.setVisible(false);
                momoWithdrawPanel.setVisible(true);
                // Clears the momo form to an amount of "0" with empty owner and phone fields.
                momoWithdrawPanel.reset();
                break;
            case 2:
                thecaoButton.setHighlighted(true);
                napdtButton.setHighlighted(false);
                chuyenkhoanButton.setHighlighted(false);
                momoButton.setHighlighted(false);
                exchangePanel.setVisible(true);
                phoneTopUpPanel.setVisible(false);
                bankWithdrawPanel.setVisible(false);
                momoWithdrawPanel.setVisible(false);
                break;
            case 3:
                thecaoButton.setHighlighted(false);
                napdtButton.setHighlighted(true);
                chuyenkhoanButton.setHighlighted(false);
                momoButton.setHighlighted(false);
                // While a phone network load is pending, reopening the tab leaves the dropdowns as
                // they are. Otherwise loadNetworks rebuilds them, and pending stays set until
                // clearPhoneTopUpPending runs.
                if (!phoneTopUpPanel.pending) {
                    refreshPhoneNetworks();
                }
                exchangePanel.setVisible(false);
                phoneTopUpPanel.setVisible(true);
                bankWithdrawPanel.setVisible(false);
                momoWithdrawPanel.setVisible(false);
                break;
        }
    }

    /**
     * Ends the phone top-up pending state so that the next switch to tab 3 reloads its networks.
     */
    public void clearPhoneTopUpPending() {
        this.phoneTopUpPanel.clearPending();
    }

    /**
     * Ends the exchange pending state. refresh reloads the exchange networks only after this has
     * run or before the first load.
     */
    public void clearExchangePending() {
        this.exchangePanel.clearPending();
    }

    /**
     * Recomputes which tab buttons appear. Flags 0, 1 and 3 come from GameState.settings. The
     * column is then cleared and refilled in the fixed order bank, momo, card, phone, each button
     * on its own row with 20 spacing.
     */
    public void updateTabs() {
        // Phone top-up appears only when settings.betFour is non-zero; 0 hides it.
        if (GameState.settings.betFour == 0) {
            tabEnabled[3] = false;
        } else {
            tabEnabled[3] = true;
        }
        tabEnabled[0] = GameState.settings.dealt;
        tabEnabled[1] = GameState.settings.finished;

        // Clearing first means repeated calls do not stack duplicate buttons.
        tabLayout.clear();
        if (tabEnabled[0]) {
            tabLayout.add(chuyenkhoanButton).space(20).row();
        }
        if (tabEnabled[1]) {
            tabLayout.add(momoButton).space(20).row();
        }
        if (tabEnabled[2]) {
            tabLayout.add(thecaoButton).space(20).row();
        }
        if (tabEnabled[3]) {
            tabLayout.add(napdtButton).space(20).row();
        }
    }

    public void resetBank() {
        bankWithdrawPanel.clearForm();
    }

    /**
     * Rebuilds the phone top-up network dropdown and marks that panel pending.
     */
    public void refreshPhoneNetworks() {
        phoneTopUpPanel.loadNetworks();
    }

    /**
     * Rebuilds the card exchange network dropdown and marks that panel pending.
     */
    public void refreshExchangeNetworks() {
        exchangePanel.loadNetworks();
    }

    /**
     * Must run after build. It rebuilds the tab column, then opens the first enabled tab of bank
     * or momo. If neither is enabled it opens card exchange (tab 2) without checking
     * tabEnabled[2]. Phone top-up is never chosen here. Example: dealt false and finished true
     * lead to switchTab(1).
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
        // The exchange networks reload only when no earlier load is pending, so repeated refreshes
        // keep the current exchange selection until clearExchangePending is called.
        if (!exchangePanel.pending) {
            refreshExchangeNetworks();
        }
    }

    /**
     * Bank withdrawal form: a bank dropdown fed from bankKeys plus owner, account and amount
     * fields, which submit validates and sends. selectedBank holds the bankNames value for the
     * current dropdown key, and an empty string means no bank is chosen.
     */
    private class BankWithdrawPanel extends Group {
        public SelectBox<String> bankDropdown;
        private TextField ownerField, accountField, amountField;
        private Label balanceLabel;
        private GameButton confirmButton;
        private String selectedBank = "";
        private GameButton pasteOwnerButton, pasteAccountButton;

        /**
         * Labels stack 130 apart (120 high plus a 10 gap), from y 601 down to 471, 341, 211 and
         * 81. Each input is centered vertically on its label's middle.
         */
        public BankWithdrawPanel() {
            setSize(1310, 761);

            Actor label1 = new Label("Ng\u00E2n H\u00E0ng", GameAssets.getInstance().font40Label);
            label1.setSize(260, 120);
            addActor(label1);
            label1.setPosition(20, getHeight() - label1.getHeight() - 40);

            Actor label2 = new Label("Ch\u1EE7 T\u00E0i Kho\u1EA3n", GameAssets.getInstance().font40Label);
            label2.setSize(label1.getWidth(), label1.getHeight());
            addActor(label2);
            label2.setPosition(label1.getX(), label1.getY() - label2.getHeight() - 10);

            Actor label3 = new Label("S\u1ED1 T\u00E0i Kho\u1EA3n", GameAssets.getInstance().font40Label);
            label3.setSize(label1.getWidth(), label1.getHeight());
            addActor(label3);
            label3.setPosition(label1.getX(), label2.getY() - label3.getHeight() - 10);

            Actor label4 = new Label("S\u1ED1 Ti\u1EC1n R\u00FAt", GameAssets.getInstance().font40Label);
            label4.setSize(label1.getWidth(), label1.getHeight());
            addActor(label4);
            label4.setPosition(label1.getX(), label3.getY() - label4.getHeight() - 10);

            Actor label5 = new Label("S\u1ED1 Xu c\u1EA7n", GameAssets.getInstance().font40Label);
            label5.setSize(label1.getWidth(), label1.getHeight());
            label5.setPosition(label1.getX(), label4.getY() - label5.getHeight() - 10);

            // Nine-patch borders are left 50, right 50, top 35 and bottom 50, so the box stretches
            // without distorting its edges.
            NinePatch padding = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 50, 50, 35, 50);
            NinePatchDrawable patch1 = new NinePatchDrawable(padding);

            NinePatch padding2 = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("popup-dropdown-1"), 15, 15, 15, 15);
            NinePatchDrawable patch2 = new NinePatchDrawable(padding2);

            // ScrollPaneStyle takes a background, a horizontal bar and knob, then a vertical bar
            // and knob; the two sms drawables serve both axes.
            ScrollPane.ScrollPaneStyle style2 = new ScrollPane.ScrollPaneStyle(patch1, GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"));
            // In the open list the selected item is drawn in ffc600 gold and the others in white,
            // over the dropdown selection patch.
            List.ListStyle itemStyle = new List.ListStyle(GameAssets.getInstance().font40, Color.valueOf("ffc600"), Color.valueOf("ffffff"), patch2);
            SelectBox.SelectBoxStyle style = new SelectBox.SelectBoxStyle(GameAssets.getInstance().font40, Color.valueOf("ffffff"), patch1, style2, itemStyle);
            bankDropdown = new SelectBox<>(style);
            addActor(bankDropdown);
            bankDropdown.setSize(800, 120);
            // getX(16) is the label's right edge, so the dropdown starts 20 to its right at x 300,
            // centered on the label's middle.
            bankDropdown.setPosition(label1.getX(16) + 20, label1.getY(1) - bankDropdown.getHeight() / 2);
            // The open list shows at most five banks before it scrolls.
            bankDropdown.setMaxListCount(5);
            // Filled from bankKeys at build time; clearForm fills it again from bankKeys later.
            bankDropdown.setItems(PaymentPopup.bankKeys);
            addActor(bankDropdown);

            Image arrow1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("dropdownlist"));
            addActor(arrow1);
            arrow1.setTouchable(Touchable.disabled);
            arrow1.setPosition(bankDropdown.getX(16) - arrow1.getWidth() - 20, bankDropdown.getY(1) - arrow1.getHeight() / 2 + 4);
            // Keeps selectedBank in step with the dropdown by looking up the selected key in
            // bankNames.
            bankDropdown.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor receiver) {
                    selectedBank = PaymentPopup.bankNames.get(bankDropdown.getSelected());
                }
            });

            // The three fields share one style and screen manager. setNextField links them in
            // entry order: owner, account, amount.
            this.ownerField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
            this.accountField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
            this.amountField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
            // Only the amount field is digitsOnly; the owner and account fields accept any text.
            amountField.digitsOnly = true;
            ownerField.setNextField(accountField);
            accountField.setNextField(amountField);
            ownerField.setSize(bankDropdown.getWidth(), 100);
            accountField.setSize(ownerField.getWidth(), ownerField.getHeight());
            amountField.setSize(ownerField.getWidth(), ownerField.getHeight());
            // The fields match the dropdown's 800 width, are 100 high and are centered on the
            // middle of their labels.
            ownerField.setPosition(bankDropdown.getX(), label2.getY(1) - ownerField.getHeight() / 2);
            accountField.setPosition(ownerField.getX(), label3.getY(1) - accountField.getHeight() / 2);
            amountField.setPosition(ownerField.getX(), label4.getY(1) - amountField.getHeight() / 2);
            addActor(ownerField);
            addActor(accountField);
            addActor(amountField);

            NinePatchDrawable patch3 = GameAssets.getInstance().textboxPopupPatch;
            Actor popupPatch = new Image(patch3);
            popupPatch.setSize(ownerField.getWidth(), ownerField.getHeight());
            popupPatch.setPosition(ownerField.getX(), label5.getY(1) - popupPatch.getHeight() / 2);

            this.balanceLabel = new Label(GameState.formatWhole(100000L), GameAssets.getInstance().font46BoldLabel);
            this.balanceLabel.setColor(Color.GOLDENROD);
            this.balanceLabel.setSize(popupPatch.getWidth() - 40, popupPatch.getHeight());
            this.balanceLabel.setPosition(popupPatch.getX() + 20, popupPatch.getY());

            // Centered horizontally, 40 above the panel's bottom; a click runs submit.
            this.confirmButton = new GameButton("btntxt_dongy") {
                @Override
                public void onClick() {
                    submit();
                }
            };
            addActor(confirmButton);
            confirmButton.setPosition(getWidth() / 2 - confirmButton.getWidth() / 2, 40);

            // Each paste button fills its field with the clipboard text from context.game,
            // replacing what the field held. Scaled to 75 percent width and 85 percent height, it
            // sits 20 right of its field: x = 300 + 800 + 20 = 1120.
            pasteOwnerButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
                @Override
                public void onClick() {
                    ownerField.setText(context.game.getClipboardText());
                }
            };
            addActor(pasteOwnerButton);
            pasteOwnerButton.setSize(pasteOwnerButton.getWidth() * .75f, pasteOwnerButton.getHeight() * .85f);
            pasteOwnerButton.setPosition(ownerField.getX(16) + 20, ownerField.getY(1) - pasteOwnerButton.getHeight() / 2);

            pasteAccountButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
                @Override
                public void onClick() {
                    accountField.setText(context.game.getClipboardText());
                }
            };
            addActor(pasteAccountButton);
            pasteAccountButton.setSize(pasteAccountButton.getWidth() * .75f, pasteAccountButton.getHeight() * .85f);
            pasteAccountButton.setPosition(accountField.getX(16) + 20, accountField.getY(1) - pasteAccountButton.getHeight() / 2);

        }

        /**
         * Checks, in order, that a bank is chosen, that the account, owner and amount fields are
         * not empty, and that the parsed amount is positive. The first failure shows its message
         * in the dialog box and returns, so nothing is sent until every check passes.
         */
        public void submit() {
            if (selectedBank.length() <= 0) {
                context.hud.getDialogBox().show("B\u1EA1n ch\u01B0a ch\u1ECDn ng\u00E2n h\u00E0ng.");
                return;
            }
            if (accountField.getText().length() <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng nh\u1EADp s\u1ED1 t\u00E0i kho\u1EA3n.");
                return;
            }
            if (ownerField.getText().length() <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng nh\u1EADp t\u00EAn ch\u1EE7 t\u00E0i kho\u1EA3n.");
                return;
            }
            if (amountField.getText().length() <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }

            // The amount is trimmed and parsed as a long. Zero, a negative value or one too long
            // for a long is rejected with the same message as an empty field. Because the reset
            // methods write "0" into this field, the user must enter a positive amount before
            // anything is sent.
            long a = GameState.getInstance().parseAmount(amountField.getText());
            if (a <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }
            // The amount is parsed again from the trimmed text for sending; the checked value a is
            // not reused. Example: the text " 50000 " is sent as 50000 together with the account,
            // the owner and selectedBank.
            PacketSender.sendBankTransfer(Long.parseLong(amountField.getText().trim()), accountField.getText(), ownerField.getText(), selectedBank);
        }

        /**
         * Resets the form and reloads the bank list from bankKeys. setSelectedIndex(0) is called only when the
         * list has entries. selectedBank stays empty here until the dropdown listener sets it.
         */
        public void clearForm() {
            bankDropdown.clearItems();
            bankDropdown.setItems(PaymentPopup.bankKeys);
            amountField.setText("0");
            accountField.setText("");
            ownerField.setText("");
            selectedBank = "";
            if (PaymentPopup.bankKeys.size > 0) {
                bankDropdown.setSelectedIndex(0);
            }
        }

        /**
         * Called by switchTab(0). Unlike clearForm, it keeps the dropdown's current items and sets
         * selectedBank itself from bankNames after selecting index 0, so selectedBank is filled
         * whether or not the listener runs. With no banks, selectedBank stays empty and submit
         * asks the user to choose one.
         */
        public void selectDefaultBank() {
            selectedBank = "";
            if (PaymentPopup.bankKeys.size > 0) {
                bankDropdown.setSelectedIndex(0);
                selectedBank = PaymentPopup.bankNames.get(bankDropdown.getSelected());
            }
            amountField.setText("0");
            accountField.setText("");
            ownerField.setText("");
        }
    }

    /**
     * Momo withdrawal form: owner, phone and amount fields sent with
     * PacketSender.sendMomoTransfer. It has no dropdown and reads none of the static maps.
     */
    private class MomoWithdrawPanel extends Group {
        private TextField ownerField, phoneField, amountField;
        private GameButton confirmButton;
        private GameButton pasteOwnerButton, pastePhoneButton;

        public MomoWithdrawPanel() {
            setSize(1310, 761);

            Actor label1 = new Label("Ch\u1EE7 T\u00E0i Kho\u1EA3n", GameAssets.getInstance().font40Label);
            label1.setSize(260, 120);
            addActor(label1);
            // Rows start 100 below the top, at y 541, 411 and 281, 130 apart.
            label1.setPosition(20, getHeight() - label1.getHeight() - 100);

            Actor label2 = new Label("S\u1ED1 \u0110i\u1EC7n Tho\u1EA1i", GameAssets.getInstance().font40Label);
            label2.setSize(label1.getWidth(), label1.getHeight());
            addActor(label2);
            label2.setPosition(label1.getX(), label1.getY() - label2.getHeight() - 10);

            Actor label4 = new Label("S\u1ED1 Ti\u1EC1n R\u00FAt", GameAssets.getInstance().font40Label);
            label4.setSize(label1.getWidth(), label1.getHeight());
            addActor(label4);
            label4.setPosition(label1.getX(), label2.getY() - label4.getHeight() - 10);

            this.ownerField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
            this.phoneField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
            this.amountField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
            // Only the amount is digitsOnly; this phone field accepts any text, unlike the phone
            // top-up field.
            amountField.digitsOnly = true;
            ownerField.setNextField(phoneField);
            phoneField.setNextField(amountField);
            ownerField.setSize(800, 120);
            phoneField.setSize(ownerField.getWidth(), ownerField.getHeight());
            amountField.setSize(ownerField.getWidth(), ownerField.getHeight());
            // The fields are 800 by 120, start 20 right of the label column at x 300 and are
            // centered on each label.
            ownerField.setPosition(label1.getX(16) + 20, label1.getY(1) - ownerField.getHeight() / 2);
            phoneField.setPosition(ownerField.getX(), label2.getY(1) - phoneField.getHeight() / 2);
            amountField.setPosition(ownerField.getX(), label4.getY(1) - amountField.getHeight() / 2);
            addActor(ownerField);
            addActor(phoneField);
            addActor(amountField);

            this.confirmButton = new GameButton("btntxt_dongy") {
                @Override
                public void onClick() {
                    submit();
                }
            };
            addActor(confirmButton);
            confirmButton.setPosition(getWidth() / 2 - confirmButton.getWidth() / 2, 40);

            pasteOwnerButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
                @Override
                public void onClick() {
                    ownerField.setText(context.game.getClipboardText());
                }
            };
            addActor(pasteOwnerButton);
            pasteOwnerButton.setSize(pasteOwnerButton.getWidth() * .75f, pasteOwnerButton.getHeight() * .85f);
            pasteOwnerButton.setPosition(ownerField.getX(16) + 20, ownerField.getY(1) - pasteOwnerButton.getHeight() / 2);

            pastePhoneButton = new GameButton("Paste", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
                @Override
                public void onClick() {
                    phoneField.setText(context.game.getClipboardText());
                }
            };
            addActor(pastePhoneButton);
            pastePhoneButton.setSize(pastePhoneButton.getWidth() * .75f, pastePhoneButton.getHeight() * .85f);
            pastePhoneButton.setPosition(phoneField.getX(16) + 20, phoneField.getY(1) - pastePhoneButton.getHeight() / 2);

        }

        /**
         * Checks the phone, owner and amount fields, then that the parsed amount is positive, in
         * that order. Each failure shows a message and returns. The phone number's format is not
         * checked here.
         */
        public void submit() {
            if (phoneField.getText().length() <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng nh\u1EADp s\u1ED1 \u0111i\u1EC7n tho\u1EA1i t\u00E0i kho\u1EA3n momo.");
                return;
            }
            if (ownerField.getText().length() <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng nh\u1EADp t\u00EAn ch\u1EE7 t\u00E0i kho\u1EA3n.");
                return;
            }
            if (amountField.getText().length() <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }

            long a = GameState.getInstance().parseAmount(amountField.getText());
            if (a <= 0) {
                context.hud.getDialogBox().show("Vui l\u00F2ng s\u1ed1 ti\u1ec1n c\u1EA7n r\u00FAt.");
                return;
            }
            // Sends the re-parsed, trimmed amount together with the phone and owner text.
            PacketSender.sendMomoTransfer(Long.parseLong(amountField.getText().trim()), phoneField.getText(), ownerField.getText());
        }

        /**
         * Called by switchTab(1), so each opening of the momo tab starts from an empty form with
         * an amount of "0".
         */
        public void reset() {
            amountField.setText("0");
            phoneField.setText("");
            ownerField.setText("");
        }
    }

    /**
     * Phone top-up form: a network dropdown, a card dropdown driven by the chosen network, a phone
     * field and a rate list. The selected card is bought for the entered number only after checks
     * on length, carrier and balance, followed by a confirm dialog.
     */
    private class PhoneTopUpPanel extends Group {
        /**
         * Prefix tables for detectCarrier. Three-digit prefixes match 10-digit numbers and
         * four-digit ones match 11-digit numbers. The tables are searched in the order Viettel,
         * Mobifone, Vinaphone, and the first match wins.
         */
        public String[] viettelPrefixes = {"098", "097", "096", "086", "0169", "0168", "0167", "0166", "0165", "0164", "0163", "0162", "032", "033", "034", "035", "036", "037", "038", "039"};
        public String[] mobifonePrefixes = {"090", "093", "089", "0120", "0121", "0122", "0126", "0128", "076", "077", "078", "079", "070"};
        public String[] vinaphonePrefixes = {"091", "094", "088", "0123", "0124", "0127", "0125", "0129", "081", "082", "083", "084", "085"};

        private SelectBox<String> networkDropdown, cardDropdown;
        private TextField phoneField;
        private Label balanceLabel, valueLabel;
        private GameButton confirmButton;
        /**
         * Rebuilt by loadNetworks from networkEnabled; holds the network names offered in
         * networkDropdown.
         */
        Array<String> networkOptions = new Array<>();
        /**
         * Set by the network dropdown listener. The confirm check compares it with detectCarrier's
         * result, and RateListPanel.showCards chooses its card key array from it.
         */
        private String selectedNetwork;
        /**
         * The card shown in the card dropdown, or null before one is picked; confirm refuses to go
         * on while it is null.
         */
        private UserRecord selectedCard;
        private RateListPanel rateList;
        /**
         * The balance last written to balanceLabel. act compares against it, so the label is
         * rewritten only when the profile balance changes.
         */
        private long lastBalance = 0;
        /**
         * True from loadNetworks until clearPending. While it is true, switchTab(3) does not
         * reload the networks.
         */
        private boolean pending;

        public PhoneTopUpPanel() {
            pending = false;
            setSize(1310, 761);

            // Two identical textbox patches: patch4 backs the open list's scroll pane, and patch3
            // backs the closed dropdowns and the info boxes.
            NinePatchDrawable patch4 = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 50, 50, 50, 50));
            NinePatchDrawable patch3 = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 50, 50, 50, 50));

            NinePatchDrawable patch2 = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("popup-dropdown-1"), 15, 15, 15, 15));
            ScrollPane.ScrollPaneStyle style2 = new ScrollPane.ScrollPaneStyle(patch4, GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"));
            List.ListStyle itemStyle = new List.ListStyle(GameAssets.getInstance().font40, Color.valueOf("ffc600"), Color.valueOf("ffffff"), patch2);
            SelectBox.SelectBoxStyle style = new SelectBox.SelectBoxStyle(GameAssets.getInstance().font40, Color.valueOf("ffffff"), patch3, style2, itemStyle);
            networkDropdown = new SelectBox<>(style);
            addActor(networkDropdown);
            networkDropdown.setSize(560, 112);
            // Up to three network names can be listed, so all fit without scrolling; the card list
            // shows up to five.
            networkDropdown.setMaxListCount(3);
            networkDropdown.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor receiver) {
                    // Records the network name, then fills the card dropdown and the rate list for
                    // it.
                    selectedNetwork = networkDropdown.getSelected();
                    onNetworkSelected(selectedNetwork);
                }
            });

            cardDropdown = new SelectBox<>(style);
            addActor(cardDropdown);
            cardDropdown.setSize(560, 112);
            cardDropdown.setMaxListCount(5);
            cardDropdown.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor receiver) {
                    // Looks the selected card key up in currentCards, which onNetworkSelected
                    // switches to the chosen network's map before setting the items. A key missing
                    // from the map gives null, and selectCard then leaves valueLabel unchanged.
                    selectCard(currentCards.get(cardDropdown.getSelected()));
                }
            });

            // left1 and left2 are plain boxes behind the balance and price labels.
            Actor left1 = new Image(patch3);
            Actor left2 = new Image(patch3);
            addActor(left1);
            addActor(left2);
            left1.setSize(networkDropdown.getWidth(), networkDropdown.getHeight());
            left2.setSize(left1.getWidth(), left1.getHeight());

            phoneField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
            phoneField.setMessageText("S\u1ED1 \u0111i\u1EC7n tho\u1EA1i");
            phoneField.setSize(left2.getWidth(), left2.getHeight());
            phoneField.digitsOnly = true;
            addActor(phoneField);

            // The column is laid out downward from the top, 10 apart: balance box at y 629,
            // network dropdown at 507, card dropdown at 385, phone field at 263 and price box at
            // 141.
            left1.setPosition(35, getHeight() - left1.getHeight() - 20);
            networkDropdown.setPosition(left1.getX(), left1.getY() - networkDropdown.getHeight() - 10);
            cardDropdown.setPosition(left1.getX(), networkDropdown.getY() - cardDropdown.getHeight() - 10);
            phoneField.setPosition(left1.getX(), cardDropdown.getY() - left2.getHeight() - 10);
            left2.setPosition(left1.getX(), phoneField.getY() - left2.getHeight() - 10);

            Image arrow1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("dropdownlist"));
            addActor(arrow1);
            arrow1.setTouchable(Touchable.disabled);
            arrow1.setPosition(networkDropdown.getX(16) - arrow1.getWidth() - 20, networkDropdown.getY(1) - arrow1.getHeight() / 2 + 4);
            Image arrow2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("dropdownlist"));
            addActor(arrow2);
            arrow2.setTouchable(Touchable.disabled);
            arrow2.setPosition(cardDropdown.getX(16) - arrow2.getWidth() - 20, cardDropdown.getY(1) - arrow2.getHeight() / 2 + 4);

            // Each info box holds a caption, shifted 50 right and left-aligned (Align 8), and a
            // gold value, shifted 50 left and right-aligned (Align 16). Both are the box's size,
            // so the caption and the value sit at opposite ends of one box.
            Label label1 = new Label("S\u1ED1 d\u01B0", GameAssets.getInstance().font40Label);
            label1.setSize(left1.getWidth(), left1.getHeight());
            label1.setPosition(left1.getX() + 50, left1.getY());
            label1.setAlignment(8);
            addActor(label1);
            balanceLabel = new Label("", GameAssets.getInstance().font40Label);
            balanceLabel.setColor(Color.valueOf("ffc600"));
            balanceLabel.setSize(left1.getWidth(), left1.getHeight());
            balanceLabel.setPosition(left1.getX() - 50, left1.getY());
            balanceLabel.setAlignment(16);
            addActor(balanceLabel);


            Label label2 = new Label("Gi\u00E1 b\u00E1n", GameAssets.getInstance().font40Label);
            label2.setSize(left2.getWidth(), left2.getHeight());
            label2.setPosition(left2.getX() + 50, left2.getY());
            label2.setAlignment(8);
            addActor(label2);
            // Shows "1234" until selectCard writes the card price.
            valueLabel = new Label("1234", GameAssets.getInstance().font40Label);
            valueLabel.setColor(Color.valueOf("ffc600"));
            valueLabel.setSize(left2.getWidth(), left2.getHeight());
            valueLabel.setPosition(left2.getX() - 50, left2.getY());
            valueLabel.setAlignment(16);
            addActor(valueLabel);


            // Validation order: a card is chosen, the phone length is 10 or 11, the carrier
            // matches the selected network, and the balance is at least the card price. Each
            // failure shows a side panel message; success opens a confirm dialog.
            this.confirmButton = new GameButton("btntxt_dongy") {
                @Override
                public void onClick() {
                    if (selectedCard == null) {
                        context.hud.getSidePanel().showMessage("B\u1EA1n ch\u01B0a ch\u1ECDn th\u1EBB!");
                    } else if (phoneField.getText().length() == 10 || phoneField.getText().length() == 11) {
                        // Example: with "Mobifone" selected, "0981234567" gives "Viettel", which
                        // does not match, so the wrong-network message names Viettel. An unknown
                        // prefix such as "0111234567" gives "", which shows the supported-networks
                        // message instead.
                        if (detectCarrier(phoneField.getText()).equals(selectedNetwork)) {
                            // A top-up needs only the card price in balance; the card exchange
                            // also requires a minimum balance on top of the price.
                            if (GameState.getInstance().profile.balance < selectedCard.price) {
                                context.hud.getSidePanel().showMessage("B\u1EA1n c\u1EA7n c\u00F3 " + GameState.formatCount(selectedCard.price) + " " + "Xu" + " \u0111\u1EC3 n\u1EA1p \u0111i\u1EC7n tho\u1EA1i");
                            } else {
                                // The confirm text is built from the card price, its face value
                                // and the number as typed.
                                context.hud.getNotificationLayer().showConfirm("B\u1EA1n mu\u1ED1n \u0111\u1ED5i " + GameState.formatCount(selectedCard.price) + " Xu \u0111\u1EC3 n\u1EA1p " + GameState.formatWhole(selectedCard.faceValue) + " VN\u0110 v\u00E0o s\u1ED1 \u0111i\u1EC7n tho\u1EA1i " + phoneField.getText() + " kh\u00F4ng?", new ClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The request is sent only if Link.connected is true when
                                        // the user confirms; otherwise confirming does nothing. It
                                        // sends the card id with the phone text as typed.
                                        if (Link.connected) {
                                            PacketSender.sendIntString(selectedCard.id, phoneField.getText());
                                        }
                                    }
                                });
                            }
                        } else if (detectCarrier(phoneField.getText()).equals("")) {
                            context.hud.getSidePanel().showMessage("H\u1EC7 th\u1ED1ng hi\u1EC7n t\u1EA1i ch\u1EC9 h\u1ED7 tr\u1EE3 3 nh\u00E0 m\u1EA1ng: Viettel, Mobifone, Vinaphone. Vui l\u00F2ng nh\u1EADp s\u1ED1 \u0111i\u1EC7n tho\u1EA1i kh\u00E1c \u0111\u1EC3 n\u1EA1p ti\u1EC1n");
                        } else {
                            context.hud.getSidePanel().showMessage("S\u1ED1 \u0111i\u1EC7n tho\u1EA1i qu\u00FD kh\u00E1ch v\u1EEBa nh\u1EADp l\u00E0 c\u1EE7a m\u1EA1ng " + detectCarrier(phoneField.getText()) + ". Xin qu\u00FD kh\u00E1ch vui l\u00F2ng ch\u1ECDn \u0111\u00FAng nh\u00E0 m\u1EA1ng \u0111\u1EC3 c\u00F3 th\u1EC3 n\u1EA1p \u0111\u01B0\u1EE3c ti\u1EC1n.");
                        }
                    } else {
                        context.hud.getSidePanel().showMessage("B\u1EA1n ch\u01B0a nh\u1EADp \u0111\u00FAng s\u1ED1 \u0111i\u1EC7n tho\u1EA1i");
                    }
                }
            };
            addActor(confirmButton);
            // Centered under the left column, 30 above the bottom.
            confirmButton.setPosition(left1.getX(1) - confirmButton.getWidth() / 2, 30);

            // The rate list sits at the right, its top aligned with the balance box's top, at x =
            // 1310 - 650 - 30 = 630.
            rateList = new RateListPanel(1);
            addActor(rateList);
            rateList.setPosition(getWidth() - rateList.getWidth() - 30, left1.getY(2) - rateList.getHeight());


            // A red note, wrapped to the rate list's width and placed 50 above the bottom; it
            // ignores touches.
            Label note = new Label("L\u01B0u \u00FD:  ch\u1EC9 d\u00F9ng cho thu\u00EA bao tr\u1EA3 tr\u01B0\u1EDBc, ch\u1ECDn \u0111\u00FAng nh\u00E0 m\u1EA1ng v\u00E0 s\u1ED1 \u0111i\u1EC7n tho\u1EA1i c\u1EA7n n\u1EA1p!", GameAssets.getInstance().font40Label);
            note.setSize(rateList.getWidth(), 60);
            note.setWrap(true);
            note.setColor(Color.RED);
            addActor(note);
            note.setTouchable(Touchable.disabled);
            note.setPosition(rateList.getX(), 50);
        }

        /**
         * selectedCard is assigned before formatting, so it keeps the new value even if setText
         * throws. The catch only prints the stack trace.
         */
        private void selectCard(UserRecord card) {
            try {
                this.selectedCard = card;
                if (this.selectedCard != null) {
                    valueLabel.setText(GameState.formatCount(this.selectedCard.price) + " Xu");
                }
            } catch (Exception xx) {
                xx.printStackTrace();
            }
        }

        /**
         * Rewrites balanceLabel only when the profile balance differs from lastBalance. Because
         * lastBalance starts at 0, a balance of 0 leaves the label at its initial empty text until
         * the balance first changes.
         */
        @Override
        public void act(float f) {
            if (GameState.getInstance().profile.balance != lastBalance) {
                lastBalance = GameState.getInstance().profile.balance;
                try {
                    balanceLabel.setText(GameState.formatWhole(lastBalance));
                } catch (Exception xx) {
                    // On a failure, clear() drops the label's actions and listeners; the text is
                    // then emptied, set again, and the exception is printed.
                    balanceLabel.clear();
                    balanceLabel.setText("");
                    balanceLabel.setText(GameState.formatWhole(lastBalance));
                    xx.printStackTrace();
                }
            }

            // super.act still runs every time, so the child actors keep acting.
            super.act(f);
        }

        /**
         * Returns "Viettel", "Mobifone", "Vinaphone", or "" for anything it does not recognise.
         * Examples: "0981234567" (10 digits) gives prefix "098", Viettel; "01201234567" (11
         * digits) gives "0120", Mobifone; "0911234567" gives Vinaphone; "098-123456" returns "" at
         * the digit check.
         */
        public String detectCarrier(String phoneNumber) {
            int len = phoneNumber.length();

            // Any non-digit character returns "" before the length is considered. An empty string
            // passes this loop and then fails on length.
            for (int i = 0; i < len; i++) {
                char c = phoneNumber.charAt(i);
                if (('0' > c) || (c > '9')) {
                    return "";
                }
            }
            String prefix = "";
            // A 10-digit number matches on its first three digits and an 11-digit one on its first
            // four. A 10-digit "0169..." number therefore gives "016", which no table holds.
            if (len == 10) {
                prefix = phoneNumber.substring(0, 3);
            } else if (len == 11) {
                prefix = phoneNumber.substring(0, 4);
            } else {
                return "";
            }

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

        /**
         * Reached through clearPhoneTopUpPending; afterwards the next switch to tab 3 reloads the
         * networks.
         */
        public void clearPending() {
            pending = false;
        }

        /**
         * Null returns at once and leaves the card dropdown and rate list untouched. A name
         * outside the three cases keeps the previous currentCards and dropdown items but still
         * redraws the rate list.
         */
        public void onNetworkSelected(String a) {
            if (a == null) {
                return;
            }
            switch (a) {
                case "Viettel":
                    // currentCards is reassigned before setItems and setSelectedIndex, so the card
                    // dropdown listener, which reads currentCards, already sees the new map.
                    currentCards = viettelCards;
                    cardDropdown.setItems(viettelCardKeys);
                    cardDropdown.setSelectedIndex(0);
                    break;
                case "Mobifone":
                    currentCards = mobifoneCards;
                    cardDropdown.setItems(mobifoneCardKeys);
                    cardDropdown.setSelectedIndex(0);
                    break;
                case "Vinaphone":
                    currentCards = vinaphoneCards;
                    cardDropdown.setItems(vinaphoneCardKeys);
                    cardDropdown.setSelectedIndex(0);
                    break;
            }

            // Redraws the right-hand list from the current map. showCards picks its row keys from
            // selectedNetwork, which the listener sets before calling here.
            if (currentCards != null) {
                rateList.showCards(currentCards);
            }

        }

        /**
         * Rebuilds the network dropdown in the order Viettel, Mobifone, Vinaphone from
         * networkEnabled indices 2, 0 and 1. With no network enabled, the dropdown is left empty
         * and no index is selected. pending is set first, and only clearPending resets it.
         */
        public void loadNetworks() {
            pending = true;

            networkOptions.clear();

            if (networkEnabled[2]) {//VIETTEL
                networkOptions.add("Viettel");
            }

            if (networkEnabled[0]) {//MOBIFONE
                networkOptions.add("Mobifone");
            }

            if (networkEnabled[1]) {//VINAPHONE
                networkOptions.add("Vinaphone");
            }

            // The items are cleared and set again from networkOptions. Index 0 is selected only
            // when at least one network is present.
            this.networkDropdown.clearItems();
            this.networkDropdown.setItems(networkOptions);
            if (networkOptions.size > 0) {
                this.networkDropdown.setSelectedIndex(0);
            }
        }

    }

    /**
     * Card exchange form: network and item dropdowns, balance and price boxes, and a rate list.
     * The chosen item is redeemed only after a check that the balance covers its price plus its
     * minimum balance, followed by a confirm dialog.
     */
    private class ExchangePanel extends Group {
        private SelectBox<String> networkDropdown, itemDropdown;
        private Label balanceLabel, valueLabel;
        private GameButton confirmButton;
        Array<String> networkOptions = new Array<>();
        private String selectedNetwork;
        private ItemRecord selectedItem;
        private RateListPanel rateList;
        private long lastBalance = 0;
        private boolean pending;

        /**
         * Same layout as the phone top-up panel without the phone field, so the price box follows
         * the item dropdown directly: y 629, 507, 385 and 263.
         */
        public ExchangePanel() {
            pending = false;
            setSize(1310, 761);

            NinePatchDrawable patch4 = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 50, 50, 50, 50));
            NinePatchDrawable patch3 = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 50, 50, 50, 50));

            NinePatchDrawable patch2 = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("popup-dropdown-1"), 15, 15, 15, 15));
            ScrollPane.ScrollPaneStyle style2 = new ScrollPane.ScrollPaneStyle(patch4, GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"), GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"));
            List.ListStyle itemStyle = new List.ListStyle(GameAssets.getInstance().font40, Color.valueOf("ffc600"), Color.valueOf("ffffff"), patch2);
            SelectBox.SelectBoxStyle style = new SelectBox.SelectBoxStyle(GameAssets.getInstance().font40, Color.valueOf("ffffff"), patch3, style2, itemStyle);
            networkDropdown = new SelectBox<>(style);
            addActor(networkDropdown);
            networkDropdown.setSize(560, 112);
            networkDropdown.setMaxListCount(3);
            networkDropdown.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor receiver) {
                    selectedNetwork = networkDropdown.getSelected();
                    onNetworkSelected(selectedNetwork);
                }
            });

            itemDropdown = new SelectBox<>(style);
            addActor(itemDropdown);
            itemDropdown.setSize(560, 112);
            itemDropdown.setMaxListCount(5);
            itemDropdown.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor receiver) {
                    // Looks the selected key up in currentRates, which onNetworkSelected points at
                    // the chosen network's map before setting the items.
                    selectItem(currentRates.get(itemDropdown.getSelected()));
                }
            });

            Actor left1 = new Image(patch3);
            Actor left2 = new Image(patch3);
            addActor(left1);
            addActor(left2);
            left1.setSize(networkDropdown.getWidth(), networkDropdown.getHeight());
            left2.setSize(left1.getWidth(), left1.getHeight());

            left1.setPosition(35, getHeight() - left1.getHeight() - 20);
            networkDropdown.setPosition(left1.getX(), left1.getY() - networkDropdown.getHeight() - 10);
            itemDropdown.setPosition(left1.getX(), networkDropdown.getY() - itemDropdown.getHeight() - 10);
            left2.setPosition(left1.getX(), itemDropdown.getY() - left2.getHeight() - 10);

            Image arrow1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("dropdownlist"));
            addActor(arrow1);
            arrow1.setTouchable(Touchable.disabled);
            arrow1.setPosition(networkDropdown.getX(16) - arrow1.getWidth() - 20, networkDropdown.getY(1) - arrow1.getHeight() / 2 + 4);
            Image arrow2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("dropdownlist"));
            arrow2.setTouchable(Touchable.disabled);
            arrow2.setPosition(itemDropdown.getX(16) - arrow2.getWidth() - 20, itemDropdown.getY(1) - arrow2.getHeight() / 2 + 4);
            addActor(arrow2);

            Label label1 = new Label("S\u1ED1 d\u01B0", GameAssets.getInstance().font40Label);
            label1.setSize(left1.getWidth(), left1.getHeight());
            label1.setPosition(left1.getX() + 50, left1.getY());
            label1.setAlignment(8);
            addActor(label1);
            balanceLabel = new Label("", GameAssets.getInstance().font40Label);
            balanceLabel.setColor(Color.valueOf("ffc600"));
            balanceLabel.setSize(left1.getWidth(), left1.getHeight());
            balanceLabel.setPosition(left1.getX() - 50, left1.getY());
            balanceLabel.setAlignment(16);
            addActor(balanceLabel);


            Label label2 = new Label("Gi\u00E1 b\u00E1n", GameAssets.getInstance().font40Label);
            label2.setSize(left2.getWidth(), left2.getHeight());
            label2.setPosition(left2.getX() + 50, left2.getY());
            label2.setAlignment(8);
            addActor(label2);
            valueLabel = new Label("1234", GameAssets.getInstance().font40Label);
            valueLabel.setColor(Color.valueOf("ffc600"));
            valueLabel.setSize(left2.getWidth(), left2.getHeight());
            valueLabel.setPosition(left2.getX() - 50, left2.getY());
            valueLabel.setAlignment(16);
            addActor(valueLabel);


            // Checks that an item is chosen, then that the balance is at least minBalance + price.
            // Example: with price 100000, minBalance 50000 and balance 120000, 120000 < 150000, so
            // the message shows both amounts and nothing is sent.
            this.confirmButton = new GameButton("btntxt_doithuong") {
                @Override
                public void onClick() {
                    if (selectedItem == null) {
                        context.hud.getSidePanel().showMessage("B\u1EA1n ch\u01B0a ch\u1ECDn th\u1EBB!");
                    } else {
                        if (GameState.getInstance().profile.balance < selectedItem.minBalance + selectedItem.price) {
                            context.hud.getSidePanel().showMessage("B\u1EA1n c\u1EA7n c\u00F3 " + GameState.formatCount(selectedItem.price) + " Xu \u0111\u1ED5i th\u01B0\u1EDFng v\u00E0 \u00EDt nh\u1EA5t " + GameState.formatCount(selectedItem.minBalance) + " Xu duy tr\u00ec t\u00E0i kho\u1EA3n");
                        } else {
                            // On confirmation, and only while Link.connected is true, sends the
                            // item id and its price through sendIntLongT.
                            context.hud.getNotificationLayer().showConfirm("B\u1EA1n mu\u1ED1n \u0111\u1ED5i " + GameState.formatCount(selectedItem.price) + " Xu l\u1EA5y " + selectedItem.rewardName, new ClickListener() {
                                @Override
                                public void onClick() {
                                    if (Link.connected) {
                                        PacketSender.sendIntLongT(selectedItem.id, selectedItem.price);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            addActor(confirmButton);
            // Centered under the left column, 50 above the bottom.
            confirmButton.setPosition(left1.getX(1) - confirmButton.getWidth() / 2, 50);

            rateList = new RateListPanel(0);
            addActor(rateList);
            rateList.setPosition(getWidth() - rateList.getWidth() - 30, left1.getY(2) - rateList.getHeight());

        }

        /**
         * selectedItem is set even when it is null. valueLabel changes only for a non-null item,
         * so otherwise it keeps the last price shown.
         */
        private void selectItem(ItemRecord item) {
            try {
                this.selectedItem = item;
                if (this.selectedItem != null) {
                    valueLabel.setText(GameState.formatCount(this.selectedItem.price) + " Xu");
                }
            } catch (Exception xx) {
                xx.printStackTrace();
            }
        }

        /**
         * Same balance refresh as the phone top-up panel, using this panel's own lastBalance.
         */
        @Override
        public void act(float f) {
            if (GameState.getInstance().profile.balance != lastBalance) {
                lastBalance = GameState.getInstance().profile.balance;
                try {
                    balanceLabel.setText(GameState.formatWhole(lastBalance));
                } catch (Exception xx) {
                    balanceLabel.clear();
                    balanceLabel.setText("");
                    balanceLabel.setText(GameState.formatWhole(lastBalance));
                    xx.printStackTrace();
                }
            }

            super.act(f);
        }

        public void clearPending() {
            pending = false;
        }

        /**
         * Unlike the phone version, this clears the item dropdown first, so a null network returns
         * with the dropdown empty and the rate list untouched. An unknown name also leaves the
         * dropdown empty, keeps the previous currentRates and redraws the list from it.
         */
        public void onNetworkSelected(String a) {
            itemDropdown.clearItems();
            if (a == null) {
                return;
            }
            switch (a) {
                case "Viettel":
                    // currentRates is switched before setItems, so the item listener resolves keys
                    // in the new map.
                    currentRates = viettelRates;
                    itemDropdown.setItems(viettelRateKeys);
                    itemDropdown.setSelectedIndex(0);
                    break;
                case "Mobifone":
                    currentRates = mobifoneRates;
                    itemDropdown.setItems(mobifoneRateKeys);
                    itemDropdown.setSelectedIndex(0);
                    break;
                case "Vinaphone":
                    currentRates = vinaphoneRates;
                    itemDropdown.setItems(vinaphoneRateKeys);
                    itemDropdown.setSelectedIndex(0);
                    break;
            }

            if (currentRates != null) {
                rateList.showRates(currentRates);
            }

        }

        /**
         * Lists a network when its GameState list has entries: pendingC for Viettel, pendingD for
         * Mobifone, pendingE for Vinaphone. The order and the empty-list handling match
         * PhoneTopUpPanel.loadNetworks. pending stays set until clearExchangePending runs.
         */
        public void loadNetworks() {
            pending = true;

            networkOptions.clear();

            if (GameState.getInstance().pendingC.size() > 0) {//VIETTEL
                networkOptions.add("Viettel");
            }

            if (GameState.getInstance().pendingD.size() > 0) {//MOBIFONE
                networkOptions.add("Mobifone");
            }

            if (GameState.getInstance().pendingE.size() > 0) {//VINAPHONE
                networkOptions.add("Vinaphone");
            }

            this.networkDropdown.clearItems();
            this.networkDropdown.setItems(networkOptions);
            if (networkOptions.size > 0) {
                this.networkDropdown.setSelectedIndex(0);
            }
        }

    }

    /**
     * Two-column rate table: a header bar with two captions and a scrollable list of rows below
     * it. showRates and showCards each clear the rows and rebuild them from a map.
     */
    private class RateListPanel extends Group {
        ScrollPane rowScroll;
        Table rowLayout;

        /**
         * The panel is 650 by 700. The header bar spans the full width at the top, and each
         * caption takes half of it, left and right, centered (Align 1).
         */
        public RateListPanel(int mode) {
            setSize(650, 700);

            Actor bar1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-row-3"));
            bar1.setSize(getWidth(), bar1.getHeight());
            addActor(bar1);
            bar1.setPosition(getWidth() / 2 - bar1.getWidth() / 2, getHeight() - bar1.getHeight());


            Label label1 = new Label("T\u1EF7 gi\u00E1", GameAssets.getInstance().font36Label);
            label1.setAlignment(1);
            label1.setSize(bar1.getWidth() / 2, bar1.getHeight());
            addActor(label1);
            label1.setPosition(bar1.getX(), bar1.getY());
            Label label2 = new Label("Gi\u00E1 Xu", GameAssets.getInstance().font36Label);
            label2.setAlignment(1);
            label2.setSize(bar1.getWidth() / 2, bar1.getHeight());
            addActor(label2);
            label2.setPosition(bar1.getX(1), bar1.getY());

            rowLayout = new Table();
            rowLayout.top();
            rowScroll = new ScrollPane(rowLayout);
            // The scroll area is eight header heights tall, so about eight rows show before it
            // scrolls, and its top meets the header's bottom.
            rowScroll.setSize(bar1.getWidth(), bar1.getHeight() * 8);
            rowScroll.setPosition(bar1.getX(), bar1.getY() - rowScroll.getHeight());
            addActor(rowScroll);

        }

        /**
         * Builds one row per map entry. Row i's key comes from the key array of
         * exchangePanel.selectedNetwork, and an unmatched name falls back to viettelRateKeys. Each
         * row shows the face value in VNĐ on the left and the price in Xu, in gold, on the right,
         * with a 4-pixel divider at its bottom.
         */
        public void showRates(LinkedHashMap<String, ItemRecord> rates) {
            rowLayout.clear();
            for (int i = 0; i < rates.size(); i++) {
                Group group = new Group();
                TextureAtlas.AtlasRegion patch = GameAssets.getInstance().mainAtlas.findRegion("popup-row-3");
                // This row image only sets the row's size; it is not added to the group, so these
                // rows have no background.
                Actor label1 = new Image(patch);
                label1.setSize(getWidth(), label1.getHeight());
                group.setSize(label1.getWidth(), label1.getHeight());
                String key;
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

                // The key comes from the static array while the record comes from the passed map,
                // so the two must hold matching keys.
                ItemRecord data = rates.get(key);
                Label label2 = new Label(GameState.formatCount(data.faceValue) + " VN\u0110", GameAssets.getInstance().font36Label);
                label2.setSize(label1.getWidth() / 2, label1.getHeight());
                label2.setAlignment(1);
                label2.setPosition(label1.getX(), label1.getY());
                group.addActor(label2);

                // The face value uses formatCount in the 36 font, and the price uses formatWhole
                // in the 40 font.
                Label label3 = new Label(GameState.formatWhole(data.price) + " Xu", GameAssets.getInstance().font40Label);
                label3.setColor(Color.valueOf("ffc600"));
                label3.setSize(label1.getWidth() / 2, label1.getHeight());
                label3.setAlignment(1);
                label3.setPosition(label1.getX(1), label1.getY());
                group.addActor(label3);

                // The divider is centered on the row and set at its bottom edge, since the row
                // image sits at (0, 0).
                Image img = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line-3"));
                img.setSize(label1.getWidth(), 4);
                group.addActor(img);
                img.setPosition(label1.getX(1) - img.getWidth() / 2, label1.getY());

                //Add to rowLayout
                rowLayout.add(group);
                rowLayout.row();
            }
        }

        /**
         * Same row building as showRates, but for top-up cards: keys come from
         * phoneTopUpPanel.selectedNetwork and the card key arrays. Here the row image is added to
         * the group, so these rows have a background.
         */
        public void showCards(LinkedHashMap<String, UserRecord> rates) {
            rowLayout.clear();
            for (int i = 0; i < rates.size(); i++) {
                Group group = new Group();
                TextureAtlas.AtlasRegion patch = GameAssets.getInstance().mainAtlas.findRegion("popup-row-3");
                Actor label1 = new Image(patch);
                label1.setSize(getWidth(), label1.getHeight());
                group.addActor(label1);
                group.setSize(label1.getWidth(), label1.getHeight());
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
                // The card record for row i, giving the face value and price shown on the row.
                UserRecord data = rates.get(key);
                Label label2 = new Label(GameState.formatCount(data.faceValue) + " VN\u0110", GameAssets.getInstance().font36Label);
                label2.setSize(label1.getWidth() / 2, label1.getHeight());
                label2.setAlignment(1);
                label2.setPosition(label1.getX(), label1.getY());
                group.addActor(label2);

                Label label3 = new Label(GameState.formatWhole(data.price) + " Xu", GameAssets.getInstance().font40Label);
                label3.setColor(Color.valueOf("ffc600"));
                label3.setSize(label1.getWidth() / 2, label1.getHeight());
                label3.setAlignment(1);
                label3.setPosition(label1.getX(1), label1.getY());
                group.addActor(label3);

                Image img = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line-3"));
                img.setSize(label1.getWidth(), 4);
                group.addActor(img);
                img.setPosition(label1.getX(1) - img.getWidth() / 2, label1.getY());

                //Add to rowLayout
                rowLayout.add(group);
                rowLayout.row();
            }
        }

    }
}
