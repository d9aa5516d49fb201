package app.net;

import app.cardtable.HandRankPopup;
import app.fenrilio.TableScreen2;
import app.game.PlayerSeat;
import app.game4.SlotPanel;

/**
 * The poker seat: two hole cards and the rank of the best hand, shown in effect.
 */
public class TableLayer extends PlayerSeat {

    public TableLayer(int seat, TableScreen2 table) {
        super(seat, table);

        effect = new HandRankPopup();
        effect.setPosition(-effect.getWidth() / 2f, 10);
        effect.hide();
        addActor(effect);
    }

    @Override
    public void onCountChanged(int value) {
        super.onCountChanged(value);
        // The table passes the rank of the hole cards with the board, 0 to 8.
        if (value <= 8 && value >= 0) {
            effect.showRankAnimated(2, value);
        }
    }

    @Override
    protected void createCardGroup() {
        if (seatType == 0) {
            cardGroup = new SlotPanel(1, 200, false, 2, false, true, this.table.screen.engine);
        } else {
            cardGroup = new SlotPanel(1, 150, true, 2, false, false, this.table.screen.engine);
        }
    }

    @Override
    protected void onCardGroupCreated() {
        super.onCardGroupCreated();
        countLabel.setVisible(false);
        // The same places as the Xi To seat, IntroScene.
        switch (seatType) {
            case 0:
                cardGroup.configure(1, 400, false);
                cardGroup.setPosition(100, -150);
                break;
            case 1:
            case 2:
                cardGroup.configure(2, 250, true);
                cardGroup.setPosition(-240, -80);
                break;
            case 3:
            case 4:
                cardGroup.configure(1, 250, true);
                cardGroup.setPosition(70, -80);
                break;
            default:
                break;
        }
    }
}
