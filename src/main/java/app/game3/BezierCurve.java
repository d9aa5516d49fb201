package app.game3;

import app.game.MathUtil;

public class BezierCurve {
    private int degree;
    private float[] binomials;
    private p1.m_2[] controlPoints;
    public float posX;
    public float posY;
    private p1.m_2 current = new p1.m_2();
    private p1.m_2 scratch = new p1.m_2();

    public BezierCurve(p1.m_2[] controlPoints) {
        this.controlPoints = controlPoints;
        // Degree is the point count minus one. For example, 4 points give a cubic with binomials
        // 1, 3, 3, 1. An empty array gives degree -1, and evaluate then yields (0, 0).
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

    public void setControlPoints(p1.m_2[] controlPoints) {
        this.controlPoints = controlPoints;
        this.degree = controlPoints.length - 1;
        this.binomials = this.binomialRow(this.degree);
    }

    // Evaluates the curve at t in Bernstein form and stores the point in posX/posY.
    public void evaluate(float t) {
        // The old position is kept before posX/posY are overwritten, so the last line can relate
        // the new point to it.
        this.scratch.b(this.posX, this.posY);
        float x = 0.0F;
        float y = 0.0F;

        for(int i = 0; i <= this.degree; ++i) {
            // At t = 0 only the i = 0 term is nonzero, because pow(0, 0) is 1, so the point is the
            // first control point. At t = 1 it is the last.
            x = (float)((double)x + (double)this.binomials[i] * Math.pow((double)(1.0F - t), (double)(this.degree - i)) * Math.pow((double)t, (double)i) * (double)this.controlPoints[i].b);
            y = (float)((double)y + (double)this.binomials[i] * Math.pow((double)(1.0F - t), (double)(this.degree - i)) * Math.pow((double)t, (double)i) * (double)this.controlPoints[i].c);
        }

        this.posX = x;
        this.posY = y;
        this.current.b(x, y).d(this.scratch);
    }
}
