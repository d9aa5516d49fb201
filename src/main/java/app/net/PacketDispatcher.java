package app.net;

import java.io.IOException;

import app.game.EventListener;
import app.game.Game;
import app.game3.Packet;
import app.game3.ResultHandler;

/**
 * Routes each incoming packet id to one method of the shared EventListener. All state is static,
 * so every instance shares the same handler and fallback.
 */
public class PacketDispatcher extends ResultHandler {

	private static EventListener handler;
    private static ResultHandler fallback;
	private static PacketDispatcher instance;

	public static PacketDispatcher getInstance() {
		if (instance == null) {
			instance = new PacketDispatcher();
		}
		return instance;
	}

	/**
	 * Must be called before stop() or any dispatch; every listed case dereferences handler without
	 * a null check.
	 */
	public static void setHandler(EventListener h) {
		handler = h;
	}
    
    /**
     * Passing null turns off forwarding of unknown ids.
     */
    public static void setFallback(ResultHandler handler) {
        fallback = null;
        fallback = handler;
    }

	@Override
	public void start() {
	}

	@Override
	public void stop() {
		handler.onStop();
	}

	@Override
	protected void execute(final Packet request, final int id) {
		try {
			switch (id) {
			case -118:
				handler.onPacketMinus118(request.getDataInput().readUTF(), request.getDataInput().readUTF());
				break;

			case -110:
				handler.onPacketMinus110(request);
				break;

			case -104:
				handler.onPacketMinus104(request);
				break;

			case -103:
				handler.onPacketMinus103(request);
				break;

			case -101:
				handler.onPacketMinus101(request);
				break;

			case -100:
				handler.onPacketMinus100(request);
				break;

			case -97:
				handler.onPacketMinus97();
				break;

			case -96:
				handler.onPacketMinus96(request);
				break;

			case -95:
				handler.onPacketMinus95(request);
				break;

			case -94:
				handler.onPacketMinus94(request);
				break;

			case -93:
				handler.onPacketMinus93(request.getDataInput().readUTF());
				break;

			case -92:
				handler.onPacketMinus92(request);
				break;

			case -91:
				handler.onPacketMinus91(request.getDataInput().readUTF());
				break;

			case -90:
				handler.onPacketMinus90(request);
				break;

			case -89:
				handler.onPacketMinus89(request.getDataInput().readUTF(), request.getDataInput().readByte());
				break;

			case -88:
				handler.onPacketMinus88(request);
				break;

			case -87:
				handler.onPacketMinus87(request);
				break;

			case -86:
				handler.onPacketMinus86(request);
				break;

			case -85:
				handler.onPacketMinus85(request);
				break;

			case -83:
				handler.onPacketMinus83(request);
				break;

			case -80:
				handler.onPacketMinus80(request);
				break;

			case -78:
				handler.onPacketMinus78(request);
				break;

			case -77:
				// A 0 byte is followed by a message string; any other value carries no further
				// payload.
				if (request.getDataInput().readByte() == 0) {
					handler.onPacketMinus77Message(request.getDataInput().readUTF());
				} else {
					handler.onPacketMinus77();
				}
				break;

			case -76:
				handler.onPacketMinus76(request);
				break;

			case -75:
				handler.onPacketMinus75(request);
				break;

			case -74:
				handler.onPacketMinus74(request);
				break;

			case -73:
				handler.onPacketMinus73(request);
				break;

			case -71:
				handler.onPacketMinus71(request);
				break;

			case -70:
				handler.onPacketMinus70(request);
				break;

			case -69:
				handler.onPacketMinus69(request);
				break;

			case -68:
				handler.onPacketMinus68(request);
				break;

			case -67:
				handler.onPacketMinus67(request);
				break;

			case -65:
				// A result of 1 carries the same layout as case 3. A result of 0 is routed to
				// onPacket101 with a ping of 0. Any other value reads nothing further and notifies
				// no one.
				byte result = request.getDataInput().readByte();
				if (result == 1) {
					// The Game fields are written before the handler runs, so onPacketMinus65 can
					// read them.
					Game.getInstance().minRank = request.getDataInput().readByte();
					Game.getInstance().code = request.getDataInput().readShort();
					Game.getInstance().rankLimit = request.getDataInput().readLong();
					Game.getInstance().maxTime = request.getDataInput().readLong();
					Game.getInstance().startTime = request.getDataInput().readLong();
					handler.onPacketMinus65(request);
				} else if (result == -1) {
					String availability = request.getDataInput().readUTF();
					handler.onPacketMinus65Message(availability);
				} else if (result == 0) {
					// the int is read but not used
					request.getDataInput().readInt();
					handler.onPacket101((byte) 0, request.getDataInput().readUTF());
				}
				break;

			case -62:
				handler.onPacketMinus62(request);
				break;

			case -61:
				handler.onPacketMinus61(request);
				break;

			case -59:
				handler.onPacketMinus59(request);
				break;

			case -58:
				handler.onPacketMinus58(request);
				break;

			case -56:
				handler.onPacketMinus56(request);
				break;

			case -54:
				handler.onPacketMinus54(request);
				break;

			case -52:
				handler.onPacketMinus52(request);
				break;

			case -47:
				handler.onPacketMinus47(request);
				break;

			case -46:
				handler.onPacketMinus46(request);
				break;

			case -45:
				handler.onPacketMinus45(request);
				break;

			case -44:
				handler.onPacketMinus44(request);
				break;

			case -43:
				handler.onPacketMinus43(request);
				break;

			case -42:
				handler.onPacketMinus42(request);
				break;

			case -40:
				handler.onPacketMinus40(request);
				break;

			case -39:
				handler.onPacketMinus39(request);
				break;

			case -37:
				handler.onPacketMinus37(request);
				break;

			case -35:
				handler.onPacketMinus35(request);
				break;

			case -33:
				handler.onPacketMinus33(request);
				break;

			case 0:
				byte state = request.getDataInput().readByte();
				// Only state 1 is a success payload. Any other state, including negative ones, is
				// passed along with a trailing message string.
				if (state == 1) {
					handler.onPacket0(request);
				} else {
					handler.onPacket0Message(state, request.getDataInput().readUTF());
				}
				break;

			case 1:
			// Ids 1 and 46 are consumed without notifying anyone, and they never reach the
			// fallback.
			case 46:
				break;

			case 2:
				short code = request.getDataInput().readShort();
				if (code == -1) {
					// A code of -1 marks a text-only reply and goes to the same handler as id 20.
					handler.onPacket20(request.getDataInput().readUTF());
				} else {
					// The request is passed with its stream already past the short, so onPacket2
					// reads from the next field.
					handler.onPacket2(code, request);
				}
				break;

			case 3:
				// Success uses the same field order as case -65 with result 1.
				if (request.getDataInput().readByte() == 1) {
					Game.getInstance().minRank = request.getDataInput().readByte();
					Game.getInstance().code = request.getDataInput().readShort();
					Game.getInstance().rankLimit = request.getDataInput().readLong();
					Game.getInstance().maxTime = request.getDataInput().readLong();
					Game.getInstance().startTime = request.getDataInput().readLong();
					handler.onPacket3(request);
				} else {
					handler.onPacket3Message(request.getDataInput().readUTF());
				}
				break;

			case 8:
				handler.onPacket8(request);
				break;

			case 9:
				handler.onPacket9(request.getDataInput().readLong());
				break;

			case 10:
				handler.onPacket10(request);
				break;

			case 12:
				handler.onPacket12(request);
				break;

			case 13:
				handler.onPacket13(request);
				break;

			case 14:
				handler.onPacket14(request);
				break;

			case 15:
				byte action2 = request.getDataInput().readByte();
				// Action bytes other than 0, 1 and 2 are read and then dropped.
				if (action2 == 0) {
					String mission = request.getDataInput().readUTF();
					handler.onPacket15Message(mission);
				} else if (action2 == 1) {
					handler.onPacket15Type1(request);
				} else if (action2 == 2) {
					handler.onPacket15Type2(request);
				}
				break;

			case 16:
				handler.onPacket16(request.getDataInput().readShort(), request.getDataInput().readUTF(), request.getDataInput().readUTF());
				break;

			case 18:
				handler.onPacket18(request);
				break;

			case 19:
				handler.onPacket19(
						request.getDataInput().readShort(),
						request.getDataInput().readUTF(),
						request.getDataInput().readUTF(),
						request.getDataInput().readUTF(),
						request.getDataInput().readInt(),
						request.getDataInput().readByte(),
						request.getDataInput().readLong(),
						request.getDataInput().readLong()
						);
				break;

			case 20:
				handler.onPacket20(request.getDataInput().readUTF());
				break;

			case 22:
				handler.onPacket22(request);
				break;

			case 23:
				handler.onPacket23(request);
				break;

			case 24:
				handler.onPacket24(request.getDataInput().readUTF(), request.getDataInput().readUTF(), request.getDataInput().readBoolean());
				break;

			case 25:
				handler.onPacket25(request);
				break;

			case 27:
				handler.onPacket27(request.getDataInput().readUTF(), request.getDataInput().readUTF(), request.getDataInput().readUTF());
				break;

			case 32:
				handler.onPacket32(request);
				break;

			case 33:
				handler.onPacket33(request);
				break;

			case 34:
				if (request.getDataInput().readByte() == 0) {
					handler.onPacket34Message(request.getDataInput().readUTF());
				} else {
					handler.onPacket34(
							request.getDataInput().readUTF(), 
							request.getDataInput().readUTF(), 
							request.getDataInput().readByte(), 
							request.getDataInput().readShort(), 
							request.getDataInput().readLong(), 
							request.getDataInput().readLong(), 
							request.getDataInput().readLong()
							);
				}
				break;

			case 36:
				handler.onPacket36(request);
				break;

			case 37:
				handler.onPacket37(request);
				break;

			case 39:
				handler.onPacket39(request);
				break;

			case 41:
				// Action bytes other than 0, 1 and 2 are read and then dropped.
				byte action = request.getDataInput().readByte();
				if (action == 0) {
					handler.onPacket41Type0();
				} else if (action == 1) {
					handler.onPacket41Type1();
				} else if (action == 2) {
					handler.onPacket41Type2();
				}
				break;

			case 42:
				handler.onPacket42(request);
				break;

			case 43:
				handler.onPacket43(request);
				break;

			case 44:
				// The short is consumed here, so onPacket44 sees the request positioned after it.
				handler.onPacket44(request.getDataInput().readShort(), request);
				break;

			case 45:
				// This id carries no payload that is read here; the handler always gets fixed
				// arguments.
				handler.onPacket45(1, "");
				break;

			case 47:
				handler.onPacket47(request);
				break;

			case 50:
				handler.onPacket50(request);
				break;

			case 51:
				handler.onPacket51(request);
				break;

			case 53:
				handler.onPacket53(request);
				break;

			case 54:
				handler.onPacket54(request);
				break;

			case 55:
				handler.onPacket55(request);
				break;

			case 56:
				handler.onPacket56(request);
				break;

			case 57:
				handler.onPacket57(request);
				break;

			case 61:
				handler.onPacket61(request);
				break;

			case 63:
				handler.onPacket63(request);
				break;

			case 64:
				handler.onPacket64(request);
				break;

			case 67:
				String error = request.getDataInput().readUTF();
				handler.onPacket67(error);
				break;

			case 68:
				handler.onPacket68(request.getDataInput().readByte());
				break;

			case 69:
				handler.onPacket69(request);
				break;

			case 70:
				handler.onPacket70(request);
				break;

			case 71:
				handler.onPacket71(request);
				break;

			case 72:
				handler.onPacket72(request);
				break;

			case 73:
				handler.onPacket73(request);
				break;

			case 74:
				handler.onPacket74(request);
				break;

			case 75:
				handler.onPacket75(request);
				break;

			case 76:
				handler.onPacket76(request);
				break;

			case 77:
				handler.onPacket77(request);
				break;

			case 78:
				handler.onPacket78(request);
				break;

			case 79:
				handler.onPacket79(request);
				break;

			case 80:
				handler.onPacket80(request);
				break;

			case 81:
				handler.onPacket81(request);
				break;

			case 82:
				handler.onPacket82(request);
				break;

			case 83:
				handler.onPacket83(request);
				break;

			case 84:
				handler.onPacket84(request);
				break;

			case 85:
				handler.onPacket85(request);
				break;

			case 86:
				handler.onPacket86(request);
				break;

			case 87:
				handler.onPacket87(request);
				break;

			case 88:
				handler.onPacket88(request);
				break;

			case 101:
				byte ping = request.getDataInput().readByte();
				String gid = request.getDataInput().readUTF();
				handler.onPacket101(ping, gid);
				break;

			case 104:
				handler.onPacket104(request);
				break;

			case 105:
				handler.onPacket105(request.getDataInput().readLong());
				break;

			case 107:
				handler.onPacket107(request);
				break;

			case 109:
				// The middle argument is always 0; only a string and a long come from the packet.
				handler.onPacket109(request.getDataInput().readUTF(), 0, request.getDataInput().readLong());
				break;

			case 110:
				handler.onPacket110(request);
				break;

			case 111:
				handler.onPacket111(request);
				break;

			case 114:
				handler.onPacket114(request);
				break;

			case 116:
				handler.onPacket116(request);
				break;

			case 118:
				handler.onPacket118(request);
				break;

			default:
				// Unknown ids reach the fallback with the payload still unread. With no fallback
				// set they are silently ignored.
				if (fallback != null) {
					fallback.run(request);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
