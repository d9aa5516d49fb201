package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.betting.HistoryPanel;
import app.betting.SicBoTable;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.game4.ChipPot;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.jupiter.api.Test;
import server.StandIn;

// Xóc đĩa against the stand-in, entered from the lobby's tile, through the table's own buttons.
class XocDiaTest {
    GameScreen3 hud;
    SicBoTable table;

    /** From the lobby's xóc đĩa tile to the table, logged in as a new name; the chips have come. */
    private void enter(String name) throws Exception {
        GameRun.toLobby(name);
        hud = GameRun.start().hud;
        onRender(() -> {
            click(field(hud.menuScene, "xocDiaButton"));
            return null;
        });
        table = onRender(() -> (SicBoTable) hud.currentGameLayer);
        assertTrue(await(() -> hud.currentScreen == ScreenId.XOCDIA && table.chipSelector.betButtons[3].getAmount() == 100000));
    }

    /** Waits for the bets of a new round to open, so that a test has the whole betting time. */
    private void freshBets() throws Exception {
        // Waiting for a close before an open makes sure a round that is already half over is not
        // taken as fresh.
        assertTrue(await(() -> !table.isBettingOpen()));
        assertTrue(await(() -> table.isBettingOpen()));
    }

    private long serverBalance() {
        for (StandIn.Player p : GameRun.server.players) if (p.name != null && p.name.equals(GameState.getInstance().profile.userName)) return p.balance();
        return -1;
    }

    /** The history cells shown. */
    private int results() throws Exception {
        int n = 0;
        for (com.badlogic.gdx.scenes.scene2d.ui.Image cell : ((HistoryPanel) field(table, "resultPanel")).cells) if (cell.isVisible()) n++;
        return n;
    }

    private long own() throws Exception {
        // The own stake on big is its second amount, and on small its secondary score; small's
        // primaryScore holds the other players' stakes, as the first test shows.
        return onRender(() -> table.bigButton.getSecondAmount() + table.smallButton.getSecondaryScore() + table.numberZones.getTotalBet());
    }

    private void tap(Object actor) throws Exception {
        GameRun.settle();
        onRender(() -> {
            click((com.badlogic.gdx.scenes.scene2d.Actor) actor);
            return null;
        });
    }

    @Test
    void betsOnZonesWithChosenChipsShowOwnStakesThePotAndThenTheResultAndHistory() throws Exception {
        enter("xdbet01");
        try (Peer peer = new Peer("xdpeer01")) {
            peer.send(116, o -> o.write(8));
            freshBets();
            int before = onRender(this::results);
            // Chip 1 stakes 10000 per tap: two taps on big make 20000 and one on zone1 makes
            // 10000, so the balance falls by 30000 from the 1000000 start.
            tap(table.chipSelector.betButtons[1]);
            tap(table.bigButton);
            tap(table.bigButton);
            tap(table.numberZones.zone1);
            // The peer's bet of 50000 must show on small's primaryScore while the own secondary
            // score stays 0.
            peer.send(116, o -> {
                o.write(0);
                o.write(1);
                o.writeLong(50000);
            });
            assertTrue(await(() -> table.bigButton.getSecondAmount() == 20000 && table.numberZones.zone1.getBigBet() == 10000
                    && (long) field(table.smallButton, "primaryScore") == 50000));
            assertEquals(1000000 - 30000, GameState.getInstance().profile.balance);
            assertEquals(0, table.smallButton.getSecondaryScore());
            // The dish opens: the balance is the server's after the payout, and the history grows by one.
            assertTrue(await(() -> !table.isBettingOpen()));
            // The history holds at most 32 cells, so a full panel stays at 32 rather than growing.
            assertTrue(await(() -> GameState.getInstance().profile.balance == serverBalance() && results() == Math.min(before + 1, 32)));
        }
    }

    @Test
    void aBetOutOfTimeOrAsTheHostAndARebetOfNothingSendNothing() throws Exception {
        enter("xdmiss01");
        assertTrue(await(() -> !table.isBettingOpen()));
        tap(table.bigButton);
        // The tap comes while betting is closed, so the dialog's label reads the
        // not-yet-betting-time message.
        assertEquals("Chưa đến thời gian đặt cược !", onRender(() -> ((Label) field(hud.getDialogBox(), "label")).getText().toString()));
        assertTrue(await(() -> table.isBettingOpen()));
        // No bet has been made yet, so rebet has nothing to repeat.
        tap(field(table, "rebetButton"));
        // With roomId equal to the own name the player counts as host, so these taps must place
        // nothing; the sleep gives any stray bet time to reach the server before its balance is
        // read.
        onRender(() -> table.roomId = GameState.getInstance().profile.userName);
        tap(table.smallButton);
        tap(table.numberZones.zone2);
        Thread.sleep(1000);
        onRender(() -> table.roomId = "");
        assertEquals(0, own());
        assertEquals(1000000, serverBalance());
    }

    @Test
    void doubleRepeatAndClearTheOwnStakesThenLeaveForTheLobby() throws Exception {
        enter("xdtwice01");
        freshBets();
        tap(table.bigButton);
        // The default chip stakes 1000; doubling makes 2000, and rebet adds the previous 2000
        // again for 4000, leaving 1000000 - 4000 = 996000.
        assertTrue(await(() -> table.bigButton.getSecondAmount() == 1000));
        tap(field(table, "doubleButton"));
        assertTrue(await(() -> table.bigButton.getSecondAmount() == 2000));
        tap(field(table, "rebetButton"));
        assertTrue(await(() -> table.bigButton.getSecondAmount() == 4000 && GameState.getInstance().profile.balance == 996000));
        tap(field(table, "clearButton"));
        // Clear refunds the whole stake, both on the client and on the server.
        assertTrue(await(() -> table.bigButton.getSecondAmount() == 0 && GameState.getInstance().profile.balance == 1000000));
        assertEquals(1000000, serverBalance());
        tap(field(table, "backButton"));
        assertTrue(await(() -> hud.currentScreen == ScreenId.MENU));
    }

    @Test
    void aPayoutGoesToTheSeatOfItsSessionId() throws Exception {
        enter("xdpay01");
        freshBets();
        long id = onRender(() -> GameState.getInstance().profile.sessionId);
        // The server's money update (64) with one record for the own session: name, session id, new money, reload.
        for (StandIn.Player p : GameRun.server.players) if ("xdpay01".equals(p.name)) p.send(64, o -> {
            o.writeByte(1);
            o.writeUTF("xdpay01");
            o.writeLong(id);
            o.writeLong(1050000);
            o.writeBoolean(true);
        });
        // The update names the player's own session id, so it lands on seat 0.
        assertTrue(await(() -> table.seats[0].getMoney() == 1050000));
    }

    @Test
    void chipPotLayersByTheSmallestOpenStake() throws Exception {
        // The game is started so that the pot code runs on the render thread.
        GameRun.start();
        onRender(() -> {
            // The pot games' side pots: a folded player's stake (settled) makes no layer of its own.
            ChipPot pot = new ChipPot();
            pot.addAmount(300, "A", false);
            pot.addAmount(50, "B", true);
            pot.addAmount(200, "C", false);
            assertEquals(550, pot.total);
            // B's 50 is settled, so the smallest open stake is C's 200, not 50.
            assertEquals(200, pot.minAmount());
            pot.subtractAmount("A", 200);
            pot.subtractAmount("B", 50);
            pot.subtractAmount("C", 200);
            // After taking 200 from A and C and 50 from B, only A's 100 is left, so a single entry
            // remains.
            pot.removeEmpty();
            assertEquals(1, pot.entries.size());
            assertEquals(100, pot.minAmount());
            pot.subtractAmount("A", 100);
            pot.removeEmpty();
            // With no entries left, minAmount gives -1.
            assertEquals(-1, pot.minAmount());
            return null;
        });
    }
}
