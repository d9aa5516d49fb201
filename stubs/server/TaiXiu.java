package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in desk for Tài Xỉu: one round runs for everyone who opened the game, a betting phase and
 * then the three dice, for as long as anyone is watching. A bet takes its stake from the balance
 * (one above it is refused). When betting closes on any bets, the doors are balanced (cân cửa,
 * -110): the bigger door's stake beyond the smaller's is given back, latest bets first. At the
 * reveal's end a bet on the winning door gets twice what stayed on it. Each move sends the balance
 * (9). Bets are kept per session for its details, the own bet history (57) and, with the dice, the
 * soi cầu board (51), both sent when the game opens. A sum above 10 is Tài, as the client's own
 * session panel reads it.
 */
public class TaiXiu implements StandIn.Desk {
    /** The phases' lengths in seconds; tests shorten them. */
    public static int bettingSeconds = 30;
    public static int resultSeconds = 10;
    /** The result phase's first seconds, the reveal: the client's roll takes 2.5 s (DiceShaker.rollDice), the rest is for lifting the bowl. */
    static final int REVEAL = 7;
    /** The table's chips, in Xu. */
    static final String CHIPS = "1000,5000,10000,50000,100000,500000";

    static class Bet {
        String day;
        String time;
        String name;
        byte side;
        long amount;
        /** What cân cửa gave back, and what the result paid. */
        long back;
        long paid;
    }

    final List<StandIn.Player> watchers = new ArrayList<>();
    final List<Bet> bets = new ArrayList<>();
    final List<int[]> results = new ArrayList<>();
    final java.util.Map<Integer, List<Bet>> sessions = new java.util.HashMap<>();
    final java.util.Map<Integer, int[]> dice = new java.util.HashMap<>();
    int session;
    /** The last session whose result has been paid. */
    int settled;
    long phaseEnd;
    boolean betting;
    Thread rounds;

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        switch (type) {
            case -45:
                synchronized (this) {
                    if (!watchers.contains(player)) watchers.add(player);
                    if (rounds == null) {
                        rounds = new Thread(() -> run(server), "stand-in tai xiu");
                        rounds.setDaemon(true);
                        rounds.start();
                    }
                    sendState(player);
                    player.send(-93, out -> out.writeUTF(CHIPS));
                    player.send(51, out -> {
                        out.writeShort(dice.size());
                        for (int s = 1; s <= session; s++) if (dice.containsKey(s)) out.writeByte(sum(dice.get(s)));
                    });
                    sendHistory(player);
                }
                return true;
            case -47: {
                byte side = in.readByte();
                long amount = in.readLong();
                synchronized (this) {
                    if (!betting) return true;
                    if (amount > player.balance()) {
                        player.send(20, out -> out.writeUTF("Số dư của bạn không đủ."));
                        return true;
                    }
                    pay(server, player.name, -amount);
                    Bet bet = new Bet();
                    bet.day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    bet.time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                    bet.name = player.name;
                    bet.side = side;
                    bet.amount = amount;
                    bets.add(bet);
                    final long mine = total(player.name, side);
                    player.send(-47, out -> {
                        out.writeUTF(player.name);
                        out.writeLong(amount);
                        out.writeLong(mine);
                        out.writeByte(side);
                        out.writeInt(session);
                    });
                    sendAll(-44, out -> {
                        out.writeLong(total(null, (byte) 1));
                        out.writeInt(count((byte) 1));
                        out.writeLong(total(null, (byte) 2));
                        out.writeInt(count((byte) 2));
                    });
                }
                return true;
            }
            case -92: {
                String text = in.readUTF();
                synchronized (this) {
                    sendAll(-92, out -> {
                        out.writeUTF(player.name);
                        out.writeUTF(text);
                    });
                }
                return true;
            }
            case -39: {
                int wanted = in.readInt();
                synchronized (this) {
                    List<Bet> list = sessions.getOrDefault(wanted, new ArrayList<>());
                    int[] d = dice.getOrDefault(wanted, new int[] { 1, 1, 1 });
                    player.send(-39, out -> {
                        out.writeUTF(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                        out.writeInt(wanted);
                        for (int x : d) out.writeInt(x);
                        // The two sides' totals and the part of each given back.
                        out.writeLong(sum(list, (byte) 1));
                        out.writeLong(back(list, (byte) 1));
                        out.writeLong(sum(list, (byte) 2));
                        out.writeLong(back(list, (byte) 2));
                        for (byte side = 1; side <= 2; side++) {
                            int n = 0;
                            for (Bet b : list) if (b.side == side) n++;
                            out.writeInt(n);
                            for (Bet b : list) {
                                if (b.side != side) continue;
                                // Time, name, then the columns Hoàn (given back) and Đặt (the stake).
                                out.writeUTF(b.time);
                                out.writeUTF(b.name);
                                out.writeLong(b.back);
                                out.writeLong(b.amount);
                            }
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    /** What stays on the door, after cân cửa. */
    private long total(String name, byte side) {
        long t = 0;
        for (Bet b : bets) if (b.side == side && (name == null || name.equals(b.name))) t += b.amount - b.back;
        return t;
    }

    private int count(byte side) {
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Bet b : bets) if (b.side == side) names.add(b.name);
        return names.size();
    }

    private static long sum(List<Bet> list, byte side) {
        long t = 0;
        for (Bet b : list) if (b.side == side) t += b.amount;
        return t;
    }

    private static int sum(int[] d) {
        return d[0] + d[1] + d[2];
    }

    private static long back(List<Bet> list, byte side) {
        long t = 0;
        for (Bet b : list) if (b.side == side) t += b.back;
        return t;
    }

    /** Moves the amount into the named player's balance and sends him the new one (9), as Payments does. */
    private void pay(StandIn server, String name, long amount) {
        final long balance = server.balances.merge(name, amount, Long::sum);
        for (StandIn.Player p : new ArrayList<>(watchers)) {
            if (!p.name.equals(name)) continue;
            try {
                p.send(9, out -> out.writeLong(balance));
            } catch (IOException e) {
                watchers.remove(p);
            }
        }
    }

    /** The player's own bets of the paid sessions, newest first, one row per session and door: day and time, dice sum, door, Đặt, Trả lại, Nhận. */
    private void sendHistory(StandIn.Player player) throws IOException {
        final List<Bet> rows = new ArrayList<>();
        final List<Integer> sums = new ArrayList<>();
        for (int s = settled; s > 0; s--) {
            for (byte side = 1; side <= 2; side++) {
                Bet row = null;
                for (Bet b : sessions.getOrDefault(s, new ArrayList<>())) {
                    if (b.side != side || !b.name.equals(player.name)) continue;
                    if (row == null) {
                        row = new Bet();
                        row.time = b.day + " " + b.time;
                        row.side = side;
                        rows.add(row);
                        sums.add(sum(dice.get(s)));
                    }
                    row.amount += b.amount;
                    row.back += b.back;
                    row.paid += b.paid;
                }
            }
        }
        player.send(57, out -> {
            out.writeInt(rows.size());
            for (int i = 0; i < rows.size(); i++) {
                Bet r = rows.get(i);
                out.writeUTF(r.time);
                out.writeByte(sums.get(i));
                out.writeByte(r.side);
                out.writeLong(r.amount);
                out.writeLong(r.back);
                out.writeLong(r.paid);
            }
        });
    }

    private int secondsLeft() {
        return (int) Math.max(0, (phaseEnd - System.currentTimeMillis() + 999) / 1000);
    }

    /** To everyone watching; one whose connection is gone is dropped, and the others still get it. */
    private void sendAll(int type, StandIn.Body body) {
        for (StandIn.Player p : new ArrayList<>(watchers)) {
            try {
                p.send(type, body);
            } catch (IOException e) {
                watchers.remove(p);
            }
        }
    }

    /** What SysaRioTable.onFullState reads. */
    private void sendState(StandIn.Player player) throws IOException {
        final String name = player.name;
        player.send(-45, out -> {
            out.writeBoolean(true);
            out.writeInt(betting ? secondsLeft() : 0);
            out.writeLong(total(null, (byte) 1));
            out.writeLong(total(null, (byte) 2));
            out.writeLong(total(name, (byte) 1));
            out.writeLong(total(name, (byte) 2));
            out.writeInt(results.size());
            for (int[] r : results) {
                out.writeByte(r[0]);
                out.writeInt(r[1]);
            }
            out.writeInt(count((byte) 1));
            out.writeInt(count((byte) 2));
            out.writeInt(session);
            out.writeInt(0);
        });
    }

    /** The rounds, while anyone who opened the game is still connected. */
    private void run(StandIn server) {
        try {
            while (true) {
                synchronized (this) {
                    watchers.retainAll(server.players);
                    if (watchers.isEmpty()) {
                        rounds = null;
                        return;
                    }
                    session++;
                    bets.clear();
                    betting = true;
                    phaseEnd = System.currentTimeMillis() + bettingSeconds * 1000L;
                    sendAll(-46, out -> {
                        out.writeByte(bettingSeconds);
                        out.writeInt(session);
                    });
                }
                Thread.sleep(bettingSeconds * 1000L);
                synchronized (this) {
                    betting = false;
                    // Cân cửa: the bigger door's stake beyond the smaller's goes back, latest bets first.
                    byte big = total(null, (byte) 1) > total(null, (byte) 2) ? (byte) 1 : (byte) 2;
                    long over = Math.abs(total(null, (byte) 1) - total(null, (byte) 2));
                    for (int i = bets.size() - 1; i >= 0 && over > 0; i--) {
                        Bet b = bets.get(i);
                        if (b.side != big) continue;
                        b.back = Math.min(b.amount, over);
                        over -= b.back;
                        pay(server, b.name, b.back);
                    }
                    if (!bets.isEmpty()) sendAll(-110, out -> {
                        out.writeLong(total(null, (byte) 1));
                        out.writeLong(total(null, (byte) 2));
                    });
                    final int[] d = { 1 + server.random.nextInt(6), 1 + server.random.nextInt(6), 1 + server.random.nextInt(6) };
                    final int side = d[0] + d[1] + d[2] > 10 ? 1 : 2;
                    results.add(new int[] { side, session });
                    if (results.size() > 18) results.remove(0);
                    sessions.put(session, new ArrayList<>(bets));
                    dice.put(session, d);
                    sendAll(-42, out -> {
                        out.writeInt(0);
                        for (int x : d) out.writeInt(x);
                        out.writeInt(side);
                        out.writeInt(session);
                    });
                    phaseEnd = System.currentTimeMillis() + resultSeconds * 1000L;
                }
                // The reveal's end (-43) takes the bowl away, with the seconds left.
                Thread.sleep(REVEAL * 1000L);
                synchronized (this) {
                    sendAll(-43, out -> out.writeByte(secondsLeft()));
                    // The winning door's bets get their stake and as much again.
                    byte won = (byte) (sum(dice.get(session)) > 10 ? 1 : 2);
                    for (Bet b : sessions.get(session)) {
                        if (b.side != won || b.amount == b.back) continue;
                        b.paid = 2 * (b.amount - b.back);
                        pay(server, b.name, b.paid);
                    }
                    settled = session;
                    java.util.Set<String> bettors = new java.util.HashSet<>();
                    for (Bet b : sessions.get(session)) bettors.add(b.name);
                    for (StandIn.Player p : new ArrayList<>(watchers)) {
                        try {
                            if (bettors.contains(p.name)) sendHistory(p);
                        } catch (IOException e) {
                            watchers.remove(p);
                        }
                    }
                }
                Thread.sleep(Math.max(0, phaseEnd - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            synchronized (this) {
                rounds = null;
            }
        }
    }
}
