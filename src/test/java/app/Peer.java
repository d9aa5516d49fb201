package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import server.StandIn;

/** Another player at the stand-in, on a plain socket, sending what the client's PacketSender sends. */
final class Peer implements AutoCloseable {
    final String name;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    Peer(String name) throws IOException {
        this.name = name;
        socket = new Socket("127.0.0.1", GameRun.server.getPort());
        socket.setSoTimeout(20000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        // The login of PacketSender.sendTransferRecord.
        send(-82, o -> {
            o.write(0);
            o.writeUTF(name);
            o.writeUTF("pw" + name);
            o.writeUTF("");
            o.write(102);
            o.writeUTF("");
            o.writeUTF("");
            o.write(0);
            o.writeUTF("");
            o.writeUTF("");
            o.writeUTF("");
            o.writeBoolean(false);
            o.writeUTF("");
        });
        next(0);
    }

    /** Asks for the game's rooms, then the seat at a table (a bet for the bet games). */
    Peer join(int gameType, int tableOrBet) throws IOException {
        send(10, o -> o.write(gameType));
        next(10);
        send(90, o -> o.writeInt(tableOrBet));
        next(3);
        return this;
    }

    void send(int type, StandIn.Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        out.writeByte(type);
        out.writeShort(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    /** The payload of the next frame of that type; frames of other types are passed over. */
    DataInputStream next(int type) throws IOException {
        while (true) {
            int got = in.readByte();
            byte[] data = new byte[in.readUnsignedShort()];
            in.readFully(data);
            if (got == type) return new DataInputStream(new ByteArrayInputStream(data));
        }
    }

    public void close() throws IOException {
        socket.close();
    }
}
