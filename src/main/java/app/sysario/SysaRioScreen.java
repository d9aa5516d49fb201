/*
 * Builds a popup showing a history of numeric results as a scrolling grid of six-row columns, with
 * running counts for the two result types. build creates the background, title, close button,
 * scroll pane and count labels, then calls reset, which clears everything and pre-creates 25 empty
 * columns. addResult splits values into 11 and above versus below 11, bumps the matching counter
 * and places the value in the grid, adding columns on demand. loadResults replays a packet's list
 * through reset and addResult. build must run before reset, addResult or loadResults, since they
 * use the groups and labels it creates.
 */
package app.sysario;

import java.io.IOException;
import java.util.ArrayList;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.BasePopup;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Color;

public class SysaRioScreen extends PopupContent {
    Image bg;
    private Image labelTai;
    private Image labelXiu;
    private int matchCountTai;
    private int matchCountXiu;
    private Label matchCountTaiLb;
    private Label matchCountXiuLbl;
    Image title;
    Image titleText;
    private ScrollPane scrollGroup;
    private HorizontalGroup listRoot;
    /**
     * Index into listMatchPos of the cell filled last; column = index / 6, row = index % 6.
     */
    private int matchCurrentTXPosition;
    /**
     * 0 before any result, otherwise 1 for values of 11 and above or 2 for values below 11.
     */
    private int matchCurrentTypeResult;
    private ArrayList<HistoryRowTX> listMatchPos;
    /**
     * Buffer for the raw bytes read in loadResults, cleared and reused on each call.
     */
    ArrayList<Byte> listTemp = new ArrayList<>();

    public SysaRioScreen(KaraokeScreen baseActivity, BasePopup parentPopup) {
        super(baseActivity, parentPopup);
    }

    /** Appends one column of six history rows. */
    private void initContentRoot() {
        // Cells are appended column by column, so index 6c + r is row r of column c and the list
        // size stays a multiple of six.
        VerticalGroup vl = new VerticalGroup();
        vl.space(2.0f);
        for (int j = 0; j < 6; j++) {
            HistoryRowTX listTxPos = new HistoryRowTX();
            vl.addActor(listTxPos);
            this.listMatchPos.add(listTxPos);
        }
        this.listRoot.space(2.0f);
        this.listRoot.addActor(vl);
        // Scrolls toward the right end, where the newest column is added.
        this.scrollGroup.setScrollPercentX(100.f);
    }

    private void initContent() {
        this.listRoot = new HorizontalGroup();
        this.listRoot.expand();
        this.scrollGroup = new ScrollPane(this.listRoot);
        this.scrollGroup.setSize(1600, 400);
        // Only horizontal scrolling is allowed.
        this.scrollGroup.setScrollingDisabled(false, true);
        this.scrollGroup.setPosition((getWidth() / 2) - (this.scrollGroup.getWidth() / 2), 150);
        addActor(this.scrollGroup);
        this.listMatchPos = new ArrayList<>();
    }

    @Override
    public void build() {
        this.bg = new Image(GameAssets.getInstance().popupPatch);
        this.bg.setSize(1680, 889);
        setSize(this.bg.getWidth(), this.bg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Image imgBG = new Image(GameAssets.getInstance().popupBgPatch);
        imgBG.setSize(1635, 761);
        imgBG.setPosition((getWidth() / 2) - (imgBG.getWidth() / 2), 25);

        this.title = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        this.title.setPosition((getWidth() / 2) - (this.title.getWidth() / 2), (getHeight() - this.title.getHeight()) + 40);

        this.titleText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_soicau"));
        GameButton btnClose = new GameButton("ic_x") {
            @Override
            public void onClick() {
                SysaRioScreen.this.screen.close();
            }
        };
        this.titleText.setTouchable(Touchable.disabled);
        this.titleText.setPosition(this.title.getX(1), this.title.getY(1) + 20, 1);
        btnClose.setPosition(this.bg.getX(16) - (btnClose.getWidth() / 2), this.bg.getY(2) - (btnClose.getHeight() / 2) - 10);

        addActor(this.bg);
        addActor(imgBG);
        addActor(this.title);
        addActor(this.titleText);
        addActor(btnClose);

        // Must come before the count labels, which are positioned from scrollGroup.
        initContent();

        this.labelTai = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_tai", 1));
        this.labelTai.setPosition(this.scrollGroup.getX() + 15, this.scrollGroup.getY(2) + 10);

        this.matchCountTaiLb = new Label("0", GameAssets.getInstance().font46BoldLabel);
        this.matchCountTaiLb.setSize(this.labelTai.getWidth(), this.labelTai.getHeight());
        this.matchCountTaiLb.setPosition(this.labelTai.getX(16) + 20, this.labelTai.getY());

        addActor(this.labelTai);
        addActor(this.matchCountTaiLb);

        this.labelXiu = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_xiu", 1));
        this.labelXiu.setPosition((this.scrollGroup.getX(16) - this.labelXiu.getWidth()) - 20, this.labelTai.getY());
        addActor(this.labelXiu);

        this.matchCountXiuLbl = new Label("0", GameAssets.getInstance().font46BoldLabel);
        this.matchCountXiuLbl.setSize(this.labelXiu.getWidth(), this.labelXiu.getHeight());
        this.matchCountXiuLbl.setAlignment(16);
        this.matchCountXiuLbl.setPosition((this.labelXiu.getX() - this.matchCountXiuLbl.getWidth()) - 20, this.labelXiu.getY());
        addActor(this.matchCountXiuLbl);

        // Runs last because it writes to the count labels and needs listRoot and scrollGroup
        // already built.
        reset();
    }

    private class HistoryRowTX extends Group {
        private Image historyIcon;
        private Label historyLable;

        public HistoryRowTX() {
            Image historyBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-lichsu-row-1"));
            historyBg.setSize(60, 60);
            setSize(historyBg.getWidth(), historyBg.getHeight());
            addActor(historyBg);

            this.historyIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_vitai"));
            this.historyIcon.setSize(50, 50);
            this.historyIcon.setVisible(false);
            addActor(this.historyIcon);
            this.historyIcon.setPosition((getWidth() / 2) - (this.historyIcon.getWidth() / 2), (getHeight() / 2) - (this.historyIcon.getHeight() / 2));

            this.historyLable = new Label("", GameAssets.getInstance().font30Label);
            this.historyLable.setSize(this.historyIcon.getWidth(), this.historyIcon.getHeight());
            this.historyLable.setAlignment(1);
            this.historyLable.setVisible(false);
            this.historyLable.setPosition(this.historyIcon.getX() - 1, this.historyIcon.getY() + 1);
            addActor(this.historyLable);
        }

        public void showResult(int content) {
            this.historyLable.setText("" + content);
            this.historyLable.setVisible(true);
            this.historyIcon.setVisible(true);
            // Same threshold as addResult: 11 and above uses the tx_vitai icon with white text,
            // lower values use tx_vixiu with black text.
            if (content >= 11) {
                this.historyIcon.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("tx_vitai"));
                this.historyLable.setColor(Color.WHITE);
                return;
            }
            this.historyIcon.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("tx_vixiu"));
            this.historyLable.setColor(Color.BLACK);
        }
    }

    /** Places a result in the grid: a streak of the same type continues downwards, a change starts a new column. */
    public void addResult(int result) {
        int type;
        if (result >= 11) {
            type = 1;
            this.matchCountTai++;
            this.matchCountTaiLb.setText("" + this.matchCountTai);
        } else {
            type = 2;
            this.matchCountXiu++;
            this.matchCountXiuLbl.setText("" + this.matchCountXiu);
        }
        // The first result goes to cell 0. A result of the same type moves down one cell, and
        // after row 5 that continues at the top of the next column. A type change jumps to the top
        // of the next column, e.g. from 8 (column 1, row 2) to ((8 / 6) + 1) * 6 = 12.
        if (this.matchCurrentTypeResult == 0) {
            this.matchCurrentTXPosition = 0;
        } else if (this.matchCurrentTypeResult == type) {
            this.matchCurrentTXPosition++;
        } else {
            this.matchCurrentTXPosition = (((this.matchCurrentTXPosition / 6) + 1) * 6) + 0;
        }
        this.matchCurrentTypeResult = type;
        // The list grows in whole columns and a jump never goes past the next column's first cell,
        // so one added column is always enough.
        if (this.matchCurrentTXPosition >= this.listMatchPos.size()) {
            initContentRoot();
        }
        this.listMatchPos.get(this.matchCurrentTXPosition).showResult(result);
    }

    public void loadResults(Packet p) {
        try {
            reset();
            this.listTemp.clear();
            // Packet layout: a short count, then that many bytes, each one result.
            short size = p.getDataInput().readShort();
            // A count of zero or less adds nothing, leaving the board as reset left it.
            for (int i = 0; i < size; i++) {
                this.listTemp.add(Byte.valueOf(p.getDataInput().readByte()));
            }
            if (size > 0) {
                // Every byte is read before any is shown, so an IOException mid-read leaves the
                // freshly reset, empty board.
                for (int i2 = 0; i2 < size; i2++) {
                    addResult(this.listTemp.get(i2).byteValue());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        this.listRoot.clearChildren();
        this.listMatchPos.clear();
        this.matchCurrentTypeResult = 0;
        this.matchCurrentTXPosition = 0;
        this.matchCountXiu = 0;
        this.matchCountTai = 0;
        this.matchCountTaiLb.setText("0");
        this.matchCountXiuLbl.setText("0");
        // 25 columns of six give 150 empty cells before addResult has to add more.
        for (int i = 0; i < 25; i++) {
            initContentRoot();
        }
    }
}
