package app.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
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
}
