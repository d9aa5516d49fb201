/*
 * Lays out a board of 27 cells over a title image and fills them from dash-separated number
 * strings. The constructor places each cell relative to the title or to cells placed earlier, so
 * the placement order matters. Strings are grouped by an index from 0 to 7, and each group fills a
 * fixed run of cells: group 0 fills cell 0, group 1 fills cell 1, group 2 fills cells 2 and 3,
 * group 3 fills 4 to 9, group 4 fills 10 to 13, group 5 fills 14 to 19, group 6 fills 20 to 22 and
 * group 7 fills 23 to 26.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LotteryBoardScreen extends Group {

    /**
     * Cell 0 is the only one built with LoadingPopup(true); the others use false.
     */
    public LoadingPopup cells[];
    Image title;

    public LotteryBoardScreen() {
        title = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bang_kq"));
        addActor(title);
        // The group takes the title's size, so getWidth and getHeight below measure the title when
        // centering cells.
        setSize(title.getWidth(), title.getHeight());

        cells = new LoadingPopup[27];
        // Starts at 1 because cell 0 is built after the loop, which also adds it last so it is
        // drawn above the other cells.
        for (int i = 1; i < cells.length; i++) {
            cells[i] = new LoadingPopup(false);
            addActor(cells[i]);
        }

        cells[0] = new LoadingPopup(true);
        addActor(cells[0]);
        cells[0].setPosition(getWidth()/2 - cells[0].getWidth()/2 + 60, title.getHeight() - 150);

        cells[1].setPosition(getWidth()/2 - cells[1].getWidth()/2 + 60, title.getHeight() - 220);
        cells[2].setPosition(getWidth()/4 - cells[2].getWidth()/2 + 100, cells[1].getY() - cells[2].getHeight());
        cells[3].setPosition(getWidth()*3/4 - cells[3].getWidth()/2 + 50, cells[2].getY());

        // Cell 5 takes cell 1's x, cells 4 and 6 sit to its left and right, and the later
        // three-column rows reuse the x of cells 4, 5 and 6.
        cells[5].setPosition(cells[1].getX(),cells[3].getY() - cells[5].getHeight());
        cells[4].setPosition(cells[5].getX() - cells[4].getWidth()*3/2 + 40, cells[5].getY());
        // getX(16) is getX with Align.right, the right edge of cell 5; getX(1) below is
        // Align.center, the horizontal middle of cell 1.
        cells[6].setPosition(cells[5].getX(16) + cells[6].getWidth()/2 -30, cells[5].getY());

        cells[7].setPosition(cells[4].getX(),cells[4].getY() - cells[7].getHeight());
        cells[8].setPosition(cells[5].getX(),cells[7].getY());
        cells[9].setPosition(cells[6].getX(),cells[7].getY());

        // Four-wide row: cells 11 and 12 sit on either side of cell 1's center, with 10 left of 11
        // and 13 right of 12; cells 23 to 26 reuse these x positions.
        cells[11].setPosition(cells[1].getX(1) - cells[11].getWidth() + 10,cells[9].getY() - cells[11].getHeight() + 5);
        cells[10].setPosition(cells[11].getX() - cells[10].getWidth() ,cells[11].getY());
        cells[12].setPosition(cells[1].getX(1) + 10,cells[11].getY());
        cells[13].setPosition(cells[12].getX(16),cells[11].getY());

        cells[14].setPosition(cells[4].getX(), cells[13].getY() - cells[14].getHeight() + 5);
        cells[15].setPosition(cells[5].getX(),cells[14].getY());
        cells[16].setPosition(cells[6].getX(),cells[14].getY());
        cells[17].setPosition(cells[4].getX(), cells[16].getY() - cells[17].getHeight() + 5);
        cells[18].setPosition(cells[5].getX(),cells[17].getY());
        cells[19].setPosition(cells[6].getX(),cells[17].getY());
        cells[20].setPosition(cells[4].getX(), cells[19].getY() - cells[20].getHeight() + 5);
        cells[21].setPosition(cells[5].getX(),cells[20].getY());
        cells[22].setPosition(cells[6].getX(),cells[20].getY());

        cells[23].setPosition(cells[10].getX(), cells[22].getY() - cells[23].getHeight() - 5);

        cells[24].setPosition(cells[11].getX(), cells[23].getY());
        cells[25].setPosition(cells[12].getX(), cells[23].getY());
        cells[26].setPosition(cells[13].getX(), cells[23].getY());
    }

    /**
     * Cases 0 and 1 use val whole, without splitting. Case 2 throws ArrayIndexOutOfBoundsException
     * when val has no dash, and the loops write one cell per part, so extra parts reach the next
     * group's cells or go past index 26. Indices outside 0 to 7 do nothing. Example: index 3 with
     * "12-34-56-78-90-11" puts 12 in cell 4 and 11 in cell 9.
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

    /**
     * Calls showReady on all 27 cells, cell 0 included.
     */
    public void refreshCells() {
        for (int i = 0; i < cells.length; i++)
            cells[i].showReady();
    }

    /**
     * The array position is the group index, with the same cell runs as setCellNumbers, but groups
     * 0 and 1 take only the text before the first dash. Entries past position 7 are split but
     * write nothing.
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
