/*
 * A row of five bet chips with one moving selector frame, placed over a background image. Each
 * chip's onSelected plays the click effect, moves the selector onto that chip and marks it as the
 * only selected one. It then passes a value to the owning SicBoTable through setUserId. The first
 * four chips pass their own amounts; the fifth passes the profile balance and hides its amount
 * label.
 */
package app.betting;

import app.game.GameState;
import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BetPanel extends Group
{
    /**
     * A single image shared by all chips; only its x is moved, so its y stays as set in the
     * constructor.
     */
    Image selector;
    SicBoTable owner;
    public BetButton[] betButtons;

    public BetPanel(SicBoTable parent)
    {
        owner = parent;
        Image img = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_bg_chon_cuoc"));
        addActor(img);

        selector = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_select_cuoc"));
        addActor(selector);
        selector.setOrigin(1);

        // Each anonymous subclass refers to betButtons by index, so all five entries must be
        // filled before any click arrives.
        betButtons = new BetButton[5];
        betButtons[0] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("xd_muccuoc1")){
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                highlightBet(0);
                // Every handler sets all five flags, so at most one chip is marked selected;
                // before the first click none are, even though the selector already sits on chip
                // 0.
                betButtons[0].selected = true;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = false;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[0].getAmount());
            }
        };
        addActor(betButtons[0]);
        betButtons[1] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("xd_muccuoc2")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                highlightBet(1);
                betButtons[0].selected = false;
                betButtons[1].selected = true;
                betButtons[2].selected = false;
                betButtons[3].selected = false;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[1].getAmount());
            }
        };
        addActor(betButtons[1]);
        betButtons[2] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("xd_muccuoc3")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                highlightBet(2);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = true;
                betButtons[3].selected = false;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[2].getAmount());
            }
        };
        addActor(betButtons[2]);
        betButtons[3] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("xd_muccuoc4")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                highlightBet(3);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = true;
                betButtons[4].selected = false;
                owner.setUserId(betButtons[3].getAmount());
            }
        };
        addActor(betButtons[3]);
        betButtons[4] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("xd_muccuoc5")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                highlightBet(4);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = false;
                betButtons[4].selected = true;
                // the last option bets the value held by the player's profile instead of its own amount
                owner.setUserId(GameState.getInstance().profile.balance);
            }
        };
        addActor(betButtons[4]);
        // The fifth chip passes the balance instead of its amount, so its label is hidden.
        betButtons[4].amountLabel.setVisible(false);

        // Chips are chained left to right with a 20-unit gap and a shared y of 20; e.g. with
        // 100-wide chips, x = 0, 120, 240, 360, 480.
        betButtons[0].setPosition(0, 20);
        betButtons[1].setPosition(betButtons[0].getX() + betButtons[0].getWidth() + 20,  20);
        betButtons[2].setPosition(betButtons[1].getX() + betButtons[1].getWidth() + 20,  20);
        betButtons[3].setPosition(betButtons[2].getX() + betButtons[2].getWidth() + 20,  20);
        betButtons[4].setPosition(betButtons[3].getX() + betButtons[3].getWidth() + 20,  20);

        // Centres the selector on chip 0 and raises it 5 units, so it starts over the first chip.
        selector.setPosition(betButtons[0].getX(1) - (selector.getWidth() / 2), betButtons[0].getY(1) - (selector.getHeight() / 2) + 5);

        // Assumes all chips are as wide as chip 0: five widths plus four 20-unit gaps (80); with
        // 100-wide chips the width is 580.
        setSize((betButtons[0].getWidth()*5)+80, betButtons[0].getHeight());

        // Moved 20 units left, so the background starts left of the group's origin.
        img.setPosition(-20, 0);
    }

    /**
     * Moves the selector horizontally to centre it on the chip at index; an index outside 0..4
     * matches no chip and leaves the selector where it is.
     */
    public void highlightBet(int index)
    {
        for (int i = 0; i < betButtons.length; i++)
        {
            if(i == index)
            {
                selector.setX(betButtons[i].getX(1) - (selector.getWidth() / 2));
            }
        }
    }
}
