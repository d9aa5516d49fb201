package server;

import app.game.MeldAnalyzer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in desk for a round of Phỏm (game type 0): ready, the deal, discarding, drawing, taking the
 * last discard (the taker's next discard makes up the pile it left, 55), laying down melds, the
 * result, and the owner's change of rule. It deals a shuffled deck, passes each play on to the
 * table as played and keeps the turns; the client judges the melds; the fewest points win. One
 * who sits down during a round gets it as it stands (whose turn; each player's taken, discarded
 * and laid-down cards), follows its plays, and is dealt into the next.
 */
class Phom implements StandIn.Desk {
    /** One table's round. */
    static class Round {
        final List<Integer> deck = new ArrayList<>();
        final Map<StandIn.Player, List<Integer>> hands = new HashMap<>();
        final List<StandIn.Player> order = new ArrayList<>();
        final Set<StandIn.Player> shown = new HashSet<>();
        int lastCard = -1;
        StandIn.Player lastDiscarder;
        /** Whose discard was taken: the taker's next discard goes to that pile, so no pile runs short. */
        StandIn.Player owed;
        /** The table's rule, which the table state carries first: 0 "Tái gửi", 1 "Không tái gửi". */
        int rule;
        /** Each player's taken cards, the discards in front of him and his laid-down cards, and whose turn it is since when: for one who sits down during the round. */
        final Map<StandIn.Player, List<Integer>> taken = new HashMap<>();
        final Map<StandIn.Player, List<Integer>> discards = new HashMap<>();
        final Map<StandIn.Player, List<Integer>> laid = new HashMap<>();
        StandIn.Player turn;
        long turnAt;

        List<Integer> of(Map<StandIn.Player, List<Integer>> cards, StandIn.Player player) {
            return cards.computeIfAbsent(player, p -> new ArrayList<>());
        }
    }

    final Map<StandIn.Table, Round> rounds = new HashMap<>();

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        if (player.table == null || player.table.gameType != 0) return false;
        synchronized (server) {
            StandIn.Table table = player.table;
            Round round = rounds.computeIfAbsent(table, t -> new Round());
            switch (type) {
                case 25:
                    // Ready: the player's name, for that seat to show it. A round in play is left alone.
                    if (!round.hands.isEmpty()) return true;
                    // None from the owner: his client sends one when it took the table over during the hand, and learns it from the state after the result (Table.resultShown).
                    if (player != table.owner) table.sendReady(player);
                    return true;
                case -86:
                    deal(server, table, round);
                    table.ready.clear();
                    return true;
                case 4: {
                    in.readShort();
                    int card = in.readByte();
                    List<Integer> hand = round.hands.get(player);
                    if (hand != null) hand.remove((Integer) card);
                    round.of(round.discards, player).add(card);
                    round.lastCard = card;
                    round.lastDiscarder = player;
                    round.turn = next(table, round, player);
                    round.turnAt = System.currentTimeMillis();
                    String next = round.turn.name;
                    toAll(table, 83, out -> {
                        out.writeUTF(player.name);
                        out.writeUTF(next);
                        out.writeByte(1);
                        out.writeByte(card);
                    });
                    if (round.owed != null) {
                        StandIn.Player to = round.owed;
                        round.owed = null;
                        round.lastDiscarder = to;
                        round.of(round.discards, player).remove((Integer) card);
                        round.of(round.discards, to).add(card);
                        toAll(table, 55, out -> {
                            out.writeUTF(player.name);
                            out.writeUTF(to.name);
                            out.writeByte(card);
                            out.writeUTF(next);
                        });
                    }
                    return true;
                }
                case 15: {
                    if (round.deck.isEmpty() || !round.hands.containsKey(player)) return true;
                    int card = round.deck.remove(round.deck.size() - 1);
                    round.hands.get(player).add(card);
                    for (StandIn.Player p : table.seats) {
                        if (p != null) send(p, 15, out -> {
                            out.writeByte(1);
                            out.writeUTF(player.name);
                            out.writeByte(p == player ? card : 52);
                        });
                    }
                    return true;
                }
                case 6: {
                    if (round.lastCard < 0 || !round.hands.containsKey(player)) return true;
                    int card = round.lastCard;
                    String giver = round.lastDiscarder.name;
                    round.hands.get(player).add(card);
                    round.of(round.discards, round.lastDiscarder).remove((Integer) card);
                    round.of(round.taken, player).add(card);
                    round.lastCard = -1;
                    round.owed = round.lastDiscarder;
                    toAll(table, 114, out -> {
                        out.writeUTF(player.name);
                        out.writeUTF(giver);
                        out.writeByte(card);
                    });
                    return true;
                }
                case 7:
                    layDown(table, round, player, in);
                    return true;
                case 11:
                    round.rule = 1 - round.rule;
                    toAll(table, -109, state(table, round));
                    return true;
            }
        }
        return false;
    }

    /** The table's state with the table's rule first. */
    private static StandIn.Body state(StandIn.Table table, Round round) throws IOException {
        ByteArrayOutputStream state = new ByteArrayOutputStream();
        table.writeState(new DataOutputStream(state));
        byte[] bytes = state.toByteArray();
        return out -> {
            out.writeByte(round.rule);
            out.write(bytes, 1, bytes.length - 1);
        };
    }

    public boolean playing(StandIn.Table table) {
        Round round = rounds.get(table);
        return round != null && !round.hands.isEmpty();
    }

    /**
     * The round as it stands, as TableScreen.resetPlayers reads it: whose turn with its seconds
     * left, then each player's taken cards and discards (ints), and laid-down cards (bytes).
     */
    public void watching(StandIn server, StandIn.Table table, StandIn.Player player) {
        Round round = rounds.get(table);
        if (round == null || round.hands.isEmpty()) return;
        send(player, -59, out -> {
            out.writeUTF(round.turn == null ? "" : round.turn.name);
            out.writeInt(Tlmn.seconds(round.turnAt, StandIn.Table.TURN));
            out.writeByte(round.order.size());
            for (StandIn.Player p : round.order) {
                out.writeUTF(p.name);
                for (List<Integer> cards : List.of(round.of(round.taken, p), round.of(round.discards, p))) {
                    out.writeInt(cards.size());
                    for (int card : cards) out.writeInt(card);
                }
                writeCards(out, round.of(round.laid, p));
            }
        });
    }

    private void deal(StandIn server, StandIn.Table table, Round round) {
        round.deck.clear();
        round.hands.clear();
        table.sendStale();
        round.order.clear();
        round.shown.clear();
        round.taken.clear();
        round.discards.clear();
        round.laid.clear();
        round.lastCard = -1;
        round.owed = null;
        round.deck.addAll(server.shuffledDeck());
        for (StandIn.Player p : table.seats) if (p != null) round.order.add(p);
        for (int i = 0; i < round.order.size(); i++) {
            List<Integer> hand = new ArrayList<>();
            // The first player holds ten and discards first.
            for (int j = i == 0 ? 10 : 9; j > 0; j--) hand.add(round.deck.remove(round.deck.size() - 1));
            round.hands.put(round.order.get(i), hand);
        }
        round.turn = round.order.get(0);
        round.turnAt = System.currentTimeMillis();
        String first = round.turn.name;
        for (StandIn.Player p : round.order) {
            List<Integer> hand = round.hands.get(p);
            send(p, -86, out -> {
                writeCards(out, hand);
                out.writeByte(round.order.size());
                for (StandIn.Player q : round.order) out.writeUTF(q.name);
                out.writeUTF(first);
            });
        }
    }

    /** Short 0 lays down nothing; short 1 is followed by the groups, each an int length and its cards. */
    private void layDown(StandIn.Table table, Round round, StandIn.Player player, DataInputStream in) throws IOException {
        if (!round.hands.containsKey(player)) return;
        List<Integer> cards = new ArrayList<>();
        if (in.readShort() == 1) {
            for (int groups = in.readByte(); groups > 0; groups--) {
                for (int n = in.readInt(); n > 0; n--) cards.add((int) in.readByte());
            }
        }
        layDown(table, round, player, cards);
    }

    private void layDown(StandIn.Table table, Round round, StandIn.Player player, List<Integer> cards) {
        round.hands.get(player).removeAll(cards);
        round.of(round.laid, player).addAll(cards);
        round.taken.remove(player);
        round.shown.add(player);
        StandIn.Player next = next(table, round, player);
        String nextName = round.shown.contains(next) ? "" : next.name;
        if (!round.shown.contains(next)) {
            round.turn = next;
            round.turnAt = System.currentTimeMillis();
        }
        toAll(table, 69, out -> {
            out.writeUTF(player.name);
            writeCards(out, cards);
            out.writeUTF(nextName);
        });
        if (round.order.stream().noneMatch(p -> p.table == table && !round.shown.contains(p))) end(table, round);
    }

    /** A player who leaves is out of the round, as at TLMN, and sits down again as any sitter: his turn passes on as a lay-down of nothing, and the last one left ends it. */
    public void left(StandIn server, StandIn.Table table, StandIn.Player player) {
        Round round = rounds.get(table);
        if (round == null || !round.hands.containsKey(player)) return;
        if (round.order.stream().filter(p -> p.table == table).count() == 1) {
            end(table, round);
        } else if (round.turn == player) {
            layDown(table, round, player, new ArrayList<>());
        }
        round.order.remove(player);
        round.hands.remove(player);
    }

    private void end(StandIn.Table table, Round round) {
        // Everyone at the table has laid down: each hand as it stands, then each player's result: 1, a
        // win, for the lowest count of points as the client counts them (the first of equals), 2 for the others.
        List<StandIn.Player> seated = new ArrayList<>();
        for (StandIn.Player p : round.order) if (p.table == table) seated.add(p);
        StandIn.Player winner = Collections.min(seated, Comparator.comparingInt(p -> MeldAnalyzer.rankSumOrZero(round.hands.get(p).stream().mapToInt(Integer::intValue).toArray())));
        toAll(table, -94, out -> {
            out.writeByte(seated.size());
            for (StandIn.Player p : seated) {
                out.writeUTF(p.name);
                writeCards(out, round.hands.get(p));
            }
        });
        toAll(table, 80, out -> {
            out.writeByte(seated.size());
            for (StandIn.Player p : seated) {
                out.writeUTF(p.name);
                out.writeByte(p == winner ? 1 : 2);
                out.writeLong(0);
            }
        });
        round.hands.clear();
        table.resultShown();
    }

    /** The player after this one in the round's order who is still at the table and has not laid down. */
    private static StandIn.Player next(StandIn.Table table, Round round, StandIn.Player player) {
        int at = round.order.indexOf(player);
        for (int i = 1; i <= round.order.size(); i++) {
            StandIn.Player p = round.order.get((at + i) % round.order.size());
            if (p.table == table && !round.shown.contains(p)) return p;
        }
        return player;
    }

    private static void writeCards(DataOutputStream out, List<Integer> cards) throws IOException {
        out.writeByte(cards.size());
        for (int card : cards) out.writeByte(card);
    }

    private static void toAll(StandIn.Table table, int type, StandIn.Body body) {
        for (StandIn.Player p : table.seats) if (p != null) send(p, type, body);
    }

    private static void send(StandIn.Player player, int type, StandIn.Body body) {
        try {
            player.send(type, body);
        } catch (IOException e) {
            // That player's own reader ends and frees the seat.
        }
    }
}
