package app.game3;

import app.game4.ScoreEntry;
import java.util.ArrayList;

/**
 * Operations the game calls on the server connection. isReady and isConnected let callers check
 * state before sending.
 */
public interface ServerApi {
    String getToken();

    void onTransactionList(ArrayList<ScoreEntry> scores);

    void reconnect();

    void disconnect();

    void login(String token);

    void pause();

    void requestAmount(String currency, long amount);

    /**
     * amount is passed as text here, while requestAmount and updateAmount take a long.
     */
    void sendTransfer(String currency, String user1, byte type, String user2, String amount);

    void updateAmount(String currency, long amount);

    void refresh();

    void cancel(String bonus_id);

    void submit(String bonus_id, String code);

    void requestPing(String other);

    void sendRequest(String currency, String bonus_id, String owner);

    void cancelRequest(String otherParty);

    void requestInfo(String requestId);

    void requestHistory(String playerId);

    void requestDeposit(final String action, final String bank_id);

    void requestWithdraw(final String action, final String bank_id);

    boolean isReady();

    boolean isConnected();
}
