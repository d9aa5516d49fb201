package app.fenrilio;

import app.game.GameState;
import app.game.PlayerSeat;
import app.game3.CardCombos;
import app.game4.GameTableScreen;
import app.game4.SlotPanel;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Same click flow as RowSelectionRule, but values come from CardCombos, and auto-selection
 * searches getSelectedIds instead of getOccupiedIds.
 */
public class ColumnSelectionRule extends ClickListener {
    private SlotPanel chain;
    private CardActor tile;
    private GameTableScreen partner;
    PlayerSeat player;

    public ColumnSelectionRule(PlayerSeat p, GameTableScreen o, SlotPanel slots, CardActor t) {
        this.chain = slots;
        this.tile = t;
        this.partner = o;
        this.player = p;
    }

    @Override
    public void clicked(InputEvent evt, float par1, float par2) {
        if (!player.getPlayerName().equals(GameState.getInstance().profile.userName)) return;
        super.clicked(evt, par1, par2);
        if (chain == null) {
            return;
        }

        int numTilesPresent = chain.getMarkedIds() != null ? chain.getMarkedIds().length : 0;
        if (numTilesPresent != 0) {
            if (!tile.revealed) {
                // chỗ này lấy sổ của tile đang hover
                int tv = CardCombos.rankOf(tile.getCardIndex());
                // chỗ này lấy số của quân bài cuối cùng trong quân dài
                int lv = CardCombos.rankOf(chain.getMarkedIds()[numTilesPresent - 1]);

                // Every check compares CardCombos ranks. With first rank 5 and last 8, ranks 4, 5,
                // 6, 7, 8 and 9 keep the selection.
                if (
                        // chỗ này check xem mà cuối có giống quân đang hover không
                        tv !=
                                // chỗ này check tiếp coi  quân đang hover có phải bằng quân cuối cùng  + 1  không
                                lv &&
                        // chỗ này check xem quân đang hover có phải quân trước quân cuối cùng dựa theo sổ không (tiến)
                        tv
                                != lv + 1 &&
                        // chỗ này check xem quân đang hover có phải quân trước quân cuối cùng dựa theo sổ không (lùi)
                        tv != lv - 1) {
                    // chỗ này lấy số quân đầu
                    int av = CardCombos.rankOf(chain.getMarkedIds()[0]);
                    if (tv != av && tv != av + 1 && tv != av - 1) {
                        // Slots 0 to getSelectedCount - 1 are set unrevealed before the clicked
                        // tile is toggled.
                        for (int i = 0; i < chain.getSelectedCount(); i++) {
                            CardActor t2 = chain.getSlot(i);
                            t2.setRevealed(false);
                        }
                    }
                }
            }
        }
        // Toggling after the clear leaves the clicked tile revealed even when the rest was
        // cleared.
        tile.setRevealed(!tile.revealed);
        if (partner != null) {
            if (partner.pendingCards != null) {
                // With partner cards pending and nothing marked before this click, the one newly
                // marked tile seeds findBeatingHand.
                if (partner.pendingCards.length > 0 && numTilesPresent == 0) {
                    if (chain.getMarkedIds() == null) return;
                    if (chain.getMarkedIds().length == 1) {
                        int pastIndex = -1;
                        // pastIndex ends at the last matching position. -1 means the card is not
                        // among the selected ids.
                        for (int i = 0; i < chain.getSelectedIds().length; i++) {
                            if (chain.getSelectedIds()[i] == tile.getCardIndex()) pastIndex = i;
                        }
                        if (pastIndex != -1) {
                            int[] ans = CardCombos.findBeatingHand(
                                    pastIndex,
                                    chain.getSelectedIds(),
                                    partner.pendingCards
                            );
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
                // While pendingCards is non-null, the logic below never runs.
                return;
            }
        }

        if (chain.getMarkedIds() == null) return;
        if (chain.getMarkedIds().length == 2 && tile.revealed) {

            // Null slots in the result are skipped.
            int[] ans2 = CardCombos.findFollowingCards(
                    chain.getMarkedIds(),
                    chain.getSelectedIds()
            );
            if (ans2 != null) {
                for (int i = 0; i < ans2.length; i++) {
                    CardActor t2 = chain.getSlot(ans2[i]);
                    if (t2 != null)
                        t2.setRevealed(true);
                }
            }
        } else {
            // Unmarking a tile in a run of two or more clears it and every later slot. Unlike
            // RowSelectionRule, there is no same-rank early return.
            if (chain.getMarkedIds().length >= 2 && !tile.revealed) {
                int pastIndex = -1;
                for (int i = 0; i < chain.getSelectedIds().length; i++) {
                    if (chain.getSelectedIds()[i] == tile.getCardIndex()) pastIndex = i;
                }
                if (pastIndex == -1) {
                    return;
                }
                for (int i = pastIndex; i < chain.getSelectedIds().length; i++) {
                    CardActor t2 = chain.getSlot(i);
                    t2.setRevealed(false);
                }
            }
        }
    }
}
