package app.lottery;

import app.calendar.DatePickerBase;
import app.game3.GameAssets;
import app.game3.GameScreen;
import app.game3.LoadingPopup;
import app.game3.Packet;
import app.net.PacketSender;
import s1.Group;
import u1.Image;

/**
 * Kind 0 uses all 27 columns, 8 popupLines minus the last and 8 of the 9 numberCells, while kinds
 * 1 and 2 use columns 0 to 17 and every line and cell. layoutBoard and applyResults must agree on
 * those index ranges.
 */
public class LotteryScreen extends Group {
    Image resultBoard;
    public Image[] numberCells;
    public Image[] popupLines;
    public Image docText;
    public DrawPicker presenter;
    public LoadingPopup[] columns;
    public DatePickerBase popupView;

    public LotteryScreen(final GameScreen screen) {
        resultBoard = new Image(GameAssets.getInstance().xosoAtlas.u("bang_kq2"));
        P0(resultBoard);
        D0(resultBoard.P(), resultBoard.D());
        // Cells and lines start hidden. layoutBoard alone decides which of them a kind shows.
        numberCells = new Image[9];
        for (int cellIndex = 0; cellIndex < numberCells.length; cellIndex++) {
            numberCells[cellIndex] = new Image(GameAssets.getInstance().xosoAtlas.u("G" + cellIndex));
            numberCells[cellIndex].G0(false);
            P0(numberCells[cellIndex]);
            // Each cell is offset by half of its own P(), so all cells line up on 60 whatever
            // their P().
            numberCells[cellIndex].I0(60.0f - (numberCells[cellIndex].P() / 2.0f));
        }
        docText = new Image(GameAssets.getInstance().xosoAtlas.u("popup_line_doc"));
        P0(docText);
        docText.D0(docText.P(), 680.0f);
        docText.w0(resultBoard.Q() + 120.0f, resultBoard.S());
        popupLines = new Image[8];
        for (int lineIndex = 0; lineIndex < popupLines.length; lineIndex++) {
            popupLines[lineIndex] = new Image(GameAssets.getInstance().xosoAtlas.u("popup_line"));
            popupLines[lineIndex].G0(false);
            popupLines[lineIndex].D0(resultBoard.P(), popupLines[lineIndex].D());
            P0(popupLines[lineIndex]);
        }
        // Slot 0 is skipped here and built last as the only LoadingPopup(true). It is added after
        // columns 1 to 26, and layoutBoard never changes its visibility.
        columns = new LoadingPopup[27];
        for (int columnIndex = 1; columnIndex < columns.length; columnIndex++) {
            columns[columnIndex] = new LoadingPopup(false);
            P0(columns[columnIndex]);
        }
        columns[0] = new LoadingPopup(true);
        P0(columns[0]);
        // Picking a date sends the displayed date through PacketSender at once. No other step runs
        // in between.
        this.popupView = new DatePickerBase() {
            @Override
            public void onDatePicked() {
                PacketSender.sendStringCode27(LotteryScreen.this.popupView.getDisplayDate());
            }
        };
        DrawPicker presenter = new DrawPicker() {
        };
        this.presenter = presenter;
        // presenter and popupView are each set as the other's listener, so replacing one alone
        // leaves the other pointing at the old object.
        presenter.selectionListener = LotteryScreen.this;
        this.popupView.setListener(this.presenter);
        this.presenter.setChangeListener(this.popupView);
    }

    /**
     * The packet goes straight to the presenter, and this screen reads nothing from it.
     */
    public void dispatch(Packet packet) {
        this.presenter.loadKindList(packet);
    }

    /**
     * Touches all 27 slots including 0, so it relies on the constructor having filled every one.
     */
    public void refreshColumns() {
        for (int columnIndex = 0; columnIndex < columns.length; columnIndex++) {
            columns[columnIndex].showReady();
        }
    }


    public void setPopupText(String str) {
        this.popupView.setCalendarDate(str);
    }

    public void applyResults(int kindId, String resultText) {
        if (resultText.length() >= 0) {
            // Layout runs before any column is written. For a kindId other than 0, 1 or 2 layout
            // changes nothing, but the second mapping below still writes the results.
            layoutBoard(kindId);
            // Groups are separated by ';', each one "slot:value-value-..."
            String[] groups = resultText.split(";");
            // Kind 0 maps slots to columns as 0→0, 1→1, 2→2–3, 3→4–9, 4→10–13, 5→14–19, 6→20–22
            // and 7→23–26, which covers all 27. For example, "3:11-22" writes 11 to column 4 and
            // 22 to column 5.
            if (kindId == 0) {
                for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
                    String[] parts = groups[groupIndex].split(":");
                    // A group without ':' throws ArrayIndexOutOfBoundsException here. An empty
                    // resultText does the same, because it splits into one empty group. A trailing
                    // ';' is dropped by split and does no harm.
                    String[] values = parts[1].split("-");
                    // A non-numeric slot throws NumberFormatException. Slot numbers with no case
                    // are skipped.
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
                            // Slot 2 needs at least two values, or values[1] throws.
                            columns[3].setStatus(values[1], slot);
                            break;
                        case 3:
                            // Slots 3 to 7 write one column per value with no limit. An extra
                            // value overwrites the next slot's first column, and a fifth value in
                            // slot 7 runs past index 26 and throws.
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
            // Every other kind maps 0→0, 1→1, 2→2, 3→3–4, 4→5–11, 5→12, 6→13–15, 7→16 and 8→17.
            // These are exactly the 18 columns layoutBoard shows for kinds 1 and 2.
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

    public void layoutBoard(int kindId) {
        if (kindId == 0) {
            for (int columnIndex = 1; columnIndex < columns.length; columnIndex++) {
                columns[columnIndex].G0(true);
            }
            for (int lineIndex = 0; lineIndex < popupLines.length; lineIndex++) {
                popupLines[lineIndex].G0(lineIndex < popupLines.length - 1);
            }
            for (int cellIndex = 0; cellIndex < numberCells.length; cellIndex++) {
                numberCells[cellIndex].G0(cellIndex < numberCells.length - 1);
            }
            columns[0].w0((P() / 2.0f) - (columns[0].P() / 2.0f) + 60.0f, resultBoard.D() - 150.0f);
            columns[1].w0((P() / 2.0f) - (columns[1].P() / 2.0f) + 60.0f, resultBoard.D() - 220.0f);
            // Each column is placed from the Q(), S() or R() of columns already placed, so a
            // column must come after those it reads. That is why 5 precedes 4 and 11 precedes 10.
            columns[2].w0(((P() / 4.0f) - (columns[2].P() / 2.0f)) + 100.0f, columns[1].S() - columns[2].D());
            columns[3].w0(((P() * 3.0f) / 4.0f) - (columns[3].P() / 2.0f) + 50.0f, columns[2].S());
            columns[5].w0(columns[1].Q(), columns[3].S() - columns[5].D());
            columns[4].w0((columns[5].Q() - ((columns[4].P() * 3.0f) / 2.0f)) + 40.0f, columns[5].S());
            columns[6].w0((columns[5].R(16) + (columns[6].P() / 2.0f)) - 30.0f, columns[5].S());
            columns[7].w0(columns[4].Q(), columns[4].S() - columns[7].D());
            columns[8].w0(columns[5].Q(), columns[7].S());
            columns[9].w0(columns[6].Q(), columns[7].S());
            columns[11].w0((columns[1].R(1) - columns[11].P()) + 10.0f, (columns[9].S() - columns[11].D()) + 5.0f);
            columns[10].w0(columns[11].Q() - columns[10].P(), columns[11].S());
            columns[12].w0(columns[1].R(1) + 10.0f, columns[11].S());
            columns[13].w0(columns[12].R(16), columns[11].S());
            columns[14].w0(columns[4].Q(), (columns[13].S() - columns[14].D()) + 5.0f);
            columns[15].w0(columns[5].Q(), columns[14].S());
            columns[16].w0(columns[6].Q(), columns[14].S());
            columns[17].w0(columns[4].Q(), (columns[16].S() - columns[17].D()) + 5.0f);
            columns[18].w0(columns[5].Q(), columns[17].S());
            columns[19].w0(columns[6].Q(), columns[17].S());
            columns[20].w0(columns[4].Q(), (columns[19].S() - columns[20].D()) + 5.0f);
            columns[21].w0(columns[5].Q(), columns[20].S());
            columns[22].w0(columns[6].Q(), columns[20].S());
            columns[23].w0(columns[10].Q(), (columns[22].S() - columns[23].D()) - 5.0f);
            columns[24].w0(columns[11].Q(), columns[23].S());
            columns[25].w0(columns[12].Q(), columns[23].S());
            columns[26].w0(columns[13].Q(), columns[23].S());
            popupLines[6].w0(0.0f, 68.0f);
            popupLines[5].w0(0.0f, 136.0f);
            popupLines[4].w0(0.0f, 272.0f);
            popupLines[3].w0(0.0f, 340.0f);
            popupLines[2].w0(0.0f, 476.0f);
            popupLines[1].w0(0.0f, 544.0f);
            popupLines[0].w0(0.0f, 612.0f);
            numberCells[7].J0((popupLines[6].S() - 34.0f) - (numberCells[7].D() / 2.0f));
            numberCells[6].J0((popupLines[5].S() - 34.0f) - (numberCells[6].D() / 2.0f));
            // A cell sits 34 below its line after a 68 gap and 68 below after a 136 gap, which is
            // halfway to the next line. For example, 272 − 68 = 204 lies midway between 272 and
            // 136.
            numberCells[5].J0((popupLines[4].S() - 68.0f) - (numberCells[5].D() / 2.0f));
            numberCells[4].J0((popupLines[3].S() - 34.0f) - (numberCells[4].D() / 2.0f));
            numberCells[3].J0((popupLines[2].S() - 68.0f) - (numberCells[3].D() / 2.0f));
            numberCells[2].J0((popupLines[1].S() - 34.0f) - (numberCells[5].D() / 2.0f));
            numberCells[1].J0((popupLines[0].S() - 34.0f) - (numberCells[1].D() / 2.0f));
            // Cell 0 is the only one offset upward, 34 past the top line at 612.
            numberCells[0].J0((popupLines[0].S() + 34.0f) - (numberCells[0].D() / 2.0f));
        } else if (kindId == 1 || kindId == 2) {
            for (int columnIndex2 = 1; columnIndex2 < columns.length; columnIndex2++) {
                columns[columnIndex2].G0(columnIndex2 <= 17);
            }
            for (Image popupLine : popupLines) {
                popupLine.G0(true);
            }
            for (Image numberCell : numberCells) {
                numberCell.G0(true);
            }
            // This is the same spacing with all eight lines. The single 136 gap lies between 272
            // and 408, so cell 4 is the one using 68.
            popupLines[7].w0(0.0f, 68.0f);
            popupLines[6].w0(0.0f, 136.0f);
            popupLines[5].w0(0.0f, 204.0f);
            popupLines[4].w0(0.0f, 272.0f);
            popupLines[3].w0(0.0f, 408.0f);
            popupLines[2].w0(0.0f, 476.0f);
            popupLines[1].w0(0.0f, 544.0f);
            popupLines[0].w0(0.0f, 612.0f);
            numberCells[8].J0((popupLines[7].S() - 34.0f) - (numberCells[8].D() / 2.0f));
            numberCells[7].J0((popupLines[6].S() - 34.0f) - (numberCells[7].D() / 2.0f));
            numberCells[6].J0((popupLines[5].S() - 34.0f) - (numberCells[6].D() / 2.0f));
            numberCells[5].J0((popupLines[4].S() - 34.0f) - (numberCells[5].D() / 2.0f));
            numberCells[4].J0((popupLines[3].S() - 68.0f) - (numberCells[4].D() / 2.0f));
            numberCells[3].J0((popupLines[2].S() - 34.0f) - (numberCells[3].D() / 2.0f));
            numberCells[2].J0((popupLines[1].S() - 34.0f) - (numberCells[2].D() / 2.0f));
            numberCells[1].J0((popupLines[0].S() - 34.0f) - (numberCells[1].D() / 2.0f));
            numberCells[0].J0((popupLines[0].S() + 34.0f) - (numberCells[0].D() / 2.0f));
            columns[0].w0((P() / 2.0f) - (columns[0].P() / 2.0f) + 60.0f, resultBoard.D() - 150.0f);
            columns[1].w0((P() / 2.0f) - (columns[1].P() / 2.0f) + 60.0f, resultBoard.D() - 220.0f);
            columns[2].w0((P() / 2.0f) - (columns[2].P() / 2.0f) + 60.0f, columns[1].S() - columns[2].D());
            columns[3].w0(((P() / 4.0f) - (columns[3].P() / 2.0f)) + 100.0f, columns[2].S() - columns[3].D());
            columns[4].w0(((P() * 3.0f) / 4.0f) - (columns[4].P() / 2.0f) + 50.0f, columns[3].S());
            columns[6].w0(columns[1].Q(), columns[4].S() - columns[6].D());
            // Columns 9, 10 and 11 are placed before 5 and 7 because those two are aligned on the
            // Q() of 8 and 11.
            columns[9].w0(columns[1].R(1) - columns[9].P(), (columns[6].S() - columns[9].D()) + 5.0f);
            columns[8].w0(columns[9].Q() - columns[8].P(), columns[9].S());
            columns[10].w0(columns[1].R(1), columns[9].S());
            columns[11].w0(columns[10].R(16), columns[9].S());
            columns[5].w0(columns[8].Q(), columns[6].S());
            columns[7].w0(columns[11].Q(), columns[6].S());
            columns[12].w0(columns[1].Q(), (columns[9].S() - columns[12].D()) + 5.0f);
            columns[13].w0(columns[5].Q(), columns[12].S() - columns[13].D());
            columns[14].w0(columns[6].Q(), columns[13].S());
            columns[15].w0(columns[7].Q(), columns[13].S());
            columns[16].w0(columns[1].Q(), columns[15].S() - columns[16].D());
            columns[17].w0(columns[1].Q(), columns[16].S() - columns[17].D());
        }
    }
}
