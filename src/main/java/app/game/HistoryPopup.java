/*
 * Popup listing the shared BetPopup.betHistory records in pages of fifteen rows under a
 * five-column header. build lays out the frame, header, scroll pane and paging controls once.
 * reloadHistory then recounts the records and shows page 1, and the arrow buttons step through
 * pages with showPage, which rebuilds the row list. Each row is a HistoryRow filled by bind from
 * one record. The arrows and these methods share the paging fields, so reloadHistory has to run
 * after betHistory changes for the counts to match.
 */
package app.game;

import app.game3.GameAssets;
import app.lobby.PopupContent;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class HistoryPopup extends PopupContent {

	Image luckyFrame;
	Table list;
	ScrollPane scrollView;

	Image background;

	Image titleBanner;
	Image historyTitle;
	Label sessionLabel;
	Label timeLabel;
	Label betLabel;
	Label receiveLabel;
	Label deckLabel;
	private GameButton nextButton;
	private GameButton prevButton;
	private Label pageLabel;
	/**
	 * Zero means no page is shown; otherwise the arrow buttons keep it between 1 and totalPages.
	 */
	private int currentPage = 0;
	/**
	 * Counts records, not pages; showPage uses it to cap the last row index.
	 */
	int pageCount;
	int totalPages;

	public HistoryPopup (app.game3.KaraokeScreen context, app.game3.BasePopup context2) {
		super(context, context2);
	}

	/**
	 * Header columns take fixed shares of luckyFrame's 1600 width: 1/10, 3/10, 1.5/10, 1.5/10 and
	 * 3/10, which is 160, 480, 240, 240 and 480 px. Each label starts at the previous one's right
	 * edge, getX(16), and a divider sits on each boundary.
	 */
	@Override public void build () {
		background = new Image(GameAssets.getInstance().popupPatch);
		background.setSize(1680, 889);
		setSize(background.getWidth(), background.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		Actor content = new Image(GameAssets.getInstance().popupBgPatch);
		content.setSize(1635, 761);
		content.setPosition(getWidth() / 2 - content.getWidth() / 2, 25);

		titleBanner = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
		titleBanner.setPosition(getWidth() / 2 - titleBanner.getWidth() / 2, getHeight() - titleBanner.getHeight() + 40);

		historyTitle = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_lichsu"));
		Actor btnClose = new GameButton("ic_x") {
			@Override
			public void onClick () {
				HistoryPopup.this.screen.close();
			}
		};

		historyTitle.setTouchable(Touchable.disabled);
		historyTitle.setPosition(titleBanner.getX(1), titleBanner.getY(1) + 20, 1);
		// getX(16) and getY(2) are the background's right and top edges, so the close button is
		// centred on the top-right corner and then dropped 10 px.
		btnClose.setPosition(background.getX(16) - btnClose.getWidth() / 2, background.getY(2) - btnClose.getHeight() / 2 - 10);

		addActor(background);
		addActor(content);
		addActor(titleBanner);
		addActor(historyTitle);
		addActor(btnClose);
		
		luckyFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 2));
		luckyFrame.setSize(1600, luckyFrame.getHeight());
		// The header strip sits 140 px below the popup top and is centred horizontally; every
		// header label and the scroll pane are placed relative to it.
		luckyFrame.setPosition(getWidth() / 2 - luckyFrame.getWidth() / 2, getHeight() - luckyFrame.getHeight() - 140);
		addActor(luckyFrame);

		sessionLabel = new Label("Phiên", GameAssets.getInstance().font36BoldLabel);
		sessionLabel.setColor(Color.valueOf("ffc600"));
		sessionLabel.setSize(luckyFrame.getWidth() / 10, luckyFrame.getHeight());
		sessionLabel.setAlignment(1);
		addActor(sessionLabel);
		sessionLabel.setPosition(luckyFrame.getX(), luckyFrame.getY());

		Actor line1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		line1.setTouchable(Touchable.disabled);
		line1.setHeight(luckyFrame.getHeight());
		line1.setPosition(sessionLabel.getX(16), luckyFrame.getY());
		addActor(line1);

		timeLabel = new Label("Thời gian", GameAssets.getInstance().font36BoldLabel);
		timeLabel.setColor(Color.valueOf("ffc600"));
		timeLabel.setSize(luckyFrame.getWidth() * 3 / 10, luckyFrame.getHeight());
		timeLabel.setAlignment(1);
		addActor(timeLabel);
		timeLabel.setPosition(sessionLabel.getX(16), sessionLabel.getY());

		Actor line2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		line2.setHeight(luckyFrame.getHeight());
		line2.setPosition(timeLabel.getX(16), luckyFrame.getY());
		addActor(line2);

		betLabel = new Label("Mức cược", GameAssets.getInstance().font36BoldLabel);
		betLabel.setColor(Color.valueOf("ffc600"));
		betLabel.setSize(luckyFrame.getWidth() * 1.5f / 10, luckyFrame.getHeight());
		betLabel.setAlignment(1);
		addActor(betLabel);
		betLabel.setPosition(timeLabel.getX(16), sessionLabel.getY());

		Actor line3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		line3.setTouchable(Touchable.disabled);
		line3.setHeight(luckyFrame.getHeight());
		line3.setPosition(betLabel.getX(16), luckyFrame.getY());
		addActor(line3);

		receiveLabel = new Label("Nhận", GameAssets.getInstance().font36BoldLabel);
		receiveLabel.setColor(Color.valueOf("ffc600"));
		receiveLabel.setSize(luckyFrame.getWidth() * 1.5f / 10, luckyFrame.getHeight());
		receiveLabel.setAlignment(1);
		addActor(receiveLabel);
		receiveLabel.setPosition(betLabel.getX(16), sessionLabel.getY());

		Actor line4 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		line4.setTouchable(Touchable.disabled);
		line4.setHeight(luckyFrame.getHeight());
		line4.setPosition(receiveLabel.getX(16), luckyFrame.getY());
		addActor(line4);

		deckLabel = new Label("Bộ bài", GameAssets.getInstance().font36BoldLabel);
		deckLabel.setColor(Color.valueOf("ffc600"));
		deckLabel.setSize(luckyFrame.getWidth() * 3 / 10, luckyFrame.getHeight());
		deckLabel.setAlignment(1);
		addActor(deckLabel);
		deckLabel.setPosition(receiveLabel.getX(16), sessionLabel.getY());

		list = new Table();
		// Alignment 10 is top plus left, so rows stack from the top-left corner instead of being
		// centred in the pane.
		list.align(10);
		scrollView = new ScrollPane(list);
		scrollView.setSize(luckyFrame.getWidth(), 600);
		addActor(scrollView);
		scrollView.setScrollingDisabled(true, false);
		scrollView.setPosition(luckyFrame.getX(1) - scrollView.getWidth() / 2, luckyFrame.getY() - scrollView.getHeight());

		nextButton = new GameButton("ic_menu_right") {
			@Override
			public void onClick () {
				if (currentPage < totalPages) {
					currentPage++;
					showPage(currentPage);
				}
			}
		};
		addActor(nextButton);
		nextButton.setSize(nextButton.getWidth() * 1.5f, nextButton.getHeight() * 1.5f);

		prevButton = new GameButton("ic_menu_left") {
			@Override
			public void onClick () {
				// Stops at page 1. Page 0 is only the empty state that reloadHistory sets.
				if (currentPage > 1) {
					currentPage--;
					showPage(currentPage);
				}
			}
		};
		addActor(prevButton);
		// Copies nextButton's size after it has been scaled by 1.5 so that both arrows match,
		// which means this line must stay after that scaling.
		prevButton.setSize(nextButton.getWidth(), nextButton.getHeight());
		// The arrows sit 200 px to either side of the centre, mostly below the popup's bottom edge
		// because their y is negative, and pageLabel is centred between them.
		nextButton.setPosition(getWidth() / 2 + 200, -nextButton.getHeight() + 20);
		prevButton.setPosition(getWidth() / 2 - 200 - prevButton.getWidth(), nextButton.getY());

		pageLabel = new Label("1", GameAssets.getInstance().font46BoldLabel);
		pageLabel.setTouchable(Touchable.disabled);
		pageLabel.setSize(nextButton.getWidth(), nextButton.getHeight());
		pageLabel.setAlignment(1);
		pageLabel.setPosition(getWidth() / 2 - pageLabel.getWidth() / 2, nextButton.getY());
		addActor(pageLabel);
	}

	@Override public void onHide () {
		// With an empty history reloadHistory is skipped, so the rows and paging controls keep
		// whatever state they already had.
		if (app.game.BetPopup.betHistory.size() > 0) reloadHistory();
		super.onHide();
	}

	/**
	 * Recomputes the counts and jumps to page 1. totalPages is a ceiling division by 15: 30
	 * records give 2 pages, and 31 give 31 / 15 + 1 = 3. With no records the controls stay hidden
	 * and currentPage stays 0.
	 */
	public void reloadHistory () {
		currentPage = 0;
		pageLabel.setVisible(false);
		nextButton.setVisible(false);
		prevButton.setVisible(false);
		pageCount = app.game.BetPopup.betHistory.size();
		if (pageCount % 15 == 0) {
			totalPages = pageCount / 15;
		} else {
			totalPages = pageCount / 15 + 1;
		}
		if (pageCount > 0) {
			pageLabel.setVisible(true);
			nextButton.setVisible(true);
			prevButton.setVisible(true);
			currentPage = 1;
			showPage(currentPage);
		}
	}

	/**
	 * Rows run from index (page - 1) * 15 up to, but not including, the smaller of page * 15 and
	 * pageCount. Page 3 of 31 records gives start 30 and end min(45, 31) = 31, which is a single
	 * row.
	 */
	public void showPage (final int page) {
		currentPage = page;
		pageLabel.setText(currentPage + "");
		scrollView.setScrollbarsOnTop(true);
		list.clear();
		try {
			if (pageCount < (page - 1) * 0) {
				return;
			}
			int start = (page - 1) * 15;
			int end = (page) * 15;
			end = pageCount < end ? pageCount : end;
			for (int i = start; i < end; i++) {
				HistoryRow row = new HistoryRow(i);
				// Row numbers are 1-based and continue across pages, so page 2 starts at 16.
				row.bind(i + 1, app.game.BetPopup.betHistory.get(i));
				list.add(row);
				list.row();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Empties the shared static list for every reader of BetPopup.betHistory. pageCount and
	 * totalPages keep their old values until the next reloadHistory.
	 */
	public void clearHistory () {
		app.game.BetPopup.betHistory.clear();
		list.clear();
		currentPage = 0;
		pageLabel.setVisible(false);
		nextButton.setVisible(false);
		prevButton.setVisible(false);
	}

	/**
	 * A 1600 x 110 row whose columns reuse the header's width shares: index 1/10, title 3/10, two
	 * formatted values at 1.5/10 each, and five tiles in the final 3/10.
	 */
	public class HistoryRow extends Group {
		Image header;
		private NumberTile[] tiles;
		private Label indexLabel;
		private Label sessionLabel;
		private Label timeLabel;
		private Label amountLabel;

		public HistoryRow (int pos) {
			TextureAtlas atlas = GameAssets.getInstance().mainAtlas;
			TextureAtlas.AtlasRegion bgTex = atlas.findRegion("btn_trongsuot");
			header = new Image(bgTex);
			header.setSize(1600, 110);
			header.setOrigin(1);
			setSize(header.getWidth(), header.getHeight());
			addActor(header);

			tiles = new NumberTile[5];
			for (int i = 0; i < 5; i++) {
				tiles[i] = new NumberTile();
				// Each tile is scaled to 0.4 of NumberTile's own default size.
				tiles[i].setSize(tiles[i].getWidth() * 0.4f, tiles[i].getHeight() * 0.4f);
			}

			indexLabel = new Label("1", GameAssets.getInstance().font40Label);
			indexLabel.setSize(getWidth() / 10, header.getHeight());
			indexLabel.setAlignment(1);
			indexLabel.setPosition(0, 0);
			addActor(indexLabel);

			sessionLabel = new Label("0", GameAssets.getInstance().font40Label);
			sessionLabel.setSize(getWidth() * 3 / 10, header.getHeight());
			sessionLabel.setAlignment(1);
			sessionLabel.setPosition(indexLabel.getX(16), 0);
			sessionLabel.setWrap(true);
			addActor(sessionLabel);

			timeLabel = new Label("0", GameAssets.getInstance().font40Label);
			timeLabel.setSize(getWidth() * 1.5f / 10, header.getHeight());
			timeLabel.setAlignment(1);
			timeLabel.setPosition(sessionLabel.getX(16), 0);
			addActor(timeLabel);

			amountLabel = new Label("0", GameAssets.getInstance().font40Label);
			amountLabel.setSize(getWidth() * 1.5f / 10, header.getHeight());
			amountLabel.setAlignment(1);
			amountLabel.setPosition(timeLabel.getX(16), 0);
			addActor(amountLabel);

			Group cardHolder = new Group();
			cardHolder.setSize(getWidth() * 3 / 10, header.getHeight());
			addActor(cardHolder);
			cardHolder.setPosition(amountLabel.getX(16), 0);
			for (int i = 0; i < 5; i++) {
				cardHolder.addActor(tiles[i]);
				// Tiles are spaced 70 px apart starting at x 70 inside cardHolder, so the fifth
				// lands at 4 * 70 + 70 = 350, and all of them sit 20 px above the row bottom.
				tiles[i].setPosition((i * 70) + 70, 20);
			}

			TextureAtlas.AtlasRegion luckyFrame = GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 3);
			// Added last, so this frame draws over the row's labels and tiles.
			Actor luckyframe1 = new Image(luckyFrame);
			addActor(luckyframe1);
			luckyframe1.setSize(getWidth() - 10, luckyframe1.getHeight());
			luckyframe1.setPosition(getWidth() / 2 - luckyframe1.getWidth() / 2, 0);
		}

		/**
		 * Expects record.values to hold at least five entries. Each entry goes to selectTile,
		 * which maps anything above 52 or below zero to 52, and both startTime and endTime are
		 * formatted with GameState.formatCount.
		 */
		public void bind (int index, app.game.RoundRecord record) {
			indexLabel.setText(index + "");
			sessionLabel.setText(record.title);
			timeLabel.setText(app.game.GameState.formatCount(record.startTime));
			amountLabel.setText(app.game.GameState.formatCount(record.endTime));
			for (int i = 0; i < 5; i++) {
				tiles[i].selectTile(record.values[i]);
			}
		}
	}
}
