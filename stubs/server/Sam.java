package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in desk for Sâm and Sâm solo (game type 6): ready, the deal, the "báo sâm" question, plays,
 * passes and the end of the round. A play that the client's own HandEvaluator accepts (as at
 * TLMN) goes to the table as played, the turn moves to the next seat that has not passed since the
 * last play, the first answer 1 to the question gives that player the lead, and the round ends when
 * a player has no cards left. One who sits down during a round gets it as it stands (whose turn,
 * the card counts, the question), follows it, and is dealt into the next.
 */
class Sam implements StandIn.Desk {
    static final int GAME = 6;
    static final int CARDS = 10;
    static final int QUESTION_SECONDS = 10;

    /** One round at a table. */
    static class Round {
        final List<StandIn.Player> players = new ArrayList<>();
        final Map<StandIn.Player, List<Integer>> hands = new HashMap<>();
        /** Players who answered 0 to the question; null once the question is over. */
        Set<StandIn.Player> declined = new HashSet<>();
        final Set<StandIn.Player> passed = new HashSet<>();
        StandIn.Player starter;
        StandIn.Player turn;
        /** Who said yes to the question; when the question or the turn began. */
        StandIn.Player claimed;
        long turnAt;
        StandIn.Player last;
        int[] lastCards;
    }

    final Map<StandIn.Table, Round> rounds = new HashMap<>();
    final Timer timer = new Timer("stand-in sam", true);

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        StandIn.Table table = player.table;
        if (table == null || table.gameType != GAME) return false;
        synchronized (server) {
            Round round = rounds.get(table);
            switch (type) {
                case 25:
                    // short 1, byte 1; a round already dealt has no use for it
                    if (round != null) return true;
                    // None from the owner: his client sends one when it took the table over during the hand, and learns it from the state after the result (Table.resultShown).
                    if (player != table.owner) table.sendReady(player);
                    return true;
                case -86:
                    deal(server, table, player);
                    return true;
                case -71:
                    if (round != null && round.declined != null && round.players.contains(player)) answer(table, round, player, in.readByte());
                    return true;
                case 4:
                    if (round != null && round.declined == null && round.turn == player) {
                        in.readShort();
                        byte[] cards = new byte[in.readInt()];
                        in.readFully(cards);
                        if (Tlmn.refused(Tlmn.sorted(cards), round.last == player ? null : round.lastCards)) player.send(67, out -> out.writeUTF("Không đánh được!"));
                        else play(table, round, player, cards);
                    }
                    return true;
                case 6:
                    if (round != null && round.declined == null && round.turn == player) {
                        // A pass with nothing to beat, the play's player having left, keeps him in the trick.
                        if (round.lastCards != null) round.passed.add(player);
                        StandIn.Player next = next(table, round, player);
                        round.turn = next;
                        round.turnAt = System.currentTimeMillis();
                        broadcast(table, 83, out -> {
                            out.writeUTF(player.name);
                            out.writeUTF(next.name);
                            out.writeByte(0);
                        });
                    }
                    return true;
            }
        }
        return false;
    }

    /** A player who leaves is out of the round, as at TLMN: his turn passes on, his play no longer leads the trick, and the last one left ends it first. */
    public void left(StandIn server, StandIn.Table table, StandIn.Player player) {
        Round round = rounds.get(table);
        if (round == null || !round.players.contains(player)) return;
        // Its play no longer leads the trick: the next one plays freely.
        if (round.last == player) {
            round.last = null;
            round.lastCards = null;
            round.passed.clear();
        }
        // Whose the lead is during the question, whose the turn after it.
        boolean question = round.declined != null;
        StandIn.Player next = (question ? round.starter : round.turn) == player ? next(table, round, player) : null;
        round.players.remove(player);
        if (round.players.size() == 1) {
            end(table, round, round.players.get(0));
        } else if (next != null && question) {
            round.starter = next;
        } else if (next != null) {
            round.turn = next;
            round.turnAt = System.currentTimeMillis();
            broadcast(table, 82, out -> out.writeUTF(next.name));
        }
    }

    /** A round is on until its result: a leaver is out of its players, and the last one left ends it. */
    public boolean playing(StandIn.Table table) {
        return rounds.containsKey(table);
    }

    /**
     * The round as it stands, as GameTableScreen.resetPlayers reads it: whose turn with its seconds
     * left, each player's card count, who said yes to the question, the question's seconds left.
     */
    public void watching(StandIn server, StandIn.Table table, StandIn.Player player) throws IOException {
        Round round = rounds.get(table);
        if (round == null) return;
        player.send(-59, out -> {
            out.writeUTF(round.turn == null ? "" : round.turn.name);
            out.writeInt(Tlmn.seconds(round.turnAt, StandIn.Table.TURN));
            out.writeByte(round.players.size());
            for (StandIn.Player p : round.players) {
                out.writeUTF(p.name);
                out.writeByte(round.hands.get(p).size());
            }
            out.writeUTF(round.claimed == null ? "" : round.claimed.name);
            out.writeByte(round.declined == null ? 0 : Tlmn.seconds(round.turnAt, QUESTION_SECONDS));
        });
    }

    /** Shuffles a deck, gives each seated player ten cards and asks the "báo sâm" question. */
    private void deal(StandIn server, StandIn.Table table, StandIn.Player starter) throws IOException {
        table.sendStale();
        Round round = new Round();
        for (StandIn.Player p : table.seats) if (p != null) round.players.add(p);
        List<Integer> deck = server.shuffledDeck();
        for (int i = 0; i < round.players.size(); i++) {
            List<Integer> hand = new ArrayList<>(deck.subList(i * CARDS, (i + 1) * CARDS));
            Collections.sort(hand);
            round.hands.put(round.players.get(i), hand);
        }
        round.starter = starter;
        rounds.put(table, round);
        table.ready.clear();
        for (StandIn.Player p : round.players) {
            List<Integer> hand = round.hands.get(p);
            p.send(-86, out -> {
                out.writeByte(round.players.size());
                for (StandIn.Player q : round.players) out.writeUTF(q.name);
                out.writeByte(hand.size());
                for (int card : hand) out.writeByte(card);
            });
        }
        round.turnAt = System.currentTimeMillis();
        broadcast(table, 70, out -> out.writeByte(QUESTION_SECONDS));
        // The client only closes the question when its countdown runs out, so the time-out is kept here.
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (server) {
                    if (rounds.get(table) == round && round.declined != null) lead(table, round);
                }
            }
        }, QUESTION_SECONDS * 1000L);
    }

    /** The first 1 takes the lead; when every player has answered 0, or the time is up, the starter leads. */
    private void answer(StandIn.Table table, Round round, StandIn.Player player, int value) throws IOException {
        if (value == 1) {
            round.declined = null;
            round.turn = player;
            round.claimed = player;
            round.turnAt = System.currentTimeMillis();
            broadcast(table, -71, out -> out.writeUTF(player.name));
            return;
        }
        round.declined.add(player);
        if (round.declined.containsAll(round.players)) lead(table, round);
    }

    /** Nobody said yes: the starter leads. */
    private void lead(StandIn.Table table, Round round) {
        round.declined = null;
        round.turn = round.starter;
        round.turnAt = System.currentTimeMillis();
        broadcast(table, 82, out -> out.writeUTF(round.starter.name));
    }

    private void play(StandIn.Table table, Round round, StandIn.Player player, byte[] cards) throws IOException {
        List<Integer> hand = round.hands.get(player);
        for (byte card : cards) hand.remove(Integer.valueOf(card));
        round.last = player;
        round.lastCards = Tlmn.sorted(cards);
        StandIn.Player next = hand.isEmpty() ? null : next(table, round, player);
        round.turn = next;
        round.turnAt = System.currentTimeMillis();
        broadcast(table, 83, out -> {
            out.writeUTF(player.name);
            out.writeUTF(next == null ? "" : next.name);
            out.writeByte(cards.length);
            out.write(cards);
        });
        // The player has no cards left: the round ends with that player first.
        if (next == null) end(table, round, player);
    }

    private void end(StandIn.Table table, Round round, StandIn.Player winner) {
        rounds.remove(table);
        broadcast(table, -40, out -> {
            out.writeByte(round.players.size());
            for (StandIn.Player p : round.players) {
                out.writeUTF(p.name);
                out.writeByte(p == winner ? 5 : 0);
                out.writeLong(0);
            }
        });
        table.resultShown();
    }

    /** The next seat still at the table that has not passed; back at the last player, the passes clear. */
    private StandIn.Player next(StandIn.Table table, Round round, StandIn.Player from) {
        int at = round.players.indexOf(from);
        for (int k = 1; k <= round.players.size(); k++) {
            StandIn.Player p = round.players.get((at + k) % round.players.size());
            if (p.table != table) continue;
            if (p == round.last) {
                round.passed.clear();
                return p;
            }
            if (!round.passed.contains(p)) return p;
        }
        return from;
    }

    /** To every seat: one who sat down during the round follows it too. */
    private void broadcast(StandIn.Table table, int type, StandIn.Body body) {
        for (StandIn.Player p : table.seats) {
            try {
                if (p != null) p.send(type, body);
            } catch (IOException e) {
                // That player's own reader ends and frees the seat.
            }
        }
    }
}
