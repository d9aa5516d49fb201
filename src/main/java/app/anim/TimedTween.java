package app.anim;

import p1.e_2;
import s1.a_2;

/**
 * Tween driven by elapsed time. Subclasses get begin once, then apply with progress from 0 to 1
 * (mirrored when reversed), then end once.
 */
public abstract class TimedTween extends a_2 {
    private float duration;
    private float elapsed;
    private e_2 interpolation;
    private boolean reversed;
    private boolean started;
    private boolean finished;

    @Override
    public void a() {
        super.a();
        reversed = false;
        interpolation = null;
    }

    @Override
    public boolean b(float delta) {
        // After finishing, later calls return true without calling apply or end again.
        if (finished) return true;
        // The pool is cleared while updating and restored afterwards.
        w1.p_2 poolPrev = d();
        g(null);
        try {
            if (!started) {
                begin();
                started = true;
            }

            elapsed += delta;
            // A zero duration finishes on the first call with a non-negative delta, so no division
            // by zero happens.
            finished = (elapsed >= duration);

            // Progress is pinned to 1 on the last step. For example, duration 2 and elapsed 0.5
            // give 0.25.
            float progress = finished ? 1f : (elapsed / duration);
            if (interpolation != null) progress = interpolation.a(progress);
            apply(reversed ? (1f - progress) : progress);

            if (finished) end();
            return finished;
        } finally {
            g(poolPrev);
        }
    }

    @Override
    public void e() {
        // Clears progress only, so begin runs again on the next update. Duration, interpolation
        // and direction are kept.
        elapsed = 0f; started = false; finished = false;
    }

    protected abstract void begin();
    protected abstract void apply(float p);
    protected void end() {}

    public void setDuration(float d) { this.duration = d; }
    public void setInterpolation(e_2 e) { this.interpolation = e; }
}
