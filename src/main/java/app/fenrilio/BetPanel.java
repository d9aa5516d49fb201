package app.fenrilio;

import app.cardtable.BacayTable;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.net.BettingTableScene;
import app.net.PacketSender;
import b1.Color;
import p1.Interpolation;
import p1.MathUtils;
import s1.Action;
import s1.Group;
import s1.InputEvent;
import s1.Touchable;
import app.anim.Actions;
import u1.Image;
import u1.Label;
import v1.ClickListener;

public class BetPanel extends Group {
    public Label countdownLabel;

    public BetPanel(final BacayTable table) {

        q(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                super.l(event, x, y);
                // The toast language follows KaraokeScreen.loadState; 0 selects English.
                if (betPlaced) {
                    table.screen.getHud().showToast(KaraokeScreen.loadState == 0 ? "You have already placed a bet" : "Bạn đã vào gà rồi!");
                    return;
                }

                // A bet is only accepted while the countdown is showing
                if (!betPlaced && countdownLabel.Z()) {
                    // The flag is set before sending, so repeated clicks within one round send
                    // only one packet.
                    betPlaced = true;
                    PacketSender.sendEmptyO();
                }
            }
        });

        gaImage = new Image(GameAssets.getInstance().mainAtlas.u("bacay_ga"));
        this.D0(gaImage.P(), gaImage.D());
        gaImage.w0(10, this.D() / 2 - gaImage.D() / 2);
        this.P0(gaImage);
        tableImage = new Image(GameAssets.getInstance().mainAtlas.u("bacay-bg_gopga"));
        tableImage.w0(this.P() / 2 - tableImage.P() / 2, -tableImage.D() - 10);
        this.P0(tableImage);

        totalLabel = new Label("0", GameAssets.getInstance().font40Label);
        totalLabel.o0(Color.x);
        totalLabel.D0(tableImage.P() - 20, tableImage.D());
        totalLabel.W0(1);
        totalLabel.w0(tableImage.Q() + 20, tableImage.S());
        this.P0(totalLabel);

        // Eleven chips are created up front and hidden. Callers of showChip and animateChipTo must
        // pass an index from 0 to 10.
        chipImages = new Image[11];
        for (int i = 0; i < chipImages.length; i++) {
            chipImages[i] = new Image(GameAssets.getInstance().mainAtlas.u("chip-0"));
            this.P0(chipImages[i]);
            chipImages[i].G0(false);
            chipImages[i].F0(Touchable.disabled);
        }

        countdownLabel = new Label("", GameAssets.getInstance().fontLoaiBaiLabel);
        countdownLabel.F0(Touchable.disabled);
        countdownLabel.o0(Color.E);
        countdownLabel.G0(false);
        countdownLabel.D0(320, 60);
        countdownLabel.W0(1);
        countdownLabel.w0(0, 10);
        this.P0(countdownLabel);
    }

    private Image[] chipImages;
    private Image tableImage;
    private Image gaImage;
    public boolean betPlaced = false;

    public void showChip(int index) {
        chipImages[index].w0(MathUtils.l(60,108), MathUtils.l(60,108));
        chipImages[index].G0(true);
    }

    public void animateChipTo(final int index, BettingTableScene target) {
        // The start point is target's R(1) and T(1) offset by this group's Q() and S().
        chipImages[index].w0(target.R(1) - this.Q(), target.T(1) - this.S());
        chipImages[index].s();
        chipImages[index].G0(true);
        // After the 0.5 s move, the trailing action hides the chip. Returning true ends that
        // action.
        chipImages[index].o(
                Actions.z(
                        Actions.k(MathUtils.l(60,108), MathUtils.l(60,108), 0.5f, Interpolation.d)
                        , new Action() {
                            @Override
                            public boolean b(float dt) {
                                chipImages[index].G0(false);
                                return true;
                            }
                        }));
    }

    private Label totalLabel;

    public void hideCountdown() {
        countdown = 0;
        countdownLabel.G0(false);
    }

    private float countdown;
    @Override
    public void n(float dt) {
        super.n(dt);

        // The countdown runs only while the label is visible. The text truncates, so 4.7 shows as
        // "4", and "0" stays up until the value drops below zero.
        if (countdownLabel.Z()) {
            countdown -= dt;
            countdownLabel.d1("" + (int)countdown);
            if (countdown < 0) {
                hideCountdown();
            }
        }
    }

    public void reset() {
        G0(false);
        betPlaced = false;
        totalLabel.d1("0");
        countdown = 0;
        countdownLabel.G0(false);
        for (int i = 0; i < chipImages.length; i++) {
            chipImages[i].G0(false);
            chipImages[i].s();
        }
    }

    /**
     * A positive value opens a new betting round. Zero or a negative value goes through reset(),
     * which also clears the total and hides the chips.
     */
    public void setCountdown(byte c) {
        countdown = c;
        if (c > 0) {
            betPlaced = false;
            G0(true);
            countdownLabel.G0(true);
        }
        else {
            reset();
        }
    }

    public void setTotalBet(long total) {
        totalLabel.d1(GameState.formatCount(total));
    }
}
