/*
 * Holds the mapping between a camera's world size and a rectangle of screen pixels. Subclasses
 * compute both in update and store them through setWorldSize and setScreenBounds, and apply then
 * pushes them to the GL viewport and the camera. unproject and drawWithMatrix reuse the same
 * stored bounds, so they match the screen only after update or the setters have run.
 */
package app.viewport;

import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public abstract class BaseViewport {
    private Camera camera;
    private int screenHeight;
    private int screenWidth;
    private int screenX;
    private int screenY;
    private final Vector3 tempVector = new Vector3();
    private float worldHeight;
    private float worldWidth;

    public void apply(boolean centerCamera) {
        // HdpiUtils scales these logical bounds to back-buffer pixels on high-density displays
        // before calling glViewport.
        HdpiUtils.glViewport(this.screenX, this.screenY, this.screenWidth, this.screenHeight);
        Camera cam = this.camera;
        float width = this.worldWidth;
        cam.viewportWidth = width;
        cam.viewportHeight = this.worldHeight;
        // Centring puts the camera at half the world size, so world 0,0 lands at the viewport's
        // bottom-left corner; an 800 by 480 world puts the camera at 400,240.
        if (centerCamera) {
            cam.position.set(width / 2.0f, this.worldHeight / 2.0f, 0.0f);
        }

        this.camera.update();
    }

    public void drawWithMatrix(Matrix4 transform, Rectangle area, Rectangle scissor) {
        // Only computes the scissor rectangle: area, transformed by transform through this camera
        // and viewport, is written into scissor in screen coordinates.
        ScissorStack.calculateScissors(this.camera, this.screenX, this.screenY, this.screenWidth, this.screenHeight, transform, area, scissor);
    }

    public Camera getCamera() {
        return this.camera;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenX() {
        return this.screenX;
    }

    public int getScreenY() {
        return this.screenY;
    }

    public float getWorldHeight() {
        return this.worldHeight;
    }

    public float getWorldWidth() {
        return this.worldWidth;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setScreenBounds(int screenX, int screenY, int screenWidth, int screenHeight) {
        this.screenX = screenX;
        this.screenY = screenY;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setWorldSize(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    public abstract void update(int screenWidth, int screenHeight, boolean centerCamera);

    public Vector2 unproject(Vector2 screenCoords) {
        // Reuses one shared vector and writes the result back into screenCoords, so the caller's
        // vector is changed and also returned; z = 1 selects the far plane.
        this.tempVector.set(screenCoords.x, screenCoords.y, 1.0f);
        this.camera.unproject(this.tempVector, this.screenX, this.screenY, this.screenWidth, this.screenHeight);
        Vector3 vector = this.tempVector;
        screenCoords.set(vector.x, vector.y);
        return screenCoords;
    }
}
