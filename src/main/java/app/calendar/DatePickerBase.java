/*
 * Tappable date box that owns a CalendarPanel placed below it. Pressing the box dims it; a
 * completed tap notifies the optional DrawPicker listener and toggles the panel. The panel writes
 * chosen dates back through setDate and then calls the subclass's onDatePicked. setCalendarDate or
 * applyDateToCalendar with parse true must run before the first open, because openCalendar parses
 * getDisplayDate, which stays null until setDate runs.
 */
package app.calendar;

import app.game3.GameAssets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.lottery.DrawPicker;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class DatePickerBase extends Group {

  private String displayDate;
  private String isoDate;
  public Label dateLabel;
  private CalendarPanel calendar;
  /**
   * Optional; when set, it gets markClosed on each tap and is raised together with the panel in
   * openCalendar.
   */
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
   * CalendarPanel passes yyyy-MM-dd first and dd-MM-yyyy second, so displayDate holds the
   * yyyy-MM-dd form that openCalendar parses.
   */
  public void setDate(String display, String iso) {
    this.displayDate = display;
    this.isoDate = iso;
    // The label shows the second argument, which is the dd-MM-yyyy string when CalendarPanel calls
    // this.
    dateLabel.setText(iso);
  }

  public void setCalendarDate(String date) {
    calendar.setDate(date);
  }

  public void setListener(DrawPicker sl) {
    this.listener = sl;
  }

  public void toggleCalendar() {
    calendar.toggleCalendar();
  }

  public void applyDateToCalendar(String dateStr, boolean parse) {
    calendar.applyDate(dateStr, parse);
  }

  public DatePickerBase() {
    Image background = new Image(GameAssets.getInstance().xosoAtlas.findRegion("textbox_ngaythang"));
    addActor(background);
    this.setSize(background.getWidth(), background.getHeight());

    Image dropButton = new Image(GameAssets.getInstance().xosoAtlas.findRegion("ic_drop"));
    addActor(dropButton);
    // Places the arrow 10 inside the box's right edge, centred vertically; it is not touchable, so
    // taps fall through to the background.
    dropButton.setPosition(background.getX(16) - dropButton.getWidth() - 10, background.getY(1) - dropButton.getHeight() / 2);
    dropButton.setTouchable(Touchable.disabled);


    // Placeholder text shown until setDate runs.
    dateLabel = new Label("22-06-2022", GameAssets.getInstance().font30BoldLabel);
    dateLabel.setSize(background.getWidth() - dropButton.getWidth() - 25, background.getHeight());
    dateLabel.setAlignment(1);
    addActor(dateLabel);
    dateLabel.setTouchable(Touchable.disabled);
    dateLabel.setPosition(background.getX() + 15, background.getY());

    calendar = new CalendarPanel(this);
    // Starts hidden with expanded false, so the first tap opens it.
    calendar.closeCalendar();
    addActor(calendar);

    // calendar is centered horizontally on the box and placed below it
    calendar.setPosition(background.getX(1) - calendar.getWidth() / 2, -calendar.getHeight() - 15);

    background.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
              // Halves the whole picker's alpha while pressed; touchUp sets it back to 1.
              DatePickerBase.this.getColor().a = 0.5f;
              return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
              DatePickerBase.this.getColor().a = 1;
              super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
              super.clicked(event, x, y);

              // The listener is notified before the panel toggles.
              if (listener != null) {
                listener.markClosed();
              }
              toggleCalendar();
            }
          });
  }
}
