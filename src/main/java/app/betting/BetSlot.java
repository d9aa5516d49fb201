/*
 * Builds one betting zone as a Group: a background, a second centred image holding a column of
 * four chips, a spinning wheel shown only while highlighted, a ratio label and two amount labels.
 * The constructor's state argument picks the chip drawables and the ratio text. Every click goes
 * to the abstract onBet that BetBoard supplies. The two amounts live in smallBet and bigBet:
 * resetScores zeroes both, and each setter replaces one of them and updates its label.
 */
package app.betting;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.GameState;
import app.game3.GameAssets;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public abstract class BetSlot extends Group {
    Image background;
    Image wheel;
    Label ratioLabel;
    Label smallBetLabel;
    Label bigBetLabel;
    Drawable chipOn = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_cuanho");
    Drawable chipOff = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_cuanho");
    private long smallBet;
    private long bigBet;

    public BetSlot(int state) {
        background = new Image(chipOff);
        addActor(background);
        // The later centring and label widths all read the group's size, so it must be taken from
        // the background before them.
        setSize(background.getWidth(), background.getHeight());

        Actor bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_cuanho_bg_vi"));
        addActor(bg);
        // This image's centre sits on the background's left edge at mid-height, and the chip
        // column is centred on it.
        bg.setPosition(background.getX() - bg.getWidth() / 2, background.getY(1) - bg.getHeight() / 2);

        wheel = new Image(GameAssets.getInstance().mainAtlas.findRegion("win_xocdia"));
        wheel.setSize(wheel.getWidth() * 0.9f, wheel.getHeight() * 0.9f);
        wheel.setOrigin(1);
        // getX(1) and getY(1) measure from the group's own position, which is still (0,0) during
        // construction, so the wheel lands on the local centre.
        wheel.setPosition(getX(1), getY(1), 1);
        // Turns 30 degrees every 0.3 s without end, which is 100 degrees per second, even while
        // hidden; setOrigin(1) makes it turn about its centre.
        wheel.addAction(Actions.forever(Actions.rotateBy(30, 0.3f)));
        wheel.setVisible(false);
        addActor(wheel);

        Image chip1 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        addActor(chip1);
        Image chip2 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        addActor(chip2);
        Image chip3 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        addActor(chip3);
        Image chip4 = new Image(GameAssets.getInstance().xdQuandoRegion2);
        addActor(chip4);

        chip1.setOrigin(1);
        chip2.setOrigin(1);
        chip3.setOrigin(1);
        chip4.setOrigin(1);

        chip1.setSize(22, 22);
        chip2.setSize(chip1.getWidth(), chip1.getHeight());
        chip3.setSize(chip1.getWidth(), chip1.getHeight());
        chip4.setSize(chip1.getWidth(), chip1.getHeight());

        // chip2 sits 1 unit above the centre and chip1 sits 2 units above chip2's top (getY(2)).
        // chip3 sits 1 unit below the centre and chip4 sits 2 units below chip3. chip2 and chip3
        // must be placed before the chips that read their positions.
        chip2.setPosition(bg.getX(1) - chip2.getWidth() / 2, bg.getY(1) + 1);
        chip1.setPosition(chip2.getX(), chip2.getY(2) + 2);
        chip3.setPosition(chip2.getX(), bg.getY(1) - chip3.getHeight() - 1);
        chip4.setPosition(chip3.getX(), chip3.getY() - chip4.getHeight() - 2);

        ratioLabel = new Label("1:4", GameAssets.getInstance().font30Label);
        ratioLabel.setSize(getWidth(), getHeight());
        // Alignment 12 is bottom plus left, so on a slot-sized label shifted 15 right, the ratio
        // text sits in the bottom-left corner.
        ratioLabel.setAlignment(12);
        ratioLabel.setPosition(15, 0);
        addActor(ratioLabel);

        // State 1 keeps all chips as xdQuandoRegion2 with 1:16. State 2 turns all four to
        // xdQuandenRegion2 with 1:16. State 3 turns only chip1 with 1:4. State 4 turns chips 2 to
        // 4 with 1:4. Any other value keeps the default chips and the initial 1:4.
        switch (state) {
            case 1:
                ratioLabel.setText("1:16");
                break;
            case 2:
                chip1.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                chip2.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                chip3.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                chip4.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                ratioLabel.setText("1:16");
                break;
            case 3:
                chip1.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                chip2.setDrawable(GameAssets.getInstance().xdQuandoRegion2);
                chip3.setDrawable(GameAssets.getInstance().xdQuandoRegion2);
                chip4.setDrawable(GameAssets.getInstance().xdQuandoRegion2);
                ratioLabel.setText("1:4");
                break;
            case 4:
                chip1.setDrawable(GameAssets.getInstance().xdQuandoRegion2);
                chip2.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                chip3.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                chip4.setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                ratioLabel.setText("1:4");
                break;
        }

        smallBetLabel = new Label("100K", GameAssets.getInstance().font36BoldLabel);
        smallBetLabel.setColor(Color.valueOf("cfcfcf"));
        smallBetLabel.setWidth(getWidth());
        addActor(smallBetLabel);

        bigBetLabel = new Label("100K", GameAssets.getInstance().font36BoldLabel);
        bigBetLabel.setColor(Color.valueOf("fad978"));
        bigBetLabel.setWidth(getWidth());
        addActor(bigBetLabel);

        smallBetLabel.setAlignment(1);
        smallBetLabel.setPosition(0, getHeight() - 10);
        bigBetLabel.setAlignment(1);
        // The big amount sits at -35, below the group's own bounds, while the small amount sits 10
        // below the top edge.
        bigBetLabel.setPosition(0, -35);
        // Must run after both labels exist; it replaces the placeholder 100K with plain 0, not
        // formatCompact output.
        resetScores();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xStage, float yStage) {
                // Every click reaches onBet whatever the slot's state, so any gating, such as
                // whether betting is open, belongs in the subclass.
                super.clicked(event, xStage, yStage);
                onBet();
            }
        });
    }

    public abstract void onBet();

    public long getBigBet() {
        return bigBet;
    }

    public void resetScores() {
        smallBet = 0;
        smallBetLabel.setText(smallBet + "");
        bigBet = 0;
        bigBetLabel.setText(bigBet + "");
    }

    public void setHighlighted(boolean isHighlighted) {
        wheel.setVisible(isHighlighted);
        background.setDrawable(isHighlighted ? chipOn : chipOff);
    }

    /**
     * Sets the value that getBigBet returns and BetBoard.getTotalBet sums, and shows it through
     * GameState.formatCompact.
     */
    public void setSecondaryScore(long bigBet) {
        this.bigBet = bigBet;
        bigBetLabel.setText(GameState.formatCompact(this.bigBet) + "");
    }

    /**
     * Sets smallBet, which only its label shows; nothing here reads it back.
     */
    public void setPrimaryScore(long smallBet) {
        this.smallBet = smallBet;
        smallBetLabel.setText(GameState.formatCompact(this.smallBet) + "");
    }
}
