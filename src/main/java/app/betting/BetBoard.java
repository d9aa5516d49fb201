/*
 * Lays out four BetSlot zones in one row and gives each an onBet that, while table.isBettingOpen()
 * is true, hides any visible dialog and sends a byte code with table.getUserId() through
 * PacketSender. When betting is closed, onBet shows a not-time-to-bet message instead: the first
 * text if KaraokeScreen.loadState is 0, the second text for any other value. The board also totals
 * the zones' big bets and sets which zone, if any, is highlighted. Zones are created and added
 * first and positioned last, because every position depends on zone1's size.
 */
package app.betting;

import app.game.GameState;
import app.game3.KaraokeScreen;
import app.net.PacketSender;

import com.badlogic.gdx.scenes.scene2d.Group;

public class BetBoard extends Group {
    public BetSlot zone1;
    public BetSlot zone2;
    public BetSlot zone3;
    public BetSlot zone4;

    public BetBoard(SicBoTable table) {
        zone1 = new BetSlot(1) {
            @Override
            public void onBet() {
                if (table.isBettingOpen()) {
                    // When the profile name equals the table's roomId, the click does nothing: no
                    // packet and no message.
                    if (GameState.getInstance().profile.userName.equals(table.roomId)) return;
                    // Closing the dialog before sending clears any message left from an earlier
                    // click made while betting was closed.
                    if (table.screen.getDialogBox().isVisible()) {
                        table.screen.getDialogBox().hide();
                    }
                    // Zone 1 sends code 2, and zones 2 to 4 send 3, 4 and 5, so this byte alone
                    // tells the four zones apart in the packet.
                    PacketSender.sendByteAndLong((byte) 2, table.getUserId());
                } else
                    table.screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "It's not time to bet!" : "Chưa đến thời gian đặt cược !");
            }
        };
        addActor(zone1);
        zone2 = new BetSlot(2) {
            @Override
            public void onBet() {
                if (table.isBettingOpen()) {
                    if (GameState.getInstance().profile.userName.equals(table.roomId)) return;
                    if (table.screen.getDialogBox().isVisible()) {
                        table.screen.getDialogBox().hide();
                    }
                    PacketSender.sendByteAndLong((byte) 3, table.getUserId());
                } else
                    table.screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "It's not time to bet!" : "Chưa đến thời gian đặt cược !");
            }
        };
        addActor(zone2);
        zone3 = new BetSlot(3) {
            @Override
            public void onBet() {
                if (table.isBettingOpen()) {
                    if (GameState.getInstance().profile.userName.equals(table.roomId)) return;
                    if (table.screen.getDialogBox().isVisible()) {
                        table.screen.getDialogBox().hide();
                    }
                    PacketSender.sendByteAndLong((byte) 4, table.getUserId());
                } else
                    table.screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "It's not time to bet!" : "Chưa đến thời gian đặt cược !");
            }
        };
        addActor(zone3);
        zone4 = new BetSlot(4) {
            @Override
            public void onBet() {
                if (table.isBettingOpen()) {
                    if (GameState.getInstance().profile.userName.equals(table.roomId)) return;
                    if (table.screen.getDialogBox().isVisible()) {
                        table.screen.getDialogBox().hide();
                    }
                    PacketSender.sendByteAndLong((byte) 5, table.getUserId());
                } else
                    table.screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "It's not time to bet!" : "Chưa đến thời gian đặt cược !");
            }
        };
        addActor(zone4);

        // Every zone uses the same background drawable, so zone1's width stands for all four: four
        // widths plus three 40-unit gaps. For example, 200-wide slots give 4*200+120 = 920.
        setSize(zone1.getWidth() * 4 + 40 * 3, zone1.getHeight());
        zone1.setPosition(0, 0);
        // getX(16) is the right edge (Align.right), so each zone starts 40 units past its
        // neighbour. The zones must be placed in this order, since each reads the X just set for
        // the previous one.
        zone2.setPosition(zone1.getX(16) + 40, zone1.getY());
        zone3.setPosition(zone2.getX(16) + 40, zone1.getY());
        zone4.setPosition(zone3.getX(16) + 40, zone1.getY());

    }

    public long getTotalBet() {
        // Only the big amounts set through setSecondaryScore are summed; small amounts never enter
        // the total.
        return zone1.getBigBet() + zone2.getBigBet() + zone3.getBigBet() + zone4.getBigBet();
    }

    /**
     * 0 clears all four highlights, and 1 to 4 light that one zone while clearing the rest, so at
     * most one wheel shows. Any other value matches no case and leaves the highlights as they
     * were.
     */
    public void highlightZone(int zone) {
        switch (zone) {
            case 0:
                zone1.setHighlighted(false);
                zone2.setHighlighted(false);
                zone3.setHighlighted(false);
                zone4.setHighlighted(false);
                break;
            case 1:
                zone1.setHighlighted(true);
                zone2.setHighlighted(false);
                zone3.setHighlighted(false);
                zone4.setHighlighted(false);
                break;
            case 2:
                zone1.setHighlighted(false);
                zone2.setHighlighted(true);
                zone3.setHighlighted(false);
                zone4.setHighlighted(false);
                break;
            case 3:
                zone1.setHighlighted(false);
                zone2.setHighlighted(false);
                zone3.setHighlighted(true);
                zone4.setHighlighted(false);
                break;
            case 4:
                zone1.setHighlighted(false);
                zone2.setHighlighted(false);
                zone3.setHighlighted(false);
                zone4.setHighlighted(true);
                break;
        }
    }
}
