/*
 * Draws one die for the dice game: a background region chosen by a type flag, with a face picture
 * on top that setFace swaps and centres. The group takes the background's size, so DiceRow can lay
 * its faces out by that size.
 */
package game.fenrilio;

import app.game3.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DiceFace extends Group {
    private Image faceImage;

    /**
     * constructor
     *
     * @param type
     */
    public DiceFace(int type) {
        // Type 0 gives the background used by the live row in FenriLioScreen; any other value
        // gives the one used by the history rows on the board.
        Actor actor = new Image(GameAssets.getInstance().mainAtlas.findRegion(type == 0 ? "fenrilio-lichsu-bg3" : "fenrilio-lichsu-bg4"));
        setSize(actor.getWidth(), actor.getHeight());
        addActor(actor);

        faceImage = new Image();
        addActor(faceImage);
    }


    /**
     * set face
     *
     * @param face
     */
    public void setFace (int face) {
        // Faces 0 to 5 each set their own picture and unscaled size. Any other value leaves the
        // picture and size as they were, and the lines below only re-centre them.
        switch (face) {
            case 0 :
                faceImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio-ca"));
                faceImage.setSize(150, 99);
                break;
            case 1 :
                faceImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio-ga"));
                faceImage.setSize(88, 107);
                break;
            case 2 :
                faceImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio-cua"));
                faceImage.setSize(154, 124);
                break;
            case 3 :
                faceImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio-bau"));
                faceImage.setSize(121, 116);
                break;
            case 4 :
                faceImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio-huou"));
                faceImage.setSize(123, 148);
                break;
            case 5 :
                faceImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("fenrilio-tom"));
                faceImage.setSize(151, 99);
                break;
        }
        // The origin is set after setSize so that it matches the new size. Scaling to 0.4 about
        // that centre keeps the shrunk picture centred where the next lines place its unscaled
        // box.
        faceImage.setOrigin(1); // centre
        faceImage.setScale(0.4f);
        faceImage.setPosition(
                getWidth() / 2 - faceImage.getWidth() / 2,
                getHeight() / 2 - faceImage.getHeight() / 2
        );
    }
}
