package fenrilio;

import app.game3.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public class ChipFlight extends Group {


    private Image flightChip;

    public ChipFlight(int chipLevel) {
        // clamp to the four chip images, which are numbered from 1
        if (chipLevel < 0) {
            chipLevel = 0;
        }
        if (chipLevel > 3) {
            chipLevel = 3;
        }
        // Level 0 or below loads "fenrilio-cuoc1", and any level above 3 loads "fenrilio-cuoc4". These
        // are the same image names the bet buttons use.
        chipLevel++;

        flightChip = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-cuoc" + chipLevel));
        flightChip.setSize(65, 65);


        setSize(flightChip.getWidth(), flightChip.getHeight());
        addActor(flightChip);

        setTouchable(Touchable.disabled);
    }

    public void flyTo(float fromX, float fromY, float toX, float toY) {
        setPosition(fromX, fromY);
        addAction(Actions.sequence(Actions.moveTo(toX, toY, 0.5f, Interpolation.smoother), new Action() {
            @Override
            public boolean act(float delta) {
                ChipFlight.this.setVisible(false);
                ChipFlight.this.remove();
                return true;
            }
        }));
    }
}
