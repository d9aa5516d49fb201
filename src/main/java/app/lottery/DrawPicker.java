/*
 * Implements a dropdown picker: a text box showing the current choice, with a hidden framed scroll
 * list of PickerItem rows below it. Packets fill the rows either with draws (loadDraws,
 * reloadDraws) or with kind choices (loadKindList). Each loader sorts the items, rebuilds the
 * table on the render thread and selects the first item. Selecting a draw stores it in
 * BetScreen2.selectedDraw and sends its label with code 30, while selecting a kind forwards its
 * value and text to selectionListener. Opening raises and shows BetScreen2's static overlay, so a
 * tap outside closes the list, and progress, the last clicked row index, sets where the list
 * scrolls.
 */
package app.lottery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game3.GameAssets;
import app.game3.Packet;
import app.game3.PlayerStats;
import app.calendar.DateChoice;
import app.calendar.DatePickerBase;
import app.net.PacketSender;

public abstract class DrawPicker extends Group {
    private Image dropFrame;
    private ScrollPane scroll;
    /**
     * One glow image is moved into whichever row is selected; addActor reparents it, so only one
     * row shows it at a time.
     */
    private Image highlight;
    private Table listData;
    /**
     * The linked calendar, collapsed whenever this box is clicked and brought forward when this
     * list opens.
     */
    private DatePickerBase changeListener;
    private Label labelData;
    /**
     * Receives kind selections through applyResults; skipped while null.
     */
    public LotteryScreen selectionListener;

    public boolean expanded;
    /**
     * Index of the last clicked row; markOpen and markClosed map it to a scroll position.
     */
    public int progress;
    /**
     * Holds either draw rows or kind rows, depending on which loader ran last; each load clears it
     * first.
     */
    public ArrayList<PickerItem> items = new ArrayList<PickerItem>();

    Comparator<PickerItem> compareByValue = new Comparator<PickerItem>() {
        @Override
        public int compare(PickerItem o1, PickerItem o2) {
            // Ascending by draw kind; the values come from single bytes, so the subtraction cannot
            // overflow. Collections.sort is stable, so rows of equal kind keep packet order.
            return o1.draw.kind - o2.draw.kind;
        }
    };

    Comparator<PickerItem> compareByDrawValue = new Comparator<PickerItem>() {
        @Override
        public int compare(PickerItem o1, PickerItem o2) {
            // Ascending by choice value, which is also read from a byte.
            return o1.choice.value - o2.choice.value;
        }
    };

    public DrawPicker() {
        Image image = new Image(GameAssets.getInstance().xosoAtlas.findRegion("textbox_ngaythang"));
        addActor(image);

        // The picker takes the size of its text-box image, so every offset below is relative to
        // that art.
        setSize(image.getWidth(), image.getHeight());

        Actor decorationImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("ic_drop"));
        addActor(decorationImage);
        decorationImage.setPosition(getWidth() - decorationImage.getWidth() - 10, getHeight() / 2 - decorationImage.getHeight() / 2);
        // Not touchable, so taps on the arrow fall through to the text-box image and its listener.
        decorationImage.setTouchable(Touchable.disabled);
        {
            labelData = new Label("-------", GameAssets.getInstance().font30BoldLabel);
            labelData.setSize(getWidth() - decorationImage.getWidth() - 15, getHeight());
            labelData.setAlignment(Align.center);
            addActor(labelData);
            labelData.setTouchable(Touchable.disabled);
            labelData.setPosition(5 + 10, 0);
        }
        {
            dropFrame = new Image(new NinePatch(GameAssets.getInstance().xosoAtlas.findRegion("frame_drop"), 20, 20, 20, 20));
            // Nine-patch with 20 px borders, stretched to 1.2 times its height and placed under
            // the box with a 5 px gap.
            dropFrame.setSize(dropFrame.getWidth(), dropFrame.getHeight() * 1.2f);

            addActor(dropFrame);
            dropFrame.setPosition(getWidth() / 2 - dropFrame.getWidth() / 2, 0 - dropFrame.getHeight() - 5);

            // Created now, but added to a row only on the first selection.
            highlight = new Image(GameAssets.getInstance().xosoAtlas.findRegion("glow_pick_chonmien"));

            listData = new Table();
            listData.align(Align.top);

            scroll = new ScrollPane(listData);
            // Vertical scrolling only; the pane is 10 px smaller than the frame each way and
            // centered on it.
            scroll.setScrollingDisabled(true, false);
            scroll.setSize(dropFrame.getWidth() - 10, dropFrame.getHeight() - 10);
            scroll.setPosition(dropFrame.getX(Align.center), dropFrame.getY(Align.center), Align.center);

            addActor(scroll);

        }

        {
            image.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // getColor here is the picker's own color, so the whole picker dims to half
                    // alpha while pressed.
                    getColor().a = 0.5f;
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    getColor().a = 1;
                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    if (changeListener != null) {
                        // The calendar is collapsed first, so opening this list does not leave the
                        // calendar open over it.
                        changeListener.collapseCalendar();
                    }

                    togglePicker();
                }
            });
        }

        // Starts closed; BetScreen2.overlayButton may still be null here, which markClosed allows.
        markClosed();
    }

    /**
     * Reads a byte count, then for each draw: label, code, kind byte, digit count byte, and that
     * many (slot byte, int amount, double rate) entries. The posted runnable selects items.get(0)
     * when there is at least one draw.
     */
    public void loadDraws(Packet packet) {
        try {
            byte size;
            // Signed byte: a count above 127 reads as negative, the loop runs zero times, and the
            // list ends up empty.
            size = packet.getDataInput().readByte();

            // Cleared before parsing. If an IOException occurs part way, items keeps the entries
            // read so far, but the table keeps its previous rows because the runnable is never
            // posted.
            items.clear();

            for (int i = 0; i < size; i++) {
                DrawInfo draw = new DrawInfo();

                draw.label = packet.getDataInput().readUTF();
                draw.code = packet.getDataInput().readUTF();
                draw.kind = packet.getDataInput().readByte();

                byte index;
                PlayerStats numberChoice[];
                index = packet.getDataInput().readByte();
                if (index < 0) {
                    throw new IOException("Invalid digit count: " + index);
                }
                // Slots that no entry fills stay null.
                numberChoice = new PlayerStats[index];

                for (int j = 0; j < index; j++) {
                    byte digit;

                    // each entry carries its own slot in the array
                    digit = packet.getDataInput().readByte();
                    // Each slot must lie in 0 to count - 1. Entries may come in any order, and a
                    // repeated slot overwrites the earlier one; with count 3, slots 2, 0, 1 fill
                    // the array.
                    if (digit < 0 || digit >= numberChoice.length) {
                        throw new IOException("Invalid digit slot: " + digit);
                    }
                    numberChoice[digit] = new PlayerStats();
                    numberChoice[digit].amount = packet.getDataInput().readInt();
                    numberChoice[digit].rate = packet.getDataInput().readDouble();
                }

                draw.digits = numberChoice;
                PickerItem item = new PickerItem(draw);
                items.add(item);
            }

            Collections.sort(items, compareByValue);
            // Table changes and selection run on the render thread through postRunnable, on a
            // later frame.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listData.clear();
                    for (int i = 0; i < items.size(); i++) {
                        listData.add(items.get(i));
                        // Row index after sorting; a click copies it into progress.
                        items.get(i).index = i;

                        listData.row();
                    }

                    if (!items.isEmpty()) {
                        // Selecting the first row also sends its label with code 30.
                        selectDraw(items.get(0));
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same format as loadDraws with the same effect: rebuilds the rows and selects the
     * first.
     */
    public void reloadDraws(Packet packet) {
        try {
            byte size;
            size = packet.getDataInput().readByte();

            items.clear();

            for (int i = 0; i < size; i++) {
                DrawInfo draw = new DrawInfo();

                draw.label = packet.getDataInput().readUTF();
                draw.code = packet.getDataInput().readUTF();
                draw.kind = packet.getDataInput().readByte();

                byte index;
                PlayerStats numberChoice[];
                index = packet.getDataInput().readByte();
                if (index < 0) {
                    throw new IOException("Invalid digit count: " + index);
                }
                numberChoice = new PlayerStats[index];

                for (int j = 0; j < index; j++) {
                    byte digit;

                    digit = packet.getDataInput().readByte();
                    if (digit < 0 || digit >= numberChoice.length) {
                        throw new IOException("Invalid digit slot: " + digit);
                    }
                    numberChoice[digit] = new PlayerStats();
                    numberChoice[digit].amount = packet.getDataInput().readInt();
                    numberChoice[digit].rate = packet.getDataInput().readDouble();
                }

                draw.digits = numberChoice;
                PickerItem item = new PickerItem(draw);
                items.add(item);
            }

            Collections.sort(items, compareByValue);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listData.clear();
                    for (int i = 0; i < items.size(); i++) {
                        listData.add(items.get(i));
                        items.get(i).index = i;

                        listData.row();
                    }

                    if (!items.isEmpty()) {
                        selectDraw(items.get(0));
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a count byte, then for each choice a value byte, a label and a display text. It sorts
     * by value and selects the first row through selectKind.
     */
    public void loadKindList(Packet packet) {
        try {
            byte size;
            size = packet.getDataInput().readByte();

            items.clear();

            for (int i = 0; i < size; i++) {
                DateChoice draw = new DateChoice();
                draw.value = packet.getDataInput().readByte();
                draw.label = packet.getDataInput().readUTF();
                draw.displayText = packet.getDataInput().readUTF();

                PickerItem item = new PickerItem(draw);
                items.add(item);
            }

            Collections.sort(items, compareByDrawValue);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listData.clear();
                    for (int i = 0; i < items.size(); i++) {
                        listData.add(items.get(i));
                        items.get(i).index = i;

                        listData.row();
                    }

                    if (!items.isEmpty()) {
                        selectKind(items.get(0));
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void markClosed() {
        // Scroll target from progress: rows 0 to 2 scroll to the top, 3 and 4 to the middle, 5 and
        // up to the bottom. For example, progress 4 gives 0.5.
        scroll.setScrollPercentY((progress < 3 ? 0 : (progress < 5 ? 0.5f : 1)));
        scroll.setVisible(false);
        dropFrame.setVisible(false);
        expanded = false;
        // Null during construction, before BetScreen2 has created the overlay.
        if (BetScreen2.overlayButton != null) {
            BetScreen2.overlayButton.setVisible(false);
        }
    }

    public void markOpen() {
        scroll.setScrollPercentY((progress < 3 ? 0 : (progress < 5 ? 0.5f : 1)));
        scroll.setVisible(true);
        dropFrame.setVisible(true);
        expanded = true;

        // Order matters: the overlay is raised first, then the calendar and this picker above it,
        // so they still take taps while a tap anywhere else hits the overlay. Requires BetScreen2
        // to have created the overlay.
        BetScreen2.overlayButton.toFront();

        if (changeListener != null) {
            changeListener.toFront();
        }

        toFront();

        BetScreen2.overlayButton.setVisible(true);
    }

    public void selectDraw(PickerItem item) {
        // Moves the shared highlight into this row, centered and aligned to its top.
        item.addActor(highlight);
        highlight.setPosition(item.getWidth() / 2 - highlight.getWidth() / 2, item.getHeight() - highlight.getHeight());

        labelData.setText(item.draw.code);
        // Shared through the static field for LotoPopup.refreshAfterBuy.
        BetScreen2.selectedDraw = item.draw;

        PacketSender.sendStringCode30(BetScreen2.selectedDraw.label);

        markClosed();
    }

    public void selectKind(final PickerItem item) {
        item.addActor(highlight);
        highlight.setPosition(item.getWidth() / 2 - highlight.getWidth() / 2, item.getHeight() - highlight.getHeight());

        labelData.setText(item.choice.label);
        if (selectionListener != null) {
            // Passes the numeric value and the display text, not the label shown in the row.
            selectionListener.applyResults(item.choice.value, item.choice.displayText);
        }

        markClosed();
    }

    public void setChangeListener(DatePickerBase changeListener) {
        this.changeListener = changeListener;
    }

    public void togglePicker() {
        if (!expanded) {
            markOpen();
        } else {
            markClosed();
        }
    }

    /**
     * A 216 x 61 list row built from either a draw or a kind choice; the other field stays null.
     */
    public class PickerItem extends Group {
        public DrawInfo draw;
        public DateChoice choice;

        public int index;

        public PickerItem(final DrawInfo draw) {
            this.draw = draw;

            setSize(216, 61);

            Actor backgroundImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("line_frame_drop_chonmien"));
            addActor(backgroundImage);
            backgroundImage.setPosition(getWidth() / 2 - backgroundImage.getWidth() / 2, 0);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Selection runs before progress is set, so the scroll position applied on
                    // closing uses the previous row's index.
                    selectDraw(PickerItem.this);
                    progress = index;

                    super.clicked(event, x, y);
                }
            });

            Label label = new Label(draw.code, GameAssets.getInstance().font30BoldLabel);
            addActor(label);
            // The label spans x 30 to 206: width 216 - 40 = 176.
            label.setSize(getWidth() - 10 - 20 - 10, getHeight());
            label.setAlignment(Align.center);
            label.setPosition(30, 3);

            // Kinds 0, 1 and 2 color the code white, green and yellow; other kinds keep the font's
            // color.
            switch (draw.kind) {
                case 0:
                    label.setColor(Color.WHITE);
                    break;
                case 1:
                    label.setColor(Color.GREEN);
                    break;
                case 2:
                    label.setColor(Color.YELLOW);
                    break;
            }
        }

        /**
         * Same row layout for a kind choice; its value picks the color the same way kind does
         * above.
         */
        public PickerItem(DateChoice choice) {
            this.choice = choice;

            setSize(216, 61);

            Actor backgroundImage = new Image(GameAssets.getInstance().xosoAtlas.findRegion("line_frame_drop_chonmien"));
            addActor(backgroundImage);
            backgroundImage.setPosition(getWidth() / 2 - backgroundImage.getWidth() / 2, 0);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // As with draw rows, selection and closing happen before progress takes this
                    // index.
                    selectKind(PickerItem.this);
                    progress = index;

                    super.clicked(event, x, y);
                }
            });

            Label label = new Label(choice.label, GameAssets.getInstance().font30BoldLabel);
            addActor(label);
            label.setSize(getWidth() - 10 - 20 - 10, getHeight());
            label.setAlignment(Align.center);
            label.setPosition(30, 3);

            switch (choice.value) {
                case 0:
                    label.setColor(Color.WHITE);
                    break;
                case 1:
                    label.setColor(Color.GREEN);
                    break;
                case 2:
                    label.setColor(Color.YELLOW);
                    break;
            }
        }
    }
}
