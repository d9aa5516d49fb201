package app.game2;

import app.cardtable.GameTable2;
import app.fenrilio.RowSelectionRule;
import app.fenrilio.TableScreen2;
import app.game.PlayerSeat;

/**
 * The TLMN seat. It works like CardGameScene, the Sam seat, with the 13-card group of PlayerSeat
 * and a RowSelectionRule on the local player's cards.
 */
public class CardGameScene2 extends PlayerSeat {
    // Where the card group rests and where it spreads to, both taken once the group is laid out.
    public float savedX;
    public float savedY;
    public float spreadX;
    public float spreadY;

    public CardGameScene2(int seatType, TableScreen2 table)
    {
        super(seatType, table);
    }

    @Override
    public void dealCards(int[] cards, boolean faceDown, boolean showCount, boolean animate) {
        // cards is sorted in place, so the caller's array order changes too.
        super.dealCards(CardGameScene.sortCardsByRank(cards), faceDown, showCount, animate);
    }

    @Override
    protected void onCardGroupCreated() {
        super.onCardGroupCreated();
        // Seats 1 and 2 share one layout and offset, and seat 3 has its own, as in CardGameScene.
        if (this.seatType == 0) {
            this.cardGroup.configure(1, 1550, false);
            this.cardGroup.setPosition(100.0f, -100.0f);
            for (int i = 0; i < this.cardGroup.getSlotCount(); i++) {
                this.cardGroup.getSlot(i).addListener(new RowSelectionRule(this, (GameTable2) this.table, this.cardGroup, this.cardGroup.getSlot(i)));
            }
            this.countLabel.setVisible(false);
        } else if (this.seatType == 1 || this.seatType == 2) {
            this.cardGroup.configure(2, 460, true);
            this.cardGroup.setPosition((-this.seatImage.getWidth()) / 2.0f - 130.0f, -100.0f);
        } else if (this.seatType == 3) {
            this.cardGroup.configure(1, 460, true);
            this.cardGroup.setPosition(this.seatImage.getWidth() / 2.0f, -100.0f);
        }
    }
}
