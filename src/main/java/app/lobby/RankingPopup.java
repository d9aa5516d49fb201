/*
 * Shows a popup with a title bar, a close button and a horizontally scrolling row of clickable
 * images. setRankings hands a list of MenuItem to the inner RankingPane, which rebuilds its table
 * from it. Each item's title goes to an ImageLoader for its image, and a non-empty description is
 * opened as a URI on click. An empty list shows a message instead and hides the page controls.
 * build() runs from the PopupContent constructor, so the pane exists before setRankings can be
 * called.
 */
package app.lobby;

import java.util.ArrayList;

import app.game.ImageLoader;
import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.game4.MenuItem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RankingPopup extends PopupContent {
    Image background;
    private RankingPane pane;

    public RankingPopup(KaraokeScreen context, BasePopup dialog) {
        super(context, dialog);
    }

    /**
     * Only index 0 has an effect, making the pane visible; any other index does nothing.
     */
    private void togglePane(int index) {
        if (index == 0) {
            pane.setVisible(true);
        }
    }

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-1"));
        // The atlas region is drawn at twice its size, and the group takes that doubled size so
        // children can be placed against it.
        background.setSize(background.getWidth() * 2.0f, background.getHeight() * 2.0f);
        setSize(background.getWidth(), background.getHeight());
        // A centred origin makes scale or rotation actions on the popup pivot around its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
        Actor header = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-title"));
        final GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                RankingPopup.this.screen.close();
            }
        };
        header.setTouchable(Touchable.disabled);
        // getX(1) is the background's centre and getY(2) its top edge, so the title is centred
        // horizontally and placed 70 below the top.
        header.setPosition(background.getX(1) - header.getWidth() / 2, background.getY(2) - header.getHeight() - 70);
        // getX(16) is the right edge, so the button's right side ends 40 units beyond the
        // background's right edge, 60 below the top.
        closeButton.setPosition(background.getX(16) - closeButton.getWidth() + 40, background.getY(2) - closeButton.getHeight() - 60);
        addActor(background);
        addActor(header);
        addActor(closeButton);
        final Label headerLabel = new Label("Sự Kiện", GameAssets.getInstance().fontLoaiBaiLabel);
        headerLabel.setTouchable(Touchable.disabled);
        // The label takes the title image's bounds with centre alignment (1), so the text sits in
        // the middle of the bar; touch is off so it never blocks clicks.
        headerLabel.setSize(header.getWidth(), header.getHeight());
        headerLabel.setAlignment(1);
        headerLabel.setPosition(header.getX(), header.getY());
        addActor(headerLabel);
        pane = new RankingPane();
        addActor(pane);
        // The pane is centred horizontally in the popup, 35 above the bottom; it is hidden here
        // and then shown again by togglePane(0).
        pane.setPosition(getWidth() / 2 - pane.getWidth() / 2, 35);
        pane.setVisible(false);
        togglePane(0);
    }

    @Override
    public void onHide() {
        // Re-shows the pane on hide, so it is visible the next time the popup opens.
        togglePane(0);
        super.onHide();
    }

    public void setRankings(ArrayList<MenuItem> rankings) {
        pane.populate(rankings);
    }

    private class RankingPane extends Group {
        /**
         * Paging state used by the next and previous buttons: pageIndex starts at -1 with
         * pageCount 0 and an empty pageItems.
         */
        private int pageCount;
        private int pageIndex;
        private ArrayList<Group> pageItems;
        private GameButton nextButton;
        private GameButton prevButton;
        private Label countLabel;
        private Label emptyLabel;
        private Table table;
        private ScrollPane scrollPane;
        public RankingPane() {
            setSize(1600, 750);
            pageCount = 0;
            pageIndex = -1;
            pageItems = new ArrayList<Group>();
            nextButton = new GameButton("btn_trongsuot") {
                @Override
                public void onClick() {
                    // The index wraps around: with pageCount 3, index 2 becomes 3, which is past
                    // 2, so it goes back to 0. The size check stops any lookup on an empty list.
                    if (pageItems.size() > 0) {
                        pageItems.get(pageIndex).setVisible(false);
                        pageIndex++;
                        if (pageIndex > pageCount - 1)
                            pageIndex = 0;
                        pageItems.get(pageIndex).setVisible(true);
                    }
                }
            };
            nextButton.setPosition(getWidth() - nextButton.getWidth() - 10, getHeight() / 2 - nextButton.getHeight() / 2 + 130);
            prevButton = new GameButton("btn_trongsuot") {
                @Override
                public void onClick() {
                    if (pageItems.size() > 0) {
                        pageItems.get(pageIndex).setVisible(false);
                        pageIndex--;
                        // Wraps the other way: from index 0 it drops to -1 and becomes pageCount -
                        // 1.
                        if (pageIndex < 0)
                            pageIndex = pageCount - 1;
                        pageItems.get(pageIndex).setVisible(true);
                    }
                }
            };
            prevButton.setPosition(13, getHeight() / 2 - prevButton.getHeight() / 2 + 130);
            countLabel = new Label("3/4", GameAssets.getInstance().font30BoldLabel);
            countLabel.setColor(Color.YELLOW);
            countLabel.setSize(getWidth() - 10, 40);
            // Alignment 16 right-aligns the text in a strip 10 narrower than the pane, placed
            // along its top.
            countLabel.setAlignment(16);
            countLabel.setPosition(0, getHeight() - countLabel.getHeight());
            emptyLabel = new Label("Hiện tại không có sự kiên!", GameAssets.getInstance().font46BoldLabel);
            emptyLabel.setSize(getWidth(), getHeight());
            emptyLabel.setAlignment(1);
            addActor(emptyLabel);
            emptyLabel.setPosition(0, 0);
            emptyLabel.setVisible(false);
            table = new Table();
            scrollPane = new ScrollPane(table);
            // Horizontal scrolling stays on and vertical scrolling is off, so the images form one
            // row scrolled sideways.
            scrollPane.setScrollingDisabled(false, true);
            scrollPane.setSize(1600, 750);
            scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 0);
            addActor(scrollPane);
        }

        @Override
        protected void drawChildren(Batch batch, float parentAlpha) {
            super.drawChildren(batch, parentAlpha);
        }


        public void populate(ArrayList<MenuItem> items) {
            // Clearing first makes each call replace the previous entries instead of appending to
            // them.
            table.clear();

            if (items.size() > 0) {
                emptyLabel.setVisible(false);
                nextButton.setVisible(true);
                prevButton.setVisible(true);
                countLabel.setVisible(true);
                for (int i = 0; i < items.size(); i++) {
                    final MenuItem item = items.get(i);
                    Image image = new Image();
                    // The loader receives the image and item.title; the image is sized below
                    // regardless of what arrives.
                    new ImageLoader(image, item.title, false);
                    image.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // With an empty description the click does nothing beyond the default
                            // ClickListener handling.
                            if (item.description.length() > 0)
                                Gdx.net.openURI(item.description);
                            super.clicked(event, x, y);
                        }
                    });
                    image.setSize(1400, 700);
                    Group root = new Group();
                    root.setSize(image.getWidth(), image.getHeight());
                    root.addActor(image);
                    // Each 1400 by 700 image is wrapped in a group of the same size and padded 40
                    // on every side, giving one cell per item in a single row.
                    table.add(root).pad(40);
                }

            } else {
                emptyLabel.setVisible(true);
                nextButton.setVisible(false);
                prevButton.setVisible(false);
                countLabel.setVisible(false);
            }
            nextButton.toFront();
            prevButton.toFront();
            countLabel.toFront();
        }
    }
}
