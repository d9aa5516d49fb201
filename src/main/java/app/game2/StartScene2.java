/*
 * Card seat that places its card group by seat type. Type 0 gets a wide layout, a
 * ColumnSelectionRule on each slot and a hidden count label; type 1 sits left of the seat image;
 * other types are left as created.
 */
package app.game2;

import app.fenrilio.ColumnSelectionRule;
import app.fenrilio.TableScreen2;
import app.game4.TwoSeatRoom;

public class StartScene2 extends CardGameScene {

    public StartScene2(int seat, TableScreen2 table) {
        super(seat, table);
    }

    @Override
    protected void onCardGroupCreated() {
        switch (seatType) {
            case 0:
                cardGroup.configure(1, 1550, false);
                cardGroup.setPosition(100, -100);
                for (int i = 0; i < cardGroup.getSlotCount(); i++) {
                    // The cast throws ClassCastException unless the table is a TwoSeatRoom.
                    cardGroup.getSlot(i).addListener(new ColumnSelectionRule(this, (TwoSeatRoom) table, cardGroup, cardGroup.getSlot(i)));
                }
                countLabel.setVisible(false);
                break;
            case 1:
                cardGroup.configure(2, 500, true);
                // For example, a 200-wide seat image puts the group at x -230.
                cardGroup.setPosition(-seatImage.getWidth() / 2 - 130, -100);
                break;
            default:
                break;
        }
    }

}
