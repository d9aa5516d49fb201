package app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.fenrilio.CardActor;
import app.game.HandEvaluator;
import app.game4.CardGameRoom;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The rules the pot tables rest on: the hand ranks Xì tố and Poker show, and the Liêng hand names.
class PotRulesTest {
    @BeforeAll
    static void cardFaces() {
        // Every table selects this map when it is built.
        CardActor.selectIndexMap(1);
    }

    /** The card the face map draws with that rank (1 = ace, 11-13 = J, Q, K) and suit. */
    private static int card(int rank, int suit) {
        return suit * 13 + (rank == 1 ? 11 : rank == 2 ? 12 : rank - 3);
    }

    /** The Liêng table counts card % 13 + 1 as the card's point. */
    private static int point(int point, int suit) {
        return suit * 13 + point - 1;
    }

    @Test
    void xitoRatesTheTwoOpeningCards() {
        assertEquals(1, HandEvaluator.evaluateSortedHand(new int[] { card(9, 0), card(9, 2) }));
        assertEquals(0, HandEvaluator.evaluateSortedHand(new int[] { card(1, 0), card(13, 0) }));
        // Five cards of a suit in a run, after the later streets.
        assertEquals(8, HandEvaluator.evaluateSortedHand(new int[] { card(9, 1), card(5, 1), card(7, 1), card(6, 1), card(8, 1) }));
    }

    @Test
    void pokerRatesTheHoleCardsWithTheBoard() {
        int[] hole = { card(4, 0), card(4, 1) };
        assertArrayEquals(hole, HandEvaluator.concat(hole, new int[0]));
        assertEquals(1, HandEvaluator.evaluateSortedHand(HandEvaluator.concat(hole, new int[0])));
        assertEquals(2, HandEvaluator.evaluateSortedHand(HandEvaluator.concat(hole, new int[] { card(10, 2), card(10, 3), card(2, 0) })));
        assertEquals(3, HandEvaluator.evaluateSortedHand(HandEvaluator.concat(hole, new int[] { card(4, 2), card(12, 3), card(2, 0) })));
        assertEquals(6, HandEvaluator.evaluateSortedHand(HandEvaluator.concat(hole, new int[] { card(4, 2), card(12, 3), card(12, 0), card(7, 1), card(2, 2) })));
        assertEquals(7, HandEvaluator.evaluateSortedHand(HandEvaluator.concat(hole, new int[] { card(4, 2), card(4, 3), card(12, 0) })));
        // A flush on the board with one hole card of the suit, beside a pair.
        assertEquals(5, HandEvaluator.evaluateSortedHand(HandEvaluator.concat(hole, new int[] { card(2, 0), card(9, 0), card(11, 0), card(13, 0), card(9, 2) })));
        assertEquals(4, HandEvaluator.evaluateSortedHand(HandEvaluator.concat(new int[] { card(5, 0), card(13, 1) }, new int[] { card(6, 2), card(7, 3), card(8, 0), card(9, 1), card(2, 2) })));
    }

    @Test
    void liengNamesTheHand() {
        assertEquals("Sáp", CardGameRoom.describeHand(new int[] { point(7, 0), point(7, 1), point(7, 3) }));
        // Three kings are faces too, but Sáp is checked first.
        assertEquals("Sáp", CardGameRoom.describeHand(new int[] { point(13, 0), point(13, 1), point(13, 2) }));
        assertEquals("Liêng", CardGameRoom.describeHand(new int[] { point(4, 0), point(2, 1), point(3, 2) }));
        assertEquals("Liêng", CardGameRoom.describeHand(new int[] { point(3, 0), point(1, 3), point(2, 1) }));
        assertEquals("Ảnh", CardGameRoom.describeHand(new int[] { point(11, 0), point(12, 1), point(11, 2) }));
        // Faces count 0 and an ace 1: 7 + 9 + K reads 6, 10 + 10 + 5 reads 5, A + 4 + 5 reads 0.
        assertEquals("6 điểm", CardGameRoom.describeHand(new int[] { point(7, 0), point(9, 1), point(13, 2) }));
        assertEquals("5 điểm", CardGameRoom.describeHand(new int[] { point(10, 0), point(10, 1), point(5, 2) }));
        assertEquals("0 điểm", CardGameRoom.describeHand(new int[] { point(1, 0), point(4, 1), point(5, 2) }));
    }
}
