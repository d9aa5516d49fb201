/*
 * Handles a click on a betting seat for the local player while that seat is playing. It hides the
 * hand button and one table card, then pops the other card in by scaling it. Once all three of
 * handA's first slots are hidden, it scores handB's selected card ids, writes the score into the
 * player info name, and sends a session acknowledgement.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.fenrilio.CardActor;
import app.game4.CardGameRoom;
import app.game4.SlotPanel;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.net.BettingTableScene;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ScoreListener extends ClickListener
{
    private SlotPanel handA;
    private SlotPanel handB;

    private CardActor tableA;
    private CardActor tableB;

    BettingTableScene gameTable;
    
    public ScoreListener(SlotPanel handA, CardActor tableA, SlotPanel handB, CardActor tableB, BettingTableScene gameTable)
    {
        this.handA = handA;
        this.handB = handB;

        this.tableA = tableA;
        this.tableB = tableB;

        this.gameTable = gameTable;
    }

    @Override
    public void clicked(InputEvent event, float parentAlpha, float offset)
    {
        // Ignored unless the seat's player name matches the profile and the seat is playing.
        if (!gameTable.getPlayerName().equals(GameState.getInstance().profile.userName) || !gameTable.isPlaying()) return;
        super.clicked(event, parentAlpha, offset);

        this.gameTable.handButton.setVisible(false);
        tableA.setVisible(false);

        tableB.setScale(0.1f);
        // Repeats a 0.2-second scale to full size; each repeat starts from the current scale, so
        // after the first pass the card stays at 1.0.
        tableB.addAction(Actions.forever(Actions.scaleTo(1.0f, 1.0f, 0.2f)));

        int count0 = 0;
        for (int index0 = 0; index0 < 3; index0++)
        {
            if (!handA.getSlot(index0).isVisible()) count0++;
        }
        // Scoring and the acknowledgement happen only once all three of handA's first slots are
        // hidden.
        if (count0 == 3)
        {
            // The score string goes to setPlayerName, so it replaces the name text in playerInfo.
            this.gameTable.playerInfo.setPlayerName(scoreHand(handB.getSelectedIds()));

            PacketSender.sendSessionAck();
        }
    }

    /**
     * A null list gives an empty string, and a list where CardGameRoom.allSameRank holds gives
     * "Sáp". Otherwise it sums rank values, counts ranks above 10 as zero and keeps the last
     * digit, showing 0 as 10. Ids 0, 8 and 11 have ranks 1, 9 and 12, which total 10 and give
     * "10". Ids 2 and 3 give 3 plus 4, which is "7".
     */
    public String scoreHand(int[] idList) 
    {
        if (idList == null) return "";
        if (CardGameRoom.allSameRank(idList)) return "Sáp";

        int total = 0;
        for (int index0 = 0; index0 < idList.length; index0++)
        {
            total += rankValue(idList[index0]) > 10 ? 0 : rankValue(idList[index0]);
        }
        int last = total % 10;
        int score = last != 0 ? last : 10;
        return "" + score;
    }

    public int rankValue(int id) 
    {
        // Maps an id to 1 through 13 by its remainder mod 13, so 14 gives 2 and 25 gives 13; a
        // negative id gives 0 or less.
        return (id % 13) + 1;
    }
}
