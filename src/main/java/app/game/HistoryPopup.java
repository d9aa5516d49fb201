package app.game;

import app.game3.GameAssets;
import app.popup.BasePopup;
import app.widget.IconButton;

/**
 * Paged view of BetPopup.betHistory with 15 rows per page. Pages are numbered from 1, and page 0
 * means nothing is shown.
 */
public class HistoryPopup extends BasePopup {

	u1.g_2 luckyFrame;
	u1.r_2 list;
	u1.m_2 scrollView;

	u1.g_2 background;

	u1.g_2 titleBanner;
	u1.g_2 historyTitle;
	u1.j_2 sessionLabel;
	u1.j_2 timeLabel;
	u1.j_2 betLabel;
	u1.j_2 receiveLabel;
	u1.j_2 deckLabel;
	private IconButton nextButton;
	private IconButton prevButton;
	private u1.j_2 pageLabel;
	private int currentPage = 0;
	int pageCount;
	int totalPages;

	public HistoryPopup (app.game3.KaraokeScreen context, app.game3.BaseDialog context2) {
		super(context, context2);
	}

	@Override public void build () {
		background = new u1.g_2(GameAssets.getInstance().popupBackground);
		background.D0(1680, 889);
		D0(background.P(), background.D());
		r0(P() / 2, D() / 2);
		s1.b_2 content = new u1.g_2(GameAssets.getInstance().popupPanel);
		content.D0(1635, 761);
		content.w0(P() / 2 - content.P() / 2, 25);

		titleBanner = new u1.g_2(GameAssets.getInstance().atlas.u("popup_bg_title"));
		titleBanner.w0(P() / 2 - titleBanner.P() / 2, D() - titleBanner.D() + 40);

		historyTitle = new u1.g_2(GameAssets.getInstance().atlas.u("txt_lichsu"));
		s1.b_2 btnClose = new IconButton("ic_x") {
			@Override
			public void onClick () {
				HistoryPopup.this.dialog.close();
			}
		};

		historyTitle.F0(s1.i_2.disabled);
		historyTitle.x0(titleBanner.R(1), titleBanner.T(1) + 20, 1);
		btnClose.w0(background.R(16) - btnClose.P() / 2, background.T(2) - btnClose.D() / 2 - 10);

		P0(background);
		P0(content);
		P0(titleBanner);
		P0(historyTitle);
		P0(btnClose);
		
		luckyFrame = new u1.g_2(GameAssets.getInstance().atlas.x("popup_lucky", 2));
		luckyFrame.D0(1600, luckyFrame.D());
		luckyFrame.w0(P() / 2 - luckyFrame.P() / 2, D() - luckyFrame.D() - 140);
		P0(luckyFrame);

		// Each header is placed after the previous one, so the order of these blocks sets the
		// column order. Widths are 1, 3, 1.5, 1.5 and 3 tenths of the frame.
		sessionLabel = new u1.j_2("Phiên", GameAssets.getInstance().headerStyle);
		sessionLabel.o0(b1.b_2.l("ffc600"));
		sessionLabel.D0(luckyFrame.P() / 10, luckyFrame.D());
		sessionLabel.W0(1);
		P0(sessionLabel);
		sessionLabel.w0(luckyFrame.Q(), luckyFrame.S());

		s1.b_2 line1 = new u1.g_2(GameAssets.getInstance().atlas.u("popup-line"));
		line1.F0(s1.i_2.disabled);
		line1.q0(luckyFrame.D());
		line1.w0(sessionLabel.R(16), luckyFrame.S());
		P0(line1);

		timeLabel = new u1.j_2("Thời gian", GameAssets.getInstance().headerStyle);
		timeLabel.o0(b1.b_2.l("ffc600"));
		timeLabel.D0(luckyFrame.P() * 3 / 10, luckyFrame.D());
		timeLabel.W0(1);
		P0(timeLabel);
		timeLabel.w0(sessionLabel.R(16), sessionLabel.S());

		s1.b_2 line2 = new u1.g_2(GameAssets.getInstance().atlas.u("popup-line"));
		line2.q0(luckyFrame.D());
		line2.w0(timeLabel.R(16), luckyFrame.S());
		P0(line2);

		betLabel = new u1.j_2("Mức cược", GameAssets.getInstance().headerStyle);
		betLabel.o0(b1.b_2.l("ffc600"));
		betLabel.D0(luckyFrame.P() * 1.5f / 10, luckyFrame.D());
		betLabel.W0(1);
		P0(betLabel);
		betLabel.w0(timeLabel.R(16), sessionLabel.S());

		s1.b_2 line3 = new u1.g_2(GameAssets.getInstance().atlas.u("popup-line"));
		line3.F0(s1.i_2.disabled);
		line3.q0(luckyFrame.D());
		line3.w0(betLabel.R(16), luckyFrame.S());
		P0(line3);

		receiveLabel = new u1.j_2("Nhận", GameAssets.getInstance().headerStyle);
		receiveLabel.o0(b1.b_2.l("ffc600"));
		receiveLabel.D0(luckyFrame.P() * 1.5f / 10, luckyFrame.D());
		receiveLabel.W0(1);
		P0(receiveLabel);
		receiveLabel.w0(betLabel.R(16), sessionLabel.S());

		s1.b_2 line4 = new u1.g_2(GameAssets.getInstance().atlas.u("popup-line"));
		line4.F0(s1.i_2.disabled);
		line4.q0(luckyFrame.D());
		line4.w0(receiveLabel.R(16), luckyFrame.S());
		P0(line4);

		deckLabel = new u1.j_2("Bộ bài", GameAssets.getInstance().headerStyle);
		deckLabel.o0(b1.b_2.l("ffc600"));
		deckLabel.D0(luckyFrame.P() * 3 / 10, luckyFrame.D());
		deckLabel.W0(1);
		P0(deckLabel);
		deckLabel.w0(receiveLabel.R(16), sessionLabel.S());

		list = new u1.r_2();
		list.p1(10);
		scrollView = new u1.m_2(list);
		scrollView.D0(luckyFrame.P(), 600);
		P0(scrollView);
		scrollView.N1(true, false);
		scrollView.w0(luckyFrame.R(1) - scrollView.P() / 2, luckyFrame.S() - scrollView.D());

		nextButton = new IconButton("ic_menu_right") {
			@Override
			public void onClick () {
				// Pages run from 1 to totalPages, so this stops on the last page.
				if (currentPage < totalPages) {
					currentPage++;
					showPage(currentPage);
				}
			}
		};
		P0(nextButton);
		nextButton.D0(nextButton.P() * 1.5f, nextButton.D() * 1.5f);

		prevButton = new IconButton("ic_menu_left") {
			@Override
			public void onClick () {
				// Stops at page 1. Page 0 is only the empty state that refresh sets.
				if (currentPage > 1) {
					currentPage--;
					showPage(currentPage);
				}
			}
		};
		P0(prevButton);
		// Must come after the 1.5 scaling of nextButton, because it copies that scaled size.
		prevButton.D0(nextButton.P(), nextButton.D());
		// Must be positioned before prevButton and pageLabel, which copy its vertical position.
		nextButton.w0(P() / 2 + 200, -nextButton.D() + 20);
		prevButton.w0(P() / 2 - 200 - prevButton.P(), nextButton.S());

		pageLabel = new u1.j_2("1", GameAssets.getInstance().pageStyle);
		pageLabel.F0(s1.i_2.disabled);
		pageLabel.D0(nextButton.P(), nextButton.D());
		pageLabel.W0(1);
		pageLabel.w0(P() / 2 - pageLabel.P() / 2, nextButton.S());
		P0(pageLabel);
	}

	/**
	 * Rebuilds only when there is history. An empty history leaves the current rows and controls
	 * as they were.
	 */
	@Override public void onHide () {
		if (app.game.BetPopup.betHistory.size() > 0) refresh();
		super.onHide();
	}

	public void refresh () {
		currentPage = 0;
		pageLabel.G0(false);
		nextButton.G0(false);
		prevButton.G0(false);
		pageCount = app.game.BetPopup.betHistory.size();
		// Ceiling division: 31 entries give 2 full pages plus one, so 3 pages, and 0 entries give
		// 0 pages. The 15 must match the page size in showPage.
		if (pageCount % 15 == 0) {
			totalPages = pageCount / 15;
		} else {
			totalPages = pageCount / 15 + 1;
		}
		// With no entries the paging controls stay hidden and currentPage stays 0.
		if (pageCount > 0) {
			pageLabel.G0(true);
			nextButton.G0(true);
			prevButton.G0(true);
			currentPage = 1;
			showPage(currentPage);
		}
	}

	public void showPage (final int page) {
		currentPage = page;
		pageLabel.d1(currentPage + "");
		scrollView.L1(true);
		list.r();
		// Any exception is printed and swallowed, and rows added before it stay in the list.
		try {
			if (pageCount < (page - 1) * 0) {
				return;
			}
			// Page 3 of 31 entries covers indices 30 up to 31, with the end clamped to the list
			// size, so it shows one row.
			int start = (page - 1) * 15;
			int end = (page) * 15;
			end = pageCount < end ? pageCount : end;
			for (int i = start; i < end; i++) {
				HistoryRow row = new HistoryRow(i);
				// Displayed numbers are 1-based, while indices into betHistory are 0-based.
				row.bind(i + 1, app.game.BetPopup.betHistory.get(i));
				list.m1(row);
				list.F1();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Empties the shared static list for every reader of BetPopup.betHistory. pageCount and
	 * totalPages keep their old values until the next refresh.
	 */
	public void clearHistory () {
		app.game.BetPopup.betHistory.clear();
		list.r();
		currentPage = 0;
		pageLabel.G0(false);
		nextButton.G0(false);
		prevButton.G0(false);
	}

	public class HistoryRow extends s1.e_2 {
		u1.g_2 header;
		private NumberTile[] tiles;
		private u1.j_2 indexLabel;
		private u1.j_2 sessionLabel;
		private u1.j_2 timeLabel;
		private u1.j_2 amountLabel;

		public HistoryRow (int pos) {
			c1.m_2 atlas = GameAssets.getInstance().atlas;
			c1.m_2.a_2 bgTex = atlas.u("btn_trongsuot");
			header = new u1.g_2(bgTex);
			header.D0(1600, 110);
			header.s0(1);
			D0(header.P(), header.D());
			P0(header);

			tiles = new NumberTile[5];
			for (int i = 0; i < 5; i++) {
				tiles[i] = new NumberTile();
				tiles[i].D0(tiles[i].P() * 0.4f, tiles[i].D() * 0.4f);
			}

			indexLabel = new u1.j_2("1", GameAssets.getInstance().rowStyle);
			// Row column widths mirror the popup header columns (1, 3, 1.5, 1.5 and 3 tenths), so
			// the two must change together.
			indexLabel.D0(P() / 10, header.D());
			indexLabel.W0(1);
			indexLabel.w0(0, 0);
			P0(indexLabel);

			sessionLabel = new u1.j_2("0", GameAssets.getInstance().rowStyle);
			sessionLabel.D0(P() * 3 / 10, header.D());
			sessionLabel.W0(1);
			sessionLabel.w0(indexLabel.R(16), 0);
			sessionLabel.e1(true);
			P0(sessionLabel);

			timeLabel = new u1.j_2("0", GameAssets.getInstance().rowStyle);
			timeLabel.D0(P() * 1.5f / 10, header.D());
			timeLabel.W0(1);
			timeLabel.w0(sessionLabel.R(16), 0);
			P0(timeLabel);

			amountLabel = new u1.j_2("0", GameAssets.getInstance().rowStyle);
			amountLabel.D0(P() * 1.5f / 10, header.D());
			amountLabel.W0(1);
			amountLabel.w0(timeLabel.R(16), 0);
			P0(amountLabel);

			s1.e_2 cardHolder = new s1.e_2();
			cardHolder.D0(P() * 3 / 10, header.D());
			P0(cardHolder);
			cardHolder.w0(amountLabel.R(16), 0);
			for (int i = 0; i < 5; i++) {
				cardHolder.P0(tiles[i]);
				// Tiles start at x 70 and step by 70, so the fifth tile sits at 350.
				tiles[i].w0((i * 70) + 70, 20);
			}

			c1.m_2.a_2 luckyFrame = GameAssets.getInstance().atlas.x("popup_lucky", 3);
			s1.b_2 luckyframe1 = new u1.g_2(luckyFrame);
			P0(luckyframe1);
			luckyframe1.D0(P() - 10, luckyframe1.D());
			luckyframe1.w0(P() / 2 - luckyframe1.P() / 2, 0);
		}

		/**
		 * Columns fill in this order: time, bet, winnings, then five cards. record.cards needs at
		 * least five entries, and values outside 0 to 52 show entry 52.
		 */
		public void bind (int index, app.game.RoundRecord record) {
			indexLabel.d1(index + "");
			sessionLabel.d1(record.time);
			timeLabel.d1(app.game.GameState.formatCount(record.bet));
			amountLabel.d1(app.game.GameState.formatCount(record.winnings));
			for (int i = 0; i < 5; i++) {
				tiles[i].selectTile(record.cards[i]);
			}
		}
	}
}
