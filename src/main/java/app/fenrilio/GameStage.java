/*
 * A Stage on the screen's viewport that passes pause and resume on to GameScreen3.currentGame. On
 * every touch-down it hides the on-screen keyboard and, on iOS, hides screenManager.getSecond()
 * before normal stage handling.
 */
package app.fenrilio;

import app.game.GameScreen3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Application;

public class GameStage extends Stage {
    public GameScreen3 screen;

    public GameStage(GameScreen3 screen) {
        super(screen.viewport);
        this.screen = screen;
    }

    /**
     * With no current game, only super.unfocusAll runs.
     */
    public void pauseGame() {
        super.unfocusAll();
        if (GameScreen3.currentGame != null) {
            GameScreen3.currentGame.onPause();
        }
    }

    public void resumeGame() {
        if (GameScreen3.currentGame != null) {
            // Keyboard focus goes to the game before onResume, so key events reach it from the
            // first resumed frame.
            setKeyboardFocus(GameScreen3.currentGame);
            GameScreen3.currentGame.onResume();
        }
    }

    public void leaveGame() {
        Gdx.input.setOnscreenKeyboardVisible(false);
        super.unfocusAll();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {


        Gdx.input.setOnscreenKeyboardVisible(false);

        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            if (screen.engine.screenManager != null
                    && screen.engine.screenManager != null) {
                screen.engine.screenManager.getSecond().hide();
            }

        }


        // The touch is still dispatched after the hiding, so hiding never consumes it.
        return super.touchDown(x, y, pointer, button);
    }


}
