/*
 * Lays out six large and nine small bet slots in a 1500 by 550 group and numbers them as bet ids 0
 * to 5 and 6 to 14. Clicking a slot sends its id together with the table's current balance through
 * PacketSender. The public methods map an id back to its slot to read the slot's center, light its
 * glow, or set either label. resetSlots clears every slot.
 */
package game;

import app.net.PacketSender;

import fenrilio.FenriLioTable;

import com.badlogic.gdx.scenes.scene2d.Group;

public class BoardPanel extends Group {
    private FenriLioTable game;
    private BigBetSlot[] bigSlots;
    private SmallBetSlot[] smallSlots;
    public BoardPanel(FenriLioTable game) {
        this.game = game;
        setSize(1500,550);

        bigSlots = new BigBetSlot[6];
        smallSlots = new SmallBetSlot[9];

        for(int i=0; i< bigSlots.length; i++){
            int valueBig = i;
            // valueBig is a fresh per-iteration copy of i, so each anonymous slot sends its own
            // id.
            bigSlots[i] = new BigBetSlot(i) {
                @Override
                public void onBetChanged() {
                    PacketSender.sendIntAndLongL(valueBig,game.getBalance());
                }
            };
            this.addActor(bigSlots[i]);
        }

        // small slots use bet ids 6..14; they are positioned and added to this group
        for(int i=0; i< smallSlots.length; i++){
            int valueSmall = i + 6;
            // i % 3 cycles the center image through types 0, 1 and 2; for example, i = 4 gives id
            // 10 and type 1, and the id also picks the slot's size.
            int type = i % 3;
            smallSlots[i] = new SmallBetSlot(type,valueSmall) {
                @Override
                public void onBetChanged() {
                    PacketSender.sendIntAndLongL(valueSmall,game.getBalance());
                }
            };
            this.addActor(smallSlots[i]);
        }

        // Slots 0 and 1 mirror each other 150 either side of the center line, 50 above the middle
        // (y = 275 + 50 = 325); slots 3 and 4 mirror them below.
        bigSlots[0].setPosition(this.getWidth()/2f - bigSlots[0].getWidth() - 150, this.getHeight()/2f + 50);
        bigSlots[1].setPosition(this.getWidth()/2f + 150f, bigSlots[0].getY());
        bigSlots[3].setPosition(this.getWidth()/2f - bigSlots[3].getWidth() - 150f, this.getHeight()/2f - bigSlots[3].getHeight() - 50);
        bigSlots[4].setPosition(this.getWidth()/2f + 150f, bigSlots[3].getY());
        // Slot 5 sits 30 left of slot 3, and slot 2 sits 30 right of slot 4's right edge
        // (Align.right is 16). Both read positions set above, so these lines must come after
        // those.
        bigSlots[5].setPosition(bigSlots[3].getX()-bigSlots[5].getWidth() - 30, bigSlots[3].getY());
        bigSlots[2].setPosition(bigSlots[4].getX(16) + 30f, bigSlots[3].getY());

        // The small row starts at slot 0's left edge, directly beneath the lower big row, because
        // slot 2 shares slot 3's y.
        smallSlots[0].setPosition(bigSlots[0].getX(), bigSlots[2].getY() - smallSlots[0].getHeight());
        // Each small slot is placed from its left neighbour's getX(16), so the calls must stay in
        // index order.
        smallSlots[1].setPosition(smallSlots[0].getX(16), smallSlots[0].getY());
        smallSlots[2].setPosition(smallSlots[1].getX(16), smallSlots[0].getY());

        smallSlots[3].setPosition(smallSlots[2].getX(16), smallSlots[0].getY());
        smallSlots[4].setPosition(smallSlots[3].getX(16), smallSlots[0].getY());
        smallSlots[5].setPosition(smallSlots[4].getX(16), smallSlots[0].getY());

        smallSlots[6].setPosition(smallSlots[5].getX(16), smallSlots[0].getY());
        smallSlots[7].setPosition(smallSlots[6].getX(16), smallSlots[0].getY());
        smallSlots[8].setPosition(smallSlots[7].getX(16), smallSlots[0].getY());


    }


    /**
     * Returns the slot's center in this group's coordinates; any id outside 0 to 14 yields 0.
     */
    public float getSlotX(int guestSlot) {
        if (guestSlot < 6 && guestSlot >= 0) return bigSlots[guestSlot].getX(1);
        if (guestSlot >= 6 && guestSlot < 15) return smallSlots[guestSlot - 6].getX(1);
        return 0;
    }

    public float getSlotY(int guestSlot) {
        if (guestSlot < 6 && guestSlot >= 0) return bigSlots[guestSlot].getY(1);
        if (guestSlot >= 6 && guestSlot < 15) return smallSlots[guestSlot - 6].getY(1);
        return 0;
    }
    public void resetSlots() {
        for(int i=0; i<bigSlots.length; i++){
            bigSlots[i].reset();
        }
        for(int i=0; i<smallSlots.length; i++){
            smallSlots[i].reset();
        }
    }
    public void highlightSlot(int slot) {
        if (slot < 6 && slot >= 0) bigSlots[slot].setGlowVisible(true);
        if (slot >= 6 && slot < 15) smallSlots[slot - 6].setGlowVisible(true);
    }

    public void showSlotBet(int slot, long amount) {
        // showSlotBet fills a slot's lower label, while showSlotTotal fills the upper one.
        if (slot < 6 && slot >= 0) bigSlots[slot].showBigBet(amount);
        if (slot >= 6 && slot < 15) smallSlots[slot - 6].showBigBet(amount);
    }

    public void showSlotTotal(int slot, long amount) {
        if (slot < 6 && slot >= 0) bigSlots[slot].showSmallBet(amount);
        if (slot >= 6 && slot < 15) smallSlots[slot - 6].showSmallBet(amount);
    }
}
