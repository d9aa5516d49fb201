package app.sysario;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.net.PacketSender;

/**
 * Row of dice bars showing the latest values. titleLabel is kept above the newest bar.
 */
public class ResultBoard extends s1.e_2 {
    private SysaRioDice[] bars;
    public int selectedIndex;
    public int slotCount = 18;
    private u1.g_2 titleLabel;
    public int[] values;

    public ResultBoard(final KaraokeScreen screen) {
        u1.g_2 background = new u1.g_2(GameAssets.getInstance().mainAtlas.u("tx_imgtaixiu"));
        P0(background);
        background.F0(s1.i_2.disabled);
        D0(background.P(), background.D());
        background.w0((P() / 2) - (background.P() / 2), (D() / 2) - (background.D() / 2));
        this.titleLabel = new u1.g_2(GameAssets.getInstance().mainAtlas.u("tx_asvi"));
        this.titleLabel.D0(this.titleLabel.P() + 5, this.titleLabel.D() + 5);
        P0(this.titleLabel);
        this.titleLabel.w0(5, (D() / 2) - (this.titleLabel.D() / 2));
        // -1 means nothing is shown yet, so the first pushValue uses slot 0.
        this.selectedIndex = -1;
        // Vertical offset added to each bar's y. All are zero, so the bars share one line.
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
                final int index = i2;
                this.bars[i2].q(new v1.e_2() {
                    @Override
                    public void l(s1.f_2 event, float x, float y) {
                        super.l(event, x, y);
                        // Tapping a bar sends its state, then pops the bar to 1.3x and back to 1x,
                        // 0.2 s each way.
                        screen.hud.S().d2(ResultBoard.this.bars[index].state);
                        PacketSender.sendIntChecked(ResultBoard.this.bars[index].state);
                        t1.p_2 tweenInAction = t1.a_2.w(1.f, 1.f, 0.2f);
                        tweenInAction.l(p1.e_2.g);
                        ResultBoard.this.bars[index].o(t1.a_2.z(t1.a_2.w(1.3f, 1.3f, 0.2f), tweenInAction));
                    }
                });
                P0(this.bars[i2]);
                // Bars step by their width plus 10, starting at x = 25. For example, a 40-wide bar
                // with i = 2 sits at 125.
                this.bars[i2].w0(((this.bars[i2].P() + 10.f) * i2) + 25.f, background.T(1) - (this.bars[i2].D() / 2) + offsets[i2]);
                // Hidden until pushValue reaches this slot.
                this.bars[i2].G0(false);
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
                sysaRioDiceArr[i].G0(false);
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
        // Board is full: each bar takes its right neighbour's dice, which frees the last slot for
        // the new value.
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
            this.bars[this.selectedIndex].G0(true);
            selectedBar = this.bars[this.selectedIndex];
        }
        // toPush is one-based, and setDice takes it minus one.
        selectedBar.setDice(toPush - 1, state);
        // Centers titleLabel horizontally over the bar just filled.
        this.titleLabel.I0((this.bars[this.selectedIndex].Q() + (this.bars[this.selectedIndex].P() / 2)) - (this.titleLabel.P() / 2));
    }
}
