/*
 * Builds a lottery result board from atlas images and fills it from a result string. The
 * constructor creates a background, nine row icons, one vertical and eight horizontal lines, and
 * 27 result cells. The icons and horizontal lines start hidden, and the cells have no position
 * until layoutBoard places them for a board kind. applyResults calls layoutBoard, then splits the
 * text into slot groups, each routed to a fixed range of cells. A date picker popup and a
 * DrawPicker presenter are linked to each other; picking a date sends it through PacketSender, and
 * dispatch hands incoming packets to the presenter.
 */
package app.lottery;

import app.calendar.DatePickerBase;
import app.game3.GameAssets;
import app.game3.GameScreen;
import app.game3.LoadingPopup;
import app.game3.Packet;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LotteryScreen extends Group {
    Image resultBoard;
    /**
     * Row icons from regions G0 to G8; layoutBoard sets only their y, because the constructor
     * fixes their x.
     */
    public Image[] numberCells;
    public Image[] popupLines;
    public Image docText;
    public DrawPicker presenter;
    /**
     * Result cells. Index 0 is built with a true flag and the rest with false; kind 0 uses all 27,
     * and kinds 1 and 2 use 0 to 17.
     */
    public LoadingPopup[] columns;
    public DatePickerBase popupView;

    public LotteryScreen(final GameScreen screen) {
        resultBoard = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bang_kq2"));
        addActor(resultBoard);
        setSize(resultBoard.getWidth(), resultBoard.getHeight());
        // Each icon is centred on x 60, the middle of the 120-pixel strip to the left of the
        // vertical line added below.
        numberCells = new Image[9];
        for (int cellIndex = 0; cellIndex < numberCells.length; cellIndex++) {
            numberCells[cellIndex] = new Image(GameAssets.getInstance().xosoAtlas.findRegion("G" + cellIndex));
            numberCells[cellIndex].setVisible(false);
            addActor(numberCells[cellIndex]);
            numberCells[cellIndex].setX(60.0f - (numberCells[cellIndex].getWidth() / 2.0f));
        }
        docText = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_line_doc"));
        addActor(docText);
        // Stretched to 680 pixels tall and set 120 pixels right of the board's left edge,
        // splitting the icon strip from the cell area.
        docText.setSize(docText.getWidth(), 680.0f);
        docText.setPosition(resultBoard.getX() + 120.0f, resultBoard.getY());
        popupLines = new Image[8];
        // Lines span the board's width and stay hidden until layoutBoard picks which ones to show
        // and sets their heights.
        for (int lineIndex = 0; lineIndex < popupLines.length; lineIndex++) {
            popupLines[lineIndex] = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_line"));
            popupLines[lineIndex].setVisible(false);
            popupLines[lineIndex].setSize(resultBoard.getWidth(), popupLines[lineIndex].getHeight());
            addActor(popupLines[lineIndex]);
        }
        columns = new LoadingPopup[27];
        // Starts at 1 so that index 0, built with a different flag, is added after the others;
        // scene2d draws later children on top, so cell 0 is drawn above the rest.
        for (int columnIndex = 1; columnIndex < columns.length; columnIndex++) {
            columns[columnIndex] = new LoadingPopup(false);
            addActor(columns[columnIndex]);
        }
        columns[0] = new LoadingPopup(true);
        addActor(columns[0]);
        // Picking a date sends the popup's display date through PacketSender.
        this.popupView = new DatePickerBase() {
            @Override
            public void onDatePicked() {
                PacketSender.sendStringCode27(LotteryScreen.this.popupView.getDisplayDate());
            }
        };
        // The empty anonymous subclass keeps DrawPicker's own behaviour. The screen becomes its
        // selection listener, and popup and presenter are each set as the other's listener, so
        // both links exist before any packet reaches dispatch.
        DrawPicker presenter = new DrawPicker() {
        };
        this.presenter = presenter;
        presenter.selectionListener = LotteryScreen.this;
        this.popupView.setListener(this.presenter);
        this.presenter.setChangeListener(this.popupView);
    }

    public void dispatch(Packet packet) {
        // The whole packet goes to the presenter; this screen reads nothing from it.
        this.presenter.loadKindList(packet);
    }

    public void refreshColumns() {
        // Every index from 0 to 26 was filled in the constructor, so showReady reaches each cell.
        for (int columnIndex = 0; columnIndex < columns.length; columnIndex++) {
            columns[columnIndex].showReady();
        }
    }


    public void setPopupText(String str) {
        this.popupView.setCalendarDate(str);
    }

    public void applyResults(int kindId, String resultText) {
        // An empty string returns at once and skips even layoutBoard, so the board keeps its
        // previous layout and cell values.
        if (resultText.length() > 0) {
            layoutBoard(kindId);
            // Groups are separated by ';', each one "slot:value-value-..."
            String[] groups = resultText.split(";");
            // Kind 0 maps slots to its 27 cells: 0 to cell 0, 1 to cell 1, 2 to cells 2 and 3, 3
            // to 4..9, 4 to 10..13, 5 to 14..19, 6 to 20..22 and 7 to 23..26. Example: "3:111-222"
            // fills cells 4 and 5, tagged with slot 3. Slot 2 needs two values or values[1]
            // throws. Extra values in a looped slot run into the next slot's cells, and past 26
            // they throw. Unknown slots are ignored.
            if (kindId == 0) {
                for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
                    String[] parts = groups[groupIndex].split(":");
                    // A group without ':' throws ArrayIndexOutOfBoundsException here. An empty
                    // resultText never gets this far, as the guard above skips it. A trailing
                    // ';' is dropped by split and does no harm.
                    String[] values = parts[1].split("-");
                    // A non-numeric slot throws NumberFormatException, and groups handled before
                    // it stay applied.
                    int slot = Integer.parseInt(parts[0]);
                    switch (slot) {
                        case 0:
                            columns[0].setStatus(values[0], slot);
                            break;
                        case 1:
                            columns[1].setStatus(values[0], slot);
                            break;
                        case 2:
                            columns[2].setStatus(values[0], slot);
                            columns[3].setStatus(values[1], slot);
                            break;
                        case 3:
                            for (int valueIndex = 0; valueIndex < values.length; valueIndex++) {
                                columns[valueIndex + 4].setStatus(values[valueIndex], slot);
                            }
                            break;
                        case 4:
                            for (int valueIndex2 = 0; valueIndex2 < values.length; valueIndex2++) {
                                columns[valueIndex2 + 10].setStatus(values[valueIndex2], slot);
                            }
                            break;
                        case 5:
                            for (int valueIndex3 = 0; valueIndex3 < values.length; valueIndex3++) {
                                columns[valueIndex3 + 14].setStatus(values[valueIndex3], slot);
                            }
                            break;
                        case 6:
                            for (int valueIndex4 = 0; valueIndex4 < values.length; valueIndex4++) {
                                columns[valueIndex4 + 20].setStatus(values[valueIndex4], slot);
                            }
                            break;
                        case 7:
                            for (int valueIndex5 = 0; valueIndex5 < values.length; valueIndex5++) {
                                columns[valueIndex5 + 23].setStatus(values[valueIndex5], slot);
                            }
                            break;
                    }
                }
                return;
            }
            // Any kind other than 0 uses an 18-cell map: slots 0, 1, 2, 5, 7 and 8 put their first
            // value in cells 0, 1, 2, 12, 16 and 17, slot 3 fills 3..4, slot 4 fills 5..11 and
            // slot 6 fills 13..15. Example: "4:1-2-3" fills cells 5, 6 and 7. Kinds above 2 get no
            // layout from layoutBoard but still go through this map.
            for (int groupIndex2 = 0; groupIndex2 < groups.length; groupIndex2++) {
                String[] parts2 = groups[groupIndex2].split(":");
                String[] values2 = parts2[1].split("-");
                int slot2 = Integer.parseInt(parts2[0]);
                switch (slot2) {
                    case 0:
                        columns[0].setStatus(values2[0], slot2);
                        break;
                    case 1:
                        columns[1].setStatus(values2[0], slot2);
                        break;
                    case 2:
                        columns[2].setStatus(values2[0], slot2);
                        break;
                    case 3:
                        for (int valueIndex6 = 0; valueIndex6 < values2.length; valueIndex6++) {
                            columns[valueIndex6 + 3].setStatus(values2[valueIndex6], slot2);
                        }
                        break;
                    case 4:
                        for (int valueIndex7 = 0; valueIndex7 < values2.length; valueIndex7++) {
                            columns[valueIndex7 + 5].setStatus(values2[valueIndex7], slot2);
                        }
                        break;
                    case 5:
                        columns[12].setStatus(values2[0], slot2);
                        break;
                    case 6:
                        for (int valueIndex8 = 0; valueIndex8 < values2.length; valueIndex8++) {
                            columns[valueIndex8 + 13].setStatus(values2[valueIndex8], slot2);
                        }
                        break;
                    case 7:
                        columns[16].setStatus(values2[0], slot2);
                        break;
                    case 8:
                        columns[17].setStatus(values2[0], slot2);
                        break;
                }
            }
        }
    }

    /**
     * Shows the pieces a kind needs and positions them; kinds other than 0, 1 and 2 change
     * nothing. Cell 0's visibility is never changed here. Most cells are placed relative to cells
     * placed earlier, so the order of the setPosition calls matters: a cell read before it is
     * placed gives its old position.
     */
    public void layoutBoard(int kindId) {
        if (kindId == 0) {
            for (int columnIndex = 1; columnIndex < columns.length; columnIndex++) {
                columns[columnIndex].setVisible(true);
            }
            for (int lineIndex = 0; lineIndex < popupLines.length; lineIndex++) {
                popupLines[lineIndex].setVisible(lineIndex < popupLines.length - 1);
            }
            for (int cellIndex = 0; cellIndex < numberCells.length; cellIndex++) {
                numberCells[cellIndex].setVisible(cellIndex < numberCells.length - 1);
            }
            // The cell area runs from x 120 to the board width W, so its centre is (120 + W) / 2 =
            // W / 2 + 60; cells 0 and 1 are centred there, 150 and 220 pixels below the top.
            columns[0].setPosition((getWidth() / 2.0f) - (columns[0].getWidth() / 2.0f) + 60.0f, resultBoard.getHeight() - 150.0f);
            columns[1].setPosition((getWidth() / 2.0f) - (columns[1].getWidth() / 2.0f) + 60.0f, resultBoard.getHeight() - 220.0f);
            columns[2].setPosition(((getWidth() / 4.0f) - (columns[2].getWidth() / 2.0f)) + 100.0f, columns[1].getY() - columns[2].getHeight());
            columns[3].setPosition(((getWidth() * 3.0f) / 4.0f) - (columns[3].getWidth() / 2.0f) + 50.0f, columns[2].getY());
            columns[5].setPosition(columns[1].getX(), columns[3].getY() - columns[5].getHeight());
            // Cell 5 is placed first because cells 4 and 6 are offset from it; getX(16) reads an
            // actor's right edge and getX(1) its centre.
            columns[4].setPosition((columns[5].getX() - ((columns[4].getWidth() * 3.0f) / 2.0f)) + 40.0f, columns[5].getY());
            columns[6].setPosition((columns[5].getX(16) + (columns[6].getWidth() / 2.0f)) - 30.0f, columns[5].getY());
            columns[7].setPosition(columns[4].getX(), columns[4].getY() - columns[7].getHeight());
            columns[8].setPosition(columns[5].getX(), columns[7].getY());
            columns[9].setPosition(columns[6].getX(), columns[7].getY());
            // Cells 10 to 13 form a row of four around cell 1's centre line; cells 23 to 26 reuse
            // their x further down.
            columns[11].setPosition((columns[1].getX(1) - columns[11].getWidth()) + 10.0f, (columns[9].getY() - columns[11].getHeight()) + 5.0f);
            columns[10].setPosition(columns[11].getX() - columns[10].getWidth(), columns[11].getY());
            columns[12].setPosition(columns[1].getX(1) + 10.0f, columns[11].getY());
            columns[13].setPosition(columns[12].getX(16), columns[11].getY());
            columns[14].setPosition(columns[4].getX(), (columns[13].getY() - columns[14].getHeight()) + 5.0f);
            columns[15].setPosition(columns[5].getX(), columns[14].getY());
            columns[16].setPosition(columns[6].getX(), columns[14].getY());
            columns[17].setPosition(columns[4].getX(), (columns[16].getY() - columns[17].getHeight()) + 5.0f);
            columns[18].setPosition(columns[5].getX(), columns[17].getY());
            columns[19].setPosition(columns[6].getX(), columns[17].getY());
            columns[20].setPosition(columns[4].getX(), (columns[19].getY() - columns[20].getHeight()) + 5.0f);
            columns[21].setPosition(columns[5].getX(), columns[20].getY());
            columns[22].setPosition(columns[6].getX(), columns[20].getY());
            columns[23].setPosition(columns[10].getX(), (columns[22].getY() - columns[23].getHeight()) - 5.0f);
            columns[24].setPosition(columns[11].getX(), columns[23].getY());
            columns[25].setPosition(columns[12].getX(), columns[23].getY());
            columns[26].setPosition(columns[13].getX(), columns[23].getY());
            // Lines sit on a 68-pixel grid; the 136-pixel gaps between 476 and 340 and between 272
            // and 136 make two double-height rows.
            popupLines[6].setPosition(0.0f, 68.0f);
            popupLines[5].setPosition(0.0f, 136.0f);
            popupLines[4].setPosition(0.0f, 272.0f);
            popupLines[3].setPosition(0.0f, 340.0f);
            popupLines[2].setPosition(0.0f, 476.0f);
            popupLines[1].setPosition(0.0f, 544.0f);
            popupLines[0].setPosition(0.0f, 612.0f);
            numberCells[7].setY((popupLines[6].getY() - 34.0f) - (numberCells[7].getHeight() / 2.0f));
            numberCells[6].setY((popupLines[5].getY() - 34.0f) - (numberCells[6].getHeight() / 2.0f));
            numberCells[5].setY((popupLines[4].getY() - 68.0f) - (numberCells[5].getHeight() / 2.0f));
            numberCells[4].setY((popupLines[3].getY() - 34.0f) - (numberCells[4].getHeight() / 2.0f));
            numberCells[3].setY((popupLines[2].getY() - 68.0f) - (numberCells[3].getHeight() / 2.0f));
            numberCells[2].setY((popupLines[1].getY() - 34.0f) - (numberCells[2].getHeight() / 2.0f));
            numberCells[1].setY((popupLines[0].getY() - 34.0f) - (numberCells[1].getHeight() / 2.0f));
            numberCells[0].setY((popupLines[0].getY() + 34.0f) - (numberCells[0].getHeight() / 2.0f));
        } else if (kindId == 1 || kindId == 2) {
            // Kinds 1 and 2 show cells 1 to 17, which matches the 18-cell map in applyResults, and
            // all eight lines and nine icons.
            for (int columnIndex2 = 1; columnIndex2 < columns.length; columnIndex2++) {
                columns[columnIndex2].setVisible(columnIndex2 <= 17);
            }
            for (Image popupLine : popupLines) {
                popupLine.setVisible(true);
            }
            for (Image numberCell : numberCells) {
                numberCell.setVisible(true);
            }
            // Here the only double-height row lies between 408 and 272, so icon 4 is offset by 68
            // to land at 340.
            popupLines[7].setPosition(0.0f, 68.0f);
            popupLines[6].setPosition(0.0f, 136.0f);
            popupLines[5].setPosition(0.0f, 204.0f);
            popupLines[4].setPosition(0.0f, 272.0f);
            popupLines[3].setPosition(0.0f, 408.0f);
            popupLines[2].setPosition(0.0f, 476.0f);
            popupLines[1].setPosition(0.0f, 544.0f);
            popupLines[0].setPosition(0.0f, 612.0f);
            numberCells[8].setY((popupLines[7].getY() - 34.0f) - (numberCells[8].getHeight() / 2.0f));
            numberCells[7].setY((popupLines[6].getY() - 34.0f) - (numberCells[7].getHeight() / 2.0f));
            numberCells[6].setY((popupLines[5].getY() - 34.0f) - (numberCells[6].getHeight() / 2.0f));
            numberCells[5].setY((popupLines[4].getY() - 34.0f) - (numberCells[5].getHeight() / 2.0f));
            numberCells[4].setY((popupLines[3].getY() - 68.0f) - (numberCells[4].getHeight() / 2.0f));
            numberCells[3].setY((popupLines[2].getY() - 34.0f) - (numberCells[3].getHeight() / 2.0f));
            numberCells[2].setY((popupLines[1].getY() - 34.0f) - (numberCells[2].getHeight() / 2.0f));
            numberCells[1].setY((popupLines[0].getY() - 34.0f) - (numberCells[1].getHeight() / 2.0f));
            numberCells[0].setY((popupLines[0].getY() + 34.0f) - (numberCells[0].getHeight() / 2.0f));
            columns[0].setPosition((getWidth() / 2.0f) - (columns[0].getWidth() / 2.0f) + 60.0f, resultBoard.getHeight() - 150.0f);
            columns[1].setPosition((getWidth() / 2.0f) - (columns[1].getWidth() / 2.0f) + 60.0f, resultBoard.getHeight() - 220.0f);
            columns[2].setPosition((getWidth() / 2.0f) - (columns[2].getWidth() / 2.0f) + 60.0f, columns[1].getY() - columns[2].getHeight());
            columns[3].setPosition(((getWidth() / 4.0f) - (columns[3].getWidth() / 2.0f)) + 100.0f, columns[2].getY() - columns[3].getHeight());
            columns[4].setPosition(((getWidth() * 3.0f) / 4.0f) - (columns[4].getWidth() / 2.0f) + 50.0f, columns[3].getY());
            // Cells 5 and 7 share a row with cell 6 but are placed after cells 8 and 11, whose x
            // they copy; cells 13 to 15 then copy their x from 5, 6 and 7.
            columns[6].setPosition(columns[1].getX(), columns[4].getY() - columns[6].getHeight());
            columns[9].setPosition(columns[1].getX(1) - columns[9].getWidth(), (columns[6].getY() - columns[9].getHeight()) + 5.0f);
            columns[8].setPosition(columns[9].getX() - columns[8].getWidth(), columns[9].getY());
            columns[10].setPosition(columns[1].getX(1), columns[9].getY());
            columns[11].setPosition(columns[10].getX(16), columns[9].getY());
            columns[5].setPosition(columns[8].getX(), columns[6].getY());
            columns[7].setPosition(columns[11].getX(), columns[6].getY());
            columns[12].setPosition(columns[1].getX(), (columns[9].getY() - columns[12].getHeight()) + 5.0f);
            columns[13].setPosition(columns[5].getX(), columns[12].getY() - columns[13].getHeight());
            columns[14].setPosition(columns[6].getX(), columns[13].getY());
            columns[15].setPosition(columns[7].getX(), columns[13].getY());
            columns[16].setPosition(columns[1].getX(), columns[15].getY() - columns[16].getHeight());
            columns[17].setPosition(columns[1].getX(), columns[16].getY() - columns[17].getHeight());
        }
    }
}
