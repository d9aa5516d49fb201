/*
 * Bet panel that opens for a countdown: setCountdown with a positive value shows it and the timer
 * label, act counts the label down each frame and hides it below zero, and a click sends one bet
 * packet only while that label is visible. Chips are dropped at random spots by showChip or flown
 * in from a BettingTableScene by animateChipTo. reset hides everything and clears the bet flag and
 * total.
 */
package app.fenrilio;

import app.cardtable.BacayTable;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.net.BettingTableScene;
import app.net.PacketSender;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BetPanel extends Group {
    public Label countdownLabel;

    public BetPanel(final BacayTable table) {

        // A click after a bet shows a toast instead, in English when KaraokeScreen.loadState is 0
        // and Vietnamese otherwise; betPlaced is set before sending, so repeat taps send no second
        // packet.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (betPlaced) {
                    table.screen.getSidePanel().showToast(KaraokeScreen.loadState == 0 ? "You have already placed a bet" : "Bạn đã vào gà rồi!");
                    return;
                }

                // A bet is only accepted while the countdown is showing
                if (!betPlaced && countdownLabel.isVisible()) {
                    betPlaced = true;
                    PacketSender.sendEmptyO();
                }
            }
        });

        gaImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("bacay_ga"));
        this.setSize(gaImage.getWidth(), gaImage.getHeight());
        gaImage.setPosition(10, this.getHeight() / 2 - gaImage.getHeight() / 2);
        this.addActor(gaImage);
        tableImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("bacay-bg_gopga"));
        // The table image is centred under the group at a negative y, 10 below its bottom edge, so
        // it lies outside the group's own bounds.
        tableImage.setPosition(this.getWidth() / 2 - tableImage.getWidth() / 2, -tableImage.getHeight() - 10);
        this.addActor(tableImage);

        totalLabel = new Label("0", GameAssets.getInstance().font40Label);
        totalLabel.setColor(Color.YELLOW);
        totalLabel.setSize(tableImage.getWidth() - 20, tableImage.getHeight());
        totalLabel.setAlignment(1);
        // Alignment 1 centres the text; the label is narrowed by 20 and shifted right by 20 over
        // the table image.
        totalLabel.setPosition(tableImage.getX() + 20, tableImage.getY());
        this.addActor(totalLabel);

        // Eleven pooled chips, so chip indexes run 0 to 10; they start hidden and ignore touches,
        // so they never become the hit target.
        chipImages = new Image[11];
        for (int i = 0; i < chipImages.length; i++) {
            chipImages[i] = new Image(GameAssets.getInstance().mainAtlas.findRegion("chip-0"));
            this.addActor(chipImages[i]);
            chipImages[i].setVisible(false);
            chipImages[i].setTouchable(Touchable.disabled);
        }

        countdownLabel = new Label("", GameAssets.getInstance().fontLoaiBaiLabel);
        countdownLabel.setTouchable(Touchable.disabled);
        countdownLabel.setColor(Color.RED);
        countdownLabel.setVisible(false);
        countdownLabel.setSize(320, 60);
        countdownLabel.setAlignment(1);
        countdownLabel.setPosition(0, 10);
        this.addActor(countdownLabel);
    }

    private Image[] chipImages;
    private Image tableImage;
    private Image gaImage;
    public boolean betPlaced = false;

    public void showChip(int index) {
        // Both coordinates are random in 60..108, and the chip stays visible until reset.
        chipImages[index].setPosition(MathUtils.random(60,108), MathUtils.random(60,108));
        chipImages[index].setVisible(true);
    }

    public void animateChipTo(final int index, BettingTableScene target) {
        // The start point is target's getX(1) and getY(1) offset by this group's getX() and getY().
        chipImages[index].setPosition(target.getX(1) - this.getX(), target.getY(1) - this.getY());
        // Clearing actions first stops an earlier flight of the same chip from carrying on.
        chipImages[index].clearActions();
        chipImages[index].setVisible(true);
        chipImages[index].addAction(
                Actions.sequence(
                        Actions.moveTo(MathUtils.random(60,108), MathUtils.random(60,108), 0.5f, Interpolation.smoother)
                        , new Action() {
                            // Runs once after the move ends and hides the chip; returning true
                            // marks the action finished.
                            @Override
                            public boolean act(float dt) {
                                chipImages[index].setVisible(false);
                                return true;
                            }
                        }));
    }

    private Label totalLabel;

    public void hideCountdown() {
        countdown = 0;
        countdownLabel.setVisible(false);
    }

    private float countdown;
    @Override
    public void act(float dt) {
        super.act(dt);

        if (countdownLabel.isVisible()) {
            // After setCountdown(5) the first frame already shows 4, since (int) truncates 4.98;
            // with 0.4 left, a 0.5 step gives -0.1, which is written as 0 and then hidden at once.
            countdown -= dt;
            countdownLabel.setText("" + (int)countdown);
            if (countdown < 0) {
                hideCountdown();
            }
        }
    }

    public void reset() {
        setVisible(false);
        betPlaced = false;
        totalLabel.setText("0");
        countdown = 0;
        countdownLabel.setVisible(false);
        for (int i = 0; i < chipImages.length; i++) {
            chipImages[i].setVisible(false);
            chipImages[i].clearActions();
        }
    }

    /**
     * A zero or negative value clears the panel through reset; a positive one reopens betting by
     * clearing betPlaced and showing panel and label.
     */
    public void setCountdown(byte c) {
        countdown = c;
        if (c > 0) {
            betPlaced = false;
            setVisible(true);
            countdownLabel.setVisible(true);
        }
        else {
            reset();
        }
    }

    public void setTotalBet(long total) {
        totalLabel.setText(GameState.formatCount(total));
    }
}
