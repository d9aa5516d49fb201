/*
 * Draws one prize spoke of the wheel: a transparent 200 by 230 box with an amount label in a
 * container and a currency label beneath it. setPrize chooses the text. It shows an extra-spin
 * caption for -1 and a language-dependent miss caption for 0. Any other value shows the formatted
 * amount with the currency label visible.
 */
package game.wheel;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PrizeSlot extends Group {
    Label prizeLabel;
    Label currencyLabel;

    public PrizeSlot(int i) {
        TextureAtlas atlas = GameAssets.getInstance().mainAtlas;
        boolean isPrize = i % 2 != 0;

        Actor actor = new Image(atlas.findRegion("btn_trongsuot"));
        actor.setSize(200, 230);
        addActor(actor);
        setSize(actor.getWidth(), actor.getHeight());
        // The pivot is at the bottom centre, which PrizeRing places on the ring's centre so that
        // setRotation swings the slot around it. Touch is turned off so the slot ignores touches.
        setOrigin(getWidth() / 2, 0);
        setTouchable(Touchable.disabled);

        /**Prize label */
        prizeLabel = new Label("2.000.000", GameAssets.getInstance().fontLoaiBaiLabel);
        prizeLabel.setColor(Color.valueOf("fff44b"));
        prizeLabel.setSize(getWidth(), 50);
        prizeLabel.setAlignment(1); // centre
        Container<Label> container = new Container<>(prizeLabel);
        container.setFillParent(true);
        addActor(container);
        // setFillParent gives the container the slot's width only at its first layout: it starts at the slot's left edge.
        container.setPosition(0, getHeight() - container.getHeight() - 20);
        if (i != 0) {
            container.setRotation(-90);
        }

        /**Currency label */
        currencyLabel = new Label("Xu".toUpperCase(), GameAssets.getInstance().font46BoldLabel);
        currencyLabel.setColor(Color.valueOf("fffd6d"));
        currencyLabel.setSize(getWidth(), 50);
        currencyLabel.setAlignment(1);
        // Validating lays out the container first, so prizeLabel's y inside it is final. The
        // currency label then sits one label height (50) below the bottom of the amount label.
        container.validate();
        currencyLabel.setPosition(getWidth() / 2 - currencyLabel.getWidth() / 2, container.getY() + prizeLabel.getY() - currencyLabel.getHeight());
        addActor(currencyLabel);
    }


    /**
     * set prize, -1 is an extra spin and 0 is no prize
     *
     * @param prize
     */
    public void setPrize(long prize) {
        // Hidden first so that only the amount branch shows it; the -1 and 0 captions appear on
        // their own.
        currencyLabel.setVisible(false);
        if (prize == -1) {
            prizeLabel.setText("THÊM LƯỢT");
        } else if (prize == 0) {
            String[] prize_text = {"0", "TRƯỢT \nRỒI"};
            // loadState must be 0 or 1, because it indexes this two-entry array: 0 picks the plain
            // zero and 1 the two-line caption.
            prizeLabel.setText(prize_text[KaraokeScreen.loadState]);
        } else {
            prizeLabel.setText(GameState.formatWhole(prize));
            currencyLabel.setVisible(true);
        }
    }
}
