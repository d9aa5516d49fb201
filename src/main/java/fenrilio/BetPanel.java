/*
 * Builds a row of four bet buttons over a background image, with a selector image that slides to
 * whichever button is picked. Each button's onSelected plays a click effect, moves the selector
 * through selectBet, marks only itself as selected and writes its amount into the owning table's
 * balance through setBalance. The table fills in the amounts and calls selectBet(0) when a bet
 * packet arrives, so the panel and the table share the chosen amount through that balance field.
 * The constructor's layout steps depend on each other: the buttons are placed first, then the
 * selector, then the panel size and finally the background.
 */
package fenrilio;

import app.betting.BetButton;
import app.game3.GameAssets;
import app.game.GameState;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BetPanel extends Group {
    /**
     * Only selectBet moves this after construction, and only along x; its vertical position is set
     * once from button 0.
     */
    Image selector;
    FenriLioTable table;
    public BetButton[] betButtons;

    public BetPanel(FenriLioTable scr) {
        super();
        table = scr;

        Image bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_bg_chon_cuoc"));
        addActor(bg);

        addActor(selector = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_select_cuoc")));
        selector.setOrigin(1);

        betButtons = new BetButton[4];
        betButtons[0] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-cuoc1")) {

            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();

                // selectBet only moves the selector image, so the selected flags are set by hand
                // here, and every handler clears the other three so that only one button is
                // marked.
                BetPanel.this.selectBet(0);
                betButtons[0].selected = true;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = false;

                // The table's balance takes this button's current amount; for example, if
                // onPlayerBet gave button 0 an amount of 100, tapping it sets the balance to 100.
                table.setBalance(betButtons[0].getAmount());
            }
        };
        addActor(betButtons[0]);

        betButtons[1] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-cuoc2")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                selectBet(1);
                betButtons[0].selected = false;
                betButtons[1].selected = true;

                betButtons[2].selected = false;
                betButtons[3].selected = false;

                table.setBalance(betButtons[1].getAmount());
            }
        };
        addActor(betButtons[1]);

        betButtons[2] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-cuoc3")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                selectBet(2);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = true;

                betButtons[3].selected = false;
                table.setBalance(betButtons[2].getAmount());
            }
        };
        addActor(betButtons[2]);

        betButtons[3] = new BetButton(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-cuoc4")) {
            @Override
            public void onSelected() {
                GameState.getInstance().playClickEffect();
                selectBet(3);
                betButtons[0].selected = false;
                betButtons[1].selected = false;
                betButtons[2].selected = false;
                betButtons[3].selected = true;

                table.setBalance(betButtons[3].getAmount());
            }
        };
        addActor(betButtons[3]);

        // Each button's first coordinate comes from the previous button's getX() plus getWidth() plus a 30
        // gap, so the four calls must run in this order.
        betButtons[0].setPosition(0, 20);
        betButtons[1].setPosition(betButtons[0].getX() + betButtons[0].getWidth() + 30, 20);
        betButtons[2].setPosition(betButtons[1].getX() + betButtons[1].getWidth() + 30, 20);
        betButtons[3].setPosition(betButtons[2].getX() + betButtons[2].getWidth() + 30, 20);

        // getX(1) and getY(1) use libGDX's center alignment, so the selector is centered on button
        // 0 and then raised by 5.
        selector.setPosition(betButtons[0].getX(1) - selector.getWidth() / 2, betButtons[0].getY(1) - selector.getHeight() / 2 + 5);


        // The first value is four times button 0's getWidth() plus 90 for the three 30 gaps. This holds
        // only while all four buttons share button 0's width.
        setSize(betButtons[0].getWidth() * 4 + 90, betButtons[0].getHeight());
        // The background is centered on the panel width set just above, so this must come after
        // setSize.
        bg.setPosition(getWidth() / 2 - bg.getWidth() / 2, 0);
    }

    /**
     * Only the button whose index equals level moves the selector, so a level outside 0 to 3
     * leaves it where it was.
     */
    public void selectBet(int level) {
        for (int i = 0; i < betButtons.length; i++) {
            if (i == level) {
                selector.setX(betButtons[i].getX(1) - selector.getWidth() / 2);
            }
        }
    }
}
