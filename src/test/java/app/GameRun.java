package app;

import app.game3.KaraokeScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
    /** Whether the login screen showed the Facebook button then, which the server's settings turn on. */
    static boolean facebookAtStart;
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
                    facebookAtStart = onRender(() -> ((Actor) field(field(started.hud.loginScene, "loginPanel"), "facebookButton")).isVisible());
                    game = started;
                }
            }
        }
        return game;
    }

    /** What the lobby's log-out does: the socket reset, the layers closed, the login screen; and the popups a test before left open put away. */
    static void toLogin() throws Exception {
        KaraokeScreen game = start();
        onRender(() -> {
            app.game3.ServerConnection.getInstance().reset();
            for (Actor popup : game.hud.stage.getActors().toArray()) if (popup instanceof app.game3.BasePopup) popup.remove();
            game.hud.getChatPanel().setVisible(false);
            game.hud.getChatPanel().chatOpen = false;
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

    /** From the login screen to the lobby, logged in as a new name, and the events popup that opens there closed by its button. */
    static void toLobby(String name) throws Exception {
        toLogin();
        login(name, "pw" + name);
        KaraokeScreen game = start();
        if (!await(() -> game.hud.currentScreen == app.game.GameScreen3.ScreenId.MENU)) throw new AssertionError("no lobby");
        closeEvents();
    }

    /** Closes the events popup that the lobby opens after the login, by its button. */
    static void closeEvents() throws Exception {
        app.screens.ListScene events = onRender(start().hud::getKickLayer);
        if (!await(() -> events.getStage() != null)) throw new AssertionError("no events popup");
        close(events);
    }

    /** Taps the popup's close button (the first button of its content) and waits until it is gone. */
    static void close(app.game3.BasePopup popup) throws Exception {
        onRender(() -> {
            for (Actor button : ((com.badlogic.gdx.scenes.scene2d.Group) field(popup, "content")).getChildren())
                if (button instanceof app.game4.GameButton) {
                    click(button);
                    break;
                }
            return null;
        });
        if (!await(() -> popup.getStage() == null)) throw new AssertionError("the popup stays");
    }

    static <T> T onRender(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        Gdx.app.postRunnable(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    /** Waits until the condition holds on the render thread and no popup is still fading in or out, as a player waits; at most 20 seconds. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (onRender(condition) && onRender(() -> {
                for (Actor popup : game.hud.stage.getActors()) if (popup instanceof app.game3.BasePopup && popup.hasActions()) return false;
                return true;
            })) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Closes the message box by its button, as a player does before going on. */
    static void dismiss() throws Exception {
        app.game.SidePanelScreen box = onRender(start().hud::getSidePanel);
        if (!await(() -> box.getStage() != null)) throw new AssertionError("no message box");
        onRender(() -> {
            click(field(field(box, "content"), "confirmButton"));
            return null;
        });
        if (!await(() -> box.getStage() == null)) throw new AssertionError("the message box stays");
    }

    /** Waits, as a player does before a tap, until no popup is still fading in or out. */
    static void settle() throws Exception {
        if (!await(() -> true)) throw new AssertionError("a popup stays in motion");
    }

    /** A tap at the actor's centre, as the window delivers one: through the input processors and the stages' hit test. Call on the render thread. */
    static void click(Actor actor) {
        click(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** The same tap at a point of the actor. */
    static void click(Actor actor, float x, float y) {
        Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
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
