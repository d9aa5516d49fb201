package app.fenrilio;

import app.game.GameScreen3;
import s1.h_2;
import t0.i_2;

public class GameStage extends h_2 {
    public GameScreen3 screen;

    public GameStage(GameScreen3 screen) {
        super(screen.viewport);
        this.screen = screen;
    }

    /**
     * With no current game, only super.A0 runs.
     */
    public void pauseGame() {
        super.A0();
        if (GameScreen3.currentGame != null) {
            GameScreen3.currentGame.onPause();
        }
    }

    /**
     * Does nothing when currentGame is null.
     */
    public void resumeGame() {
        if (GameScreen3.currentGame != null) {
            x0(GameScreen3.currentGame);
            GameScreen3.currentGame.onResume();
        }
    }

    public void leaveGame() {
        i_2.d.h(false);
        super.A0();
    }

    @Override
    public boolean o(int x, int y, int pointer, int button) {


        i_2.d.h(false);

        // On iOS every touch first calls hide on the current pair's second element, then continues
        // as normal.
        if (i_2.a.f() == t0.c_2.a_2.iOS) {
            if (screen.engine.currentPair != null
                    && screen.engine.currentPair != null) {
                screen.engine.currentPair.getSecond().hide();
            }

        }


        return super.o(x, y, pointer, button);
    }


}
