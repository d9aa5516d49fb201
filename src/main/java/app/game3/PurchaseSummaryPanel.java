/*
 * Shows a purchase summary: a title bar above a vertically scrolling, top-aligned table with one
 * row per chip panel from GameTableScreen.chipList. refreshChips rebuilds the table from that
 * shared list on the render thread, while clearChips empties both the table and the list at once.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;

public class PurchaseSummaryPanel extends Group {
    public Table chipGrid;
    private ScrollPane scrollPane;

    public PurchaseSummaryPanel() {
        this.setSize(562.0F, 630.0F);
        Actor bar = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bar_tongmua"));
        this.addActor(bar);
        bar.setPosition(this.getWidth() / 2.0F - bar.getWidth() / 2.0F, this.getHeight() - bar.getHeight());
        this.chipGrid = new Table();
        this.chipGrid.align(2);
        this.scrollPane = new ScrollPane(this.chipGrid);
        // The scroll area fills the height under the bar and is placed directly beneath it; only
        // vertical scrolling is enabled.
        this.scrollPane.setSize(this.getWidth(), this.getHeight() - bar.getHeight());
        this.addActor(this.scrollPane);
        this.scrollPane.setScrollingDisabled(true, false);
        this.scrollPane.setPosition(this.getWidth() / 2.0F - this.scrollPane.getWidth() / 2.0F, bar.getY() - this.scrollPane.getHeight());
    }

    public void refreshChips() {
        // Deferred with postRunnable, so the list is read when the runnable runs, not at call
        // time; each chip gets its own row.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                PurchaseSummaryPanel.this.chipGrid.clear();
                for (int i = 0; i < GameTableScreen.chipList.size(); ++i) {
                    PurchaseSummaryPanel.this.chipGrid.row();
                    PurchaseSummaryPanel.this.chipGrid.add(GameTableScreen.chipList.get(i));
                }
            }
        });

    }

    public void clearChips() {
        this.chipGrid.clear();
        GameTableScreen.chipList.clear();
    }
}
