/*
 * Finds melds in a hand of tiles coded as suit * 13 + rank. findSuitRuns collects runs of at least
 * three consecutive values in one suit, and findRankGroups collects groups of at least three equal
 * ranks; each also adds the ranks it could not use to a static leftover counter. findBestMelds
 * computes both kinds for a hand and, when they overlap on shared tiles, passes them to
 * resolvePairMelds, resolveRunConflicts or resolveGroupConflicts, which use the selected tiles,
 * set sizes and resolveSingleMeld to decide which set keeps each shared tile. findValidMelds,
 * findMeldsWithTile and isValidArrangement reject results that miss a selected tile or crowd
 * selected tiles inside one set, while buildArrangements, buildCandidates and arrangeRemaining lay
 * out whole-hand orderings with chosen sets first. Tiles travel as int arrays and sets as int[][];
 * -1 means no tile found, and every group or run search overwrites the two shared static counters.
 */
package app.game;

import java.util.Arrays;
import java.util.Vector;

public class MeldAnalyzer {

	/**
	 * Sum of rank + 1 over the tiles that findRankGroups left outside any group. It is reset at
	 * the start of each findRankGroups call and by findBestMelds after resolving, and
	 * resolvePairMelds reads it to choose between groups and runs.
	 */
	public static int rankLeftover = 0;
	/**
	 * Sum of rank + 1 over the tiles that findSuitRuns left outside any run, with the same reset
	 * and reading points as rankLeftover.
	 */
	public static int suitLeftover = 0;

	/**
	 * Scores tiles by rank, counting rank 0 as 1, so {0, 14} (ranks 0 and 1) gives 1 + 2 = 3;
	 * resolveSingleMeld uses the score to choose between two winning sets.
	 */
	private static int rankSum(int[] tiles) {
		int result = 0;
		for (int i = 0; i < tiles.length; i++) {
			int[] dec = decodeTile(tiles[i]);
			result += dec[1] + 1;
		}
		return result;
	}

	/**
	 * Same score as rankSum, except that a null array scores 0; the run and group searches use it
	 * to total their leftovers.
	 */
	public static int rankSumOrZero(int[] tiles) {
		if (tiles == null)
			return 0;
		int result = 0;
		for (int i = 0; i < tiles.length; i++) {
			int[] dec = decodeTile(tiles[i]);
			result += dec[1] + 1;
		}
		return result;
	}

	// Runs of at least three consecutive tiles of one suit; leftover ranks add to suitLeftover.
	public static int[][] findSuitRuns(int[] tiles) {
		// Reset first, so suitLeftover reflects only this call's tiles.
		suitLeftover = 0;
		// groupBySuit returns the tiles ascending and without repeated values, so each suit's
		// tiles are adjacent and in rank order; an empty array gives null, which count turns into
		// zero iterations.
		int[] sorted = groupBySuit(tiles);
		int count = sorted == null ? 0 : sorted.length;
		int currentSuit = -1;
		int[][] result = null;
		int[] currentSet = null;
		for (int i = 0; i < count; i++) {
			int[] dec = decodeTile(sorted[i]);
			if (currentSet == null) {
				currentSuit = dec[0];
				currentSet = addTile(currentSet, sorted[i]);
			} else if (dec[0] == currentSuit
					&& sorted[i] - currentSet[currentSet.length - 1] == 1) {
				// A tile extends the run only when it has the current suit and is exactly one
				// above the last tile. The suit test keeps 12 (suit 0, rank 12) and 13 (suit 1,
				// rank 0) apart even though their values differ by one.
				currentSet = addTile(currentSet, sorted[i]);
				// The last tile closes the run because the loop ends here; a run of three or more
				// is kept, and a shorter one adds its ranks to suitLeftover.
				if (i >= count - 1) {
					if (currentSet.length > 2)
						result = appendSet(result, currentSet);
					else
						suitLeftover += rankSumOrZero(currentSet);
					currentSet = null;
				}
			} else {
				// Any other tile closes the open run the same way and starts a new one; if it is
				// the hand's last tile it stands alone and goes to the leftover. Example: {0, 1,
				// 2, 5, 14} keeps {0, 1, 2}, then {5} adds 6 and {14} (rank 1) adds 2, so
				// suitLeftover ends at 8.
				currentSuit = dec[0];
				if (currentSet.length > 2)
					result = appendSet(result, currentSet);
				else
					suitLeftover += rankSumOrZero(currentSet);
				currentSet = appendTile(null, sorted[i]);
				if (i >= count - 1)
					suitLeftover += rankSumOrZero(currentSet);
			}
		}
		return result;
	}

	// Groups of at least three tiles of equal rank; leftover ranks add to rankLeftover.
	public static int[][] findRankGroups(int[] tiles) {
		// Reset first, so rankLeftover reflects only this call's tiles.
		rankLeftover = 0;
		// sortBySuit orders by rank and works in place, so the caller's array is left reordered by
		// rank; equal ranks become adjacent regardless of suit. A null array throws here.
		int[] sorted = sortBySuit(tiles);
		int count = sorted.length;
		int[][] result = null;
		int[] currentSet = null;
		// setSize counts the tiles taken into the open group, while currentSet, built with
		// addTile, drops repeated values; the three-tile test uses setSize.
		int setSize = 0;
		int currentRank = -1;
		for (int i = 0; i < count; i++) {
			int[] dec = decodeTile(sorted[i]);
			if (currentSet == null) {
				setSize += 1;
				currentRank = dec[1];
				currentSet = addTile(currentSet, sorted[i]);
			} else if (dec[1] == currentRank) {
				currentSet = addTile(currentSet, sorted[i]);
				setSize += 1;
				// At the last tile the open group is closed: three or more tiles make a group, and
				// fewer add their ranks to rankLeftover.
				if (i >= count - 1) {
					if (setSize > 2)
						result = appendSet(result, currentSet);
					else
						rankLeftover += rankSumOrZero(currentSet);
				}
			} else {
				// A new rank closes the open group the same way and starts a new one of size 1; a
				// lone final tile goes to the leftover. Example: {1, 14, 27, 3} has ranks 1, 1, 1,
				// 3, which gives the group {1, 14, 27} and rankLeftover 4.
				currentRank = dec[1];
				if (setSize > 2)
					result = appendSet(result, currentSet);
				else
					rankLeftover += rankSumOrZero(currentSet);
				currentSet = appendTile(null, sorted[i]);
				if (i >= count - 1)
					rankLeftover += rankSumOrZero(currentSet);
				setSize = 1;
			}
		}
		return result;
	}

	/**
	 * Inserts tile before the first element larger than it, so a sorted ascending input stays
	 * sorted. Repeated input values are skipped while copying, and the final dedupeTiles drops a
	 * tile equal to one already present. Examples: addTile({2, 5, 9}, 6) gives {2, 5, 6, 9} and
	 * addTile({2, 5}, 5) gives {2, 5}; a null array gives {tile}.
	 */
	public static int[] addTile(int[] tiles, int tile) {
		int[] result = null;
		if (tiles != null) {
			result = new int[tiles.length + 1];
			Vector strings = new Vector();
			boolean inserted = false;
			for (int i = 0; i < tiles.length; i++)
				if (!strings.contains("" + tiles[i])) {
					if (tiles[i] > tile && !inserted) {
						strings.addElement("" + tile);
						inserted = true;
					}
					strings.addElement("" + tiles[i]);
				}
			if (!inserted)
				strings.addElement("" + tile);
			result = parseIntArray(strings);
		} else {
			result = new int[] { tile };
		}
		if (result != null)
			result = dedupeTiles(result);
		return result;
	}

	/**
	 * Adds tile at the end without sorting. Because the result passes through dedupeTiles, a tile
	 * already present is not added again, so appendTile({4, 1}, 1) stays {4, 1}. A null array
	 * gives {tile}, which findMeldsWithTile relies on when nothing is selected.
	 */
	public static int[] appendTile(int[] tiles, int tile) {
		Vector strings = new Vector();
		int[] result = null;
		if (tiles != null) {
			for (int i = 0; i < tiles.length; i++)
				strings.addElement("" + tiles[i]);
			strings.addElement("" + tile);
			result = parseIntArray(strings);
		} else {
			result = new int[] { tile };
		}
		if (result != null)
			result = dedupeTiles(result);
		return result;
	}

	/**
	 * Linear scan; subtractTiles uses it to test each tile against the removed list.
	 */
	public static boolean containsTile(int[] tiles, int tile) {
		for (int i = 0; i < tiles.length; i++)
			if (tiles[i] == tile)
				return true;
		return false;
	}

	/**
	 * True when another tile at most two array positions away has the same suit (value / 13) and a
	 * rank (value % 13) within two; moveUnmatchedToEnd uses it in mode 1. Example: in {3, 5, 20},
	 * index 0 matches index 1 (both suit 0, ranks 3 and 5), while 20 (suit 1) matches neither.
	 */
	public static boolean hasCloseNeighbor(int index, int[] tiles) {
		for (int i = 0; i < tiles.length; i++)
			if (absValue(i - index) <= 2
					&& i != index
					&& tiles[i] / 13 == tiles[index] / 13
					&& absValue(tiles[i] % 13 - tiles[index] % 13) <= 2)
				return true;
		return false;
	}

	/**
	 * Looks only at the two adjacent positions, so equal ranks count only when they already sit
	 * next to each other; suits are ignored.
	 */
	public static boolean hasSameRankNeighbor(int index, int[] tiles) {
		for (int i = 0; i < tiles.length; i++)
			if (absValue(i - index) <= 1 && i != index
					&& tiles[index] % 13 == tiles[i] % 13)
				return true;
		return false;
	}

	/**
	 * True when the tiles contain at least one rank group or suit run anywhere, not only when all
	 * the tiles form one set. Both searches overwrite the shared leftover counters, findRankGroups
	 * reorders the argument by rank, and findSuitRuns runs only when no group is found.
	 */
	public static boolean isWinningSet(int[] tiles) {
		return findRankGroups(tiles) != null || findSuitRuns(tiles) != null;
	}

	/**
	 * Needs three or more tiles whose ranks rise by exactly one at each step in array order. Suits
	 * are not compared, so {0, 14, 28} (ranks 0, 1, 2 in three suits) passes, while {2, 1, 0}
	 * fails because of its order.
	 */
	public static boolean isSequence(int[] tiles) {
		if (tiles == null)
			return false;
		if (tiles.length < 3)
			return false;
		for (int i = 0; i < tiles.length - 1; i++) {
			int[] current = decodeTile(tiles[i]);
			int[] next = decodeTile(tiles[i + 1]);
			if (current[1] > next[1] || absValue(next[1] - current[1]) > 1
					|| current[1] == next[1])
				return false;
		}
		return true;
	}

	/**
	 * Compares every rank with the first tile's rank; suits and order are ignored, and null or
	 * fewer than three tiles give false.
	 */
	public static boolean isTriplet(int[] tiles) {
		if (tiles == null)
			return false;
		if (tiles.length < 3)
			return false;
		int[] first = decodeTile(tiles[0]);
		for (int i = 1; i < tiles.length; i++) {
			int[] other = decodeTile(tiles[i]);
			if (first[1] != other[1])
				return false;
		}
		return true;
	}

	/**
	 * If either side is null the other is returned as is, repeats included. Otherwise each value
	 * is kept once: first those of tilesA in their order, then values new in tilesB.
	 */
	public static int[] unionTiles(int[] tilesA, int[] tilesB) {
		int[] result = null;
		if (tilesB == null)
			return tilesA;
		if (tilesA == null)
			return tilesB;
		Vector strings = new Vector();
		for (int i = 0; i < tilesA.length; i++)
			if (!strings.contains("" + tilesA[i]))
				strings.addElement("" + tilesA[i]);
		for (int j = 0; j < tilesB.length; j++)
			if (!strings.contains("" + tilesB[j]))
				strings.addElement("" + tilesB[j]);
		result = parseIntArray(strings);
		return result;
	}

	/**
	 * Of sets with equal values in equal order, the first is kept and the order is preserved. The
	 * key follows array order, so {1, 2, 3} and {3, 2, 1} both stay.
	 */
	public static int[][] removeDuplicateSets(int[][] sets) {
		if (sets == null)
			return null;
		Vector vQuickSets = new Vector();
		Vector vRemoveIndices = new Vector();
		for (int i = 0; i < sets.length; i++) {
			// Arrays.toString gives a text key such as "[1, 2, 3]", so sets with equal contents in
			// equal order get equal keys; the index of each later copy is recorded for skipping.
			String quickString = Arrays.toString(sets[i]);
			if (!vQuickSets.contains(quickString))
				vQuickSets.add(quickString);
			else
				vRemoveIndices.add(Integer.valueOf(i));
		}
		// The result is sized from the number of skipped copies and holds the kept arrays
		// themselves, not copies.
		int[][] result = new int[sets.length - vRemoveIndices.size()][];
		int index = 0;
		int j = 0;
		for (; j < sets.length; j++) {
			if (vRemoveIndices.contains(Integer.valueOf(j)))
				continue;
			result[index] = sets[j];
			index++;
		}
		return result;
	}

	/**
	 * Starts from every hand tile as text and removes one occurrence for each tile of each set. A
	 * tile used in two sets removes two copies when the hand has them, and a set tile that is not
	 * in the hand changes nothing.
	 */
	public static Vector<String> remainingTiles(int[] tiles, int[][] sets) {
		Vector remaining = toStringList(tiles);
		for (int i = 0; i < sets.length; i++)
			for (int j = 0; j < sets[i].length; j++) {
				remaining.remove("" + sets[i][j]);
			}
		return remaining;
	}

	/**
	 * Settles overlaps when melds (rank groups) and tiles (suit runs) are equal in number, which
	 * is how findBestMelds calls it. The positions arrays hold, for each group, the first tile
	 * value it shares with a run (from firstCommonTile) or -1, and are passed to removeTile as
	 * values. The result is the chosen sets, the runs or groups unchanged, or null when tiles has
	 * another length or the overlap pattern matches no branch.
	 */
	public static int[][] resolvePairMelds(int[][] melds, int[][] tiles,
			int[] selected, boolean strict) {
		int[][] result = null;
		int[][] similar;
		int[][] groupedSets;
		// One group and one run: only positions[0] is read, so melds is expected to hold a single
		// group.
		if (tiles.length == 1) {
			int[] positions = matchSetsAgainst(melds, tiles[0]);
			// The group and run share positions[0]. With at most one selected tile, the shared
			// tile is first dropped from the group and then from the run, and whichever remainder
			// still contains a set is kept beside the other set; if neither does,
			// resolveSingleMeld picks one whole set in mode 1.
			if (positions[0] != -1) {
				if (selected == null || selected.length == 1) {
					int[] partial = removeTile(melds[0], positions[0]);
					if (isWinningSet(partial))
						return appendSet(appendSet(null, partial), tiles[0]);
					int[] anotherPartial = removeTile(tiles[0], positions[0]);
					if (isWinningSet(anotherPartial))
						return appendSet(appendSet(null, melds[0]),
								findSuitRuns(anotherPartial)[0]);
					return resolveSingleMeld(melds[0], tiles[0], positions[0],
							selected, 1);
				}
				// With two or more selected tiles, a four-tile group gives up the shared tile if
				// what remains still holds a selected tile. Otherwise the run gives it up if a run
				// survives, and failing both the run is returned alone.
				int[] trimmed = removeTile(melds[0], positions[0]);
				if (melds[0].length == 4) {
					int anyCommonWithSelected = findCommonValue(trimmed, selected);
					if (anyCommonWithSelected != -1)
						return appendSet(appendSet(null, trimmed), tiles[0]);
				}
				int[] trimmedOther = removeTile(tiles[0], positions[0]);
				int[][] groupedTiles = findSuitRuns(trimmedOther);
				if (groupedTiles != null)
					return appendSet(appendSet(null, melds[0]), groupedTiles[0]);
				return tiles;
			}
			// No shared tile: the run is simply added to the groups.
			result = appendSet(melds, tiles[0]);
		} else if (tiles.length == 2) {
			// Two groups and two runs: positionsA pairs each group with run 0 and positionsB pairs
			// each group with run 1.
			int[] positionsA = matchSetsAgainst(melds, tiles[0]);
			int[] positionsB = matchSetsAgainst(melds, tiles[1]);
			int commonA1 = -1;
			int commonA2 = -1;
			int commonB1 = -1;
			int commonB2 = -1;
			// commonA1 and commonA2 are the first selected tile found in each group, and commonB1
			// and commonB2 are the same for each run; all stay -1 without a selection.
			if (selected != null) {
				commonA1 = findCommonValue(melds[0], selected);
				commonA2 = findCommonValue(melds[1], selected);
				commonB1 = findCommonValue(tiles[0], selected);
				commonB2 = findCommonValue(tiles[1], selected);
			}
			// Run 0 touches only group 1, while run 1 touches both groups. A group 1 with more
			// than three tiles just loses the shared tile. Otherwise group 1 is resolved against
			// run 0, and if a sequence wins, group 0 is also resolved against run 1; if not, group
			// 0 is kept whole.
			if (positionsA[0] == -1 && positionsA[1] != -1 && positionsB[0] != -1
					&& positionsB[1] != -1) {
				if (melds[1].length > 3) {
					similar = appendSet(appendSet(appendSet(null, removeTile(
							melds[1], positionsA[1])), melds[0]), tiles[0]);
				} else {
					similar = resolveSingleMeld(melds[1], tiles[0], positionsA[1],
							selected, 1);
					if (isSequence(similar[0]))
						similar = appendSet(similar, resolveSingleMeld(melds[0],
								tiles[1], positionsB[0], selected, 1)[0]);
					else
						similar = appendSet(similar, melds[0]);
				}
				return similar;
			}
			// Mirror case: run 0 touches only group 0, while run 1 touches both groups.
			if (positionsA[0] != -1 && positionsA[1] == -1 && positionsB[0] != -1
					&& positionsB[1] != -1) {
				if (melds[0].length > 3) {
					similar = appendSet(appendSet(appendSet(null, removeTile(
							melds[0], positionsA[0])), melds[1]), tiles[0]);
				} else {
					similar = resolveSingleMeld(melds[0], tiles[0], positionsA[0],
							selected, 1);
					if (isSequence(similar[0]))
						similar = appendSet(similar, resolveSingleMeld(melds[1],
								tiles[1], positionsB[1], selected, 1)[0]);
					else
						similar = appendSet(similar, melds[1]);
				}
				return similar;
			}
			// Run 1 touches only group 1, while run 0 touches both groups: the same handling with
			// the runs swapped.
			if (positionsA[0] != -1 && positionsA[1] != -1 && positionsB[0] == -1
					&& positionsB[1] != -1) {
				if (melds[1].length > 3) {
					similar = appendSet(appendSet(appendSet(null, removeTile(
							melds[1], positionsB[1])), melds[0]), tiles[1]);
				} else {
					similar = resolveSingleMeld(melds[1], tiles[1], positionsB[1],
							selected, 1);
					if (isSequence(similar[0]))
						similar = appendSet(similar, resolveSingleMeld(melds[0],
								tiles[0], positionsA[0], selected, 1)[0]);
					else
						similar = appendSet(similar, melds[0]);
				}
				return similar;
			}
			// Run 1 touches only group 0, while run 0 touches both groups.
			if (positionsA[0] != -1 && positionsA[1] != -1 && positionsB[0] != -1
					&& positionsB[1] == -1) {
				if (melds[0].length > 3) {
					similar = appendSet(appendSet(appendSet(null, removeTile(
							melds[0], positionsB[0])), melds[1]), tiles[1]);
				} else {
					similar = resolveSingleMeld(melds[0], tiles[1], positionsB[0],
							selected, 1);
					if (isSequence(similar[0]))
						similar = appendSet(similar, resolveSingleMeld(melds[1],
								tiles[0], positionsA[1], selected, 1)[0]);
					else
						similar = appendSet(similar, melds[1]);
				}
				return similar;
			}
			// Every group shares a tile with every run.
			if (positionsA[0] != -1 && positionsA[1] != -1 && positionsB[0] != -1
					&& positionsB[1] != -1) {
				int meld1Size = melds[0].length;
				int meld2Size = melds[1].length;
				// Two four-tile groups can each spare a tile, so one run is kept whole and both
				// groups lose the tile they share with it. commonMeld1 and commonMeld2 count the
				// selected tiles in run 0 and run 1. Exactly two in run 1 keeps run 0, exactly two
				// in run 0 keeps run 1, and otherwise the run with more keeps, ties going to run
				// 1; counts 1 and 1 keep run 1.
				if (meld1Size == 4 && meld2Size == 4) {
					int commonMeld1 = 0;
					int commonMeld2 = 0;
					if (selected != null) {
						for (int i = 0; i < selected.length; i++) {
							if (indexOfTile(tiles[0], selected[i]) != -1)
								commonMeld1++;
							if (indexOfTile(tiles[1], selected[i]) != -1)
								commonMeld2++;
						}
					}
					if (commonMeld2 == 2) {
						similar = appendSet(
								appendSet(appendSet(null, removeTile(melds[0],
										positionsA[0])), removeTile(melds[1],
										positionsA[1])), tiles[0]);
						return similar;
					}
					if (commonMeld1 == 2) {
						similar = appendSet(
								appendSet(appendSet(null, removeTile(melds[0],
										positionsB[0])), removeTile(melds[1],
										positionsB[1])), tiles[1]);
						return similar;
					}
					if (commonMeld2 >= commonMeld1) {
						similar = appendSet(
								appendSet(appendSet(null, removeTile(melds[0],
										positionsB[0])), removeTile(melds[1],
										positionsB[1])), tiles[1]);
						return similar;
					}
					similar = appendSet(
							appendSet(appendSet(null, removeTile(melds[0],
									positionsA[0])), removeTile(melds[1],
									positionsA[1])), tiles[0]);
					return similar;
				}
				// Neither group holds a selected tile. With two groups under four tiles, runs of
				// at most three tiles come back unchanged. Otherwise each group is resolved
				// against its own run, and the other run, minus the tile it shares with that
				// group, is added if it is still a sequence; the second attempt overrides the
				// first.
				if (commonA1 == -1 && commonA2 == -1) {
					meld1Size = melds[0].length;
					meld2Size = melds[1].length;
					if (meld1Size < 4 && meld2Size < 4) {
						if (tiles[0].length <= 3 && tiles[1].length <= 3)
							return tiles;
						similar = resolveSingleMeld(melds[0], tiles[0],
								positionsA[0], selected, 1);
						if (similar != null) {
							int[] partialB2 = removeTile(tiles[1], positionsB[0]);
							if (isSequence(partialB2))
								result = appendSet(similar, partialB2);
						}
						similar = resolveSingleMeld(melds[1], tiles[1],
								positionsB[1], selected, 1);
						if (similar != null) {
							int[] partialA1 = flattenToStringList(similar).contains("" + positionsA[1])
									? removeTile(tiles[0], positionsA[1]) : tiles[0];
							if (isSequence(partialA1))
								result = appendSet(similar, partialA1);
						}
						return result != null ? result : tiles;
					}
					// A three-tile group 0 and a four-tile group 1. Run 0 without its group-1 tile
					// is searched for runs; if any are found, they are kept with run 1 and with
					// group 1 minus run 1's tile. Otherwise the same is tried with run 1, and
					// failing both the runs are returned.
					if (meld1Size == 3 && meld2Size == 4) {
						similar = findSuitRuns(removeTile(tiles[0],
								positionsA[1]));
						if (similar != null)
							return appendSet(appendSet(similar, tiles[1]),
									removeTile(melds[1], positionsB[1]));
						similar = findSuitRuns(removeTile(tiles[1],
								positionsB[1]));
						if (similar != null)
							return appendSet(appendSet(similar, tiles[0]),
									removeTile(melds[1], positionsA[1]));
						return tiles;
					}
					// Mirror case with a four-tile group 0 and a three-tile group 1; other size
					// pairs fall through to the tests below.
					if (meld1Size == 4 && meld2Size == 3) {
						similar = findSuitRuns(removeTile(tiles[0],
								positionsA[0]));
						if (similar != null)
							return appendSet(appendSet(similar, tiles[1]),
									removeTile(melds[0], positionsB[0]));
						similar = findSuitRuns(removeTile(tiles[1],
								positionsB[0]));
						if (similar != null)
							return appendSet(appendSet(similar, tiles[0]),
									removeTile(melds[0], positionsA[0]));
						return tiles;
					}
				}
				// Only group 0 holds a selected tile. A four-tile group 0 keeps both groups if its
				// run-0 tile is selected or if it holds two or more selected tiles. Otherwise
				// group 0, minus that tile, is resolved in mode 0 against run 1, and run 0 is
				// added. A smaller group 0 returns the runs.
				if (commonA1 != -1 && commonA2 == -1) {
					if (melds[0].length == 4) {
						if (indexOfTile(selected, positionsA[0]) != -1
								|| countCommon(melds[0], selected) >= 2)
							return melds;
						similar = resolveSingleMeld(
								removeTile(melds[0], positionsA[0]), tiles[1],
								positionsB[0], selected, 0);
						similar = appendSet(similar, tiles[0]);
						return similar;
					}
					return tiles;
				}
				// Only group 1 holds a selected tile, handled like the case above when group 1 has
				// four tiles; otherwise the runs are returned.
				if (commonA1 == -1 && commonA2 != -1) {
					if (melds[1].length == 4) {
						if (indexOfTile(selected, positionsB[0]) != -1
								|| countCommon(melds[1], selected) >= 2)
							return melds;
						similar = resolveSingleMeld(
								removeTile(melds[1], positionsA[1]), tiles[1],
								positionsA[1], selected, 0);
						similar = appendSet(similar, tiles[0]);
						return similar;
					}
					return tiles;
				}
				// Some group holds a selected tile and neither run does, so the groups win.
				if (commonB1 == -1 && commonB2 == -1)
					return melds;
				// Both groups and only run 0 hold selected tiles. Each run in turn is stripped of
				// every tile it shares with the groups, and the first remainder that is still a
				// sequence joins the groups.
				if (commonA1 != -1 && commonA2 != -1 && commonB1 != -1
						&& commonB2 == -1) {
					int[] remainder = subtractTiles(tiles[0], positionsA);
					if (isSequence(remainder))
						return appendSet(melds, remainder);
					remainder = subtractTiles(tiles[1], positionsB);
					if (isSequence(remainder))
						return appendSet(melds, remainder);
					return melds;
				}
				// Same steps when only run 1 holds a selected tile.
				if (commonA1 != -1 && commonA2 != -1 && commonB1 == -1
						&& commonB2 != -1) {
					int[] remainder = subtractTiles(tiles[0], positionsA);
					if (isSequence(remainder))
						return appendSet(melds, remainder);
					remainder = subtractTiles(tiles[1], positionsB);
					if (isSequence(remainder))
						return appendSet(melds, remainder);
					return melds;
				}
				// Exactly one group holds a selected tile and both runs do, so the runs win.
				if (commonA1 == -1 && commonA2 != -1 && commonB1 != -1
						&& commonB2 != -1)
					return tiles;
				if (commonA1 != -1 && commonA2 == -1 && commonB1 != -1
						&& commonB2 != -1)
					return tiles;
				// The remaining patterns compare the leftover totals last written by
				// findRankGroups and findSuitRuns. When more rank value was left outside groups
				// than outside runs, the runs are returned, otherwise the groups; for example,
				// rankLeftover 9 and suitLeftover 4 return the runs.
				result = rankLeftover > suitLeftover ? tiles : melds;
			} else if (positionsA[0] != -1 && positionsA[1] != -1
					&& positionsB[0] == -1 && positionsB[1] == -1) {
				result = appendSet(melds, tiles[1]);
			} else if (positionsA[0] == -1 && positionsA[1] == -1
					&& positionsB[0] != -1 && positionsB[1] != -1) {
				result = appendSet(melds, tiles[0]);
			} else if (positionsA[0] != -1 && positionsA[1] == -1
					&& positionsB[0] == -1 && positionsB[1] != -1) {
				similar = resolveSingleMeld(melds[0], tiles[0], positionsA[0],
						selected, 0);
				groupedSets = resolveSingleMeld(melds[1], tiles[1],
						positionsB[1], selected, 0);
				if (similar != null && groupedSets != null) {
					result = similar;
					for (int i = 0; i < groupedSets.length; i++)
						result = appendSet(result, groupedSets[i]);
				}
			} else if (positionsA[0] == -1 && positionsA[1] != -1
					&& positionsB[0] != -1 && positionsB[1] == -1) {
				similar = resolveSingleMeld(melds[1], tiles[0], positionsA[1],
						selected, 0);
				groupedSets = resolveSingleMeld(melds[0], tiles[1],
						positionsB[0], selected, 0);
				if (similar != null && groupedSets != null) {
					result = similar;
					for (int i = 0; i < groupedSets.length; i++)
						result = appendSet(result, groupedSets[i]);
				}
			} else if (positionsA[0] != -1 && positionsA[1] == -1
					&& positionsB[0] != -1 && positionsB[1] == -1) {
				result = appendSet(tiles, melds[1]);
			} else if (positionsA[0] == -1 && positionsA[1] != -1
					&& positionsB[0] == -1 && positionsB[1] != -1) {
				result = appendSet(tiles, melds[0]);
			}
		}
		return result;
	}

	// Resolves two suit runs that share tiles with one rank group.
	public static int[][] resolveRunConflicts(int[][] runs, int[] group, int[] selected) {
		// positions holds, for each run, the first tile value it shares with the group, or -1.
		int[] positions = matchSetsToTiles(runs, group);
		int commonGroup;
		int selectedA;
		int selectedB;
		int commonA;
		int commonB;
		// selectedA and selectedB are indexes into selected of those shared values, so anything
		// other than -1 means the shared tile itself is selected. commonGroup, commonA and commonB
		// are the first selected tile found in the group and in each run.
		if (selected != null) {
			commonGroup = findCommonValue(group, selected);
			selectedA = indexOfTile(selected, positions[0]);
			selectedB = indexOfTile(selected, positions[1]);
			commonA = findCommonValue(runs[0], selected);
			commonB = findCommonValue(runs[1], selected);
		} else {
			commonGroup = -1;
			selectedA = -1;
			selectedB = -1;
			commonA = -1;
			commonB = -1;
		}
		// No overlap: both runs and the group are kept.
		if (positions[0] == -1 && positions[1] == -1)
			return appendSet(runs, group);
		int[][] result = null;
		if (positions[0] != -1 && positions[1] != -1) {
			// A three-tile group cannot lose a tile and still be a group.
			if (group.length == 3) {
				// The group holds no selected tile. restA and restB are the runs without their
				// shared tile; a run whose remainder still forms a set gives up the tile, and the
				// group is resolved in mode 1 against the other run. Run 0's remainder is tried
				// first. When neither run holds a selected tile and both rests still form sets,
				// both trimmed runs and the whole group are kept; if nothing works, the runs are
				// returned.
				if (commonGroup == -1) {
					int[] restA = removeTile(runs[0], positions[0]);
					int[] restB = removeTile(runs[1], positions[1]);
					if (commonA != -1 && commonB != -1) {
						if (isWinningSet(restA))
							return appendSet(resolveSingleMeld(group, runs[1], positions[1], selected, 1), restA);
						return isWinningSet(restB)
								? appendSet(resolveSingleMeld(group, runs[0], positions[0], selected, 1), restB)
								: runs;
					}
					if (commonA != -1 && commonB == -1 && isWinningSet(restA))
						return appendSet(resolveSingleMeld(group, runs[1], positions[1], selected, 1), restA);
					if (commonA == -1 && commonB != -1 && isWinningSet(restB))
						return appendSet(resolveSingleMeld(group, runs[0], positions[0], selected, 1), restB);
					if (commonA == -1 && commonB == -1) {
						if (isWinningSet(restA) && isWinningSet(restB))
							return appendSet(appendSet(appendSet(null, restA), restB), group);
						if (isWinningSet(restA))
							return appendSet(resolveSingleMeld(group, runs[1], positions[1], selected, 1), restA);
						if (isWinningSet(restB))
							runs = appendSet(resolveSingleMeld(group, runs[0], positions[0], selected, 1), restB);
					}
					return runs;
				}
				// The group holds a selected tile. runsA and runsB are the runs still found in
				// each run's remainder.
				int[] restA = removeTile(runs[0], positions[0]);
				int[] restB = removeTile(runs[1], positions[1]);
				int[][] runsA = findSuitRuns(restA);
				int[][] runsB = findSuitRuns(restB);
				// Neither run holds a selected tile: every run left in both remainders is kept
				// with the group, or the group alone if there are none.
				if (commonA == -1 && commonB == -1) {
					if (runsB != null) {
						for (int i = 0; i < runsB.length; i++)
							runsA = appendSet(runsA, runsB[i]);
					}
					return appendSet(runsA, group);
				}
				// Both runs hold selected tiles, and if both shared tiles are selected the runs
				// win. When both remainders yield runs, the group goes with the first of each. If
				// the run with the selected shared tile leaves no run behind, it is resolved
				// against the group and the other run is added; if only that run leaves one, the
				// runs are returned.
				if (commonA != -1 && commonB != -1) {
					if (selectedA != -1 && selectedB != -1)
						return runs;
					if (selectedA != -1 && selectedB == -1) {
						if (runsA != null && runsB != null)
							return appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0]);
						if (runsA != null && runsB == null)
							return runs;
						if (runsA == null)
							return appendSet(resolveSingleMeld(group, runs[0], positions[0], selected, 1), runs[1]);
					} else if (selectedA == -1 && selectedB != -1) {
						if (runsA != null && runsB != null)
							return appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0]);
						if (runsB != null && runsA == null)
							return runs;
						if (runsB == null)
							return appendSet(resolveSingleMeld(group, runs[1], positions[1], selected, 1), runs[0]);
					} else if (selectedA == -1 && selectedB == -1) {
						return runsA != null && runsB != null
								? appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0])
								: runs;
					}
				}
				// Only run 0 holds selected tiles. The group goes with the first run of each
				// remainder, or with run 0's remainder run alone when run 1's has none. Otherwise
				// a selected shared tile returns the runs, and an unselected one resolves the
				// group against run 0 only.
				if (commonA != -1 && commonB == -1) {
					if (selectedA != -1) {
						if (runsA != null && runsB != null)
							return appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0]);
						return runsA != null && runsB == null ? appendSet(appendSet(null, group), runsA[0]) : runs;
					}
					return runsA != null && runsB != null
							? appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0])
							: runsA != null && runsB == null ? appendSet(appendSet(null, group), runsA[0])
									: resolveSingleMeld(group, runs[0], positions[0], selected, 1);
				}
				// Only run 1 holds selected tiles: the mirror of the case above.
				if (commonA == -1 && commonB != -1) {
					if (selectedB != -1) {
						if (runsB != null && runsA != null)
							return appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0]);
						return runsB != null && runsA == null ? appendSet(appendSet(null, group), runsB[0]) : runs;
					}
					return runsB != null && runsA != null
							? appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0])
							: runsB != null && runsA == null ? appendSet(appendSet(null, group), runsB[0])
									: resolveSingleMeld(group, runs[1], positions[1], selected, 1);
				}
			} else {
				// A group of four or more can spare a tile to one run.
				int[] restA = removeTile(runs[0], positions[0]);
				int[] restB = removeTile(runs[1], positions[1]);
				int[][] runsA = findSuitRuns(restA);
				int[][] runsB = findSuitRuns(restB);
				// Neither run holds a selected tile. If exactly one remainder yields a run, that
				// run is cut down while the other run keeps its tile and the group gives up its
				// copy. If neither does, run 0 is dropped and run 1 keeps its tile. If both do,
				// both remainder runs and the full group remain.
				if (commonA == -1 && commonB == -1) {
					if (runsA != null && runsB == null)
						return appendSet(appendSet(appendSet(null, runsA[0]), runs[1]), removeTile(group, positions[1]));
					if (runsA == null && runsB != null)
						return appendSet(appendSet(appendSet(null, runsB[0]), runs[0]), removeTile(group, positions[0]));
					if (runsA == null && runsB == null)
						return appendSet(appendSet(null, runs[1]), removeTile(group, positions[1]));
					if (runsA != null && runsB != null)
						return appendSet(appendSet(appendSet(null, runsB[0]), runsA[0]), group);
				}
				// Both runs hold selected tiles. If either shared tile is selected, a run whose
				// remainder alone yields runs is replaced by them, and the other run keeps its
				// tile, taken from the group; otherwise the runs stay. With neither shared tile
				// selected, only the group against run 0 is resolved.
				if (commonA != -1 && commonB != -1) {
					if (selectedA != -1 || selectedB != -1) {
						if (runsA != null && runsB == null) {
							for (int i = 0; i < runsA.length; i++)
								result = appendSet(result, runsA[i]);
							return appendSet(appendSet(result, removeTile(group, positions[1])), runs[1]);
						}
						if (runsA == null && runsB != null) {
							for (int i = 0; i < runsB.length; i++)
								result = appendSet(result, runsB[i]);
							runs = appendSet(appendSet(result, removeTile(group, positions[0])), runs[0]);
						}
						return runs;
					}
					if (selectedA == -1 && selectedB == -1)
						return resolveSingleMeld(group, runs[0], positions[0], selected, 1);
				}
				// Only run 0 holds selected tiles. When its shared tile is selected and its
				// remainder still yields a run, run 0 may be split. Otherwise run 0 stays whole,
				// the group drops run 0's tile, and run 1 is cut to its remainder's first run or
				// resolved against the trimmed group.
				if (commonA != -1 && commonB == -1) {
					if (selectedA != -1) {
						if (runsA != null) {
							if (runsB != null)
								return appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0]);
							return appendSet(appendSet(appendSet(null, removeTile(group, positions[1])), runs[1]), runsA[0]);
						}
						if (runsB != null)
							return appendSet(appendSet(appendSet(null, removeTile(group, positions[0])), runs[0]), runsB[0]);
						return appendSet(resolveSingleMeld(removeTile(group, positions[0]), runs[1], positions[1], selected, 1),
								runs[0]);
					}
					return appendSet(runsB != null
							? appendSet(appendSet(null, removeTile(group, positions[0])), runsB[0])
							: resolveSingleMeld(removeTile(group, positions[0]), runs[1], positions[1], selected, 1),
							runs[0]);
				}
				// Only run 1 holds selected tiles: the mirror of the case above.
				if (commonA == -1 && commonB != -1) {
					if (selectedB != -1) {
						if (runsB != null) {
							if (runsA != null)
								return appendSet(appendSet(appendSet(null, group), runsA[0]), runsB[0]);
							return appendSet(appendSet(appendSet(null, removeTile(group, positions[0])), runs[0]), runsB[0]);
						}
						if (runsA != null)
							return appendSet(appendSet(appendSet(null, removeTile(group, positions[1])), runs[1]), runsA[0]);
						return appendSet(resolveSingleMeld(removeTile(group, positions[1]), runs[0], positions[0], selected, 1),
								runs[1]);
					}
					return appendSet(runsA != null
							? appendSet(appendSet(null, removeTile(group, positions[1])), runsA[0])
							: resolveSingleMeld(removeTile(group, positions[1]), runs[0], positions[0], selected, 1),
							runs[1]);
				}
			}
		} else if (positions[0] != -1) {
			// Only run 0 overlaps the group. With a selected tile in the group, a three-tile group
			// stays and run 0 is replaced by its remainder's first run if one exists, or dropped;
			// a four-tile group gives its tile to run 0. Without one, a five-tile run 0 keeps a
			// run from its remainder beside the whole group, other lengths go through
			// resolveSingleMeld, and unmatched sizes leave null.
			int[] rest = removeTile(runs[0], positions[0]);
			if (commonGroup != -1) {
				if (group.length == 3) {
					if (isWinningSet(rest))
						result = appendSet(null, findSuitRuns(rest)[0]);
					result = appendSet(appendSet(result, group), runs[1]);
				} else if (group.length == 4) {
					result = appendSet(appendSet(appendSet(null, removeTile(group, positions[0])), runs[0]), runs[1]);
				}
			} else if (runs[0].length == 5) {
				int[][] restRuns = findSuitRuns(rest);
				if (restRuns != null)
					result = appendSet(appendSet(appendSet(null, group), runs[1]), restRuns[0]);
			} else {
				result = appendSet(resolveSingleMeld(group, runs[0], positions[0], selected, 1), runs[1]);
			}
		} else if (positions[1] != -1) {
			// Only run 1 overlaps the group: the mirror of the case above.
			int[] rest = removeTile(runs[1], positions[1]);
			if (commonGroup != -1) {
				if (group.length == 3) {
					if (isWinningSet(rest))
						result = appendSet(null, findSuitRuns(rest)[0]);
					result = appendSet(appendSet(result, group), runs[0]);
				} else if (group.length == 4) {
					result = appendSet(appendSet(appendSet(null, removeTile(group, positions[1])), runs[0]), runs[1]);
				}
			} else if (runs[1].length == 5) {
				int[][] restRuns = findSuitRuns(rest);
				if (restRuns != null)
					result = appendSet(appendSet(appendSet(null, group), runs[0]), restRuns[0]);
			} else {
				result = appendSet(resolveSingleMeld(group, runs[1], positions[1], selected, 1), runs[0]);
			}
		}
		return result;
	}

	// Resolves two rank groups that share tiles with one suit run.
	public static int[][] resolveGroupConflicts(int[][] groups, int[] run, int[] selected) {
		// fallback starts as the unchanged groups and is returned by branches that find no better
		// split.
		int[][] fallback = groups;
		if (groups == null)
			return appendSet(null, run);
		if (run == null)
			return groups;
		// positions holds, for each group, the first tile value it shares with the run, or -1;
		// selectedA, selectedB and the common values below mean the same as in
		// resolveRunConflicts.
		int[] positions = matchSetsAgainst(groups, run);
		int selectedA;
		int selectedB;
		int commonRun;
		int commonA;
		int commonB;
		if (selected != null) {
			selectedA = indexOfTile(selected, positions[0]);
			selectedB = indexOfTile(selected, positions[1]);
			commonRun = findCommonValue(run, selected);
			commonA = findCommonValue(groups[0], selected);
			commonB = findCommonValue(groups[1], selected);
		} else {
			selectedA = -1;
			selectedB = -1;
			commonRun = -1;
			commonA = -1;
			commonB = -1;
		}
		// In the last no-selection fallback, the rank of group 1's first tile is compared with the
		// rank of the run's last tile to pick which group is resolved against the run.
		int firstGroupRank = decodeTile(groups[1][0])[1];
		int lastRunRank = decodeTile(run[run.length - 1])[1];
		int sizeA = groups[0].length;
		int sizeB = groups[1].length;
		int[][] result;
		// The run holds no selected tile.
		if (commonRun == -1) {
			if (positions[0] != -1 && positions[1] != -1) {
				// Both groups share tiles with the run and neither holds a selected tile. Two
				// four-tile groups each drop their shared tile and the run stays whole; a
				// three-tile and a four-tile group resolve the three-tile one against the run in
				// mode 0 and trim the other. Other sizes return the groups.
				if (commonA == -1 && commonB == -1) {
					if (groups[0].length == 4 && groups[1].length == 4)
						return appendSet(appendSet(appendSet(null, removeTile(groups[0], positions[0])),
								removeTile(groups[1], positions[1])), run);
					if (groups[0].length == 3 && groups[1].length == 4)
						return appendSet(resolveSingleMeld(groups[0], run, positions[0], selected, 0),
								removeTile(groups[1], positions[1]));
					return groups[0].length == 4 && groups[1].length == 3
							? appendSet(resolveSingleMeld(groups[1], run, positions[1], selected, 0),
									removeTile(groups[0], positions[0]))
							: fallback;
				}
				// Both groups hold selected tiles. Two three-tile groups win, and two four-tile
				// groups spare their tiles to the run. Mixed sizes resolve the larger group
				// against the run minus the smaller group's tile. Any other sizes keep both groups
				// with whatever runs remain after both shared tiles leave the run.
				if (commonA != -1 && commonB != -1) {
					if (sizeA == 3 && sizeB == 3)
						return groups;
					if (sizeA == 4 && sizeB == 4)
						return appendSet(appendSet(appendSet(null, run), removeTile(groups[0], positions[0])),
								removeTile(groups[1], positions[1]));
					if (sizeA == 3 && sizeB == 4)
						return appendSet(resolveSingleMeld(groups[1], removeTile(run, positions[0]), positions[1], selected, 1),
								groups[0]);
					if (sizeA == 4 && sizeB == 3)
						return appendSet(resolveSingleMeld(groups[0], removeTile(run, positions[1]), positions[0], selected, 1),
								groups[1]);
					return appendSet(appendSet(findSuitRuns(removeTile(removeTile(run, positions[0]), positions[1])),
							groups[0]), groups[1]);
				}
				// Only group 0 holds selected tiles; size pairs not listed here fall through to
				// the rank comparison below.
				if (commonA != -1 && commonB == -1) {
					if (sizeA == 3 && sizeB == 4)
						return appendSet(resolveSingleMeld(groups[1], removeTile(run, positions[0]), positions[1], selected, 1),
								groups[0]);
					if (sizeA == 4 && sizeB == 4)
						return appendSet(appendSet(appendSet(null, run), removeTile(groups[0], positions[0])),
								removeTile(groups[1], positions[1]));
					if (sizeA == 3 && sizeB == 3)
						return groups;
					if (sizeA == 4 && sizeB == 3)
						return appendSet(resolveSingleMeld(groups[1], run, positions[1], selected, 1),
								removeTile(groups[0], positions[0]));
				}
				// Only group 1 holds selected tiles. For two three-tile groups, group 0 is
				// resolved against the run minus group 1's tile, and group 1 stays whole only when
				// a triplet comes out first. For a three-tile group 0 beside a four-tile group 1,
				// group 1 drops its tile unless the resolution gives a single set that is not
				// consecutive.
				if (commonA == -1 && commonB != -1) {
					if (sizeB == 3 && sizeA == 4)
						return appendSet(resolveSingleMeld(groups[0], removeTile(run, positions[1]), positions[0], selected, 1),
								groups[1]);
					if (sizeB == 4 && sizeA == 4)
						return appendSet(appendSet(appendSet(null, run), removeTile(groups[1], positions[1])),
								removeTile(groups[0], positions[0]));
					if (sizeB == 3 && sizeA == 3) {
						int[][] resolved = resolveSingleMeld(groups[0], removeTile(run, positions[1]), positions[0], selected, 0);
						return !isTriplet(resolved[0]) ? appendSet(resolved, removeTile(groups[1], positions[1]))
								: appendSet(resolved, groups[1]);
					}
					if (sizeB == 4 && sizeA == 3) {
						int[][] resolved = resolveSingleMeld(groups[0], run, positions[0], selected, 0);
						return resolved.length > 1 ? appendSet(resolved, removeTile(groups[1], positions[1]))
								: !isConsecutive(resolved[0]) ? appendSet(resolved, groups[1])
										: appendSet(resolved, removeTile(groups[1], positions[1]));
					}
				}
				// Other size pairs: group 0 is resolved when group 1's first rank is at least the
				// run's last rank, otherwise group 1, and in each case the run first loses the
				// other group's tile. Example: a group 1 of rank 7 against a run ending at rank 5
				// resolves group 0.
				if (firstGroupRank >= lastRunRank)
					result = appendSet(resolveSingleMeld(groups[0], removeTile(run, positions[1]), positions[0], selected, 1),
							groups[1]);
				else
					result = appendSet(resolveSingleMeld(groups[1], removeTile(run, positions[0]), positions[1], selected, 1),
							groups[0]);
			} else {
				// Only one group overlaps the run. If that group holds a selected tile, a
				// three-tile group keeps its tile and the run is cut to the runs in its remainder,
				// while a larger group gives its tile up; with no selected tile, the group is
				// resolved against the run.
				if (positions[0] != -1) {
					if (commonA != -1)
						return groups[0].length == 3
								? appendSet(appendSet(findSuitRuns(removeTile(run, positions[0])), groups[0]), groups[1])
								: appendSet(appendSet(appendSet(null, run), removeTile(groups[0], positions[0])), groups[1]);
					return appendSet(resolveSingleMeld(groups[0], run, positions[0], selected, 1), groups[1]);
				}
				if (positions[1] != -1) {
					if (commonB != -1)
						return groups[1].length == 3
								? appendSet(appendSet(findSuitRuns(removeTile(run, positions[1])), groups[0]), groups[1])
								: appendSet(appendSet(appendSet(null, run), removeTile(groups[1], positions[1])), groups[0]);
					result = appendSet(resolveSingleMeld(groups[1], run, positions[1], selected, 1), groups[0]);
				} else if (positions[0] == -1 && positions[1] == -1) {
					result = appendSet(groups, run);
				} else {
					result = null;
				}
			}
		} else {
			// The run holds a selected tile, and with no overlap everything is kept. Otherwise the
			// both-overlap cases below return directly, and any case they leave open becomes null
			// before the single-overlap cases at the end.
			if (positions[0] == -1 && positions[1] == -1) {
				result = appendSet(groups, run);
			} else {
				if (positions[0] != -1 && positions[1] != -1) {
					// Neither group holds a selected tile, so the run is favoured. If the run
					// minus both shared tiles is still a sequence, all three sets are kept. If
					// removing one shared tile leaves a sequence, the other group is resolved
					// against that shorter run. Otherwise the run is returned alone.
					if (commonA == -1 && commonB == -1) {
						int[] withoutA = removeTile(run, positions[0]);
						int[] withoutB = removeTile(run, positions[1]);
						int[] withoutBoth = removeTile(removeTile(run, positions[0]), positions[1]);
						boolean sequenceA = isSequence(withoutA);
						boolean sequenceB = isSequence(withoutB);
						if (isSequence(withoutBoth))
							return appendSet(groups, withoutBoth);
						if (sequenceA)
							return appendSet(resolveSingleMeld(groups[1], withoutA, positions[1], selected, 1), groups[0]);
						if (sequenceB)
							return appendSet(resolveSingleMeld(groups[0], withoutB, positions[0], selected, 1), groups[1]);
						return appendSet(null, run);
					}
					if (commonA != -1 && commonB != -1) {
						// Both groups hold selected tiles but neither shared tile is selected. A
						// four-tile group drops its tile, its three-tile partner stays whole, and
						// the run minus the partner's tile joins if it is still a sequence. Two
						// four-tile groups both drop their tiles beside the whole run, and two
						// three-tile groups give null.
						if (selectedA == -1 && selectedB == -1) {
							int[][] sets;
							if (sizeA == 4 && sizeB == 3) {
								sets = appendSet(appendSet(null, removeTile(groups[0], positions[0])), groups[1]);
								int[] rest = removeTile(run, positions[1]);
								if (isSequence(rest))
									sets = appendSet(sets, rest);
							} else {
								sets = null;
							}
							if (sizeA == 3 && sizeB == 4) {
								sets = appendSet(appendSet(sets, removeTile(groups[1], positions[1])), groups[0]);
								int[] rest = removeTile(run, positions[0]);
								if (isSequence(rest))
									sets = appendSet(sets, rest);
							}
							return sizeA == 4 && sizeB == 4
									? appendSet(appendSet(appendSet(sets, removeTile(groups[1], positions[1])),
											removeTile(groups[0], positions[0])), run)
									: sets;
						}
						// Only group 0's shared tile is selected. A three-tile group 1 means the
						// groups win. A three-tile group 0 beside a four-tile group 1 keeps the
						// groups, unless a four-tile run without group 0's tile is still a
						// sequence. Otherwise group 1 is resolved against the run, and group 0 is
						// added when it still contains a set, trimmed if the resolved sets took
						// its tile.
						if (selectedA != -1 && selectedB == -1) {
							if (sizeA == 3 && sizeB == 3 || sizeB == 3)
								return groups;
							if (sizeA == 3 && sizeB == 4) {
								if (run.length == 4) {
									int[] rest = removeTile(run, positions[0]);
									if (isSequence(rest))
										fallback = appendSet(appendSet(appendSet(null, rest),
												removeTile(groups[1], positions[1])), groups[0]);
								}
								return fallback;
							}
							int[][] resolved = resolveSingleMeld(groups[1], run, positions[1], selected, 1);
							boolean holdsShared = false;
							for (int i = 0; i < resolved.length; i++) {
								if (indexOfTile(resolved[i], positions[0]) != -1) {
									holdsShared = true;
									break;
								}
							}
							int[] remainder;
							if (holdsShared)
								remainder = removeTile(groups[0], positions[0]);
							else
								remainder = groups[0];
							return isWinningSet(remainder) ? appendSet(resolved, remainder) : resolved;
						}
						// Only group 1's shared tile is selected: the mirror of the case above.
						if (selectedA == -1 && selectedB != -1) {
							if (sizeA == 3 && sizeB == 3 || sizeA == 3)
								return groups;
							if (sizeA == 4 && sizeB == 3) {
								if (run.length == 4) {
									int[] rest = removeTile(run, positions[1]);
									if (isSequence(rest))
										fallback = appendSet(appendSet(appendSet(null, rest),
												removeTile(groups[0], positions[0])), groups[1]);
								}
								return fallback;
							}
							int[][] resolved = resolveSingleMeld(groups[0], run, positions[0], selected, 1);
							boolean holdsShared = false;
							for (int i = 0; i < resolved.length; i++) {
								if (indexOfTile(resolved[i], positions[1]) != -1) {
									holdsShared = true;
									break;
								}
							}
							int[] remainder;
							if (holdsShared)
								remainder = removeTile(groups[1], positions[1]);
							else
								remainder = groups[1];
							return isWinningSet(remainder) ? appendSet(resolved, remainder) : resolved;
						}
						// Both shared tiles are selected, so the groups are returned.
						return groups;
					}
					// Only group 0 holds selected tiles and its shared tile is selected. Two
					// three-tile groups keep all three sets when the run minus both shared tiles
					// is still a sequence, and otherwise keep group 0 with the first run left
					// after its tile, if any. Two four-tile groups give both tiles to the run.
					// Mixed sizes resolve the three-tile group against the run and trim the
					// four-tile one, unless a single same-rank set comes back.
					if (commonA != -1 && commonB == -1) {
						if (selectedA != -1) {
							if (sizeA == 3 && sizeB == 3) {
								if (isSequence(subtractTiles(run, positions)))
									return appendSet(groups, run);
								int[][] restRuns = findSuitRuns(removeTile(run, positions[0]));
								return appendSet(restRuns != null ? appendSet(null, restRuns[0]) : null, groups[0]);
							}
							if (sizeA == 4 && sizeB == 4)
								return appendSet(appendSet(appendSet(null, run), removeTile(groups[0], positions[0])),
										removeTile(groups[1], positions[1]));
							if (sizeA == 3 && sizeB == 4) {
								int[][] resolved = resolveSingleMeld(groups[0], run, positions[0], selected, 1);
								return resolved.length > 1 ? appendSet(resolved, removeTile(groups[1], positions[1]))
										: allSameRank(resolved[0]) ? appendSet(resolved, groups[1])
												: appendSet(resolved, removeTile(groups[1], positions[1]));
							}
							if (sizeA == 4 && sizeB == 3) {
								int[][] resolved = resolveSingleMeld(groups[1], run, positions[1], selected, 1);
								return resolved.length > 1 ? appendSet(resolved, removeTile(groups[0], positions[0]))
										: allSameRank(resolved[0]) ? appendSet(resolved, groups[0])
												: appendSet(resolved, removeTile(groups[0], positions[0]));
							}
						}
						// Group 0's shared tile is not selected. A three-tile group 0 returns the
						// groups. A four-tile group 0 gives up its tile, with group 1 resolved
						// against the run when it has three tiles, or also giving up its tile when
						// it has four.
						if (selectedA == -1) {
							if (sizeA == 3)
								return groups;
							if (sizeA == 4) {
								if (sizeB == 3) {
									int[][] resolved = resolveSingleMeld(groups[1], run, positions[1], selected, 1);
									return resolved.length > 1 ? appendSet(resolved, removeTile(groups[0], positions[0]))
											: allSameRank(resolved[0]) ? appendSet(resolved, groups[0])
													: appendSet(resolved, removeTile(groups[0], positions[0]));
								}
								if (sizeB == 4)
									return appendSet(appendSet(appendSet(null, run), removeTile(groups[0], positions[0])),
											removeTile(groups[1], positions[1]));
							}
						}
					}
					// Only group 1 holds selected tiles: the mirror of the cases above, with two
					// differences. With group 1's tile selected and mixed sizes, a two-set
					// resolution keeps the four-tile group whole when neither resolved set holds
					// its tile. With it unselected, two three-tile groups resolve group 1 against
					// the run alone.
					if (commonA == -1 && commonB != -1) {
						if (selectedB != -1) {
							if (sizeB == 3 && sizeA == 3) {
								if (isSequence(subtractTiles(run, positions)))
									return appendSet(groups, run);
								int[][] restRuns = findSuitRuns(removeTile(run, positions[1]));
								return appendSet(restRuns != null ? appendSet(null, restRuns[0]) : null, groups[1]);
							}
							if (sizeB == 4 && sizeA == 4)
								return appendSet(appendSet(appendSet(null, run), removeTile(groups[0], positions[0])),
										removeTile(groups[1], positions[1]));
							if (sizeB == 3 && sizeA == 4) {
								int[][] resolved = resolveSingleMeld(groups[1], run, positions[1], selected, 1);
								return resolved.length > 1
										? indexOfTile(resolved[0], positions[0]) == -1
												&& indexOfTile(resolved[1], positions[0]) == -1 ? appendSet(resolved, groups[0])
														: appendSet(resolved, removeTile(groups[0], positions[0]))
										: allSameRank(resolved[0]) ? appendSet(resolved, groups[0])
												: appendSet(resolved, removeTile(groups[0], positions[0]));
							}
							if (sizeB == 4 && sizeA == 3) {
								int[][] resolved = resolveSingleMeld(groups[0], run, positions[0], selected, 1);
								return resolved.length > 1
										? indexOfTile(resolved[0], positions[1]) == -1
												&& indexOfTile(resolved[1], positions[1]) == -1 ? appendSet(resolved, groups[1])
														: appendSet(resolved, removeTile(groups[1], positions[1]))
										: allSameRank(resolved[0]) ? appendSet(resolved, groups[1])
												: appendSet(resolved, removeTile(groups[1], positions[1]));
							}
						}
						if (selectedB == -1) {
							if (sizeB == 3 && sizeA == 3)
								return resolveSingleMeld(groups[1], run, positions[1], selected, 1);
							if (sizeB == 3 && sizeA == 4) {
								int[][] resolved = resolveSingleMeld(groups[1], run, positions[1], selected, 1);
								return resolved.length > 1 ? appendSet(resolved, removeTile(groups[0], positions[0]))
										: allSameRank(resolved[0]) ? appendSet(resolved, groups[0])
												: appendSet(resolved, removeTile(groups[0], positions[0]));
							}
							if (sizeB == 4) {
								if (sizeA == 3) {
									int[][] resolved = resolveSingleMeld(groups[0], run, positions[0], selected, 1);
									return resolved.length > 1 ? appendSet(resolved, removeTile(groups[1], positions[1]))
											: allSameRank(resolved[0]) ? appendSet(resolved, groups[1])
													: appendSet(resolved, removeTile(groups[1], positions[1]));
								}
								if (sizeA == 4)
									return appendSet(appendSet(appendSet(null, run), removeTile(groups[0], positions[0])),
											removeTile(groups[1], positions[1]));
							}
						}
					}
				}
				result = null;
			}
			// Only group 0 overlaps the run; result is null here, so each append starts a fresh
			// list.
			if (positions[0] != -1 && positions[1] == -1) {
				// Group 0 holds no selected tile, whatever commonB is. If the run still yields a
				// run without the shared tile, group 0, that run and group 1 are returned.
				// Otherwise a selected shared tile leads to resolveSingleMeld, and an unselected
				// one keeps group 1 and the whole run, plus group 0 minus its tile when it had
				// four.
				if (commonA == -1 && (commonB == -1 || commonB != -1)) {
					int[][] restRuns = findSuitRuns(removeTile(run, positions[0]));
					if (selectedA != -1) {
						if (restRuns != null)
							return appendSet(appendSet(appendSet(result, groups[0]), restRuns[0]), groups[1]);
						return appendSet(resolveSingleMeld(groups[0], run, positions[0], selected, 1), groups[1]);
					}
					if (restRuns != null)
						return appendSet(appendSet(appendSet(result, groups[0]), restRuns[0]), groups[1]);
					int[][] sets = appendSet(appendSet(result, groups[1]), run);
					return groups[0].length == 4 ? appendSet(sets, removeTile(groups[0], positions[0])) : sets;
				}
				// Group 0 holds a selected tile. A four-tile group 0 drops its tile beside group 1
				// and the whole run. Otherwise a run left in the run's remainder is kept with both
				// groups, and failing that group 0 is resolved against the run.
				if (commonA != -1 && (commonB != -1 || commonB == -1)) {
					int[][] restRuns = findSuitRuns(removeTile(run, positions[0]));
					if (selectedA != -1) {
						if (groups[0].length == 4)
							return appendSet(appendSet(appendSet(result, groups[1]), removeTile(groups[0], positions[0])), run);
						if (restRuns != null)
							return appendSet(appendSet(appendSet(result, groups[1]), restRuns[0]), groups[0]);
						return appendSet(resolveSingleMeld(groups[0], run, positions[0], selected, 1), groups[1]);
					}
					if (groups[0].length == 4)
						return appendSet(appendSet(appendSet(result, groups[1]), removeTile(groups[0], positions[0])), run);
					if (restRuns != null)
						return appendSet(appendSet(appendSet(result, groups[1]), restRuns[0]), groups[0]);
					return appendSet(resolveSingleMeld(groups[0], run, positions[0], selected, 1), groups[1]);
				}
			} else if (positions[0] == -1 && positions[1] != -1) {
				// Only group 1 overlaps the run: the mirror of the two cases above.
				if (commonB == -1 && (commonA == -1 || commonA != -1)) {
					int[][] restRuns = findSuitRuns(removeTile(run, positions[1]));
					if (selectedB != -1) {
						if (restRuns != null)
							return appendSet(appendSet(appendSet(result, groups[1]), restRuns[0]), groups[0]);
						return appendSet(resolveSingleMeld(groups[1], run, positions[1], selected, 1), groups[0]);
					}
					if (restRuns != null)
						return appendSet(appendSet(appendSet(result, groups[1]), restRuns[0]), groups[0]);
					int[][] sets = appendSet(appendSet(result, groups[0]), run);
					return groups[1].length == 4 ? appendSet(sets, removeTile(groups[1], positions[1])) : sets;
				}
				if (commonB != -1 && (commonA != -1 || commonA == -1)) {
					int[][] restRuns = findSuitRuns(removeTile(run, positions[1]));
					if (selectedA != -1) {
						if (groups[1].length == 4)
							return appendSet(appendSet(appendSet(result, groups[0]), removeTile(groups[1], positions[1])), run);
						if (restRuns != null)
							return appendSet(appendSet(appendSet(result, groups[0]), restRuns[0]), groups[1]);
						return appendSet(resolveSingleMeld(groups[1], run, positions[1], selected, 1), groups[0]);
					}
					if (groups[1].length == 4)
						return appendSet(appendSet(appendSet(result, groups[0]), removeTile(groups[1], positions[1])), run);
					if (restRuns != null)
						return appendSet(appendSet(appendSet(result, groups[0]), restRuns[0]), groups[1]);
					return appendSet(resolveSingleMeld(groups[1], run, positions[1], selected, 1), groups[0]);
				}
			}
		}
		return result;
	}

	/**
	 * Returns a new array one set longer, and every set, old and new, passes through dedupeTiles,
	 * so the result holds copies without repeated values. When sets is null, the given array
	 * itself is wrapped without copying, so appendSet(appendSet(null, a), b) gives copies of both
	 * a and b.
	 */
	private static int[][] appendSet(int[][] sets, int[] set) {
		if (sets == null)
			return new int[][] { set };
		int[][] result = new int[sets.length + 1][];
		for (int i = 0; i < sets.length; i++)
			result[i] = dedupeTiles(sets[i]);
		result[sets.length] = dedupeTiles(set);
		return result;
	}

	// Selection sort by rank, done in place.
	public static int[] sortBySuit(int[] tiles) {
		// Each pass swaps the lowest remaining rank into place, and tiles of equal rank need not
		// keep their original order. Example: {27, 2, 14}, with ranks 1, 2, 1, becomes {27, 14,
		// 2}.
		int length = tiles.length;
		for (int i = 0; i < length - 1; i++) {
			int min = i;
			for (int j = i + 1; j < length; j++)
				if (decodeTile(tiles[j])[1] < decodeTile(tiles[min])[1])
					min = j;
			int swap = tiles[i];
			tiles[i] = tiles[min];
			tiles[min] = swap;
		}
		return tiles;
	}

	// Moves tiles without a fitting neighbour to the end; mode 0 checks equal rank, otherwise same suit within two ranks.
	public static int[] moveUnmatchedToEnd(int[] tiles, int mode) {
		// Fewer than three tiles come back as the same array, unchanged.
		if (tiles.length < 3)
			return tiles;
		// matched and unmatched hold tiles as text, and remove takes out only the first equal
		// entry. Example, mode 0: {5, 1, 14} moves 5 to the end, since its neighbour 1 has rank 1,
		// giving {1, 14, 5}.
		Vector matched = toStringList(tiles);
		Vector unmatched = new Vector();
		if (mode == 0) {
			for (int i = 0; i < tiles.length; i++)
				if (!hasSameRankNeighbor(i, tiles)) {
					unmatched.add("" + tiles[i]);
					matched.remove("" + tiles[i]);
				}
		} else {
			for (int i = 0; i < tiles.length; i++)
				if (!hasCloseNeighbor(i, tiles)) {
					unmatched.add("" + tiles[i]);
					matched.remove("" + tiles[i]);
				}
			// In mode 1 the kept tiles are re-sorted ascending by groupBySuit, which also drops
			// repeated values; in mode 0 they keep their order.
			matched = toStringList(groupBySuit(parseIntArray(matched)));
		}
		for (int i = 0; i < unmatched.size(); i++)
			matched.add(unmatched.elementAt(i));
		int[] result = new int[matched.size()];
		for (int i = 0; i < matched.size(); i++)
			result[i] = Integer.parseInt((String) matched.elementAt(i));
		return result;
	}

	/**
	 * The sets' tiles come first, each once and in set order, followed by the other tiles of tiles
	 * in their own order. Example: sets {{3, 4, 5}} and tiles {9, 4, 3} give {3, 4, 5, 9}. With
	 * null sets, only repeats are removed.
	 */
	public static int[] orderBySets(int[] tiles, int[][] sets) {
		if (sets != null) {
			int[] merged = null;
			for (int i = 0; i < sets.length; i++)
				merged = unionTiles(merged, sets[i]);
			Vector strings = new Vector();
			for (int i = 0; i < merged.length; i++)
				strings.addElement("" + merged[i]);
			for (int i = 0; i < tiles.length; i++)
				if (!strings.contains("" + tiles[i]))
					strings.addElement("" + tiles[i]);
			tiles = parseIntArray(strings);
		}
		return dedupeTiles(tiles);
	}

	/**
	 * Produces candidate layouts of the hand, with fixed sets first and loose tiles after, for the
	 * melds already chosen, considering at most the first two rank groups or suit runs of the
	 * hand. findRankGroups reorders hand by rank before any layout is built, and every branch ends
	 * in removeDuplicateSets.
	 */
	public static int[][] buildArrangements(int[] hand, int[][] melds, int[] selected) {
		int[][] rankGroups = findRankGroups(hand);
		int[][] suitRuns = findSuitRuns(hand);
		if (melds != null) {
			// A single meld: a triplet is weighed against the first suit run, and any other meld
			// against the first rank group. Without such a rival, the meld is laid out alone with
			// the remaining tiles.
			if (melds.length == 1) {
				if (isTriplet(melds[0])) {
					if (suitRuns != null)
						return removeDuplicateSets(buildCandidates(melds[0], suitRuns[0], null, hand, selected));
					return removeDuplicateSets(arrangeRemaining(hand, melds));
				}
				if (rankGroups != null)
					return removeDuplicateSets(buildCandidates(melds[0], rankGroups[0], null, hand, selected));
				return removeDuplicateSets(arrangeRemaining(hand, melds));
			}
			if (isTriplet(melds[0])) {
				// Two triplets: each is weighed in turn against the first one or two runs, with
				// the other triplet kept as a fixed set.
				if (isTriplet(melds[1])) {
					if (suitRuns != null) {
						if (suitRuns.length == 1)
							return removeDuplicateSets(concatSets(
									buildCandidates(melds[0], suitRuns[0], melds[1], hand, selected),
									buildCandidates(melds[1], suitRuns[0], melds[0], hand, selected)));
						return removeDuplicateSets(concatSets(concatSets(concatSets(
								buildCandidates(melds[0], suitRuns[0], melds[1], hand, selected),
								buildCandidates(melds[1], suitRuns[0], melds[0], hand, selected)),
								buildCandidates(melds[0], suitRuns[1], melds[1], hand, selected)),
								buildCandidates(melds[1], suitRuns[1], melds[0], hand, selected)));
					}
					return removeDuplicateSets(arrangeRemaining(hand, melds));
				}
				// A triplet and another meld. sameSum (same length and same value total) marks a
				// run that matches the second meld, and such a run gives the plain layout instead
				// of a rivalry.
				if (suitRuns != null) {
					if (suitRuns.length == 1) {
						if (!sameSum(melds[1], suitRuns[0]))
							return removeDuplicateSets(buildCandidates(melds[0], suitRuns[0], melds[1], hand, selected));
						return removeDuplicateSets(arrangeRemaining(hand, melds));
					}
					int[][] candidates;
					if (!sameSum(melds[1], suitRuns[0]))
						candidates = buildCandidates(melds[0], suitRuns[0], melds[1], hand, selected);
					else
						candidates = arrangeRemaining(hand, melds);
					return removeDuplicateSets(!sameSum(melds[1], suitRuns[1])
							? concatSets(candidates, buildCandidates(melds[0], suitRuns[1], melds[1], hand, selected))
							: concatSets(candidates, arrangeRemaining(hand, melds)));
				}
				return removeDuplicateSets(arrangeRemaining(hand, melds));
			}
			// First meld not a triplet and second a sequence: both melds are weighed against the
			// first one or two rank groups.
			if (isSequence(melds[1])) {
				if (rankGroups != null) {
					if (rankGroups.length == 1)
						return removeDuplicateSets(concatSets(
								buildCandidates(melds[0], rankGroups[0], melds[1], hand, selected),
								buildCandidates(melds[1], rankGroups[0], melds[0], hand, selected)));
					return removeDuplicateSets(concatSets(concatSets(concatSets(
							buildCandidates(melds[0], rankGroups[0], melds[1], hand, selected),
							buildCandidates(melds[1], rankGroups[0], melds[0], hand, selected)),
							buildCandidates(melds[0], rankGroups[1], melds[1], hand, selected)),
							buildCandidates(melds[1], rankGroups[1], melds[0], hand, selected)));
				}
				return removeDuplicateSets(arrangeRemaining(hand, melds));
			}
			// Any other pair: rank groups matching the second meld by sameSuitOrder give the plain
			// layout instead of a rivalry.
			if (rankGroups != null) {
				if (rankGroups.length == 1) {
					if (!sameSuitOrder(melds[1], rankGroups[0]))
						return removeDuplicateSets(buildCandidates(melds[0], rankGroups[0], melds[1], hand, selected));
					return removeDuplicateSets(arrangeRemaining(hand, melds));
				}
				int[][] candidates;
				if (!sameSuitOrder(melds[1], rankGroups[0]))
					candidates = buildCandidates(melds[0], rankGroups[0], melds[1], hand, selected);
				else
					candidates = arrangeRemaining(hand, melds);
				return removeDuplicateSets(!sameSuitOrder(melds[1], rankGroups[1])
						? concatSets(candidates, buildCandidates(melds[0], rankGroups[1], melds[1], hand, selected))
						: concatSets(candidates, arrangeRemaining(hand, melds)));
			}
			return removeDuplicateSets(arrangeRemaining(hand, melds));
		}
		// No melds: the hand without repeats plus its two reorderings by moveUnmatchedToEnd.
		return removeDuplicateSets(new int[][] { dedupeTiles(hand), moveUnmatchedToEnd(hand, 0),
				moveUnmatchedToEnd(hand, 1) });
	}

	/**
	 * Collects suits 0 to 3 in turn through addTile, which keeps the result ascending and free of
	 * repeats; as value = suit * 13 + rank, ascending value is suit-then-rank order. Tiles of
	 * value 52 or more (suit 4 and up) are left out, and with no matching tile the result is null.
	 */
	public static int[] groupBySuit(int[] tiles) {
		int length = tiles.length;
		int[] result = null;
		for (int suit = 0; suit < 4; suit++) {
			int first = -1;
			for (int i = 0; i < length; i++) {
				if (decodeTile(tiles[i])[0] == suit) {
					if (first == -1)
						first = 0;
					result = addTile(result, tiles[i]);
				}
			}
		}
		return result;
	}

	/**
	 * Rebuilds the array through addTile without the value, so every copy is removed, the result
	 * is sorted ascending without repeats, and it is null when nothing is left. Example:
	 * removeTile({5, 3, 4}, 4) gives {3, 5}.
	 */
	public static int[] removeTile(int[] tiles, int tile) {
		int[] result = null;
		if (tiles != null) {
			for (int i = 0; i < tiles.length; i++)
				if (tiles[i] != tile)
					result = addTile(result, tiles[i]);
		}
		return result;
	}

	/**
	 * The working array is sized on the assumption that each value in removed occurs exactly once
	 * in tiles, and is trimmed to the tiles kept. A null tiles gives an empty array, and a null
	 * removed gives tiles itself.
	 */
	public static int[] subtractTiles(int[] tiles, int[] removed) {
		if (tiles == null)
			return new int[0];
		if (removed == null)
			return tiles;
		int[] result = new int[tiles.length - removed.length];
		int index = 0;
		// Kept tiles stay in their original order, and copyOf trims the unused slots; for example,
		// subtractTiles({4, 5, 6, 7}, {5, 6}) gives {4, 7}.
		for (int i = 0; i < tiles.length; i++) {
			if (!containsTile(removed, tiles[i])) {
				result[index] = tiles[i];
				index++;
			}
		}
		return Arrays.copyOf(result, index);
	}

	/**
	 * A null array gives an empty list. The text form lets callers use Vector.contains and
	 * remove(Object) by value.
	 */
	public static Vector<String> toStringList(int[] tiles) {
		Vector strings = new Vector();
		if (tiles != null) {
			for (int i = 0; i < tiles.length; i++)
				strings.add("" + tiles[i]);
		}
		return strings;
	}

	/**
	 * Keeps the first occurrence of each value in order, so {3, 1, 3} becomes {3, 1}.
	 */
	public static int[] dedupeTiles(int[] tiles) {
		Vector strings = new Vector();
		for (int i = 0; i < tiles.length; i++)
			if (!strings.contains("" + tiles[i]))
				strings.addElement("" + tiles[i]);
		return parseIntArray(strings);
	}

	/**
	 * Flattens all sets in order as text, keeping repeats across sets.
	 */
	public static Vector<String> flattenToStringList(int[][] sets) {
		Vector strings = new Vector();
		for (int i = 0; i < sets.length; i++)
			for (int j = 0; j < sets[i].length; j++)
				strings.add("" + sets[i][j]);
		return strings;
	}

	/**
	 * Every set must pass isTriplet or isSequence. With a selection, each selected tile must
	 * appear in the sets, and selected tiles must be spread apart: sets of equal rank or under six
	 * tiles may hold one, six-tile sets two split across the halves, and longer sets follow the
	 * per-length limits below.
	 */
	public static boolean isValidArrangement(int[][] sets, int[] selected) {
		int total = 0;
		for (int i = 0; i < sets.length; i++) {
			total += sets[i].length;
			if (!isTriplet(sets[i]) && !isSequence(sets[i]))
				return false;
		}
		if (selected != null) {
			int matches = 0;
			int covered = 0;
			// matches counts one hit per set containing a selected tile, so a tile appearing in
			// two sets counts twice.
			for (int i = 0; i < sets.length; i++) {
				covered += sets[i].length;
				for (int j = 0; j < selected.length; j++)
					if (indexOfTile(sets[i], selected[j]) != -1)
						matches++;
			}
			if (matches < selected.length || matches == 0)
				return false;
			if (covered < total)
				return false;
			// positions collects the indexes of selected tiles inside the current set in ascending
			// order and is cleared for each set.
			Vector positions = new Vector();
			for (int i = 0; i < sets.length; i++) {
				positions.removeAllElements();
				if (allSameRank(sets[i])) {
					int count = 0;
					for (int j = 0; j < selected.length; j++)
						if (indexOfTile(sets[i], selected[j]) != -1)
							count++;
					if (count > 1)
						return false;
				} else if (sets[i].length < 6) {
					int count = 0;
					for (int j = 0; j < selected.length; j++)
						if (indexOfTile(sets[i], selected[j]) != -1)
							count++;
					if (count > 1)
						return false;
				} else if (sets[i].length == 6) {
					int count = 0;
					for (int p = 0; p < sets[i].length; p++)
						for (int j = 0; j < selected.length; j++)
							if (sets[i][p] == selected[j]) {
								positions.addElement("" + p);
								count++;
							}
					if (count == 3)
						return false;
					if (count > 1) {
						int first = Integer.parseInt((String) positions.elementAt(0));
						int second = Integer.parseInt((String) positions.elementAt(1));
						if (first < 3 && second < 3 || first >= 3 && second >= 3)
							return false;
					}
				} else if (sets[i].length > 6) {
					// Longer sets: three selected need at least nine tiles, with each pair in
					// different thirds (0–2, 3–5, 6 and up). Two selected may not both sit in the
					// first three indexes, nor both in the last three of a seven-, eight- or
					// nine-tile set. Example: in an eight-tile set, indexes 5 and 7 fail while 2
					// and 6 pass.
					int count = 0;
					for (int p = 0; p < sets[i].length; p++)
						for (int j = 0; j < selected.length; j++)
							if (sets[i][p] == selected[j]) {
								positions.addElement("" + p);
								count++;
							}
					if (count == 3) {
						if (sets[i].length < 9)
							return false;
						int first = Integer.parseInt((String) positions.elementAt(0));
						int second = Integer.parseInt((String) positions.elementAt(1));
						int third = Integer.parseInt((String) positions.elementAt(2));
						if (first < 3 && second < 3
								|| first >= 3 && first < 6 && second < 6 && second >= 3
								|| first >= 6 && second >= 6)
							return false;
						if (first < 3 && third < 3
								|| first >= 3 && first < 6 && third < 6 && third >= 3
								|| first >= 6 && third >= 6)
							return false;
						if (second < 3 && third < 3
								|| third >= 3 && third < 6 && second < 6 && second >= 3
								|| third >= 6 && second >= 6)
							return false;
					} else if (count > 1) {
						int first = Integer.parseInt((String) positions.elementAt(0));
						int second = Integer.parseInt((String) positions.elementAt(1));
						if (first < 3 && second < 3)
							return false;
						if (sets[i].length == 7) {
							if (first >= 4 && second >= 4)
								return false;
						} else if (sets[i].length == 8) {
							if (first >= 5 && second >= 5)
								return false;
						} else if (sets[i].length == 9 && first >= 6 && second >= 6) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	public static int absValue(int value) {
		return value <= 0 ? -value : value;
	}

	/**
	 * Integer.parseInt on each entry; the vectors in this class hold only text made from ints.
	 */
	public static int[] parseIntArray(Vector<String> strings) {
		int[] result = new int[strings.size()];
		for (int i = 0; i < strings.size(); i++)
			result[i] = Integer.parseInt(strings.elementAt(i));
		return result;
	}

	// False when two selected tiles both sit among the first three or both among the last three positions.
	public static boolean selectionFits(int[] tiles, int[] selected) {
		int[] firstPositions = { 0, 1, 2 };
		int length = tiles.length;
		// lastPositions lists the last three indexes. In a three-tile set they equal the first
		// three, so two selected tiles found there always fail.
		int[] lastPositions = { length - 1, length - 2, length - 3 };
		if (selected == null)
			return false;
		// With two selected tiles, the set fails when neither is present or when both sit in the
		// same end zone; for example, a five-tile set with selected tiles at indexes 0 and 4 fits.
		// With one selected tile the result is whether it is present, and three or more give true.
		if (selected.length == 2) {
			int first = indexOfTile(tiles, selected[0]);
			int second = indexOfTile(tiles, selected[1]);
			if (first == -1 && second == -1)
				return false;
			int firstAtStart = indexOfTile(firstPositions, first);
			int secondAtStart = indexOfTile(firstPositions, second);
			int firstAtEnd = indexOfTile(lastPositions, first);
			int secondAtEnd = indexOfTile(lastPositions, second);
			if (firstAtStart != -1 && secondAtStart != -1 || firstAtEnd != -1 && secondAtEnd != -1)
				return false;
		}
		return selected.length != 1 || indexOfTile(tiles, selected[0]) != -1;
	}

	/**
	 * Returns the first candidate, in candidates order, found in tiles (compared as text), or -1;
	 * buildCandidates uses it to find a selected tile inside a meld.
	 */
	public static int findFirstCommon(int[] tiles, int[] candidates) {
		Vector strings = toStringList(tiles);
		for (int i = 0; i < candidates.length; i++)
			if (strings.contains("" + candidates[i]))
				return candidates[i];
		return -1;
	}

	public static boolean includesTile(int[] tiles, int tile) {
		if (toStringList(tiles).contains("" + tile))
			return true;
		return false;
	}

	/**
	 * For each set, the first value it shares with tiles as chosen by firstCommonTile, or -1.
	 * These are tile values, not indexes.
	 */
	private static int[] matchSetsAgainst(int[][] sets, int[] tiles) {
		int[] result = new int[sets.length];
		for (int i = 0; i < sets.length; i++)
			result[i] = firstCommonTile(sets[i], tiles);
		return result;
	}

	/**
	 * Same computation as matchSetsAgainst, used by resolveRunConflicts.
	 */
	private static int[] matchSetsToTiles(int[][] sets, int[] tiles) {
		int[] result = new int[sets.length];
		for (int i = 0; i < sets.length; i++)
			result[i] = firstCommonTile(sets[i], tiles);
		return result;
	}

	/**
	 * Index of the first equal element; a null array gives -1.
	 */
	public static int indexOfTile(int[] tiles, int tile) {
		if (tiles != null) {
			for (int i = 0; i < tiles.length; i++)
				if (tile == tiles[i])
					return i;
		}
		return -1;
	}

	/**
	 * Scans tiles in their own order and returns the first one that is also selected, so tiles {7,
	 * 3} with selected {3, 7} give 7; a null selection gives -1.
	 */
	public static int findCommonValue(int[] tiles, int[] selected) {
		if (selected != null) {
			for (int i = 0; i < tiles.length; i++)
				for (int j = 0; j < selected.length; j++)
					if (selected[j] == tiles[i])
						return selected[j];
		}
		return -1;
	}

	/**
	 * Runs findBestMelds, then applies the selection checks of isValidArrangement without its
	 * triplet-or-sequence test, returning null where that method returns false. Coverage is
	 * measured against the hand: a seven-tile hand resolved into two three-tile sets totals 6 < 7
	 * and gives null.
	 */
	public static int[][] findValidMelds(int[] hand, int[] selected) {
		int[][] sets = findBestMelds(hand, selected);
		if (sets == null)
			return null;
		if (selected != null) {
			int matches = 0;
			int covered = 0;
			for (int i = 0; i < sets.length; i++) {
				covered += sets[i].length;
				for (int j = 0; j < selected.length; j++)
					if (indexOfTile(sets[i], selected[j]) != -1)
						matches++;
			}
			if (matches < selected.length || matches == 0)
				return null;
			if (covered < hand.length)
				return null;
			// Same per-set placement limits as in isValidArrangement.
			Vector positions = new Vector();
			for (int i = 0; i < sets.length; i++) {
				positions.removeAllElements();
				if (allSameRank(sets[i])) {
					int count = 0;
					for (int j = 0; j < selected.length; j++)
						if (indexOfTile(sets[i], selected[j]) != -1)
							count++;
					if (count > 1)
						return null;
				} else if (sets[i].length < 6) {
					int count = 0;
					for (int j = 0; j < selected.length; j++)
						if (indexOfTile(sets[i], selected[j]) != -1)
							count++;
					if (count > 1)
						return null;
				} else if (sets[i].length == 6) {
					int count = 0;
					for (int p = 0; p < sets[i].length; p++)
						for (int j = 0; j < selected.length; j++)
							if (sets[i][p] == selected[j]) {
								positions.addElement("" + p);
								count++;
							}
					if (count == 3)
						return null;
					if (count > 1) {
						int first = Integer.parseInt((String) positions.elementAt(0));
						int second = Integer.parseInt((String) positions.elementAt(1));
						if (first < 3 && second < 3 || first >= 3 && second >= 3)
							return null;
					}
				} else if (sets[i].length > 6) {
					int count = 0;
					for (int p = 0; p < sets[i].length; p++)
						for (int j = 0; j < selected.length; j++)
							if (sets[i][p] == selected[j]) {
								positions.addElement("" + p);
								count++;
							}
					if (count == 3) {
						if (sets[i].length < 9)
							return null;
						int first = Integer.parseInt((String) positions.elementAt(0));
						int second = Integer.parseInt((String) positions.elementAt(1));
						int third = Integer.parseInt((String) positions.elementAt(2));
						if (first < 3 && second < 3
								|| first >= 3 && first < 6 && second < 6 && second >= 3
								|| first >= 6 && second >= 6)
							return null;
						if (first < 3 && third < 3
								|| first >= 3 && first < 6 && third < 6 && third >= 3
								|| first >= 6 && third >= 6)
							return null;
						if (second < 3 && third < 3
								|| third >= 3 && third < 6 && second < 6 && second >= 3
								|| third >= 6 && second >= 6)
							return null;
					} else if (count > 1) {
						int first = Integer.parseInt((String) positions.elementAt(0));
						int second = Integer.parseInt((String) positions.elementAt(1));
						if (first < 3 && second < 3)
							return null;
						if (sets[i].length == 7) {
							if (first >= 4 && second >= 4)
								return null;
						} else if (sets[i].length == 8) {
							if (first >= 5 && second >= 5)
								return null;
						} else if (sets[i].length == 9 && first >= 6 && second >= 6) {
							return null;
						}
					}
				}
			}
		}
		return sets;
	}

	/**
	 * Compares raw values, not ranks: each neighbour pair must differ by exactly one in either
	 * direction. So {12, 13} passes although the tiles are in different suits, and fewer than two
	 * tiles pass.
	 */
	private static boolean isConsecutive(int[] tiles) {
		int length = tiles.length;
		for (int i = 0; i < length - 1; i++) {
			int diff = absValue(tiles[i] - tiles[i + 1]);
			if (diff > 1 || diff == 0)
				return false;
		}
		return true;
	}

	/**
	 * Like isTriplet, but compares neighbours in pairs; fewer than three tiles give false.
	 */
	private static boolean allSameRank(int[] tiles) {
		int length = tiles.length;
		if (length < 3)
			return false;
		for (int i = 0; i < length - 1; i++) {
			int[] current = decodeTile(tiles[i]);
			int[] next = decodeTile(tiles[i + 1]);
			if (current[1] != next[1])
				return false;
		}
		return true;
	}

	/**
	 * Same length and same total of raw values, so different tiles can match, such as {1, 5} and
	 * {2, 4}.
	 */
	public static boolean sameSum(int[] tilesA, int[] tilesB) {
		if (tilesA.length == tilesB.length) {
			int sumA = 0;
			int sumB = 0;
			for (int i = 0; i < tilesB.length; i++) {
				sumA += tilesA[i];
				sumB += tilesB[i];
			}
			if (sumA == sumB)
				return true;
		}
		return false;
	}

	/**
	 * Both arrays are sorted and de-duplicated by groupBySuit and then compared value by value, so
	 * {14, 1, 27} matches {1, 14, 27}.
	 */
	public static boolean sameSuitOrder(int[] tilesA, int[] tilesB) {
		if (tilesA.length == tilesB.length) {
			int[] groupedA = groupBySuit(tilesA);
			int[] groupedB = groupBySuit(tilesB);
			for (int i = 0; i < groupedB.length; i++)
				if (groupedA[i] != groupedB[i])
					return false;
			return true;
		}
		return false;
	}

	// Chooses between two melds sharing a tile; mode 0 prefers the first one.
	public static int[][] resolveSingleMeld(int[] meld, int[] other, int shared, int[] selected, int mode) {
		int length = meld.length;
		int otherLength = other.length;
		int[][] result = null;
		// Null when both sets are shorter than three or neither contains a set. Otherwise a set
		// that is the only one containing a set wins outright, with meld checked first.
		if (length < 3 && otherLength < 3 || !isWinningSet(meld) && !isWinningSet(other))
			return null;
		if (length >= 3 && isWinningSet(meld)) {
			if (otherLength >= 3 && isWinningSet(other)) {
				// Both contain a set, so rankSum and selectionFits (whether the selection is well
				// spread) are computed for each up front.
				int sumA = rankSum(meld);
				int sumB = rankSum(other);
				boolean fitsA = selectionFits(meld, selected);
				boolean fitsB = selectionFits(other, selected);
				if (length == otherLength) {
					// Two three-tile sets. With a selection, both fitting picks the higher
					// rankSum, with ties going to other; otherwise the one that fits wins. With no
					// selection, or neither fitting, mode 0 keeps meld and any other mode keeps
					// other. Example: meld {1, 14, 27} scores 6 and other {0, 1, 2} scores 1 + 2 +
					// 3 = 6, so other wins.
					if (length == 3) {
						if (selected != null) {
							if (fitsA && fitsB) {
								if (sumA > sumB)
									return appendSet(null, meld);
								return appendSet(null, other);
							}
							if (selectionFits(meld, selected))
								return appendSet(null, meld);
							if (selectionFits(other, selected))
								return appendSet(null, other);
						}
						result = mode == 0 ? appendSet(null, meld) : appendSet(null, other);
					} else {
						// Equal lengths above three: other stays whole and meld gives up the
						// shared tile.
						result = appendSet(appendSet(null, other), removeTile(meld, shared));
					}
				} else if (length < otherLength) {
					// A three-tile meld against a longer other, where rest is other without the
					// shared tile. If the selection fits other, a consecutive rest goes beside
					// meld, else other wins; if it fits only meld, meld wins. Without either fit,
					// a run found in a non-consecutive rest goes beside meld, else the higher
					// rankSum wins with ties to other, and a consecutive rest goes beside meld.
					if (length == 3) {
						int[] rest = removeTile(other, shared);
						if (fitsB) {
							if (isConsecutive(rest))
								return appendSet(appendSet(null, rest), meld);
							return appendSet(null, other);
						}
						if (fitsA)
							return appendSet(null, meld);
						if (!isConsecutive(rest)) {
							int[][] restRuns = findSuitRuns(rest);
							if (restRuns != null) {
								if (fitsB && !selectionFits(restRuns[0], selected))
									return appendSet(null, other);
								return appendSet(appendSet(null, restRuns[0]), meld);
							}
							result = appendSet(null, rankSum(meld) <= rankSum(other) ? other : meld);
						} else {
							result = appendSet(appendSet(null, meld), rest);
						}
					} else {
						// A longer meld, whether shorter or longer than other, gives up the shared
						// tile while other stays whole.
						result = appendSet(appendSet(null, other), removeTile(meld, shared));
					}
				} else if (length > otherLength) {
					result = appendSet(appendSet(null, other), removeTile(meld, shared));
				}
				return result;
			}
			return appendSet(null, meld);
		}
		return appendSet(null, other);
	}

	/**
	 * A null side returns the other, and the inner arrays are shared, not copied.
	 */
	public static int[][] concatSets(int[][] setsA, int[][] setsB) {
		if (setsA == null)
			return setsB;
		if (setsB == null)
			return setsA;
		int[][] result = new int[setsA.length + setsB.length][];
		int i;
		for (i = 0; i < setsA.length; i++)
			result[i] = setsA[i];
		for (int j = 0; j < setsB.length; j++)
			result[i + j] = setsB[j];
		return result;
	}

	/**
	 * Scans the longer array (tilesA on a tie) and returns its first value that also occurs in the
	 * shorter one, or -1. Example: {5, 6, 7, 8} and {7, 5} give 5.
	 */
	public static int firstCommonTile(int[] tilesA, int[] tilesB) {
		int lengthA = tilesA.length;
		int lengthB = tilesB.length;
		if (lengthA >= lengthB) {
			for (int i = 0; i < lengthA; i++)
				for (int j = 0; j < lengthB; j++)
					if (tilesA[i] == tilesB[j])
						return tilesA[i];
		}
		if (lengthB >= lengthA) {
			for (int i = 0; i < lengthB; i++)
				for (int j = 0; j < lengthA; j++)
					if (tilesB[i] == tilesA[j])
						return tilesB[i];
		}
		return -1;
	}

	/**
	 * Tries the hand as if tile were added and selected: the tile is appended to both arrays (a
	 * null selection becomes {tile}), findBestMelds resolves them, and isValidArrangement must
	 * accept the result.
	 */
	public static int[][] findMeldsWithTile(int[] hand, int[] selected, int tile) {
		int[][] sets = findBestMelds(appendTile(hand, tile), appendTile(selected, tile));
		if (sets == null)
			return null;
		if (!isValidArrangement(sets, appendTile(selected, tile)))
			return null;
		return sets;
	}

	/**
	 * Lays out the hand with meld, and otherMeld when given, as fixed sets. If meld shares no tile
	 * with conflicting, or holds a selected tile that conflicting lacks, only those layouts come
	 * back. Otherwise layouts built around conflicting are added: paired with otherMeld when the
	 * two share nothing, alone when otherMeld holds no selected tile, and left out when otherMeld
	 * holds one.
	 */
	public static int[][] buildCandidates(int[] meld, int[] conflicting, int[] otherMeld, int[] hand,
			int[] selected) {
		if (firstCommonTile(meld, conflicting) == -1) {
			if (otherMeld == null)
				return arrangeRemaining(hand, new int[][] { meld });
			return arrangeRemaining(hand, new int[][] { meld, otherMeld });
		}
		if (findFirstCommon(meld, selected) != -1) {
			if (includesTile(conflicting, findFirstCommon(meld, selected))) {
				if (otherMeld == null) {
					int[][] alternative = { conflicting };
					return concatSets(arrangeRemaining(hand, new int[][] { meld }), arrangeRemaining(hand, alternative));
				}
				if (findFirstCommon(otherMeld, conflicting) == -1) {
					int[][] alternative = { conflicting, otherMeld };
					return concatSets(arrangeRemaining(hand, new int[][] { meld, otherMeld }),
							arrangeRemaining(hand, alternative));
				}
				if (findFirstCommon(otherMeld, selected) == -1) {
					int[][] alternative = { conflicting };
					return concatSets(arrangeRemaining(hand, new int[][] { meld, otherMeld }),
							arrangeRemaining(hand, alternative));
				}
				return arrangeRemaining(hand, new int[][] { meld, otherMeld });
			}
			if (otherMeld == null)
				return arrangeRemaining(hand, new int[][] { meld });
			return arrangeRemaining(hand, new int[][] { meld, otherMeld });
		}
		if (otherMeld == null) {
			int[][] alternative = { conflicting };
			return concatSets(arrangeRemaining(hand, new int[][] { meld }), arrangeRemaining(hand, alternative));
		}
		if (findFirstCommon(otherMeld, conflicting) == -1) {
			int[][] alternative = { conflicting, otherMeld };
			return concatSets(arrangeRemaining(hand, new int[][] { meld, otherMeld }),
					arrangeRemaining(hand, alternative));
		}
		if (findFirstCommon(otherMeld, selected) == -1) {
			int[][] alternative = { conflicting };
			return concatSets(arrangeRemaining(hand, new int[][] { meld, otherMeld }),
					arrangeRemaining(hand, alternative));
		}
		return arrangeRemaining(hand, new int[][] { meld, otherMeld });
	}

	// Lays out the sets followed by the remaining tiles, in up to three orderings.
	public static int[][] arrangeRemaining(int[] hand, int[][] sets) {
		Vector<String> remaining = remainingTiles(hand, sets);
		int[][] result;
		// With three or more loose tiles, slot 0 keeps them in hand order, slot 1 orders them by
		// moveUnmatchedToEnd mode 0, and slot 2 by mode 1. With two or fewer only the plain layout
		// is built, since moveUnmatchedToEnd would return them unchanged.
		if (remaining.size() > 2) {
			result = new int[3][];
			Vector plain = flattenToStringList(sets);
			Vector bySameRank = flattenToStringList(sets);
			Vector byNeighbor = flattenToStringList(sets);
			int[] sameRankOrder = moveUnmatchedToEnd(parseIntArray(remaining), 0);
			for (int i = 0; i < sameRankOrder.length; i++)
				bySameRank.add("" + sameRankOrder[i]);
			result[1] = parseIntArray(bySameRank);
			int[] neighborOrder = moveUnmatchedToEnd(parseIntArray(remaining), 1);
			for (int i = 0; i < neighborOrder.length; i++)
				byNeighbor.add("" + neighborOrder[i]);
			result[2] = parseIntArray(byNeighbor);
			int[] rest = parseIntArray(remaining);
			for (int i = 0; i < rest.length; i++)
				plain.add("" + rest[i]);
			result[0] = parseIntArray(plain);
		} else {
			result = new int[1][];
			Vector plain = flattenToStringList(sets);
			int[] rest = parseIntArray(remaining);
			for (int i = 0; i < rest.length; i++)
				plain.add("" + rest[i]);
			result[0] = parseIntArray(plain);
		}
		return result;
	}

	// Tiles are encoded as suit * 13 + rank.
	public static int[] decodeTile(int tile) {
		// Example: 27 decodes to suit 2, rank 1.
		return new int[] { tile / 13, tile % 13 };
	}

	/**
	 * Counts equal pairs, so a value repeated in either array counts each time. A null array on
	 * either side gives 0, because the exception is caught before anything is counted.
	 */
	private static int countCommon(int[] tiles, int[] selected) {
		int count = 0;
		try {
			int length = tiles.length;
			count = 0;
			for (int i = 0; i < length; i++)
				for (int j = 0; j < selected.length; j++)
					if (tiles[i] == selected[j])
						count++;
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * Chooses the melds of a hand. It returns the only kind found, or picks between several groups
	 * and runs by count and tile total, or passes one or two of each kind to the matching
	 * resolver.
	 */
	public static int[][] findBestMelds(int[] hand, int[] selected) {
		// findRankGroups reorders hand by rank in place; findSuitRuns then sorts its own copy, so
		// the run search does not depend on that order.
		int[][] rankGroups = findRankGroups(hand);
		int[][] suitRuns = findSuitRuns(hand);
		int[][] result = null;
		if (rankGroups == null && suitRuns == null)
			return null;
		if (rankGroups == null && suitRuns != null)
			return suitRuns;
		if (rankGroups != null && suitRuns == null)
			return rankGroups;
		int groupCount = rankGroups == null ? 0 : rankGroups.length;
		int runCount = suitRuns == null ? 0 : suitRuns.length;
		// With a single run, the first group is checked for a tile in the suit of the run's first
		// tile. If one exists, the group has under four tiles and holds a selected tile, runs are
		// searched again in the hand minus that group. The new runs replace the old when there are
		// two, or when there is one beside two groups.
		if (groupCount >= 1 && runCount == 1) {
			int[] runTile = decodeTile(suitRuns[0][0]);
			int[] group = rankGroups[0];
			int sharedRank = -1;
			for (int i = 0; i < group.length; i++) {
				int[] dec = decodeTile(group[i]);
				if (dec[0] == runTile[0]) {
					sharedRank = dec[1];
					break;
				}
			}
			if (sharedRank != -1 && rankGroups[0].length < 4 && findCommonValue(rankGroups[0], selected) != -1) {
				int[][] otherRuns = findSuitRuns(subtractTiles(hand, rankGroups[0]));
				if (otherRuns != null && otherRuns.length == 2) {
					groupCount = rankGroups.length;
					runCount = otherRuns.length;
					suitRuns = otherRuns;
				}
				if (otherRuns != null && groupCount == 2 && otherRuns.length == 1) {
					groupCount = rankGroups.length;
					runCount = otherRuns.length;
					suitRuns = otherRuns;
				}
			}
		}
		// More than two of each kind: the first three of each are compared by tile count, and runs
		// win only with strictly more tiles.
		if (groupCount > 2 && runCount > 2) {
			int runTiles = 0;
			int groupTiles = 0;
			for (int i = 0; i < 3; i++) {
				groupTiles += rankGroups[i].length;
				runTiles += suitRuns[i].length;
			}
			return runTiles > groupTiles ? suitRuns : rankGroups;
		}
		if (groupCount > 2 && runCount < 2)
			return rankGroups;
		if (groupCount < 2 && runCount > 2)
			return suitRuns;
		// Both lists exist here, so each count is at least one. The resolvers run when both counts
		// are one or two; more than two groups beside two runs returns the groups, and more than
		// two runs beside two groups returns the runs.
		if (runCount <= 2 && (groupCount != 0 || runCount <= 0)) {
			if (groupCount <= 2 && (runCount != 0 || groupCount <= 0)) {
				// More runs than groups goes to resolveRunConflicts with the first group, and more
				// groups to resolveGroupConflicts with the first run, where any exception leaves
				// result null; equal counts go to resolvePairMelds.
				if (runCount > groupCount) {
					result = resolveRunConflicts(suitRuns, rankGroups[0], selected);
				} else if (runCount < groupCount) {
					try {
						result = resolveGroupConflicts(rankGroups, suitRuns[0], selected);
					} catch (Exception e) {
					}
				} else {
					result = resolvePairMelds(rankGroups, suitRuns, selected, false);
				}
				// Both leftover counters are cleared after resolution, so a later reader sees zero
				// on this path.
				rankLeftover = 0;
				suitLeftover = 0;
				return result;
			}
			return rankGroups;
		}
		return suitRuns;
	}

	/**
	 * Same search as findBestMelds with three differences. The second run search happens whenever
	 * the first group holds a tile of the run's suit, whatever its size or the selection. A
	 * resolver exception is printed. A non-null resolved result comes back with its sets in
	 * reverse order.
	 */
	public static int[][] findBestMeldsReversed(int[] hand, int[] selected) {
		int[][] rankGroups = findRankGroups(hand);
		int[][] suitRuns = findSuitRuns(hand);
		int[][] result = null;
		if (rankGroups == null && suitRuns == null)
			return null;
		if (rankGroups == null && suitRuns != null)
			return suitRuns;
		if (rankGroups != null && suitRuns == null)
			return rankGroups;
		int groupCount = rankGroups == null ? 0 : rankGroups.length;
		int runCount = suitRuns == null ? 0 : suitRuns.length;
		if (groupCount >= 1 && runCount == 1) {
			int[] runTile = decodeTile(suitRuns[0][0]);
			int[] group = rankGroups[0];
			int sharedRank = -1;
			for (int i = 0; i < group.length; i++) {
				int[] dec = decodeTile(group[i]);
				if (dec[0] == runTile[0]) {
					sharedRank = dec[1];
					break;
				}
			}
			if (sharedRank != -1) {
				int[][] otherRuns = findSuitRuns(subtractTiles(hand, rankGroups[0]));
				if (otherRuns != null && otherRuns.length == 2) {
					groupCount = rankGroups.length;
					runCount = otherRuns.length;
					suitRuns = otherRuns;
				}
				if (otherRuns != null && groupCount == 2 && otherRuns.length == 1) {
					groupCount = rankGroups.length;
					runCount = otherRuns.length;
					suitRuns = otherRuns;
				}
			}
		}
		if (groupCount > 2 && runCount > 2) {
			int runTiles = 0;
			int groupTiles = 0;
			for (int i = 0; i < 3; i++) {
				groupTiles += rankGroups[i].length;
				runTiles += suitRuns[i].length;
			}
			return runTiles > groupTiles ? suitRuns : rankGroups;
		}
		if (groupCount > 2 && runCount < 2)
			return rankGroups;
		if (groupCount < 2 && runCount > 2)
			return suitRuns;
		if (runCount <= 2 && (groupCount != 0 || runCount <= 0)) {
			if (groupCount <= 2 && (runCount != 0 || groupCount <= 0)) {
				if (runCount > groupCount) {
					result = resolveRunConflicts(suitRuns, rankGroups[0], selected);
				} else if (runCount < groupCount) {
					try {
						result = resolveGroupConflicts(rankGroups, suitRuns[0], selected);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					result = resolvePairMelds(rankGroups, suitRuns, selected, false);
				}
				rankLeftover = 0;
				suitLeftover = 0;
				// Only a resolved result is reversed; for example, {group, run} becomes {run,
				// group}, while the early returns above keep their order.
				if (result != null) {
					int[][] reversed = new int[result.length][];
					int index = 0;
					for (int i = result.length - 1; i >= 0; i--) {
						reversed[index] = result[i];
						index++;
					}
					return reversed;
				}
				return result;
			}
			return rankGroups;
		}
		return suitRuns;
	}
}
