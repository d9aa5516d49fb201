/*
 * Evaluates a Bézier curve of any degree from its control points and writes the point at parameter
 * t into posX/posY. Binomial coefficients for the degree are computed once, when the curve is
 * built and whenever the control points are replaced, so evaluate only sums Bernstein terms.
 * evaluate also stores in current how far the point moved since the previous call.
 */
package app.game3;

import app.game.MathUtil;
import com.badlogic.gdx.math.Vector2;

public class BezierCurve {
    private int degree;
    private float[] binomials;
    private Vector2[] controlPoints;
    public float posX;
    public float posY;
    private Vector2 current = new Vector2();
    private Vector2 scratch = new Vector2();

    public BezierCurve(Vector2[] controlPoints) {
        this.controlPoints = controlPoints;
        // n points give degree n − 1; for example, four points make a cubic with binomials 1, 3,
        // 3, 1.
        this.degree = controlPoints.length - 1;
        this.binomials = this.binomialRow(this.degree);
    }

    private float[] binomialRow(int n) {
        float[] row = new float[n + 1];

        for(int k = 0; k <= n; ++k) {
            row[k] = MathUtil.choose(n, k);
        }

        return row;
    }

    public void setControlPoints(Vector2[] controlPoints) {
        this.controlPoints = controlPoints;
        this.degree = controlPoints.length - 1;
        this.binomials = this.binomialRow(this.degree);
    }

    // Evaluates the curve at t in Bernstein form and stores the point in posX/posY.
    public void evaluate(float t) {
        // The previous position is saved before it is overwritten, so the last step can form the
        // displacement.
        this.scratch.set(this.posX, this.posY);
        float x = 0.0F;
        float y = 0.0F;

        for(int i = 0; i <= this.degree; ++i) {
            // At t = 0 only the i = 0 term survives, since Math.pow(0, 0) is 1, so the result is
            // the first control point; at t = 1 it is the last one.
            x = (float)((double)x + (double)this.binomials[i] * Math.pow((double)(1.0F - t), (double)(this.degree - i)) * Math.pow((double)t, (double)i) * (double)this.controlPoints[i].x);
            y = (float)((double)y + (double)this.binomials[i] * Math.pow((double)(1.0F - t), (double)(this.degree - i)) * Math.pow((double)t, (double)i) * (double)this.controlPoints[i].y);
        }

        this.posX = x;
        this.posY = y;
        this.current.set(x, y).sub(this.scratch);
    }
}
