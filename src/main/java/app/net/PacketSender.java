/*
 * Builds client-to-server messages and sends them, with one static method per message kind. Each
 * method creates a Packet with a one-byte opcode and appends fields in a fixed order through its
 * data output. Most methods pass the packet to the ServerConnection singleton's send; sendByteAck,
 * sendStringOAck, sendTransferRecord and sendLoginRequest call connect instead, and
 * buildQueryPacket only returns the packet for the caller to dispatch. Several opcodes carry a
 * leading selector: 116 and 118 each serve many methods told apart by their first byte, and 50 and
 * 102 are told apart by a "bank" or "momo" string. The class keeps no state of its own; only
 * sendTransferRecord reads or writes other shared state, reading Link.clientInfo and setting
 * fields on the GameState singleton.
 */
package app.net;

import java.io.IOException;

import app.fenrilio.Link;
import app.game3.Packet;
import app.game3.ServerConnection;
import app.game.GameState;

/**
 * Every member is static. The order of writes inside each method is the wire layout, so reordering
 * any two writes changes what the receiving side reads. Opcodes above 127 appear as negative byte
 * literals because Java bytes are signed.
 */
public class PacketSender {
    /**
     * Sends the opcode alone with no payload. Any exception from getInstance or send is swallowed
     * without a trace, so the caller cannot tell whether the message left.
     */
    public static void sendSessionAck() {
        try {
            Packet packet = new Packet((byte) -86);
            ServerConnection.getInstance().send(packet);
        } catch (Exception exception) { /* empty */ }
    }

    /**
     * The payload is a lone short 1. The send sits outside the try, so if the write fails the
     * trace is printed and the packet still goes out without its short.
     */
    public static void sendConfirm() {
        Packet packet = new Packet((byte) 15);
        try {
            packet.getDataOutput().writeShort(1);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    /**
     * The byte is written as given. Exceptions from the write or from send are swallowed silently,
     * so on failure nothing is sent and nothing is reported.
     */
    public static void sendByteValue(byte value) {
        try {
            Packet fifth = new Packet((byte) -94);
            fifth.getDataOutput().writeByte(value);
            ServerConnection.getInstance().send(fifth);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Writes two 8-byte longs, timestamp first, for 16 payload bytes. sendTwoLongsK uses the same
     * layout on opcode -76 but sends nothing when a write fails, whereas this method still sends
     * whatever was written.
     */
    public static void sendTwoLongs(long timestamp, long value) {
        Packet sixth = new Packet((byte) -72);
        try {
            sixth.getDataOutput().writeLong(timestamp);
            sixth.getDataOutput().writeLong(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(sixth);
    }

    public static void sendCancel() {
        try {
            Packet packet = new Packet((byte) 87);
            ServerConnection.getInstance().send(packet);
        } catch (Exception exception) { /* empty */ }
    }

    /**
     * Writes one four-byte int. A failed write is printed and the packet is still sent, possibly
     * with a short or empty payload.
     */
    public static void sendIntValue(int value) {
        Packet fifteenth = new Packet((byte) -78);
        try {
            fifteenth.getDataOutput().writeInt(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(fifteenth);
    }

    /**
     * writeUTF prefixes the string with a two-byte length of its modified UTF-8 form, and it
     * throws when that form exceeds 65535 bytes. Here every such failure is swallowed and nothing
     * is sent.
     */
    public static void sendStringValue(String value) {
        try {
            Packet sixteenth = new Packet((byte) 78);
            sixteenth.getDataOutput().writeUTF(value);
            ServerConnection.getInstance().send(sixteenth);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * There is no try block, so any runtime exception from getInstance or send propagates to the
     * caller, unlike the wrapped empty-payload senders.
     */
    public static void sendNotice() {
        Packet packet = new Packet((byte) 44);
        ServerConnection.getInstance().send(packet);
    }

    /**
     * writeByte keeps only the low eight bits of the int, so 300 goes out as 44. The packet is
     * dispatched through connect rather than send, and any failure, including one thrown by
     * connect, is swallowed.
     */
    public static void sendByteAck(int value) {
        try {
            Packet seventh = new Packet((byte) -83);
            seventh.getDataOutput().writeByte(value);
            ServerConnection.getInstance().connect(seventh);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Uses the same single-string layout as sendStringValue but on opcode 104. Here only
     * IOException is caught, and a write failure still sends the packet without its string.
     */
    public static void sendStringOnly(String value) {
        Packet nineteenth = new Packet((byte) 104);
        try {
            nineteenth.getDataOutput().writeUTF(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(nineteenth);
    }

    /**
     * The layout is the same lone short 1 as sendConfirm and sendSkipTurn; only the opcode differs
     * (6 here, 15 and 5 there).
     */
    public static void sendPass() {
        Packet twentyfirst = new Packet((byte) 6);
        try {
            twentyfirst.getDataOutput().writeShort(1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(twentyfirst);
    }

    /**
     * The send is inside the try, so a write failure prints a trace and sends nothing; compare
     * sendIntValue, which sends anyway.
     */
    public static void sendIntChecked(int value) {
        try {
            Packet twentysecond = new Packet((byte) -39);
            twentysecond.getDataOutput().writeInt(value);
            ServerConnection.getInstance().send(twentysecond);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendSkipTurn() {
        Packet twentyfifth = new Packet((byte) 5);
        try {
            twentyfifth.getDataOutput().writeShort(1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(twentyfifth);
    }

    /**
     * Layout and failure handling match sendIntChecked; only the opcode differs (-45 here, -39
     * there).
     */
    public static void sendIntAlt(int value) {
        try {
            Packet twentyeighth = new Packet((byte) -45);
            twentyeighth.getDataOutput().writeInt(value);
            ServerConnection.getInstance().send(twentyeighth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends an empty payload. Failures are printed rather than swallowed.
     */
    public static void requestTransferHistory() {
        try {
            Packet thirtieth = new Packet((byte) 115);
            ServerConnection.getInstance().send(thirtieth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opcode 116 is a family in which the first payload byte selects the request: 8 here, and 14,
     * 12, 9, 13 and 0 in sibling methods. A failure here is silent, while those siblings print a
     * trace.
     */
    public static void sendLoginByte8() {
        try {
            Packet thirtythird = new Packet((byte) 116);
            thirtythird.getDataOutput().writeByte(8);
            ServerConnection.getInstance().send(thirtythird);
        } catch (Exception exception) { /* empty */ }
    }

    public static void requestTopList() {
        try {
            Packet thirtysixth = new Packet((byte) -58);
            ServerConnection.getInstance().send(thirtysixth);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Identical to the other single-byte 116 senders apart from the sub-code 14.
     */
    public static void sendCodeByte14() {
        try {
            Packet thirtyseventh = new Packet((byte) 116);
            thirtyseventh.getDataOutput().writeByte(14);
            ServerConnection.getInstance().send(thirtyseventh);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opcode 50 carries a fixed selector string; sendMomoRequest sends "momo" on the same opcode.
     * The string goes out with its two-byte length prefix, so the payload is 2 + 4 = 6 bytes.
     */
    public static void sendBankRequest() {
        try {
            Packet fortieth = new Packet((byte) 50);
            fortieth.getDataOutput().writeUTF("bank");
            ServerConnection.getInstance().send(fortieth);
        } catch (Exception exception) { /* empty */ }
    }

    public static void sendCodeByte12() {
        try {
            Packet fortyfirst = new Packet((byte) 116);
            fortyfirst.getDataOutput().writeByte(12);
            ServerConnection.getInstance().send(fortyfirst);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendEmptyK() {
        try {
            Packet fortyfourth = new Packet((byte) 61);
            ServerConnection.getInstance().send(fortyfourth);
        } catch (Exception exception) { /* empty */ }
    }

    public static void sendCodeByte9() {
        try {
            Packet fortyeighth = new Packet((byte) 116);
            fortyeighth.getDataOutput().writeByte(9);
            ServerConnection.getInstance().send(fortyeighth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opcode 118 is another family selected by its first byte: 12 here, and 27, 11, 0, 20, 29, 30,
     * 5, 21, 6 and 19 in other methods of this class.
     */
    public static void sendStatusCode12() {
        try {
            Packet fiftieth = new Packet((byte) 118);
            fiftieth.getDataOutput().writeByte(12);
            ServerConnection.getInstance().send(fiftieth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends sub-code 0 of opcode 116, then the given byte and an 8-byte long, for 1 + 1 + 8 = 10
     * payload bytes.
     */
    public static void sendByteAndLong(byte playerIndex, long score) {
        try {
            Packet fiftythird = new Packet((byte) 116);
            fiftythird.getDataOutput().writeByte(0);
            fiftythird.getDataOutput().writeByte(playerIndex);
            fiftythird.getDataOutput().writeLong(score);
            ServerConnection.getInstance().send(fiftythird);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the sub-code byte, then the length-prefixed string. sendStringCode29 and
     * sendStringCode30 share this layout with codes 29 and 30.
     */
    public static void sendStringCode27(String value) {
        try {
            Packet fiftyfifth = new Packet((byte) 118);
            fiftyfifth.getDataOutput().writeByte(27);
            fiftyfifth.getDataOutput().writeUTF(value);
            ServerConnection.getInstance().send(fiftyfifth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The string comes first and the long second, the reverse of sendOptionalLong, which puts its
     * long before its string.
     */
    public static void sendStringAndLong(String text, long score) {
        try {
            Packet fifty = new Packet((byte) 56);
            fifty.getDataOutput().writeUTF(text);
            fifty.getDataOutput().writeLong(score);
            ServerConnection.getInstance().send(fifty);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the packet without sending it, so the caller must pass the result to send or connect.
     * The byte 102 precedes the string, as in sendStringOAck. If a write fails the packet is still
     * returned, holding only the bytes written before the failure.
     */
    public static Packet buildQueryPacket(String text) {
        Packet packet = new Packet((byte) 111);
        try {
            packet.getDataOutput().writeByte(102);
            packet.getDataOutput().writeUTF(text);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return packet;
    }

    /**
     * Writes two length-prefixed strings back to back; the receiver can split them only because
     * each carries its own length. A write failure still sends the partial packet.
     */
    public static void sendTwoStrings(String first, String second) {
        Packet fiftysixth = new Packet((byte) -64);
        try {
            fiftysixth.getDataOutput().writeUTF(first);
            fiftysixth.getDataOutput().writeUTF(second);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(fiftysixth);
    }

    /**
     * This is the "momo" counterpart of sendBankRequest on opcode 50, with the same silent failure
     * handling.
     */
    public static void sendMomoRequest() {
        try {
            Packet fiftyseventh = new Packet((byte) 50);
            fiftyseventh.getDataOutput().writeUTF("momo");
            ServerConnection.getInstance().send(fiftyseventh);
        } catch (Exception exception) { /* empty */ }
    }

    public static void sendEmptyO() {
        try {
            Packet fifthyeighth = new Packet((byte) 43);
            ServerConnection.getInstance().send(fifthyeighth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The body matches buildQueryPacket (byte 102, then the string) but uses opcode -104 and is
     * dispatched at once through connect; every failure is silent.
     */
    public static void sendStringOAck(String name) {
        try {
            Packet fiftynineth = new Packet((byte) -104);
            fiftynineth.getDataOutput().writeByte(102);
            fiftynineth.getDataOutput().writeUTF(name);
            ServerConnection.getInstance().connect(fiftynineth);
        } catch (Exception exception) { /* empty */ }
    }

    /**
     * Sends sub-code 11 of opcode 118 with nothing after it.
     */
    public static void sendCode11() {
        try {
            Packet sixtythird = new Packet((byte) 118);
            sixtythird.getDataOutput().writeByte(11);
            ServerConnection.getInstance().send(sixtythird);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the low byte of value is sent, so 258 arrives as 2. A failed write still sends the bare
     * opcode.
     */
    public static void sendAnswer(int value) {
        Packet packet1 = new Packet((byte) -71);
        try {
            packet1.getDataOutput().writeByte(value);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        ServerConnection.getInstance().send(packet1);
    }

    /**
     * The short is a presence flag. A null matrix sends 0 and nothing after it; otherwise the
     * method sends 1, the row count as one byte, then an int length and that many bytes for each
     * row. For example, {{1,2},{3}} gives short 1, byte 2, int 2, bytes 1 2, int 1, byte 3.
     * Because the row count is cast to byte, 256 rows would be written as 0, and an empty matrix
     * writes short 1 and byte 0.
     */
    public static void sendCardGroups(int[][] matrix) {
        try {
            Packet packet = new Packet((byte) 7);
            if (matrix == null) {
                packet.getDataOutput().writeShort(0);
            } else {
                packet.getDataOutput().writeShort(1);
                packet.getDataOutput().writeByte((byte) matrix.length);
                for (int i = 0; i < matrix.length; ++i) {
                    // Each cell is cast to byte and keeps its low eight bits, so 200 becomes -56
                    // and 256 becomes 0. A null row throws NullPointerException, which this
                    // IOException-only catch does not handle.
                    byte[] rowBytes = new byte[matrix[i].length];
                    packet.getDataOutput().writeInt(matrix[i].length);
                    for (int j = 0; j < rowBytes.length; ++j) {
                        rowBytes[j] = (byte) matrix[i][j];
                    }
                    packet.getDataOutput().write(rowBytes, 0, rowBytes.length);
                }
            }
            // The send is inside the try, so a failed write skips sending entirely.
            ServerConnection.getInstance().send(packet);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    public static void requestHistory() {
        try {
            Packet seventysecond = new Packet((byte) -73);
            ServerConnection.getInstance().send(seventysecond);
        } catch (Exception iOException) {
            iOException.printStackTrace();
        }
    }

    public static void sendThirdRequest() {
        try {
            Packet seventyfifth = new Packet((byte) 88);
            ServerConnection.getInstance().send(seventyfifth);
        } catch (Exception exception) { /* empty */ }
    }

    /**
     * Writes one length-prefixed string. The send is outside the try, so a failed write still
     * sends the opcode.
     */
    public static void sendInvite(String value) {
        Packet seventyeighth = new Packet((byte) 34);
        try {
            seventyeighth.getDataOutput().writeUTF(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(seventyeighth);
    }

    public static void sendStand() {
        try {
            Packet eightyfirst = new Packet((byte) 11);
            ServerConnection.getInstance().send(eightyfirst);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes value as a single byte, keeping only its low eight bits.
     */
    public static void sendByteX(String name, int value) {
        Packet eightyfourth = new Packet((byte) 2);
        try {
            eightyfourth.getDataOutput().writeByte((byte) value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(eightyfourth);
    }

    /**
     * Writes one four-byte int; the packet is sent even if the write fails.
     */
    public static void sendIntY(int value) {
        Packet eightyseventh = new Packet((byte) 90);
        try {
            eightyseventh.getDataOutput().writeInt(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(eightyseventh);
    }

    /**
     * Sends sub-code 0 of opcode 118 with nothing after it, a payload of one byte.
     */
    public static void sendCode0() {
        try {
            Packet seventysecond = new Packet((byte) 118);
            seventysecond.getDataOutput().writeByte(0);
            ServerConnection.getInstance().send(seventysecond);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * sendBet is overloaded four ways and Java resolves the call by argument types. A call with a
     * single int or byte argument lands here (opcode -56, one byte); a single long argument picks
     * the opcode-59 version. The int is truncated to its low byte.
     */
    public static void sendBet(int value) {
        try {
            Packet ninetythird = new Packet((byte) -56);
            ninetythird.getDataOutput().writeByte(value);
            ServerConnection.getInstance().send(ninetythird);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendCode20() {
        try {
            Packet tenthsixth = new Packet((byte) 118);
            tenthsixth.getDataOutput().writeByte(20);
            ServerConnection.getInstance().send(tenthsixth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The boolean flag is written first. When it is true, the long comes before the string, the
     * reverse of the parameter order. When it is false, text and score are ignored and the payload
     * is the single flag byte 0.
     */
    public static void sendOptionalLong(boolean hasValue, String text, long score) {
        try {
            Packet tenthyear = new Packet((byte) 42);
            tenthyear.getDataOutput().writeBoolean(hasValue);
            if (hasValue) {
                tenthyear.getDataOutput().writeLong(score);
                tenthyear.getDataOutput().writeUTF(text);
            }
            ServerConnection.getInstance().send(tenthyear);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes one length-prefixed string on opcode 41; the packet is sent even if the write fails.
     */
    public static void sendStringB(String value) {
        Packet tenthy = new Packet((byte) 41);
        try {
            tenthy.getDataOutput().writeUTF(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(tenthy);
    }

    /**
     * GameState.ready is cleared before anything is written, so it stays false even if building
     * the packet fails. destinationType leads the payload, followed by token, station,
     * Link.clientInfo and the constant byte 102. The remaining fields then follow in parameter
     * order.
     */
    public static void sendTransferRecord(String token, String station, byte destinationType, String category, String message1, byte priority, String message2, String optionalText, String extraText, boolean flag, String price) {
        GameState.getInstance().ready = false;
        Packet packet = new Packet((byte) -82);
        try {
            // write(int) emits only the low eight bits, so this field is one byte, the same size
            // writeByte would produce.
            packet.getDataOutput().write(destinationType);
            packet.getDataOutput().writeUTF(token);
            packet.getDataOutput().writeUTF(station);
            packet.getDataOutput().writeUTF(Link.clientInfo);
            packet.getDataOutput().write(102);
            packet.getDataOutput().writeUTF(category);
            packet.getDataOutput().writeUTF(message1);
            packet.getDataOutput().write(priority);
            packet.getDataOutput().writeUTF(message2);
            // A null optionalText is replaced by an empty string, so the field is always present
            // and the fields after it keep their positions; the other string parameters get no
            // such substitution.
            if (optionalText != null) {
                packet.getDataOutput().writeUTF(optionalText);
            } else {
                packet.getDataOutput().writeUTF("");
            }
            packet.getDataOutput().writeUTF(extraText);
            packet.getDataOutput().writeBoolean(flag);
            packet.getDataOutput().writeUTF(price);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The packet is dispatched through connect, not send. A write failure above is printed and
        // the partial packet is still dispatched.
        ServerConnection.getInstance().connect(packet);
        // token and station are stored in GameState only when destinationType is not 1, and only
        // after the dispatch; when the type is 1, the previous pendingKey and currentText remain.
        if (destinationType != 1) {
            GameState.getInstance().pendingKey = token;
            GameState.getInstance().currentText = station;
        }
    }

    public static void notifyOpened() {
        try {
            Packet thirdfourth = new Packet((byte) -75);
            ServerConnection.getInstance().send(thirdfourth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same lone short 1 layout as sendConfirm, here on opcode 60.
     */
    public static void sendShortD() {
        Packet thirdsixth = new Packet((byte) 60);
        try {
            thirdsixth.getDataOutput().writeShort(1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(thirdsixth);
    }

    public static void sendEmptyD() {
        try {
            Packet thirdseventh = new Packet((byte) 18);
            ServerConnection.getInstance().send(thirdseventh);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendEmptyE() {
        try {
            Packet fortyfirst = new Packet((byte) -112);
            ServerConnection.getInstance().send(fortyfirst);
        } catch (Exception exception) { /* empty */ }
    }

    /**
     * The wire order matches the parameter list: two strings, one byte, a string and a four-byte
     * int.
     */
    public static void sendFiveFields(String first, String second, byte kind, String indexX, int indexY) {
        Packet fourtysixth = new Packet((byte) 13);
        try {
            fourtysixth.getDataOutput().writeUTF(first);
            fourtysixth.getDataOutput().writeUTF(second);
            fourtysixth.getDataOutput().writeByte(kind);
            fourtysixth.getDataOutput().writeUTF(indexX);
            fourtysixth.getDataOutput().writeInt(indexY);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(fourtysixth);
    }

    public static void sendEmpty() {
        try {
            Packet fiftyfirst = new Packet((byte) 23);
            ServerConnection.getInstance().send(fiftyfirst);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the int before the string. A failure after the int skips the send, so no partial
     * packet goes out.
     */
    public static void sendIntString(int value, String text) {
        try {
            Packet fiftysixth = new Packet((byte) 75);
            fiftysixth.getDataOutput().writeInt(value);
            fiftysixth.getDataOutput().writeUTF(text);
            ServerConnection.getInstance().send(fiftysixth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendStringG(String value) {
        Packet sixtyeighth = new Packet((byte) -80);
        try {
            sixtyeighth.getDataOutput().writeUTF(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(sixtyeighth);
    }

    /**
     * Sends a short 0 in the position where sendConfirm and similar methods send 1.
     */
    public static void sendShortZero() {
        Packet seventyfirst = new Packet((byte) 16);
        try {
            seventyfirst.getDataOutput().writeShort(0);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(seventyfirst);
    }

    /**
     * There is no try block, as in sendNotice and requestRechargeHistory, so exceptions reach the
     * caller.
     */
    public static void sendSpinRequest() {
        Packet seventythird = new Packet((byte) 68);
        ServerConnection.getInstance().send(seventythird);
    }

    public static void notifyResultShown() {
        try {
            Packet seventyseventh = new Packet((byte) 81);
            ServerConnection.getInstance().send(seventyseventh);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendStringCode29(String value) {
        try {
            Packet seventyninth = new Packet((byte) 118);
            seventyninth.getDataOutput().writeByte(29);
            seventyninth.getDataOutput().writeUTF(value);
            ServerConnection.getInstance().send(seventyninth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends an int on opcode 54; markMailRead uses the same int layout on opcode 53.
     */
    public static void deleteMail(int value) {
        Packet eightythird = new Packet((byte) 54);
        try {
            eightythird.getDataOutput().writeInt(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(eightythird);
    }

    public static void sendStringCode30(String value) {
        try {
            Packet eightyfourth = new Packet((byte) 118);
            eightyfourth.getDataOutput().writeByte(30);
            eightyfourth.getDataOutput().writeUTF(value);
            ServerConnection.getInstance().send(eightyfourth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a short 1, then the low byte of value, for three payload bytes.
     */
    public static void sendReady(int value) {
        Packet eightyeighth = new Packet((byte) 25);
        try {
            eightyeighth.getDataOutput().writeShort(1);
            eightyeighth.getDataOutput().writeByte((byte) value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(eightyeighth);
    }

    /**
     * Layout matches sendTwoLongs, but the send is inside the try, so a failed write sends
     * nothing.
     */
    public static void sendTwoLongsK(long timestamp, long value) {
        try {
            Packet ninetyfirst = new Packet((byte) -76);
            ninetyfirst.getDataOutput().writeLong(timestamp);
            ninetyfirst.getDataOutput().writeLong(value);
            ServerConnection.getInstance().send(ninetyfirst);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The constant 102 goes out here as a four-byte int, unlike the single byte 102 written by
     * buildQueryPacket and sendTransferRecord, so the two layouts differ in size. The strings and
     * boolean follow in parameter order, with savePassword as one byte. The packet is dispatched
     * with connect, and a write failure still dispatches it partially filled.
     */
    public static void sendLoginRequest(String username, String password, String deviceId, boolean savePassword, String langCode) {
        Packet packet = new Packet((byte) -77);
        try {
            packet.getDataOutput().writeInt(102);
            packet.getDataOutput().writeUTF(username);
            packet.getDataOutput().writeUTF(password);
            packet.getDataOutput().writeUTF(deviceId);
            packet.getDataOutput().writeBoolean(savePassword);
            packet.getDataOutput().writeUTF(langCode);
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        ServerConnection.getInstance().connect(packet);
    }

    /**
     * Despite the int parameter, value goes out as one byte (257 becomes 1), followed by the
     * 8-byte timestamp, for nine payload bytes.
     */
    public static void sendIntAndLongL(int value, long timestamp) {
        try {
            Packet ninetyfourth = new Packet((byte) 72);
            ninetyfourth.getDataOutput().writeByte(value);
            ninetyfourth.getDataOutput().writeLong(timestamp);
            ServerConnection.getInstance().send(ninetyfourth);
        } catch (Exception exception) { /* empty */ }
    }

    public static void sendEmptyL() {
        try {
            Packet packet = new Packet((byte) 84);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    public static void sendGameType(byte value) {
        try {
            Packet packet = new Packet((byte) 10);
            packet.getDataOutput().writeByte(value);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opcode 102 carries a selector string: "bank" is followed by an amount and three strings,
     * while sendMomoTransfer's "momo" is followed by an amount and two, so the receiver must read
     * the selector before the rest. Failures are silent.
     */
    public static void sendBankTransfer(long amount, String first, String second, String third) {
        try {
            Packet packet = new Packet((byte) 102);
            packet.getDataOutput().writeUTF("bank");
            packet.getDataOutput().writeLong(amount);
            packet.getDataOutput().writeUTF(first);
            packet.getDataOutput().writeUTF(second);
            packet.getDataOutput().writeUTF(third);
            ServerConnection.getInstance().send(packet);
        } catch (Exception exception) { /* empty */ }
    }

    /**
     * This opcode -47 overload writes one byte, then an 8-byte long.
     */
    public static void sendBet(byte playerId, long priceLong) {
        try {
            Packet packet = new Packet((byte) -47);
            packet.getDataOutput().writeByte(playerId);
            packet.getDataOutput().writeLong(priceLong);
            ServerConnection.getInstance().send(packet);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void sendMomoTransfer(long amount, String first, String second) {
        try {
            Packet packet = new Packet((byte) 102);
            packet.getDataOutput().writeUTF("momo");
            packet.getDataOutput().writeLong(amount);
            packet.getDataOutput().writeUTF(first);
            packet.getDataOutput().writeUTF(second);
            ServerConnection.getInstance().send(packet);
        } catch (Exception exception) { /* empty */ }
    }

    /**
     * Sends sub-code 5 of opcode 118; value is cut to its low byte before the string and the long.
     */
    public static void sendIntStringLong(int value, String text, long timestamp) {
        try {
            Packet packet = new Packet((byte) 118);
            packet.getDataOutput().writeByte(5);
            packet.getDataOutput().writeByte(value);
            packet.getDataOutput().writeUTF(text);
            packet.getDataOutput().writeLong(timestamp);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares opcode 73 with sendPhoneNumber. The leading byte is 1 here and 0 there.
     */
    public static void sendVerifyCode(String token) {
        // Every failure here, including one thrown by send, is swallowed silently.
        try {
            Packet packet = new Packet((byte) 73);
            packet.getDataOutput().writeByte(1);
            packet.getDataOutput().writeUTF(token);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Sends sub-code 21 of opcode 118. playerIndex is truncated to one byte, then the string, the
     * long and two more strings follow in parameter order.
     */
    public static void sendBet(int playerIndex, String player, long score, String token, String text) {
        try {
            Packet packet = new Packet((byte) 118);
            packet.getDataOutput().writeByte(21);
            packet.getDataOutput().writeByte(playerIndex);
            packet.getDataOutput().writeUTF(player);
            packet.getDataOutput().writeLong(score);
            packet.getDataOutput().writeUTF(token);
            packet.getDataOutput().writeUTF(text);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes one length-prefixed string; failures are silent and nothing is sent.
     */
    public static void sendChatMessage(String text) {
        try {
            Packet packet = new Packet((byte) -92);
            packet.getDataOutput().writeUTF(text);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Shares opcode 59 with sendBet but sends an int before the long. The send is inside the
     * try, so a write failure sends nothing.
     */
    public static void sendIntAndLongQ(int value, long timestamp) {
        Packet packet = new Packet((byte) 59);
        try {
            packet.getDataOutput().writeInt(value);
            packet.getDataOutput().writeLong(timestamp);
            ServerConnection.getInstance().send(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The payload is a single 8-byte long on opcode 59, shared with sendIntAndLongQ; failures are
     * silent.
     */
    public static void sendBet(long timestamp) {
        try {
            Packet packet = new Packet((byte) 59);
            packet.getDataOutput().writeLong(timestamp);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    public static void sendSecondRequest() {
        try {
            Packet packet = new Packet((byte) 86);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Writes one byte; the packet is sent even if the write fails.
     */
    public static void sendByteR0(byte value) {
        Packet packet = new Packet((byte) 8);
        try {
            packet.getDataOutput().writeByte(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    /**
     * Uses the same single-int layout as deleteMail, which sends on opcode 54.
     */
    public static void markMailRead(int value) {
        Packet packet = new Packet((byte) 53);
        try {
            packet.getDataOutput().writeInt(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    /**
     * Writes one 8-byte long; failures are silent and nothing is sent.
     */
    public static void sendLongS0(long timestamp) {
        try {
            Packet packet = new Packet((byte) -97);
            packet.getDataOutput().writeLong(timestamp);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    public static void sendStringT(String value) {
        try {
            Packet packet = new Packet((byte) 76);
            packet.getDataOutput().writeUTF(value);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Layout matches sendIntAndLongQ (int, then long) but uses opcode -57, and failures are
     * silent.
     */
    public static void sendIntLongT(int value, long timestamp) {
        try {
            Packet packet = new Packet((byte) -57);
            packet.getDataOutput().writeInt(value);
            packet.getDataOutput().writeLong(timestamp);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    public static void sendCode6() {
        try {
            Packet packet = new Packet((byte) 118);
            packet.getDataOutput().writeByte(6);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendGiftcode(String value) {
        try {
            Packet packet = new Packet((byte) 36);
            packet.getDataOutput().writeUTF(value);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    public static void sendCode19() {
        try {
            Packet packet = new Packet((byte) 118);
            packet.getDataOutput().writeByte(19);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a short 1, then a length-prefixed string; the packet is sent even if a write fails.
     */
    public static void sendShortString(String name) {
        Packet packet = new Packet((byte) 24);
        try {
            packet.getDataOutput().writeShort(1);
            packet.getDataOutput().writeUTF(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    public static void sendCode13() {
        try {
            Packet packet = new Packet((byte) 116);
            packet.getDataOutput().writeByte(13);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendShortW() {
        Packet packet = new Packet((byte) 48);
        try {
            packet.getDataOutput().writeShort(1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    /**
     * Writes an int count, then each element cut to one byte, so {3, 260} becomes count 2, then
     * bytes 3 and 4. An empty array sends count 0 and no bytes. A null array throws
     * NullPointerException at indices.length, which the IOException catch does not handle.
     */
    public static void sendIntArray(int[] indices) {
        Packet packet = new Packet((byte) -91);
        try {
            byte[] temp = new byte[indices.length];
            for (int tempIndex = 0; tempIndex < temp.length; ++tempIndex) {
                temp[tempIndex] = (byte) indices[tempIndex];
            }
            packet.getDataOutput().writeInt(temp.length);
            packet.getDataOutput().write(temp, 0, temp.length);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    /**
     * There is no try block, so exceptions from getInstance or send reach the caller.
     */
    public static void requestRechargeHistory() {
        Packet packet = new Packet((byte) 107);
        ServerConnection.getInstance().send(packet);
    }

    /**
     * Same layout as sendReady but on opcode 4, which sendPlayCards also uses.
     */
    public static void sendCard(int value) {
        Packet packet = new Packet((byte) 4);
        try {
            packet.getDataOutput().writeShort(1);
            // The cast keeps only the low eight bits of value.
            packet.getDataOutput().writeByte((byte) value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    /**
     * Shares opcode 73 with sendVerifyCode. The leading byte is 0 here and 1 there.
     */
    public static void sendPhoneNumber(String text) {
        try {
            Packet packet = new Packet((byte) 73);
            packet.getDataOutput().writeByte(0);
            packet.getDataOutput().writeUTF(text);
            ServerConnection.getInstance().send(packet);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Uses the same opcode 4 and leading short 1 as sendCard. Here, though, they are
     * followed by an int count and one truncated byte per element instead of a single byte.
     */
    public static void sendPlayCards(int[] buffer) {
        Packet packet = new Packet((byte) 4);
        try {
            packet.getDataOutput().writeShort(1);
            // After the short, the count-then-bytes layout matches sendIntArray on opcode -91,
            // with each element kept only as its low byte.
            byte[] index = new byte[buffer.length];
            for (int i = 0; i < index.length; ++i) {
                index[i] = (byte) buffer[i];
            }
            packet.getDataOutput().writeInt(index.length);
            packet.getDataOutput().write(index, 0, index.length);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }

    /**
     * The short 0 comes before the string. sendShortString sends 1 in the same position on a
     * different opcode.
     */
    public static void sendShortStringZ(String value) {
        Packet packet = new Packet((byte) 66);
        try {
            packet.getDataOutput().writeShort(0);
            packet.getDataOutput().writeUTF(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ServerConnection.getInstance().send(packet);
    }
}
