package app.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.fenrilio.CardActor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The Mậu binh rows: hand types, which row beats which, kickers, straights, and the mis-set
// ("binh lủng") rule, which compares the three-card row with the five-card rows.
class HandEvaluatorTest {
    @BeforeAll
    static void tableCards() {
        // The card order of the tables (TableScreen2): 3 to K, A, 2 in each suit.
        CardActor.selectIndexMap(1);
    }

    /** A card by rank (1 = A ... 13 = K) and suit 0-3. */
    static int c(int rank, int suit) {
        return suit * 13 + (rank + 10) % 13;
    }

    static int[] hand(int... rankSuit) {
        int[] cards = new int[rankSuit.length / 2];
        for (int i = 0; i < cards.length; i++) cards[i] = c(rankSuit[2 * i], rankSuit[2 * i + 1]);
        return cards;
    }

    @Test
    void handTypes() {
        assertEquals(1, HandEvaluator.getRank(c(1, 2)));
        assertEquals(2, HandEvaluator.getSuit(c(1, 2)));
        assertEquals(0, HandEvaluator.evaluateSortedHand(hand(2, 0, 5, 1, 9, 2, 11, 3, 13, 0)));
        assertEquals(1, HandEvaluator.evaluateSortedHand(hand(9, 0, 9, 1, 2, 2, 5, 3, 13, 0)));
        assertEquals(2, HandEvaluator.evaluateSortedHand(hand(9, 0, 9, 1, 4, 2, 4, 3, 13, 0)));
        assertEquals(3, HandEvaluator.evaluateSortedHand(hand(9, 0, 9, 1, 9, 2, 4, 3, 13, 0)));
        assertEquals(4, HandEvaluator.evaluateSortedHand(hand(1, 0, 2, 1, 3, 2, 4, 3, 5, 0)));
        assertEquals(4, HandEvaluator.evaluateSortedHand(hand(10, 0, 11, 1, 12, 2, 13, 3, 1, 0)));
        assertEquals(5, HandEvaluator.evaluateSortedHand(hand(2, 3, 5, 3, 9, 3, 11, 3, 13, 3)));
        assertEquals(6, HandEvaluator.evaluateSortedHand(hand(9, 0, 9, 1, 9, 2, 4, 3, 4, 0)));
        assertEquals(7, HandEvaluator.evaluateSortedHand(hand(9, 0, 9, 1, 9, 2, 9, 3, 4, 0)));
        assertEquals(8, HandEvaluator.evaluateSortedHand(hand(6, 1, 7, 1, 8, 1, 9, 1, 10, 1)));
        // The three-card row: high card, pair or three of a kind; three in a row is no straight.
        assertEquals(0, HandEvaluator.evaluateSortedHand(hand(4, 0, 5, 0, 6, 0)));
        assertEquals(1, HandEvaluator.evaluateSortedHand(hand(4, 0, 4, 1, 6, 0)));
        assertEquals(3, HandEvaluator.evaluateSortedHand(hand(4, 0, 4, 1, 4, 2)));
    }

    @Test
    void whichRowBeatsWhich() {
        // A higher type wins whatever the cards; an equal hand beats nothing.
        assertTrue(HandEvaluator.compareHands(hand(2, 0, 2, 1, 3, 2, 4, 3, 5, 0), hand(1, 0, 13, 1, 12, 2, 11, 3, 9, 0)));
        assertFalse(HandEvaluator.compareHands(hand(1, 0, 13, 1, 12, 2, 11, 3, 9, 0), hand(2, 0, 2, 1, 3, 2, 4, 3, 5, 0)));
        assertFalse(HandEvaluator.compareHands(hand(9, 0, 9, 1, 2, 2, 5, 3, 13, 0), hand(9, 2, 9, 3, 2, 1, 5, 0, 13, 1)));
        // Pairs by their rank, the ace highest, then by the kickers.
        assertTrue(HandEvaluator.compareHands(hand(1, 0, 1, 1, 2, 2, 3, 3, 4, 0), hand(13, 0, 13, 1, 12, 2, 11, 3, 9, 0)));
        assertTrue(HandEvaluator.compareHands(hand(9, 0, 9, 1, 13, 2, 3, 3, 4, 0), hand(9, 2, 9, 3, 12, 1, 11, 0, 10, 1)));
        // Two pairs: the second pair counts before the loose card.
        assertTrue(HandEvaluator.compareHands(hand(13, 0, 13, 1, 12, 2, 12, 3, 2, 0), hand(13, 2, 13, 3, 5, 0, 5, 1, 1, 0)));
        // A full house by its three of a kind.
        assertTrue(HandEvaluator.compareHands(hand(5, 0, 5, 1, 5, 2, 2, 3, 2, 0), hand(4, 0, 4, 1, 4, 2, 1, 3, 1, 0)));
        // Straights: ace high is the best, A-2-3-4-5 the lowest.
        assertTrue(HandEvaluator.compareHands(hand(10, 0, 11, 1, 12, 2, 13, 3, 1, 0), hand(9, 0, 10, 1, 11, 2, 12, 3, 13, 0)));
        assertTrue(HandEvaluator.compareHands(hand(2, 0, 3, 1, 4, 2, 5, 3, 6, 0), hand(1, 0, 2, 1, 3, 2, 4, 3, 5, 1)));
        assertFalse(HandEvaluator.compareHands(hand(1, 0, 2, 1, 3, 2, 4, 3, 5, 1), hand(2, 0, 3, 1, 4, 2, 5, 3, 6, 0)));
        assertFalse(HandEvaluator.compareHands(hand(1, 0, 2, 1, 3, 2, 4, 3, 5, 1), hand(1, 1, 2, 2, 3, 3, 4, 0, 5, 2)));
        // Flushes by their cards from the top.
        assertTrue(HandEvaluator.compareHands(hand(1, 3, 5, 3, 9, 3, 11, 3, 13, 3), hand(2, 2, 5, 2, 9, 2, 11, 2, 13, 2)));
    }

    @Test
    void kickersFromTheTopWithTheAceAboveTheKing() {
        assertTrue(HandEvaluator.compareKickers(hand(1, 0, 3, 1), hand(13, 0, 12, 1)));
        assertFalse(HandEvaluator.compareKickers(hand(13, 0, 12, 1), hand(1, 0, 3, 1)));
        assertTrue(HandEvaluator.compareKickers(hand(13, 0, 12, 1), hand(13, 2, 11, 1)));
        assertFalse(HandEvaluator.compareKickers(hand(13, 0, 12, 1), hand(13, 2, 12, 3)));
        // Only the shorter length counts.
        assertFalse(HandEvaluator.compareKickers(hand(13, 0, 12, 1, 9, 2), hand(13, 2, 12, 3)));
    }

    @Test
    void straightsInAscendingCards() {
        assertTrue(HandEvaluator.hasStraight(HandEvaluator.sortAscending(hand(7, 0, 3, 1, 5, 2, 4, 3, 6, 0))));
        assertTrue(HandEvaluator.hasStraight(HandEvaluator.sortAscending(hand(1, 0, 2, 1, 3, 2, 4, 3, 5, 0))));
        assertTrue(HandEvaluator.hasStraight(HandEvaluator.sortAscending(hand(1, 0, 13, 1, 12, 2, 11, 3, 10, 0))));
        // A repeated rank inside the run still makes it.
        assertTrue(HandEvaluator.hasStraight(HandEvaluator.sortAscending(hand(3, 0, 4, 1, 4, 2, 5, 3, 6, 0, 7, 1))));
        // No run past the ace, none with a gap.
        assertFalse(HandEvaluator.hasStraight(HandEvaluator.sortAscending(hand(11, 0, 12, 1, 13, 2, 1, 3, 2, 0))));
        assertFalse(HandEvaluator.hasStraight(HandEvaluator.sortAscending(hand(3, 0, 4, 1, 5, 2, 6, 3, 8, 0))));
    }

    @Test
    void misSetThreeCardRowAgainstAFiveCardRow() {
        // Three of a kind over two pairs, a pair of aces over a pair of kings: mis-set.
        assertTrue(HandEvaluator.compareHands(hand(4, 0, 4, 1, 4, 2), hand(9, 0, 9, 1, 5, 2, 5, 3, 13, 0)));
        assertTrue(HandEvaluator.compareHands(hand(1, 0, 1, 1, 5, 2), hand(13, 0, 13, 1, 9, 2, 8, 3, 7, 0)));
        // High cards: only the three cards are compared, from the top.
        assertTrue(HandEvaluator.compareHands(hand(1, 0, 13, 1, 3, 2), hand(1, 1, 12, 2, 11, 3, 9, 0, 8, 1)));
        assertFalse(HandEvaluator.compareHands(hand(1, 0, 13, 1, 12, 2), hand(1, 1, 13, 2, 12, 3, 11, 0, 9, 1)));
        // A pair in the three-card row under a straight is set right.
        assertFalse(HandEvaluator.compareHands(hand(1, 0, 1, 1, 13, 2), hand(2, 0, 3, 1, 4, 2, 5, 3, 6, 0)));
    }
}
