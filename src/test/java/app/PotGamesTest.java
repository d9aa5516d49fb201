package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.cardtable.GameRoomScreen;
import app.cardtable.GameTable;
import app.fenrilio.CardActor;
import app.fenrilio.FenriLioTable;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.game.HandEvaluator;
import app.game2.PlayerInfoScene;
import app.game3.KaraokeScreen;
import app.game4.CardGameRoom;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.io.DataInputStream;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

// Xì tố, Poker and Liêng against the stand-in: a hand played through the tables' own buttons and cards.
class PotGamesTest {
    GameScreen3 hud;

    /** StartTest, which may run next, looks for the login screen. */
    @AfterAll
    static void backToLogin() throws Exception {
        GameRun.toLogin();
    }

    /** Logs the name in, taps the game's lobby tile and the first table of its list. */
    private FenriLioTable sitDown(String name, int tile, ScreenId screen) throws Exception {
        return sitDown(name, firstTable(name, tile), screen);
    }

    /** Logs the name in and taps the game's lobby tile: the first row of its table list. */
    private Actor firstTable(String name, int tile) throws Exception {
        GameRun.toLobby(name);
        hud = GameRun.start().hud;
        onRender(() -> {
            click(((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(tile));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        return onRender(() -> ((Table) field(hud.roomScene, "playerList")).getChildren().first());
    }

    private FenriLioTable sitDown(String name, Actor row, ScreenId screen) throws Exception {
        onRender(() -> {
            click(row);
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == screen && name.equals(hud.currentGameLayer.seats[0].getPlayerName())));
        return (FenriLioTable) hud.currentGameLayer;
    }

    /** Taps the pot button once it is the local player's turn and the button is open. */
    private void tap(FenriLioTable table, String button) throws Exception {
        String me = GameState.getInstance().profile.userName;
        assertTrue(await(() -> me.equals(field(table, "turnPlayerName")) && ((Actor) field(table, button)).isVisible()
                && !(Boolean) field(field(table, button), "locked")));
        onRender(() -> {
            click(field(table, button));
            return null;
        });
    }

    /** The hand name the seat's HandRankPopup shows; read on the render thread. */
    private String rankShown(FenriLioTable table) throws Exception {
        return ((Label) field(table.seats[0].effect, "resultLabel")).getText().toString();
    }

    private static String rankName(int rank) {
        String[][] names = { { "High Card", "Mậu Thầu" }, { "Pair", "Đôi" }, { "Two pair", "Thú" }, { "Three of a kind", "Sám Cô" },
                { "Straight", "Sảnh" }, { "Flush", "Thùng" }, { "Fullhouse", "Cù Lũ" }, { "Four of a kind", "Tứ Quý" },
                { "Straight Flush", "Thùng Phá Sảnh" } };
        return names[rank][KaraokeScreen.loadState];
    }

    private static void check(Peer peer) throws Exception {
        peer.send(60, o -> o.writeShort(1));
    }

    @Test
    void xitoChooseTheCardToShowBetAndWinWhenTheOtherFolds() throws Exception {
        GameTable table = (GameTable) sitDown("xito1801", 7, ScreenId.XITO);
        try (Peer peer = new Peer("xitopeer18").join(2, GameState.getInstance().code)) {
            // Once the two cards have flown in from the middle of the table.
            assertTrue(await(() -> table.choosing && table.seats[0].cardGroup.getSelectedCount() == 2
                    && !table.seats[0].cardGroup.getSlot(0).hasActions() && !table.seats[0].cardGroup.getSlot(1).hasActions()));
            int[] cards = onRender(() -> new int[] { table.seats[0].cardGroup.getSlot(0).getCardIndex(), table.seats[0].cardGroup.getSlot(1).getCardIndex() });
            assertTrue(await(() -> rankShown(table).equals(rankName(HandEvaluator.evaluateSortedHand(cards.clone())))));
            // The second card is shown; a second tap, after the choice, sends nothing.
            onRender(() -> {
                click(table.seats[0].cardGroup.getSlot(1));
                click(table.seats[0].cardGroup.getSlot(0));
                return null;
            });
            DataInputStream shown = peer.next(58);
            assertEquals("xito1801", shown.readUTF());
            assertEquals(cards[1], shown.readByte());
            assertTrue(await(() -> !table.choosing && table.seats[0].cardGroup.getSlot(1).getCardIndex() == cards[1]));
            // The other lets its time to choose run out; the stand-in shows its first card, and the betting begins.
            // Both check; the third card comes face up to every seat.
            tap(table, "undoButton");
            assertEquals(0, peer.next(60).readLong());
            check(peer);
            assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 3 && table.seats[1].cardGroup.getSelectedCount() == 3));
            // A check, the other's raise of 3,000; the bet panel's least raise is as much again, shown with
            // the call as the table then takes it. The other folds and the pot comes back.
            tap(table, "undoButton");
            peer.next(60);
            peer.send(59, o -> {
                o.writeInt(-99);
                o.writeLong(3000);
            });
            peer.next(59);
            tap(table, "toggleButton");
            Label total = field(field(table, "betPanel"), "totalLabel");
            assertEquals(GameState.formatCount(6000), onRender(() -> total.getText().toString()));
            onRender(() -> {
                click(field(field(table, "betPanel"), "confirmButton"));
                return null;
            });
            DataInputStream raise = peer.next(59);
            raise.readLong();
            assertEquals(6000, raise.readLong());
            peer.send(48, o -> o.writeShort(1));
            assertTrue(await(() -> !table.inRound && table.seats[0].moneyChange.equals("+" + GameState.formatCount(4000))));
        }
    }

    @Test
    void xitoTheWithdrawButtonBetweenHandsOpensTheWithdrawPopup() throws Exception {
        FenriLioTable table = sitDown("xito1812", 7, ScreenId.XITO);
        // Alone at the table, with no hand on, the withdraw button shows in the bet buttons' place.
        assertTrue(await(() -> ((Actor) field(table, "withdrawButton")).isVisible()));
        onRender(() -> {
            click(field(table, "withdrawButton"));
            return null;
        });
        assertTrue(await(() -> hud.getWithdrawLayer().getStage() != null));
    }

    @Test
    void pokerBlindsBoardAndTheAutomaticCheckAtZeroMoney() throws Exception {
        GameRoomScreen table = (GameRoomScreen) sitDown("poker1802", 4, ScreenId.POKER5);
        // The table state sent when the other sits down shows the seat with no money left.
        Map<String, Long> balances = field(GameRun.server, "balances");
        balances.put("poker1802", 0L);
        try (Peer peer = new Peer("pokerpeer18").join(8, GameState.getInstance().code)) {
            // With no money, every own turn answers itself with 60; the other checks each street.
            for (int street = 0; street < 4; street++) {
                DataInputStream own = peer.next(60);
                own.readLong();
                assertEquals("poker1802", own.readUTF());
                check(peer);
                peer.next(60);
            }
            assertTrue(await(() -> !table.inRound && table.slotPanel.getSelectedCount() == 5));
            int[] hand = onRender(() -> HandEvaluator.concat(table.seats[0].cardGroup.getSelectedIds(), table.slotPanel.getSelectedIds()));
            assertEquals(rankName(HandEvaluator.evaluateSortedHand(hand)), onRender(() -> rankShown(table)));
            assertTrue(onRender(() -> table.potDisplay.isVisible()));
        }
    }

    @Test
    void pokerARaiseOnTheFlopShowsOnlyWhatItPutsIn() throws Exception {
        GameRoomScreen table = (GameRoomScreen) sitDown("poker1804", 4, ScreenId.POKER5);
        try (Peer peer = new Peer("pokerpeer19").join(8, GameState.getInstance().code)) {
            // The call of the big blind and the other's check; the flop takes those bets to the pot.
            tap(table, "infoLabel");
            peer.next(60);
            check(peer);
            peer.next(83);
            // A raise of 3,000, set on the bet panel's slider.
            tap(table, "toggleButton");
            onRender(() -> {
                ((com.badlogic.gdx.scenes.scene2d.ui.Slider) field(field(table, "betPanel"), "slider")).setValue(3000);
                click(field(field(table, "betPanel"), "confirmButton"));
                return null;
            });
            DataInputStream raise = peer.next(59);
            raise.readLong();
            long amount = raise.readLong();
            assertTrue(await(() -> table.seats[0].getChipAmount() == amount));
        }
    }

    @Test
    void pokerATurnLeftToRunOutFoldsAndTheHandEnds() throws Exception {
        GameRoomScreen table = (GameRoomScreen) sitDown("poker1808", 4, ScreenId.POKER5);
        try (Peer peer = new Peer("pokerpeer21").join(8, GameState.getInstance().code)) {
            // The small blind's own turn, 20 s on its timer, runs past one await: it folds, and the other takes the blinds.
            assertTrue(await(() -> table.inRound && "poker1808".equals(field(table, "turnPlayerName"))));
            java.util.concurrent.Callable<Boolean> folded = () -> !table.inRound && table.seats[0].getMoney() == 999000;
            assertTrue(await(folded) || await(folded));
        }
    }

    /** Both open their first card; the own choice by a tap once the two cards have flown in. */
    private void choose(GameTable table, Peer peer) throws Exception {
        assertTrue(await(() -> table.choosing && table.seats[0].cardGroup.getSelectedCount() == 2
                && !table.seats[0].cardGroup.getSlot(0).hasActions() && !table.seats[0].cardGroup.getSlot(1).hasActions()));
        peer.send(-94, o -> o.writeByte(0));
        onRender(() -> {
            click(table.seats[0].cardGroup.getSlot(0));
            return null;
        });
    }

    @Test
    void xitoARaiseOfAllTheOtherHoldsIsCalledThenFoldedWithShares() throws Exception {
        GameTable table = (GameTable) sitDown("xito1805", 7, ScreenId.XITO);
        Map<String, Long> balances = field(GameRun.server, "balances");
        try (Peer peer = new Peer("xitopeer19").join(2, GameState.getInstance().code)) {
            choose(table, peer);
            // The other raises the bet panel's top, 1,000,000 on top of its ante of 1,000: all it holds is put in.
            tap(table, "undoButton");
            peer.next(60);
            peer.send(59, o -> {
                o.writeInt(-99);
                o.writeLong(1000000);
            });
            peer.next(59);
            tap(table, "infoLabel");
            peer.next(60);
            tap(table, "undoButton");
            peer.next(60);
            peer.send(48, o -> o.writeShort(1));
            assertTrue(await(() -> !table.inRound && table.seats[0].moneyChange.equals("+" + GameState.formatCount(1000000))));
            assertEquals(0, balances.get(peer.name));
        }
    }

    @Test
    void xitoTheOtherLeavesMidHandAndTheSeatShowsItsOwnMoney() throws Exception {
        GameTable table = (GameTable) sitDown("xito1806", 7, ScreenId.XITO);
        try (Peer peer = new Peer("xitopeer20").join(2, GameState.getInstance().code)) {
            // The other's ante of 1,000 stays in the pot; the balances that end the hand name the own seat alone.
            choose(table, peer);
            peer.close();
            assertTrue(await(() -> !table.inRound && table.seats[0].getMoney() == 1001000));
            assertEquals("+" + GameState.formatCount(1000), onRender(() -> table.seats[0].moneyChange));
        }
    }

    @Test
    void xitoAPlayerWhoJoinsMidHandLeavesTheHandOnTheTable() throws Exception {
        GameTable table = (GameTable) sitDown("xito1807", 7, ScreenId.XITO);
        try (Peer peer = new Peer("xitopeer21").join(2, GameState.getInstance().code); Peer late = new Peer("xitopeer22")) {
            choose(table, peer);
            late.join(2, GameState.getInstance().code);
            // The own check reaches the table after all the join sent it: the own cards and the turn are still there.
            tap(table, "undoButton");
            assertTrue(await(() -> peer.name.equals(field(table, "turnPlayerName"))));
            assertEquals(2, (int) onRender(() -> table.seats[0].cardGroup.getSelectedCount()));
        }
    }

    @Test
    void xitoAPlayerWhoSitsDownDuringAnAllInAndACallIsDealtTheNextHand() throws Exception {
        Actor row = firstTable("xito1809", 7);
        int id = Integer.parseInt(onRender(() -> ((Label) field(row, "idLabel")).getText().toString()));
        try (Peer a = new Peer("xitopeer23").join(2, id); Peer b = new Peer("xitopeer24").join(2, id)) {
            b.next(74);
            GameTable table = (GameTable) sitDown("xito1809", row, ScreenId.XITO);
            a.send(-94, o -> o.writeByte(0));
            b.send(-94, o -> o.writeByte(0));
            // The first raises all it holds and the other calls; at the next card the first folds.
            a.next(82);
            a.send(59, o -> {
                o.writeInt(-99);
                o.writeLong(1000000);
            });
            b.next(59);
            check(b);
            a.next(82);
            a.send(48, o -> o.writeShort(1));
            assertTrue(await(() -> table.choosing && table.seats[0].cardGroup.getSelectedCount() == 2));
        }
    }

    @Test
    void pokerAPlayerWhoSitsDownDuringAHandSeesItAndIsDealtTheNext() throws Exception {
        Actor row = firstTable("poker1810", 4);
        int id = Integer.parseInt(onRender(() -> ((Label) field(row, "idLabel")).getText().toString()));
        try (Peer a = new Peer("pokerpeer22").join(8, id); Peer b = new Peer("pokerpeer23").join(8, id)) {
            // The call of the big blind and the check: the flop, the pot of 4,000, the first seat's turn.
            a.next(82);
            check(a);
            b.next(60);
            check(b);
            a.next(83);
            GameRoomScreen table = (GameRoomScreen) sitDown("poker1810", row, ScreenId.POKER5);
            assertTrue(await(() -> "pokerpeer22".equals(field(table, "turnPlayerName")) && table.slotPanel.getSelectedCount() == 3
                    && table.seats[table.findSeatIndex("pokerpeer23")].cardGroup.getSelectedCount() == 2 && FenriLioTable.pendingChips == 4000));
            a.send(48, o -> o.writeShort(1));
            assertTrue(await(() -> table.inRound && table.seats[0].isPlaying()));
        }
    }

    @Test
    void xitoALeaverMidHandIsSentTheBalanceLessTheAnte() throws Exception {
        GameTable table = (GameTable) sitDown("xito1810", 7, ScreenId.XITO);
        try (Peer peer = new Peer("xitopeer25").join(2, GameState.getInstance().code)) {
            choose(table, peer);
            onRender(() -> {
                click(table.backButton);
                return null;
            });
            assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM && GameState.getInstance().profile.balance == 999000));
        }
    }

    /** Checks once a call passes the turn to the peer. */
    private static void checkOnTurn(Peer peer) throws Exception {
        DataInputStream call;
        do {
            call = peer.next(60);
            call.readLong();
            call.readUTF();
        } while (!peer.name.equals(call.readUTF()));
        check(peer);
    }

    @Test
    void xitoAShowdownOfThreeLeavesTheNextHandsCardsAtTheSeats() throws Exception {
        GameTable table = (GameTable) sitDown("xito1811", 7, ScreenId.XITO);
        try (Peer a = new Peer("xitopeer26").join(2, GameState.getInstance().code); Peer b = new Peer("xitopeer27").join(2, GameState.getInstance().code)) {
            b.send(-94, o -> o.writeByte(0));
            choose(table, a);
            // All three check to the end: three results, which the table shows 1.5 s apiece.
            for (int street = 0; street < 4; street++) {
                tap(table, "undoButton");
                checkOnTurn(a);
                checkOnTurn(b);
            }
            assertTrue(await(() -> !table.inRound));
            // The next hand's two cards stay once the results are all shown.
            assertTrue(await(() -> table.choosing && !table.getRoot().hasActions() && table.seats[0].cardGroup.getSelectedCount() == 2));
        }
    }

    /** Drags the card up by dy, as a finger on the card does. */
    private static void drag(CardActor card, float dy) {
        float x = card.getWidth() / 2;
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchDragged }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(card.getStage());
            event.setStageX(card.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(x, 0)).x);
            event.setStageY(card.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(x, 0)).y + (type == InputEvent.Type.touchDragged ? dy : 0));
            card.fire(event);
        }
        InputEvent up = new InputEvent();
        up.setType(InputEvent.Type.touchUp);
        up.setStage(card.getStage());
        card.fire(up);
    }

    @Test
    void liengRevealTheCardsByDraggingThenTheHandNames() throws Exception {
        CardGameRoom table = (CardGameRoom) sitDown("lieng1803", 6, ScreenId.LIENG5);
        try (Peer peer = new Peer("liengpeer18").join(5, GameState.getInstance().code)) {
            assertTrue(await(() -> table.seats[0].cardGroup.getSelectedCount() == 3 && table.seats[0].cardGroup.getSlot(0).getCardIndex() == 52));
            // A short drag leaves the card in place; dragging all three away reveals them.
            onRender(() -> {
                drag(table.seats[0].cardGroup.getSlot(0), 5);
                return null;
            });
            assertTrue(onRender(() -> table.seats[0].cardGroup.getSlot(0).isVisible()));
            onRender(() -> {
                for (int i = 0; i < 3; i++) drag(table.seats[0].cardGroup.getSlot(i), CardActor.cardWidth());
                return null;
            });
            assertTrue(await(() -> table.seats[0].cardGroup.getSlot(0).getCardIndex() < 52));
            int[] cards = onRender(() -> table.seats[0].cardGroup.getSelectedIds());
            Label name = field(((PlayerInfoScene) table.seats[0]).infoPanel, "nameField");
            assertEquals(CardGameRoom.describeHand(cards), onRender(() -> name.getText().toString()));
            peer.send(-86, o -> {});
            assertEquals("lieng1803", peer.next(82).readUTF());
            tap(table, "undoButton");
            peer.next(60);
            check(peer);
            // The other seat's cards are shown with their name.
            PlayerInfoScene other = (PlayerInfoScene) table.seats[table.findSeatIndex("liengpeer18")];
            assertTrue(await(() -> !table.inRound && other.infoPanel.isVisible()));
            int[] shown = onRender(() -> other.cardGroup.getSelectedIds());
            assertEquals(CardGameRoom.describeHand(shown), onRender(() -> ((Label) field(other.infoPanel, "nameField")).getText().toString()));
        }
    }
}
