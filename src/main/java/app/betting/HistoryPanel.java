/*
 * A history board: a title image with a grid of 32 result cells, plus even and odd count labels
 * down the left side. All cells start hidden, and callers show or restyle them through the public
 * cells array. reset hides every cell and sets both counts back to "0".
 */
package app.betting;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;

public class HistoryPanel extends Group
{
    Image titleIcon;
    public Image[] cells;
    public Label evenCount;
    public Label oddCount;
    public Label evenLabel;
    public Label oddLabel;

    public HistoryPanel()
    {
        titleIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_banglichsu"));
        addActor(titleIcon);
        setSize(titleIcon.getWidth(), titleIcon.getHeight());

        // Cells fill four rows of eight, top row first; x = 33 * column + 100, and rows sit at y
        // 122, 84, 46 and 6. For example, cell 10 is row 2, column 2, so it sits at (166, 84).
        cells = new Image[32];
        for(int i = 0; i < 32; i++)
        {
            // Every cell starts with the same region and size 27x27; a 33-unit step leaves 6 units
            // between cells.
            cells[i] = new Image(GameAssets.getInstance().xdQuandoRegion2);
            cells[i].setSize(27, 27);
            addActor(cells[i]);
            cells[i].setVisible(false);

            if(i < 8)
            cells[i].setPosition(33 * i + 100, 122);

            if(i < 16 && i >= 8)
            cells[i].setPosition(33 * (i-8) + 100, 84);

            if(i < 24 && i >= 16)
            cells[i].setPosition(33 * (i-16) + 100, 46);

            if(i < 32 && i >= 24)
            cells[i].setPosition(33 * (i-24) + 100, 6);
        }

        // The remaining labels take their 95x38 size from evenCount, so they must be created after
        // its size is set.
        evenCount = new Label("0", GameAssets.getInstance().font36Label);
        addActor(evenCount);
        evenCount.setSize(95, 38);
        evenCount.setAlignment(1);
        evenCount.setColor(Color.BLACK);
        evenCount.setAlignment(1);

        evenLabel = new Label("Chẵn", GameAssets.getInstance().font36Label);
        evenLabel.setColor(Color.BLACK);
        evenLabel.setSize(evenCount.getWidth(), evenCount.getHeight());
        addActor(evenLabel);
        evenLabel.setAlignment(1);

        oddCount = new Label("0", GameAssets.getInstance().font36Label);
        oddCount.setSize(evenCount.getWidth(), evenCount.getHeight());
        addActor(oddCount);
        oddCount.setAlignment(1);
        oddCount.setColor(Color.WHITE);

        oddLabel = new Label("Lẻ", GameAssets.getInstance().font36Label);
        oddLabel.setSize(evenCount.getWidth(), evenCount.getHeight());
        addActor(oddLabel);
        oddLabel.setColor(Color.WHITE);
        oddLabel.setAlignment(1);

        // Stacked on the left from top to bottom: even caption at 3/4 height, even count at 1/2,
        // odd caption at 1/4, odd count at 0, each measured from the label's bottom edge.
        evenCount.setPosition(0, getHeight()/2);
        evenLabel.setPosition(0, getHeight() * 3/4);
        oddCount.setPosition(evenCount.getX(), 0);
        oddLabel.setPosition(oddCount.getX(), getHeight() * 1/4);
    }

    /**
     * Only visibility and the count text are restored; the cells' drawables stay as they were last
     * set.
     */
    public  void reset()
    {
        for(Image i : cells)
        {
            i.setVisible(false);
        }

        evenCount.setText("0");
        oddCount.setText("0");

    }
}
