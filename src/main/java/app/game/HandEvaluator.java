/*
 * Classifies a poker hand of any card count into a category from 0 (high card) to 8 (straight
 * flush) and decides whether one hand beats another. Each card is an int id whose rank (1 for ace,
 * 2..13) and suit come from CardActor.indexMap. evaluateSortedHand sorts ascending and calls
 * evaluateHand, which scores runs of equal ranks and calls classifySuited for flushes and
 * straights; classifySuited in turn uses hasStraight. compareHands compares categories and breaks
 * ties with category-specific card picks (flushCards, straightCards, twoPairOrder) followed by
 * compareKickers. The sort methods reorder the array they are given, so callers' arrays are
 * changed in place.
 */
package app.game;

import app.fenrilio.CardActor;
import java.util.Arrays;

//////////////// Type of card evaluation ///////////////
// 0: Mau Thau					- HIGH CARD
// 1: 1 doi					- 1 PAIR
// 2: Thu					- 2 PAIRS
// 3: Sam co                                                     - 3 OF A KIND
// 4: Sanh                                               		- STRAIGHT
// 5: Thung 						- SAME COLOR
// 6: Co lu 						- FULLHOUSE
// 7: Tu quy 						- 4 OF A KIND
// 8: Thung phá (bờ rô)       	                        - COLOR STRAIGHT
////////////////////////////////////////////////////////
public class HandEvaluator {

    /**
     * Builds a new array holding arr1's elements followed by arr2's; a null argument counts as
     * empty, and two nulls give a zero-length array. Elements are copied one by one, so the result
     * shares no storage with either input.
     */
    public static int[] concat(int[] arr1, int[] arr2) {
        if (arr1 == null && arr2 == null) {
            return new int[0];
        }

        if (arr1 == null) {
            int len = arr2.length;
            int[] arrResult = new int[len];
            for (int i = 0; i < arr2.length; i++) {
                arrResult[i] = arr2[i];
            }
            return arrResult;
        } else if (arr2 == null) {
            int len = arr1.length;
            int[] arrResult = new int[len];
            for (int i = 0; i < arr1.length; i++) {
                arrResult[i] = arr1[i];
            }
            return arrResult;
        } else {
            int len = arr2.length + arr1.length;
            int[] arrResult = new int[len];
            for (int i = 0; i < arr1.length; i++) {
                arrResult[i] = arr1[i];
            }
            for (int i = 0; i < arr2.length; i++) {
                arrResult[arr1.length + i] = arr2[i];
            }
            return arrResult;
        }
    }

    /**
     * Expects cards in ascending rank order with aces last, as sortAscending produces. result
     * holds the current run and tmpResult the last card taken into it; a run reaching five cards
     * means a straight. Example with ranks 2,3,4,5,9,K,A: the run 2-3-4-5 is kept while 9 and K
     * are skipped, then the ace completes A-2-3-4-5.
     */
    public static boolean hasStraight(int[] listCard) {
        int[] result = null;
        int tmpResult = -1;
        for (int i = 0; i < listCard.length; i++) {
            // neu mang rong
            if (tmpResult == -1) {
                result = MeldAnalyzer.appendTile(result, listCard[i]);
                tmpResult = listCard[i];
            } // sau quan 5: xet A (A-2-3-4-5) hoac 6
            else if (i >= 4 && getRank(tmpResult) == 5) {// xet A2
                // tmpResult is not moved to the ace, so a later 6 can still extend the run past
                // the 5.
                if (getRank(listCard[i]) == 1 && getRank(result[0]) != 1) {
                    result = MeldAnalyzer.appendTile(result, listCard[i]);
                } else if (getRank(listCard[i]) == 6) {
                    result = MeldAnalyzer.appendTile(result, listCard[i]);
                    tmpResult = listCard[i];
                }
            } // neu khong trung
            else {
                int prevRank = getRank(tmpResult);
                // Mapping K to 0 makes a following ace (rank 1) count as the next rank, so
                // 10-J-Q-K-A reaches length five.
                if (prevRank == 13) {
                    // K (13) is followed by A, which has rank 1
                    prevRank = 0;
                }
                // neu lien tiep
                if (prevRank + 1 == getRank(listCard[i])) {
                    result = MeldAnalyzer.appendTile(result, listCard[i]);
                    tmpResult = listCard[i];
                } // neu trung
                else if (getRank(tmpResult) == getRank(listCard[i])) {
                    // A repeated rank swaps the last card for the new one, keeping one card per
                    // rank and the run length unchanged.
                    result = MeldAnalyzer.appendTile(removeValue(result, tmpResult), listCard[i]);
                    tmpResult = listCard[i];
                } // neu day < 3
                else if (result.length <= 2) {
                    // A broken run of two or fewer cards is dropped and a new run starts at this
                    // card.
                    result = MeldAnalyzer.appendTile(null, listCard[i]);
                    tmpResult = listCard[i];
                } // neu day khac 3 -<5
                else if (result.length < 5) {
                    // A broken run of three or four cards ends the scan; a run already at five or
                    // more is left as it is.
                    break;
                }
            }
        }

        if (result.length >= 5) {
            return true;
        }
        return false;
    }

    /**
     * Both arrays are expected in descending order with aces first. Walks positions up to the
     * shorter length and returns true at the first position where a's rank is higher, treating
     * rank 1 (ace) as above every other rank. Example: a = A,9 and b = K,Q gives true at the first
     * position. Equal ranks all the way give false.
     */
    public static boolean compareKickers(int[] a, int[] b) {
        if (a.length > b.length) {
            for (int i = 0; i < b.length; i++) {
                if ((getRank(a[i]) > getRank(b[i]) && getRank(b[i]) != 1) || (getRank(a[i]) == 1 && getRank(b[i]) != 1)) {
                    return true;
                } else if ((getRank(a[i]) < getRank(b[i]) && getRank(a[i]) != 1) || (getRank(b[i]) == 1 && getRank(a[i]) != 1)) {
                    return false;
                }
            }
        } else {
            for (int i = 0; i < a.length; i++) {
                if ((getRank(a[i]) > getRank(b[i]) && getRank(b[i]) != 1) || (getRank(a[i]) == 1 && getRank(b[i]) != 1)) {
                    return true;
                } else if ((getRank(a[i]) < getRank(b[i]) && getRank(a[i]) != 1) || (getRank(b[i]) == 1 && getRank(a[i]) != 1)) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when a strictly beats b; equal hands give false. Every evaluateSortedHand
     * call sorts its argument ascending in place before the tie-break code re-sorts it.
     */
    public static boolean compareHands(int[] a, int[] b) {
        if (evaluateSortedHand(a) > evaluateSortedHand(b)) {
            return true;
        } else if (evaluateSortedHand(a) < evaluateSortedHand(b)) {
            return false;
        } else {
            if (evaluateSortedHand(a) == 0) {
                // High card: every card is compared in descending order, not only the best five.
                return compareKickers(sortDescending(a), sortDescending(b));
            } else if (evaluateSortedHand(a) == 5) {
                // Flush: only the five highest cards of the flush suit are compared.
                return compareKickers(Arrays.copyOf(flushCards(a), 5), Arrays.copyOf(flushCards(b), 5));
            } else if (evaluateSortedHand(a) == 1 || evaluateSortedHand(a) == 3 || evaluateSortedHand(a) == 7) {
                a = sortDescending(a);
                b = sortDescending(b);
                int pairA = 0;
                int pairB = 0;
                // In descending order the first adjacent equal ranks give the grouped rank, for
                // example 9 in A,9,9,7. If that rank ties, the whole sorted hands are compared
                // card by card.
                for (int i = 0; i < a.length - 1; i++) {
                    if (getRank(a[i]) == getRank(a[i + 1])) {
                        pairA = getRank(a[i]);
                        break;
                    }
                }
                for (int i = 0; i < b.length - 1; i++) {
                    if (getRank(b[i]) == getRank(b[i + 1])) {
                        pairB = getRank(b[i]);
                        break;
                    }
                }
                if ((pairA > pairB && pairB != 1) || (pairA == 1 && pairB != 1)) {
                    return true;
                } else if ((pairA < pairB && pairA != 1) || (pairB == 1 && pairA != 1)) {
                    return false;
                } else {
                    return compareKickers(a, b);
                }
            } else if (evaluateSortedHand(a) == 6) {
                a = sortDescending(a);
                b = sortDescending(b);
                int SamA = 0;
                int SamB = 0;
                // The first three equal ranks in a row give the three-of-a-kind part of the full
                // house, with the ace treated as highest in the check below.
                for (int i = 0; i < a.length - 2; i++) {
                    if (getRank(a[i]) == getRank(a[i + 1]) && getRank(a[i + 1]) == getRank(a[i + 2])) {
                        SamA = getRank(a[i]);
                        break;
                    }
                }
                for (int i = 0; i < b.length - 2; i++) {
                    if (getRank(b[i]) == getRank(b[i + 1]) && getRank(b[i + 1]) == getRank(b[i + 2])) {
                        SamB = getRank(b[i]);
                        break;
                    }
                }
                if ((SamA > SamB && SamB != 1) || (SamA == 1 && SamB != 1)) {
                    return true;
                } else if ((SamA < SamB && SamA != 1) || (SamB == 1 && SamA != 1)) {
                    return false;
                } else {
                    return compareKickers(a, b);
                }
            } else if (evaluateSortedHand(a) == 4 || evaluateSortedHand(a) == 8) {
                // For a straight flush the straight is searched only among the flush suit's cards.
                // straightCards returns five cards in descending order, so a wheel comes back as
                // A,5,4,3,2 and the top straight as A,K,Q,J,10.
                a = straightCards(evaluateSortedHand(a) == 8 ? flushCards(a) : a);
                b = straightCards(evaluateSortedHand(b) == 8 ? flushCards(b) : b);
                if (getRank(a[0]) == 1 && getRank(a[1]) == 2) {
                    return false;
                } else if (getRank(a[0]) == 1 && getRank(a[1]) == 13) {
                    return !(getRank(b[0]) == 1 && getRank(b[1]) == 13);
                } else if (getRank(b[0]) == 1 && getRank(b[1]) == 5) {
                    return !(getRank(a[0]) == 1 && getRank(a[1]) == 5);
                } else if (getRank(a[0]) == 1 && getRank(a[1]) == 5) {
                    return false;
                } else if (getRank(b[0]) == 1 && getRank(b[1]) == 13) {
                    return false;
                } else {
                    // Neither hand starts with an ace here, so the top cards are compared from the
                    // highest down.
                    return compareKickers(a, b);
                }
            } else if (evaluateSortedHand(a) == 2) {
                a = sortDescending(a);
                b = sortDescending(b);
                // The higher pair is compared here. The kicker pass then orders both pairs ahead
                // of the loose cards.
                int PairA = -1, PairB = -1;
                for (int i = 0; i < a.length - 1; i++) {
                    if (getRank(a[i]) == getRank(a[i + 1])) {
                        PairA = getRank(a[i]);
                        break;
                    }
                }
                for (int i = 0; i < b.length - 1; i++) {
                    if (getRank(b[i]) == getRank(b[i + 1])) {
                        PairB = getRank(b[i]);
                        break;
                    }
                }
                if ((PairA > PairB && PairB != 1) || (PairA == 1 && PairB != 1)) {
                    return true;
                } else if ((PairA < PairB && PairA != 1) || (PairB == 1 && PairA != 1)) {
                    return false;
                } else {

                    // twoPairOrder lines up each hand as its two highest pairs and then the loose
                    // cards, five cards in all, so the lower pair is compared before any kicker.
                    return compareKickers(twoPairOrder(a), twoPairOrder(b));
                }
            }
        }
        return false;
    }

    /**
     * The rank comes from the remainder of the mapped index divided by 13.
     */
    public static int getRank(int cardValue) {
        // 1 = A, 2..13 = 2..K
        return CardActor.indexMap[cardValue] % 13 + 1;
    }

    /**
     * A null array contains nothing; otherwise a linear scan for an equal value.
     */
    protected static boolean containsValue(int[] arr, int n) {
        if (arr == null) {
            return false;
        }
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == n) {
                return true;
            }
        }
        return false;
    }

    /**
     * The suit is the quotient of the mapped index divided by 13; classifySuited handles suits 0
     * to 3.
     */
    public static int getSuit(int cardValue) {
        return CardActor.indexMap[cardValue] / 13;
    }

    /**
     * Needs cards sorted so equal ranks sit next to each other. Each group of equal ranks is
     * scored in its own slot of arr: two cards score 1, three score 6 and four score 20. place
     * moves to the next slot only after a group ends.
     */
    public static int evaluateHand(int[] hand) {
        // Kept as the answer when the groups form a lone three of a kind and there is no flush or
        // straight.
        int result = 3;
        int[] arr = {0, 0, 0};// Khai bao mang 3 phan tu kieu int de xac dinh number type of card
        int tmp = -1;
        boolean start = false;
        int place = 0;

        // xet chon lan
        for (int j = 0; j < hand.length; j++) {
            // vi tri dau tien tmp =-1
            if (tmp == -1) {
                tmp = hand[j];
                continue;
            } else {    //neu trung
                if (getRank(tmp) == getRank(hand[j])) {
                    //xet neu qua mau
                    if (arr[place] == 1) {
                        // A third equal card turns a pair score of 1 into 6.
                        arr[place] += 5;
                    } //the quan tu quy
                    else if (arr[place] == 6) {
                        // A fourth equal card turns 6 into 20.
                        arr[place] += 14;
                    } else {
                        arr[place]++;
                    }
                    
                    // start marks that the current rank has formed a group, so place moves on only
                    // after real groups and not after single cards.
                    start = true;
                } else {
                    tmp = hand[j];
                    if (start == true) {
                        place++;
                        start = false;
                    }
                }
            }
        }

        // Sums of the slots: 1 is one pair, 2 or 3 is two or three pairs, 6 is one three of a
        // kind, 7 to 12 is a three of a kind with pairs or two threes, and a group of four gives
        // 20, which falls to the last branch.
        int evl = arr[0] + arr[1] + arr[2];
        ////////////// EVALUATION HAND ///////////////
        // neu khong bi dup 
        if (evl < 1) {
            // With no pairs, a flush or straight is the only thing that can lift the hand above
            // high card.
            result = classifySuited(hand);     //xet 0<evl<1:xet thung
        }            // neu bi dup 1 mau
        else if (evl > 0 && evl < 2) {
            // classifySuited returns 4, 5, 8 or 0; any of the first three outranks a pair.
            result = classifySuited(hand);     //xet 1<evl<2: xet neu khong phai thung
            if (result == 0) {
                result = 1;		//xet mau 1 doi
            }
        }            // neu bi dup 2 mau
        else if (1 < evl && evl < 4) {
            result = classifySuited(hand);     //xet 2<evl<3:xet thung
            if (result == 0) {
                // Three pairs (sum 3) also score as two pair.
                result = 2;		//xet 2 doi
            }
        }           // bi dup 3 mau
        else if (evl == 6) {
            int tmpHand = classifySuited(hand);// xet thung
            // neu la thung hoac sanh, nguoc lai giu sam co (3)
            if (tmpHand != 0) {
                result = tmpHand;
            }
        }
        // cu lu
        else if (6 < evl && evl < 13) {
            // Sums 7 to 12 return 6 without any flush or straight check.
            result = 6;		// xet cu lu
        }            // la tu quy
        else {
            result = 7;		// xet tu quy
        }
        return result;
    }

    /**
     * Sorts the caller's array itself, ascending with aces last, before scoring it.
     */
    public static int evaluateSortedHand(int[] hand) {
        hand = sortAscending(hand);
        return evaluateHand(hand);
    }

    /**
     * Counts cards per suit; a suit that reaches five cards becomes suitedtype. Its cards are
     * gathered in hand order, which is still ascending when the hand was sorted first, and tested
     * for a straight: 8 for a straight flush, 5 for a flush. Without a flush the whole hand is
     * tested for a straight (4); otherwise 0.
     */
    public static int classifySuited(int[] hand) {
        int[] arr = {0, 0, 0, 0};
        int suitedtype = -1;
        for (int i = 0; i < hand.length; i++) {

            switch (getSuit(hand[i])) {
                // xac dinh type cua hand co ding mau
                case 0:
                    arr[0]++;
                    if (arr[0] > 4) {
                        suitedtype = 0;
                    }
                    break;
                case 1:
                    arr[1]++;
                    if (arr[1] > 4) {
                        suitedtype = 1;
                    }
                    break;
                case 2:
                    arr[2]++;
                    if (arr[2] > 4) {
                        suitedtype = 2;
                    }
                    break;
                case 3:
                    arr[3]++;
                    if (arr[3] > 4) {
                        suitedtype = 3;
                    }
                    break;
                default:
                    break;
            }
        }

        // gia tri tra ve
        if (suitedtype != -1) {
            int[] tmpType = null;
            for (int i = 0; i < hand.length; i++) {
                if (getSuit(hand[i]) == suitedtype) {
                    tmpType = MeldAnalyzer.appendTile(tmpType, hand[i]);
                }
            }
            if (hasStraight(tmpType) && tmpType.length > 4) {
                return 8;   //thung pha
            } else {
                return 5;   //thung
            }
        } else if (hasStraight(hand)) {
            return 4;   //neu khong phai thung la tay sanh
        }
        return 0;
    }

    /**
     * Selection sort in place with the ace ranked highest; the same array is returned. Example:
     * 3,A,K becomes A,K,3.
     */
    public static int[] sortDescending(int[] hand) {
        int maxPos;
        for (int i = 0; i < hand.length - 1; i++) {
            maxPos = i;
            for (int j = i + 1; j < hand.length; j++) {
                if ((getRank(hand[j]) >= getRank(hand[maxPos]) && getRank(hand[maxPos]) != 1) || getRank(hand[j]) == 1) {
                    maxPos = j;
                }
            }
            int tmp = hand[i];
            hand[i] = hand[maxPos];
            hand[maxPos] = tmp;
        }
        return hand;
    }

    /**
     * Selection sort in place with the ace ranked highest, so aces end up last. Example: A,3,K
     * becomes 3,K,A, the order hasStraight and evaluateHand expect.
     */
    public static int[] sortAscending(int[] hand) {
        int minPos;
        for (int i = 0; i < hand.length - 1; i++) {
            minPos = i;
            for (int j = i + 1; j < hand.length; j++) {
                if ((getRank(hand[j]) < getRank(hand[minPos]) || getRank(hand[minPos]) == 1) && getRank(hand[j]) != 1) {
                    minPos = j;
                }
            }

            int temp = hand[i];
            hand[i] = hand[minPos];
            hand[minPos] = temp;
        }
        return hand;
    }

    /**
     * Tries suits 0 to 3 and stops at the first one holding five or more cards, returning that
     * suit's cards in descending order. It is called only for hands scored 5 or 8.
     */
    private static int[] flushCards(int[] hand) {
        int[] suited = null;
        for (int s = 0; s < 4 && (suited == null || suited.length < 5); s++) {
            suited = null;
            for (int i = 0; i < hand.length; i++) {
                if (getSuit(hand[i]) == s) {
                    suited = MeldAnalyzer.appendTile(suited, hand[i]);
                }
            }
        }
        return sortDescending(suited);
    }

    private static int[] straightCards(int[] hand) {
        // Tries each five-rank window from the top down; rank 14 stands for the ace, so the first
        // window is A-K-Q-J-10 and the last is 5-4-3-2-A. One card is taken for each rank, and the
        // first complete window is returned in descending order.
        for (int top = 14; top >= 5; top--) {
            int[] run = null;
            for (int r = top; r > top - 5; r--) {
                for (int i = 0; i < hand.length; i++) {
                    if (getRank(hand[i]) == (r == 14 ? 1 : r)) {
                        run = MeldAnalyzer.appendTile(run, hand[i]);
                        break;
                    }
                }
            }
            if (run != null && run.length == 5) {
                return sortDescending(run);
            }
        }
        // With no complete window the whole hand is returned in descending order.
        return sortDescending(hand);
    }

    /**
     * Expects descending order. The first two adjacent equal pairs go to pairs and every other
     * card to rest, then the first five of pairs followed by rest are kept. Example: Q,Q,9,9,5,3,3
     * gives Q,Q,9,9,5, since the 3s arrive after four pair cards are already taken.
     */
    private static int[] twoPairOrder(int[] hand) {
        int[] pairs = null;
        int[] rest = null;
        for (int i = 0; i < hand.length; i++) {
            if ((pairs == null || pairs.length < 4) && i < hand.length - 1 && getRank(hand[i]) == getRank(hand[i + 1])) {
                pairs = MeldAnalyzer.appendTile(pairs, hand[i]);
                pairs = MeldAnalyzer.appendTile(pairs, hand[i + 1]);
                i++;
            } else {
                rest = MeldAnalyzer.appendTile(rest, hand[i]);
            }
        }
        return Arrays.copyOf(concat(pairs, rest), Math.min(5, hand.length));
    }

    /**
     * When n is present, the other elements are copied into a new array one shorter; when it is
     * absent, the same array is returned.
     */
    protected static int[] removeValue(int[] arr, int n) {
        int i = 0, count = 0;
        if (containsValue(arr, n)) {
            int[] refhand = new int[arr.length - 1];
            for (i = 0; i < arr.length; i++) {
                if (n != arr[i]) {
                    refhand[count] = arr[i];
                    count++;
                }
            }
            return refhand;
        }
        return arr;
    }
}
