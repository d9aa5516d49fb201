package app.fenrilio;

import app.game.GameScreen3;
import app.game.ResourcePair;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameStage2 extends Stage {

    public GameStage2(Viewport p, GameScreen3 screen) {
        super(p);
        m = screen;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Every touch-down runs these steps before normal dispatch. On iOS only, it also calls hide()
        // on the second element of screenManager when one exists. unfocusAll() runs last.
        Gdx.input.setOnscreenKeyboardVisible(false);
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ResourcePair pair = m.engine.screenManager;
            if (pair != null) {
                if (pair != null) {
                    pair.getSecond().hide();
                }
            }
        }

        super.unfocusAll();
        return super.touchDown(x, y, pointer, button);
    }

    public GameScreen3 m;
}
