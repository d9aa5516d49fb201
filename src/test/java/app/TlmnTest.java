package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.cardtable.GameTable2;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.MeldAnalyzer;
import app.game3.HandEvaluator;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.io.DataInputStream;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

// A round of TLMN and of TLMN solo against the stand-in and a second player, through the tables' own buttons and cards.
class TlmnTest {
    GameScreen3 hud;
    GameTable2 table;

    /** From the lobby's tile and the first bet level to the table, where the peer sits down and is ready. */
    private Peer sitDown(String name, int tile, int gameType, ScreenId screen) throws Exception {
        GameRun.toLobby(name);
        hud = GameRun.start().hud;
        onRender(() -> {
            click(((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(tile));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        onRender(() -> {
            click(((Table) field(hud.roomScene, "selectList")).getChildren().first());
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == screen && name.equals(hud.currentGameLayer.seats[0].getPlayerName())));
        table = (GameTable2) hud.currentGameLayer;
        Peer peer = new Peer(name + "p").join(gameType, 1000);
        peer.send(25, o -> {
            o.writeShort(1);
            o.writeByte(1);
        });
        assertTrue(await(() -> table.seats[1].getPlayerName().equals(peer.name) && table.seats[1].isReady() && table.startButton.isVisible()));
        return peer;
    }

    /** The owner starts; both get thirteen cards and the owner leads. Returns the peer's hand. */
    private int[] start(Peer peer) throws Exception {
        onRender(() -> {
            click(table.startButton);
            return null;
        });
        DataInputStream in = peer.next(-86);
        int[] hand = new int[in.readByte()];
        for (int i = 0; i < hand.length; i++) hand[i] = in.readByte();
        assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 13 && button("playButton").isVisible() && !button("skipButton").isVisible()));
        assertEquals("13", onRender(() -> table.seats[1].countLabel.getText().toString()));
        return hand;
    }

    private GameButton button(String name) throws Exception {
        return field(table, name);
    }

    /** Taps the own cards at these places in the hand, then play; returns what was marked. */
    private int[] play(int... places) throws Exception {
        return onRender(() -> {
            for (int place : places) click(table.seats[0].cardGroup.getSlot(place));
            int[] marked = table.seats[0].cardGroup.getMarkedIds();
            click(button("playButton"));
            return marked;
        });
    }

    /** The cards of a play the peer sees. */
    private static int[] played(Peer peer, String player) throws Exception {
        DataInputStream in = peer.next(83);
        assertEquals(player, in.readUTF());
        in.readUTF();
        int[] cards = new int[in.readByte()];
        for (int i = 0; i < cards.length; i++) cards[i] = in.readByte();
        return cards;
    }

    private static int[] sorted(int[] cards) {
        return MeldAnalyzer.sortBySuit(cards.clone());
    }

    @Test
    void aRoundWithAnotherPlayer() throws Exception {
        try (Peer peer = sitDown("tlmn0001", 0, 1, ScreenId.TLMN)) {
            int[] peerHand = start(peer);
            // Play with no card marked only tells so.
            onRender(() -> {
                click(button("playButton"));
                return null;
            });
            assertTrue(await(() -> hud.getSidePanel().finished));
            assertEquals("Chưa chọn bài!", onRender(() -> ((Label) field(field(hud.getSidePanel(), "content"), "messageLabel")).getText().toString()));
            GameRun.dismiss();
            // Two cards of one value, or next to each other, go over as marked and show on the table.
            // The dealt cards have landed.
            assertTrue(await(() -> { for (com.badlogic.gdx.scenes.scene2d.Actor card : table.seats[0].cardGroup.getChildren()) if (card.hasActions()) return false; return true; }));
            int[] hand = onRender(() -> table.seats[0].cardGroup.getOccupiedIds());
            int at = 0;
            while (MeldAnalyzer.decodeTile(hand[at + 1])[1] - MeldAnalyzer.decodeTile(hand[at])[1] > 1) at++;
            int[] marked = play(at, at + 1);
            assertTrue(marked.length >= 2);
            assertArrayEquals(sorted(marked), sorted(played(peer, "tlmn0001")));
            assertTrue(await(() -> table.pendingCards != null && Arrays.equals(sorted(table.pendingCards), sorted(marked)) && !button("playButton").isVisible()));
            assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 13 - marked.length));
            // The peer skips: the trick is over and the owner leads again.
            peer.send(5, o -> o.writeShort(1));
            assertTrue(await(() -> table.pendingCards == null && button("playButton").isVisible() && !button("skipButton").isVisible()));
            int[] single = play(0);
            assertArrayEquals(single, played(peer, "tlmn0001"));
            // The peer lays down its whole hand: shown on the table, then the round's result and money.
            peer.send(4, o -> {
                o.writeShort(1);
                o.writeInt(peerHand.length);
                for (int card : peerHand) o.writeByte(card);
            });
            assertTrue(await(() -> !table.inRound && table.seats[0].money == 999000 && table.seats[1].money == 1001000));
            assertArrayEquals(sorted(peerHand), onRender(() -> sorted(table.pendingCards)));
            assertEquals(0, (int) onRender(() -> table.seats[1].cardGroup.getSelectedCount()));
        }
    }

    @Test
    void joiningAnotherPlayersTableReadiesByItselfAndByTheButton() throws Exception {
        try (Peer peer = new Peer("tlmnowner2").join(1, 2000)) {
            GameRun.toLobby("tlmn0002");
            hud = GameRun.start().hud;
            onRender(() -> {
                click(((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(0));
                return null;
            });
            assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
            onRender(() -> {
                click(((Table) field(hud.roomScene, "selectList")).getChildren().get(1));
                return null;
            });
            assertTrue(await(() -> hud.currentScreen == ScreenId.TLMN && "tlmn0002".equals(hud.currentGameLayer.seats[0].getPlayerName())));
            table = (GameTable2) hud.currentGameLayer;
            // With auto-ready on, as it starts, the table sends ready on its own each time it reads the
            // seats on joining (the join's reply and the others' update); the seats come back each time.
            assertTrue(await(() -> table.seats[0].isReady() && table.autoButton.isVisible() && !table.startButton.isVisible()));
            onRender(() -> {
                click(table.autoButton);
                return null;
            });
            // Two readies of its own and the button's.
            for (int i = 0; i < 3; i++) peer.next(25);
        }
    }

    @Test
    void soloSuggestsAnswersAndSkips() throws Exception {
        try (Peer peer = sitDown("tlmnsolo1", 1, 11, ScreenId.TLMNSL)) {
            assertTrue(table instanceof app.game4.TableScreen2);
            int[] peerHand = start(peer);
            int[] lowest = play(0);
            played(peer, "tlmnsolo1");
            // The peer answers with its highest card; the owner may now skip, and the cards that beat it stay lit.
            int highest = sorted(peerHand)[12];
            peer.send(4, o -> {
                o.writeShort(1);
                o.writeInt(1);
                o.writeByte(highest);
            });
            assertTrue(await(() -> table.pendingCards != null && table.pendingCards[0] == highest && button("skipButton").isVisible()));
            onRender(() -> {
                int[] beating = HandEvaluator.findBeatingHands(table.pendingCards, table.seats[0].cardGroup.getSelectedIds());
                for (int i = 0; i < table.seats[0].cardGroup.getSelectedCount(); i++) {
                    boolean lit = field(table.seats[0].cardGroup.getSlot(i), "highlighted");
                    assertEquals(!HandEvaluator.contains(beating, i), lit);
                }
                return null;
            });
            onRender(() -> {
                click(button("skipButton"));
                return null;
            });
            DataInputStream in = peer.next(82);
            assertEquals("tlmnsolo1", in.readUTF());
            assertEquals(peer.name, in.readUTF());
            assertTrue(await(() -> !button("playButton").isVisible() && !button("skipButton").isVisible()));
            assertEquals(1, lowest.length);
        }
    }
}
