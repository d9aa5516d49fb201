package app;

import app.fenrilio.Link;
import app.game.GameScreen3;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.ServerApi;
import app.game4.ScoreEntry;
import app.net.PacketSender;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import java.util.ArrayList;

/**
 * Opens the game in a desktop window and is the platform it calls: the clipboard, links, login and
 * register through the server connection. There is no store, Facebook sign-in or SMS here: a
 * purchase answers unpaid, and the other two answer that they are not available.
 */
public class DesktopLauncher implements ServerApi {
    KaraokeScreen game;

    /**
     * An argument, "host" or "host:port", is the server address used while none is saved.
     */
    public static void main(String[] args) {
        if (args.length > 0) Link.defaultIp = args[0];
        DesktopLauncher platform = new DesktopLauncher();
        platform.game = new KaraokeScreen(platform);
        // The name the running program has, as an Android launcher gives its package name.
        platform.game.name = DesktopLauncher.class.getPackage().getName();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(platform.game, config);
    }

    // Called once when the loading bar is full: the main atlases, every scene, then the login screen.
    public void connect() {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                game.fangLoader.finishLoading();
                GameAssets.getInstance().loadMainAssets(game.fangLoader);
                game.hud.initScenes();
                game.setScreen(game.hud);
                game.hud.switchScreen(GameScreen3.ScreenId.LOGIN);
            }
        });
    }

    public boolean isConnected() { return true; }

    public boolean isActive() { return true; }

    public void login(String username, String password, byte type, String extra, String captcha) {
        PacketSender.sendTransferRecord(username, password, type, extra, "", (byte) 0, "", captcha, "", false, "");
    }

    public void register(String username, String password, String captcha) {
        PacketSender.sendTransferRecord(username, password, (byte) 1, "", "", (byte) 0, "", captcha, "", false, "");
    }

    public String getClipboardText() { return Gdx.app.getClipboard().getContents(); }

    public void copyText(String text) { Gdx.app.getClipboard().setContents(text); }

    public void openUrl(String url) { Gdx.net.openURI(url); }

    public void dial(String phone) { game.hud.getSidePanel().showMessage(phone); }

    public void purchase(String productId) { game.hud.getSidePanel().showMessage("Thanh toán không thành công"); }

    public void loginFacebook() {
        game.hud.getAvatarPanel().close();
        game.hud.getSidePanel().showMessage("Đăng nhập Facebook không khả dụng");
    }

    public void sendChangePassword(String message, String number) { game.hud.getSidePanel().showMessage("Không gửi được tin nhắn SMS"); }

    public void submitCaptcha(String title, String code) { }

    public void logRecharge(String telcoName, long price) { }

    public void onScreenshotSaved(String path) { }

    public void onExit() { }

    public void refresh() { }

    public void onTransactionList(ArrayList<ScoreEntry> scores) { }

    public void disconnect() { }

    public void login(String token) { }

    public void pause() { }

    public void updateAmount(String currency, long amount) { }

    public void cancel(String bonus_id) { }

    public void requestPing(String other) { }

    public void cancelRequest(String otherParty) { }

    public void requestInfo(String requestId) { }

    public void requestHistory(String playerId) { }

    public void requestDeposit(String action, String bank_id) { }

    public void requestWithdraw(String action, String bank_id) { }
}
