/*
 * Starts the game through GameRun and checks that loading ends on the login screen, with a game
 * screen handed back and the server's settings already in place before login is shown.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameScreen3;
import app.game3.KaraokeScreen;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void loadingEndsOnTheLoginScreen() throws Exception {
        KaraokeScreen game = GameRun.start();
        assertNotNull(game, "the loading screen never handed over to the game screen");
        assertEquals(GameScreen3.ScreenId.LOGIN, GameRun.startedOn);
        assertTrue(GameRun.facebookAtStart, "the server's settings were not in before the login screen");
    }
}
