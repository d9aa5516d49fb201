package app.game3;

import app.popup.PopupContent;
import b1.Color;
import c1.TextureAtlas.AtlasRegion;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import app.game.GameState;
import app.game4.GameButton;
import s1.Actor;
import s1.Group;
import s1.Touchable;
import u1.Image;
import u1.Label;
import u1.Label.LabelStyle;
import u1.ScrollPane;

/**
 * Popup listing transaction records, with deposit/withdraw filters and a sort toggle on the time
 * column. Filtering and sorting happen each time the rows are rebuilt, not when the records are
 * loaded.
 */
public class TransactionHistoryPopup extends PopupContent {
    Label codeLabel;
    Label methodLabel;
    Label amountLabel;
    Label statusLabel;
    Label contentLabel;

    GameButton timeSortButton;

    private ScrollPane listWrapper;
    private u1.r_2 scrollList;

    private Image background;
    private ArrayList<TransactionRecord> transactions;

    private boolean sortDescending = true;
    private boolean depositChecked, withdrawChecked;

    private GameButton depositButton;
    private GameButton withdrawButton;
    private Image depositCheckbox;
    private Image withdrawCheckbox;

    public TransactionHistoryPopup(final Game context, BasePopup parentScreen) {
        super(context, parentScreen);
    }

    @Override
    public void build() {
        transactions = new ArrayList<>();
        // build starts newest-first, the same order setTransactions resets to.
        sortDescending = true;
        c1.e_2 background_region = GameAssets.getInstance().popupPatch;
        final Image popup_wrapper = new Image(background_region);
        popup_wrapper.D0(1680, 889);
        this.D0(popup_wrapper.P(), popup_wrapper.D());
        this.r0(this.P() / 2, this.D() / 2);

        c1.e_2 popup_bg_region = GameAssets.getInstance().popupBgPatch;
        Image popup_bg = new Image(popup_bg_region);
        popup_bg.D0(1635, 761);
        popup_bg.w0(this.P() / 2 - popup_bg.P() / 2, 25);

        AtlasRegion title_region = GameAssets.getInstance().mainAtlas.u("popup_bg_title");
        Image title = new Image(title_region);
        title.w0(this.P() / 2 - title.P() / 2, this.D() - title.D() + 40);

        AtlasRegion historyTransaction_region = GameAssets.getInstance().mainAtlas.u("txt_lichsugiaodich");
        Image logo_header = new Image(historyTransaction_region);

        final Actor button_close = new GameButton("ic_x") {
            @Override
            public void onClick() {
                TransactionHistoryPopup.this.screen.close();
            }
        };
        logo_header.F0(Touchable.disabled);
        logo_header.x0(title.R(1), title.T(1) + 20, 1);
        button_close.w0(popup_wrapper.R(16) - button_close.P() / 2, popup_wrapper.T(2) - button_close.D() / 2 - 10);

        this.P0(popup_wrapper);
        this.P0(popup_bg);
        this.P0(title);
        this.P0(logo_header);
        this.P0(button_close);

        AtlasRegion background_region1 = GameAssets.getInstance().mainAtlas.x("popup_lucky", 2);
        background = new Image(background_region1);
        background.D0(1600, background.D());
        background.w0(this.P() / 2 - background.P() / 2, this.D() - background.D() - 140);
        P0(background);
        AtlasRegion btnTransparent = GameAssets.getInstance().mainAtlas.u("btn_trongsuot");

        timeSortButton = new GameButton("Thời Gian",
                btnTransparent, GameAssets.getInstance().font36BoldLabel, Color.l("ffc600")) {
            @Override
            public void onClick() {
                // Each click flips between newest-first and oldest-first and rebuilds the rows at
                // once.
                sortDescending = !sortDescending;
                refreshList();
            }
        };
        // The six column fractions 1.3, 1.2, 2.5, 1.5, 1.2 and 2.3 add up to 10 tenths, so the
        // columns share background.P() exactly. Changing one means adjusting another.
        timeSortButton.D0(background.P() * 1.3f / 10, background.D());
        timeSortButton.w0(background.Q(), background.S());
        P0(timeSortButton);

        codeLabel = new Label("Mã GD", GameAssets.getInstance().font36BoldLabel);
        codeLabel.D0(background.P() * 1.2f / 10, background.D());
        codeLabel.W0(1);
        codeLabel.w0(timeSortButton.R(16), timeSortButton.S());
        P0(codeLabel);

        methodLabel = new Label("Phương Thức", GameAssets.getInstance().font36BoldLabel);
        methodLabel.D0(background.P() * 2.5f / 10, background.D());
        methodLabel.W0(1);
        methodLabel.w0(codeLabel.R(16), timeSortButton.S());
        P0(methodLabel);

        amountLabel = new Label("Số Tiền", GameAssets.getInstance().font36BoldLabel);
        amountLabel.D0(background.P() * 1.5f / 10, background.D());
        amountLabel.W0(1);
        amountLabel.w0(methodLabel.R(16), timeSortButton.S());
        P0(amountLabel);

        statusLabel = new Label("Trạng Thái", GameAssets.getInstance().font36BoldLabel);
        statusLabel.D0(background.P() * 1.2f / 10, background.D());
        statusLabel.W0(1);
        statusLabel.w0(amountLabel.R(16), timeSortButton.S());
        P0(statusLabel);

        contentLabel = new Label("Nội Dung", GameAssets.getInstance().font36BoldLabel);
        contentLabel.D0(background.P() * 2.3f / 10, background.D());
        contentLabel.W0(1);
        contentLabel.w0(statusLabel.R(16), timeSortButton.S());
        P0(contentLabel);

        codeLabel.o0(Color.l("ffc600"));
        methodLabel.o0(Color.l("ffc600"));
        amountLabel.o0(Color.l("ffc600"));
        statusLabel.o0(Color.l("ffc600"));
        contentLabel.o0(Color.l("ffc600"));

        this.scrollList = new u1.r_2();

        this.scrollList.p1(10);

        this.listWrapper = new ScrollPane(scrollList);
        this.listWrapper.D0(this.background.P(), 610);
        this.P0(this.listWrapper);
        this.listWrapper.N1(true, false);
        this.listWrapper.w0(this.background.R(1) - this.listWrapper.P() / 2, this.background.S() - this.listWrapper.D());

        // Both filters start on, so every record of type 0 and 1 shows until a toggle is clicked.
        depositChecked = true;
        AtlasRegion btnDepositRegion = GameAssets.getInstance().mainAtlas.u("btn_trongsuot");
        LabelStyle depositLabelStyle = GameAssets.getInstance().filterLabelStyle;

        depositButton = new GameButton("Nạp", btnDepositRegion, depositLabelStyle, Color.e) {
            @Override
            public void onClick() {
                // The check image follows the flag, so the visible state and the filter always
                // agree.
                depositChecked = !depositChecked;
                depositCheckbox.G0(depositChecked);
                refreshList();
            }
        };

        depositButton.D0(160, 80);
        depositButton.label.W0(8);
        depositButton.w0(popup_bg.Q() + 5, title.T(1) - depositButton.D() / 2);
        P0(depositButton);

        // === Uncheck icon phải của Nạp ===
        AtlasRegion uncheckRegion = GameAssets.getInstance().mainAtlas.u("maubinh_xepbai_uncheck");
        Image uncheckDepositImage = new Image(uncheckRegion);
        uncheckDepositImage.w0(
                depositButton.P() - uncheckDepositImage.P() - 2,
                depositButton.D() / 2f - uncheckDepositImage.D() / 2f
        );
        depositButton.P0(uncheckDepositImage);

        // === Check icon trong Nạp, nằm đúng vị trí uncheck ===
        AtlasRegion checkRegion = GameAssets.getInstance().mainAtlas.u("maubinh_xepbai_check");
        depositCheckbox = new Image(checkRegion);
        depositCheckbox.G0(depositChecked);
        depositCheckbox.F0(Touchable.disabled);
        depositButton.P0(depositCheckbox);
        depositCheckbox.x0(uncheckDepositImage.R(1), uncheckDepositImage.T(1), 1);


        // --- Button "Rút" ---
        withdrawChecked = true;
        AtlasRegion btnWithdrawRegion = GameAssets.getInstance().mainAtlas.u("btn_trongsuot");
        LabelStyle withdrawLabelStyle = GameAssets.getInstance().filterLabelStyle;

        withdrawButton = new GameButton("Rút", btnWithdrawRegion, withdrawLabelStyle, Color.e) {
            @Override
            public void onClick() {
                withdrawChecked = !withdrawChecked;
                withdrawCheckbox.G0(withdrawChecked);
                refreshList();
            }
        };

        withdrawButton.D0(160, 80);
        withdrawButton.label.W0(8);
        withdrawButton.w0(depositButton.R(16) + 50, depositButton.S());
        P0(withdrawButton);

        // === Uncheck icon phải của Rút ===
        AtlasRegion uncheckWithdrawRegion = GameAssets.getInstance().mainAtlas.u("maubinh_xepbai_uncheck");
        Image uncheckWithdrawImage = new Image(uncheckWithdrawRegion);
        uncheckWithdrawImage.w0(
                withdrawButton.P() - uncheckWithdrawImage.P() - 2,
                withdrawButton.D() / 2f - uncheckWithdrawImage.D() / 2f
        );
        withdrawButton.P0(uncheckWithdrawImage);

        // === Check icon trong Rút, nằm đúng vị trí uncheck ===
        AtlasRegion checkWithdrawRegion = GameAssets.getInstance().mainAtlas.u("maubinh_xepbai_check");
        withdrawCheckbox = new Image(checkWithdrawRegion);
        withdrawCheckbox.G0(withdrawChecked);
        withdrawCheckbox.F0(Touchable.disabled);
        withdrawButton.P0(withdrawCheckbox);
        withdrawCheckbox.x0(uncheckWithdrawImage.R(1), uncheckWithdrawImage.T(1), 1);
    }

    /**
     * The given list is kept by reference, not copied, and refreshList sorts it in place, so the
     * caller sees its order change. Filters and sort order are reset here, so a reload always
     * shows all records newest first.
     */
    public void setTransactions(ArrayList<TransactionRecord> transactions) {
        this.transactions.clear();
        this.transactions = transactions;
        depositChecked = withdrawChecked = true;
        depositCheckbox.G0(depositChecked);
        withdrawCheckbox.G0(withdrawChecked);
        sortDescending = true;
        refreshList();
    }

    /**
     * Rebuilds every visible row from the current records, filters and sort order. Call it after
     * any change to them.
     */
    public void refreshList() {
        this.scrollList.r();
        // The list is re-sorted on every refresh, even when only a filter changed. Each comparison
        // parses both time strings again.
        if (!sortDescending) {
            Collections.sort(transactions, oldestFirst);
        } else {
            Collections.sort(transactions, newestFirst);
        }
        // Records of any type other than 0 or 1 pass both filters and are always shown.
        for (int i = 0; i < this.transactions.size(); i++) {
            final TransactionRecord transaction = this.transactions.get(i);

            // type 0 is filtered by the "Nạp" toggle, type 1 by the "Rút" toggle
            if (!depositChecked && transaction.type == 0)
                continue;
            if (!withdrawChecked && transaction.type == 1)
                continue;

            Group row = new Group();
            AtlasRegion background_region = GameAssets.getInstance().mainAtlas.u("btn_trongsuot");
            Image background = new Image(background_region);

            background.D0(this.background.P(), 100);
            row.D0(background.P(), background.D());
            row.P0(background);
            background_region = GameAssets.getInstance().mainAtlas.x("popup_lucky", 3);
            Image incBg_1 = new Image(background_region);
            row.P0(incBg_1);
            incBg_1.D0(row.P() - 10, incBg_1.D());
            incBg_1.w0(row.P() / 2 - incBg_1.P() / 2, 0);

            // Turning the space into a line break puts the "dd-MM-yyyy" part on the first line and
            // the time part on the second.
            final Label time = new Label(transaction.time.replace(" ", "\n"), GameAssets.getInstance().font36Label);
            row.P0(time);
            // Each cell copies its header's P(), so a change to a header fraction carries to every
            // row.
            time.D0(timeSortButton.P(), background.D());
            time.W0(1);
            time.e1(true);
            time.w0(background.Q(), background.S());

            Label code = new Label(transaction.code, GameAssets.getInstance().font36Label);
            row.P0(code);
            code.D0(codeLabel.P(), time.D());
            code.W0(1);
            code.w0(time.R(16), time.S());
            code.e1(true);

            Label method = new Label(transaction.method, GameAssets.getInstance().font36Label);
            row.P0(method);
            method.D0(methodLabel.P(), time.D());
            method.W0(1);
            method.w0(code.R(16), time.S());
            method.e1(true);

            Label amount = new Label(GameState.formatWhole(transaction.amount), GameAssets.getInstance().font36Label);
            row.P0(amount);
            amount.D0(amountLabel.P(), time.D());
            amount.W0(1);
            amount.w0(method.R(16), time.S());
            amount.e1(true);
            amount.o0(Color.s);

            Label status = new Label("", GameAssets.getInstance().font36Label);
            row.P0(status);
            status.D0(statusLabel.P(), time.D());
            status.W0(1);
            status.w0(amount.R(16), time.S());
            status.e1(true);
            // Status codes are 1 for success, -1 for failure and -100 for pending. Any other value
            // leaves the cell empty in Color.e.
            switch (transaction.status) {
                case 1:
                    status.d1("Thành công");
                    status.o0(Color.s);
                    break;
                case -1:
                    status.d1("Thất bại");
                    status.o0(Color.E);
                    break;
                case -100:
                    status.d1("Đang chờ");
                    status.o0(Color.x);
                    break;
                default:
                    status.d1("");
                    status.o0(Color.e);
            }

            Label content = new Label(transaction.content, GameAssets.getInstance().contentLabelStyle);
            row.P0(content);
            content.D0(contentLabel.P(), time.D());
            content.W0(1);
            content.w0(status.R(16), time.S());
            content.e1(true);
            this.scrollList.m1(row);
            this.scrollList.F1();
        }
    }

    /**
     * Both comparators parse time with "dd-MM-yyyy hh:mm:ss". A string that fails to parse becomes
     * an IllegalArgumentException and aborts the whole sort, so every record's time must follow
     * that pattern.
     */
    Comparator<TransactionRecord> oldestFirst = new Comparator<TransactionRecord>() {
        // Each comparator owns its own SimpleDateFormat. That class is not thread-safe, so sorting
        // must stay on one thread.
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

        @Override
        public int compare(TransactionRecord obj1, TransactionRecord obj2) {
            try {
                return format.parse(obj1.time).compareTo(format.parse(obj2.time));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };

    Comparator<TransactionRecord> newestFirst = new Comparator<TransactionRecord>() {
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

        @Override
        public int compare(TransactionRecord obj1, TransactionRecord obj2) {
            try {
                // The arguments are swapped relative to oldestFirst, which is what makes this
                // order descending.
                return format.parse(obj2.time).compareTo(format.parse(obj1.time));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };
}
