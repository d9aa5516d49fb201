/*
 * Popup listing transfer records in a scrolling table under a five-column header. build draws the
 * frame, then a header whose columns take 1/9 and then 2/9 of its width with separators between,
 * then an empty vertical scroll pane directly below it. setRecords passes the list to
 * populateRows, which clears the table and adds one row per record, last record first. The rows
 * use the same column widths, so cells line up with the header.
 */
package app.game2;

import java.util.ArrayList;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.game4.RoomInfo;
import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class TransferHistoryPopup extends PopupContent {

    Image background;
    Image headerRow;

    private ScrollPane listView;
    private Table listModel;

    public TransferHistoryPopup(KaraokeScreen x, app.game3.BasePopup parent) {
        super(x, parent);
    }

    @Override
    public void build() {

        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(1680, 889);
        this.setSize(background.getWidth(), background.getHeight());
        // Centring the origin makes any scaling or rotation of the popup happen about its middle.
        this.setOrigin(getWidth() / 2, getHeight() / 2);

        Image bgContent = new Image(GameAssets.getInstance().popupBgPatch);
        bgContent.setSize(1635, 761);
        bgContent.setPosition(getWidth() / 2 - bgContent.getWidth() / 2,
                25);

        Image bgTitle = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        bgTitle.setPosition(getWidth() / 2 - bgTitle.getWidth() / 2,
                getHeight() - bgTitle.getHeight() + 40);

        Image titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_lichsuchuyentien"));

        GameButton btClose = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        titleLabel.setTouchable(Touchable.disabled);
        // Alignment 1 places the title's centre, not its corner, at the given point, 20 units
        // above the banner's centre.
        titleLabel.setPosition(bgTitle.getX(1),
                bgTitle.getY(1) + 20,
                1);
        // The close button's centre lands on the background's top-right corner, 10 units lower.
        btClose.setPosition(background.getX(16) - btClose.getWidth() / 2,
                background.getY(2) - btClose.getHeight() / 2 - 10);

        addActor(background);
        addActor(bgContent);
        addActor(bgTitle);
        addActor(titleLabel);
        addActor(btClose);

        headerRow = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 2));
        headerRow.setSize(1600, headerRow.getHeight());
        // The header is 1600 wide, centred, and 140 units below the popup top; every column width
        // below is a fraction of it.
        headerRow.setPosition(getWidth() / 2 - headerRow.getWidth() / 2,
                getHeight() - headerRow.getHeight() - 140);
        addActor(headerRow);

        Label label = new Label("STT", GameAssets.getInstance().font36BoldLabel);
        label.setColor(Color.valueOf("ffc600"));
        // The first column takes 1/9 and each of the four others takes 2/9, so together they fill
        // the width exactly: about 177.8 plus 4 × 355.6 is 1600.
        label.setSize(headerRow.getWidth() / 9, headerRow.getHeight());
        label.setAlignment(1);
        addActor(label);
        label.setPosition(headerRow.getX(),
                headerRow.getY());

        Image line1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        line1.setTouchable(Touchable.disabled);
        line1.setHeight(headerRow.getHeight());
        addActor(line1);
        line1.setPosition(label.getX(16),
                headerRow.getY());

        // each column header starts where the previous one ends, which is where its separator line sits
        label = new Label("ID", GameAssets.getInstance().font36BoldLabel);
        label.setColor(Color.valueOf("ffc600"));
        label.setSize(headerRow.getWidth() * 2 / 9, headerRow.getHeight());
        label.setAlignment(1);
        addActor(label);
        label.setPosition(line1.getX(),
                line1.getY());

        Image line2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        line2.setTouchable(Touchable.disabled);
        line2.setHeight(headerRow.getHeight());
        addActor(line2);
        line2.setPosition(label.getX(16),
                headerRow.getY());

        label = new Label("Số tiền", GameAssets.getInstance().font36BoldLabel);
        label.setColor(Color.valueOf("ffc600"));
        label.setSize(headerRow.getWidth() * 2 / 9, headerRow.getHeight());
        label.setAlignment(1);
        addActor(label);
        label.setPosition(line2.getX(),
                line1.getY());

        Image line3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        line3.setTouchable(Touchable.disabled);
        line3.setHeight(headerRow.getHeight());
        addActor(line3);
        line3.setPosition(label.getX(16),
                headerRow.getY());

        label = new Label("Ngày", GameAssets.getInstance().font36BoldLabel);
        label.setColor(Color.valueOf("ffc600"));
        label.setSize(headerRow.getWidth() * 2 / 9, headerRow.getHeight());
        label.setAlignment(1);
        addActor(label);
        label.setPosition(line3.getX(),
                line1.getY());

        Image line4 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        line4.setTouchable(Touchable.disabled);
        line4.setHeight(headerRow.getHeight());
        addActor(line4);
        line4.setPosition(label.getX(16),
                headerRow.getY());

        label = new Label("Giờ", GameAssets.getInstance().font36BoldLabel);
        label.setColor(Color.valueOf("ffc600"));
        label.setSize(headerRow.getWidth() * 2 / 9, headerRow.getHeight());
        label.setAlignment(1);
        addActor(label);
        label.setPosition(line4.getX(),
                line1.getY());

        listModel = new Table();
        // Alignment 10 is top plus left, so rows stack from the table's top-left corner rather
        // than centring in the pane.
        listModel.align(10);

        listView = new ScrollPane(listModel);
        listView.setSize(headerRow.getWidth(), 610);
        addActor(listView);
        // Horizontal scrolling is off and only vertical scrolling works. The pane has the header's
        // width and hangs directly below it, 610 tall.
        listView.setScrollingDisabled(true, false);
        listView.setPosition(headerRow.getX(1) - listView.getWidth() / 2,
                headerRow.getY() - listView.getHeight());
    }

    public void populateRows(ArrayList<RoomInfo> data) {
        // Clearing first means each call replaces the list rather than appending to it.
        this.listModel.clear();

        // Walking backwards puts the last record at the top of the table.
        for (int i = data.size() - 1; i >= 0; --i) {
            RoomInfo item = data.get(i);

            Group row = new Group();

            Image itemImage = new Image(GameAssets.getInstance().mainAtlas.findRegion(i % 2 == 0 ? "btn_trongsuot" : "btn_trongsuot"));
            itemImage.setSize(headerRow.getWidth(), headerRow.getHeight());
            row.setSize(itemImage.getWidth(), itemImage.getHeight());
            row.addActor(itemImage);

            // The number counts up as i falls. With 3 records, index 2 shows 1, index 1 shows 2
            // and index 0 shows 3.
            Label lStatus = new Label("" + (data.size() - i), GameAssets.getInstance().font36Label);
            row.addActor(lStatus);

            // Cell widths repeat the header's 1/9 and 2/9 split. Each cell starts at the previous
            // cell's right edge, so it sits under its header column.
            lStatus.setSize(itemImage.getWidth() / 9, itemImage.getHeight());
            lStatus.setAlignment(1);
            lStatus.setPosition(itemImage.getX(),
                    itemImage.getY());

            Label lCong = new Label("" + item.createdAt, GameAssets.getInstance().font36Label);
            row.addActor(lCong);

            lCong.setSize(itemImage.getWidth() * 2 / 9, lStatus.getHeight());
            lCong.setAlignment(1);
            lCong.setPosition(lStatus.getX(16),
                    lStatus.getY());
            lCong.setWrap(true);

            String prefix = "-";
            // Zero and positive amounts get "+", while negatives get "-" and are formatted from
            // their absolute value; for example, -500 becomes "-" plus formatWhole(500).
            if (item.updatedAt >= 0) {
                prefix = "+";
            }
            Label label = new Label(
                    item.updatedAt >= 0
                            ? prefix + GameState.formatWhole(item.updatedAt)
                            : prefix + GameState.formatWhole(-item.updatedAt),
                    GameAssets.getInstance().font36Label);
            row.addActor(label);

            label.setSize(itemImage.getWidth() * 2 / 9, lStatus.getHeight());
            label.setAlignment(1);
            label.setPosition(lCong.getX(16),
                    lStatus.getY());
            label.setWrap(true);

            // The title is split on single spaces. With two or more parts the second is the date
            // and the first is the time, so "A B" gives date B and time A. A title without a space
            // leaves both cells blank, and parts beyond two are dropped.
            String[] description = item.title.split(" ");
            String date = "", time = "";

            if (description.length > 1) {
                date = description[1];
                time = description[0];
            }
            Label lDate = new Label(date, GameAssets.getInstance().font36Label);
            row.addActor(lDate);
            lDate.setSize(itemImage.getWidth() * 2 / 9, lStatus.getHeight());
            lDate.setAlignment(1);
            lDate.setPosition(label.getX(16),
                    lStatus.getY());
            lDate.setWrap(true);

            Label lTime = new Label(time, GameAssets.getInstance().font36Label);
            row.addActor(lTime);
            lTime.setSize(itemImage.getWidth() * 2 / 9, lStatus.getHeight());
            lTime.setAlignment(1);
            lTime.setPosition(lDate.getX(16),
                    lStatus.getY());

            lTime.setWrap(true);

            // The separator is sized from the popup's width minus 10 and centred on the popup's
            // mid-x, at the row's bottom edge.
            Image line = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 3));
            row.addActor(line);
            line.setSize(getWidth() - 10, line.getHeight());
            line.setPosition(getWidth() / 2 - line.getWidth() / 2,
                    0);
            // row() ends the table row, so each record occupies its own line.
            this.listModel.add(row);
            this.listModel.row();

        }
    }

    public void setRecords(ArrayList<RoomInfo> records) {
        this.populateRows(records);
    }
}
