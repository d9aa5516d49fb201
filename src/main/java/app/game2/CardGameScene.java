/*
 * Seat view built on PlayerSeat. Dealt card ids are sorted by id % 13, then by id / 13, and put in
 * the hand panel. Collected cards slide into place on the render thread. A hand panel holding
 * exactly 10 selected cards swaps the normal action sound for a round result, and setCount drives
 * the count label and the action label. createCardGroup builds the panel, then onCardGroupCreated
 * places it per seat type and gives seat 0 a ColumnSelectionRule on each slot. Several steps post
 * Runnables to Gdx.app, so they run on a later frame in the order they were posted.
 */
package app.game2;

import app.fenrilio.ColumnSelectionRule;
import app.fenrilio.TableScreen2;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game4.GameTableScreen;
import app.game4.SlotPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.Application;

public class CardGameScene extends PlayerSeat {
    public CardGameScene(int seatType, TableScreen2 table)
    {
        super(seatType, table);
    }

    /**
     * Splits a card id into {a / 13, a % 13}; for example 27 gives {2, 1} and 13 gives {1, 0}.
     * Java division truncates toward zero, so -1 gives {0, -1}.
     */
    public static int[] splitCard(int a) {
        return new int[]{a / 13, a % 13};
    }

    // sếp bài
    public static int[] sortCardsByRank(int[] cards) {
        // Selection sort done in place, so the caller's array is reordered and the same array is
        // returned. The key is a % 13 ascending, with ties broken by a / 13 ascending. For example
        // {14, 1, 13} becomes {13, 1, 14}: 13 has remainder 0, and 1 beats 14 on quotient 0
        // against 1. splitCard is called afresh on every comparison.
        int length = cards.length;
        for (int i = 0; i < length - 1; i++) {
            int r = i;
            for (int j = i + 1; j < length; j++) {

                if (splitCard(cards[j])[1] < splitCard(cards[r])[1]
                        || (splitCard(cards[j])[0] < splitCard(cards[r])[0]
                        && splitCard(cards[j])[1] == splitCard(cards[r])[1])) {
                    r = j;
                }
            }
            // The swap also runs when r == i, which leaves the array unchanged.
            int temp = cards[i];
            cards[i] = cards[r];
            cards[r] = temp;
        }
        return cards;
    }

    @Override
    public void dealCards(int[] cards, boolean suppressActions, boolean dragOnly, boolean animated) {
        // The count label shows only when suppressActions is false and dragOnly is true, and then
        // shows the number of cards passed in.
        if (suppressActions || !dragOnly) {
            this.countLabel.setVisible(false);
        } else {
            this.countLabel.setVisible(true);
            this.countLabel.setText(cards.length+"");
        }
        // sortCardsByRank reorders the caller's array before the panel sees it.
        this.cardGroup.setSelectedAnimated(sortCardsByRank(cards), suppressActions, dragOnly, animated);
    }

    @Override
    public void collectCards(int[] cards) {
        // Empty input returns before anything is posted to Gdx.app, so the current cards stay.
        if (cards.length == 0) {
            return;
        }
        // Everything inside runs later on the render thread, so isInGame and inRound are read
        // then, not at the time of the call.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                if (isInGame()) {
                    Vector2[] currcardPos = new Vector2[cards.length];
                    // The existing cards' actions are cleared only when the table round is not active.
                    if (!((GameTableScreen) CardGameScene.this.table).inRound) {
                        for (int i = 0; i < CardGameScene.this.cardGroup.getSlotCount(); i++) {
                            CardGameScene.this.cardGroup.getSlot(i).clearActions();
                        }
                    }
                    CardGameScene.this.cardGroup.setSelectedAnimated(cards, false, false, false);
                    CardGameScene.this.countLabel.setVisible(false);
                    // Once setSelectedAnimated has laid the cards out, each card's spot is
                    // recorded; a card the panel can't find records (0, 0).
                    for (int i2 = 0; i2 < cards.length; i2++) {
                        if (CardGameScene.this.cardGroup.findSlot(cards[i2]) != null) {
                            currcardPos[i2] = new Vector2(CardGameScene.this.cardGroup.findSlot(cards[i2]).getX(), CardGameScene.this.cardGroup.findSlot(cards[i2]).getY());
                        } else {
                            currcardPos[i2] = new Vector2(0.0f, 0.0f);
                        }
                    }
                    // Each found card is put at the panel origin and moved back to its recorded
                    // spot over 0.3 seconds, so the cards appear to slide out from (0, 0). If that
                    // throws, the card is placed straight at its spot.
                    for (int i3 = 0; i3 < cards.length; i3++) {
                        try {
                            if (CardGameScene.this.cardGroup.findSlot(cards[i3]) != null) {
                                CardGameScene.this.cardGroup.findSlot(cards[i3]).setPosition(0.0f, 0.0f);
                                CardGameScene.this.cardGroup.findSlot(cards[i3]).addAction(Actions.moveTo(currcardPos[i3].x, currcardPos[i3].y, 0.3f));
                            }
                        } catch (Exception e) {
                            if (CardGameScene.this.cardGroup.findSlot(cards[i3]) != null) {
                                CardGameScene.this.cardGroup.findSlot(cards[i3]).setPosition(currcardPos[i3].x, currcardPos[i3].y);
                            }
                            e.printStackTrace();
                        }
                    }
                }
                // Runs whether or not the seat is in game; seat type 3 has its panel moved behind
                // the seat's other children.
                if (CardGameScene.this.seatType == 3) {
                    CardGameScene.this.cardGroup.toBack();
                }
            }
        });
    }

    @Override
    public void playActionSound(int type) {
        // Only a hand panel with exactly 10 selected cards takes the special path; any other count
        // plays the PlayerSeat sound for the type.
        if (this.cardGroup.getSelectedCount() == 10) {
            // Type 1 with an empty center pile hides status and shows result 1. Any other case
            // stops selection and shows the loss. Seat 0 calls notifyTurn in both cases.
            if (type != 1 || this.table.bottomSlots.getSelectedCount() != 0) {
                if (this.seatType == 0) {
                    GameState.getInstance().notifyTurn();
                }
                this.cardGroup.resetSlots();
                this.roomIcon.setWinner(false);
            } else if (this.seatType == 0) {
                GameState.getInstance().notifyTurn();
                this.cardGroup.resetSlots();
                actionLabel.hide();
                winEffect.showRoundResult(1);
            } else {
                this.cardGroup.resetSlots();
                actionLabel.hide();
                winEffect.showRoundResult(1);
            }
        } else {
            super.playActionSound(type);
        }
    }

    @Override
    public void setCount(final int i) {
        Application application;
        Runnable task;
        // The text is set at once, so a play read in the same frame as the deal or the table state
        // finds the count; the rest is posted. i > 1 and the else branch post the same task. Only
        // 0 clears the cards and blanks the label, and it keeps the ready mark of a ready seat.
        // Negative i shows as text.
        this.countLabel.setText(i == 0 ? "" : "" + i);
        if (i == 0) {
            this.cardGroup.clearSelection();
            application = Gdx.app;
            task = new Runnable() {
                public void run() {
                    CardGameScene.this.countLabel.setVisible(false);
                    if (!CardGameScene.this.isReady()) CardGameScene.this.actionLabel.hide();
                }
            };
        } else if (i > 1) {
            application = Gdx.app;
            task = new Runnable() {
                public void run() {
                    CardGameScene.this.countLabel.setVisible(false);
                    CardGameScene.this.actionLabel.hide();
                }
            };

        } else {
            application = Gdx.app;
            task = new Runnable() {
                public void run() {
                    CardGameScene.this.countLabel.setVisible(false);
                    CardGameScene.this.actionLabel.hide();
                }
            };
        }
        application.postRunnable(task);
        // Posted after the hide task above, and Gdx.app runs posted Runnables in posting order, so
        // alertLastCard comes after actionLabel.hide and is not hidden by it.
        if (i == 1) {
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    CardGameScene.this.actionLabel.alertLastCard();
                }
            });
        }
    }

    @Override
    protected void createCardGroup() {
        // The two panels differ only in the third and sixth arguments.
        if (this.seatType == 0) {
            this.cardGroup = new  SlotPanel(1, 550, false, 10, false, true, table.screen.engine);
        } else {
            this.cardGroup = new  SlotPanel(1, 550, true, 10, false, false, table.screen.engine);
        }
    }

    @Override
    protected void onCardGroupCreated() {
        super.onCardGroupCreated();
        int i = this.seatType;
        // Seat types 1 and 2 share one layout, type 3 has its own, and 0 gets the hand layout; any
        // other type keeps what super.onCardGroupCreated set. With a seat image 200 wide, types 1
        // and 2 sit at x = -100 - 130 = -230 and type 3 at x = 100, all at y = -100.
        if (i != 0) {
            if (i != 1 && i != 2) {
                if (i != 3) {
                    return;
                }
                this.cardGroup.configure(1, 460, true);
                this.cardGroup.setPosition(this.seatImage.getWidth() / 2.0f, -100.0f);
            } else {
                this.cardGroup.configure(2, 460, true);
                this.cardGroup.setPosition((-this.seatImage.getWidth()) / 2.0f - 130.0f, -100.0f);
            }
        } else {
            this.cardGroup.configure(1, 1550, false);
            this.cardGroup.setPosition(100.0f, -100.0f);
            int i2 = 0;
            // Listeners go only on the slots the panel holds at this point.
            while (i2 < this.cardGroup.getSlotCount()) {
                this.cardGroup.getSlot(i2).addListener(new ColumnSelectionRule(this, (GameTableScreen) this.table, this.cardGroup, this.cardGroup.getSlot(i2)));
                i2++;
            }
            this.countLabel.setVisible(false);
        }
    }
}
