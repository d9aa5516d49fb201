/*
 * Shows bet history under a title bar: refreshHistory rebuilds the table from the static
 * BetScreen2.historyRows, and clearHistory empties both the table and that list.
 */
package app.lottery;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import app.game3.GameAssets;

public class HistoryBar extends Group {
	public Table list;
	private ScrollPane scrollPane;

	public HistoryBar () {
		setSize(562, 630);

		Actor historyTitle = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bar_tongmua"));
		addActor(historyTitle);
		historyTitle.setPosition(getWidth() / 2 - historyTitle.getWidth() / 2, getHeight() - historyTitle.getHeight());

		list = new Table();
		list.align(Align.top);

		scrollPane = new ScrollPane(list);
		// The vertical-only scroll pane fills the height under the title: 630 minus the title's
		// height.
		scrollPane.setSize(getWidth(), getHeight() - historyTitle.getHeight());
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, historyTitle.getY() - scrollPane.getHeight());

		addActor(scrollPane);
	}

	public void refreshHistory () {
		list.clear();

		for (int i = 0; i < BetScreen2.historyRows.size(); i++) {
			// row() before each add puts every ResultRow on its own line; the same row actors are
			// re-added on each refresh.
			list.row();
			list.add(BetScreen2.historyRows.get(i));
		}
	}

	public void clearHistory () {
		list.clear();
		BetScreen2.historyRows.clear();
	}
}
