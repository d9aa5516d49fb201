package app.calendar;

import app.game3.GameAssets;

import s1.InputEvent;
import s1.Group;
import s1.Touchable;

import u1.Image;
import u1.Label;

import app.lottery.DrawPicker;

import v1.ClickListener;

/**
 * Date text box with a drop-down CalendarPanel. Subclasses react to a committed date in
 * onDatePicked.
 */
public abstract class DatePickerBase extends Group {

  private String displayDate;
  private String isoDate;
  public Label dateLabel;
  private CalendarPanel calendar;
  public DrawPicker listener;

  public String getDisplayDate() {
    return this.displayDate;
  }

  public String getIsoDate() {
    return this.isoDate;
  }

  public void collapseCalendar() {
    calendar.closeCalendar();
  }

  public abstract void onDatePicked();

  /**
   * The first argument becomes the display date, but the label shows the second. CalendarPanel
   * passes its yyyy-MM-dd text first.
   */
  public void setDate(String display, String iso) {
    this.displayDate = display;
    this.isoDate = iso;
    dateLabel.d1(iso);
  }

  /**
   * Selects the day before the given date and commits it, which calls onDatePicked.
   */
  public void setCalendarDate(String date) {
    calendar.setDate(date);
  }

  public void setListener(DrawPicker sl) {
    this.listener = sl;
  }

  public void toggleCalendar() {
    calendar.toggleCalendar();
  }

  /**
   * parse true commits the date; parse false only positions the highlight.
   */
  public void applyDateToCalendar(String dateStr, boolean parse) {
    calendar.applyDate(dateStr, parse);
  }

  public DatePickerBase() {
    Image background = new Image(GameAssets.getInstance().xosoAtlas.u("textbox_ngaythang"));
    P0(background);
    this.D0(background.P(), background.D());

    Image dropButton = new Image(GameAssets.getInstance().xosoAtlas.u("ic_drop"));
    P0(dropButton);
    dropButton.w0(background.R(16) - dropButton.P() - 10, background.T(1) - dropButton.D() / 2);
    dropButton.F0(Touchable.disabled);


    // Placeholder text only. displayDate stays null until setDate runs, and a date must be set
    // before the calendar is opened.
    dateLabel = new Label("22-06-2022", GameAssets.getInstance().font30BoldLabel);
    dateLabel.D0(background.P() - dropButton.P() - 25, background.D());
    dateLabel.W0(1);
    P0(dateLabel);
    dateLabel.F0(Touchable.disabled);
    dateLabel.w0(background.Q() + 15, background.S());

    calendar = new CalendarPanel(this);
    // The calendar starts closed.
    calendar.closeCalendar();
    P0(calendar);

    // calendar is centered horizontally on the box and placed below it
    calendar.w0(background.R(1) - calendar.P() / 2, -calendar.D() - 15);

    background.q(new ClickListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
              DatePickerBase.this.B().d = 0.5f;
              return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
              DatePickerBase.this.B().d = 1;
              super.k(event, x, y, pointer, button);
            }

            @Override
            public void l(InputEvent event, float x, float y) {
              super.l(event, x, y);

              // Asks the draw picker to collapse before the calendar toggles.
              if (listener != null) {
                listener.collapseList();
              }
              toggleCalendar();
            }
          });
  }
}
