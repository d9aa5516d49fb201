/*
 * Drives the running game through login, registration, password recovery, the lobby, a room and a
 * table by tapping the screens' own buttons on the render thread, then checks what the screens
 * show and what the StandIn server recorded. The game and server are started once and shared by
 * every test through GameRun, so atLogin returns to the login screen before each test, and each
 * test logs in under its own name so the shared server's players and accounts from one test do not
 * affect another. Private screen fields are reached by reflection through GameRun.field.
 */
package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.game.TextField;
import app.game3.KaraokeScreen;
import app.game3.ServerConnection;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import server.StandIn;

// Log in, register, forgot password, rooms and a table, against the stand-in, through the screens' own buttons.
class LoginTest {
    /**
     * Shared game and its HUD, reassigned before every test; GameRun.start returns the same
     * instance each time.
     */
    KaraokeScreen game;
    GameScreen3 hud;

    /**
     * Runs before each test and also mid-test to log out; it resets the socket and closes popups a
     * test before left open, so each test begins on the login screen.
     */
    @BeforeEach
    void atLogin() throws Exception {
        game = GameRun.start();
        hud = game.hud;
        GameRun.toLogin();
    }

    private void login(String name, String password) throws Exception {
        GameRun.login(name, password);
    }

    /** The message box's text; read on the render thread. */
    private String shown() throws Exception {
        // Reads a UI label, so it must run on the render thread; await conditions already run
        // there, and message() wraps it for the test thread.
        return ((Label) field(field(hud.getSidePanel(), "content"), "messageLabel")).getText().toString();
    }

    private String message() throws Exception {
        return onRender(this::shown);
    }

    /**
     * The first non-empty captcha the server holds for any player, in the server list's order, or
     * an empty string while none has been sent yet.
     */
    private String captcha() {
        for (StandIn.Player p : GameRun.server.players) if (p.captcha.length() > 0) return p.captcha;
        return "";
    }

    @Test
    void madeUpNameReachesTheLobbyShowingIt() throws Exception {
        login("tester01", "secret1");
        // GameState.loaded must also hold, so the lobby has finished loading before the footer's
        // name label is read.
        assertTrue(await(() -> hud.currentScreen == ScreenId.MENU && GameState.loaded));
        assertEquals("tester01", onRender(() -> ((Label) field(hud.footer, "nameLabel")).getText().toString()));
        // The tabs switch the list: Tables leaves out the other games, All brings them back.
        GameRun.closeEvents();
        // Tables is tapped first, so the grid must lack the sysaRio button (expected false); All
        // is tapped next, so the button must be back (expected true).
        for (String tab : new String[] { "tableTabButton", "allTabButton" }) {
            onRender(() -> {
                click(field(hud.menuScene, tab));
                return null;
            });
            // The true argument makes contains compare by identity, so the check is for that exact
            // button actor.
            assertEquals(tab.equals("allTabButton"), onRender(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Table) field(hud.menuScene, "allGrid")).getChildren().contains(field(hud.menuScene, "sysaRioButton"), true)));
        }
    }

    @Test
    void emptyFieldsAndShortNamesAreStoppedByThePanel() throws Exception {
        // With both fields empty the panel shows the message box itself; await waits until the box
        // has finished appearing before its text is read.
        login("", "");
        assertTrue(await(() -> hud.getSidePanel().finished));
        assertEquals("Bạn chưa nhập tên đăng nhập hoặc mật khẩu", message());
        GameRun.dismiss();
        login("abc", "secret");
        // Three characters are below the name limit, so the panel refuses the login before
        // anything is sent.
        assertEquals("Tên đăng nhập phải lớn hơn 5 ký tự", message());
        assertEquals(ScreenId.LOGIN, hud.currentScreen);
        // No player named abc on the server shows that the short name never reached it.
        assertTrue(GameRun.server.players.stream().noneMatch(p -> p.name != null && p.name.equals("abc")));
    }

    @Test
    void wrongPasswordIsRefusedAndTheNextTryAsksForACaptcha() throws Exception {
        // The first login creates the account with right02, and atLogin then logs out, so the
        // wrong password below is checked against an existing account.
        login("tester02", "right02");
        assertTrue(await(() -> hud.currentScreen == ScreenId.MENU));
        atLogin();
        login("tester02", "wrong02");
        assertTrue(await(() -> shown().contains("Sai mật khẩu")));
        GameRun.dismiss();
        login("tester02", "right02");
        // After a refused password, the next login opens the captcha popup instead of the lobby;
        // its text comes from the server's player record.
        assertTrue(await(() -> hud.getChipStack().finished));
        onRender(() -> {
            ((TextField) field(field(hud.getChipStack(), "content"), "captchaInput")).setText(captcha());
            click(field(field(hud.getChipStack(), "content"), "submitButton"));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.MENU));
    }

    @Test
    void registerWithTheCaptchaTheServerSent() throws Exception {
        onRender(() -> {
            click(field(hud.loginScene, "registerButton"));
            return null;
        });
        // Waits both for the panel and for the server to hold the captcha, because the captcha
        // field below is filled from the server.
        assertTrue(await(() -> hud.loginScene.registerPanel.isVisible() && captcha().length() > 0));
        // The captcha shows, and the pixmap that its texture was made from is freed.
        Image captchaImage = hud.loginScene.registerPanel.captchaImage;
        assertTrue(await(captchaImage::isVisible));
        // consumePixmap returns the pixmap behind the texture, so its disposed flag shows the
        // pixmap was freed once the texture was made.
        assertTrue(((PixmapTextureData) ((TextureRegionDrawable) captchaImage.getDrawable()).getRegion().getTexture().getTextureData()).consumePixmap().isDisposed());
        onRender(() -> {
            Object panel = hud.loginScene.registerPanel;
            ((TextField) field(panel, "usernameField")).setText("newbie03");
            ((TextField) field(panel, "passwordField")).setText("pass03");
            ((TextField) field(panel, "confirmField")).setText("pass03");
            ((TextField) field(panel, "captchaField")).setText(captcha());
            click(field(panel, "submitButton"));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.MENU));
        // The server's accounts map keeps each new name's password, so this confirms the
        // registration reached it with the password typed.
        assertEquals("pass03", GameRun.server.accounts.get("newbie03"));
        // The server asks the new account for its display name: the profile form opens.
        assertTrue(await(() -> hud.getToolbarLayer().finished));
        onRender(() -> {
            ((TextField) field(field(hud.getToolbarLayer(), "content"), "nameField")).setText("Newbie Ba");
            click(field(field(hud.getToolbarLayer(), "content"), "confirmButton"));
            return null;
        });
        // Success means both the confirmation text and the profile form having closed.
        assertTrue(await(() -> shown().equals("Cập nhật thông tin thành công.") && !hud.getToolbarLayer().finished));
        assertEquals("Newbie Ba", GameState.getInstance().profile.displayName);
    }

    @Test
    void forgotPasswordShowsTheAnswer() throws Exception {
        onRender(() -> {
            // Opens the forgot-password popup and taps its button at once, with the name field
            // still empty.
            click(field(field(hud.loginScene, "loginPanel"), "forgotButton"));
            click(field(field(hud.getTimerLayer(), "content"), "loginButton"));
            return null;
        });
        // With no name the message asks for one and the popup stays to take it.
        GameRun.dismiss();
        // After the message box is dismissed the popup must still be on the stage, so a name can
        // be typed into it.
        assertTrue(onRender(() -> hud.getTimerLayer().getStage() != null));
        onRender(() -> {
            ((TextField) field(field(hud.getTimerLayer(), "content"), "usernameField")).setText("nobody09");
            click(field(field(hud.getTimerLayer(), "content"), "loginButton"));
            return null;
        });
        assertTrue(await(() -> shown().equals("Tài khoản nobody09 không tồn tại.")));
    }

    @Test
    void roomListJoinLeaveAndLogOut() throws Exception {
        login("tester04", "secret4");
        assertTrue(await(() -> hud.currentScreen == ScreenId.MENU));
        GameRun.closeEvents();
        // The Xì tố tile lists tables; the first row takes a seat.
        onRender(() -> {
            // Taps the eighth child of the lobby grid, the tile whose tables this test joins.
            click(((com.badlogic.gdx.scenes.scene2d.ui.Table) field(hud.currentLayer, "tableGrid")).getChildren().get(7));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        // The bet panel: "All " and the three tables' levels; 2,000 shows its one table, "All " the three again.
        com.badlogic.gdx.scenes.scene2d.ui.Table rows = onRender(() -> field(hud.roomScene.betPanel, "rowList"));
        com.badlogic.gdx.scenes.scene2d.ui.Table tables = onRender(() -> field(hud.roomScene, "playerList"));
        // Four rows: the All row and one per table level.
        assertEquals(4, (int) onRender(() -> rows.getChildren().size));
        // Each pass opens the bet panel first, then picks a row: row 2 leaves one table in the
        // list, row 0 (All) brings back all three.
        for (int pick : new int[] { 2, 0 }) {
            onRender(() -> {
                click(hud.roomScene.betPanel.expandButton);
                return null;
            });
            onRender(() -> {
                click(rows.getChildren().get(pick));
                return null;
            });
            assertTrue(await(() -> tables.getChildren().size == (pick == 0 ? 3 : 1)));
        }
        // After All, the first row of the table list is the table to sit at.
        Actor row = onRender(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Table) field(hud.roomScene, "playerList")).getChildren().first());
        onRender(() -> {
            click(row);
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.XITO));
        // The local player fills seat 0 of the table.
        assertTrue(await(() -> "tester04".equals(hud.currentGameLayer.seats[0].getPlayerName())));
        // Another player sits down at the same table and shows in a seat.
        try (Peer peer = new Peer("peer0004").join(2, GameState.getInstance().code)) {
            assertTrue(await(() -> java.util.Arrays.stream(hud.currentGameLayer.seats).anyMatch(s -> "peer0004".equals(s.getPlayerName()))));
        }
        onRender(() -> {
            click(hud.currentGameLayer.backButton);
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        // The top bar's back: rooms to lobby, then the log-out prompt, whose yes resets the socket.
        onRender(() -> {
            // The first tap goes from the room back to the lobby, the second opens the log-out
            // prompt, and accept confirms it.
            click(field(hud.footer, "logoutButton"));
            click(field(hud.footer, "logoutButton"));
            click(field(field(hud.getNotificationLayer(), "content"), "acceptButton"));
            return null;
        });
        // Both conditions are needed: the login screen shows and the connection is closed.
        assertTrue(await(() -> hud.currentScreen == ScreenId.LOGIN && !ServerConnection.getInstance().isConnected()));
    }
}
