/*
 * One 1700 by 120 row that shows a TicketInfo and keeps its status cell in step with it. The top
 * half holds title, subtitle and label at widths of 1/5, 1/5 and 2/5, with the amount under the
 * label. The value text fills the last fifth at full height. act checks each frame whether the
 * value text has changed and, if so, refreshes the status text, its colour and the label.
 */
package app.game3;

import app.game.GameState;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TransactionRow extends Group {
    public TicketInfo info;
    public Label fromLabel;
    public Label toLabel;
    public Label noteLabel;
    public Label amountLabel;
    public Label statusLabel;

    public TransactionRow(TicketInfo info) {
        super();
        this.setSize(1700, 120);
        this.info = info;
        fromLabel = new Label(info.title, GameAssets.getInstance().font30BoldLabel);
        // The top-line labels are 120 / 2 - 15 = 45 high and sit at y 60; the amount label, also
        // 45 high, lands at y 15 beneath them.
        fromLabel.setSize(this.getWidth() / 5, this.getHeight() / 2 - 15);
        fromLabel.setAlignment(1);
        addActor(fromLabel);
        toLabel = new Label(info.subtitle, GameAssets.getInstance().font30BoldLabel);
        toLabel.setSize(this.getWidth() / 5, this.getHeight() / 2 - 15);
        toLabel.setAlignment(1);
        addActor(toLabel);
        noteLabel = new Label(info.label, GameScreen.style30Bold);
        noteLabel.setEllipsis("...");
        noteLabel.setSize(this.getWidth() * 2 / 5, fromLabel.getHeight());
        noteLabel.setAlignment(1);
        addActor(noteLabel);
        amountLabel = new Label(GameState.formatCount(info.amount) + " Xu", GameAssets.getInstance().font30BoldLabel);
        amountLabel.setSize(this.getWidth() * 2 / 5, fromLabel.getHeight());
        amountLabel.setAlignment(1);
        addActor(amountLabel);
        statusLabel = new Label(info.valueText, GameAssets.getInstance().font30BoldLabel);
        // At 340 wide and placed after the 680-wide note column that starts at 680, the status
        // cell spans x 1360 to 1700.
        statusLabel.setSize(this.getWidth() / 5, this.getHeight());
        statusLabel.setAlignment(1);
        addActor(statusLabel);
        // The colour is chosen by the sign of value: positive gives Color.GREEN, negative Color.RED and
        // zero Color.WHITE.
        if (info.value > 0) {
            statusLabel.setColor(Color.GREEN);
        } else if (info.value < 0) {
            statusLabel.setColor(Color.RED);
        } else if (info.value == 0) {
            statusLabel.setColor(Color.WHITE);
        }
        fromLabel.setPosition(0, this.getHeight() / 2);
        toLabel.setPosition(fromLabel.getX(16), fromLabel.getY());
        noteLabel.setPosition(toLabel.getX(16), fromLabel.getY());
        amountLabel.setPosition(noteLabel.getX(), this.getHeight() / 2 - amountLabel.getHeight());
        statusLabel.setPosition(noteLabel.getX(16), 0);

        Image line = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_line"));
        this.addActor(line);
        line.setSize(this.getWidth(), line.getHeight());
        // The divider is added last, so it draws over the bottom of the status cell.
        line.setPosition(0, 0);
    }

    @Override
    public void act(float v) {
        super.act(v);

        // info is a public field and may be replaced or cleared after construction, so it is
        // checked here, while the constructor needs it non-null. The amount label keeps its
        // constructor text.
        if (info != null) {
            if (!info.valueText.equals(statusLabel.getText().toString())) {
                statusLabel.setText(info.valueText);
                noteLabel.setText(info.label);
                if (info.value > 0) {
                    statusLabel.setColor(Color.GREEN);
                } else if (info.value < 0) {
                    statusLabel.setColor(Color.RED);
                } else {
                    statusLabel.setColor(Color.WHITE);
                }
            }
        }
    }
}
