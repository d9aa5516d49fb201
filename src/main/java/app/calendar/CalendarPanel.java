/*
 * Drop-down calendar panel with month and year pickers at the top, seven weekday headers, and a
 * grid of up to 31 day cells placed by the weekday of the month's first day. Opening it reads the
 * owning picker's display date and lays out the grid with that day highlighted. Tapping a day
 * stores the day, month and year texts and closes the panel. It then pushes hyphen-joined date
 * strings back through the picker's setDate and calls onDatePicked. The selected-date fields are
 * shared by DayCell, layoutDays, setDate and applyDate, and all of these need the constructor's
 * pickers, cells and Calendar to exist first.
 */
package app.calendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.game3.GameAssets;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.lottery.BetScreen2;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CalendarPanel extends Group {

  /* references */
  DatePickerBase picker;
  public MonthPicker monthPicker;
  public ValuePicker yearPicker;

  /* children */
  // grid of items go here
  private DayCell[] dayCells;
  /**
   * Seven headers with Sunday first; layoutDays uses weekdayLabels[0]'s position as the top-left
   * anchor of the day grid.
   */
  Label[] weekdayLabels;
  /**
   * One shared highlight image that selectDay moves onto whichever cell was chosen; layoutDays
   * hides it until a matching day is selected again.
   */
  private Image todayHighlight;

  /* ui */
  float cellWidth, cellHeight;

  /* state */
  int selectedDay;
  /**
   * Month is 1-based, so January is 1; layoutDays subtracts 1 when setting Calendar.MONTH.
   */
  int selectedMonth;
  int selectedYear;
  String isoDate;
  String dayText;
  String monthText;
  String yearText;

  /**
   * True while the panel is shown; toggleCalendar reads it to choose between opening and closing.
   */
  public boolean expanded;

  /* date handling */
  Calendar calendar;
  DateFormat formatter;

  public class DayCell extends Group {
    /**
     * Each cell captures its own dayNumber for its click listener, and it reads cellWidth and
     * cellHeight, which the constructor sets before building any cells.
     */
    public DayCell(final int dayNumber) {
      setSize(cellWidth, cellHeight);

      Label label = new Label("" + dayNumber, GameAssets.getInstance().font30BoldLabel);
      label.setSize(cellWidth, cellHeight);
      label.setPosition(0, 0);
      addActor(label);

      label.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          selectDay(dayNumber, true);
          super.clicked(event, x, y);
        }
      });
    }

    /**
     * With parse false only the highlight moves. With parse true the date is also committed: the
     * panel closes, year and month are read from the pickers rather than from layoutDays'
     * arguments, and the result is sent to the picker.
     */
    public void selectDay(int dayNumber, boolean parse) {
      // move highlight to this cell
      this.addActor(todayHighlight);
      todayHighlight.setVisible(true);
      // align to center
      todayHighlight.setPosition(-todayHighlight.getWidth() / 2 + (dayNumber > 9 ? 17 : 10), this.getHeight() - todayHighlight.getHeight() + 5);

      if (parse) {
        closeCalendar();
        selectedDay = dayNumber;
        // Zero-pads single digits, so 7 becomes "07".
        dayText = (selectedDay < 10 ? "0" : "") + selectedDay;

        selectedYear = yearPicker.getSelectedValue();
        yearText = selectedYear + "";

        selectedMonth = monthPicker.getSelectedMonth();
        monthText = monthPicker.getMonthText();
        notifyDatePicked();
        picker.onDatePicked();
      }
    }
  }

  /* public api */

  public int getSelectedMonth() {
    return monthPicker.getSelectedMonth();
  }

  public int getSelectedYear() {
    return yearPicker.getSelectedValue();
  }

  /**
   * Lays the cells out as a seven-column grid for the given 1-based month, with rows going down
   * from under the headers. Cells past the month's length are still positioned but hidden.
   */
  public void layoutDays(int day, int month, int year, boolean parse) {
    // go through dayCells and reposition each one based on
    // day of week
    todayHighlight.setVisible(false);

    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month - 1);
    // Moving to the 1st makes the DAY_OF_WEEK read below describe the month's first day.
    calendar.set(Calendar.DATE, 1);

    int numDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    // DAY_OF_WEEK runs from 1 for Sunday to 7, so startDay is the 0-based column of the 1st,
    // matching the header order CN, T2 through T7.
    int startDay = (calendar.get(Calendar.DAY_OF_WEEK) - 1);

    for (int i = 0; i < dayCells.length; i++) {
      // if in current month
      if (i < numDaysInMonth) {
        dayCells[i].setVisible(true);
      } else {
        dayCells[i].setVisible(false);
      }

      // The highlight comes back only when the grid shows the stored year and month; with parse
      // true this also commits the date through selectDay.
      if (i == selectedDay - 1 && (year == selectedYear && month == selectedMonth)) {
        dayCells[i].selectDay(selectedDay, parse);
      }
    // Column is startDay % 7 and row is startDay / 7. If the 1st is a Tuesday, startDay begins at
    // 2, so day 1 sits in column 2 of row 0, and day 6 (startDay 7) wraps to column 0 of row 1.
    dayCells[i].setPosition(
                  weekdayLabels[0].getX() + (cellWidth) * (startDay % 7),
                  weekdayLabels[0].getY() - cellHeight - (cellHeight * (startDay / 7))
      );

      startDay++;
    }
  }

  public void closeCalendar() {
    setVisible(false);
    expanded = false;

    // The shared overlay button is hidden only when it exists.
    if (BetScreen2.overlayButton != null) BetScreen2.overlayButton.setVisible(false);
  }

  /**
   * Reloads the grid from the picker's display date on every open, using parse false so that
   * opening neither closes the panel nor reports a pick. The picker must already hold a yyyy-MM-dd
   * display date, because applyDate splits it.
   */
  public void openCalendar() {
    setVisible(true);
    expanded = true;

    // current date as a yyyy-MM-dd string
    String currentDate = picker.getDisplayDate();
    applyDate(currentDate, false);

    // Each toFront raises an actor above its siblings. This order leaves the overlay beneath the
    // listener and the picker, with the panel on top inside the picker.
    BetScreen2.overlayButton.toFront();
    if (picker.listener != null) {
      picker.listener.toFront();
    }
    picker.toFront();

    this.toFront();
    BetScreen2.overlayButton.setVisible(true);
  }

  // build the iso and display strings and hand them to the picker
  public void notifyDatePicked() {
    // The picker's setDate receives this yyyy-MM-dd string as its first argument and the
    // dd-MM-yyyy string as its second.
    isoDate = yearText + "-" + monthText + "-" + dayText;
    String displayString = dayText + "-" + monthText + "-" + yearText;
    picker.setDate(isoDate, displayString);
  }

  // selects the day before the given iso date
  public void setDate(String date) {
    String[] parts = date.split("-");
    int y = Integer.parseInt(parts[0]);
    int m = Integer.parseInt(parts[1]);
    int d = Integer.parseInt(parts[2]);

    // set calendar provider using an iso date

    calendar.set(Calendar.YEAR, y);
    calendar.set(Calendar.MONTH, m - 1);
    calendar.set(Calendar.DATE, d);
    // Calendar carries the one-day step across month and year boundaries: 2022-03-01 becomes
    // 2022-02-28, and 2023-01-01 becomes 2022-12-31.
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    Date dateObj = calendar.getTime();

    // The fields are set and the text is formatted in the same time zone, GMT+07:00.
    String res = formatter.format(dateObj);

    parts = res.split("-");
    yearText = parts[0];
    monthText = parts[1];
    dayText = parts[2];

    selectedYear = Integer.parseInt(yearText);
    selectedMonth = Integer.parseInt(monthText);
    selectedDay = Integer.parseInt(dayText);

    yearPicker.setOptions(selectedYear);
    monthPicker.selectMonth(selectedMonth);
    // The shifted day always lies in the shown month, so with parse true selectDay commits it: the
    // panel closes, the picker receives the date and onDatePicked fires.
    layoutDays(selectedDay, selectedMonth, selectedYear, true);


  }

  public void toggleCalendar() {
    if (!expanded) openCalendar();
    else closeCalendar();
  }

  /**
   * Parses a yyyy-MM-dd string without shifting it. A part that isn't numeric makes
   * Integer.parseInt throw, and fewer than three parts throw an index error.
   */
  public void applyDate(String date, boolean parse) {

    String[] parts = date.split("-");
    yearText = parts[0];
    monthText = parts[1];
    dayText = parts[2];

    selectedYear = Integer.parseInt(yearText);
    selectedMonth = Integer.parseInt(monthText);
    selectedDay = Integer.parseInt(dayText);

    // setOptions lays out the grid using the month picker's current month before selectMonth
    // changes it; the final layoutDays call uses the parsed month.
    yearPicker.setOptions(selectedYear);
    monthPicker.selectMonth(selectedMonth);
    layoutDays(selectedDay, selectedMonth, selectedYear, parse);
  }

  public CalendarPanel(DatePickerBase _picker) {
    // root element of calendar

    picker = _picker;

    // These must be set before the DayCells below read them.
    cellWidth = 70;
    cellHeight = 60;

    NinePatch npatch = new NinePatch(GameAssets.getInstance().xosoAtlas.findRegion("frame_drop_ngaythang"), 50, 50, 50, 50);

    Actor background = new Image(npatch);
    // Makes the frame 130 taller than its region and sizes the panel to match, so the pickers and
    // headers are placed from this height.
    background.setSize(background.getWidth(), background.getHeight() + 130);
    addActor(background);
    setSize(background.getWidth(), background.getHeight());

    // A ClickListener on the frame marks touches that land between cells as handled by the panel.
    background.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
      }
    });

    // initialize datepickers

    monthPicker = new MonthPicker(this);
    monthPicker.collapseList();
    // The month picker sits left of centre and the year picker right of it, both 10 below the top
    // edge.
    monthPicker.setPosition(getWidth() / 2 - monthPicker.getWidth() - 10, getHeight() - monthPicker.getHeight() - 10);

    yearPicker = new ValuePicker(this);
    yearPicker.collapseList();
    yearPicker.setPosition(getWidth() / 2 + 10, monthPicker.getY());

    // initialize weekday headers

    weekdayLabels = new Label[7];

    // Headers are spaced one cell width apart starting at x = 25, just under the pickers; the
    // initial "CN" is replaced below.
    for (int i = 0; i < weekdayLabels.length; i++) {
      weekdayLabels[i] = new Label("CN", GameAssets.getInstance().font30BoldLabel);
      weekdayLabels[i].setSize(cellWidth, cellHeight);
      weekdayLabels[i].setColor(Color.ORANGE);
      addActor(weekdayLabels[i]);

      weekdayLabels[i].setPosition(
              (weekdayLabels[i].getWidth() * i) + 25,
              yearPicker.getY() - weekdayLabels[i].getHeight() - 1);
    }

    weekdayLabels[0].setText("CN");
    weekdayLabels[1].setText("T2");
    weekdayLabels[2].setText("T3");
    weekdayLabels[3].setText("T4");
    weekdayLabels[4].setText("T5");
    weekdayLabels[5].setText("T6");
    weekdayLabels[6].setText("T7");

    // 31 cells cover the longest month; layoutDays shows only the first numDaysInMonth of them.
    dayCells = new DayCell[31];

    for (int i = 0; i < dayCells.length; i++) {
      dayCells[i] = new DayCell(i + 1);
      dayCells[i].setVisible(false);
      addActor(dayCells[i]);
    }

    // Added after the cells so the pickers and their drop-down lists draw over the grid.
    addActor(monthPicker);
    addActor(yearPicker);

    // date handling
    calendar = Calendar.getInstance();
    formatter = new SimpleDateFormat("yyyy-MM-dd");
    formatter.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
    calendar.setTimeZone(formatter.getTimeZone());

    todayHighlight = new Image(GameAssets.getInstance().xosoAtlas.findRegion("glow_pick_ngaythang"));
    // Not touchable, so a tap on the highlight reaches the day label beneath it.
    todayHighlight.setTouchable(Touchable.disabled);
    todayHighlight.setVisible(false);
  }
}
