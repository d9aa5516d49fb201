package server;

import app.fenrilio.CardActor;
import app.game.MeldAnalyzer;
import app.game3.HandEvaluator;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in desk for Tiến lên (game type 1, four seats) and TLMN solo (type 11, two seats): ready,
 * the deal, plays and skips. It keeps the hands, the turn and who has skipped in the current
 * trick, and passes every play on to the table as played unless the client's own HandEvaluator
 * refuses it: the round ends when a hand is empty, and each other player pays the table's bet to
 * that player; it ends too when all but one have left. One who sits down during a round gets it
 * as it stands (whose turn, the card counts), follows its plays, and is dealt into the next.
 */
class Tlmn implements StandIn.Desk {
    /** One dealt round at a table; lastCards is the play to beat, null when the turn leads. */
    static class Round {
        final List<StandIn.Player> players = new ArrayList<>();
        final Map<StandIn.Player, List<Integer>> hands = new ConcurrentHashMap<>();
        final Set<StandIn.Player> skipped = new HashSet<>();
        StandIn.Player turn;
        /** When the turn began, for the clock of one who sits down during the round. */
        long turnAt;
        StandIn.Player lastPlayed;
        int[] lastCards;
    }

    final Map<StandIn.Table, Round> rounds = new ConcurrentHashMap<>();

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        StandIn.Table table = player.table;
        if (table == null || (table.gameType != 1 && table.gameType != 11)) return false;
        synchronized (server) {
            Round round = rounds.get(table);
            switch (type) {
                case 25:
                    // Ready: the player's name, for that seat to show it. A round in play is left alone.
                    if (round != null) return true;
                    // None from the owner: his client sends one when it took the table over during the hand, and learns it from the state after the result (Table.resultShown).
                    if (player != table.owner) table.sendReady(player);
                    return true;
                case -86:
                    if (round == null) deal(server, player, table);
                    return true;
                case 4:
                    in.readShort();
                    byte[] cards = new byte[in.readInt()];
                    in.readFully(cards);
                    if (round == null || round.turn != player) return true;
                    if (refused(sorted(cards), round.lastCards)) player.send(67, out -> out.writeUTF("Không đánh được!"));
                    else play(server, table, round, player, cards);
                    return true;
                case 5:
                    in.readShort();
                    if (round != null && round.turn == player) skip(table, round, player);
                    return true;
            }
        }
        return false;
    }

    /** A round ends for a player who leaves: the others play on, and the last one left ends it first. */
    public void left(StandIn server, StandIn.Table table, StandIn.Player player) {
        Round round = rounds.get(table);
        if (round == null || !round.players.contains(player)) return;
        if (round.players.size() > 2 && round.turn == player) skip(table, round, player);
        // Its play no longer leads the trick: the next one plays freely.
        if (round.lastPlayed == player) {
            round.lastPlayed = null;
            round.lastCards = null;
            round.skipped.clear();
        }
        round.players.remove(player);
        if (round.players.size() < 2) end(server, table, round, round.players.get(0));
    }

    public boolean playing(StandIn.Table table) {
        return rounds.containsKey(table);
    }

    /** The round as it stands, as GameTable2.resetPlayers reads it: whose turn with its seconds left, each player's card count. */
    public void watching(StandIn server, StandIn.Table table, StandIn.Player player) throws IOException {
        Round round = rounds.get(table);
        if (round == null) return;
        player.send(-59, out -> {
            out.writeUTF(round.turn.name);
            out.writeInt(seconds(round.turnAt, StandIn.Table.TURN));
            out.writeByte(round.players.size());
            for (StandIn.Player p : round.players) {
                out.writeUTF(p.name);
                out.writeByte(round.hands.get(p).size());
            }
        });
    }

    /** The seconds left of a clock of that many seconds started then. */
    static int seconds(long since, int of) {
        return (int) Math.max(0, of - (System.currentTimeMillis() - since) / 1000);
    }

    private void send(StandIn.Table table, int type, StandIn.Body body) {
        for (StandIn.Player p : table.seats) {
            try {
                if (p != null) p.send(type, body);
            } catch (IOException e) {
                // That player's own reader ends and frees the seat.
            }
        }
    }

    /** Thirteen cards of a shuffled deck to each seated player; the one who started leads. */
    private void deal(StandIn server, StandIn.Player starter, StandIn.Table table) throws IOException {
        if (table.count() < 2) {
            starter.send(20, out -> out.writeUTF("Cần ít nhất 2 người chơi để bắt đầu."));
            return;
        }
        table.sendStale();
        List<Integer> deck = server.shuffledDeck();
        Round round = new Round();
        for (StandIn.Player p : table.seats) {
            if (p == null) continue;
            round.players.add(p);
            round.hands.put(p, new ArrayList<>(deck.subList(13 * (round.players.size() - 1), 13 * round.players.size())));
        }
        round.turn = starter;
        round.turnAt = System.currentTimeMillis();
        rounds.put(table, round);
        table.ready.clear();
        for (StandIn.Player p : round.players) {
            final List<Integer> hand = round.hands.get(p);
            // own cards, the players, the one who leads
            p.send(-86, out -> {
                out.writeByte(hand.size());
                for (int card : hand) out.writeByte(card);
                out.writeByte(round.players.size());
                for (StandIn.Player q : round.players) out.writeUTF(q.name);
                out.writeUTF(starter.name);
            });
        }
    }

    /** The next seated player of the round after this one who has not skipped in this trick. */
    private StandIn.Player next(StandIn.Table table, Round round, StandIn.Player from) {
        int at = round.players.indexOf(from);
        for (int i = 1; i <= round.players.size(); i++) {
            StandIn.Player p = round.players.get((at + i) % round.players.size());
            if (p.table == table && (!round.skipped.contains(p) || p == round.lastPlayed)) return p;
        }
        return from;
    }

    /** The cards as ints, lowest first as the client orders them for its HandEvaluator. */
    static int[] sorted(byte[] cards) {
        int[] sorted = new int[cards.length];
        for (int i = 0; i < cards.length; i++) sorted[i] = cards[i];
        return MeldAnalyzer.sortBySuit(sorted);
    }

    /**
     * A play the client's own HandEvaluator refuses, with the card values TLMN and Sâm use: cards
     * that make no hand (one card always does), or that do not beat the trick's last play, null when
     * the player leads.
     */
    static boolean refused(int[] cards, int[] last) {
        CardActor.selectIndexMap(1);
        return cards.length != 1 && HandEvaluator.classify(cards) == 0 || last != null && !HandEvaluator.beats(cards, last);
    }

    private void play(StandIn server, StandIn.Table table, Round round, StandIn.Player player, byte[] cards) throws IOException {
        List<Integer> hand = round.hands.get(player);
        for (byte card : cards) hand.remove(Integer.valueOf(card));
        round.lastPlayed = player;
        round.lastCards = sorted(cards);
        round.turn = hand.isEmpty() ? null : next(table, round, player);
        round.turnAt = System.currentTimeMillis();
        if (round.turn == player) {
            round.skipped.clear();
            round.lastCards = null;
        }
        final String next = round.turn == null ? "" : round.turn.name;
        // who played, whose turn is next, the cards
        send(table, 83, out -> {
            out.writeUTF(player.name);
            out.writeUTF(next);
            out.writeByte(cards.length);
            out.write(cards);
        });
        if (hand.isEmpty()) end(server, table, round, player);
    }

    private void skip(StandIn.Table table, Round round, StandIn.Player player) {
        // A skip with nothing to beat, the play's player having left, keeps him in the trick.
        if (round.lastCards != null) round.skipped.add(player);
        round.turn = next(table, round, player);
        round.turnAt = System.currentTimeMillis();
        // Back at the one who played last: a new trick, where everyone may play again.
        if (round.turn == round.lastPlayed) {
            round.skipped.clear();
            round.lastCards = null;
        }
        final String next = round.turn.name;
        send(table, 82, out -> {
            out.writeUTF(player.name);
            out.writeUTF(next);
        });
    }

    /** The result as restoreTable reads it, then the money as readPayouts reads it. */
    private void end(StandIn server, StandIn.Table table, Round round, StandIn.Player winner) {
        rounds.remove(table);
        for (StandIn.Player p : round.players) {
            long change = p == winner ? table.bet * (round.players.size() - 1) : -table.bet;
            server.balances.merge(p.name, change, Long::sum);
        }
        // name, 1 for the winner and 0 for the others, the cards left
        send(table, 80, out -> {
            out.writeByte(round.players.size());
            for (StandIn.Player p : round.players) {
                out.writeUTF(p.name);
                out.writeByte(p == winner ? 1 : 0);
                out.writeLong(round.hands.get(p).size());
            }
        });
        // name, the new balance for the profile and for the seat, not busted
        send(table, 64, out -> {
            out.writeByte(round.players.size());
            for (StandIn.Player p : round.players) {
                out.writeUTF(p.name);
                out.writeLong(p.balance());
                out.writeLong(p.balance());
                out.writeBoolean(false);
            }
        });
        table.resultShown();
    }
}
