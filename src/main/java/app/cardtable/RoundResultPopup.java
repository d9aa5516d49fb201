/*
 * Overlay group that briefly shows a round outcome or the name of a special hand. The constructor
 * stacks a spinning, pulsing glow, a nine-patch win banner with its label and a lose banner with
 * its label at the center, all hidden. showRoundResult and showSpecialHand choose which banner,
 * text and glow are visible, show the group and schedule a delayed action that hides it again;
 * hide cancels that action and hides the group at once.
 */
package app.cardtable;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Action;

public class RoundResultPopup extends Group {

    public RoundResultPopup() {

        spinImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("xoay_thang"));
        this.addActor(spinImage);
        // Origin 1 is the center, so the glow rotates and scales in place.
        spinImage.setOrigin(1);
        // The glow turns 30 degrees clockwise every 0.25 s (120 degrees per second) and pulses
        // between scale 1.2 and 0.85 over a 0.6 s cycle; both loops run forever, and hide does not
        // remove them because they belong to the image, not the group.
        spinImage.addAction(Actions.parallel(Actions.forever(
                Actions.rotateBy(-30,  0.25f)
        ), Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.3f), Actions.scaleTo(0.85f, 0.85f, 0.3f)))));
        spinImage.setVisible(false);

        // Borders of 30 units on each side keep the banner's corners from stretching if it is
        // resized.
        NinePatch bg = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("bgText_thang"), 30, 30, 30, 30);
        winBgImage = new Image(bg);
        winBgImage.setOrigin(1);
        this.addActor(winBgImage);

        // The group takes the win banner's size, so the glow and the lose banner are centered on
        // it.
        this.setSize(winBgImage.getWidth(), winBgImage.getHeight());
        spinImage.setPosition(this.getWidth() / 2 - spinImage.getWidth() / 2, this.getHeight() / 2 - spinImage.getHeight() / 2);

        winLabel = new Label("Thắng Trắng", GameAssets.getInstance().fontThangLabel);
        // The label box is twice the banner's size and centered on it, so text wider than the
        // banner still stays centered.
        winLabel.setSize(winBgImage.getWidth() * 2, winBgImage.getHeight() * 2);
        winLabel.setAlignment(1);
        winLabel.setPosition(winBgImage.getX(1), winBgImage.getY(1), 1);
        this.addActor(winLabel);

        loseBgImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_thua"));
        loseBgImage.setPosition(winBgImage.getX(1), winBgImage.getY(1), 1);
        loseBgImage.setOrigin(1);
        this.addActor(loseBgImage);

        loseLabel = new Label("Cóng", GameAssets.getInstance().fontThuaLabel);
        loseLabel.setSize(loseBgImage.getWidth() * 2, loseBgImage.getHeight() * 2);
        loseLabel.setAlignment(1);
        loseLabel.setPosition(loseBgImage.getX(1), loseBgImage.getY(1), 1);
        this.addActor(loseLabel);

        // The overlay never takes touches.
        this.setTouchable(Touchable.disabled);
        this.setOrigin(1);

        winBgImage.setVisible(false);
        winLabel.setVisible(false);
        loseBgImage.setVisible(false);
        loseLabel.setVisible(false);
    }

    public void hide() {
        // Clearing the group's actions stops a pending delayed hide from firing later.
        this.clearActions();
        this.setVisible(false);

        spinImage.setVisible(false);
    }

    private Image spinImage, winBgImage, loseBgImage;
    private Label winLabel, loseLabel;

    // Results 1, 2 and 7 are wins, 3 to 6 are losses
    public void showRoundResult(int rs) {
        // A value outside 1 to 7 changes no visibility or text, so whatever the previous result
        // showed appears again.
        switch (rs) {
            case 1:
                winBgImage.setVisible(true);
                winLabel.setVisible(true);
                loseBgImage.setVisible(false);
                loseLabel.setVisible(false);
                spinImage.setVisible(true);
                winLabel.setText("Thắng Trắng");

                break;

            case 2:
                winBgImage.setVisible(true);
                winLabel.setVisible(true);
                loseBgImage.setVisible(false);
                loseLabel.setVisible(false);
                spinImage.setVisible(true);
                winLabel.setText("Ù");

                break;

            case 3:
                winBgImage.setVisible(false);
                winLabel.setVisible(false);
                loseBgImage.setVisible(true);
                loseLabel.setVisible(true);
                spinImage.setVisible(false);
                loseLabel.setText("Cóng");
                break;

            case 4:
                winBgImage.setVisible(false);
                winLabel.setVisible(false);
                loseBgImage.setVisible(true);
                loseLabel.setVisible(true);
                spinImage.setVisible(false);
                loseLabel.setText("Móm");
                break;

            case 5:
                winBgImage.setVisible(false);
                winLabel.setVisible(false);
                loseBgImage.setVisible(true);
                loseLabel.setVisible(true);
                spinImage.setVisible(false);
                loseLabel.setText("Lủng");
                break;

            case 6:
                winBgImage.setVisible(false);
                winLabel.setVisible(false);
                loseBgImage.setVisible(true);
                loseLabel.setVisible(true);
                spinImage.setVisible(false);
                loseLabel.setText("Sập 3 Chi");
                break;

            case 7:
                winBgImage.setVisible(true);
                winLabel.setVisible(true);
                loseBgImage.setVisible(false);
                loseLabel.setVisible(false);
                spinImage.setVisible(true);
                winLabel.setText("Ăn Gà");
                break;
        }

        this.setVisible(true);
        // Clearing first drops the timer of an earlier result; without it, that older timer could
        // hide this result before its full time.
        this.clearActions();

        // Outcomes 6 and 7 stay up for 3 seconds and the others for 2.25; the inner action hides
        // the group and returns true, so it runs only once.
        this.addAction(Actions.delay(((rs == 6 || rs == 7)? 3: 2.25f), new Action() {

            @Override
            public boolean act(float delta) {
                setVisible(false);

                return true;
            }
        }));
    }

    public void showSpecialHand(int hand) {
        winBgImage.setVisible(true);
        winLabel.setVisible(true);
        loseBgImage.setVisible(false);
        loseLabel.setVisible(false);
        spinImage.setVisible(true);

        // A hand value outside 0 to 5 leaves the win label with its previous text.
        switch (hand) {
            case 0:
                winLabel.setText("Rồng Cuốn");
                break;

            case 1:
                winLabel.setText("Sảnh Rồng");
                break;

            case 2:
                winLabel.setText("5 Đôi 1 Sám");
                break;

            case 3:
                winLabel.setText("Lục Phế Bôn");
                break;

            case 4:
                winLabel.setText("Ba Thùng");
                break;

            case 5:
                winLabel.setText("Ba Sảnh");
                break;
        }

        this.setVisible(true);
        this.clearActions();

        // Special hands always stay up for 2.25 seconds, with the same timer handling as
        // showRoundResult.
        this.addAction(Actions.delay(2.25f, new Action() {

            @Override
            public boolean act(float delta) {
                setVisible(false);

                return true;
            }
        }));
    }
}
