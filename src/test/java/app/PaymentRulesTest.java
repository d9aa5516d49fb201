/*
 * Checks the client-side rules of the recharge, redeem and transfer popups by driving their
 * private panels through reflection: carrier detection from a phone number, price choice per
 * carrier list, and the balance each payment needs before the yes/no prompt appears. Each test
 * starts the game and keeps its HUD in hud. confirmsWith clears any open prompt and message, sets
 * the balance, taps a button and reports whether the prompt opened, while message reads the
 * refusal text. Several rules are checked as tables of inputs and expected texts, one tap each.
 */
package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameScreen3;
import app.game.GameState;
import app.game.TextField;
import app.net.RechargePopup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import org.junit.jupiter.api.Test;

// The rules the recharge and redeem popups check before they send: the carrier of a phone number,
// the card price chosen, and the balance each payment needs.
class PaymentRulesTest {
    /**
     * Assigned at the start of each test; message and confirmsWith read it.
     */
    GameScreen3 hud;

    private String message() throws Exception {
        return onRender(() -> ((Label) field(field(hud.getSidePanel(), "content"), "messageLabel")).getText().toString());
    }

    /** Taps the panel's button with that much Xu; true when the yes/no prompt came instead of a refusal. */
    private boolean confirmsWith(Object panel, String button, long balance) throws Exception {
        // Closing both layers and waiting until they leave the stage keeps a prompt or message
        // from the previous tap from being taken for this tap's result.
        onRender(() -> {
            hud.getNotificationLayer().close();
            hud.getSidePanel().close();
            return null;
        });
        assertTrue(await(() -> hud.getNotificationLayer().getStage() == null && hud.getSidePanel().getStage() == null));
        return onRender(() -> {
            // The balance is set in the same onRender step as the click, so the check sees exactly
            // this amount.
            GameState.getInstance().profile.balance = balance;
            click((Actor) field(panel, button));
            return hud.getNotificationLayer().finished;
        });
    }

    @Test
    void carrierComesFromThePrefixOfATenOrElevenDigitNumber() throws Exception {
        hud = GameRun.start().hud;
        Object panel = field(field(hud.getCardLayer(), "content"), "phoneTopUpPanel");
        // getMethod finds public methods only; setAccessible lets the reflective call go through
        // even when the panel's class is not public.
        java.lang.reflect.Method detect = panel.getClass().getMethod("detectCarrier", String.class);
        detect.setAccessible(true);
        // Accepted numbers are ten digits with a known 09x or 08x prefix, or eleven digits
        // starting 01xx; nine or ten digits of the wrong form, a letter, the unknown prefix 099 or
        // a +84 prefix give the empty string.
        String[][] cases = { { "0981234567", "Viettel" }, { "01691234567", "Viettel" }, { "0901234567", "Mobifone" },
                { "01201234567", "Mobifone" }, { "0911234567", "Vinaphone" }, { "0851234567", "Vinaphone" },
                { "0169123456", "" }, { "098123456", "" }, { "0991234567", "" }, { "098123456a", "" }, { "+84981234567", "" } };
        for (String[] c : cases) {
            // The number itself is the assertion message, so a failing case is named.
            assertEquals(c[1], onRender(() -> (String) detect.invoke(panel, c[0])), c[0]);
        }
    }

    @Test
    void thePriceIsTheChosenEntryOfTheTelcosListAndResetsWithTheTelco() throws Exception {
        GameRun.toLobby("payrule02");
        hud = GameRun.start().hud;
        RechargePopup popup = field(hud.getGameTable(), "content");
        onRender(() -> {
            click((Actor) field(hud.footer, "coinImage"));
            return null;
        });
        assertTrue(await(() -> hud.getGameTable().getStage() != null));
        onRender(() -> {
            click((Actor) field(popup, "cardButton"));
            return null;
        });
        Object card = field(popup, "cardPanel");
        SelectBox<?> prices = field(card, "priceDropdown");
        int[] chosen = onRender(() -> {
            // The static price lists are replaced so that the expected prices do not depend on
            // what the server sent.
            RechargePopup.viettelPrices.clear();
            RechargePopup.viettelPrices.addAll(10000, 20000, 50000);
            RechargePopup.vinaphonePrices.clear();
            RechargePopup.vinaphonePrices.addAll(30000, 40000);
            click((Actor) field(card, "viettelButton"));
            int none = popup.selectedPrice;
            // Index 3 is price 2 of Viettel's list, 50,000.
            prices.setSelectedIndex(3);
            int viettel = popup.selectedPrice;
            // Switching carrier resets selectedPrice to 0 and fills the dropdown with Vinaphone's
            // list, so index 1 then gives 30,000.
            click((Actor) field(card, "vinaphoneButton"));
            int reset = popup.selectedPrice;
            prices.setSelectedIndex(1);
            int vinaphone = popup.selectedPrice;
            // Choosing the placeholder again puts selectedPrice back to 0.
            prices.setSelectedIndex(0);
            hud.getGameTable().close();
            return new int[] { none, viettel, reset, vinaphone, popup.selectedPrice };
        });
        // Entry 0 is the placeholder: entry i is price i-1.
        assertEquals(0, chosen[0]);
        assertEquals(50000, chosen[1]);
        assertEquals(0, chosen[2]);
        assertEquals(30000, chosen[3]);
        assertEquals(0, chosen[4]);
    }

    @Test
    void eachPaymentNeedsItsBalance() throws Exception {
        GameRun.toLobby("payrule01");
        hud = GameRun.start().hud;
        onRender(() -> {
            click((Actor) field(hud.headerBar, "giftButton"));
            return null;
        });
        assertTrue(await(() -> hud.getCardLayer().finished));
        Object popup = field(hud.getCardLayer(), "content");
        // An exchange needs the price and the item's minimum: 60,000 and 10,000 for the first item.
        onRender(() -> {
            click((Actor) field(popup, "thecaoButton"));
            return null;
        });
        Object exchange = field(popup, "exchangePanel");
        onRender(() -> {
            ((SelectBox<?>) field(exchange, "networkDropdown")).setSelectedIndex(0);
            ((SelectBox<?>) field(exchange, "itemDropdown")).setSelectedIndex(0);
            return null;
        });
        // 69,999 is one short of 60,000 + 10,000 = 70,000, so it is refused, while exactly 70,000
        // is enough.
        assertFalse(confirmsWith(exchange, "confirmButton", 69999));
        assertEquals("Bạn cần có 60,000 Xu đổi thưởng và ít nhất 10,000 Xu duy trì tài khoản", message());
        assertTrue(confirmsWith(exchange, "confirmButton", 70000));
        // A top-up needs the price alone, here 24,000 for the first Viettel card, and a number of
        // the network chosen. The prompt is put away first.
        onRender(() -> {
            hud.getNotificationLayer().close();
            return null;
        });
        assertTrue(await(() -> hud.getNotificationLayer().getStage() == null));
        onRender(() -> {
            click((Actor) field(popup, "napdtButton"));
            ((SelectBox<?>) field(field(popup, "phoneTopUpPanel"), "networkDropdown")).setSelectedIndex(0);
            ((SelectBox<?>) field(field(popup, "phoneTopUpPanel"), "cardDropdown")).setSelectedIndex(0);
            ((TextField) field(field(popup, "phoneTopUpPanel"), "phoneField")).setText("0981234567");
            return null;
        });
        Object topUp = field(popup, "phoneTopUpPanel");
        // 23,999 and 24,000 bracket the price: a balance equal to it passes.
        assertFalse(confirmsWith(topUp, "confirmButton", 23999));
        assertEquals("Bạn cần có 24,000 Xu để nạp điện thoại", message());
        assertTrue(confirmsWith(topUp, "confirmButton", 24000));
        onRender(() -> {
            ((TextField) field(topUp, "phoneField")).setText("0901234567");
            return null;
        });
        // 0901234567 is Mobifone while Viettel is chosen, so the same 24,000 that passed before is
        // refused for the carrier mismatch.
        assertFalse(confirmsWith(topUp, "confirmButton", 24000));
        assertTrue(message().startsWith("Số điện thoại quý khách vừa nhập là của mạng Mobifone."));
        // A transfer (both fields take digits alone): an ID and more than 0, at most the balance, an
        // ID that is a number.
        onRender(() -> {
            hud.getNotificationLayer().close();
            hud.getSidePanel().close();
            hud.getCardLayer().close();
            return null;
        });
        assertTrue(await(() -> hud.getNotificationLayer().getStage() == null && hud.getSidePanel().getStage() == null && hud.getCardLayer().getStage() == null));
        onRender(() -> {
            click((Actor) field(hud.footer, "coinImage"));
            return null;
        });
        assertTrue(await(() -> hud.getGameTable().getStage() != null));
        onRender(() -> {
            click((Actor) field(field(hud.getGameTable(), "content"), "coinButton"));
            return null;
        });
        Object coin = field(field(hud.getGameTable(), "content"), "coinPanel");
        // Amount 0 and an empty ID both count as missing; 101 is over the balance of 100; twenty
        // nines, beyond any long, give the missing-information text as an amount and the wrong-ID
        // text as an ID.
        String[][] cases = { { "12", "0", "Vui lòng nhập đầy đủ thông tin!" }, { "", "5", "Vui lòng nhập đầy đủ thông tin!" },
                { "12", "101", "Bạn không đủ Xu để chuyển" }, { "12", "99999999999999999999", "Vui lòng nhập đầy đủ thông tin!" },
                { "99999999999999999999", "5", "Vui lòng nhập đúng UserID cần chuyển đến, xem UserID trong phần thông tin cá nhân!" } };
        for (String[] c : cases) {
            onRender(() -> {
                ((TextField) field(coin, "recipientIdField")).setText(c[0]);
                ((TextField) field(coin, "amountField")).setText(c[1]);
                return null;
            });
            // Every case runs with a balance of 100, so only the 101 case is over it.
            assertFalse(confirmsWith(coin, "transferButton", 100));
            assertEquals(c[2], message());
        }
        onRender(() -> {
            // The recharge popup is closed so nothing stays on the stage after the test.
            hud.getGameTable().close();
            return null;
        });
    }
}
