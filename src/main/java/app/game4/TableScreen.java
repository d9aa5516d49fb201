/*
 * Drives a four-seat card table screen on top of WaitingTable, with the local player kept at seat
 * index 0. Server callbacks read packets or arguments and fill each seat's card group, the four
 * SlotPanel hand views and the deck counter. Button clicks send actions back through PacketSender.
 * MeldAnalyzer turns seat 0's cards into meld suggestions and highlights. Several fields carry
 * state between callbacks: lastCardId, set in applyDealtCards and read in onTurnChanged and
 * onLobbyUpdate; pendingCount, set at round start and decremented per table event; and the
 * suggestion fields on seat 0, which are cleared whenever its cards change.
 */
package app.game4;

import app.fenrilio.CardActor;
import app.fenrilio.WaitingTable;
import app.cardtable.AutoReadyPanel;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.MeldAnalyzer;
import app.game2.SlotGameScene;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.net.PacketSender;

import java.io.IOException;
import java.util.Vector;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class TableScreen extends WaitingTable {

	/**
	 * Number shown on the deck. It is assigned synchronously in setPendingCount, so callers such
	 * as onTableEvent can decrement it and read the new value at once.
	 */
	public int pendingCount = 0;
	private Label pointsLabel;

	private GameButton dealButton;
	private GameButton confirmButton;
	private GameButton passButton;
	private GameButton showButton;
	private GameButton hintButton;
	private GameButton standButton;

	/**
	 * Four panels, one per seat index, holding cards moved out of a seat's hand. Seat 0's panel
	 * reaching 4 cards is what unlocks showDeal.
	 */
	public SlotPanel[] handViews;

	public CardActor deckView;
	public Group deckPanel;

	/**
	 * Flat list of card ids read from the table-closed packet, cleared at the start of each
	 * onTableClosed.
	 */
	private Vector<Integer> selectedCardIds = new Vector<Integer>();
	/**
	 * Set in onTurnChanged when the local hand view reaches 4 cards, and cleared in
	 * startGameWithPlayers.
	 */
	public boolean roundEnded = false;
	// The card the last discard put on the table; -1 while none is pending.
	public int lastCardId = -1;
	/**
	 * Name of the sender of the most recent dealt card, recorded in applyDealtCards.
	 */
	public String lastSenderName;

	/**
	 * Hides the lock button and re-parents it and the message label onto this table. The message
	 * label is added last so it sits in front of the lock button.
	 */
	public TableScreen(GameScreen3 owner) {

		super(owner);
		lockButton.setVisible(false);
		addActor(lockButton);
		lockButton.toFront();
		addActor(messageLabel);
	}

	/**
	 * Sends null card groups and hides the show button.
	 */
	private void clearShownCards(int[] slotCardIds) {

		showButton.setVisible(false);
		PacketSender.sendCardGroups(null);
	}

	/**
	 * Copies seat 0's last cards into a fresh array, left null when there are none, and asks
	 * MeldAnalyzer for valid melds. A null result still sends null groups but leaves the show
	 * button visible. A non-null result sends the groups and hides the button.
	 */
	private void showCardsResult(int[] slotCardIds) {

		int[] remainingCardIds = null;
		int remainingLen = ((SlotGameScene) seats[0]).getLastCards().length;
		if (remainingLen > 0) {
			remainingCardIds = new int[((SlotGameScene) seats[0]).getLastCards().length];
		}
		for (int i = 0; i < remainingLen; i++) {
			remainingCardIds[i] = ((SlotGameScene) seats[0]).getLastCards()[i];
		}

		int[][] result = MeldAnalyzer.findValidMelds(slotCardIds, remainingCardIds);
		if (result == null) {
			PacketSender.sendCardGroups(null);
		} else {
			PacketSender.sendCardGroups(result);
			showButton.setVisible(false);
		}
	}

	/**
	 * Each click moves to the next stored arrangement and animates seat 0's cards into it. After a
	 * fresh computation the index starts at the last entry, so the first click wraps to 0. With 3
	 * arrangements the clicks go 0, 1, 2, 0.
	 */
	private void cycleSelectedCard() {

		// suggestions are computed lazily and then cycled on each click
		if (!seats[0].suggestionsValid)
			setHighlightCards(seats[0].cardGroup.getSelectedIds());

		if (seats[0].suggestions != null) {
			// The index stays below suggestions.length and wraps from the final entry back to 0.
			if (seats[0].suggestionIndex < seats[0].suggestions.length - 1)
				seats[0].suggestionIndex++;
			else
				seats[0].suggestionIndex = 0;
			((SlotGameScene) seats[0]).animateCards(seats[0].suggestions[seats[0].suggestionIndex]);
			seats[0].suggestionsValid = true;
		}
	}

	/**
	 * Builds arrangements from the best melds, found in reverse order, for the given ids against
	 * seat 0's last cards. It then marks them valid so later clicks reuse them until a card change
	 * clears the flag.
	 */
	private void setHighlightCards(int[] selectedCardIds) {

		seats[0].suggestions = MeldAnalyzer.buildArrangements(selectedCardIds, MeldAnalyzer.findBestMeldsReversed(selectedCardIds, seats[0].getLastCards()), seats[0].getLastCards());

		// Starts at the last index so cycleSelectedCard's increment lands on arrangement 0 first.
		seats[0].suggestionIndex = seats[0].suggestions.length - 1;
		seats[0].suggestionsValid = true;
	}

	/**
	 * Rebuilds the local round from a lobby snapshot. The reads must follow the packet's byte
	 * layout in this order: hand cards, hand-view cards, seat updates, dealt cards, turn player
	 * name, turn time. Any exception is printed and leaves the screen partly updated.
	 */
	@Override
	public void onLobbyUpdate(Packet packet) {

		super.onLobbyUpdate(packet);

		int i;

		try {

			// Hides every action button before the snapshot decides which ones to show again.
			this.onRoundReset();
			inRound = true;
			seats[0].setPlaying(true);
			seats[0].setPosition(seatPositions[0].x, seatPositions[0].y);

			int cardCount = packet.getDataInput().readByte();
			int[] slotCardIds = new int[cardCount];
			for (i = 0; i < cardCount; i++) {
				slotCardIds[i] = packet.getDataInput().readByte();
			}
			seats[0].dealCards(slotCardIds, false, false, false);
			seats[0].hasCards = true;

			dealButton.setVisible(true);

			int countCardSelected = packet.getDataInput().readByte();
			for (i = 0; i < countCardSelected; i++) {
				int cardId = packet.getDataInput().readByte();
				handViews[0].addSelectedId(cardId);
			}

			int dealingCount = packet.getDataInput().readByte();
			for (i = 0; i < dealingCount; i++) {
				int pos = packet.getDataInput().readByte();
				seats[0].onSeatUpdate(pos);
			}

			cardCount = packet.getDataInput().readByte();
			if (cardCount > 0) {
				int[] cardIds = new int[cardCount];
				for (i = 0; i < cardCount; i++) {
					cardIds[i] = packet.getDataInput().readByte();
				}
				seats[0].onCardsDealt(cardIds);
			}

			int playerCount = 0;
			int selectedCount = 0;
			for (i = 0; i < seats.length; i++) {
				if (seats[i] != null && seats[i].isPlaying()) {
					playerCount++;
					selectedCount += handViews[i].getSelectedCount();
				}
			}

			// One card is subtracted beyond the ones already in hand views. With 3 players and 2
			// cards in hand views the deck shows 3*4-(2+1) = 9.
			setPendingCount(playerCount * 4 - (selectedCount + 1));

			String name = packet.getDataInput().readUTF();
			int turnTime = packet.getDataInput().readInt();
			setTurnPlayer(name, turnTime);

			boolean showHint = false;
			boolean showConfirmAndPass = false;
			boolean showDeal = false;
			boolean showShow = false;

			// Buttons are chosen only when the turn belongs to the local user; otherwise all the
			// flags stay false.
			if (turnPlayerName.equals(GameState.getInstance().profile.userName)) {

				if (handViews[0].getSelectedCount() == 4) {
					showDeal = true;
					GameState.getInstance().handComplete = true;
				} else {

					// With fewer than 10 cards in seat 0's group the show flag is set, otherwise
					// the hint flag.
					if (seats[0].cardGroup.getSelectedCount() < 10)
						showShow = true;
					else
						showHint = true;

					// Looks for melds that use the pending card; the branch below only runs when a
					// card is pending and at least one meld was found.
					int[][] setSelect = MeldAnalyzer.findMeldsWithTile(seats[0].cardGroup.getSelectedIds(), seats[0].getLastCards(), lastCardId);
					if (lastCardId != -1 && setSelect != null) {

						showConfirmAndPass = true;
						showShow = true;

						// Finds the first meld group containing the pending card, breaking out of
						// both loops at the first match.
						int indexPos = -1;
						for (int n = 0; n < setSelect.length; n++) {
							for (int j = 0; j < setSelect[n].length; j++) {
								if (lastCardId == setSelect[n][j]) {
									indexPos = n;
									break;
								}
							}
							if (indexPos != -1)
								break;
						}
						// Highlights every card of that group found in seat 0's hand; the indexPos
						// guard skips this when no group matched.
						for (int j = 0; indexPos != -1 && j < setSelect[indexPos].length; j++) {
							CardActor cardFind = seats[0].cardGroup.findSlot(setSelect[indexPos][j]);
							if (cardFind != null) {
								cardFind.setHighlighted(true);
							}
						}
					}
				}
			}

			// By position: the first argument drives dealButton, the second the confirm/hint
			// choice, the third passButton, the fourth showButton and the fifth the hint branch.
			updateButtonVisibility(true, showShow, showConfirmAndPass, showDeal, showHint);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the passed code equals the local user's name, the lock and stand buttons are shown and
	 * ready is hidden; start appears only when not playing, otherwise onEvent runs. Any other user
	 * gets the ready button and none of the others.
	 */
	@Override
	public void applyRoomState(String roomCode, boolean isPlaying) {

		super.applyRoomState(roomCode, isPlaying);

		if (GameState.getInstance().profile.userName.equals(roomCode)) {

			if (isPlaying) {
				onEvent(roomCode);
			} else {
				startButton.setVisible(true);
			}

			readyButton.setVisible(false);
			lockButton.setVisible(true);
			standButton.setVisible(true);
		} else {

			lockButton.setVisible(false);
			readyButton.setVisible(true);
			startButton.setVisible(false);
			standButton.setVisible(false);
		}
	}

	/**
	 * Counts playing seats among the first seatCount entries. Each of those seats must be
	 * non-null, which addExtraWidgets ensures.
	 */
	public int countActivePlayers() {
		int count = 0;
		for (int i = 0; i < seatCount; i++) {
			if (seats[i].isPlaying())
				count++;
		}

		return count;
	}

	/**
	 * Restores every other player from the packet: a name, then int-sized seat updates and
	 * hand-view ids, then a byte-sized pot list. These widths differ from onLobbyUpdate's byte
	 * reads, so each reader must match its own packet.
	 */
	@Override
	public void resetPlayers(Packet packet, String name, int time, byte playerCount) {

		super.resetPlayers(packet, name, time, playerCount);

		int cardCount = 0;
		try {
			for (int i = 0; i < playerCount; i++) {
				int seatIndex = getSeatIndex(packet.getDataInput().readUTF());
				seats[seatIndex].setPlaying(true);
				seats[seatIndex].actionLabel.setVisible(false);

				// other players' cards are shown face down
				int[] fakeCards = new int[9];
				// Nine placeholder ids of 52 fill the seat's group, and its count is set to 9 to
				// match.
				for (int j = 0; j < 9; j++) {
					fakeCards[j] = 52;
				}
				seats[seatIndex].cardGroup.setSelectedAnimated(fakeCards, false, true, false);
				seats[seatIndex].setCount(9);

				int dealingCount = packet.getDataInput().readInt();
				for (int j = 0; j < dealingCount; j++) {
					int pos = packet.getDataInput().readInt();
					seats[seatIndex].onSeatUpdate(pos);
				}

				int selectedCount = packet.getDataInput().readInt();
				for (int j = 0; j < selectedCount; j++) {
					int cardId = packet.getDataInput().readInt();
					handViews[seatIndex].addSelectedId(cardId);
				}
				cardCount += selectedCount;

				int potCount = packet.getDataInput().readByte();
				if (potCount > 0) {
					int[] potCardIds = new int[potCount];
					for (int j = 0; j < potCount; j++) {
						potCardIds[j] = packet.getDataInput().readByte();
					}
					seats[seatIndex].onCardsDealt(potCardIds);
				}
			}

			// Deck count is four per player minus cards already in hand views; 3 players with 5
			// such cards gives 7.
			int remainingCards = playerCount * 4 - cardCount;
			setPendingCount(remainingCards);

			setTurnPlayer(name, time);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getX and getY take libGDX Align values: 16 is right, 1 is center and 2 is top. So seat 1 is
	 * anchored to the table's right edge and seat 2 to its horizontal center and top.
	 */
	public void layoutSeatPositions() {
		seatPositions[0] = new Vector2(tableImage.getX() + 250f, tableImage.getY() + 120f);
		seatPositions[1] = new Vector2(tableImage.getX(16) - 100f, tableImage.getY(1) + 80f);
		seatPositions[2] = new Vector2(tableImage.getX(1) + 200f, tableImage.getY(2));
		// Seat 3 reuses seat 1's y so the two side seats line up, which requires seat 1 to be set
		// first.
		seatPositions[3] = new Vector2(tableImage.getX() + 100f, seatPositions[1].y);
	}

	/**
	 * Creates the action buttons, then lays them out in a right-aligned row. The hint and pass
	 * buttons share one spot, as do start and ready, so visibility decides which of each pair
	 * appears.
	 */
	@Override
	public void onTableReady() {
		super.onTableReady();

		dealButton = new GameButton(ButtonLabels.xepBaiLabels[1]) {
			@Override
			public void onClick() {
				cycleSelectedCard();
			}
		};
		dealButton.setVisible(false);
		// Scaling by 1 keeps dealButton's own size; the other buttons copy it, so dealButton must
		// be built first.
		dealButton.setSize(dealButton.getWidth() * 1f, dealButton.getHeight() * 1f);

		confirmButton = new GameButton(ButtonLabels.bocBaiLabels[1]) {
			@Override
			public void onClick() {
				updateButtonVisibility(true, false, false, false, true);
				// lastCardId becomes 52 instead of -1, so later findMeldsWithTile checks still run
				// with that value. The buttons collapse to deal and hint only.
				lastCardId = 52;
				PacketSender.sendConfirm();
			}
		};
		confirmButton.setVisible(false);
		confirmButton.setSize(dealButton.getWidth(), dealButton.getHeight());

		// Hides confirm and pass, shows deal and hint only, then tells the server the player
		// passes.
		passButton = new GameButton(ButtonLabels.anBaiLabels[1]) {
			@Override
			public void onClick() {
				confirmButton.setVisible(false);
				passButton.setVisible(false);
				updateButtonVisibility(true, false, false, false, true);
				PacketSender.sendPass();
			}
		};
		passButton.setVisible(false);
		passButton.setSize(dealButton.getWidth(), dealButton.getHeight());

		showButton = new GameButton(ButtonLabels.haBaiLabels[1]) {
			@Override
			public void onClick() {
				// A non-null set of marked cards goes through showCardsResult; a null set clears
				// the shown groups.
				int[] ba = seats[0].cardGroup.getMarkedIds();
				if (ba != null)
					showCardsResult(ba);
				else
					clearShownCards(ba);
			}
		};
		showButton.setVisible(false);
		showButton.setSize(dealButton.getWidth(), dealButton.getHeight());

		hintButton = new GameButton(ButtonLabels.danhBaiLabels[1]) {
			@Override
			public void onClick() {
				// Sends only the first marked card. A null or empty selection shows a dialog
				// instead, whose text is English when KaraokeScreen.loadState is 0.
				int[] ba = seats[0].cardGroup.getMarkedIds();
				if (ba != null) {
					if (seats[0].cardGroup.getMarkedIds().length > 0) {
						PacketSender.sendCard(seats[0].cardGroup.getMarkedIds()[0]);
						return;
					}
					screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "No cards have been selected yet" : "Bạn chưa chọn bài");
				} else
					screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "No cards have been selected yet" : "Bạn chưa chọn bài");
			}
		};
		hintButton.setVisible(false);
		hintButton.setSize(dealButton.getWidth(), dealButton.getHeight());

		standButton = new GameButton(ButtonLabels.doiLuatLabels[1]) {
			@Override
			public void onClick() {
				PacketSender.sendStand();
			}
		};
		standButton.setVisible(false);
		standButton.setSize(dealButton.getWidth(), dealButton.getHeight());

		// The ready button is also stored as autoButton. Clicking it hides it, resets the
		// auto-ready panel and sends ready.
		autoButton = readyButton = new GameButton(ButtonLabels.sanSangLabels[1]) {
			@Override
			public void onClick() {
				readyButton.setVisible(false);
				autoReadyPanel.reset();
				PacketSender.sendReady(1);
			}
		};
		readyButton.setVisible(false);
		readyButton.setSize(dealButton.getWidth(), dealButton.getHeight());

		// Each button is placed 10 units left of the previous one, starting from hint at the right
		// edge.
		hintButton.setPosition(KaraokeScreen.designWidth - hintButton.getWidth() - 10, 0);
		passButton.setPosition(hintButton.getX(), hintButton.getY());
		confirmButton.setPosition(hintButton.getX() - confirmButton.getWidth() - 10, hintButton.getY());
		showButton.setPosition(confirmButton.getX() - showButton.getWidth() - 10, hintButton.getY());
		dealButton.setPosition(showButton.getX() - dealButton.getWidth() - 10, hintButton.getY());

		startButton.setPosition(KaraokeScreen.designWidth - startButton.getWidth() - 20, 0);
		readyButton.setPosition(startButton.getX(), startButton.getY());
		standButton.setPosition(startButton.getX() - standButton.getWidth() - 20, startButton.getY());

		addActor(dealButton);
		addActor(confirmButton);
		addActor(passButton);
		addActor(showButton);
		addActor(hintButton);
		addActor(standButton);
		addActor(readyButton);
		addActor(lockButton);

		// Centred horizontally on the ready button and placed at its top edge via the Align center
		// and top values.
		autoReadyPanel = new AutoReadyPanel(this);
		autoReadyPanel.setVisible(false);
		addActor(autoReadyPanel);
		autoReadyPanel.setPosition(readyButton.getX(1) - autoReadyPanel.getWidth() / 2, readyButton.getY(2));

		// debug button; it is created but never added to the table
		GameButton testButton = new GameButton("TEST", GameAssets.getInstance().button2Region, GameAssets.getInstance().font40BoldLabel, Color.WHITE) {
			// Fills all four seats with fixed ids, names, money and meld groups and shows every
			// action button. Each extra group is moved to its start position and then immediately
			// to its target position.
			@Override
			public void onClick() {
				int[] ids = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
				int[] ids2 = { 1, 2, 3, 4 };

				int[][] arr = { { 1, 1, 1, 1, 1 }, { 11, 11, 11, 12, 13 }, { 31 } };

				for (int i = 0; i < 4; i++) {
					seats[i].cardGroup.setSelectedIds(ids);
					seats[i].setInGame(true);
					seats[i].moneyLabel.setText("5000000");
					seats[i].setChairImage(i);
					seats[i].userNameLabel.setText("Test" + i);
					((SlotGameScene) seats[i]).actionBubble.showText("108 điểm");
					for (int j = 0; j < 2; j++) {
						seats[i].extraCardGroups[j].setSelectedIds(arr[j]);
						seats[i].extraCardGroups[j].setPosition(((SlotGameScene) seats[i]).startPositions[j].x, ((SlotGameScene) seats[i]).startPositions[j].y);
						seats[i].extraCardGroups[j].setPosition(((SlotGameScene) seats[i]).targetPositions[j].x, ((SlotGameScene) seats[i]).targetPositions[j].y);
					}
					handViews[i].setSelectedIds(ids2);
					seats[i].setChairImage(i);
					seats[i].moneyChange = "+" + GameState.formatCount(200000L);
					showSeatCards(seats[i]);
				}
				setPendingCount(10);
				startButton.setVisible(false);
				dealButton.setVisible(true);
				confirmButton.setVisible(true);
				passButton.setVisible(true);
				showButton.setVisible(true);
				hintButton.setVisible(true);
				deckPanel.setVisible(true);
				deckView.setVisible(true);
				standButton.setVisible(false);
				readyButton.setVisible(false);

			}
		};

		testButton.setPosition(20, 20);
	}

	/**
	 * Stores the count at once, but posts the widget changes as a runnable. A zero or negative
	 * count hides the deck view and blanks and hides the label. deckView and pointsLabel must
	 * exist by the time the runnable runs.
	 */
	void setPendingCount(final int count) {
		pendingCount = count;

		// the deck widgets are updated on the render thread
		Gdx.app.postRunnable(new Runnable() {
			public void run() {

				if (count <= 0) {
					deckView.setVisible(false);
					pointsLabel.setText("");
				} else {
					deckView.setVisible(true);
					pointsLabel.setText(count + "");
				}
				pointsLabel.setVisible(count > 0);

			}
		});
	}

	/**
	 * All five buttons are first made visible, then narrowed. The last flag picks between hint and
	 * confirm when the second is set; without it hint is hidden and confirm follows the second
	 * flag. The first, third and fourth flags set deal, pass and show directly.
	 */
	protected void updateButtonVisibility(boolean showShow, boolean showHint, boolean showPass, boolean showDeal, boolean showSort) {

		dealButton.setVisible(true);
		confirmButton.setVisible(true);
		passButton.setVisible(true);
		showButton.setVisible(true);
		hintButton.setVisible(true);

		if (showSort) {
			hintButton.setVisible(true);
			if (showHint) {
				confirmButton.setVisible(true);
				hintButton.setVisible(false);
			} else {
				confirmButton.setVisible(false);
				hintButton.setVisible(true);
			}
		} else {
			hintButton.setVisible(false);
			if (!showHint) {
				confirmButton.setVisible(false);
			} else {
				confirmButton.setVisible(true);
			}
		}
		if (showShow) {
			dealButton.setVisible(true);
		} else {
			dealButton.setVisible(false);
		}
		if (showPass) {
			passButton.setVisible(true);
		} else {
			passButton.setVisible(false);
		}
		if (showDeal) {
			showButton.setVisible(true);
		} else {
			showButton.setVisible(false);
		}
	}

	/**
	 * Moves every seat's card group to its centre, then lays out the named seat's revealed hand.
	 * The hand is sorted by suit, given a rank-sum score and grouped into best melds with no taken
	 * cards. Every hand view is cleared afterwards.
	 */
	@Override
	public void updateSeatCards(String playerName, int[] slotCardIds) {

		for (int i = 0; i < 4; i++) {
			seats[i].cardGroup.setPosition(((SlotGameScene) seats[i]).centerPosition.x, ((SlotGameScene) seats[i]).centerPosition.y);
		}

		int[] hand = MeldAnalyzer.sortBySuit(slotCardIds);

		int idx = getSeatIndex(playerName);
		if (seats[idx].isPlaying()) {
			seats[idx].score = MeldAnalyzer.rankSumOrZero(hand);
			seats[idx].collectCards(MeldAnalyzer.orderBySets(hand, MeldAnalyzer.findBestMelds(hand, new int[0])));
		}
		for (int j = 0; j < 4; j++) {
			handViews[j].clearSelection();
		}
	}

	@Override
	public void onTableClosed(Packet packet) {

		super.onTableClosed(packet);

		// Reads an int group count, then for each group an int count and that many int ids,
		// flattened into one list. If an IOException occurs, the ids read so far are still
		// highlighted below.
		selectedCardIds.clear();
		try {
			int groupCount = packet.getDataInput().readInt();
			for (int i = 0; i < groupCount; i++) {
				int selectedCount = packet.getDataInput().readInt();
				for (int j = 0; j < selectedCount; j++) {
					int cardId = packet.getDataInput().readInt();
					selectedCardIds.add(cardId);
				}
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

		if (selectedCardIds.size() > 0) {
			for (int i = 0; i < selectedCardIds.size(); i++) {
				// Ids missing from seat 0's hand are skipped.
				CardActor cardFind = seats[0].cardGroup.findSlot(selectedCardIds.get(i));
				if (cardFind != null) {
					cardFind.setHighlighted(true);
				}
			}
		}

	}

	/**
	 * Hides all eight table buttons after the superclass reset.
	 */
	@Override
	public void onRoundReset() {

		super.onRoundReset();

		passButton.setVisible(false);
		startButton.setVisible(false);
		standButton.setVisible(false);

		confirmButton.setVisible(false);
		hintButton.setVisible(false);
		showButton.setVisible(false);
		readyButton.setVisible(false);
		dealButton.setVisible(false);
	}

	@Override
	public void startRound(String[] usernames, Packet packet) {

		super.startRound(usernames, packet);

		if (seats[0].isTimerVisible()) {
			startButton.setVisible(false);
		}

		dealButton.setVisible(false);
		passButton.setVisible(false);
		confirmButton.setVisible(false);
		hintButton.setVisible(false);
		showButton.setVisible(false);
		GameState.getInstance().handComplete = false;

		int playerCount = countActivePlayers();
		// Four cards per active player minus one; 4 players gives 15.
		pendingCount = playerCount * 4 - 1;
		setPendingCount(pendingCount);

		// Index 0 is skipped because the local hand arrives as real card ids elsewhere; other
		// playing seats get 9 dealt cards each.
		for (int i = 1; i < seats.length; i++) {
			if (seats[i].isPlaying()) {
				dealCardsToSeat(9, i);
			}
		}

		for (int i = 0; i < seats.length; i++) {
			seats[i].extraCardGroups[0].clearSelection();
			seats[i].extraCardGroups[1].clearSelection();
			seats[i].extraCardGroups[2].clearSelection();
			// -1 marks each of the three pending slots as empty.
			seats[i].pendingCards[0] = -1;
			seats[i].pendingCards[1] = -1;
			seats[i].pendingCards[2] = -1;
			seats[i].cmdText = null;
		}
		for (int j = 0; j < 4; j++) {
			handViews[j].clearSelection();
		}
	}

	@Override
	protected void addOptionalWidgets() {

		deckView = new CardActor();
		// The panel below is sized to the 0.75 scale and centred 40 units above the screen middle.
		// The deck view's index is 52, as in the placeholders used for other players.
		deckView.setScale(0.75f);
		deckView.setCardIndex(52);

		deckPanel = new Group();
		deckPanel.addActor(deckView);
		deckPanel.setTouchable(Touchable.disabled);
		deckPanel.setSize(deckView.getWidth() * 0.75f, deckView.getHeight() * 0.75f);
		deckPanel.setPosition(KaraokeScreen.designWidth / 2 - deckView.getWidth() / 2, KaraokeScreen.designHeight / 2 - deckView.getHeight() / 2 + 40);
		addActor(deckPanel);

		pointsLabel = new Label("", GameAssets.getInstance().fontLoaiBaiLabel);
		pointsLabel.setSize(deckView.getWidth(), deckView.getHeight());
		// Alignment 1 is libGDX Align.center, putting the count in the middle of the card.
		pointsLabel.setAlignment(1);
		pointsLabel.setPosition(deckView.getX(), deckView.getY());
		deckPanel.addActor(pointsLabel);
		// Called only after pointsLabel exists, because the posted runnable writes to it.
		setPendingCount(0);

		handViews = new SlotPanel[4];
		// Each panel is four card widths at 0.65 minus 20. Seat 0's panel is sent to the back so
		// other actors draw over it.
		handViews[0] = new SlotPanel(0, (int) (CardActor.cardWidth() * 4 * 0.65f) - 20, true, 4, false, false, screen.engine);
		handViews[0].setPosition(KaraokeScreen.designWidth / 2 - 80, KaraokeScreen.designHeight / 4 + 40);
		handViews[0].toBack();
		addActor(handViews[0]);

		handViews[1] = new SlotPanel(2, (int) (CardActor.cardWidth() * 4 * 0.65f) - 20, true, 4, false, false, screen.engine);
		handViews[1].setPosition(tableImage.getX(16) - 380, KaraokeScreen.designHeight / 2 - 60);
		addActor(handViews[1]);

		handViews[2] = new SlotPanel(2, (int) (CardActor.cardWidth() * 4 * 0.65f) - 20, true, 4, false, false, screen.engine);
		handViews[2].setPosition(KaraokeScreen.designWidth / 2 - 20, KaraokeScreen.designHeight / 2 + 150);
		addActor(handViews[2]);

		handViews[3] = new SlotPanel(1, (int) (CardActor.cardWidth() * 4 * 0.65f) - 20, true, 4, false, false, screen.engine);
		handViews[3].setPosition(tableImage.getX() + 220, KaraokeScreen.designHeight / 2 - 60);
		addActor(handViews[3]);

	}

	@Override
	protected void addExtraWidgets() {

		super.addExtraWidgets();

		// Four seats are created after layoutSeatPositions, so each one can be placed at its
		// computed position.
		seatCount = 4;
		seats = new SlotGameScene[4];

		layoutSeatPositions();

		for (int i = 0; i < seatCount; i++) {
			seats[i] = new SlotGameScene(i, this);
			seats[i].setPosition(this.seatPositions[i].x, this.seatPositions[i].y);
			addActor(seats[i]);
		}

	}

	/**
	 * Gives the receiver the passed cards. When the local user sent them, GameState is told and
	 * the remaining ids are removed from the sender's group while holding that seat's lock.
	 */
	@Override
	public void onPotUpdate(String senderName, String receiverName, int[] cardIds, int[] remainingCards) {

		super.onPotUpdate(senderName, receiverName, cardIds, remainingCards);

		int receiverIdx = getSeatIndex(receiverName);
		int senderIdx = getSeatIndex(senderName);

		if (senderName.equals(GameState.getInstance().profile.userName)) {
			GameState.getInstance().onCardsGiven();
		}

		if (receiverIdx != -1) {
			seats[receiverIdx].onCardsDealt(cardIds);
			if (senderName.equals(GameState.getInstance().profile.userName)) {
				synchronized (seats[senderIdx]) {
					for (int i = 0; i < remainingCards.length; i++) {
						seats[senderIdx].cardGroup.removeSelectedId(remainingCards[i]);
					}
				}
			}
		}
	}

	@Override
	public void onSeatMessage(String sender, String receiver, int cardIndex) {
		try {
			super.onSeatMessage(sender, receiver, cardIndex);
			int senderIdx = getSeatIndex(sender);
			int receiverIdx = getSeatIndex(receiver);

			if (senderIdx != -1 && receiverIdx != -1) {

				// Moves one card id from the sender's hand view to the receiver's; nothing happens
				// unless both names map to seats.
				handViews[senderIdx].removeSelectedId(cardIndex);
				handViews[receiverIdx].addSelectedId(cardIndex);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPlayerLeft(String name) {

		super.onPlayerLeft(name);

		// Only the first seat with that name is returned to its home position and reset.
		for (int i = 0; i < seatCount; i++) {
			if (seats[i] != null && seats[i].getName().equals(name)) {
				seats[i].setPosition(seatPositions[i].x, seatPositions[i].y);
				seats[i].reset();
				break;
			}
		}
	}

	@Override
	public void resetTable() {

		super.resetTable();

		// A count of 0 hides the deck and its label.
		setPendingCount(0);

		for (int i = 0; i < 4; i++) {
			// Card groups go back to homePosition, undoing the centre placement done in
			// updateSeatCards.
			seats[i].cardGroup.setPosition(((SlotGameScene) seats[i]).homePosition.x, ((SlotGameScene) seats[i]).homePosition.y);
		}

		try {
			for (int i = 0; i < seats.length; i++) {
				seats[i].extraCardGroups[0].clearSelection();
				seats[i].extraCardGroups[1].clearSelection();
				seats[i].extraCardGroups[2].clearSelection();
				seats[i].pendingCards[0] = -1;
				seats[i].pendingCards[1] = -1;
				seats[i].pendingCards[2] = -1;
				seats[i].cmdText = null;
				seats[i].setPlaying(false);
			}
			for (int j = 0; j < 4; j++) {
				handViews[j].clearSelection();
			}
			for (int i = 0; i < seatCount; i++) {
				seats[i].setPosition(seatPositions[i].x, seatPositions[i].y);
			}

			GameState.getInstance().handComplete = false;
			// Runs last so every action button ends hidden after the seat reset.
			onRoundReset();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the timer only on the named seat and the lock button only when that seat is the local
	 * user's. Before a round the local user gets start and stand, while others get ready unless
	 * seat 0 is already ready. During a round only the local user's stand button is hidden.
	 */
	@Override
	public void setCurrentPlayer(String name) {
		currentPlayer = name;
		if (seats != null) {
			for (int i = 0; i < seatCount; i++) {
				if (seats[i] == null)
					continue;

				if (seats[i].getName().equals(name)) {
					seats[i].setTimerVisible(true);
					if (seats[i].getName().equals(GameState.getInstance().profile.userName)) {
						lockButton.setVisible(true);
					} else {
						lockButton.setVisible(false);
					}
					seats[i].setReady(false);

					if (!inRound) {
						if (name.equals(GameState.getInstance().profile.userName)) {

							startButton.setVisible(true);
							readyButton.setVisible(false);
							standButton.setVisible(true);
						} else {
							startButton.setVisible(false);

							if (seats[0].isReady())
								readyButton.setVisible(false);
							else {
								readyButton.setVisible(true);
								standButton.setVisible(false);
							}
						}
					} else {

						// continue skips only the stand-button hide for other players; the loop
						// goes on to later seats.
						if (!name.equals(GameState.getInstance().profile.userName))
							continue;

						standButton.setVisible(false);
					}
				} else {
					seats[i].setTimerVisible(false);
				}
			}
		}
	}

	/**
	 * Maps the server slot onto a local index so the local player lands at 0. With seatCount 4,
	 * streak 1 and mySlotId 3, shift is -2 and the seat is 2.
	 */
	@Override
	public void seatPlayerAt(PlayerStats data, int mySlotId) {

		if (seats == null)
			return;

		// seats are rotated so that the local player is always at index 0
		int shift = data.streak - mySlotId;
		final int targetSlotId = shift < 0 ? shift + seatCount : shift;

		seats[targetSlotId].setPlayerData(data);
		seats[targetSlotId].setPosition(seatPositions[targetSlotId].x, seatPositions[targetSlotId].y);
	}

	/**
	 * Appends the shown ids to the seat's existing selected cards and redeals the combined list.
	 * With 3 existing and 2 new cards, the new ones land at indices 3 and 4. For the local seat
	 * the shown ids are also removed from the card group, and exceptions while clearing pending
	 * cards are ignored.
	 */
	@Override
	public void onSeatCards(String senderName, int[] cardIds) {
		super.onSeatCards(senderName, cardIds);
		int senderIdx = getSeatIndex(senderName);
		if (senderIdx != -1) {
			seats[senderIdx].suggestionsValid = false;
			int[] totalCards;
			if (seats[senderIdx].getSelectedCards() == null) {
				totalCards = new int[cardIds.length];
				for (int i = 0; i < cardIds.length; i++) {
					totalCards[i] = cardIds[i];
				}
			} else {
				totalCards = new int[seats[senderIdx].getSelectedCards().length + cardIds.length];
				for (int i = 0; i < seats[senderIdx].getSelectedCards().length; i++) {
					totalCards[i] = seats[senderIdx].getSelectedCards()[i];
				}
				for (int i = seats[senderIdx].getSelectedCards().length; i < cardIds.length + seats[senderIdx].getSelectedCards().length; i++) {
					totalCards[i] = cardIds[i - seats[senderIdx].getSelectedCards().length];
				}
			}

			seats[senderIdx].cardGroup.resetSlots();
			seats[senderIdx].onCardsDealt(totalCards);
			if (senderIdx == 0) {
				for (int i = 0; i < cardIds.length; i++) {
					seats[senderIdx].cardGroup.removeSelectedId(cardIds[i]);
				}
			}
			try {
				for (int i = 0; i < seats[senderIdx].pendingCards.length; i++) {
					seats[senderIdx].pendingCards[i] = -1;
				}
			} catch (Exception e) {
			}

			// After the local user shows melds, all action buttons are hidden and GameState is
			// notified.
			if (senderName.equals(GameState.getInstance().profile.userName)) {
				onRoundReset();
				GameState.getInstance().onMeldsShown();
			}
		}
	}

	@Override
	public void onWinnings(String senderName, String receiverName, int winnings) {
		super.onWinnings(senderName, receiverName, winnings);
		// Runs before the seat lookups, so it fires even when a name is not found.
		GameState.getInstance().onCardTaken();
		int senderIdx = getSeatIndex(senderName);
		int receverIdx = getSeatIndex(receiverName);
		// Skipped when either name is unknown or the card id is -1.
		if (senderIdx != -1 && receverIdx != -1 && winnings != -1) {
			seats[senderIdx].onSeatUpdate(winnings);
			if (senderIdx == 0) {
				seats[0].suggestionsValid = false;
				seats[0].onCardAction(winnings, true);
				// The local hand is reordered into best melds against its last cards and redealt
				// with slots.
				int[] hand = MeldAnalyzer.orderBySets(seats[0].cardGroup.getSelectedIds(), MeldAnalyzer.findBestMelds(seats[0].cardGroup.getSelectedIds(), seats[0].getLastCards()));
				seats[0].dealCardsWithSlots(hand, seats[0].getLastCards(), false, false, false);
			}
			try {
				// Removes the card from the hand view of each playing seat whose seatType equals
				// the receiver's index.
				for (int i = 0; i < seats.length; i++) {
					if (!seats[i].isPlaying())
						continue;
					if (seats[i].seatType != receverIdx)
						continue;
					handViews[i].removeSelectedId(winnings);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Chooses seat 0's buttons for a new turn. This override never reads the packet, so
	 * applyDealtCards can pass null. Names are compared case-insensitively, and no buttons change
	 * unless seat 0 is playing.
	 */
	@Override
	public void onTurnChanged(String activePlayerName, Packet packet) {

		super.onTurnChanged(activePlayerName, packet);

		if (!inRound)
			return;

		boolean showDeal = false;
		boolean showShow = false;
		boolean showHint = false;
		boolean showConfirmAndPass = false;

		if (activePlayerName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase())) {

			showShow = seats[0].cardGroup.getSelectedCount() < 10;

			// A full hand view of 4 replaces the show flag with showDeal and marks the hand and
			// round complete.
			if (handViews[0].getSelectedCount() == 4) {
				showShow = false;
				showDeal = true;
				GameState.getInstance().handComplete = true;
				roundEnded = true;
			} else {

				showHint = true;

				// Same pending-card meld search as in onLobbyUpdate, highlighting the first group
				// that contains lastCardId.
				int[][] setSelect = MeldAnalyzer.findMeldsWithTile(seats[0].cardGroup.getSelectedIds(), seats[0].getLastCards(), lastCardId);
				if (lastCardId != -1 && setSelect != null) {

					showConfirmAndPass = true;

					int indexPos = -1;
					for (int i = 0; i < setSelect.length; i++) {
						for (int j = 0; j < setSelect[i].length; j++) {
							if (lastCardId == setSelect[i][j]) {
								indexPos = i;
								break;
							}
						}
						if (indexPos != -1)
							break;
					}

					if (indexPos != -1) {
						for (int j = 0; j < setSelect[indexPos].length; j++) {
							CardActor cardFind = seats[0].cardGroup.findSlot(setSelect[indexPos][j]);
							if (cardFind != null) {
								cardFind.setHighlighted(true);
							}
						}
					}

					for (int i = 0; i < 4; i++) {
						if (containsInt(lastCardId, handViews[i].getSelectedIds())) {
							break;
						}
					}
				}
			}
		}

		if (seats[0].isPlaying()) {
			updateButtonVisibility(true, showShow, showConfirmAndPass, showDeal, showHint);
		}
	}

	@Override
	public void restoreTable(Packet packet) {
		super.restoreTable(packet);
		dealButton.setVisible(false);
		passButton.setVisible(false);
		confirmButton.setVisible(false);
		hintButton.setVisible(false);
		showButton.setVisible(false);
		for (int i = 0; i < 4; i++) {
			// Seats with a name show their score in the bubble, except a score of exactly 555.
			if (seats[i].getName().length() > 0 && seats[i].score != 555)
				((SlotGameScene) seats[i]).actionBubble.showText(seats[i].score + " điểm");
			handViews[i].clearSelection();
		}
		// No card is pending after a restore, so the findMeldsWithTile branches stay off until the next
		// discard.
		lastCardId = -1;
	}

	@Override
	public void startGameWithPlayers(int[] cardIds, Packet packet, String[] playerNames) {
		super.startGameWithPlayers(cardIds, packet, playerNames);
		standButton.setVisible(false);
		roundEnded = false;
		if (seats[0].isTimerVisible()) {
			startButton.setVisible(false);
		}
		try {

			for (int i = 0; i < seats.length; i++) {
				seats[i].extraCardGroups[0].clearSelection();
				seats[i].extraCardGroups[1].clearSelection();
				seats[i].extraCardGroups[2].clearSelection();
				seats[i].pendingCards[0] = -1;
				seats[i].pendingCards[1] = -1;
				seats[i].pendingCards[2] = -1;
				seats[i].cmdText = null;
				// Clearing the flag forces cycleSelectedCard to rebuild suggestions on its next
				// click.
				seats[i].suggestionsValid = false;

			}
			seats[0].suggestions = null;
			for (int j = 0; j < 4; j++) {
				handViews[j].clearSelection();
			}
			GameState.getInstance().handComplete = false;
			seats[0].setPosition(seatPositions[0].x, seatPositions[0].y);
			// pendingCards were set to -1 just above, so the dealt hand is resolved against an empty
			// taken set.
			seats[0].dealCards(MeldAnalyzer.orderBySets(cardIds, MeldAnalyzer.findBestMelds(cardIds, seats[0].pendingCards)), true, false, false);
			seats[0].suggestionsValid = false;
			// Same deck count as startRound: four per active player minus one.
			pendingCount = countActivePlayers() * 4 - 1;
			setPendingCount(pendingCount);

			for (int i = 1; i < seats.length; i++) {
				if (seats[i].isPlaying()) {
					dealCardsToSeat(9, i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the card and sender before calling onTurnChanged, which reads lastCardId to decide
	 * whether confirm and pass appear. Only cardIds[0] is used, so the array must not be empty.
	 */
	@Override
	public void applyDealtCards(String senderName, String receiverName, int[] cardIds) {

		GameState.getInstance().playCardSound();

		int cardId = cardIds[0];
		lastSenderName = senderName;
		lastCardId = cardIds[0];
		int idx = getSeatIndex(senderName);

		if (idx == 0) {
			seats[0].suggestionsValid = false;
		}

		// Every slot already in the sender's hand view is highlighted before the new card is moved
		// in.
		for (int i = 0; i < handViews[idx].getSelectedCount(); i++) {
			handViews[idx].getSlot(i).setHighlighted(true);
		}

		seats[idx].moveCard(seats[idx].cardGroup, handViews[idx], cardId, false);

		// The slot at the last index then loses its highlight.
		handViews[idx].getSlot(handViews[idx].getSelectedCount() - 1).setHighlighted(false);

		// Buttons are recomputed for the receiver using the card just recorded.
		onTurnChanged(receiverName, null);
	}

	@Override
	public void onTableEvent(String senderName, int cardIndex) {
		super.onTableEvent(senderName, cardIndex);
		int senderIdx = getSeatIndex(senderName);
		GameState.getInstance().playCardSound();
		if (senderIdx != -1) {

			// Only the local user's card action is flagged true, which also invalidates seat 0's
			// stored suggestions.
			if (seats[senderIdx].getName().equals(GameState.getInstance().profile.userName)) {
				seats[senderIdx].onCardAction(cardIndex, true);
				seats[senderIdx].suggestionsValid = false;
			} else
				seats[senderIdx].onCardAction(cardIndex, false);

			// Each event takes one card off the deck count, so 15 becomes 14; at 0 or below the
			// deck is hidden.
			setPendingCount(--pendingCount);
		}
	}
}
