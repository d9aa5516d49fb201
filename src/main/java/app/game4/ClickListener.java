/*
 * Callback run on a click, a text field's Enter, or a message's OK.
 */
package app.game4;

public interface ClickListener {
	void onClick();
}
