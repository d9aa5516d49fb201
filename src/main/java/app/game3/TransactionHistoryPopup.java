/*
 * Transaction history panel. build lays out a fixed frame, a header row of column titles, Nạp and
 * Rút filter toggles and an empty vertical scroll list; setTransactions then hands the panel a
 * list of TransactionRecord. refreshList sorts the stored list in place by parsed time, skips
 * records whose type is filtered out and builds one row per remaining record. Each cell takes its
 * size and place from the matching header item, so the columns line up. The time header doubles as
 * a button that flips the sort order, and each toggle flips its flag and its check icon, then
 * redraws the list.
 */
package app.game3;

import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import app.game.GameState;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class TransactionHistoryPopup extends PopupContent {
    Label codeLabel;
    Label methodLabel;
    Label amountLabel;
    Label statusLabel;
    Label contentLabel;

    GameButton timeSortButton;

    private ScrollPane listWrapper;
    private Table scrollList;

    private Image background;
    /**
     * Holds the very list passed to setTransactions, not a copy, so sorting in refreshList
     * reorders the caller's list too.
     */
    private ArrayList<TransactionRecord> transactions;

    /**
     * true means newest first; build and setTransactions both reset it to true.
     */
    private boolean sortDescending = true;
    /**
     * When a flag is false, records of the matching type are left out of the list; both start
     * true.
     */
    private boolean depositChecked, withdrawChecked;

    private GameButton depositButton;
    private GameButton withdrawButton;
    private Image depositCheckbox;
    private Image withdrawCheckbox;

    public TransactionHistoryPopup(final KaraokeScreen context, BasePopup parentScreen) {
        super(context, parentScreen);
    }

    @Override
    public void build() {
        // Starts with an empty list, so refreshList can run before any data arrives.
        transactions = new ArrayList<>();
        sortDescending = true;
        NinePatch background_region = GameAssets.getInstance().popupPatch;
        final Image popup_wrapper = new Image(background_region);
        popup_wrapper.setSize(1680, 889);
        // The content takes the size of the outer frame, 1680 by 889, and every other piece is
        // placed relative to it.
        this.setSize(popup_wrapper.getWidth(), popup_wrapper.getHeight());
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);

        NinePatch popup_bg_region = GameAssets.getInstance().popupBgPatch;
        Image popup_bg = new Image(popup_bg_region);
        popup_bg.setSize(1635, 761);
        // Centring horizontally leaves (1680 - 1635) / 2 = 22.5 on each side; the panel is lifted
        // 25 from the bottom.
        popup_bg.setPosition(this.getWidth() / 2 - popup_bg.getWidth() / 2, 25);

        AtlasRegion title_region = GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title");
        Image title = new Image(title_region);
        // The title strip's top edge ends 40 above the frame's top edge.
        title.setPosition(this.getWidth() / 2 - title.getWidth() / 2, this.getHeight() - title.getHeight() + 40);

        AtlasRegion historyTransaction_region = GameAssets.getInstance().mainAtlas.findRegion("txt_lichsugiaodich");
        Image logo_header = new Image(historyTransaction_region);

        final Actor button_close = new GameButton("ic_x") {
            @Override
            public void onClick() {
                TransactionHistoryPopup.this.screen.close();
            }
        };
        logo_header.setTouchable(Touchable.disabled);
        logo_header.setPosition(title.getX(1), title.getY(1) + 20, 1);
        // Alignment 16 is right and 2 is top, so the close button is centred on the frame's
        // top-right corner and then dropped by 10.
        button_close.setPosition(popup_wrapper.getX(16) - button_close.getWidth() / 2, popup_wrapper.getY(2) - button_close.getHeight() / 2 - 10);

        this.addActor(popup_wrapper);
        this.addActor(popup_bg);
        this.addActor(title);
        this.addActor(logo_header);
        this.addActor(button_close);

        AtlasRegion background_region1 = GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 2);
        background = new Image(background_region1);
        background.setSize(1600, background.getHeight());
        // Header strip for the column titles: 1600 wide, centred, with its top 140 below the
        // frame's top.
        background.setPosition(this.getWidth() / 2 - background.getWidth() / 2, this.getHeight() - background.getHeight() - 140);
        addActor(background);
        AtlasRegion btnTransparent = GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot");

        timeSortButton = new GameButton("Thời Gian",
                btnTransparent, GameAssets.getInstance().font36BoldLabel, Color.valueOf("ffc600")) {
            @Override
            public void onClick() {
                sortDescending = !sortDescending;
                refreshList();
            }
        };
        // Column widths are tenths of the header strip: 1.3, 1.2, 2.5, 1.5, 1.2 and 2.3. These add
        // up to 10, so the six columns exactly fill its 1600 width as 208, 192, 400, 240, 192 and
        // 368.
        timeSortButton.setSize(background.getWidth() * 1.3f / 10, background.getHeight());
        timeSortButton.setPosition(background.getX(), background.getY());
        addActor(timeSortButton);

        codeLabel = new Label("Mã GD", GameAssets.getInstance().font36BoldLabel);
        codeLabel.setSize(background.getWidth() * 1.2f / 10, background.getHeight());
        codeLabel.setAlignment(1);
        // Each title starts at the right edge (alignment 16) of the one before it, so the columns
        // follow each other without gaps.
        codeLabel.setPosition(timeSortButton.getX(16), timeSortButton.getY());
        addActor(codeLabel);

        methodLabel = new Label("Phương Thức", GameAssets.getInstance().font36BoldLabel);
        methodLabel.setSize(background.getWidth() * 2.5f / 10, background.getHeight());
        methodLabel.setAlignment(1);
        methodLabel.setPosition(codeLabel.getX(16), timeSortButton.getY());
        addActor(methodLabel);

        amountLabel = new Label("Số Tiền", GameAssets.getInstance().font36BoldLabel);
        amountLabel.setSize(background.getWidth() * 1.5f / 10, background.getHeight());
        amountLabel.setAlignment(1);
        amountLabel.setPosition(methodLabel.getX(16), timeSortButton.getY());
        addActor(amountLabel);

        statusLabel = new Label("Trạng Thái", GameAssets.getInstance().font36BoldLabel);
        statusLabel.setSize(background.getWidth() * 1.2f / 10, background.getHeight());
        statusLabel.setAlignment(1);
        statusLabel.setPosition(amountLabel.getX(16), timeSortButton.getY());
        addActor(statusLabel);

        contentLabel = new Label("Nội Dung", GameAssets.getInstance().font36BoldLabel);
        contentLabel.setSize(background.getWidth() * 2.3f / 10, background.getHeight());
        contentLabel.setAlignment(1);
        contentLabel.setPosition(statusLabel.getX(16), timeSortButton.getY());
        addActor(contentLabel);

        codeLabel.setColor(Color.valueOf("ffc600"));
        methodLabel.setColor(Color.valueOf("ffc600"));
        amountLabel.setColor(Color.valueOf("ffc600"));
        statusLabel.setColor(Color.valueOf("ffc600"));
        contentLabel.setColor(Color.valueOf("ffc600"));

        this.scrollList = new Table();

        // Alignment 10 is top plus left, so rows stack from the top-left of the table instead of
        // being centred in it.
        this.scrollList.align(10);

        this.listWrapper = new ScrollPane(scrollList);
        this.listWrapper.setSize(this.background.getWidth(), 610);
        this.addActor(this.listWrapper);
        // Horizontal scrolling is off and vertical scrolling is on; the 610-high pane hangs
        // directly below the header strip, centred on it.
        this.listWrapper.setScrollingDisabled(true, false);
        this.listWrapper.setPosition(this.background.getX(1) - this.listWrapper.getWidth() / 2, this.background.getY() - this.listWrapper.getHeight());

        // Set before the button is built so the check icon starts visible; the click handler reads
        // depositCheckbox, which exists by the time any click arrives.
        depositChecked = true;
        AtlasRegion btnDepositRegion = GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot");
        LabelStyle depositLabelStyle = GameAssets.getInstance().font36BoldLabel;

        depositButton = new GameButton("Nạp", btnDepositRegion, depositLabelStyle, Color.WHITE) {
            @Override
            public void onClick() {
                depositChecked = !depositChecked;
                depositCheckbox.setVisible(depositChecked);
                refreshList();
            }
        };

        depositButton.setSize(160, 80);
        // Alignment 8 is left, which leaves the right end of the 160 by 80 button free for the
        // check icons.
        depositButton.label.setAlignment(8);
        depositButton.setPosition(popup_bg.getX() + 5, title.getY(1) - depositButton.getHeight() / 2);
        addActor(depositButton);

        // === Uncheck icon phải của Nạp ===
        AtlasRegion uncheckRegion = GameAssets.getInstance().mainAtlas.findRegion("maubinh_xepbai_uncheck");
        Image uncheckDepositImage = new Image(uncheckRegion);
        // The empty box sits at the button's right end with a margin of 2, vertically centred, and
        // is a child of the button so it moves with it.
        uncheckDepositImage.setPosition(
                depositButton.getWidth() - uncheckDepositImage.getWidth() - 2,
                depositButton.getHeight() / 2f - uncheckDepositImage.getHeight() / 2f
        );
        depositButton.addActor(uncheckDepositImage);

        // === Check icon trong Nạp, nằm đúng vị trí uncheck ===
        AtlasRegion checkRegion = GameAssets.getInstance().mainAtlas.findRegion("maubinh_xepbai_check");
        depositCheckbox = new Image(checkRegion);
        depositCheckbox.setVisible(depositChecked);
        // Added after the empty box so it draws on top of it at the same centre; it ignores
        // touches, so it never takes a tap from what lies beneath, and only its visibility follows
        // the flag.
        depositCheckbox.setTouchable(Touchable.disabled);
        depositButton.addActor(depositCheckbox);
        depositCheckbox.setPosition(uncheckDepositImage.getX(1), uncheckDepositImage.getY(1), 1);


        // --- Button "Rút" ---
        withdrawChecked = true;
        AtlasRegion btnWithdrawRegion = GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot");
        LabelStyle withdrawLabelStyle = GameAssets.getInstance().font36BoldLabel;

        withdrawButton = new GameButton("Rút", btnWithdrawRegion, withdrawLabelStyle, Color.WHITE) {
            @Override
            public void onClick() {
                withdrawChecked = !withdrawChecked;
                withdrawCheckbox.setVisible(withdrawChecked);
                refreshList();
            }
        };

        withdrawButton.setSize(160, 80);
        withdrawButton.label.setAlignment(8);
        // Placed 50 to the right of the Nạp button's right edge, on the same line.
        withdrawButton.setPosition(depositButton.getX(16) + 50, depositButton.getY());
        addActor(withdrawButton);

        // === Uncheck icon phải của Rút ===
        AtlasRegion uncheckWithdrawRegion = GameAssets.getInstance().mainAtlas.findRegion("maubinh_xepbai_uncheck");
        Image uncheckWithdrawImage = new Image(uncheckWithdrawRegion);
        uncheckWithdrawImage.setPosition(
                withdrawButton.getWidth() - uncheckWithdrawImage.getWidth() - 2,
                withdrawButton.getHeight() / 2f - uncheckWithdrawImage.getHeight() / 2f
        );
        withdrawButton.addActor(uncheckWithdrawImage);

        // === Check icon trong Rút, nằm đúng vị trí uncheck ===
        AtlasRegion checkWithdrawRegion = GameAssets.getInstance().mainAtlas.findRegion("maubinh_xepbai_check");
        // Same check-over-box arrangement as for Nạp, tied to withdrawChecked.
        withdrawCheckbox = new Image(checkWithdrawRegion);
        withdrawCheckbox.setVisible(withdrawChecked);
        withdrawCheckbox.setTouchable(Touchable.disabled);
        withdrawButton.addActor(withdrawCheckbox);
        withdrawCheckbox.setPosition(uncheckWithdrawImage.getX(1), uncheckWithdrawImage.getY(1), 1);
    }

    /**
     * Needs build to have run, since it touches both check icons. Any new list turns both filters
     * back on and resets the order to newest first before the rows are rebuilt.
     */
    public void setTransactions(ArrayList<TransactionRecord> transactions) {
        this.transactions = transactions;
        depositChecked = withdrawChecked = true;
        depositCheckbox.setVisible(depositChecked);
        withdrawCheckbox.setVisible(withdrawChecked);
        sortDescending = true;
        refreshList();
    }

    /**
     * Rebuilds every row from scratch on each call. Clearing first drops the old rows, and sorting
     * happens before filtering, so hidden records are also in order when a toggle shows them
     * again.
     */
    public void refreshList() {
        this.scrollList.clear();
        if (!sortDescending) {
            // If a time string fails to parse, the comparator's exception ends this call after the
            // table has been cleared, so no rows are shown.
            Collections.sort(transactions, oldestFirst);
        } else {
            Collections.sort(transactions, newestFirst);
        }
        for (int i = 0; i < this.transactions.size(); i++) {
            final TransactionRecord transaction = this.transactions.get(i);

            // type 0 is filtered by the "Nạp" toggle, type 1 by the "Rút" toggle
            if (!depositChecked && transaction.type == 0)
                continue;
            // Records whose type is neither 0 nor 1 pass both checks and are always listed.
            if (!withdrawChecked && transaction.type == 1)
                continue;

            Group row = new Group();
            AtlasRegion background_region = GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot");
            Image background = new Image(background_region);

            // Each row is as wide as the header strip and 100 high; the inner bar is 10 narrower
            // and centred, leaving 5 at each end.
            background.setSize(this.background.getWidth(), 100);
            row.setSize(background.getWidth(), background.getHeight());
            row.addActor(background);
            background_region = GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 3);
            Image incBg_1 = new Image(background_region);
            row.addActor(incBg_1);
            incBg_1.setSize(row.getWidth() - 10, incBg_1.getHeight());
            incBg_1.setPosition(row.getWidth() / 2 - incBg_1.getWidth() / 2, 0);

            // Splitting on spaces puts the date part above the clock part, so a "dd-MM-yyyy
            // HH:mm:ss" time fits the narrow first column on two lines.
            final Label time = new Label(transaction.time.replace(" ", "\n"), GameAssets.getInstance().font36Label);
            row.addActor(time);
            // Every cell copies its width from the matching header item and starts at the right
            // edge of the cell before it, so the row's columns sit under the titles.
            time.setSize(timeSortButton.getWidth(), background.getHeight());
            time.setAlignment(1);
            time.setWrap(true);
            time.setPosition(background.getX(), background.getY());

            Label code = new Label(transaction.code, GameAssets.getInstance().font36Label);
            row.addActor(code);
            code.setSize(codeLabel.getWidth(), time.getHeight());
            code.setAlignment(1);
            code.setPosition(time.getX(16), time.getY());
            code.setWrap(true);

            Label method = new Label(transaction.method, GameAssets.getInstance().font36Label);
            row.addActor(method);
            method.setSize(methodLabel.getWidth(), time.getHeight());
            method.setAlignment(1);
            method.setPosition(code.getX(16), time.getY());
            method.setWrap(true);

            // The amount is green whatever the transaction status.
            Label amount = new Label(GameState.formatWhole(transaction.amount), GameAssets.getInstance().font36Label);
            row.addActor(amount);
            amount.setSize(amountLabel.getWidth(), time.getHeight());
            amount.setAlignment(1);
            amount.setPosition(method.getX(16), time.getY());
            amount.setWrap(true);
            amount.setColor(Color.GREEN);

            Label status = new Label("", GameAssets.getInstance().font36Label);
            row.addActor(status);
            status.setSize(statusLabel.getWidth(), time.getHeight());
            status.setAlignment(1);
            status.setPosition(amount.getX(16), time.getY());
            status.setWrap(true);
            // Status codes are 1 for success, -1 for failure and -100 for pending. Any other value
            // leaves the cell empty in Color.WHITE.
            switch (transaction.status) {
                case 1:
                    status.setText("Thành công");
                    status.setColor(Color.GREEN);
                    break;
                case -1:
                    status.setText("Thất bại");
                    status.setColor(Color.RED);
                    break;
                case -100:
                    status.setText("Đang chờ");
                    status.setColor(Color.YELLOW);
                    break;
                default:
                    status.setText("");
                    status.setColor(Color.WHITE);
            }

            Label content = new Label(transaction.content, GameAssets.getInstance().font36Label);
            row.addActor(content);
            content.setSize(contentLabel.getWidth(), time.getHeight());
            content.setAlignment(1);
            content.setPosition(status.getX(16), time.getY());
            content.setWrap(true);
            this.scrollList.add(row);
            this.scrollList.row();
        }
    }

    /**
     * Both comparators parse time with "dd-MM-yyyy HH:mm:ss". A string that fails to parse becomes
     * an IllegalArgumentException and aborts the whole sort, so every record's time must follow
     * that pattern.
     */
    Comparator<TransactionRecord> oldestFirst = new Comparator<TransactionRecord>() {
        // Ascending by parsed time; each comparison parses both strings again.
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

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
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        @Override
        public int compare(TransactionRecord obj1, TransactionRecord obj2) {
            try {
                // The arguments are swapped relative to oldestFirst, which reverses the order so
                // the latest time comes first.
                return format.parse(obj2.time).compareTo(format.parse(obj1.time));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };
}
