/*
 * Builds a help popup whose scrolling body holds a payout table above wrapped instruction text.
 * build creates the frame, title, close button and an empty table inside a vertical ScrollPane.
 * addGuideText later sizes that pane and refills the table, so build has to run first. The payout
 * table is a RewardPanel: a header of column titles and three bet amounts from BetPopup.betSteps,
 * then nine PayoutRow lines, each with a hand name, five NumberTile images and three payouts.
 * Header labels and row cells share the same column widths, 340, 410 and three of 280, so the
 * divider lines run through both.
 */
package app.game;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.BasePopup;
import app.lobby.PopupContent;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Color;

public class GuidePopup extends PopupContent {
    /**
     * Table inside scrollView; addGuideText empties and refills it.
     */
    Table contentLayout;
    ScrollPane scrollView;
    Image background, titleBar;
    Image guideText;

    public GuidePopup(KaraokeScreen karaokeScreen, BasePopup popupManager) {
        super(karaokeScreen, popupManager);
    }

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(1680, 889);
        // The popup takes the background's 1680 by 889 size, with its origin at the middle.
        this.setSize(background.getWidth(), background.getHeight());
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);

        Image bodyBg = new Image(GameAssets.getInstance().popupBgPatch);
        bodyBg.setSize(1635,761);
        // Centers the inner body panel and lifts it 25 units off the bottom.
        bodyBg.setPosition(this.getWidth()/2 - bodyBg.getWidth()/2, 25);

        titleBar = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // Centers the title bar and lets it extend 40 units above the popup's top edge.
        titleBar.setPosition(this.getWidth()/2 - titleBar.getWidth()/2, this.getHeight() - titleBar.getHeight() + 40);

        guideText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_huongdan"));

        GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        guideText.setTouchable(Touchable.disabled);
        // Align 1 centers the title image on the title bar's center, 20 units higher.
        guideText.setPosition(
                titleBar.getX(1),
                titleBar.getY(1) + 20,
                1);
        // Align 16 and 2 are right and top, so the close button's center lands near the
        // background's top-right corner, 10 units lower.
        closeButton.setPosition(
                background.getX(16) - closeButton.getWidth()/2,
                background.getY(2) - closeButton.getHeight()/2 - 10);

        // Insertion order is drawing order, so the background goes first and the close button
        // last, on top.
        addActor(background);
        addActor(bodyBg);
        addActor(titleBar);
        addActor(guideText);
        addActor(closeButton);

        contentLayout = new Table();
        // 10 is top plus left, so rows stack from the top-left corner instead of centering in the
        // pane.
        contentLayout.align(10);
        // The pane gets no size here; addGuideText sets it once the reward panel's width is known.
        scrollView = new ScrollPane(contentLayout);
        addActor(scrollView);
        scrollView.setScrollingDisabled(true, false);
    }

    public void addGuideText() {
        // A new RewardPanel on each call rebuilds the payout figures from the current
        // BetPopup.betSteps.
        RewardPanel rewardPanel = new RewardPanel();
        // Clearing first keeps repeated calls from stacking a second table and text under the
        // first.
        contentLayout.clear();
        // The pane is as wide as the panel, 1600, and 200 shorter than the popup: 889 - 200 gives
        // 689, so the 1100-high panel scrolls.
        scrollView.setSize(rewardPanel.getWidth(), getHeight() - 200);
        scrollView.setPosition(this.getWidth()/2 - scrollView.getWidth()/2, 60);
        contentLayout.add(rewardPanel);
        contentLayout.row();

        // The worked example in this text is typed by hand, not computed from BetPopup.betSteps
        // or from the multipliers in RewardPanel. Changing either of those leaves this text
        // unchanged.
        Label guide = new Label("Bước 1: Chọn Mệnh giá\n" +
                "Bước 2: Click vào cần gạt với đợi hiện kết quả\n\n" +
                "(*)Có 2 mệnh giá chọn. Mỗi mệnh giá chọn sẽ có 1 Quỹ thưởng khác nhau.\n\n" +
                "(**)Trả thưởng cho người chơi:\n" +
                "+Người chơi so sánh kết quả nhận được với bảng thưởng để nhận.\n" +
                "+Có thể chọn nút (!) để xem lịch sử giao dịch.\n" +
                "+Có thể chọn nút cup để xem Bảng xếp hạng.\n\n" +
                "(***)Người chơi có thể chọn chức năng chơi tự động để các phiên chơi diễn ra nhanh và liên tục.\n\n" +
                "VD: khi game đặt cược 10,000 Xu click cần gạt để ra bài, kết quả ra Sảnh, người chơi thắng mức Sảnh, " +
                "nhận được 120,000 Xu.", GameAssets.getInstance().font40Label);
        // Wrapping needs a fixed width; 10 less than the pane keeps the text inside its edges.
        guide.setWidth(scrollView.getWidth() - 10);
        guide.setWrap(true);
        guide.setAlignment(10);
        // Align 8 is left; the cell is forced to the label width and a fixed 850 height, so that
        // height does not follow the text length.
        contentLayout.add(guide).align(8).size(guide.getWidth(), 850);
        contentLayout.row();
    }

    /**
     * Builds the 1600 by 1100 payout table: a header strip across the top and a table of PayoutRow
     * lines filling the rest.
     */
    private class RewardPanel extends Group {
        private Table rewardLayout;

        public RewardPanel() {
            this.setSize(1600, 1100);

            // Frame 2 of the popup_lucky regions, stretched to the full panel width at its own
            // height.
            Image headerBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 2));
            headerBg.setSize(this.getWidth(), headerBg.getHeight());
            headerBg.setOrigin(1);
            headerBg.setPosition(this.getWidth()/2 - headerBg.getWidth()/2, this.getHeight() - headerBg.getHeight());

            this.addActor(headerBg);

            // Column titles, English at index 0 and Vietnamese at index 1, chosen by loadState.
            String[][] _txt = {
                    {"Type Cards", "Nhóm bài"},
                    {"Cards", "Bộ bài"}
            };

            Label titleTypeCards = new Label(_txt[0][KaraokeScreen.loadState], GameAssets.getInstance().font36BoldLabel);
            titleTypeCards.setColor(Color.valueOf("ffc600"));
            // 340 wide to match countLabel in PayoutRow, so the first column lines up.
            titleTypeCards.setSize(340, headerBg.getHeight());
            titleTypeCards.setAlignment(1);
            this.addActor(titleTypeCards);
            titleTypeCards.setPosition(headerBg.getX(), headerBg.getY());

            Image dividerLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
            dividerLine.setTouchable(Touchable.disabled);
            // At construction the panel's own y is still 0, so each divider starts at 20 and runs
            // 1080 high.
            dividerLine.setHeight(this.getHeight() - 20);
            // Each divider sits on the right edge of a column: x 340, then 750, 1030 and 1310.
            dividerLine.setPosition(
                    titleTypeCards.getX(16),
                    this.getY() + 20);

            this.addActor(dividerLine);

            Label titleCards = new Label(_txt[1][KaraokeScreen.loadState], GameAssets.getInstance().font36BoldLabel);
            titleCards.setColor(Color.valueOf("ffc600"));
            // 410 wide to match the tile column in PayoutRow.
            titleCards.setSize(410, headerBg.getHeight());
            titleCards.setAlignment(1);
            this.addActor(titleCards);
            titleCards.setPosition(titleTypeCards.getX(16), titleTypeCards.getY());

            dividerLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
            dividerLine.setTouchable(Touchable.disabled);
            dividerLine.setHeight(this.getHeight() - 20);
            dividerLine.setPosition(
                    titleCards.getX(16),
                    this.getY() + 20);

            this.addActor(dividerLine);

            // betSteps needs at least three entries, one per bet column.
            long[] betSteps = BetPopup.betSteps;
            Label betAmount1 = new Label(GameState.formatWhole(betSteps[0]), GameAssets.getInstance().font36BoldLabel);
            betAmount1.setColor(Color.valueOf("ffc600"));
            // 280 wide, the width of each amount column in PayoutRow.
            betAmount1.setSize(280, headerBg.getHeight());
            betAmount1.setAlignment(1);
            this.addActor(betAmount1);
            betAmount1.setPosition(titleCards.getX(16), titleTypeCards.getY());

            dividerLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
            dividerLine.setTouchable(Touchable.disabled);
            dividerLine.setHeight(this.getHeight() - 20);
            dividerLine.setPosition(
                    betAmount1.getX(16),
                    this.getY() + 20);

            this.addActor(dividerLine);

            Label betAmount2 = new Label(GameState.formatWhole(betSteps[1]), GameAssets.getInstance().font36BoldLabel);
            betAmount2.setColor(Color.valueOf("ffc600"));
            betAmount2.setSize(280, headerBg.getHeight());
            betAmount2.setAlignment(1);
            this.addActor(betAmount2);
            betAmount2.setPosition(betAmount1.getX(16), titleTypeCards.getY());

            dividerLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
            dividerLine.setTouchable(Touchable.disabled);
            dividerLine.setHeight(this.getHeight() - 20);
            dividerLine.setPosition(
                    betAmount2.getX(16),
                    this.getY() + 20);

            this.addActor(dividerLine);

            Label betAmount3 = new Label(GameState.formatWhole(betSteps[2]), GameAssets.getInstance().font36BoldLabel);
            betAmount3.setColor(Color.valueOf("ffc600"));
            betAmount3.setSize(280, headerBg.getHeight());
            betAmount3.setAlignment(1);
            this.addActor(betAmount3);
            betAmount3.setPosition(betAmount2.getX(16), titleTypeCards.getY());

            rewardLayout = new Table();
            rewardLayout.align(10);
            addActor(rewardLayout);
            rewardLayout.setSize(this.getWidth(), this.getHeight() - headerBg.getHeight());
            // With header height h the header sits at 1100 - h, so the table's y works out to 0
            // and it fills the panel below the header.
            rewardLayout.setPosition(0, headerBg.getY() - rewardLayout.getHeight());

            // Hand names for the nine rows, English first and Vietnamese second.
            String[][] _txt1 = {
                    {"Straight Flush A", "Thùng phá sảnh A"},
                    {"Straight Flush", "Thùng phá sảnh"},
                    {"Four of a kind", "Tứ quý"},
                    {"Fullhouse", "Cù lũ"},
                    {"Flush", "Thùng"},
                    {"Straight", "Sảnh"},
                    {"Three of a kind", "Sám"},
                    {"Two pair", "Hai đôi"},
                    {"Pair J or more", "Đôi J trở lên"}
            };

            PayoutRow row1 = new PayoutRow();
            // The top row shows the same fixed text in all three bet columns instead of a computed
            // amount.
            row1.setRewards(_txt1[0][KaraokeScreen.loadState],
                    new int[]{46, 47, 48, 49, 50},
                    "Quỹ thưởng", "Quỹ thưởng", "Quỹ thưởng");
            rewardLayout.add(row1);
            rewardLayout.row();

            PayoutRow row2 = new PayoutRow();
            // Later rows show each bet step times the row's multiplier, 1000 here, so a step of
            // 100 shows formatCount(100000); the five ints go to the five tiles through
            // selectTile.
            row2.setRewards(_txt1[1][KaraokeScreen.loadState],
                    new int[]{25, 13, 14, 15, 16},
                    GameState.formatCount(betSteps[0]*1000), GameState.formatCount(betSteps[1]* 1000), GameState.formatCount(betSteps[2]*1000));
            rewardLayout.add(row2);
            rewardLayout.row();

            PayoutRow row3 = new PayoutRow();
            // Multipliers fall row by row: 150, 50, 20, 13, 8 and 5, then 2.5 for the last row.
            row3.setRewards(_txt1[2][KaraokeScreen.loadState],
                    new int[]{11, 24, 37, 50, 10},
                    GameState.formatCount(betSteps[0]*150), GameState.formatCount(betSteps[1]*150), GameState.formatCount(betSteps[2]*150));
            rewardLayout.add(row3);
            rewardLayout.row();

            PayoutRow row4 = new PayoutRow();
            row4.setRewards(_txt1[3][KaraokeScreen.loadState],
                    new int[]{8, 21, 34, 18, 31},
                    GameState.formatCount(betSteps[0]*50), GameState.formatCount(betSteps[1]*50), GameState.formatCount(betSteps[2]*50));
            rewardLayout.add(row4);
            rewardLayout.row();

            PayoutRow row5 = new PayoutRow();
            row5.setRewards(_txt1[4][KaraokeScreen.loadState],
                    new int[]{27, 29, 30, 34, 35},
                    GameState.formatCount(betSteps[0]*20), GameState.formatCount(betSteps[1]*20), GameState.formatCount(betSteps[2]*20));
            rewardLayout.add(row5);
            rewardLayout.row();

            PayoutRow row6 = new PayoutRow();
            row6.setRewards(_txt1[5][KaraokeScreen.loadState],
                    new int[]{46, 21, 35, 36, 50},
                    GameState.formatCount(betSteps[0]*13), GameState.formatCount(betSteps[1]*13), GameState.formatCount(betSteps[2]*13));
            rewardLayout.add(row6);
            rewardLayout.row();

            PayoutRow row7 = new PayoutRow();
            row7.setRewards(_txt1[6][KaraokeScreen.loadState],
                    new int[]{5, 18, 44, 14, 32},
                    GameState.formatCount(betSteps[0]*8), GameState.formatCount(betSteps[1]*8), GameState.formatCount(betSteps[2]*8));
            rewardLayout.add(row7);
            rewardLayout.row();

            PayoutRow row8 = new PayoutRow();
            row8.setRewards(_txt1[7][KaraokeScreen.loadState],
                    new int[]{31, 44, 34, 38, 51},
                    GameState.formatCount(betSteps[0]*5), GameState.formatCount(betSteps[1]*5), GameState.formatCount(betSteps[2]*5));
            rewardLayout.add(row8);
            rewardLayout.row();

            PayoutRow row9 = new PayoutRow();
            // The 2.5 product is taken in float and the cast drops the fraction, so a step of 101
            // gives 252.5 and shows 252.
            row9.setRewards(_txt1[8][KaraokeScreen.loadState],
                    new int[]{34, 47, 2, 12, 26},
                    GameState.formatCount((long)(betSteps[0]*2.5f)), GameState.formatCount((long)(betSteps[1]*2.5f)), GameState.formatCount((long)(betSteps[2]*2.5f)));
            rewardLayout.add(row9);
            rewardLayout.row();
        }
    }

    /**
     * One 1600 by 110 payout line whose cells sit at the same x positions as the RewardPanel
     * header, so they line up under it.
     */
    public class PayoutRow extends Group {
        private NumberTile[] cards;
        private Label countLabel, firstAmount, secondAmount, thirdAmount;

        public PayoutRow() {
            Image rowBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot"));
            rowBg.setSize(1600, 110);
            rowBg.setOrigin(1);
            this.setSize(rowBg.getWidth(), rowBg.getHeight());
            this.addActor(rowBg);

            // Five tiles scaled to 40 percent, one per card slot that setRewards fills.
            cards = new NumberTile[5];
            for (int i = 0; i < 5; i++) {
                cards[i] = new NumberTile();
                cards[i].setSize(cards[i].getWidth() * 0.4f, cards[i].getHeight() * 0.4f);
            }

            // setRewards replaces this text with the hand name.
            countLabel = new Label("1", GameAssets.getInstance().font40Label);
            countLabel.setSize(340, rowBg.getHeight());
            countLabel.setAlignment(1);
            countLabel.setPosition(0, 0);
            this.addActor(countLabel);

            Group cardsContainer = new Group();
            cardsContainer.setSize(410, rowBg.getHeight());
            this.addActor(cardsContainer);
            cardsContainer.setPosition(countLabel.getX(16), 0);

            for (int i = 0; i < 5; i++) {
                cardsContainer.addActor(cards[i]);
                // Tiles step 70 apart from x 30, at 30, 100, 170, 240 and 310, each 20 above the
                // row's bottom.
                cards[i].setPosition(i*70 + 30, 20);
            }

            firstAmount = new Label("0", GameAssets.getInstance().font40Label);
            firstAmount.setSize(280, rowBg.getHeight());
            firstAmount.setAlignment(1);
            // The three amount labels follow at x 750, 1030 and 1310, matching the header's bet
            // columns.
            firstAmount.setPosition(cardsContainer.getX(16), 0);
            firstAmount.setWrap(true);
            this.addActor(firstAmount);

            secondAmount = new Label("0", GameAssets.getInstance().font40Label);
            secondAmount.setSize(280, rowBg.getHeight());
            secondAmount.setAlignment(1);
            secondAmount.setPosition(firstAmount.getX(16), 0);
            this.addActor(secondAmount);

            thirdAmount = new Label("0", GameAssets.getInstance().font40Label);
            thirdAmount.setSize(280, rowBg.getHeight());
            thirdAmount.setAlignment(1);
            thirdAmount.setPosition(secondAmount.getX(16), 0);
            this.addActor(thirdAmount);

            // Added last, so this border draws over the row's other actors; it is 10 narrower than
            // the row, centered, at the bottom.
            Image border = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 3));
            this.addActor(border);
            border.setSize(this.getWidth() - 10, border.getHeight());
            border.setPosition(this.getWidth()/2 - border.getWidth()/2, 0);
        }

        /**
         * Fills the row in place; cardIndex must hold at least five values, and only the first
         * five are read.
         */
        public void setRewards(String count, int[] cardIndex,
                               String value1, String value2, String value3) {
            countLabel.setText(count);
            firstAmount.setText(value1);
            secondAmount.setText(value2);
            thirdAmount.setText(value3);
            for (int i = 0; i < 5; i++) {
                cards[i].selectTile(cardIndex[i]);
            }
        }
    }
}
