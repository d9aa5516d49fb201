/*
 * Draws a ring of lights around the wheel and runs a spin timer for them. Twenty-four segments are
 * placed 15 degrees apart on a circle that fills the 660 by 660 group, and only the odd ones are
 * added, giving twelve visible lights. startSpin resets the state and sets a target time. act then
 * raises spinSpeed in steps, and each segment counts its own timer against spinSpeed while
 * spinning.
 */
package game.wheel;

import app.game3.GameAssets;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class WheelView extends Group {
    private float targetSpin;
    private float radius = 0;
    public float spinSpeed = 0.1f;
    public boolean spinning = false;
    private int spinLevel;

    private WheelSegment[] segments;
    private Drawable brightImage, dimImage;
    private float elapsed;


    /**
     * constructor
     */
    public WheelView() {
        spinning = false;
        spinLevel = 1;

        setSize(660, 660);
        radius = getWidth() / 2;
        setOrigin(1); // centre

        setTouchable(Touchable.disabled);

        segments = new WheelSegment[24];
        brightImage = GameAssets.getInstance().mainAtlasWrapper.getDrawable("vongquay-cham-sang");
        // Both drawables must be loaded before the loop, because each WheelSegment's constructor
        // builds its image from brightImage.
        dimImage = GameAssets.getInstance().mainAtlasWrapper.getDrawable("vongquay-cham-toi");

        for (int i = 0; i < segments.length; i++) {
            segments[i] = new WheelSegment();

            /**Light every segment */
            ((i % 2) == 0 ? segments[i] :
                            segments[i]).setLit(true);

            /**Only odd segments are added */
            if ((i % 2) != 0) {
                addActor(segments[i]);
            }

            /**Get the actor's x and y */
            final float x = getWidth() / 2 - segments[i].getWidth() / 2;
            final float y = getHeight() - segments[i].getHeight() / 2;

            /**Use trigonometry to get each point on the radius, 15 degrees apart */
            final float aX = MathUtils.sinDeg(i * 15) * radius;
            final float aY = radius - (MathUtils.cosDeg(i * 15) * radius);

            segments[i].setPosition(x + aX, y - aY);
        }
    }


    /**
     * start spin
     */
    public void startSpin(float target) {
        // Resetting first means a spin started before the previous one ended still begins at speed
        // 0.1 and time 0.
        reset();
        spinning = true;
        targetSpin = target;
    }


    /**
     * reset
     */
    public void reset() {
        spinning = false;
        spinSpeed = 0.1f;
        elapsed = 0;

        targetSpin = 0;
        spinLevel = 1;

        for (int i = 0; i < segments.length; i++) {
            segments[i].resetTimer();
        }
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        if (spinning) {
            if (elapsed < targetSpin + 1.5f) {
                elapsed += delta;

                /**Slow down in steps of a tenth of the spin time */
                if (elapsed > spinLevel * targetSpin / 10) {
                    if (spinSpeed < 1f) {
                        spinLevel++;
                        spinSpeed += 0.1f;
                    }
                }
            }
        }
    }


    /**
     * One light, sized to its image and centred on its origin. setLit swaps it between the bright
     * and dim drawables.
     */
    private class WheelSegment extends Group {
        private float timer = 0;
        private Image image;


        /**
         * constructor
         */
        public WheelSegment() {
            image = new Image(brightImage);
            setSize(image.getWidth(), image.getHeight());
            setOrigin(1);
            addActor(image);
        }


        /**
         * reset timer
         */
        public void resetTimer() {
            timer = 0;
        }


        /**
         * lit
         *
         * @param lit
         */
        public void setLit(boolean lit) {
            image.setDrawable(lit ? brightImage : dimImage);
        }


        @Override
        public void act(float delta) {
            super.act(delta);

            // Reads the outer view's spinning flag and spinSpeed, so a larger spinSpeed makes each
            // segment's timer cycle last longer.
            if (spinning) {
                timer += delta;
                if (timer >= spinSpeed) {
                    timer = 0;
                }
            }
        }
    }
}
