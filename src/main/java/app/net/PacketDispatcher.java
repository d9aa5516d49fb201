/*
 * Routes each incoming Packet to one method of a shared EventListener, picked by the integer id
 * passed to execute. For many ids the dispatcher first reads leading fields from the packet's data
 * input and passes them as arguments. For others it hands over the packet so the listener reads
 * the rest itself. Two branches also store fields in the GameState singleton before calling the
 * listener, and ids not listed go to an optional fallback ResultHandler. The static handler must
 * be set with setHandler before packets arrive or stop is called, because every path calls it
 * without a null check.
 */
package app.net;

import java.io.IOException;

import app.game.EventListener;
import app.game.GameState;
import app.game3.Packet;
import app.game3.ResultHandler;

/**
 * Extends ResultHandler so the dispatcher can be driven through start, stop and execute; handler
 * and fallback are static, so every instance, including the one from getInstance, shares them.
 */
public class PacketDispatcher extends ResultHandler {

	/**
	 * The listener that every listed id is sent to; it is read at dispatch time, so replacing it
	 * through setHandler takes effect from the next packet.
	 */
	private static EventListener handler;
    /**
     * Receives the packet through run for any id the switch does not list; while it is null, such
     * packets are dropped without notice.
     */
    private static ResultHandler fallback;
	private static PacketDispatcher instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls; setting
	 * the handler or fallback does not depend on it, since both are static.
	 */
	public static PacketDispatcher getInstance() {
		if (instance == null) {
			instance = new PacketDispatcher();
		}
		return instance;
	}

	public static void setHandler(EventListener h) {
		handler = h;
	}
    
    /**
     * Replaces any earlier fallback with the argument; passing null makes unlisted ids be ignored
     * again.
     */
    public static void setFallback(ResultHandler handler) {
        fallback = null;
        fallback = handler;
    }

	/**
	 * Nothing is prepared on start; the listener is only used once packets or stop arrive.
	 */
	@Override
	public void start() {
	}

	/**
	 * Reports the disconnect to the listener, so handler must already be set when stop is called.
	 */
	@Override
	public void stop() {
		handler.onDisconnected();
	}

	/**
	 * Each read on request.getDataInput() advances the stream, so reads must stay in the order the
	 * fields were written; reading one field out of order shifts every later one.
	 */
	@Override
	protected void execute(final Packet request, final int id) {
		try {
			switch (id) {
			case -118:
				// Java evaluates call arguments left to right, which is what makes inline reads
				// like these two strings come out in stream order.
				handler.onConfigValue(request.getDataInput().readUTF(), request.getDataInput().readUTF());
				break;

			case -110:
				handler.onBalanceUpdate(request);
				break;

			case -104:
				handler.onChargeResult(request);
				break;

			case -103:
				handler.onDailyBonus(request);
				break;

			case -101:
				handler.onTransferHistory(request);
				break;

			case -100:
				handler.onEventList(request);
				break;

			case -97:
				handler.onKeepAlive();
				break;

			case -96:
				handler.onFriendList(request);
				break;

			case -95:
				handler.onFreeSpins(request);
				break;

			case -94:
				handler.onHandCards(request);
				break;

			case -93:
				handler.onBaseBet(request.getDataInput().readUTF());
				break;

			case -92:
				handler.onChatMessage(request);
				break;

			case -91:
				handler.onSessionId(request.getDataInput().readUTF());
				break;

			case -90:
				handler.onFeedback(request);
				break;

			case -89:
				// A string is read first, then a byte.
				handler.onActionResult(request.getDataInput().readUTF(), request.getDataInput().readByte());
				break;

			case -88:
				handler.onGiftCodeResult(request);
				break;

			case -87:
				handler.onHelpInfo(request);
				break;

			case -86:
				handler.onMatchStart(request);
				break;

			case -85:
				handler.onInbox(request);
				break;

			case -83:
				handler.onVerifyResult(request);
				break;

			case -80:
				handler.onNameChanged(request);
				break;

			case -78:
				handler.onUserUpdated(request);
				break;

			case -77:
				// A leading byte of 0 means a nickname string follows; any other byte, say 1,
				// calls onConnected and reads nothing more.
				if (request.getDataInput().readByte() == 0) {
					handler.onNickname(request.getDataInput().readUTF());
				} else {
					handler.onConnected();
				}
				break;

			case -76:
				handler.onTransferResult(request);
				break;

			case -75:
				handler.onMiniPokerPots(request);
				break;

			case -74:
				handler.onZoneInfo(request);
				break;

			case -73:
				handler.onMiniPokerHistory(request);
				break;

			case -71:
				handler.onTurnClaimed(request);
				break;

			case -70:
				handler.onLeaderboard(request);
				break;

			case -69:
				handler.onLeaveRoom(request);
				break;

			case -68:
				handler.onMailList(request);
				break;

			case -67:
				handler.onNewsList(request);
				break;

			case -65:
				// A result of 1 carries the same layout as case 3. A result of 0 is routed to
				// onNextCard with a ping of 0. Any other value reads nothing further and notifies
				// no one.
				byte result = request.getDataInput().readByte();
				if (result == 1) {
					// The GameState fields are written before the handler runs, so onQuickPlay can
					// read them.
					GameState.getInstance().minRank = request.getDataInput().readByte();
					GameState.getInstance().code = request.getDataInput().readShort();
					GameState.getInstance().rankLimit = request.getDataInput().readLong();
					GameState.getInstance().maxTime = request.getDataInput().readLong();
					GameState.getInstance().startTime = request.getDataInput().readLong();
					// onQuickPlay gets the request positioned just after the five GameState
					// fields.
					handler.onQuickPlay(request);
				} else if (result == -1) {
					String availability = request.getDataInput().readUTF();
					handler.onVersion(availability);
				} else if (result == 0) {
					// the int is read but not used
					request.getDataInput().readInt();
					// Reading the int first moves the stream onto the string that becomes the
					// second argument.
					handler.onNextCard((byte) 0, request.getDataInput().readUTF());
				}
				break;

			case -62:
				handler.onExtraReward(request);
				break;

			case -61:
				handler.onOfferList(request);
				break;

			case -59:
				handler.onPlayerJoined(request);
				break;

			case -58:
				handler.onMiniPokerTop(request);
				break;

			case -56:
				handler.onMiniPokerSpin(request);
				break;

			case -54:
				handler.onQuestList(request);
				break;

			case -52:
				handler.onQuestReward(request);
				break;

			case -47:
				handler.onTaiXiuBet(request);
				break;

			case -46:
				handler.onTaiXiuTimer(request);
				break;

			case -45:
				handler.onTaiXiuState(request);
				break;

			case -44:
				handler.onTaiXiuPools(request);
				break;

			case -43:
				handler.onTaiXiuRoll(request);
				break;

			case -42:
				handler.onTaiXiuResult(request);
				break;

			case -40:
				handler.onWinList(request);
				break;

			case -39:
				handler.onHistory(request);
				break;

			case -37:
				handler.onBonusInfo(request);
				break;

			case -35:
				handler.onRewardList(request);
				break;

			case -33:
				handler.onJackpotInfo(request);
				break;

			case 0:
				// Only state 1 counts as success; any other value, for example 3, calls
				// onLoginFailed(3, message) with a string read after the byte.
				byte state = request.getDataInput().readByte();
				if (state == 1) {
					handler.onLoginResult(request);
				} else {
					handler.onLoginFailed(state, request.getDataInput().readUTF());
				}
				break;

			case 1:
			// These ids are listed so their packets end here instead of reaching the fallback in
			// default.
			case 46:
				break;

			case 2:
				short code = request.getDataInput().readShort();
				// For code -1 a text message follows; any other code, for example 7, calls
				// onSeatUpdate(7, request).
				if (code == -1) {
					handler.onServerMessage(request.getDataInput().readUTF());
				} else {
					// The request is passed with its stream already past the short, so onSeatUpdate
					// reads from the next field.
					handler.onSeatUpdate(code, request);
				}
				break;

			case 3:
				// Only a leading byte of 1 fills GameState and calls onJoinTable; 0 or any other
				// value reads a warning string instead. The five fields use the same byte, short,
				// long, long, long layout as case -65.
				if (request.getDataInput().readByte() == 1) {
					GameState.getInstance().minRank = request.getDataInput().readByte();
					GameState.getInstance().code = request.getDataInput().readShort();
					GameState.getInstance().rankLimit = request.getDataInput().readLong();
					GameState.getInstance().maxTime = request.getDataInput().readLong();
					GameState.getInstance().startTime = request.getDataInput().readLong();
					handler.onJoinTable(request);
				} else {
					handler.onWarning(request.getDataInput().readUTF());
				}
				break;

			case 8:
				handler.onRoomList(request);
				break;

			case 9:
				// A single long follows the id.
				handler.onBalanceChanged(request.getDataInput().readLong());
				break;

			case 10:
				handler.onZoneList(request);
				break;

			case 12:
				handler.onAchievementList(request);
				break;

			case 13:
				handler.onProfile(request);
				break;

			case 14:
				handler.onOnlineCount(request);
				break;

			case 15:
				// Values outside 0 to 2 end the case with no listener call and no further read.
				byte action2 = request.getDataInput().readByte();
				if (action2 == 0) {
					String mission = request.getDataInput().readUTF();
					handler.onWinningCards(mission);
				} else if (action2 == 1) {
					handler.onCardDrawn(request);
				} else if (action2 == 2) {
					handler.onCashOut(request);
				}
				break;

			case 16:
				// Reads a short, then two strings.
				handler.onRoomMessage(request.getDataInput().readShort(), request.getDataInput().readUTF(), request.getDataInput().readUTF());
				break;

			case 18:
				handler.onDealerInfo(request);
				break;

			case 19:
				// Eight fields are read in this order: a short, three strings, an int, a byte and
				// two longs; the argument order is the read order.
				handler.onSlotResult(
						request.getDataInput().readShort(),
						request.getDataInput().readUTF(),
						request.getDataInput().readUTF(),
						request.getDataInput().readUTF(),
						request.getDataInput().readInt(),
						request.getDataInput().readByte(),
						request.getDataInput().readLong(),
						request.getDataInput().readLong()
						);
				break;

			case 20:
				handler.onServerMessage(request.getDataInput().readUTF());
				break;

			case 22:
				handler.onDailyMission(request);
				break;

			case 23:
				handler.onEmotion(request);
				break;

			case 24:
				handler.onConfirmDialog(request.getDataInput().readUTF(), request.getDataInput().readUTF(), request.getDataInput().readBoolean());
				break;

			case 25:
				handler.onReadyState(request);
				break;

			case 27:
				handler.onAnnouncement(request.getDataInput().readUTF(), request.getDataInput().readUTF(), request.getDataInput().readUTF());
				break;

			case 32:
				handler.onFriendRequest(request);
				break;

			case 33:
				handler.onFriendRemoved(request);
				break;

			case 34:
				// A leading 0 carries only a text; any other byte is followed by two strings, a
				// byte, a short and three longs.
				if (request.getDataInput().readByte() == 0) {
					handler.onBetText(request.getDataInput().readUTF());
				} else {
					handler.onBetResult(
							request.getDataInput().readUTF(), 
							request.getDataInput().readUTF(), 
							request.getDataInput().readByte(), 
							request.getDataInput().readShort(), 
							request.getDataInput().readLong(), 
							request.getDataInput().readLong(), 
							request.getDataInput().readLong()
							);
				}
				break;

			case 36:
				handler.onInviteReceived(request);
				break;

			case 37:
				handler.onFollowList(request);
				break;

			case 39:
				handler.onGameList(request);
				break;

			case 41:
				// Values 0, 1 and 2 select onKicked, onReconnected and onTimeout; any other value
				// notifies no one.
				byte action = request.getDataInput().readByte();
				if (action == 0) {
					handler.onKicked();
				} else if (action == 1) {
					handler.onReconnected();
				} else if (action == 2) {
					handler.onTimeout();
				}
				break;

			case 42:
				handler.onHostChanged(request);
				break;

			case 43:
				handler.onInvitationList(request);
				break;

			case 44:
				// The short is consumed here, so onNextTurn sees the request positioned after it.
				handler.onNextTurn(request.getDataInput().readShort(), request);
				break;

			case 45:
				// Reads nothing from the packet; the listener gets fixed arguments.
				handler.onCurrentCard(1, "");
				break;

			case 47:
				handler.onInventory(request);
				break;

			case 50:
				handler.onWalletInfo(request);
				break;

			case 51:
				handler.onJackpotHistory(request);
				break;

			case 53:
				handler.onMailRead(request);
				break;

			case 54:
				handler.onMailDeleted(request);
				break;

			case 55:
				handler.onDiscardMoved(request);
				break;

			case 56:
				handler.onLuckyWheel(request);
				break;

			case 57:
				handler.onLuckyHistory(request);
				break;

			case 61:
				handler.onTransactionHistory(request);
				break;

			case 63:
				handler.onLeaveTable(request);
				break;

			case 64:
				handler.onMoneyUpdate(request);
				break;

			case 67:
				String error = request.getDataInput().readUTF();
				handler.onAlert(error);
				break;

			case 68:
				handler.onWheelPrize(request.getDataInput().readByte());
				break;

			case 69:
				handler.onMeldsShown(request);
				break;

			case 70:
				handler.onSamQuestion(request);
				break;

			case 71:
				handler.onNewGame(request);
				break;

			case 72:
				handler.onBetList(request);
				break;

			case 73:
				handler.onUserInfo(request);
				break;

			case 74:
				handler.onChooseCountdown(request);
				break;

			case 75:
				handler.onExchangeResult(request);
				break;

			case 76:
				handler.onPhoneChanged(request);
				break;

			case 77:
				handler.onPaymentResult(request);
				break;

			case 78:
				handler.onBankAccount(request);
				break;

			case 79:
				handler.onDiceRolled(request);
				break;

			case 80:
				handler.onRoundEnd(request);
				break;

			case 81:
				handler.onChipValues(request);
				break;

			case 82:
				handler.onTurnSkipped(request);
				break;

			case 83:
				handler.onCardsPlayed(request);
				break;

			case 84:
				handler.onTopPlayers(request);
				break;

			case 85:
				handler.onRoundSettled(request);
				break;

			case 86:
				handler.onBetsDoubled(request);
				break;

			case 87:
				handler.onBetsCancelled(request);
				break;

			case 88:
				handler.onBetsRepeated(request);
				break;

			case 101:
				// Locals make the read order explicit: the byte first, then the string.
				byte ping = request.getDataInput().readByte();
				String gid = request.getDataInput().readUTF();
				handler.onNextCard(ping, gid);
				break;

			case 104:
				handler.onOtherProfile(request);
				break;

			case 105:
				handler.onServerTime(request.getDataInput().readLong());
				break;

			case 107:
				handler.onExitRoom(request);
				break;

			case 109:
				// A string and then a long are read; the middle argument is always 0 here.
				handler.onCommand(request.getDataInput().readUTF(), 0, request.getDataInput().readLong());
				break;

			case 110:
				handler.onExpUpdate(request);
				break;

			case 111:
				handler.onAccountInfo(request);
				break;

			case 114:
				handler.onCardTaken(request);
				break;

			case 116:
				handler.onGameResult(request);
				break;

			case 118:
				handler.onGameInfo(request);
				break;

			default:
				// Forwards the whole packet to the fallback's run; this method has read nothing
				// from its stream on this path.
				if (fallback != null) {
					fallback.run(request);
				}
			}
		} catch (IOException e) {
			// A failing read, such as one past the end of a short packet, abandons the current
			// case, so the listener may get no call; the stack trace is printed and execute
			// returns normally, letting the caller continue.
			e.printStackTrace();
		}
	}
}
