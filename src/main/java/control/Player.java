/*
 * Controls playback that can start, stop, pause, loop and report whether it is running, with a
 * listener that is handed the player.
 */
package control;

import com.badlogic.gdx.utils.Disposable;

public interface Player extends Disposable {
    interface Listener {
        void accept(Player player);
    }
    void setLooping(boolean loop);
    void begin();
    void stop();
    void pause();
    boolean isRunning();
}
