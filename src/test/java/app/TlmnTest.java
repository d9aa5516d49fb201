package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.cardtable.GameTable2;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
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
        // Not ready yet: start asks first and deals nothing.
        assertTrue(await(() -> table.seats[1].getPlayerName().equals(peer.name) && table.startButton.isVisible()));
        assertFalse(onRender(() -> table.seats[1].isReady()));
        tap(table.startButton);
        assertTrue(await(() -> hud.getNotificationLayer().finished));
        tap(field(field(hud.getNotificationLayer(), "content"), "cancelButton"));
        peer.send(25, o -> {
            o.writeShort(1);
            o.writeByte(1);
        });
        assertTrue(await(() -> table.seats[1].getPlayerName().equals(peer.name) && table.seats[1].isReady() && table.startButton.isVisible()));
        return peer;
    }

    private void tap(com.badlogic.gdx.scenes.scene2d.Actor actor) throws Exception {
        onRender(() -> {
            click(actor);
            return null;
        });
    }

    /** The owner starts; both get thirteen cards and the owner leads. Returns the peer's hand. */
    private int[] start(Peer peer) throws Exception {
        tap(table.startButton);
        DataInputStream in = peer.next(-86);
        int[] hand = new int[in.readByte()];
        for (int i = 0; i < hand.length; i++) hand[i] = in.readByte();
        assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 13 && button("playButton").isVisible() && !button("skipButton").isVisible()));
        assertEquals("13", onRender(() -> table.seats[1].countLabel.getText().toString()));
        // The dealt cards have landed.
        assertTrue(await(() -> { for (com.badlogic.gdx.scenes.scene2d.Actor card : table.seats[0].cardGroup.getChildren()) if (card.hasActions()) return false; return true; }));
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
            // Two cards of one value go over as marked and show on the table.
            int[] hand = onRender(() -> table.seats[0].cardGroup.getOccupiedIds());
            int at = 0;
            while (MeldAnalyzer.decodeTile(hand[at + 1])[1] != MeldAnalyzer.decodeTile(hand[at])[1]) at++;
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
            // The peer plays its hand out a card at a time, highest first, and the owner skips each:
            // the last card brings the round's result and money.
            int[] cards = sorted(peerHand);
            for (int i = 12; i >= 0; i--) {
                int card = cards[i];
                peer.send(4, o -> {
                    o.writeShort(1);
                    o.writeInt(1);
                    o.writeByte(card);
                });
                played(peer, peer.name);
                if (i == 0) break;
                assertTrue(await(() -> button("skipButton").isVisible()));
                tap(button("skipButton"));
                peer.next(82);
            }
            // The lobby's coin label reads the profile's balance.
            assertTrue(await(() -> !table.inRound && table.seats[0].money == 999000 && table.seats[1].money == 1001000
                    && GameState.getInstance().profile.balance == 999000));
            assertArrayEquals(new int[] { cards[0] }, onRender(() -> table.pendingCards));
            assertEquals(0, (int) onRender(() -> table.seats[1].cardGroup.getSelectedCount()));
            // The peer's ready shows on its seat and leaves the result on the table.
            peer.send(25, o -> {
                o.writeShort(1);
                o.writeByte(1);
            });
            assertTrue(await(() -> table.seats[1].isReady()));
            assertArrayEquals(new int[] { cards[0] }, onRender(() -> table.pendingCards));
        }
    }

    @Test
    void theLastToPlayLeavesAndASkipPassesTheTurnOn() throws Exception {
        try (Peer a = sitDown("tlmn0006", 0, 1, ScreenId.TLMN); Peer b = new Peer("tlmnother6").join(1, 1000)) {
            b.send(25, o -> {
                o.writeShort(1);
                o.writeByte(1);
            });
            assertTrue(await(() -> table.findSeatIndex(b.name) > 0 && table.seats[table.findSeatIndex(b.name)].isReady()));
            int[] cards = sorted(start(a));
            play(0);
            played(a, "tlmn0006");
            a.send(4, o -> {
                o.writeShort(1);
                o.writeInt(1);
                o.writeByte(cards[12]);
            });
            played(a, a.name);
            // He leaves during the next one's turn, who skips the card left on the table: the turn passes on, and the own seat plays freely.
            a.send(16, o -> { });
            b.next(63);
            b.send(5, o -> o.writeShort(1));
            DataInputStream skip = b.next(82);
            skip.readUTF();
            assertEquals("tlmn0006", skip.readUTF());
            assertTrue(await(() -> button("playButton").isVisible()));
            assertArrayEquals(play(0), played(b, "tlmn0006"));
        }
    }

    @Test
    void aPlayThatMakesNoHandOrDoesNotBeatIsRefused() throws Exception {
        try (Peer peer = sitDown("tlmn0003", 0, 1, ScreenId.TLMN)) {
            ((java.util.Random) field(GameRun.server, "random")).setSeed(33);
            int[] peerHand = start(peer);
            // Two cards next to each other that the table's marking leaves as no hand: the table
            // says so, and the play is back.
            int[] none = onRender(() -> {
                for (int at = 0; at < 12; at++) {
                    table.seats[0].cardGroup.resetSlots();
                    click(table.seats[0].cardGroup.getSlot(at));
                    click(table.seats[0].cardGroup.getSlot(at + 1));
                    int[] marked = table.seats[0].cardGroup.getMarkedIds();
                    if (marked.length > 1 && HandEvaluator.classify(sorted(marked)) == 0) return marked;
                }
                return null;
            });
            assertTrue(none != null);
            tap(button("playButton"));
            assertTrue(await(() -> "Không đánh được!".equals(((Label) field(hud.getDialogBox(), "label")).getText().toString())
                    && button("playButton").isVisible()));
            assertEquals(13, (int) onRender(() -> table.seats[0].cardGroup.getSelectedCount()));
            onRender(() -> {
                table.seats[0].cardGroup.resetSlots();
                return null;
            });
            int[] highest = play(12);
            assertArrayEquals(highest, played(peer, "tlmn0003"));
            // The peer's lowest card does not beat it: refused, and the table keeps the owner's card.
            int lowest = sorted(peerHand)[0];
            peer.send(4, o -> {
                o.writeShort(1);
                o.writeInt(1);
                o.writeByte(lowest);
            });
            assertEquals("Không đánh được!", peer.next(67).readUTF());
            assertArrayEquals(highest, onRender(() -> table.pendingCards));
        }
    }

    @Test
    void joiningAnotherPlayersTableReadiesByTheButtonThenByItself() throws Exception {
        try (Peer peer = new Peer("tlmnowner2").join(1, 2000)) {
            GameRun.toLobby("tlmn0002");
            hud = GameRun.start().hud;
            // With the auto-ready setting off the button waits for a tap.
            GameState.getInstance().hintEnabled = false;
            try {
                tap(onRender(() -> ((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(0)));
                assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
                tap(onRender(() -> ((Table) field(hud.roomScene, "selectList")).getChildren().get(1)));
                assertTrue(await(() -> hud.currentScreen == ScreenId.TLMN && "tlmn0002".equals(hud.currentGameLayer.seats[0].getPlayerName())));
                table = (GameTable2) hud.currentGameLayer;
                assertTrue(await(() -> !table.seats[0].isReady() && table.autoButton.isVisible() && !table.startButton.isVisible()));
                tap(table.autoButton);
                // The answer names who is ready: the own seat says so, and the button stays away.
                assertEquals("tlmn0002", peer.next(25).readUTF());
                assertTrue(await(() -> table.seats[0].isReady() && table.seats[0].actionLabel.isVisible() && !table.autoButton.isVisible()));
                // A third player sits down: the seats come again, and the mark stays.
                try (Peer third = new Peer("tlmnthird2").join(1, 2000)) {
                    assertTrue(await(() -> Arrays.stream(table.seats).anyMatch(s -> third.name.equals(s.getPlayerName())) && table.seats[0].actionLabel.isVisible()));
                }
            } finally {
                GameState.getInstance().hintEnabled = true;
            }
            // With it on, the table gets ready by itself when the seats come again.
            try (Peer other = new Peer("tlmnother2").join(1, 2000)) {
                assertEquals("tlmn0002", peer.next(25).readUTF());
            }
        }
    }

    @Test
    void sittingDownDuringAHandShowsItAndDealsInTheNext() throws Exception {
        hud = GameRun.start().hud;
        try (Peer owner = new Peer("tlmnowner5").join(1, 1000); Peer other = new Peer("tlmnother5").join(1, 1000)) {
            owner.send(-86, o -> {});
            DataInputStream deal = owner.next(-86);
            int first = deal.readByte() > 0 ? deal.readByte() : -1;
            GameRun.toLobby("tlmn0005");
            tap(onRender(() -> ((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(0)));
            assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
            tap(onRender(() -> ((Table) field(hud.roomScene, "selectList")).getChildren().first()));
            // The table waits, shows both hands face down and the owner's turn, and deals nothing here.
            assertTrue(await(() -> hud.currentGameLayer instanceof GameTable2 && "tlmn0005".equals(hud.currentGameLayer.seats[0].getPlayerName())));
            table = (GameTable2) hud.currentGameLayer;
            assertTrue(await(() -> ((Label) field(table, "waitLabel")).isVisible() && "13".equals(table.seats[table.findSeatIndex(owner.name)].countLabel.getText().toString())
                    && "13".equals(table.seats[table.findSeatIndex(other.name)].countLabel.getText().toString())
                    && (boolean) field(table.seats[table.findSeatIndex(owner.name)], "timing")));
            assertFalse(onRender(() -> table.seats[0].isPlaying() || table.autoButton.isVisible()));
            // It follows the hand's plays.
            owner.send(4, o -> {
                o.writeShort(1);
                o.writeInt(1);
                o.writeByte(first);
            });
            other.next(83);
            assertTrue(await(() -> "12".equals(table.seats[table.findSeatIndex(owner.name)].countLabel.getText().toString())
                    && (boolean) field(table.seats[table.findSeatIndex(other.name)], "timing")));
            // The hand ends as the other leaves. The own ready goes out with the result, which stays until the next deal; that deal is its too.
            other.close();
            owner.next(80);
            int winner = onRender(() -> table.seats[table.findSeatIndex(owner.name)].seatType);
            assertTrue(await(() -> table.seats[0].isReady()));
            assertTrue(onRender(() -> table.floatingScores[winner].isVisible()));
            owner.send(-86, o -> {});
            assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 13 && !((Label) field(table, "waitLabel")).isVisible()));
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
