/*
 * Shows the latest dice roll in a live row and keeps a history board above it, which a click on
 * the group opens and closes. addResult shows a roll and appends it to the static results list.
 * Opening the board rebuilds it from that list with every roll except the last, while the live row
 * shows the last one. The board starts hidden.
 */
package game.fenrilio;

import java.util.ArrayList;

import app.game3.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * container for dice roll
 *
 */
public class FenriLioScreen extends Group {
    /**
     * Static, so every FenriLioScreen shares it and FenriLioBoard reads it directly. Entries are only
     * appended, in addResult.
     */
    public static ArrayList<DiceRoll> results = new ArrayList<>();
    /**
     * True while the board is showing. lockBoard clears it, and unlockBoard sets it only once the
     * refresh succeeds.
     */
    private boolean locked = false;
    private DiceRow diceRow;
    private FenriLioBoard board;

    /**
     * constructor
     */
    public FenriLioScreen() {
        Actor actor = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-lichsu-bg1"));
        setSize(actor.getWidth(), actor.getHeight());
        addActor(actor);

        /**Add the actual dice row */
        diceRow = new DiceRow(0);
        addActor(diceRow);
        diceRow.setPosition(
                getWidth() / 2 - diceRow.getWidth() / 2,
                getHeight() / 2 - diceRow.getHeight() / 2 + 5
        );

        /**Add the board */
        board = new FenriLioBoard();
        addActor(board);
        // The board's bottom edge sits on this group's top edge, so the board opens above the dice
        // row.
        board.setPosition(getWidth() / 2 - board.getWidth() / 2, getHeight());
        lockBoard();

        /**Toggle history */
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                super.clicked(e, x, y);
                // A click hides a board that is showing; otherwise it refreshes the board and
                // shows it.
                if (locked) {
                    lockBoard();
                } else {
                    unlockBoard();
                }
            }
        });
    }


    /**
     * add result
     *
     * @param roll
     */
    public void addResult(DiceRoll roll) {
        diceRow.showRoll(roll);
        results.add(roll);
    }


    /**
     * refresh board
     */
    public void refreshBoard() {
        // Builds board rows from every result except the last. With three results the board lists
        // results 0 and 1 and the live row shows result 2. With no results the board is emptied
        // and the live row is left unchanged.
        board.showResults();
        /**Display last one */
        if (results.size() > 0) {
            diceRow.showRoll(results.get(results.size() - 1));
        }
    }


    /**
     * lock board
     */
    public void lockBoard() {
        board.lockBoard();
        locked = false;
    }


    /**
     * unlock board
     */
    public void unlockBoard() {
        // If the refresh throws, the trace is printed, the board stays hidden and locked stays
        // false, so the next click tries again.
        try {
            refreshBoard();
            board.unlockBoard();
            locked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
