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

/**
 * Nine-seat, three-card table. Hands read Sáp, Liêng, Ảnh or points modulo 10.
 */
public class CardGameRoom extends FenriLioTable {

	public CardGameRoom(GameScreen3 screen) {
		super(screen);
	}

	/**
	 * True only when every point is 11 to 13. An empty array also gives true.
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
	 * Expects input already sorted, as describeHand does. 2-3-A and Q-K-A are accepted with the
	 * ace last. Otherwise each neighbouring pair must differ by exactly one.
	 */
	public static boolean isStraight(int[] arr){
		if(arr==null) {
			return false;
		}
		if(arr.length<3) {
			return false;
		}
		if(cardPoint(arr[0])==2 && cardPoint(arr[1])==3 && cardPoint(arr[2])==1) {
			return true;
		}
		if(cardPoint(arr[0])==12 && cardPoint(arr[1])==13 && cardPoint(arr[2])==1) {
			return true;
		}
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
	 * Maps cards 0–51 to points 1–13. For example, 25 gives 13 and 26 gives 1. The 52 dealt to
	 * other seats gives 1.
	 */
	public static int cardPoint(int card) {
		return card % 13 + 1;
	}
	/**
	 * An empty array gives true, because arr[0] is only read inside the loop.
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
	 * Check order decides ties, so three kings read Sáp rather than Ảnh. Points 7, 9 and 13 sum to
	 * 16 and read "6 điểm".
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
	 * Points above 10 count as zero and an ace counts as one. Null gives 0.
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
			players[0].setPlaying(true);
			// Fields arrive as count byte, card bytes, boolean, active name, int time, own-turn
			// amount, own bet, then an unused long. Reads must keep this order.
			byte count = p.getDataInput().readByte();
			int[] myCards = new int[count];
			for (int i=0;i<count;i++) {
				myCards[i] = p.getDataInput().readByte();
			}
			players[0].cardGroup.setCards(myCards);
			boolean spinning = p.getDataInput().readBoolean();
			if (spinning) {
				players[0].cardGroup.setDimmed(true);
			}
			String active = p.getDataInput().readUTF();
			int remainingTime = p.getDataInput().readInt();
			long amount = p.getDataInput().readLong();
			long myBet = p.getDataInput().readLong();
			p.getDataInput().readLong();
			players[0].setChipAmount(myBet);
			setTurnPlayer(active, remainingTime);
			if (active.equals(GameState.getInstance().profile.name)) {
				updateBetControls(amount);
			} else {
				if (players[0].isPlaying()) {
					setButtonStates(true, true, true);
				} else {
					setButtonStates(true, false, false);
				}
				updateWinDisplay(amount);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void resetPlayers(Packet p, String currentTurn, int time,
			byte seated) {
		super.resetPlayers(p, currentTurn, time, seated);
		try {
			// Each seated entry is name, status byte, balance. Status 0 dims that seat's cards.
			String[] names = new String[seated];
			for (int i=0;i<seated;i++) {
				names[i] = p.getDataInput().readUTF();
				byte status = p.getDataInput().readByte();
				long balance = p.getDataInput().readLong();
				players[findSeatIndex(names[i])].setChipAmount(balance);
				players[findSeatIndex(names[i])].setPlaying(true);
				players[findSeatIndex(names[i])].cardGroup
						.placeCards(new int[]{52, 52, 52},
								false, false, false);
				if (status == 0) {
					players[findSeatIndex(names[i])].cardGroup.setDimmed(true);
				}
			}
			setTurnPlayer(currentTurn, time);
		} catch (Exception e) {
		}
	}

	public void initSeatPositions() {
		// Positions are relative to the table. Seat 5 is set last because it depends on seats 4
		// and 6.
		seatPositions[0] = new Vector2(table.Q()+table.P()/2-265, table.S()+180);
		seatPositions[1] = new Vector2(table.Q()+table.P()-135, table.S()+180);
		seatPositions[2] = new Vector2(seatPositions[1].b+100, seatPositions[1].c+280);
		seatPositions[3] = new Vector2(seatPositions[1].b+50, seatPositions[2].c+280);
		seatPositions[4] = new Vector2(seatPositions[3].b-370, table.S()+table.D()-30);
		seatPositions[6] = new Vector2(table.Q()+75, seatPositions[3].c);
		seatPositions[7] = new Vector2(seatPositions[6].b-50, seatPositions[2].c);
		seatPositions[8] = new Vector2(seatPositions[6].b+50, seatPositions[1].c);
		seatPositions[5] = new Vector2(seatPositions[6].b+370, seatPositions[4].c);
	}

	@Override
	public void onWinnerShown(long balance, long bet,
			long remaining, String winner, final Packet p) {
		super.onWinnerShown(balance, bet, remaining, winner, p);
	}

	@Override
	public void startRound(String[] names, final Packet p) {
		super.startRound(names, p);
		for (int i=0;i<players.length;i++) {
			if (players[i].isPlaying()) {
				players[i].dealCards(new int[]{52, 52, 52},
						true, false, false);
			}
		}
	}

	@Override
	public void addExtraWidgets() {
		super.addExtraWidgets();
		// seatCount must be set before the arrays below are sized from it.
		seatCount = 9;
		GameState.getInstance().minRank = seatCount;
		chipStacks = new ChipPot[seatCount];
		initSeatPositions();
		players = new PlayerInfoScene[seatCount];
		for (int i=0;i<seatCount;i++) {
			players[i] = new PlayerInfoScene(i,this);
			V(players[i]);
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
			// Returns after super but before reading the amount, so the rest of the packet is left
			// unread.
			if (!inRound) {
				return;
			}
			long amount = p.getDataInput().readLong();
			if (name.equals(GameState.getInstance().profile.name)) {
				// With zero money on our own turn, sendShortD is sent instead of showing bet
				// controls.
				if (players[0].getMoney()==0) {
					PacketSender.sendShortD();
				} else
					updateBetControls(amount);
			} else {
				if (players[0].isPlaying()) {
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
			actorIndex = -1;
			inRound = false;
			byte count = p.getDataInput().readByte();
			// Each entry is name, byte, long. Only the name is used, and our own name turns
			// vibration off.
			for (int i=0;i<count;i++) {
				String name = p.getDataInput().readUTF();
				if (name.equals(GameState.getInstance().profile.name)) {
					Settings2.setVibrateOn(false);
				}
				p.getDataInput().readByte();
				p.getDataInput().readLong();
				for (int j=0;j<seatCount;j++) {
					if (players[j].isPlaying() && players[j].getPlayerName()
							.equals(name)) {
						players[j].setReady(false);
						break;
					}
				}
			}
			lastActor = "";
			onRoundReset();
			setWheelVisible(false);
			for (int i=0; i<seatCount;i++) {
				if (players[i].isPlaying()) {
					if (!players[i].getPlayerName()
							.equals(GameState.getInstance().profile.name)) {
						if (players[i].cmdText.length() > 0) {
							((PlayerInfoScene)players[i])
									.infoPanel
									.showWithText(players[i].cmdText);
						}
					} else {
						((PlayerInfoScene)players[i]).infoPanel
								.showWithText(describeHand(
										players[i].cardGroup.getCards()));
					}
					// The result panel is filled before playing and cmdText are cleared. Other
					// seats show cmdText and our seat shows its hand.
					players[i].setPlaying(false);
					players[i].cmdText = "";
				}
				players[i].startTimer(false, 0);
			}
			GameState.getInstance().startPrimaryTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startGameWithPlayers(int[] ids, final Packet p, String[] names) {
		super.startGameWithPlayers(ids, p, names);
		for (int i=0; i<seatCount;i++) {
			((PlayerInfoScene)players[i]).infoPanel.hide();
		}
		players[0].dealCards(ids, true, false, false);
		// Each playing seat starts at rankLimit. For example, three seats at 100 make a pot of
		// 300.
		players[0].setChipAmount(GameState.getInstance().rankLimit);
		((PlayerInfoScene)players[0]).infoPanel.showWithText(
				describeHand(ids));
		TableScreen2.pendingChips = players[0].getChipAmount();
		for (int i=1;i<players.length;i++) {
			if (players[i].isPlaying()) {
				players[i].dealCards(new int[] {52, 52, 52},
						true, false, false);
				players[i].setChipAmount(GameState.getInstance().rankLimit);
				TableScreen2.pendingChips += players[i].getChipAmount();
			}
		}
		potDisplay.setTotal(TableScreen2.pendingChips);
		potDisplay.G0(true);
	}

	@Override
	protected void placeBetChips(TurnUpdate update) {
		potDisplay.G0(false);
		for (int i=0; i<players.length;i++) {
			players[i].cardGroup.setDimmed(true);
			players[i].cardGroup.revealCards();
		}
		int index = findSeatIndex(update.name);
		if (players[index].getPlayerName()
				.equals(GameState.getInstance().profile.name)) {
			GameState.getInstance().playWinAnim();
		} else {
			GameState.getInstance().playBAnim();
		}
		players[index].cardGroup.setDimmed(false);
		int betType = update.seat;
		long amount = update.time;
		if (amount>0) {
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
				// Integer split: a total of 900 over two matches gives 450, and any remainder is
				// dropped. animateSplit runs only for the first match in each stack.
				long betAmount = chipStacks[i].total/playerCount;
				for (int j=0;j<GameState.getInstance().players.size();j++) {
					if (chipStacks[i].containsName(GameState.getInstance()
							.players.get(j).name)) {
						if (GameState.getInstance().players.get(j).seat
								== betType) {
							chipStacks[i].animateSplit(betAmount, players[index], this);
							break;
						}
					}
				}
			}
		}
		for (int i=0;i<GameState.getInstance().players.size();i++) {
			// Compares by reference. Setting seat to -1 stops this entry matching a bet type
			// later.
			if (update==GameState.getInstance().players.get(i)) {
				GameState.getInstance().players.get(i).seat = -1;
				break;
			}
		}
	}

}
