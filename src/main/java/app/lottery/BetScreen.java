/*
 * Builds a libGDX bet-picking screen: a sideways-scrolling row of option buttons above eight
 * panels stacked in the same spot. For indexes 0 to 7, selectOption locks one button and leaves
 * only the matching panel visible. Each panel collects numbers from the user, either from a
 * 100-cell grid (unlimited, or capped at 2, 3 or 4 picks) or from three rows of single digits.
 * Each panel's header is filled from the shared static BetScreen2.selectedDraw, whose digits array
 * is indexed by bet type. Help buttons, the digit buy button and the pick-limit warnings reach the
 * rest of the game through the KaraokeScreen's hud. The constructor must build every panel before
 * its closing selectOption(0), and every panel except PickAnyPanel needs a selected draw before
 * its showTotal runs.
 */
package app.lottery;

import app.game3.GameAssets;
import app.game3.GameScreen;
import app.game3.KaraokeScreen;
import app.game3.NumberCell;
import app.game3.NumberSelector;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Extends Group so the option row and all panels move and hide together; every child position
 * below is computed from the 1760 by 760 size set first in the constructor.
 */
public class BetScreen extends Group{
    public BetScreen(KaraokeScreen scr){
        // Set before anything else because the option scroll and each panel read getWidth() and
        // getHeight() (panels through BetScreen.this) while they are laid out; moved later, they
        // would be placed against a zero-sized group.
        setSize(1760,760);
        // Inner panels read this field only when clicked, so it only has to be set before the
        // first tap, not before the panels are built.
        game = scr;

        // Each option button pairs a region from xosoAtlas with an overlay drawable of a sibling
        // name, and its click only calls selectOption with a fixed index; those indexes must match
        // the cases of selectOption and the panel each case shows.
        lo2So2Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_lo2so2")){
            @Override
            public void onClick() {
                selectOption(0);
            }
        };
        lo2So2Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_lo2so1"));

        lo3So2Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_lo3so2")){
            @Override
            public void onClick() {
                selectOption(1);
            }
        };
        lo3So2Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_lo3so1"));

        // Indexes 2 to 4 belong to the xien buttons and 5 to 7 to the da buttons; layoutOptions
        // puts only one of these two sets in the row at a time.
        xien2Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_xien22")){
            @Override
            public void onClick() {
                selectOption(2);
            }
        };
        xien2Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_xien21"));

        xien3Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_xien32")){
            @Override
            public void onClick() {
                selectOption(3);
            }
        };
        xien3Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_xien31"));

        xien4Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_xien42")){
            @Override
            public void onClick() {
                selectOption(4);
            }
        };
        xien4Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_xien41"));

        // The da buttons lead to the non-B panels, which read the same digits slots (2 to 4) as
        // the panels behind the xien buttons.
        da2Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_da22")){
            @Override
            public void onClick() {
                selectOption(5);
            }
        };
        da2Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_da21"));

        da3Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_da32")){
            @Override
            public void onClick() {
                selectOption(6);
            }
        };
        da3Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_da31"));

        da4Option = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_da42")){
            @Override
            public void onClick() {
                selectOption(7);
            }
        };
        da4Option.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_da41"));

        // align(1) is libGDX Align.center, so when the five buttons are narrower than the pane
        // they sit in its middle.
        optionGroup = new Table();
        optionGroup.align(1);
        optionScroll = new ScrollPane(optionGroup);
        // Width is 1760 - 50 = 1710 and height is taken from lo2So2Option, so the visible strip is
        // one button tall.
        optionScroll.setSize(getWidth()-50,lo2So2Option.getHeight());
        // The first argument leaves x scrolling on and the second turns y scrolling off, so the
        // row scrolls only sideways.
        optionScroll.setScrollingDisabled(false,true);
        addActor(optionScroll);
        // Centers the strip: x = 880 - 855 = 25; y = 760 - height + 10 puts its top edge 10 above
        // the group's top.
        optionScroll.setPosition(getWidth()/2f-optionScroll.getWidth() / 2f,getHeight() - optionScroll.getHeight() + 10);

        // Built and placed first because every later panel copies its x and y; its width equals
        // the screen's, so x works out to 0, and y is 0.
        pickAnyPanel = new PickAnyPanel();
        pickAnyPanel.setPosition(getWidth()/2f - pickAnyPanel.getWidth()/2f,0);
        addActor(pickAnyPanel);
        // Every panel starts hidden; the selectOption call at the end of the constructor is what
        // makes one of them visible.
        pickAnyPanel.setVisible(false);

        // The remaining panels share the exact spot of pickAnyPanel; since selectOption shows one
        // at a time, they never overlap on screen.
        pickDigitsPanel = new PickDigitsPanel();
        pickDigitsPanel.setPosition(pickAnyPanel.getX(),pickAnyPanel.getY());
        addActor(pickDigitsPanel);
        pickDigitsPanel.setVisible(false);

        pickTwoBPanel = new PickTwoBPanel();
        pickTwoBPanel.setPosition(pickAnyPanel.getX(),pickAnyPanel.getY());
        addActor(pickTwoBPanel);
        pickTwoBPanel.setVisible(false);

        pickThreeBPanel = new PickThreeBPanel();
        pickThreeBPanel.setPosition(pickAnyPanel.getX(),pickAnyPanel.getY());
        addActor(pickThreeBPanel);
        pickThreeBPanel.setVisible(false);

        pickFourBPanel = new PickFourBPanel();
        pickFourBPanel.setPosition(pickAnyPanel.getX(),pickAnyPanel.getY());
        addActor(pickFourBPanel);
        pickFourBPanel.setVisible(false);

        pickTwoPanel = new PickTwoPanel();
        pickTwoPanel.setPosition(pickAnyPanel.getX(),pickAnyPanel.getY());
        addActor(pickTwoPanel);
        pickTwoPanel.setVisible(false);

        pickThreePanel = new PickThreePanel();
        pickThreePanel.setPosition(pickAnyPanel.getX(),pickAnyPanel.getY());
        addActor(pickThreePanel);
        pickThreePanel.setVisible(false);

        pickFourPanel = new PickFourPanel();
        pickFourPanel.setPosition(pickAnyPanel.getX(),pickAnyPanel.getY());
        addActor(pickFourPanel);
        pickFourPanel.setVisible(false);

        // Runs last because selectOption touches all eight buttons and all eight panels. Index 0
        // works before a draw is chosen: PickAnyPanel.showTotal checks BetScreen2.selectedDraw for
        // null, while the other showTotal methods read it directly.
        selectOption(0);
    }
    /**
     * Shows the screen and rebuilds the option row for a draw kind: the lo2So2 and lo3So2 buttons
     * always, then three more chosen by kind, each spaced 15 apart. It only changes which buttons
     * sit in the table; the locked button and the visible panel stay as the last selectOption left
     * them.
     */
    public void layoutOptions(int kind){
        setVisible(true);
        // Emptying the table first keeps repeated calls from appending the same buttons again; the
        // button objects themselves are kept and re-added.
        optionGroup.clear();
        optionGroup.add(lo2So2Option).space(15);
        optionGroup.add(lo3So2Option).space(15);
        // kind 2 offers the "da" bets, every other kind the "xien" bets
        if(kind == 2){
            optionGroup.add(da2Option).space(15);
            optionGroup.add(da3Option).space(15);
            optionGroup.add(da4Option).space(15);
        }else{
            optionGroup.add(xien2Option).space(15);
            optionGroup.add(xien3Option).space(15);
            optionGroup.add(xien4Option).space(15);
        }
    }
    /**
     * Resets the picks on all eight panels whether visible or not. The grid panels also zero
     * selectedCount, and PickDigitsPanel's clearSelections puts its three picks back to -1; header
     * texts and visibility are left alone.
     */
    public void clearPanels(){
        pickTwoPanel.clearSelection();
        pickThreePanel.clearSelection();
        pickFourPanel.clearSelection();
        pickAnyPanel.clearSelection();
        pickDigitsPanel.clearSelections();
        pickTwoBPanel.clearSelection();
        pickThreeBPanel.clearSelection();
        pickFourBPanel.clearSelection();
    }
    /**
     * Switches bet type by index: 0 shows PickAnyPanel, 1 PickDigitsPanel, 2 to 4
     * PickTwoB/ThreeB/FourB, 5 to 7 PickTwo/Three/Four. The shown panel's header is refreshed and
     * its picks cleared. An index outside 0 to 7 matches no case and changes nothing.
     */
    public void selectOption(int index){
        switch (index){
            // PickAnyPanel.showTotal clears its own grid, so this case needs no separate clear
            // call.
            case 0:
                lo2So2Option.setLocked(true);
                lo3So2Option.setLocked(false);
                xien2Option.setLocked(false);
                xien3Option.setLocked(false);
                xien4Option.setLocked(false);
                da2Option.setLocked(false);
                da3Option.setLocked(false);
                da4Option.setLocked(false);
                pickAnyPanel.setVisible(true);
                pickAnyPanel.showTotal();
                pickDigitsPanel.setVisible(false);
                pickTwoBPanel.setVisible(false);
                pickFourBPanel.setVisible(false);
                pickThreeBPanel.setVisible(false);
                pickTwoPanel.setVisible(false);
                pickThreePanel.setVisible(false);
                pickFourPanel.setVisible(false);
                break;
            case 1:
                lo2So2Option.setLocked(false);
                lo3So2Option.setLocked(true);
                xien2Option.setLocked(false);
                xien3Option.setLocked(false);
                xien4Option.setLocked(false);
                da2Option.setLocked(false);
                da3Option.setLocked(false);
                da4Option.setLocked(false);
                pickAnyPanel.setVisible(false);
                pickDigitsPanel.setVisible(true);
                // showTotal runs before the clear here and in the later cases; order doesn't
                // matter because for these panels showTotal only rewrites the header text.
                pickDigitsPanel.showTotal();
                pickDigitsPanel.clearSelections();
                pickTwoBPanel.setVisible(false);
                pickFourBPanel.setVisible(false);
                pickThreeBPanel.setVisible(false);
                pickTwoPanel.setVisible(false);
                pickThreePanel.setVisible(false);
                pickFourPanel.setVisible(false);
                break;
            // Index 2 shows PickTwoBPanel, whose header reads digits[2], the same slot
            // PickTwoPanel reads for index 5.
            case 2:
                lo2So2Option.setLocked(false);
                lo3So2Option.setLocked(false);
                xien2Option.setLocked(true);
                xien3Option.setLocked(false);
                xien4Option.setLocked(false);
                da2Option.setLocked(false);
                da3Option.setLocked(false);
                da4Option.setLocked(false);
                pickAnyPanel.setVisible(false);
                pickDigitsPanel.setVisible(false);
                pickTwoBPanel.setVisible(true);
                pickTwoBPanel.showTotal();
                pickTwoBPanel.clearSelection();
                pickFourBPanel.setVisible(false);
                pickThreeBPanel.setVisible(false);
                pickTwoPanel.setVisible(false);
                pickThreePanel.setVisible(false);
                pickFourPanel.setVisible(false);
                break;
            // Same pattern with PickThreeBPanel and digits[3]; only xien3Option ends up locked.
            case 3:
                lo2So2Option.setLocked(false);
                lo3So2Option.setLocked(false);
                xien2Option.setLocked(false);
                xien3Option.setLocked(true);
                xien4Option.setLocked(false);
                da2Option.setLocked(false);
                da3Option.setLocked(false);
                da4Option.setLocked(false);
                pickAnyPanel.setVisible(false);
                pickDigitsPanel.setVisible(false);
                pickTwoBPanel.setVisible(false);
                pickThreeBPanel.setVisible(true);
                pickThreeBPanel.showTotal();
                pickThreeBPanel.clearSelection();
                pickFourBPanel.setVisible(false);
                pickTwoPanel.setVisible(false);
                pickThreePanel.setVisible(false);
                pickFourPanel.setVisible(false);
                break;
            // Mirrors case 3 with PickFourBPanel, a four-pick limit and digits[4].
            case 4:
                lo2So2Option.setLocked(false);
                lo3So2Option.setLocked(false);
                xien2Option.setLocked(false);
                xien3Option.setLocked(false);
                xien4Option.setLocked(true);
                da2Option.setLocked(false);
                da3Option.setLocked(false);
                da4Option.setLocked(false);
                pickAnyPanel.setVisible(false);
                pickDigitsPanel.setVisible(false);
                pickTwoBPanel.setVisible(false);
                pickThreeBPanel.setVisible(false);
                pickFourBPanel.setVisible(true);
                pickFourBPanel.showTotal();
                pickFourBPanel.clearSelection();
                pickTwoPanel.setVisible(false);
                pickThreePanel.setVisible(false);
                pickFourPanel.setVisible(false);
                break;
            // Cases 5 to 7 serve the da buttons, which layoutOptions adds only for kind 2; they
            // use the non-B panels with the same limits and digits slots as cases 2 to 4.
            case 5:
                lo2So2Option.setLocked(false);
                lo3So2Option.setLocked(false);
                xien2Option.setLocked(false);
                xien3Option.setLocked(false);
                xien4Option.setLocked(false);
                da2Option.setLocked(true);
                da3Option.setLocked(false);
                da4Option.setLocked(false);
                pickAnyPanel.setVisible(false);
                pickDigitsPanel.setVisible(false);
                pickTwoBPanel.setVisible(false);
                pickThreeBPanel.setVisible(false);
                pickFourBPanel.setVisible(false);
                pickTwoPanel.setVisible(true);
                pickTwoPanel.showTotal();
                pickTwoPanel.clearSelection();
                pickThreePanel.setVisible(false);
                pickFourPanel.setVisible(false);
                break;
            // Three-pick da panel; its showTotal reads selectedDraw without a null check, like
            // every case except 0.
            case 6:
                lo2So2Option.setLocked(false);
                lo3So2Option.setLocked(false);
                xien2Option.setLocked(false);
                xien3Option.setLocked(false);
                xien4Option.setLocked(false);
                da2Option.setLocked(false);
                da3Option.setLocked(true);
                da4Option.setLocked(false);
                pickAnyPanel.setVisible(false);
                pickDigitsPanel.setVisible(false);
                pickTwoBPanel.setVisible(false);
                pickThreeBPanel.setVisible(false);
                pickFourBPanel.setVisible(false);
                pickTwoPanel.setVisible(false);
                pickThreePanel.setVisible(true);
                pickThreePanel.showTotal();
                pickThreePanel.clearSelection();
                pickFourPanel.setVisible(false);
                break;
            // Four-pick da panel, the last index selectOption accepts.
            case 7:
                lo2So2Option.setLocked(false);
                lo3So2Option.setLocked(false);
                xien2Option.setLocked(false);
                xien3Option.setLocked(false);
                xien4Option.setLocked(false);
                da2Option.setLocked(false);
                da3Option.setLocked(false);
                da4Option.setLocked(true);
                pickAnyPanel.setVisible(false);
                pickDigitsPanel.setVisible(false);
                pickTwoBPanel.setVisible(false);
                pickThreeBPanel.setVisible(false);
                pickFourBPanel.setVisible(false);
                pickTwoPanel.setVisible(false);
                pickThreePanel.setVisible(false);
                pickFourPanel.setVisible(true);
                pickFourPanel.showTotal();
                pickFourPanel.clearSelection();
                break;
        }
    }

    /**
     * Holds whichever five buttons layoutOptions last added and is the only child of optionScroll.
     */
    private Table optionGroup;
    private ScrollPane optionScroll;
    private GameButton lo2So2Option;
    private GameButton lo3So2Option;
    private GameButton xien2Option;
    private GameButton xien3Option;
    private GameButton xien4Option;
    private GameButton da2Option;
    private GameButton da3Option;
    private GameButton da4Option;
    /**
     * One panel per option index; all share size and position, and each one's visibility is set
     * only by selectOption and the constructor.
     */
    private PickAnyPanel pickAnyPanel;
    private PickDigitsPanel pickDigitsPanel;
    private PickTwoPanel pickTwoPanel;
    private PickThreePanel pickThreePanel;
    private PickFourPanel pickFourPanel;
    private PickTwoBPanel pickTwoBPanel;
    private PickThreeBPanel pickThreeBPanel;
    private PickFourBPanel pickFourBPanel;
    /**
     * Package-private so the inner panels' anonymous handlers can reach game.hud.
     */
    KaraokeScreen game;

    /**
     * A 100-cell grid with no cap on picks; each tap flips a cell between state 0 and 1. Its
     * header reads digits[0] and its help button passes 0. payButton is an untouchable Label whose
     * text showTotal replaces.
     */
    public class PickAnyPanel extends Group{
        private ScrollPane numberPanel;
        private Table numberGroup;
        /**
         * cells[i] is built with NumberCell(i), so the array index is the cell's number, 0 to 99.
         */
        NumberCell[] cells;
        // pick any panel
        Label payButton;
        String text = "";
        public PickAnyPanel(){
            // Uses the outer BetScreen's width, which is already 1760 because BetScreen sets its
            // size before creating any panel.
            setSize(BetScreen.this.getWidth(),690);
            numberGroup = new Table();
            // align(10) is Align.top | Align.left (2 | 8), so the grid fills from the top-left of
            // the scroll area.
            numberGroup.align(10);
            numberPanel = new ScrollPane(numberGroup);
            numberPanel.setSize(getWidth(),615);
            // The reverse of the option row: x scrolling is off and y scrolling is on.
            numberPanel.setScrollingDisabled(true,false);
            addActor(numberPanel);
            // x works out to 5 and y to -5, nudging the grid right of and below the panel's
            // origin.
            numberPanel.setPosition(getWidth()/2f - numberPanel.getWidth()/2f + 5,-5);
            cells = new NumberCell[100];
            for(int i = 0;i<cells.length;i++){
                // row() before every 17th cell gives rows of 17: 100 = 5 × 17 + 15, so six rows
                // with 15 cells in the last. At i = 0 it opens the first row.
                if(i % 17 == 0){
                    numberGroup.row();
                }
                // A per-iteration copy of i, so each anonymous cell refers to its own slot; i
                // changes each pass and so can't be captured.
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        // No count is kept in this panel, so any number of cells can be on at
                        // once.
                        if(cells[index].selectState == 0){
                            cells[index].setState(1);
                        }else{
                            cells[index].setState(0);
                        }
                    }
                };
                // space(3,6,3,6) sets top, left, bottom and right spacing around each cell.
                numberGroup.add(cells[i]).space(3,6,3,6);
            }
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            // getY(2) is the pane's top edge (Align.top): -5 + 615 = 610, so the label spans 615
            // to 675 inside the 690-high panel.
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,numberPanel.getY(2) + 5);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    // The 0 matches this panel's digits slot; BetScreen2.selectedDraw.kind is read
                    // at click time with no null check.
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,0);
                }
            };
            addActor(helpButton);
            // x = 1760 - 490 = 1270; getY(1) is the label's vertical center, so the icon is
            // centered on the header line.
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);

            // The buy handling is in PickAnyBuyButton, which receives this panel and the outer
            // screen.
            PickAnyBuyButton buyButton = new PickAnyBuyButton(this,GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),BetScreen.this);
            addActor(buyButton);
            // Scaled to 80% before positioning, so the centering on the next line uses the scaled
            // width.
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            // y = -height - 10 puts the whole button below the panel's origin, outside its
            // 690-high bounds.
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,-buyButton.getHeight() - 10);
        }
        /**
         * Puts every cell back to state 0; this panel has no count to reset.
         */
        public void clearSelection(){
            for(int i = 0;i<cells.length;i++){
                cells[i].setState(0);
            }
        }
        /**
         * Clears the grid, then writes the amount and rate from digits[0] into the header when a
         * draw, its digits array and that entry all exist. The bracketed names are libGDX color
         * markup tags. If any check fails the header keeps its previous text.
         */
        public void showTotal() {
            clearSelection();
            if(BetScreen2.selectedDraw != null && BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[0] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[0].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[0].rate);
            }
        }
    }
    /**
     * Three rows of ten digit selectors, with one digit picked per row and held in selectedA,
     * selectedB and selectedC. The buy button joins the three picks in A, B, C order.
     */
    public class PickDigitsPanel extends Group{
        private NumberSelector[] groupA;
        private NumberSelector[] groupB;
        private NumberSelector[] groupC;
        /**
         * -1 means no digit picked in that row; the buy button requires all three to be 0 or more.
         */
        private int selectedA = -1;
        private int selectedB = -1;
        private int selectedC = -1;
        Label payButton;
        public PickDigitsPanel(){
            setSize(BetScreen.this.getWidth(),690);
            // header
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            // The header goes at 690 - 60 - 40 = 590, near the top, since this panel has no grid
            // under it.
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,getHeight() - payButton.getHeight()-40);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    // Passes 1, the same value as this panel's digits slot and the bet type its
                    // buy button sends.
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,1);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);
            // groupA is the top row at y 446, groupB the middle at 286 and groupC the bottom at
            // 126, 160 apart; x starts at 360 and steps by the selector width plus 20.
            groupA = new NumberSelector[10];
            for(int i = 0;i<groupA.length;i++){
                int index = i;
                groupA[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        // Turns off the row's previous pick first, so at most one selector per row
                        // is set to 1, then toggles the tapped one and records its index when it
                        // turns on. getIndex() is used as an array position, so it must equal the
                        // i passed to the constructor.
                        if(selectedA > -1){
                            groupA[selectedA].setSelected(0);
                        }
                        if(groupA[index].selectedIndex == 1){
                            groupA[index].setSelected(0);
                        }else{
                            groupA[index].setSelected(1);
                            selectedA = groupA[index].getIndex();
                        }
                    }
                };
                addActor(groupA[i]);
                groupA[i].setPosition(360 + (groupA[i].getWidth() + 20)*i,446);
            }
            groupB = new NumberSelector[10];
            for(int i = 0;i<groupB.length;i++){
                int index = i;
                groupB[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        if(selectedB > -1){
                            groupB[selectedB].setSelected(0);
                        }
                        if(groupB[index].selectedIndex == 1){
                            groupB[index].setSelected(0);
                        }else{
                            groupB[index].setSelected(1);
                            selectedB = groupB[index].getIndex();
                        }
                    }
                };
                addActor(groupB[i]);
                // Reuses each A selector's x, so the three rows line up in columns.
                groupB[i].setPosition(groupA[i].getX(),286);
            }
            groupC = new NumberSelector[10];
            for(int i = 0;i<groupC.length;i++){
                int index = i;
                groupC[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        if(selectedC > -1){
                            groupC[selectedC].setSelected(0);
                        }
                        if(groupC[index].selectedIndex == 1){
                            groupC[index].setSelected(0);
                        }else{
                            groupC[index].setSelected(1);
                            selectedC = groupC[index].getIndex();
                        }
                    }
                };
                addActor(groupC[i]);
                groupC[i].setPosition(groupA[i].getX(),126);
            }
            // The label numbers count down from the top: "Chữ số 3" sits beside groupA, "Chữ số 2"
            // beside groupB, and "Chữ số 1" beside groupC.
            Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
            label3.setTouchable(Touchable.disabled);
            addActor(label3);
            label3.setSize(150,60);
            Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
            label2.setTouchable(Touchable.disabled);
            addActor(label2);
            label2.setSize(150,60);
            Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
            label1.setTouchable(Touchable.disabled);
            addActor(label1);
            label1.setSize(150,60);
            // label3's y is 690 - 60 - 160 = 470; each next label is 160 lower (its 60 height plus
            // 100), giving 310 and 150, which matches the selector rows' 160 step.
            label3.setPosition(60,getHeight()-label3.getHeight()-160);
            label2.setPosition(label3.getX(),label3.getY() - label2.getHeight() - 100);
            label1.setPosition(label3.getX(),label2.getY() - label1.getHeight() - 100);
            GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")){
                @Override
                public void onClick() {
                    // Every row must have a pick; otherwise a message goes to the side panel and
                    // no bet is sent.
                    if(selectedC >= 0 && selectedB >= 0 && selectedA >= 0){
                        // The leading "" makes + build a string instead of adding ints: A = 1, B =
                        // 0, C = 7 gives "107", not 8.
                        game.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind,1, "" + selectedA + selectedB + selectedC);
                    }else{
                        game.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
                    }
                }
            };
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            // Unlike the grid panels, this buy button sits inside the panel at y = 10.
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,10);
        }
        /**
         * Resets all three rows; order doesn't matter because each row's reset touches only its
         * own array and index.
         */
        public void clearSelections(){
            clearGroupC();
            clearGroupB();
            clearGroupA();
        }
        /**
         * Turns off every selector in the row and sets its pick back to -1, so the buy check fails
         * until the row is picked again.
         */
        public void clearGroupC(){
            for(int i = 0;i<groupC.length;i++){
                groupC[i].setSelected(0);
            }
            selectedC = -1;
        }
        public void clearGroupB(){
            for(int i = 0;i<groupB.length;i++){
                groupB[i].setSelected(0);
            }
            selectedB = -1;
        }
        public void clearGroupA(){
            for(int i = 0;i<groupA.length;i++){
                groupA[i].setSelected(0);
            }
            selectedA = -1;
        }
        public void showTotal() {
            // Reads BetScreen2.selectedDraw with no null check, so a draw must already be
            // selected. It leaves the picks alone; selectOption clears them right after.
            if(BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[1] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[1].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[1].rate);
            }
        }
    }
    /**
     * The same 100-cell grid as PickAnyPanel, capped at two picks through selectedCount and shown
     * for index 5. The header reads digits[2] and the help button passes 2.
     */
    public class PickTwoPanel extends Group{
        private ScrollPane numberPanel;
        private Table numberGroup;
        NumberCell[] cells;
        // pick two panel
        Label payButton;
        /**
         * Counts cells in state 1; it stays accurate only while cell states change through onTap
         * and clearSelection.
         */
        int selectedCount;
        String text = "";
        public PickTwoPanel(){
            setSize(BetScreen.this.getWidth(),690);
            numberGroup = new Table();
            numberGroup.align(10);
            numberPanel = new ScrollPane(numberGroup);
            numberPanel.setSize(getWidth(),615);
            numberPanel.setScrollingDisabled(true,false);
            addActor(numberPanel);
            numberPanel.setPosition(getWidth()/2f - numberPanel.getWidth()/2f + 5,-5);
            cells = new NumberCell[100];
            for(int i = 0;i<cells.length;i++){
                if(i % 17 == 0){
                    numberGroup.row();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        if(cells[index].selectState == 0){
                            // At the cap, a tap on an off cell only shows a warning; the cell
                            // stays off and the count stays 2. Example: after picking 12 and 34,
                            // tapping 56 warns; tapping 12 first drops the count to 1, and then 56
                            // can be picked.
                            if(selectedCount >= 2){
                                game.hud.getSidePanel().showMessage("Bạn chỉ được chọn 2 số!");
                            }else{
                                selectedCount++;
                                cells[index].setState(1);
                            }
                        }else{
                            // Turning a cell off is always allowed; the guard keeps the count from
                            // dropping below 0.
                            if(selectedCount > 0){
                                selectedCount--;
                            }
                            cells[index].setState(0);
                        }
                    }
                };
                numberGroup.add(cells[i]).space(3,6,3,6);
            }
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,numberPanel.getY(2) + 5);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    // Passes 2, the same value PickTwoBPanel passes.
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,2);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);

            // The buy handling is in PickTwoBuyButton, which is given this panel and the outer
            // screen.
            PickTwoBuyButton buyButton = new PickTwoBuyButton(this,GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),BetScreen.this);
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,-buyButton.getHeight() - 10);
        }
        public void clearSelection(){
            for(int i = 0;i<cells.length;i++){
                cells[i].setState(0);
            }
            // Zeroing the count along with the cells keeps the cap check in step; without it a
            // cleared panel could still refuse new picks.
            selectedCount = 0;
        }
        public void showTotal() {
            // No null check on selectedDraw, so a draw must be set before selectOption(5) runs;
            // the header is left unchanged when digits or digits[2] is null.
            if(BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[2] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[2].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[2].rate);
            }
        }
    }
    /**
     * The three-pick counterpart of PickTwoPanel, shown for index 6; cap 3, digits[3], help value
     * 3.
     */
    public class PickThreePanel extends Group{
        private ScrollPane numberPanel;
        private Table numberGroup;
        NumberCell[] cells;
        // pick three panel
        Label payButton;
        int selectedCount;
        String text = "";
        public PickThreePanel(){
            setSize(BetScreen.this.getWidth(),690);
            numberGroup = new Table();
            numberGroup.align(10);
            numberPanel = new ScrollPane(numberGroup);
            numberPanel.setSize(getWidth(),615);
            numberPanel.setScrollingDisabled(true,false);
            addActor(numberPanel);
            numberPanel.setPosition(getWidth()/2f - numberPanel.getWidth()/2f + 5,-5);
            cells = new NumberCell[100];
            for(int i = 0;i<cells.length;i++){
                if(i % 17 == 0){
                    numberGroup.row();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        if(cells[index].selectState == 0){
                            // With three cells on, tapping a fourth off cell only warns; turning
                            // one off frees a slot.
                            if(selectedCount >= 3){
                                game.hud.getSidePanel().showMessage("Bạn chỉ được chọn 3 số!");
                            }else{
                                selectedCount++;
                                cells[index].setState(1);
                            }
                        }else{
                            if(selectedCount > 0){
                                selectedCount--;
                            }
                            cells[index].setState(0);
                        }
                    }
                };
                numberGroup.add(cells[i]).space(3,6,3,6);
            }
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,numberPanel.getY(2) + 5);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    // 3 matches this panel's digits slot, as with the other grid panels.
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,3);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);

            PickThreeBuyButton buyButton = new PickThreeBuyButton(this,GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),BetScreen.this);
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,-buyButton.getHeight() - 10);
        }
        public void clearSelection(){
            for(int i = 0;i<cells.length;i++){
                cells[i].setState(0);
            }
            // Resetting the count together with the cells allows three fresh picks after a clear.
            selectedCount = 0;
        }
        public void showTotal() {
            // Reads digits[3], the same slot as PickThreeBPanel.
            if(BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[3] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[3].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[3].rate);
            }
        }

    }
    /**
     * The four-pick counterpart, shown for index 7; cap 4, digits[4], help value 4.
     */
    public class PickFourPanel extends Group{
        private ScrollPane numberPanel;
        private Table numberGroup;
        NumberCell[] cells;
        Label payButton;
        int selectedCount;
        String text = "";
        public PickFourPanel(){
            setSize(BetScreen.this.getWidth(),690);
            numberGroup = new Table();
            numberGroup.align(10);
            numberPanel = new ScrollPane(numberGroup);
            numberPanel.setSize(getWidth(),615);
            numberPanel.setScrollingDisabled(true,false);
            addActor(numberPanel);
            numberPanel.setPosition(getWidth()/2f - numberPanel.getWidth()/2f + 5,-5);
            cells = new NumberCell[100];
            for(int i = 0;i<cells.length;i++){
                if(i % 17 == 0){
                    numberGroup.row();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        if(cells[index].selectState == 0){
                            // A count of 4 blocks a fifth pick; the warning text names the cap.
                            if(selectedCount >= 4){
                                game.hud.getSidePanel().showMessage("Bạn chỉ được chọn 4 số!");
                            }else{
                                selectedCount++;
                                cells[index].setState(1);
                            }
                        }else{
                            if(selectedCount > 0){
                                selectedCount--;
                            }
                            cells[index].setState(0);
                        }
                    }
                };
                numberGroup.add(cells[i]).space(3,6,3,6);
            }
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,numberPanel.getY(2) + 5);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,4);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);

            // The buy handling is in PickFourBuyButton, given this panel and the outer screen like
            // the other grid panels' buy buttons.
            PickFourBuyButton buyButton = new PickFourBuyButton(this,GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),BetScreen.this);
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,-buyButton.getHeight() - 10);
        }
        public void clearSelection(){
            for(int i = 0;i<cells.length;i++){
                cells[i].setState(0);
            }
            // Without this reset the count would still read 4 after a clear and block every new
            // pick.
            selectedCount = 0;
        }
        public void showTotal() {
            // Reads selectedDraw directly, so a draw must exist before selectOption(7); digits[4]
            // is shared with PickFourBPanel.
            if(BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[4] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[4].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[4].rate);
            }
        }
    }
    /**
     * Shown for index 2; it has the same grid, two-pick cap, header slot 2 and help value 2 as
     * PickTwoPanel. In this file it differs only in its buy button class.
     */
    public class PickTwoBPanel extends Group{
        private ScrollPane numberPanel;
        private Table numberGroup;
        NumberCell[] cells;
        // pick two panel
        Label payButton;
        int selectedCount;
        String text = "";
        public PickTwoBPanel(){
            setSize(BetScreen.this.getWidth(),690);
            numberGroup = new Table();
            numberGroup.align(10);
            numberPanel = new ScrollPane(numberGroup);
            numberPanel.setSize(getWidth(),615);
            numberPanel.setScrollingDisabled(true,false);
            addActor(numberPanel);
            numberPanel.setPosition(getWidth()/2f - numberPanel.getWidth()/2f + 5,-5);
            cells = new NumberCell[100];
            for(int i = 0;i<cells.length;i++){
                if(i % 17 == 0){
                    numberGroup.row();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        // The same toggle rule: on to off is always allowed, off to on only while
                        // fewer than 2 cells are on.
                        if(cells[index].selectState == 0){
                            if(selectedCount >= 2){
                                game.hud.getSidePanel().showMessage("Bạn chỉ được chọn 2 số!");
                            }else{
                                selectedCount++;
                                cells[index].setState(1);
                            }
                        }else{
                            if(selectedCount > 0){
                                selectedCount--;
                            }
                            cells[index].setState(0);
                        }
                    }
                };
                numberGroup.add(cells[i]).space(3,6,3,6);
            }
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,numberPanel.getY(2) + 5);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,2);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);

            // PickTwoBBuyButton is the one part that differs from PickTwoPanel.
            PickTwoBBuyButton buyButton = new PickTwoBBuyButton(this,GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),BetScreen.this);
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,-buyButton.getHeight() - 10);
        }
        public void clearSelection(){
            for(int i = 0;i<cells.length;i++){
                cells[i].setState(0);
            }
            // Keeps selectedCount matching the all-off grid, so two new picks are allowed.
            selectedCount = 0;
        }
        public void showTotal() {
            // Same slot as PickTwoPanel, so both two-pick bet types show the same amount and rate.
            if(BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[2] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[2].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[2].rate);
            }
        }
    }
    /**
     * Shown for index 3; a three-pick grid like PickThreePanel but with PickThreeBBuyButton.
     */
    public class PickThreeBPanel extends Group{
        private ScrollPane numberPanel;
        private Table numberGroup;
        NumberCell[] cells;
        // pick three panel
        Label payButton;
        int selectedCount;
        String text = "";
        public PickThreeBPanel(){
            setSize(BetScreen.this.getWidth(),690);
            numberGroup = new Table();
            numberGroup.align(10);
            numberPanel = new ScrollPane(numberGroup);
            numberPanel.setSize(getWidth(),615);
            numberPanel.setScrollingDisabled(true,false);
            addActor(numberPanel);
            numberPanel.setPosition(getWidth()/2f - numberPanel.getWidth()/2f + 5,-5);
            cells = new NumberCell[100];
            for(int i = 0;i<cells.length;i++){
                if(i % 17 == 0){
                    numberGroup.row();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        if(cells[index].selectState == 0){
                            // Caps picks at 3 the same way the other capped grids do.
                            if(selectedCount >= 3){
                                game.hud.getSidePanel().showMessage("Bạn chỉ được chọn 3 số!");
                            }else{
                                selectedCount++;
                                cells[index].setState(1);
                            }
                        }else{
                            if(selectedCount > 0){
                                selectedCount--;
                            }
                            cells[index].setState(0);
                        }
                    }
                };
                numberGroup.add(cells[i]).space(3,6,3,6);
            }
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,numberPanel.getY(2) + 5);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,3);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);

            // PickThreeBBuyButton receives this panel and the outer screen.
            PickThreeBBuyButton buyButton = new PickThreeBBuyButton(this,GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),BetScreen.this);
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,-buyButton.getHeight() - 10);
        }
        public void clearSelection(){
            for(int i = 0;i<cells.length;i++){
                cells[i].setState(0);
            }
            // Resetting the count here lets three new picks through after a clear.
            selectedCount = 0;
        }
        public void showTotal() {
            // Needs a selected draw before selectOption(3); reads digits[3].
            if(BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[3] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[3].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[3].rate);
            }
        }

    }
    /**
     * Shown for index 4; a four-pick grid like PickFourPanel but with PickFourBBuyButton.
     */
    public class PickFourBPanel extends Group{
        private ScrollPane numberPanel;
        private Table numberGroup;
        NumberCell[] cells;
        Label payButton;
        int selectedCount;
        String text = "";
        public PickFourBPanel(){
            setSize(BetScreen.this.getWidth(),690);
            numberGroup = new Table();
            numberGroup.align(10);
            numberPanel = new ScrollPane(numberGroup);
            numberPanel.setSize(getWidth(),615);
            numberPanel.setScrollingDisabled(true,false);
            addActor(numberPanel);
            numberPanel.setPosition(getWidth()/2f - numberPanel.getWidth()/2f + 5,-5);
            cells = new NumberCell[100];
            for(int i = 0;i<cells.length;i++){
                if(i % 17 == 0){
                    numberGroup.row();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        if(cells[index].selectState == 0){
                            // A fifth pick is refused with a warning until one of the four is
                            // turned off.
                            if(selectedCount >= 4){
                                game.hud.getSidePanel().showMessage("Bạn chỉ được chọn 4 số!");
                            }else{
                                selectedCount++;
                                cells[index].setState(1);
                            }
                        }else{
                            if(selectedCount > 0){
                                selectedCount--;
                            }
                            cells[index].setState(0);
                        }
                    }
                };
                numberGroup.add(cells[i]).space(3,6,3,6);
            }
            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(),60);
            payButton.setAlignment(1);
            payButton.setPosition(getWidth()/2f - payButton.getWidth()/2f,numberPanel.getY(2) + 5);
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")){
                @Override
                public void onClick() {
                    game.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind,4);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth()-490,payButton.getY(1) - helpButton.getHeight() / 2f);

            // PickFourBBuyButton receives this panel and the outer screen.
            PickFourBBuyButton buyButton = new PickFourBBuyButton(this,GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),BetScreen.this);
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth()*0.8f,buyButton.getHeight()*0.8f);
            buyButton.setPosition(getWidth()/2f - buyButton.getWidth() / 2f,-buyButton.getHeight() - 10);
        }
        public void clearSelection(){
            for(int i = 0;i<cells.length;i++){
                cells[i].setState(0);
            }
            // Keeps the count at 0 to match the cleared cells.
            selectedCount = 0;
        }
        public void showTotal() {
            // Needs a selected draw before selectOption(4); reads digits[4], the same slot as
            // PickFourPanel.
            if(BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[4] != null){
                payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[4].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[4].rate);
            }
        }
    }
}
