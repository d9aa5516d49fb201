/*
 * Animates one sprite along a BezierCurve between a player seat, a stored end point and other
 * positions. attach prepares it (image picked by chipRegionIndex, seat, end point), one of the
 * move methods loads the curve's two control points and sets running, and update advances progress
 * each frame and copies the evaluated position into x and y for draw. The finished flag decides
 * what happens after a move: moveTo and returnToSeat raise the public arrived flag, while the
 * other moves leave the sprite parked on endPoint when idle.
 */
package app.betting;

import app.game.PlayerSeat;

import app.game3.BezierCurve;
import app.game3.GameAssets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class PathMover {

    private TextureRegion image;
    private float x, y;
    private float progress;
    private boolean running = false;
    private boolean finished = false;
    public boolean arrived = false;
    private PlayerSeat target = null;
    public int targetIndex = -1;
    private BezierCurve path;
    private float width;
    private float height;
    /**
     * Resting point set by attach and read by moveToTarget and by every idle update, so attach
     * must run before either of them.
     */
    Vector2 endPoint = null;

    public PathMover() {

        image = GameAssets.getInstance().chipRegionsDup[0];
        width = image.getRegionWidth();
        height = image.getRegionHeight();
        // One-point placeholder so path is never null; each move method replaces its control
        // points.
        path = new BezierCurve(new Vector2[]{new Vector2((float) 0, (float) 0)});
    }

    public void moveToTarget() {


        // Starts at the seat position shifted by half the sprite size, so the sprite is centred on
        // the seat, and ends at endPoint; progress is not reset here.
        path.setControlPoints(new Vector2[]{new Vector2(
                        target.getX() - getWidth() / 2,
                        target.getY() - getHeight() / 2),
                new Vector2(endPoint.x,
                        endPoint.y)});

        running = true;

    }

    public void draw(Batch batch) {
        batch.draw(image, x, y);
    }

    public float getHeight() {
        return height;
    }

    public PlayerSeat getTarget() {
        return target;
    }

    public float getWidth() {
        return width;
    }

    /**
     * With finished left false, the sprite jumps back to endPoint as soon as this move completes.
     */
    public void moveBetween(final Vector2 curStart, final Vector2 curEnd) {
        progress = 0;
        path.setControlPoints(new Vector2[]{
                new Vector2(curStart.x, curStart.y)
                , new Vector2(curEnd.x, curEnd.y)
        });

        running = true;
    }

    public void moveTo(final Vector2 curEnd) {
        progress = 0;
        path.setControlPoints(new Vector2[]{
                new Vector2(this.x, this.y)
                , new Vector2(curEnd.x, curEnd.y)
        });

        running = true;
        // Marks the move as final: on completion update sets arrived instead of snapping back to
        // endPoint.
        finished = true;
    }

    public void attach(PlayerSeat seat, final Vector2 curEnd, final int forPlayerType, final int chipRegionIndex, SicBoTable ownerTable) {
        progress = 0;
        running = false;
        finished = false;
        this.target = seat;
        targetIndex = chipRegionIndex;
        image = GameAssets.getInstance().chipRegionsDup[targetIndex];
        endPoint = curEnd;
    }

    public void returnToSeat() {
        progress = 0;
        // The landing point is random inside the seat's bounds, e.g. seat x 400, seat width 100
        // and sprite width 40 give x in [350, 430).
        path.setControlPoints(new Vector2[]{
                new Vector2(this.x, this.y),
                new Vector2(MathUtils.random((target.getX() - target.getWidth() / 2), (target.getX() + target.getWidth() / 2 - getWidth() / 2)),
                        MathUtils.random((target.getY() - target.getHeight() / 2), (target.getY() + target.getHeight() / 2 - getHeight() / 2)))
        });

        running = true;
        finished = true;
    }

    public void update(float delta) {

        if (running) {
            // Progress grows by 1.5 per second of delta, so a full move lasts about 0.67 s
            // whatever the frame rate.
            progress = (float) (progress + delta * 1.5);
            path.evaluate(progress);
            x = path.posX;
            y = path.posY;

            if (progress >= 1) {
                running = false;
                progress = 0;
                if (finished) {
                    arrived = true;
                }
            }
        }else{
            // when idle and not sent away, stay on the end point
            if(!finished){
                x = endPoint.x;
                y = endPoint.y;
            }
        }
    }

}
