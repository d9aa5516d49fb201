package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in desk for the table's chat, kick, lock and invitations, and for what an account is sent
 * once logged in: its mail, the news, the event banners and the ranking. The entries are made up
 * from the account's name and kept in memory.
 */
class Social implements StandIn.Desk {
    /** One mail: id, type (1 carries a scratch card to top up with), read, sender, time, text, card. */
    static class Mail {
        int id;
        int type;
        boolean read;
        String sender;
        String time;
        String text;
        int telco;
        String code;
        String serial;
    }

    static final Map<String, List<Mail>> MAILS = new ConcurrentHashMap<>();
    /** The table each invited player was last invited to; the lock lets him in there. */
    static final Map<StandIn.Player, StandIn.Table> INVITED = new ConcurrentHashMap<>();

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        StandIn.Table table = player.table;
        switch (type) {
            case 24:
                if (table == null) return false;
                in.readShort();
                String text = in.readUTF();
                for (StandIn.Player p : table.seats) {
                    if (p != null) p.send(16, out -> {
                        out.writeShort(table.id);
                        out.writeUTF(player.name);
                        out.writeUTF(text);
                    });
                }
                return true;
            case 41:
                if (table == null) return false;
                String name = in.readUTF();
                synchronized (server) {
                    for (StandIn.Player p : table.seats) {
                        if (p == null || p == player || !p.name.equals(name) || table.owner != player) continue;
                        table.leave(p);
                        p.send(41, out -> out.writeByte(0));
                    }
                }
                return true;
            case 66:
                if (table == null) return false;
                in.readShort();
                boolean lock = in.readUTF().length() > 0;
                if (table.owner == player) table.locked = lock;
                return true;
            case 34:
                if (table == null) return false;
                String invited = in.readUTF();
                for (StandIn.Player p : server.players) {
                    if (!invited.equals(p.name) || p.table != null) continue;
                    // The table games are joined by their id, the bet games by their bet.
                    final int joinBy = Lobby.betGame(table.gameType) ? (int) table.bet : table.id;
                    INVITED.put(p, table);
                    p.send(36, out -> {
                        out.writeUTF(player.name);
                        out.writeByte(table.gameType);
                        out.writeInt(joinBy);
                    });
                }
                return true;
            case 18:
                if (table == null) return false;
                // The players to invite: those logged in and at no table; name, display name, ID, wins, online.
                List<StandIn.Player> idle = new ArrayList<>();
                for (StandIn.Player p : server.players) if (p.name != null && p.table == null) idle.add(p);
                player.send(37, out -> {
                    out.writeInt(idle.size());
                    for (StandIn.Player p : idle) {
                        out.writeUTF(p.name);
                        out.writeUTF(p.name);
                        out.writeUTF(String.valueOf(Payments.idOf(p.name)));
                        out.writeInt(0);
                        out.writeBoolean(true);
                    }
                });
                return true;
            case 53:
            case 54:
                int id = in.readInt();
                List<Mail> mails = mailsOf(player.name);
                for (Mail mail : mails) if (mail.id == id) mail.read = true;
                if (type == 54) mails.removeIf(mail -> mail.id == id);
                player.send(type, out -> out.writeInt(unread(mails)));
                return true;
        }
        return false;
    }

    /** What the client is sent once logged in: mail, news, event banners and the ranking. */
    static void afterLogin(StandIn server, StandIn.Player player) throws IOException {
        List<Mail> mails = mailsOf(player.name);
        player.send(-68, out -> {
            out.writeInt(mails.size());
            for (Mail mail : mails) {
                out.writeInt(mail.id);
                out.writeByte(mail.type);
                out.writeByte(mail.read ? 1 : 0);
                out.writeUTF(mail.sender);
                out.writeUTF(mail.time);
                out.writeUTF(mail.text);
                out.writeInt(mail.telco);
                out.writeUTF(mail.code);
                out.writeUTF(mail.serial);
            }
        });
        // Tab, text and link of each news item.
        player.send(-67, out -> {
            out.writeInt(2);
            out.writeUTF("Chào mừng");
            out.writeUTF("Chào mừng " + player.name + " đến với sòng bài!");
            out.writeUTF("");
            out.writeUTF("Sự kiện");
            out.writeUTF("Nhập một giftcode bất kỳ ở mục Nạp để nhận " + Payments.GIFT + " Xu; mỗi mã dùng được một lần.");
            out.writeUTF("https://example.com/su-kien");
        });
        // Image and link of each event banner.
        final int port = Profile.http(server).getAddress().getPort();
        player.send(-100, out -> {
            out.writeInt(2);
            for (int i = 1; i <= 2; i++) {
                out.writeUTF("http://127.0.0.1:" + port + "/banner/" + i + ".png");
                out.writeUTF("https://example.com/banner" + i);
            }
        });
        // The ten richest accounts: name, coins, avatar URL, avatar, place.
        List<Map.Entry<String, Long>> rich = new ArrayList<>(server.balances.entrySet());
        rich.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map.Entry<String, Long>> top = rich.subList(0, Math.min(10, rich.size()));
        player.send(-70, out -> {
            out.writeInt(top.size());
            for (int i = 0; i < top.size(); i++) {
                out.writeUTF(top.get(i).getKey());
                out.writeLong(top.get(i).getValue());
                out.writeUTF("");
                out.writeInt(Math.abs(top.get(i).getKey().hashCode()) % 15);
                out.writeInt(i + 1);
            }
        });
    }

    /** A welcome mail and a scratch card to top up with, made the first time the account asks. */
    static List<Mail> mailsOf(String name) {
        return MAILS.computeIfAbsent(name, n -> {
            List<Mail> mails = new java.util.concurrent.CopyOnWriteArrayList<>();
            Mail welcome = new Mail();
            welcome.id = 1;
            welcome.sender = "Hệ thống";
            welcome.time = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").format(new java.util.Date());
            welcome.text = "Chào mừng " + n + "!\nChúc bạn chơi vui.";
            welcome.code = "";
            welcome.serial = "";
            mails.add(welcome);
            Mail card = new Mail();
            card.id = 2;
            card.type = 1;
            card.sender = "Hệ thống";
            card.time = welcome.time;
            card.text = "Quà tặng: một thẻ cào Viettel cho " + n + ".";
            card.telco = 2;
            card.code = String.valueOf(100000000000L + Math.abs(n.hashCode()));
            card.serial = String.valueOf(200000000000L + Math.abs(n.hashCode()));
            mails.add(card);
            return mails;
        });
    }

    static int unread(List<Mail> mails) {
        int n = 0;
        for (Mail mail : mails) if (!mail.read) n++;
        return n;
    }
}
