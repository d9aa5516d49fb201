package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Stand-in desk for quick loto and the dated lottery (118 and a byte), answered on the request's
 * own byte: quick loto 0 open, 5 stake, 11 statistics, 12 past draws (6 close needs no answer);
 * the lottery 20 open, 30 a draw chosen, 27 results of a date, 29 own bets of a date, 21 bet (19
 * leave needs no answer). A quick loto session runs SESSION seconds by the clock; when one ends,
 * everyone who has quick loto open gets the opening's answer again: the next session and the draw
 * just made. Every draw, of a session or of a date, is its own random numbers, seeded by the
 * session or the date. Stakes
 * cost count of numbers x stake x the option's price as the client's guide shows it; a stake the
 * balance can't pay is refused. It judges no ticket.
 */
public class Lottery implements StandIn.Desk {
    /** A quick loto session's length in seconds; tests shorten it. */
    public static int SESSION = 300;
    /** Quick loto's eight bet types: price per point and what a point wins. */
    static final int[] PRICES = { 27, 23, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    static final double[] RATES = { 80, 900, 17, 65, 250, 9, 95, 900, 650, 650, 320 };
    /** The dated lottery's draws: label, name, kind, hour and minute of the draw (GMT+7). */
    static final String[][] DRAWS = { { "mb", "Miền Bắc", "0", "18", "15" }, { "mn", "Miền Nam", "1", "16", "15" }, { "mt", "Miền Trung", "2", "17", "15" } };
    /** Options each kind of draw takes, and the digits and numbers of each prize group per kind. */
    static final int[] OPTIONS = { 8, 10, 11 };
    static final int[][] DIGITS = { { 5, 5, 5, 5, 4, 4, 3, 2 }, { 6, 5, 5, 5, 5, 4, 4, 3, 2 } };
    static final int[][] COUNTS = { { 1, 1, 2, 6, 4, 6, 3, 4 }, { 1, 1, 1, 2, 7, 1, 3, 1, 1 } };
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+07:00");

    private int tickets;
    /** Each player's lottery bets, as written to the client: date, then the row's fields. */
    private final Map<String, List<Object[]>> bets = new HashMap<>();
    /** Who has quick loto open. */
    private final List<StandIn.Player> watchers = new ArrayList<>();
    private Thread draws;

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        if (type != 118) return false;
        byte request = in.readByte();
        long now = System.currentTimeMillis();
        long session = now / 1000 / SESSION;
        synchronized (this) {
            switch (request) {
                case 0:
                    if (!watchers.contains(player)) watchers.add(player);
                    if (draws == null) {
                        draws = new Thread(() -> run(server), "stand-in quick loto");
                        draws.setDaemon(true);
                        draws.start();
                    }
                    player.send(118, out -> {
                        out.writeByte(0);
                        out.writeInt((int) (SESSION - now / 1000 % SESSION));
                        out.writeUTF("#" + session);
                        out.writeByte(8);
                        for (int i = 0; i < 8; i++) {
                            out.writeInt(PRICES[i]);
                            out.writeDouble(RATES[i]);
                        }
                        writeGroups(out, draw(0, session - 1));
                    });
                    break;
                case 6:
                    watchers.remove(player);
                    break;
                case 5:
                    stake(server, player, in.readByte(), in.readUTF(), in.readLong(), session);
                    break;
                case 11:
                    statistics(player, session);
                    break;
                case 12:
                    player.send(118, out -> {
                        out.writeByte(12);
                        out.writeByte(5);
                        for (long s = session - 1; s > session - 6; s--) {
                            out.writeUTF("#" + s);
                            writeGroups(out, draw(0, s));
                        }
                    });
                    break;
                case 20:
                    player.send(118, out -> {
                        out.writeByte(20);
                        writeTimeLeft(out, DRAWS[0], now);
                        out.writeUTF(date(now));
                        out.writeByte(DRAWS.length);
                        for (String[] draw : DRAWS) {
                            int kind = Integer.parseInt(draw[2]);
                            out.writeUTF(draw[0]);
                            out.writeUTF(draw[1]);
                            out.writeByte(kind);
                            out.writeByte(OPTIONS[kind]);
                            for (int i = 0; i < OPTIONS[kind]; i++) {
                                out.writeByte(i);
                                out.writeInt(PRICES[i]);
                                out.writeDouble(RATES[i]);
                            }
                        }
                    });
                    break;
                case 30: {
                    String[] draw = find(in.readUTF());
                    if (draw != null) player.send(118, out -> {
                        out.writeByte(30);
                        writeTimeLeft(out, draw, now);
                    });
                    break;
                }
                case 27: {
                    String date = in.readUTF();
                    player.send(118, out -> {
                        out.writeByte(27);
                        out.writeByte(DRAWS.length);
                        for (String[] draw : DRAWS) {
                            int kind = Integer.parseInt(draw[2]);
                            out.writeByte(kind);
                            out.writeUTF(draw[1]);
                            String[] groups = draw(kind, (date + draw[0]).hashCode());
                            String text = "";
                            for (int i = 0; i < groups.length; i++) text += (i > 0 ? ";" : "") + i + ":" + groups[i];
                            out.writeUTF(text);
                        }
                    });
                    break;
                }
                case 29: {
                    String date = in.readUTF();
                    List<Object[]> rows = new ArrayList<>();
                    for (Object[] row : bets.getOrDefault(player.name, new ArrayList<>())) if (row[0].equals(date)) rows.add(row);
                    player.send(118, out -> {
                        out.writeByte(29);
                        out.writeByte(rows.size());
                        for (Object[] row : rows) writeBet(out, row);
                    });
                    break;
                }
                case 21:
                    bet(server, player, in.readByte(), in.readUTF(), in.readLong(), find(in.readUTF()), now);
                    break;
            }
        }
        return true;
    }

    /** Each time a session ends, those watching get the opening's answer again, while connected. */
    private void run(StandIn server) {
        long last = System.currentTimeMillis() / 1000 / SESSION;
        while (true) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            long session = System.currentTimeMillis() / 1000 / SESSION;
            if (session == last) continue;
            last = session;
            synchronized (this) {
                watchers.retainAll(server.players);
                for (StandIn.Player p : new ArrayList<>(watchers)) {
                    try {
                        handle(server, p, 118, new DataInputStream(new java.io.ByteArrayInputStream(new byte[] { 0 })));
                    } catch (IOException e) {
                        watchers.remove(p);
                    }
                }
            }
        }
    }

    private void stake(StandIn server, StandIn.Player player, int betType, String numbers, long amount, long session) throws IOException {
        String refusal = betType < 0 || betType > 7 || numbers.isEmpty() || amount <= 0 ? "Vé không hợp lệ" : null;
        long cost = refusal != null ? 0 : numbers.split(",").length * amount * PRICES[betType];
        if (refusal == null && cost > player.balance()) refusal = "Bạn không đủ Xu";
        if (refusal != null) {
            refuse(player, 5, refusal);
            return;
        }
        long balance = player.balance() - cost;
        server.balances.put(player.name, balance);
        String code = "LT" + (++tickets);
        player.send(118, out -> {
            out.writeByte(5);
            out.writeByte(1);
            out.writeUTF("#" + session);
            out.writeUTF(code);
            out.writeByte(betType);
            out.writeUTF(numbers);
            out.writeLong(cost);
            out.writeLong(balance);
        });
    }

    /** The last two digits of the last ten sessions' numbers: the ten seen most and the ten seen least. */
    private void statistics(StandIn.Player player, long session) throws IOException {
        int[] seen = new int[100];
        for (long s = session - 1; s > session - 11; s--) {
            for (String group : draw(0, s)) {
                for (String number : group.split("-")) seen[Integer.parseInt(number.substring(number.length() - 2))]++;
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 100; i++) order.add(i);
        order.sort((a, b) -> seen[b] - seen[a]);
        player.send(118, out -> {
            out.writeByte(11);
            for (List<Integer> part : List.of(order.subList(0, 10), order.subList(90, 100))) {
                out.writeByte(part.size());
                for (int n : part) {
                    out.writeUTF(String.format("%02d", n));
                    out.writeInt(seen[n]);
                }
            }
        });
    }

    private void bet(StandIn server, StandIn.Player player, int option, String numbers, long stake, String[] draw, long now) throws IOException {
        int kind = draw == null ? 0 : Integer.parseInt(draw[2]);
        String refusal = draw == null || option < 0 || option >= OPTIONS[kind] || numbers.isEmpty() || stake <= 0 ? "Vé không hợp lệ" : null;
        long cost = refusal != null ? 0 : numbers.split(",").length * stake * PRICES[option];
        if (refusal == null && cost > player.balance()) refusal = "Bạn không đủ Xu";
        if (refusal != null) {
            refuse(player, 21, refusal);
            return;
        }
        long balance = player.balance() - cost;
        server.balances.put(player.name, balance);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        time.setTimeZone(ZONE);
        Object[] row = { date(now), draw[1], kind, option, numbers, cost, 0L, date(now) + " " + time.format(new Date(now)), draw[1], "" };
        bets.computeIfAbsent(player.name, k -> new ArrayList<>()).add(row);
        player.send(118, out -> {
            out.writeByte(21);
            out.writeByte(1);
            writeBet(out, row);
            out.writeLong(balance);
        });
    }

    private static void refuse(StandIn.Player player, int request, String message) throws IOException {
        player.send(118, out -> {
            out.writeByte(request);
            out.writeByte(0);
            out.writeUTF(message);
        });
    }

    private static void writeBet(DataOutputStream out, Object[] row) throws IOException {
        out.writeUTF((String) row[1]);
        out.writeByte((Integer) row[2]);
        out.writeByte((Integer) row[3]);
        out.writeUTF((String) row[4]);
        out.writeLong((Long) row[5]);
        out.writeLong((Long) row[6]);
        out.writeUTF((String) row[7]);
        out.writeUTF((String) row[8]);
        out.writeUTF((String) row[9]);
    }

    private static void writeGroups(DataOutputStream out, String[] groups) throws IOException {
        out.writeByte(groups.length);
        for (String group : groups) out.writeUTF(group);
    }

    /** Hours, minutes and seconds until the draw's next time of day. */
    private static void writeTimeLeft(DataOutputStream out, String[] draw, long now) throws IOException {
        Calendar at = Calendar.getInstance(ZONE);
        at.setTimeInMillis(now);
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(draw[3]));
        at.set(Calendar.MINUTE, Integer.parseInt(draw[4]));
        at.set(Calendar.SECOND, 0);
        if (at.getTimeInMillis() <= now) at.add(Calendar.DATE, 1);
        long left = (at.getTimeInMillis() - now) / 1000;
        out.writeByte((int) (left / 3600));
        out.writeByte((int) (left / 60 % 60));
        out.writeByte((int) (left % 60));
    }

    private static String date(long now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(ZONE);
        return format.format(new Date(now));
    }

    private static String[] find(String label) {
        for (String[] draw : DRAWS) if (draw[0].equals(label)) return draw;
        return null;
    }

    /** A draw's prize groups of random numbers, "n" or "n-n-...", the same for the same seed. */
    static String[] draw(int kind, long seed) {
        Random random = new Random(seed);
        int[] digits = DIGITS[kind == 0 ? 0 : 1], counts = COUNTS[kind == 0 ? 0 : 1];
        String[] groups = new String[digits.length];
        for (int g = 0; g < groups.length; g++) {
            groups[g] = "";
            for (int i = 0; i < counts[g]; i++) {
                String number = "";
                for (int d = 0; d < digits[g]; d++) number += random.nextInt(10);
                groups[g] += (i > 0 ? "-" : "") + number;
            }
        }
        return groups;
    }
}
