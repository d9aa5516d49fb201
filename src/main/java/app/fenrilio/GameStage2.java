package app.fenrilio;

import app.game.GameScreen3;
import app.game.ResourcePair;
import s1.Stage;
import t0.Application;
import t0.Gdx;
import app.viewport.Viewport;

public class GameStage2 extends Stage {

    public GameStage2(Viewport p, GameScreen3 screen) {
        super(p);
        m = screen;
    }

    @Override
    public boolean o(int x, int y, int pointer, int button) {
        // Every touch-down runs these steps before normal dispatch. On iOS only, it also calls d()
        // on the second element of resourcePair when one exists. A0() runs last.
        Gdx.d.h(false);
        if (Gdx.a.f() == Application.ApplicationType.iOS) {
            ResourcePair pair = m.game.resourcePair;
            if (pair != null) {
                if (pair != null) {
                    pair.getSecond().d();
                }
            }
        }

        super.A0();
        return super.o(x, y, pointer, button);
    }

    public GameScreen3 m;
}
