package app.game3;

import app.game.GameState;
import b1.Color;
import s1.Group;
import u1.Image;
import u1.Label;

/**
 * One row for a TicketInfo. The status text and its colour follow info.valueText and the sign of
 * info.value.
 */
public class TransactionRow extends Group {
    public TicketInfo info;
    public Label fromLabel;
    public Label toLabel;
    public Label noteLabel;
    public Label amountLabel;
    public Label statusLabel;

    public TransactionRow(TicketInfo info) {
        super();
        this.D0(1700, 120);
        this.info = info;
        fromLabel = new Label(info.title, GameAssets.getInstance().font30BoldLabel);
        fromLabel.D0(this.P() / 5, this.D() / 2 - 15);
        fromLabel.W0(1);
        P0(fromLabel);
        toLabel = new Label(info.subtitle, GameAssets.getInstance().font30BoldLabel);
        toLabel.D0(this.P() / 5, this.D() / 2 - 15);
        toLabel.W0(1);
        P0(toLabel);
        noteLabel = new Label(info.label, GameScreen.style30Bold);
        noteLabel.Y0("...");
        noteLabel.D0(this.P() * 2 / 5, fromLabel.D());
        noteLabel.W0(1);
        P0(noteLabel);
        // The amount is formatted with GameState.formatCount and suffixed with " Xu".
        amountLabel = new Label(GameState.formatCount(info.amount) + " Xu", GameAssets.getInstance().font30BoldLabel);
        amountLabel.D0(this.P() * 2 / 5, fromLabel.D());
        amountLabel.W0(1);
        P0(amountLabel);
        statusLabel = new Label(info.valueText, GameAssets.getInstance().font30BoldLabel);
        statusLabel.D0(this.P() / 5, this.D());
        statusLabel.W0(1);
        P0(statusLabel);
        // The colour is chosen by the sign of value: positive gives Color.s, negative Color.E and
        // zero Color.e.
        if (info.value > 0) {
            statusLabel.o0(Color.s);
        } else if (info.value < 0) {
            statusLabel.o0(Color.E);
        } else if (info.value == 0) {
            statusLabel.o0(Color.e);
        }
        fromLabel.w0(0, this.D() / 2);
        toLabel.w0(fromLabel.R(16), fromLabel.S());
        noteLabel.w0(toLabel.R(16), fromLabel.S());
        amountLabel.w0(noteLabel.Q(), this.D() / 2 - amountLabel.D());
        statusLabel.w0(noteLabel.R(16), 0);

        Image line = new Image(GameAssets.getInstance().xosoAtlas.u("popup_line"));
        this.P0(line);
        line.D0(this.P(), line.D());
        line.w0(0, 0);
    }

    @Override
    public void n(float v) {
        // Labels are rewritten only when info.valueText differs from the shown text. A change to
        // info.label alone stays hidden until valueText also changes.
        super.n(v);

        if (info != null) {
            if (!info.valueText.equals(statusLabel.U0().toString())) {
                statusLabel.d1(info.valueText);
                noteLabel.d1(info.label);
                if (info.value > 0) {
                    statusLabel.o0(Color.s);
                } else if (info.value < 0) {
                    statusLabel.o0(Color.E);
                }
            }
        }
    }
}
