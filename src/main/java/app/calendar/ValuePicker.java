/*
 * Drop-down year picker used inside CalendarPanel: a box showing the chosen value above a
 * vertically scrolling list of two options. setOptions rebuilds the list as value and value + 1.
 * Picking an option moves the highlight onto it, updates the label, collapses the list and lays
 * out the parent's day grid for that year without committing a date. Tapping the box first
 * collapses the parent's month list and then toggles this one.
 */
package app.calendar;

import app.game3.GameAssets;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ValuePicker extends Group {
  /**
   * Holds the last value that selectOption matched; a value matching no option leaves it
   * unchanged.
   */
  public int selectedValue;

  CalendarPanel parent;
  Table overlayBatch;
  private ScrollPane popupView;
  private Image listFrame;
  public boolean expanded;
  /**
   * Two slots that stay null until setOptions fills them, so selectOption must not run before
   * setOptions.
   */
  private PickerOption[] options;
  private Image highlight;
  public Label valueLabel;

  public class PickerOption extends Group {
    int value;

    public PickerOption(int value) {
      this.value = value;

      setSize(216, 61);

      Image line = new Image(GameAssets.getInstance().xosoAtlas.findRegion("line_frame_drop_chonmien"));
      addActor(line);
      // Separator line centred along the bottom of each 216×61 row.
      line.setPosition(getWidth() / 2 - line.getWidth() / 2, 0);
      addListener(new ClickListener() {
                  @Override
                  public void clicked(InputEvent event, float x, float y) {
                    /* select this */
                    selectOption(PickerOption.this.value);
                    // Selects the value this row was built with.
                    super.clicked(event, x, y);
                  }
                });

      Label valueLabel = new Label(value + "", GameAssets.getInstance().font30BoldLabel);
      addActor(valueLabel);
      valueLabel.setSize(getWidth(), getHeight());
      valueLabel.setAlignment(1);
      valueLabel.setPosition(0, 3);
    }
  }

  public ValuePicker(CalendarPanel _parent) {

    parent = _parent;
    options = new PickerOption[2];


    Actor background = new Image(GameAssets.getInstance().xosoAtlas.findRegion("textbox_time"));
    addActor(background);
    this.setSize(background.getWidth(), background.getHeight());

    Image dropButton = new Image(GameAssets.getInstance().xosoAtlas.findRegion("ic_drop"));
    addActor(dropButton);
    dropButton.setPosition(background.getX(16) - dropButton.getWidth() - 5, background.getY(1) - dropButton.getHeight() / 2);
    dropButton.setTouchable(Touchable.disabled);


    valueLabel = new Label("0000", GameAssets.getInstance().font30BoldLabel);
    valueLabel.setSize(background.getWidth() - dropButton.getWidth() - 25, background.getHeight());
    valueLabel.setAlignment(1);
    addActor(valueLabel);
    valueLabel.setTouchable(Touchable.disabled);
    valueLabel.setPosition(background.getX() + 15, background.getY());



    listFrame = new Image(new NinePatch(GameAssets.getInstance().xosoAtlas.findRegion("frame_drop"), 20, 20, 20, 20));
    // Shrinks the nine-patch frame to half its region height plus 20, then places it 5 below the
    // box.
    listFrame.setSize(listFrame.getWidth(), listFrame.getHeight() / 2 + 20);
    addActor(listFrame);
    listFrame.setPosition(getWidth() / 2 - listFrame.getWidth() / 2, background.getY() - listFrame.getHeight() - 5);

    highlight = new Image(GameAssets.getInstance().xosoAtlas.findRegion("glow_pick_chonmien"));

    overlayBatch = new Table();
    // Align 2 is top, so the rows stack from the top of the scroll area.
    overlayBatch.align(2);

    popupView = new ScrollPane(overlayBatch);
    // Horizontal scrolling is disabled and vertical scrolling is allowed.
    popupView.setScrollingDisabled(true, false);

    popupView.setSize(listFrame.getWidth() - 10, listFrame.getHeight() - 10);
    // Centred on the frame, 5 inside each edge.
    popupView.setPosition(listFrame.getX(1), listFrame.getY(1), 1);

    addActor(popupView);

    background.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer,
                              int button) {
        ValuePicker.this.getColor().a = 0.5f;
        return super.touchDown(event, x, y, pointer, button);
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer,
                          int button) {
        ValuePicker.this.getColor().a = 1;
        super.touchUp(event, x, y, pointer, button);
      }

      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Closes the parent's month list first so that only this list can be open.
        parent.monthPicker.collapseList();

        toggleList();
      }
    });
  }

  public int getSelectedValue() {
    return this.selectedValue;
  }

  /**
   * Rebuilds the list and selects value; setOptions(2022) lists 2022 and 2023 and picks 2022.
   */
  public void setOptions(int value) {
    overlayBatch.clear();

    PickerOption left = new PickerOption(value);
    PickerOption right = new PickerOption(value + 1);
    overlayBatch.add(left);
    overlayBatch.row();
    overlayBatch.add(right);

    options[0] = left;
    options[1] = right;

    // set the new selection to this value
    selectOption(value);
  }

  public void collapseList() {
    popupView.setVisible(false);
    listFrame.setVisible(false);
    expanded = false;
  }

  public void expandList() {
    popupView.setVisible(true);
    listFrame.setVisible(true);
    expanded = true;
  }

  public void selectOption(int value) {
    for (int i = 0; i < options.length; i++) {
      if (options[i].value == value) {
        this.selectedValue = value;
        // addActor moves the single highlight off the option that held it before.
        options[i].addActor(highlight);
        highlight.setPosition(options[i].getWidth() / 2 - highlight.getWidth() / 2, options[i].getHeight() - highlight.getHeight());

        valueLabel.setText("" + value);
        break;
      }
    }
    // Collapses the list and lays out the grid even when no option matched.
    collapseList();
    // parse false redraws the grid for the chosen year with the parent's current month; the
    // highlight reappears only if the stored day, month and year match.
    parent.layoutDays(1, parent.getSelectedMonth(), selectedValue, false);
  }

  public void toggleList() {
    if (!this.expanded) {
      expandList();
    } else {
      collapseList();
    }
  }
}
