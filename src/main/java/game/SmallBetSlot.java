/*
 * Builds one small clickable bet slot whose size depends on its bet id and whose center image
 * depends on type. It holds a hidden spinning glow, a scaled center image and two amount labels.
 * The show methods store an amount and display it compactly, and reset zeroes both labels and
 * hides the glow. A click calls the abstract onBetChanged.
 */
package game;

import app.game.GameState;
import app.game3.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public abstract class SmallBetSlot extends Group {

    private Image background;

    Image glow;

    private Image dice;

    Label smallLabel;

    Label bigLabel;

    private long smallBet;
    private long bigBet;

    /**
     * type selects one of three images (0 to 2); countDice is expected to be a bet id from 6 to 14
     * and picks the slot's width. Any other id leaves the group with zero size.
     */
    public SmallBetSlot(int type, int countDice) {

        background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-cua"));

        background.getColor().a=0.2f;

        background.setSize(
            background.getWidth()+2f,
            background.getHeight() +5f
        );

        switch (countDice){
        case 6:
            // For example, id 6 gives a 185 by 138 slot and id 14 gives 180 by 138. All sizes
            // share the 138 height, so the labels line up across the row.
            setSize(185f, 138f);
            break;
        case 7:
        case 8:
            setSize(158f, 138f);
            break;
        case 9:
        case 10:
        case 11:
            setSize(156f, 138f);
            break;
        case 12:
        case 13:
            setSize(155f, 138f);
            break;
        case 14:
            setSize(180f, 138f);
            break;
        }

        // GLOW
        glow = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_win"));

        glow.setOrigin(1);

        // The group's size is set by now and it still sits at 0,0, so the glow centers on the
        // slot, for example at 92.5, 69 for id 6.
        glow.setPosition(getX(1), getY(1), 1);

        // The glow turns 100 degrees per second for as long as the actor exists.
        glow.addAction(Actions.forever(Actions.rotateBy(30f,0.3f)));

        glow.setVisible(false);

        addActor(glow);

        // center image
        if(type==0){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-mau1"));
        }else if(type==1){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-mau3"));
        }else if(type==2){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-mau2"));
        }

        // Centering reads this group's getWidth() and getHeight(), so it must come after the countDice switch.
        dice.setPosition(
            getWidth()/2f - dice.getWidth()/2f,
            getHeight()/2f - dice.getHeight()/2f
        );

        addActor(dice);

        dice.setOrigin(1);

        // A factor of 0.7 draws the image at 70 percent of its region size.
        dice.setScale(0.7f);

        // label
        smallLabel = new Label("100K", GameAssets.getInstance().font30Label);
        smallLabel.setColor(Color.WHITE);
        smallLabel.setWidth(getWidth());
        // The white label sits 35 below the top, and the gold label at y 0 sits on the bottom
        // edge.
        smallLabel.setPosition(0, getHeight() - 35);
        smallLabel.setAlignment(1);
        addActor(smallLabel);

        bigLabel = new Label("100K", GameAssets.getInstance().font30Label);
        bigLabel.setColor(Color.GOLD);
        bigLabel.setWidth(getWidth());
        bigLabel.setPosition(0, 0);
        bigLabel.setAlignment(1);
        addActor(bigLabel);

        // This replaces the "100K" placeholders with zeros and hides the glow.
        reset();

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                onBetChanged();
            }
        });
    }

    public abstract void onBetChanged();


    public void showSmallBet(long value) {
        smallBet = value;
        smallLabel.setText(GameState.formatCompact(smallBet));
    }

    public void showBigBet(long value) {
        bigBet = value;
        bigLabel.setText(""+GameState.formatCompact(bigBet));
    }

    public void setGlowVisible(boolean active) {
        glow.setVisible(active);
    }

    public void reset() {
        smallBet = 0;
        // reset writes a plain "0", unlike the compact format used by the show methods.
        smallLabel.setText(""+smallBet);
        bigBet = 0;
        bigLabel.setText(""+bigBet);
        setGlowVisible(false);
    }
}
