/*
 * Empty class with no members or behavior.
 */
package app.game3;

public class Placeholder {
}
