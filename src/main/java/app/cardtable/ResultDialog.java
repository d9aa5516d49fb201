/*
 * Shows a short win or lose banner over a table. The constructor builds every part hidden.
 * setWinner shows only the win or the lose parts, makes the dialog visible and schedules it to
 * hide after 2.25 seconds, while hideResult hides it at once. The spin icon's endless
 * rotate-and-pulse action runs from construction onward, but the icon is visible only for a win.
 */
package app.cardtable;

import app.fenrilio.FenriLioTable;
import app.fenrilio.TableScreen2;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Action;

public class ResultDialog extends Group
{
    private Image spinIcon;
    private Image winBackground, loseBackground;
    private Label winLabel, loseLabel;

    public ResultDialog(final TableScreen2 table)
    {
        spinIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("xoay_thang"));
        addActor(spinIcon);
        spinIcon.setOrigin(1);
        // Turns -30 degrees every 0.25 s (120 degrees a second) while the scale pulses between 1.2
        // and 0.85, with each full pulse lasting 0.6 s.
        spinIcon.addAction(Actions.parallel(Actions.forever(Actions.rotateBy(-30, 0.25f)), Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.3f), Actions.scaleTo(0.85f, 0.85f, 0.3f)))));
        spinIcon.setVisible(false);

        winBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_thang"));
        addActor(winBackground);
        // The spin icon and both labels are placed from this dialog's getWidth() and getHeight(), so this call
        // comes before them.
        setSize(winBackground.getWidth(), winBackground.getHeight());

        spinIcon.setPosition(getWidth() / 2 - spinIcon.getWidth() / 2, getHeight() / 2 - spinIcon.getHeight() / 2);

        winLabel = new Label("Thắng", GameAssets.getInstance().fontThangLabel);
        // The label box is twice the background's size but centred on it, and the text is
        // centre-aligned, so the word stays in the middle.
        winLabel.setSize(winBackground.getWidth() * 2, winBackground.getHeight() * 2);
        winLabel.setAlignment(1);
        winLabel.setPosition(winBackground.getX(1), winBackground.getY(1), 1);
        addActor(winLabel);

        loseBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_thua"));
        // The lose background is centred on the win background's centre before any shift.
        loseBackground.setPosition(winBackground.getX(1), winBackground.getY(1), 1);

        // Only a FenriLioTable gets the lose background moved by 40 and leaves it out of the
        // children. Every other table adds it.
        boolean contain = table instanceof FenriLioTable;
        if (contain) loseBackground.setY(loseBackground.getY() + 40);
        loseBackground.setOrigin(1);
        if (!contain) addActor(loseBackground);

        loseLabel = new Label("Thua", GameAssets.getInstance().fontThuaLabel);
        loseLabel.setSize(loseBackground.getWidth() * 2, loseBackground.getHeight() * 2);
        loseLabel.setAlignment(1);
        // The lose label is centred on the lose background after the shift, so it moves up 40
        // along with it.
        loseLabel.setPosition(loseBackground.getX(1), loseBackground.getY(1), 1);
        addActor(loseLabel);

        // Disabled touch keeps the dialog from catching input meant for the table below.
        setTouchable(Touchable.disabled);
        setOrigin(1);

        // All result parts start hidden, and setWinner decides which of them appear.
        winBackground.setVisible(false);
        winLabel.setVisible(false);
        loseBackground.setVisible(false);
        loseLabel.setVisible(false);
    }

    /**
     * clearActions drops a pending auto-hide from setWinner. The spin icon's own endless action
     * belongs to the icon and keeps running.
     */
    public void hideResult()
    {
        clearActions();
        setVisible(false);
        spinIcon.setVisible(false);
    }

    public void setWinner(boolean isWin)
    {
        // A loadState of 0 picks the English words; any other value keeps the Vietnamese text.
        winLabel.setText(KaraokeScreen.loadState == 0 ? "Win" : "Thắng");
        loseLabel.setText(KaraokeScreen.loadState == 0 ? "Lose" : "Thua");

        winBackground.setVisible(isWin);
        winLabel.setVisible(isWin);
        loseBackground.setVisible(!isWin);
        loseLabel.setVisible(!isWin);
        spinIcon.setVisible(isWin);

        setVisible(true);
        // Clearing first restarts the 2.25 s timer when setWinner is called again, so an older
        // delay cannot hide a newer result early.
        clearActions();
        addAction(Actions.delay(2.25f, new Action()
        {
            @Override
            public boolean act(float delta)
            {
                ResultDialog.this.setVisible(false);
                return true;
            }
        }));
    }
}
