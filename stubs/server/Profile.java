package server;

import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Stand-in desk for the own profile and another player's: rename (-80), avatar (-78), the profile
 * form (13), phone verification (73: the number, then the code the stand-in "texts" in its answer),
 * phone change (76) and a player's info (104), whose avatar is a URL on a loopback HTTP server
 * that serves a PNG drawn from the name. The same server serves the event banners and the fan
 * page. It starts with the first address asked for and stops once the stand-in's socket is closed.
 */
class Profile implements StandIn.Desk {
    static final Map<String, String> displayNames = new ConcurrentHashMap<>();
    final Map<String, String> phones = new ConcurrentHashMap<>();
    /** The number waiting for its code, and the code, per account. */
    final Map<String, String[]> pending = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static StandIn httpOwner;

    public boolean handle(StandIn server, StandIn.Player player, int type, DataInputStream in) throws IOException {
        switch (type) {
            case -80: {
                String name = in.readUTF();
                boolean taken = false;
                for (Map.Entry<String, String> e : displayNames.entrySet()) {
                    if (e.getValue().equals(name) && !e.getKey().equals(player.name)) taken = true;
                }
                if (!taken) displayNames.put(player.name, name);
                final boolean accepted = !taken;
                player.send(-80, out -> {
                    out.writeByte(accepted ? 1 : 0);
                    out.writeUTF(name);
                    out.writeUTF(accepted ? "Đổi tên thành công: " + name : "Tên " + name + " đã có người dùng.");
                });
                return true;
            }
            case -78: {
                int avatar = in.readInt();
                player.send(-78, out -> {
                    out.writeInt(avatar);
                    out.writeUTF("Đổi avatar thành công.");
                });
                return true;
            }
            case 13: {
                // phone, display name, kind, a text, avatar
                in.readUTF();
                String name = in.readUTF();
                in.readByte();
                in.readUTF();
                int avatar = in.readInt();
                displayNames.put(player.name, name);
                player.send(13, out -> {
                    out.writeUTF(name);
                    out.writeInt(avatar);
                    out.writeUTF("Cập nhật thông tin thành công.");
                });
                return true;
            }
            case 73:
                verify(server, player, in.readByte(), in.readUTF());
                return true;
            case 76: {
                String phone = in.readUTF();
                phones.put(player.name, phone);
                player.send(76, out -> {
                    out.writeUTF(phone);
                    out.writeUTF("Đổi số điện thoại thành " + phone + " thành công.");
                });
                return true;
            }
            case 104:
                info(server, player, in.readUTF());
                return true;
        }
        return false;
    }

    /**
     * Step 0 takes the number and sends a code, or -77 to change it when the account has one
     * already; step 1 checks the code.
     */
    private void verify(StandIn server, StandIn.Player player, int step, String text) throws IOException {
        if (step == 0 && phones.containsKey(player.name)) {
            player.send(-77, out -> out.writeByte(1));
            return;
        }
        if (step == 0) {
            String code = String.valueOf(100000 + server.random.nextInt(900000));
            pending.put(player.name, new String[] { text, code });
            player.send(73, out -> {
                out.writeByte(1);
                out.writeUTF("");
                out.writeUTF("Mã xác thực đã được gửi đến " + text + " (stand-in: " + code + ").");
            });
            return;
        }
        String[] wait = pending.get(player.name);
        if (wait == null || !wait[1].equals(text)) {
            player.send(73, out -> {
                out.writeByte(1);
                out.writeUTF("");
                out.writeUTF("Mã xác thực không đúng.");
            });
            return;
        }
        pending.remove(player.name);
        phones.put(player.name, wait[0]);
        player.send(73, out -> {
            out.writeByte(0);
            out.writeUTF(wait[0]);
            out.writeUTF("Kích hoạt số điện thoại " + wait[0] + " thành công.");
        });
    }

    /** name, display name, id, balance, avatar index (-1: by URL), avatar URL, "id-" id, "avatar-" id */
    private void info(StandIn server, StandIn.Player player, String name) throws IOException {
        if (!server.accounts.containsKey(name)) {
            player.send(20, out -> out.writeUTF("Không tìm thấy người chơi " + name + "."));
            return;
        }
        String id = String.valueOf(Math.abs(name.hashCode()) % 1000000);
        String url = "http://127.0.0.1:" + http(server).getAddress().getPort() + "/avatar/" + id + ".png";
        player.send(104, out -> {
            out.writeUTF(name);
            out.writeUTF(displayNames.getOrDefault(name, name));
            out.writeUTF(id);
            out.writeLong(server.balances.getOrDefault(name, 0L));
            out.writeInt(-1);
            out.writeUTF(url);
            out.writeUTF("id-" + id);
            out.writeUTF("avatar-" + id);
        });
    }

    /** The HTTP server of this stand-in; its one thread answers each request in turn. */
    static synchronized HttpServer http(StandIn server) throws IOException {
        if (http != null && httpOwner == server) return http;
        if (http != null) http.stop(0);
        final HttpServer started = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /avatar/<id>.png, /banner/<n>.png and the fan page, /fanpage.
        started.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean page = path.equals("/fanpage");
            byte[] image = page ? "<html><body><h1>Fan page</h1></body></html>".getBytes("UTF-8") : path.startsWith("/banner/") ? bannerImage(path) : avatarImage(path);
            exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "image/png");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(image);
            }
        });
        started.start();
        Thread watch = new Thread(() -> {
            while (!server.socket.isClosed()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    break;
                }
            }
            started.stop(0);
        }, "stand-in avatars");
        watch.setDaemon(true);
        watch.start();
        http = started;
        httpOwner = server;
        return started;
    }

    /** A 128x128 PNG, a disc whose colour comes from the path. */
    static byte[] avatarImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() | 0xff000000, true));
        g.fillOval(0, 0, 128, 128);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** A 700x350 PNG, a panel whose colour comes from the path, with the banner's name on it. */
    static byte[] bannerImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(700, 350, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() | 0xff000000, true).darker());
        g.fillRect(0, 0, 700, 350);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 60));
        g.drawString("Sự kiện " + path.replaceAll("\\D", ""), 160, 200);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
