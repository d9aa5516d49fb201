/*
 * Sets up a 1920 by 1080 orthographic camera and an ExtendViewport for screens tied to a
 * KaraokeScreen engine. Each frame, render runs the preRender hook and then the subclass's draw.
 * On resize, the world size is set again before the viewport takes the new window size.
 */
package app.game;

import com.badlogic.gdx.Screen;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public abstract class BaseScreen implements Screen
{
    public KaraokeScreen engine;
    public OrthographicCamera camera;
    public Viewport viewport;

    public BaseScreen(KaraokeScreen engine)
    {
        this.engine = engine;

        camera = new OrthographicCamera();
        camera.setToOrtho(false, 1920, 1080);
        // Centering on (960, 540) keeps the camera on the middle of the 1920 by 1080 world.
        camera.position.set(960, 540, 0);
        camera.update();

        viewport = new ExtendViewport(1920, 1080, camera);
    }

    @Override
    public void render(float delta)
    {
        // preRender always runs before draw each frame, and does nothing by default.
        preRender(delta);
        draw(delta);
    }

    @Override
    public void resize(int width, int height)
    {
        camera.update();
        viewport.setWorldSize(1920, 1080);
        // The true argument recenters the camera on the world after every resize.
        viewport.update(width, height, true);
    }

    protected void preRender(float delta)
    {

    }

    protected abstract void draw(float delta);
}
