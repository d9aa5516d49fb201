package app.sysario;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.GameScreen;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.BasePopup;
import b1.Color;
import c1.NinePatch;
import c1.TextureRegion;
import s1.Actor;
import s1.Group;
import s1.Touchable;
import app.anim.Actions;
import u1.Image;
import u1.Label;
import u1.ScrollPane;
import u1.r_2;
import v1.Drawable;

/**
 * Popup for one finished session: three dice, the Tai and Xiu labels, two side-by-side row lists
 * with matching column headers, and three total boxes under each list.
 */
public class SessionHistoryPanel extends BasePopup{
	Image taiPanel, xiuPanel;
	Image taiLabel, xiuLabel;
	Drawable[] diceFaces;
	Image dice1, dice2, dice3;
	Image background, taiHeader, xiuHeader;
	Group dicePanel;
	Image titleBg, historyTitle, taiRowBg, xiuRowBg;
	TextureRegion rowBgEven, rowBgOdd;
	/* Dice info */
	Label totalLabel, sessionLabel, dateLabel;
	/* Betting info */
	Label taiBetTitle, xiuBetTitle;
	Label taiAmountA, xiuAmountA, taiAmountB, xiuAmountB;
	public ScrollPane scrollPane;
	Group listContainer;
	public r_2 taiRows, xiuRows;
	Color clearColor = Color.e;

	public SessionHistoryPanel(KaraokeScreen game, GameScreen screen) {
		super(game, screen);
	}

	@Override
	public void build() {
		rowBgEven = GameAssets.getInstance().atlas.u("btn_trongsuot");
		rowBgOdd = GameAssets.getInstance().atlas.u("btn_trongsuot");
		// Everything below is placed from values read off background and this panel, so this block
		// must run before any child is positioned.
		background = new Image(GameAssets.getInstance().popupBackground);
		background.D0(1680, 889);
		D0(background.P(), background.D());
		r0(P() / 2, D() / 2);
		Actor bgContent = new Image(GameAssets.getInstance().popupInnerBackground);
		bgContent.D0(1635, 761);
		bgContent.w0(P() / 2 - bgContent.P() / 2, 25);
		titleBg = new Image(GameAssets.getInstance().atlas.u("popup_bg_title"));
		titleBg.w0(P() / 2 - titleBg.P() / 2, D() - titleBg.D() + 40);
		historyTitle = new Image(GameAssets.getInstance().atlas.u("txt_lichsuphien"));
		Actor quitBtn = new GameButton("ic_x") {
			@Override
			public void onClick() {
				SessionHistoryPanel.this.screen.close();
			}
		};
		historyTitle.F0(Touchable.disabled);
		historyTitle.x0(titleBg.R(1), titleBg.T(1) + 20, 1);
		quitBtn.w0(background.R(16) - quitBtn.P() / 2, background.T(2) - quitBtn.D() / 2 - 10);
		P0(background);
		P0(bgContent);
		P0(titleBg);
		P0(historyTitle);
		P0(quitBtn);
		NinePatch infoBg = new NinePatch(GameAssets.getInstance().atlas.u("tx-lsp-bg"), 10, 10, 10, 10);
		taiPanel = new Image(infoBg);
		taiPanel.D0(780, 600);
		xiuPanel = new Image(infoBg);
		xiuPanel.D0(taiPanel.P(), taiPanel.D());
		P0(taiPanel);
		P0(xiuPanel);
		diceFaces = new Drawable[6];
		dicePanel = new Group();
		dicePanel.F0(Touchable.disabled);
		// Slot i holds asset "mat"+(i+1), so the face for a die value v is at index v - 1.
		for (int i = 0; i < diceFaces.length; i++) {
			diceFaces[i] = GameAssets.getInstance().skin.E("mat" + (i + 1));
		}
		// These faces show 1, 3 and 6 until setDiceResult replaces them.
		dice1 = new Image(diceFaces[0]);
		dice2 = new Image(diceFaces[2]);
		dice3 = new Image(diceFaces[5]);
		dice1.D0(90, 90);
		dice2.D0(dice1.P(), dice1.D());
		dice3.D0(dice1.P(), dice1.D());
		dicePanel.P0(dice1);
		dicePanel.P0(dice2);
		dicePanel.P0(dice3);
		dice1.s0(1);
		dice2.s0(1);
		dice3.s0(1);
		// dice2 is placed first because dice1 and dice3 are positioned from it; reordering these
		// three lines moves the outer dice.
		dice2.w0(P() / 2 - dice2.P() / 2, -20);
		dice1.w0(dice2.R(8) - dice1.P() - 30, dice2.S());
		dice3.w0(dice2.R(16) + 30, dice1.S());
		// TAI AND XIU
		taiLabel = new Image(GameAssets.getInstance().atlas.u("tx_tai"));
		taiLabel.s0(1);
		taiLabel.w0(100, -50);
		dicePanel.P0(taiLabel);
		xiuLabel = new Image(GameAssets.getInstance().atlas.u("tx_xiu"));
		xiuLabel.s0(1);
		xiuLabel.w0(P() - xiuLabel.P() - 100, taiLabel.S());
		dicePanel.P0(xiuLabel);
		// SESSION AND TOTAL POINTS
		Actor sessionInfo = new Image(GameAssets.getInstance().atlas.u("tx-lsp-phien"));
		sessionInfo.D0(sessionInfo.P() * 1.1f, sessionInfo.D() * 1.1f);
		dicePanel.P0(sessionInfo);
		totalLabel = new Label("0", GameAssets.getInstance().infoFont);
		totalLabel.H0(100);
		totalLabel.W0(16);
		sessionLabel = new Label("Phiên " + 123, GameAssets.getInstance().titleFont);
		sessionLabel.D0(sessionInfo.P(), sessionInfo.D());
		sessionLabel.W0(1);
		dateLabel = new Label("Ngày 9 -05-2016", GameAssets.getInstance().infoFont);
		dicePanel.P0(totalLabel);
		dicePanel.P0(sessionLabel);
		dicePanel.P0(dateLabel);
		// totalLabel and dateLabel are placed from xiuLabel and taiLabel, so those two must
		// already be positioned.
		totalLabel.w0(xiuLabel.Q() - totalLabel.P() - 15, xiuLabel.S() + 20);
		sessionInfo.w0(P() / 2 - sessionInfo.P() / 2, dice2.S() - sessionInfo.D() - 5);
		sessionLabel.w0(sessionInfo.Q(), sessionInfo.S());
		dateLabel.w0(taiLabel.R(16) + 15, taiLabel.S() + 20);
		P0(dicePanel);
		dicePanel.w0(background.Q(), background.T(2) - 160);
		taiPanel.w0(background.R(1) - taiPanel.P() - 15, 50);
		xiuPanel.w0(background.R(1) + 15, taiPanel.S());
		// Info list
		taiHeader = new Image(GameAssets.getInstance().atlas.u("tx-lsp-tab"));
		// Header is 10 narrower than its panel, e.g. 780 - 10 = 770, and is centred on it.
		taiHeader.D0(taiPanel.P() - 10, taiHeader.D());
		taiHeader.w0(taiPanel.R(1) - taiHeader.P() / 2, taiPanel.T(2) - taiHeader.D() - 10);
		P0(taiHeader);
		Label taiTG = new Label("TG", GameAssets.getInstance().headerFont);
		// Column widths are 1/6, 3/6, 1/6, 1/6 of the header and sum to its full width: with 770
		// that is about 128, 385, 128 and 128. Each column is placed from the previous one, so
		// they must be created in this order.
		taiTG.D0(taiHeader.P() / 6, taiHeader.D());
		taiTG.W0(1);
		P0(taiTG);
		taiTG.w0(taiHeader.Q(), taiHeader.S());
		Label taiName = new Label("Tên", GameAssets.getInstance().headerFont);
		// The row builders use the same 1/6 and 3/6 fractions of the row width so rows line up
		// with these headers.
		taiName.D0(3 * taiHeader.P() / 6, taiHeader.D());
		taiName.W0(1);
		P0(taiName);
		taiName.w0(taiTG.R(16), taiTG.S());
		Label taiNew = new Label("Hoàn", GameAssets.getInstance().headerFont);
		taiNew.D0(taiHeader.P() / 6, taiHeader.D());
		taiNew.W0(1);
		P0(taiNew);
		taiNew.w0(taiName.R(16), taiTG.S());
		Label taiBet = new Label("Đặt", GameAssets.getInstance().headerFont);
		taiBet.D0(taiHeader.P() / 6, taiHeader.D());
		taiBet.W0(1);
		P0(taiBet);
		taiBet.w0(taiNew.R(16), taiTG.S());
		xiuHeader = new Image(GameAssets.getInstance().atlas.u("tx-lsp-tab"));
		xiuHeader.D0(xiuPanel.P() - 10, xiuHeader.D());
		xiuHeader.w0(xiuPanel.R(1) - xiuHeader.P() / 2, xiuPanel.T(2) - xiuHeader.D() - 10);
		P0(xiuHeader);
		Label xiuTG = new Label("TG", GameAssets.getInstance().headerFont);
		xiuTG.D0(xiuHeader.P() / 6, xiuHeader.D());
		xiuTG.W0(1);
		P0(xiuTG);
		xiuTG.w0(xiuHeader.Q(), xiuHeader.S());
		Label xiuName = new Label("Tên", GameAssets.getInstance().headerFont);
		xiuName.D0(3 * xiuHeader.P() / 6, xiuHeader.D());
		xiuName.W0(1);
		P0(xiuName);
		xiuName.w0(xiuTG.R(16), xiuTG.S());
		Label xiuNew = new Label("Hoàn", GameAssets.getInstance().headerFont);
		xiuNew.D0(xiuHeader.P() / 6, xiuHeader.D());
		xiuNew.W0(1);
		P0(xiuNew);
		xiuNew.w0(xiuName.R(16), xiuTG.S());
		Label xiuBet = new Label("Đặt", GameAssets.getInstance().headerFont);
		xiuBet.D0(xiuHeader.P() / 6, xiuHeader.D());
		xiuBet.W0(1);
		P0(xiuBet);
		xiuBet.w0(xiuNew.R(16), xiuTG.S());
		taiRows = new r_2();
		taiRows.p1(2);
		xiuRows = new r_2();
		xiuRows.p1(2);
		listContainer = new Group();
		// Wide enough for both lists plus a 30 gap: 2 * 780 + 30 = 1590. rebuildList repeats this
		// measurement and must stay in step with it.
		listContainer.D0(2 * taiPanel.P() + 30, taiPanel.D() - 50);
		listContainer.P0(taiRows);
		listContainer.P0(xiuRows);
		taiRows.D0(taiPanel.P(), taiPanel.D() - 45);
		xiuRows.D0(xiuPanel.P(), taiPanel.D() - 45);
		// The Xiu list starts 30 past the end of the Tai list, matching the gap between taiPanel
		// and xiuPanel.
		xiuRows.I0(taiRows.R(16) + 30);
		scrollPane = new ScrollPane(listContainer);
		scrollPane.D0(listContainer.P(), taiPanel.D() - 160);
		scrollPane.w0(taiPanel.Q(), taiPanel.S() + 88);
		scrollPane.N1(true, false);
		P0(scrollPane);
		// The betting info
		NinePatch totalBetting = new NinePatch(GameAssets.getInstance().atlas.u("tx-lsp-tongdathoan"), 10, 10, 10, 10);
		Actor taiTotals1 = new Image(totalBetting);
		P0(taiTotals1);
		Actor taiTotals2 = new Image(totalBetting);
		P0(taiTotals2);
		Actor taiTotals3 = new Image(totalBetting);
		P0(taiTotals3);
		taiTotals1.D0(229, 66);
		taiTotals2.D0(taiTotals1.P(), taiTotals1.D());
		taiTotals3.D0(taiTotals1.P(), taiTotals1.D());
		// The middle box is centred on the panel and the outer two sit 5 inside its edges; 3 * 229
		// = 687 fits within 780.
		taiTotals2.w0(taiPanel.R(1) - taiTotals2.P() / 2, taiPanel.S() + 12);
		taiTotals1.w0(taiPanel.Q() + 5, taiTotals2.S());
		taiTotals3.w0(taiPanel.R(16) - taiTotals3.P() - 5, taiTotals2.S());
		Actor xiuTotals1 = new Image(totalBetting);
		P0(xiuTotals1);
		Actor xiuTotals2 = new Image(totalBetting);
		P0(xiuTotals2);
		Actor xiuTotals3 = new Image(totalBetting);
		P0(xiuTotals3);
		xiuTotals1.D0(taiTotals1.P(), taiTotals1.D());
		xiuTotals2.D0(taiTotals1.P(), taiTotals1.D());
		xiuTotals3.D0(taiTotals1.P(), taiTotals1.D());
		xiuTotals2.w0(xiuPanel.R(1) - xiuTotals2.P() / 2, xiuPanel.S() + 12);
		xiuTotals1.w0(xiuPanel.Q() + 5, xiuTotals2.S());
		xiuTotals3.w0(xiuPanel.R(16) - xiuTotals3.P() - 5, xiuTotals2.S());
		/* Sets labels for the betting info */
		taiBetTitle = new Label("Tổng Đặt/Hoàn", GameAssets.getInstance().amountFont);
		xiuBetTitle = new Label("Tổng Đặt/Hoàn", GameAssets.getInstance().amountFont);
		taiAmountA = new Label("10000K", GameAssets.getInstance().amountFont);
		xiuAmountA = new Label("10000K", GameAssets.getInstance().amountFont);
		taiAmountB = new Label("10000K", GameAssets.getInstance().amountFont);
		xiuAmountB = new Label("10000K", GameAssets.getInstance().amountFont);
		xiuAmountA.o0(Color.x);
		taiAmountA.o0(Color.x);
		xiuAmountB.o0(Color.x);
		taiAmountB.o0(Color.x);
		// All six boxes share taiTotals1's measurements, so every label reuses them too.
		taiBetTitle.D0(taiTotals1.P(), taiTotals1.D());
		taiBetTitle.W0(1);
		taiBetTitle.w0(taiTotals1.Q(), taiTotals1.S());
		taiAmountA.D0(taiTotals1.P(), taiTotals1.D());
		taiAmountA.W0(1);
		taiAmountA.w0(taiTotals2.Q(), taiTotals2.S());
		taiAmountB.D0(taiTotals1.P(), taiTotals1.D());
		taiAmountB.W0(1);
		taiAmountB.w0(taiTotals3.Q(), taiTotals3.S());
		xiuBetTitle.D0(taiTotals1.P(), taiTotals1.D());
		xiuBetTitle.W0(1);
		xiuBetTitle.w0(xiuTotals1.Q(), xiuTotals1.S());
		xiuAmountA.D0(taiTotals1.P(), taiTotals1.D());
		xiuAmountA.W0(1);
		xiuAmountA.w0(xiuTotals2.Q(), xiuTotals2.S());
		xiuAmountB.D0(taiTotals1.P(), taiTotals1.D());
		xiuAmountB.W0(1);
		xiuAmountB.w0(xiuTotals3.Q(), xiuTotals3.S());
		/* Add betting info */
		P0(taiBetTitle);
		P0(xiuBetTitle);
		P0(taiAmountA);
		P0(xiuAmountA);
		P0(taiAmountB);
		P0(xiuAmountB);
	}

	public void setDate(String date) {
		dateLabel.d1("Ngày " + date);
	}

	public void addTaiRow(RoundInfo r, int index) {
		// Even and odd indexes choose between rowBgEven and rowBgOdd.
		taiRowBg = new Image(index % 2 == 0 ? rowBgEven : rowBgOdd);
		taiRowBg.D0(taiHeader.P(), taiHeader.D());
		Group row = new Group();
		row.D0(taiRowBg.P(), taiRowBg.D());
		Label taiSession = new Label(r.name, GameAssets.getInstance().rowFont);
		// Same 1/6 and 3/6 split as the header columns.
		taiSession.D0(row.P() / 6, row.D());
		taiSession.W0(1);
		taiSession.w0(0, 0);
		taiSession.o0(clearColor);
		Label taiDiemTai = new Label(r.description, GameAssets.getInstance().rowFont);
		taiDiemTai.D0(3 * row.P() / 6, taiSession.D());
		taiDiemTai.Z0(true);
		taiDiemTai.W0(1);
		taiDiemTai.w0(taiSession.R(16), taiSession.S());
		taiDiemTai.o0(clearColor);
		// the current player's own row is highlighted
		if(r.description.equals(GameState.getInstance().profile.displayName)) {
			taiDiemTai.o0(Color.l("ffff00"));
		}
		// Columns after the name show endTime first, then startTime.
		Label taiBegin = new Label(GameState.formatCount(r.endTime), GameAssets.getInstance().rowFont);
		taiBegin.D0(taiSession.P(), taiSession.D());
		taiBegin.W0(1);
		taiBegin.w0(taiDiemTai.R(16), taiSession.S());
		taiBegin.o0(clearColor);
		Label taiEnd = new Label(GameState.formatCount(r.startTime), GameAssets.getInstance().rowFont);
		taiEnd.D0(taiSession.P(), taiSession.D());
		taiEnd.W0(1);
		taiEnd.w0(taiBegin.R(16), taiSession.S());
		taiEnd.o0(clearColor);
		row.P0(taiRowBg);
		Actor lineA = new Image(GameAssets.getInstance().atlas.u("popup-line"));
		lineA.q0(row.D());
		lineA.w0(taiDiemTai.Q(), taiDiemTai.S());
		row.P0(lineA);
		Actor lineB = new Image(GameAssets.getInstance().atlas.u("popup-line"));
		lineB.q0(row.D());
		lineB.w0(taiBegin.Q(), taiBegin.S());
		row.P0(lineB);
		Actor lineC = new Image(GameAssets.getInstance().atlas.u("popup-line"));
		lineC.q0(row.D());
		lineC.w0(taiEnd.Q(), taiEnd.S());
		row.P0(lineC);
		row.P0(taiSession);
		row.P0(taiDiemTai);
		row.P0(taiBegin);
		row.P0(taiEnd);
		Image lucky = new Image(GameAssets.getInstance().atlas.x("popup_lucky", 3));
		row.P0(lucky);
		lucky.D0(row.P() - 10, lucky.D());
		lucky.w0(row.P() / 2 - lucky.P() / 2, 0);
		// Only the background of the most recently added row stays in taiRowBg.
		taiRows.F1();
		taiRows.m1(row);
	}

	public void addXiuRow(RoundInfo r, int index) {
		xiuRowBg = new Image(index % 2 == 0 ? rowBgEven : rowBgOdd);
		xiuRowBg.D0(xiuHeader.P(), xiuHeader.D());
		Group row = new Group();
		row.D0(xiuRowBg.P(), xiuRowBg.D());
		Label xiuSession = new Label(r.name, GameAssets.getInstance().rowFont);
		xiuSession.D0(row.P() / 6, row.D());
		xiuSession.W0(1);
		xiuSession.w0(0, 0);
		xiuSession.o0(clearColor);
		Label xiuDiemTai = new Label(r.description, GameAssets.getInstance().rowFont);
		xiuDiemTai.D0(3 * row.P() / 6, xiuSession.D());
		xiuDiemTai.Z0(true);
		xiuDiemTai.W0(1);
		xiuDiemTai.o0(clearColor);
		xiuDiemTai.w0(xiuSession.R(16), xiuSession.S());
		// the current player's own row is highlighted
		if(r.description.equals(GameState.getInstance().profile.displayName)) {
			xiuDiemTai.o0(Color.l("ffff00"));
		}
		Label xiuEnd = new Label(GameState.formatCount(r.endTime), GameAssets.getInstance().rowFont);
		xiuEnd.D0(xiuSession.P(), xiuSession.D());
		xiuEnd.W0(1);
		xiuEnd.w0(xiuDiemTai.R(16), xiuSession.S());
		xiuEnd.o0(clearColor);
		Label xiuBegin = new Label(GameState.formatCount(r.startTime), GameAssets.getInstance().rowFont);
		xiuBegin.D0(xiuSession.P(), xiuSession.D());
		xiuBegin.W0(1);
		xiuBegin.w0(xiuEnd.R(16), xiuSession.S());
		xiuBegin.o0(clearColor);
		Actor lineA = new Image(GameAssets.getInstance().atlas.u("popup-line"));
		lineA.q0(row.D());
		lineA.w0(xiuDiemTai.Q(), xiuDiemTai.S());
		row.P0(lineA);
		Actor lineB = new Image(GameAssets.getInstance().atlas.u("popup-line"));
		lineB.q0(row.D());
		lineB.w0(xiuEnd.Q(), xiuEnd.S());
		row.P0(lineB);
		Actor lineC = new Image(GameAssets.getInstance().atlas.u("popup-line"));
		lineC.q0(row.D());
		lineC.w0(xiuBegin.Q(), xiuBegin.S());
		row.P0(lineC);
		row.P0(xiuRowBg);
		row.P0(xiuBegin);
		row.P0(xiuEnd);
		row.P0(xiuDiemTai);
		row.P0(xiuSession);
		Image lucky = new Image(GameAssets.getInstance().atlas.x("popup_lucky", 3));
		row.P0(lucky);
		lucky.D0(row.P() - 10, lucky.D());
		lucky.w0(row.P() / 2 - lucky.P() / 2, 0);
		xiuRows.F1();
		xiuRows.m1(row);
	}

	/**
	 * Each value must be 1 to 6; anything else indexes outside diceFaces and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setDiceResult(int dice1, int dice2, int dice3) {
		this.dice1.S0(diceFaces[dice1 - 1]);
		this.dice2.S0(diceFaces[dice2 - 1]);
		this.dice3.S0(diceFaces[dice3 - 1]);
		int total = dice1 + dice2 + dice3;
		totalLabel.d1("Điểm " + total);
		// a total above 10 pulses the Tai label, otherwise the Xiu label
		Actor maskActor = (total > 10 ? taiLabel : xiuLabel);
		// The label that is not pulsed is reset here.
		Actor scaleActor = (total > 10 ? xiuLabel : taiLabel);
		scaleActor.s();
		scaleActor.z0(1);
		maskActor.o(Actions.p(20, Actions.z(Actions.w(1.1f, 1.1f, 0.2f), Actions.w(1.f, 1.f, 0.2f))));
	}

	/**
	 * rebuildList always makes a new listContainer and ScrollPane. This method handles the old
	 * ones, so it is the step before a rebuild.
	 */
	public void clearRows() {
		taiRows.T0();
		xiuRows.T0();
		listContainer.T0();
		if (scrollPane != null) {
			scrollPane.T0();
			b1(scrollPane);
		}
	}

	/**
	 * Both lists and the container always get the same height, so the two columns stay level.
	 */
	public void rebuildList(int taiRowsCount, int xiuRowsCount) {
		listContainer = new Group();
		listContainer.D0(2 * taiPanel.P() + 30, taiPanel.D() - 50);
		// With at most 8 rows on each side, the height is fixed at taiPanel's height minus 150,
		// e.g. 600 - 150 = 450.
		if (taiRowsCount <= 8 && xiuRowsCount <= 8) {
			taiRows.q0(taiPanel.D() - 150);
			xiuRows.q0(taiPanel.D() - 150);
			listContainer.q0(taiPanel.D() - 150);
		} else {
			// each row takes 78 units of height
			if (taiRowsCount >= xiuRowsCount) {
				taiRows.q0(taiRowsCount * 78);
				xiuRows.q0(taiRowsCount * 78);
				listContainer.q0(taiRowsCount * 78);
			} else {
				taiRows.q0(xiuRowsCount * 78);
				xiuRows.q0(xiuRowsCount * 78);
				listContainer.q0(xiuRowsCount * 78);
			}
			// This call reaches the previous pane, which must exist; build always creates one.
			scrollPane.P1();
		}
		listContainer.P0(taiRows);
		listContainer.P0(xiuRows);
		scrollPane = new ScrollPane(listContainer);
		scrollPane.D0(listContainer.P(), taiPanel.D() - 160);
		scrollPane.w0(taiPanel.Q() - 1, taiPanel.S() + 88);
		scrollPane.N1(true, false);
		P0(scrollPane);
	}

	public void setSession(String session) {
		sessionLabel.d1("Phiên " + session);
	}

	/**
	 * A amounts go in the middle boxes and B amounts in the right-hand boxes; the left boxes hold
	 * the titles.
	 */
	public void setAmounts(long taiA, long taiB, long xiuA, long xiuB) {
		taiAmountB.d1(GameState.formatCount(taiB));
		taiAmountA.d1(GameState.formatCount(taiA));
		xiuAmountA.d1(GameState.formatCount(xiuA));
		xiuAmountB.d1(GameState.formatCount(xiuB));
	}

}
