package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in desk for Bầu cua (game type 10): the seat at one of its listed tables, a bet of a chip on
 * one of the fifteen slots (72), "đặt x2" (86, the round's bets once more), "hủy cược" (87) and
 * "đặt lại" (88, the last round's bets again), and the rounds that a timer plays at each table while
 * anyone sits there: the shake, the betting time, the roll, the result and the wait for the next
 * round. The dice are random; an animal slot (0-5, the die faces) pays its stake once for each die
 * that shows it and loses it otherwise; a combination slot (6-14) is not judged and gives its stake
 * back.
 */
class BauCua implements StandIn.Desk {
    static final int TYPE = 10;
    /** Seconds of each step of a round. */
    static final int SHAKE = 4, BETTING = 10, SHOW = 3, WAIT = 3;

    private final Lobby lobby = new Lobby();
    /** The round of each table at which anyone sits. */
    private final Map<StandIn.Table, Round> rounds = new HashMap<>();

    /** Bets of the round at one table, and each player's bets of the last round. */
    static class Round {
        boolean open;
        /** 1 while the bowl is shaken, 0 while bets are taken, -1 otherwise; and when that ends. */
        int phase = -1;
        long ends;
        final Map<StandIn.Player, long[]> bets = new HashMap<>();
        final Map<StandIn.Player, long[]> last = new HashMap<>();
    }

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        if ((type == 90 || type == -112) && player.gameType == TYPE) {
            lobby.handle(server, player, type, in);
            synchronized (server) {
                if (player.table != null && player.table.gameType == TYPE) seated(server, player.table, player);
            }
            return true;
        }
        if (player.table == null || player.table.gameType != TYPE) return false;
        switch (type) {
            case 16:
                StandIn.Table left = player.table;
                lobby.handle(server, player, type, in);
                synchronized (server) {
                    Round round = rounds.get(left);
                    if (round != null) refresh(left, round);
                }
                return true;
            case 72:
                int slot = in.readByte();
                long amount = in.readLong();
                synchronized (server) {
                    Round round = rounds.get(player.table);
                    if (closed(round, player)) return true;
                    bets(round, player)[slot] += amount;
                    long[] chips = chips(player.table);
                    int level = 0;
                    for (int i = 0; i < chips.length; i++) if (chips[i] == amount) level = i;
                    final int chip = level;
                    toTable(player.table, 72, out -> {
                        out.writeUTF(player.name);
                        out.writeByte(slot);
                        out.writeByte(chip);
                    });
                    toTable(player.table, 80, out -> writeTotals(out, round, player));
                }
                return true;
            case 86:
            case 87:
            case 88:
                synchronized (server) {
                    Round round = rounds.get(player.table);
                    if (closed(round, player)) return true;
                    long[] bets = bets(round, player);
                    long[] from = type == 88 ? round.last.getOrDefault(player, new long[15]) : bets.clone();
                    List<Integer> slots = new ArrayList<>();
                    for (int i = 0; i < 15; i++) {
                        if (from[i] == 0) continue;
                        slots.add(i);
                        bets[i] = type == 87 ? 0 : bets[i] + from[i];
                    }
                    toTable(player.table, type, out -> {
                        out.writeUTF(player.name);
                        out.writeByte(slots.size());
                        for (int i : slots) out.writeByte(i);
                    });
                    toTable(player.table, 80, out -> writeTotals(out, round, player));
                }
                return true;
        }
        return false;
    }

    /** Bets are taken only while the round's betting time runs; otherwise the player is told so. */
    private static boolean closed(Round round, StandIn.Player player) throws IOException {
        if (round != null && round.open) return false;
        player.send(20, out -> out.writeUTF("Đã hết thời gian đặt cược, xin chờ ván sau."));
        return true;
    }

    private static long[] bets(Round round, StandIn.Player player) {
        return round.bets.computeIfAbsent(player, p -> new long[15]);
    }

    /** The four chips of the table's bet panel. */
    static long[] chips(StandIn.Table table) {
        return new long[] { table.bet, table.bet * 5, table.bet * 10, table.bet * 50 };
    }

    /** The player's name, then each slot's total of the table and that player's own bet. */
    private static void writeTotals(java.io.DataOutputStream out, Round round, StandIn.Player player) throws IOException {
        out.writeUTF(player.name);
        long[] own = round.bets.getOrDefault(player, new long[15]);
        for (int i = 0; i < 15; i++) {
            long total = 0;
            for (long[] b : round.bets.values()) total += b[i];
            out.writeLong(total);
            out.writeLong(own[i]);
        }
    }

    private static void toTable(StandIn.Table table, int type, StandIn.Body body) {
        for (StandIn.Player p : table.seats) {
            try {
                if (p != null) p.send(type, body);
            } catch (IOException e) {
                // That player's own reader ends and frees the seat.
            }
        }
    }

    /** A player sat down: the chips, the running step and everyone's bets so far; the first starts the rounds. */
    private void seated(StandIn server, StandIn.Table table, StandIn.Player player) throws IOException {
        long[] chips = chips(table);
        player.send(81, out -> {
            for (long chip : chips) out.writeLong(chip);
        });
        Round round = rounds.get(table);
        if (round == null) {
            start(server, table);
            return;
        }
        refresh(table, round);
    }

    /**
     * The table state a seat or a leave sends clears every board and countdown: each player gets the
     * running step, the totals and own bets again.
     */
    private static void refresh(StandIn.Table table, Round round) {
        long left = Math.max(0, (round.ends - System.currentTimeMillis()) / 1000);
        if (round.phase >= 0) toTable(table, -106, out -> {
            out.writeByte(round.phase);
            out.writeInt((int) left);
        });
        for (StandIn.Player p : table.seats) {
            try {
                if (p != null) p.send(80, out -> writeTotals(out, round, p));
            } catch (IOException e) {
                // That player's own reader ends and frees the seat.
            }
        }
    }

    private void start(StandIn server, StandIn.Table table) {
        Round round = new Round();
        rounds.put(table, round);
        Thread thread = new Thread(() -> {
            try {
                while (playRound(server, table, round)) {
                    // the next round
                }
            } catch (InterruptedException e) {
                // stopped
            }
            synchronized (server) {
                rounds.remove(table);
                if (table.count() > 0) start(server, table);
            }
        }, "bau cua " + table.id);
        thread.setDaemon(true);
        thread.start();
    }

    /** One round; false when the table has emptied. */
    private boolean playRound(StandIn server, StandIn.Table table, Round round) throws InterruptedException {
        step(server, table, round, 1, SHAKE);
        if (!pause(table, SHAKE)) return false;
        synchronized (server) {
            round.open = true;
            step(server, table, round, 0, BETTING);
        }
        if (!pause(table, BETTING)) return false;
        byte[] dice = new byte[3];
        synchronized (server) {
            round.open = false;
            round.phase = -1;
            for (int i = 0; i < 3; i++) dice[i] = (byte) server.random.nextInt(6);
            toTable(table, 79, out -> out.write(dice));
        }
        if (!pause(table, 1)) return false;
        synchronized (server) {
            settle(server, table, round, dice);
        }
        if (!pause(table, SHOW)) return false;
        synchronized (server) {
            table.sendState(-109);
            toTable(table, 42, out -> out.writeByte(WAIT));
        }
        return pause(table, WAIT);
    }

    private static void step(StandIn server, StandIn.Table table, Round round, int phase, int seconds) {
        synchronized (server) {
            round.phase = phase;
            round.ends = System.currentTimeMillis() + seconds * 1000L;
            toTable(table, -106, out -> {
                out.writeByte(phase);
                out.writeInt(seconds);
            });
        }
    }

    /** The slots the dice show, each seated bettor's winnings, and their new balances. */
    private static void settle(StandIn server, StandIn.Table table, Round round, byte[] dice) {
        int[] hits = new int[6];
        for (byte d : dice) hits[d]++;
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) if (hits[i] > 0) shown.add(i);
        Map<StandIn.Player, Long> scores = new HashMap<>();
        for (Map.Entry<StandIn.Player, long[]> e : round.bets.entrySet()) {
            long score = 0;
            for (int i = 0; i < 6; i++) score += hits[i] > 0 ? e.getValue()[i] * hits[i] : -e.getValue()[i];
            server.balances.merge(e.getKey().name, score, Long::sum);
            if (e.getKey().table == table) scores.put(e.getKey(), score);
        }
        toTable(table, 85, out -> {
            out.writeByte(shown.size());
            for (int i : shown) out.writeByte(i);
            out.writeByte(scores.size());
            for (Map.Entry<StandIn.Player, Long> e : scores.entrySet()) {
                out.writeUTF(e.getKey().name);
                out.writeLong(e.getValue());
            }
        });
        // The new balances, as readPayouts reads them: the profile's, the seat's, and no overlay (85 showed the score).
        toTable(table, 64, out -> {
            out.writeByte(scores.size());
            for (StandIn.Player p : scores.keySet()) {
                out.writeUTF(p.name);
                out.writeLong(p.balance());
                out.writeLong(p.balance());
                out.writeBoolean(true);
            }
        });
        round.last.putAll(round.bets);
        round.bets.clear();
    }

    /** Waits that long; false when the table has emptied meanwhile. */
    private static boolean pause(StandIn.Table table, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            if (table.count() == 0) return false;
            Thread.sleep(250);
        }
        return table.count() > 0;
    }
}
