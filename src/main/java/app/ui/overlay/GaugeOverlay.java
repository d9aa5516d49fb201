/*
 * An ActionListener whose onAction does nothing. The constructor does not store the width and
 * height.
 */
package app.ui.overlay;

import app.cardtable.ActionEvent;
import app.cardtable.ActionListener;

public class GaugeOverlay implements ActionListener {
    public GaugeOverlay(float width, float height) { }

    @Override
    public void onAction(ActionEvent event) { }
}
