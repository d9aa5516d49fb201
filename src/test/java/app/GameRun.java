package app;

import app.game3.KaraokeScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import server.StandIn;

/**
 * Starts the server stand-in on a free loopback port and the program once for the whole test run,
 * as DesktopLauncher.main does with that address, in a window under the X display the tests run
 * in; runs test code on its render thread.
 */
final class GameRun {
    static StandIn server;
    /** The screen the game showed once loading had ended. */
    static app.game.GameScreen3.ScreenId startedOn;
    private static KaraokeScreen game;

    static synchronized KaraokeScreen start() throws Exception {
        if (game == null) {
            server = new StandIn(0).start();
            Thread thread = new Thread(() -> DesktopLauncher.main(new String[] { "127.0.0.1:" + server.getPort() }));
            thread.setDaemon(true);
            thread.start();
            long end = System.currentTimeMillis() + 90000;
            while (game == null && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                if (Gdx.app == null || Gdx.graphics == null) continue;
                KaraokeScreen started = (KaraokeScreen) Gdx.app.getApplicationListener();
                if (onRender(() -> started.hud != null && started.getScreen() == started.hud)) {
                    startedOn = onRender(() -> started.hud.currentLayer == started.hud.loginScene ? started.hud.currentScreen : null);
                    game = started;
                }
            }
        }
        return game;
    }

    /** What the lobby's log-out does: the socket reset, the layers closed, the login screen. */
    static void toLogin() throws Exception {
        KaraokeScreen game = start();
        onRender(() -> {
            app.game3.ServerConnection.getInstance().reset();
            game.hud.releaseLayers();
            game.hud.switchScreen(app.game.GameScreen3.ScreenId.LOGIN);
            return null;
        });
    }

    /** Types the name and password into the login panel and taps its button. */
    static void login(String name, String password) throws Exception {
        KaraokeScreen game = start();
        onRender(() -> {
            Object panel = field(game.hud.loginScene, "loginPanel");
            ((app.game.TextField) field(panel, "usernameField")).setText(name);
            ((app.game.TextField) field(panel, "passwordField")).setText(password);
            click(field(panel, "loginButton"));
            return null;
        });
    }

    /** From the login screen to the lobby, logged in as a new name. */
    static void toLobby(String name) throws Exception {
        toLogin();
        login(name, "pw" + name);
        KaraokeScreen game = start();
        if (!await(() -> game.hud.currentScreen == app.game.GameScreen3.ScreenId.MENU)) throw new AssertionError("no lobby");
    }

    static <T> T onRender(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        Gdx.app.postRunnable(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    /** Waits until the condition holds on the render thread, at most 20 seconds. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (onRender(condition)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** A tap on the actor's centre, as the stage delivers one. Call on the render thread. */
    static void click(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    /** A field the screen keeps to itself. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
