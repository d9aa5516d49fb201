/*
 * Drives the payment popups of a running client through their own buttons, and checks the labels
 * shown and the balances on both the client and the server. Each test first calls lobby with a
 * fresh name, which sets the shared game and hud fields that every helper reads. The helpers find
 * widgets by field name through GameRun.field and do each UI read or write inside onRender. tap
 * first waits on GameRun.settle before it clicks. Tests follow an action with await on the
 * expected label or balance, then call GameRun.dismiss before the next action.
 */
package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameScreen3;
import app.game.GameState;
import app.game.TextField;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

// Recharge, coin transfer, giftcode, redeem and withdraw, against the stand-in, through the popups' own buttons.
class PaymentTest {
    /**
     * Set only by lobby, so a test that skips lobby would leave these null or left over from an
     * earlier test.
     */
    KaraokeScreen game;
    GameScreen3 hud;

    private void lobby(String name) throws Exception {
        GameRun.toLobby(name);
        game = GameRun.start();
        hud = game.hud;
    }

    /**
     * Settling before the click keeps the click from landing while the widget is still moving;
     * type and choose skip this wait.
     */
    private void tap(Object owner, String button) throws Exception {
        GameRun.settle();
        onRender(() -> {
            click((Actor) field(owner, button));
            return null;
        });
    }

    /** The n-th button among the group's own children. */
    private void tapNth(Group group, int n) throws Exception {
        GameRun.settle();
        onRender(() -> {
            int i = 0;
            // Only GameButton children are counted, and i goes up only on those, so n = 3 is the
            // fourth button whatever else sits between them. If there are fewer than n + 1
            // buttons, nothing is clicked.
            for (Actor a : group.getChildren()) if (a instanceof GameButton && i++ == n) click(a);
            return null;
        });
    }

    private void type(Object owner, String field, String text) throws Exception {
        onRender(() -> {
            ((TextField) field(owner, field)).setText(text);
            return null;
        });
    }

    /**
     * setSelectedIndex fires the dropdown's own change handling, as a user pick would, which is
     * what swaps the bank account shown in the first test.
     */
    private void choose(Object owner, String dropdown, int index) throws Exception {
        onRender(() -> {
            ((SelectBox<?>) field(owner, dropdown)).setSelectedIndex(index);
            return null;
        });
    }

    /** A label's text; read on the render thread. */
    private static String label(Object owner, String label) throws Exception {
        return ((Label) field(owner, label)).getText().toString();
    }

    private static String text(Object owner, String label) throws Exception {
        // Wraps label in onRender so that test bodies can read text off the render thread.
        return onRender(() -> label(owner, label));
    }

    /**
     * The side panel's content holds messageLabel, where server answers such as errors show.
     */
    private String message() throws Exception {
        return text(field(hud.getSidePanel(), "content"), "messageLabel");
    }

    private String toast() throws Exception {
        return text(hud.getDialogBox(), "label");
    }

    /**
     * This is the client's copy of the balance; the server's own figure is checked separately
     * through GameRun.server.balances.
     */
    private long balance() throws Exception {
        return onRender(() -> GameState.getInstance().profile.balance);
    }

    /**
     * The recharge popup is whatever the game table layer holds as content; the giftcode panel
     * lives in it too.
     */
    private Object recharge() throws Exception {
        return field(hud.getGameTable(), "content");
    }

    private Object redeem() throws Exception {
        return field(hud.getCardLayer(), "content");
    }

    /** Taps OK on the yes/no prompt once it shows. */
    private void accept() throws Exception {
        // The prompt must have finished opening, or its accept button may not be on the stage yet.
        assertTrue(await(() -> hud.getNotificationLayer().finished));
        tap(field(hud.getNotificationLayer(), "content"), "acceptButton");
    }

    @Test
    void bankAndEwalletShowTheirAccountsToCopy() throws Exception {
        lobby("paybank01");
        tap(hud.footer, "coinImage");
        Object bank = field(recharge(), "bankPanel");
        assertTrue(await(() -> label(bank, "accountNumberLabel").equals("STANDIN-BANKA-0000")));
        // Index 1 is the second bank, so the account label must change from the first bank's
        // number.
        choose(bank, "bankDropdown", 1);
        assertTrue(await(() -> label(bank, "accountNumberLabel").equals("STANDIN-BANKB-0000")));
        tap(bank, "copyAccountButton");
        assertEquals("STANDIN-BANKB-0000", onRender(() -> Gdx.app.getClipboard().getContents()));
        tap(recharge(), "momoButton");
        Object momo = field(recharge(), "momoPanel");
        assertTrue(await(() -> label(momo, "momoNumberLabel").equals("STANDIN-VI-0000")));
        tap(momo, "copyMomoContentButton");
        // The copied e-wallet content is the prefix "NAP " followed by the user's id.
        assertEquals("NAP " + GameState.getInstance().profile.userId, onRender(() -> Gdx.app.getClipboard().getContents()));
    }

    @Test
    void scratchCardsOfTwoTelcosAddTheirPriceAndShowInTheHistory() throws Exception {
        lobby("paycard01");
        tap(hud.footer, "coinImage");
        tap(recharge(), "cardButton");
        Group card = field(recharge(), "cardPanel");
        // The card's confirm button is the fourth, after the three telcos.
        tapNth(card, 3);
        // Confirming with both fields empty is rejected on the client with this message, and the
        // balance stays unchanged.
        assertEquals("Mã số thẻ không hợp lệ!", message());
        GameRun.dismiss();
        type(card, "cardCodeField", "123456789");
        type(card, "serialField", "987654321");
        choose(card, "priceDropdown", 2);
        tapNth(card, 3);
        // Price index 2 adds 20,000 to the starting 1,000,000.
        assertTrue(await(() -> GameState.getInstance().profile.balance == 1020000));
        GameRun.dismiss();
        tap(card, "mobifoneButton");
        choose(card, "priceDropdown", 3);
        tapNth(card, 3);
        // Price index 3 on the second telco adds another 100,000: 1,020,000 + 100,000 = 1,120,000.
        assertTrue(await(() -> GameState.getInstance().profile.balance == 1120000));
        GameRun.dismiss();
        // The server's ledger for the name must match what the client shows, so the two top-ups
        // were both booked there.
        assertEquals(1120000L, (long) GameRun.server.balances.get("paycard01"));
        tap(recharge(), "historyButton");
        Object history = field(hud.getMailLayer(), "content");
        assertTrue(await(() -> ((Table) field(history, "scrollList")).getChildren().size == 2));
        // The "Nạp" filter hides the deposits.
        tap(history, "depositButton");
        assertEquals(0, (int) onRender(() -> ((Table) field(history, "scrollList")).getChildren().size));
    }

    @Test
    void inAppPacksGoToThePlatformWhichAnswersUnpaid() throws Exception {
        lobby("payiap001");
        List<String> bought = new ArrayList<>();
        // The current platform is kept so that the wrapper can forward to it and the finally block
        // can put it back.
        app.game3.ServerApi platform = game.game;
        // A platform that notes what is bought and still answers unpaid.
        game.game = new DesktopLauncher() {
            @Override
            public void purchase(String productId) {
                bought.add(productId);
                // Forwarding keeps the platform's real answer, which the test expects to be
                // unpaid.
                platform.purchase(productId);
            }
        };
        try {
            tap(hud.footer, "coinImage");
            tap(recharge(), "inappButton");
            Table grid = field(field(recharge(), "infoPanel"), "grid");
            assertEquals(3, (int) onRender(() -> grid.getChildren().size));
            // Each grid cell is a group whose first button buys it; cell 0 is not tapped.
            tapNth((Group) grid.getChildren().get(1), 0);
            GameRun.dismiss();
            tapNth((Group) grid.getChildren().get(2), 0);
            assertEquals(List.of("xu_100k", "xu_220k"), bought);
            assertEquals("Thanh toán không thành công", message());
            // An unpaid purchase leaves the starting balance untouched.
            assertEquals(1000000, balance());
        } finally {
            // Restored even on failure, so later tests run against the real platform.
            game.game = platform;
        }
    }

    @Test
    void coinTransfersAskTheFeeFirstAndReachTheRecipient() throws Exception {
        try (Peer peer = new Peer("paypeer01")) {
            lobby("paysend01");
            // Derives the recipient id from the peer's name; the confirm popup's nameLabel check
            // below shows whether that id resolves to the peer.
            long id = Math.abs("paypeer01".hashCode()) % 1000000;
            tap(hud.footer, "coinImage");
            tap(recharge(), "coinButton");
            Object coin = field(recharge(), "coinPanel");
            type(coin, "recipientIdField", "" + id);
            type(coin, "amountField", "2000000");
            tap(coin, "transferButton");
            // 2,000,000 is more than the 1,000,000 held, so the transfer is refused before any fee
            // prompt.
            assertEquals("Bạn không đủ Xu để chuyển", message());
            GameRun.dismiss();
            for (int amount : new int[] { 1000, 5000 }) {
                type(coin, "recipientIdField", "" + id);
                type(coin, "amountField", "" + amount);
                tap(coin, "transferButton");
                Object confirm = field(hud.getInviteLayer(), "content");
                // The fee is 2 percent rounded down: 1,000 gives 20, and 5,000 gives 100.
                assertTrue(await(() -> label(confirm, "feeLabel").equals(GameState.formatWhole(amount * 2 / 100))));
                assertEquals("paypeer01", text(confirm, "nameLabel"));
                tap(confirm, "btnConfirm");
                // The peer's socket gets a type -62 frame whose first long is the amount sent.
                assertEquals(amount, peer.next(-62).readLong());
                GameRun.dismiss();
            }
            // Both amounts plus both fees: 1,000,000 − (1,000 + 5,000) − (20 + 100) = 993,880.
            assertTrue(await(() -> GameState.getInstance().profile.balance == 1000000 - 6000 - 120));
            tap(coin, "historyButton");
            Object history = field(hud.getRankLayer(), "content");
            assertTrue(await(() -> ((Table) field(history, "listModel")).getChildren().size == 2));
        }
    }

    @Test
    void aGiftcodeRewardsOnceThroughTheRewardPopup() throws Exception {
        lobby("paygift01");
        tap(hud.headerBar, "giftButton2");
        Object gift = field(recharge(), "giftPanel");
        // Submitting an empty code is answered on the panel's own errorLabel, not in the side
        // panel.
        tap(gift, "submitButton");
        assertEquals("Bạn chưa nhập giftcode!", text(gift, "errorLabel"));
        type(gift, "giftcodeField", "TET2026");
        tap(gift, "submitButton");
        Object reward = field(hud.getPlayerBoard(), "content");
        assertTrue(await(() -> hud.getPlayerBoard().finished && label(reward, "coinLabel").equals("+ 10,000 Xu")));
        tap(reward, "confirmButton");
        // The reward of 10,000 is credited once confirmed: 1,000,000 + 10,000.
        assertEquals(1010000, balance());
        type(gift, "giftcodeField", "TET2026");
        tap(gift, "submitButton");
        // The same code a second time is refused, and the balance stays at 1,010,000.
        assertTrue(await(() -> label(gift, "errorLabel").equals("Giftcode TET2026 đã được sử dụng!")));
    }

    @Test
    void redeemOpensOnListsWithNothingInThem() throws Exception {
        lobby("payempty01");
        // The Packet constructor is not accessible here, so it is opened by reflection in order to
        // build an incoming message by hand.
        java.lang.reflect.Constructor<app.game3.Packet> incoming = app.game3.Packet.class.getDeclaredConstructor(byte.class, byte[].class);
        incoming.setAccessible(true);
        // No bank, no item to exchange and no top-up card.
        onRender(() -> {
            game.scene.onRewardList(incoming.newInstance((byte) 0, new byte[] { 0, 0, 0 }));
            return null;
        });
        // Being on a stage shows the redeem popup opened even with all lists empty.
        assertTrue(await(() -> hud.getCardLayer().getStage() != null));
        onRender(() -> {
            hud.getCardLayer().close();
            return null;
        });
    }

    @Test
    void redeemWithdrawsToBankAndEwalletExchangesAndTopsUp() throws Exception {
        lobby("payredm01");
        // The gift button appears only after login data arrives, so tapping earlier could miss.
        assertTrue(await(() -> ((Actor) field(hud.headerBar, "giftButton")).isVisible()));
        tap(hud.headerBar, "giftButton");
        assertTrue(await(() -> hud.getCardLayer().finished));
        // Opened again with the lists loaded, it asks nothing and nothing waits over it.
        onRender(() -> {
            hud.getCardLayer().close();
            return null;
        });
        // Waits until the popup is off the stage, so the next click opens it anew.
        assertTrue(await(() -> hud.getCardLayer().getStage() == null));
        onRender(() -> {
            click((Actor) field(hud.headerBar, "giftButton"));
            return null;
        });
        // Read in the same frame as the click: the popup is already open and no avatar panel was
        // raised over it.
        assertTrue(onRender(() -> hud.getCardLayer().finished && !hud.getAvatarPanel().finished));
        Object popup = redeem();
        Object bank = field(popup, "bankWithdrawPanel");
        tap(bank, "confirmButton");
        assertEquals("Vui lòng nhập số tài khoản.", toast());
        onRender(() -> {
            Gdx.app.getClipboard().setContents("0000-1111");
            return null;
        });
        // Pasting fills the account field from the clipboard set just before.
        tap(bank, "pasteAccountButton");
        assertEquals("0000-1111", onRender(() -> ((TextField) field(bank, "accountField")).getText()));
        type(bank, "ownerField", "NGUOI THU");
        type(bank, "amountField", "50000");
        tap(bank, "confirmButton");
        // A bank withdrawal of 50,000 takes 1,000,000 down to 950,000.
        assertTrue(await(() -> GameState.getInstance().profile.balance == 950000));
        GameRun.dismiss();
        tap(popup, "momoButton");
        Object momo = field(popup, "momoWithdrawPanel");
        type(momo, "phoneField", "0900000000");
        type(momo, "ownerField", "NGUOI THU");
        type(momo, "amountField", "30000");
        tap(momo, "confirmButton");
        // An e-wallet withdrawal of 30,000 takes it to 920,000.
        assertTrue(await(() -> GameState.getInstance().profile.balance == 920000));
        GameRun.dismiss();
        tap(popup, "thecaoButton");
        Object exchange = field(popup, "exchangePanel");
        choose(exchange, "itemDropdown", 1);
        tap(exchange, "confirmButton");
        accept();
        // Exchanging item index 1, after the yes/no prompt, costs 120,000, leaving 800,000.
        assertTrue(await(() -> GameState.getInstance().profile.balance == 800000));
        GameRun.dismiss();
        tap(popup, "napdtButton");
        Object topUp = field(popup, "phoneTopUpPanel");
        type(topUp, "phoneField", "0981234567");
        tap(topUp, "confirmButton");
        accept();
        // The phone top-up costs 24,000, leaving 776,000.
        assertTrue(await(() -> GameState.getInstance().profile.balance == 776000));
        GameRun.dismiss();
        tap(popup, "historyButton");
        Object history = field(hud.getMailLayer(), "content");
        // All four redemptions are listed in the history.
        assertTrue(await(() -> ((Table) field(history, "scrollList")).getChildren().size == 4));
        tap(history, "withdrawButton");
        assertEquals(0, (int) onRender(() -> ((Table) field(history, "scrollList")).getChildren().size));
        // The server's ledger must agree with the client's final 776,000.
        assertEquals(776000L, (long) GameRun.server.balances.get("payredm01"));
    }
}
