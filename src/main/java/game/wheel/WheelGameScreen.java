/*
 * Wraps the wheel content in a BasePopup. buildContent installs a WheelScreen, and the other
 * methods cast the content to it to reset the wheel, spin it or refresh the count.
 */
package game.wheel;

import app.game3.BasePopup;
import app.game3.KaraokeScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * used to handle wheel screen
 *
 */
public class WheelGameScreen extends BasePopup {


    /**
     * constructor
     *
     * @param context
     * @param engine
     */
    public WheelGameScreen(Window.WindowStyle context, KaraokeScreen engine) {
        super(context, engine);
    }


    @Override
    public void buildContent() {
        // spinTo and refreshCount rely on this having run, since they cast content to WheelScreen.
        content = new WheelScreen(context, this);
        panelBackground.setVisible(false);
    }


    @Override
    public void confirm() {
        // After the base confirm, the wheel reloads its prizes and count and returns to the
        // resting angle of its current slot.
        super.confirm();
        ((WheelScreen) content).resetWheel();
    }


    /**
     * spin to
     */
    public void spinTo(byte to) {
        ((WheelScreen) content).spin(to);
    }


    /**Refresh count */
    public void refreshCount() {
        ((WheelScreen) content).updateCount();
    }
}
