/*
 * Abstract lever widget made of a background, a stick and a hand image. When it is clicked while
 * idle and the given BetPopup is not busy, it plays a pull animation and calls onActivated.
 * setActive(true) runs onActivated before the animation starts. The active flag stays set until
 * the stick's sequence ends, blocking repeat clicks for 0.8 seconds.
 */
package app.game;

import app.game3.GameAssets;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public abstract class TensionPanel extends Group
{
    private Image bgImage;
    private Image stickImage;
    private Image handImage;

    boolean active;
    private Vector2 anchorPoint;

    public TensionPanel(final BetPopup popup)
    {
        this.bgImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_cangat_bg"));
        this.addActor(this.bgImage);
        this.setSize(this.bgImage.getWidth(), this.bgImage.getHeight());
        this.stickImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_cangat_truc"));
        this.addActor(this.stickImage);
        this.stickImage.setPosition(25.0F, this.getHeight() - 60.0F);
        this.handImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_cangat_taygat"));
        this.handImage.setOrigin(1);
        this.addActor(this.handImage);
        this.handImage.setPosition(this.stickImage.getX(16) - this.handImage.getWidth() / 2.0F + 5.0F, this.stickImage.getY(2) - this.handImage.getHeight() / 2.0F + 10.0F);
        // Resting hand position; the pull animation moves away from this point and back to it.
        this.anchorPoint = new Vector2(this.handImage.getX(), this.handImage.getY());
        this.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // Clicks during an animation or while the popup is busy are ignored.
                if (!TensionPanel.this.active && !popup.isBusy())
                {
                    TensionPanel.this.setActive(true);
                }

            }
        });
        // Passing false only clears actions and the flag, so onActivated is not called during
        // construction.
        this.setActive(false);
    }

    public void setActive(boolean enabled)
    {

        this.active = enabled;

        try
        {
            this.handImage.clearActions();
            this.stickImage.clearActions();
            if (this.active)
            {
                this.onActivated();
                // The hand drops 200 pixels and shifts 40 right in 0.5 s, then returns in 0.3 s,
                // in step with the stick's swing to -90 degrees and back.
                ParallelAction pullDown = Actions.parallel(Actions.moveTo(this.anchorPoint.x + 40.0F, this.anchorPoint.y - 200.0F, 0.5F));
                this.handImage.addAction(Actions.sequence(pullDown, Actions.parallel(Actions.moveTo(this.anchorPoint.x, this.anchorPoint.y, 0.3F))));
                this.stickImage.addAction(Actions.sequence(Actions.rotateTo(-90.0F, 0.5F), Actions.rotateTo(0.0F, 0.3F), new Action()
                {
                    @Override
                    public boolean act(float delta)
                    {
                        // Runs after both rotations, 0.8 s in, and is what re-enables clicks.
                        TensionPanel.this.active = false;
                        return true;
                    }
                }));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    public abstract void onActivated();
}
