package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in desk for mini poker and the lucky wheel. A spin deals five cards from a shuffled deck
 * and names their hand with the result numbers the client's result badge shows (1 a pair of jacks
 * or better ... 9 an ace-high straight flush); the stake times the multiple that the help's prize
 * table shows (GuidePopup: 2.5 for the pair up to 1000 for the straight flush) is paid, and the
 * ace-high straight flush takes the level's pot. Cards are the client's card values, whose
 * rank and suit NumberTile draws through its order table. The wheel turns to a random one of
 * PRIZES while the player has spins left.
 */
public class MiniPoker implements StandIn.Desk {
    static final long[] STAKES = { 10, 100, 1000 };
    static final double[] PAYS = { 0, 2.5, 5, 8, 13, 20, 50, 150, 1000 };
    /** The wheel's twelve slots in Xu, 0 a miss; every account starts with three spins. */
    public static final long[] PRIZES = { 0, 1000, 2000, 0, 5000, 10000, 0, 20000, 50000, 0, 100000, 500 };
    public static final int SPINS = 3;
    static final int[] ORDER = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1 };

    static class Spin {
        String time;
        String name;
        long stake;
        long reward;
        int[] cards;
    }

    final long[] pots = { STAKES[0] * 1000, STAKES[1] * 1000, STAKES[2] * 1000 };
    final java.util.Map<String, List<Spin>> history = new java.util.HashMap<>();
    final List<Spin> top = new ArrayList<>();
    static final java.util.Map<String, Integer> spinsUsed = new java.util.concurrent.ConcurrentHashMap<>();

    static int spinsLeft(String name) {
        return SPINS - spinsUsed.getOrDefault(name, 0);
    }

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        switch (type) {
            case -75:
                synchronized (this) {
                    player.send(-75, out -> {
                        for (long pot : pots) out.writeLong(pot);
                    });
                }
                return true;
            case -56: {
                int level = in.readByte();
                synchronized (this) {
                    int[] cards = deal(server);
                    int kind = kind(cards);
                    long stake = STAKES[level];
                    long reward = kind == 9 ? pots[level] : (long) (stake * PAYS[kind]);
                    if (kind == 9) pots[level] = stake * 1000;
                    else pots[level] += stake / 10;
                    server.balances.merge(player.name, reward - stake, Long::sum);
                    Spin spin = new Spin();
                    spin.time = new SimpleDateFormat("dd-MM HH:mm:ss").format(new Date());
                    spin.name = player.name;
                    spin.stake = stake;
                    spin.reward = reward;
                    spin.cards = cards;
                    history.computeIfAbsent(player.name, n -> new ArrayList<>()).add(0, spin);
                    if (reward > 0) {
                        top.add(spin);
                        top.sort((a, b) -> Long.compare(b.reward, a.reward));
                        if (top.size() > 45) top.remove(45);
                    }
                    player.send(-56, out -> {
                        for (int c : cards) out.writeInt(c);
                        out.writeByte(kind);
                        out.writeLong(player.balance());
                        out.writeLong(reward);
                    });
                }
                return true;
            }
            case -73:
            case -58:
                synchronized (this) {
                    final List<Spin> list = type == -73 ? history.getOrDefault(player.name, new ArrayList<>()) : top;
                    player.send(type, out -> {
                        out.writeInt(list.size());
                        for (Spin s : list) {
                            out.writeUTF(s.time);
                            out.writeUTF(s.name);
                            out.writeLong(s.stake);
                            out.writeLong(s.reward);
                            for (int c : s.cards) out.writeInt(c);
                        }
                    });
                }
                return true;
            case 81:
                return true;
            case 68:
                synchronized (this) {
                    if (spinsLeft(player.name) <= 0) return true;
                    spinsUsed.merge(player.name, 1, Integer::sum);
                    int slot = server.random.nextInt(PRIZES.length);
                    server.balances.merge(player.name, PRIZES[slot], Long::sum);
                    player.send(68, out -> out.writeByte(slot));
                }
                return true;
        }
        return false;
    }

    private static int[] deal(StandIn server) {
        List<Integer> deck = server.shuffledDeck();
        int[] cards = new int[5];
        for (int i = 0; i < 5; i++) cards[i] = deck.get(i);
        return cards;
    }

    /** The hand's result number; ranks are 0 for an ace up to 12 for a king, as the cards are drawn. */
    static int kind(int[] cards) {
        int[] count = new int[13];
        boolean flush = true;
        for (int c : cards) {
            count[ORDER[c % 13]]++;
            flush &= c / 13 == cards[0] / 13;
        }
        int pairs = 0, three = 0, four = 0, highPair = 0;
        for (int r = 0; r < 13; r++) {
            if (count[r] == 2) {
                pairs++;
                if (r == 0 || r >= 10) highPair++;
            }
            if (count[r] == 3) three++;
            if (count[r] == 4) four++;
        }
        boolean aceHigh = count[0] == 1 && count[9] == 1 && count[10] == 1 && count[11] == 1 && count[12] == 1;
        boolean straight = aceHigh;
        for (int r = 0; r + 4 < 13; r++) {
            if (count[r] == 1 && count[r + 1] == 1 && count[r + 2] == 1 && count[r + 3] == 1 && count[r + 4] == 1) straight = true;
        }
        if (straight && flush) return aceHigh ? 9 : 8;
        if (four == 1) return 7;
        if (three == 1 && pairs == 1) return 6;
        if (flush) return 5;
        if (straight) return 4;
        if (three == 1) return 3;
        if (pairs == 2) return 2;
        return highPair == 1 ? 1 : 0;
    }
}
