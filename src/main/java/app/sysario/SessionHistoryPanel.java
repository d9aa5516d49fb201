/*
 * Builds a history popup for one round: a dice strip with the three faces, Tai and Xiu labels,
 * session, date and total; two side-by-side panels whose scrolling tables list one row per entry;
 * and three total boxes under each panel. Every actor is created in build, so every other method
 * needs build to have run first. Callers fill a round through setDiceResult, setSession, setDate
 * and setAmounts. They refresh the lists with clearRows, then addTaiRow or addXiuRow per entry,
 * then rebuildList with the two counts, which wraps the shared tables in a new ScrollPane.
 */
package app.sysario;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.BasePopup;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class SessionHistoryPanel extends PopupContent{
	Image taiPanel, xiuPanel;
	Image taiLabel, xiuLabel;
	Drawable[] diceFaces;
	Image dice1, dice2, dice3;
	Image background, taiHeader, xiuHeader;
	Group dicePanel;
	Image titleBg, historyTitle, taiRowBg, xiuRowBg;
	/**
	 * Both fields load the same atlas region, so the parity check in addTaiRow and addXiuRow gives
	 * every row the same background.
	 */
	TextureRegion rowBgEven, rowBgOdd;
	/* Dice info */
	Label totalLabel, sessionLabel, dateLabel;
	/* Betting info */
	Label taiBetTitle, xiuBetTitle;
	/**
	 * The A labels sit in the middle total box of each panel and the B labels in the right box;
	 * setAmounts fills them.
	 */
	Label taiAmountA, xiuAmountA, taiAmountB, xiuAmountB;
	public ScrollPane scrollPane;
	/**
	 * rebuildList replaces this with a new Group on each refresh, so any reference to the old
	 * container no longer points at what is shown.
	 */
	Group listContainer;
	/**
	 * These tables are created once in build and reused on every refresh: clearRows empties them
	 * and rebuildList moves them into the new container.
	 */
	public Table taiRows, xiuRows;
	/**
	 * This is the default text color for every row cell; a row whose description matches the
	 * player's display name turns that cell yellow instead.
	 */
	Color clearColor = Color.WHITE;

	public SessionHistoryPanel(KaraokeScreen game, BasePopup screen) {
		super(game, screen);
	}

	/**
	 * Lays out the whole popup in fixed units relative to the 1680x889 background at the origin,
	 * so the centre x is 840. Layout uses libGDX Align codes: 1 is centre, 2 is top, 16 is right.
	 */
	@Override
	public void build() {
		rowBgEven = GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot");
		rowBgOdd = GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot");
		background = new Image(GameAssets.getInstance().popupPatch);
		background.setSize(1680, 889);
		// The popup takes the background's size, so getWidth() and getHeight() below are 1680 and
		// 889.
		setSize(background.getWidth(), background.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		Actor bgContent = new Image(GameAssets.getInstance().popupBgPatch);
		bgContent.setSize(1635, 761);
		bgContent.setPosition(getWidth() / 2 - bgContent.getWidth() / 2, 25);
		titleBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
		// The title strip is centred and raised 40 above the top edge, so it overhangs the frame.
		titleBg.setPosition(getWidth() / 2 - titleBg.getWidth() / 2, getHeight() - titleBg.getHeight() + 40);
		historyTitle = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_lichsuphien"));
		// Closing goes through the BasePopup passed to the constructor, not through this group.
		Actor quitBtn = new GameButton("ic_x") {
			@Override
			public void onClick() {
				SessionHistoryPanel.this.screen.close();
			}
		};
		historyTitle.setTouchable(Touchable.disabled);
		historyTitle.setPosition(titleBg.getX(1), titleBg.getY(1) + 20, 1);
		// Centres the close button on the background's top-right corner, then moves it 10 lower.
		quitBtn.setPosition(background.getX(16) - quitBtn.getWidth() / 2, background.getY(2) - quitBtn.getHeight() / 2 - 10);
		addActor(background);
		addActor(bgContent);
		addActor(titleBg);
		addActor(historyTitle);
		addActor(quitBtn);
		// Both panels share one nine-patch with 10-unit borders, so they stretch to 780x600
		// without distorting their corners.
		NinePatch infoBg = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("tx-lsp-bg"), 10, 10, 10, 10);
		taiPanel = new Image(infoBg);
		taiPanel.setSize(780, 600);
		xiuPanel = new Image(infoBg);
		xiuPanel.setSize(taiPanel.getWidth(), taiPanel.getHeight());
		addActor(taiPanel);
		addActor(xiuPanel);
		diceFaces = new Drawable[6];
		// dicePanel keeps a size of zero. Its children are placed using the popup's own width, so
		// their offsets line up with the popup once dicePanel sits at x 0.
		dicePanel = new Group();
		dicePanel.setTouchable(Touchable.disabled);
		// Face i+1 is stored at index i, so a die value v maps to diceFaces[v - 1].
		for (int i = 0; i < diceFaces.length; i++) {
			diceFaces[i] = GameAssets.getInstance().mainAtlasWrapper.getDrawable("mat" + (i + 1));
		}
		dice1 = new Image(diceFaces[0]);
		dice2 = new Image(diceFaces[2]);
		dice3 = new Image(diceFaces[5]);
		dice1.setSize(90, 90);
		dice2.setSize(dice1.getWidth(), dice1.getHeight());
		dice3.setSize(dice1.getWidth(), dice1.getHeight());
		dicePanel.addActor(dice1);
		dicePanel.addActor(dice2);
		dicePanel.addActor(dice3);
		dice1.setOrigin(1);
		dice2.setOrigin(1);
		dice3.setOrigin(1);
		// dice2 is centred on the popup width (840 - 45 = 795), and the other two dice sit 30
		// units to its left and right, all at y -20 relative to dicePanel.
		dice2.setPosition(getWidth() / 2 - dice2.getWidth() / 2, -20);
		dice1.setPosition(dice2.getX(8) - dice1.getWidth() - 30, dice2.getY());
		dice3.setPosition(dice2.getX(16) + 30, dice1.getY());
		// TAI AND XIU
		taiLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_tai"));
		taiLabel.setOrigin(1);
		taiLabel.setPosition(100, -50);
		dicePanel.addActor(taiLabel);
		xiuLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_xiu"));
		xiuLabel.setOrigin(1);
		// This mirrors taiLabel: 100 units in from the right edge, at the same height.
		xiuLabel.setPosition(getWidth() - xiuLabel.getWidth() - 100, taiLabel.getY());
		dicePanel.addActor(xiuLabel);
		// SESSION AND TOTAL POINTS
		Actor sessionInfo = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx-lsp-phien"));
		sessionInfo.setSize(sessionInfo.getWidth() * 1.1f, sessionInfo.getHeight() * 1.1f);
		dicePanel.addActor(sessionInfo);
		totalLabel = new Label("0", GameAssets.getInstance().font36Label);
		totalLabel.setWidth(100);
		// Right alignment keeps the end of the total text against the 15-unit gap before xiuLabel.
		totalLabel.setAlignment(16);
		sessionLabel = new Label("Phiên " + 123, GameAssets.getInstance().font46BoldLabel);
		// The label covers the scaled sessionInfo image exactly and centres its text on it.
		sessionLabel.setSize(sessionInfo.getWidth(), sessionInfo.getHeight());
		sessionLabel.setAlignment(1);
		dateLabel = new Label("Ngày 9 -05-2016", GameAssets.getInstance().font36Label);
		dicePanel.addActor(totalLabel);
		dicePanel.addActor(sessionLabel);
		dicePanel.addActor(dateLabel);
		totalLabel.setPosition(xiuLabel.getX() - totalLabel.getWidth() - 15, xiuLabel.getY() + 20);
		// This runs after dice2 is positioned and centres the session image under the dice with a
		// 5-unit gap.
		sessionInfo.setPosition(getWidth() / 2 - sessionInfo.getWidth() / 2, dice2.getY() - sessionInfo.getHeight() - 5);
		sessionLabel.setPosition(sessionInfo.getX(), sessionInfo.getY());
		dateLabel.setPosition(taiLabel.getX(16) + 15, taiLabel.getY() + 20);
		addActor(dicePanel);
		// dicePanel is pinned 160 below the background's top (889 - 160 = 729), so the dice at y
		// -20 have their bottom near y 709.
		dicePanel.setPosition(background.getX(), background.getY(2) - 160);
		// The two panels straddle the centre with 15 units on each side: tai at x 45 and xiu at x
		// 855, both at y 50.
		taiPanel.setPosition(background.getX(1) - taiPanel.getWidth() - 15, 50);
		xiuPanel.setPosition(background.getX(1) + 15, taiPanel.getY());
		// Info list
		taiHeader = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx-lsp-tab"));
		// Each header is 10 units narrower than its panel, centred, with its top 10 below the
		// panel's top.
		taiHeader.setSize(taiPanel.getWidth() - 10, taiHeader.getHeight());
		taiHeader.setPosition(taiPanel.getX(1) - taiHeader.getWidth() / 2, taiPanel.getY(2) - taiHeader.getHeight() - 10);
		addActor(taiHeader);
		Label taiTG = new Label("TG", GameAssets.getInstance().font36BoldLabel);
		// The columns split the header into sixths, 1, 3, 1 and 1, each placed at the previous
		// column's right edge. addTaiRow and addXiuRow use the same split, so cells line up under
		// these titles.
		taiTG.setSize(taiHeader.getWidth() / 6, taiHeader.getHeight());
		taiTG.setAlignment(1);
		addActor(taiTG);
		taiTG.setPosition(taiHeader.getX(), taiHeader.getY());
		Label taiName = new Label("Tên", GameAssets.getInstance().font36BoldLabel);
		taiName.setSize(3 * taiHeader.getWidth() / 6, taiHeader.getHeight());
		taiName.setAlignment(1);
		addActor(taiName);
		taiName.setPosition(taiTG.getX(16), taiTG.getY());
		Label taiNew = new Label("Hoàn", GameAssets.getInstance().font36BoldLabel);
		taiNew.setSize(taiHeader.getWidth() / 6, taiHeader.getHeight());
		taiNew.setAlignment(1);
		addActor(taiNew);
		taiNew.setPosition(taiName.getX(16), taiTG.getY());
		Label taiBet = new Label("Đặt", GameAssets.getInstance().font36BoldLabel);
		taiBet.setSize(taiHeader.getWidth() / 6, taiHeader.getHeight());
		taiBet.setAlignment(1);
		addActor(taiBet);
		taiBet.setPosition(taiNew.getX(16), taiTG.getY());
		xiuHeader = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx-lsp-tab"));
		xiuHeader.setSize(xiuPanel.getWidth() - 10, xiuHeader.getHeight());
		xiuHeader.setPosition(xiuPanel.getX(1) - xiuHeader.getWidth() / 2, xiuPanel.getY(2) - xiuHeader.getHeight() - 10);
		addActor(xiuHeader);
		Label xiuTG = new Label("TG", GameAssets.getInstance().font36BoldLabel);
		xiuTG.setSize(xiuHeader.getWidth() / 6, xiuHeader.getHeight());
		xiuTG.setAlignment(1);
		addActor(xiuTG);
		xiuTG.setPosition(xiuHeader.getX(), xiuHeader.getY());
		Label xiuName = new Label("Tên", GameAssets.getInstance().font36BoldLabel);
		xiuName.setSize(3 * xiuHeader.getWidth() / 6, xiuHeader.getHeight());
		xiuName.setAlignment(1);
		addActor(xiuName);
		xiuName.setPosition(xiuTG.getX(16), xiuTG.getY());
		Label xiuNew = new Label("Hoàn", GameAssets.getInstance().font36BoldLabel);
		xiuNew.setSize(xiuHeader.getWidth() / 6, xiuHeader.getHeight());
		xiuNew.setAlignment(1);
		addActor(xiuNew);
		xiuNew.setPosition(xiuName.getX(16), xiuTG.getY());
		Label xiuBet = new Label("Đặt", GameAssets.getInstance().font36BoldLabel);
		xiuBet.setSize(xiuHeader.getWidth() / 6, xiuHeader.getHeight());
		xiuBet.setAlignment(1);
		addActor(xiuBet);
		xiuBet.setPosition(xiuNew.getX(16), xiuTG.getY());
		taiRows = new Table();
		// Top alignment keeps a short list at the top of its table instead of centring it
		// vertically.
		taiRows.align(2);
		xiuRows = new Table();
		xiuRows.align(2);
		listContainer = new Group();
		// A width of 2 x 780 + 30 = 1590 spans both panels plus the gap between them.
		listContainer.setSize(2 * taiPanel.getWidth() + 30, taiPanel.getHeight() - 50);
		listContainer.addActor(taiRows);
		listContainer.addActor(xiuRows);
		taiRows.setSize(taiPanel.getWidth(), taiPanel.getHeight() - 45);
		xiuRows.setSize(xiuPanel.getWidth(), taiPanel.getHeight() - 45);
		// xiuRows starts at 780 + 30 = 810, which matches xiuPanel's offset from taiPanel (855 -
		// 45).
		xiuRows.setX(taiRows.getX(16) + 30);
		scrollPane = new ScrollPane(listContainer);
		// The viewport is 440 tall (600 - 160) and starts 88 above the panel bottom, between the
		// header above and the total boxes below.
		scrollPane.setSize(listContainer.getWidth(), taiPanel.getHeight() - 160);
		scrollPane.setPosition(taiPanel.getX(), taiPanel.getY() + 88);
		// Horizontal scrolling is disabled, so only vertical dragging moves the list.
		scrollPane.setScrollingDisabled(true, false);
		addActor(scrollPane);
		// The betting info
		NinePatch totalBetting = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("tx-lsp-tongdathoan"), 10, 10, 10, 10);
		Actor taiTotals1 = new Image(totalBetting);
		addActor(taiTotals1);
		Actor taiTotals2 = new Image(totalBetting);
		addActor(taiTotals2);
		Actor taiTotals3 = new Image(totalBetting);
		addActor(taiTotals3);
		taiTotals1.setSize(229, 66);
		taiTotals2.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		taiTotals3.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		// Each panel gets three 229x66 boxes: one inset 5 from the left, one centred, and one
		// inset 5 from the right, all 12 above the panel bottom.
		taiTotals2.setPosition(taiPanel.getX(1) - taiTotals2.getWidth() / 2, taiPanel.getY() + 12);
		taiTotals1.setPosition(taiPanel.getX() + 5, taiTotals2.getY());
		taiTotals3.setPosition(taiPanel.getX(16) - taiTotals3.getWidth() - 5, taiTotals2.getY());
		Actor xiuTotals1 = new Image(totalBetting);
		addActor(xiuTotals1);
		Actor xiuTotals2 = new Image(totalBetting);
		addActor(xiuTotals2);
		Actor xiuTotals3 = new Image(totalBetting);
		addActor(xiuTotals3);
		xiuTotals1.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		xiuTotals2.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		xiuTotals3.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		xiuTotals2.setPosition(xiuPanel.getX(1) - xiuTotals2.getWidth() / 2, xiuPanel.getY() + 12);
		xiuTotals1.setPosition(xiuPanel.getX() + 5, xiuTotals2.getY());
		xiuTotals3.setPosition(xiuPanel.getX(16) - xiuTotals3.getWidth() - 5, xiuTotals2.getY());
		/* Sets labels for the betting info */
		taiBetTitle = new Label("Tổng Đặt/Hoàn", GameAssets.getInstance().font36BoldLabel);
		xiuBetTitle = new Label("Tổng Đặt/Hoàn", GameAssets.getInstance().font36BoldLabel);
		taiAmountA = new Label("10000K", GameAssets.getInstance().font36BoldLabel);
		xiuAmountA = new Label("10000K", GameAssets.getInstance().font36BoldLabel);
		taiAmountB = new Label("10000K", GameAssets.getInstance().font36BoldLabel);
		xiuAmountB = new Label("10000K", GameAssets.getInstance().font36BoldLabel);
		xiuAmountA.setColor(Color.YELLOW);
		taiAmountA.setColor(Color.YELLOW);
		xiuAmountB.setColor(Color.YELLOW);
		taiAmountB.setColor(Color.YELLOW);
		// Each label takes its box's full size and centres its text: the title in the left box, A
		// in the middle box, B in the right box.
		taiBetTitle.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		taiBetTitle.setAlignment(1);
		taiBetTitle.setPosition(taiTotals1.getX(), taiTotals1.getY());
		taiAmountA.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		taiAmountA.setAlignment(1);
		taiAmountA.setPosition(taiTotals2.getX(), taiTotals2.getY());
		taiAmountB.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		taiAmountB.setAlignment(1);
		taiAmountB.setPosition(taiTotals3.getX(), taiTotals3.getY());
		xiuBetTitle.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		xiuBetTitle.setAlignment(1);
		xiuBetTitle.setPosition(xiuTotals1.getX(), xiuTotals1.getY());
		xiuAmountA.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		xiuAmountA.setAlignment(1);
		xiuAmountA.setPosition(xiuTotals2.getX(), xiuTotals2.getY());
		xiuAmountB.setSize(taiTotals1.getWidth(), taiTotals1.getHeight());
		xiuAmountB.setAlignment(1);
		xiuAmountB.setPosition(xiuTotals3.getX(), xiuTotals3.getY());
		/* Add betting info */
		addActor(taiBetTitle);
		addActor(xiuBetTitle);
		addActor(taiAmountA);
		addActor(xiuAmountA);
		addActor(taiAmountB);
		addActor(xiuAmountB);
	}

	/**
	 * The caller's string is appended after the fixed prefix word as it is; nothing here parses a
	 * date.
	 */
	public void setDate(String date) {
		dateLabel.setText("Ngày " + date);
	}

	/**
	 * Builds one row group with the header's width and height and appends it as a new table row,
	 * so rows stack from the top in call order. The columns show r.name, r.description (shortened
	 * with an ellipsis in the 3/6 column), then the formatted r.endTime and the formatted
	 * r.startTime.
	 */
	public void addTaiRow(RoundInfo r, int index) {
		// taiRowBg is overwritten on every call, so after a refresh it refers to the background of
		// the last row added.
		taiRowBg = new Image(index % 2 == 0 ? rowBgEven : rowBgOdd);
		taiRowBg.setSize(taiHeader.getWidth(), taiHeader.getHeight());
		Group row = new Group();
		row.setSize(taiRowBg.getWidth(), taiRowBg.getHeight());
		Label taiSession = new Label(r.name, GameAssets.getInstance().font36Label);
		taiSession.setSize(row.getWidth() / 6, row.getHeight());
		taiSession.setAlignment(1);
		taiSession.setPosition(0, 0);
		taiSession.setColor(clearColor);
		Label taiDiemTai = new Label(r.description, GameAssets.getInstance().font36Label);
		taiDiemTai.setSize(3 * row.getWidth() / 6, taiSession.getHeight());
		taiDiemTai.setEllipsis(true);
		taiDiemTai.setAlignment(1);
		taiDiemTai.setPosition(taiSession.getX(16), taiSession.getY());
		taiDiemTai.setColor(clearColor);
		// the current player's own row is highlighted
		if(r.description.equals(GameState.getInstance().profile.displayName)) {
			taiDiemTai.setColor(Color.valueOf("ffff00"));
		}
		// The third column shows the formatted endTime and the fourth column the formatted
		// startTime; addXiuRow uses the same order.
		Label taiBegin = new Label(GameState.formatCount(r.endTime), GameAssets.getInstance().font36Label);
		taiBegin.setSize(taiSession.getWidth(), taiSession.getHeight());
		taiBegin.setAlignment(1);
		taiBegin.setPosition(taiDiemTai.getX(16), taiSession.getY());
		taiBegin.setColor(clearColor);
		Label taiEnd = new Label(GameState.formatCount(r.startTime), GameAssets.getInstance().font36Label);
		taiEnd.setSize(taiSession.getWidth(), taiSession.getHeight());
		taiEnd.setAlignment(1);
		taiEnd.setPosition(taiBegin.getX(16), taiSession.getY());
		taiEnd.setColor(clearColor);
		// Children draw in the order they are added: background first, then divider lines at the
		// left edges of columns 2 to 4, then the text cells.
		row.addActor(taiRowBg);
		Actor lineA = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		lineA.setHeight(row.getHeight());
		lineA.setPosition(taiDiemTai.getX(), taiDiemTai.getY());
		row.addActor(lineA);
		Actor lineB = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		lineB.setHeight(row.getHeight());
		lineB.setPosition(taiBegin.getX(), taiBegin.getY());
		row.addActor(lineB);
		Actor lineC = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		lineC.setHeight(row.getHeight());
		lineC.setPosition(taiEnd.getX(), taiEnd.getY());
		row.addActor(lineC);
		row.addActor(taiSession);
		row.addActor(taiDiemTai);
		row.addActor(taiBegin);
		row.addActor(taiEnd);
		// Takes the atlas region with index 3 under that name. It is stretched to the row width
		// minus 10, centred at the row's bottom, and added last, so it draws over the rest of the
		// row.
		Image lucky = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 3));
		row.addActor(lucky);
		lucky.setSize(row.getWidth() - 10, lucky.getHeight());
		lucky.setPosition(row.getWidth() / 2 - lucky.getWidth() / 2, 0);
		// row() ends the previous table row, so each call puts its row group on its own line.
		taiRows.row();
		taiRows.add(row);
	}

	/**
	 * Uses the same sizes and column order as addTaiRow (name, description, formatted endTime,
	 * formatted startTime) but fills xiuRows and sizes the row from xiuHeader.
	 */
	public void addXiuRow(RoundInfo r, int index) {
		xiuRowBg = new Image(index % 2 == 0 ? rowBgEven : rowBgOdd);
		xiuRowBg.setSize(xiuHeader.getWidth(), xiuHeader.getHeight());
		Group row = new Group();
		row.setSize(xiuRowBg.getWidth(), xiuRowBg.getHeight());
		Label xiuSession = new Label(r.name, GameAssets.getInstance().font36Label);
		xiuSession.setSize(row.getWidth() / 6, row.getHeight());
		xiuSession.setAlignment(1);
		xiuSession.setPosition(0, 0);
		xiuSession.setColor(clearColor);
		Label xiuDiemTai = new Label(r.description, GameAssets.getInstance().font36Label);
		xiuDiemTai.setSize(3 * row.getWidth() / 6, xiuSession.getHeight());
		xiuDiemTai.setEllipsis(true);
		xiuDiemTai.setAlignment(1);
		xiuDiemTai.setColor(clearColor);
		xiuDiemTai.setPosition(xiuSession.getX(16), xiuSession.getY());
		// the current player's own row is highlighted
		if(r.description.equals(GameState.getInstance().profile.displayName)) {
			xiuDiemTai.setColor(Color.valueOf("ffff00"));
		}
		Label xiuEnd = new Label(GameState.formatCount(r.endTime), GameAssets.getInstance().font36Label);
		xiuEnd.setSize(xiuSession.getWidth(), xiuSession.getHeight());
		xiuEnd.setAlignment(1);
		xiuEnd.setPosition(xiuDiemTai.getX(16), xiuSession.getY());
		xiuEnd.setColor(clearColor);
		Label xiuBegin = new Label(GameState.formatCount(r.startTime), GameAssets.getInstance().font36Label);
		xiuBegin.setSize(xiuSession.getWidth(), xiuSession.getHeight());
		xiuBegin.setAlignment(1);
		xiuBegin.setPosition(xiuEnd.getX(16), xiuSession.getY());
		xiuBegin.setColor(clearColor);
		Actor lineA = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		lineA.setHeight(row.getHeight());
		lineA.setPosition(xiuDiemTai.getX(), xiuDiemTai.getY());
		row.addActor(lineA);
		Actor lineB = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		lineB.setHeight(row.getHeight());
		lineB.setPosition(xiuEnd.getX(), xiuEnd.getY());
		row.addActor(lineB);
		Actor lineC = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line"));
		lineC.setHeight(row.getHeight());
		lineC.setPosition(xiuBegin.getX(), xiuBegin.getY());
		row.addActor(lineC);
		row.addActor(xiuRowBg);
		row.addActor(xiuBegin);
		row.addActor(xiuEnd);
		row.addActor(xiuDiemTai);
		row.addActor(xiuSession);
		Image lucky = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_lucky", 3));
		row.addActor(lucky);
		lucky.setSize(row.getWidth() - 10, lucky.getHeight());
		lucky.setPosition(row.getWidth() / 2 - lucky.getWidth() / 2, 0);
		xiuRows.row();
		xiuRows.add(row);
	}

	/**
	 * Each value must be 1 to 6, since any other value indexes outside diceFaces and throws. The
	 * sum, from 3 to 18, picks the label to pulse: above 10 it is taiLabel, 10 or below it is
	 * xiuLabel. Example: 6+3+2 = 11 pulses taiLabel, and 3+3+4 = 10 pulses xiuLabel.
	 */
	public void setDiceResult(int dice1, int dice2, int dice3) {
		this.dice1.setDrawable(diceFaces[dice1 - 1]);
		this.dice2.setDrawable(diceFaces[dice2 - 1]);
		this.dice3.setDrawable(diceFaces[dice3 - 1]);
		int total = dice1 + dice2 + dice3;
		totalLabel.setText("Điểm " + total);
		// a total above 10 pulses the Tai label, otherwise the Xiu label
		Actor maskActor = (total > 10 ? taiLabel : xiuLabel);
		Actor scaleActor = (total > 10 ? xiuLabel : taiLabel);
		// The other label's pending pulse is dropped and its scale reset, so a pulse left from a
		// round with the opposite result stops at normal size.
		scaleActor.clearActions();
		scaleActor.setScale(1);
		// 20 cycles of 0.2 s up to scale 1.1 and 0.2 s back give about 8 seconds of pulsing.
		maskActor.addAction(Actions.repeat(20, Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1.f, 1.f, 0.2f))));
	}

	/**
	 * Empties both tables and the list container and removes the scroll pane from the popup, so no
	 * list shows until rebuildList adds a new pane. The table objects stay in their fields for
	 * reuse.
	 */
	public void clearRows() {
		taiRows.clearChildren();
		xiuRows.clearChildren();
		listContainer.clearChildren();
		if (scrollPane != null) {
			scrollPane.clearChildren();
			removeActor(scrollPane);
		}
	}

	/**
	 * Wraps the current taiRows and xiuRows in a new container and ScrollPane. The counts set the
	 * scrollable height, so they should equal the rows added to each table since clearRows.
	 */
	public void rebuildList(int taiRowsCount, int xiuRowsCount) {
		listContainer = new Group();
		listContainer.setSize(2 * taiPanel.getWidth() + 30, taiPanel.getHeight() - 50);
		// If both sides have 8 rows or fewer, the list keeps a fixed height of 450 (600 - 150);
		// otherwise the height grows by 78 for each row on the longer side.
		if (taiRowsCount <= 8 && xiuRowsCount <= 8) {
			taiRows.setHeight(taiPanel.getHeight() - 150);
			xiuRows.setHeight(taiPanel.getHeight() - 150);
			listContainer.setHeight(taiPanel.getHeight() - 150);
		} else {
			// each row takes 78 units of height
			if (taiRowsCount >= xiuRowsCount) {
				taiRows.setHeight(taiRowsCount * 78);
				xiuRows.setHeight(taiRowsCount * 78);
				listContainer.setHeight(taiRowsCount * 78);
			} else {
				taiRows.setHeight(xiuRowsCount * 78);
				xiuRows.setHeight(xiuRowsCount * 78);
				listContainer.setHeight(xiuRowsCount * 78);
			}
			scrollPane.updateVisualScroll();
		}
		listContainer.addActor(taiRows);
		listContainer.addActor(xiuRows);
		// A new pane is made on every rebuild. It sits 1 unit left of the pane made in build, with
		// the same 440 height, and again scrolls only vertically.
		scrollPane = new ScrollPane(listContainer);
		scrollPane.setSize(listContainer.getWidth(), taiPanel.getHeight() - 160);
		scrollPane.setPosition(taiPanel.getX() - 1, taiPanel.getY() + 88);
		scrollPane.setScrollingDisabled(true, false);
		addActor(scrollPane);
	}

	/**
	 * Replaces everything after the fixed prefix word, the same word build puts in front of its
	 * first number.
	 */
	public void setSession(String session) {
		sessionLabel.setText("Phiên " + session);
	}

	/**
	 * The argument order differs from the screen layout: taiA and xiuA go to the middle boxes,
	 * taiB and xiuB to the right boxes, each formatted through GameState.formatCount.
	 */
	public void setAmounts(long taiA, long taiB, long xiuA, long xiuB) {
		taiAmountB.setText(GameState.formatCount(taiB));
		taiAmountA.setText(GameState.formatCount(taiA));
		xiuAmountA.setText(GameState.formatCount(xiuA));
		xiuAmountB.setText(GameState.formatCount(xiuB));
	}

}
