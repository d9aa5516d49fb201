/*
 * A CardGameScene2 seat whose onCardGroupCreated configures cardGroup by seatType and records its
 * position. Seat type 0 gets a wide layout, a RowSelectionRule listener on every slot and no count
 * label. Seat type 1 is placed to the left of the seat image.
 */
package app.net;

import app.fenrilio.RowSelectionRule;
import app.fenrilio.TableScreen2;
import app.game2.CardGameScene2;

public class TableStartScene extends CardGameScene2 {
    public TableStartScene(int index, TableScreen2 table) {
        super(index, table);
    }

    @Override
    protected void onCardGroupCreated() {
        if (seatType == 0) {
            this.cardGroup.configure(1, 1550, false);
            this.cardGroup.setPosition(100, -100);
            for (int i = 0; i < this.cardGroup.getSlotCount(); i++) {
                this.cardGroup.getSlot(i).addListener(new RowSelectionRule(this, (app.game4.TableScreen2) this.table, this.cardGroup, this.cardGroup.getSlot(i)));
            }
            this.countLabel.setVisible(false);
        } else if (seatType == 1) {
            this.cardGroup.configure(2,500,true);
            this.cardGroup.setPosition( -seatImage.getWidth() / 2 - 130, -100);
        }
        // Both the saved and the spread coordinates start at the panel's current position. For
        // seat types other than 0 and 1, that is the position it was given before this method.
        this.savedX = this.cardGroup.getX();
        this.savedY = this.cardGroup.getY();
        this.spreadX = this.savedX;
        this.spreadY = this.savedY;
    }
}
