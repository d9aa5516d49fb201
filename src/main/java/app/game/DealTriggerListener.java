/*
 * Handles a click on a card during a choosing phase. It acts only for the seat whose name matches
 * the profile user and only while the table is choosing. It clears the choosing flag and the
 * card's highlight, then sends the card's position in the hand as one byte.
 */
package app.game;

import app.fenrilio.CardActor;
import app.cardtable.GameTable;
import app.game4.SlotPanel;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class DealTriggerListener extends ClickListener
{
    private SlotPanel hand;
    private CardActor card;
    private GameTable gate;
    PlayerSeat owner;

    public DealTriggerListener(PlayerSeat owner, GameTable gate, SlotPanel hand, CardActor card)
    {
        this.hand = hand;
        this.card = card;
        this.gate = gate;
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float parentAlpha, float offset)
    {
        if (!this.owner.getPlayerName().equals(GameState.getInstance().profile.userName)) return;
        super.clicked(event, parentAlpha, offset);

        if (!gate.choosing) return;
        // Because choosing is cleared first, a second click in the same phase returns early at the
        // check above.
        gate.choosing = false;
        this.card.setHighlighted(false);
        // Matches by card index against slots 0 and 1 only: a card whose index equals slot 1's
        // index yields 1.
        byte result = this.hand.getSlot(0).getCardIndex() == this.card.getCardIndex() ? (byte) 0 : this.hand.getSlot(1).getCardIndex() == this.card.getCardIndex() ? (byte) 1 : -1;
        if (result == -1) return;
        PacketSender.sendByteValue(result);
    }
}
