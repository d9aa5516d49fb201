package app.calendar;

import app.game3.GameAssets;

import c1.NinePatch;

import s1.Actor;
import s1.InputEvent;
import s1.Group;
import s1.Touchable;

import u1.Table;
import u1.Image;
import u1.Label;
import u1.ScrollPane;

import v1.ClickListener;

/**
 * Drop-down picker with exactly two options, value and value + 1, rebuilt by setOptions.
 */
public class ValuePicker extends Group {
  public int selectedValue;

  CalendarPanel parent;
  Table overlayBatch;
  private ScrollPane popupView;
  private Image listFrame;
  public boolean expanded;
  private PickerOption[] options;
  private Image highlight;
  public Label valueLabel;

  public class PickerOption extends Group {
    int value;

    public PickerOption(int value) {
      this.value = value;

      D0(216, 61);

      Image line = new Image(GameAssets.getInstance().xosoAtlas.u("line_frame_drop_chonmien"));
      P0(line);
      line.w0(P() / 2 - line.P() / 2, 0);
      q(new ClickListener() {
                  @Override
                  public void l(InputEvent event, float x, float y) {
                    /* select this */
                    selectOption(PickerOption.this.value);
                    super.l(event, x, y);
                  }
                });

      // Local label that shadows the picker's valueLabel; it only shows this option's number.
      Label valueLabel = new Label(value + "", GameAssets.getInstance().font30BoldLabel);
      P0(valueLabel);
      valueLabel.D0(P(), D());
      valueLabel.W0(1);
      valueLabel.w0(0, 3);
    }
  }

  public ValuePicker(CalendarPanel _parent) {

    parent = _parent;
    // Fixed at two slots. setOptions must run before selectOption, because selectOption reads
    // options[i].value.
    options = new PickerOption[2];


    Actor background = new Image(GameAssets.getInstance().xosoAtlas.u("textbox_time"));
    P0(background);
    this.D0(background.P(), background.D());

    Image dropButton = new Image(GameAssets.getInstance().xosoAtlas.u("ic_drop"));
    P0(dropButton);
    dropButton.w0(background.R(16) - dropButton.P() - 5, background.T(1) - dropButton.D() / 2);
    dropButton.F0(Touchable.disabled);


    // Placeholder text until the first selection.
    valueLabel = new Label("0000", GameAssets.getInstance().font30BoldLabel);
    valueLabel.D0(background.P() - dropButton.P() - 25, background.D());
    valueLabel.W0(1);
    P0(valueLabel);
    valueLabel.F0(Touchable.disabled);
    valueLabel.w0(background.Q() + 15, background.S());



    listFrame = new Image(new NinePatch(GameAssets.getInstance().xosoAtlas.u("frame_drop"), 20, 20, 20, 20));
    // The list frame is half the texture height plus 20.
    listFrame.D0(listFrame.P(), listFrame.D() / 2 + 20);
    P0(listFrame);
    listFrame.w0(P() / 2 - listFrame.P() / 2, background.S() - listFrame.D() - 5);

    highlight = new Image(GameAssets.getInstance().xosoAtlas.u("glow_pick_chonmien"));

    overlayBatch = new Table();
    overlayBatch.p1(2);

    popupView = new ScrollPane(overlayBatch);
    popupView.N1(true, false);

    popupView.D0(listFrame.P() - 10, listFrame.D() - 10);
    popupView.x0(listFrame.R(1), listFrame.T(1), 1);

    P0(popupView);

    background.q(new ClickListener() {
      @Override
      public boolean i(InputEvent event, float x, float y, int pointer,
                              int button) {
        ValuePicker.this.B().d = 0.5f;
        return super.i(event, x, y, pointer, button);
      }

      @Override
      public void k(InputEvent event, float x, float y, int pointer,
                          int button) {
        ValuePicker.this.B().d = 1;
        super.k(event, x, y, pointer, button);
      }

      @Override
      public void l(InputEvent event, float x, float y) {
        super.l(event, x, y);
        // Asks the month picker to collapse before toggling this list.
        parent.monthPicker.collapseList();

        toggleList();
      }
    });
  }

  public int getSelectedValue() {
    return this.selectedValue;
  }

  public void setOptions(int value) {
    // Old options are cleared before the new pair is added.
    overlayBatch.r();

    PickerOption left = new PickerOption(value);
    PickerOption right = new PickerOption(value + 1);
    overlayBatch.m1(left);
    overlayBatch.F1();
    overlayBatch.m1(right);

    options[0] = left;
    options[1] = right;

    // set the new selection to this value
    selectOption(value);
  }

  public void collapseList() {
    popupView.G0(false);
    listFrame.G0(false);
    expanded = false;
  }

  public void expandList() {
    popupView.G0(true);
    listFrame.G0(true);
    expanded = true;
  }

  /**
   * A value not among the two options leaves selectedValue and the label unchanged. The list still
   * collapses, and the day grid is laid out again with the held selectedValue.
   */
  public void selectOption(int value) {
    for (int i = 0; i < options.length; i++) {
      if (options[i].value == value) {
        this.selectedValue = value;
        // One highlight image is shared by both options.
        options[i].P0(highlight);
        highlight.w0(options[i].P() / 2 - highlight.P() / 2, options[i].D() - highlight.D());

        valueLabel.d1("" + value);
        break;
      }
    }
    collapseList();
    // Passes day 1 and parse false, so laying out the grid here never commits a date.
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
