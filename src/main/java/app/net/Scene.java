/*
 * Decodes the payload of each server event and applies it to shared game state and to the screens
 * reached through the engine's hud. Almost every handler wraps its work in post or atTable, so the
 * packet fields are read later, on the render thread, inside the queued lambda. State is shared
 * through the GameState singleton, static lists and fields on popups and screens, and engine
 * fields such as mode and rankingEntries. Several handlers read what earlier ones stored, for
 * example enterTable uses the mode set by onZoneList. Many callbacks are empty and drop their
 * event.
 */
package app.net;

import app.betting.SicBoTable;
import app.cardtable.BacayTable;
import app.fenrilio.FenriLioTable;
import app.fenrilio.GameInfo;
import app.fenrilio.GridCell;
import app.fenrilio.ItemRecord;
import app.fenrilio.PaymentPopup;
import app.fenrilio.Link;
import app.fenrilio.ServerEntry;
import app.fenrilio.StatsRecord;
import app.fenrilio.TableScreen2;
import app.fenrilio.UserRecord;
import app.game.BetPopup;
import app.game.EventListener;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.MailPopup;
import app.game.ResourceInfo;
import app.game.RoundRecord;
import app.game3.CountEntry;
import app.game3.GameResultData;
import app.game3.GameTableScreen;
import app.game3.HistoryPopup;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.PhoneVerifyPopup;
import app.game3.PlayerRowPanel;
import app.game3.PlayerStats;
import app.game3.RoomSelectScreen;
import app.game3.ServerConnection;
import app.game3.StatsScreen;
import app.game3.TicketInfo;
import app.game3.TransactionRecord;
import app.game3.TransactionRow;
import app.game4.CardGameScreen;
import app.game4.MenuItem;
import app.game4.PlayerInfo;
import app.game4.RoomInfo;
import app.game4.RoundState;
import app.game4.ScoreEntry;
import app.game4.Settings2;
import app.game4.TextInfo;
import app.game4.TimeRange;
import app.game4.TurnUpdate;
import app.lottery.BetResult;
import app.lottery.BetScreen2;
import app.lottery.ResultRow;
import app.sysario.ChatMessage;
import app.sysario.MiniGameScreen;
import app.sysario.RoundInfo;
import app.sysario.SessionRecord;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import game.wheel.SpinReward;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Receives every server event decoded by PacketDispatcher and LobbyPacketHandler. init() wires it
 * in as their handler, makes the dispatcher the listener of the server connection and opens it, so
 * that the server's settings (hotline, fan page ...) are in before the login screen. Events come
 * on the connection's reader thread, so whatever touches the screens runs on the render thread.
 */
public class Scene implements EventListener {
    /**
     * The screen whose hud every update reaches; its mode and rankingEntries fields are also
     * written by the handlers.
     */
    private final KaraokeScreen engine;

    /**
     * Only stores the engine; nothing is registered or connected until init() is called.
     */
    public Scene(KaraokeScreen engine) {
        this.engine = engine;
    }

    /**
     * The order matters: the handler and controller are set before the dispatcher becomes the
     * connection's listener, and the listener is set before connect, so the first packets from the
     * server already find this object.
     */
    public void init() {
        PacketDispatcher.setHandler(this);
        LobbyPacketHandler.setController(this);
        // The lobby handler's singleton becomes the dispatcher's fallback, so the two decoders
        // share this one Scene as their target.
        PacketDispatcher.setFallback(LobbyPacketHandler.getInstance());
        ServerConnection.getInstance().setListener(PacketDispatcher.getInstance());
        ServerConnection.getInstance().connect(null);
    }

    /** Runs a screen update on the render thread; a packet that is cut short is only printed. */
    private void post(final Update update) {
        // postRunnable queues the lambda for the next frame, so every packet read inside an update
        // happens then, on the render thread, not on the reader thread that delivered the event.
        Gdx.app.postRunnable(() -> {
            try {
                update.run();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runnable.run cannot throw IOException, so this interface lets the lambdas call readUTF,
     * readInt and the like directly.
     */
    private interface Update {
        void run() throws IOException;
    }

    /** A table event: runs on the render thread against the open table, if there is one. */
    private void atTable(final TableUpdate update) {
        // The table check happens when the update runs on the render thread; if no game layer is
        // open then, the update is dropped and the packet is never read.
        post(() -> {
            if (engine.hud.currentGameLayer != null) update.run(engine.hud.currentGameLayer);
        });
    }

    /**
     * Receives the open table as a parameter, so table handlers don't need to look it up or
     * null-check it again.
     */
    private interface TableUpdate {
        void run(TableScreen2 table) throws IOException;
    }

    /** A count byte, then that many card bytes. */
    private static int[] readCards(DataInputStream in) throws IOException {
        // The count is a signed byte, so it covers 0 to 127 cards, and each card is a signed byte
        // too; for example the bytes 2, 12, 51 give the array [12, 51].
        int[] cards = new int[in.readByte()];
        for (int i = 0; i < cards.length; i++) cards[i] = in.readByte();
        return cards;
    }

    /** A count byte, then that many names. */
    private static String[] readNames(DataInputStream in) throws IOException {
        // Each name is read by readUTF, a two-byte length followed by modified UTF-8; a count of 0
        // gives an empty array.
        String[] names = new String[in.readByte()];
        for (int i = 0; i < names.length; i++) names[i] = in.readUTF();
        return names;
    }

    /** One lottery bet: draw, category, option, numbers, stake, payout, note, summary, detail. */
    private static BetResult readBet(DataInputStream in) throws IOException {
        // The fields are read in wire order, and buildLabel and updateStatus are called only after
        // every field is set, so both see the complete bet.
        BetResult bet = new BetResult();
        bet.code = in.readUTF();
        bet.category = in.readByte();
        bet.option = in.readByte();
        bet.number = in.readUTF();
        bet.stake = in.readLong();
        bet.payout = in.readLong();
        bet.note = in.readUTF();
        bet.summary = in.readUTF();
        bet.detail = in.readUTF();
        bet.buildLabel();
        bet.updateStatus();
        return bet;
    }

    /** Closes the waiting overlay and shows the server's message. */
    private void tell(String message) {
        // The overlay is closed before the message is shown, so each server message also ends any
        // wait the hud was showing.
        engine.hud.getAvatarPanel().close();
        engine.hud.getSidePanel().showMessage(message);
    }

    /** A seat was taken: the game's table opens with its players, read as restoreGameState does. */
    private void enterTable(Packet packet) {
        post(() -> {
            // The overlay closes first, then onGameSelected opens the layer for engine.mode (set
            // by the last onZoneList) with 0, and only then does restoreGameState read the packet
            // into the new currentGameLayer.
            engine.hud.getAvatarPanel().close();
            engine.hud.onGameSelected(engine.mode, 0);
            engine.hud.currentGameLayer.restoreGameState(packet);
        });
    }

    /**
     * No action; the event is accepted and dropped.
     */
    public void onBetResult(String betResponse, String roomCode, byte deviceCode, short itemCode, long totalBet, long helpPot, long leftMoney) {}

    public void onBetText(String betString) {}

    public void onAccountInfo(Packet packet) {
        // The payload is a single string, shown through tell.
        post(() -> tell(packet.getDataInput().readUTF()));
    }

    public void onBalanceUpdate(Packet packet) {
        // The loading bar reads the whole packet itself; no field is read here.
        post(() -> engine.hud.getLoadingBar().onBalanceUpdate(packet));
    }

    /** Tài Xỉu's chip values, comma-separated. */
    public void onBaseBet(String baseBet) {
        // The string is passed on unchanged; splitting it on commas is left to setChipValues.
        post(() -> engine.hud.getLoadingBar().setChipValues(baseBet));
    }

    /** The own Xu after a recharge, transfer, withdrawal, exchange or top-up. */
    public void onBalanceChanged(long amount) {
        // Only the stored balance changes; nothing is redrawn from here.
        post(() -> GameState.getInstance().profile.balance = amount);
    }

    public void onCardsDealt(Packet packet) {
        post(() -> {
            // The table's onLobbyUpdate reads the packet; without an open table the deal is
            // dropped unread.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onLobbyUpdate(packet);
        });
    }

    public void onChatMessage(Packet packet) {
        post(() -> {
            // Each event carries one message, so the chat gets a new one-element list every time
            // rather than an appended one.
            ChatMessage message = new ChatMessage();
            message.name = packet.getDataInput().readUTF();
            message.message = packet.getDataInput().readUTF();
            engine.hud.getLoadingBar().setChatMessages(new ArrayList<ChatMessage>(Collections.singletonList(message)));
        });
    }

    public void onChargeResult(Packet packet) {}

    public void onDailyBonus(Packet packet) {}

    public void onDisconnected() {}

    /** The coin transfers, oldest first: the other side's ID, the signed amount, "time date". */
    public void onTransferHistory(Packet packet) {
        post(() -> {
            // Each record is two longs and a string, in that order; the loop runs while n is
            // positive, so a zero or negative count gives an empty list.
            DataInputStream in = packet.getDataInput();
            ArrayList<RoomInfo> transfers = new ArrayList<RoomInfo>();
            for (int n = in.readInt(); n > 0; n--) {
                RoomInfo transfer = new RoomInfo();
                transfer.createdAt = in.readLong();
                transfer.updatedAt = in.readLong();
                transfer.title = in.readUTF();
                transfers.add(transfer);
            }
            engine.hud.getRankLayer().showRanking(transfers);
        });
    }

    /** A play the server refuses: the open table says so and gives the play back. */
    public void onAlert(String message) {
        // The message text is not used; only the table's showCantHit runs, and only when a table
        // is open.
        atTable(table -> table.showCantHit());
    }

    /** The event banners, an image and a link each; they are shown as they come. */
    public void onEventList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The list is GameState.effects itself, cleared and refilled in place, so any other
            // holder of the same list sees the new banners.
            ArrayList<MenuItem> banners = GameState.getInstance().effects;
            banners.clear();
            for (int n = in.readInt(); n > 0; n--) {
                MenuItem banner = new MenuItem();
                banner.title = in.readUTF();
                banner.description = in.readUTF();
                banners.add(banner);
            }
            // The items are set before confirm, so the kick layer is confirmed with the new list
            // already in place.
            engine.hud.getKickLayer().setItems(banners);
            engine.hud.getKickLayer().confirm();
        });
    }

    public void onExchangeResult(Packet packet) {}

    public void onFriendList(Packet packet) {}

    public void onFreeSpins(Packet packet) {}

    public void onFeedback(Packet packet) {}

    public void onSessionId(String sessionId) {
        // The session id is handed to the open table's onChatMessage; it is dropped if no table is
        // open.
        post(() -> {
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onChatMessage(sessionId);
        });
    }

    /**
     * Quick loto and the dated lottery (118 and a byte, the request's own): 0 quick loto opened,
     * 5 stake, 11 statistics, 12 past draws; 20 lottery opened, 21 bet, 27 results by date, 29
     * bets by date, 30 a draw chosen.
     */
    public void onGameInfo(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The first byte picks the request; codes below 20 get the connecting dialog and the
            // rest get the exit dialog, and the other variable stays null, so request 21 has loto
            // null and lottery set.
            int request = in.readByte();
            GameTableScreen loto = request < 20 ? engine.hud.getConnectingDialog() : null;
            StatsScreen lottery = request >= 20 ? engine.hud.getExitDialog() : null;
            // A request code not listed in any case does nothing, and the rest of the packet is
            // left unread.
            switch (request) {
                case 0: {
                    // Quick loto opened: seconds, session text, a byte count of slots each with an
                    // int amount and a double rate, then a byte count of group strings.
                    int seconds = in.readInt();
                    String session = in.readUTF();
                    PlayerStats[] slots = new PlayerStats[in.readByte()];
                    for (int i = 0; i < slots.length; i++) {
                        slots[i] = new PlayerStats();
                        slots[i].amount = in.readInt();
                        slots[i].rate = in.readDouble();
                    }
                    // The static slot table is replaced before applyResult runs, so the dialog
                    // works with the new rates.
                    GameTableScreen.tableSlots = slots;
                    loto.applyResult(seconds, session);
                    int groups = in.readByte();
                    // Group i's string goes to left panel row i, in the order they arrive.
                    for (int i = 0; i < groups; i++) loto.updateLeftPanel(i, in.readUTF());
                    break;
                }
                case 5: {
                    // A status byte of 1 means the stake was taken; any other value is followed by
                    // a message, which is shown, and nothing else is read.
                    if (in.readByte() != 1) {
                        engine.hud.getSidePanel().showMessage(in.readUTF());
                        break;
                    }
                    TicketInfo ticket = new TicketInfo();
                    ticket.title = in.readUTF();
                    ticket.subtitle = in.readUTF();
                    // The bet type byte and the numbers string are set together, and
                    // buildNumberText runs only after both are in.
                    ticket.setTypeAndNumbers(in.readByte(), in.readUTF());
                    ticket.buildNumberText();
                    ticket.amount = in.readLong();
                    ticket.setValue(0);
                    // The server's balance after the stake replaces the local one; it is not
                    // computed here.
                    GameState.getInstance().profile.balance = in.readLong();
                    GameTableScreen.chipList.add(new PlayerRowPanel(ticket));
                    loto.purchasePanel.refreshChips();
                    loto.coinDisplay.refreshInfo();
                    // The new ticket goes to the front of the history, the dirty flag is raised,
                    // and the history dialog is confirmed only while it is attached to the stage.
                    HistoryPopup.historyItems.add(0, new TransactionRow(ticket));
                    HistoryPopup.historyDirty = true;
                    if (engine.hud.getHistoryDialog().hasParent()) engine.hud.getHistoryDialog().confirm();
                    break;
                }
                case 11: {
                    // Both lists use the same layout, a byte count and then a string and an int
                    // per entry, and the most frequent list comes first on the wire.
                    ArrayList<CountEntry> most = new ArrayList<>(), least = new ArrayList<>();
                    for (ArrayList<CountEntry> list : Arrays.asList(most, least)) {
                        int n = in.readByte();
                        for (int i = 0; i < n; i++) {
                            CountEntry entry = new CountEntry();
                            entry.setCount(in.readUTF(), in.readInt());
                            list.add(entry);
                        }
                    }
                    // The view is refreshed before the two lists are handed over.
                    engine.hud.getStatsDialog().refreshView();
                    engine.hud.getStatsDialog().updateResults(most, least);
                    break;
                }
                case 12: {
                    // The past draws replace the old ones; each entry is a title and a name list
                    // read by readNames.
                    GameTableScreen.historyEntries.clear();
                    int n = in.readByte();
                    for (int i = 0; i < n; i++) {
                        GameResultData entry = new GameResultData();
                        entry.title = in.readUTF();
                        entry.numbers = readNames(in);
                        GameTableScreen.historyEntries.add(entry);
                    }
                    // The browse position restarts at the first entry, and the first draw is shown
                    // only when there is at least one, so an empty list leaves the dialog's
                    // current display as it was.
                    GameTableScreen.historyCount = n;
                    GameTableScreen.historyIndex = 0;
                    if (n > 0) loto.showEntry(GameTableScreen.historyEntries.get(0));
                    break;
                }
                case 20:
                    // Three bytes and a string go to addEntry; addItem then gets the packet with
                    // those fields already read.
                    lottery.addEntry(in.readByte(), in.readByte(), in.readByte(), in.readUTF());
                    lottery.addItem(packet);
                    break;
                case 21:
                    if (in.readByte() != 1) {
                        engine.hud.getSidePanel().showMessage(in.readUTF());
                        break;
                    }
                    // A placed bet is put at the front of the history, and the balance that
                    // follows it replaces the local one.
                    BetScreen2.historyRows.add(0, new ResultRow(readBet(in)));
                    GameState.getInstance().profile.balance = in.readLong();
                    lottery.refreshHistory();
                    break;
                case 27:
                    // showSummary reads the by-date results from the packet after the request
                    // byte.
                    lottery.showSummary(packet);
                    break;
                case 29: {
                    // The bets of the chosen date replace the whole history rather than being
                    // added to it.
                    BetScreen2.historyRows.clear();
                    int n = in.readByte();
                    for (int i = 0; i < n; i++) BetScreen2.historyRows.add(new ResultRow(readBet(in)));
                    lottery.refreshHistory();
                    break;
                }
                case 30:
                    // The chosen draw arrives as three bytes.
                    lottery.updateEntry(in.readByte(), in.readByte(), in.readByte());
                    break;
            }
        });
    }


    /** A giftcode refused, with the reason. */
    public void onGiftCodeResult(Packet packet) {
        // The refusal's text is shown as the game table's title, not through tell.
        post(() -> engine.hud.getGameTable().setTitle(packet.getDataInput().readUTF()));
    }

    /** -77 without a text: the account has a phone already, so the number is changed, not added. */
    public void onConnected() {
        post(() -> {
            // The info layer is closed before the button layer is confirmed.
            engine.hud.getInfoLayer().close();
            engine.hud.getButtonLayer().confirm();
        });
    }

    /** One Tài Xỉu session: date, session, dice, the four amounts, then the Tài and the Xỉu bets. */
    public void onHistory(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The details screen is refreshed first, then filled in wire order: a string, an int,
            // three dice ints, four longs, and then the two bet lists.
            MiniGameScreen details = engine.hud.getCardDeckLayer();
            details.refreshScreen();
            details.showToast(in.readUTF());
            details.showCountdown(in.readInt());
            details.showDiceResult(in.readInt(), in.readInt(), in.readInt());
            details.showTimer(in.readLong(), in.readLong(), in.readLong(), in.readLong());
            int[] counts = new int[2];
            // Side 0's bets go through updateRecord and side 1's through addRecord, with the index
            // inside each side; for example counts of 3 and 2 give updateRecord for 0 to 2,
            // addRecord for 0 and 1, and updateBoard(3, 2).
            for (int side = 0; side < 2; side++) {
                counts[side] = in.readInt();
                for (int i = 0; i < counts[side]; i++) {
                    RoundInfo bet = new RoundInfo();
                    bet.name = in.readUTF();
                    bet.description = in.readUTF();
                    bet.endTime = in.readLong();
                    bet.startTime = in.readLong();
                    if (side == 0) details.updateRecord(bet, i);
                    else details.addRecord(bet, i);
                }
            }
            details.updateBoard(counts[0], counts[1]);
            details.confirm();
        });
    }

    public void onHelpInfo(Packet packet) {}

    public void onInbox(Packet packet) {}

    /** The games' names by type, as the room list's title gives them (type 7 has none). */
    private static final String[] GAME_NAMES = { "Phỏm", "TLMN Đếm Lá", "Xì tố", "Mậu binh", "Ba cây", "Liêng", "Sâm", "", "Poker", "Xóc đĩa", "Bầu cua", "TLMN Solo", "MB nhanh" };

    /** An invitation: who invites, the game, and the table (a bet at the bet games) to join on yes. */
    public void onInviteReceived(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // All three fields are read before the settings check, whatever its result.
            final String inviter = in.readUTF();
            final byte gameType = in.readByte();
            final int table = in.readInt();
            // Refusing them all turns invitations off, as the settings' switch does.
            if (!GameState.getInstance().soundEnabled) return;
            // Accepting sends the game type first and then the table number, in that order.
            engine.hud.getEmoteLayer().showInvite(inviter + " mời bạn chơi " + GAME_NAMES[gameType], () -> {
                PacketSender.sendGameType(gameType);
                PacketSender.sendIntY(table);
            });
        });
    }

    public void onMiniPokerPots(Packet packet) {
        // The waiting dialog reads the pot values from the packet itself.
        post(() -> engine.hud.getWaitingDialog().readServerState(packet));
    }

    public void onJackpotInfo(Packet packet) {}

    public void onJackpotWin(long first, long second, long third, String text, Packet packet) {
        // The open layer is called without a null check, so this event needs a table open when the
        // update runs.
        post(() -> engine.hud.currentGameLayer.onWinnerShown(first, second, third, text, packet));
    }

    /** The own spins: time, name, stake, reward and the five cards each. */
    public void onMiniPokerHistory(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The shared list is cleared and refilled in place; each record is two strings, two
            // longs and five ints.
            BetPopup.betHistory.clear();
            for (int n = in.readInt(); n > 0; n--) {
                RoundRecord record = new RoundRecord();
                record.title = in.readUTF();
                // The second string is read and discarded, which keeps the following fields
                // aligned.
                in.readUTF();
                record.startTime = in.readLong();
                record.endTime = in.readLong();
                // The five ints fill the first five slots of the record's values array.
                for (int i = 0; i < 5; i++) record.values[i] = in.readInt();
                BetPopup.betHistory.add(record);
            }
            // The popup is resumed only after the whole list is in.
            engine.hud.getHistoryPopup().resumeGame();
        });
    }

    public void onNextTurn(int nextId, Packet packet) {}

    /** A player answered the "báo sâm" question with yes and leads. */
    public void onTurnClaimed(Packet packet) {
        post(() -> {
            // The name is read before the table check, so it is consumed even when no table is
            // open.
            String name = packet.getDataInput().readUTF();
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onTurnClaimed(name);
        });
    }

    /** The ranking: name, coins, avatar URL, avatar and place of each player. */
    public void onLeaderboard(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The ranking list on the engine is replaced; this handler shows nothing itself.
            engine.rankingEntries.clear();
            for (int n = in.readInt(); n > 0; n--) {
                ServerEntry entry = new ServerEntry();
                entry.playerName = in.readUTF();
                entry.size = in.readLong();
                entry.avatarUrl = in.readUTF();
                entry.count = in.readInt();
                entry.flags = in.readInt();
                engine.rankingEntries.add(entry);
            }
        });
    }

    public void onLoginFailed(byte code, String message) {
        // The failure code is not used; only the message is shown.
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
            // The numeric session id is parsed from the user id string, so that string must be a
            // decimal long; otherwise parseLong throws NumberFormatException, which post does not
            // catch.
            profile.sessionId = Long.parseLong(profile.userId);
            GameState.getInstance().level = in.readInt();
            GameState.getInstance().history.clear();
            // The history is cleared and exactly twelve prize amounts are read, one long each.
            for (int i = 0; i < 12; i++) {
                SpinReward prize = new SpinReward();
                prize.amount = in.readLong();
                GameState.getInstance().history.add(prize);
            }
            profile.nickname = in.readUTF();
            profile.avatar = in.readUTF();
            // Both flags are raised only after the whole profile has been read.
            GameState.loaded = true;
            Link.loggedIn = true;
            // The register form is saved only while the register panel is visible at the moment of
            // login.
            if (engine.hud.loginScene.registerPanel.isVisible()) engine.hud.loginScene.saveRegisterForm();
            // The overlay closes, the menu screen is switched in, and reloadData runs on the menu
            // after the switch.
            engine.hud.getAvatarPanel().close();
            engine.hud.switchScreen(GameScreen3.ScreenId.MENU);
            engine.hud.menuScene.reloadData();
        });
    }

    public void onLeaveRoom(Packet packet) {}

    /** The mails: id, type, read, sender, time, text, then a card's telco, code and serial. */
    public void onMailList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The mail list is GameState.events, cleared and refilled in place.
            ArrayList<GameInfo> mails = GameState.getInstance().events;
            mails.clear();
            int unread = 0;
            for (int n = in.readInt(); n > 0; n--) {
                GameInfo mail = new GameInfo();
                mail.height = in.readInt();
                mail.type = in.readByte();
                mail.width = in.readByte();
                mail.url = in.readUTF();
                mail.path = in.readUTF();
                mail.name = in.readUTF();
                mail.level = in.readInt();
                mail.iconPath = in.readUTF();
                mail.imagePath = in.readUTF();
                // A width byte of 0 marks a mail as unread; for example widths 0, 1, 0 leave an
                // unread count of 2.
                if (mail.width == 0) unread++;
                mails.add(mail);
            }
            // The badge count is replaced with the new total, not added to.
            GameState.getInstance().count = unread;
            // The popup takes the new list when it is next opened.
            MailPopup.awaitingMailList = true;
        });
    }

    /** The unread mails left, for the badge. */
    public void onMailRead(Packet packet) {
        // The int from the server replaces the unread count.
        post(() -> GameState.getInstance().count = packet.getDataInput().readInt());
    }

    /** The deal; at Sâm the players of the round come before the own cards. */
    public void onMatchStart(Packet packet) {
        atTable(table -> {
            DataInputStream in = packet.getDataInput();
            // The instanceof checks run in a fixed order, Ba cây first, then FenriLioTable, then
            // app.game4.GameTableScreen, then all other tables, and the first one that matches
            // decides how the packet is read.
            if (table instanceof BacayTable) {
                // Ba cây: a player turned up their three cards.
                table.updateSeatCards(in.readUTF(), readCards(in));
                return;
            }
            if (table instanceof FenriLioTable) {
                // Xì tố, Poker, Liêng: the own cards, then the players.
                int[] cards = readCards(in);
                // Java evaluates arguments left to right, so the names are already read when
                // startGameWithPlayers gets the packet.
                table.startGameWithPlayers(cards, packet, readNames(in));
                return;
            }
            if (table instanceof app.game4.GameTableScreen) {
                // Here the names come before the cards, the reverse of the other branches.
                String[] players = readNames(in);
                table.startGameWithPlayers(readCards(in), packet, players);
                return;
            }
            int[] cards = readCards(in);
            // Whatever startGameWithPlayers reads from the packet comes before the leader's name,
            // which is read only after it returns.
            table.startGameWithPlayers(cards, packet, readNames(in));
            // Mậu binh reads its own countdown from the packet; the others name who leads.
            if (!(table instanceof CardGameScreen)) table.onTurnChanged(in.readUTF(), packet);
        });
    }

    public void onNotice(String message, int type) {}

    /** The news: tab, text and link of each item. */
    public void onNewsList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The news Vector is GameState.queue, cleared and refilled in place before showRooms
            // gets it.
            Vector<TextInfo> news = GameState.getInstance().queue;
            news.clear();
            for (int n = in.readInt(); n > 0; n--) {
                TextInfo item = new TextInfo();
                item.label = in.readUTF();
                item.value = in.readUTF();
                item.hint = in.readUTF();
                news.add(item);
            }
            engine.hud.getMessageBoxLayer().showRooms(news);
        });
    }

    /** The rename's answer: accepted or not, the display name, the server's message. */
    public void onNameChanged(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // Only a byte of exactly 1 counts as accepted; the name and the message are read
            // either way, and the message is always shown.
            boolean accepted = in.readByte() == 1;
            String name = in.readUTF();
            if (accepted) {
                GameState.getInstance().profile.displayName = name;
                engine.hud.footer.refreshInfo();
            }
            tell(in.readUTF());
        });
    }

    public void onPopupMessage(String firstMessage, String secondMessage, int delay) {}

    public void onOnlineCount(Packet packet) {}

    /**
     * After log in: the recharge and redeem methods offered, whether payments are on, the card prices of each telco (0
     * Mobifone, 1 Vinaphone, 2 Viettel), the card rate table and the in-app packs.
     */
    public void onOfferList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The settings fields follow the wire order exactly: two bytes, four booleans, a byte,
            // an int, then the Link flag.
            RoundState settings = GameState.settings;
            settings.betOne = in.readByte();
            settings.betTwo = in.readByte();
            settings.ready = in.readBoolean();
            settings.locked = in.readBoolean();
            settings.dealt = in.readBoolean();
            settings.finished = in.readBoolean();
            settings.betFour = in.readByte();
            settings.profile = in.readInt();
            Link.connected = in.readBoolean();
            // Telco 0, 1 and 2 select the Mobifone, Vinaphone and Viettel price arrays; each array
            // is cleared and then filled from a byte count of ints.
            for (int telco = 0; telco < 3; telco++) {
                RechargePopup.telcoAvailable[telco] = in.readBoolean();
                Array<Integer> prices = telco == 0 ? RechargePopup.mobifonePrices : telco == 1 ? RechargePopup.vinaphonePrices : RechargePopup.viettelPrices;
                prices.clear();
                for (int n = in.readByte(); n > 0; n--) prices.add(in.readInt());
            }
            ArrayList<GridCell> rates = new ArrayList<GridCell>();
            // Both ints are read left to right, so the first becomes GridCell's first constructor
            // argument.
            for (int n = in.readByte(); n > 0; n--) rates.add(new GridCell(in.readInt(), in.readInt()));
            engine.hud.getGameTable().setItems(rates);
            ArrayList<ScoreEntry> packs = new ArrayList<ScoreEntry>();
            // Each pack is a string label, an int and a float.
            for (int n = in.readByte(); n > 0; n--) {
                ScoreEntry pack = new ScoreEntry();
                pack.label = in.readUTF();
                pack.rank = in.readInt();
                pack.ratio = in.readFloat();
                packs.add(pack);
            }
            engine.hud.getGameTable().setPlayers(engine, packs);
            // refreshVisibility runs last, after every setting and list is in place.
            engine.hud.refreshVisibility();
        });
    }

    /** A hand in progress at the table just joined, for the table's resetPlayers. */
    public void onPlayerJoined(Packet packet) {
        post(() -> {
            // The open table reads the hand in progress from the packet; it is dropped if no table
            // is open.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.readRoomInfo(packet);
        });
    }

    /** The biggest wins, in the layout of onMiniPokerHistory. */
    public void onMiniPokerTop(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // Unlike the own history, both strings are kept here, in name and label.
            BetPopup.topList.clear();
            for (int n = in.readInt(); n > 0; n--) {
                ResourceInfo info = new ResourceInfo();
                info.name = in.readUTF();
                info.label = in.readUTF();
                info.startTime = in.readLong();
                info.endTime = in.readLong();
                for (int i = 0; i < 5; i++) info.scores[i] = in.readInt();
                BetPopup.topList.add(info);
            }
            engine.hud.getTopPopup().revealCards();
        });
    }

    /** Five cards, the result number, the balance after the spin and the reward. */
    public void onMiniPokerSpin(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // Five int cards are followed by a result byte, the balance after the spin and a last
            // long, which goes to placeBet as its fourth argument.
            int[] cards = new int[5];
            for (int i = 0; i < 5; i++) cards[i] = in.readInt();
            byte result = in.readByte();
            long balance = in.readLong();
            // The balance is stored before placeBet runs, so the dialog already sees the new
            // amount.
            GameState.getInstance().profile.balance = balance;
            engine.hud.getWaitingDialog().placeBet(cards, result, balance, in.readLong());
        });
    }

    public void onQuestList(Packet packet) {}

    public void onQuestReward(Packet packet) {}

    public void onTopicMessage(String topic, Packet packet) {
        // The topic goes to the open layer without a null check, so a table must be open when the
        // update runs.
        post(() -> engine.hud.currentGameLayer.onSeatJoined(topic, packet));
    }

    public void onTableState(String cardCode, int[] tableState) {}

    public void onRoomList(Packet packet) {}

    public void onSlotResult(int id, String applyStr, String offerWin, String freeStr, int scatterSymbol, byte key, long multiScatter, long limitPlays) {}

    public void onTaiXiuBet(Packet packet) {
        // Each Tài Xỉu event goes to a matching loading-bar method, which reads the packet itself.
        post(() -> engine.hud.getLoadingBar().onSideTotal(packet));
    }

    public void onTaiXiuState(Packet packet) {
        post(() -> engine.hud.getLoadingBar().onFullState(packet));
    }

    public void onTaiXiuTimer(Packet packet) {
        post(() -> engine.hud.getLoadingBar().onTimer(packet));
    }

    public void onTableInfo(Packet packet) {
        post(() -> {
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.restoreGameState(packet);
        });
    }

    /** The coin transfer to confirm: the recipient's name and ID, the amount and the fee. */
    public void onTransferResult(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The arguments are read left to right: the string, then the three longs.
            engine.hud.getInviteLayer().showResult(in.readUTF(), in.readLong(), in.readLong(), in.readLong());
        });
    }

    public void onTaiXiuPools(Packet packet) {
        post(() -> engine.hud.getLoadingBar().onPoolUpdate(packet));
    }

    /** Phone verification: the step the popup opens at, the verified number or "", a message. */
    public void onUserInfo(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The popup's starting step is stored as a static field before anything else.
            PhoneVerifyPopup.state = in.readByte();
            String phone = in.readUTF();
            // A non-empty phone is stored and the info layer is closed; an empty one leaves
            // profile.phone as it was.
            if (phone.length() > 0) {
                GameState.getInstance().profile.phone = phone;
                engine.hud.getInfoLayer().close();
            }
            tell(in.readUTF());
        });
    }

    /** The owner sent this player away from the table: back to the room list. */
    public void onKicked() {
        // Only a notice is sent to the server; nothing on screen changes here.
        post(() -> PacketSender.sendNotice());
    }

    /** The avatar taken, and the server's message. */
    public void onUserUpdated(Packet packet) {
        post(() -> {
            // The int is read before the string, from two separate getDataInput calls on the same
            // packet.
            GameState.getInstance().profile.avatarIndex = packet.getDataInput().readInt();
            engine.hud.footer.refreshInfo();
            tell(packet.getDataInput().readUTF());
        });
    }

    public void onTaiXiuRoll(Packet packet) {
        post(() -> engine.hud.getLoadingBar().onRoll(packet));
    }

    public void onVerifyResult(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            byte mode = in.readByte();
            // The image length is an int, and readFully takes exactly that many bytes or throws
            // EOFException, which post prints.
            byte[] image = new byte[in.readInt()];
            in.readFully(image);
            engine.hud.getAvatarPanel().close();
            // Mode 0 sends the image to the register form's captcha; any other mode goes to the
            // chip stack along with the mode.
            if (mode == 0) engine.hud.loginScene.registerPanel.setCaptchaImage(image);
            else engine.hud.getChipStack().sendData(image, mode);
        });
    }

    public void onTaiXiuResult(Packet packet) {
        post(() -> engine.hud.getLoadingBar().onDiceResult(packet));
    }

    public void onWarning(String message) {
        post(() -> tell(message));
    }

    /** The end of the round: each player with a result; at the pot games with their cards. */
    public void onWinList(Packet packet) {
        atTable(table -> {
            // Tables other than FenriLioTable read the whole packet in restoreTable.
            if (!(table instanceof FenriLioTable)) {
                table.restoreTable(packet);
                return;
            }
            DataInputStream in = packet.getDataInput();
            Vector<TurnUpdate> results = new Vector<TurnUpdate>();
            // Per player: name, cards (shown at once through updateSeatCards), a seat byte, a long
            // time, a type byte and a data block with a byte length from 0 to 127.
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
            // The results are shown first, and restoreTable then gets the packet after every
            // result has been read.
            table.showRoundResults(results);
            table.restoreTable(packet);
        });
    }

    public void onReconnected() {}

    public void onCommand(String commandCode, int terminalId, long id) {}

    /** The recharges and withdrawals, as TransactionHistoryPopup lists them. */
    public void onTransactionHistory(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            ArrayList<TransactionRecord> deals = new ArrayList<TransactionRecord>();
            for (int n = in.readInt(); n > 0; n--) {
                TransactionRecord deal = new TransactionRecord();
                // Each record is read in the same order it is stored: time, type, code, method,
                // amount, status, content.
                deal.time = in.readUTF();
                deal.type = in.readByte();
                deal.code = in.readUTF();
                deal.method = in.readUTF();
                deal.amount = in.readLong();
                deal.status = in.readByte();
                deal.content = in.readUTF();
                deals.add(deal);
            }
            engine.hud.getMailLayer().setItems(deals);
        });
    }

    /** Xu received, from a giftcode or another player: the reward popup adds them on OK. */
    public void onExtraReward(Packet packet) {
        // The amount is handed to the board's submitScore; the balance is not changed here.
        post(() -> engine.hud.getPlayerBoard().submitScore(packet.getDataInput().readLong()));
    }

    public void onTimeout() {}

    /**
     * The redeem lists: the banks to withdraw to, the items to exchange and the phone top-up
     * cards, each with its network code; then the redeem popup opens.
     */
    public void onRewardList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            GameState state = GameState.getInstance();
            // Index 0, 1 and 2 stand for the codes VTT, VMS and VNP, and every list below uses
            // that order; networks maps the same index to a networkEnabled slot, so VMS (index 1)
            // enables slot 0.
            List<String> codes = Arrays.asList("VTT", "VMS", "VNP");
            List<ArrayList<ItemRecord>> items = Arrays.asList(state.pendingC, state.pendingD, state.pendingE);
            List<LinkedHashMap<String, ItemRecord>> rates = Arrays.asList(PaymentPopup.viettelRates, PaymentPopup.mobifoneRates, PaymentPopup.vinaphoneRates);
            List<Array<String>> rateKeys = Arrays.asList(PaymentPopup.viettelRateKeys, PaymentPopup.mobifoneRateKeys, PaymentPopup.vinaphoneRateKeys);
            List<LinkedHashMap<String, UserRecord>> cards = Arrays.asList(PaymentPopup.viettelCards, PaymentPopup.mobifoneCards, PaymentPopup.vinaphoneCards);
            List<Array<String>> cardKeys = Arrays.asList(PaymentPopup.viettelCardKeys, PaymentPopup.mobifoneCardKeys, PaymentPopup.vinaphoneCardKeys);
            int[] networks = { 2, 0, 1 };
            // Each bank is kept twice, as a key-to-name entry in the map and as a key in the list
            // that holds their order.
            PaymentPopup.bankNames.clear();
            PaymentPopup.bankKeys.clear();
            for (int n = in.readByte(); n > 0; n--) {
                String bank = in.readUTF();
                PaymentPopup.bankNames.put(bank, in.readUTF());
                PaymentPopup.bankKeys.add(bank);
            }
            // All per-network lists are cleared and every network is turned off before anything is
            // read, so networks missing from the packet stay off.
            state.pendingA.clear();
            state.pendingB.clear();
            for (int i = 0; i < 3; i++) {
                items.get(i).clear();
                rates.get(i).clear();
                rateKeys.get(i).clear();
                cards.get(i).clear();
                cardKeys.get(i).clear();
                PaymentPopup.networkEnabled[networks[i]] = false;
            }
            for (int n = in.readByte(); n > 0; n--) {
                ItemRecord item = new ItemRecord();
                item.id = in.readInt();
                item.code = in.readUTF();
                item.rewardName = in.readUTF();
                item.faceValue = in.readLong();
                item.price = in.readLong();
                item.minBalance = in.readLong();
                // The item's code must be one of the three; indexOf gives -1 for any other, and
                // items.get(-1) then throws IndexOutOfBoundsException, which post does not catch.
                int network = codes.indexOf(item.code);
                state.pendingA.add(item);
                items.get(network).add(item);
                rates.get(network).put(item.rewardName, item);
                rateKeys.get(network).add(item.rewardName);
            }
            for (int n = in.readByte(); n > 0; n--) {
                UserRecord card = new UserRecord();
                ItemRecord item = new ItemRecord();
                card.id = item.id = in.readInt();
                item.code = in.readUTF();
                card.faceValue = item.faceValue = in.readLong();
                card.price = item.price = in.readLong();
                int network = codes.indexOf(item.code);
                // The key is the formatted face value followed by " VNĐ"; two cards with the same
                // face value on one network share a key, so the map keeps the later card while the
                // key list holds the key twice.
                String key = GameState.formatWhole(card.faceValue) + " VNĐ";
                state.pendingB.add(item);
                cards.get(network).put(key, card);
                cardKeys.get(network).add(key);
                // A network is turned on only when at least one top-up card arrives for it; the
                // exchange items above never turn one on.
                PaymentPopup.networkEnabled[networks[network]] = true;
            }
            // The overlay closes, and the card layer is stopped, started, reset and then
            // confirmed, in that order.
            engine.hud.getAvatarPanel().close();
            engine.hud.getCardLayer().stopRound();
            engine.hud.getCardLayer().startRound();
            engine.hud.getCardLayer().resetRound();
            engine.hud.getCardLayer().confirm();
        });
    }

    public void onZoneList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The mode is kept on the engine, where enterTable later reads it.
            engine.mode = in.readByte();
            // A flag byte of 1 means the entries are tables; any other value means bare bet
            // amounts.
            boolean tables = in.readByte() == 1;
            int count = in.readInt();
            ArrayList<TimeRange> bets = new ArrayList<TimeRange>();
            ArrayList<StatsRecord> records = new ArrayList<StatsRecord>();
            ArrayList<TimeRange> levels = new ArrayList<TimeRange>();
            for (int i = 0; i < count; i++) {
                if (tables) {
                    StatsRecord record = new StatsRecord();
                    record.wins = in.readInt();
                    // The boolean is stored as a 1 or 0 round count.
                    record.rounds = in.readBoolean() ? 1 : 0;
                    record.startTime = in.readLong();
                    record.endTime = in.readLong();
                    record.losses = in.readInt();
                    record.draws = in.readInt();
                    // The bet panel lists each bet level once; the list shows the picked level's tables, or all for "All " (0).
                    if (levels.stream().noneMatch(level -> level.start == record.startTime)) {
                        TimeRange level = new TimeRange();
                        level.setStart(record.startTime);
                        levels.add(level);
                    }
                    // A table is listed only when no level is picked (0) or its start time equals
                    // the picked level.
                    if (RoomSelectScreen.selectedBet == 0 || record.startTime == RoomSelectScreen.selectedBet) records.add(record);
                } else {
                    TimeRange bet = new TimeRange();
                    bet.setStart(in.readLong());
                    bets.add(bet);
                }
            }
            // The room screen is switched in before it gets its type, bets, levels and tables; in
            // table mode the bet list is empty, and otherwise the level and table lists are.
            engine.hud.getAvatarPanel().close();
            engine.hud.switchScreen(GameScreen3.ScreenId.ROOM);
            engine.hud.roomScene.setRoomType(engine.mode);
            engine.hud.roomScene.setBetList(bets);
            engine.hud.roomScene.betPanel.setRows(levels);
            engine.hud.roomScene.updateSeats(records, true);
        });
    }

    public void onZoneInfo(Packet packet) {}

    public void onLoginRequired() {}

    public void onServerBusy() {}

    public void onAchievementList(Packet packet) {}

    public void onBetList(Packet packet) {
        post(() -> {
            // The string and the two bytes are read left to right as the call's arguments.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onStatusChanged(packet.getDataInput().readUTF(), packet.getDataInput().readByte(), packet.getDataInput().readByte());
        });
    }

    public void onWinMessage(String message, String winInfo, int delay) {}

    public void onBonusInfo(Packet packet) {}

    /** A player draws from the deck: the player, then the card, 52 for the others' eyes. */
    public void onCardDrawn(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The layer is called directly, without a null check.
            engine.hud.currentGameLayer.onTableEvent(in.readUTF(), in.readByte());
        });
    }

    public void onAnnouncement(String title, String message, String extra) {}

    public void onCashOut(Packet packet) {}

    public void onDealerInfo(Packet packet) {
        atTable(table -> {
            // The pot tables take the packet as blinds; every other table takes it as a change of
            // dealer.
            if (table instanceof FenriLioTable) table.onBlinds(packet);
            else table.onDealerChanged(packet);
        });
    }

    public void onDailyMission(Packet packet) {}

    public void onServerMessage(String message) {
        post(() -> {
            // At Bầu cua a refusal is a toast over the board.
            if (engine.hud.currentGameLayer instanceof fenrilio.FenriLioTable && engine.hud.currentLayer == engine.hud.currentGameLayer) engine.hud.getDialogBox().show(message);
            else tell(message);
        });
    }

    public void onGameClosed() {}

    public void onBetState(String cardCode, String betCode, int[] tableState) {}

    public void onEmotion(Packet packet) {}

    public void onFriendRequest(Packet packet) {}

    public void onFriendRemoved(Packet packet) {}

    /** The players to invite: name, display name, ID, wins and online each; the invite list opens. */
    public void onFollowList(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            ArrayList<PlayerInfo> players = new ArrayList<PlayerInfo>();
            // The five constructor arguments are read left to right, in wire order.
            for (int n = in.readInt(); n > 0; n--) players.add(new PlayerInfo(in.readUTF(), in.readUTF(), in.readUTF(), in.readInt(), in.readBoolean()));
            engine.hud.getPauseMenu().setItems(players);
        });
    }

    /** One of the server's settings: its key is the name of the Link field that it fills. */
    public void onConfigValue(String key, String value) {
        post(() -> {
            // A key not listed here is ignored; Boolean.parseBoolean gives true only for "true" in
            // any letter case and false for anything else.
            switch (key) {
                case "hotline":
                    Link.hotline = value;
                    break;
                case "fanpage":
                    Link.fanpage = value;
                    break;
                case "facebookEnabled":
                    Link.facebookEnabled = Boolean.parseBoolean(value);
                    break;
                case "canExit":
                    Link.canExit = Boolean.parseBoolean(value);
                    break;
                case "forceStartEnabled":
                    Link.forceStartEnabled = Boolean.parseBoolean(value);
                    break;
                case "enabled":
                    Link.enabled = Boolean.parseBoolean(value);
                    break;
            }
        });
    }

    public void onGameList(Packet packet) {}

    /** Xóc đĩa (116): the byte after the id picks the table hook that reads the rest. */
    public void onGameResult(Packet packet) {
        post(() -> {
            // At any other table the event is ignored and its packet is never read.
            if (!(engine.hud.currentGameLayer instanceof SicBoTable)) return;
            SicBoTable table = (SicBoTable) engine.hud.currentGameLayer;
            DataInputStream in = packet.getDataInput();
            // The sub-code byte selects the hook; code 13 returns to the menu without touching the
            // table, and unknown codes do nothing.
            switch (in.readByte()) {
                case 0:
                    table.onSideBet(in.readByte(), in.readLong(), in.readInt());
                    break;
                case 1:
                    table.onRebuyResult(packet);
                    break;
                case 2:
                    table.onSeatLeft(packet);
                    break;
                case 3:
                    table.onLobbyUpdate(packet);
                    break;
                case 4:
                    table.onTipReceived(packet);
                    break;
                case 5:
                    table.onMaxBetChanged(in.readInt());
                    break;
                case 6:
                    table.onHostChanged(in.readByte());
                    break;
                case 7:
                    table.onMinBetChanged(in.readInt());
                    break;
                case 8:
                    table.readRoundState(packet);
                    break;
                case 9:
                    table.onGameEvent(packet);
                    break;
                case 10:
                    table.restoreTable(packet);
                    break;
                case 11:
                    table.onPlayerBet(packet);
                    break;
                case 12:
                    table.onPing(packet);
                    break;
                case 13:
                    engine.hud.switchScreen(GameScreen3.ScreenId.MENU);
                    break;
                case 14:
                    table.onAnimationEvent(packet);
                    break;
            }
        });
    }

    /** Each player's hand as the round ends; at Xì tố the card a player shows. */
    public void onHandCards(Packet packet) {
        atTable(table -> {
            DataInputStream in = packet.getDataInput();
            // The pot table reads a single byte; other tables read a byte count and then a name
            // and cards for each player.
            if (table instanceof FenriLioTable) table.onChooseCard(in.readByte());
            else for (int n = in.readByte(); n > 0; n--) table.updateSeatCards(in.readUTF(), readCards(in));
        });
    }

    public void onRoomClosed() {}

    /** 42: a side bet taken at Ba cây, elsewhere the wait for the next round. */
    public void onHostChanged(Packet packet) {
        atTable(table -> {
            // Ba cây reads a string and a long; other tables read one byte.
            if (table instanceof BacayTable) table.onBalanceChanged(packet.getDataInput().readUTF(), packet.getDataInput().readLong());
            else table.onHostChanged(packet.getDataInput().readByte());
        });
    }

    public void onInvitationList(Packet packet) {
        // A string and two longs are read left to right as the arguments.
        atTable(table -> table.onJackpot(packet.getDataInput().readUTF(), packet.getDataInput().readLong(), packet.getDataInput().readLong()));
    }

    public void onInventory(Packet packet) {}

    public void onKeepAlive() {}

    /** Table chat: the text or emoji code in the sender's bubble. */
    public void onRoomMessage(int roomId, String sender, String message) {
        // The chat reaches the open table only; with no table open it is dropped.
        atTable(table -> table.passChatMessage(sender, message));
    }

    public void onJackpotHistory(Packet packet) {
        // The hint layer reads the packet itself.
        post(() -> engine.hud.getHintLayer().setBetInfo(packet));
    }

    public void onJoinTable(Packet packet) {
        // A seat taken from the list opens the table the same way as a quick play.
        enterTable(packet);
    }

    /** A mail deleted: the unread mails left, for the badge. */
    public void onMailDeleted(Packet packet) {
        // The packet has the same layout as a mail read, a single int, so the same handler sets
        // the badge.
        onMailRead(packet);
    }

    /** Phỏm: the discard after a take moves to the pile the taken one left, then whose turn it is. */
    public void onDiscardMoved(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The moved discard is applied before the turn changes; both calls go to the open
            // layer without a null check.
            engine.hud.currentGameLayer.onSeatMessage(in.readUTF(), in.readUTF(), in.readByte());
            engine.hud.currentGameLayer.onTurnChanged(in.readUTF(), packet);
        });
    }

    public void onBoardUpdate(String cardCode, String betCode, int[] firstState, int[] secondState) {}

    public void onLuckyWheel(Packet packet) {
        // A string and a long are read left to right and passed to onChipsChanged.
        atTable(table -> table.onChipsChanged(packet.getDataInput().readUTF(), packet.getDataInput().readLong()));
    }

    /** Tài Xỉu's own past bets, newest first: day and time, dice sum, door, Đặt, Trả lại, Nhận. */
    public void onLuckyHistory(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The score layer is cleared first, and each row is added with its index.
            engine.hud.getScoreLayer().clear();
            for (int i = 0, n = in.readInt(); i < n; i++) {
                SessionRecord r = new SessionRecord();
                r.label = in.readUTF();
                r.kind = in.readByte();
                r.flag = in.readByte();
                r.startTime = in.readLong();
                r.endTime = in.readLong();
                r.amount = in.readLong();
                engine.hud.getScoreLayer().addRow(r, i);
            }
        });
    }

    /** A player other than the owner left the table: that seat empties. */
    public void onLeaveTable(Packet packet) {
        // The departing player's name is the only field read.
        atTable(table -> table.onPlayerLeft(packet.getDataInput().readUTF()));
    }

    public void onMoneyUpdate(Packet packet) {
        atTable(table -> {
            // Ba cây reads the packet as a player action; other tables read it as payouts.
            if (table instanceof BacayTable) table.onPlayerAction(packet);
            else table.readPayouts(packet);
        });
    }

    public void onMoneyTransfer(long amount, String text, Packet packet) {
        // No null check is made, so a table must be open when the update runs.
        post(() -> engine.hud.currentGameLayer.onTimerSync(amount, text, packet));
    }

    /** A player lays down melds; the next player to lay down follows, or nothing. */
    public void onMeldsShown(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // An empty next name means nobody lays down next, and the turn is left unchanged.
            engine.hud.currentGameLayer.onSeatCards(in.readUTF(), readCards(in));
            String next = in.readUTF();
            if (next.length() > 0) engine.hud.currentGameLayer.onTurnChanged(next, packet);
        });
    }

    /** The "báo sâm" question, with its seconds. */
    public void onSamQuestion(Packet packet) {
        // The seconds arrive as one byte.
        atTable(table -> table.onBlindChanged(packet.getDataInput().readByte()));
    }

    /** -77 with a text: the server asks a new account for its display name, in the profile form. */
    public void onNickname(String nickname) {
        // The nickname text is not used; only the toolbar layer is confirmed.
        post(() -> engine.hud.getToolbarLayer().confirm());
    }

    public void onNewGame(Packet packet) {
        atTable(table -> {
            DataInputStream in = packet.getDataInput();
            // The pot tables read only names before startRound; the other tables read cards and
            // then names, left to right.
            if (table instanceof FenriLioTable) {
                table.startRound(readNames(in), packet);
                return;
            }
            int[] cards = readCards(in);
            table.startGameWithPlayers(cards, packet, readNames(in));
        });
    }

    /** Xì tố: the seconds to choose the card to show. */
    public void onChooseCountdown(Packet packet) {
        // The start time is taken when the update runs on the render thread, not when the packet
        // arrived.
        atTable(table -> table.startChooseCountdown(packet.getDataInput().readByte(), System.currentTimeMillis()));
    }

    /** The new phone number, and the server's message. */
    public void onPhoneChanged(Packet packet) {
        post(() -> {
            // The phone number is read before the message, from two getDataInput calls on the same
            // packet.
            GameState.getInstance().profile.phone = packet.getDataInput().readUTF();
            tell(packet.getDataInput().readUTF());
        });
    }

    /**
     * A player's info: name, display name, id, balance, avatar index (-1: by URL), avatar URL, and
     * the two "label-number" lists that the popup parses.
     */
    public void onOtherProfile(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // A fresh Settings2 holds the other player's data, so the own profile is not touched.
            Settings2 user = new Settings2();
            user.userName = in.readUTF();
            user.displayName = in.readUTF();
            user.userId = in.readUTF();
            user.balance = in.readLong();
            user.avatarIndex = in.readInt();
            user.avatarUrl = in.readUTF();
            user.nickname = in.readUTF();
            user.avatar = in.readUTF();
            engine.hud.getProfilePopup().showProfile(user);
        });
    }

    /** The profile form taken: the display name, the avatar, the server's message. */
    public void onProfile(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The name and avatar index replace the own profile's values, and the toolbar layer
            // closes before the footer is refreshed.
            GameState.getInstance().profile.displayName = in.readUTF();
            GameState.getInstance().profile.avatarIndex = in.readInt();
            engine.hud.getToolbarLayer().close();
            engine.hud.footer.refreshInfo();
            tell(in.readUTF());
        });
    }

    public void onServerTime(long time) {}

    public void onPaymentResult(Packet packet) {}

    /** The chosen bank's account to transfer to: number, owner, the transfer's content, rate, note. */
    public void onBankAccount(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // Five strings go into the recharge popup's static bank fields in wire order, and
            // showBankAccount runs after all of them are set.
            RechargePopup.bankAccountNumber = in.readUTF();
            RechargePopup.bankAccountOwner = in.readUTF();
            RechargePopup.bankBranch = in.readUTF();
            RechargePopup.bankAmount = in.readUTF();
            RechargePopup.bankContent = in.readUTF();
            engine.hud.getGameTable().showBankAccount();
        });
    }

    public void onQuickPlay(Packet packet) {
        // A quick play opens its table the same way as a chosen seat.
        enterTable(packet);
    }

    public void onDiceRolled(Packet packet) {
        post(() -> {
            // Three bytes are read left to right as the deal's arguments.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onDealResult(packet.getDataInput().readByte(), packet.getDataInput().readByte(), packet.getDataInput().readByte());
        });
    }

    public void onVersion(String version) {
        // The version text is shown as a plain message through tell.
        post(() -> tell(version));
    }

    public void onCurrentCard(int current, String cardCode) {}

    public void onNextCard(int nextId, String currentCardCode) {}

    public void onSeatUpdate(int currentId, Packet packet) {}

    public void onRoundEnd(Packet packet) {
        atTable(table -> {
            // At Bầu cua: the slot totals and the own bets; at Mậu binh: one chi compared.
            if (table instanceof fenrilio.FenriLioTable) table.onInviteResult(packet);
            else if (table instanceof CardGameScreen) table.readSeatStates(packet);
            else table.restoreTable(packet);
        });
    }

    public void onChipValues(Packet packet) {
        post(() -> {
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onPlayerBet(packet);
        });
    }

    public void onTurnSkipped(Packet packet) {
        atTable(table -> {
            DataInputStream in = packet.getDataInput();
            // Ba cây reads a countdown byte and a name list; Sâm and the pot tables read one name;
            // other tables read two names and pass them to resetSeat.
            if (table instanceof BacayTable) {
                // Ba cây: the pot and side-bet time, with the players' names.
                byte countdown = in.readByte();
                table.onCardsRevealed(countdown, readNames(in));
            } else if (table instanceof app.game4.GameTableScreen || table instanceof FenriLioTable) {
                // Sâm and the pot games: whose turn it is.
                table.onTurnChanged(in.readUTF(), packet);
            } else {
                table.resetSeat(in.readUTF(), in.readUTF());
            }
        });
    }

    /** Cards played, or a pass when there are none, and the next player's turn. */
    public void onCardsPlayed(Packet packet) {
        atTable(table -> {
            // The pot tables and Ba cây or Mậu binh read the packet in their own methods, so only
            // the remaining tables use the player, next and cards layout below.
            if (table instanceof FenriLioTable) {
                // The pot games: the cards on the board.
                table.onCommunityCards(packet);
                return;
            }
            if (table instanceof BacayTable || table instanceof CardGameScreen) {
                // Ba cây and Mậu binh: the round's result.
                table.restoreTable(packet);
                return;
            }
            DataInputStream in = packet.getDataInput();
            String player = in.readUTF();
            String next = in.readUTF();
            int[] cards = readCards(in);
            // A card count of 0 is a pass and goes to resetSeat; any other count is applied as
            // cards played.
            if (cards.length == 0) table.resetSeat(player, next);
            else table.applyDealtCards(player, next, cards);
        });
    }

    public void onTopPlayers(Packet packet) {
        post(() -> {
            // The open table reads the packet; it is dropped if no table is open.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onRoomMessage(packet);
        });
    }

    public void onRoundSettled(Packet packet) {
        post(() -> {
            // The settled round is applied through restoreTable, the same hook that several other
            // events use.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.restoreTable(packet);
        });
    }

    public void onWinningCards(String cardWin) {}

    public void onBetsDoubled(Packet packet) {
        post(() -> {
            // The open table reads the packet in onNotice.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onNotice(packet);
        });
    }

    /** The wheel stops at the slot; the spin is spent. */
    public void onWheelPrize(byte slot) {
        post(() -> {
            // The spin count is lowered before the wheel turns, and the count display is refreshed
            // after spinTo.
            GameState.getInstance().level--;
            engine.hud.getBackgroundLayer().spinTo(slot);
            engine.hud.getBackgroundLayer().refreshCount();
        });
    }

    public void onBetsCancelled(Packet packet) {
        post(() -> {
            // The open table reads the packet in onChatHistory.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onChatHistory(packet);
        });
    }

    public void onDownloadLink(String link) {}

    /** 50: the banks to transfer to, or the e-wallet's account (number, owner, content, rate, note). */
    public void onWalletInfo(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The string "bank" selects the bank list; any other string selects the e-wallet
            // account.
            if (in.readUTF().equals("bank")) {
                engine.hud.getGameTable().clearList();
                for (int n = in.readByte(); n > 0; n--) {
                    String bank = in.readUTF();
                    RechargePopup.dropdownLabels.put(bank, in.readUTF());
                    RechargePopup.dropdownOptions.add(bank);
                }
                // The game table is cleared before the banks are added and reset only after the
                // whole list is in.
                engine.hud.getGameTable().reset();
            } else {
                // Five strings fill the e-wallet fields in wire order before refresh runs.
                RechargePopup.momoNumber = in.readUTF();
                RechargePopup.momoOwner = in.readUTF();
                RechargePopup.momoContent = in.readUTF();
                RechargePopup.momoAmount = in.readUTF();
                RechargePopup.momoNote = in.readUTF();
                engine.hud.getGameTable().refresh();
            }
        });
    }

    public void onConfirmDialog(String title, String message, boolean cancelable) {}

    public void onBetsRepeated(Packet packet) {
        post(() -> {
            // The open table reads the packet in onSeatInfo.
            if (engine.hud.currentGameLayer != null) engine.hud.currentGameLayer.onSeatInfo(packet);
        });
    }

    public void onActionResult(String message, byte result) {}

    public void onExitRoom(Packet packet) {}

    public void onExpUpdate(Packet packet) {}

    /** A player takes the last discard: the taker, the one who discarded it, the card. */
    public void onCardTaken(Packet packet) {
        post(() -> {
            DataInputStream in = packet.getDataInput();
            // The taker, the discarder and the card byte are read left to right as arguments,
            // without a table null check.
            engine.hud.currentGameLayer.onWinnings(in.readUTF(), in.readUTF(), in.readByte());
        });
    }

    /** A player is ready: the name, whose seat shows it. */
    public void onReadyState(Packet packet) {
        // The seat at the index the table reports for the name is marked ready; the table is
        // looked up only when it is open.
        atTable(table -> table.seats[table.findSeatIndex(packet.getDataInput().readUTF())].setReady(true));
    }

    public void onCardCode(String info, String newCardCode) {}

    public void onServerAddress(String server) {}

    public void onCardMoved(String cardCode, int moveCount) {
        // The card code and move count are passed on without a null check, so a table must be open
        // when the update runs.
        post(() -> engine.hud.currentGameLayer.onPlayerCardOpened(cardCode, moveCount));
    }

    public void onSitDown(Packet packet) {}
}
