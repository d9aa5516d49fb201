/*
 * Builds the rotating ring of twelve PrizeSlot spokes that WheelPanel spins. Each slot shows an
 * amount. The constructor fills in fixed amounts, and refreshPrizes overwrites them from the game
 * state's history, with entry i going to slot i.
 */
package game.wheel;

import app.game.GameState;
import app.game3.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * container for the prizes
 *
 */
public class PrizeRing extends Group {
    /**Slots */
    private PrizeSlot[] slots;

    /**
     * constructor
     */
    public PrizeRing() {
        Actor actor = new Image(GameAssets.getInstance().mainAtlas.findRegion("vongquay-bg-2"));
        actor.setSize(actor.getWidth() * 2f, actor.getHeight() * 2f);
        actor.setOrigin(1); // centre
        addActor(actor);
        setSize(actor.getWidth(), actor.getHeight());

        // A centre origin lets WheelPanel's rotateBy and setRotation turn the ring about its
        // middle.
        setOrigin(1);
        slots = new PrizeSlot[12];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new PrizeSlot(i);
            addActor(slots[i]);
            // Each slot's bottom-centre pivot sits on the ring centre, and slot i is turned by
            // -30·i degrees, so the twelve spokes fan out 30 degrees apart.
            slots[i].setPosition(getWidth() / 2 - slots[i].getWidth() / 2, getHeight() / 2);
            slots[i].setRotation(i * -30);
        }

        /**Set prizes */
        slots[0].setPrize(200000);
        slots[1].setPrize(100000);
        slots[2].setPrize(300000);
        slots[3].setPrize(400000);
        slots[4].setPrize(500000);
        slots[5].setPrize(600000);
        slots[6].setPrize(-1); /**Extra spins */
        slots[7].setPrize(800000);
        slots[8].setPrize(0);
        slots[9].setPrize(1000000);
        slots[10].setPrize(2000000);
        slots[11].setPrize(5000000);
    }


    /**
     * refresh prizes
     */
    public void refreshPrizes() {
        for (int i = 0; i < 12; i++) {
            // Needs at least twelve history entries. An amount of -1 or 0 shows the extra-spin or
            // miss caption instead of a number.
            slots[i].setPrize(GameState.getInstance().history.get(i).amount);
        }
    }
}
