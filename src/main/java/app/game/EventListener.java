/*
 * Callback contract for handing incoming messages to an implementing object, one method per
 * message kind. Many methods receive the raw Packet and leave reading its fields to the
 * implementer. Others receive values already extracted as strings, numbers or int arrays, and a
 * few receive both. Methods with no parameters carry no data, so the call itself is the whole
 * signal. The interface fixes no calling order and no thread; both are up to the code that invokes
 * it.
 */
package app.game;

import app.game3.Packet;

/**
 * Every method is abstract with no default body, so any implementing class must define all of
 * them, even as empty bodies, and adding a method here breaks each existing implementer.
 */
public interface EventListener {

	/**
	 * Arrives fully decoded with no Packet, so the implementer sees only these seven values, with
	 * the two codes already narrowed to byte and short.
	 */
	void onBetResult(String betResponse, String roomCode, byte deviceCode, short itemCode, long totalBet, long helpPot, long leftMoney);

	void onBetText(String betString);

	void onAccountInfo(Packet packet);

	void onBalanceUpdate(Packet packet);

	void onBaseBet(String baseBet);

	void onBalanceChanged(long amount);

	void onCardsDealt(Packet packet);

	void onChatMessage(Packet packet);

	void onChargeResult(Packet packet);

	void onDailyBonus(Packet packet);

	/**
	 * Takes no arguments, like the other parameterless callbacks here, so an implementation can
	 * react only to the fact that it was called.
	 */
	void onDisconnected();

	void onTransferHistory(Packet packet);

	void onAlert(String message);

	void onEventList(Packet packet);

	void onExchangeResult(Packet packet);

	void onFriendList(Packet packet);

	void onFreeSpins(Packet packet);

	void onFeedback(Packet packet);

	void onSessionId(String sessionId);

	void onGameInfo(Packet packet);

	void onGiftCodeResult(Packet packet);

	void onConnected();

	void onHistory(Packet packet);

	void onHelpInfo(Packet packet);

	void onInbox(Packet packet);

	void onInviteReceived(Packet packet);

	void onMiniPokerPots(Packet packet);

	void onJackpotInfo(Packet packet);

	/**
	 * Receives three decoded longs and a string together with a Packet, so an implementation may
	 * use either the values or the packet.
	 */
	void onJackpotWin(long first, long second, long third, String text, Packet packet);

	void onMiniPokerHistory(Packet packet);

	/**
	 * The int arrives separately from the Packet, so an implementation does not need to read it
	 * out of the packet to act on it.
	 */
	void onNextTurn(int nextId, Packet packet);

	void onTurnClaimed(Packet packet);

	void onLeaderboard(Packet packet);

	/**
	 * The failure arrives as a byte code plus a message string rather than as a Packet.
	 */
	void onLoginFailed(byte code, String message);

	void onLoginResult(Packet packet);

	void onLeaveRoom(Packet packet);

	void onMailList(Packet packet);

	void onMailRead(Packet packet);

	void onMatchStart(Packet packet);

	void onNotice(String message, int type);

	void onNewsList(Packet packet);

	void onNameChanged(Packet packet);

	void onPopupMessage(String firstMessage, String secondMessage, int delay);

	void onOnlineCount(Packet packet);

	void onOfferList(Packet packet);

	void onPlayerJoined(Packet packet);

	void onMiniPokerTop(Packet packet);

	void onMiniPokerSpin(Packet packet);

	void onQuestList(Packet packet);

	void onQuestReward(Packet packet);

	void onTopicMessage(String topic, Packet packet);

	/**
	 * Java passes the array by reference, so an implementation that stores it shares it with the
	 * caller unless it makes a copy.
	 */
	void onTableState(String cardCode, int[] tableState);

	void onRoomList(Packet packet);

	/**
	 * Eight decoded values and no Packet: anything not among these parameters is out of the
	 * implementer's reach.
	 */
	void onSlotResult(int id, String applyStr, String offerWin, String freeStr, int scatterSymbol, byte key, long multiScatter, long limitPlays);

	void onTaiXiuBet(Packet packet);

	void onTaiXiuState(Packet packet);

	void onTaiXiuTimer(Packet packet);

	void onTableInfo(Packet packet);

	void onTransferResult(Packet packet);

	void onTaiXiuPools(Packet packet);

	void onUserInfo(Packet packet);

	void onKicked();

	void onUserUpdated(Packet packet);

	void onTaiXiuRoll(Packet packet);

	void onVerifyResult(Packet packet);

	void onTaiXiuResult(Packet packet);

	void onWarning(String message);

	void onWinList(Packet packet);

	void onReconnected();

	void onCommand(String commandCode, int terminalId, long id);

	void onTransactionHistory(Packet packet);

	void onExtraReward(Packet packet);

	void onTimeout();

	void onRewardList(Packet packet);

	void onZoneList(Packet packet);

	void onZoneInfo(Packet packet);

	void onLoginRequired();

	void onServerBusy();

	void onAchievementList(Packet packet);

	void onBetList(Packet packet);

	void onWinMessage(String message, String winInfo, int delay);

	void onBonusInfo(Packet packet);

	void onCardDrawn(Packet packet);

	void onAnnouncement(String title, String message, String extra);

	void onCashOut(Packet packet);

	void onDealerInfo(Packet packet);

	void onDailyMission(Packet packet);

	void onServerMessage(String message);

	void onGameClosed();

	void onBetState(String cardCode, String betCode, int[] tableState);

	void onEmotion(Packet packet);

	void onFriendRequest(Packet packet);

	void onFriendRemoved(Packet packet);

	void onFollowList(Packet packet);

	void onConfigValue(String key, String value);

	void onGameList(Packet packet);

	void onGameResult(Packet packet);

	void onHandCards(Packet packet);

	void onRoomClosed();

	void onHostChanged(Packet packet);

	void onInvitationList(Packet packet);

	void onInventory(Packet packet);

	void onKeepAlive();

	void onRoomMessage(int roomId, String sender, String message);

	void onJackpotHistory(Packet packet);

	void onJoinTable(Packet packet);

	void onMailDeleted(Packet packet);

	void onDiscardMoved(Packet packet);

	/**
	 * Two separate int arrays arrive alongside the two string codes, and as with onTableState and
	 * onBetState they are shared with the caller unless one side copies them.
	 */
	void onBoardUpdate(String cardCode, String betCode, int[] firstState, int[] secondState);

	void onLuckyWheel(Packet packet);

	void onLuckyHistory(Packet packet);

	void onLeaveTable(Packet packet);

	void onMoneyUpdate(Packet packet);

	void onMoneyTransfer(long amount, String text, Packet packet);

	void onMeldsShown(Packet packet);

	void onSamQuestion(Packet packet);

	void onNickname(String nickname);

	void onNewGame(Packet packet);

	void onChooseCountdown(Packet packet);

	void onPhoneChanged(Packet packet);

	void onOtherProfile(Packet packet);

	void onProfile(Packet packet);

	void onServerTime(long time);

	void onPaymentResult(Packet packet);

	void onBankAccount(Packet packet);

	void onQuickPlay(Packet packet);

	void onDiceRolled(Packet packet);

	void onVersion(String version);

	void onCurrentCard(int current, String cardCode);

	void onNextCard(int nextId, String currentCardCode);

	void onSeatUpdate(int currentId, Packet packet);

	void onRoundEnd(Packet packet);

	void onChipValues(Packet packet);

	void onTurnSkipped(Packet packet);

	void onCardsPlayed(Packet packet);

	void onTopPlayers(Packet packet);

	void onRoundSettled(Packet packet);

	void onWinningCards(String cardWin);

	void onBetsDoubled(Packet packet);

	/**
	 * The slot comes as a byte, so its possible range is -128 to 127.
	 */
	void onWheelPrize(byte slot);

	void onBetsCancelled(Packet packet);

	void onDownloadLink(String link);

	void onWalletInfo(Packet packet);

	void onConfirmDialog(String title, String message, boolean cancelable);

	void onBetsRepeated(Packet packet);

	void onActionResult(String message, byte result);

	void onExitRoom(Packet packet);

	void onExpUpdate(Packet packet);

	void onCardTaken(Packet packet);

	void onReadyState(Packet packet);

	void onCardCode(String info, String newCardCode);

	void onServerAddress(String server);

	void onCardMoved(String cardCode, int moveCount);

	void onSitDown(Packet packet);

}
