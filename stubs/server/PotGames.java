package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in desk for the pot games: Xì tố (type 2), Liêng (5) and Poker (8). Once two players sit
 * at a table it deals a hand from a shuffled deck, keeps the turns and passes each fold (48), check
 * or call (60) and raise (59) on to the table as played. Xì tố players first choose the card to
 * show (-94); Liêng players first reveal their cards by dragging (-86). A player whose turn runs
 * out (the table state's 20 s) checks if he could, else folds. A player who sits down during a
 * hand is sent it as it stands (-59) and follows it to its end. It judges no hand: the
 * pot goes to the last player left, or is shared by those still in the hand at the end.
 */
class PotGames implements StandIn.Desk {
    static final int XITO = 2, LIENG = 5, POKER = 8;
    /** Seconds to choose the card to show or to reveal the cards; then the stand-in does it. */
    static final int CHOOSE = 10;

    /** One hand at a table. */
    static class Hand {
        final StandIn.Table table;
        /** Everyone dealt in and still at the table, in seat order. */
        final List<StandIn.Player> dealt = new ArrayList<>();
        /** Those still in the hand. */
        final List<StandIn.Player> players = new ArrayList<>();
        final Map<StandIn.Player, List<Integer>> cards = new HashMap<>();
        /** What each seat shows in front of it: the street's bets in Poker, the hand's elsewhere. */
        final Map<StandIn.Player, Long> put = new HashMap<>();
        /** What each player has put into the pot in the whole hand. */
        final Map<StandIn.Player, Long> total = new HashMap<>();
        /** Players the betting waits for: the Xì tố choice or the Liêng reveal; and until when, or when the turn runs out. */
        final Set<StandIn.Player> waiting = new HashSet<>();
        long waitEnds;
        /** Players who acted since the last raise. */
        final Set<StandIn.Player> acted = new HashSet<>();
        final List<Integer> deck = new ArrayList<>();
        final List<Integer> board = new ArrayList<>();
        int turn = -1;
        int streets;

        Hand(StandIn.Table table) {
            this.table = table;
        }

        int draw() {
            return deck.remove(deck.size() - 1);
        }

        long put(StandIn.Player p) {
            return put.getOrDefault(p, 0L);
        }

        /** No more than the player still holds: an ante or a blind too. */
        void add(StandIn.Player p, long amount) {
            amount = Math.min(amount, Math.max(0, p.balance() - total.getOrDefault(p, 0L)));
            put.put(p, put(p) + amount);
            total.put(p, total.getOrDefault(p, 0L) + amount);
        }

        long pot() {
            long sum = 0;
            for (long v : total.values()) sum += v;
            return sum;
        }

        /** What the player must add to match the largest bet in front of a seat. */
        long toCall(StandIn.Player p) {
            long max = 0;
            for (long v : put.values()) max = Math.max(max, v);
            return max - put(p);
        }
    }

    private final Map<StandIn.Table, Hand> hands = new HashMap<>();
    private final Map<StandIn.Table, Long> nextHand = new HashMap<>();
    /** The seats counted at the last tick: a hand is dealt once they hold still, so players who join together are dealt in together. */
    private final Map<StandIn.Table, Integer> seated = new HashMap<>();
    private StandIn server;

    static boolean potGame(int gameType) {
        return gameType == XITO || gameType == LIENG || gameType == POKER;
    }

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        startDealer(server);
        if (player.table == null || !potGame(player.table.gameType)) return false;
        if (type != 48 && type != 60 && type != 59 && type != -94 && type != -86) return false;
        synchronized (server) {
            Hand hand = hands.get(player.table);
            if (hand == null) return true;
            switch (type) {
                case -94:
                    choose(hand, player, in.readByte());
                    break;
                case -86:
                    reveal(hand, player);
                    break;
                case 48:
                    if (turnOf(hand, player)) fold(hand, player);
                    break;
                case 60:
                    if (turnOf(hand, player)) call(hand, player);
                    break;
                case 59:
                    in.readInt();
                    long amount = in.readLong();
                    if (turnOf(hand, player)) raise(hand, player, amount);
                    break;
            }
        }
        return true;
    }

    /** Watches the tables: deals when two players sit at one, takes a player who left the table out of the hand. */
    private synchronized void startDealer(StandIn server) {
        if (this.server == server) return;
        this.server = server;
        Thread thread = new Thread(() -> {
            while (!server.socket.isClosed()) {
                try {
                    Thread.sleep(300);
                    synchronized (server) {
                        tick(server);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "stand-in dealer");
        thread.setDaemon(true);
        thread.start();
    }

    private void tick(StandIn server) {
        for (StandIn.Table table : server.tables) {
            if (!potGame(table.gameType)) continue;
            Hand hand = hands.get(table);
            if (hand == null) {
                boolean still = Integer.valueOf(table.count()).equals(seated.put(table, table.count()));
                if (still && table.count() >= 2 && System.currentTimeMillis() >= nextHand.getOrDefault(table, 0L)) deal(table);
                continue;
            }
            for (StandIn.Player p : new ArrayList<>(hand.players)) {
                if (p.table != table && hands.get(table) == hand) {
                    // The table was told of the leave (63), so no fold goes out under a name that no
                    // seat holds now: the client would fold its own seat.
                    hand.waiting.remove(p);
                    boolean turn = turnOf(hand, p);
                    leave(hand, p);
                    if (hand.players.size() < 2) finish(hand);
                    else if (turn) {
                        final String next = nextTurn(hand);
                        if (!next.isEmpty()) sendAll(table, 82, out -> writeTurn(out, hand, next));
                        afterAction(hand, next);
                    } else if (hand.turn < 0 && hand.waiting.isEmpty()) startBetting(hand);
                }
            }
            // The time is up: the first card is shown, or the cards revealed, for those who did not.
            if (hands.get(table) == hand && System.currentTimeMillis() >= hand.waitEnds) {
                for (StandIn.Player p : new ArrayList<>(hand.waiting)) {
                    if (table.gameType == XITO) choose(hand, p, (byte) 0);
                    else reveal(hand, p);
                }
            }
            // The turn's time is up, as on the client's timer: the player checks if he could, or else folds.
            if (hands.get(table) == hand && hand.turn >= 0 && System.currentTimeMillis() >= hand.waitEnds) {
                StandIn.Player p = hand.players.get(hand.turn);
                if (hand.toCall(p) == 0) call(hand, p);
                else fold(hand, p);
            }
        }
    }

    /** A player who left is out of the hand at once; his bets stay in the pot, he is sent his balance (9), and nothing more of it goes out under his name. */
    public void left(StandIn server, StandIn.Table table, StandIn.Player player) {
        Hand hand = hands.get(table);
        if (hand != null && hand.dealt.remove(player)) {
            server.balances.put(player.name, player.balance() - hand.total.getOrDefault(player, 0L));
            send(player, 9, out -> out.writeLong(player.balance()));
        }
        if (this.server == server) tick(server);
    }

    public boolean playing(StandIn.Table table) {
        return hands.containsKey(table);
    }

    /**
     * The hand as the seats show it, for the table's resetPlayers: each player dealt in (0 once
     * folded) with what is in front of his seat; Xì tố's cards with the face-down one as -1, Poker's
     * board; the pot gathered so far; whose turn, with its seconds left.
     */
    public void watching(StandIn server, StandIn.Table table, StandIn.Player player) throws IOException {
        Hand hand = hands.get(table);
        if (hand == null) return;
        final String turn = hand.turn >= 0 ? hand.players.get(hand.turn).name : "";
        player.send(-59, out -> {
            out.writeUTF(turn);
            out.writeInt((int) Math.max(0, (hand.waitEnds - System.currentTimeMillis() + 999) / 1000));
            out.writeByte(hand.dealt.size());
            long gathered = hand.pot();
            for (StandIn.Player p : hand.dealt) {
                out.writeUTF(p.name);
                out.writeByte(hand.players.contains(p) ? 1 : 0);
                out.writeLong(hand.put(p));
                gathered -= hand.put(p);
                if (table.gameType != XITO) continue;
                List<Integer> cards = hand.cards.get(p);
                out.writeInt(cards.size());
                for (int i = 0; i < cards.size(); i++) out.writeInt(i == 0 ? -1 : hand.waiting.contains(p) ? 52 : cards.get(i));
            }
            if (table.gameType == LIENG) return;
            if (table.gameType == POKER) {
                out.writeInt(hand.board.size());
                for (int card : hand.board) out.writeByte(card);
            }
            out.writeByte(gathered > 0 ? 1 : 0);
            if (gathered > 0) {
                out.writeLong(gathered);
                out.writeByte(hand.dealt.size());
                for (StandIn.Player p : hand.dealt) out.writeUTF(p.name);
            }
        });
    }

    private void deal(StandIn.Table table) {
        table.sendStale();
        Hand hand = new Hand(table);
        for (StandIn.Player p : table.seats) {
            if (p != null) {
                hand.dealt.add(p);
                hand.players.add(p);
                hand.cards.put(p, new ArrayList<>());
            }
        }
        hand.deck.addAll(server.shuffledDeck());
        hands.put(table, hand);
        int count = table.gameType == LIENG ? 3 : 2;
        hand.waitEnds = System.currentTimeMillis() + CHOOSE * 1000L;
        for (StandIn.Player p : hand.players) {
            for (int i = 0; i < count; i++) hand.cards.get(p).add(hand.draw());
        }
        if (table.gameType == LIENG) {
            // Three cards face down at every seat; each player drags them open (-86) to see them.
            sendAll(table, 71, out -> writeNames(out, hand.players));
            hand.waiting.addAll(hand.players);
            return;
        }
        for (StandIn.Player p : hand.players) sendDeal(hand, p);
        if (table.gameType == XITO) {
            for (StandIn.Player p : hand.players) hand.add(p, table.bet);
            hand.waiting.addAll(hand.players);
            sendAll(table, 74, out -> out.writeByte(CHOOSE));
            return;
        }
        // Poker: the first two seats put in the blinds, a third and two thirds of the amount.
        final long amount = table.bet * 3;
        final StandIn.Player first = hand.players.get(0), second = hand.players.get(1);
        hand.add(first, amount / 3);
        hand.add(second, 2 * amount / 3);
        sendAll(table, 18, out -> {
            out.writeUTF(first.name);
            out.writeUTF(second.name);
            out.writeLong(amount);
        });
        startTurns(hand, 2 % hand.players.size());
    }

    /** A player's own cards and everyone dealt in, as startGameWithPlayers takes them. */
    private void sendDeal(Hand hand, StandIn.Player p) {
        send(p, -86, out -> {
            writeCards(out, hand.cards.get(p));
            writeNames(out, hand.players);
        });
    }

    /** Xì tố: the card in that slot is shown; the others see it, the chooser's table swaps it in. */
    private void choose(Hand hand, StandIn.Player p, byte slot) {
        if (!hand.waiting.remove(p) || (slot != 0 && slot != 1)) return;
        final int card = hand.cards.get(p).get(slot);
        // The face-down card first, as the chooser's table lays them.
        if (slot == 0) java.util.Collections.swap(hand.cards.get(p), 0, 1);
        send(p, -94, out -> out.writeByte(slot));
        for (StandIn.Player other : hand.table.seats) {
            if (other != null && other != p) send(other, 58, out -> {
                out.writeUTF(p.name);
                out.writeByte(card);
            });
        }
        if (hand.waiting.isEmpty()) startBetting(hand);
    }

    /** Liêng: the player dragged the three cards open and is dealt them. */
    private void reveal(Hand hand, StandIn.Player p) {
        if (!hand.waiting.remove(p)) return;
        sendDeal(hand, p);
        if (hand.waiting.isEmpty()) startBetting(hand);
    }

    /** Once every choice or reveal is in; Liêng players put in the table's bet then. */
    private void startBetting(Hand hand) {
        if (hand.table.gameType == LIENG) {
            for (StandIn.Player q : hand.players) hand.add(q, hand.table.bet);
        }
        startTurns(hand, 0);
    }

    private boolean turnOf(Hand hand, StandIn.Player p) {
        return hand.turn >= 0 && hand.turn < hand.players.size() && hand.players.get(hand.turn) == p;
    }

    private void startTurns(Hand hand, int first) {
        hand.acted.clear();
        hand.turn = first;
        hand.waitEnds = System.currentTimeMillis() + StandIn.Table.TURN * 1000L;
        final StandIn.Player p = hand.players.get(first);
        final long toCall = hand.toCall(p);
        sendAll(hand.table, 82, out -> {
            out.writeUTF(p.name);
            out.writeLong(toCall);
        });
    }

    private void fold(Hand hand, StandIn.Player p) {
        leave(hand, p);
        final String next = nextTurn(hand);
        sendAll(hand.table, 48, out -> {
            out.writeUTF(p.name);
            writeTurn(out, hand, next);
        });
        afterAction(hand, next);
    }

    /** Takes the player out of the hand; the turn index stays on the seat before the next one. */
    private void leave(Hand hand, StandIn.Player p) {
        int index = hand.players.indexOf(p);
        hand.players.remove(p);
        hand.acted.remove(p);
        if (index <= hand.turn) hand.turn--;
    }

    private void call(Hand hand, StandIn.Player p) {
        final long amount = Math.min(hand.toCall(p), Math.max(0, p.balance() - hand.total.getOrDefault(p, 0L)));
        hand.add(p, amount);
        hand.acted.add(p);
        final String next = nextTurn(hand);
        sendAll(hand.table, 60, out -> {
            out.writeLong(amount);
            out.writeUTF(p.name);
            writeTurn(out, hand, next);
        });
        afterAction(hand, next);
    }

    /**
     * The amount is the raise on top of the call; the table is told all that the player puts in: no
     * more than he holds, nor than the best-funded other player still in holds, as the bet panel's top.
     */
    private void raise(Hand hand, StandIn.Player p, long raise) {
        long most = 0;
        for (StandIn.Player q : hand.players) if (q != p) most = Math.max(most, q.balance());
        final long amount = Math.max(0, Math.min(hand.toCall(p) + raise, Math.min(p.balance(), most) - hand.total.getOrDefault(p, 0L)));
        hand.add(p, amount);
        hand.acted.clear();
        hand.acted.add(p);
        final String next = nextTurn(hand);
        final long pot = hand.pot();
        sendAll(hand.table, 59, out -> {
            out.writeLong(pot);
            out.writeLong(amount);
            out.writeLong(amount);
            out.writeUTF(p.name);
            writeTurn(out, hand, next);
        });
        afterAction(hand, next);
    }

    /** The next player to act, or "" once everyone still in has acted since the last raise. */
    private String nextTurn(Hand hand) {
        if (hand.players.size() < 2 || hand.acted.containsAll(hand.players)) {
            hand.turn = -1;
            return "";
        }
        hand.turn = (hand.turn + 1) % hand.players.size();
        hand.waitEnds = System.currentTimeMillis() + StandIn.Table.TURN * 1000L;
        return hand.players.get(hand.turn).name;
    }

    private void writeTurn(DataOutputStream out, Hand hand, String next) throws IOException {
        out.writeUTF(next);
        out.writeLong(next.isEmpty() ? 0 : hand.toCall(hand.players.get(hand.turn)));
    }

    /** When a betting street is over: the next cards, or the end of the hand. */
    private void afterAction(Hand hand, String next) {
        if (!next.isEmpty()) return;
        hand.streets++;
        int gameType = hand.table.gameType;
        int streets = gameType == XITO ? 4 : gameType == POKER ? 4 : 1;
        if (hand.players.size() < 2 || hand.streets >= streets) {
            finish(hand);
            return;
        }
        if (gameType == XITO) {
            for (final StandIn.Player p : hand.players) {
                final int card = hand.draw();
                hand.cards.get(p).add(card);
                sendAll(hand.table, 58, out -> {
                    out.writeUTF(p.name);
                    out.writeByte(card);
                });
            }
        } else {
            // Poker: the flop, the turn, the river; the bets in front of the seats go to the pot.
            for (int i = hand.board.isEmpty() ? 3 : 1; i > 0; i--) hand.board.add(hand.draw());
            hand.put.clear();
            sendAll(hand.table, 83, out -> {
                out.writeInt(hand.board.size());
                for (int card : hand.board) out.writeByte(card);
            });
        }
        startTurns(hand, 0);
    }

    /** The pot goes to the last player left, or is shared by all still in; then the balances. */
    private void finish(Hand hand) {
        final long share = hand.pot() / hand.players.size();
        sendAll(hand.table, -40, out -> {
            out.writeByte(hand.players.size());
            for (StandIn.Player p : hand.players) {
                out.writeUTF(p.name);
                writeCards(out, hand.cards.get(p));
                out.writeByte(0);
                out.writeLong(share);
                out.writeByte(-1);
                writeCards(out, hand.cards.get(p));
            }
            out.writeByte(hand.dealt.size());
            for (StandIn.Player p : hand.dealt) {
                out.writeUTF(p.name);
                out.writeByte(0);
                out.writeLong(0);
            }
        });
        for (StandIn.Player p : hand.dealt) {
            long balance = p.balance() - hand.total.getOrDefault(p, 0L) + (hand.players.contains(p) ? share : 0);
            server.balances.put(p.name, balance);
        }
        sendAll(hand.table, 64, out -> {
            out.writeByte(hand.dealt.size());
            for (StandIn.Player p : hand.dealt) {
                out.writeUTF(p.name);
                out.writeLong(p.balance());
                out.writeLong(p.balance());
                out.writeBoolean(false);
            }
        });
        hands.remove(hand.table);
        // The next hand once the tables have shown each result, 1.5 s apiece (FenriLioTable.showRoundResults), as the last clears the seats' cards.
        nextHand.put(hand.table, System.currentTimeMillis() + 2500 + 1500L * hand.players.size());
    }

    private static void writeCards(DataOutputStream out, List<Integer> cards) throws IOException {
        out.writeByte(cards.size());
        for (int card : cards) out.writeByte(card);
    }

    private static void writeNames(DataOutputStream out, List<StandIn.Player> players) throws IOException {
        out.writeByte(players.size());
        for (StandIn.Player p : players) out.writeUTF(p.name);
    }

    private static void send(StandIn.Player p, int type, StandIn.Body body) {
        try {
            p.send(type, body);
        } catch (IOException e) {
            // That player's own reader ends and frees the seat.
        }
    }

    /** To every seat: a player who sat down during the hand was sent it as it stands (watching). */
    private void sendAll(StandIn.Table table, int type, StandIn.Body body) {
        for (StandIn.Player p : table.seats) if (p != null) send(p, type, body);
    }
}
