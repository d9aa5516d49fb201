/*
 * Keeps at least minWidth by minHeight world units visible. update first fits that size into the
 * screen at its own aspect ratio, then widens or heightens the world to fill the leftover screen
 * strip, optionally capped by maxWidth or maxHeight. Finally it centres the resulting viewport. A
 * max of zero, as the three-argument constructor passes, means no cap.
 */
package app.viewport;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Scaling;

public class ExtendViewport extends BaseViewport {
    private float maxHeight;
    private float maxWidth;
    private float minHeight;
    private float minWidth;
    private Scaling scaling = Scaling.fit;

    public ExtendViewport(float minWidth, float minHeight, float maxWidth, float maxHeight, Camera camera) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.setCamera(camera);
    }

    public ExtendViewport(float minWidth, float minHeight, Camera camera) {
        this(minWidth, minHeight, 0.0f, 0.0f, camera);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        float worldWidth = this.minWidth;
        float worldHeight = this.minHeight;
        // Scaling.fit gives the largest size with the minimum aspect ratio that fits the screen;
        // 800 by 480 on a 1280 by 720 screen scales by 1.5 to 1200 by 720.
        Vector2 scaled = this.scaling.apply(worldWidth, worldHeight, screenWidth, screenHeight);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);
        // Extend the world horizontally into the unused screen width, up to maxWidth
        if (viewportWidth < screenWidth) {
            float height = (float)viewportHeight;
            float toViewport = height / worldHeight;
            // Converts the unused pixels to world units: 80 pixels times 480 / 720 gives about
            // 53.3, so the world becomes about 853.3 wide and the viewport 1200 + 80 = 1280.
            float extra = (screenWidth - viewportWidth) * (worldHeight / height);
            float maxWidth = this.maxWidth;
            if (maxWidth > 0.0f) {
                // The cap limits the added width, not the total: with maxWidth 820 only 20 units
                // are added, and the viewport grows by 30 to 1230.
                extra = Math.min(extra, maxWidth - this.minWidth);
            }

            worldWidth += extra;
            viewportWidth += Math.round(extra * toViewport);
        }

        // Extend the world vertically into the unused screen height, up to maxHeight
        if (viewportHeight < screenHeight) {
            float width = (float)viewportWidth;
            float toViewport = width / worldWidth;
            float extra = (screenHeight - viewportHeight) * (worldWidth / width);
            float maxHeight = this.maxHeight;
            if (maxHeight > 0.0f) {
                extra = Math.min(extra, maxHeight - this.minHeight);
            }

            worldHeight += extra;
            viewportHeight += Math.round(extra * toViewport);
        }

        this.setWorldSize(worldWidth, worldHeight);
        // Integer division centres the viewport; in the capped example screenX is (1280 - 1230) /
        // 2 = 25, and an odd leftover loses its half pixel.
        this.setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);
        this.apply(centerCamera);
    }
}
