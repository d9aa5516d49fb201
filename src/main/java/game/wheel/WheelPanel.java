/*
 * Assembles the spin wheel: a background, the rotating PrizeRing, the WheelView lights, a pointer,
 * a spin button that carries the spin count, and a ResultPopup. Pressing the button locks it and
 * sends a spin request. spinTo then turns the ring to the chosen slot over ten seconds, and
 * onSpinDone unlocks the button, shows the popup and resets the lights. resetSpin restores the
 * resting state straight from GameState, which also supplies the count.
 */
package game.wheel;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.net.PacketSender;

import app.game4.GameButton;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class WheelPanel extends Group {
    String[] spinLabels = {" spin", " lượt"};
    /**
     * The slot the ring rests on. spinTo reads it as the starting angle before storing the new
     * target.
     */
    private byte currentSlot = 0; /**Current slot */
    public boolean spinning = false;

    PrizeRing prizeRing;
    private WheelView wheelView;
    GameButton spinButton;
    private Label countLabel;

    private Action onSpinDone;
    private ResultPopup resultPopup;


    /**
     * constructor
     */
    public WheelPanel() {
        Actor actor = new Image(GameAssets.getInstance().mainAtlas.findRegion("vongquay-bg-1"));
        actor.setSize(actor.getWidth() * 2f, actor.getHeight() * 2f);
        setSize(actor.getWidth(), actor.getHeight());

        /**Create prize ring */
        prizeRing = new PrizeRing();
        prizeRing.setPosition(
            getWidth() / 2 - prizeRing.getWidth() / 2,
            getHeight() / 2 - prizeRing.getHeight() / 2
        );
        // Children draw in the order they are added, so the ring, lights, pointer, button and
        // popup each sit above the ones before them.
        addActor(actor);
        addActor(prizeRing);

        // 1 = centre, 2 = top edge
        wheelView = new WheelView();
        addActor(wheelView);
        wheelView.setPosition(actor.getX(1), actor.getY(1), 1);

        Actor vongquay_select = new Image(GameAssets.getInstance().mainAtlas.findRegion("vongquay-select"));
        addActor(vongquay_select);
        vongquay_select.setPosition(
                actor.getX(1) - vongquay_select.getWidth() / 2 + 4,
                actor.getY(2) - vongquay_select.getHeight() + 70
        );

        spinButton = new GameButton("vongquay_btn") {
            @Override
            public void onClick() {
                // The player's level serves as the remaining spin count. At zero a message is
                // shown instead, with its language chosen by loadState.
                if (GameState.getInstance().level > 0) {
                    spinButton.setLocked(true);
                    PacketSender.sendSpinRequest();
                } else {
                    GameState.getInstance().engine.hud.getNotifyLayer().showMessage(
                            KaraokeScreen.loadState == 0 ?
                            "No more spins" : "Bạn không còn lượt quay!",
                            3
                    );
                }
            }
        };
        addActor(spinButton);
        spinButton.setPosition(actor.getX(1), actor.getY(1), 1);

        countLabel = new Label("", GameAssets.getInstance().fontLoaiBaiLabel);
        countLabel.setSize(81, 50);
        countLabel.setTouchable(Touchable.disabled);
        countLabel.setAlignment(1);
        spinButton.addActor(countLabel);
        countLabel.setPosition(spinButton.getWidth() / 2 - countLabel.getWidth() / 2, 60);

        // Shared by every spin. It reads currentSlot when it runs, and by then that field holds
        // the slot that spinTo was given.
        onSpinDone = new Action() {
            @Override
            public boolean act(float delta) {
                spinButton.setLocked(false);
                resultPopup.showResult(currentSlot);
                wheelView.reset();
                spinning = false;
                return true;
            }
        };

        resultPopup = new ResultPopup();
        addActor(resultPopup);
        resultPopup.setPosition(getWidth() / 2 - resultPopup.getWidth() / 2, 10);
        resultPopup.close();
    }


    /**
     * spin to
     *
     * @param slot
     */
    public void spinTo(byte slot) {
        spinning = true;
        // Ten seconds, matching the duration of the ring rotation below.
        wheelView.startSpin(10);
        // Clearing stops any spin still running, so two rotations never stack.
        prizeRing.clearActions();
        /**Ten full turns plus the angle of the target slot */
        final int to_rotate_to = ((slot == 0 ? 0 : (12 - slot)) * 30 + 3600);

        /**Make up for the angle of the current slot */
        int my_turn = (360 - (currentSlot != 0 ? (12 - currentSlot) * 30 : 0));

        // Worked example: from rest at slot 0 (rotation 0) to slot 3, to_rotate_to is 9·30+3600 =
        // 3870 and my_turn is 360. The ring turns by -4230 and ends at 90 degrees mod 360, the
        // angle resetSpin gives slot 3. A later spin from slot 3 to slot 5 turns by -(3810+90) and
        // ends at 150 degrees, slot 5's rest angle. The rest angle is always 30·slot degrees.
        prizeRing.addAction(
                Actions.sequence(
                        Actions.rotateBy(-(to_rotate_to + my_turn), 10, Interpolation.slowFast),
                        Actions.delay(0.5f),
                        onSpinDone
                )
        );
        // Stored only after my_turn has used the old slot and the action is queued.
        currentSlot = slot;
    }


    /**Reset spin state */
    public void resetSpin() {
        spinning = false;

        resultPopup.close();
        prizeRing.refreshPrizes();
        countLabel.setText(GameState.getInstance().level + spinLabels[KaraokeScreen.loadState]);
        prizeRing.clearActions();
        spinButton.setLocked(false);

        /**Rotate to current slot */
        prizeRing.setRotation(-(currentSlot != 0 ? (12 - currentSlot) * 30 : 0));
    }


    /**Updates the spin count */
    public void updateCount() {
        countLabel.setText(GameState.getInstance().level + spinLabels[KaraokeScreen.loadState]);
    }
}
