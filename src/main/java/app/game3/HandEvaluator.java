/*
 * Suggests plays for a card-shedding game over hands kept as arrays of tile codes, sorted
 * ascending, and returns index arrays into those hands. classify turns a played hand into a type
 * code from its length and ranks, and beats compares two hands using those codes or their top
 * cards. findBeatingHands switches on the table's type and merges the results of scanners that
 * compare decodeTile fields of adjacent entries. findBestMatch and findResponse instead grow a
 * hand outward from one chosen index and confirm it with beats. All members are static and share
 * no state; null stands for "nothing found" and results are grown from null through appendTile.
 */
package app.game3;

import app.fenrilio.CardActor;
import app.game.MeldAnalyzer;
import java.util.ArrayList;
import java.util.List;

public class HandEvaluator {

    /**
     * Walks right from seedIndex and accepts each index whose rank is exactly one above the last
     * accepted rank, or a rank 1 right after 13. Entries that don't fit are skipped rather than
     * ending the walk. Example: ranks [3,4,4,5,7] from seed 0 give indices 0,1,3, because once
     * current is 4 the second 4 no longer matches. After 13 is followed by 1, current becomes 14,
     * which no rank can equal since rankOf never exceeds 13.
     */
    private static int[] chainFrom(int seedIndex, int[] sortedTiles) {
        List<Integer> result = new ArrayList<>();
        int stepIdx = seedIndex;
        int current = rankOf(sortedTiles[seedIndex]);
        result.add(stepIdx);
        for (int i = seedIndex + 1; i < sortedTiles.length; i++) {
            int r = rankOf(sortedTiles[i]);
            // K(13) nối tiếp bằng A(1) cũng hợp lệ
            if (r == current + 1 || rankOf(sortedTiles[i]) == 1 && current == 13) {
                result.add(i);
                current++;
            }
        }
        // Copies the boxed list into a primitive array, so the caller gets the indices in
        // ascending order.
        int[] out = new int[result.size()];
        for (int i = 0; i < out.length; i++) out[i] = result.get(i);
        return out;
    }

    /**
     * Finds runs of four adjacent entries whose second decoded field is equal. count starts at 1
     * and is reset after each group, so a fifth equal value begins a new count and five equal
     * values yield only one group. Example: values [5,5,5,5,9] reach count 4 at i=2 and append
     * 3,2,1,0. The s argument is not read here.
     */
    public static int[] findFourSuited(int[] sortedTiles, int[] s) {
        int count = 1;
        int[] indices = null;
        for (int i = 0; i < sortedTiles.length - 1; i++) {
            if (MeldAnalyzer.decodeTile(sortedTiles[i])[1] == MeldAnalyzer.decodeTile(sortedTiles[i + 1])[1]) {
                count++;
                if (count == 4) {
                    // j running from 1 down to -2 covers i+1 through i-2, the four entries of the
                    // run, with the highest index first.
                    for (int j = 1; j >= -2; j--) {
                        indices = MeldAnalyzer.appendTile(indices, i + j);
                    }
                    count = 1;
                }
            } else count = 1;
        }
        return indices;
    }

    /**
     * Works like findFourSuited, but keeps a group only when the table's first card has second
     * decoded field 12 or the group's value is strictly greater than it. count is reset whether or
     * not the group is kept.
     */
    public static int[] findFourSuitedBeating(int[] sortedTiles, int[] s) {
        int count = 1;
        int[] indices = null;
        for (int i = 0; i < sortedTiles.length - 1; i++) {
            if (MeldAnalyzer.decodeTile(sortedTiles[i])[1] == MeldAnalyzer.decodeTile(sortedTiles[i + 1])[1]) {
                count++;
                if (count == 4) {
                    // Only s[0] is consulted, so the table hand is judged by its first card alone.
                    if(MeldAnalyzer.decodeTile(s[0])[1] == 12 ||  MeldAnalyzer.decodeTile(sortedTiles[i])[1] > MeldAnalyzer.decodeTile(s[0])[1]) {
                        for (int j = 1; j >= -2; j--) {
                            indices = MeldAnalyzer.appendTile(indices, i + j);
                        }
                    }
                    count = 1;
                }
            } else count = 1;
        }
        return indices;
    }

    /**
     * Returns whether src beats challenger. Hands of different lengths are compared only by their
     * classify codes, and in that case src wins only as a type 5, 6 or 7 over the listed
     * challenger types. Hands of equal length are compared by their last cards.
     */
    public static boolean beats(int[] src, int[] challenger) {
        int typeBeatingMe        = classify(challenger);

        // When the lengths differ, the only wins are: a lone rank-2 card (1) beaten by 5, 6 or 7;
        // a rank-2 pair (10) beaten by 6 or 7; a type 5 beaten by 6 or 7; a type 6 beaten by 7.
        // Every other pairing returns false.
        if(challenger.length != src.length){
        int typeOfBeatingTiles   = classify(src);

        if(typeBeatingMe == 1 && (typeOfBeatingTiles == 5 || typeOfBeatingTiles == 6 || typeOfBeatingTiles ==7))
            return  true;

        if(typeBeatingMe == 10 && (typeOfBeatingTiles == 6 || typeOfBeatingTiles ==7))
            return  true;

        if(typeBeatingMe == 5 && (typeOfBeatingTiles == 6 || typeOfBeatingTiles ==7))
            return  true;

        if(typeBeatingMe == 6 && (typeOfBeatingTiles == 7))
            return  true;


        return false;
        }


        // A tie on the top rank is settled by the raw tile code, so the lower code loses even when
        // both hands are otherwise equal.
        if(rankOf(src[src.length - 1]) == rankOf(challenger[challenger.length - 1]) && src[src.length - 1] < challenger[challenger.length - 1])
                return false;

        // A single card or pair of rank 2 outranks everything of the same length. It is checked
        // before any ace test, so for one or two cards rank 2 sits above rank 1.
        if((src.length == 2 || src.length == 1) && rankOf(src[0]) == 2)
            return true;


        if((challenger.length == 2 || challenger.length == 1) &&  rankOf(challenger[0]) == 2)
            return false;


        // After rank 2, a top card of rank 1 wins, which ranks aces above 13 in this comparison.
        if(rankOf(src[src.length -1]) == 1)
            return true;

        if(rankOf(challenger[challenger.length -1]) ==1)
            return false;

        // With ranks 1 and 2 already handled, plain rank order decides, and equal ranks go to src.
        // Example: a top rank of 9 against 7 returns true, and 7 against 9 returns false.
        if(rankOf(src[src.length -1])  >= rankOf(challenger[challenger.length -1]) && rankOf(challenger[challenger.length -1]) !=1)
            return true;
        return false;

    }

    /**
     * Maps the tile code through CardActor.indexMap and folds the result into 13 ranks. Example: a
     * mapped value of 27 gives 27 % 13 = 1, so the rank is 2. The result is never above 13.
     */
    public static int rankOf(int i) {
        return (CardActor.indexMap[i] % 13) + 1;
    }

    /**
     * Collects every index whose tile beats s[0] alone. It beats when its second decoded field is
     * greater, or when that field is equal and the first decoded field is greater. The indices
     * come out ascending, and the result is null when no tile qualifies.
     */
    public static int[] findCardsAbove(int[] myTiles, int[]s) {
        int[] indices = null;

        for (int i = 0; i < myTiles.length; i++) {
            if (MeldAnalyzer.decodeTile(myTiles[i])[1] > MeldAnalyzer.decodeTile(s[0])[1]) {
                indices = MeldAnalyzer.appendTile(indices, i);
            }
            else if (MeldAnalyzer.decodeTile(myTiles[i])[0] > MeldAnalyzer.decodeTile(s[0])[0] && MeldAnalyzer.decodeTile(myTiles[i])[1] == MeldAnalyzer.decodeTile(s[0])[1]) {
                indices = MeldAnalyzer.appendTile(indices, i);
            }
        }

        return indices;
    }

    /**
     * Finds adjacent entries with equal second field and compares the upper one, i+1, against
     * s[1], using the first field to break ties. The contains checks stop a shared middle index
     * from being added twice. Example: equal values at 4,5,6 first add 4,5, then only 6.
     */
    public static int[] findPairsAbove(int[] sortedTiles, int[] s) {
        int[] indices = null;

        for (int i = 0; i < sortedTiles.length - 1; i++) {
            if (MeldAnalyzer.decodeTile(sortedTiles[i])[1] == MeldAnalyzer.decodeTile(sortedTiles[i + 1])[1]) {
                if(MeldAnalyzer.decodeTile(sortedTiles[i+1])[1] > MeldAnalyzer.decodeTile(s[1])[1]){
                    if (!contains(indices, i)) {
                        indices = MeldAnalyzer.appendTile(indices, i);
                    }
                    if (!contains(indices, i + 1)) {
                        indices = MeldAnalyzer.appendTile(indices, i + 1);
                    }
                }
                else if(MeldAnalyzer.decodeTile(sortedTiles[i+1])[0] > MeldAnalyzer.decodeTile(s[1])[0] && MeldAnalyzer.decodeTile(sortedTiles[i+1])[1] == MeldAnalyzer.decodeTile(s[1])[1]){
                    if (!contains(indices, i)) {
                        indices = MeldAnalyzer.appendTile(indices, i);
                    }
                    if (!contains(indices, i + 1)) {
                        indices = MeldAnalyzer.appendTile(indices, i + 1);
                    }
                }

            }
        }


        return indices;
    }

    public static int[] findConsecutivePairs(int[] sortedTiles, int[]s) {

        // At least six tiles are needed to form three consecutive pairs at all.
        if(sortedTiles.length < 6)
            return null;

        int[] pairs = null;
        // Every adjacent equal pair appends both of its indices. Three equal tiles at 4,5,6
        // therefore add 4,5,5,6, so the pairs list can hold repeats.
        for (int i = 0; i < sortedTiles.length - 1; i++) {
            if (MeldAnalyzer.decodeTile(sortedTiles[i])[1] == MeldAnalyzer.decodeTile(sortedTiles[i + 1])[1]) {
                pairs = MeldAnalyzer.appendTile(pairs, i);
                pairs = MeldAnalyzer.appendTile(pairs, i + 1);
            }
        }

        // Cần ít nhất 6 quân thuộc đôi và không ít hơn số quân của s
        if (pairs == null || pairs.length < 6 ||  pairs.length < s.length) return null;

        int[] result = null;


// check beats 3-4 keo
        if(s.length == 1 || s.length == 2) {


            int count = 1;
            int startIdx = 0;
            // Within one pair the value step is 0, so count rises only between pairs of
            // consecutive value. A run is closed either by a gap larger than 1 or by reaching the
            // list's last entry. A lone card (s.length 1) needs 3 consecutive values and a pair
            // needs 4. Example: values [3,3,4,4,5,5] give pairs [0..5], count reaches 3 at i=3,
            // and at i=4 the end closes the run with end=6, so all six indices are appended.
            for (int i = 0; i < pairs.length - 1; i++) {
                if (MeldAnalyzer.decodeTile(sortedTiles[pairs[i+1]])[1] - MeldAnalyzer.decodeTile(sortedTiles[pairs[i]])[1] == 1) {
                    count++;
                } else if (MeldAnalyzer.decodeTile(sortedTiles[pairs[i+1]])[1] - MeldAnalyzer.decodeTile(sortedTiles[pairs[i]])[1] > 1 || i + 1 == pairs.length - 1) {

                    int end = i + 1;
                    if (i + 1 == pairs.length - 1)
                        end = i + 2;
                    if (s.length == 1)
                        if (count >= 3) {
                            for (int k = startIdx; k < end; k++) {
                                result = MeldAnalyzer.appendTile(result, pairs[k]);
                            }


                        }
                    if (s.length == 2) {
                        if (i + 1 == pairs.length - 1)
                            end = i + 2;
                        else
                            end = i + 1;

                        if (count >= 4) {
                            for (int k = startIdx; k < end; k++) {
                                result = MeldAnalyzer.appendTile(result, pairs[k]);
                            }
                        }
                    }
                    // The next candidate run starts just after the closing point, with its count
                    // back at 1.
                    startIdx = i + 1;
                    count = 1;
                }
            }

        }


        // Against a run of pairs, scans the pairs list from its highest entry downward. It stops
        // once a candidate falls below the table's top card, comparing the second field first and
        // then the first field.
        if(s.length >=6) // check beat >= 3 đôi thông
        for (int i = pairs.length -1 ; i >= s.length -1 ; i--) {
            if(MeldAnalyzer.decodeTile(sortedTiles[pairs[i]])[1] < MeldAnalyzer.decodeTile(s[s.length -1])[1])
                break;
            if(MeldAnalyzer.decodeTile(sortedTiles[pairs[i]])[1] == MeldAnalyzer.decodeTile(s[s.length -1])[1]
            &&  MeldAnalyzer.decodeTile(sortedTiles[pairs[i]])[0] < MeldAnalyzer.decodeTile(s[s.length -1])[0] )
                break;
            // A qualifying start is an entry whose lower neighbour in the pairs list has the same
            // value. From there j walks down counting value steps of exactly 1 until s.length/2
            // distinct values are reached. Example: a six-card table needs count 3.
            if (MeldAnalyzer.decodeTile(sortedTiles[pairs[i]])[1] == MeldAnalyzer.decodeTile(sortedTiles[pairs[i - 1]])[1]) {
                int count = 1;
                for (int j = i; j >= 1; j--) {
                    if(MeldAnalyzer.decodeTile(sortedTiles[pairs[j]])[1] - MeldAnalyzer.decodeTile(sortedTiles[pairs[j-1]])[1] == 1) {
                        count++;

                    }
                    if(count == s.length/2){ // đủ s.length/2 đôi
                       // check nếu có đôi lẻ phía sau thì add vào
                        for(int k = 0; k < j ; k ++){
                            if(MeldAnalyzer.decodeTile(sortedTiles[pairs[k]])[1] == MeldAnalyzer.decodeTile(sortedTiles[pairs[j-1]])[1]){
                                result = MeldAnalyzer.appendTile(result, pairs[k]);
                            }
                        }

                        // add các tile khác
                        for(int m = j-1; m <= i ; m ++){
                            result = MeldAnalyzer.appendTile(result, pairs[m]);
                        }
                        break;
                    }

                    // A value gap wider than one, or a value below the table's lowest card, ends
                    // this candidate.
                    if(MeldAnalyzer.decodeTile(sortedTiles[pairs[j]])[1] - MeldAnalyzer.decodeTile(sortedTiles[pairs[j-1]])[1] > 1)
                        break;

                    if(MeldAnalyzer.decodeTile(sortedTiles[pairs[j]])[1] < MeldAnalyzer.decodeTile(s[0])[1])
                    break;
                }
                count = 1;
            }
        }
        return result;
    }

    /**
     * Finds three adjacent equal entries and keeps them when the top one's second field is
     * strictly above s[2]. No tie-break on the first field is applied here. The contains checks
     * merge overlapping triples, so four equal tiles add four distinct indices.
     */
    public static int[] findTriplesAbove(int[] sortedTiles, int[] s) {
        int[] indices = null;
        for (int i = 0; i < sortedTiles.length - 2; i++) {
            if (MeldAnalyzer.decodeTile(sortedTiles[i])[1] == MeldAnalyzer.decodeTile(sortedTiles[i + 1])[1] &&
                    MeldAnalyzer.decodeTile(sortedTiles[i])[1] == MeldAnalyzer.decodeTile(sortedTiles[i + 2])[1]) {
                if(MeldAnalyzer.decodeTile(sortedTiles[i+2])[1] > MeldAnalyzer.decodeTile(s[2])[1]) {
                    if (!contains(indices, i)) {
                        indices = MeldAnalyzer.appendTile(indices, i);
                    }
                    if (!contains(indices, i + 1)) {
                        indices = MeldAnalyzer.appendTile(indices, i + 1);
                    }
                    if (!contains(indices, i + 2)) {
                        indices = MeldAnalyzer.appendTile(indices, i + 2);
                    }
                }
            }
        }
        return indices;
    }

    public static int[] findStraightAbove(int[] sortedTiles, int[] s) {
        int count = 1;
        int[] indices = null;

        // p starts from the top of the hand and stops at s.length-1, leaving enough lower entries
        // to fill a straight of the table's length.
        int q = s.length - 1;
        for (int p = sortedTiles.length - 1; p >= q; p--) {
            // Entries whose second field is 12 are never used as the top of a straight.
            if(MeldAnalyzer.decodeTile(sortedTiles[p])[1] == 12)
                continue;

            // Once the candidate top ranks below the table's top card, or ties it with a lower
            // first field, no lower p can do better, so the loop ends.
            if(MeldAnalyzer.decodeTile(sortedTiles[p])[1] < MeldAnalyzer.decodeTile(s[q])[1])
                break;

            if (MeldAnalyzer.decodeTile(sortedTiles[p])[1] ==  MeldAnalyzer.decodeTile(s[q])[1] &&
            MeldAnalyzer.decodeTile(sortedTiles[p])[0] <  MeldAnalyzer.decodeTile(s[q])[0] )
                break;

            int[] temp = null;
            temp = MeldAnalyzer.appendTile(temp, p);
            int compare = sortedTiles[p];
            int start = 0;
            int beatCard = compare;
            // Walks down from p. Duplicates of the top value are skipped, steps of 1 extend the
            // run, and steps of 0 add alternative cards of a value already taken. Once the run
            // reaches s.length, only cards equal to beatCard, the run's lowest card, are still
            // collected. Example: table values [4,5,6] and hand values [3,5,6,7,7] with p=4
            // collect 4,2,1, then stop at 3 because both the gap and s[0] rule it out.
            for (int j = p - 1; j >= 0; j--) {

                if(MeldAnalyzer.decodeTile(sortedTiles[j])[1] == MeldAnalyzer.decodeTile(compare)[1])
                    continue;

                if ((MeldAnalyzer.decodeTile(sortedTiles[j + 1])[1] - MeldAnalyzer.decodeTile(sortedTiles[j])[1] >= 2 || MeldAnalyzer.decodeTile(sortedTiles[j])[1] < MeldAnalyzer.decodeTile(s[0])[1] || (count == s.length && MeldAnalyzer.decodeTile(sortedTiles[j])[1] != MeldAnalyzer.decodeTile(beatCard)[1])))
                   break;

                if ((MeldAnalyzer.decodeTile(sortedTiles[j + 1])[1] - MeldAnalyzer.decodeTile(sortedTiles[j])[1]) == 1) {
                    count++;
                    temp = MeldAnalyzer.appendTile(temp, j);
                    if(count == s.length)
                        beatCard  = sortedTiles[j];
                }

                if ((MeldAnalyzer.decodeTile(sortedTiles[j + 1])[1] - MeldAnalyzer.decodeTile(sortedTiles[j])[1]) == 0) {
                    temp = MeldAnalyzer.appendTile(temp, j);
                }


            }

            // A complete run is appended to the shared result. Each p that succeeds adds its own
            // list, so indices can repeat across runs.
            if (count == s.length) {
                for (; start < temp.length; start++) {
                    indices = MeldAnalyzer.appendTile(indices, temp[start]);
                }
            }
            count = 1;
        }

        return indices;
    }


    public static int[] findBestMatch(int availableTilesIndex, int[] myTiles, int[]beatingTiles) {
        int[] indices = null;
         try {
            // Dispatches on the table's type, using the classify codes, and tries to extend the
            // player's chosen tile at availableTilesIndex into a hand that beats it. Cases 1, 5
            // and 10 break out when they find nothing and fall back to a four-of-a-kind built on
            // the chosen rank.
            int typeToBeat = classify(beatingTiles);

            switch (typeToBeat) {
                case 1: { // heo
                    indices = findStraightRun(availableTilesIndex, myTiles, beatingTiles);
                    if (indices != null && indices.length != 0) {
                        return indices;
                    }
                    break;
                }

                case 2: //dui
                    // For a pair, findSingle returns only the index of the partner card next to
                    // the chosen tile.
                    return findSingle(availableTilesIndex, myTiles, beatingTiles);
                case 3:  //ba
                    return findTripleOfRank(availableTilesIndex, myTiles, beatingTiles);

                case 4:  //sanh
                    return findStraightFromIndex(availableTilesIndex, myTiles, beatingTiles);

                case 5:  //3 dui thong
                {

                    indices = findStraightRun(availableTilesIndex, myTiles, beatingTiles);
                    if (indices == null || indices.length == 0) {
                        indices = findStraightFlushRun(availableTilesIndex, myTiles, beatingTiles);
                    }
                    if (indices != null && indices.length != 0) {
                        return indices;
                    }
                    break;
                }
                case 6:  //tu quy
                {
                    //cac tu quy  lon hon
                    indices = findSameRankFour(availableTilesIndex, myTiles, beatingTiles );
                    if (indices != null && indices.length != 0) {
                        return indices;
                    }

                    // The straight-flush fallback is checked against a fixed eight-value array
                    // instead of the table hand. Since findStraightFlushRun returns eight indices,
                    // beats then compares by top card rather than by type.
                    return findStraightFlushRun(availableTilesIndex, myTiles, new int[]{0, 13, 1, 14, 2, 15, 3, 16});
                }
                case 7:  //4 dui thong
                {

                    return findStraightFlushRun(availableTilesIndex, myTiles, beatingTiles);
                }
                case 10: //hai heo
                {
                    // A chosen rank-2 tile against a rank-2 pair is answered by finding its
                    // partner, as in the plain pair case.
                    if(rankOf(myTiles[availableTilesIndex]) == 2) {
                        return findSingle(availableTilesIndex, myTiles, beatingTiles);
                    }

                    indices = findStraightFlushRun(availableTilesIndex, myTiles, new int[]{0, 13, 1, 14, 2, 15, 3, 16});
                    if (indices != null && indices.length != 0) {
                        return indices;
                    }
                    break;
                }
                default:
                    return null;
            }

            // Reached only by the cases that break. The last assignment wins, so a null here
            // discards nothing found earlier.
            indices = findSameRankFour(availableTilesIndex, myTiles, beatingTiles);
        }
        catch(Exception e){

        }
        // Any exception is swallowed and whatever indices held at that moment is returned.
        return indices;
    }

    /** Mảng kết quả phải được sort xong trước khi gọi */

    public static int[] findResponse(int[] currentTable, int[] myTiles) {
        // Locates the two table cards in the hand by exact code. An index left at 0 means the card
        // was not found, which is indistinguishable from a match at position 0.
        int availableTilesIndex1 = 0;
        for (int i = 0; i < myTiles.length; i++) {
            if (myTiles[i] == currentTable[0]) {
                availableTilesIndex1 = i;
                break;
            }
        }

        int availableTilesIndex2 = 0;

        for (int i = 0; i < myTiles.length; i++) {
            if (myTiles[i] == currentTable[1]) {
                availableTilesIndex2 = i;
                break;
            }
        }

        int[] indices = null;

        // Both table cards sharing a rank tries, in order, a four-pair run, a three-or-four-pair
        // run, four of a kind and three of a kind, all from the first card's position. The first
        // non-null result is returned.
        if (rankOf(currentTable[0]) == rankOf(currentTable[1])) {

            //beat đôi
            indices = findStraightFlushRun(availableTilesIndex1, myTiles, new int[]{12});
            if (indices != null) return indices;

            indices  = findStraightRun(availableTilesIndex1, myTiles, new int[]{12});
            if (indices != null) return indices;

            indices  = findSameRankFour(availableTilesIndex1, myTiles, new int[]{0,13,26,39});
            if (indices != null) return indices;

            indices = findTripleOfRank(availableTilesIndex1, myTiles, new int[]{0,13,26});

            return indices;

        } else if (rankOf(currentTable[0]) == rankOf(currentTable[1]) - 1) {
            // Sảnh kết tục sau EL2
            return chainFrom(availableTilesIndex2, myTiles);
        }
        return null;
    }



    public static int[] findBeatingHands(int[] currentTable, int[] myTiles) {
        // Không đủ số lá để đè
        if(myTiles.length <  currentTable.length)
            return null;

        int[] lst = null;
        try {
            // Each case merges every kind of hand that can beat the table type. Types without a
            // case, such as a length that classify rejects, fall through to the final return with
            // lst still null.
            int typeToBeat = classify(currentTable);

            switch (typeToBeat) {
                case 0:
                    return findCardsAbove(myTiles, currentTable);
                case 1: { // heo

                    // A lone rank-2 card can be beaten by a higher single, a four-of-a-kind or a
                    // run of consecutive pairs. Their indices are concatenated in that order.
                    lst = mergeIndices(findCardsAbove(myTiles, currentTable),
                                    findFourSuitedBeating(myTiles, currentTable));
                    return mergeIndices(lst, findConsecutivePairs(myTiles, currentTable));
                }
                case 2:
                    return findPairsAbove(myTiles, currentTable);

                case 3:
                    return findTriplesAbove(myTiles, currentTable);

                case 4:
                    return findStraightAbove(myTiles, currentTable);

                case 5: {

                    lst = mergeIndices(findConsecutivePairs(myTiles, currentTable),findFourSuited(myTiles, currentTable));
                    // A run of three pairs can be beaten by a longer or higher pair run, by four
                    // of a kind, or by a four-pair run measured against the fixed eight-value
                    // array.
                    return mergeIndices(lst,  findConsecutivePairs(myTiles, new int[]{0, 13, 1, 14, 2, 15, 3, 16}));
                }

               case 6:
                  return mergeIndices(findConsecutivePairs(myTiles, new int[]{0, 13, 1, 14, 2, 15, 3, 16}),findFourSuitedBeating(myTiles, currentTable));
                case 7: {
                    return findConsecutivePairs(myTiles, currentTable);
                }
                case 10: {
                    // A rank-2 pair combines pair runs, higher pairs and four-of-a-kind groups.
                    lst = mergeIndices(findConsecutivePairs(myTiles, currentTable),findPairsAbove(myTiles, currentTable));
                    return mergeIndices(lst,findFourSuitedBeating(myTiles, currentTable));
                }
            }
        }

        catch(Exception e){
                // On failure the trace is printed and lst is returned, holding whatever partial
                // merge was assigned before the exception.
                e.printStackTrace();
        }
        return lst;
    }


    /** 0 = lá lẻ hoặc không hợp lệ, 1 = heo, 2 = đôi, 3 = ba, 4 = sảnh, 5 = 3 đôi thông, 6 = tứ quý, 7 = 4 đôi thông, 10 = đôi heo */
    public static int classify(int[] games1) {

                // Chooses by length; lengths 0 and 12 or more are 0. A straight check runs after
                // the triple, four-of-a-kind and pair-run tests and overrides them. Example: ranks
                // [5,6,7] give 4. Ranks [3,3,4,4,5,5] give 5, because hasThreeSuits sees three
                // paired ranks and positions 0, 2 and 4 hold 3, 4 and 5.
                switch (games1.length) {
                    case 1:
                        if (rankOf(games1[0]) == 2) return 1;
                        return 0;
                    case 2:
                        // A pair of rank 2 gets its own code, 10, so beats and the finders can
                        // treat it apart from ordinary pairs.
                        return isPair(games1) ? (rankOf(games1[0]) == 2 ? 10 : 2) : 0; // not pair
                    case 3:
                        int rs = isTriple(games1) ? 3 : 0; // not triple
                        if(isStraight(games1))
                            return 4; // sanh
                        return rs;
                    case 4: {
                        rs = 0; //rac
                        // tu quy
                        rs = isSameRank(games1) ? 6 : rs;
                        if(isStraight(games1))
                            return 4; // sanh
                        return rs;
                    }
                    case 5:
                        if(isStraight(games1))
                            return 4; // sanh
                        return 0; //rac
                    case 6:
                        rs = 0; //rac
                        // Sampling positions 0, 2 and 4 assumes the six cards sit in sorted pair
                        // order.
                        rs = hasThreeSuits(games1) && isStraight(new int[]{games1[0], games1[2], games1[4]}) ? 5 : rs; // 3 doi thong

                        if(isStraight(games1))
                            return 4; // sanh
                        return rs;
                    case 7:
                        if(isStraight(games1))
                            return 4; // sanh
                        return 0; //rac
                    case 8:
                        rs = 0; //rac
                        // The four-pair check samples every second card the same way and needs
                        // exactly four distinct paired ranks.
                        rs = hasFourSuits(games1) && isStraight(new int[]{games1[0], games1[2], games1[4], games1[6]}) ? 7 : rs; // 4 doi thong

                        if(isStraight(games1))
                            return 4;
                        return rs;
                    case 9:
                        if(isStraight(games1))
                            return 4;
                        return 0;
                    case 10:
                        if(isStraight(games1))
                            return 4;
                        return 0;
                    case 11:
                        if(isStraight(games1))
                            return 4;
                        return 0;
                    default:
                        return 0;
                }
    }

    /**
     * Concatenates list1 then list2 with no removal of duplicates. When one side is null, the
     * other array itself is returned rather than a new one.
     */
    public static int[] mergeIndices(int[] list1, int[] list2) {
        int[] indices = null;
        if(list1 == null && list2 == null)
            return null;
        if(list1 == null)
                return list2;
        if(list2 == null)
            return list1;
        for (int i = 0; i < list1.length; i++) {
                indices = MeldAnalyzer.appendTile(indices, list1[i]);
        }
        for (int i = 0; i < list2.length; i++) {
                indices = MeldAnalyzer.appendTile(indices, list2[i]);
        }
        return indices;
    }

    public static boolean contains(int[] list, int val) {
        // A null list is treated as empty, so the finders can test membership before their first
        // append.
        if (list == null) return false;
        for (int i = 0; i < list.length; i++) {
            if (list[i] == val) {
                return true;
            }
        }
        return false;
    }

    /** True when every value is in list. */
    public static boolean containsAll(int[] list, int[] values) {
        // An empty values array returns true.
        for (int i = 0; i < values.length; i++) {
            if (!contains(list, values[i])) {
                return false;
            }
        }
        return true;
    }

    /** Kiểm tra row Rank Suite */
    public static boolean hasThreeSuits(int[] sortedIndices) {
        // Records each distinct rank that appears in at least one adjacent equal pair. It is true
        // only when exactly three such ranks exist, so four paired ranks fail this check.
        int[] suitedRank = null;
        for (int i = 0; i < sortedIndices.length - 1; i++) {
            if (rankOf(sortedIndices[i]) == rankOf(sortedIndices[i + 1])) {
                if (!contains(suitedRank, rankOf(sortedIndices[i])))
                    suitedRank = MeldAnalyzer.appendTile(suitedRank, rankOf(sortedIndices[i]));
            }
        }

        return suitedRank != null && suitedRank.length == 3;
    }

    public static boolean hasFourSuits(int[] sortedIndices) {
        // Same pairing scan as hasThreeSuits, but it requires exactly four distinct paired ranks.
        int[] suitedRank = null;
        for (int i = 0; i < sortedIndices.length - 1; i++) {
            if (rankOf(sortedIndices[i]) == rankOf(sortedIndices[i + 1])) {
                if (!contains(suitedRank, rankOf(sortedIndices[i])))
                    suitedRank = MeldAnalyzer.appendTile(suitedRank,  rankOf(sortedIndices[i]));
            }
        }

        return suitedRank != null && suitedRank.length == 4;
    }

    public static boolean isPair(int[] sortedIndices){
        // Only the first two entries are compared; longer arrays pass if those two match.
        return rankOf(sortedIndices[0]) == rankOf(sortedIndices[1]);
    }

    public static boolean isTriple (int[] sortedIndices){
         // Only the first three entries are compared, which is enough only for sorted input.
         return rankOf(sortedIndices[0]) == rankOf(sortedIndices[1]) &&
                 rankOf(sortedIndices[1]) == rankOf(sortedIndices[2]);
    }



    /**
     * Each adjacent step must raise the rank by one, except that 13 may be followed by 1. Example:
     * ranks [12,13,1] pass and [5,7,8] fail. Arrays of zero or one element return true.
     */
    public static boolean isStraight(int[] sortedIndices) {
        for (int i = 0; i < sortedIndices.length - 1; i++) {
            // Nếu rank hiện tại là K(13) và rank tiếp theo là A(1) thì hợp lệ
            if (rankOf(sortedIndices[i]) == 13 && rankOf(sortedIndices[i + 1]) == 1) {
                continue;
            }
            // Nếu rank hiện tại + 1 KHÁC rank tiếp theo thì không phải sảnh
            if (rankOf(sortedIndices[i]) + 1 != rankOf(sortedIndices[i + 1])) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSameRank(int[] sortedIndices) {

        // All adjacent ranks must match, so an array of zero or one element counts as the same
        // rank.
        for (int i = 0; i < sortedIndices.length - 1; i++) {
            if (rankOf(sortedIndices[i]) != rankOf(sortedIndices[i + 1])) {
                return false;
            }
        }
        return true;
    }

    /** index: vị trí helper đè lên mySorted */
    private static int[] findStraightRun(int index, int[] sortedTiles, int[] s) {

        // không dùng heo làm đôi đầu
        if(rankOf(sortedTiles[index]) == 2)
            return  null;

        // Starting at index, each adjacent pair of entries that both equal expectedRank, with aces
        // counted as 14, is appended and raises expectedRank by one. Unrelated entries are passed
        // over. Example: ranks [5,5,6,6,7,7] from index 0 yield six indices. A third card of a
        // rank is ignored because expectedRank has already moved on.
        int[] indices = null;
        int n = sortedTiles.length;

        if (n < 6) return null; // Cần tối thiểu 6 quân cho 3 đôi thông
        int expectedRank = rankOf(sortedTiles[index]);

        for (int i = index; i < sortedTiles.length - 1; i++) {
            int r1 = rankOf(sortedTiles[i]) == 1 ? 14 : rankOf(sortedTiles[i]); // A tính là 14
            if (r1 == expectedRank ) {
                int r2 = rankOf(sortedTiles[i + 1]) == 1 ? 14 : rankOf(sortedTiles[i + 1]);
                if (r2 == expectedRank ) {
                    indices = MeldAnalyzer.appendTile(indices, i);
                    indices = MeldAnalyzer.appendTile(indices, i + 1);
                    expectedRank++;
                }
            }
        }


        // Only runs of exactly three or four pairs are returned. Five pairs give ten indices and
        // return null.
        if (indices != null && (indices.length == 6 || indices.length == 8 )) {

           return indices;
        }

    return null;

    }

    /**
     * Builds pairs the same way as findStraightFlushRun's three-pair counterpart, also keeping
     * their tile codes in temp for the beats check. It accepts only exactly eight indices, four
     * consecutive pairs, and only when temp beats s.
     */
    private static int[] findStraightFlushRun(int index, int[] sortedTiles, int[] s) {

        int[] temp = null;
        int[] indices = null;

        if (sortedTiles == null || sortedTiles.length < 8) return null; // Cần tối thiểu 8 quân cho 4 đôi thông
        int expectedRank = rankOf(sortedTiles[index]);

        for (int i = index; i < sortedTiles.length - 1; i++) {
            int r1 = rankOf(sortedTiles[i]) == 1 ? 14 : rankOf(sortedTiles[i]); // A tính là 14
            if (r1 == expectedRank ) {
                int r2 = rankOf(sortedTiles[i + 1]) == 1 ? 14 : rankOf(sortedTiles[i + 1]);
                if (r2 == expectedRank ) {
                    indices = MeldAnalyzer.appendTile(indices, i);
                    indices = MeldAnalyzer.appendTile(indices, i + 1);

                    temp = MeldAnalyzer.appendTile(temp, sortedTiles[i]);
                    temp = MeldAnalyzer.appendTile(temp, sortedTiles[i + 1]);

                    expectedRank++;
                }
            }
        }

        if (indices != null && indices.length == 8 && beats(temp,s)) {
           return indices;
        }

        return null;

    }
    /** Tìm index của quân cùng rank gần index nhất (ưu tiên phải, sau đó trái). Trả null nếu ko có */
    private static int[] findSingle(int availableTilesIndex, int[] myTiles, int[] currentTableTiles){

        // At least two tiles are needed for a partner card to exist.
        if(myTiles == null || myTiles.length < 2) return null;


        int availableTilesIndex2 = -1;
        if(availableTilesIndex + 1 <= myTiles.length) {
            if(availableTilesIndex - 1 >= myTiles.length) {
                if (rankOf(myTiles[availableTilesIndex + 1]) == myTiles[availableTilesIndex]) {
                    if (beats(MeldAnalyzer.appendTile(new int[]{myTiles[availableTilesIndex]}, myTiles[availableTilesIndex + 1]), currentTableTiles))
                        availableTilesIndex2 = availableTilesIndex + 1;
                } else if (rankOf(myTiles[availableTilesIndex - 1]) == myTiles[availableTilesIndex] && beats(MeldAnalyzer.appendTile(new int[]{myTiles[availableTilesIndex]}, myTiles[availableTilesIndex - 1]), currentTableTiles)) {
                    availableTilesIndex2 = availableTilesIndex - 1;
                }
            }
        }


        // Only the two immediate neighbours are examined, so with three cards of a rank only the
        // adjacent one can be chosen. The lower index is tried first, and the higher one only when
        // the lower does not share the rank.
        int current = -1;
        int next  = availableTilesIndex - 1;

        // cùng rank bên phải trước (tức là index giảm dần)
        if(next >=0 && rankOf( myTiles[next]) == rankOf( myTiles[availableTilesIndex]))
            current = next;

        next  = availableTilesIndex + 1;
        // cùng rank bên trái sau (tức là index tăng dần), chỉ khi bên phải không có
        if(current == -1 && next <= myTiles.length - 1 && rankOf( myTiles[next]) ==  rankOf( myTiles[availableTilesIndex]))
            current = next;



        // beats receives the chosen tile followed by the partner, so a tie on rank is settled by
        // the partner's raw code.
        if(current != -1 && HandEvaluator.beats(MeldAnalyzer.appendTile( new int[]{myTiles[ availableTilesIndex]},  myTiles[current]),currentTableTiles)) {
            availableTilesIndex2 = current;

        }

        if( availableTilesIndex2 != -1)
            return new int[]{ availableTilesIndex2};

        return   null;
    }

    /**
     * Scans the whole hand from the start for the first three tiles sharing the chosen tile's rank
     * and keeps them only if they beat the table. Because the scan starts at 0, the chosen index
     * itself may be left out. Example: four tiles of a rank at 0..3 with index 3 chosen give
     * [0,1,2].
     */
    private static int[] findTripleOfRank(int availableTilesIndex, int[] myTiles, int[] currentTableTiles) {

        if(myTiles == null || myTiles.length < 3) return null;

        int[] indices = null;
        int[] temp = null;
        // Tìm 3 quân cùng rank theo sortedTiles
        for (int i = 0; i < myTiles.length; i++) {
            if (rankOf(myTiles[i]) == rankOf(myTiles[availableTilesIndex])) {
                indices = MeldAnalyzer.appendTile(indices, i);
                temp = MeldAnalyzer.appendTile(temp,myTiles[i]);
            }

            if(indices != null && indices.length == 3)
                break;
        }

        if(indices != null && indices.length == 3 && beats(temp, currentTableTiles))
            return indices;



        return null;
    }

    /**
     * Same scan as findTripleOfRank, stopping at four same-rank tiles, which must beat the table.
     */
    private static int[] findSameRankFour(int availableTilesIndex, int[] myTiles, int[] currentTableTiles) {

        if(myTiles == null || myTiles.length < 4) return null;

        int[] indices = null;
        int[] temp = null;
        // Tìm 4 quân cùng rank theo sortedTiles
        for (int i = 0; i < myTiles.length; i++) {
            if (rankOf(myTiles[i]) == rankOf(myTiles[availableTilesIndex])) {
                indices = MeldAnalyzer.appendTile(indices, i);
                temp = MeldAnalyzer.appendTile(temp,myTiles[i]);
            }

            if(indices != null && indices.length == 4)
                break;
        }

        if(indices != null && indices.length == 4 && beats(temp, currentTableTiles))
            return indices;
     return null;
    }

    /** Mảng kết quả phải được sort xong trước khi gọi */
    private static int[] findStraightFromIndex(int availableTilesIndex, int[] sortedArray, int[] s) {

        // Builds a straight of the table's length around the chosen tile in up to four steps.
        // First it walks right, then left if that fell short. Next it may move the top card onto a
        // higher code of the same rank. Finally it confirms with beats.
        if(sortedArray == null || sortedArray.length < s.length) return null;

        //1. Check nhanh từ index sang phải
        int expectedRank = -1;
        int[] indices = null;
        int[] temp = null;
        // Rightward, one tile is taken per rank step, with aces counted as 14. Duplicates and gaps
        // are skipped rather than ending the walk. Example: ranks [5,5,6,8,9] from index 0 with a
        // three-card table take only 5 and 6, so the leftward pass is tried.
        for (int i = availableTilesIndex; i < sortedArray.length; i++) {
            if(expectedRank == -1){
                expectedRank = rankOf(sortedArray[i]);
                indices = MeldAnalyzer.appendTile( indices, i );
                temp = MeldAnalyzer.appendTile(temp,sortedArray[i]);
            }
            else if ((rankOf(sortedArray[i]) == 1 ? 14 : rankOf(sortedArray[i])) == expectedRank + 1) {
                indices = MeldAnalyzer.appendTile( indices, i );
                temp = MeldAnalyzer.appendTile(temp,sortedArray[i]);

                if(rankOf(sortedArray[i]) == 1)
                    expectedRank = 14;
                else expectedRank = rankOf(sortedArray[i]);

                if(indices.length == s.length)
                    break;
            }
        }
        //2. Nếu chưa đủ đếm tiếp từ index sang trái
        if(indices.length != s.length){
            // lá tại index không được nhỏ hơn lá cuối của s (trừ A)
            if(rankOf(sortedArray[availableTilesIndex]) <  rankOf(s[s.length-1])  && rankOf(sortedArray[availableTilesIndex]) != 1)
                return null;

            // Before the leftward pass, the chosen tile has to be at least the table's top rank
            // unless it is an ace. On an equal rank, a lower raw code rejects it.
            if(rankOf(sortedArray[availableTilesIndex]) ==  rankOf(s[s.length-1])  && sortedArray[availableTilesIndex] <  s[s.length-1])
                return null;


            // The leftward pass starts over, so nothing from the rightward attempt is kept. Its
            // indices come out in descending order.
            indices = null;
            temp = null;
            expectedRank = -1;

            for(int i = availableTilesIndex; i >= 0 ; i--) {
                if(expectedRank == -1){
                    expectedRank = rankOf(sortedArray[i]);
                    indices = MeldAnalyzer.appendTile( indices, i );
                    temp = MeldAnalyzer.appendTile(temp,sortedArray[i]);
                }
                else if ((rankOf(sortedArray[i]) == 1 ? 14 : rankOf(sortedArray[i])) == expectedRank - 1) {
                    indices = MeldAnalyzer.appendTile( indices, i );
                    temp = MeldAnalyzer.appendTile(temp,sortedArray[i]);
                    expectedRank = rankOf(sortedArray[i]) == 1 ? 14 : rankOf(sortedArray[i]);
                }
                if(indices.length == s.length)
                    break;
            }
        }

        //3. Nếu đủ số lượng kiểm tra rank cuối có đúng là rank cuối khi check beating ko
        try {
            // When the last chosen card ties the table's top rank, it is moved up to three times
            // onto the next index of that same rank, and temp is kept in step. This picks a higher
            // code of the rank for the tie-break in beats.
            if (indices != null && indices.length == s.length
                    && rankOf(sortedArray[indices[indices.length - 1]]) == rankOf(s[s.length - 1])) {

                // The guard compares a count rather than a position, so index+1 can run past the
                // end. That lookup is absorbed by the surrounding catch, which keeps the
                // adjustments made so far.
                if(indices.length < sortedArray.length) {
                    if ( rankOf(sortedArray[indices[indices.length-1]]) == rankOf(sortedArray[indices[indices.length-1] + 1])) {
                        indices[indices.length - 1] = indices[indices.length - 1] + 1;
                        temp[temp.length -1] = sortedArray[indices[indices.length - 1]];
                    }
                }

                if(indices.length < sortedArray.length) {
                    if ( rankOf(sortedArray[indices[indices.length-1]]) == rankOf(sortedArray[indices[indices.length-1] + 1])) {
                        indices[indices.length - 1] = indices[indices.length - 1] + 1;
                        temp[temp.length -1] = sortedArray[indices[indices.length - 1]];
                    }
                }

                if(indices.length < sortedArray.length) {
                    if ( rankOf(sortedArray[indices[indices.length-1]]) == rankOf(sortedArray[indices[indices.length-1] + 1])) {
                        indices[indices.length - 1] = indices[indices.length - 1] + 1;
                        temp[temp.length -1] = sortedArray[indices[indices.length - 1]];
                    }
                }
            }
        }
        catch(Exception e){
        }

        // Returns a copy holding exactly s.length indices, and only when the collected tiles beat
        // the table.
        if(indices != null && indices.length == s.length && beats(temp, s)){
            int[] indices2 = new int[s.length];
            for (int i = 0; i < s.length; i++)
                indices2[i] = indices[i];
            return indices2;
        }

        return null;
    }


}
