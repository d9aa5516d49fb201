/*
 * Builds one clickable bet slot for the board from a background, a spinning glow that is hidden
 * until enabled, a type-specific center image and two amount labels. The top label shows the value
 * from showSmallBet and the bottom label the value from showBigBet. reset zeroes both labels and
 * hides the glow. A click calls the abstract onBetChanged, which a subclass supplies.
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

public abstract class BigBetSlot extends Group {

    private Image background;

    Image glow;

    private Image dice;

    Label smallLabel;
    Label bigLabel;
    private long smallBet;
    private long bigBet;

    /**
     * type must be 0 to 5; every branch loads the same background region, and type also selects
     * the center image and its offset.
     */
    public BigBetSlot(int type) {

        // ================= BACKGROUND =================
        if(type==0) {
            background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_cua"));
        }else if(type==1){
            background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_cua"));
        }else if(type==2){
            background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_cua"));
        }else if(type==3){
            background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_cua"));
        }else if(type==4){
            background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_cua"));
        }else if(type==5){
            background = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_cua"));
        }

        // Multiplying by 1.0f passes getWidth() and getHeight() through unchanged.
        background.setSize(
            background.getWidth() * 1.0f,
            background.getHeight() * 1.0f
        );

        addActor(background);

        // The glow, center image and labels below read this group's getWidth() and getHeight(), so keep this call
        // ahead of them.
        setSize(background.getWidth(), background.getHeight());
        // ================= GLOW =================
        glow = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_win"));

        // Origin 1 is Align.center, so the rotation below turns the glow about its own middle.
        glow.setOrigin(1);

        // While the constructor runs, this group is still at 0,0, so getX(1) and getY(1) give half
        // its width and height and the glow centers on the slot; for example, a 200 by 150
        // background puts the glow's center at 100, 75.
        glow.setPosition(getX(1), getY(1), 1);

        // Turning 30 degrees every 0.3 seconds gives 100 degrees per second, repeated without end.
        glow.addAction(Actions.forever(Actions.rotateBy(30f, 0.3f)));

        glow.setVisible(false);

        addActor(glow);
        // ================= CENTER IMAGE =================
        if(type==0) {
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-ca"));
            // The image is centered in the slot, then moved 70 right and 10 up; type 1 uses the
            // mirrored 70 left.
            dice.setPosition(
                getWidth() / 2f - dice.getWidth() / 2f + 70,
                getHeight() / 2f - dice.getHeight() / 2f + 10
            );
        }else if(type==1){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-ga"));
            dice.setPosition(
                getWidth() / 2f - dice.getWidth() / 2f - 70,
                getHeight() / 2f - dice.getHeight() / 2f + 10
            );
        }else if(type==2){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-cua"));
            // Type 2 is the only image left exactly centered, with no offset.
            dice.setPosition(
                getWidth() / 2f - dice.getWidth()/2f,
                getHeight() / 2f - dice.getHeight()/2f
            );
        }else if(type==3){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-bau"));
            dice.setPosition(
                getWidth() / 2f - dice.getWidth() / 2f,
                getHeight() / 2f - dice.getHeight() / 2f + 10
            );
        }else if(type==4){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-huou"));
            dice.setPosition(
                getWidth() / 2f - dice.getWidth() / 2f,
                getHeight() / 2f - dice.getHeight() / 2f + 10
            );
        }else if(type==5){
            dice = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-tom"));
            dice.setPosition(
                getWidth() / 2f - dice.getWidth() / 2f + 10,
                getHeight() / 2f - dice.getHeight() / 2f + 10
            );
        }

        // Setting a centered origin makes any later scale or rotation act around the image's
        // middle.
        dice.setOrigin(1);

        addActor(dice);

        // ================= TOP LABEL =================
        smallLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        // The hex string is parsed as an RGB colour for the upper amount.
        smallLabel.setColor(Color.valueOf("cfcfcf"));
        smallLabel.setWidth(getWidth());
        // The label spans the full slot width and alignment 1 centers the text, so it sits
        // centered 10 below the top edge.
        smallLabel.setPosition(0, getHeight() - 10);
        smallLabel.setAlignment(1);
        addActor(smallLabel);

        // ================= BOTTOM LABEL =================
        bigLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        bigLabel.setColor(Color.valueOf("fad978"));
        bigLabel.setWidth(getWidth());
        // A y of -45 places the lower amount below the slot's own bounds.
        bigLabel.setPosition(0, -45);
        bigLabel.setAlignment(1);
        addActor(bigLabel);

        // This replaces the "100K" placeholder text with zeros and hides the glow before the slot
        // is first shown.
        reset();

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The superclass is still called so ClickListener keeps its own click bookkeeping
                // before the bet callback runs.
                super.clicked(event, x, y);
                onBetChanged();
            }
        });
    }

    // ================= API =================

    public void showSmallBet(long value) {
        smallBet = value;
        // The stored amount is displayed through GameState.formatCompact, whereas reset writes a
        // plain "0".
        smallLabel.setText(GameState.formatCompact(smallBet));
    }

    public void showBigBet(long value) {
        bigBet = value;
        bigLabel.setText(""+GameState.formatCompact(bigBet));
    }

    public void setGlowVisible(boolean active) {
        glow.setVisible(active);
    }
    public abstract void onBetChanged();
    public void reset() {
        smallBet = 0;
        // The labels get the raw number rather than the compact format used by the show methods.
        smallLabel.setText(""+smallBet);
        bigBet = 0;
        bigLabel.setText(""+bigBet);
        setGlowVisible(false);
    }

}
