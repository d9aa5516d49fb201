package app.net;

import app.game.EventListener;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.ServerConnection;

/**
 * Receives every server event decoded by PacketDispatcher and LobbyPacketHandler. init() wires it
 * in as their handler and makes the dispatcher the listener of the server connection.
 */
public class Scene implements EventListener {
    private final KaraokeScreen engine;

    public Scene(KaraokeScreen engine) {
        this.engine = engine;
    }

    public void init() {
        PacketDispatcher.setHandler(this);
        LobbyPacketHandler.setController(this);
        PacketDispatcher.setFallback(LobbyPacketHandler.getInstance());
        ServerConnection.getInstance().setListener(PacketDispatcher.getInstance());
    }

    public void onBetResult(String betResponse, String roomCode, byte deviceCode, short itemCode, long totalBet, long helpPot, long leftMoney) {}

    public void onBetText(String betString) {}

    public void onAccountInfo(Packet packet) {}

    public void onBalanceUpdate(Packet packet) {}

    public void onBaseBet(String baseBet) {}

    public void onBalanceChanged(long amount) {}

    public void onCardsDealt(Packet packet) {}

    public void onChatMessage(Packet packet) {}

    public void onChargeResult(Packet packet) {}

    public void onDailyBonus(Packet packet) {}

    public void onDisconnected() {}

    public void onDepositHistory(Packet packet) {}

    public void onAlert(String message) {}

    public void onEventList(Packet packet) {}

    public void onExchangeResult(Packet packet) {}

    public void onFriendList(Packet packet) {}

    public void onFreeSpins(Packet packet) {}

    public void onFeedback(Packet packet) {}

    public void onSessionId(String sessionId) {}

    public void onGameInfo(Packet packet) {}

    public void onGiftCodeResult(Packet packet) {}

    public void onConnected() {}

    public void onHistory(Packet packet) {}

    public void onHelpInfo(Packet packet) {}

    public void onInbox(Packet packet) {}

    public void onInviteReceived(Packet packet) {}

    public void onItemList(Packet packet) {}

    public void onJackpotInfo(Packet packet) {}

    public void onJackpotWin(long first, long second, long third, String text, Packet packet) {}

    public void onJoinRoom(Packet packet) {}

    public void onNextTurn(int nextId, Packet packet) {}

    public void onKicked(Packet packet) {}

    public void onLeaderboard(Packet packet) {}

    public void onLoginFailed(byte code, String message) {}

    public void onLoginResult(Packet packet) {}

    public void onLeaveRoom(Packet packet) {}

    public void onMailList(Packet packet) {}

    public void onMailRead(Packet packet) {}

    public void onMatchStart(Packet packet) {}

    public void onNotice(String message, int type) {}

    public void onNewsList(Packet packet) {}

    public void onNameChanged(Packet packet) {}

    public void onPopupMessage(String firstMessage, String secondMessage, int delay) {}

    public void onOnlineCount(Packet packet) {}

    public void onOfferList(Packet packet) {}

    public void onPlayerJoined(Packet packet) {}

    public void onPlayerLeft(Packet packet) {}

    public void onPlayerList(Packet packet) {}

    public void onQuestList(Packet packet) {}

    public void onQuestReward(Packet packet) {}

    public void onTopicMessage(String topic, Packet packet) {}

    public void onTableState(String cardCode, int[] tableState) {}

    public void onRoomList(Packet packet) {}

    public void onSlotResult(int id, String applyStr, String offerWin, String freeStr, int scatterSymbol, byte key, long multiScatter, long limitPlays) {}

    public void onShopList(Packet packet) {}

    public void onSpinResult(Packet packet) {}

    public void onSettings(Packet packet) {}

    public void onTableInfo(Packet packet) {}

    public void onTransferResult(Packet packet) {}

    public void onTournamentInfo(Packet packet) {}

    public void onUserInfo(Packet packet) {}

    public void onLogout() {}

    public void onUserUpdated(Packet packet) {}

    public void onVipInfo(Packet packet) {}

    public void onVerifyResult(Packet packet) {}

    public void onViewerList(Packet packet) {}

    public void onWarning(String message) {}

    public void onWinList(Packet packet) {}

    public void onReconnected() {}

    public void onCommand(String commandCode, int terminalId, long id) {}

    public void onExchangeList(Packet packet) {}

    public void onExtraReward(Packet packet) {}

    public void onTimeout() {}

    public void onRewardList(Packet packet) {}

    public void onZoneList(Packet packet) {}

    public void onZoneInfo(Packet packet) {}

    public void onLoginRequired() {}

    public void onServerBusy() {}

    public void onAchievementList(Packet packet) {}

    public void onBetList(Packet packet) {}

    public void onWinMessage(String message, String winInfo, int delay) {}

    public void onBonusInfo(Packet packet) {}

    public void onCardList(Packet packet) {}

    public void onAnnouncement(String title, String message, String extra) {}

    public void onCashOut(Packet packet) {}

    public void onDealerInfo(Packet packet) {}

    public void onDailyMission(Packet packet) {}

    public void onServerMessage(String message) {}

    public void onGameClosed() {}

    public void onBetState(String cardCode, String betCode, int[] tableState) {}

    public void onEmotion(Packet packet) {}

    public void onFriendRequest(Packet packet) {}

    public void onFriendRemoved(Packet packet) {}

    public void onFollowList(Packet packet) {}

    public void onConfigValue(String key, String value) {}

    public void onGameList(Packet packet) {}

    public void onGameResult(Packet packet) {}

    public void onHandCards(Packet packet) {}

    public void onRoomClosed() {}

    public void onHostChanged(Packet packet) {}

    public void onInvitationList(Packet packet) {}

    public void onInventory(Packet packet) {}

    public void onKeepAlive() {}

    public void onRoomMessage(int roomId, String sender, String message) {}

    public void onJackpotHistory(Packet packet) {}

    public void onJoinTable(Packet packet) {}

    public void onKickResult(Packet packet) {}

    public void onLevelUp(Packet packet) {}

    public void onBoardUpdate(String cardCode, String betCode, int[] firstState, int[] secondState) {}

    public void onLuckyWheel(Packet packet) {}

    public void onLuckyHistory(Packet packet) {}

    public void onLeaveTable(Packet packet) {}

    public void onMoneyUpdate(Packet packet) {}

    public void onMoneyTransfer(long amount, String text, Packet packet) {}

    public void onMissionList(Packet packet) {}

    public void onNotificationList(Packet packet) {}

    public void onNickname(String nickname) {}

    public void onNewGame(Packet packet) {}

    public void onOwnerChanged(Packet packet) {}

    public void onOpenChest(Packet packet) {}

    public void onOtherProfile(Packet packet) {}

    public void onProfile(Packet packet) {}

    public void onServerTime(long time) {}

    public void onPaymentResult(Packet packet) {}

    public void onQueueStatus(Packet packet) {}

    public void onQuickPlay(Packet packet) {}

    public void onQuitGame(Packet packet) {}

    public void onVersion(String version) {}

    public void onCurrentCard(int current, String cardCode) {}

    public void onNextCard(int nextId, String currentCardCode) {}

    public void onSeatUpdate(int currentId, Packet packet) {}

    public void onSeatList(Packet packet) {}

    public void onStandUp(Packet packet) {}

    public void onTurnStart(Packet packet) {}

    public void onTurnEnd(Packet packet) {}

    public void onTopPlayers(Packet packet) {}

    public void onUpdateAvailable(Packet packet) {}

    public void onWinningCards(String cardWin) {}

    public void onUserStats(Packet packet) {}

    public void onStateChanged(byte state) {}

    public void onVoiceMessage(Packet packet) {}

    public void onDownloadLink(String link) {}

    public void onWalletInfo(Packet packet) {}

    public void onConfirmDialog(String title, String message, boolean cancelable) {}

    public void onWithdrawResult(Packet packet) {}

    public void onActionResult(String message, byte result) {}

    public void onExitRoom(Packet packet) {}

    public void onExpUpdate(Packet packet) {}

    public void onYourTurn(Packet packet) {}

    public void onReadyState(Packet packet) {}

    public void onCardCode(String info, String newCardCode) {}

    public void onServerAddress(String server) {}

    public void onCardMoved(String cardCode, int moveCount) {}

    public void onSitDown(Packet packet) {}
}
