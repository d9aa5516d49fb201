package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.cardtable.BacayTable;
import app.cardtable.BetPanelBase;
import app.fenrilio.BetPanel;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.ScoreListener;
import app.game3.KaraokeScreen;
import app.net.BettingTableScene;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import java.io.DataInputStream;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import server.StandIn;

// Ba cây against the stand-in: the bet slider, the "gà" pot, side bets, the reveal and the scores.
class BacayTest {
    KaraokeScreen game;
    GameScreen3 hud;

    /** From the lobby's Ba cây tile to the room list; the id of the listed table with that bet. */
    private int toRooms(String name, long bet) throws Exception {
        GameRun.toLobby(name);
        game = GameRun.start();
        hud = game.hud;
        onRender(() -> {
            click(((com.badlogic.gdx.scenes.scene2d.ui.Table) field(hud.currentLayer, "slotGrid")).getChildren().get(0));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        List<StandIn.Table> tables = field(GameRun.server, "tables");
        for (StandIn.Table t : tables) if (t.gameType == 4 && t.bet == bet) return t.id;
        throw new AssertionError("no table");
    }

    /** Taps the room list's row of that table, then waits for the own seat. */
    private void sitDown(int row, String name) throws Exception {
        Actor actor = onRender(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Table) field(hud.roomScene, "playerList")).getChildren().get(row));
        onRender(() -> {
            click(actor);
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.BACAY5 && name.equals(hud.currentGameLayer.seats[0].getPlayerName())));
    }

    private BacayTable table() {
        return (BacayTable) hud.currentGameLayer;
    }

    private BettingTableScene seat(String name) {
        return (BettingTableScene) table().seats[table().findSeatIndex(name)];
    }

    /** Moves the bet slider to the amount and taps its button. */
    private void bet(long amount) throws Exception {
        assertTrue(await(() -> ((BetPanelBase) field(table(), "betSlider")).isVisible()));
        onRender(() -> {
            BetPanelBase slider = field(table(), "betSlider");
            ((Slider) field(slider, "slider")).setValue(amount);
            click(field(slider, "confirmButton"));
            return null;
        });
    }

    private static int[] cards(DataInputStream in) throws Exception {
        int[] cards = new int[in.readByte()];
        for (int i = 0; i < cards.length; i++) cards[i] = in.readByte();
        return cards;
    }

    private static String text(Object label) {
        return ((Label) label).getText().toString();
    }

    @Test
    void betJoinTheGaPotRevealAndScores() throws Exception {
        int id = toRooms("bacay001", 1000);
        try (Peer host = new Peer("bacayhost1").join(4, id)) {
            sitDown(0, "bacay001");
            // The host's seat has its timer shown and the others bet between 1,000 and ten times it.
            bet(3000);
            assertEquals("10,000", onRender(() -> text(field(field(table(), "betSlider"), "maxLabel"))));
            DataInputStream played = host.next(64);
            assertEquals(1, played.readByte());
            assertEquals("bacay001", played.readUTF());
            assertEquals(3000, played.readLong());
            assertTrue(await(() -> table().seats[0].getChipAmount() == 3000));
            // The pot opens for every player: one tap joins, a second is refused on the table.
            assertTrue(await(() -> ((BetPanel) field(table(), "betPanel")).countdownLabel.isVisible()));
            host.send(43, o -> { });
            onRender(() -> {
                click(field(table(), "betPanel"));
                return null;
            });
            assertTrue(await(() -> "2,000".equals(text(field(field(table(), "betPanel"), "totalLabel")))));
            onRender(() -> {
                click(field(table(), "betPanel"));
                return null;
            });
            assertEquals("Bạn đã vào gà rồi!", onRender(() -> text(field(field(hud.getSidePanel(), "content"), "messageLabel"))));
            GameRun.dismiss();
            // The deal: the own three cards wait face down over the real ones until each is tapped.
            int[] hostCards = cards(host.next(71));
            assertTrue(await(() -> table().seats[0].secondCardGroup.getSelectedIds().length == 3));
            assertTrue(await(() -> java.util.stream.IntStream.range(0, 3).allMatch(i -> table().seats[0].cardGroup.getSlot(i).getActions().isEmpty())));
            int[] own = onRender(() -> table().seats[0].secondCardGroup.getSelectedIds());
            String score = new ScoreListener(null, null, null, null, null).scoreHand(own);
            for (int i = 0; i < 3; i++) {
                final int slot = i;
                onRender(() -> {
                    click(table().seats[0].cardGroup.getSlot(slot));
                    return null;
                });
            }
            assertEquals(score, onRender(() -> text(field(seat("bacay001").playerInfo, "nameLabel"))));
            DataInputStream shown = host.next(-86);
            assertEquals("bacay001", shown.readUTF());
            int[] sent = cards(shown);
            java.util.Arrays.sort(sent);
            java.util.Arrays.sort(own);
            assertArrayEquals(own, sent);
            // The host reveals too; the scores the table shows follow the client's own rule.
            host.send(-86, o -> { });
            String hostScore = new ScoreListener(null, null, null, null, null).scoreHand(hostCards);
            assertTrue(await(() -> hostScore.equals(text(field(seat("bacayhost1").playerInfo, "nameLabel")))));
            assertEquals(score, onRender(() -> text(field(seat("bacay001").playerInfo, "nameLabel"))));
        }
    }

    @Test
    void thePlusButtonRaisesTheBetAndTheGaButtonJoinsThePot() throws Exception {
        int id = toRooms("bacay005", 1000);
        try (Peer host = new Peer("bacayhost5").join(4, id)) {
            sitDown(0, "bacay005");
            // One tap on the plus adds a bet to the slider's least: 2,000 goes out.
            assertTrue(await(() -> ((BetPanelBase) field(table(), "betSlider")).isVisible()));
            onRender(() -> {
                BetPanelBase slider = field(table(), "betSlider");
                click(field(slider, "addButton"));
                click(field(slider, "confirmButton"));
                return null;
            });
            DataInputStream played = host.next(64);
            played.readByte();
            assertEquals("bacay005", played.readUTF());
            assertEquals(2000, played.readLong());
            // The "Góp gà" button joins the pot.
            assertTrue(await(() -> ((Actor) field(table(), "potButton")).isVisible()));
            onRender(() -> {
                click(field(table(), "potButton"));
                return null;
            });
            assertEquals("bacay005", host.next(43).readUTF());
        }
    }

    @Test
    void sideBetsOfThreeAndFiveTimesAndTheSliderCap() throws Exception {
        int id = toRooms("bacay002", 2000);
        Map<String, Long> balances = field(GameRun.server, "balances");
        try (Peer host = new Peer("bacayhost2"); Peer poor = new Peer("bacaypoor2"); Peer rich = new Peer("bacayrich2")) {
            balances.put(host.name, 15500L);
            balances.put(poor.name, 21000L);
            host.join(4, id);
            poor.join(4, id);
            rich.join(4, id);
            sitDown(1, "bacay002");
            // The round already under way is the host's and the poor peer's; the next one deals everybody in.
            poor.next(18);
            poor.send(59, o -> o.writeLong(2000));
            poor.next(71);
            host.next(71);
            poor.send(-86, o -> { });
            host.send(-86, o -> { });
            // The slider stops at the host's money, rounded down to the bet: 15,500 gives 14,000.
            bet(4000);
            assertEquals("14,000", onRender(() -> text(field(field(table(), "betSlider"), "maxLabel"))));
            rich.next(18);
            rich.send(59, o -> o.writeLong(2000));
            poor.send(59, o -> o.writeLong(2000));
            // Side bets are offered on a player whose money and the own both reach eleven bets.
            assertTrue(await(() -> ((Actor) field(seat("bacayrich2"), "bet3Button")).isVisible()));
            assertFalse(onRender(() -> ((Actor) field(seat("bacaypoor2"), "bet3Button")).isVisible()));
            onRender(() -> {
                click(field(seat("bacayrich2"), "bet5Button"));
                return null;
            });
            DataInputStream invited = rich.next(56);
            assertEquals("bacay002", invited.readUTF());
            assertEquals(10000, invited.readLong());
            rich.send(42, o -> {
                o.writeBoolean(true);
                o.writeLong(10000);
                o.writeUTF("bacay002");
            });
            assertTrue(await(() -> "10,000".equals(text(field(field(seat("bacayrich2"), "moneyPanel"), "moneyLabel")))));
            // An invitation from another player: the prompt's yes sends the answer back.
            poor.send(56, o -> {
                o.writeUTF("bacay002");
                o.writeLong(6000);
            });
            assertTrue(await(() -> hud.getNotificationLayer().finished));
            onRender(() -> {
                click(field(field(hud.getNotificationLayer(), "content"), "acceptButton"));
                return null;
            });
            DataInputStream answered = poor.next(42);
            assertEquals("bacay002", answered.readUTF());
            assertEquals(6000, answered.readLong());
            assertTrue(await(() -> "6,000".equals(text(field(field(seat("bacaypoor2"), "moneyPanel"), "moneyLabel")))));
        }
    }

    /** Taps the own three cards open once they have flown in face down; the score they make. */
    private String reveal() throws Exception {
        assertTrue(await(() -> table().seats[0].cardGroup.getSelectedCount() == 3 && java.util.stream.IntStream.range(0, 3)
                .allMatch(i -> table().seats[0].cardGroup.getSlot(i).isVisible() && table().seats[0].cardGroup.getSlot(i).getActions().isEmpty())));
        int[] own = onRender(() -> table().seats[0].secondCardGroup.getSelectedIds());
        for (int i = 0; i < 3; i++) {
            final int slot = i;
            onRender(() -> {
                click(table().seats[0].cardGroup.getSlot(slot));
                return null;
            });
        }
        return new ScoreListener(null, null, null, null, null).scoreHand(own);
    }

    @Test
    void aPlayerWhoLeavesMidRoundIsLeftOutOfTheScores() throws Exception {
        int id = toRooms("bacay003", 5000);
        try (Peer host = new Peer("bacayhost3").join(4, id); Peer leaver = new Peer("bacayleft3")) {
            sitDown(2, "bacay003");
            // The round under way is the host's and the own; the next one deals a third player in, who leaves.
            bet(5000);
            reveal();
            host.send(-86, o -> { });
            host.next(83);
            leaver.join(4, id);
            leaver.next(18);
            bet(5000);
            leaver.send(59, o -> o.writeLong(5000));
            leaver.next(71);
            leaver.close();
            String score = reveal();
            host.send(-86, o -> { });
            host.next(83);
            assertTrue(await(() -> BacayTable.totalBet == 0));
            assertEquals(score, onRender(() -> text(field(seat("bacay003").playerInfo, "nameLabel"))));
        }
    }

    @Test
    void aRoundDroppedForWantOfPlayersIsClearedOnTheTableOfTheOneLeft() throws Exception {
        int id = toRooms("bacay004", 2000);
        try (Peer host = new Peer("bacayhost4").join(4, id); Peer next = new Peer("bacaynext4")) {
            sitDown(1, "bacay004");
            // The host leaves during the bets: the slider goes and the own seat has the owner's mark, with no one sitting down.
            assertTrue(await(() -> ((BetPanelBase) field(table(), "betSlider")).isVisible()));
            host.close();
            assertTrue(await(() -> !((BetPanelBase) field(table(), "betSlider")).isVisible() && table().seats[0].isTimerVisible()));
            // One who sits down starts the own round; he leaves once dealt, and the own cards go with the hand that points at them.
            next.join(4, id);
            next.next(18);
            next.send(59, o -> o.writeLong(2000));
            next.next(71);
            assertTrue(await(() -> table().seats[0].cardGroup.getSelectedCount() == 3));
            next.close();
            assertTrue(await(() -> table().seats[0].cardGroup.getSelectedCount() == 0 && !seat("bacay004").handButton.isVisible()));
        }
    }

    @Test
    void scoreHandCountsPointsModTenWithTenForZeroAndSapForThreeOfARank() {
        ScoreListener rule = new ScoreListener(null, null, null, null, null);
        // Card ids are rank - 1 + 13 x suit; picture cards count 0.
        assertEquals("5", rule.scoreHand(new int[] { 6, 20, 11 }));
        assertEquals("10", rule.scoreHand(new int[] { 2, 6, 22 }));
        assertEquals("Sáp", rule.scoreHand(new int[] { 4, 17, 30 }));
        assertEquals("", rule.scoreHand(null));
    }
}
