package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in desk for xóc đĩa (116 and a byte), entered straight from the lobby: one room, whose
 * rounds a timer runs while anyone is in it: the shake, the bets, the stop, the dish opened on four
 * random coins with the stakes paid by the ratios the board shows, then the wait for the next
 * round. It stops once the room is empty. Replies are 116 with a byte that Scene.onGameResult
 * hands to the table hook reading the rest: 0 own chip, 1 own stakes and balance, 2 zone totals
 * and another player's chip, 3 phase, 4 new round, 5 bets open, 6 round over, 7 dish opened,
 * 8 the room on entry, 9 stakes doubled, 10 result and payouts, 11 chip values, 12 stakes
 * repeated, 13 left, 14 history.
 */
class XocDia implements StandIn.Desk {
    static final long[] CHIPS = { 1000, 10000, 50000, 100000 };
    /** What a winning stake gains per unit on each zone: even, odd, four red, four white, three red, three white. */
    static final int[] PAYS = { 1, 1, 16, 16, 4, 4 };
    /** Seconds of the shake, the bets, the stop, the shown result and the wait for the next round. */
    static final int SHAKE = 2, BETS = 8, STOP = 1, SHOW = 2, WAIT = 3;

    private StandIn server;
    private final List<StandIn.Player> players = new ArrayList<>();
    /** This round's stakes per zone and chips per zone and tier, by player name. */
    private final Map<String, long[]> stakes = new HashMap<>();
    private final Map<String, int[][]> chips = new HashMap<>();
    private final long[] totals = new long[6];
    private final List<Integer> history = new ArrayList<>();
    private boolean open;
    /** 0 none, 1 shake, 2 bets: what readRoundState shows on entry, until phaseEnds. */
    private int phase;
    private long phaseEnds;
    private Thread timer;

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        if (type != 116) return false;
        byte request = in.readByte();
        synchronized (this) {
            if (request == 8) {
                enter(server, player);
            } else if (players.contains(player)) {
                switch (request) {
                    case 0:
                        bet(player, in.readByte(), in.readLong());
                        break;
                    case 9:
                    case 12:
                        repeat(player, request);
                        break;
                    case 14:
                        clear(player);
                        break;
                    case 13:
                        players.remove(player);
                        send(player, out -> out.writeByte(13));
                        break;
                }
            }
        }
        return true;
    }

    static long id(String name) {
        return Math.abs(name.hashCode()) % 1000000;
    }

    private void enter(StandIn server, StandIn.Player player) {
        this.server = server;
        if (!players.contains(player)) players.add(player);
        send(player, out -> {
            out.writeByte(11);
            for (long chip : CHIPS) out.writeLong(chip);
        });
        final int shown = System.currentTimeMillis() < phaseEnds ? phase : 0;
        send(player, out -> {
            out.writeByte(8);
            writePlayers(out);
            out.writeByte(shown);
            if (shown != 0) out.writeInt((int) ((phaseEnds - System.currentTimeMillis()) / 1000));
        });
        send(player, out -> writeTotals(out, null, 0, 0));
        send(player, this::writeHistory);
        if (timer == null) {
            timer = new Thread(this::rounds, "stand-in xoc dia");
            timer.setDaemon(true);
            timer.start();
        }
    }

    private void bet(StandIn.Player player, byte zone, long chip) {
        if (!open || zone < 0 || zone > 5 || chip <= 0 || chip > player.balance()) return;
        int tier = 4;
        for (int i = 0; i < CHIPS.length; i++) if (CHIPS[i] == chip) tier = i;
        stakes.computeIfAbsent(player.name, k -> new long[6])[zone] += chip;
        chips.computeIfAbsent(player.name, k -> new int[6][5])[zone][tier]++;
        totals[zone] += chip;
        final long balance = player.balance() - chip;
        server.balances.put(player.name, balance);
        final int chipTier = tier;
        send(player, out -> {
            out.writeByte(0);
            out.writeByte(zone);
            out.writeLong(chip);
            out.writeInt(chipTier);
        });
        sendStakes(player);
        for (StandIn.Player p : players) send(p, out -> writeTotals(out, p == player ? null : player, balance, zone));
    }

    /** Double (9) and repeat (12) both put the player's stakes of this round down once more. */
    private void repeat(StandIn.Player player, byte request) {
        long[] own = stakes.get(player.name);
        long sum = 0;
        if (own != null) for (long s : own) sum += s;
        if (!open || sum == 0 || sum > player.balance()) return;
        final long id = id(player.name);
        final int[][] tiers = chips.get(player.name);
        final long[] before = own.clone();
        for (StandIn.Player p : players) send(p, out -> {
            out.writeByte(request);
            out.writeLong(id);
            if (request == 9) {
                out.writeByte(6);
                for (int z = 0; z < 6; z++) {
                    out.writeByte(z);
                    out.writeByte(before[z] > 0 ? 1 : 0);
                    if (before[z] == 0) continue;
                    int kinds = 0;
                    for (int n : tiers[z]) if (n > 0) kinds++;
                    out.writeByte(kinds);
                    for (int t = 0; t < 5; t++) {
                        if (tiers[z][t] == 0) continue;
                        out.writeByte(t);
                        out.writeInt(tiers[z][t]);
                    }
                }
            } else {
                int zones = 0;
                for (long s : before) if (s > 0) zones++;
                out.writeByte(zones);
                for (int z = 0; z < 6; z++) if (before[z] > 0) out.writeByte(z);
            }
        });
        for (int z = 0; z < 6; z++) {
            totals[z] += own[z];
            own[z] *= 2;
            for (int t = 0; t < 5; t++) tiers[z][t] *= 2;
        }
        server.balances.put(player.name, player.balance() - sum);
        sendStakes(player);
        for (StandIn.Player p : players) send(p, out -> writeTotals(out, null, 0, 0));
    }

    private void clear(StandIn.Player player) {
        long[] own = stakes.get(player.name);
        if (!open || own == null) return;
        long sum = 0;
        for (int z = 0; z < 6; z++) {
            sum += own[z];
            totals[z] -= own[z];
        }
        stakes.remove(player.name);
        chips.remove(player.name);
        server.balances.put(player.name, player.balance() + sum);
        sendStakes(player);
        for (StandIn.Player p : players) send(p, out -> writeTotals(out, null, 0, 0));
    }

    /** The round loop of the timer; it ends at the start of a round that finds the room empty. */
    private void rounds() {
        while (true) {
            synchronized (this) {
                players.retainAll(server.players);
                if (players.isEmpty()) {
                    timer = null;
                    phase = 0;
                    return;
                }
                stakes.clear();
                chips.clear();
                java.util.Arrays.fill(totals, 0);
                phase(1, SHAKE);
                sendAll(out -> {
                    out.writeByte(4);
                    out.writeByte(SHAKE);
                    writePlayers(out);
                });
            }
            pause(SHAKE);
            synchronized (this) {
                open = true;
                phase(2, BETS);
                sendAll(out -> {
                    out.writeByte(5);
                    out.writeInt(BETS);
                });
            }
            pause(BETS);
            synchronized (this) {
                open = false;
                phase = 0;
                sendAll(out -> {
                    out.writeByte(3);
                    out.writeByte(3);
                    out.writeInt(STOP);
                });
            }
            pause(STOP);
            synchronized (this) {
                result();
            }
            pause(SHOW);
            synchronized (this) {
                sendAll(out -> {
                    out.writeByte(6);
                    out.writeByte(0);
                });
                sendAll(this::writeHistory);
            }
            pause(WAIT);
        }
    }

    /** Four coins fall at random; each stake on a zone the dish shows comes back with its gain. */
    private void result() {
        int reds = 0;
        for (int i = 0; i < 4; i++) if (server.random.nextBoolean()) reds++;
        final int evenOdd = reds % 2;
        final int number = reds == 4 ? 2 : reds == 0 ? 3 : reds == 3 ? 4 : reds == 1 ? 5 : 6;
        history.add(evenOdd);
        if (history.size() > 32) history.remove(0);
        final int shown = reds;
        sendAll(out -> {
            out.writeByte(7);
            out.writeInt(shown);
        });
        final List<long[]> payouts = new ArrayList<>();
        for (Map.Entry<String, long[]> e : stakes.entrySet()) {
            long staked = 0, back = 0;
            for (int z = 0; z < 6; z++) {
                staked += e.getValue()[z];
                if (z == evenOdd || z == number) back += e.getValue()[z] * (1 + PAYS[z]);
            }
            long balance = server.balances.getOrDefault(e.getKey(), 0L) + back;
            server.balances.put(e.getKey(), balance);
            payouts.add(new long[] { id(e.getKey()), back - staked, balance });
        }
        sendAll(out -> {
            out.writeByte(10);
            out.writeByte(evenOdd);
            out.writeByte(number);
            out.writeByte(payouts.size());
            for (long[] p : payouts) for (long v : p) out.writeLong(v);
        });
    }

    private void phase(int phase, int seconds) {
        this.phase = phase;
        phaseEnds = System.currentTimeMillis() + seconds * 1000L;
    }

    private void pause(int seconds) {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** What onTipReceived and readRoundState read: each player's id, avatar, name and balance. */
    private void writePlayers(DataOutputStream out) throws IOException {
        out.writeInt(players.size());
        for (StandIn.Player p : players) {
            out.writeLong(id(p.name));
            out.writeInt(p.avatar());
            out.writeUTF(p.name);
            out.writeLong(p.balance());
        }
    }

    /** What onSeatLeft reads: the room's count, each zone's total, and the chip of a bettor if any. */
    private void writeTotals(DataOutputStream out, StandIn.Player bettor, long balance, int zone) throws IOException {
        out.writeByte(2);
        out.writeInt(players.size());
        for (long total : totals) {
            out.writeLong(total);
            out.writeBoolean(false);
        }
        out.writeByte(bettor == null ? 0 : 1);
        if (bettor == null) return;
        out.writeLong(id(bettor.name));
        out.writeLong(balance);
        out.writeByte(1);
        out.writeByte(zone);
    }

    private void writeHistory(DataOutputStream out) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int r : history) text.append(text.length() == 0 ? "" : ",").append(r);
        out.writeByte(14);
        out.writeUTF(text.toString());
    }

    /** What onRebuyResult reads: the player's stake on each zone, then the balance. */
    private void sendStakes(StandIn.Player player) {
        final long[] own = stakes.getOrDefault(player.name, new long[6]);
        send(player, out -> {
            out.writeByte(1);
            for (long s : own) out.writeLong(s);
            out.writeLong(player.balance());
        });
    }

    private void sendAll(StandIn.Body body) {
        for (StandIn.Player p : players) send(p, body);
    }

    private void send(StandIn.Player player, StandIn.Body body) {
        try {
            player.send(116, body);
        } catch (IOException e) {
            // That player's own reader ends, and the next round drops the player.
        }
    }
}
