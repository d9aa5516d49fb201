/*
 * Builds the overlay where a player sorts thirteen cards into two five-card rows and one
 * three-card row, swaps cards by dragging one onto another, and hands the final layout to
 * PacketSender and the controller. dealAnimated fills the 13 CardActors from a card array (indexes
 * 0–4, 5–9, 10–12). After that, each finished drag and the row-swap button run refreshResults,
 * which relabels every row with its hand name, toggles specialLabel from
 * HandEvaluator.compareHands and re-highlights the cards that make each hand. Card values live
 * only in the CardActors. getTopValues and its siblings copy them into fresh arrays, so the
 * sorting helpers can reorder those arrays in place without moving cards on screen. act keeps the
 * progress bar in step with the countdown clock, and submit sends the rows before hiding the
 * group.
 */
package app.cardtable;

import java.util.Vector;

import app.fenrilio.CardActor;
import app.game.HandEvaluator;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ButtonLabels;
import app.game4.CardGameScreen;
import app.game4.GameButton;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.sysario.CountdownTimer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Payload;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Source;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Target;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

public class CardArrangeScreen extends Group {

	/**
	 * Scale given to every CardActor, including the temporary copy shown while dragging, so the
	 * dragged card matches the one it came from.
	 */
	private float cardScale = 2.2f;
	/**
	 * Its value is overwritten from clock.getRemaining() in act on every frame, and dealAnimated
	 * changes its range.
	 */
	private ProgressBar progressBar;
	/**
	 * Receives roundActive and the player's final rows in submitArrangement.
	 */
	private CardGameScreen controller;

	/**
	 * One DragAndDrop is shared by all 13 cards. Each card is registered both as a source
	 * (addDragTarget) and as a target (addCardSwap), so any card can be dropped on any other,
	 * across rows too.
	 */
	DragAndDrop dragManager;
	/**
	 * Five cards placed at y 120, the lowest card row on screen because scene2d's y axis points
	 * up; filled from indexes 0–4 of a dealt array.
	 */
	private CardActor[] topRow;
	/**
	 * Five cards stacked just above topRow and aligned to its columns; filled from indexes 5–9.
	 */
	private CardActor[] middleRow;
	/**
	 * Three cards above middleRow, under columns 1 to 3 of the five-card rows; filled from indexes
	 * 10–12.
	 */
	private CardActor[] bottomRow;
	/**
	 * Handlers: submitButton calls submit, hideButton calls autoArrangeRows and autoArrangeButton
	 * calls swapTopAndMiddle.
	 */
	private GameButton submitButton, hideButton, autoArrangeButton;

	/**
	 * Checkbox graphics beside each row. They are positioned from the row's first card, and the
	 * result labels are then positioned from them.
	 */
	private CheckBoxRow topCheckRow = null;
	private CheckBoxRow middleCheckRow = null;
	private CheckBoxRow bottomCheckRow = null;
	
	/**
	 * Three hand-name labels rewritten by refreshResults, plus specialLabel, which starts hidden
	 * and is shown by refreshResults when a comparison between rows returns true.
	 */
	private Label topResultLabel, middleResultLabel, bottomResultLabel, specialLabel;
	
	/**
	 * Supplies the progress bar value; dealAnimated sets its remaining time.
	 */
	private CountdownTimer clock;

	@SuppressWarnings("deprecation")
	public CardArrangeScreen(CardGameScreen controller) {

		// The group covers the whole design area, and the first image, stretched to this size, is
		// the backdrop.
		setSize(KaraokeScreen.designWidth, KaraokeScreen.designHeight);

		Actor image = new Image(GameAssets.getInstance().mainAtlas
				.findRegion("nenpopup"));
		image.setSize(getWidth(), getHeight());
		setZIndex(1);
		addActor(image);

		image = new Image(GameAssets.getInstance().mainAtlas
				.findRegion("maubinh_xepbai_bg_progress"));
		addActor(image);
		// Anchored 10 units from the right and bottom edges. The progress bar and the clock icon
		// are placed relative to this image, so it must be positioned before them.
		image.setPosition(getWidth() - image.getWidth() - 10, 10);

		NinePatchDrawable bg = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas
				.findRegion("maubinh_xepbai_progress_null"), 0, 0, 5, 5));
		NinePatchDrawable knob = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas
				.findRegion("maubinh_xepbai_progress_full"), 0, 0, 10, 10));

		NinePatchDrawable transparent = new NinePatchDrawable(new NinePatch(GameAssets.getInstance().mainAtlas
				.findRegion("btn_trongsuot"), 0, 0, 0, 0));
		ProgressBarStyle bs = new ProgressBarStyle(bg, transparent);
		bs.background = bg;
		bs.knob = knob;

		// Starts with range 0–100 in steps of 0.1; dealAnimated later replaces the maximum with
		// its animateTime.
		progressBar = new ProgressBar(0, 100, 0.1f, false, bs);

		progressBar.setWidth(873);
		// alignment values: 1 = center, 2 = top, 16 = right
		progressBar.setPosition(image.getX(1) - progressBar.getWidth()
				/ 2, image.getY() + 30);
		addActor(progressBar);

		this.controller = controller;

		dragManager = new DragAndDrop();
		// Lowers the minimum time, in milliseconds, that a drag must last before a drop is
		// accepted, so quick moves between cards still swap them.
		dragManager.setDragTime(20);

		topRow = new CardActor[5];
		middleRow = new CardActor[5];
		bottomRow = new CardActor[3];
		// Each card is added to the group and registered as a drag source here; the loops below
		// register the same cards as drop targets.
		for (int i = 0; i < 5; i++) {
			topRow[i] = new CardActor(cardScale);
			addActor(topRow[i]);
			addDragTarget(topRow[i]);
		}
		for (int i = 0; i < 5; i++) {
			middleRow[i] = new CardActor(cardScale);
			addActor(middleRow[i]);
			addDragTarget(middleRow[i]);
		}
		for (int i = 0; i < 3; i++) {
			bottomRow[i] = new CardActor(cardScale);
			addActor(bottomRow[i]);
			addDragTarget(bottomRow[i]);
		}
		for (int i = 0; i < 5; i++)
			addCardSwap(topRow[i]);
		for (int i = 0; i < 5; i++)
			addCardSwap(middleRow[i]);
		for (int i = 0; i < 3; i++)
			addCardSwap(bottomRow[i]);

		/**
		 * Set initial positions
		 */
		topRow[2].setPosition(getWidth() / 2 - topRow[2].getWidth() / 2 + 0,
				120);
		// Every position derives from topRow[2], which is centred horizontally at y 120. Its
		// neighbours sit 5 units apart, leftward from its x and rightward from its right edge
		// (getX(16)).
		topRow[1].setPosition(topRow[2].getX() - topRow[1].getWidth() - 5,
				topRow[2].getY());
		topRow[0].setPosition(topRow[1].getX() - topRow[0].getWidth() - 5,
				topRow[2].getY());
		topRow[3].setPosition(topRow[2].getX(16) + 5,
				topRow[2].getY());
		topRow[4].setPosition(topRow[3].getX(16) + 5,
				topRow[2].getY());
		// Each row starts 10 units above the previous row's top edge (getY(2)) and reuses topRow's
		// x values, so the columns line up.
		middleRow[2].setPosition(topRow[2].getX(),
				topRow[2].getY(2) + 10);
		middleRow[1].setPosition(topRow[1].getX(), middleRow[2].getY());
		middleRow[0].setPosition(topRow[0].getX(), middleRow[2].getY());
		middleRow[3].setPosition(topRow[3].getX(), middleRow[2].getY());
		middleRow[4].setPosition(topRow[4].getX(), middleRow[2].getY());
		// bottomRow uses only columns 1–3, which centres the three cards under the five-card rows.
		bottomRow[0].setPosition(topRow[1].getX(),
				middleRow[2].getY(2) + 10);
		bottomRow[1].setPosition(topRow[2].getX(), bottomRow[0].getY());
		bottomRow[2].setPosition(topRow[3].getX(), bottomRow[0].getY());

		submitButton = new GameButton(ButtonLabels.xepXongLabels[1]) {

			@Override
			public void onClick() {
				submit();
			}

		};

		// The two bottom buttons sit 20 units either side of the centre line, at y 0.
		submitButton.setPosition(getWidth() / 2 + 20, 0);
		addActor(submitButton);

		hideButton = new GameButton(ButtonLabels.xepLaiLabels[1]) {

			@Override
			public void onClick() {
				autoArrangeRows();
			}

		};
		hideButton.setPosition(getWidth() / 2 - hideButton.getWidth() - 20,
				submitButton.getY());
		addActor(hideButton);

		autoArrangeButton = new GameButton(ButtonLabels.daoChiLabels[1]) {

			@Override
			public void onClick() {
				swapTopAndMiddle();
			}

		};
		// Placed 10 units right of topRow's last card, with the button's vertical centre on that
		// card's top edge (top edge minus half the button height).
		autoArrangeButton.setPosition(topRow[4].getX(16) + 10,
				topRow[4].getY(2) - autoArrangeButton.getHeight() / 2);
		addActor(autoArrangeButton);

		
		topCheckRow = new CheckBoxRow();
		addActor(topCheckRow);
		middleCheckRow = new CheckBoxRow();
		addActor(middleCheckRow);
		bottomCheckRow = new CheckBoxRow();
		addActor(bottomCheckRow);
		// Each checkbox row sits 20 units left of its row's first card and is centred on that
		// card's vertical midpoint.
		topCheckRow.setPosition(topRow[0].getX() - topCheckRow.getWidth() - 20, topRow[0].getY(1) - topCheckRow.getHeight()/2);
		middleCheckRow.setPosition(topCheckRow.getX(), middleRow[0].getY(1) - middleCheckRow.getHeight()/2);
		bottomCheckRow.setPosition(topCheckRow.getX(), bottomRow[0].getY(1) - bottomCheckRow.getHeight()/2);
		
		topResultLabel = new Label("Chi 1", GameAssets.getInstance().fontLoaiBaiLabel);
		topResultLabel.setColor(Color.ORANGE);
		topResultLabel.setTouchable(Touchable.disabled);
		topResultLabel.setSize(300, 60);
		topResultLabel.setAlignment(16);
		addActor(topResultLabel);
		
		middleResultLabel = new Label("Chi 2", GameAssets.getInstance().fontLoaiBaiLabel);
		middleResultLabel.setColor(Color.ORANGE);
		middleResultLabel.setTouchable(Touchable.disabled);
		middleResultLabel.setSize(300, 60);
		middleResultLabel.setAlignment(16);
		addActor(middleResultLabel);
		
		bottomResultLabel = new Label("Chi 3", GameAssets.getInstance().fontLoaiBaiLabel);
		bottomResultLabel.setColor(Color.ORANGE);
		bottomResultLabel.setTouchable(Touchable.disabled);
		bottomResultLabel.setSize(300, 60);
		bottomResultLabel.setAlignment(16);
		addActor(bottomResultLabel);
		
		// Result labels sit 20 units left of the checkbox rows, centred on each checkbox row's
		// midpoint. All three use topResultLabel's x and height, which match because every label
		// is sized 300 by 60.
		topResultLabel.setPosition(topCheckRow.getX() - topResultLabel.getWidth() - 20, topCheckRow.getY(1) - topResultLabel.getHeight()/2);
		middleResultLabel.setPosition(topResultLabel.getX(), middleCheckRow.getY(1) - topResultLabel.getHeight()/2);
		bottomResultLabel.setPosition(topResultLabel.getX(), bottomCheckRow.getY(1) - topResultLabel.getHeight()/2);
		
		
		specialLabel = new Label("LỦNG", GameAssets.getInstance().font64BoldLabel);
		specialLabel.setColor(Color.valueOf("7eff5b"));
		specialLabel.setTouchable(Touchable.disabled);
		specialLabel.setSize(300, 100);
		specialLabel.setAlignment(1);
		specialLabel.setVisible(false);
		addActor(specialLabel);
		
		// Centred horizontally, with its bottom edge 10 units below bottomRow's top edge.
		specialLabel.setPosition(getWidth()/2 - specialLabel.getWidth()/2, bottomRow[0].getY(2) - 10);
		
		
		Actor clockImage = new Image(GameAssets.getInstance().mainAtlas
				.findRegion("casino_dongho"));
	
		addActor(clockImage);
		// The clock icon sits 20 units left of the progress background image.
		clockImage.setPosition(image.getX() - clockImage.getWidth() - 20,
				20);
		
		clock = new CountdownTimer(110, 110, GameAssets.getInstance().fontLoaiBaiLabel);
		addActor(clock);
		// The trailing 1 aligns the clock by its centre, which lands on the icon's centre shifted
		// 2 units right and 25 down.
		clock.setPosition(clockImage.getX(1) + 2, clockImage.getY(1)-25, 1);
		clock.setMode(1);
		
		// debug button, never added to the screen
		GameButton test = new GameButton("Test", GameAssets.getInstance().button1Region, GameAssets.getInstance().font40BoldLabel, Color.WHITE) {

			@Override
			public void onClick() {
				// Fills the rows with a random deal through the same path a dealt hand takes.
				dealAnimated(dealCards(), 20, 10);
			}
		};
		test.label.setPosition(-5, 5);
	}

	/**
	 * Runs after any change to which card sits where. Besides relabelling, it recomputes the
	 * highlights of all three rows, which also clears the hover highlight a drop target sets in
	 * drag.
	 */
	private void refreshResults(){
		topResultLabel.setText(handName(getTopValues()));
		middleResultLabel.setText(handName(getMiddleValues()));
		bottomResultLabel.setText(handName(getBottomValues()));
		
		// The three compareHands calls take the rows as (middle, top), (bottom, middle) and
		// (bottom, top); each getXValues call builds a new array from the current cards.
		if(HandEvaluator.compareHands(getMiddleValues(), getTopValues())
				|| HandEvaluator.compareHands(getBottomValues(), getMiddleValues())
				|| HandEvaluator.compareHands(getBottomValues(), getTopValues())){
			specialLabel.setVisible(true);
		}
		else{
			specialLabel.setVisible(false);
		}
		
		highlightRow(1);
		highlightRow(2);
		highlightBottomRow();
	}
	
	/**
	 * Writes cardArray into the actors in order; a longer array than the row would overrun it, a
	 * shorter one leaves the trailing cards unchanged.
	 */
	private void setTopRow(int[] cardArray) {
		for (int i = 0; i < cardArray.length; i++) {
			topRow[i].setCardIndex(cardArray[i]);
		}
	}

	private void setMiddleRow(int[] cardArray) {
		for (int i = 0; i < cardArray.length; i++) {
			middleRow[i].setCardIndex(cardArray[i]);
		}
	}

	private void setBottomRow(int[] cardArray) {
		for (int i = 0; i < cardArray.length; i++) {
			bottomRow[i].setCardIndex(cardArray[i]);
		}
	}

	// Sorts in place by rank, then by suit
	private int[] sortCards(int[] cardArray) {
		int len = cardArray.length;
		// Selection sort: each pass finds the smallest remaining card and swaps it into slot i. A
		// card j wins when its rank is lower, or when ranks tie and its suit is lower; for example
		// ranks 9, 3, 3 with suits 2, 1, 0 end up as 3 (suit 0), 3 (suit 1), 9.
		for (int i = 0; i < len - 1; i++) {
			int min = i;
			for (int j = i + 1; j < len; j++) {
				if (HandEvaluator.getRank(cardArray[j]) <= HandEvaluator.getRank(cardArray[min])) {
					if (HandEvaluator.getRank(cardArray[j]) != HandEvaluator.getRank(cardArray[min])
							|| HandEvaluator.getSuit(cardArray[j]) < HandEvaluator.getSuit(cardArray[min]))
						min = j;
				}
			}
			int temp = cardArray[i];
			cardArray[i] = cardArray[min];
			cardArray[min] = temp;
		}
		// Returns the same array it was given, so the caller's array is reordered too.
		return cardArray;
	}

	/**
	 * Rewrites each row in the order the arrange helpers return and recomputes the highlights;
	 * unlike refreshResults it leaves the labels and specialLabel untouched.
	 */
	private void autoArrangeRows() {
		setTopRow(arrangeFiveCardRow(getTopValues()));
		setMiddleRow(arrangeFiveCardRow(getMiddleValues()));
		setBottomRow(arrangeThreeCardRow(getBottomValues()));
		highlightRow(1);
		highlightRow(2);
		highlightBottomRow();
	}

	private void swapTopAndMiddle() {
		// Both rows are copied before any write, so filling topRow does not overwrite values still
		// needed for middleRow.
		int[] topValues = getTopValues();
		int[] middleValues = getMiddleValues();
		for (int i = 0; i < 5; i++) {
			topRow[i].setCardIndex(middleValues[i]);
			middleRow[i].setCardIndex(topValues[i]);
		}
		refreshResults();
	}

	private void highlightRow(int rowId){
		int[] cardArray;
		CardActor[] cardActors;
		// rowId 1 selects topRow; any other value selects middleRow.
		if(rowId == 1){
			cardActors = topRow;
			cardArray = getTopValues();
		}
		else{
			cardActors = middleRow;
			cardArray = getMiddleValues();
		}
		// arrangeFiveCardRow puts the cards that make the hand at the front. It also sorts
		// cardArray in place, so the evaluation below receives the sorted values.
		int[] sorted = arrangeFiveCardRow(cardArray);

		// Cleared first so highlights from an earlier layout or a drag hover do not linger.
		for(int i=0; i < 5; i++){
			cardActors[i].setHighlighted(false);
		}
		
		int result = HandEvaluator.evaluateSortedHand(cardArray);
		// Cards are matched by index, not position, so the lit actors are whichever ones hold
		// those cards. A high card (type 0) lights nothing.
		switch(result) {
		case 0: // high card
			for(int i=0; i < 5; i++){
				cardActors[i].setHighlighted(false);
			}
			break;
		case 1: { // pair
			for(int i=0; i < 5; i++){
				if(cardActors[i].getCardIndex() == sorted[0] || cardActors[i].getCardIndex() == sorted[1])
					cardActors[i].setHighlighted(true);
			}
			break;
		}
		case 3: { // three of a kind
			for(int i=0; i < 5; i++){
				if(cardActors[i].getCardIndex() == sorted[0] || cardActors[i].getCardIndex() == sorted[1] || cardActors[i].getCardIndex() == sorted[2])
					cardActors[i].setHighlighted(true);
			}
			break;
		}
		case 4: // straight
		case 5: // flush
		case 6: // full house
		case 8: // straight flush
			for(int i=0; i < 5; i++){
				cardActors[i].setHighlighted(true);
			}
			break;
		// For these types the first four arranged cards are the made cards: ranks 3,5,5,9,9
		// arrange to 5,5,9,9,3, so the 3 stays unlit.
		case 2: // two pair
		case 7: // four of a kind
			for(int i=0; i < 5; i++){
				if(cardActors[i].getCardIndex() == sorted[0] || cardActors[i].getCardIndex() == sorted[1]
					|| cardActors[i].getCardIndex() == sorted[2] || cardActors[i].getCardIndex() == sorted[3])
					cardActors[i].setHighlighted(true);
			}
			break;
		}
	}
	
	private void highlightBottomRow(){
		// Sorts a copy, so the actors keep their places; the rank checks below read the actors
		// directly, and only the no-pair branch uses the sorted copy.
		int[] cardArray = sortCards(getBottomValues());
		
		for(int i=0; i < 3; i++){
			bottomRow[i].setHighlighted(false);
		}
		
		// All three ranks equal: the whole row lights up.
		if(HandEvaluator.getRank(bottomRow[0].getCardIndex()) == HandEvaluator.getRank(bottomRow[1].getCardIndex())
				&& HandEvaluator.getRank(bottomRow[0].getCardIndex()) == HandEvaluator.getRank(bottomRow[2].getCardIndex())){
			for(int i=0; i < 3; i++){
				bottomRow[i].setHighlighted(true);
			}
		}
		else{
			if(HandEvaluator.getRank(bottomRow[0].getCardIndex()) == HandEvaluator.getRank(bottomRow[1].getCardIndex())){
				bottomRow[0].setHighlighted(true);
				bottomRow[1].setHighlighted(true);
			}
			else if(HandEvaluator.getRank(bottomRow[0].getCardIndex()) == HandEvaluator.getRank(bottomRow[2].getCardIndex())){
				bottomRow[0].setHighlighted(true);
				bottomRow[2].setHighlighted(true);
			}
			else if(HandEvaluator.getRank(bottomRow[1].getCardIndex()) == HandEvaluator.getRank(bottomRow[2].getCardIndex())){
				bottomRow[1].setHighlighted(true);
				bottomRow[2].setHighlighted(true);
			}
			else{
				// no pair: highlight an ace, otherwise the highest card
				boolean hasAce = false;
				// The ace (rank 1) is checked separately because sortCards puts it first, so it
				// could not be cardArray[2]. Ranks 1,7,10 light the ace; ranks 4,7,10 light the
				// 10.
				for(int i=0; i < 3; i++){
					if(HandEvaluator.getRank(bottomRow[i].getCardIndex()) == 1){
						bottomRow[i].setHighlighted(true);
						hasAce = true;
						break;
					}
				}
				if(!hasAce){
					for(int i=0; i < 3; i++){
						if(bottomRow[i].getCardIndex() == cardArray[2]){
							bottomRow[i].setHighlighted(true);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds a new array on every call, so callers may sort or rewrite it without touching the
	 * cards.
	 */
	private int[] getTopValues() {
		int[] ret = new int[5];
		for (int i = 0; i < 5; i++)
			ret[i] = topRow[i].getCardIndex();
		return ret;
	}

	private int[] getMiddleValues() {
		int[] ret = new int[5];
		for (int i = 0; i < 5; i++)
			ret[i] = middleRow[i].getCardIndex();
		return ret;
	}

	private int[] getBottomValues() {
		int[] ret = new int[3];
		for (int i = 0; i < 3; i++)
			ret[i] = bottomRow[i].getCardIndex();
		return ret;
	}

	/**
	 * loadState 0 selects the English names and any other value the Vietnamese ones; a type
	 * outside 0–8 yields an empty string.
	 */
	private String handName(int[] cardArray){
		String handName = "";
		int type = HandEvaluator.evaluateSortedHand(cardArray);
		switch (type) {
			case 0:
				handName = KaraokeScreen.loadState == 0? "High Card" : "Mậu Thầu";
				break;
			case 1:
				handName = KaraokeScreen.loadState == 0? "Pair" : "Đôi";
				break;
			case 2:
				handName = KaraokeScreen.loadState == 0? "Two pair" : "Thú";
				break;
			case 3:
				handName = KaraokeScreen.loadState == 0? "Three of a kind" : "Sám Cô";
				break;
			case 4:
				handName = KaraokeScreen.loadState == 0? "Straight" : "Sảnh";
				break;
			case 5:
				handName = KaraokeScreen.loadState == 0? "Flush" : "Thùng";
				break;
			case 6:
				handName = KaraokeScreen.loadState == 0? "Fullhouse" : "Cù Lũ";
				break;
			case 7:
				handName = KaraokeScreen.loadState == 0? "Four of a kind" : "Tứ Quý";
				break;
			case 8:
				handName = KaraokeScreen.loadState == 0? "Straight Flush" : "Thùng Phá Sảnh";
				break;
			default:
				handName = "";
				break;
		}
		return handName;
		
	}
	
	/**
	 * Draws until 13 distinct ids from 0 to 51 are collected (MathUtils.random's bounds are
	 * inclusive). A repeated draw does not advance i. The result keeps draw order, and
	 * dealAnimated gives slots 0–4 to topRow, 5–9 to middleRow and 10–12 to bottomRow.
	 */
	public static int[] dealCards() {
		int[] ret = new int[13];
		Vector<Integer> dealtCardIds = new Vector<Integer>();

		for (int i = 0; i < 13;) {
			int cardId = MathUtils.random(0, 51);
			if (!dealtCardIds.contains(cardId)) {
				i++;
				dealtCardIds.add(cardId);
			}
		}

		for (int i = 0; i < 13; i++) {
			ret[i] = dealtCardIds.get(i);
		}

		return ret;
	}

	public void submit() {
		// Sends the arrangement first, then hides the group.
		submitArrangement();
		hide();
	}

	/**
	 * Reorders a five-card row so the cards that form the hand come first and the rest follow in
	 * ascending order. The hand is evaluated before sortCards reorders cardArray in place, so the
	 * caller's array comes back sorted. The switch covers types 0–8; any other value leaves
	 * newArray at its default zeros.
	 */
	public int[] arrangeFiveCardRow(int[] cardArray) {
		int result = HandEvaluator.evaluateSortedHand(cardArray);
		
		int[] sorted = sortCards(cardArray);
		int[] newArray = new int[5];
		switch (result) {
		case 0: // high card
		case 5: // flush
			for(int i=0; i < 5; i++){
				newArray[i] = sorted[i];
			}
			break;
		case 1: { // pair
			// The pair is found by testing adjacent sorted ranks; ranks 2,4,7,7,11 match the third
			// test and become 7,7,2,4,11.
			if(HandEvaluator.getRank(sorted[0]) == HandEvaluator.getRank(sorted[1])) {
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			else if(HandEvaluator.getRank(sorted[1]) == HandEvaluator.getRank(sorted[2])){
				newArray[0] = sorted[1];
				newArray[1] = sorted[2];
				newArray[2] = sorted[0];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			else if(HandEvaluator.getRank(sorted[2]) == HandEvaluator.getRank(sorted[3])){
				newArray[0] = sorted[2];
				newArray[1] = sorted[3];
				newArray[2] = sorted[0];
				newArray[3] = sorted[1];
				newArray[4] = sorted[4];
			}
			else if(HandEvaluator.getRank(sorted[3]) == HandEvaluator.getRank(sorted[4])){
				newArray[0] = sorted[3];
				newArray[1] = sorted[4];
				newArray[2] = sorted[0];
				newArray[3] = sorted[1];
				newArray[4] = sorted[2];
			}

			else {
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			break;
		}
		case 3: { // three of a kind
			// The three equal ranks move to the front and the kickers stay ascending: ranks
			// 2,6,6,6,9 become 6,6,6,2,9.
			if(HandEvaluator.getRank(sorted[0]) == HandEvaluator.getRank(sorted[1])
				&& HandEvaluator.getRank(sorted[1]) == HandEvaluator.getRank(sorted[2])){
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			else if(HandEvaluator.getRank(sorted[1]) == HandEvaluator.getRank(sorted[2])
					&& HandEvaluator.getRank(sorted[2]) == HandEvaluator.getRank(sorted[3])){
					newArray[0] = sorted[1];
					newArray[1] = sorted[2];
					newArray[2] = sorted[3];
					newArray[3] = sorted[0];
					newArray[4] = sorted[4];
			}
			else if(HandEvaluator.getRank(sorted[2]) == HandEvaluator.getRank(sorted[3])
					&& HandEvaluator.getRank(sorted[3]) == HandEvaluator.getRank(sorted[4])){
					newArray[0] = sorted[2];
					newArray[1] = sorted[3];
					newArray[2] = sorted[4];
					newArray[3] = sorted[0];
					newArray[4] = sorted[1];
			}
			else {
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			break;
		}
		case 4: // straight
		case 8: // straight flush
			// an ace that is not followed by a two goes to the high end
			if (HandEvaluator.getRank(sorted[0]) == 1 && HandEvaluator.getRank(sorted[1]) != 2) {
				newArray[0] = sorted[1];
				newArray[1] = sorted[2];
				newArray[2] = sorted[3];
				newArray[3] = sorted[4];
				newArray[4] = sorted[0];
			} else {
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			break;
		case 6: // full house
			// Three of a kind first, then the pair: ranks 4,4,9,9,9 become 9,9,9,4,4. If the three
			// already lead, the sorted order is kept.
			if(HandEvaluator.getRank(sorted[0]) == HandEvaluator.getRank(sorted[1])
				&& HandEvaluator.getRank(sorted[1]) == HandEvaluator.getRank(sorted[2])){
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			else if(HandEvaluator.getRank(sorted[2]) == HandEvaluator.getRank(sorted[3])
					&& HandEvaluator.getRank(sorted[3]) == HandEvaluator.getRank(sorted[4])){
					newArray[0] = sorted[2];
					newArray[1] = sorted[3];
					newArray[2] = sorted[4];
					newArray[3] = sorted[0];
					newArray[4] = sorted[1];
			}
			else {
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			break;
		case 2: // two pair
			// The single kicker moves to the end. It sits at slot 0 (3,5,5,9,9 becomes 5,5,9,9,3),
			// at slot 2 (5,5,7,9,9 becomes 5,5,9,9,7), or already at slot 4.
			if(HandEvaluator.getRank(sorted[0]) != HandEvaluator.getRank(sorted[1])){
				newArray[0] = sorted[1];
				newArray[1] = sorted[2];
				newArray[2] = sorted[3];
				newArray[3] = sorted[4];
				newArray[4] = sorted[0];
			}
			else if(HandEvaluator.getRank(sorted[2]) != HandEvaluator.getRank(sorted[3])){
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[3];
				newArray[3] = sorted[4];
				newArray[4] = sorted[2];
			}
			else if(HandEvaluator.getRank(sorted[3]) != HandEvaluator.getRank(sorted[4])){
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			else {
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			break;
		case 7: { // four of a kind
			// The kicker is either first and moves last (3,8,8,8,8 becomes 8,8,8,8,3) or already
			// last.
			if(HandEvaluator.getRank(sorted[0]) != HandEvaluator.getRank(sorted[1])){
				newArray[0] = sorted[1];
				newArray[1] = sorted[2];
				newArray[2] = sorted[3];
				newArray[3] = sorted[4];
				newArray[4] = sorted[0];
			}
			else if(HandEvaluator.getRank(sorted[3]) != HandEvaluator.getRank(sorted[4])){
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			else {
				newArray[0] = sorted[0];
				newArray[1] = sorted[1];
				newArray[2] = sorted[2];
				newArray[3] = sorted[3];
				newArray[4] = sorted[4];
			}
			break;
		}
		}
		return newArray;
	}

	/**
	 * Ace, queen, king (ranks 1,12,13) become 12,13,1. A pair above a lower single moves to the
	 * front (3,8,8 becomes 8,8,3; 1,5,5 becomes 5,5,1). Every other case, including three of a
	 * kind and a pair already in front, keeps ascending order.
	 */
	public int[] arrangeThreeCardRow(int[] cardArray) {
		int[] sorted = sortCards(cardArray);
		int[] newArray = new int[3];
		if (HandEvaluator.getRank(sorted[0]) == 1
				&& HandEvaluator.getRank(sorted[1]) == 12
				&& HandEvaluator.getRank(sorted[2]) == 13) {
			newArray[0] = sorted[1];
			newArray[1] = sorted[2];
			newArray[2] = sorted[0];
		} else if (HandEvaluator.getRank(sorted[0]) != HandEvaluator
				.getRank(sorted[1])
				&& HandEvaluator.getRank(sorted[1]) == HandEvaluator
						.getRank(sorted[2])) {
			newArray[0] = sorted[1];
			newArray[1] = sorted[2];
			newArray[2] = sorted[0];
		} else {
			newArray[0] = sorted[0];
			newArray[1] = sorted[1];
			newArray[2] = sorted[2];
		}
		return newArray;
	}

	/**
	 * The bar follows the remaining time on the clock every frame. It spans 0 to 100 until
	 * dealAnimated sets it to 0 to animateTime.
	 */
	@Override
	public void act(float delta) {
		// Children act first, so the bar reads the clock's remaining value after the clock has
		// updated for this frame.
		super.act(delta);
		progressBar.setValue(clock.getRemaining());
	}

	/**
	 * Registers target as a drag source. setDragActorPosition sets the shared DragAndDrop, so each
	 * call replaces the previous offset and the last card's size decides it.
	 */
	public void addDragTarget(Actor target) {
		dragManager.setDragActorPosition(target.getWidth() / 2, -target.getHeight() / 2);
		dragManager.addSource(new Source(target) {

			@Override
			public Payload dragStart(InputEvent event, float x, float y, int pointer) {
				Payload payload = new Payload();
				// The event target is the touched card. The payload carries a new CardActor copy,
				// so the original can be hidden while the copy follows the pointer.
				CardActor actor = (CardActor) event.getTarget();
				payload.setObject("card");
				CardActor dragCard = new CardActor(cardScale);
				dragCard.setCardIndex(actor.getCardIndex());
				payload.setDragActor(dragCard);
				
				actor.setVisible(false);
				return payload;
			}

			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer,
					final Payload payload, Target target) {
				// dragStop runs whether or not the card lands on a target. DragAndDrop calls the
				// target's drop before this, so refreshResults sees the swapped cards.
				super.dragStop(event, x, y, pointer, payload, target);
				CardActor actor = (CardActor) event.getTarget();
				actor.setVisible(true);
				
				refreshResults();
			}

		});
	}

	public void addCardSwap(Actor target) {
		// Returning true from drag accepts every card as a drop on this one.
		dragManager.addTarget(new Target(target) {

			@Override
			public boolean drag(Source source, Payload payload, float x,
					float y, int pointer) {
				CardActor card = (CardActor) getActor();
				// The hover highlight is not undone in reset; it lasts until the refreshResults in
				// dragStop recomputes every row.
				card.setHighlighted(true);
				return true;
			}

			@Override
			public void drop(Source source, Payload payload, float x, float y,
					int pointer) {
				CardActor sendingCard = (CardActor) source.getActor();
				CardActor targetCard = (CardActor) getActor();
				// Only card indexes trade places and the actors keep their positions. Dropping a
				// card on itself swaps it with itself and changes nothing.
				int temp = sendingCard.getCardIndex();
				sendingCard.setCardIndex(targetCard.getCardIndex());
				targetCard.setCardIndex(temp);
			}

			@Override
			public void reset(Source source, Payload payload) {

			}

		});
	}

	/**
	 * The message holds 13 ints: the top row in slots 0–4, the middle in 5–9 and the bottom in
	 * 10–12, each row passed through HandEvaluator.sortAscending first. The controller instead
	 * gets the rows in display order, from fresh getXValues calls.
	 */
	public void submitArrangement() {
		controller.roundActive = true;
		int[] cards = new int[13];
		int[] row1 = HandEvaluator.sortAscending(getTopValues());
		int[] row2 = HandEvaluator.sortAscending(getMiddleValues());
		int[] row3 = HandEvaluator.sortAscending(getBottomValues());
		for (int i = 0; i < row1.length; i++)
			cards[i] = row1[i];
		for (int i = 5; i < row2.length + 5; i++)
			cards[i] = row2[i - 5];
		for (int i = 10; i < row3.length + 10; i++)
			cards[i] = row3[i - 10];
		PacketSender.sendIntArray(cards);
		controller.setOwnCardRows(getTopValues(), getMiddleValues(), getBottomValues());
	}
	
	public void hide() {
		setVisible(false);
	}
	
	/**
	 * cards needs at least 13 entries, laid out as in dealCards and submitArrangement. The bar's
	 * range becomes 0 to animateTime while the clock starts at timeLeft, so act shows the clock's
	 * remaining value against that range.
	 */
	public void dealAnimated(int[] cards, long animateTime, long timeLeft) {
		setVisible(true);
		clock.setRemaining(timeLeft);
		progressBar.setRange(0, animateTime);
		for (int i = 0; i < 5; i++) {
			topRow[i].setCardIndex(cards[i]);
		}
		for (int i = 0; i < 5; i++) {
			middleRow[i].setCardIndex(cards[i + 5]);
		}
		for (int i = 0; i < 3; i++) {
			bottomRow[i].setCardIndex(cards[i + 10]);
		}
		refreshResults();
	}
	
	/**
	 * Two stacked images sized to the check graphic. The check image starts hidden, so only the
	 * unchecked one shows.
	 */
	private class CheckBoxRow extends Group {
		
		private Image checkButton = new Image(GameAssets.getInstance().mainAtlas
				.findRegion("maubinh_xepbai_check"));
		
		private Image uncheckButton = new Image(GameAssets.getInstance().mainAtlas
				.findRegion("maubinh_xepbai_uncheck"));
		
		public CheckBoxRow() {
			setSize(checkButton.getWidth(), checkButton.getHeight());
			addActor(checkButton);
			addActor(uncheckButton);
			checkButton.setVisible(false);
		}
	}
}
