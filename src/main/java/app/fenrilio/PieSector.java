/*
 * Image that draws only a polygon cut from its texture, giving a radial wipe. setProgress turns a
 * percentage into a ray from the centre, finds where it meets the border with intersectEdge, and
 * stores a vertex fan. draw pauses the stage batch and renders that fan with its own
 * PolygonSpriteBatch through drawShape.
 */
package app.fenrilio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ShortArray;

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
    /**
     * Which border the last intersectEdge call hit; setProgress branches on it.
     */
    Edge hitEdge;
    private float drawAlpha = 1;

    public enum Edge {NONE, TOP, BOTTOM, LEFT, RIGHT};

    public PieSector(TextureRegion image, PolygonSpriteBatch renderer) {
        super(image);
        setOrigin(this.getWidth()/2, this.getHeight()/2);

        texture = image;
        shapeRenderer = renderer;

        center = new Vector2(this.getWidth()/2, this.getHeight()/2);
        topCenter = new Vector2(this.getWidth()/2, this.getHeight());
        topLeft = new Vector2(0, this.getHeight());
        bottomLeft = new Vector2(0, 0);
        bottomRight = new Vector2(this.getWidth(), 0);
        topRight = new Vector2(this.getWidth(), this.getHeight());
        Vector2 hitPosition = new Vector2(this.getWidth()/2, this.getHeight()/2);

        // Builds the initial full polygon so draw has vertices before any progress is set.
        setProgress(0);
    }

    // -------- Line-line intersection --------
    private Vector2 intersectEdge(Vector2 p2) {
        Vector2 intersection = new Vector2();
        // Edges are tested in the order top, bottom, left, right, so a ray through a corner is
        // credited to the first edge that matches.
        if (Intersector.intersectSegments(topLeft, topRight, center, p2, intersection)) {
            hitEdge = Edge.TOP;
            return intersection;
        }
        else if (Intersector.intersectSegments(bottomLeft, bottomRight, center, p2, intersection)) {
            hitEdge = Edge.BOTTOM;
            return intersection;
        }
        else if (Intersector.intersectSegments(topLeft, bottomLeft, center, p2, intersection)) {
            hitEdge = Edge.LEFT;
            return intersection;
        }
        else if (Intersector.intersectSegments(topRight, bottomRight, center, p2, intersection)) {
            hitEdge = Edge.RIGHT;
            return intersection;
        }
        else {
            hitEdge = Edge.NONE;
            return null;
        }
    }

    /**
     * Converts degrees to radians.
     */
    float toRadians(float size) {
        return size * 0.017453292f;
    }

    public void drawShape(Batch batch) {
        // Triangulation and the sprite are rebuilt on every draw from the current vertices.
        ShortArray poly = new EarClippingTriangulator().computeTriangles(vertices);
        PolygonRegion polyReg = new PolygonRegion(texture, vertices, poly.toArray());
        PolygonSprite shapeSprite = new PolygonSprite(polyReg);
        shapeSprite.setOrigin(getOriginX(), getOriginY());
        // Position adds only the direct parent's offset to this actor's own.
        shapeSprite.setPosition(getParent().getX() + getX(), getParent().getY() + getY());
        shapeSprite.setRotation(getRotation());
        shapeSprite.setColor(getColor().r, getColor().g, getColor().b, getColor().a * drawAlpha);
        shapeSprite.setSize(getWidth(), getHeight());

        // The projection is copied from the stage batch so both batches share one camera.
        shapeRenderer.begin();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeSprite.draw(shapeRenderer);
        shapeRenderer.end();
    }

    // Rebuilds the polygon for the part of the image not yet swept by a clockwise hand starting at the top
    public void setProgress(final float progress) {
        final float start = toRadians(90);
        // Progress 0 points the ray straight up, and each percent turns it 3.6 degrees clockwise.
        float angle = start - toRadians(360 * progress / 100);
        float length = 0;
        // The ray length is the larger side, which always exceeds the centre-to-corner distance,
        // so for a non-empty image the segment reaches the border.
        if (this.getWidth() > this.getHeight())
            length = this.getWidth();
        else
            length = this.getHeight();

        final Vector2 p2 = new Vector2(
                center.x + (float)(length * Math.cos(angle)),
                center.y + (float)(length * Math.sin(angle)));

        Vector2 p = intersectEdge(p2);
        // Example on a 100 by 100 image: progress 25 aims right, hits the right edge at (100, 50),
        // and keeps the fan centre, top centre, top-left, bottom-left, bottom-right, removing the
        // top-right quarter. Progress 0 and 100 both aim up and keep the whole image.
        if (hitEdge == Edge.TOP) {
            if (p.x >= this.getWidth()/2) {
                vertices = new float[] {
                        center.x, center.y,
                        topCenter.x, topCenter.y,
                        topLeft.x, topLeft.y,
                        bottomLeft.x, bottomLeft.y,
                        bottomRight.x, bottomRight.y,
                        topRight.x, topRight.y,
                        p.x, p.y
                };
            }
            else {
                // Hit left of the top centre: only the last wedge before a full turn remains.
                vertices = new float[] {
                        center.x, center.y,
                        topCenter.x, topCenter.y,
                        p.x, p.y
                };
            }
        }
        else if (hitEdge == Edge.BOTTOM) {
            vertices = new float[] {
                    center.x, center.y,
                    topCenter.x, topCenter.y,
                    topLeft.x, topLeft.y,
                    bottomLeft.x, bottomLeft.y,
                    p.x, p.y
            };
        }
        else if (hitEdge == Edge.LEFT) {
            vertices = new float[] {
                    center.x, center.y,
                    topCenter.x, topCenter.y,
                    topLeft.x, topLeft.y,
                    p.x, p.y
            };
        }
        else if (hitEdge == Edge.RIGHT) {
            vertices = new float[] {
                    center.x, center.y,
                    topCenter.x, topCenter.y,
                    topLeft.x, topLeft.y,
                    bottomLeft.x, bottomLeft.y,
                    bottomRight.x, bottomRight.y,
                    p.x, p.y
            };
        }
        else
            vertices = null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (vertices == null)
            return;
        drawAlpha = parentAlpha;
        // The stage batch is ended before the polygon batch begins, so the two are not open at
        // once, and begun again so later actors draw normally.
        batch.end();
        drawShape(batch);
        batch.begin();
    }
}
