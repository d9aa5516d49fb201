/*
 * Small 206 by 70 badge that either spins a loading image or shows a number, with parts of it
 * coloured by matches against LotteryRules lists. showReady brings the spinner back. setStatus
 * hides the spinner and rewrites the label using libGDX colour markup tags. The selectable flag
 * only picks the label style and the starting markup.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LoadingPopup extends Group {
    public Image spinner;
    public Label messageLabel;

    public LoadingPopup(boolean selectable) {

        super();
        this.setSize(206, 70);
        spinner = new Image(GameAssets.getInstance().xosoAtlas.findRegion("loading"));
        // Origin alignment 1 is centre, so the rotations below turn the spinner about its middle.
        spinner.setOrigin(1);
        this.addActor(spinner);
        spinner.setPosition(this.getWidth() / 2 - spinner.getWidth() / 2, this.getHeight() / 2 - spinner.getHeight() / 2);

        // Both forever actions run together: -15 degrees every 0.05 s is -300 degrees per second,
        // and the +10 per second action brings the net spin to -290 degrees per second.
        spinner.addAction(Actions.forever(Actions.rotateBy(-15, 0.05f)));
        spinner.addAction(Actions.forever(Actions.rotateBy(10, 1)));

        if (selectable) {
            messageLabel = new Label("", GameScreen.style64Bold);
            messageLabel.setText("[YELLOW] [RED] ");
        } else {
            messageLabel = new Label("", GameScreen.style50);
            messageLabel.setText("[WHITE] [RED] ");
        }
        this.addActor(messageLabel);
        messageLabel.setSize(this.getWidth(), this.getHeight());
        messageLabel.setAlignment(1);
    }

    public void showReady() {
        messageLabel.setText("[WHITE] ");
        spinner.setVisible(true);
    }

    // Marks the matching trailing digits in red; shows the number in white when nothing matches.
    public void setStatus(String num, int mode) {
        spinner.setVisible(false);
        // num needs at least two characters, or the substring below throws. For "12345" the split
        // gives num_2 "123" and num_2_str "45", and num_3 "12" with num_3_str "345". For a
        // two-character num both three-digit parts are empty; for a three-character num, num_3_str
        // is the whole number.
        final String num_2 = (num.length() > 2) ? num.substring(0, num.length() - 2) : "";
        final String num_2_str = num.substring(num.length() - 2, num.length());

        final String num_3 = (num.length() > 3) ? num.substring(0, num.length() - 3) : "";
        final String num_3_str = (num.length() > 2) ? num.substring(num.length() - 3, num.length()) : "";
        int count = 0;

        // Later matches overwrite the label, so when the last two and the last three digits both
        // match, the three-digit split is what shows: "12" in white and "345" in red for the
        // example above. A mode outside 0 to 7 checks nothing and falls through to the white text.
        switch (mode) {
            case 0:
                for (int i = 0; i < LotteryRules.lastTwo.size(); i++) {
                    if (num_2_str.equals(LotteryRules.lastTwo.get(i))) {
                        messageLabel.setText("[WHITE]" + num_2 + "[RED]" + num_2_str);
                        count++;
                        break;
                    }
                }
                for (int i = 0; i < LotteryRules.lastTwoAlt.size(); i++) {
                    if (num_2_str.equals(LotteryRules.lastTwoAlt.get(i))) {
                        messageLabel.setText("[WHITE]" + num_2 + "[RED]" + num_2_str);
                        count++;
                        break;
                    }
                }
                for (int i = 0; i < LotteryRules.lastThree.size(); i++) {
                    if (num_3_str.equals(LotteryRules.lastThree.get(i))) {
                        messageLabel.setText("[WHITE]" + num_3 + "[RED]" + num_3_str);
                        count++;
                        break;
                    }
                }
                for (int i = 0; i < LotteryRules.lastThreeAlt.size(); i++) {
                    if (num_3_str.equals(LotteryRules.lastThreeAlt.get(i))) {
                        messageLabel.setText("[WHITE]" + num_3 + "[RED]" + num_3_str);
                        count++;
                        break;
                    }
                }
                break;
            // Modes 1 to 6 share one check that uses only the primary two- and three-digit lists,
            // not the alternate lists that mode 0 also consults.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                for (int i = 0; i < LotteryRules.lastTwo.size(); i++) {
                    if (num_2_str.equals(LotteryRules.lastTwo.get(i))) {
                        messageLabel.setText("[WHITE]" + num_2 + "[RED]" + num_2_str);
                        count++;
                        break;
                    }
                }
                for (int i = 0; i < LotteryRules.lastThree.size(); i++) {
                    if (num_3_str.equals(LotteryRules.lastThree.get(i))) {
                        messageLabel.setText("[WHITE]" + num_3 + "[RED]" + num_3_str);
                        count++;
                        break;
                    }
                }
                break;
            case 7:
                // Mode 7 compares the whole number, not a suffix, against both fullNumbers and
                // lastTwo, and colours all of it red on a match.
                for (int i = 0; i < LotteryRules.fullNumbers.size(); i++) {
                    if (num.equals(LotteryRules.fullNumbers.get(i))) {
                        messageLabel.setText("[RED]" + num);
                        count++;
                        break;
                    }
                }
                for (int i = 0; i < LotteryRules.lastTwo.size(); i++) {
                    if (num.equals(LotteryRules.lastTwo.get(i))) {
                        messageLabel.setText("[RED]" + num);
                        count++;
                        break;
                    }
                }
        }
        // count only records whether anything matched; its value beyond zero is not used.
        if (count == 0) {
            messageLabel.setText("[WHITE]" + num);
        }
    }
}
