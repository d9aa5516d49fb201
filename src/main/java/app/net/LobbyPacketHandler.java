/*
 * Sends incoming packets, by command code, to a single static EventListener. For each code,
 * execute reads any fixed fields from the packet's data input in the order listed, then calls the
 * matching listener method; unknown codes are ignored. setController must be called before packets
 * arrive or stop is called, because both use the listener without checking for null.
 */
package app.net;

import app.game.EventListener;
import app.game3.Packet;
import app.game3.ResultHandler;

public class LobbyPacketHandler extends ResultHandler {
    /**
     * Created lazily by getInstance. The constructor is also public, but every instance shares the
     * same static controller.
     */
    private static LobbyPacketHandler instance;
    private static EventListener controller;

    public static LobbyPacketHandler getInstance() {
        if (instance == null) {
            instance = new LobbyPacketHandler();
        }
        return instance;
    }

    public LobbyPacketHandler() {
    }

    public static void setController(EventListener l) {
        controller = l;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // This call is outside any try, so it throws NullPointerException here if setController
        // was never called.
        controller.onDisconnected();
    }

    @Override
    protected void execute(Packet p, int cmd) {
        try {
            switch (cmd) {
                case (byte) -109:
                    controller.onTableInfo(p);
                    break;
                case (byte) -106:
                    controller.onCardsDealt(p);
                    break;
                case (byte) 5:
                    // A first byte of -1 means the room closed, and nothing more is read. Any
                    // other value is followed by a UTF string, and both go to onNotice.
                    byte cc = p.getDataInput().readByte();
                    if (cc == -1) {
                        controller.onRoomClosed();
                    } else {
                        String status = p.getDataInput().readUTF();
                        controller.onNotice(status, cc);
                    }

                    break;
                case (byte) 48:
                    String s = p.getDataInput().readUTF();
                    controller.onTopicMessage(s, p);
                    break;
                case (byte) 58:
                    String err = p.getDataInput().readUTF();
                    byte action = p.getDataInput().readByte();
                    controller.onCardMoved(err, action);
                    break;
                case (byte) 59: {
                    // The field order must match the sender: three longs, then a UTF string. The
                    // packet itself is also passed on for any further fields.
                    long transId = p.getDataInput().readLong();
                    long money = p.getDataInput().readLong();
                    long rank = p.getDataInput().readLong();
                    String tips = p.getDataInput().readUTF();
                    controller.onJackpotWin(transId, money, rank, tips, p);
                    break;
                }
                case (byte) 60: {
                    long money = p.getDataInput().readLong();
                    String moneyStr = p.getDataInput().readUTF();
                    controller.onMoneyTransfer(money, moneyStr, p);
                    break;
                }
            }
        } catch (Exception exp2) {
            // errors while reading or handling a packet are reported and the packet is skipped
            exp2.printStackTrace();
        }
    }
}
