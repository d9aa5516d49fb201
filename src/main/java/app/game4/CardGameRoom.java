/*
 * Drives a nine-seat, three-card table on top of FenriLioTable: static helpers turn card ids into
 * points and a hand label, and the overrides read server packets to update seats, turns, dealing
 * and chip payouts. Each packet handler reads fields from p.getDataInput() in a fixed order that
 * must match what the sender wrote, so adding or moving one read shifts every later field. The
 * inRound flag, set by onLobbyUpdate and cleared by restoreTable, decides whether onTurnChanged
 * reads its amount at all. Seat 0 is treated as the local player's: only it is given real card
 * ids, while other playing seats get the array {52, 52, 52}.
 */
package app.game4;

import app.fenrilio.FenriLioTable;
import app.fenrilio.TableScreen2;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.HandEvaluator;
import app.game2.PlayerInfoScene;
import app.game3.Packet;
import app.net.PacketSender;
import com.badlogic.gdx.math.Vector2;

public class CardGameRoom extends FenriLioTable {

	public CardGameRoom(GameScreen3 screen) {
		super(screen);
	}

	/**
	 * True when every card's point is 11 or more, that is 11 to 13; an empty array passes because
	 * the loop never runs.
	 */
	public static boolean allFaceCards(int[] arr){
		for(int i=0;i<arr.length;i++){
			if(cardPoint(arr[i])<11){
				return false;
			}
		}
		return true;
	}
	/**
	 * Null or fewer than three cards is never a straight.
	 */
	public static boolean isStraight(int[] arr){
		if(arr==null) {
			return false;
		}
		if(arr.length<3) {
			return false;
		}
		// These two checks accept the point sequences 2,3,1 and 12,13,1 in the first three
		// positions, so point 1 can complete a run at either end.
		if(cardPoint(arr[0])==2 && cardPoint(arr[1])==3 && cardPoint(arr[2])==1) {
			return true;
		}
		if(cardPoint(arr[0])==12 && cardPoint(arr[1])==13 && cardPoint(arr[2])==1) {
			return true;
		}
		// Otherwise each neighbouring pair must differ by exactly one: 4,5,6 passes, 4,4,5 fails
		// on the equal pair and 4,6,7 fails on the gap; because of Math.abs, a descending run
		// passes too.
		for(int i=0;i<arr.length-1;i++){
			int point = cardPoint(arr[i]);
			int point2 = cardPoint(arr[i+1]);
			if(Math.abs(point2-point) > 1){
				return false;
			}
			if(point2==point){
				return false;
			}
		}
		return true;
	}
	/**
	 * Maps a card id to a point from 1 to 13 by its remainder mod 13, so ids 0, 13, 26 and 39 all
	 * give 1 and id 25 gives 12+1 = 13; id 52 also gives 1.
	 */
	public static int cardPoint(int card) {
		return card % 13 + 1;
	}
	/**
	 * Compares each point with the first card's; an empty array returns true without reading
	 * arr[0].
	 */
	public static boolean allSameRank(int[] arr){
		for(int i=0;i<arr.length;i++){
			if(cardPoint(arr[i])!=cardPoint(arr[0])){
				return false;
			}
		}
		return true;
	}
	/**
	 * Tests the sorted copy in a fixed priority: all same rank, then straight, then all face
	 * cards, and only when none match falls back to the point total mod 10. Example: points 7, 9
	 * and 13 sum to 7+9+0 = 16, giving "6 điểm".
	 */
	public static String describeHand(int[] arr){
		int[] sorted = HandEvaluator.sortAscending(arr);
		if(allSameRank(sorted)){
			return "Sáp";
		}
		if(isStraight(sorted)){
			return "Liêng";
		}
		if(allFaceCards(sorted)){
			return "Ảnh";
		}
		return sumPoints(arr)%10+" điểm";
	}
	/**
	 * Adds each card's point, counting points 11 to 13 as zero; null gives 0.
	 */
	public static int sumPoints(int[] arr) {
		if(arr==null){
			return 0;
		}
		int sum = 0;
		for(int i=0;i<arr.length;i++){
			sum += cardPoint(arr[i]) > 10 ? 0 : cardPoint(arr[i]);
		}
		return sum;
	}
	@Override
	public void onLobbyUpdate(Packet p) {
		try {
			inRound = true;
			seats[0].setPlaying(true);
			byte count = p.getDataInput().readByte();
			int[] myCards = new int[count];
			for (int i=0;i<count;i++) {
				myCards[i] = p.getDataInput().readByte();
			}
			seats[0].cardGroup.setSelectedIds(myCards);
			boolean spinning = p.getDataInput().readBoolean();
			if (spinning) {
				seats[0].cardGroup.setAllMarked(true);
			}
			String active = p.getDataInput().readUTF();
			int remainingTime = p.getDataInput().readInt();
			long amount = p.getDataInput().readLong();
			long myBet = p.getDataInput().readLong();
			p.getDataInput().readLong();
			seats[0].setChipAmount(myBet);
			setTurnPlayer(active, remainingTime);
			// On the local player's turn the amount goes to the bet controls; otherwise the
			// buttons depend on whether seat 0 is playing and the amount goes to the win display.
			if (active.equals(GameState.getInstance().profile.userName)) {
				updateBetControls(amount);
			} else {
				if (seats[0].isPlaying()) {
					setButtonStates(true, true, true);
				} else {
					setButtonStates(true, false, false);
				}
				updateWinDisplay(amount);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * After the base class handles the packet, reads one record per seated player: name, status
	 * byte and balance. Each named seat gets the balance, is marked playing and shows three cards
	 * of id 52; status 0 also marks all of its cards. The turn is set only after every record is
	 * read.
	 */
	@Override
	public void resetPlayers(Packet p, String currentTurn, int time,
			byte seated) {
		super.resetPlayers(p, currentTurn, time, seated);
		try {
			String[] names = new String[seated];
			for (int i=0;i<seated;i++) {
				names[i] = p.getDataInput().readUTF();
				byte status = p.getDataInput().readByte();
				long balance = p.getDataInput().readLong();
				seats[findSeatIndex(names[i])].setChipAmount(balance);
				seats[findSeatIndex(names[i])].setPlaying(true);
				seats[findSeatIndex(names[i])].cardGroup
						.setSelectedAnimated(new int[]{52, 52, 52},
								false, false, false);
				if (status == 0) {
					seats[findSeatIndex(names[i])].cardGroup.setAllMarked(true);
				}
			}
			setTurnPlayer(currentTurn, time);
		} catch (Exception e) {
		}
	}

	/**
	 * Places nine seats around tableImage, mostly relative to earlier seats: seat 2 builds on 1,
	 * seat 3 on 1 and 2, seat 4 on 3, seat 6 on 3, seat 7 on 6 and 2, seat 8 on 6 and 1, and seat
	 * 5 on 6 and 4. That is why seat 5 is assigned last; assigning it earlier would read seat 6
	 * before it exists.
	 */
	public void initSeatPositions() {
		seatPositions[0] = new Vector2(tableImage.getX()+tableImage.getWidth()/2-265, tableImage.getY()+180);
		seatPositions[1] = new Vector2(tableImage.getX()+tableImage.getWidth()-135, tableImage.getY()+180);
		seatPositions[2] = new Vector2(seatPositions[1].x+100, seatPositions[1].y+280);
		seatPositions[3] = new Vector2(seatPositions[1].x+50, seatPositions[2].y+280);
		seatPositions[4] = new Vector2(seatPositions[3].x-370, tableImage.getY()+tableImage.getHeight()-30);
		seatPositions[6] = new Vector2(tableImage.getX()+75, seatPositions[3].y);
		seatPositions[7] = new Vector2(seatPositions[6].x-50, seatPositions[2].y);
		seatPositions[8] = new Vector2(seatPositions[6].x+50, seatPositions[1].y);
		seatPositions[5] = new Vector2(seatPositions[6].x+370, seatPositions[4].y);
	}

	@Override
	public void onWinnerShown(long balance, long bet,
			long remaining, String winner, final Packet p) {
		super.onWinnerShown(balance, bet, remaining, winner, p);
	}

	@Override
	public void startRound(String[] names, final Packet p) {
		super.startRound(names, p);
		// Every seat already marked playing is dealt three cards of id 52.
		for (int i=0;i<seats.length;i++) {
			if (seats[i].isPlaying()) {
				seats[i].dealCards(new int[]{52, 52, 52},
						true, false, false);
			}
		}
	}

	@Override
	public void addExtraWidgets() {
		super.addExtraWidgets();
		// seatCount must be set before chipStacks and seats are sized from it; the same value is
		// also stored as GameState minRank.
		seatCount = 9;
		GameState.getInstance().minRank = seatCount;
		chipStacks = new ChipPot[seatCount];
		initSeatPositions();
		seats = new PlayerInfoScene[seatCount];
		for (int i=0;i<seatCount;i++) {
			seats[i] = new PlayerInfoScene(i,this);
			addActor(seats[i]);
		}
	}

	@Override
	public void resetTable() {
		super.resetTable();
	}

	@Override
	public void onTurnChanged(String name, Packet p) {
		super.onTurnChanged(name, p);
		try {
			// Outside a round the packet's amount is left unread.
			if (!inRound) {
				return;
			}
			long amount = p.getDataInput().readLong();
			if (name.equals(GameState.getInstance().profile.userName)) {
				// A local player with zero money triggers PacketSender.sendShortD() instead of
				// getting bet controls.
				if (seats[0].getMoney()==0) {
					PacketSender.sendShortD();
				} else
					updateBetControls(amount);
			} else {
				if (seats[0].isPlaying()) {
					setButtonStates(true, true, true);
				} else {
					setButtonStates(true, false, false);
				}
				setBettingEnabled(false);
				updateWinDisplay(amount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void restoreTable(Packet p) {
		try {
			spectating = false;
			activeSeat = -1;
			inRound = false;
			// Each entry carries a name, a byte and a long; only the name is used, to clear the
			// ready flag on the first playing seat with that name.
			byte count = p.getDataInput().readByte();
			for (int i=0;i<count;i++) {
				String name = p.getDataInput().readUTF();
				if (name.equals(GameState.getInstance().profile.userName)) {
					Settings2.setVibrateOn(false);
				}
				p.getDataInput().readByte();
				p.getDataInput().readLong();
				for (int j=0;j<seatCount;j++) {
					if (seats[j].isPlaying() && seats[j].getPlayerName()
							.equals(name)) {
						seats[j].setReady(false);
						break;
					}
				}
			}
			lastActor = "";
			onRoundReset();
			setWheelVisible(false);
			// Before playing state is cleared, each playing seat shows a result: other players
			// show their cmdText if it is non-empty, and the local player shows the describeHand
			// label of their own cards. Every seat's timer is stopped, whether or not it played.
			for (int i=0; i<seatCount;i++) {
				if (seats[i].isPlaying()) {
					if (!seats[i].getPlayerName()
							.equals(GameState.getInstance().profile.userName)) {
						if (seats[i].cmdText.length() > 0) {
							((PlayerInfoScene)seats[i])
									.infoPanel
									.showWithText(seats[i].cmdText);
						}
					} else {
						((PlayerInfoScene)seats[i]).infoPanel
								.showWithText(describeHand(
										seats[i].cardGroup.getOccupiedIds()));
					}
					seats[i].setPlaying(false);
					seats[i].cmdText = "";
				}
				seats[i].startTimer(false, 0);
			}
			GameState.getInstance().stopPrimaryTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startGameWithPlayers(int[] ids, final Packet p, String[] names) {
		super.startGameWithPlayers(ids, p, names);
		for (int i=0; i<seatCount;i++) {
			((PlayerInfoScene)seats[i]).infoPanel.hide();
		}
		seats[0].dealCards(ids, true, false, false);
		// Each playing seat's chips are set to rankLimit and summed into the shared
		// TableScreen2.pendingChips, so with rankLimit 100 and two other playing seats the pot
		// shows 300.
		seats[0].setChipAmount(GameState.getInstance().rankLimit);
		((PlayerInfoScene)seats[0]).infoPanel.showWithText(
				describeHand(ids));
		TableScreen2.pendingChips = seats[0].getChipAmount();
		for (int i=1;i<seats.length;i++) {
			if (seats[i].isPlaying()) {
				seats[i].dealCards(new int[] {52, 52, 52},
						true, false, false);
				seats[i].setChipAmount(GameState.getInstance().rankLimit);
				TableScreen2.pendingChips += seats[i].getChipAmount();
			}
		}
		potDisplay.setAmount(TableScreen2.pendingChips);
		potDisplay.setVisible(true);
	}

	/**
	 * Shows a payout for the seat named in update: hides the pot, marks every seat's cards, then
	 * unmarks the target seat's cards and plays the win sound if that seat is the local player,
	 * otherwise the deal sound. update.seat is read as a bet type and update.time as the amount.
	 */
	@Override
	protected void placeBetChips(TurnUpdate update) {
		potDisplay.setVisible(false);
		for (int i=0; i<seats.length;i++) {
			seats[i].cardGroup.setAllMarked(true);
			seats[i].cardGroup.layoutSlots();
		}
		int index = findSeatIndex(update.name);
		if (seats[index].getPlayerName()
				.equals(GameState.getInstance().profile.userName)) {
			GameState.getInstance().playWinSound();
		} else {
			GameState.getInstance().playDealSound();
		}
		seats[index].cardGroup.setAllMarked(false);
		int betType = update.seat;
		long amount = update.time;
		if (amount>0) {
			// For each non-empty chip stack, counts the listed players whose seat equals the bet
			// type and splits the stack total by integer division, e.g. 1000 among 3 gives 333.
			// One split is animated to the target seat per stack, at the first matching player;
			// stacks with no match are skipped.
			for (int i=0; i<chipStacks.length;i++) {
				if (chipStacks[i].total==0) {
					continue;
				}
				int playerCount = 0;
				for (int j=0;j<GameState.getInstance().players.size();j++) {
					if (chipStacks[i].containsName(GameState
							.getInstance().players.get(j).name)) {
						if (GameState.getInstance().players.get(j).seat
								== betType) {
							playerCount++;
						}
					}
				}
				if (playerCount==0) {
					continue;
				}
				long betAmount = chipStacks[i].total/playerCount;
				for (int j=0;j<GameState.getInstance().players.size();j++) {
					if (chipStacks[i].containsName(GameState.getInstance()
							.players.get(j).name)) {
						if (GameState.getInstance().players.get(j).seat
								== betType) {
							chipStacks[i].animateSplit(betAmount, seats[index], this);
							break;
						}
					}
				}
			}
		}
		// The update is found in the players list by object identity and its seat is set to -1, so
		// later calls with a non-negative bet type no longer match it.
		for (int i=0;i<GameState.getInstance().players.size();i++) {
			if (update==GameState.getInstance().players.get(i)) {
				GameState.getInstance().players.get(i).seat = -1;
				break;
			}
		}
	}

}
