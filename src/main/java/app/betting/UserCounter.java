/*
 * A player seat that shows a user image with a number in its lower half. Callers set a target
 * count, and act copies it into the shown count and the label. A FloatingScore indicator is
 * created hidden and added as a child.
 */
package app.betting;

import app.fenrilio.FloatingScore;
import app.fenrilio.TableScreen2;
import app.game.PlayerSeat;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class UserCounter extends PlayerSeat
{
    /**
     * targetCount is what callers ask for; shownCount is what the label shows. Both start at 0
     * while the label starts empty, so a target of 0 never updates the label.
     */
    private int targetCount;
    private int shownCount;

    private Label countLabel2;

    private FloatingScore indicator;

    public UserCounter(TableScreen2 parent)
    {
        super(parent);
        Actor img = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_user"));
        addActor(img);
        setSize(img.getWidth(), img.getHeight());

        countLabel2 = new Label("", GameAssets.getInstance().font36Label);
        addActor(countLabel2);
        countLabel2.setAlignment(1);
        // Fills the lower half of the seat, with the text centred in it.
        countLabel2.setSize(getWidth(), getHeight()/2);
        countLabel2.setPosition(0, 0);

        indicator = new FloatingScore(parent);
        indicator.setVisible(false);
        addActor(indicator);
    }

    public void setTargetCount(int targetCount)
    {
        this.targetCount = targetCount;
    }

    @Override
    public void act(float dt)
    {
        if(shownCount != targetCount){
            shownCount = targetCount;
            countLabel2.setText(""+shownCount);
        }
    }
}
