/*
 * Lines up three DiceFace actors in a 300 by 90 group and shows a DiceRoll on them, one die per
 * face from left to right.
 */
package game.fenrilio;

import com.badlogic.gdx.scenes.scene2d.Group;

public class DiceRow extends Group {
    private DiceFace[] faces;


    /**
     * constructor
     */
    public DiceRow(int type) {
        setSize(300, 90);

        faces = new DiceFace[3];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = new DiceFace(type);
            addActor(faces[i]);
            // Faces 0, 1 and 2 stay on show until showRoll replaces them.
            faces[i].setFace(i);
        }

        // The middle face is centred first because the outer two are placed from its position,
        // each 30 units out from its left or right edge.
        faces[1].setPosition(
            getWidth() / 2 - faces[1].getWidth() / 2,
            getHeight() / 2 - faces[1].getHeight() / 2
        );
        faces[0].setPosition(faces[1].getX() - faces[0].getWidth() - 30, faces[1].getY());
        faces[2].setPosition(faces[1].getX(16) + 30, faces[1].getY()); // 16 = right edge
    }


    /**Show dice roll */
    public void showRoll (DiceRoll roll) {
        faces[0].setFace(roll.die1);
        faces[1].setFace(roll.die2);
        faces[2].setFace(roll.die3);
    }
}
