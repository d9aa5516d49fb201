/*
 * Displays a row of up to 18 SysaRioDice markers over a background image. Markers fill left to
 * right as values are pushed and shift left once the row is full, and a title image follows the
 * most recently filled marker. Clicking a marker shows a countdown with the marker's state on the
 * screen's card deck layer, sends that state through PacketSender and plays a short scale pulse.
 * resetBars hides and clears every marker, and pushValue is the only method that makes markers
 * visible again.
 */
package app.sysario;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;

public class ResultBoard extends Group {
    private SysaRioDice[] bars;
    /**
     * -1 means nothing has been pushed yet; the first pushValue moves it to 0.
     */
    public int selectedIndex;
    public int slotCount = 18;
    private Image titleLabel;
    /**
     * Sized to slotCount and zero-filled in the constructor.
     */
    public int[] values;

    public ResultBoard(final KaraokeScreen screen) {
        Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_imgtaixiu"));
        addActor(background);
        background.setTouchable(Touchable.disabled);
        setSize(background.getWidth(), background.getHeight());
        background.setPosition((getWidth() / 2) - (background.getWidth() / 2), (getHeight() / 2) - (background.getHeight() / 2));
        this.titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_asvi"));
        this.titleLabel.setSize(this.titleLabel.getWidth() + 5, this.titleLabel.getHeight() + 5);
        addActor(this.titleLabel);
        this.titleLabel.setPosition(5, (getHeight() / 2) - (this.titleLabel.getHeight() / 2));
        this.selectedIndex = -1;
        int[] offsets = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        this.values = new int[this.slotCount];
        int i = 0;
        while (true) {
            int[] iArr = this.values;
            if (i >= iArr.length) {
                break;
            }
            iArr[i] = 0;
            i++;
        }
        this.bars = new SysaRioDice[this.slotCount];
        int i2 = 0;
        while (true) {
            SysaRioDice[] sysaRioDiceArr = this.bars;
            if (i2 < sysaRioDiceArr.length) {
                sysaRioDiceArr[i2] = new SysaRioDice(i2);
                // A per-iteration copy of the index, so each listener refers to its own bar.
                final int index = i2;
                this.bars[i2].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        screen.hud.getCardDeckLayer().showCountdown(ResultBoard.this.bars[index].state);
                        PacketSender.sendIntChecked(ResultBoard.this.bars[index].state);
                        // The pulse grows to 1.3 over 0.2 s, then eases back to 1 over another 0.2
                        // s.
                        TemporalAction tweenInAction = Actions.scaleTo(1.f, 1.f, 0.2f);
                        tweenInAction.setInterpolation(Interpolation.pow2In);
                        ResultBoard.this.bars[index].addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.2f), tweenInAction));
                    }
                });
                addActor(this.bars[i2]);
                // x = (bar width + 10) * i + 25, so with a 40-wide bar, bar 2 sits at 125. y
                // centres the bar on the background's vertical middle plus offsets[i].
                this.bars[i2].setPosition(((this.bars[i2].getWidth() + 10.f) * i2) + 25.f, background.getY(1) - (this.bars[i2].getHeight() / 2) + offsets[i2]);
                this.bars[i2].setVisible(false);
                i2++;
            } else {
                return;
            }
        }
    }

    public void resetBars() {
        int i = 0;
        while (true) {
            SysaRioDice[] sysaRioDiceArr = this.bars;
            if (i < sysaRioDiceArr.length) {
                sysaRioDiceArr[i].setVisible(false);
                this.bars[i].clearState();
                i++;
            } else {
                return;
            }
        }
    }

    /** Shows the next value; once every slot is used, earlier values shift one slot to the left. */
    public void pushValue(int toPush, int state) {
        SysaRioDice selectedBar;
        // Full row: bars 0..16 take the dice of their right neighbour, then bar 17 receives the
        // new value. On the 19th push, for example, selectedIndex stays 17 and the oldest value
        // drops out.
        if (this.selectedIndex >= this.slotCount - 1) {
            this.selectedIndex = this.slotCount - 1;
            int i = 0;
            while (true) {
                SysaRioDice[] sysaRioDiceArr = this.bars;
                if (i >= sysaRioDiceArr.length - 1) {
                    break;
                }
                sysaRioDiceArr[i].setDice(this.bars[i + 1].getSelectedIndex(), this.bars[i + 1].getState());
                i++;
            }
            selectedBar = this.bars[this.selectedIndex];
        } else {
            this.selectedIndex++;
            this.bars[this.selectedIndex].setVisible(true);
            selectedBar = this.bars[this.selectedIndex];
        }
        // The value is stored as toPush - 1, so a pushed 1 becomes dice index 0.
        selectedBar.setDice(toPush - 1, state);
        // Centres titleLabel horizontally over the bar just filled.
        this.titleLabel.setX((this.bars[this.selectedIndex].getX() + (this.bars[this.selectedIndex].getWidth() / 2)) - (this.titleLabel.getWidth() / 2));
    }
}
