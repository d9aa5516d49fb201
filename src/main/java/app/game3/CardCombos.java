/*
 * Finds which positions in a list of cards can answer or beat a played combination. classifyHand
 * turns a rank-sorted list into a type code: 0 none, 1 a rank-2 single, 10 a rank-2 pair, 2 pair,
 * 3 triple, 4 straight, 6 four of a rank, 5 six cards with three paired ranks, 7 eight cards with
 * four. The entry points dispatch on that code to a search. The public find*Beating searches
 * compare values from CardUtils.decodeCard and rely on equal values sitting next to each other.
 * The private searches and beats compare rankOf ranks, and beats gives the final verdict with its
 * first argument as the challenger.
 */
package app.game3;

import app.fenrilio.CardActor;
import java.util.ArrayList;
import java.util.List;
import app.game2.CardGameScene;
import util.CardUtils;

/**
 * Combination helpers: find which cards (by position in the hand) beat a given hand.
 *
 * Methods compare either the rank values returned by {@link #rankOf(int)} or the
 * decoded card values from {@link CardUtils#decodeCard(int)}.
 */
public class CardCombos {

	// =========================================================================
	// Public API
	// =========================================================================

	public static int[] findBeatingPlay(int[] handIndices, int[] topCardIndices) {
		// No answer is possible when the searched list holds fewer cards than the hand to beat.
		if (topCardIndices.length < handIndices.length)
			return null;
		try {
			// Type codes 5, 7 and 10, and any code without a case, end as null; so do exceptions,
			// which are printed first.
			switch (classifyHand(handIndices)) {
			case 0:
				return findSinglesBeating(topCardIndices, handIndices);
			case 1:
				// A rank-2 single (type 1) and four of a rank (type 6) are both answered by four
				// equal decoded values found by findSequenceRuns.
				return findSequenceRuns(topCardIndices, handIndices);
			case 2:
				return findPairsBeating(topCardIndices, handIndices);
			case 3:
				return findTriplesBeating(topCardIndices, handIndices);
			case 4: {
				int[] straights = findStraightsBeating(topCardIndices, handIndices, false);
				int[] flushes = findStraightFlushesBeating(topCardIndices, handIndices);
				// Either search may return null; mergeIndices concatenates the two and keeps a
				// position reported by both twice.
				return mergeIndices(straights, flushes);
			}
			case 6:
				return findSequenceRuns(topCardIndices, handIndices);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The cards of hand that can answer the cards on the table, or null when none can. */
	public static int[] findPlayable(int[] tableCards, int[] hand) {
		// The table cards go in as the hand to beat and hand as the searched list, so the returned
		// positions index into hand.
		int[] positions = findBeatingPlay(tableCards, hand);
		if (positions == null)
			return null;
		int[] cards = null;
		for (int n = 0; n < positions.length; n++)
			cards = CardUtils.append(cards, hand[positions[n]]);
		return cards;
	}

	/** Finds positions that, together with the card at the given position, beat the top hand. */
	public static int[] findBeatingHand(int topSingleIndex, int[] handIndices, int[] topHandIndices) {
		try {
			// Dispatch is on the type of the hand being beaten; types 0, 5, 7, 10 and any
			// exception give null.
			switch (classifyHand(topHandIndices)) {
			case 1:
			case 6:
				// For type 1 and type 6 the answer is four cards sharing the rank of the card at
				// topSingleIndex.
				return findBeatingQuad(topSingleIndex, handIndices, topHandIndices);
			case 2:
				return findBeatingSingle(topSingleIndex, handIndices, topHandIndices);
			case 3:
				return findBeatingTriple(topSingleIndex, handIndices, topHandIndices);
			case 4:
				return findBeatingRun(topSingleIndex, handIndices, topHandIndices);
			}
		} catch (Exception e) {
			// fall through
		}
		return null;
	}

	/** Extends the two cards of {@code hand} into a quad, triple or run within {@code currentTop}. */
	public static int[] findFollowingCards(int[] hand, int[] currentTop) {
		// Position of hand[0] in currentTop, left at 0 when the card is absent; top1 works the
		// same way for hand[1].
		int top0 = 0;
		for (int n = 0; n < currentTop.length; n++)
			if (currentTop[n] == hand[0]) {
				top0 = n;
				break;
			}
		int top1 = 0;
		for (int n = 0; n < currentTop.length; n++)
			if (currentTop[n] == hand[1]) {
				top1 = n;
				break;
			}

		if (rankOf(hand[0]) == rankOf(hand[1])) {
			// The fixed four- and three-card lists act as the hand to beat, so a quad around
			// hand[0] is tried first and a triple second.
			int[] result = findBeatingQuad(top0, currentTop, new int[] { 0, 13, 26, 39 });
			if (result == null)
				result = findBeatingTriple(top0, currentTop, new int[] { 0, 13, 26 });
			return result;
		}
		// Consecutive ranks, for example 6 then 7, are extended forward from hand[1]'s position by
		// collectSequenceIndices.
		if (rankOf(hand[0]) == rankOf(hand[1]) - 1)
			return collectSequenceIndices(top1, currentTop);
		// Ranks that are neither equal nor consecutive cannot be extended.
		return null;
	}

	public static int classifyHand(int[] hand) {
		switch (hand.length) {
		case 1:
			return rankOf(hand[0]) == 2 ? 1 : 0;
		case 2:
			return isPair(hand) ? (rankOf(hand[0]) == 2 ? 10 : 2) : 0;
		case 3:
			return isTriple(hand) ? (isStraight(hand) ? 4 : 3) : (isStraight(hand) ? 4 : 0);
		case 4:
			return isStraight(hand) ? 4 : (allSameRank(hand) ? 6 : 0);
		case 5:
			return !isStraight(hand) ? 0 : 4;
		case 6:
			// Six cards are tested as a straight first; otherwise exactly three paired ranks give
			// type 5. Ranks 3,3,4,4,5,5 fail isStraight at the final 5,5 step and so give type 5.
			return isStraight(hand) ? 4 : (hasThreeGroups(hand) ? 5 : 0);
		case 7:
			return !isStraight(hand) ? 0 : 4;
		case 8:
			return isStraight(hand) ? 4 : (hasFourGroups(hand) ? 7 : 0);
		case 9:
			return !isStraight(hand) ? 0 : 4;
		case 10:
			return !isStraight(hand) ? 0 : 4;
		case 11:
			return !isStraight(hand) ? 0 : 4;
		default:
			return 0;
		}
	}

	public static int rankOf(int tileIdx) {
		// For non-negative mapped values the result lies in 1..13, since the value is taken modulo
		// 13 and shifted by one.
		return CardActor.indexMap[tileIdx] % 13 + 1;
	}

	// =========================================================================
	// Index array helpers
	// =========================================================================

	public static int[] mergeIndices(int[] first, int[] second) {
		// When one side is null the other array itself is returned rather than a new one, so
		// callers share it.
		if (first == null && second == null)
			return null;
		if (first == null)
			return second;
		if (second == null)
			return first;
		int[] result = null;
		for (int n = 0; n < first.length; n++)
			result = CardUtils.append(result, first[n]);
		for (int n = 0; n < second.length; n++)
			result = CardUtils.append(result, second[n]);
		return result;
	}

	public static boolean containsIndex(int[] indices, int idx) {
		if (indices == null)
			return false;
		for (int n = 0; n < indices.length; n++)
			if (indices[n] == idx)
				return true;
		return false;
	}

	public static boolean hasThreeGroups(int[] hand) {
		int[] seen = null;
		// Only neighbours are compared, so the hand must be sorted by rank; each paired rank is
		// recorded once however many cards share it, and exactly three are required (hasFourGroups
		// below requires four).
		for (int i = 0; i < hand.length - 1; i++) {
			if (rankOf(hand[i]) == rankOf(hand[i + 1]) && !containsIndex(seen, rankOf(hand[i])))
				seen = CardUtils.append(seen, rankOf(hand[i]));
		}
		return seen != null && seen.length == 3;
	}

	public static boolean hasFourGroups(int[] hand) {
		int[] seen = null;
		for (int i = 0; i < hand.length - 1; i++) {
			if (rankOf(hand[i]) == rankOf(hand[i + 1]) && !containsIndex(seen, rankOf(hand[i])))
				seen = CardUtils.append(seen, rankOf(hand[i]));
		}
		return seen != null && seen.length == 4;
	}

	// =========================================================================
	// Hand-type predicates
	// =========================================================================

	public static boolean isPair(int[] hand) {
		// Only the first two cards are compared; callers pass two-card hands.
		return rankOf(hand[0]) == rankOf(hand[1]);
	}

	public static boolean isTriple(int[] hand) {
		return rankOf(hand[0]) == rankOf(hand[1]) && rankOf(hand[1]) == rankOf(hand[2]);
	}

	/**
	 * Rank 13 followed by rank 1 counts as a step, so ranks 12, 13, 1 pass. A step that is not +1
	 * is still accepted when the next rank is one below the first rank, or when the step after it
	 * rises by one.
	 */
	public static boolean isStraight(int[] hand) {
		for (int i = 0; i < hand.length - 1; i++) {
			if (rankOf(hand[i]) == 13 && rankOf(hand[i + 1]) == 1)
				continue;
			if (rankOf(hand[i]) + 1 != rankOf(hand[i + 1]) && rankOf(hand[i + 1]) != rankOf(hand[0]) - 1
					&& (i >= hand.length - 2 || rankOf(hand[i + 1]) + 1 != rankOf(hand[i + 2])))
				return false;
		}
		return true;
	}

	public static boolean allSameRank(int[] hand) {
		for (int i = 0; i < hand.length - 1; i++)
			if (rankOf(hand[i]) != rankOf(hand[i + 1]))
				return false;
		return true;
	}

	// =========================================================================
	// Private combination searches
	// =========================================================================

	private static int[] findBeatingSingle(int topSingleIndex, int[] handIndices, int[] topHandIndices) {
		// Looks for a neighbour of the card at topSingleIndex with the same rank, so the two form
		// a pair that beats the top pair; the result holds only that neighbour's position.
		if (handIndices == null || handIndices.length < 2)
			return null;

		int[] source = { handIndices[topSingleIndex] };
		int candidate = -1;

		int higher = topSingleIndex + 1;
		int lower = topSingleIndex - 1;

		if (higher <= handIndices.length && lower >= handIndices.length) {
			if (rankOf(handIndices[higher]) == handIndices[topSingleIndex]) {
				if (beats(CardUtils.append(source, handIndices[higher]), topHandIndices))
					candidate = higher;
			} else if (rankOf(handIndices[lower]) == handIndices[topSingleIndex]) {
				if (beats(CardUtils.append(source, handIndices[lower]), topHandIndices))
					candidate = lower;
			}
		}

		// The lower neighbour is kept only when it exists and shares the rank; otherwise it
		// becomes -1.
		if (lower < 0 || rankOf(handIndices[lower]) != rankOf(handIndices[topSingleIndex]))
			lower = -1;
		// a matching lower neighbour is preferred over the higher one
		if (higher > handIndices.length - 1 || rankOf(handIndices[higher]) != rankOf(handIndices[topSingleIndex])
				|| lower != -1)
			higher = lower;
		if (higher != -1 && beats(CardUtils.append(source, handIndices[higher]), topHandIndices))
			candidate = higher;

		return candidate != -1 ? new int[] { candidate } : null;
	}

	/**
	 * topTripleRank is a position. The first three positions holding its rank, in hand order, are
	 * taken, so with four such cards the chosen one may be left out.
	 */
	private static int[] findBeatingTriple(int topTripleRank, int[] handIndices, int[] topHandIndices) {
		if (handIndices == null || handIndices.length < 3)
			return null;

		int[] result = null;
		int[] nonIndexed = null;
		for (int n = 0; n < handIndices.length; n++) {
			if (rankOf(handIndices[n]) == rankOf(handIndices[topTripleRank])) {
				result = CardUtils.append(result, n);
				nonIndexed = CardUtils.append(nonIndexed, handIndices[n]);
			}
			if (result != null && result.length == 3)
				break;
		}
		// beats receives the card values, not the positions.
		return (result != null && result.length == 3 && beats(nonIndexed, topHandIndices)) ? result : null;
	}

	private static int[] findBeatingRun(int topRunRank, int[] handIndices, int[] topHandIndices) {
		int totalCards = 0;
		// totalCards is the length of the run to beat, and the hand needs at least that many
		// cards.
		if (handIndices == null || handIndices.length < (totalCards = topHandIndices.length))
			return null;

		int cardsToCheck = handIndices.length;
		int sequenceLength = -1;
		int[] runAcc = null;
		int[] candidateCard = null;

		// scan upward from topRunRank
		for (int n = topRunRank; n < handIndices.length; n++) {
			if (sequenceLength == -1) {
				sequenceLength = rankOf(handIndices[n]);
				runAcc = CardUtils.append(runAcc, n);
				candidateCard = CardUtils.append(candidateCard, handIndices[n]);
				if (n + 1 >= cardsToCheck) {
					n = -1;
				}
			} else {
				int checkingNumber = rankOf(handIndices[n]) == 1 ? 14 : rankOf(handIndices[n]);
				if (checkingNumber == sequenceLength + 1) {
					runAcc = CardUtils.append(runAcc, n);
					candidateCard = CardUtils.append(candidateCard, handIndices[n]);
					sequenceLength = rankOf(handIndices[n]) == 1 ? 14 : rankOf(handIndices[n]);
					if (n + 1 >= cardsToCheck)
						n = -1;
					if (runAcc.length == totalCards)
						break;
				}
			}
		}

		// scan downward from topRunRank if needed
		if (runAcc == null || runAcc.length != totalCards) {
			// Before scanning downward, a start card ranked below the top run's last card is
			// rejected unless it is rank 1; a start of equal rank is rejected when its card value
			// is smaller.
			if (rankOf(handIndices[topRunRank]) < rankOf(topHandIndices[totalCards - 1]) && rankOf(handIndices[topRunRank]) != 1)
				return null;
			if (rankOf(handIndices[topRunRank]) == rankOf(topHandIndices[totalCards - 1]) && handIndices[topRunRank] < topHandIndices[totalCards - 1])
				return null;

			runAcc = null;
			candidateCard = null;
			sequenceLength = -1;
			// The downward scan collects positions whose rank is one below the previous and does
			// not wrap.
			for (int n = topRunRank; n >= 0; n--) {
				if (sequenceLength == -1) {
					sequenceLength = rankOf(handIndices[n]);
					runAcc = CardUtils.append(runAcc, n);
					candidateCard = CardUtils.append(candidateCard, handIndices[n]);
				} else {
					int checkingNumber = rankOf(handIndices[n]) == 1 ? 14 : rankOf(handIndices[n]);
					if (checkingNumber == sequenceLength - 1) {
						runAcc = CardUtils.append(runAcc, n);
						candidateCard = CardUtils.append(candidateCard, handIndices[n]);
						sequenceLength = rankOf(handIndices[n]) == 1 ? 14 : rankOf(handIndices[n]);
					}
				}
				if (runAcc.length == totalCards)
					break;
			}
		}

		try {
			// When the run ends on the top run's final rank, the last position is moved up to
			// three times onto following cards of the same rank. The tie-break in beats then uses
			// the card at the later position, because it compares raw card values.
			if (runAcc != null && runAcc.length == totalCards && rankOf(handIndices[runAcc[runAcc.length - 1]]) == rankOf(topHandIndices[totalCards - 1])) {
				if (runAcc.length < handIndices.length && rankOf(handIndices[runAcc[runAcc.length - 1]]) == rankOf(handIndices[runAcc[runAcc.length - 1] + 1])) {
					runAcc[runAcc.length - 1]++;
					candidateCard[candidateCard.length - 1] = handIndices[runAcc[runAcc.length - 1]];
				}
				if (runAcc.length < handIndices.length && rankOf(handIndices[runAcc[runAcc.length - 1]]) == rankOf(handIndices[runAcc[runAcc.length - 1] + 1])) {
					runAcc[runAcc.length - 1]++;
					candidateCard[candidateCard.length - 1] = handIndices[runAcc[runAcc.length - 1]];
				}
				if (runAcc.length < handIndices.length && rankOf(handIndices[runAcc[runAcc.length - 1]]) == rankOf(handIndices[runAcc[runAcc.length - 1] + 1])) {
					runAcc[runAcc.length - 1]++;
					candidateCard[candidateCard.length - 1] = handIndices[runAcc[runAcc.length - 1]];
				}
			}
		} catch (Exception e) {
			// guard index exceptions during advance
		}

		// The run must also beat the top and must not end on the rank that the top run starts
		// with.
		return (runAcc != null && runAcc.length == totalCards && beats(candidateCard, topHandIndices)
				&& rankOf(topHandIndices[0]) != rankOf(handIndices[runAcc[runAcc.length - 1]])) ? runAcc : null;
	}

	/**
	 * Finds four neighbouring equal decoded values in topCardIndices; the counter resets when
	 * neighbours differ or right after a group of four is checked. Equal values at positions 2 to
	 * 5 complete at i = 4 and append 5, 4, 3, 2.
	 */
	public static int[] findSequenceRuns(int[] topCardIndices, int[] handIndices) {
		int sequenceLength = 1;
		int[] result = null;
		for (int i = 0; i < topCardIndices.length - 1; i++) {
			if (CardUtils.decodeCard(topCardIndices[i])[1] == CardUtils.decodeCard(topCardIndices[i + 1])[1]) {
				if (++sequenceLength != 4)
					continue;
				// A hand whose first decoded value is 12 accepts any group of four; otherwise the
				// group's value must be greater.
				if (CardUtils.decodeCard(handIndices[0])[1] == 12
						|| CardUtils.decodeCard(topCardIndices[i])[1] > CardUtils.decodeCard(handIndices[0])[1]) {
					result = CardUtils.append(result, i + 1);
					result = CardUtils.append(result, i);
					result = CardUtils.append(result, i - 1);
					result = CardUtils.append(result, i - 2);
				}
			}
			sequenceLength = 1;
		}
		return result;
	}

	private static int[] findBeatingQuad(int topQuadRank, int[] handIndices, int[] topHandIndices) {
		if (handIndices == null || handIndices.length < 4)
			return null;

		int[] result = null;
		int[] nonIndexed = null;
		for (int n = 0; n < handIndices.length; n++) {
			if (rankOf(handIndices[n]) == rankOf(handIndices[topQuadRank])) {
				result = CardUtils.append(result, n);
				nonIndexed = CardUtils.append(nonIndexed, handIndices[n]);
			}
			if (result != null && result.length == 4)
				break;
		}
		return (result != null && result.length == 4 && beats(nonIndexed, topHandIndices)) ? result : null;
	}

	/**
	 * Only strictly greater values qualify, and positions come out in ascending order.
	 */
	public static int[] findSinglesBeating(int[] topCardIndices, int[] handIndices) {
		int[] result = null;
		for (int i = 0; i < topCardIndices.length; i++)
			if (CardUtils.decodeCard(topCardIndices[i])[1] > CardUtils.decodeCard(handIndices[0])[1])
				result = CardUtils.append(result, i);
		return result;
	}

	/**
	 * Each neighbouring equal pair above hand[1]'s value adds both positions once, so values 5,5,5
	 * against a pair of 4 give {0, 1, 2}.
	 */
	public static int[] findPairsBeating(int[] topCardIndices, int[] handIndices) {
		int[] result = null;
		for (int i = 0; i < topCardIndices.length - 1; i++) {
			if (CardUtils.decodeCard(topCardIndices[i])[1] == CardUtils.decodeCard(topCardIndices[i + 1])[1]
					&& CardUtils.decodeCard(topCardIndices[i + 1])[1] > CardUtils.decodeCard(handIndices[1])[1]) {
				if (!containsIndex(result, i))
					result = CardUtils.append(result, i);
				if (!containsIndex(result, i + 1))
					result = CardUtils.append(result, i + 1);
			}
		}
		return result;
	}

	public static int[] findTriplesBeating(int[] topCardIndices, int[] handIndices) {
		int[] result = null;
		// Same as findPairsBeating for three equal neighbours, compared against hand[2].
		for (int i = 0; i < topCardIndices.length - 2; i++) {
			if (CardUtils.decodeCard(topCardIndices[i])[1] == CardUtils.decodeCard(topCardIndices[i + 1])[1]
					&& CardUtils.decodeCard(topCardIndices[i])[1] == CardUtils.decodeCard(topCardIndices[i + 2])[1]
					&& CardUtils.decodeCard(topCardIndices[i + 2])[1] > CardUtils.decodeCard(handIndices[2])[1]) {
				if (!containsIndex(result, i))
					result = CardUtils.append(result, i);
				if (!containsIndex(result, i + 1))
					result = CardUtils.append(result, i + 1);
				if (!containsIndex(result, i + 2))
					result = CardUtils.append(result, i + 2);
			}
		}
		return result;
	}

	public static int[] findStraightsBeating(int[] topCardIndices, int[] handIndices, boolean excludeTwos) {
		int lastHandIndex = handIndices.length - 1;
		int[] resultArray = null;
		// Start cards are tried from the highest position down, keeping at least
		// handIndices.length - 1 cards below each start. The early return relies on topCardIndices
		// being in ascending value order, so no lower start can beat the hand.
		for (int handIter = topCardIndices.length - 1; handIter >= lastHandIndex; handIter--) {
			// skip rank 12 cards when asked
			if (excludeTwos && CardUtils.decodeCard(topCardIndices[handIter])[1] == 12)
				continue;

			// abort when card is not bigger than the last card of the hand
			if (CardUtils.decodeCard(topCardIndices[handIter])[1] <= CardUtils.decodeCard(handIndices[lastHandIndex])[1])
				return resultArray;

			// start a run at this card
			int[] indexAcc = CardUtils.append(null, handIter);
			int startCard = topCardIndices[handIter];
			int lastRunCard = startCard;

			// search for straight
			int count = 1;
			// Collects one position for each next-lower value, plus every repeat of a value
			// already in the run, so duplicates are returned with it.
			for (int k = handIter - 1; k >= 0; k--) {
				// cards with the starting rank are skipped
				if (CardUtils.decodeCard(topCardIndices[k])[1] != CardUtils.decodeCard(startCard)[1]) {
					// bad straight, jump out now
					if (CardUtils.decodeCard(topCardIndices[k + 1])[1] - CardUtils.decodeCard(topCardIndices[k])[1] >= 2)
						break;

					// value too small, jump out right now
					if (CardUtils.decodeCard(topCardIndices[k])[1] <= CardUtils.decodeCard(handIndices[0])[1])
						break;

					// run already complete and the rank moved on
					if (count == handIndices.length && CardUtils.decodeCard(topCardIndices[k])[1] != CardUtils.decodeCard(lastRunCard)[1])
						break;

					// next lower rank extends the run
					if (CardUtils.decodeCard(topCardIndices[k + 1])[1] - CardUtils.decodeCard(topCardIndices[k])[1] == 1) {
						count++;
						indexAcc = CardUtils.append(indexAcc, k);

						// remember the card that completed the run
						if (count == handIndices.length)
							lastRunCard = topCardIndices[k];
					}
					if (CardUtils.decodeCard(topCardIndices[k + 1])[1] - CardUtils.decodeCard(topCardIndices[k])[1] == 0)
						indexAcc = CardUtils.append(indexAcc, k);
				}
			}

			// check if the run reached the hand's length
			if (count == handIndices.length) {
				// The positions of every successful start are appended, so overlapping runs repeat
				// positions. Hand 3,4,5 against values 4,5,6,7 gives {3,2,1} from start 3 and then
				// {2,1,0} from start 2.
				for (int n = 0; n < indexAcc.length; n++)
					resultArray = CardUtils.append(resultArray, indexAcc[n]);
			}
		}

		return resultArray;
	}

	public static int[] findStraightFlushesBeating(int[] topCardIndices, int[] handIndices) {
		int reference = CardUtils.decodeCard(handIndices[0])[1];
		int[] resultArray = null;

		// only for a hand starting at value 11 or 12
		if (reference != 11 && CardUtils.decodeCard(handIndices[0])[1] != 12)
			return resultArray;

		int[] nTopCardIndices = new int[topCardIndices.length];
		int[] nHandIndices = new int[handIndices.length];

		// rotate the values so the two highest of each group of 13 come first
		for (int n = 0; n < topCardIndices.length; n++) {
			// The remap sends 11, 24, 37, 50 to 0, 13, 26, 39 and 12, 25, 38, 51 to 1, 14, 27, 40,
			// and it adds two to every other card, so 5 becomes 7.
			if (topCardIndices[n] == 11 || //
					topCardIndices[n] == 24 || //
					topCardIndices[n] == 37 || //
					topCardIndices[n] == 50)
				nTopCardIndices[n] = topCardIndices[n] - 11;
			else
				nTopCardIndices[n] = (topCardIndices[n] == 12 || //
						topCardIndices[n] == 25 || //
						topCardIndices[n] == 38 || //
						topCardIndices[n] == 51) ? topCardIndices[n] - 11 : //
							topCardIndices[n] + 2;
		}
		// The positions later returned by findStraightsBeating index this sorted copy, not
		// topCardIndices.
		nTopCardIndices = CardGameScene.sortCardsByRank(nTopCardIndices);

		for (int n = 0; n < handIndices.length; n++) {
			if (handIndices[n] == 11 || //
					handIndices[n] == 24 || //
					handIndices[n] == 37 || //
					handIndices[n] == 50)
				nHandIndices[n] = handIndices[n] - 11;
			else
				nHandIndices[n] = (handIndices[n] == 12 || //
						handIndices[n] == 25 || //
						handIndices[n] == 38 || //
						handIndices[n] == 51) ? handIndices[n] - 11 : //
							handIndices[n] + 2;
		}

		// get Straights
		nHandIndices = CardGameScene.sortCardsByRank(nHandIndices);
		// With excludeTwos set, start cards whose decoded value is 12 are skipped.
		int[] straightIndices = findStraightsBeating(nTopCardIndices, nHandIndices, true);

		// undo the rotation
		if (straightIndices != null) {
			int[] nnTopCardIndices = new int[straightIndices.length];
			for (int n = 0; n < straightIndices.length; n++) {
				// This reverses the remap: 0, 13, 26, 39 and 1, 14, 27, 40 gain 11, and every
				// other value loses two, so 7 returns to 5.
				if (nTopCardIndices[straightIndices[n]] == 0 || //
						nTopCardIndices[straightIndices[n]] == 13 || //
						nTopCardIndices[straightIndices[n]] == 26 || //
						nTopCardIndices[straightIndices[n]] == 39)
					nnTopCardIndices[n] = nTopCardIndices[straightIndices[n]] + 11;
				else
					nnTopCardIndices[n] = (nTopCardIndices[straightIndices[n]] == 1 || //
							nTopCardIndices[straightIndices[n]] == 14 || //
							nTopCardIndices[straightIndices[n]] == 27 || //
							nTopCardIndices[straightIndices[n]] == 40) ? nTopCardIndices[straightIndices[n]] + 11 : //
								nTopCardIndices[straightIndices[n]] - 2;
			}

			// map back to positions in the original array
			for (int n = 0; n < nnTopCardIndices.length; n++)
				for (int m = 0; m < topCardIndices.length; m++)
					if (nnTopCardIndices[n] == topCardIndices[m]) {
						// The first position holding the same card value is taken, so a repeated
						// card always maps to the same position.
						resultArray = CardUtils.append(resultArray, m);
						break;
					}
		}

		return resultArray;
	}

	/**
	 * topCards is the challenger and handCards the cards it must beat; topType is the type of
	 * handCards.
	 */
	public static boolean beats(int[] topCards, int[] handCards) {
		int topType = classifyHand(handCards);
		if (topCards.length != handCards.length) {
			// different sizes: only special combinations beat each other

			int handType = classifyHand(topCards);
			// When sizes differ, a rank-2 single falls to types 5, 6 or 7, a rank-2 pair to 6 or
			// 7, type 5 to 6 or 7, and type 6 to 7; every other mismatch loses.
			if (topType == 1 && (handType == 5 || handType == 6 || handType == 7))
				return true;
			if (topType == 10 && (handType == 6 || handType == 7))
				return true;
			if (topType == 5 && (handType == 6 || handType == 7))
				return true;
			return topType == 6 && handType == 7;
		}

		// same rank: the higher card value wins
		if (rankOf(topCards[topCards.length - 1]) == rankOf(handCards[handCards.length - 1]) && topCards[topCards.length - 1] <= handCards[handCards.length - 1])
			return false;

		// rank 2 wins among singles and pairs
		if (topCards.length == 2 || topCards.length == 1) {
			// After the tie-break, rank 2 wins among singles and pairs, then rank 1, then the
			// higher rank; a challenger ending in rank 1 beats one ending in 13.
			if (rankOf(topCards[0]) == 2)
				return true;
		}
		if (handCards.length == 2 || handCards.length == 1) {
			if (rankOf(handCards[0]) == 2)
				return false;
		}

		// rank 1 beats the other ranks
		if (rankOf(topCards[topCards.length - 1]) == 1)
			return true;
		if (rankOf(handCards[handCards.length - 1]) == 1)
			return false;

		// last resort: big number wins
		return rankOf(topCards[topCards.length - 1]) > rankOf(handCards[handCards.length - 1])
				&& rankOf(handCards[handCards.length - 1]) != 1;
	}

	/**
	 * startRank is a position. Cards of equal rank are stepped over without advancing lastRank,
	 * and after a king-to-ace step lastRank is 14, so the run stops at the next card. Ranks
	 * 5,6,6,7 from position 0 give {0, 1, 3}, wrapping to position 0 and stopping there.
	 */
	private static int[] collectSequenceIndices(int startRank, int[] hand) {
		List<Integer> sequence = new ArrayList<>();
		int lastRank = rankOf(hand[startRank]);
		int cardsToCheck = hand.length;
		sequence.add(startRank);

		// walk forward, wrapping to the start, while the ranks keep rising by one
		for (int i = startRank; i < hand.length; i++) {
			if (rankOf(hand[i]) == lastRank + 1) {
				sequence.add(i);
				if (i + 1 >= cardsToCheck)
					i = -1;
			} else if (rankOf(hand[i]) == 1 && lastRank == 13) {
				sequence.add(i);
				if (i + 1 >= cardsToCheck)
					i = -1;
			} else if (rankOf(hand[i]) == lastRank) {
				if (i + 1 >= cardsToCheck)
					i = -1;
				continue;
			} else
				break;
			lastRank++;
		}

		int[] result = new int[sequence.size()];
		for (int n = 0; n < result.length; n++)
			result[n] = sequence.get(n);
		return result;
	}
}
