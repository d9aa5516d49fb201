/*
 * Turns elapsed frame time into a 0 to 1 progress value, eased by the optional Interpolation and
 * mirrored when reversed, and hands it to the subclass's apply. act calls begin once before the
 * first apply and end once after the last one. After that, act returns true at once until restart
 * clears the counters.
 */
package app.anim;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public abstract class TimedTween extends Action {
    private float duration;
    private float elapsed;
    private Interpolation interpolation;
    private boolean reversed;
    private boolean started;
    private boolean finished;

    @Override
    public void reset() {
        // Action.reset also clears actor, target and pool and calls restart, so elapsed, started
        // and finished go back to zero here too.
        super.reset();
        reversed = false;
        interpolation = null;
    }

    @Override
    public boolean act(float delta) {
        if (finished) return true;
        // The pool is cleared while updating and restored afterwards.
        Pool poolPrev = getPool();
        // Action.setActor(null) frees a pooled action, so a removal made inside begin, apply or
        // end cannot reset this action in the middle of the update.
        setPool(null);
        try {
            if (!started) {
                begin();
                started = true;
            }

            elapsed += delta;
            finished = (elapsed >= duration);

            // With duration 0.5 and deltas of 0.2, progress runs 0.4, 0.8, then exactly 1. A zero
            // duration finishes on the first call and never divides 0 by 0.
            float progress = finished ? 1f : (elapsed / duration);
            if (interpolation != null) progress = interpolation.apply(progress);
            apply(reversed ? (1f - progress) : progress);

            if (finished) end();
            return finished;
        } finally {
            setPool(poolPrev);
        }
    }

    @Override
    public void restart() {
        elapsed = 0f; started = false; finished = false;
    }

    protected abstract void begin();
    protected abstract void apply(float p);
    protected void end() {}

    public void setDuration(float d) { this.duration = d; }
    public void setInterpolation(Interpolation e) { this.interpolation = e; }
}
