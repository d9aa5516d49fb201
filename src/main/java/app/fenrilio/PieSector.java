package app.fenrilio;

import c1.Batch;
import c1.PolygonRegion;
import c1.PolygonSprite;
import c1.PolygonSpriteBatch;
import c1.TextureRegion;
import p1.EarClippingTriangulator;
import p1.Intersector;
import p1.Vector2;
import u1.Image;
import w1.ShortArray;

/**
 * Draws its TextureRegion as a polygon through the shared PolygonSpriteBatch. The polygon is built
 * by setProgress, and nothing is drawn while vertices is null.
 */
public class PieSector extends Image {
    Vector2 center;
    Vector2 topLeft;
    Vector2 topCenter;
    Vector2 bottomLeft;
    Vector2 bottomRight;
    Vector2 topRight;
    PolygonSpriteBatch shapeRenderer;
    float[] vertices;
    TextureRegion texture;
    Edge hitEdge;

    public enum Edge {NONE, TOP, BOTTOM, LEFT, RIGHT};

    public PieSector(TextureRegion image, PolygonSpriteBatch renderer) {
        super(image);
        r0(this.P()/2, this.D()/2);

        texture = image;
        shapeRenderer = renderer;

        center = new Vector2(this.P()/2, this.D()/2);
        topCenter = new Vector2(this.P()/2, this.D());
        topLeft = new Vector2(0, this.D());
        bottomLeft = new Vector2(0, 0);
        bottomRight = new Vector2(this.P(), 0);
        topRight = new Vector2(this.P(), this.D());
        Vector2 hitPosition = new Vector2(this.P()/2, this.D()/2);

        setProgress(0);
    }

    // -------- Line-line intersection --------
    private Vector2 intersectEdge(Vector2 p2) {
        Vector2 intersection = new Vector2();
        if (Intersector.a(topLeft, topRight, center, p2, intersection)) {
            hitEdge = Edge.TOP;
            return intersection;
        }
        else if (Intersector.a(bottomLeft, bottomRight, center, p2, intersection)) {
            hitEdge = Edge.BOTTOM;
            return intersection;
        }
        else if (Intersector.a(topLeft, bottomLeft, center, p2, intersection)) {
            hitEdge = Edge.LEFT;
            return intersection;
        }
        else if (Intersector.a(topRight, bottomRight, center, p2, intersection)) {
            hitEdge = Edge.RIGHT;
            return intersection;
        }
        else {
            hitEdge = Edge.NONE;
            return null;
        }
    }

    float toRadians(float size) {
        // Degrees to radians (about pi / 180), so 90 gives about 1.5708.
        return size * 0.017453292f;
    }

    public void drawShape(Batch batch) {
        // The triangulation, region and sprite are rebuilt on every draw call.
        ShortArray poly = new EarClippingTriangulator().c(vertices);
        PolygonRegion polyReg = new PolygonRegion(texture, vertices, poly.f());
        PolygonSprite shapeSprite = new PolygonSprite(polyReg);
        shapeSprite.d(F(), G());
        shapeSprite.e(H().Q() + Q(), H().S() + S());
        shapeSprite.g(J());
        shapeSprite.c(B());
        shapeSprite.h(P(), D());

        shapeRenderer.s();
        shapeRenderer.Q(batch.l());
        shapeSprite.a(shapeRenderer);
        shapeRenderer.g();
    }

    // Rebuilds the polygon for the part of the image not yet swept by a clockwise hand starting at the top
    public void setProgress(final float progress) {
        final float start = toRadians(90);
        // Progress is a percentage. A value of 0 points straight up; 25 gives 0 rad, pointing
        // right; 50 points down.
        float angle = start - toRadians(360 * progress / 100);
        // The larger side is at least half the diagonal, so the segment from the centre always
        // reaches the border.
        float length = 0;
        if (this.P() > this.D())
            length = this.P();
        else
            length = this.D();

        final Vector2 p2 = new Vector2(
                center.b + (float)(length * Math.cos(angle)),
                center.c + (float)(length * Math.sin(angle)));

        Vector2 p = intersectEdge(p2);
        if (hitEdge == Edge.TOP) {
            // At progress 0 the hit is at topCenter, which keeps the whole rectangle. Hits left of
            // centre happen only near 100, which leaves a thin wedge.
            if (p.b >= this.P()/2) {
                // Vertices run from the centre to topCenter, then counterclockwise through the
                // corners that are still unswept, and end at p.
                vertices = new float[] {
                        center.b, center.c,
                        topCenter.b, topCenter.c,
                        topLeft.b, topLeft.c,
                        bottomLeft.b, bottomLeft.c,
                        bottomRight.b, bottomRight.c,
                        topRight.b, topRight.c,
                        p.b, p.c
                };
            }
            else {
                vertices = new float[] {
                        center.b, center.c,
                        topCenter.b, topCenter.c,
                        p.b, p.c
                };
            }
        }
        else if (hitEdge == Edge.BOTTOM) {
            vertices = new float[] {
                    center.b, center.c,
                    topCenter.b, topCenter.c,
                    topLeft.b, topLeft.c,
                    bottomLeft.b, bottomLeft.c,
                    p.b, p.c
            };
        }
        else if (hitEdge == Edge.LEFT) {
            vertices = new float[] {
                    center.b, center.c,
                    topCenter.b, topCenter.c,
                    topLeft.b, topLeft.c,
                    p.b, p.c
            };
        }
        else if (hitEdge == Edge.RIGHT) {
            vertices = new float[] {
                    center.b, center.c,
                    topCenter.b, topCenter.c,
                    topLeft.b, topLeft.c,
                    bottomLeft.b, bottomLeft.c,
                    bottomRight.b, bottomRight.c,
                    p.b, p.c
            };
        }
        else
            vertices = null;
    }

    @Override
    public void x(Batch batch, float parentAlpha) {
        if (vertices == null)
            return;
        // Nesting order: this batch g() and s() wrap drawShape, which wraps shapeRenderer in s()
        // and g().
        batch.g();
        drawShape(batch);
        batch.s();
    }
}
