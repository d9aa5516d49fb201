/*
 * Handles a click on one card of the local player's hand, toggling its revealed flag and adjusting
 * the other cards in the SlotPanel. A click on a hidden card first hides the whole selection when
 * its tile value is neither equal nor adjacent to either end of the marked run. The clicked card
 * then flips. Depending on the partner's pendingCards and how many cards were marked,
 * HandEvaluator suggestions are revealed, or cards are hidden from the clicked one onward.
 */
package app.fenrilio;

import app.cardtable.GameTable2;
import app.game.GameState;
import app.game.MeldAnalyzer;
import app.game.PlayerSeat;
import app.game3.HandEvaluator;
import app.game4.SlotPanel;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RowSelectionRule extends ClickListener {
    private SlotPanel chain;
    private CardActor tile;
    private GameTable2 partner;
    PlayerSeat player;

    public RowSelectionRule(PlayerSeat p, GameTable2 o, SlotPanel slots, CardActor n) {
        this.chain = slots;
        this.tile = n;
        this.partner = o;
        this.player = p;
    }

    @Override
    public void clicked(InputEvent evt, float par1, float par2) {
        // Clicks on a seat other than the local user's are dropped before super.clicked runs.
        if (!player.getPlayerName().equals(GameState.getInstance().profile.userName)) return;
        // super.clicked runs only after the seat check, so ClickListener's click state is updated
        // only for the local user's own cards.
        super.clicked(evt, par1, par2);
        if (chain == null) {
            return;
        }
        // The count is taken before the toggle, so later branches see how many cards were marked
        // before this click. Null marked ids count as zero.
        int numTilesPresent = chain.getMarkedIds() != null ? chain.getMarkedIds().length : 0;
        if (numTilesPresent != 0) {
            if (!tile.revealed) {
                // Element 1 of decodeTile is the value compared. With a first marked value of 4
                // and a last of 7, values 3 to 8 keep the selection and 10 clears it.
                int selectedTileType = MeldAnalyzer.decodeTile(tile.getCardIndex())[1];

                // Clear the selection when the tile neither matches nor neighbours either end of the marked run.
                if (selectedTileType != MeldAnalyzer.decodeTile(chain.getMarkedIds()[numTilesPresent - 1])[1] &&
                        MeldAnalyzer.decodeTile(tile.getCardIndex())[1] != MeldAnalyzer.decodeTile(chain.getMarkedIds()[numTilesPresent - 1])[1] + 1 &&
                        MeldAnalyzer.decodeTile(tile.getCardIndex())[1] != MeldAnalyzer.decodeTile(chain.getMarkedIds()[numTilesPresent - 1])[1] - 1 &&
                        MeldAnalyzer.decodeTile(tile.getCardIndex())[1] != MeldAnalyzer.decodeTile(chain.getMarkedIds()[0])[1] &&
                        MeldAnalyzer.decodeTile(tile.getCardIndex())[1] != MeldAnalyzer.decodeTile(chain.getMarkedIds()[0])[1] + 1 &&
                        MeldAnalyzer.decodeTile(tile.getCardIndex())[1] != MeldAnalyzer.decodeTile(chain.getMarkedIds()[0])[1] - 1) {
                    // Cards are hidden up to getSelectedCount(). The clicked card is then revealed
                    // by the toggle below.
                    for (int i = 0; i < chain.getSelectedCount(); i++) {
                        CardActor t2 = chain.getSlot(i);
                        t2.setRevealed(false);
                    }
                }
            }
        }

        tile.setRevealed(!tile.revealed);
        if (partner != null) {
            if (partner.pendingCards != null) {
                // This branch runs only when nothing was marked before the click, so after the
                // toggle exactly one card should be marked.
                if (partner.pendingCards.length > 0 && numTilesPresent == 0) {
                    if (chain.getMarkedIds() == null) return;
                    if (chain.getMarkedIds().length == 1) {
                        int pastIndex = -1;
                        // pastIndex ends on the last matching position, or -1 when the card is not
                        // among the occupied ids.
                        for (int i = 0; i < chain.getOccupiedIds().length; i++) {
                            if (chain.getOccupiedIds()[i] == tile.getCardIndex()) pastIndex = i;
                        }
                        if (pastIndex != -1) {
                            // The returned values are slot indices to reveal. Null slots are
                            // skipped.
                            int[] ans = HandEvaluator.findBestMatch(pastIndex, chain.getOccupiedIds(), partner.pendingCards);
                            if (ans != null) {
                                for (int i = 0; i < ans.length; i++) {
                                    CardActor t2 = chain.getSlot(ans[i]);
                                    if (t2 != null)
                                        t2.setRevealed(true);
                                }
                            }
                        }
                    }
                }
                // Whenever the partner has non-null pendingCards the click ends here, so the pair
                // and trim logic below runs only without them.
                return;
            }
        }

        if (chain.getMarkedIds() == null) return;
        // Revealing a second marked card asks findResponse for cards that extend the pair.
        if (chain.getMarkedIds().length == 2 && tile.revealed) {

            int[] ans2 = HandEvaluator.findResponse(chain.getMarkedIds(), chain.getOccupiedIds()
            );
            if (ans2 != null) {
                for (int i = 0; i < ans2.length; i++) {
                    CardActor t2 = chain.getSlot(ans2[i]);
                    if (t2 != null)
                        t2.setRevealed(true);
                }
            }
        } else {
            if (chain.getMarkedIds().length >= 2 && !tile.revealed) {
                int pastIndex = -1;
                for (int i = 0; i < chain.getOccupiedIds().length; i++) {
                    if (chain.getOccupiedIds()[i] == tile.getCardIndex()) pastIndex = i;
                }
                if (pastIndex == -1) {
                    return;
                }
                // Hiding stops when the next card shares the rank. With ranks [3, 5, 5, 6], hiding
                // index 1 changes nothing more, while hiding index 2 also hides index 3.
                if (pastIndex < chain.getOccupiedIds().length - 1 && HandEvaluator.rankOf(chain.getOccupiedIds()[pastIndex]) == HandEvaluator.rankOf(chain.getOccupiedIds()[pastIndex + 1])) {
                    return;
                }
                for (int i = pastIndex; i < chain.getOccupiedIds().length; i++) {
                    CardActor t2 = chain.getSlot(i);
                    t2.setRevealed(false);
                }
            }
        }
    }
}
