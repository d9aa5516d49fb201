package app.game;

/**
 * Three stacked reels that scroll while speed is non-zero and wrap around.
 */
public class SlotMachine extends s1.e_2 {
    private float reelOffsetA = 0.0F;

    private float reelOffsetB = 0.0F;

    private float reelOffsetC = 0.0F;

    private boolean autoStop = false;
    private boolean finished = false;

    private float speed;

    private int reelGap = 40;

    private NumberTile reelA = new NumberTile();

    private NumberTile reelB = new NumberTile();

    private NumberTile reelC = new NumberTile();

    public SlotMachine() {
        this.reelA.selectTile(0);
        // Reel B sits one reel height plus reelGap above A, and C sits the same distance below.
        this.reelB.selectTile(15);
        this.reelC.selectTile(34);
        D0(this.reelA.P(), this.reelA.D());
        P0(this.reelA);
        P0(this.reelB);
        P0(this.reelC);
        this.reelA.w0(0.0F, 0.0F);
        this.reelB.w0(0.0F, this.reelA.D() + this.reelGap);
        this.reelC.w0(0.0F, -this.reelB.D() - this.reelGap);
        this.reelOffsetA = this.reelA.S();
        this.reelOffsetB = this.reelB.S();
        this.reelOffsetC = this.reelC.S();
    }

    /**
     * True from startSpinning until reset, so it is set while the reels are still spinning.
     */
    public boolean isFinished() {
        return this.finished;
    }

    public void setFirstReelIndex(int index) {
        this.reelA.selectTile(index);
    }

    /**
     * Stops re-picking tiles, fixes the first reel's tile, then calls reset(true) after delay.
     * reset sets speed back to zero.
     */
    public void stopAt(int index, float delay) {
        this.autoStop = false;
        this.reelA.selectTile(index);
        s();
        o(t1.a_2.y(t1.a_2.f(delay, new s1.a_2() {
            @Override
            public boolean b(float delta) {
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
    public void n(float delta) {
        super.n(delta);

        // Each call moves by a fixed amount; delta is not used.
        if (this.speed != 0.0F) {
            // A reel that scrolled out at the bottom wraps around to the top.
            this.reelOffsetA -= this.speed * 1.0F;
            // All reels use reelB's height, so they must be the same height. With height 100 and
            // gap 40, an offset below -280 jumps to 140.
            if (this.reelOffsetA < -(this.reelB.D() * 2.0F + (this.reelGap * 2))) {
                this.reelOffsetA = (this.reelB.D() + this.reelGap);
                // Tiles are re-picked only at the wrap point and only while autoStop is on, so
                // stopAt keeps the chosen tile.
                if (this.autoStop) {
                    this.reelA.selectTile(p1.g_2.l(0, 51));
                }
            }

            this.reelOffsetB -= this.speed * 1.0F;
            if (this.reelOffsetB < -(this.reelB.D() * 2.0F + (this.reelGap * 2))) {
                this.reelOffsetB = (this.reelB.D() + this.reelGap);
                if (this.autoStop) {
                    this.reelB.selectTile(p1.g_2.l(0, 51));
                }
            }

            this.reelOffsetC -= this.speed * 1.0F;
            if (this.reelOffsetC < -(this.reelB.D() * 2.0F + (this.reelGap * 2))) {
                this.reelOffsetC = (this.reelB.D() + this.reelGap);
                if (this.autoStop) {
                    this.reelC.selectTile(p1.g_2.l(0, 51));
                }
            }

            this.reelA.J0(this.reelOffsetA);
            this.reelB.J0(this.reelOffsetB);
            this.reelC.J0(this.reelOffsetC);
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Puts the reels back at rest and unlocks them. With animate, reel A starts at y = -45 (gap 40
     * plus 5) rather than 0.
     */
    public void reset(boolean animate) {
        this.autoStop = false;
        this.finished = false;
        setReelsLocked(false);
        setSpeed(0.0F);
        s1.b_2 reelA = this.reelA;
        if (animate) {
            reelA.w0(0.0F, -(this.reelGap + 5));
        } else {
            reelA.w0(0.0F, 0.0F);
        }
        this.reelB.w0(0.0F, this.reelA.D() + this.reelGap);
        this.reelC.w0(0.0F, -this.reelB.D() - this.reelGap);
        this.reelA.s();
        if (animate) {
            this.reelA.o(t1.a_2.y(t1.a_2.k(0.0F, 0.0F, 0.2F, p1.e_2.i)));
        }
    }

    /**
     * Speed 40 moves each reel 40 units per frame. Locks the reels and lets them re-pick tiles at
     * each wrap.
     */
    public void startSpinning() {
        setSpeed(40.0F);
        this.autoStop = true;
        setReelsLocked(true);
        this.finished = true;
    }
}
