/*
 * Runs a four-seat card table on top of WaitingTable: it builds the seats, two slot panels and a
 * CardHand pile, adds play and skip buttons, and answers server packets and turn changes by
 * showing or hiding those buttons and updating the pile. pendingCards holds the cards on the table
 * that the next play must answer. It is set from the lobby packet and cleared on round start,
 * table reset, table entry and when the turn returns to lastActor. playButton and skipButton stay
 * null until onTableReady creates them, so every handler that touches them needs onTableReady to
 * have run first.
 */
package app.cardtable;

import app.fenrilio.CardActor;
import app.fenrilio.WaitingTable;
import app.game.GameScreen3;
import app.game.GameState;
import app.game2.CardGameScene2;
import app.game3.GameAssets;
import app.game3.HandEvaluator;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.ButtonLabels;
import app.game4.GameButton;
import app.game4.SlotPanel;
import app.net.PacketSender;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class GameTable2 extends WaitingTable {
	private GameButton playButton;
	private GameButton skipButton;
	/**
	 * Home positions saved in onTableReady, so onTurnChanged can put the buttons back after other
	 * code moves them.
	 */
	float playButtonX;
	float playButtonY;
	float skipButtonX;
	float skipButtonY;
	/**
	 * Skip visibility saved just before a play is sent, so showCantHit can bring back the same
	 * choice.
	 */
	boolean skipEnabled;

	public GameTable2(GameScreen3 x) {
		super(x);
		// Hidden here; applyRoomState and setCurrentPlayer show it only for the local user's seat.
		lockButton.setVisible(false);
		lockButton.toFront();
		addActor(lockButton);
	}

	@Override
	public void onLobbyUpdate(Packet packet) {
		super.onLobbyUpdate(packet);
		try {
			inRound = true;
			seats[0].setPlaying(true);
			onRoundReset();
			// Packet fields are read in a fixed order: hand count and card bytes, table count and
			// card bytes, turn user name, then an int passed to setTurnPlayer. readByte is signed,
			// so a negative count throws NegativeArraySizeException, which is printed and ends the
			// update.
			int count = packet.getDataInput().readByte();
			int[] array = new int[count];
			for (int i = 0; i < count; i++) {
				array[i] = packet.getDataInput().readByte();
			}
			seats[0].dealCards(array, false, false, false);
			seats[0].setReadyFlag(true);
			int count2 = packet.getDataInput().readByte();
			// With no table cards, pendingCards and the pile are left as they were.
			if (count2 > 0) {
				int[] array3 = new int[count2];
				for (int j = 0; j < count2; j++) {
					array3[j] = packet.getDataInput().readByte();
				}
				pendingCards = array3;
				bottomSlots.setSelectedIds(array3);
				cardHand.showCards(array3, 4);
			}
			playButton.setVisible(true);
			skipButton.setVisible(true);
			String uname = packet.getDataInput().readUTF();
			int readInt = packet.getDataInput().readInt();
			setTurnPlayer(uname, readInt);
			// Names are compared ignoring case, so the buttons shown just above are hidden again
			// unless the local user has the turn. Skip is only offered when there are table cards
			// to answer.
			if (uname.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase())) {
				playButton.setVisible(true);
				if (count2 > 0) {
					skipButton.setVisible(true);
				} else {
					skipButton.setVisible(false);
				}
			} else {
				playButton.setVisible(false);
				skipButton.setVisible(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void restoreGameState(Packet packet) {
		super.restoreGameState(packet);
		skipButton.setVisible(false);
		playButton.setVisible(false);
	}

	@Override
	public void applyRoomState(String s, boolean b) {
		super.applyRoomState(s, b);
		// s is compared case-sensitively with the local user name; only that user sees lockButton.
		if (GameState.getInstance().profile.userName.equals(s)) {
			if (b) {
				onEvent(s);
			} else {
				startButton.setVisible(true);
			}
			autoButton.setVisible(false);
			lockButton.setVisible(true);
		} else {
			lockButton.setVisible(false);
			autoButton.setVisible(true);
			startButton.setVisible(false);
		}
	}

	@Override
	public void restoreGameStateSimple(Packet packet) {
		// Clearing comes before super, so the restored state is not wiped afterwards.
		resetTable();
		super.restoreGameStateSimple(packet);
		skipButton.setVisible(false);
		playButton.setVisible(false);
	}

	@Override
	public void resetPlayers(Packet packet, String currentPlayer, int n, byte b) {
		super.resetPlayers(packet, currentPlayer, n, b);
		try {
			String[] array = new String[b];
			for (int i = 0; i < b; ++i) {
				array[i] = packet.getDataInput().readUTF();
				// Each entry is a user name followed by a card count. That seat then shows that
				// many face-down cards and the count label.
				seats[this.findSeatIndex(array[i])].setPlaying(true);
				byte b2 = packet.getDataInput().readByte();
				int[] array3 = new int[b2];
				for (int j = 0; j < b2; ++j) {
					// 52 stands for a face-down card
					array3[j] = 52;
				}
				seats[this.findSeatIndex(array[i])].cardGroup.setSelectedAnimated(array3, false, true, false);
				seats[this.findSeatIndex(array[i])].countLabel.setVisible(true);
				seats[this.findSeatIndex(array[i])].setCount(Integer.parseInt("" + b2));
			}
			setTurnPlayer(currentPlayer, n);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onTableReady() {
		super.onTableReady();
		(playButton = new GameButton(ButtonLabels.danhBaiLabels[1]) {
			@Override
			public void onClick() {
				final int[] marked = seats[0].cardGroup.getMarkedIds();
				// A play needs at least one marked card; loadState 0 picks the English message.
				if (marked == null || marked.length < 1) {
					GameTable2.this.screen.getSidePanel().showMessage(
							KaraokeScreen.loadState == 0 ? "No cards have been selected yet" : "Chưa chọn bài!");
					return;
				}
				// Saved before hiding, because showCantHit uses it to restore skip.
				skipEnabled = skipButton.isVisible();
				skipButton.setVisible(false);
				playButton.setVisible(false);
				PacketSender.sendPlayCards(marked);
			}
		}).setVisible(false);
		playButton.setSize(playButton.getWidth() * 1.2f, playButton.getHeight() * 1.2f);

		(skipButton = new GameButton(ButtonLabels.boLuotLabels[1]) {
			@Override
			public void onClick() {
				skipButton.setVisible(false);
				playButton.setVisible(false);
				PacketSender.sendSkipTurn();
			}
		}).setVisible(false);
		skipButton.setSize(skipButton.getWidth() * 1.2f, skipButton.getHeight() * 1.2f);
		skipEnabled = skipButton.isVisible();

		// autoButton and readyButton refer to the same button.
		autoButton = readyButton = new GameButton(ButtonLabels.sanSangLabels[1]) {
			@Override
			public void onClick() {
				autoButton.setVisible(false);
				autoReadyPanel.reset();
				PacketSender.sendReady(1);
			}
		};
		autoButton.setSize(autoButton.getWidth() * 1.2f, autoButton.getHeight() * 1.2f);
		// Play sits 20 units from the right edge at y 300, skip 20 from the left at the same
		// height, and start is centred between them. autoButton takes start's place, since only
		// one of them is visible at a time.
		playButton.setPosition(KaraokeScreen.designWidth - playButton.getWidth() - 20f, 300f);
		skipButton.setPosition(20f, playButton.getY());
		startButton.setPosition(KaraokeScreen.designWidth / 2 - startButton.getWidth() / 2f, playButton.getY());
		autoButton.setPosition(startButton.getX(), startButton.getY());
		playButtonX = playButton.getX();
		playButtonY = playButton.getY();
		skipButtonX = skipButton.getX();
		skipButtonY = skipButton.getY();
		addActor(playButton);
		addActor(skipButton);
		addActor(autoButton);
		autoReadyPanel = new AutoReadyPanel(this);
		autoReadyPanel.setVisible(false);
		addActor(autoReadyPanel);
		// Align codes 1 (center) and 2 (top) centre the panel on the button and rest its bottom on
		// the button's top edge.
		autoReadyPanel.setPosition(autoButton.getX(1) - autoReadyPanel.getWidth() / 2.0f, autoButton.getY(2));

		// Debug button that fills the table with sample data; it is never added to the stage
		new GameButton("TEST", GameAssets.getInstance().button2Region, GameAssets.getInstance().font46BoldLabel, Color.WHITE) {
			@Override
			public void onClick() {
				final int[] array = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };
				for (int i = 0; i < seatCount; i++) {
					seats[i].cardGroup.clearSelection();
					seats[i].setInGame(true);
					seats[i].userNameLabel.setText("Test" + i);
					if (i != 0) {
						seats[i].cardGroup.setSelectedIds(array);
						seats[i].setCount(10);
					} else {
						seats[i].cardGroup.setSelectedIds(array);
					}
					seats[i].moneyLabel.setText("5000000");
					seats[i].setChairImage(i);
					seats[i].playActionSound(i);
					seats[i].moneyChange = "+" + GameState.formatCount(200000L);
					showSeatCards(seats[i]);
				}
				topSlots.setSelectedIds(array);
				bottomSlots.setSelectedIds(array);
				startButton.setVisible(true);
				autoButton.setVisible(true);
				skipButton.setVisible(true);
				playButton.setVisible(true);
			}
		}.setPosition(20f, 200f);
	}

	@Override
	public void applyDealtCards(String playerName, String nextPlayer, int[] cards) {
		super.applyDealtCards(playerName, nextPlayer, cards);
		// If the locally marked cards do not beat the cards just played, layoutSlots runs on the
		// local hand.
		if (seats[0].cardGroup.getMarkedIds() != null) {
			if (!HandEvaluator.beats(seats[0].cardGroup.getMarkedIds(), cards)) {
				seats[0].cardGroup.layoutSlots();
			}
		}
	}

	@Override
	public void resetSeat(String playerName, String nextPlayer) {
		super.resetSeat(playerName, nextPlayer);
		// The null packet reaches super.onTurnChanged too; this call only refreshes the buttons
		// and the trick state for the next player.
		onTurnChanged(nextPlayer, null);
	}

	@Override
	public void onRoundReset() {
		super.onRoundReset();
		autoButton.setVisible(false);
		startButton.setVisible(false);
		playButton.setVisible(false);
		skipButton.setVisible(false);
	}

	@Override
	public void startRound(String[] activePlayers, Packet packet) {
		super.startRound(activePlayers, packet);
		autoButton.setVisible(false);
		// Mode 2 empties the pile before the new deal.
		cardHand.showCards(null, 2);
		topSlots.clearSelection();
		bottomSlots.clearSelection();
		pendingCards = null;
		for (int i = 0; i < seats.length; ++i) {
			if (seats[i].isPlaying()) {
				// Every playing seat, seat 0 included, gets 13 cards through dealCardsToSeat.
				dealCardsToSeat(13, i);
			}
		}
	}

	@Override
	protected void addOptionalWidgets() {
		super.addOptionalWidgets();
		// Both panels share one x, with bottomSlots 70 units below. topSlots starts all marked and
		// bottomSlots none.
		topSlots = new SlotPanel(0, 450, true, 13, false, false, screen.engine);
		topSlots.setPosition(
				KaraokeScreen.designWidth / 2 - CardActor.cardHeight() * 0.65f / 2f - 20f,
				KaraokeScreen.designHeight / 2);
		bottomSlots = new SlotPanel(0, 450, true, 13, false, false, screen.engine);
		pendingCards = null;
		bottomSlots.setPosition(
				KaraokeScreen.designWidth / 2 - CardActor.cardHeight() * 0.65f / 2f - 20f,
				topSlots.getY() - 70f);
		topSlots.setAllMarked(true);
		bottomSlots.setAllMarked(false);
		cardHand = new CardHand();
		// CardHand sizes itself to the design area, so this puts it at or very near the origin.
		cardHand.setPosition(KaraokeScreen.designWidth / 2 - cardHand.getWidth() / 2, KaraokeScreen.designHeight / 2 - cardHand.getHeight() / 2);
		addActor(cardHand);
	}

	@Override
	protected void addExtraWidgets() {
		super.addExtraWidgets();
		// seatCount must be set before the seats array is sized from it.
		seatCount = 4;
		initSeatPositions();
		seats = new CardGameScene2[seatCount];
		for (int i = 0; i < seatCount; ++i) {
			seats[i] = new CardGameScene2(i, this);
		}
		// Added in reverse, so seat 0, the local player, is drawn over the others.
		addActor(seats[3]);
		addActor(seats[2]);
		addActor(seats[1]);
		addActor(seats[0]);
	}

	@Override
	public void resetTable() {
		super.resetTable();
		topSlots.clearSelection();
		bottomSlots.clearSelection();
		pendingCards = null;
		playButton.setVisible(false);
		skipButton.setVisible(false);
		int n = seats.length;
		// Mode 2 resets the pile after the slots are cleared.
		cardHand.showCards(null, 2);
	}

	@Override
	public void setCurrentPlayer(String currentPlayer) {
		this.currentPlayer = currentPlayer;
		if (seats != null) {
			for (int i = 0; i < seatCount; ++i) {
				if (seats[i] != null) {
					// Only the current player's seat shows its timer. Outside a round, start goes
					// to the local user when current; otherwise auto is shown while seat 0 is not
					// ready, and the continue skips the hide below.
					if (seats[i].getPlayerName().equals(currentPlayer)) {
						seats[i].setTimerVisible(true);
						if (seats[i].getPlayerName().equals(GameState.getInstance().profile.userName)) {
							lockButton.setVisible(true);
						} else {
							lockButton.setVisible(false);
						}
						seats[i].setReady(false);
						if (!inRound) {
							if (currentPlayer.equals(GameState.getInstance().profile.userName)) {
								startButton.setVisible(true);
							} else {
								startButton.setVisible(false);
								if (!seats[0].isReady()) {
									autoButton.setVisible(true);
									continue;
								}
							}
							autoButton.setVisible(false);
						}
					} else {
						seats[i].setTimerVisible(false);
					}
				}
			}
		}
	}

	@Override
	public void onTurnChanged(String turnUsername, Packet packet) {
		super.onTurnChanged(turnUsername, packet);
		try {
			// Skip is offered only when pendingCards holds cards, and both buttons go back to
			// their saved positions.
			if (turnUsername.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase())) {
				playButton.setVisible(true);
				if (pendingCards != null) {
					if (pendingCards.length > 0) {
						skipButton.setPosition(skipButtonX, skipButtonY);
						playButton.setPosition(playButtonX, playButtonY);
						skipButton.setVisible(true);
					} else {
						playButton.setPosition(playButtonX, playButtonY);
						skipButton.setVisible(false);
					}
				} else {
					playButton.setPosition(playButtonX, playButtonY);
					skipButton.setVisible(false);
				}
			} else {
				playButton.setVisible(false);
				skipButton.setVisible(false);
			}
			turnPlayerName = turnUsername;
			// The turn came back to the player who played last: a new trick starts
			if (turnUsername.equals(lastActor)) {
				cardHand.showCards(null, 1);
				topSlots.setSelectedAnimated(new int[0], false, false, false);
				bottomSlots.setSelectedAnimated(new int[0], false, false, false);
				pendingCards = null;
				skipButton.setVisible(false);
				playButton.setPosition(playButtonX, playButtonY);
				for (int i = 0; i < seats.length; ++i) {
					seats[i].cardGroup.setAllMarked(false);
				}
				return;
			}
			if (pendingCards != null && pendingCards.length > 0
					&& turnUsername.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase())) {
				// The local hand is first marked in full, then the highlight is removed from each
				// slot whose id findBeatingHands returns. Ids with no slot are skipped.
				int[] beatingHands = HandEvaluator.findBeatingHands(pendingCards, seats[0].cardGroup.getSelectedIds());
				seats[0].cardGroup.setAllMarked(true);
				if (beatingHands != null) {
					for (int j = 0; j < beatingHands.length; ++j) {
						CardActor slot = seats[0].cardGroup.getSlot(beatingHands[j]);
						if (slot != null) {
							slot.setHighlighted(false);
						}
					}
				}
			} else {
				seats[0].cardGroup.setAllMarked(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void restoreTable(Packet packet) {
		super.restoreTable(packet);
		skipButton.setVisible(false);
		playButton.setVisible(false);
	}

	@Override
	public void onTableEnter() {
		super.onTableEnter();
		// Same trick reset as in onTurnChanged, except the play button is not moved.
		cardHand.showCards(null, 1);
		topSlots.setSelectedAnimated(new int[0], false, false, false);
		bottomSlots.setSelectedAnimated(new int[0], false, false, false);
		pendingCards = null;
		skipButton.setVisible(false);
		for (int i = 0; i < seats.length; ++i) {
			seats[i].cardGroup.setAllMarked(false);
		}
	}

	@Override
	public void startGameWithPlayers(int[] myCards, Packet packet, String[] playerNames) {
		super.startGameWithPlayers(myCards, packet, playerNames);
		cardHand.showCards(null, 2);
		topSlots.clearSelection();
		bottomSlots.clearSelection();
		pendingCards = null;
		// Seat 0 gets the real cards from the packet, and other playing seats get 13 each.
		seats[0].dealCards(myCards, true, false, false);
		for (int i = 1; i < seats.length; ++i) {
			if (seats[i].isPlaying()) {
				dealCardsToSeat(13, i);
			}
		}
		// Play is shown only when setCurrentPlayer has already shown the local seat's timer.
		playButton.setVisible(seats[0].isTimerVisible());
		skipButton.setVisible(false);
		if (seats[0].isTimerVisible()) {
			startButton.setVisible(false);
		}
	}

	@Override
	public void showCantHit() {
		super.showCantHit();
		// Brings back the buttons hidden when the play was sent, including skip as it was before,
		// so the user can choose again.
		skipButton.setVisible(skipEnabled);
		playButton.setVisible(true);
	}

	public void initSeatPositions() {
		// Positions depend on tableImage's bounds; align 16 is right, 1 is center and 2 is top.
		// Seat 2 sits 350 units left of seat 1, and seat 3 shares seat 1's height.
		seatPositions[0] = new Vector2(tableImage.getX() + 120f, tableImage.getY() - 20f);
		seatPositions[1] = new Vector2(tableImage.getX(16) - 50f, tableImage.getY(1) + 80f);
		seatPositions[2] = new Vector2(seatPositions[1].x - 350.0f, tableImage.getY(2) + 50f);
		seatPositions[3] = new Vector2(tableImage.getX() + 50f, seatPositions[1].y);
	}
}
