package app.sysario;

import java.io.IOException;
import java.util.ArrayList;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.PopupHost;
import app.game4.GameButton;
import app.lobby.BasePopup;

/**
 * Popup grid of past results, six cells per column, with a running total for each side shown under
 * the grid.
 */
public class SysaRioScreen extends BasePopup {
    u1.g_2 bg;
    private u1.g_2 labelTai;
    private u1.g_2 labelXiu;
    private int matchCountTai;
    private int matchCountXiu;
    private u1.j_2 matchCountTaiLb;
    private u1.j_2 matchCountXiuLbl;
    u1.g_2 title;
    u1.g_2 titleText;
    private u1.m_2 scrollGroup;
    private u1.f_2 listRoot;
    private int matchCurrentTXPosition;
    private int matchCurrentTypeResult;
    private ArrayList<HistoryRowTX> listMatchPos;
    /**
     * Holds the bytes of the last loadResults packet until they are replayed.
     */
    ArrayList<Byte> listTemp = new ArrayList<>();

    public SysaRioScreen(KaraokeScreen baseActivity, PopupHost parentPopup) {
        super(baseActivity, parentPopup);
    }

    /** Appends one column of six history rows. */
    private void initContentRoot() {
        u1.y_2 vl = new u1.y_2();
        vl.o1(2.0f);
        // Rows are appended in order, so listMatchPos index i is column i / 6, row i % 6.
        for (int j = 0; j < 6; j++) {
            HistoryRowTX listTxPos = new HistoryRowTX();
            vl.P0(listTxPos);
            this.listMatchPos.add(listTxPos);
        }
        this.listRoot.p1(2.0f);
        this.listRoot.P0(vl);
        this.scrollGroup.H1(100.f);
    }

    private void initContent() {
        this.listRoot = new u1.f_2();
        this.listRoot.m1();
        this.scrollGroup = new u1.m_2(this.listRoot);
        this.scrollGroup.D0(1600, 400);
        this.scrollGroup.N1(false, true);
        this.scrollGroup.w0((P() / 2) - (this.scrollGroup.P() / 2), 150);
        P0(this.scrollGroup);
        // Filled by initContentRoot. Its indices are the grid positions that addResult computes.
        this.listMatchPos = new ArrayList<>();
    }

    @Override
    public void build() {
        this.bg = new u1.g_2(GameAssets.getInstance().popupPatch);
        this.bg.D0(1680, 889);
        D0(this.bg.P(), this.bg.D());
        r0(P() / 2, D() / 2);

        u1.g_2 imgBG = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        imgBG.D0(1635, 761);
        imgBG.w0((P() / 2) - (imgBG.P() / 2), 25);

        this.title = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        this.title.w0((P() / 2) - (this.title.P() / 2), (D() - this.title.D()) + 40);

        this.titleText = new u1.g_2(GameAssets.getInstance().mainAtlas.u("txt_soicau"));
        GameButton btnClose = new GameButton("ic_x") {
            @Override
            public void onClick() {
                SysaRioScreen.this.screen.close();
            }
        };
        this.titleText.F0(s1.i_2.disabled);
        this.titleText.x0(this.title.R(1), this.title.T(1) + 20, 1);
        btnClose.w0(this.bg.R(16) - (btnClose.P() / 2), this.bg.T(2) - (btnClose.D() / 2) - 10);

        P0(this.bg);
        P0(imgBG);
        P0(this.title);
        P0(this.titleText);
        P0(btnClose);

        // Must run before reset, which clears listRoot and listMatchPos.
        initContent();

        this.labelTai = new u1.g_2(GameAssets.getInstance().mainAtlas.x("tx_tai", 1));
        this.labelTai.w0(this.scrollGroup.Q() + 15, this.scrollGroup.T(2) + 10);

        this.matchCountTaiLb = new u1.j_2("0", GameAssets.getInstance().font46BoldLabel);
        this.matchCountTaiLb.D0(this.labelTai.P(), this.labelTai.D());
        this.matchCountTaiLb.w0(this.labelTai.R(16) + 20, this.labelTai.S());

        P0(this.labelTai);
        P0(this.matchCountTaiLb);

        this.labelXiu = new u1.g_2(GameAssets.getInstance().mainAtlas.x("tx_xiu", 1));
        this.labelXiu.w0((this.scrollGroup.R(16) - this.labelXiu.P()) - 20, this.labelTai.S());
        P0(this.labelXiu);

        this.matchCountXiuLbl = new u1.j_2("0", GameAssets.getInstance().font46BoldLabel);
        this.matchCountXiuLbl.D0(this.labelXiu.P(), this.labelXiu.D());
        this.matchCountXiuLbl.W0(16);
        this.matchCountXiuLbl.w0((this.labelXiu.Q() - this.matchCountXiuLbl.P()) - 20, this.labelXiu.S());
        P0(this.matchCountXiuLbl);

        // Called last, because reset writes to both count labels created above.
        reset();
    }

    private class HistoryRowTX extends s1.e_2 {
        private u1.g_2 historyIcon;
        private u1.j_2 historyLable;

        public HistoryRowTX() {
            u1.g_2 historyBg = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup-lichsu-row-1"));
            historyBg.D0(60, 60);
            D0(historyBg.P(), historyBg.D());
            P0(historyBg);

            this.historyIcon = new u1.g_2(GameAssets.getInstance().mainAtlas.u("tx_vitai"));
            this.historyIcon.D0(50, 50);
            // Icon and number stay hidden until showResult fills the cell.
            this.historyIcon.G0(false);
            P0(this.historyIcon);
            this.historyIcon.w0((P() / 2) - (this.historyIcon.P() / 2), (D() / 2) - (this.historyIcon.D() / 2));

            this.historyLable = new u1.j_2("", GameAssets.getInstance().font30Label);
            this.historyLable.D0(this.historyIcon.P(), this.historyIcon.D());
            this.historyLable.W0(1);
            this.historyLable.G0(false);
            this.historyLable.w0(this.historyIcon.Q() - 1, this.historyIcon.S() + 1);
            P0(this.historyLable);
        }

        public void showResult(int content) {
            this.historyLable.d1("" + content);
            this.historyLable.G0(true);
            this.historyIcon.G0(true);
            // Same threshold as addResult: 11 and above uses the Tai icon, lower values the Xiu
            // icon.
            if (content >= 11) {
                this.historyIcon.S0(GameAssets.getInstance().mainAtlasWrapper.E("tx_vitai"));
                this.historyLable.o0(b1.b_2.e);
                return;
            }
            this.historyIcon.S0(GameAssets.getInstance().mainAtlasWrapper.E("tx_vixiu"));
            this.historyLable.o0(b1.b_2.i);
        }
    }

    /** Places a result in the grid: a streak of the same type continues downwards, a change starts a new column. */
    public void addResult(int result) {
        int type;
        // 11 or more counts as type 1 (Tai); anything lower counts as type 2 (Xiu).
        if (result >= 11) {
            type = 1;
            this.matchCountTai++;
            u1.j_2 label = this.matchCountTaiLb;
            label.d1("" + this.matchCountTai);
        } else {
            type = 2;
            this.matchCountXiu++;
            u1.j_2 label2 = this.matchCountXiuLbl;
            label2.d1("" + this.matchCountXiu);
        }
        // Type 0 means the grid is still empty, so the first result takes cell 0.
        if (this.matchCurrentTypeResult == 0) {
            this.matchCurrentTXPosition = 0;
        } else if (this.matchCurrentTypeResult == type) {
            // A streak longer than six continues at the top of the next column.
            this.matchCurrentTXPosition++;
        } else {
            // Jump to the first cell of the next column. For example, position 8 becomes (8 / 6 +
            // 1) * 6 = 12.
            this.matchCurrentTXPosition = (((this.matchCurrentTXPosition / 6) + 1) * 6) + 0;
        }
        this.matchCurrentTypeResult = type;
        // The position grows by at most one column per call, so adding a single column is enough.
        if (this.matchCurrentTXPosition >= this.listMatchPos.size()) {
            initContentRoot();
        }
        this.listMatchPos.get(this.matchCurrentTXPosition).showResult(result);
    }

    public void loadResults(Packet p) {
        try {
            reset();
            // All bytes are read before any is shown, so a read failure leaves the grid reset and
            // empty.
            this.listTemp.clear();
            // Packet layout is a short count, then one byte per result, replayed in the order
            // received.
            short size = p.getDataInput().readShort();
            for (int i = 0; i < size; i++) {
                this.listTemp.add(Byte.valueOf(p.getDataInput().readByte()));
            }
            if (size > 0) {
                for (int i2 = 0; i2 < size; i2++) {
                    addResult(this.listTemp.get(i2).byteValue());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        // Clearing both keeps listMatchPos indices aligned with the rows on screen.
        this.listRoot.T0();
        this.listMatchPos.clear();
        this.matchCurrentTypeResult = 0;
        this.matchCurrentTXPosition = 0;
        this.matchCountXiu = 0;
        this.matchCountTai = 0;
        this.matchCountTaiLb.d1("0");
        this.matchCountXiuLbl.d1("0");
        // Pre-builds 25 columns (150 cells). More columns are added only when results run past
        // them.
        for (int i = 0; i < 25; i++) {
            initContentRoot();
        }
    }
}
