/*
 * Toggles a card's revealed state when the local player's seat is clicked. While the round has not
 * ended, it first unreveals every revealed slot among the hand's first getSelectedCount slots.
 * Then it flips the clicked card, using the revealed state the card had before that pass.
 */
package app.game;

import app.fenrilio.CardActor;
import app.game4.SlotPanel;
import app.game4.TableScreen;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class TileToggleListener extends ClickListener
{
    private SlotPanel hand;
    private CardActor card;
    private TableScreen table;
    PlayerSeat owner;

    public TileToggleListener(PlayerSeat owner, TableScreen table, SlotPanel hand, CardActor card)
    {
        this.hand = hand;
        this.card = card;
        this.table = table;
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float parentAlpha, float offset)
    {
        // Only the seat whose player name matches the profile user name may toggle cards.
        if (!this.owner.getPlayerName().equals(GameState.getInstance().profile.userName)) return;
        super.clicked(event, parentAlpha, offset);

        // Read before the loop, so if the clicked card is one of those slots, a card that was
        // revealed ends hidden rather than being revealed again.
        boolean state = card.revealed;
        if (!table.roundEnded)
        {
            for (int index0 = 0; index0 < this.hand.getSelectedCount(); index0++)
            {
                // The clearing runs only up to getSelectedCount, so slots beyond that count keep
                // their revealed state.
                if (this.hand.getSlot(index0).revealed) hand.getSlot(index0).setRevealed(false);
            }
        }
        this.card.setRevealed(!state);
    }
}
