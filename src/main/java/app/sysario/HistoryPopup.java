/*
 * Builds a popup that lists past bet records in a seven-column table under a header row, inside
 * the shared popup frame with a close button. build lays out the frame, the header labels and an
 * empty scrolling Table. addRow then appends one Group per SessionRecord, and its cells line up
 * with the header because both use a seventh of the header width. clear empties only that table,
 * so callers refill it by clearing and calling addRow again. addRow depends on build having
 * created headerBg and rowList first.
 */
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

public class HistoryPopup extends PopupContent{
    public HistoryPopup(KaraokeScreen screen, BasePopup boardData) {
        super(screen, boardData);
    }

    @Override
    public void build () {
        // The two backgrounds alternate between rows, and addRow picks one by index parity.
        rowBgOdd = GameAssets.getInstance().mainAtlas.findRegion("popup-lichsu-row-1");
        rowBgEven = GameAssets.getInstance().mainAtlas.findRegion("popup-lichsu-row-2");

        background = new Image(GameAssets.getInstance().popupPatch);
        // The popup size and its centred origin come from this fixed 1680x889 frame, so any
        // scaling applied to the popup pivots on its middle.
        background.setSize(1680, 889);
        setSize(background.getWidth(), background.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Actor backgroundPatch = new Image(GameAssets.getInstance().popupBgPatch);
        backgroundPatch.setSize(1635, 761);
        // Inner panel, centred horizontally and raised 25px above the popup's bottom.
        backgroundPatch.setPosition(getWidth() / 2 - backgroundPatch.getWidth() / 2, 25);

        titleBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // Title banner, centred horizontally, with its top reaching 40px above the popup.
        titleBg.setPosition(getWidth() / 2 - titleBg.getWidth() / 2, getHeight() - titleBg.getHeight() + 40);

        historyText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_lichsu"));

        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick () {
                screen.close();
            }
        };

        historyText.setTouchable(Touchable.disabled);
        historyText.setPosition(titleBg.getX(1), titleBg.getY(1) + 20, 1);
        // getX(16) is the right edge and getY(2) the top edge, so the close button is centred on
        // the top-right corner and then moved down 10px.
        closeButton.setPosition(background.getX(16) - closeButton.getWidth() / 2, background.getY(2) - closeButton.getHeight() / 2 - 10);

        // The order of addActor calls is the draw order: the frame goes first, and the title and
        // close button are drawn on top.
        addActor(background);
        addActor(backgroundPatch);
        addActor(titleBg);
        addActor(historyText);
        addActor(closeButton);

        headerBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 2));
        headerBg.setSize(1600, headerBg.getHeight());
        // Header band 1600px wide, centred horizontally, with its top 140px below the popup's top.
        headerBg.setPosition(getWidth() / 2 - headerBg.getWidth()/2, getHeight() - headerBg.getHeight() - 140);
        addActor(headerBg);

        dayLabel = new Label("Ngày", GameAssets.getInstance().font36BoldLabel);
        dayLabel.setColor(Color.valueOf("ffc600"));
        // Each header cell is a seventh of the band (1600/7 ≈ 228.6px) and its full height, with
        // centred text. Each following cell starts at the previous cell's getX(16), so the seven
        // cells span the band exactly.
        dayLabel.setSize(headerBg.getWidth()/7f, headerBg.getHeight());
        dayLabel.setAlignment(1);
        addActor(dayLabel);
        dayLabel.setPosition(headerBg.getX(), headerBg.getY());

        timeLabel = new Label("Giờ", GameAssets.getInstance().font36BoldLabel);
        timeLabel.setColor(Color.valueOf("ffc600"));
        timeLabel.setSize(headerBg.getWidth()/7f, headerBg.getHeight());
        timeLabel.setAlignment(1);
        addActor(timeLabel);
        timeLabel.setPosition(dayLabel.getX(16), dayLabel.getY());

        betTimeLabel = new Label("Cửa đặt", GameAssets.getInstance().font36BoldLabel);
        betTimeLabel.setColor(Color.valueOf("ffc600"));
        betTimeLabel.setSize(headerBg.getWidth()/7f, headerBg.getHeight());
        betTimeLabel.setAlignment(1);
        addActor(betTimeLabel);
        betTimeLabel.setPosition(timeLabel.getX(16), dayLabel.getY());

        resultLabel = new Label("Kết quả", GameAssets.getInstance().font36BoldLabel);
        resultLabel.setColor(Color.valueOf("ffc600"));
        resultLabel.setSize(headerBg.getWidth()/7f, headerBg.getHeight());
        resultLabel.setAlignment(1);
        addActor(resultLabel);
        resultLabel.setPosition(betTimeLabel.getX(16), dayLabel.getY());

        betLabel = new Label("Đặt", GameAssets.getInstance().font36BoldLabel);
        betLabel.setColor(Color.valueOf("ffc600"));
        betLabel.setSize(headerBg.getWidth()/7f, headerBg.getHeight());
        betLabel.setAlignment(1);
        addActor(betLabel);
        betLabel.setPosition(resultLabel.getX(16), dayLabel.getY());

        returnLabel = new Label("Trả lại", GameAssets.getInstance().font36BoldLabel);
        returnLabel.setColor(Color.valueOf("ffc600"));
        returnLabel.setSize(headerBg.getWidth()/7f, headerBg.getHeight());
        returnLabel.setAlignment(1);
        addActor(returnLabel);
        returnLabel.setPosition(betLabel.getX(16), dayLabel.getY());

        receiveLabel = new Label("Nhận", GameAssets.getInstance().font36BoldLabel);
        receiveLabel.setColor(Color.valueOf("ffc600"));
        receiveLabel.setSize(headerBg.getWidth()/7f, headerBg.getHeight());
        receiveLabel.setAlignment(1);
        addActor(receiveLabel);
        receiveLabel.setPosition(returnLabel.getX(16), dayLabel.getY());

        rowList = new Table();
        // Alignment 2 (top) keeps the rows pinned to the top when there are too few to fill the
        // pane.
        rowList.align(2);

        scrollPane = new ScrollPane(rowList);
        scrollPane.setSize(headerBg.getWidth(), 600);
        // The 600px scroll area sits directly under the header and has the same width, so row
        // cells fall under the header cells.
        scrollPane.setPosition(headerBg.getX(), headerBg.getY() - scrollPane.getHeight());
        scrollPane.setScrollingDisabled(true, false);
        addActor(scrollPane);
    }

    /**
     * r.label must hold at least two space-separated tokens: the first fills the day column and
     * the second the time column. With no space, the [1] index throws.
     */
    public void addRow(SessionRecord r, int index) {
        Group rootRow = new Group();
        // Index 0, 2, 4… uses rowBgOdd and odd indexes use rowBgEven; the field row is overwritten
        // on every call.
        row = new Image(index % 2 == 0 ? rowBgOdd : rowBgEven);
        row.setSize(headerBg.getWidth(), headerBg.getHeight());
        rootRow.setSize(row.getWidth(), row.getHeight());

        Label dayLabel = new Label(r.label.split(" ")[0], GameAssets.getInstance().font36Label);

        // Row cells use the row width divided by 7, the same split as the header, and positions
        // are relative to rootRow.
        dayLabel.setSize(row.getWidth()/7f, row.getHeight());
        dayLabel.setAlignment(1);
        rootRow.addActor(dayLabel);
        dayLabel.setPosition(0, 0);

        Label timeLabel = new Label(r.label.split(" ")[1], GameAssets.getInstance().font36Label);
        timeLabel.setSize(dayLabel.getWidth(), dayLabel.getHeight());
        timeLabel.setAlignment(1);
        rootRow.addActor(timeLabel);
        timeLabel.setPosition(dayLabel.getX(16), dayLabel.getY());

        Label betTimeLabel = new Label("Xỉu", GameAssets.getInstance().font36Label);
        // A flag of 1 shows "Tài"; any other value shows "Xỉu".
        if(r.flag == 1) betTimeLabel.setText("Tài");
        else betTimeLabel.setText("Xỉu");
        betTimeLabel.setSize(dayLabel.getWidth(), dayLabel.getHeight());
        betTimeLabel.setAlignment(1);
        rootRow.addActor(betTimeLabel);
        betTimeLabel.setPosition(timeLabel.getX(16), dayLabel.getY());

        // The kind value is shown as its int value.
        Label resultLabel = new Label("" + (int) r.kind, GameAssets.getInstance().font36Label);
        resultLabel.setSize(dayLabel.getWidth(), dayLabel.getHeight());
        resultLabel.setAlignment(1);
        rootRow.addActor(resultLabel);
        resultLabel.setPosition(betTimeLabel.getX(16), dayLabel.getY());

        // The Đặt, Trả lại and Nhận columns show startTime, endTime and amount, in that order,
        // each formatted with GameState.formatCount.
        Label betLabel = new Label(GameState.formatCount(r.startTime), GameAssets.getInstance().font36Label);
        betLabel.setSize(dayLabel.getWidth(), dayLabel.getHeight());
        betLabel.setAlignment(1);
        rootRow.addActor(betLabel);
        betLabel.setPosition(resultLabel.getX(16), dayLabel.getY());

        Label returnLabel = new Label(GameState.formatCount(r.endTime), GameAssets.getInstance().font36Label);
        returnLabel.setSize(dayLabel.getWidth(), dayLabel.getHeight());
        returnLabel.setAlignment(1);
        rootRow.addActor(returnLabel);
        returnLabel.setPosition(betLabel.getX(16), dayLabel.getY());

        Label receiveLabel = new Label(GameState.formatCount(r.amount), GameAssets.getInstance().font36Label);
        receiveLabel.setSize(dayLabel.getWidth(), dayLabel.getHeight());
        receiveLabel.setAlignment(1);
        rootRow.addActor(receiveLabel);
        receiveLabel.setPosition(returnLabel.getX(16), dayLabel.getY());

        rowList.row();
        // Calling row() before add puts each record on its own table line, with 5px of space above
        // and below.
        rowList.add(rootRow).space(5, 0, 5, 0);
    }

    /**
     * Overrides clear to empty only the row table; the frame, header and close button stay in
     * place.
     */
    public void clear() {
        rowList.clear();
    }

    /**
     * Public, so owners can reach the row table and scroll pane directly.
     */
    public Table rowList;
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
