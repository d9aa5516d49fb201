/*
 * Builds a fixed 400 by 250 panel that shows per-chi point changes. It has a background image,
 * three "Chi n:" labels stacked upward from the bottom, and a column of three delta labels to
 * their right. Callers hide everything with hideAll, then call showChange for each chi that
 * changed. showChange reveals that row's label pair with a signed, coloured value and leaves other
 * rows as they were. Until hideAll first runs, every label is visible with its placeholder text.
 */
package app.fenrilio;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;

public class ChiPanel extends Group {
    private Label chiLabel1;
    private Label chiLabel2;
    private Label chiLabel3;

    private Label chiDelta1;
    private Label chiDelta2;
    private Label chiDelta3;


    public ChiPanel() {
        Actor textureRegion = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_action"));
        // The background is sized before the group copies its width and height, so every later
        // getWidth and getHeight reads 400 and 250.
        textureRegion.setSize(400, 250);
        addActor(textureRegion);

        setSize(textureRegion.getWidth(), textureRegion.getHeight());
        // With touches disabled, clicks pass through the panel to actors beneath it.
        setTouchable(Touchable.disabled);

        chiLabel1 = new Label("Chi 1: ", GameAssets.getInstance().fontLoaiBaiLabel);
        // Each row gets getHeight() / 3. With the 400 by 250 background that is about 83.
        chiLabel1.setSize(getWidth(), getHeight() / 3);
        // 8 is Align.left, so the text hugs the left edge of each full-width row.
        chiLabel1.setAlignment(8);
        addActor(chiLabel1);

        chiLabel2 = new Label("Chi 2: ", GameAssets.getInstance().fontLoaiBaiLabel);
        chiLabel2.setSize(getWidth(), getHeight() / 3);
        chiLabel2.setAlignment(8);
        addActor(chiLabel2);

        chiLabel3 = new Label("Chi 3: ", GameAssets.getInstance().fontLoaiBaiLabel);
        chiLabel3.setSize(getWidth(), getHeight() / 3);
        chiLabel3.setAlignment(8);
        addActor(chiLabel3);

        chiLabel1.setPosition(35, 0);
        // getY(2) reads the top edge (Align.top). With row height 250 / 3 ≈ 83.3, chi 1 sits at y
        // 0, chi 2 at about 83.3 and chi 3 at about 166.7, so chi 3 is the top row.
        chiLabel2.setPosition(chiLabel1.getX(), chiLabel1.getY(2));
        chiLabel3.setPosition(chiLabel1.getX(), chiLabel2.getY(2));


        // The text reads "-1 chi" only until showChange replaces it.
        chiDelta1 = new Label("" + -1 + " chi", GameAssets.getInstance().fontLoaiBaiLabel);
        // Delta labels are half the panel wide, 200 units, so from x 180 they end near the right
        // edge.
        chiDelta1.setSize(getWidth() / 2, getHeight() / 3);
        chiDelta1.setAlignment(8);
        addActor(chiDelta1);

        chiDelta2 = new Label("" + -1 + " chi", GameAssets.getInstance().fontLoaiBaiLabel);
        chiDelta2.setSize(getWidth() / 2, getHeight() / 3);
        chiDelta2.setAlignment(8);
        addActor(chiDelta2);

        chiDelta3 = new Label("" + -1 + " chi", GameAssets.getInstance().fontLoaiBaiLabel);
        chiDelta3.setSize(getWidth() / 2, getHeight() / 3);
        chiDelta3.setAlignment(8);
        addActor(chiDelta3);


        // Deltas start at getWidth() / 2 - 20, which is 180 with the 400 background, each level with its
        // own label row.
        chiDelta1.setPosition(getWidth() / 2 - 20, chiLabel1.getY());
        chiDelta2.setPosition(chiDelta1.getX(), chiLabel2.getY());
        chiDelta3.setPosition(chiDelta1.getX(), chiLabel3.getY());


    }

    public void hideAll() {
        // showChange only sets setVisible(true) on the row it is given, so rows from earlier calls stay as
        // they were until this runs.
        setVisible(false);
        chiLabel1.setVisible(false);
        chiLabel2.setVisible(false);
        chiLabel3.setVisible(false);

        chiDelta1.setVisible(false);
        chiDelta2.setVisible(false);
        chiDelta3.setVisible(false);
    }

    // slot is the chi number (1 to 3); other values only show the panel.
    public void showChange(byte slot, int chiDelta) {
        // The panel is made visible before the switch, so a slot outside 1 to 3 still shows it
        // with its rows unchanged.
        setVisible(true);
        switch (slot) {
            case 1:
                // Only positive values get an explicit "+" and yellow: 3 gives "+3 chi". Zero and
                // negatives are red and keep their own sign: 0 gives "0 chi", -2 gives "-2 chi".
                if (chiDelta > 0) {
                    chiDelta1.setColor(Color.YELLOW);
                    chiDelta1.setText("+" + chiDelta + " chi");
                } else {
                    chiDelta1.setColor(Color.RED);
                    chiDelta1.setText(chiDelta + " chi");
                }

                chiLabel1.setVisible(true);
                chiDelta1.setVisible(true);
                break;
            case 2:
                if (chiDelta > 0) {
                    chiDelta2.setColor(Color.YELLOW);
                    chiDelta2.setText("+" + chiDelta + " chi");
                } else {
                    chiDelta2.setColor(Color.RED);
                    chiDelta2.setText(chiDelta + " chi");
                }

                chiLabel2.setVisible(true);
                chiDelta2.setVisible(true);
                break;
            case 3:
                if (chiDelta > 0) {
                    chiDelta3.setColor(Color.YELLOW);
                    chiDelta3.setText("+" + chiDelta + " chi");
                } else {
                    chiDelta3.setColor(Color.RED);
                    chiDelta3.setText(chiDelta + " chi");
                }
                chiLabel3.setVisible(true);
                chiDelta3.setVisible(true);
                break;
        }
    }


}
