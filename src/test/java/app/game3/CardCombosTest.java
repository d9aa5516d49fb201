package app.game3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.fenrilio.CardActor;
import app.game2.CardGameScene;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Cards are suit * 13 + value, value 0 the three up to 11 the ace and 12 the two; the tables'
// index map gives rankOf 3 .. 13, 1 for the ace and 2 for the two.
class CardCombosTest {
    /** 3, 6, 7 7, 8 8 8, 9, 10, A, in the order the table sorts a hand. */
    static final int[] HAND = { 0, 3, 4, 17, 5, 18, 31, 6, 7, 11 };

    @BeforeAll
    static void tableIndexMap() {
        CardActor.selectIndexMap(1);
    }

    @Test
    void handKinds() {
        assertEquals(0, CardCombos.classifyHand(new int[] { 5 }));
        assertEquals(1, CardCombos.classifyHand(new int[] { 12 }));
        assertEquals(2, CardCombos.classifyHand(new int[] { 0, 13 }));
        assertEquals(10, CardCombos.classifyHand(new int[] { 12, 25 }));
        assertEquals(3, CardCombos.classifyHand(new int[] { 0, 13, 26 }));
        assertEquals(4, CardCombos.classifyHand(new int[] { 0, 1, 15 }));
        assertEquals(4, CardCombos.classifyHand(new int[] { 7, 8, 9, 10, 11 }));
        // The ace also starts a straight below the three.
        assertEquals(4, CardCombos.classifyHand(new int[] { 11, 12, 0 }));
        assertEquals(6, CardCombos.classifyHand(new int[] { 0, 13, 26, 39 }));
        assertEquals(5, CardCombos.classifyHand(new int[] { 0, 13, 1, 14, 2, 15 }));
        // Four pairs in a run; but 3 3 3 4 4 5 is not three pairs, and 3 K A no straight.
        assertEquals(7, CardCombos.classifyHand(new int[] { 0, 13, 1, 14, 2, 15, 3, 16 }));
        assertEquals(0, CardCombos.classifyHand(new int[] { 0, 13, 26, 1, 14, 2 }));
        assertEquals(0, CardCombos.classifyHand(new int[] { 0, 10, 11 }));
        // Two odd cards, and three with a gap, are no hand.
        assertEquals(0, CardCombos.classifyHand(new int[] { 0, 2 }));
        assertEquals(0, CardCombos.classifyHand(new int[] { 0, 1, 3 }));
    }

    @Test
    void whatBeatsWhat() {
        assertTrue(CardCombos.beats(new int[] { 5 }, new int[] { 4 }));
        assertFalse(CardCombos.beats(new int[] { 4 }, new int[] { 5 }));
        // The suit does not count: an equal rank never beats.
        assertFalse(CardCombos.beats(new int[] { 17 }, new int[] { 4 }));
        assertFalse(CardCombos.beats(new int[] { 18, 31 }, new int[] { 5, 44 }));
        assertTrue(CardCombos.beats(new int[] { 12 }, new int[] { 11 }));
        assertTrue(CardCombos.beats(new int[] { 11 }, new int[] { 10 }));
        assertTrue(CardCombos.beats(new int[] { 5, 18 }, new int[] { 4, 17 }));
        assertTrue(CardCombos.beats(new int[] { 1, 2, 3 }, new int[] { 0, 1, 2 }));
        // Straights of other lengths do not meet.
        assertFalse(CardCombos.beats(new int[] { 1, 2, 3, 4 }, new int[] { 0, 1, 2 }));
        // Four of a kind beats a two and a pair of twos, never the reverse.
        assertTrue(CardCombos.beats(new int[] { 0, 13, 26, 39 }, new int[] { 12 }));
        assertTrue(CardCombos.beats(new int[] { 0, 13, 26, 39 }, new int[] { 12, 25 }));
        assertFalse(CardCombos.beats(new int[] { 12 }, new int[] { 0, 13, 26, 39 }));
        assertFalse(CardCombos.beats(new int[] { 5, 18 }, new int[] { 12, 25 }));
    }

    @Test
    void playableCardsAgainstTheTable() {
        assertArrayEquals(new int[] { 5, 18, 31, 6, 7, 11 }, CardCombos.findPlayable(new int[] { 4 }, HAND));
        assertArrayEquals(new int[] { 4, 17, 5, 18, 31 }, CardCombos.findPlayable(new int[] { 2, 15 }, HAND));
        assertArrayEquals(new int[] { 5, 18, 31 }, CardCombos.findPlayable(new int[] { 3, 16, 29 }, HAND));
        // A two on the table is answered only by four of a kind.
        int[] quad = CardGameScene.sortCardsByRank(new int[] { 1, 14, 27, 40, 5, 9 });
        assertArrayEquals(new int[] { 40, 27, 14, 1 }, CardCombos.findPlayable(new int[] { 12 }, quad));
        assertNull(CardCombos.findPlayable(new int[] { 12 }, HAND));
        // Nothing above the ace, no straight above 8 9 10, no pair of twos answered, and a table
        // longer than the hand.
        assertNull(CardCombos.findPlayable(new int[] { 11 }, HAND));
        assertNull(CardCombos.findPlayable(new int[] { 5, 6, 7 }, HAND));
        assertNull(CardCombos.findPlayable(new int[] { 12, 25 }, HAND));
        assertNull(CardCombos.findBeatingPlay(new int[] { 0, 1, 2 }, new int[] { 5 }));
    }

    @Test
    void straightsAboveListEveryCardOfEachRun() {
        // Positions in HAND of 8 9 10 (every 8), 7 8 9 and 6 7 8, highest first.
        int[] positions = CardCombos.findBeatingPlay(new int[] { 1, 2, 3 }, HAND);
        assertArrayEquals(new int[] { 8, 7, 6, 5, 4, 7, 6, 5, 4, 3, 2, 6, 3, 2, 1, 5, 3, 2, 1, 4, 3, 2, 1 }, positions);
        assertArrayEquals(positions, CardCombos.findStraightsBeating(HAND, new int[] { 1, 2, 3 }, false));
        // The same straight is not above itself in another suit.
        assertNull(CardCombos.findStraightsBeating(new int[] { 5, 6, 7 }, new int[] { 18, 19, 20 }, false));
        assertNull(CardCombos.findStraightFlushesBeating(HAND, new int[] { 1, 2, 3 }));
    }

    @Test
    void findersOfSinglesPairsAndTriples() {
        assertArrayEquals(new int[] { 4, 5, 6, 7, 8, 9 }, CardCombos.findSinglesBeating(HAND, new int[] { 4 }));
        assertArrayEquals(new int[] { 2, 3, 4, 5, 6 }, CardCombos.findPairsBeating(HAND, new int[] { 2, 15 }));
        assertNull(CardCombos.findPairsBeating(HAND, new int[] { 5, 18 }));
        assertArrayEquals(new int[] { 4, 5, 6 }, CardCombos.findTriplesBeating(HAND, new int[] { 3, 16, 29 }));
        assertNull(CardCombos.findTriplesBeating(HAND, new int[] { 6, 19, 32 }));
    }

    @Test
    void selectionHelpersCompleteTheMarkedCards() {
        // One marked 7 against a pair: its partner; one marked 8 against a triple: all three 8s.
        assertArrayEquals(new int[] { 2 }, CardCombos.findBeatingHand(3, HAND, new int[] { 2, 15 }));
        assertArrayEquals(new int[] { 4, 5, 6 }, CardCombos.findBeatingHand(4, HAND, new int[] { 3, 16, 29 }));
        assertNull(CardCombos.findBeatingHand(7, HAND, new int[] { 2, 15 }));
        // A marked 8 against 3 4 5: the run below it, 8 7 6.
        assertArrayEquals(new int[] { 3, 2, 1 }, CardCombos.findBeatingHand(3, new int[] { 15, 3, 4, 5 }, new int[] { 0, 1, 2 }));
        // Two marked 8s grow into the three; a marked 6 and 7 into the run 7 8 9 10.
        assertArrayEquals(new int[] { 4, 5, 6 }, CardCombos.findFollowingCards(new int[] { 5, 18 }, HAND));
        assertNull(CardCombos.findFollowingCards(new int[] { 4, 17 }, HAND));
        assertArrayEquals(new int[] { 2, 4, 7, 8 }, CardCombos.findFollowingCards(new int[] { 3, 4 }, HAND));
    }
}
