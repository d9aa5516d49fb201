/*
 * Plain holder for an int value, display text and a label, with no behaviour.
 */
package app.calendar;

public class DateChoice {
  public String displayText;
  public int value;
  public String label;
}
