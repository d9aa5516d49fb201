package game.fenrilio;

import app.game3.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Scrollable board of previous dice rolls
 *
 */
public class FenriLioBoard extends Group {
    private Table cardStack;
    private ScrollPane progressBar;

    public FenriLioBoard() {
        Actor actor = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-lichsu-bg2"));
        addActor(actor);
        setSize(actor.getWidth(), actor.getHeight());

        /**Create the card stack */
        cardStack = new Table();
        cardStack.align(4);

        /**Create the scrollpane */
        progressBar = new ScrollPane(cardStack);
        // Insets the scroll area 20 px in width and 50 px in height from the background, then
        // centres it.
        progressBar.setSize(getWidth() - 20, getHeight() - 50);
        // Horizontal scrolling is off and vertical is on, so the rows scroll up and down only.
        progressBar.setScrollingDisabled(true, false);
        progressBar.setPosition(
            getWidth() / 2 - progressBar.getWidth() / 2,
            getHeight() / 2 - progressBar.getHeight() / 2
        );
        addActor(progressBar);
    }


    /**
     * add a row for the roll to the history
     *
     * @param roll
     */
    public void animateRoll (DiceRoll roll) {
        // Type 1 gives the faces the history background instead of the main row's.
        DiceRow row = new DiceRow(1);
        /**Show the roll on the row */
        row.showRoll(roll);

        /**Add current row to the card stack */
        cardStack.row().space(5);

        cardStack.add(row);
    }


    /**Clear the card stack */
    public void clearCards () {
        cardStack.clear();
    }


    /**Show previous results, the last one is shown on the screen's own row */
    public void showResults () {
        clearCards();
        // With an empty list the bound is -1 and the loop does not run; with one result it also
        // adds nothing.
        for (int i = 0; i < FenriLioScreen.results.size() - 1; i++) {
            animateRoll(FenriLioScreen.results.get(i));
        }
        progressBar.setScrollY(100);
    }


    /**Hide the board */
    public void lockBoard() {
        this.setVisible(false);
    }


    /**Show the board */
    public void unlockBoard() {
        this.setVisible(true);
    }
}
