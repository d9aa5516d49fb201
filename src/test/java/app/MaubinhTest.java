package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.cardtable.CardArrangeScreen;
import app.fenrilio.CardActor;
import app.fenrilio.ChiPanel;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.HandEvaluator;
import app.game4.CardGameScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.io.DataInputStream;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Mậu binh against the stand-in: the deal, arranging by dragging, the mis-set label, sending the
// rows, sorting again (84) and the comparison chi by chi.
class MaubinhTest {
    GameScreen3 hud;

    /** StartTest expects the login screen: log out of the table. */
    @AfterEach
    void logOut() throws Exception {
        GameRun.toLogin();
    }

    /** The board's 13 cards: the first row, the second, then the three-card row. */
    private CardActor[] cards(CardArrangeScreen board) throws Exception {
        CardActor[] all = new CardActor[13];
        CardActor[][] rows = { field(board, "topRow"), field(board, "middleRow"), field(board, "bottomRow") };
        int n = 0;
        for (CardActor[] row : rows) for (CardActor c : row) all[n++] = c;
        return all;
    }

    /** Drags one card onto another, as the stage delivers a drag: down, moves, up after the drag time. */
    private void drag(Actor from, Actor to) throws Exception {
        Vector2 start = onRender(() -> from.localToStageCoordinates(new Vector2(from.getWidth() / 2, from.getHeight() / 2)));
        Vector2 end = onRender(() -> to.localToStageCoordinates(new Vector2(to.getWidth() / 2, to.getHeight() / 2)));
        fire(from, InputEvent.Type.touchDown, start);
        fire(from, InputEvent.Type.touchDragged, end);
        Thread.sleep(60);
        fire(from, InputEvent.Type.touchDragged, end);
        fire(from, InputEvent.Type.touchUp, end);
    }

    private void fire(Actor actor, InputEvent.Type type, Vector2 at) throws Exception {
        onRender(() -> {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
            return null;
        });
    }

    /** The "LỦNG" rule of the board: a later row beating an earlier one. */
    private static boolean misSet(int[] c) {
        int[] top = { c[0], c[1], c[2], c[3], c[4] }, middle = { c[5], c[6], c[7], c[8], c[9] }, bottom = { c[10], c[11], c[12] };
        return HandEvaluator.compareHands(middle.clone(), top.clone()) || HandEvaluator.compareHands(bottom.clone(), middle.clone())
                || HandEvaluator.compareHands(bottom.clone(), top.clone());
    }

    /** An order of the 13 cards that is not mis-set and whose first row beats the second. */
    private static int[] goodOrder(int[] dealt) {
        for (int bottom = 0; bottom < 1 << 13; bottom++) {
            if (Integer.bitCount(bottom) != 3) continue;
            for (int middle = 0; middle < 1 << 13; middle++) {
                if (Integer.bitCount(middle) != 5 || (middle & bottom) != 0) continue;
                int[] order = new int[13];
                int t = 0, m = 5, b = 10;
                for (int i = 0; i < 13; i++) {
                    if ((bottom >> i & 1) == 1) order[b++] = dealt[i];
                    else if ((middle >> i & 1) == 1) order[m++] = dealt[i];
                    else order[t++] = dealt[i];
                }
                int[] top = { order[0], order[1], order[2], order[3], order[4] }, second = { order[5], order[6], order[7], order[8], order[9] };
                if (!misSet(order) && HandEvaluator.compareHands(top, second)) return order;
            }
        }
        throw new AssertionError("no arrangement");
    }

    @Test
    void dealArrangeSortAgainAndCompare() throws Exception {
        GameRun.toLobby("mbplayer1");
        hud = GameRun.start().hud;
        // The Mậu binh tile lists bet levels; the first takes a seat at a table of that bet.
        onRender(() -> {
            click(((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(5));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM && ((Table) field(hud.roomScene, "selectList")).getChildren().size > 0));
        onRender(() -> {
            click(((Table) field(hud.roomScene, "selectList")).getChildren().first());
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.MAUBINH && "mbplayer1".equals(hud.currentGameLayer.seats[0].getPlayerName())));
        CardGameScreen table = (CardGameScreen) hud.currentGameLayer;
        CardArrangeScreen board = field(table, "resultBoard");
        try (Peer peer = new Peer("mbpeer01").join(3, 1000)) {
            // Two players: after the wait the stand-in deals and the board opens with the 13 cards.
            DataInputStream deal = peer.next(-86);
            int[] peerCards = new int[deal.readByte()];
            for (int i = 0; i < peerCards.length; i++) peerCards[i] = deal.readByte();
            assertTrue(await(() -> board.isVisible()));
            // A hand of fewer than 13 cards, for another seat or for a name not seated (seat 0), is not shown.
            onRender(() -> {
                table.updateSeatCards("mbpeer01", new int[] { 1, 2 });
                table.updateSeatCards("mbgone01", new int[] { 1, 2 });
                return null;
            });
            CardActor[] actors = onRender(() -> cards(board));
            int[] target = goodOrder(onRender(() -> {
                int[] dealt = new int[13];
                for (int i = 0; i < 13; i++) dealt[i] = actors[i].getCardIndex();
                return dealt;
            }));
            // Drag the cards into that order, one swap at a time.
            for (int i = 0; i < 13; i++) {
                final int place = i;
                int from = onRender(() -> {
                    for (int j = place; j < 13; j++) if (actors[j].getCardIndex() == target[place]) return j;
                    return -1;
                });
                if (from != place) drag(actors[from], actors[place]);
            }
            Label misSetLabel = field(board, "specialLabel");
            assertTrue(await(() -> {
                for (int i = 0; i < 13; i++) if (actors[i].getCardIndex() != target[i]) return false;
                return !misSetLabel.isVisible();
            }));
            // The mistake: the second row swapped above the first is mis-set; swapping back mends it.
            onRender(() -> {
                click(field(board, "autoArrangeButton"));
                return null;
            });
            assertTrue(onRender(misSetLabel::isVisible));
            onRender(() -> {
                click(field(board, "autoArrangeButton"));
                click(field(board, "submitButton"));
                return null;
            });
            assertFalse(onRender(board::isVisible));
            assertEquals("mbplayer1", peer.next(-91).readUTF());
            // The seat says "Xếp Xong" until it sorts again.
            Label done = field(table.seats[0].actionLabel, "messageLabel");
            assertTrue(await(() -> table.seats[0].actionLabel.isVisible() && done.getText().toString().equals("Xếp Xong")));
            // Sorting again (84) reopens the board with the rows as sent; the other players are told.
            assertTrue(await(() -> table.statusPanel.isVisible()));
            onRender(() -> {
                click(table.statusPanel);
                return null;
            });
            assertEquals("mbplayer1", peer.next(84).readUTF());
            assertFalse(onRender(table.seats[0].actionLabel::isVisible));
            assertTrue(onRender(board::isVisible));
            onRender(() -> {
                click(field(board, "submitButton"));
                return null;
            });
            peer.next(-91);
            // The other player sends the deal as it came; then each chi shows every player's row.
            peer.send(-91, o -> {
                o.writeInt(13);
                for (int c : peerCards) o.writeByte(c);
            });
            // Chi 1 carries the first row as it went over the wire.
            DataInputStream first = peer.next(80);
            assertEquals(1, first.readByte());
            first.readByte();
            assertEquals("mbplayer1", first.readUTF());
            first.skipBytes(5);
            int[] row = new int[first.readByte()];
            for (int i = 0; i < row.length; i++) row[i] = first.readByte();
            Arrays.sort(row);
            int[] topRow = Arrays.copyOf(target, 5);
            Arrays.sort(topRow);
            assertArrayEquals(topRow, row);
            ChiPanel chi = field(table, "pileIndicator");
            int seat = onRender(() -> table.findSeatIndex("mbpeer01"));
            int[] sent = { peerCards[10], peerCards[11], peerCards[12] };
            Arrays.sort(sent);
            assertTrue(await(() -> {
                int[] shown = table.seats[seat].spareCardGroups[0].getSelectedIds().clone();
                Arrays.sort(shown);
                return chi.isVisible() && Arrays.equals(sent, shown);
            }));
            // The round ends: the board stays shut and the sort button is blocked until the next deal.
            assertTrue(await(() -> (boolean) field(table, "gameEnded")));
            assertNotNull(peer.next(83));
        }
    }
}
