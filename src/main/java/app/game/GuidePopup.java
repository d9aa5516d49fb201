package app.game;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import core.PopupManager;
import lobby.BasePopup;
import app.game4.GameButton;

public class GuidePopup extends BasePopup {
    u1.r_2 contentLayout;
    u1.m_2 scrollView;
    u1.g_2 background, titleBar;
    u1.g_2 guideText;

    public GuidePopup(KaraokeScreen karaokeScreen, PopupManager popupManager) {
        super(karaokeScreen, popupManager);
    }

    /**
     * Builds the fixed frame only. The scroll content is filled later by addGuideText, which reads
     * contentLayout and scrollView, so build() must run first or that call throws a
     * NullPointerException.
     */
    @Override
    public void build() {
        background = new u1.g_2(GameAssets.getInstance().popupPatch);
        background.D0(1680, 889);
        this.D0(background.P(), background.D());
        this.r0(this.P()/2, this.D()/2);

        u1.g_2 bodyBg = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        bodyBg.D0(1635,761);
        bodyBg.w0(this.P()/2 - bodyBg.P()/2, 25);

        titleBar = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        titleBar.w0(this.P()/2 - titleBar.P()/2, this.D() - titleBar.D() + 40);

        guideText = new u1.g_2(GameAssets.getInstance().mainAtlas.u("txt_huongdan"));

        GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        guideText.F0(s1.i_2.disabled);
        guideText.x0(
                titleBar.R(1),
                titleBar.T(1) + 20,
                1);
        closeButton.w0(
                background.R(16) - closeButton.P()/2,
                background.T(2) - closeButton.D()/2 - 10);

        P0(background);
        P0(bodyBg);
        P0(titleBar);
        P0(guideText);
        P0(closeButton);

        contentLayout = new u1.r_2();
        contentLayout.p1(10);
        scrollView = new u1.m_2(contentLayout);
        P0(scrollView);
        scrollView.N1(true, false);
    }

    /**
     * Fills the scroll view with the payout table and then the guide text below it. The scroll
     * view's P() is taken from a freshly built RewardPanel, and the guide label's H0 width is that
     * value minus 10, so both follow the panel width.
     */
    public void addGuideText() {
        RewardPanel rewardPanel = new RewardPanel();
        contentLayout.r();
        scrollView.D0(rewardPanel.P(), D() - 200);
        scrollView.w0(this.P()/2 - scrollView.P()/2, 60);
        contentLayout.m1(rewardPanel);
        contentLayout.F1();

        // The worked example in this text is typed by hand, not computed from BetConfig.betSteps
        // or from the multipliers in RewardPanel. Changing either of those leaves this text
        // unchanged.
        u1.j_2 guide = new u1.j_2("Bước 1: Chọn Mệnh giá\n" +
                "Bước 2: Click vào cần gạt với đợi hiện kết quả\n\n" +
                "(*)Có 2 mệnh giá chọn. Mỗi mệnh giá chọn sẽ có 1 Quỹ thưởng khác nhau.\n\n" +
                "(**)Trả thưởng cho người chơi:\n" +
                "+Người chơi so sánh kết quả nhận được với bảng thưởng để nhận.\n" +
                "+Có thể chọn nút (!) để xem lịch sử giao dịch.\n" +
                "+Có thể chọn nút cup để xem Bảng xếp hạng.\n\n" +
                "(***)Người chơi có thể chọn chức năng chơi tự động để các phiên chơi diễn ra nhanh và liên tục.\n\n" +
                "VD: khi game đặt cược 10,000 Xu click cần gạt để ra bài, kết quả ra Sảnh, người chơi thắng mức Sảnh, " +
                "nhận được 120,000 Xu.", GameAssets.getInstance().font40Label);
        guide.H0(scrollView.P() - 10);
        guide.e1(true);
        guide.W0(10);
        contentLayout.m1(guide).b(8).p(guide.P(), 850);
        contentLayout.F1();
    }

    /**
     * Payout table: one header row, then nine PayoutRow entries from the strongest hand to the
     * weakest. The header widths 340, 410 and 280 ×3 match the PayoutRow column widths, so the two
     * must be changed together for the columns to line up.
     */
    private class RewardPanel extends s1.e_2 {
        private u1.r_2 rewardLayout;

        public RewardPanel() {
            this.D0(1600, 1100);

            u1.g_2 headerBg = new u1.g_2(GameAssets.getInstance().mainAtlas.x("popup_lucky", 2));
            headerBg.D0(this.P(), headerBg.D());
            headerBg.s0(1);
            headerBg.w0(this.P()/2 - headerBg.P()/2, this.D() - headerBg.D());

            this.P0(headerBg);

            // Column 0 holds English text and column 1 Vietnamese. KaraokeScreen.loadState picks
            // the column, so it must be 0 or 1 or the lookup throws
            // ArrayIndexOutOfBoundsException.
            String[][] _txt = {
                    {"Type Cards", "Nhóm bài"},
                    {"Cards", "Bộ bài"}
            };

            u1.j_2 titleTypeCards = new u1.j_2(_txt[0][KaraokeScreen.loadState], GameAssets.getInstance().font36BoldLabel);
            titleTypeCards.o0(b1.b_2.l("ffc600"));
            titleTypeCards.D0(340, headerBg.D());
            titleTypeCards.W0(1);
            this.P0(titleTypeCards);
            titleTypeCards.w0(headerBg.Q(), headerBg.S());

            // A divider follows every header column except the last, placed 16 past the column's
            // right edge with the same gap the columns use.
            u1.g_2 dividerLine = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-line"));
            dividerLine.F0(s1.i_2.disabled);
            dividerLine.q0(this.D() - 20);
            dividerLine.w0(
                    titleTypeCards.R(16),
                    this.S() + 20);

            this.P0(dividerLine);

            u1.j_2 titleCards = new u1.j_2(_txt[1][KaraokeScreen.loadState], GameAssets.getInstance().font36BoldLabel);
            titleCards.o0(b1.b_2.l("ffc600"));
            titleCards.D0(410, headerBg.D());
            titleCards.W0(1);
            this.P0(titleCards);
            titleCards.w0(titleTypeCards.R(16), titleTypeCards.S());

            dividerLine = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-line"));
            dividerLine.F0(s1.i_2.disabled);
            dividerLine.q0(this.D() - 20);
            dividerLine.w0(
                    titleCards.R(16),
                    this.S() + 20);

            this.P0(dividerLine);

            // Reads indexes 0 to 2 here and in every row below, so betSteps needs at least three
            // entries. Each bet step gets its own amount column.
            long[] betSteps = BetConfig.betSteps;
            u1.j_2 betAmount1 = new u1.j_2(GameState.formatWhole(betSteps[0]), GameAssets.getInstance().font36BoldLabel);
            betAmount1.o0(b1.b_2.l("ffc600"));
            betAmount1.D0(280, headerBg.D());
            betAmount1.W0(1);
            this.P0(betAmount1);
            betAmount1.w0(titleCards.R(16), titleTypeCards.S());

            dividerLine = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-line"));
            dividerLine.F0(s1.i_2.disabled);
            dividerLine.q0(this.D() - 20);
            dividerLine.w0(
                    betAmount1.R(16),
                    this.S() + 20);

            this.P0(dividerLine);

            u1.j_2 betAmount2 = new u1.j_2(GameState.formatWhole(betSteps[1]), GameAssets.getInstance().font36BoldLabel);
            betAmount2.o0(b1.b_2.l("ffc600"));
            betAmount2.D0(280, headerBg.D());
            betAmount2.W0(1);
            this.P0(betAmount2);
            betAmount2.w0(betAmount1.R(16), titleTypeCards.S());

            dividerLine = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-line"));
            dividerLine.F0(s1.i_2.disabled);
            dividerLine.q0(this.D() - 20);
            dividerLine.w0(
                    betAmount2.R(16),
                    this.S() + 20);

            this.P0(dividerLine);

            u1.j_2 betAmount3 = new u1.j_2(GameState.formatWhole(betSteps[2]), GameAssets.getInstance().font36BoldLabel);
            betAmount3.o0(b1.b_2.l("ffc600"));
            betAmount3.D0(280, headerBg.D());
            betAmount3.W0(1);
            this.P0(betAmount3);
            betAmount3.w0(betAmount2.R(16), titleTypeCards.S());

            rewardLayout = new u1.r_2();
            rewardLayout.p1(10);
            P0(rewardLayout);
            rewardLayout.D0(this.P(), this.D() - headerBg.D());
            rewardLayout.w0(0, headerBg.S() - rewardLayout.D());

            // Same layout as _txt: English in column 0, Vietnamese in column 1. The row order must
            // stay in step with the row1 to row9 blocks below.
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

            // The top hand shows the "Quỹ thưởng" label in all three columns instead of a computed
            // amount.
            PayoutRow row1 = new PayoutRow();
            row1.setRewards(_txt1[0][KaraokeScreen.loadState],
                    new int[]{46, 47, 48, 49, 50},
                    "Quỹ thưởng", "Quỹ thưởng", "Quỹ thưởng");
            rewardLayout.m1(row1);
            rewardLayout.F1();

            // The amount shown is the bet step times a fixed multiplier: 1000, 150, 50, 20, 13, 8,
            // 5 and 2.5, going down the rows. For a step of 1,000, the Four of a kind cell formats
            // 150,000.
            PayoutRow row2 = new PayoutRow();
            row2.setRewards(_txt1[1][KaraokeScreen.loadState],
                    new int[]{25, 13, 14, 15, 16},
                    GameState.formatCount(betSteps[0]*1000), GameState.formatCount(betSteps[1]* 1000), GameState.formatCount(betSteps[2]*1000));
            rewardLayout.m1(row2);
            rewardLayout.F1();

            PayoutRow row3 = new PayoutRow();
            row3.setRewards(_txt1[2][KaraokeScreen.loadState],
                    new int[]{11, 24, 37, 50, 10},
                    GameState.formatCount(betSteps[0]*150), GameState.formatCount(betSteps[1]*150), GameState.formatCount(betSteps[2]*150));
            rewardLayout.m1(row3);
            rewardLayout.F1();

            PayoutRow row4 = new PayoutRow();
            row4.setRewards(_txt1[3][KaraokeScreen.loadState],
                    new int[]{8, 21, 34, 18, 31},
                    GameState.formatCount(betSteps[0]*50), GameState.formatCount(betSteps[1]*50), GameState.formatCount(betSteps[2]*50));
            rewardLayout.m1(row4);
            rewardLayout.F1();

            PayoutRow row5 = new PayoutRow();
            row5.setRewards(_txt1[4][KaraokeScreen.loadState],
                    new int[]{27, 29, 30, 34, 35},
                    GameState.formatCount(betSteps[0]*20), GameState.formatCount(betSteps[1]*20), GameState.formatCount(betSteps[2]*20));
            rewardLayout.m1(row5);
            rewardLayout.F1();

            PayoutRow row6 = new PayoutRow();
            row6.setRewards(_txt1[5][KaraokeScreen.loadState],
                    new int[]{46, 21, 35, 36, 50},
                    GameState.formatCount(betSteps[0]*13), GameState.formatCount(betSteps[1]*13), GameState.formatCount(betSteps[2]*13));
            rewardLayout.m1(row6);
            rewardLayout.F1();

            PayoutRow row7 = new PayoutRow();
            row7.setRewards(_txt1[6][KaraokeScreen.loadState],
                    new int[]{5, 18, 44, 14, 32},
                    GameState.formatCount(betSteps[0]*8), GameState.formatCount(betSteps[1]*8), GameState.formatCount(betSteps[2]*8));
            rewardLayout.m1(row7);
            rewardLayout.F1();

            PayoutRow row8 = new PayoutRow();
            row8.setRewards(_txt1[7][KaraokeScreen.loadState],
                    new int[]{31, 44, 34, 38, 51},
                    GameState.formatCount(betSteps[0]*5), GameState.formatCount(betSteps[1]*5), GameState.formatCount(betSteps[2]*5));
            rewardLayout.m1(row8);
            rewardLayout.F1();

            // The 2.5 multiplier is float math cast to long, so halves are truncated. A step of
            // 101 gives 252.5, which shows as 252. Float precision also limits the exactness of
            // very large steps.
            PayoutRow row9 = new PayoutRow();
            row9.setRewards(_txt1[8][KaraokeScreen.loadState],
                    new int[]{34, 47, 2, 12, 26},
                    GameState.formatCount((long)(betSteps[0]*2.5f)), GameState.formatCount((long)(betSteps[1]*2.5f)), GameState.formatCount((long)(betSteps[2]*2.5f)));
            rewardLayout.m1(row9);
            rewardLayout.F1();
        }
    }

    /**
     * One table row: a hand name, five small tiles, and three amounts. The widths 340, 410 and 280
     * must match the RewardPanel header columns.
     */
    public class PayoutRow extends s1.e_2 {
        private NumberTile[] cards;
        private u1.j_2 countLabel, firstAmount, secondAmount, thirdAmount;

        public PayoutRow() {
            u1.g_2 rowBg = new u1.g_2(GameAssets.getInstance().mainAtlas.u("btn_trongsuot"));
            rowBg.D0(1600, 110);
            rowBg.s0(1);
            this.D0(rowBg.P(), rowBg.D());
            this.P0(rowBg);

            // Always exactly five tiles, each scaled to 0.4 of its P() and D().
            cards = new NumberTile[5];
            for (int i = 0; i < 5; i++) {
                cards[i] = new NumberTile();
                cards[i].D0(cards[i].P() * 0.4f, cards[i].D() * 0.4f);
            }

            // The placeholder texts "1" and "0" are always replaced by setRewards.
            countLabel = new u1.j_2("1", GameAssets.getInstance().font40Label);
            countLabel.D0(340, rowBg.D());
            countLabel.W0(1);
            countLabel.w0(0, 0);
            this.P0(countLabel);

            s1.e_2 cardsContainer = new s1.e_2();
            cardsContainer.D0(410, rowBg.D());
            this.P0(cardsContainer);
            cardsContainer.w0(countLabel.R(16), 0);

            // Tiles are spaced 70 apart starting at 30, so tile 4 sits at 310 inside the 410-wide
            // container.
            for (int i = 0; i < 5; i++) {
                cardsContainer.P0(cards[i]);
                cards[i].w0(i*70 + 30, 20);
            }

            firstAmount = new u1.j_2("0", GameAssets.getInstance().font40Label);
            firstAmount.D0(280, rowBg.D());
            firstAmount.W0(1);
            firstAmount.w0(cardsContainer.R(16), 0);
            firstAmount.e1(true);
            this.P0(firstAmount);

            secondAmount = new u1.j_2("0", GameAssets.getInstance().font40Label);
            secondAmount.D0(280, rowBg.D());
            secondAmount.W0(1);
            secondAmount.w0(firstAmount.R(16), 0);
            this.P0(secondAmount);

            thirdAmount = new u1.j_2("0", GameAssets.getInstance().font40Label);
            thirdAmount.D0(280, rowBg.D());
            thirdAmount.W0(1);
            thirdAmount.w0(secondAmount.R(16), 0);
            this.P0(thirdAmount);

            u1.g_2 border = new u1.g_2(GameAssets.getInstance().mainAtlas.x("popup_lucky", 3));
            this.P0(border);
            border.D0(this.P() - 10, border.D());
            border.w0(this.P()/2 - border.P()/2, 0);
        }

        /**
         * cardIndex must have at least five entries, since indexes 0 to 4 are read and a shorter
         * array throws ArrayIndexOutOfBoundsException. Extra entries are ignored.
         */
        public void setRewards(String count, int[] cardIndex,
                               String value1, String value2, String value3) {
            countLabel.d1(count);
            firstAmount.d1(value1);
            secondAmount.d1(value2);
            thirdAmount.d1(value3);
            for (int i = 0; i < 5; i++) {
                cards[i].selectTile(cardIndex[i]);
            }
        }
    }
}
