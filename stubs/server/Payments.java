/*
 * Each client request arrives at handle as a type code; its fields are read from the stream in a
 * fixed order, and the answer goes back through player.send with a reply type and a body that
 * writes its fields. Money lives in the shared server.balances map: a transfer (-76) and the take
 * helper lock the server while they check and change it. A transfer request (-72) first returns
 * the preview with the fee, for example 1000 Xu at 2 percent costs 20. Confirming it (-76) charges
 * 1020, credits 1000 to the name whose idOf hash matches, and logs both sides. Deposit and
 * withdraw rows go to deals and are numbered GD1, GD2 and so on by dealCount. done then sends the
 * new balance (type 9) before the message text (type 20).
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in desk for recharge, coin transfer, giftcodes, redeem and withdraw. The bank and e-wallet
 * details are made up. A scratch card is taken at its price, one Xu a VNĐ; a transfer costs the
 * stand-in's own fee; withdrawals, exchanges and top-ups are taken from the balance and wait in the
 * history. An in-app purchase never reaches it: the platform answers unpaid.
 */
class Payments implements StandIn.Desk {
    static final String[] BANKS = { "Ngân hàng A (thử)", "Ngân hàng B (thử)" };
    static final String[] BANK_KEYS = { "bankA", "bankB" };
    /** Card prices in VNĐ, indexed as the client's telcos: 0 Mobifone, 1 Vinaphone, 2 Viettel. */
    static final int[][] CARD_PRICES = { { 10000, 50000, 100000 }, { 20000, 50000 }, { 10000, 20000, 50000, 100000 } };
    static final int FEE_PERCENT = 2;
    static final long GIFT = 10000;

    /** The exchange items and the top-up cards: id, network code, name, face value, price, minimum. */
    static final Object[][] ITEMS = {
        { 1, "VTT", "Thẻ Viettel 50.000", 50000L, 60000L, 10000L },
        { 2, "VTT", "Thẻ Viettel 100.000", 100000L, 120000L, 10000L },
        { 3, "VMS", "Thẻ Mobifone 50.000", 50000L, 60000L, 10000L },
        { 4, "VNP", "Thẻ Vinaphone 100.000", 100000L, 120000L, 10000L },
    };
    static final Object[][] CARDS = {
        { 11, "VTT", 20000L, 24000L },
        { 12, "VTT", 50000L, 60000L },
        { 13, "VMS", 50000L, 60000L },
        { 14, "VNP", 50000L, 60000L },
    };

    /** One row of the deposit and withdraw history, as TransactionHistoryPopup shows it. */
    static class Deal {
        String time;
        int type;
        String code;
        String method;
        long amount;
        int status;
        String content;
    }

    /** One coin transfer as one side sees it: the other side's ID, the signed amount, the time. */
    static class Transfer {
        long other;
        long amount;
        String time;
    }

    final Map<String, List<Deal>> deals = new ConcurrentHashMap<>();
    final Map<String, List<Transfer>> transfers = new ConcurrentHashMap<>();
    final Set<String> giftcodesUsed = ConcurrentHashMap.newKeySet();
    int dealCount;

    /** The ID the log-in answer gives the name. */
    static long idOf(String name) {
        return Math.abs(name.hashCode()) % 1000000;
    }

    /**
     * After a log in: the methods offered (card, in-app, e-wallet, bank; bank and e-wallet withdraw,
     * phone top-up, the redeem button), the card prices per telco, the rate table and the packs.
     */
    static void sendSettings(StandIn.Player player) throws IOException {
        player.send(-61, out -> {
            out.writeByte(1);
            out.writeByte(1);
            out.writeBoolean(true);
            out.writeBoolean(true);
            out.writeBoolean(true);
            out.writeBoolean(true);
            out.writeByte(1);
            out.writeInt(1);
            out.writeBoolean(true);
            for (int[] prices : CARD_PRICES) {
                out.writeBoolean(true);
                out.writeByte(prices.length);
                for (int price : prices) out.writeInt(price);
            }
            int[] rates = CARD_PRICES[2];
            out.writeByte(rates.length);
            for (int price : rates) {
                out.writeInt(price);
                out.writeInt(price);
            }
            String[] packs = { "xu_20k", "xu_100k", "xu_220k" };
            int[] coins = { 20000, 100000, 220000 };
            float[] dollars = { 0.99f, 4.99f, 9.99f };
            out.writeByte(packs.length);
            for (int i = 0; i < packs.length; i++) {
                out.writeUTF(packs[i]);
                out.writeInt(coins[i]);
                out.writeFloat(dollars[i]);
            }
        });
    }

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        switch (type) {
            case 112: {
                short telco = in.readShort();
                in.readUTF();
                String serial = in.readUTF();
                int price = in.readInt();
                // The mail's card sends the price 0: it is taken at its telco's first price.
                for (Social.Mail mail : Social.mailsOf(player.name)) if (mail.type == 1 && mail.serial.equals(serial)) price = CARD_PRICES[mail.telco][0];
                String telcoName = new String[] { "Mobifone", "Vinaphone", "Viettel" }[telco];
                server.balances.merge(player.name, (long) price, Long::sum);
                record(player, 0, "Thẻ " + telcoName, price, 1, "Serial " + serial);
                done(player, "Nạp thẻ " + telcoName + " " + price + " VNĐ thành công, bạn nhận được " + price + " Xu.");
                return true;
            }
            case 50:
                if (in.readUTF().equals("bank")) {
                    player.send(50, out -> {
                        out.writeUTF("bank");
                        out.writeByte(BANKS.length);
                        for (int i = 0; i < BANKS.length; i++) {
                            out.writeUTF(BANKS[i]);
                            out.writeUTF(BANK_KEYS[i]);
                        }
                    });
                } else {
                    player.send(50, out -> {
                        out.writeUTF("momo");
                        out.writeUTF("STANDIN-VI-0000");
                        out.writeUTF("TAI KHOAN THU");
                        out.writeUTF("NAP " + idOf(player.name));
                        out.writeUTF("1 VNĐ = 1 Xu");
                        out.writeUTF("Ví điện tử của máy chủ thử: không có tiền thật nào được chuyển.");
                    });
                }
                return true;
            case 78: {
                String bank = in.readUTF();
                player.send(78, out -> {
                    out.writeUTF("STANDIN-" + bank.toUpperCase() + "-0000");
                    out.writeUTF("TAI KHOAN THU");
                    out.writeUTF("NAP " + idOf(player.name));
                    out.writeUTF("1 VNĐ = 1 Xu");
                    out.writeUTF("Tài khoản " + bank + " của máy chủ thử: không có tiền thật nào được chuyển.");
                });
                return true;
            }
            case -72: {
                long id = in.readLong();
                long amount = in.readLong();
                String to = nameOf(server, id);
                if (to == null) {
                    message(player, "Không tìm thấy người chơi có ID " + id + ".");
                    return true;
                }
                player.send(-76, out -> {
                    out.writeUTF(to);
                    out.writeLong(id);
                    out.writeLong(amount);
                    out.writeLong(amount * FEE_PERCENT / 100);
                });
                return true;
            }
            case -76: {
                long id = in.readLong();
                long amount = in.readLong();
                String to = nameOf(server, id);
                long cost = amount + amount * FEE_PERCENT / 100;
                if (to == null || player.balance() < cost) {
                    message(player, "Bạn không đủ Xu để chuyển");
                    return true;
                }
                synchronized (server) {
                    server.balances.merge(player.name, -cost, Long::sum);
                    server.balances.merge(to, amount, Long::sum);
                }
                transfer(player.name, id, -amount);
                transfer(to, idOf(player.name), amount);
                for (StandIn.Player p : server.players) {
                    if (to.equals(p.name)) p.send(-62, out -> out.writeLong(amount));
                }
                done(player, "Bạn đã chuyển " + amount + " Xu cho " + to + ".");
                return true;
            }
            case 36: {
                String code = in.readUTF().trim();
                if (code.isEmpty() || !giftcodesUsed.add(player.name + "/" + code)) {
                    player.send(-88, out -> out.writeUTF(code.isEmpty() ? "Giftcode không hợp lệ!" : "Giftcode " + code + " đã được sử dụng!"));
                    return true;
                }
                server.balances.merge(player.name, GIFT, Long::sum);
                player.send(-62, out -> out.writeLong(GIFT));
                return true;
            }
            case 107:
            case 61:
                player.send(61, out -> {
                    List<Deal> list = deals.getOrDefault(player.name, new ArrayList<>());
                    out.writeInt(list.size());
                    for (Deal d : list) {
                        out.writeUTF(d.time);
                        out.writeByte(d.type);
                        out.writeUTF(d.code);
                        out.writeUTF(d.method);
                        out.writeLong(d.amount);
                        out.writeByte(d.status);
                        out.writeUTF(d.content);
                    }
                });
                return true;
            case 115:
                player.send(-101, out -> {
                    List<Transfer> list = transfers.getOrDefault(player.name, new ArrayList<>());
                    out.writeInt(list.size());
                    for (Transfer t : list) {
                        out.writeLong(t.other);
                        out.writeLong(t.amount);
                        out.writeUTF(t.time);
                    }
                });
                return true;
            case 23:
                player.send(-35, this::writeRedeemLists);
                return true;
            case 102: {
                boolean bank = in.readUTF().equals("bank");
                long amount = in.readLong();
                String account = in.readUTF();
                String owner = in.readUTF();
                String method = bank ? "Rút về " + in.readUTF() : "Rút về ví";
                take(player, amount, method, account + " - " + owner, "Yêu cầu rút " + amount + " đang chờ xử lý.");
                return true;
            }
            case -57: {
                int id = in.readInt();
                long price = in.readLong();
                Object[] item = find(ITEMS, id);
                take(player, price, "Đổi " + item[2], (String) item[1], "Bạn đã đổi " + price + " Xu lấy " + item[2] + ".");
                return true;
            }
            case 75: {
                Object[] card = find(CARDS, in.readInt());
                String phone = in.readUTF();
                take(player, (Long) card[3], "Nạp điện thoại " + card[2] + " VNĐ", phone, "Đã nạp " + card[2] + " VNĐ vào số " + phone + ".");
                return true;
            }
        }
        return false;
    }

    /** The banks to withdraw to, the items to exchange, then the top-up cards. */
    private void writeRedeemLists(DataOutputStream out) throws IOException {
        out.writeByte(BANKS.length);
        for (int i = 0; i < BANKS.length; i++) {
            out.writeUTF(BANKS[i]);
            out.writeUTF(BANK_KEYS[i]);
        }
        out.writeByte(ITEMS.length);
        for (Object[] item : ITEMS) {
            out.writeInt((Integer) item[0]);
            out.writeUTF((String) item[1]);
            out.writeUTF((String) item[2]);
            out.writeLong((Long) item[3]);
            out.writeLong((Long) item[4]);
            out.writeLong((Long) item[5]);
        }
        out.writeByte(CARDS.length);
        for (Object[] card : CARDS) {
            out.writeInt((Integer) card[0]);
            out.writeUTF((String) card[1]);
            out.writeLong((Long) card[2]);
            out.writeLong((Long) card[3]);
        }
    }

    private static Object[] find(Object[][] rows, int id) {
        for (Object[] row : rows) if ((Integer) row[0] == id) return row;
        return rows[0];
    }

    private static String nameOf(StandIn server, long id) {
        for (String name : server.accounts.keySet()) if (idOf(name) == id) return name;
        return null;
    }

    /** Takes the amount from the balance into a waiting row of the history, if the balance holds it. */
    private void take(StandIn.Player player, long amount, String method, String content, String text) throws IOException {
        synchronized (player.server) {
            if (player.balance() < amount) {
                message(player, "Số dư của bạn không đủ.");
                return;
            }
            player.server.balances.merge(player.name, -amount, Long::sum);
        }
        record(player, 1, method, amount, -100, content);
        done(player, text);
    }

    private void record(StandIn.Player player, int type, String method, long amount, int status, String content) {
        Deal d = new Deal();
        d.time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        d.type = type;
        d.code = "GD" + (++dealCount);
        d.method = method;
        d.amount = amount;
        d.status = status;
        d.content = content;
        deals.computeIfAbsent(player.name, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(d);
    }

    private void transfer(String name, long other, long amount) {
        Transfer t = new Transfer();
        t.other = other;
        t.amount = amount;
        t.time = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy").format(new Date());
        transfers.computeIfAbsent(name, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(t);
    }

    /** The new balance, then the message. */
    private static void done(StandIn.Player player, String text) throws IOException {
        long balance = player.balance();
        player.send(9, out -> out.writeLong(balance));
        message(player, text);
    }

    private static void message(StandIn.Player player, String text) throws IOException {
        player.send(20, out -> out.writeUTF(text));
    }
}
