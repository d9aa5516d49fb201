package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in desk for Ba cây (game type 4). A round starts once two players sit: the bets (59), the
 * "gà" pot (43) and side bets (56 invite, 42 answer), the deal, each player's reveal (-86) and the
 * scores. The table's owner is the host, who does not bet. Each phase ends after its countdown, or
 * sooner once every player has done its part; a new round follows the scores. A player who sits
 * down during a round is sent its players and bets (-59) and follows it to its end.
 */
class Bacay implements StandIn.Desk {
    static final int GAME = 4;
    static final int BET_TIME = 10;
    static final int POT_TIME = 5;
    static final int REVEAL_TIME = 10;
    static final int RESULT_TIME = 3;

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in ba cay");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<StandIn.Table, Round> rounds = new ConcurrentHashMap<>();

    /** One round at a table: its players (the host first), who has bet, and the cards. */
    private static class Round {
        final StandIn.Table table;
        final StandIn.Player host;
        final List<StandIn.Player> players = new ArrayList<>();
        /** Each player's bet, for a player who sits down during the round. */
        final Map<String, Long> bets = new HashMap<>();
        final Map<String, int[]> cards = new LinkedHashMap<>();
        final Set<String> inPot = new HashSet<>();
        final Set<String> revealed = new HashSet<>();
        int phase;
        long pot;

        Round(StandIn.Table table) {
            this.table = table;
            this.host = table.owner;
            players.add(host);
            for (StandIn.Player p : table.seats) if (p != null && p != host) players.add(p);
        }

        boolean has(StandIn.Player player) {
            return players.contains(player);
        }
    }

    static final int BET = 0, POT = 1, REVEAL = 2;

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        if (type == 90 || type == -112) {
            if (player.gameType != GAME) return false;
            new Lobby().handle(server, player, type, in);
            synchronized (server) {
                if (player.table != null) startWhenSeated(server, player.table);
            }
            return true;
        }
        if (player.table == null || player.table.gameType != GAME) return false;
        synchronized (server) {
            Round round = rounds.get(player.table);
            switch (type) {
                case 59: {
                    long amount = in.readLong();
                    if (round == null || round.phase != BET || !round.has(player) || player == round.host) return true;
                    round.bets.put(player.name, amount);
                    sendAll(round.table, 64, out -> {
                        out.writeByte(1);
                        out.writeUTF(player.name);
                        out.writeLong(amount);
                    });
                    if (round.bets.size() == round.players.size() - 1) openPot(server, round);
                    return true;
                }
                case 43:
                    if (round == null || round.phase != POT || !round.has(player) || !round.inPot.add(player.name)) return true;
                    round.pot += round.table.bet;
                    final long pot = round.pot;
                    sendAll(round.table, 43, out -> {
                        out.writeUTF(player.name);
                        out.writeLong(round.table.bet);
                        out.writeLong(pot);
                    });
                    return true;
                case 56: {
                    String name = in.readUTF();
                    long amount = in.readLong();
                    StandIn.Player invited = seated(player.table, name);
                    if (invited != null) invited.send(56, out -> {
                        out.writeUTF(player.name);
                        out.writeLong(amount);
                    });
                    return true;
                }
                case 42: {
                    if (!in.readBoolean()) return true;
                    long amount = in.readLong();
                    StandIn.Player inviter = seated(player.table, in.readUTF());
                    if (inviter == null) return true;
                    player.send(42, out -> {
                        out.writeUTF(inviter.name);
                        out.writeLong(amount);
                    });
                    inviter.send(42, out -> {
                        out.writeUTF(player.name);
                        out.writeLong(amount);
                    });
                    return true;
                }
                case -86:
                    if (round == null || round.phase != REVEAL || !round.has(player) || !round.revealed.add(player.name)) return true;
                    showCards(round, player);
                    if (round.revealed.size() == round.players.size()) result(server, round);
                    return true;
            }
        }
        return false;
    }

    /**
     * A player who left is out of the round: dealt no more, named in nothing more; without its host
     * or a second player the round starts again, or, with no one to play it, the state clears it on
     * the tables.
     */
    public void left(StandIn server, StandIn.Table table, StandIn.Player player) {
        Round round = rounds.get(table);
        if (round == null || !round.players.remove(player)) return;
        round.bets.remove(player.name);
        round.revealed.remove(player.name);
        if (player == round.host || round.players.size() < 2) {
            rounds.remove(table);
            startWhenSeated(server, table);
            if (!rounds.containsKey(table)) table.stale = table.sendStateWhenFree();
        }
    }

    public boolean playing(StandIn.Table table) {
        return rounds.containsKey(table);
    }

    /** The round's players, face down, with their bets (-1: none, as the host's): no one has a turn. */
    public void watching(StandIn server, StandIn.Table table, StandIn.Player player) throws IOException {
        Round round = rounds.get(table);
        if (round == null) return;
        player.send(-59, out -> {
            out.writeUTF("");
            out.writeInt(0);
            out.writeByte(round.players.size());
            for (StandIn.Player p : round.players) {
                out.writeUTF(p.name);
                out.writeLong(round.bets.getOrDefault(p.name, -1L));
            }
        });
    }

    private static StandIn.Player seated(StandIn.Table table, String name) {
        for (StandIn.Player p : table.seats) if (p != null && p.name.equals(name)) return p;
        return null;
    }

    /** Opens the bets when two players sit at a table with no round. */
    private void startWhenSeated(StandIn server, StandIn.Table table) {
        if (rounds.containsKey(table) || table.count() < 2 || table.owner == null) return;
        table.sendStale();
        Round round = new Round(table);
        rounds.put(table, round);
        sendAll(table, 18, out -> out.writeByte(BET_TIME));
        later(server, round, BET, BET_TIME, () -> openPot(server, round));
    }

    /** The "gà" pot and the side bets, for the players of the round. */
    private void openPot(StandIn server, Round round) {
        round.phase = POT;
        sendAll(round.table, 82, out -> {
            out.writeByte(POT_TIME);
            writeNames(out, round.players);
        });
        later(server, round, POT, POT_TIME, () -> deal(server, round));
    }

    /** Three cards of a shuffled deck to each player of the round, each seeing its own. */
    private void deal(StandIn server, Round round) {
        round.phase = REVEAL;
        List<Integer> deck = server.shuffledDeck();
        for (int i = 0; i < round.players.size(); i++) {
            StandIn.Player p = round.players.get(i);
            int[] hand = { deck.get(3 * i), deck.get(3 * i + 1), deck.get(3 * i + 2) };
            round.cards.put(p.name, hand);
            send(p, 71, out -> {
                writeCards(out, hand);
                writeNames(out, round.players);
            });
        }
        later(server, round, REVEAL, REVEAL_TIME, () -> result(server, round));
    }

    /** A player's cards, to the others at the table. */
    private static void showCards(Round round, StandIn.Player player) {
        int[] hand = round.cards.get(player.name);
        for (StandIn.Player p : round.table.seats) {
            if (p != null && p != player) send(p, -86, out -> {
                out.writeUTF(player.name);
                writeCards(out, hand);
            });
        }
    }

    /** The cards not yet shown and each player's points; then, after a pause, the next round. */
    private void result(StandIn server, Round round) {
        rounds.remove(round.table);
        round.phase = -1;
        for (StandIn.Player p : round.players) if (!round.revealed.contains(p.name)) showCards(round, p);
        sendAll(round.table, 83, out -> {
            out.writeByte(round.players.size());
            for (StandIn.Player p : round.players) {
                // name, sound, amount, points
                out.writeUTF(p.name);
                out.writeByte(5);
                out.writeLong(0);
                out.writeInt(points(round.cards.get(p.name)));
            }
            out.writeUTF("");
        });
        timer.schedule(() -> {
            synchronized (server) {
                startWhenSeated(server, round.table);
            }
        }, RESULT_TIME, TimeUnit.SECONDS);
    }

    /** What the table shows for a hand: 100 for three of a rank, else the ranks (picture cards 0) mod 10, 0 as 10. */
    static int points(int[] hand) {
        if (hand[0] % 13 == hand[1] % 13 && hand[1] % 13 == hand[2] % 13) return 100;
        int total = 0;
        for (int card : hand) total += card % 13 + 1 > 10 ? 0 : card % 13 + 1;
        return total % 10 == 0 ? 10 : total % 10;
    }

    /** Runs the next phase after the countdown unless the round has moved on by then. */
    private void later(StandIn server, Round round, int phase, int seconds, Runnable next) {
        timer.schedule(() -> {
            synchronized (server) {
                if (rounds.get(round.table) == round && round.phase == phase) next.run();
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private static void writeNames(java.io.DataOutputStream out, List<StandIn.Player> players) throws IOException {
        out.writeByte(players.size());
        for (StandIn.Player p : players) out.writeUTF(p.name);
    }

    private static void writeCards(java.io.DataOutputStream out, int[] cards) throws IOException {
        out.writeByte(cards.length);
        for (int card : cards) out.writeByte(card);
    }

    private static void sendAll(StandIn.Table table, int type, StandIn.Body body) {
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
