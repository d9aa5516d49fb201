/*
 * Answers lobby messages by type and returns false for any other type: -82 login, -83 a fresh
 * captcha, 111 the forgotten-password reply, 10 and 44 the room list, 90 and -112 a seat, 16
 * leaving, while 46 is swallowed. A wrong password adds the name to server.captchaNeeded, so that
 * name's next login must carry the code last stored in player.captcha by -83 or by the mode-2
 * captcha reply. Seating works under the server's lock: an invited table comes first, otherwise
 * the fullest unlocked table with a free seat. Bet games get a new table when none fits, and other
 * games get three tables the first time they are listed.
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in desk for logging in, registering, the forgotten password, the room lists and taking or
 * leaving a seat. A made-up name logs in as a new account; a known name needs its password. As
 * soon as a client connects, before any login, it is sent the server's settings.
 */
class Lobby implements StandIn.Desk {
    /** Games whose rooms are bet levels rather than listed tables. */
    static final int[] BET_GAMES = { 0, 1, 3, 11 };
    static final long[] BETS = { 1000, 2000, 5000, 10000, 50000 };

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        switch (type) {
            case -82:
                login(server, player, in);
                return true;
            case -83:
                player.captcha = String.valueOf(1000 + server.random.nextInt(9000));
                sendCaptcha(player, 0);
                return true;
            case 111:
                in.readByte();
                String name = in.readUTF();
                String answer = server.accounts.containsKey(name)
                        ? "Mật khẩu mới của " + name + " đã được gửi về số điện thoại của tài khoản."
                        : "Tài khoản " + name + " không tồn tại.";
                player.send(111, out -> out.writeUTF(answer));
                return true;
            case 10:
                player.gameType = in.readByte();
                sendRooms(server, player);
                return true;
            case 44:
                sendRooms(server, player);
                return true;
            case 90:
                join(server, player, in.readInt(), 3);
                return true;
            case -112:
                join(server, player, -1, -65);
                return true;
            case 16:
                synchronized (server) {
                    if (player.table != null) player.table.leave(player);
                }
                sendRooms(server, player);
                return true;
            case 46:
                return true;
        }
        return false;
    }

    private void login(StandIn server, StandIn.Player player, DataInputStream in) throws IOException {
        byte kind = in.readByte();
        String name = in.readUTF();
        String password = in.readUTF();
        // Then the client's own text, 102, two texts, a byte and a text before the captcha.
        in.readUTF();
        in.readByte();
        in.readUTF();
        in.readUTF();
        in.readByte();
        in.readUTF();
        String captcha = in.readUTF();
        String refusal = null;
        if (kind == 1) {
            if (captcha.isEmpty() || !captcha.equals(player.captcha)) refusal = "Mã xác nhận không đúng.";
            else if (server.accounts.containsKey(name)) refusal = "Tên đăng nhập " + name + " đã có người dùng.";
        } else if (server.captchaNeeded.contains(name) && (captcha.isEmpty() || !captcha.equals(player.captcha))) {
            player.captcha = String.valueOf(1000 + server.random.nextInt(9000));
            sendCaptcha(player, 2);
            return;
        } else if (server.accounts.containsKey(name) && !server.accounts.get(name).equals(password)) {
            refusal = "Sai mật khẩu cho tài khoản " + name + ".";
            server.captchaNeeded.add(name);
        }
        if (refusal != null) {
            final String message = refusal;
            player.send(0, out -> {
                out.writeByte(0);
                out.writeUTF(message);
            });
            return;
        }
        server.accounts.putIfAbsent(name, password);
        server.balances.putIfAbsent(name, StandIn.START_BALANCE);
        player.name = name;
        server.captchaNeeded.remove(name);
        player.send(0, out -> {
            out.writeByte(1);
            out.writeUTF(name);
            out.writeUTF(Profile.displayNames.getOrDefault(name, name));
            out.writeUTF(String.valueOf(Math.abs(name.hashCode()) % 1000000));
            out.writeLong(player.balance());
            out.writeInt(player.avatar());
            // The lucky wheel's spins left and its twelve prizes.
            out.writeInt(MiniPoker.spinsLeft(name));
            for (long prize : MiniPoker.PRIZES) out.writeLong(prize);
            out.writeUTF("id-" + Payments.idOf(name));
            out.writeUTF("avatar-" + player.avatar());
        });
        Payments.sendSettings(player);
        Social.afterLogin(server, player);
        // A new account is asked for its display name.
        if (kind == 1) player.send(-77, out -> {
            out.writeByte(0);
            out.writeUTF(name);
        });
    }

    /** The server's settings, a key and a value each: the names of the client's Link fields. */
    static void sendSettings(StandIn server, StandIn.Player player) throws IOException {
        String[][] settings = { { "hotline", "1900 1234" }, { "fanpage", "http://127.0.0.1:" + Profile.http(server).getAddress().getPort() + "/fanpage" },
                { "facebookEnabled", "true" }, { "canExit", "true" }, { "forceStartEnabled", "true" }, { "enabled", "true" } };
        for (String[] setting : settings) {
            player.send(-118, out -> {
                out.writeUTF(setting[0]);
                out.writeUTF(setting[1]);
            });
        }
    }

    private void sendCaptcha(StandIn.Player player, int mode) throws IOException {
        byte[] image = StandIn.captchaImage(player.captcha);
        player.send(-83, out -> {
            out.writeByte(mode);
            out.writeInt(image.length);
            out.write(image);
        });
    }

    static boolean betGame(int gameType) {
        for (int g : BET_GAMES) if (g == gameType) return true;
        return false;
    }

    static int seatCount(int gameType) {
        switch (gameType) {
            case 11:
                return 2;
            case 2:
            case 8:
                return 5;
            case 4:
            case 5:
                return 9;
            default:
                return 4;
        }
    }

    /** The tables of a listed game; a few are opened the first time the game is asked for. */
    private static java.util.List<StandIn.Table> tablesOf(StandIn server, int gameType) {
        java.util.List<StandIn.Table> list = new java.util.ArrayList<>();
        for (StandIn.Table t : server.tables) if (t.gameType == gameType) list.add(t);
        if (list.isEmpty() && !betGame(gameType)) {
            for (int i = 0; i < 3; i++) {
                // Sâm has a two-seat table among its four-seat ones.
                int seats = gameType == 6 && i == 2 ? 2 : seatCount(gameType);
                StandIn.Table t = new StandIn.Table(server.tables.size() + 1, gameType, BETS[i], seats);
                server.tables.add(t);
                list.add(t);
            }
        }
        return list;
    }

    private void sendRooms(StandIn server, StandIn.Player player) throws IOException {
        final int gameType = player.gameType;
        synchronized (server) {
            if (betGame(gameType)) {
                player.send(10, out -> {
                    out.writeByte(gameType);
                    out.writeByte(0);
                    out.writeInt(BETS.length);
                    for (long bet : BETS) out.writeLong(bet);
                });
                return;
            }
            final java.util.List<StandIn.Table> list = tablesOf(server, gameType);
            player.send(10, out -> {
                out.writeByte(gameType);
                out.writeByte(1);
                out.writeInt(list.size());
                for (StandIn.Table t : list) {
                    out.writeInt(t.id);
                    out.writeBoolean(t.locked);
                    out.writeLong(t.bet);
                    out.writeLong(t.minimum());
                    out.writeInt(t.count());
                    out.writeInt(t.seats.length);
                }
            });
        }
    }

    /** value is a bet for the bet games, a table id for the others, -1 for any free seat. */
    private void join(StandIn server, StandIn.Player player, int value, int reply) throws IOException {
        synchronized (server) {
            StandIn.Table table = null;
            StandIn.Table invitedTo = Social.INVITED.remove(player);
            for (StandIn.Table t : tablesOf(server, player.gameType)) {
                boolean wanted = value == -1 || (betGame(player.gameType) ? t.bet == value : t.id == value);
                if (wanted && t == invitedTo && t.count() < t.seats.length) {
                    table = t;
                    break;
                }
                if (wanted && !t.locked && t.count() < t.seats.length && (table == null || t.count() > table.count())) table = t;
            }
            if (table == null && betGame(player.gameType)) {
                table = new StandIn.Table(server.tables.size() + 1, player.gameType, value == -1 ? BETS[0] : value, seatCount(player.gameType));
                server.tables.add(table);
            }
            if (table == null) {
                player.send(reply, out -> {
                    out.writeByte(reply == 3 ? 0 : -1);
                    out.writeUTF("Bàn đã đủ người.");
                });
                return;
            }
            if (player.table != null) player.table.leave(player);
            int seat = 0;
            while (table.seats[seat] != null) seat++;
            table.seats[seat] = player;
            player.table = table;
            if (table.owner == null) table.owner = player;
            final StandIn.Table joined = table;
            player.send(reply, out -> {
                out.writeByte(1);
                out.writeByte(joined.seats.length);
                out.writeShort(joined.id);
                out.writeLong(joined.bet);
                out.writeLong(joined.minimum());
                out.writeLong(player.balance());
                joined.writeState(out);
            });
            if (table.sendStateWhenFree()) {
                table.joined.add(player);
                for (StandIn.Desk desk : StandIn.DESKS) desk.watching(server, table, player);
            }
        }
    }
}
