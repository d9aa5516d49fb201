package app.game2;

import app.cardtable.HandRankPopup;
import app.fenrilio.TableScreen2;
import app.game.PlayerSeat;
import app.game3.GameAssets;
import app.game4.SlotPanel;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The Mau binh seat. The hand is shown as three rows in spareCardGroups: row 0 holds the three
 * cards, rows 1 and 2 five each. The score of the round shows beside the seat.
 */
public class StageScene extends PlayerSeat {
    private Label scoreLabel;

    public StageScene(int seatType, TableScreen2 table)
    {
        super(seatType, table);

        effect = new HandRankPopup();
        effect.setPosition(-effect.getWidth() / 2f, 10);
        effect.hide();
        addActor(effect);
        // The round result of the seat is the popup every seat has.
        bubble = winEffect;
    }

    @Override
    protected void onCardGroupCreated() {
        super.onCardGroupCreated();
        this.countLabel.setVisible(false);
        // The rows are stacked 120 apart, as the extra groups of SlotGameScene: seats 0 and 3 on
        // the left of the seat image, seats 1 and 2 on its right.
        this.spareCardGroups = new SlotPanel[3];
        for (int i = 0; i < 3; i++) {
            if (this.seatType == 1 || this.seatType == 2) {
                this.spareCardGroups[i] = new SlotPanel(2, 250, true, i == 0 ? 3 : 5, false, false, this.table.screen.engine);
                this.spareCardGroups[i].setPosition(this.seatImage.getWidth() / 2.0f - 10, 20 - i * 120);
            } else {
                this.spareCardGroups[i] = new SlotPanel(1, 250, true, i == 0 ? 3 : 5, false, false, this.table.screen.engine);
                this.spareCardGroups[i].setPosition(-this.seatImage.getWidth() / 2.0f - 120, 20 - i * 120);
            }
            this.spareCardGroups[i].setScale(0.8f);
            addActor(this.spareCardGroups[i]);
        }

        scoreLabel = new Label("", GameAssets.getInstance().fontCongLabel);
        scoreLabel.setTouchable(Touchable.disabled);
        scoreLabel.setAlignment(1);
        scoreLabel.setSize(this.seatImage.getWidth(), 60);
        scoreLabel.setPosition(-scoreLabel.getWidth() / 2.0f, this.seatImage.getHeight() / 2.0f);
        scoreLabel.setVisible(false);
        addActor(scoreLabel);
    }

    /**
     * Shows the score with the "+" font, or the "-" font when it is negative.
     */
    public void showScore(long score) {
        if (score < 0) {
            scoreLabel.setStyle(GameAssets.getInstance().fontTruLabel);
            scoreLabel.setText("" + score);
        } else {
            scoreLabel.setStyle(GameAssets.getInstance().fontCongLabel);
            scoreLabel.setText("+" + score);
        }
        scoreLabel.setVisible(true);
    }

    /**
     * Turn 2 is a hand arranged: "Xếp Xong" shows until the next value (1 arranging, 0 the result) hides it.
     */
    @Override
    public void onTurnEnd(int turn) {
        if (turn == 2) {
            actionLabel.showFinished();
        } else {
            actionLabel.hide();
        }
    }

    /**
     * Mode 0 is set before a round's results are read; it clears the score shown.
     */
    public void setResultMode(int mode) {
        if (mode == 0) {
            scoreLabel.setVisible(false);
        }
    }
}
