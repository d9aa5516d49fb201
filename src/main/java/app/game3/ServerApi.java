package app.game3;

import app.game4.ScoreEntry;
import java.util.ArrayList;

/**
 * Operations the game calls on the platform it runs on. isActive and isConnected let callers check
 * state before sending.
 */
public interface ServerApi {
    String getClipboardText();

    void onTransactionList(ArrayList<ScoreEntry> scores);

    void connect();

    void disconnect();

    void login(String token);

    void pause();

    void logRecharge(String telcoName, long price);

    /**
     * captcha is the answer typed for the captcha image; callers without one pass "".
     */
    void login(String username, String password, byte type, String extra, String captcha);

    void updateAmount(String currency, long amount);

    void refresh();

    void cancel(String bonus_id);

    void submitCaptcha(String title, String code);

    void requestPing(String other);

    void register(String username, String password, String captcha);

    void cancelRequest(String otherParty);

    void requestInfo(String requestId);

    void requestHistory(String playerId);

    void requestDeposit(final String action, final String bank_id);

    void requestWithdraw(final String action, final String bank_id);

    boolean isActive();

    boolean isConnected();

    void loginFacebook();

    void copyText(String text);

    void purchase(String productId);

    void dial(String phone);

    void openUrl(String url);

    void onScreenshotSaved(String path);

    void onExit();

    void sendChangePassword(String message, String number);
}
