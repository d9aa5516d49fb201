package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game's server, which is not rebuilt: it listens on a loopback port, speaks the
 * client's framing (type byte, big-endian length short, DataOutputStream payload) and answers each
 * request with what the client's handlers read, computed from the request. It keeps accounts,
 * tables and seats in memory and judges no game rule. Each job's requests are answered by a Desk;
 * DESKS lists them, and a request no desk takes is left unanswered.
 *
 * Start: java -cp target/classes server.StandIn [port]   (port 2055 when none is given)
 */
public class StandIn {
    /** Answers the requests of one job; returns false for a type it does not take. */
    public interface Desk {
        boolean handle(StandIn server, Player player, int type, DataInputStream in) throws IOException;

        /** A player has left this table. */
        default void left(StandIn server, Table table, Player player) {}

        /** A hand or round is on at this table. */
        default boolean playing(Table table) {
            return false;
        }

        /** A player sat down during this table's hand: sends him alone the hand as it stands (-59). */
        default void watching(StandIn server, Table table, Player player) throws IOException {}
    }

    /** Writes one reply's payload. */
    public interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    static final Desk[] DESKS = { new Bacay(), new BauCua(), new Maubinh(), new PotGames(), new Lobby(), new Tlmn(), new Sam(), new Phom(), new XocDia(), new TaiXiu(), new MiniPoker(), new Profile(), new Lottery(), new Social(), new Payments() };

    static final long START_BALANCE = 1000000L;

    final ServerSocket socket;
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Accounts whose next login must carry a captcha, after a wrong password. */
    final java.util.Set<String> captchaNeeded = ConcurrentHashMap.newKeySet();
    public final Map<String, Long> balances = new ConcurrentHashMap<>();
    final List<Table> tables = new ArrayList<>();
    public final List<Player> players = new java.util.concurrent.CopyOnWriteArrayList<>();
    final Random random = new Random();

    public StandIn(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        StandIn server = new StandIn(args.length > 0 ? Integer.parseInt(args[0]) : 2055);
        System.out.println("Stand-in server listening on 127.0.0.1:" + server.getPort());
        server.run();
    }

    /** Accepts clients on a daemon thread and returns. */
    public StandIn start() {
        Thread thread = new Thread(this::run, "stand-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    void run() {
        while (!socket.isClosed()) {
            try {
                Player player = new Player(this, socket.accept());
                players.add(player);
                Thread thread = new Thread(player, "stand-in client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        socket.close();
    }

    void handle(Player player, int type, DataInputStream in) throws IOException {
        for (Desk desk : DESKS) {
            if (desk.handle(this, player, type, in)) return;
        }
    }

    /** The 52 card values in a shuffled order, for a deal. */
    public List<Integer> shuffledDeck() {
        List<Integer> deck = new ArrayList<>();
        for (int i = 0; i < 52; i++) deck.add(i);
        java.util.Collections.shuffle(deck, random);
        return deck;
    }

    /** A PNG of the code, light glyphs on a transparent background, for the captcha the client shows. */
    static byte[] captchaImage(String code) throws IOException {
        BufferedImage image = new BufferedImage(200, 70, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(code, 30, 50);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** One connected client. */
    public static class Player implements Runnable {
        final StandIn server;
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        public String name;
        public String captcha = "";
        public int gameType = -1;
        public Table table;

        Player(StandIn server, Socket socket) throws IOException {
            this.server = server;
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        public int avatar() {
            return Math.abs(name.hashCode()) % 15;
        }

        public long balance() {
            return server.balances.getOrDefault(name, 0L);
        }

        public void run() {
            try {
                Lobby.sendSettings(server, this);
                while (true) {
                    int type = in.readByte();
                    byte[] data = new byte[in.readUnsignedShort()];
                    in.readFully(data);
                    server.handle(this, type, new DataInputStream(new java.io.ByteArrayInputStream(data)));
                }
            } catch (IOException e) {
                server.players.remove(this);
                synchronized (server) {
                    if (table != null) table.leave(this);
                }
            }
        }

        public void send(int type, Body body) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            body.write(new DataOutputStream(bytes));
            synchronized (out) {
                out.writeByte(type);
                out.writeShort(bytes.size());
                bytes.writeTo(out);
                out.flush();
            }
        }
    }

    /** One table of a game: its seats hold players or null. */
    public static class Table {
        public final int id;
        public final int gameType;
        public final long bet;
        public final Player[] seats;
        public boolean locked;
        public Player owner;
        /** Who has said ready since the last deal. */
        public final java.util.Set<Player> ready = ConcurrentHashMap.newKeySet();
        /** The seats changed during a hand: the others get the state before the next deal. */
        public boolean stale;
        /** Who sat down during the hand: the others know them from the held-back state on. */
        public final java.util.Set<Player> joined = ConcurrentHashMap.newKeySet();
        /** The owner left during the hand: the next one learns that he owns the table from the held-back state, after the result. */
        public boolean ownerLeft;
        /** Seconds a result shows before that state clears it: the client's own count from a result to its ready (AutoReadyPanel). */
        static final int RESULT = 6;
        static final java.util.Timer TIMER = new java.util.Timer("stand-in tables", true);
        /** Seconds of a turn: the table state gives the client's turn timer this long. */
        static final int TURN = 20;

        Table(int id, int gameType, long bet, int seatCount) {
            this.id = id;
            this.gameType = gameType;
            this.bet = bet;
            this.seats = new Player[seatCount];
        }

        public int count() {
            int n = 0;
            for (Player p : seats) if (p != null) n++;
            return n;
        }

        public int seatOf(Player player) {
            for (int i = 0; i < seats.length; i++) if (seats[i] == player) return i;
            return -1;
        }

        /** The coins a player needs to sit down, as the room list shows them. */
        public long minimum() {
            return bet * 10;
        }

        /**
         * The others are told who left (63), which keeps the owner's lock; the owner left, the seats
         * come again with the next owner and the lock goes, after the hand's result if one is on (the
         * state clears the hand on the tables). An owner left alone has no lock either.
         */
        void leave(Player player) {
            int seat = seatOf(player);
            if (seat >= 0) seats[seat] = null;
            player.table = null;
            ready.remove(player);
            if (count() < 2) locked = false;
            boolean wasOwner = owner == player;
            if (wasOwner) {
                owner = null;
                locked = false;
                for (Player p : seats) if (p != null && owner == null) owner = p;
            }
            if (!wasOwner || (ownerLeft = sendStateWhenFree())) {
                for (Player p : seats) {
                    try {
                        if (p != null) p.send(63, out -> out.writeUTF(player.name));
                    } catch (IOException e) {
                        // That player's own reader ends and frees the seat.
                    }
                }
            }
            for (Desk desk : DESKS) desk.left(player.server, this, player);
        }

        /** The state to every seated player now; during a hand (true) before the next deal, as it clears the hand. */
        public boolean sendStateWhenFree() {
            if (playing()) return stale = true;
            sendState(-109);
            return false;
        }

        /** A hand or round is on here: the state's spectating flag. */
        public boolean playing() {
            for (Desk desk : DESKS) if (desk.playing(this)) return true;
            return false;
        }

        /** The state held back during a hand, before the next deal; the seats and their ready marks show a moment before the cards. */
        public void sendStale() {
            if (!stale) return;
            sendState(-109);
            stale = false;
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** At a hand's result: when the owner left during the hand, the held-back state goes out once the result has shown a while, so the next owner gets batdau. */
        public void resultShown() {
            if (!ownerLeft || owner == null) return;
            ownerLeft = false;
            StandIn server = owner.server;
            TIMER.schedule(new java.util.TimerTask() {
                public void run() {
                    synchronized (server) {
                        if (stale) stale = sendStateWhenFree();
                    }
                }
            }, RESULT * 1000L);
        }

        /** A ready, to the seats that know that player: one who sat down during the hand only to himself, the state carries it to the others. */
        public void sendReady(Player player) {
            ready.add(player);
            for (Player p : seats) {
                try {
                    if (p != null && (p == player || !joined.contains(player))) p.send(25, out -> out.writeUTF(player.name));
                } catch (IOException e) {
                    // That player's own reader ends and frees the seat.
                }
            }
        }

        /** The table state that TableScreen2.restoreGameState reads, to every seated player, then the ready marks. */
        public void sendState(int type) {
            joined.clear();
            for (Player p : seats) {
                try {
                    if (p != null) p.send(type, this::writeState);
                    // The seat shows the state's ready flag and hides it again (PlayerSeat.setPlayerData): each ready player's ready follows.
                    for (Player r : ready) if (p != null) p.send(25, out -> out.writeUTF(r.name));
                } catch (IOException e) {
                    // That player's own reader ends and frees the seat.
                }
            }
        }

        public void writeState(DataOutputStream out) throws IOException {
            out.writeByte(0);
            out.writeUTF(owner == null ? "" : owner.name);
            out.writeByte(count());
            out.writeInt(TURN);
            out.writeBoolean(playing());
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == null) continue;
                // name, title, avatar URL, avatar index, seat, score, ready, money
                out.writeUTF(seats[i].name);
                out.writeUTF(seats[i].name);
                out.writeUTF("");
                out.writeInt(seats[i].avatar());
                out.writeByte(i);
                out.writeLong(0);
                out.writeBoolean(ready.contains(seats[i]));
                out.writeLong(seats[i].balance());
            }
        }
    }
}
