package app.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// Tiles are suit * 13 + rank.
class MeldAnalyzerTest {

    @Test
    void arrangementOfGroupsAndRunsHolds() {
        int[][] sets = { { 4, 17, 30 }, { 0, 1, 2, 3 } };
        assertTrue(MeldAnalyzer.isValidArrangement(sets, null));
        // The taken tile 17 lies in the group, so the sets still hold.
        assertTrue(MeldAnalyzer.isValidArrangement(sets, new int[] { 17 }));
    }

    @Test
    void arrangementWithAStrayTileOrTwoTakenTilesInOneSetFails() {
        // 12 and 13 are neighbours as numbers but rank 12 of one suit and rank 0 of the next.
        assertFalse(MeldAnalyzer.isValidArrangement(new int[][] { { 11, 12, 13 } }, null));
        assertFalse(MeldAnalyzer.isValidArrangement(new int[][] { { 4, 17, 30 }, { 5, 9, 20 } }, null));
        // Two taken tiles may not share a group.
        assertFalse(MeldAnalyzer.isValidArrangement(new int[][] { { 4, 17, 30 } }, new int[] { 4, 17 }));
        // A taken tile that no set holds fails too.
        assertFalse(MeldAnalyzer.isValidArrangement(new int[][] { { 4, 17, 30 } }, new int[] { 8 }));
    }

    @Test
    void winningSetNeedsAGroupOrARun() {
        assertTrue(MeldAnalyzer.isWinningSet(new int[] { 7, 20, 33, 1, 15 }));
        assertTrue(MeldAnalyzer.isWinningSet(new int[] { 26, 27, 28, 5 }));
        assertFalse(MeldAnalyzer.isWinningSet(new int[] { 0, 14, 28, 42, 9 }));
    }

    @Test
    void findersReportWhatTheyLeaveOver() {
        int[][] runs = MeldAnalyzer.findSuitRuns(new int[] { 0, 1, 2, 20 });
        assertTrue(runs.length == 1 && runs[0].length == 3);
        // The stray tile 20 has rank 7 and counts as rank + 1.
        assertTrue(MeldAnalyzer.suitLeftover == 8);
    }

    // A tile held twice leaves no empty slot behind; layouts whose joined keys read alike stay.
    @Test
    void subtractingLeavesNoEmptySlotAndDistinctLayoutsStay() {
        assertArrayEquals(new int[] { 1, 2 }, MeldAnalyzer.subtractTiles(new int[] { 5, 5, 1, 2 }, new int[] { 5 }));
        assertEquals(2, MeldAnalyzer.removeDuplicateSets(new int[][] { { 1, 23 }, { 12, 3 } }).length);
    }

    // The Phỏm table's calls: a dealt hand laid out and scored, taking a discard, laying down.
    @Test
    void aDealtHandIsLaidOutSetsFirstAndScoredByRank() {
        int[] hand = { 40, 0, 5, 1, 18, 2, 31 };
        // At the deal no card is taken yet: the three taken slots hold -1.
        assertArrayEquals(new int[] { 5, 18, 31, 0, 1, 2, 40 }, MeldAnalyzer.orderBySets(hand, MeldAnalyzer.findBestMelds(hand, new int[] { -1, -1, -1 })));
        assertEquals(15, MeldAnalyzer.rankSumOrZero(new int[] { 0, 13, 51 }));
        assertEquals(0, MeldAnalyzer.rankSumOrZero(null));
    }

    // Two groups, of three and four, four and three, or three tiles each, that share a tile with
    // each of two runs: no tile is laid out twice.
    @Test
    void aDealtHandLaysEachTileInOneSetOnly() {
        int[] none = { -1, -1, -1 };
        assertArrayEquals(new int[][] { { 40, 41, 42 }, { 28, 29, 30 }, { 4, 17, 43 } }, MeldAnalyzer.findBestMelds(new int[] { 42, 30, 2, 41, 4, 40, 28, 29, 43, 17 }, none));
        assertArrayEquals(new int[][] { { 8, 9, 10 }, { 20, 21, 22 }, { 7, 33, 46 } }, MeldAnalyzer.findBestMelds(new int[] { 20, 22, 10, 9, 46, 21, 7, 8, 48, 33 }, none));
        assertArrayEquals(new int[][] { { 7, 8, 9 }, { 19, 20, 21, 22 } }, MeldAnalyzer.findBestMelds(new int[] { 9, 33, 22, 19, 8, 48, 21, 20, 7, 46 }, none));
        assertArrayEquals(new int[][] { { 14, 15, 16 }, { 39, 40, 41, 42 } }, MeldAnalyzer.findBestMelds(new int[] { 39, 29, 41, 14, 40, 42, 15, 16, 2 }, none));
    }

    @Test
    void aDiscardCanBeTakenOnlyIntoASet() {
        int[] hand = { 0, 1, 5, 18, 31, 40, 9, 22, 47 };
        assertArrayEquals(new int[][] { { 5, 18, 31, 44 } }, MeldAnalyzer.findMeldsWithTile(hand.clone(), new int[0], 44));
        assertNull(MeldAnalyzer.findMeldsWithTile(hand.clone(), new int[0], 11));
        // After a draw the table holds 52, the face-down card.
        assertNull(MeldAnalyzer.findMeldsWithTile(hand.clone(), new int[0], 52));
    }

    @Test
    void layingDownHoldsWhenEveryMarkedCardFallsInASetWithTheTakenOnes() {
        assertArrayEquals(new int[][] { { 0, 1, 2 } }, MeldAnalyzer.findValidMelds(new int[] { 0, 1, 2 }, new int[] { 2 }));
        // With nothing taken the table passes null.
        assertArrayEquals(new int[][] { { 5, 18, 31 } }, MeldAnalyzer.findValidMelds(new int[] { 5, 18, 31 }, null));
        // A marked card outside the sets, or a taken card left in the hand, and nothing is laid down.
        assertNull(MeldAnalyzer.findValidMelds(new int[] { 0, 1, 2, 5 }, new int[] { 2 }));
        assertNull(MeldAnalyzer.findValidMelds(new int[] { 5, 18, 31 }, new int[] { 2 }));
        // A run of six holds two taken cards only in different halves.
        assertArrayEquals(new int[][] { { 0, 1, 2, 3, 4, 5 } }, MeldAnalyzer.findValidMelds(new int[] { 0, 1, 2, 3, 4, 5 }, new int[] { 1, 4 }));
        assertNull(MeldAnalyzer.findValidMelds(new int[] { 0, 1, 2, 3, 4, 5 }, new int[] { 1, 2 }));
    }
}
