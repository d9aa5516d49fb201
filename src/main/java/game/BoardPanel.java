package game;

import app.net.PacketSender;

import fenrilio.FenriLioTable;

import s1.Group;

/**
 * Bet ids 0 to 5 map to bigSlots and ids 6 to 14 to smallSlots at index id minus 6. The setters
 * ignore ids outside 0 to 14, and getSlotX and getSlotY return 0 for them.
 */
public class BoardPanel extends Group {
    private FenriLioTable game;
    private BigBetSlot[] bigSlots;
    private SmallBetSlot[] smallSlots;
    public BoardPanel(FenriLioTable game) {
        this.game = game;
        D0(1500,550);

        bigSlots = new BigBetSlot[6];
        smallSlots = new SmallBetSlot[9];

        for(int i=0; i< bigSlots.length; i++){
            // Copied into a local because the anonymous class can capture only effectively final
            // variables, and i keeps changing.
            int valueBig = i;
            bigSlots[i] = new BigBetSlot(i) {
                @Override
                public void onBetChanged() {
                    // The balance is read each time a bet changes, not when the slot is built.
                    PacketSender.sendIntAndLongL(valueBig,game.getBalance());
                }
            };
            this.P0(bigSlots[i]);
        }

        // small slots use bet ids 6..14; they are positioned but not added to this group
        for(int i=0; i< smallSlots.length; i++){
            int valueSmall = i + 6;
            // Types cycle 0, 1, 2 across the nine slots. valueSmall, the bet id 6 to 14, also
            // serves as countDice.
            int type = i % 3;
            smallSlots[i] = new SmallBetSlot(type,valueSmall) {
                @Override
                public void onBetChanged() {
                    PacketSender.sendIntAndLongL(valueSmall,game.getBalance());
                }
            };
        }

        // Order matters. Slots 5 and 2 are placed from slots 3 and 4, and the small row from slots
        // 0 and 2, so these calls must run first.
        bigSlots[0].w0(this.P()/2f - bigSlots[0].P() - 150, this.D()/2f + 50);
        bigSlots[1].w0(this.P()/2f + 150f, bigSlots[0].S());
        bigSlots[3].w0(this.P()/2f - bigSlots[3].P() - 150f, this.D()/2f - bigSlots[3].D() - 50);
        bigSlots[4].w0(this.P()/2f + 150f, bigSlots[3].S());
        bigSlots[5].w0(bigSlots[3].Q()-bigSlots[5].P() - 30, bigSlots[3].S());
        bigSlots[2].w0(bigSlots[4].R(16) + 30f, bigSlots[3].S());

        smallSlots[0].w0(bigSlots[0].Q(), bigSlots[2].S() - smallSlots[0].D());
        // Each small slot is placed from its left neighbour's R(16), so the calls must stay in
        // index order.
        smallSlots[1].w0(smallSlots[0].R(16), smallSlots[0].S());
        smallSlots[2].w0(smallSlots[1].R(16), smallSlots[0].S());

        smallSlots[3].w0(smallSlots[2].R(16), smallSlots[0].S());
        smallSlots[4].w0(smallSlots[3].R(16), smallSlots[0].S());
        smallSlots[5].w0(smallSlots[4].R(16), smallSlots[0].S());

        smallSlots[6].w0(smallSlots[5].R(16), smallSlots[0].S());
        smallSlots[7].w0(smallSlots[6].R(16), smallSlots[0].S());
        smallSlots[8].w0(smallSlots[7].R(16), smallSlots[0].S());


    }


    public float getSlotX(int guestSlot) {
        if (guestSlot < 6 && guestSlot >= 0) return bigSlots[guestSlot].R(1);
        if (guestSlot >= 6 && guestSlot < 15) return smallSlots[guestSlot - 6].R(1);
        return 0;
    }

    public float getSlotY(int guestSlot) {
        if (guestSlot < 6 && guestSlot >= 0) return bigSlots[guestSlot].T(1);
        if (guestSlot >= 6 && guestSlot < 15) return smallSlots[guestSlot - 6].T(1);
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

    /**
     * The amount goes to bigLabel of either slot type. showSlotTotal fills smallLabel instead.
     */
    public void showSlotBet(int slot, long amount) {
        if (slot < 6 && slot >= 0) bigSlots[slot].showBigBet(amount);
        if (slot >= 6 && slot < 15) smallSlots[slot - 6].showBigBet(amount);
    }

    public void showSlotTotal(int slot, long amount) {
        if (slot < 6 && slot >= 0) bigSlots[slot].showSmallBet(amount);
        if (slot >= 6 && slot < 15) smallSlots[slot - 6].showSmallBet(amount);
    }
}
