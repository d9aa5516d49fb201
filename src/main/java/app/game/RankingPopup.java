/*
 * Builds a paged ranking popup: a fixed header strip with five columns over a vertical scroll
 * list, filled 15 rows at a time from the static BetPopup.topList. reloadItems derives the page
 * count and shows page 1. The next and previous buttons step currentPage within 1..pageCount and
 * call showPage, which rebuilds the rows. Each row is a NumberCell whose five columns use the same
 * tenths of a 1600-wide strip as the headers, so values line up under their titles. onHide reloads
 * from the list, and clearItems empties that shared list.
 */
package app.game;

import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class RankingPopup extends PopupContent
{
    /**
     * Pages are 1-based; 0 means nothing is loaded, which also keeps the previous button inert.
     */
    private int currentPage;
    Image background;
    ScrollPane listScroll;
    Table listGroup;
    Image luckyBox;
    Image titleBg;
    Image titleText;
    private GameButton nextButton;
    private GameButton prevButton;
    private Label pageLabel;
    Label timeHeader;
    Label accountHeader;
    Label betHeader;
    Label winHeader;
    Label deckHeader;
    /**
     * totalItems and pageCount are set only in reloadItems; showPage and the buttons read them, so
     * reloadItems must run again after topList changes.
     */
    int totalItems;
    int pageCount;

    public RankingPopup(KaraokeScreen game, BasePopup popup)
    {
        super(game, popup);
        this.currentPage = 0;
    }

    @Override
    public void build()
    {
        this.background = new Image(GameAssets.getInstance().popupPatch);
        this.background.setSize(1680.0F, 889.0F);
        this.setSize(this.background.getWidth(), this.background.getHeight());
        this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        Actor popupBg = new Image(GameAssets.getInstance().popupBgPatch);
        popupBg.setSize(1635.0F, 761.0F);
        popupBg.setPosition(this.getWidth() / 2.0F - popupBg.getWidth() / 2.0F, 25.0F);
        this.titleBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        this.titleBg.setPosition(this.getWidth() / 2.0F - this.titleBg.getWidth() / 2.0F, this.getHeight() - this.titleBg.getHeight() + 40.0F);
        this.titleText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_xephang"));
        Actor closeButton = new GameButton("ic_x")
            {
                @Override
                public void onClick()
                {
                    RankingPopup.this.screen.close();
                }
            };
        this.titleText.setTouchable(Touchable.disabled);
        this.titleText.setPosition(this.titleBg.getX(1), this.titleBg.getY(1) + 20.0F, 1);
        // The close button is centred on the background's top-right corner (Align.right = 16,
        // Align.top = 2), nudged 10 pixels down.
        closeButton.setPosition(this.background.getX(16) - closeButton.getWidth() / 2.0F, this.background.getY(2) - closeButton.getHeight() / 2.0F - 10.0F);
        this.addActor(this.background);
        this.addActor(popupBg);
        this.addActor(this.titleBg);
        this.addActor(this.titleText);
        this.addActor(closeButton);
        // Region index 2 of popup_lucky serves as the header strip; its width is forced to 1600 to
        // match the NumberCell rows.
        this.luckyBox = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 2));
        this.luckyBox.setSize(1600.0F, this.luckyBox.getHeight());
        this.luckyBox.setPosition(this.getWidth() / 2.0F - this.luckyBox.getWidth() / 2.0F, this.getHeight() - this.luckyBox.getHeight() - 140.0F);
        this.addActor(this.luckyBox);
        this.timeHeader = new Label("Thời gian", GameAssets.getInstance().font36BoldLabel);
        this.timeHeader.setColor(Color.valueOf("ffc600"));
        // Column widths are tenths of the strip: 2.5, 2.0, 1.5, 1.5 and 2.5, i.e. 400, 320, 240,
        // 240 and 400 pixels, summing to 1600.
        this.timeHeader.setSize(this.luckyBox.getWidth() * 2.5F / 10.0F, this.luckyBox.getHeight());
        this.timeHeader.setAlignment(1);
        this.addActor(this.timeHeader);
        // Each header is placed at the previous one's right edge, so the columns tile left to
        // right without gaps.
        this.timeHeader.setPosition(this.luckyBox.getX(), this.luckyBox.getY());
        Actor timeLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        timeLine.setTouchable(Touchable.disabled);
        timeLine.setHeight(this.luckyBox.getHeight());
        // Separator lines sit at the right edges of the first four headers; the last column has
        // none.
        timeLine.setPosition(this.timeHeader.getX(16), this.luckyBox.getY());
        this.addActor(timeLine);
        this.accountHeader = new Label("Tài khoản", GameAssets.getInstance().font36BoldLabel);
        this.accountHeader.setColor(Color.valueOf("ffc600"));
        this.accountHeader.setSize(this.luckyBox.getWidth() * 2.0F / 10.0F, this.luckyBox.getHeight());
        this.accountHeader.setAlignment(1);
        this.addActor(this.accountHeader);
        this.accountHeader.setPosition(this.timeHeader.getX(16), this.timeHeader.getY());
        Actor accountLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        accountLine.setTouchable(Touchable.disabled);
        accountLine.setHeight(this.luckyBox.getHeight());
        accountLine.setPosition(this.accountHeader.getX(16), this.luckyBox.getY());
        this.addActor(accountLine);
        this.betHeader = new Label("Đặt", GameAssets.getInstance().font36BoldLabel);
        this.betHeader.setColor(Color.valueOf("ffc600"));
        this.betHeader.setSize(this.luckyBox.getWidth() * 1.5F / 10.0F, this.luckyBox.getHeight());
        this.betHeader.setAlignment(1);
        this.addActor(this.betHeader);
        this.betHeader.setPosition(this.accountHeader.getX(16), this.timeHeader.getY());
        Actor betLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        betLine.setTouchable(Touchable.disabled);
        betLine.setHeight(this.luckyBox.getHeight());
        betLine.setPosition(this.betHeader.getX(16), this.luckyBox.getY());
        this.addActor(betLine);
        this.winHeader = new Label("Thắng", GameAssets.getInstance().font36BoldLabel);
        this.winHeader.setColor(Color.valueOf("ffc600"));
        this.winHeader.setSize(this.luckyBox.getWidth() * 1.5F / 10.0F, this.luckyBox.getHeight());
        this.winHeader.setAlignment(1);
        this.addActor(this.winHeader);
        this.winHeader.setPosition(this.betHeader.getX(16), this.timeHeader.getY());
        Actor winLine = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
        winLine.setTouchable(Touchable.disabled);
        winLine.setHeight(this.luckyBox.getHeight());
        winLine.setPosition(this.winHeader.getX(16), this.luckyBox.getY());
        this.addActor(winLine);
        this.deckHeader = new Label("Bộ bài", GameAssets.getInstance().font36BoldLabel);
        this.deckHeader.setColor(Color.valueOf("ffc600"));
        this.deckHeader.setSize(this.luckyBox.getWidth() * 2.5F / 10.0F, this.luckyBox.getHeight());
        this.deckHeader.setAlignment(1);
        this.addActor(this.deckHeader);
        this.deckHeader.setPosition(this.winHeader.getX(16), this.timeHeader.getY());
        this.listGroup = new Table();
        // Align 10 is top|left, so a short page stays at the top-left of the scroll area.
        this.listGroup.align(10);
        this.listScroll = new ScrollPane(this.listGroup);
        this.listScroll.setSize(this.luckyBox.getWidth(), 600.0F);
        this.addActor(this.listScroll);
        this.listScroll.setScrollingDisabled(true, false);
        // The list hangs directly below the strip, centred on it, and scrolls only vertically.
        this.listScroll.setPosition(this.luckyBox.getX(1) - this.listScroll.getWidth() / 2.0F, this.luckyBox.getY() - this.listScroll.getHeight());
        this.nextButton = new GameButton("ic_menu_right")

        {
            @Override
            public void onClick()
            {
                // Next stops at pageCount and previous stops at 1; with 31 items, pageCount is 3.
                if (RankingPopup.this.currentPage < RankingPopup.this.pageCount)
                {
                    ++RankingPopup.this.currentPage;
                    RankingPopup.this.showPage(RankingPopup.this.currentPage);
                }
            }
        };
        this.addActor(this.nextButton);
        // Next is scaled first because prevButton then copies its already enlarged size; swapping
        // the order would leave the buttons mismatched.
        this.nextButton.setSize(this.nextButton.getWidth() * 1.5F, this.nextButton.getHeight() * 1.5F);
        this.prevButton = new GameButton("ic_menu_left")

        {
            @Override
            public void onClick()
            {
                if (RankingPopup.this.currentPage > 1)
                {
                    --RankingPopup.this.currentPage;
                    RankingPopup.this.showPage(RankingPopup.this.currentPage);
                }
            }
        };
        this.addActor(this.prevButton);
        this.prevButton.setSize(this.nextButton.getWidth(), this.nextButton.getHeight());
        // The buttons sit 200 pixels either side of the centre, mostly below the popup's bottom
        // edge (y = -height + 20).
        this.nextButton.setPosition(this.getWidth() / 2.0F + 200.0F, -this.nextButton.getHeight() + 20.0F);
        this.prevButton.setPosition(this.getWidth() / 2.0F - 200.0F - this.prevButton.getWidth(), this.nextButton.getY());
        this.pageLabel = new Label("1", GameAssets.getInstance().font46BoldLabel);
        this.pageLabel.setTouchable(Touchable.disabled);
        this.pageLabel.setSize(this.nextButton.getWidth(), this.nextButton.getHeight());
        this.pageLabel.setAlignment(1);
        this.pageLabel.setPosition(this.getWidth() / 2.0F - this.pageLabel.getWidth() / 2.0F, this.nextButton.getY());
        this.addActor(this.pageLabel);
    }

    @Override
    public void onHide()
    {
        // Rebuilds rows from the shared list before the base hide logic; an empty list leaves the
        // existing rows untouched.
        if (BetPopup.topList.size() > 0)
        {
            this.reloadItems();
        }
        super.onHide();
    }

    public void reloadItems()
    {
        // With an empty list, the controls stay hidden and currentPage stays 0.
        this.currentPage = 0;
        this.pageLabel.setVisible(false);
        this.nextButton.setVisible(false);
        this.prevButton.setVisible(false);
        // Ceiling division: 31 items give 31 / 15 = 2, plus 1 for the remainder, so 3 pages; 30
        // items give exactly 2.
        this.totalItems = BetPopup.topList.size();
        // 15 entries per page
        this.pageCount = this.totalItems / 15 + (this.totalItems % 15 != 0 ? 1 : 0);

        if (this.totalItems > 0)
        {
            this.pageLabel.setVisible(true);
            this.nextButton.setVisible(true);
            this.prevButton.setVisible(true);
            this.currentPage = 1;
            this.showPage(1);
        }
    }

    public void showPage(int page)
    {
        this.currentPage = page;
        this.pageLabel.setText("" + this.currentPage);
        this.listScroll.setSmoothScrolling(true);
        this.listGroup.clear();

        try
        {
            if (this.totalItems >= (page - 1) * 0)
            {
                int previousPage = page - 1;
                // Rows cover indexes from (page-1)*15 up to min(page*15, totalItems), exclusive;
                // page 3 of 31 items shows index 30 only.
                int start = previousPage * 15;
                int end = page * 15;
                int limit = this.totalItems < end ? this.totalItems : end;

                for (int i = start; i < limit; ++i)
                {
                    // The cell receives the absolute list index, not the row position within the
                    // page.
                    RankingPopup.NumberCell cell = new RankingPopup.NumberCell(i);
                    cell.bind(i, BetPopup.topList.get(i));
                    this.listGroup.add(cell);
                    this.listGroup.row();
                }

                return;
            }
        }
        catch (Exception ex)
        {
            // A failure such as topList shrinking after totalItems was read leaves a partly filled
            // page and is only logged.
            ex.printStackTrace();
            return;
        }
    }

    public void clearItems()
    {
        // Empties the shared static list, so every other reader of BetPopup.topList sees it
        // cleared too.
        BetPopup.topList.clear();
        this.listGroup.clear();
        this.currentPage = 0;
        this.pageLabel.setVisible(false);
        this.nextButton.setVisible(false);
        this.prevButton.setVisible(false);
    }

    /**
     * One ranking row: a transparent 1600x110 background, four text columns, five scaled
     * NumberTiles and a strip image along the bottom.
     */
    public class NumberCell extends Group
    {
        Image cellBackground;
        private Label firstLabel;
        private Label secondLabel;
        private Label thirdLabel;
        private Label fourthLabel;
        private NumberTile[] cardLabels;

        public NumberCell(int index)
        {
            TextureAtlas atlas = GameAssets.getInstance().mainAtlas;
            int parity = index % 2;
            AtlasRegion region = atlas.findRegion("btn_trongsuot");
            this.cellBackground = new Image(region);
            this.cellBackground.setSize(1600.0F, 110.0F);
            this.cellBackground.setOrigin(1);
            this.setSize(this.cellBackground.getWidth(), this.cellBackground.getHeight());
            this.addActor(this.cellBackground);
            this.cardLabels = new NumberTile[5];
            int i;

            for (i = 0; i < 5; ++i)
            {
                this.cardLabels[i] = new NumberTile();
                NumberTile[] tiles = this.cardLabels;
                // Tiles shrink to 40% of their natural size so they fit the row height.
                tiles[i].setSize(tiles[i].getWidth() * 0.4F, this.cardLabels[i].getHeight() * 0.4F);
            }

            this.firstLabel = new Label("", GameAssets.getInstance().font40Label);
            // Column widths match the header widths because the cell is 1600 wide, like the header
            // strip.
            this.firstLabel.setSize(this.getWidth() * 2.5F / 10.0F, this.cellBackground.getHeight());
            this.firstLabel.setWrap(true);
            this.firstLabel.setAlignment(1);
            this.firstLabel.setPosition(0.0F, 0.0F);
            this.addActor(this.firstLabel);
            this.secondLabel = new Label("", GameAssets.getInstance().font40Label);
            this.secondLabel.setSize(this.getWidth() * 2.0F / 10.0F, this.cellBackground.getHeight());
            this.secondLabel.setEllipsis(true);
            this.secondLabel.setAlignment(1);
            this.secondLabel.setPosition(this.firstLabel.getX(16), 0.0F);
            this.secondLabel.setWrap(true);
            this.addActor(this.secondLabel);
            this.thirdLabel = new Label("", GameAssets.getInstance().font40Label);
            this.thirdLabel.setSize(this.getWidth() * 1.5F / 10.0F, this.cellBackground.getHeight());
            this.thirdLabel.setAlignment(1);
            this.thirdLabel.setPosition(this.secondLabel.getX(16), 0.0F);
            this.addActor(this.thirdLabel);
            this.fourthLabel = new Label("", GameAssets.getInstance().font40Label);
            this.fourthLabel.setSize(this.getWidth() * 1.5F / 10.0F, this.cellBackground.getHeight());
            this.fourthLabel.setAlignment(1);
            this.fourthLabel.setPosition(this.thirdLabel.getX(16), 0.0F);
            this.addActor(this.fourthLabel);
            Group cardGroup = new Group();
            cardGroup.setSize(this.getWidth() * 2.5F / 10.0F, this.cellBackground.getHeight());
            this.addActor(cardGroup);
            cardGroup.setPosition(this.fourthLabel.getX(16), 0.0F);

            for (i = 0; i < 5; ++i)
            {
                cardGroup.addActor(this.cardLabels[i]);
                // Tiles step 70 pixels apart from x = 25 within the last column: 25, 95, 165, 235,
                // 305.
                this.cardLabels[i].setPosition((float)(i * 70 + 25), 20.0F);
            }

            AtlasRegion stripRegion = GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 3);
            Image strip = new Image(stripRegion);
            // Added last, so it draws above the labels; its width minus 10, centred, leaves a
            // 5-pixel margin on each side.
            this.addActor(strip);
            strip.setSize(this.getWidth() - 10.0F, strip.getHeight());
            strip.setPosition(this.getWidth() / 2.0F - strip.getWidth() / 2.0F, 0.0F);
        }

        /**
         * Fills the columns from info: name, label, formatted start and end times, and the first
         * five scores as tiles. scores needs at least five entries, or the loop throws.
         */
        public void bind(int index, ResourceInfo info)
        {
            this.firstLabel.setText(info.name);
            this.secondLabel.setText(info.label);
            this.thirdLabel.setText(GameState.formatCount(info.startTime));
            this.fourthLabel.setText(GameState.formatCount(info.endTime));

            for (int i = 0; i < 5; ++i)
            {
                this.cardLabels[i].selectTile(info.scores[i]);
            }
        }
    }
}
