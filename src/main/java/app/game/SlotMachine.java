/*
 * Animates three NumberTile reels stacked vertically in a group the size of one tile.
 * startSpinning sets a speed of 40 and turns on random tile changes. act then moves every reel
 * down by that speed each frame and wraps any reel that passes the bottom back to the top. stopAt
 * fixes the first reel's tile and schedules reset(true), which zeroes the speed, restores the
 * layout and slides the first reel into place.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;

public class SlotMachine extends Group {
    /**
     * Reel Y positions kept as floats by act and copied onto the reels each frame while they move.
     */
    private float reelOffsetA = 0.0F;

    private float reelOffsetB = 0.0F;

    private float reelOffsetC = 0.0F;

    /**
     * While true, each wrap gives the wrapped reel a random tile from 0 to 51 inclusive.
     */
    private boolean autoStop = false;
    private boolean spinning = false;

    private float speed;

    private int reelGap = 40;

    private NumberTile reelA = new NumberTile();

    private NumberTile reelB = new NumberTile();

    private NumberTile reelC = new NumberTile();

    public SlotMachine() {
        this.reelA.selectTile(0);
        this.reelB.selectTile(15);
        this.reelC.selectTile(34);
        setSize(this.reelA.getWidth(), this.reelA.getHeight());
        addActor(this.reelA);
        addActor(this.reelB);
        addActor(this.reelC);
        this.reelA.setPosition(0.0F, 0.0F);
        this.reelB.setPosition(0.0F, this.reelA.getHeight() + this.reelGap);
        // Reel A sits at 0, reel B one tile plus 40 above it, and reel C one tile plus 40 below.
        this.reelC.setPosition(0.0F, -this.reelB.getHeight() - this.reelGap);
        this.reelOffsetA = this.reelA.getY();
        this.reelOffsetB = this.reelB.getY();
        this.reelOffsetC = this.reelC.getY();
    }

    /**
     * True from startSpinning until reset.
     */
    public boolean isSpinning() {
        return this.spinning;
    }

    public void setFirstReelIndex(int index) {
        this.reelA.selectTile(index);
    }

    public void stopAt(int index, float delay) {
        this.autoStop = false;
        this.reelA.selectTile(index);
        // Clearing actions drops any stop still pending, so only the latest delay applies. Random
        // tile changes end at once, but the reels keep moving until reset runs.
        clearActions();
        addAction(Actions.sequence(Actions.delay(delay, new Action() {
            @Override
            public boolean act(float delta) {
                SlotMachine.this.reset(true);
                return true;
            }
        })));
    }

    public void setReelsLocked(boolean locked) {
        this.reelA.setFaceUp(locked);
        this.reelB.setFaceUp(locked);
        this.reelC.setFaceUp(locked);
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        if (this.speed != 0.0F) {
            // A reel that scrolled out at the bottom wraps around to the top.
            this.reelOffsetA -= this.speed * 1.0F;
            // For a tile height of 100, a reel wraps once it is below -280 and restarts at 140. At
            // speed 40, the first reel, starting at 0, reaches -280 after seven frames and wraps
            // on the eighth. Movement is per frame, not scaled by delta.
            if (this.reelOffsetA < -(this.reelB.getHeight() * 2.0F + (this.reelGap * 2))) {
                this.reelOffsetA = (this.reelB.getHeight() + this.reelGap);
                if (this.autoStop) {
                    this.reelA.selectTile(MathUtils.random(0, 51));
                }
            }

            this.reelOffsetB -= this.speed * 1.0F;
            if (this.reelOffsetB < -(this.reelB.getHeight() * 2.0F + (this.reelGap * 2))) {
                this.reelOffsetB = (this.reelB.getHeight() + this.reelGap);
                if (this.autoStop) {
                    this.reelB.selectTile(MathUtils.random(0, 51));
                }
            }

            this.reelOffsetC -= this.speed * 1.0F;
            if (this.reelOffsetC < -(this.reelB.getHeight() * 2.0F + (this.reelGap * 2))) {
                this.reelOffsetC = (this.reelB.getHeight() + this.reelGap);
                if (this.autoStop) {
                    this.reelC.selectTile(MathUtils.random(0, 51));
                }
            }

            this.reelA.setY(this.reelOffsetA);
            this.reelB.setY(this.reelOffsetB);
            this.reelC.setY(this.reelOffsetC);
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void reset(boolean animate) {
        this.autoStop = false;
        this.spinning = false;
        setReelsLocked(false);
        setSpeed(0.0F);
        Actor reelA = this.reelA;
        if (animate) {
            // An animated reset drops the first reel 45 below its rest position (the gap of 40
            // plus 5), and the action below slides it back over 0.2 s.
            reelA.setPosition(0.0F, -(this.reelGap + 5));
        } else {
            reelA.setPosition(0.0F, 0.0F);
        }
        this.reelB.setPosition(0.0F, this.reelA.getHeight() + this.reelGap);
        this.reelC.setPosition(0.0F, -this.reelB.getHeight() - this.reelGap);
        // The offset is 0 even when the reel starts 45 lower. With speed 0, act no longer writes
        // Y, so the moveTo action controls the reel until the next spin.
        this.reelOffsetA = 0.0F;
        this.reelOffsetB = this.reelB.getY();
        this.reelOffsetC = this.reelC.getY();
        // Clears any earlier slide so two resets cannot fight over the reel.
        this.reelA.clearActions();
        if (animate) {
            this.reelA.addAction(Actions.sequence(Actions.moveTo(0.0F, 0.0F, 0.2F, Interpolation.pow2Out)));
        }
    }

    public void startSpinning() {
        // Speed is in units per frame, so 40 moves each reel 40 units every act.
        setSpeed(40.0F);
        this.autoStop = true;
        setReelsLocked(true);
        this.spinning = true;
    }
}
