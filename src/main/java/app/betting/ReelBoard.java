/*
 * Draws a board image with four slot markers and a Countdown header, and animates them.
 * setSlotCount lights the first slotCount markers, scatters four random points over the board's
 * quadrants and assigns them to the markers in one of 24 random orders; beginSettle later slides
 * the header down to the board centre and gathers the markers back there. startSpin shakes the
 * board horizontally around the x given to setPosition for a set time, and beginFinish slides the
 * header up to just above KaraokeScreen.designHeight. None of these motions progress unless update
 * is called each frame.
 */
package app.betting;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;

public class ReelBoard {

    private float posX, posY;
    /**
     * Centre of the shake, set only by setPosition; the board returns here when a spin ends.
     */
    private float startX;
    /**
     * Number of markers drawn with activeImage; values above 4 light all of them, zero or below
     * light none.
     */
    public int slotCount = 3;
    private boolean visible = true;
    Vector2 origin = new Vector2(0, 0);
    Vector2 leftPoint = new Vector2(0, 0);
    Vector2 rightPoint = new Vector2(0, 0);
    Vector2 bottomPoint = new Vector2(0, 0);
    /**
     * Seconds spent in the current shake and seconds allotted to it.
     */
    private float elapsed;
    private float duration;
    /**
     * Shake direction: false moves right, true moves left.
     */
    private boolean bouncing = false;
    private boolean moving = false;
    private boolean settling = false;
    private boolean finishing = false;
    public SicBoTable owner;
    TextureRegion idleImage;
    TextureRegion activeImage;
    TextureRegion diaImage;

    private float width;
    private float height;
    Slot[] slots;
    Countdown header;


    /**
     * Marker drawn at an offset from the board's lower-left corner, so it follows the board while
     * it shakes.
     */
    class Slot {
        /**
         * Set when the Slot is built, so slots must be created after idleImage is loaded, as the
         * constructor does.
         */
        TextureRegion image = idleImage;
        float offsetX, offsetY;

        public void draw(Batch batch) {
            batch.draw(image, posX + offsetX, posY + offsetY);
        }


        public void setOffset(float offsetX, float offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    public ReelBoard(SicBoTable owner) {
        this.owner = owner;
        idleImage = GameAssets.getInstance().mainAtlas.findRegion("xd_quanden1");
        activeImage = GameAssets.getInstance().mainAtlas.findRegion("xd_quando1");

        diaImage = GameAssets.getInstance().mainAtlas.findRegion("dia");
        width = diaImage.getRegionWidth();
        height = diaImage.getRegionHeight();


        slots = new Slot[4];

        layoutPoints();

        // All markers start stacked at the board centre until setSlotCount spreads them.
        for (int i = 0; i < 4; i++) {
            slots[i] = new Slot();
            slots[i].setOffset(getWidth() / 2, getHeight() / 2);
        }

        header = new Countdown(this.owner);
    }

    /**
     * Draws one random point per quadrant: origin lower-left, leftPoint upper-left, rightPoint
     * upper-right, bottomPoint lower-right, with y growing upward as libGDX draws. For a 400x400
     * board, origin x falls in [90, 125) and y in [100, 150), while rightPoint x falls in [230,
     * 250) and y in [250, 280).
     */
    private void layoutPoints() {
        origin.set(MathUtils.random(10 * 9, width / 2 - 75), MathUtils.random(10 * 10, height / 2 - 50));
        leftPoint.set(MathUtils.random(10 * 9, width / 2 - 75), MathUtils.random(height / 2 + 50, height - 120));
        rightPoint.set(MathUtils.random(width / 2 + 30, width - 150), MathUtils.random(height / 2 + 50, height - 120));
        bottomPoint.set(MathUtils.random(width / 2 + 30, width - 150), MathUtils.random(10 * 10, height / 2 - 50));
    }

    // each type is one ordering of the four points over the four slots
    private void arrangeSlots(int type) {
        // The 24 cases cover every permutation of the four points, six for each point placed in
        // slots[0]; a type outside 1 to 24 leaves the offsets as they were.
        switch (type) {
            case 1: {
                slots[0].setOffset(origin.x, origin.y);
                slots[1].setOffset(leftPoint.x, leftPoint.y);
                slots[2].setOffset(rightPoint.x, rightPoint.y);
                slots[3].setOffset(bottomPoint.x, bottomPoint.y);
                break;
            }
            case 2: {
                slots[0].setOffset(origin.x, origin.y);
                slots[1].setOffset(leftPoint.x, leftPoint.y);
                slots[2].setOffset(bottomPoint.x, bottomPoint.y);
                slots[3].setOffset(rightPoint.x, rightPoint.y);
                break;
            }
            case 3: {
                slots[0].setOffset(origin.x, origin.y);
                slots[1].setOffset(rightPoint.x, rightPoint.y);
                slots[2].setOffset(leftPoint.x, leftPoint.y);
                slots[3].setOffset(bottomPoint.x, bottomPoint.y);
                break;
            }
            case 4: {
                slots[0].setOffset(origin.x, origin.y);
                slots[1].setOffset(rightPoint.x, rightPoint.y);
                slots[2].setOffset(bottomPoint.x, bottomPoint.y);
                slots[3].setOffset(leftPoint.x, leftPoint.y);
                break;
            }
            case 5: {
                slots[0].setOffset(origin.x, origin.y);
                slots[1].setOffset(bottomPoint.x, bottomPoint.y);
                slots[2].setOffset(leftPoint.x, leftPoint.y);
                slots[3].setOffset(rightPoint.x, rightPoint.y);
                break;
            }
            case 6: {
                slots[0].setOffset(origin.x, origin.y);
                slots[1].setOffset(bottomPoint.x, bottomPoint.y);
                slots[2].setOffset(rightPoint.x, rightPoint.y);
                slots[3].setOffset(leftPoint.x, leftPoint.y);
                break;
            }
            case 7: {
                slots[0].setOffset(leftPoint.x, leftPoint.y);
                slots[1].setOffset(origin.x, origin.y);
                slots[2].setOffset(rightPoint.x, rightPoint.y);
                slots[3].setOffset(bottomPoint.x, bottomPoint.y);
                break;
            }
            case 8: {
                slots[0].setOffset(leftPoint.x, leftPoint.y);
                slots[1].setOffset(origin.x, origin.y);
                slots[2].setOffset(bottomPoint.x, bottomPoint.y);
                slots[3].setOffset(rightPoint.x, rightPoint.y);
                break;
            }
            case 9: {
                slots[0].setOffset(leftPoint.x, leftPoint.y);
                slots[1].setOffset(rightPoint.x, rightPoint.y);
                slots[2].setOffset(origin.x, origin.y);
                slots[3].setOffset(bottomPoint.x, bottomPoint.y);
                break;
            }
            case 10: {
                slots[0].setOffset(leftPoint.x, leftPoint.y);
                slots[1].setOffset(rightPoint.x, rightPoint.y);
                slots[2].setOffset(bottomPoint.x, bottomPoint.y);
                slots[3].setOffset(origin.x, origin.y);
                break;
            }
            case 11: {
                slots[0].setOffset(leftPoint.x, leftPoint.y);
                slots[1].setOffset(bottomPoint.x, bottomPoint.y);
                slots[2].setOffset(rightPoint.x, rightPoint.y);
                slots[3].setOffset(origin.x, origin.y);
                break;
            }
            case 12: {
                slots[0].setOffset(leftPoint.x, leftPoint.y);
                slots[1].setOffset(bottomPoint.x, bottomPoint.y);
                slots[2].setOffset(origin.x, origin.y);
                slots[3].setOffset(rightPoint.x, rightPoint.y);
                break;
            }
            case 13: {
                slots[0].setOffset(rightPoint.x, rightPoint.y);
                slots[1].setOffset(origin.x, origin.y);
                slots[2].setOffset(leftPoint.x, leftPoint.y);
                slots[3].setOffset(bottomPoint.x, bottomPoint.y);
                break;
            }
            case 14: {
                slots[0].setOffset(rightPoint.x, rightPoint.y);
                slots[1].setOffset(origin.x, origin.y);
                slots[2].setOffset(bottomPoint.x, bottomPoint.y);
                slots[3].setOffset(leftPoint.x, leftPoint.y);
                break;
            }
            case 15: {
                slots[0].setOffset(rightPoint.x, rightPoint.y);
                slots[1].setOffset(leftPoint.x, leftPoint.y);
                slots[2].setOffset(bottomPoint.x, bottomPoint.y);
                slots[3].setOffset(origin.x, origin.y);
                break;
            }
            case 16: {
                slots[0].setOffset(rightPoint.x, rightPoint.y);
                slots[1].setOffset(leftPoint.x, leftPoint.y);
                slots[2].setOffset(origin.x, origin.y);
                slots[3].setOffset(bottomPoint.x, bottomPoint.y);
                break;
            }
            case 17: {
                slots[0].setOffset(rightPoint.x, rightPoint.y);
                slots[1].setOffset(bottomPoint.x, bottomPoint.y);
                slots[2].setOffset(origin.x, origin.y);
                slots[3].setOffset(leftPoint.x, leftPoint.y);
                break;
            }
            case 18: {
                slots[0].setOffset(rightPoint.x, rightPoint.y);
                slots[1].setOffset(bottomPoint.x, bottomPoint.y);
                slots[2].setOffset(leftPoint.x, leftPoint.y);
                slots[3].setOffset(origin.x, origin.y);
                break;
            }
            case 19: {
                slots[0].setOffset(bottomPoint.x, bottomPoint.y);
                slots[1].setOffset(origin.x, origin.y);
                slots[2].setOffset(leftPoint.x, leftPoint.y);
                slots[3].setOffset(rightPoint.x, rightPoint.y);
                break;
            }
            case 20: {
                slots[0].setOffset(bottomPoint.x, bottomPoint.y);
                slots[1].setOffset(origin.x, origin.y);
                slots[2].setOffset(rightPoint.x, rightPoint.y);
                slots[3].setOffset(leftPoint.x, leftPoint.y);
                break;
            }
            case 21: {
                slots[0].setOffset(bottomPoint.x, bottomPoint.y);
                slots[1].setOffset(leftPoint.x, leftPoint.y);
                slots[2].setOffset(origin.x, origin.y);
                slots[3].setOffset(rightPoint.x, rightPoint.y);
                break;
            }
            case 22: {
                slots[0].setOffset(bottomPoint.x, bottomPoint.y);
                slots[1].setOffset(leftPoint.x, leftPoint.y);
                slots[2].setOffset(rightPoint.x, rightPoint.y);
                slots[3].setOffset(origin.x, origin.y);
                break;
            }
            case 23: {
                slots[0].setOffset(bottomPoint.x, bottomPoint.y);
                slots[1].setOffset(rightPoint.x, rightPoint.y);
                slots[2].setOffset(origin.x, origin.y);
                slots[3].setOffset(leftPoint.x, leftPoint.y);
                break;
            }
            case 24: {
                slots[0].setOffset(bottomPoint.x, bottomPoint.y);
                slots[1].setOffset(rightPoint.x, rightPoint.y);
                slots[2].setOffset(leftPoint.x, leftPoint.y);
                slots[3].setOffset(origin.x, origin.y);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only raises a flag; the header moves during later update calls.
     */
    public void beginFinish() {
        finishing = true;
    }

    /**
     * Snaps the header at once to the vertical centre, the same spot where settling stops.
     */
    public void alignHeader() {
        header.posY = getY() + getHeight() / 2 - header.getHeight() / 2;
    }

    /**
     * The header slides downward from wherever it is; if it is already at or below the centre, the
     * next update clamps it there and regroups the markers at once.
     */
    public void beginSettle() {
        settling = true;
    }

    public void draw(Batch batch) {
        if (isVisible()) {
            batch.draw(diaImage, posX, posY);
            slots[0].draw(batch);
            slots[1].draw(batch);
            slots[2].draw(batch);
            slots[3].draw(batch);
            // The header gets coordinates computed here from the board position, with the same
            // 2-unit left shift used by setPosition and update.
            header.draw(batch, posX + getWidth() / 2 - header.getWidth() / 2 - 2, posY + getHeight() / 2 - header.getHeight() / 2);
        }
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public boolean isVisible() {
        return visible;
    }

    public void startSpin(int duration) {
        // Two is subtracted first: startSpin(5) shakes for 3 seconds of delta, and a value of 2 or
        // less ends the shake on the first update with a positive delta.
        duration -= 2;
        this.duration = duration;
        moving = true;
        elapsed = 0;
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        // Also records the shake centre, so the board must be moved through this method for spins
        // to return to the new spot.
        startX = x;
        header.setPosition(getX() + getWidth() / 2 - header.getWidth() / 2 - 2, getY() + getHeight() / 2 - header.getHeight() / 2);
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
        // Each call draws fresh random points before choosing which marker goes where.
        layoutPoints();
        for (int i = 0; i < 4; i++) {
            // Example: slotCount 2 gives slots 0 and 1 activeImage and slots 2 and 3 idleImage;
            // the random arrangement then decides which quadrants those two land in.
            if (i < this.slotCount) {
                slots[i].image = activeImage;
            } else {
                slots[i].image = idleImage;
            }
        }
        // MathUtils.random(int, int) includes both ends, so all 24 cases can be picked.
        arrangeSlots(MathUtils.random(1, 24));
    }

    public void update(float delta) {
        if (moving) {
            elapsed += delta;
            // shake the board left and right around its start position
            final float bounceRange = 30;
            final float bounceSpeed = 800;
            // The board moves 800 units per second and turns in the same frame it passes 30 units
            // either side of startX; at 60 fps each step is about 13 units, so it overshoots a
            // limit by at most one step.
            if (!bouncing) {
                posX += (delta * bounceSpeed);
            }
            if (posX > (startX + bounceRange)) {
                bouncing = true;
            }
            if (bouncing) {
                posX -= (delta * bounceSpeed);
            }
            if (posX < (startX - bounceRange)) {
                bouncing = false;
            }
            // When time runs out the board snaps back to startX, so each spin ends centred;
            // bouncing keeps its last value for the next spin.
            if (elapsed > duration) {
                moving = false;
                elapsed = 0;
                posX = startX;
            }
        }
        // The header follows the board horizontally every frame, shake included.
        header.posX = posX + getWidth() / 2 - header.getWidth() / 2 - 2;
        if (settling) {
            final float settleSpeed = 800;
            header.posY -= delta * settleSpeed;
            // Clamped to the centre so a large delta cannot overshoot; only then are the markers
            // pulled back to the board centre.
            if (header.posY < getY() + getHeight() / 2 - header.getHeight() / 2) {
                header.posY = getY() + getHeight() / 2 - header.getHeight() / 2;
                settling = false;
                for (int i = 0; i < 4; i++) {
                    slots[i].setOffset(getWidth() / 2, getHeight() / 2);
                }
            }
        }

        if (finishing) {
            final float finishSpeed = 800;
            header.posY += delta * finishSpeed;
            // Stops 10 units above KaraokeScreen.designHeight.
            if (header.posY > (KaraokeScreen.designHeight + 10)) {
                header.posY = (KaraokeScreen.designHeight + 10);
                finishing = false;
            }
        }
    }
}
