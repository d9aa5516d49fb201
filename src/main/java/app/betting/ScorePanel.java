/*
 * Builds a clickable scene2d panel that shows two scores, a caption above it and a rotating
 * highlight image. The background image fixes the group's size and every child is placed from that
 * size. setHighlighted swaps both the background and caption drawables and shows or hides the
 * rotating image, while the score setters store a value and render it with
 * GameState.formatCompact. Any click on the group calls the abstract onFinished, which subclasses
 * supply.
 */
package app.betting;

import app.game.GameState;

import app.game3.GameAssets;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class ScorePanel extends Group {


    private long primaryScore;
    private long secondaryScore;

    /**
     * Field initialisers run before the constructor body, so these drawables exist when the images
     * are built.
     */
    Drawable highlightSkin = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_le-2");
    Drawable normalSkin = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_le");

    Drawable highlightTextSkin = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_text_le2");
    Drawable normalTextSkin = GameAssets.getInstance().mainAtlasWrapper.getDrawable("xd_text_le");

    Image titleBar;
    Image window;
    Image caption;

    public abstract void onFinished();

    Label primaryLabel;
    Label secondaryLabel;

    public ScorePanel() {

        titleBar = new Image(normalSkin);
        // Group size comes from the background image, so this must come before every later layout
        // step.
        setSize(titleBar.getWidth(), titleBar.getHeight());
        addActor(titleBar);
        window = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_win"));
        // Origin 1 is the centre, so the image spins in place; the group still sits at 0,0 here,
        // which makes getX(1), getY(1) its local centre. It turns 30 degrees every 0.3 s, about
        // 100 degrees per second, forever.
        window.setOrigin(1);
        window.setPosition(getX(1), getY(1), 1);
        window.addAction(Actions.forever(Actions.rotateBy(30, 0.3f)));
        window.setVisible(false);
        addActor(window);

        caption = new Image(normalTextSkin);
        addActor(caption);
        // Placed 15 units above the top edge, so it lies outside the group's own bounds.
        caption.setPosition(getWidth() / 2 - caption.getWidth() / 2, getHeight() + 15);

        // The "100K" text is replaced by resetScores at the end of the constructor; alignment 1
        // centres it across the full panel width.
        primaryLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        primaryLabel.setColor(Color.valueOf("cfcfcf"));
        primaryLabel.setWidth(getWidth());
        primaryLabel.setPosition(0, getHeight() - 60);
        primaryLabel.setAlignment(1);
        addActor(primaryLabel);

        secondaryLabel = new Label("100K", GameAssets.getInstance().fontLoaiBaiLabel);
        secondaryLabel.setColor(Color.valueOf("fad978"));
        secondaryLabel.setWidth(getWidth());
        secondaryLabel.setPosition(0, 10);
        secondaryLabel.setAlignment(1);
        addActor(secondaryLabel);

        resetScores();
        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Runs after the ClickListener's own handling, on every click anywhere in the
                // group.
                onFinished();
            }
        });
    }

    public long getSecondaryScore() {
        return secondaryScore;
    }

    public void resetScores() {
        primaryScore = 0;
        // Resets show a plain "0" instead of going through formatCompact.
        primaryLabel.setText("" + primaryScore);
        secondaryScore = 0;
        secondaryLabel.setText("" + secondaryScore);
        titleBar.setDrawable(normalSkin);
        caption.setDrawable(normalTextSkin);
    }

    public void setHighlighted(boolean h) {
        window.setVisible(h);
        if (h) {
            titleBar.setDrawable(highlightSkin);
            caption.setDrawable(highlightTextSkin);
        } else {
            titleBar.setDrawable(normalSkin);
            caption.setDrawable(normalTextSkin);
        }

    }

    public void setSecondaryScore(long secondaryScore) {
        this.secondaryScore = secondaryScore;
        secondaryLabel.setText("" + GameState.formatCompact(this.secondaryScore));
    }

    public void setPrimaryScore(long primaryScore) {
        this.primaryScore = primaryScore;
        primaryLabel.setText("" + GameState.formatCompact(this.primaryScore));
    }
}
