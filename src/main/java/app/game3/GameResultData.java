/*
 * Holds a title and its result numbers as strings.
 */
package app.game3;

public class GameResultData {

    public String[] numbers;
    public String title;
}
