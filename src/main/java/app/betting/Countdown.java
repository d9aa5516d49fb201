/*
 * A countdown drawn directly with a Batch rather than as a scene2d actor: an image with the
 * remaining seconds printed over it in red while it runs. setCount starts or stops it, update adds
 * frame time to elapsed and stops it near the end, and draw works out the text from duration and
 * elapsed each frame. update is meant to be called before draw each frame so the text reflects the
 * current time.
 */
package app.betting;

import app.game3.GameAssets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;

public class Countdown
{
    private int duration = 0;
    private boolean visible = true;
    public boolean running = false;
    public float elapsed = 0f;
    TextureRegion image;

    public float width;
    public float height;

    public float posX;
    public float posY;

    BitmapFont font;

    String text = "";

    public Countdown(SicBoTable tableScreen)
    {
        image = GameAssets.getInstance().mainAtlas.findRegion("bat");
        width = image.getRegionWidth();
        height = image.getRegionHeight();

        font = GameAssets.getInstance().font64BoldAlt;
    }

    /**
     * The count stops once less than half a second is left; e.g. with duration 15 it stops when
     * elapsed reaches 14.5, so the last value shown is "01" and "00" never appears.
     */
    public void update(float dt)
    {
        if (running)
        {
            elapsed += dt;
            if (duration - elapsed <= 0.5f)
            {
                setCount(-1);
            }
        }
    }

    public void draw(Batch batch, float parentX, float parentY)
    {
        // remaining seconds, padded with a leading zero below 10
        text = (duration - (int)elapsed >= 10 ? "" : "0") + (duration - (int)elapsed);
        if (isVisible())
        {
            float imageX = posX;
            float imageY = posY;

            batch.draw(image, imageX, imageY);

            float fontX =  imageX;
            float fontY =  imageY ;

            if(running)
            {
                font.setColor(Color.RED);
                // The text is placed from the image's centre, shifted 35 units left and 30 units
                // up, which is tuned to this font's glyph size.
                font.draw(batch, text, fontX + getWidth() / 2 - 35 , fontY + getHeight() / 2 + 30);
            }
        }
    }

    public float getHeight()
    {
        return this.height;
    }

    public float getWidth()
    {
        return this.width;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setPosition(float x, float y)
    {
        posX = x;
        posY = y;
    }

    /**
     * Every call restarts elapsed at zero. A value of zero or less stops the count but keeps the
     * old duration; only a positive value replaces it.
     */
    public void setCount(int timeInSeconds)
    {
        elapsed = 0;

        if (timeInSeconds <= 0)
        {
            running = false;
        }
        else
        {
            running = true;
            this.duration = timeInSeconds;
        }
    }
}
