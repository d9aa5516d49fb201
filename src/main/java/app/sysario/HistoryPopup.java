package app.sysario;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.GameState;
import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;

/**
 * Table of past sessions in seven equal columns, each one-seventh of headerBg's width. addRow adds
 * one row per SessionRecord.
 */
public class HistoryPopup extends PopupContent{
    public HistoryPopup(KaraokeScreen screen, BasePopup boardData) {
        super(screen, boardData);
    }

    @Override
    public void build () {
        // Row backgrounds alternate by index: an even index gets rowBgOdd and an odd index gets
        // rowBgEven.
        rowBgOdd = GameAssets.getInstance().mainAtlas.u("popup-lichsu-row-1");
        rowBgEven = GameAssets.getInstance().mainAtlas.u("popup-lichsu-row-2");

        background = new Image(GameAssets.getInstance().popupPatch);
        background.D0(1680, 889);
        D0(background.P(), background.D());
        r0(P() / 2, D() / 2);

        Actor backgroundPatch = new Image(GameAssets.getInstance().popupBgPatch);
        backgroundPatch.D0(1635, 761);
        backgroundPatch.w0(P() / 2 - backgroundPatch.P() / 2, 25);

        titleBg = new Image(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        titleBg.w0(P() / 2 - titleBg.P() / 2, D() - titleBg.D() + 40);

        historyText = new Image(GameAssets.getInstance().mainAtlas.u("txt_lichsu"));

        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick () {
                screen.close();
            }
        };

        historyText.F0(Touchable.disabled);
        historyText.x0(titleBg.R(1), titleBg.T(1) + 20, 1);
        closeButton.w0(background.R(16) - closeButton.P() / 2, background.T(2) - closeButton.D() / 2 - 10);

        P0(background);
        P0(backgroundPatch);
        P0(titleBg);
        P0(historyText);
        P0(closeButton);

        headerBg = new Image(GameAssets.getInstance().mainAtlas.x("popup_lucky", 2));
        headerBg.D0(1600, headerBg.D());
        headerBg.w0(P() / 2 - headerBg.P()/2, D() - headerBg.D() - 140);
        P0(headerBg);

        // Each header label is placed from the one before it, so the order here sets the column
        // order. The 7f divisor must match the number of columns, both here and in addRow.
        dayLabel = new Label("Ngày", GameAssets.getInstance().font36BoldLabel);
        dayLabel.o0(Color.l("ffc600"));
        dayLabel.D0(headerBg.P()/7f, headerBg.D());
        dayLabel.W0(1);
        P0(dayLabel);
        dayLabel.w0(headerBg.Q(), headerBg.S());

        timeLabel = new Label("Giờ", GameAssets.getInstance().font36BoldLabel);
        timeLabel.o0(Color.l("ffc600"));
        timeLabel.D0(headerBg.P()/7f, headerBg.D());
        timeLabel.W0(1);
        P0(timeLabel);
        timeLabel.w0(dayLabel.R(16), dayLabel.S());

        betTimeLabel = new Label("Cửa đặt", GameAssets.getInstance().font36BoldLabel);
        betTimeLabel.o0(Color.l("ffc600"));
        betTimeLabel.D0(headerBg.P()/7f, headerBg.D());
        betTimeLabel.W0(1);
        P0(betTimeLabel);
        betTimeLabel.w0(timeLabel.R(16), dayLabel.S());

        resultLabel = new Label("Kết quả", GameAssets.getInstance().font36BoldLabel);
        resultLabel.o0(Color.l("ffc600"));
        resultLabel.D0(headerBg.P()/7f, headerBg.D());
        resultLabel.W0(1);
        P0(resultLabel);
        resultLabel.w0(betTimeLabel.R(16), dayLabel.S());

        betLabel = new Label("Đặt", GameAssets.getInstance().font36BoldLabel);
        betLabel.o0(Color.l("ffc600"));
        betLabel.D0(headerBg.P()/7f, headerBg.D());
        betLabel.W0(1);
        P0(betLabel);
        betLabel.w0(resultLabel.R(16), dayLabel.S());

        returnLabel = new Label("Trả lại", GameAssets.getInstance().font36BoldLabel);
        returnLabel.o0(Color.l("ffc600"));
        returnLabel.D0(headerBg.P()/7f, headerBg.D());
        returnLabel.W0(1);
        P0(returnLabel);
        returnLabel.w0(betLabel.R(16), dayLabel.S());

        receiveLabel = new Label("Nhận", GameAssets.getInstance().font36BoldLabel);
        receiveLabel.o0(Color.l("ffc600"));
        receiveLabel.D0(headerBg.P()/7f, headerBg.D());
        receiveLabel.W0(1);
        P0(receiveLabel);
        receiveLabel.w0(returnLabel.R(16), dayLabel.S());

        rowList = new Table();
        rowList.p1(2);

        scrollPane = new ScrollPane(rowList);
        scrollPane.D0(headerBg.P(), 600);
        scrollPane.w0(headerBg.Q(), headerBg.S() - scrollPane.D());
        scrollPane.N1(true, false);
        P0(scrollPane);
    }

    /**
     * r.label must hold two space-separated parts. For example, "a b" gives day "a" and time "b",
     * and any further parts are ignored. With no space, split(" ")[1] throws
     * ArrayIndexOutOfBoundsException. index only chooses the background stripe.
     */
    public void addRow(SessionRecord r, int index) {
        Group rootRow = new Group();
        row = new Image(index % 2 == 0 ? rowBgOdd : rowBgEven);
        row.D0(headerBg.P(), headerBg.D());
        rootRow.D0(row.P(), row.D());

        Label dayLabel = new Label(r.label.split(" ")[0], GameAssets.getInstance().font36Label);

        dayLabel.D0(row.P()/7f, row.D());
        dayLabel.W0(1);
        rootRow.P0(dayLabel);
        dayLabel.w0(0, 0);

        Label timeLabel = new Label(r.label.split(" ")[1], GameAssets.getInstance().font36Label);
        timeLabel.D0(dayLabel.P(), dayLabel.D());
        timeLabel.W0(1);
        rootRow.P0(timeLabel);
        timeLabel.w0(dayLabel.R(16), dayLabel.S());

        // flag 1 shows Tài. Any other value, including 0, shows Xỉu.
        Label betTimeLabel = new Label("Xỉu", GameAssets.getInstance().font36Label);
        if(r.flag == 1) betTimeLabel.d1("Tài");
        else betTimeLabel.d1("Xỉu");
        betTimeLabel.D0(dayLabel.P(), dayLabel.D());
        betTimeLabel.W0(1);
        rootRow.P0(betTimeLabel);
        betTimeLabel.w0(timeLabel.R(16), dayLabel.S());

        // kind is cast to int, so a fractional value is truncated.
        Label resultLabel = new Label("" + (int) r.kind, GameAssets.getInstance().font36Label);
        resultLabel.D0(dayLabel.P(), dayLabel.D());
        resultLabel.W0(1);
        rootRow.P0(resultLabel);
        resultLabel.w0(betTimeLabel.R(16), dayLabel.S());

        // The Đặt, Trả lại and Nhận columns show startTime, endTime and amount, each passed
        // through formatCount.
        Label betLabel = new Label(GameState.formatCount(r.startTime), GameAssets.getInstance().font36Label);
        betLabel.D0(dayLabel.P(), dayLabel.D());
        betLabel.W0(1);
        rootRow.P0(betLabel);
        betLabel.w0(resultLabel.R(16), dayLabel.S());

        Label returnLabel = new Label(GameState.formatCount(r.endTime), GameAssets.getInstance().font36Label);
        returnLabel.D0(dayLabel.P(), dayLabel.D());
        returnLabel.W0(1);
        rootRow.P0(returnLabel);
        returnLabel.w0(betLabel.R(16), dayLabel.S());

        Label receiveLabel = new Label(GameState.formatCount(r.amount), GameAssets.getInstance().font36Label);
        receiveLabel.D0(dayLabel.P(), dayLabel.D());
        receiveLabel.W0(1);
        rootRow.P0(receiveLabel);
        receiveLabel.w0(returnLabel.R(16), dayLabel.S());

        rowList.F1();
        rowList.m1(rootRow).s(5, 0, 5, 0);
    }

    /**
     * Only rowList is emptied. The header labels sit directly on this group and stay in place.
     */
    public void clear() {
        rowList.r();
    }

    public Table rowList;
    /**
     * Replaced on every addRow call, so it refers only to the most recently built row.
     */
    Image row;
    TextureRegion rowBgOdd, rowBgEven;

    Image headerBg;
    Label dayLabel, timeLabel, betTimeLabel;
    Label resultLabel, betLabel, returnLabel;
    Label receiveLabel;

    Image background;
    Image titleBg;
    Image historyText;
    public ScrollPane scrollPane;

}
