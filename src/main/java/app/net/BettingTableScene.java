/*
 * Builds one seat of a card table on top of PlayerSeat: a pulsing hand marker, two bet buttons for
 * fixed multiples, a money panel, a name panel and the seat's card slots. Each bet button hides
 * itself and the money panel, then sends the seat's userName with rankLimit times 3 or 5 through
 * PacketSender. reset rewrites the button labels from that same rankLimit. setBetButtonsVisible,
 * setBetAndMoneyVisible and showMoneyCountdown control what is visible, and each of them also
 * passes the button state to the owning BacayTable. createCardGroup and onCardGroupCreated choose
 * the card layout by seatType.
 */
package app.net;

import app.fenrilio.TableScreen2;
import app.cardtable.BacayTable;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game.ScoreListener;
import app.game3.GameAssets;
import app.game4.GameButton;
import app.game4.SlotPanel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BettingTableScene extends PlayerSeat {
    /**
     * Hidden at start and again on resetTable, and it ignores touches, so it only ever acts as a
     * marker.
     */
    public Image handButton;
    public PlayerInfoPanel playerInfo;
    private GameButton bet3Button;
    private GameButton bet5Button;
    private MoneyBetPanel moneyPanel;

    public BettingTableScene(int place, TableScreen2 screen) {
        super(place, screen);
        handButton = new Image(GameAssets.getInstance().mainAtlas.findRegion("hand"));
        // Origin 1 is Align.center, so the endless loop below scales the hand about its middle: it
        // shrinks to 0.8 over half a second, then grows back to full size over the next half
        // second.
        handButton.setOrigin(1);
        handButton.setVisible(false);
        addActor(handButton);
        handButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.5f), Actions.scaleTo(1f, 1f, 0.5f))));
        // Centers the hand on the seat, then moves it 150 units to the right.
        handButton.setPosition(getWidth() / 2 - handButton.getWidth() / 2 + 150, getHeight() / 2 - handButton.getHeight() / 2);
        handButton.setTouchable(Touchable.disabled);
        // A click first hides both buttons and the money panel, then sends userName with
        // rankLimit*3 as a long; for example, rankLimit 1000 sends 3000.
        bet3Button = new GameButton("100", GameAssets.getInstance().mainAtlas.findRegion("bacay_btn_cuocbien"), GameAssets.getInstance().font40BoldLabel, Color.WHITE) {
            @Override
            public void onClick() {
                setBetAndMoneyVisible(false, false);
                PacketSender.sendStringAndLong(userName, GameState.getInstance().rankLimit * 3L);
            }
        };
        // Works like bet3Button but with the factor 5; for example, rankLimit 1000 sends 5000.
        bet5Button = new GameButton("100", GameAssets.getInstance().mainAtlas.findRegion("bacay_btn_cuocbien"), GameAssets.getInstance().font40BoldLabel, Color.WHITE) {
            @Override
            public void onClick() {
                setBetAndMoneyVisible(false, false);
                PacketSender.sendStringAndLong(userName, GameState.getInstance().rankLimit * 5L);
            }
        };
        bet3Button.label.setFontScale(5);
        bet5Button.label.setFontScale(5);
        bet5Button.setVisible(false);
        bet3Button.setVisible(false);
        // For place 0 the bet buttons are never added to this group, so showing or hiding them
        // there has no visible effect.
        if(place != 0){
            addActor(bet3Button);
            addActor(bet5Button);
        }
        // Places 1-4 put the buttons at the left of seatImage (its left edge minus the button
        // width) and places 5-8 at its right edge (align 16). In both cases the 3x button sits 75
        // below the seat's top and the 5x button 30 below its bottom; any other place leaves the
        // buttons unpositioned.
        switch (place) {
            case 1:
            case 2:
            case 3:
            case 4:
            {
                float y = seatImage.getY(2) - 75;
                bet3Button.setPosition(seatImage.getX()-bet3Button.getWidth(), y);
                bet5Button.setPosition(bet3Button.getX(), seatImage.getY()-30);
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            {
                float y = seatImage.getY(2) - 75;
                bet3Button.setPosition(seatImage.getX(16), y);
                bet5Button.setPosition(bet3Button.getX(), seatImage.getY()-30);
            }break;
        }
        // Starts visible, centered on x 0 and 5 units below userBgMoney.
        moneyPanel = new MoneyBetPanel();
        moneyPanel.setVisible(true);
        moneyPanel.setPosition(-moneyPanel.getWidth() / 2, userBgMoney.getY() - moneyPanel.getHeight() - 5);

        addActor(moneyPanel);
        // PlayerInfoPanel takes its position from cardGroup, so cardGroup must already be set when
        // this line runs.
        playerInfo = new PlayerInfoPanel(place);
        addActor(playerInfo);
    }

    @Override
    public void resetTable() {
        super.resetTable();
        playerInfo.setVisible(false);
        handButton.setVisible(false);
    }

    @Override
    public void reset() {
        // After the base reset, hides the buttons and the money panel and rewrites both labels
        // from the current rankLimit. The labels therefore match what a click sends only while
        // rankLimit has not changed since the last reset.
        super.reset();
        setBetAndMoneyVisible(false, false);
        bet3Button.label.setText(GameState.formatCompact(GameState.getInstance().rankLimit * 3L));
        bet5Button.label.setText(GameState.formatCompact(GameState.getInstance().rankLimit * 5L));
    }

    @Override
    public void playActionSound(int action) {
        // Actions 0, 2, 3 and 4 mark every card, 1 unmarks them and 5 leaves the cards alone.
        // Sounds play only when seatType is 0, and any other action does nothing.
        switch (action) {
            case 0:
            case 3:
            case 4:
            case 2:
                if (seatType == 0) {
                    GameState.getInstance().playDealSound();
                }
                this.cardGroup.setAllMarked(true);
                break;
            case 1:
                if (seatType == 0) {
                    GameState.getInstance().playChipSound();
                }
                this.cardGroup.setAllMarked(false);
                break;
            case 5:
                if (seatType == 0) {
                    GameState.getInstance().playChipSound();
                }
                break;
        }
    }

    @Override
    public void setReady(boolean b) {
        ready = b;
    }

    public void leaveTable() {
        winEffect.showRoundResult(7);
    }

    @Override
    public void playChipAnim(long amount, Stage callback) {

    }

    /**
     * The cast requires table to be a BacayTable; if it is not, a ClassCastException is thrown.
     */
    public void setBetButtonsVisible(boolean b) {
        bet3Button.setVisible(b);
        bet5Button.setVisible(b);
        ((BacayTable) table).setBetButtonsEnabled(b);
    }

    /**
     * b controls both bet buttons and the table's enable flag, while c controls only the money
     * panel; for example, (false, true) hides the buttons but shows the amount.
     */
    public void setBetAndMoneyVisible(boolean b, boolean c) {
        bet3Button.setVisible(b);
        bet5Button.setVisible(b);
        moneyPanel.setVisible(c);
        ((BacayTable) table).setBetButtonsEnabled(b);
    }

    /**
     * A positive amount is shown in the money panel and the bet buttons are hidden and disabled.
     * Zero or a negative amount only hides the panel and leaves the buttons as they were.
     */
    public void showMoneyCountdown(long l) {
        if (l > 0) {
            moneyPanel.setVisible(true);
            bet3Button.setVisible(false);
            bet5Button.setVisible(false);
            ((BacayTable) this.table).setBetButtonsEnabled(false);
            moneyPanel.setMoney(l);
        } else {
            moneyPanel.setVisible(false);
        }
    }

    @Override
    protected void createCardGroup() {
        // Seat type 0 gets two three-slot panels at the same spot. Each slot i of cardGroup gets a
        // ScoreListener tied to slot i of secondCardGroup, so both panels must keep the same slot
        // count.
        if (seatType == 0) {
            cardGroup = new SlotPanel(0, 500, false, 3, false, true, table.screen.engine);
            secondCardGroup = new SlotPanel(0, 500, false, 3, false, false, table.screen.engine);
            for (int i = 0; i < this.cardGroup.getSlotCount(); i++) {
                this.cardGroup.getSlot(i).addListener(new ScoreListener(this.cardGroup, this.cardGroup.getSlot(i), secondCardGroup, secondCardGroup.getSlot(i), this));
            }
        } else {
            // Other seats use one panel at 0.8 scale, fanned out: slot 0 tilts 20 degrees and slot
            // 2 tilts -20 degrees, around pivots 110 and 90 units up, both at slot 0's half width.
            cardGroup = new SlotPanel(0, 110, true, 3, false, false, table.screen.engine);
            this.cardGroup.setScale(0.8f);
            this.cardGroup.getSlot(0).setOrigin(this.cardGroup.getSlot(0).getWidth() / 2, 110);
            this.cardGroup.getSlot(2).setOrigin(this.cardGroup.getSlot(0).getWidth() / 2, 90);
            this.cardGroup.getSlot(0).setRotation(20f);
            this.cardGroup.getSlot(2).setRotation(-20f);
        }
        // Seat type 0 goes right of and below the seat, types 1-4 go to the left and types 5-8 to
        // the right; any other value keeps the panel's default position.
        switch (seatType) {
            case 0:
                cardGroup.setPosition(275, -150);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                cardGroup.setPosition(-215, -100);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                cardGroup.setPosition(115, -100);
                break;
        }
    }

    @Override
    protected void onCardGroupCreated() {
        // countLabel is hidden for every seat type. secondCardGroup exists only for seat type 0,
        // so it is added and laid exactly over cardGroup only in that case.
        countLabel.setVisible(false);
        if(seatType == 0){
            addActor(secondCardGroup);
            countLabel.setVisible(false);
            secondCardGroup.setPosition(cardGroup.getX(),cardGroup.getY());
        }
    }


    /**
     * An amount box that ignores touches and is sized to its background image. The yellow label is
     * 20 units narrower than the image and shifted 20 units right, so its centered text sits in
     * the remaining area.
     */
    private class MoneyBetPanel extends Group {
        private Image moneyBackground;
        private Label moneyLabel;

        public MoneyBetPanel() {
            moneyBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("bacay_bg_money_cuocbien"));
            addActor(moneyBackground);
            setSize(moneyBackground.getWidth(), moneyBackground.getHeight());

            setOrigin(1);
            setTouchable(Touchable.disabled);
            moneyLabel = new Label("", GameAssets.getInstance().font30Label);
            moneyLabel.setColor(Color.YELLOW);
            moneyLabel.setSize(moneyBackground.getWidth() - 20, moneyBackground.getHeight());

            moneyLabel.setAlignment(1);
            moneyLabel.setPosition(moneyBackground.getX() + 20, moneyBackground.getY());
            addActor(moneyLabel);
        }

        /**
         * Formats the amount with GameState.formatCount, while the bet button labels use
         * formatCompact.
         */
        public void setMoney(long money) {
            moneyLabel.setText(GameState.formatCount(money));
        }
    }

    /**
     * A fixed 190x70 name box positioned from cardGroup's current position. setPlayerName is what
     * makes it visible again after resetTable hides it.
     */
    public class PlayerInfoPanel extends Group {
        Label nameLabel;

        public PlayerInfoPanel(int place) {
            Actor background = new Image(GameAssets.getInstance().mainAtlas.findRegion("bg_info_player"));
            background.setSize(190, 70);
            setSize(background.getWidth(), background.getHeight());
            addActor(background);
            nameLabel = new Label("", GameAssets.getInstance().font46BoldLabel);
            nameLabel.setColor(Color.WHITE);
            nameLabel.setSize(background.getWidth(), background.getHeight());
            nameLabel.setAlignment(1);
            addActor(nameLabel);
            setTouchable(Touchable.disabled);
            float x, y;
            // Place 0 puts the box 5 units left of the cards' center and 230 above their bottom;
            // places 1-8 put it 25 units left of center at their bottom. Any other place returns
            // before setPosition, so the box stays at 0,0.
            switch (place) {
                case 0:
                    x = cardGroup.getX(1) - 5;
                    y = cardGroup.getY() + 230;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    x = cardGroup.getX(1) - 25;
                    y = cardGroup.getY();
                    break;
                default:
                    return;
            }
            setPosition(x, y);
        }

        public void setPlayerName(String name) {
            nameLabel.setText(name);
            setVisible(true);
        }
    }
}
