package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.BetPopup;
import app.game.GameState;
import app.game.RoundRecord;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.Test;

class MiniPokerTest {

    /** Opens the mini-game hub's menu and taps one of its games once the menu has opened. */
    private static void fromHub(KaraokeScreen game, String button) throws Exception {
        onRender(() -> {
            game.hud.getMenuBar().openMenu();
            return null;
        });
        Actor menu = onRender(() -> field(game.hud.getMenuBar(), "menu"));
        if (!await(() -> menu.getScaleX() == 1 && menu.getActions().isEmpty())) throw new AssertionError("menu");
        onRender(() -> {
            click(field(menu, button));
            return null;
        });
        // The menu folds away over the game that opens.
        if (!await(() -> menu.getActions().isEmpty())) throw new AssertionError("the menu stays");
    }

    private static String text(Object owner, String label) throws Exception {
        return ((Label) field(owner, label)).getText().toString();
    }

    @Test
    void spinTwiceAtTheSecondLevelThenSeeTheHistory() throws Exception {
        GameRun.toLobby("minipk01");
        KaraokeScreen game = GameRun.start();
        BetPopup poker = game.hud.getWaitingDialog();
        fromHub(game, "miniPokerButton");
        // The three pots come from the stand-in; the second level shows the second one.
        assertTrue(await(() -> poker.opened && text(poker, "potLabel").equals("10,000")));
        onRender(() -> {
            click(field(poker, "bet2Button"));
            return null;
        });
        assertEquals("100,000", onRender(() -> text(poker, "potLabel")));
        // The stand-in deals two pair, then a pair of aces.
        ((java.util.Random) field(GameRun.server, "random")).setSeed(28);
        for (int spin = 0; spin < 2; spin++) {
            assertTrue(await(() -> !poker.isBusy()));
            onRender(() -> {
                click(field(poker, "betButton"));
                return null;
            });
            assertTrue(await(poker::isBusy));
        }
        assertTrue(await(() -> !poker.isBusy()));
        onRender(() -> {
            click(field(poker, "historyButton"));
            return null;
        });
        assertTrue(await(() -> BetPopup.betHistory.size() == 2));
        RoundRecord last = BetPopup.betHistory.get(0);
        assertEquals(100, last.startTime);
        assertEquals((long) GameRun.server.balances.get("minipk01"), (long) onRender(() -> GameState.getInstance().profile.balance));
        // The history closes by its button, over the machine.
        GameRun.close(game.hud.getHistoryPopup());
        // The help shows the prize table and the guide's text below it.
        onRender(() -> {
            click(field(poker, "helpButton"));
            return null;
        });
        assertTrue(await(() -> game.hud.getHelpPopup().getStage() != null));
        Table help = onRender(() -> field(field(game.hud.getHelpPopup(), "content"), "contentLayout"));
        assertEquals(2, (int) onRender(() -> help.getChildren().size));
        // Each spin paid what the prize table shows at its level: two pair (the eighth row) 500, a pair of jacks or better (the ninth) 250.
        Table prizes = onRender(() -> field(help.getChildren().first(), "rewardLayout"));
        assertEquals(onRender(() -> text(prizes.getChildren().get(7), "secondAmount")), GameState.formatCount(BetPopup.betHistory.get(1).endTime));
        assertEquals(onRender(() -> text(prizes.getChildren().get(8), "secondAmount")), GameState.formatCount(BetPopup.betHistory.get(0).endTime));
        GameRun.close(game.hud.getHelpPopup());
        // Not enough Xu for the stake: the lever only says so.
        onRender(() -> {
            GameState.getInstance().profile.balance = 50;
            click(field(poker, "betButton"));
            return null;
        });
        assertEquals("Bạn không còn đủ tiền!", onRender(() -> text(field(game.hud.getSidePanel(), "content"), "messageLabel")));
    }

    @Test
    void historyPagesHoldFifteenRows() throws Exception {
        KaraokeScreen game = GameRun.start();
        onRender(() -> {
            game.hud.getWaitingDialog();
            BetPopup.betHistory.clear();
            for (int i = 0; i < 31; i++) BetPopup.betHistory.add(new RoundRecord());
            game.hud.getHistoryPopup().confirm();
            game.hud.getHistoryPopup().resumeGame();
            return null;
        });
        Object history = onRender(() -> field(game.hud.getHistoryPopup(), "content"));
        assertEquals(15, (int) onRender(() -> ((Table) field(history, "list")).getChildren().size));
        onRender(() -> {
            for (int i = 0; i < 3; i++) click((Actor) field(history, "nextButton"));
            return null;
        });
        // Page 3 of 31 rows holds one; next stops on the last page.
        assertEquals("3", onRender(() -> text(history, "pageLabel")));
        assertEquals(1, (int) onRender(() -> ((Table) field(history, "list")).getChildren().size));
        onRender(() -> {
            BetPopup.betHistory.clear();
            game.hud.getHistoryPopup().resumeGame();
            return null;
        });
        assertTrue(onRender(() -> !((Actor) field(history, "nextButton")).isVisible()));
    }

    @Test
    void theWheelTurnsToItsPrizeWhileSpinsAreLeft() throws Exception {
        GameRun.toLobby("wheel001");
        KaraokeScreen game = GameRun.start();
        assertEquals(3, GameState.getInstance().level);
        fromHub(game, "spinButton");
        Object panel = onRender(() -> field(field(game.hud.getBackgroundLayer(), "content"), "wheel"));
        // The stand-in pays slot 9, then slot 4.
        ((java.util.Random) field(GameRun.server, "random")).setSeed(1);
        for (int left = 2; left > 0; left--) {
            final int level = left;
            onRender(() -> {
                click((Actor) field(panel, "spinButton"));
                return null;
            });
            assertTrue(await(() -> GameState.getInstance().level == level && (boolean) field(panel, "spinning")));
            assertTrue(await(() -> !(boolean) field(panel, "spinning")));
        }
        // Slot i stands at -30 i on the ring: the paid slot (4) is at the pointer once the ring is turned 30 i.
        assertEquals(onRender(() -> 30 * (byte) field(panel, "currentSlot")), onRender(() -> Math.floorMod(Math.round(((Actor) field(panel, "prizeRing")).getRotation()), 360)));
        // Its value stands on the slot's centre line, under the pointer (the value's box, drawn untransformed, sits in the slot's).
        assertEquals(0, onRender(() -> {
            Actor value = field(((Actor[]) field(field(panel, "prizeRing"), "slots"))[(byte) field(panel, "currentSlot")], "prizeLabel");
            return value.getParent().getX() + value.getX() + value.getWidth() / 2 - value.getParent().getParent().getWidth() / 2;
        }), 1);
        // No spins left: the button only says so.
        onRender(() -> {
            GameState.getInstance().level = 0;
            ((app.game4.GameButton) field(panel, "spinButton")).setLocked(false);
            click((Actor) field(panel, "spinButton"));
            return null;
        });
        assertEquals("Bạn không còn lượt quay!", onRender(() -> text(game.hud.getNotifyLayer(), "messageLabel")));
    }
}
