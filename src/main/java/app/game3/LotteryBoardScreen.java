package app.game3;

import s1.Group;
import u1.Image;

/**
 * Result board of 27 cells filled in eight groups; the group-to-cell mapping in setCellNumbers and
 * setAllNumbers must match the layout below.
 */
public class LotteryBoardScreen extends Group {

    public LoadingPopup cells[];
    Image title;

    public LotteryBoardScreen() {
        title = new Image(GameAssets.getInstance().xosoAtlas.u("bang_kq"));
        P0(title);
        D0(title.P(), title.D());

        // Cell 0 is built after the loop with a true flag, so the loop starts at 1; every slot is
        // non-null afterwards, which refreshCells relies on.
        cells = new LoadingPopup[27];
        for (int i = 1; i < cells.length; i++) {
            cells[i] = new LoadingPopup(false);
            P0(cells[i]);
        }

        cells[0] = new LoadingPopup(true);
        P0(cells[0]);
        cells[0].w0(P()/2 - cells[0].P()/2 + 60, title.D() - 150);

        cells[1].w0(P()/2 - cells[1].P()/2 + 60, title.D() - 220);
        cells[2].w0(P()/4 - cells[2].P()/2 + 100, cells[1].S() - cells[2].D());
        cells[3].w0(P()*3/4 - cells[3].P()/2 + 50, cells[2].S());

        // Each line reads from cells handled earlier, so reordering changes the result; cells[5]
        // precedes cells[4] and cells[6], which read from it.
        cells[5].w0(cells[1].Q(),cells[3].S() - cells[5].D());
        cells[4].w0(cells[5].Q() - cells[4].P()*3/2 + 40, cells[5].S());
        cells[6].w0(cells[5].R(16) + cells[6].P()/2 -30, cells[5].S());

        cells[7].w0(cells[4].Q(),cells[4].S() - cells[7].D());
        cells[8].w0(cells[5].Q(),cells[7].S());
        cells[9].w0(cells[6].Q(),cells[7].S());

        // cells[11] precedes cells[10], which reads from it.
        cells[11].w0(cells[1].R(1) - cells[11].P() + 10,cells[9].S() - cells[11].D() + 5);
        cells[10].w0(cells[11].Q() - cells[10].P() ,cells[11].S());
        cells[12].w0(cells[1].R(1) + 10,cells[11].S());
        cells[13].w0(cells[12].R(16),cells[11].S());

        cells[14].w0(cells[4].Q(), cells[13].S() - cells[14].D() + 5);
        cells[15].w0(cells[5].Q(),cells[14].S());
        cells[16].w0(cells[6].Q(),cells[14].S());
        cells[17].w0(cells[4].Q(), cells[16].S() - cells[17].D() + 5);
        cells[18].w0(cells[5].Q(),cells[17].S());
        cells[19].w0(cells[6].Q(),cells[17].S());
        cells[20].w0(cells[4].Q(), cells[19].S() - cells[20].D() + 5);
        cells[21].w0(cells[5].Q(),cells[20].S());
        cells[22].w0(cells[6].Q(),cells[20].S());

        cells[23].w0(cells[10].Q(), cells[22].S() - cells[23].D() - 5);

        cells[24].w0(cells[11].Q(), cells[23].S());
        cells[25].w0(cells[12].Q(), cells[23].S());
        cells[26].w0(cells[13].Q(), cells[23].S());
    }

    /**
     * Groups: 0 and 1 take val whole, 2 needs two dash parts, 3 fills cells 4-9, 4 fills 10-13, 5
     * fills 14-19, 6 fills 20-22, 7 fills 23-26. Extra parts spill into the next group or throw
     * past 26; other indexes do nothing.
     */
    public void setCellNumbers(int index, String val) {
        String parts[] = val.split("-");
        switch (index) {
            case 0:
                cells[0].setStatus(val, index);
                break;
            case 1:
                cells[1].setStatus(val, index);
                break;
            case 2:
                cells[2].setStatus(parts[0], index);
                cells[3].setStatus(parts[1], index);
                break;
            case 3:
                for (int i = 0; i < parts.length; i++)
                    cells[i + 4].setStatus(parts[i], index);
                break;
            case 4:
                for (int i = 0; i < parts.length; i++)
                    cells[i + 10].setStatus(parts[i], index);
                break;
            case 5:
                for (int i = 0; i < parts.length; i++)
                    cells[i + 14].setStatus(parts[i], index);
                break;
            case 6:
                for (int i = 0; i < parts.length; i++)
                    cells[i + 20].setStatus(parts[i], index);
                break;
            case 7:
                for (int i = 0; i < parts.length; i++)
                    cells[i + 23].setStatus(parts[i], index);
                break;
        }
    }

    public void refreshCells() {
        for (int i = 0; i < cells.length; i++)
            cells[i].showReady();
    }

    /**
     * Position is the group index as in setCellNumbers, but groups 0 and 1 use only the first dash
     * part; positions past 7 are ignored.
     */
    public void setAllNumbers(String[] numbers) {
        for (int i = 0; i < numbers.length; i++) {
            String parts[] = numbers[i].split("-");
            switch (i) {
                case 0:
                    cells[0].setStatus(parts[0], i);
                    break;
                case 1:
                    cells[1].setStatus(parts[0], i);
                    break;
                case 2:
                    cells[2].setStatus(parts[0], i);
                    cells[3].setStatus(parts[1], i);
                    break;
                case 3:
                    for (int j = 0; j < parts.length; j++)
                        cells[j + 4].setStatus(parts[j], i);
                    break;
                case 4:
                    for (int j = 0; j < parts.length; j++)
                        cells[j + 10].setStatus(parts[j], i);
                    break;
                case 5:
                    for (int j = 0; j < parts.length; j++)
                        cells[j + 14].setStatus(parts[j], i);
                    break;
                case 6:
                    for (int j = 0; j < parts.length; j++)
                        cells[j + 20].setStatus(parts[j], i);
                    break;
                case 7:
                    for (int j = 0; j < parts.length; j++)
                        cells[j + 23].setStatus(parts[j], i);
                    break;
            }
        }
    }
}
