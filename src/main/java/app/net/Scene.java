package app.net;

import app.fenrilio.Link;
import app.fenrilio.StatsRecord;
import app.fenrilio.TableScreen2;
import app.game.EventListener;
import app.game.GameScreen3;
import app.game.GameState;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.ServerConnection;
import app.game4.Settings2;
import app.game4.TimeRange;
import app.game4.TurnUpdate;
import com.badlogic.gdx.Gdx;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Receives every server event decoded by PacketDispatcher and LobbyPacketHandler. init() wires it
 * in as their handler and makes the dispatcher the listener of the server connection. Events come
 * on the connection's reader thread, so whatever touches the screens runs on the render thread.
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

    /** Runs a screen update on the render thread; a packet that is cut short is only printed. */
    private void post(final Update update) {
        Gdx.app.postRunnable(() -> {
            try {
                update.run();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private interface Update {
        void run() throws IOException;
    }

    /** Closes the waiting overlay and shows the server's message. */
    private void tell(String message) {
        engine.hud.getAvatarPanel().close();
        engine.hud.getSidePanel().showMessage(message);
    }

    /** A byte count, then that many cards of a byte each. */
    private static int[] readCards(DataInputStream in) throws IOException {
        int[] cards = new int[in.readByte()];
        for (int i = 0; i < cards.length; i++) cards[i] = in.readByte();
        return cards;
    }

    /** A byte count, then that many player names. */
    private static String[] readNames(DataInputStream in) throws IOException {
        String[] names = new String[in.readByte()];
        for (int i = 0; i < names.length; i++) names[i] = in.readUTF();
        return names;
    }

    /** A seat was taken: the game's table opens with its players, read as restoreGameState does. */
    private void enterTable(Packet packet) {
        post(() -> {
            engine.hud.getAvatarPanel().close();
            engine.hud.onGameSelected(engine.mode, 0);
            engine.hud.currentGameLayer.restoreGameState(packet);
        });
    }

    public void onBetResult(String betResponse, String roomCode, byte deviceCode, short itemCode, long totalBet, long helpPot, long leftMoney) {}

    public void onBetText(String betString) {}

    public void onAccountInfo(Packet packet) {
        post(() -> tell(packet.getDataInput().readUTF()));
    }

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

    public void onJackpotWin(long first, long second, long third, String text, Packet packet) {
        post(() -> engine.hud.currentGameLayer.onWinnerShown(first, second, third, text, packet));
    }

    public void onJoinRoom(Packet packet) {}

    public void onNextTurn(int nextId, Packet packet) {}

    public void onKicked(Packet packet) {}

    public void onLeaderboard(Packet packet) {}

    public void onLoginFailed(byte code, String message) {
        post(() -> tell(message));
    }

    public void onLoginResult(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            Settings2 profile = GameState.getInstance().profile;
            profile.userName = in.readUTF();
            profile.displayName = in.readUTF();
            profile.userId = in.readUTF();
            profile.balance = in.readLong();
            profile.avatarIndex = in.readInt();
            GameState.loaded = true;
            Link.loggedIn = true;
            if (engine.hud.loginScene.registerPanel.isVisible()) engine.hud.loginScene.saveRegisterForm();
            engine.hud.getAvatarPanel().close();
            engine.hud.switchScreen(GameScreen3.ScreenId.MENU);
            engine.hud.menuScene.reloadData();
        });
    }

    public void onLeaveRoom(Packet packet) {}

    public void onMailList(Packet packet) {}

    public void onMailRead(Packet packet) {}

    public void onMatchStart(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            int[] cards = readCards(in);
            engine.hud.currentGameLayer.startGameWithPlayers(cards, packet, readNames(in));
        });
    }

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

    public void onTopicMessage(String topic, Packet packet) {
        post(() -> engine.hud.currentGameLayer.onSeatJoined(topic, packet));
    }

    public void onTableState(String cardCode, int[] tableState) {}

    public void onRoomList(Packet packet) {}

    public void onSlotResult(int id, String applyStr, String offerWin, String freeStr, int scatterSymbol, byte key, long multiScatter, long limitPlays) {}

    public void onShopList(Packet packet) {}

    public void onSpinResult(Packet packet) {}

    public void onSettings(Packet packet) {}

    public void onTableInfo(Packet packet) {
        post(() -> {
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.restoreGameState(packet);
        });
    }

    public void onTransferResult(Packet packet) {}

    public void onTournamentInfo(Packet packet) {}

    public void onUserInfo(Packet packet) {}

    public void onLogout() {}

    public void onUserUpdated(Packet packet) {}

    public void onVipInfo(Packet packet) {}

    public void onVerifyResult(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            byte mode = in.readByte();
            byte[] image = new byte[in.readInt()];
            in.readFully(image);
            engine.hud.getAvatarPanel().close();
            if (mode == 0) engine.hud.loginScene.registerPanel.setCaptchaImage(image);
            else engine.hud.getChipStack().sendData(image, mode);
        });
    }

    public void onViewerList(Packet packet) {}

    public void onWarning(String message) {
        post(() -> tell(message));
    }

    public void onWinList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            TableScreen2 table = engine.hud.currentGameLayer;
            Vector<TurnUpdate> results = new Vector<TurnUpdate>();
            for (int i = in.readByte(); i > 0; i--) {
                TurnUpdate result = new TurnUpdate();
                result.name = in.readUTF();
                table.updateSeatCards(result.name, readCards(in));
                result.seat = in.readByte();
                result.time = in.readLong();
                result.type = in.readByte();
                result.data = new byte[in.readByte()];
                in.readFully(result.data);
                results.add(result);
            }
            table.showRoundResults(results);
            table.restoreTable(packet);
        });
    }

    public void onReconnected() {}

    public void onCommand(String commandCode, int terminalId, long id) {}

    public void onExchangeList(Packet packet) {}

    public void onExtraReward(Packet packet) {}

    public void onTimeout() {}

    public void onRewardList(Packet packet) {}

    public void onZoneList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            engine.mode = in.readByte();
            boolean tables = in.readByte() == 1;
            int count = in.readInt();
            ArrayList<TimeRange> bets = new ArrayList<TimeRange>();
            ArrayList<StatsRecord> records = new ArrayList<StatsRecord>();
            for (int i = 0; i < count; i++) {
                if (tables) {
                    StatsRecord record = new StatsRecord();
                    record.wins = in.readInt();
                    record.rounds = in.readBoolean() ? 1 : 0;
                    record.startTime = in.readLong();
                    record.endTime = in.readLong();
                    record.losses = in.readInt();
                    record.draws = in.readInt();
                    records.add(record);
                } else {
                    TimeRange bet = new TimeRange();
                    bet.setStart(in.readLong());
                    bets.add(bet);
                }
            }
            engine.hud.getAvatarPanel().close();
            engine.hud.switchScreen(GameScreen3.ScreenId.ROOM);
            engine.hud.roomScene.setRoomType(engine.mode);
            engine.hud.roomScene.setBetList(bets);
            engine.hud.roomScene.updateSeats(records, true);
        });
    }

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

    public void onDealerInfo(Packet packet) {
        post(() -> engine.hud.currentGameLayer.onBlinds(packet));
    }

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

    public void onHandCards(Packet packet) {
        post(() -> engine.hud.currentGameLayer.onChooseCard(packet.getDataInput().readByte()));
    }

    public void onRoomClosed() {}

    public void onHostChanged(Packet packet) {}

    public void onInvitationList(Packet packet) {}

    public void onInventory(Packet packet) {}

    public void onKeepAlive() {}

    public void onRoomMessage(int roomId, String sender, String message) {}

    public void onJackpotHistory(Packet packet) {}

    public void onJoinTable(Packet packet) {
        enterTable(packet);
    }

    public void onKickResult(Packet packet) {}

    public void onLevelUp(Packet packet) {}

    public void onBoardUpdate(String cardCode, String betCode, int[] firstState, int[] secondState) {}

    public void onLuckyWheel(Packet packet) {}

    public void onLuckyHistory(Packet packet) {}

    public void onLeaveTable(Packet packet) {}

    public void onMoneyUpdate(Packet packet) {
        post(() -> engine.hud.currentGameLayer.readPayouts(packet));
    }

    public void onMoneyTransfer(long amount, String text, Packet packet) {
        post(() -> engine.hud.currentGameLayer.onTimerSync(amount, text, packet));
    }

    public void onMissionList(Packet packet) {}

    public void onNotificationList(Packet packet) {}

    public void onNickname(String nickname) {}

    public void onNewGame(Packet packet) {
        post(() -> engine.hud.currentGameLayer.startRound(readNames(packet.getDataInput()), packet));
    }

    public void onOwnerChanged(Packet packet) {}

    public void onOpenChest(Packet packet) {}

    public void onOtherProfile(Packet packet) {}

    public void onProfile(Packet packet) {}

    public void onServerTime(long time) {}

    public void onPaymentResult(Packet packet) {}

    public void onQueueStatus(Packet packet) {}

    public void onQuickPlay(Packet packet) {
        enterTable(packet);
    }

    public void onQuitGame(Packet packet) {}

    public void onVersion(String version) {
        post(() -> tell(version));
    }

    public void onCurrentCard(int current, String cardCode) {}

    public void onNextCard(int nextId, String currentCardCode) {}

    public void onSeatUpdate(int currentId, Packet packet) {}

    public void onSeatList(Packet packet) {}

    public void onStandUp(Packet packet) {}

    public void onTurnStart(Packet packet) {
        post(() -> engine.hud.currentGameLayer.onTurnChanged(packet.getDataInput().readUTF(), packet));
    }

    public void onTurnEnd(Packet packet) {
        post(() -> engine.hud.currentGameLayer.onCommunityCards(packet));
    }

    public void onTopPlayers(Packet packet) {}

    public void onUpdateAvailable(Packet packet) {}

    public void onWinningCards(String cardWin) {}

    public void onUserStats(Packet packet) {}

    public void onStateChanged(byte state) {
        post(() -> engine.hud.currentGameLayer.startChooseCountdown(state, System.currentTimeMillis()));
    }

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

    public void onCardMoved(String cardCode, int moveCount) {
        post(() -> engine.hud.currentGameLayer.onPlayerCardOpened(cardCode, moveCount));
    }

    public void onSitDown(Packet packet) {}
}
