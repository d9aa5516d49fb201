/*
 * Checks that a Packet's bytes form a frame of one type byte, a two-byte big-endian payload length
 * and the payload. It then reads such a frame back and checks that the fields come out in the
 * order they were written: the byte, the UTF string and the long.
 */
package app.game3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class PacketTest {

    // Reads one frame the way ServerConnection's read loop does.
    private static Packet readFrame(byte[] frame) throws IOException {
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(frame));
        byte type = input.readByte();
        // readUnsignedShort keeps lengths above 32767 from turning negative, so a payload can be
        // up to 65535 bytes.
        byte[] data = new byte[input.readUnsignedShort()];
        input.readFully(data);
        return new Packet(type, data);
    }

    @Test
    void frameCarriesTypeLengthAndPayload() throws IOException {
        Packet out = new Packet((byte) -82);
        out.getDataOutput().write(0);
        out.getDataOutput().writeUTF("người chơi");
        out.getDataOutput().writeLong(123456789L);
        byte[] frame = out.toBytes();
        assertEquals(-82, frame[0]);
        // The length counts only the payload, so it is the frame size minus the three header
        // bytes, with the high byte shifted up by 8.
        assertEquals(frame.length - 3, ((frame[1] & 0xff) << 8) | (frame[2] & 0xff));

        Packet in = readFrame(frame);
        assertEquals(-82, in.type);
        assertEquals(0, in.getDataInput().readByte());
        assertEquals("người chơi", in.getDataInput().readUTF());
        assertEquals(123456789L, in.getDataInput().readLong());
    }
}
