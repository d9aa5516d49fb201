/*
 * A vertical gauge of 50 stacked cells, each switching between a hide icon and a show icon.
 * setFilled lights cells 0 to count-1. It only touches the cells between the old and new count,
 * and it remembers the new count in filled.
 */
package app.fenrilio;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Gauge extends Group {

	private Cell[]	cells;
	private int		filled;

	private int		cellCount	= 50;

	public Gauge() {

		setTouchable(Touchable.disabled);

		setSize(80, 449);

		cells = new Cell[cellCount];
		for (int i = 0; i < cellCount; i++) {
			cells[i] = new Cell();
			addActor(cells[i]);
			// Cells are centered horizontally and spaced 8.5 apart starting at 8.5. Cell 49 sits
			// at 425, inside the 449 height.
			cells[i].setPosition(getWidth() / 2 - cells[i].getWidth() / 2, (i + 1) * 8.5f);
		}

		filled = 0;
	}

	public void setFilled(int count) {

		// Counts above cellCount are clamped, so 60 becomes 50.
		if (count > cellCount) {
			count = cellCount;
		}
		if (count > filled) {
			for (int i = filled; i < count; i++) {
				cells[i].setActive(true);
			}
		} else if (count < filled) {
			// For example, going from 10 down to 3 turns off cells 3 to 9.
			for (int i = count; i < filled; i++) {
				cells[i].setActive(false);
			}
		}

		filled = count;
	}

	public class Cell extends Group {

		private Drawable	hideIcon	= GameAssets.getInstance().mainAtlasWrapper.getDrawable("to_ic_hide");
		private Drawable	showIcon	= GameAssets.getInstance().mainAtlasWrapper.getDrawable("to_ic_show");
		private Image	icon;

		public Cell() {

			icon = new Image(hideIcon);
			setSize(icon.getWidth(), icon.getHeight());
			addActor(icon);
		}

		public void setActive(boolean active) {

			icon.setDrawable(active ? showIcon : hideIcon);
		}
	}
}
