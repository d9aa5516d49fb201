package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in desk for Mậu binh (game types 3 and 12). The client sends no ready there: a table with
 * two players or more waits a few seconds ("Xin chờ"), then deals each of them 13 cards of a
 * shuffled deck and gives them the time to arrange. Once each has sent an arrangement, or the
 * time is up, every player's rows are shown chi by chi and the round ends. It judges no hand:
 * each row is shown as played, with a change of 0 chi. One who sits down after the deal gets the
 * round as it stands (who has arranged, the seconds left to arrange), follows it, and is dealt
 * into the next.
 */
class Maubinh implements StandIn.Desk {
    static final int WAIT = 5;
    static final int ARRANGE = 60;

    /** The round of one table, from the wait before the deal to the last chi shown. */
    static class Round {
        long waitUntil;
        long endsAt;
        long nextAt;
        int step;
        final List<StandIn.Player> players = new ArrayList<>();
        final Map<StandIn.Player, int[]> cards = new HashMap<>();
        final Set<StandIn.Player> arranged = new HashSet<>();
    }

    private final Map<StandIn.Table, Round> rounds = new HashMap<>();
    private Thread ticker;

    static boolean ours(StandIn.Table table) {
        return table != null && (table.gameType == 3 || table.gameType == 12);
    }

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        startTicker(server);
        final StandIn.Table table = player.table;
        if (!ours(table) || (type != -91 && type != 84)) return false;
        synchronized (server) {
            Round round = rounds.get(table);
            if (round == null || round.step > 0 || !round.players.contains(player)) return true;
            if (type == -91) {
                // The 13 cards as arranged: the first row in slots 0-4, the second in 5-9, the third in 10-12.
                int[] cards = new int[in.readInt()];
                for (int i = 0; i < cards.length; i++) cards[i] = in.readByte();
                round.cards.put(player, cards);
                round.arranged.add(player);
            } else {
                round.arranged.remove(player);
            }
        }
        sendAll(table, type, out -> out.writeUTF(player.name));
        return true;
    }

    public boolean playing(StandIn.Table table) {
        Round round = rounds.get(table);
        return round != null && !round.players.isEmpty();
    }

    /** The round as it stands, as CardGameScreen.resetPlayers reads it: no turn, the seconds left to arrange, each player and whether still arranging. */
    public void watching(StandIn server, StandIn.Table table, StandIn.Player player) throws IOException {
        Round round = rounds.get(table);
        if (round == null || round.players.isEmpty()) return;
        final List<StandIn.Player> players = seated(table, round);
        final int left = round.step > 0 ? 0 : Tlmn.seconds(round.endsAt - (ARRANGE + 2) * 1000, ARRANGE);
        player.send(-59, out -> {
            out.writeUTF("");
            out.writeInt(left);
            out.writeByte(players.size());
            for (StandIn.Player p : players) {
                out.writeUTF(p.name);
                out.writeBoolean(!round.arranged.contains(p));
            }
        });
    }

    private synchronized void startTicker(StandIn server) {
        if (ticker != null) return;
        ticker = new Thread(() -> {
            while (!server.socket.isClosed()) {
                try {
                    Thread.sleep(200);
                    synchronized (server) {
                        for (StandIn.Table table : server.tables) {
                            if (ours(table)) tick(server, table, System.currentTimeMillis());
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "stand-in maubinh");
        ticker.setDaemon(true);
        ticker.start();
    }

    private void tick(StandIn server, StandIn.Table table, long now) {
        Round round = rounds.get(table);
        if (round == null) {
            if (table.count() < 2) return;
            round = new Round();
            round.waitUntil = now + WAIT * 1000;
            rounds.put(table, round);
            sendAll(table, 42, out -> out.writeByte(WAIT));
        } else if (round.players.isEmpty()) {
            if (table.count() < 2) rounds.remove(table);
            else if (now >= round.waitUntil) deal(server, table, round, now);
        } else if (round.step == 0) {
            if (round.arranged.containsAll(seated(table, round)) || now >= round.endsAt) {
                round.step = 1;
                round.nextAt = now;
            }
        } else if (now >= round.nextAt) {
            final List<StandIn.Player> players = seated(table, round);
            final int chi = round.step++;
            final Round shown = round;
            round.nextAt = now + 1500;
            if (chi <= 3) {
                // A row of each player: name, seat, change in chi, then its cards.
                sendAll(table, 80, out -> {
                    out.writeByte(chi);
                    out.writeByte(players.size());
                    for (StandIn.Player p : players) {
                        int from = (chi - 1) * 5;
                        int length = chi == 3 ? 3 : 5;
                        out.writeUTF(p.name);
                        out.writeByte(table.seatOf(p));
                        out.writeInt(0);
                        out.writeByte(length);
                        for (int i = from; i < from + length; i++) out.writeByte(shown.cards.get(p)[i]);
                    }
                });
            } else {
                // The end of the round: each player with a result byte and a long, then with the chi won.
                sendAll(table, 83, out -> {
                    out.writeByte(players.size());
                    for (StandIn.Player p : players) {
                        out.writeUTF(p.name);
                        out.writeByte(0);
                        out.writeLong(0);
                    }
                    out.writeByte(players.size());
                    for (StandIn.Player p : players) {
                        out.writeUTF(p.name);
                        out.writeInt(0);
                    }
                });
                rounds.remove(table);
            }
        }
    }

    /** Deals 13 cards of a shuffled deck to each seated player, who gets the names and the time to arrange. */
    private void deal(StandIn server, StandIn.Table table, Round round, long now) {
        table.sendStale();
        List<Integer> deck = server.shuffledDeck();
        for (StandIn.Player p : table.seats) {
            if (p == null) continue;
            int[] cards = new int[13];
            for (int i = 0; i < 13; i++) cards[i] = deck.remove(0);
            round.players.add(p);
            round.cards.put(p, cards);
        }
        round.endsAt = now + (ARRANGE + 2) * 1000;
        for (final StandIn.Player p : round.players) {
            try {
                p.send(-86, out -> {
                    int[] cards = round.cards.get(p);
                    out.writeByte(cards.length);
                    for (int card : cards) out.writeByte(card);
                    out.writeByte(round.players.size());
                    for (StandIn.Player q : round.players) out.writeUTF(q.name);
                    out.writeByte(ARRANGE);
                });
            } catch (IOException e) {
                // That player's own reader ends and frees the seat.
            }
        }
    }

    /** The players of the round who still sit at the table. */
    private static List<StandIn.Player> seated(StandIn.Table table, Round round) {
        List<StandIn.Player> list = new ArrayList<>();
        for (StandIn.Player p : round.players) if (table.seatOf(p) >= 0) list.add(p);
        return list;
    }

    private static void sendAll(StandIn.Table table, int type, StandIn.Body body) {
        for (StandIn.Player p : table.seats) {
            try {
                if (p != null) p.send(type, body);
            } catch (IOException e) {
                // That player's own reader ends and frees the seat.
            }
        }
    }
}
