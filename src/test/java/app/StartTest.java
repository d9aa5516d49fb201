package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.game.GameScreen3;
import app.game3.KaraokeScreen;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void loadingEndsOnTheLoginScreen() throws Exception {
        KaraokeScreen game = GameRun.start();
        assertNotNull(game, "the loading screen never handed over to the game screen");
        assertSame(game.hud.loginScene, GameRun.onRender(() -> game.hud.currentLayer));
        assertEquals(GameScreen3.ScreenId.LOGIN, game.hud.currentScreen);
    }
}
