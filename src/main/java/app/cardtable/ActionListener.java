/*
 * Callback contract: an implementer receives each ActionEvent passed to onAction.
 */
package app.cardtable;

public interface ActionListener {
	void onAction(ActionEvent fe);
}
