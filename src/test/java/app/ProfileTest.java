/*
 * End-to-end tests of the client's settings, own-profile popups, profile form, other-player info
 * and support buttons, each driven by tapping the screens' own actors. Every UI read or tap runs
 * on the render thread through GameRun.onRender, and state changes are polled with GameRun.await
 * rather than assumed at once. A popup counts as open here when its finished flag is true, and its
 * inner widgets are reached through its private content field. Each message box is read and then
 * closed by expectMessage before the next step, so a later wait never matches an old text. The
 * GameState singleton's profile, KaraokeScreen.loadState, Gdx.net and the Link fields are shared
 * with other tests; the settings and support tests put back what they change.
 */
package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.fenrilio.Link;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.game.TextField;
import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.jupiter.api.Test;

// Settings, the own profile (rename, avatar, password, phone), the profile form, another player's info
// and the support buttons, against the stand-in, through the screens' own buttons.
class ProfileTest {
    /**
     * Set by toLobby or by GameRun.start at the top of each test; every helper below reads this
     * hud.
     */
    KaraokeScreen game;
    GameScreen3 hud;

    /**
     * The screen and its hud are captured before logging in, so every helper in the test works on
     * this run's hud.
     */
    private void toLobby(String name) throws Exception {
        game = GameRun.start();
        hud = game.hud;
        GameRun.toLobby(name);
    }

    /**
     * Reads the popup's private content field; the result type is taken from the caller's
     * assignment, so a wrong target type only fails there, as a ClassCastException.
     */
    private static <T> T content(BasePopup host) throws Exception {
        return field(host, "content");
    }

    /** The message box's text, once it is open; read on the render thread. */
    private String shown() throws Exception {
        // Gives an empty string while the side panel is not open, so an await on shown() keeps
        // polling instead of failing on a label that is not there yet.
        return hud.getSidePanel().finished ? ((Label) field(content(hud.getSidePanel()), "messageLabel")).getText().toString() : "";
    }

    /** Waits for the message box to show the text, then closes it. */
    private void expectMessage(String text) throws Exception {
        // The expected text doubles as the assertion message, so a timeout names the message that
        // never came.
        assertTrue(await(() -> shown().equals(text)), text);
        // Closing the box lets the next expectMessage, even one waiting for the same text, match
        // only a new message.
        onRender(() -> {
            hud.getSidePanel().close();
            return null;
        });
    }

    /**
     * The actor is looked up inside the render-thread task, after GameRun.settle, so it is
     * whatever the popup holds at tap time and not when the lambda was written.
     */
    private void tap(Callable<Object> actor) throws Exception {
        GameRun.settle();
        onRender(() -> {
            click((Actor) actor.call());
            return null;
        });
    }

    /**
     * Sets the text directly, with no key events, on the field looked up at run time; the field
     * must be an app.game.TextField or the cast fails.
     */
    private void type(Callable<Object> fieldOwner, String name, String text) throws Exception {
        onRender(() -> {
            ((TextField) field(fieldOwner.call(), name)).setText(text);
            return null;
        });
    }

    /** The top bar's avatar opens the own profile. */
    private void openProfile() throws Exception {
        tap(() -> field(hud.footer, "avatarImage"));
        // Callers read the profile popup's content right after this, so it must be open first.
        assertTrue(await(() -> hud.getProfilePopup().finished));
    }

    /**
     * Looked up again on each call, so a reopened popup's current content is used.
     */
    private Object profilePopup() throws Exception {
        return content(hud.getProfilePopup());
    }

    @Test
    void settingsTogglesAndLanguageFromTheTopBar() throws Exception {
        toLobby("prof01set");
        tap(() -> field(hud.footer, "settingsButton"));
        assertTrue(await(() -> hud.getChipPanel().finished));
        // The starting states are recorded so the checks are relative to them and the test can put
        // both toggles back at its end.
        boolean sound = onRender(() -> field(field(content(hud.getChipPanel()), "soundToggle"), "on"));
        boolean ready = onRender(() -> field(field(content(hud.getChipPanel()), "readyToggle"), "on"));
        tap(() -> field(content(hud.getChipPanel()), "soundToggle"));
        tap(() -> field(content(hud.getChipPanel()), "readyToggle"));
        // As the code checks it, the sound toggle drives animEnabled and the ready toggle drives
        // hintEnabled.
        assertEquals(!sound, GameState.getInstance().animEnabled);
        assertEquals(!ready, GameState.getInstance().hintEnabled);
        // The session's sound follows the sound toggle as well.
        assertEquals(!sound, onRender(() -> game.session.isSoundOn()));
        // The language dialog is held in the settings content's infoBox field and is shown with
        // the settings.
        app.lobby.LanguageDialog language = field(content(hud.getChipPanel()), "infoBox");
        assertTrue(onRender(() -> language.isVisible() && language.getStage() != null));
        tap(() -> language.englishButton);
        // English sets loadState to 0 and Vietnamese to 1; PotGamesTest's rankName uses this value
        // as the column of its names table.
        assertEquals(0, KaraokeScreen.loadState);
        // Vietnamese is chosen last, so the Vietnamese messages the other tests expect still
        // match.
        tap(() -> language.vietnameseButton);
        assertEquals(1, KaraokeScreen.loadState);
        tap(() -> field(content(hud.getChipPanel()), "soundToggle"));
        tap(() -> field(content(hud.getChipPanel()), "readyToggle"));
        assertEquals(sound, GameState.getInstance().animEnabled);
        assertEquals(ready, GameState.getInstance().hintEnabled);
    }

    @Test
    void renameChecksTheNameThenTheServerTakesIt() throws Exception {
        toLobby("prof02ren");
        // Each pair is a refused input and its message: 3 characters is too short, a space and "!"
        // are special characters, and an empty name asks for one.
        for (String[] wrong : new String[][] { { "abc", "Tên hiển thị phải lớn hơn 7 và nhỏ hơn 21 ký tự!" }, { "bad name!", "Tên không được chứa ký tự đặc biệt!" }, { "", "Nhập vào tên mới" } }) {
            openProfile();
            tap(() -> field(profilePopup(), "changeNameBtn"));
            assertTrue(await(() -> hud.getChipLayer().finished));
            type(() -> content(hud.getChipLayer()), "nameInput", wrong[0]);
            tap(() -> field(content(hud.getChipLayer()), "confirmButton"));
            expectMessage(wrong[1]);
        }
        // Two accepted renames, the second with capitals; each must also show in the footer's name
        // label.
        for (String name : new String[] { "prof02new", "Prof02Two" }) {
            openProfile();
            tap(() -> field(profilePopup(), "changeNameBtn"));
            type(() -> content(hud.getChipLayer()), "nameInput", name);
            tap(() -> field(content(hud.getChipLayer()), "confirmButton"));
            expectMessage("Đổi tên thành công: " + name);
            assertEquals(name, onRender(() -> ((Label) field(hud.footer, "nameLabel")).getText().toString()));
        }
    }

    @Test
    void nameRules() throws Exception {
        // No login is needed: validateName is called directly through reflection on the rename
        // popup's content.
        game = GameRun.start();
        Object screen = content(game.hud.getChipLayer());
        java.lang.reflect.Method check = screen.getClass().getDeclaredMethod("validateName", String.class);
        check.setAccessible(true);
        String[] names = { "Abc12345", "abcdefghij0123456789", "abc1234", "abcdefghij01234567891", "abc_1234", "tên12345", "aaaaaaaa", "01234567", "12345678", "12345679" };
        // Worked against the names: "abc1234" has 7 characters and the 21-character name both give
        // -3, while the 8- and 20-character names give 1; "_" and "ê" give -1; the three names
        // given -4 are refused even though "12345679" passes.
        int[] results = { 1, 1, -3, -3, -1, -1, -4, -4, -4, 1 };
        for (int i = 0; i < names.length; i++) assertEquals(results[i], check.invoke(screen, names[i]), names[i]);
    }

    @Test
    void avatarRefusesTheOneInUseAndTakesOthers() throws Exception {
        toLobby("prof03ava");
        int current = GameState.getInstance().profile.avatarIndex;
        // The current avatar and two others 3 and 7 places on, wrapping at 15; for example current
        // 13 gives picks 13, 1 and 5.
        for (int pick : new int[] { current, (current + 3) % 15, (current + 7) % 15 }) {
            openProfile();
            tap(() -> field(profilePopup(), "infoBtn"));
            // Opening the avatar picker closes the profile popup.
            assertTrue(await(() -> hud.getChatLayer().finished && !hud.getProfilePopup().finished));
            Group avatars = content(hud.getChatLayer());
            tap(() -> ((List<?>) field(avatars, "talentButtons")).get(pick));
            // Taps the second GameButton among the picker's direct children.
            tap(() -> buttons(avatars).get(1));
            // Picking the avatar already in use is refused and the picker stays open, so the test
            // closes it itself before the next pick.
            if (pick == current) {
                expectMessage("Avatar này hiện đang sử dụng, bạn hãy chọn avatar khác!");
                assertTrue(hud.getChatLayer().finished);
                onRender(() -> {
                    hud.getChatLayer().close();
                    return null;
                });
                continue;
            }
            expectMessage("Đổi avatar thành công.");
            assertEquals(pick, GameState.getInstance().profile.avatarIndex);
            // The footer avatar must show the region at the chosen index of GameAssets'
            // chipRegions.
            assertTrue(onRender(() -> ((TextureRegionDrawable) ((Image) field(hud.footer, "avatarImage")).getDrawable()).getRegion() == GameAssets.getInstance().chipRegions[pick]));
        }
    }

    /** The popup's buttons in the order they were added. */
    private static List<GameButton> buttons(Group group) {
        // Only direct children are searched, in getChildren order; nested buttons are not found.
        List<GameButton> list = new ArrayList<>();
        for (Actor a : group.getChildren()) if (a instanceof GameButton) list.add((GameButton) a);
        return list;
    }

    @Test
    void changePasswordChecksTheFieldsThenAsksToSendTheSms() throws Exception {
        toLobby("prof04pwd");
        // Empty old password, a wrong old password, then the right old one with new passwords that
        // differ.
        String[][] tries = { { "", "x", "x", "Bạn hãy nhập đủ thông tin" }, { "wrong", "new1", "new1", "Mật khẩu cũ không đúng!" },
                { "pwprof04pwd", "new1", "new2", "Mật khẩu không giống nhau!" } };
        for (String[] t : tries) {
            openProfile();
            tap(() -> field(profilePopup(), "changePasswordBtn"));
            assertTrue(await(() -> hud.getAvatarLayer().finished));
            type(() -> content(hud.getAvatarLayer()), "oldPasswordField", t[0]);
            type(() -> content(hud.getAvatarLayer()), "newPasswordField", t[1]);
            type(() -> content(hud.getAvatarLayer()), "confirmNewPasswordField", t[2]);
            tap(() -> field(content(hud.getAvatarLayer()), "changePasswordButton"));
            expectMessage(t[3]);
            // After each refused try the password form is not open, so the loop opens the profile
            // and the form again.
            assertFalse(hud.getAvatarLayer().finished);
        }
        // Right: the prompt, whose yes goes to the platform's SMS, as the server's settings allow.
        openProfile();
        tap(() -> field(profilePopup(), "changePasswordBtn"));
        type(() -> content(hud.getAvatarLayer()), "oldPasswordField", "pwprof04pwd");
        type(() -> content(hud.getAvatarLayer()), "newPasswordField", "new1");
        type(() -> content(hud.getAvatarLayer()), "confirmNewPasswordField", "new1");
        tap(() -> field(content(hud.getAvatarLayer()), "changePasswordButton"));
        // Valid fields open a confirmation prompt instead of changing the password at once.
        assertTrue(await(() -> hud.getNotificationLayer().finished));
        tap(() -> field(content(hud.getNotificationLayer()), "acceptButton"));
        // Accepting ends in the message the client shows when the SMS cannot be sent.
        expectMessage("Không gửi được tin nhắn SMS");
    }

    @Test
    void phoneVerificationTakesTenDigitsThenTheCode() throws Exception {
        toLobby("prof05tel");
        openProfile();
        tap(() -> field(profilePopup(), "changeAvatarBtn"));
        assertTrue(await(() -> hud.getInfoLayer().finished));
        app.game3.PhoneVerifyPopup verify = content(hud.getInfoLayer());
        // Six digits: refused before any code is sent.
        type(() -> verify.phonePanel, "phoneInput", "091234");
        tap(() -> field(verify.phonePanel, "continueButton"));
        expectMessage("Số điện thoại không đúng, vui lòng nhập số khác!");
        type(() -> verify.phonePanel, "phoneInput", "0912345678");
        tap(() -> field(verify.phonePanel, "continueButton"));
        assertTrue(await(() -> shown().startsWith("Mã xác thực đã được gửi đến 0912345678")));
        String text = onRender(this::shown);
        // The code runs from two characters after the first ": " up to the first ")"; if either
        // mark were missing, substring would throw.
        String code = text.substring(text.indexOf(": ") + 2, text.indexOf(')'));
        // Closed directly because the text has already been read.
        onRender(() -> {
            hud.getSidePanel().close();
            return null;
        });
        assertTrue(onRender(() -> verify.verifyPanel.isVisible()));
        // Confirming with no code, then with a wrong one, must each give their own message before
        // the real code is accepted.
        tap(() -> field(verify.verifyPanel, "confirmButton"));
        expectMessage("Bạn chưa nhập mã xác thực, vui lòng nhập đúng mã xác thực được gửi đến số điện thoại của bạn!");
        type(() -> verify.verifyPanel, "codeInput", "1");
        tap(() -> field(verify.verifyPanel, "confirmButton"));
        expectMessage("Mã xác thực không đúng.");
        type(() -> verify.verifyPanel, "codeInput", code);
        tap(() -> field(verify.verifyPanel, "confirmButton"));
        expectMessage("Kích hoạt số điện thoại 0912345678 thành công.");
        assertEquals("0912345678", GameState.getInstance().profile.phone);
        // A verified number closes the verification popup.
        assertFalse(hud.getInfoLayer().finished);
        // With a number the profile no longer offers to add one.
        openProfile();
        assertFalse(onRender(() -> ((Actor) field(profilePopup(), "changeAvatarBtn")).isVisible()));
        onRender(() -> {
            hud.getProfilePopup().close();
            return null;
        });
        // A new start knows no number and offers to add one; the server has one, so the change opens.
        GameState.getInstance().profile.phone = "";
        openProfile();
        tap(() -> field(profilePopup(), "changeAvatarBtn"));
        type(() -> verify.phonePanel, "phoneInput", "0911111111");
        tap(() -> field(verify.phonePanel, "continueButton"));
        // The change-number form opens in place of the verification popup.
        assertTrue(await(() -> hud.getButtonLayer().finished && !hud.getInfoLayer().finished));
        // Nine digits are refused; the eleven-digit number below is accepted.
        type(() -> content(hud.getButtonLayer()), "phoneInput", "123456789");
        tap(() -> field(content(hud.getButtonLayer()), "confirmButton"));
        expectMessage("SĐT không hợp lệ!");
        type(() -> content(hud.getButtonLayer()), "phoneInput", "09876543210");
        tap(() -> field(content(hud.getButtonLayer()), "confirmButton"));
        expectMessage("Đổi số điện thoại thành 09876543210 thành công.");
        assertEquals("09876543210", GameState.getInstance().profile.phone);
        assertFalse(hud.getButtonLayer().finished);
    }

    // The profile form opens for a new account (LoginTest); its host is opened here for each try.
    @Test
    void profileFormTakesANameAndTheAvatarPicked() throws Exception {
        toLobby("prof07frm");
        onRender(() -> {
            // confirm() opens the profile form directly, without the new-account flow that opens
            // it elsewhere.
            hud.getToolbarLayer().confirm();
            return null;
        });
        // Five characters, below the length rule.
        type(() -> content(hud.getToolbarLayer()), "nameField", "short");
        tap(() -> field(content(hud.getToolbarLayer()), "confirmButton"));
        expectMessage("Tên hiển thị phải lớn hơn 7 và nhỏ hơn 21 ký tự!");
        for (int pick : new int[] { 2, 9 }) {
            // The avatar opens the picker, whose choice goes back to the form.
            tap(() -> field(content(hud.getToolbarLayer()), "avatarImage"));
            assertTrue(await(() -> hud.getChatLayer().finished));
            Group avatars = content(hud.getChatLayer());
            tap(() -> ((List<?>) field(avatars, "talentButtons")).get(pick));
            tap(() -> buttons(avatars).get(1));
            type(() -> content(hud.getToolbarLayer()), "nameField", "prof07name" + pick);
            tap(() -> field(content(hud.getToolbarLayer()), "confirmButton"));
            expectMessage("Cập nhật thông tin thành công.");
            assertEquals("prof07name" + pick, GameState.getInstance().profile.displayName);
            assertEquals(pick, GameState.getInstance().profile.avatarIndex);
            // A successful update closes the form, so it is opened again for the next pick.
            assertFalse(hud.getToolbarLayer().finished);
            onRender(() -> {
                hud.getToolbarLayer().confirm();
                return null;
            });
        }
        // The loop's last confirm() reopened the form; it is closed here.
        GameRun.close(hud.getToolbarLayer());
    }

    @Test
    void anotherPlayersInfoWithTheAvatarDownloaded() throws Exception {
        toLobby("prof08inf");
        onRender(() -> {
            // Lobby tile 7 and the first table in its list lead to a Xì tố table.
            click(((com.badlogic.gdx.scenes.scene2d.ui.Table) field(hud.currentLayer, "tableGrid")).getChildren().get(7));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        tap(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Table) field(hud.roomScene, "playerList")).getChildren().first());
        assertTrue(await(() -> hud.currentScreen == ScreenId.XITO));
        String[] peers = { "prof08pa", "prof08pb" };
        try (Peer a = new Peer(peers[0]).join(2, GameState.getInstance().code); Peer b = new Peer(peers[1]).join(2, GameState.getInstance().code)) {
            for (String peer : peers) {
                assertTrue(await(() -> seatOf(peer) != null));
                // The cached avatar's file name comes from the player name's hash, and deleting it
                // first means the picture must be downloaded again.
                com.badlogic.gdx.files.FileHandle cached = Gdx.files.local("TamTam/picture/user" + Math.abs(peer.hashCode()) % 1000000 + ".png");
                cached.delete();
                // The texture shown before the tap, so a replaced texture proves the downloaded
                // avatar was loaded.
                com.badlogic.gdx.graphics.Texture before = onRender(() -> ((TextureRegionDrawable) ((Image) field(profilePopup(), "avatar")).getDrawable()).getRegion().getTexture());
                // At a five-seat table a tap on a seat asks for the player's info at once.
                tap(() -> seatOf(peer).seatImage);
                assertTrue(await(() -> hud.getProfilePopup().finished && ((Label) field(profilePopup(), "nameLabel")).getText().toString().equals("Tên: " + peer)));
                assertTrue(await(() -> cached.exists()));
                Image avatar = field(profilePopup(), "avatar");
                assertTrue(await(() -> ((TextureRegionDrawable) avatar.getDrawable()).getRegion().getTexture() != before));
                // Another player's info hides the phone label.
                assertFalse(onRender(() -> ((Actor) field(profilePopup(), "phoneLabel")).isVisible()));
                // Removed again so nothing cached is left for the next peer or for later runs.
                cached.delete();
                onRender(() -> {
                    hud.getProfilePopup().close();
                    return null;
                });
            }
        }
        // A cached avatar that is no image leaves the avatar as it was.
        com.badlogic.gdx.files.FileHandle corrupt = Gdx.files.local("TamTam/picture/user" + Math.abs(peers[0].hashCode()) % 1000000 + ".png");
        // Overwrites any file at the first peer's cache path with text that is no image.
        corrupt.writeString("not an image", false);
        com.badlogic.gdx.graphics.Texture before = onRender(() -> ((TextureRegionDrawable) ((Image) field(profilePopup(), "avatar")).getDrawable()).getRegion().getTexture());
        onRender(() -> {
            // Asking for the first peer's info by name opens the same info popup as tapping its
            // seat.
            app.net.PacketSender.sendStringOnly(peers[0]);
            return null;
        });
        assertTrue(await(() -> hud.getProfilePopup().finished && ((Label) field(profilePopup(), "nameLabel")).getText().toString().equals("Tên: " + peers[0])));
        // The unreadable cache leaves the texture that was already shown.
        assertTrue(onRender(() -> ((TextureRegionDrawable) ((Image) field(profilePopup(), "avatar")).getDrawable()).getRegion().getTexture() == before));
        corrupt.delete();
        onRender(() -> {
            hud.getProfilePopup().close();
            return null;
        });
        // A name the server does not know.
        onRender(() -> {
            // An unknown name gets a not-found message instead of the info popup.
            app.net.PacketSender.sendStringOnly("prof08nobody");
            return null;
        });
        expectMessage("Không tìm thấy người chơi prof08nobody.");
        // Each seat tapped keeps its see-through layer over the table until a tap closes it: two taps
        // close the two, the third goes back.
        tap(() -> hud.currentGameLayer.backButton);
        tap(() -> hud.currentGameLayer.backButton);
        // After two taps the table is still on screen.
        assertEquals(ScreenId.XITO, hud.currentScreen);
        tap(() -> hud.currentGameLayer.backButton);
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
    }

    /**
     * Null until the player has a seat, which the await above keeps polling for.
     */
    private app.game.PlayerSeat seatOf(String name) {
        for (app.game.PlayerSeat s : hud.currentGameLayer.seats) if (name.equals(s.getPlayerName())) return s;
        return null;
    }

    @Test
    void hotlineAndFanPageGoToThePlatform() throws Exception {
        toLobby("prof09sup");
        // The real values are kept so the finally block can put them back for later tests.
        String hotline = Link.hotline, fanpage = Link.fanpage;
        Net net = Gdx.net;
        List<String> opened = new ArrayList<>();
        Link.hotline = "0900000009";
        Link.fanpage = "http://127.0.0.1/fanpage";
        // The proxy records each openURI call and reports success; every other Net call goes on to
        // the saved Gdx.net.
        Gdx.net = (Net) java.lang.reflect.Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class }, (proxy, method, args) -> {
            if (method.getName().equals("openURI")) {
                opened.add((String) args[0]);
                return true;
            }
            return method.invoke(net, args);
        });
        try {
            tap(() -> field(hud.headerBar, "hotlineButton"));
            // The hotline only shows its number in a message box; nothing is opened through
            // openURI.
            expectMessage("0900000009");
            tap(() -> field(hud.headerBar, "fanpageButton"));
            // Only the fan page address was opened, exactly once.
            assertEquals(List.of("http://127.0.0.1/fanpage"), opened);
        } finally {
            Gdx.net = net;
            Link.hotline = hotline;
            Link.fanpage = fanpage;
        }
    }
}
