package control;

import w1.i_2;

/**
 * Extends i_2, so every Player must also implement its members.
 */
public interface Player extends i_2 {
    interface Listener {
        void accept(Player player);
    }
    void setLooping(boolean loop);
    void begin();
    void stop();
    void pause();
    boolean isRunning();
}
