package app.game3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.fenrilio.CardActor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Cards are suit * 13 + value, values from 3 (0) up to A (11) and 2 (12), as the TLMN tables map them.
class HandEvaluatorTest {
    static final int THREE = 0, FOUR = 1, FIVE = 2, SIX = 3, SEVEN = 4, EIGHT = 5, KING = 10, ACE = 11, TWO = 12;

    @BeforeAll
    static void tableMap() {
        // What every table's constructor selects.
        CardActor.selectIndexMap(1);
    }

    static int c(int value, int suit) {
        return suit * 13 + value;
    }

    static int[] pairs(int from, int count) {
        int[] cards = new int[count * 2];
        for (int i = 0; i < count; i++) {
            cards[2 * i] = c(from + i, 0);
            cards[2 * i + 1] = c(from + i, 1);
        }
        return cards;
    }

    static final int[] FOUR_FIVES = { c(FIVE, 0), c(FIVE, 1), c(FIVE, 2), c(FIVE, 3) };
    static final int[] PAIR_OF_TWOS = { c(TWO, 0), c(TWO, 1) };

    @Test
    void handKinds() {
        assertEquals(1, HandEvaluator.classify(new int[] { c(TWO, 2) }));
        assertEquals(0, HandEvaluator.classify(new int[] { c(KING, 2) }));
        assertEquals(2, HandEvaluator.classify(new int[] { c(SIX, 0), c(SIX, 3) }));
        assertEquals(10, HandEvaluator.classify(PAIR_OF_TWOS));
        assertEquals(0, HandEvaluator.classify(new int[] { c(SIX, 0), c(SEVEN, 3) }));
        assertEquals(3, HandEvaluator.classify(new int[] { c(SIX, 0), c(SIX, 1), c(SIX, 3) }));
        assertEquals(4, HandEvaluator.classify(new int[] { c(THREE, 0), c(FOUR, 2), c(FIVE, 1) }));
        // J Q K A runs on through the ace.
        assertEquals(4, HandEvaluator.classify(new int[] { c(8, 0), c(9, 2), c(KING, 1), c(ACE, 3) }));
        assertEquals(5, HandEvaluator.classify(pairs(THREE, 3)));
        assertEquals(6, HandEvaluator.classify(FOUR_FIVES));
        assertEquals(7, HandEvaluator.classify(pairs(SIX, 4)));
        // Three or four pairs with a gap are no run of pairs.
        assertEquals(0, HandEvaluator.classify(new int[] { c(THREE, 0), c(THREE, 1), c(FIVE, 0), c(FIVE, 1), c(EIGHT, 0), c(EIGHT, 1) }));
        assertEquals(0, HandEvaluator.classify(new int[] { c(THREE, 0), c(THREE, 1), c(FOUR, 0), c(FOUR, 1), c(FIVE, 0), c(FIVE, 1), c(SEVEN, 0), c(SEVEN, 1) }));
        assertEquals(0, HandEvaluator.classify(new int[] { c(THREE, 0), c(FIVE, 1), c(SEVEN, 2), c(8, 0), c(9, 0) }));
    }

    @Test
    void higherValueThenSuitWinsAndTwoIsHighest() {
        assertTrue(HandEvaluator.beats(new int[] { c(SIX, 0) }, new int[] { c(FIVE, 3) }));
        assertFalse(HandEvaluator.beats(new int[] { c(FIVE, 3) }, new int[] { c(SIX, 0) }));
        // The same value: the higher suit wins.
        assertTrue(HandEvaluator.beats(new int[] { c(SIX, 3) }, new int[] { c(SIX, 0) }));
        assertFalse(HandEvaluator.beats(new int[] { c(SIX, 0) }, new int[] { c(SIX, 3) }));
        assertTrue(HandEvaluator.beats(new int[] { c(ACE, 0) }, new int[] { c(KING, 3) }));
        assertFalse(HandEvaluator.beats(new int[] { c(KING, 3) }, new int[] { c(ACE, 0) }));
        assertTrue(HandEvaluator.beats(new int[] { c(TWO, 0) }, new int[] { c(ACE, 3) }));
        assertFalse(HandEvaluator.beats(new int[] { c(ACE, 3) }, new int[] { c(TWO, 0) }));
        assertTrue(HandEvaluator.beats(PAIR_OF_TWOS, new int[] { c(ACE, 0), c(ACE, 3) }));
        assertTrue(HandEvaluator.beats(pairs(FOUR, 3), pairs(THREE, 3)));
        assertFalse(HandEvaluator.beats(pairs(THREE, 3), pairs(FOUR, 3)));
        // Another count of cards beats nothing but with the kinds below.
        assertFalse(HandEvaluator.beats(new int[] { c(KING, 0), c(KING, 1) }, new int[] { c(THREE, 0) }));
    }

    @Test
    void twosAreCutByPairRunsAndFourOfAKind() {
        int[] two = { c(TWO, 3) };
        assertTrue(HandEvaluator.beats(pairs(THREE, 3), two));
        assertTrue(HandEvaluator.beats(FOUR_FIVES, two));
        assertTrue(HandEvaluator.beats(pairs(THREE, 4), two));
        // A pair of twos falls only to four of a kind or four pairs in a run.
        assertFalse(HandEvaluator.beats(pairs(THREE, 3), PAIR_OF_TWOS));
        assertTrue(HandEvaluator.beats(FOUR_FIVES, PAIR_OF_TWOS));
        assertTrue(HandEvaluator.beats(pairs(THREE, 4), PAIR_OF_TWOS));
        // Three pairs in a run fall to four of a kind and four pairs; four of a kind to four pairs.
        assertTrue(HandEvaluator.beats(FOUR_FIVES, pairs(SIX, 3)));
        assertTrue(HandEvaluator.beats(pairs(THREE, 4), pairs(SIX, 3)));
        assertTrue(HandEvaluator.beats(pairs(THREE, 4), FOUR_FIVES));
        assertFalse(HandEvaluator.beats(FOUR_FIVES, pairs(THREE, 4)));
    }

    @Test
    void suggestionsAreThePlacesInTheHandThatBeatTheTable() {
        int[] hand = { c(THREE, 0), c(FIVE, 1), c(EIGHT, 0), c(EIGHT, 2), c(TWO, 0) };
        assertArrayEquals(new int[] { 2, 3, 4 }, HandEvaluator.findBeatingHands(new int[] { c(SEVEN, 3) }, hand));
        // The same value counts only in a higher suit.
        assertArrayEquals(new int[] { 3, 4 }, HandEvaluator.findBeatingHands(new int[] { c(EIGHT, 1) }, hand));
        assertArrayEquals(new int[] { 2, 3 }, HandEvaluator.findBeatingHands(new int[] { c(SIX, 0), c(SIX, 1) }, hand));
        // A two on the table: the run of three pairs in the hand is offered.
        int[] runHand = { c(THREE, 0), c(THREE, 1), c(FOUR, 0), c(FOUR, 1), c(FIVE, 0), c(FIVE, 1), c(KING, 0) };
        assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5 }, HandEvaluator.findBeatingHands(new int[] { c(TWO, 3) }, runHand));
        // Fewer cards than the table: nothing.
        assertNull(HandEvaluator.findBeatingHands(pairs(THREE, 3), hand));
        // A marked 8 against 3 4 5: the run is found downwards, 8 7 6.
        assertArrayEquals(new int[] { 3, 2, 1 }, HandEvaluator.findBestMatch(3, new int[] { c(FIVE, 1), c(SIX, 0), c(SEVEN, 0), c(EIGHT, 0) }, new int[] { c(THREE, 0), c(FOUR, 0), c(FIVE, 0) }));
    }
}
