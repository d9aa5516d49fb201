/*
 * Player seat with a three-slot card group and a name panel, which turns collected cards into a
 * hand description stored in cmdText. Seat type 0 gets full-size slots with drag handlers; other
 * types get a smaller, scaled group whose outer slots are rotated into a fan. The inner panel
 * reads cardGroup's position in its constructor, so it has to be built after the card group
 * exists, as here after super(seat, table).
 */
package app.game2;

import app.fenrilio.DragHandler;
import app.fenrilio.TableScreen2;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game3.GameAssets;
import app.game4.CardGameRoom;
import app.game4.SlotPanel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PlayerInfoScene extends PlayerSeat {

    public PlayerInfoPanel infoPanel;

    public PlayerInfoScene(int seat, TableScreen2 table) {
        super(seat, table);
        infoPanel = new PlayerInfoPanel(seat);
        // The name label starts with the text "9", but the panel stays hidden until showWithText
        // is called again.
        infoPanel.showWithText("9");
        infoPanel.hide();
        addActor(infoPanel);
    }

    @Override
    public void resetTable() {
        super.resetTable();
        infoPanel.hide();
    }

    @Override
    public void collectCards(int[] ids) {
        String desc;
        // For other players, super processes the ids and they are described directly. For the seat
        // whose name matches the local profile, super is skipped and the description comes from
        // the group's occupied slots, not from ids.
        if (!getPlayerName().equals(GameState.getInstance().profile.userName)) {
            super.collectCards(ids);
            desc = CardGameRoom.describeHand(ids);
        } else {
            desc = CardGameRoom.describeHand(cardGroup.getOccupiedIds());
        }
        cmdText = desc;
    }

    @Override
    protected void createCardGroup() {
        switch (seatType) {
            case 0:
                cardGroup = new SlotPanel(0, 500, false, 3, false, true, table.screen.engine);
                for (int i = 0; i < cardGroup.getSlotCount(); i++) {
                    cardGroup.getSlot(i).addListener(new DragHandler(this, cardGroup, cardGroup.getSlot(i)));
                }
                break;
            default:
                cardGroup = new SlotPanel(0, 110, true, 3, false, false, table.screen.engine);
                cardGroup.setScale(0.75f);
                // Slots 0 and 2 are turned +20 and -20 degrees about points near their bottom
                // centre, both origins using slot 0's width, so the three cards fan out.
                cardGroup.getSlot(0).setOrigin(cardGroup.getSlot(0).getWidth() / 2, 110);
                cardGroup.getSlot(2).setOrigin(cardGroup.getSlot(0).getWidth() / 2, 90);
                cardGroup.getSlot(0).setRotation(20);
                cardGroup.getSlot(2).setRotation(-20);
                break;
        }
        // Types 1 to 4 sit at x -210 and types 5 to 8 at x 100, both at y -80; any other type
        // keeps its default position.
        switch (seatType) {
            case 0:
                cardGroup.setPosition(275, -150);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                cardGroup.setPosition(-210, -80);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                cardGroup.setPosition(100, -80);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCardGroupCreated() {
        // super is not called, so the only effect is hiding the count label.
        countLabel.setVisible(false);
    }

    public class PlayerInfoPanel extends Group {

        Label nameField;

        public PlayerInfoPanel(int seat) {
            Actor bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("bg_info_player"));
            bg.setSize(190, 70);
            setSize(bg.getWidth(), bg.getHeight());
            addActor(bg);
            nameField = new Label("", GameAssets.getInstance().font40BoldLabel);
            nameField.setColor(Color.GOLD);
            nameField.setSize(bg.getWidth(), bg.getHeight());
            nameField.setAlignment(1);
            addActor(nameField);
            this.setTouchable(Touchable.disabled);
            float newX;
            float newY;
            // Placement follows the seat index passed in, measured from the card group's centre x.
            // An unknown seat returns early and the panel stays at 0, 0.
            switch (seat) {
                case 0:
                    newX = cardGroup.getX(1) - 5;
                    newY = cardGroup.getY() + 230;
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    newX = cardGroup.getX(1) - 25;
                    newY = cardGroup.getY();
                    break;

                case 5:
                case 6:
                case 7:
                case 8:
                    newX = cardGroup.getX(1) - 35;
                    newY = cardGroup.getY();
                    break;

                default:
                    return;
            }
            this.setPosition(newX, newY);
        }

        public void showWithText(String playerName) {
            nameField.setText(playerName);
            setVisible(true);
        }

        public void hide() {
            setVisible(false);
        }

    }
}
