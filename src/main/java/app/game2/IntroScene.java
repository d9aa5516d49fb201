/*
 * Player seat that adds a hand-rank popup on top of the base seat. The popup is hidden whenever
 * the table or seat is reset, cards are hidden, player data changes or an action sound is
 * requested, and a count change in 0 to 8 shows it again. Seat type 0 gets a five-slot card panel
 * whose slots each carry a deal trigger, and it is the only type that plays action sounds.
 * onCardGroupCreated then places the panel by seat type.
 */
package app.game2;

import app.fenrilio.TableScreen2;
import app.cardtable.GameTable;
import app.cardtable.HandRankPopup;
import app.game.DealTriggerListener;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game4.PlayerStats;
import app.game4.SlotPanel;

public class IntroScene extends PlayerSeat {

    public IntroScene(int seat, TableScreen2 table) {
        super(seat, table);

        // Offsetting x by half the width centres the popup on the seat origin; it stays hidden
        // until a count arrives.
        effect = new HandRankPopup();
        effect.setPosition(-effect.getWidth() / 2f, 10);
        effect.hide();
        addActor(effect);
    }

    @Override
    public void resetTable() {
        super.resetTable();
        effect.hide();
    }

    @Override
    public void reset() {
        super.reset();
        effect.hide();
    }

    @Override
    public void onCountChanged(int value) {
        super.onCountChanged(value);
        // Only 0 to 8 trigger the popup. For example, 5 calls showRankAnimated(2, 5), while 9 or
        // -1 leave it as it was.
        if (value <= 8 && value >= 0) {
            effect.showRankAnimated(2, value);
        }
    }

    @Override
    public void playActionSound(int id) {
        // Hiding comes first for every id, including ids with no sound. Ids 0, 2, 3 and 4 play the
        // deal sound and 1 and 5 the chip sound, each only for seat type 0.
        effect.hide();
        switch (id) {
            case 0:
                if (seatType == 0) {
                    GameState.getInstance().playDealSound();
                }
                break;

            case 1:
                if (seatType == 0) {
                    GameState.getInstance().playChipSound();
                }
                break;

            case 2:
                if (seatType == 0) {
                    GameState.getInstance().playDealSound();
                }
                break;

            case 3:
                if (seatType == 0) {
                    GameState.getInstance().playDealSound();
                }
                break;

            case 4:
                if (seatType == 0) {
                    GameState.getInstance().playDealSound();
                }
                break;

            case 5:
                if (seatType == 0) {
                    GameState.getInstance().playChipSound();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onHideCards(boolean hidden) {
        super.onHideCards(hidden);
        effect.hide();
    }

    @Override
    public void setPlayerData(PlayerStats playerData) {
        super.setPlayerData(playerData);
        effect.hide();
    }

    @Override
    public void onCardAction(int cid, boolean value) {
        super.onCardAction(cid, value);
        dealCardToSeat(cardGroup, cid, true, value, false);
    }

    @Override
    protected void createCardGroup() {
        if (seatType == 0) {
            // The cast to GameTable throws ClassCastException if this seat's table is any other
            // kind.
            cardGroup = new SlotPanel(1, 200, false, 5, false, true, table.screen.engine);
            for (int i = 0; i < cardGroup.getSlotCount(); i++) {
                cardGroup.getSlot(i).addListener(new DealTriggerListener(this, (GameTable) table, cardGroup, cardGroup.getSlot(i)));
            }
        } else {
            cardGroup = new SlotPanel(1, 150, true, 5, false, false, table.screen.engine);
        }
    }

    @Override
    protected void onCardGroupCreated() {
        super.onCardGroupCreated();
        // The label is hidden for every seat type. Types 0 to 4 also get a layout and position,
        // and other types keep the panel as created.
        countLabel.setVisible(false);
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
