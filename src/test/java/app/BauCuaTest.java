package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.meltenia.BetCountdown;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import fenrilio.FenriLioTable;
import game.BoardPanel;
import game.fenrilio.DiceRoll;
import game.fenrilio.FenriLioScreen;
import org.junit.jupiter.api.Test;

// Bầu cua: a round at a listed table against the stand-in, through the table's own chips, slots and buttons; then the board's slot ids and the chip pick.
class BauCuaTest {
    private static String text(Object owner, String label) throws Exception {
        return ((Label) field(owner, label)).getText().toString();
    }

    /** The betting time runs, with more than five seconds left. */
    private static boolean betting(FenriLioTable table) throws Exception {
        BetCountdown countdown = field(table, "dealerView");
        return countdown.isVisible() && text(countdown, "titleLabel").startsWith("Thời gian đặt cược") && GameRun.<Float>field(countdown, "remaining") > 5;
    }

    @Test
    void betOnTwoAnimalsDoubleCancelRollAndRebet() throws Exception {
        GameRun.toLobby("baucua01");
        GameScreen3 hud = GameRun.start().hud;
        // The Bầu cua tile lists tables; the first row takes a seat.
        onRender(() -> {
            click(((Table) field(hud.currentLayer, "slotGrid")).getChildren().get(1));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        Actor row = onRender(() -> ((Table) field(hud.roomScene, "playerList")).getChildren().first());
        onRender(() -> {
            click(row);
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.FENRILIO && "baucua01".equals(hud.currentGameLayer.seats[0].getPlayerName())));
        FenriLioTable table = (FenriLioTable) hud.currentGameLayer;
        Group[] big = field(field(table, "resultBoard"), "bigSlots");
        Group[] small = field(field(table, "resultBoard"), "smallSlots");
        assertTrue(await(() -> betting(table)));
        // The second chip (5 x the table's 1,000) on the fish and the gourd.
        onRender(() -> {
            click(table.betPanel.betButtons[1]);
            click(big[0]);
            click(big[3]);
            return null;
        });
        assertTrue(await(() -> text(big[0], "bigLabel").equals("5K") && text(big[3], "bigLabel").equals("5K")));
        // Another player's bet on a combination shows in its total only.
        try (Peer peer = new Peer("baucuapeer").join(10, GameState.getInstance().code)) {
            peer.send(72, o -> {
                o.writeByte(7);
                o.writeLong(1000);
            });
            assertTrue(await(() -> text(small[1], "smallLabel").equals("1K") && text(big[0], "smallLabel").equals("5K")));
            assertEquals("0", onRender(() -> text(small[1], "bigLabel")));
            peer.send(16, o -> o.writeShort(0));
        }
        onRender(() -> {
            click(field(table, "secondButton"));
            return null;
        });
        assertTrue(await(() -> text(big[0], "bigLabel").equals("10K") && text(big[3], "bigLabel").equals("10K")));
        onRender(() -> {
            click(field(table, "cancelButton"));
            return null;
        });
        assertTrue(await(() -> text(big[0], "bigLabel").equals("0") && text(big[3], "bigLabel").equals("0")));
        onRender(() -> {
            click(big[2]);
            return null;
        });
        assertTrue(await(() -> text(big[2], "bigLabel").equals("5K")));
        int rolls = FenriLioScreen.results.size();
        assertTrue(await(() -> FenriLioScreen.results.size() > rolls));
        // A tap once the bets are closed is refused, and the board keeps its bets.
        onRender(() -> {
            click(big[0]);
            return null;
        });
        assertTrue(await(() -> text(hud.getDialogBox(), "label").startsWith("Đã hết thời gian đặt cược")));
        assertEquals("0", onRender(() -> text(big[0], "bigLabel")));
        DiceRoll roll = FenriLioScreen.results.get(rolls);
        int crabs = (roll.die1 == 2 ? 1 : 0) + (roll.die2 == 2 ? 1 : 0) + (roll.die3 == 2 ? 1 : 0);
        long balance = 1000000L + (crabs > 0 ? 5000L * crabs : -5000L);
        assertTrue(await(() -> ((Actor) field(big[roll.die1], "glow")).isVisible() && ((Actor) field(big[roll.die2], "glow")).isVisible()));
        assertTrue(await(() -> table.seats[0].money == balance && GameState.getInstance().profile.balance == balance));
        // The next round's "đặt lại" places the last round's bet again.
        assertTrue(await(() -> betting(table)));
        onRender(() -> {
            click(field(table, "thirdButton"));
            return null;
        });
        assertTrue(await(() -> text(big[2], "bigLabel").equals("5K")));
        // A combination takes the chip as an animal does.
        onRender(() -> {
            click(small[0]);
            return null;
        });
        assertTrue(await(() -> text(small[0], "bigLabel").equals("5K")));
    }

    @Test
    void boardSlotIdsAndChipPick() throws Exception {
        GameScreen3 hud = GameRun.start().hud;
        onRender(() -> {
            FenriLioTable table = field(hud, "fenrilioScene");
            BoardPanel board = new BoardPanel(table);
            Group[] big = field(board, "bigSlots");
            Group[] small = field(board, "smallSlots");
            // A chip flies to the slot of its id: 0-5 the animals, 6-14 the combinations at id - 6.
            assertEquals(big[4].getX(1), board.getSlotX(4));
            assertEquals(small[0].getY(1), board.getSlotY(6));
            assertEquals(small[8].getX(1), board.getSlotX(14));
            // The next round clears the bets and the glows.
            board.showSlotBet(5, 2000);
            board.highlightSlot(3);
            board.resetSlots();
            assertEquals("0", text(big[5], "bigLabel"));
            assertFalse(((Actor) field(big[3], "glow")).isVisible());
            // The third chip moves the marker and hands its own amount to the table.
            fenrilio.BetPanel panel = table.betPanel;
            Actor selector = field(panel, "selector");
            panel.betButtons[2].setAmount(10000);
            click(panel.betButtons[2]);
            assertEquals(10000, table.getBalance());
            assertEquals(panel.betButtons[2].getX(1), selector.getX(1));
            return null;
        });
    }
}
