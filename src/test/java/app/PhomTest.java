package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.game.MeldAnalyzer;
import app.game4.GameButton;
import app.game4.TableScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;

// A round of Phỏm at the stand-in, through the table's own buttons, against a second player on a socket.
class PhomTest {
    GameScreen3 hud;

    /** From the lobby's Phỏm tile and a bet tile to a seat at that bet's table. */
    private TableScreen sit(String name, int betTile) throws Exception {
        GameRun.toLobby(name);
        hud = GameRun.start().hud;
        onRender(() -> {
            click(((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(3));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        onRender(() -> {
            click(((Table) field(hud.roomScene, "selectList")).getChildren().get(betTile));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.PHOM && name.equals(hud.currentGameLayer.seats[0].getPlayerName())));
        return (TableScreen) hud.currentGameLayer;
    }

    private void tap(TableScreen table, String button) throws Exception {
        GameRun.settle();
        onRender(() -> {
            click((GameButton) field(table, button));
            return null;
        });
    }

    private boolean shows(TableScreen table, String button) throws Exception {
        return ((GameButton) field(table, button)).isVisible();
    }

    /** Marks the cards once the hand has stopped moving, as its layout clears marks. */
    private void mark(TableScreen table, int... cards) throws Exception {
        assertTrue(await(() -> {
            for (Actor card : table.seats[0].cardGroup.getChildren()) if (card.hasActions()) return false;
            return true;
        }));
        onRender(() -> {
            for (int card : cards) click(table.seats[0].cardGroup.findSlot(card));
            return null;
        });
    }

    private int[] hand(TableScreen table) throws Exception {
        return onRender(() -> table.seats[0].cardGroup.getSelectedIds());
    }

    /** The discards in all piles; read on the render thread. */
    private static int discards(TableScreen table) {
        return IntStream.range(0, 4).map(i -> table.handViews[i].getSelectedCount()).sum();
    }

    /** Marks the first card of the hand outside the meld and discards it. */
    private void discard(TableScreen table, int[] meld) throws Exception {
        int card = IntStream.of(hand(table)).filter(c -> IntStream.of(meld).noneMatch(m -> m == c)).findFirst().getAsInt();
        int discards = onRender(() -> discards(table));
        mark(table, card);
        tap(table, "hintButton");
        assertTrue(await(() -> discards(table) == discards + 1));
    }

    /** The peer draws and discards what it drew; the turn comes back to the program. */
    private void peerPlays(Peer peer) throws Exception {
        peer.send(15, o -> o.writeShort(1));
        DataInputStream drawn = peer.next(15);
        drawn.readByte();
        drawn.readUTF();
        int card = drawn.readByte();
        peer.send(4, o -> {
            o.writeShort(1);
            o.writeByte(card);
        });
    }

    @Test
    void aRoundFromTheDealToTheResult() throws Exception {
        TableScreen table = sit("phom0001", 4);
        try (Peer peer = new Peer("phompeer1").join(0, 50000)) {
            peer.send(25, o -> {
                o.writeShort(1);
                o.writeByte(1);
            });
            assertTrue(await(() -> table.getSeatIndex("phompeer1") > 0 && table.seats[table.getSeatIndex("phompeer1")].isReady()));
            ((Random) field(GameRun.server, "random")).setSeed(16);
            tap(table, "startButton");
            // The program's player sat first, so it is dealt ten and discards first.
            assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 10 && shows(table, "hintButton")));
            int[] dealt = hand(table);
            // Discarding with no card marked only shows a toast.
            tap(table, "hintButton");
            assertEquals("Bạn chưa chọn bài", onRender(() -> ((Label) field(hud.getDialogBox(), "label")).getText().toString()));
            assertEquals(0, (int) onRender(() -> table.handViews[0].getSelectedCount()));
            // The peer will discard a card that makes a meld with what the program keeps.
            int[] take = null;
            for (int d = 0; d < dealt.length && take == null; d++) {
                int[] kept = MeldAnalyzer.removeTile(dealt.clone(), dealt[d]);
                for (int t = 0; t < 52 && take == null; t++) {
                    if (MeldAnalyzer.containsTile(dealt, t)) continue;
                    int[][] sets = MeldAnalyzer.findMeldsWithTile(kept.clone(), new int[0], t);
                    if (sets != null) for (int[] set : sets) if (MeldAnalyzer.containsTile(set, t)) take = new int[] { dealt[d], t };
                }
            }
            int first = take[0], taken = take[1];
            int[] meld = Arrays.stream(MeldAnalyzer.findMeldsWithTile(MeldAnalyzer.removeTile(dealt.clone(), take[0]), new int[0], taken))
                    .filter(set -> MeldAnalyzer.containsTile(set, taken)).findFirst().get();
            mark(table, take[0]);
            tap(table, "hintButton");
            peer.next(83);
            peer.send(15, o -> o.writeShort(1));
            peer.next(15);
            peer.send(4, o -> {
                o.writeShort(1);
                o.writeByte(taken);
            });
            // Taking the discard: it joins the hand as a taken card.
            assertTrue(await(() -> shows(table, "passButton")));
            tap(table, "passButton");
            assertTrue(await(() -> table.seats[0].getLastCards().length == 1 && shows(table, "hintButton")));
            discard(table, meld);
            // That discard makes up the peer's pile, which the taken card left.
            int peerSeat = table.getSeatIndex("phompeer1");
            assertTrue(await(() -> table.handViews[0].getSelectedCount() == 1 && table.handViews[peerSeat].getSelectedCount() == 1));
            // Three more turns: the peer plays, the program draws and discards.
            for (int turn = 0; turn < 3; turn++) {
                peerPlays(peer);
                assertTrue(await(() -> shows(table, "confirmButton")));
                int held = hand(table).length;
                tap(table, "confirmButton");
                assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == held + 1));
                discard(table, meld);
            }
            // After four discards each, the peer lays down nothing; then the program lays down the meld
            // with the taken card, and the round ends and each hand is scored.
            peer.send(7, o -> o.writeShort(0));
            assertTrue(await(() -> shows(table, "showButton")));
            mark(table, meld);
            tap(table, "showButton");
            assertTrue(await(() -> table.seats[0].getSelectedCards().length == meld.length && table.seats[0].cardGroup.getSelectedCount() == 9 - meld.length));
            int[] rest = hand(table);
            assertTrue(await(() -> !table.inRound));
            assertEquals(MeldAnalyzer.rankSumOrZero(rest), table.seats[0].score);
            // The fewest points win (the program, first in order, on equal points): "Thắng" there, "Thua" at the other.
            boolean won = table.seats[0].score <= table.seats[peerSeat].score;
            assertTrue(await(() -> ((Label) field(table.seats[0].roomIcon, "winLabel")).isVisible() == won
                    && ((Label) field(table.seats[peerSeat].roomIcon, "winLabel")).isVisible() == !won));
            // The peer is ready for the next round; the result stays on the table.
            peer.send(25, o -> {
                o.writeShort(1);
                o.writeByte(1);
            });
            assertTrue(await(() -> table.seats[table.getSeatIndex("phompeer1")].isReady()));
            assertTrue(onRender(() -> table.seats[0].score == MeldAnalyzer.rankSumOrZero(rest) && table.seats[0].getSelectedCards().length == meld.length));
        }
    }

    @Test
    void aSecondPlayerGetsReadyByTheButtonThenByItself() throws Exception {
        GameRun.start();
        try (Peer owner = new Peer("phompeer3").join(0, 5000)) {
            // With the auto-ready setting off the ready button waits for a tap.
            GameState.getInstance().hintEnabled = false;
            try {
                TableScreen table = sit("phom0003", 2);
                assertTrue(await(() -> shows(table, "readyButton")));
                tap(table, "readyButton");
                // The answer names who is ready: the own seat says so.
                assertEquals("phom0003", owner.next(25).readUTF());
                assertTrue(await(() -> table.seats[0].isReady() && table.seats[0].actionLabel.isVisible() && !shows(table, "readyButton")));
            } finally {
                GameState.getInstance().hintEnabled = true;
            }
            // With it on, the table gets ready by itself when it is shown again.
            try (Peer other = new Peer("phompeer4").join(0, 5000)) {
                owner.next(25);
            }
        }
    }

    @Test
    void theOwnerLeavesOnHisTurnAndTheOneLeftStartsTheNext() throws Exception {
        GameRun.start();
        try (Peer owner = new Peer("phompeer5").join(0, 2000)) {
            TableScreen table = sit("phom0005", 1);
            owner.send(-86, o -> {});
            assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 9));
            // He leaves on his turn, the first: the round ends with the one left, the owner now. The result stays a while, then he can start the next.
            owner.close();
            assertTrue(await(() -> !table.inRound));
            Thread.sleep(2000);
            assertTrue(onRender(() -> table.seats[0].cardGroup.getSelectedCount() == 9 && !table.startButton.isVisible()));
            assertTrue(await(() -> table.startButton.isVisible()));
        }
    }

    @Test
    void oneWhoLeavesAndSitsDownAgainDuringTheRoundWaitsForTheNext() throws Exception {
        GameRun.start();
        try (Peer owner = new Peer("phompeer6").join(0, 1000); Peer other = new Peer("phompeer7").join(0, 1000)) {
            TableScreen table = sit("phom0006", 0);
            owner.send(-86, o -> {});
            assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 9));
            other.send(16, o -> {});
            owner.next(63);
            other.send(90, o -> o.writeInt(1000));
            DataInputStream round = other.next(-59);
            round.readUTF();
            round.readInt();
            assertEquals(2, round.readByte());
        }
    }

    @Test
    void theOwnerChangesTheRuleAndBack() throws Exception {
        TableScreen table = sit("phom0002", 3);
        Label rule = field(table, "messageLabel");
        assertTrue(rule.getStage() == table);
        assertEquals("Tái gửi", onRender(() -> rule.getText().toString()));
        assertTrue(onRender(() -> shows(table, "standButton")));
        tap(table, "standButton");
        assertTrue(await(() -> rule.getText().toString().equals("Không tái gửi")));
        tap(table, "standButton");
        assertTrue(await(() -> rule.getText().toString().equals("Tái gửi")));
    }
}
