/*
 * Builds a three-tab betting board: three tab buttons across the top switch between two 00–99
 * number grids and a three-digit picker, which all share one spot below them. selectTab keeps
 * exactly one tab button locked and one content panel visible, and every switch clears that
 * panel's picks and rewrites its pay line from GameTableScreen.tableSlots (slots 5, 6 and 7). Grid
 * cells toggle on each tap. The three-digit panel keeps one pick per row and joins them into a
 * code for showPurchase. Labels use GameScreen.style50, so GameScreen.build must have run before
 * this panel is built.
 */
package app.game3;

import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Fixed-size 1760 x 760 group: the tab buttons sit along its top edge and the active content panel
 * fills the area below them.
 */
public class BetSelectPanel extends Group {
    KaraokeScreen game;
    private GameButton deDauButton, deDacBietButton, baCangButton;
    private DeDauPanel deDauPanel;
    private DeDacBietPanel deDacBietPanel;
    private ThreeDigitPanel baCangPanel;
    public BetSelectPanel(KaraokeScreen game) {
        // The size is set first because every later position in the constructor, and each inner
        // panel's width, is read from it.
        setSize(1760, 760);
        this.game = game;
        // Each tab button's onClick only calls selectTab with its tab index, so all switching
        // logic lives in one place.
        deDauButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_de_dau2")) {
            @Override
            public void onClick() {
                selectTab(0);
            }
        };
        deDauButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_de_dau1"));
        addActor(deDauButton);

        deDacBietButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_de_dac_biet2")) {
            @Override
            public void onClick() {
                selectTab(1);
            }
        };
        deDacBietButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_de_dac_biet1"));
        addActor(deDacBietButton);

        baCangButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_bacang2")) {
            @Override
            public void onClick() {
                selectTab(2);
            }
        };
        baCangButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_bacang1"));
        addActor(baCangButton);


        // The middle tab is centred horizontally and its top rises 10 units above the panel's top
        // edge; the other two tabs are laid out from its position.
        deDacBietButton.setPosition( getWidth() / 2 - deDacBietButton.getWidth() / 2, getHeight() - deDacBietButton.getHeight() + 10);
        deDauButton.setPosition(deDacBietButton.getX() - deDauButton.getWidth() - 15, deDacBietButton.getY());
        // getX(16) is the right edge (libGDX Align.right), so this tab starts 15 units right of
        // the middle one, just as the left tab ends 15 units before it.
        baCangButton.setPosition(deDacBietButton.getX(16) + 15, deDacBietButton.getY());


        deDauPanel = new DeDauPanel();
        // The three content panels share this position and are stacked on top of each other, so
        // visibility alone decides which one is seen and touched.
        deDauPanel.setPosition( getWidth() / 2 - deDauPanel.getWidth() / 2, 0);
        deDauPanel.setVisible(false);
        addActor(deDauPanel);

        deDacBietPanel = new DeDacBietPanel();
        deDacBietPanel.setPosition( deDauPanel.getX(), deDauPanel.getY());
        addActor(deDacBietPanel);
        deDacBietPanel.setVisible(false);

        baCangPanel = new ThreeDigitPanel();
        baCangPanel.setPosition( deDauPanel.getX(), deDauPanel.getY());
        addActor(baCangPanel);
        baCangPanel.setVisible(false);

        // Opens on tab 1, which shows the DeDauPanel grid and hides the other two panels.
        selectTab(1);
    }


    /**
     * Clears every picked number in all three panels without changing which tab is shown.
     */
    public void resetPanels() {
        deDacBietPanel.resetCells();
        deDauPanel.resetCells();
        baCangPanel.resetSelections();
    }

    /**
     * Tab 0 shows deDacBietPanel and tab 1 shows deDauPanel; tab 2 shows the three-digit panel.
     * The chosen button is locked and the other two are unlocked. Any other value returns without
     * changing anything.
     */
    public void selectTab(int value) {
        switch (value) {
            case 0:
                deDauButton.setLocked(true);
                deDacBietButton.setLocked(false);
                baCangButton.setLocked(false);
                deDacBietPanel.setVisible(true);
                // showResult also clears the grid, so a tab's earlier picks are lost every time it
                // is reopened.
                deDacBietPanel.showResult();


                deDauPanel.setVisible(false);
                break;
            case 1:
                deDauButton.setLocked(false);
                deDacBietButton.setLocked(true);
                baCangButton.setLocked(false);
                deDacBietPanel.setVisible(false);


                deDauPanel.setVisible(true);
                deDauPanel.showResult();
                break;
            case 2:
                deDauButton.setLocked(false);
                deDacBietButton.setLocked(false);
                baCangButton.setLocked(true);
                deDacBietPanel.setVisible(false);
                deDauPanel.setVisible(false);

                baCangPanel.setVisible(true);
                // The pay line is filled before the picks are cleared; both run on every visit to
                // this tab.
                baCangPanel.showSummary();
                baCangPanel.resetSelections();
                // Returns early so that the shared hide step after the switch, which would hide
                // this panel, is skipped.
                return;
            default:
                return;
        }
        // Reached only from cases 0 and 1, so the three-digit panel is hidden whenever a grid tab
        // is active.
        baCangPanel.setVisible(false);
    }


    /**
     * Scrollable 00–99 grid whose cells toggle on tap, with a pay line that reads table slot 6 and
     * a help button that opens guide 6.
     */
    public class DeDauPanel extends Group {
        String label = "";
        NumberCell[] cells;

        private ScrollPane scrollPane;

        private Table gridTable;
        Label payButton;

        public DeDauPanel() {
            // Takes the outer panel's width (1760) and a fixed height of 690, which is 70 less
            // than the outer panel and leaves room for the tab buttons.
            setSize(BetSelectPanel.this.getWidth(), 690);

            gridTable = new Table();
            // Alignment 10 is top-left in libGDX Align, so rows fill from the top-left corner of
            // the scroll area.
            gridTable.align(10);
            scrollPane = new ScrollPane(gridTable);
            scrollPane.setSize(getWidth(), 615);
            // Horizontal scrolling is off and vertical scrolling is on, so the rows scroll up and
            // down inside the 615-high view.
            scrollPane.setScrollingDisabled(true, false);
            addActor(scrollPane);
            scrollPane.setPosition( getWidth() / 2 - scrollPane.getWidth() / 2 + 5, -5);

            // 100 cells in rows of 17: indexes 0, 17, 34, 51, 68 and 85 start new rows, giving
            // five full rows and a last row of 15 (85–99).
            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {
                // start a new grid row every 17 cells
                if (i % 17 == 0) {
                    gridTable.row();
                }
                // The index is copied into an effectively final local so the anonymous onTap can
                // read it.
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        // Toggles between the states 0 and 1; any other state also turns into 0 on
                        // the next tap.
                        cells[index].setState(cells[index].selectState == 0 ? 1 : 0);
                    }
                };
                gridTable.add(cells[i]).space(3, 6, 3, 6);
            }

            payButton = new Label("Thanh Toán", GameScreen.style50);
            // The pay label ignores touches so it does not take taps meant for the controls
            // beneath it.
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(1);
            // getY(2) is the scroll pane's top edge (Align.top): with y = -5 and height 615 that
            // is 610, so the label sits at y = 615, just above the grid.
            payButton.setPosition(getWidth() / 2 - payButton.getWidth() / 2, scrollPane.getY(2) + 5);


            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    game.hud.getGuidePopup().showGuide(6);
                }
            };
            addActor(helpButton);
            // The help button sits 490 units in from the right edge, and getY(1) (Align.center)
            // centres it vertically on the pay label.
            helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);


            DeDauPayButton buyButton = new DeDauPayButton(this, GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"), BetSelectPanel.this);
            addActor(buyButton);

            // Scaled to 80%, then placed below the panel's own origin (y = -height - 10), so it
            // draws outside this group's bounds.
            buyButton.setSize(buyButton.getWidth() * 0.8f, buyButton.getHeight() * 0.8f);
            buyButton.setPosition( getWidth() / 2 - buyButton.getWidth() / 2, -buyButton.getHeight() - 10);
        }

        public void resetCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
        }

        /**
         * Clears every cell, then rewrites the pay line from table slot 6 if that slot is loaded.
         * If tableSlots or slot 6 is null, the label keeps its previous text.
         */
        public void showResult() {
            resetCells();
            if (GameTableScreen.tableSlots != null) {
                if (GameTableScreen.tableSlots[6] != null) {
                    // The [ORANGE] and [WHITE] colour tags only take effect because
                    // GameScreen.build turns on markup for font50.
                    payButton.setText("[ORANGE]"+"THANH TOÁN" + " " + "[WHITE]" + GameTableScreen.tableSlots[6].amount + " [ORANGE]" + "LÔ. ĐẶT " + "[WHITE]1 [ORANGE]" + "ĂN " + "[WHITE]" + GameTableScreen.tableSlots[6].rate);
                }
            }
        }
    }

    /**
     * Same layout and tap behaviour as DeDauPanel, but its pay line reads table slot 5 and its
     * help button opens guide 5.
     */
    public class DeDacBietPanel extends Group {
        String label = "";
        Label payButton;
        NumberCell[] cells;

        private ScrollPane scrollPane;

        private Table gridTable;

        public DeDacBietPanel() {
            setSize(BetSelectPanel.this.getWidth(), 690);

            gridTable = new Table();
            gridTable.align(10);
            scrollPane = new ScrollPane(gridTable);
            scrollPane.setSize(getWidth(), 615);
            scrollPane.setScrollingDisabled(true, false);
            addActor(scrollPane);
            scrollPane.setPosition( getWidth() / 2 - scrollPane.getWidth() / 2 + 5, -5);

            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {
                // start a new grid row every 17 cells
                if (i % 17 == 0) {
                    gridTable.row();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        cells[index].setState(cells[index].selectState == 0 ? 1 : 0);
                    }
                };
                gridTable.add(cells[i]).space(3, 6, 3, 6);
            }

            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(1);
            payButton.setPosition(getWidth() / 2 - payButton.getWidth() / 2, scrollPane.getY(2) + 5);


            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    // Guide 5 is used here, beside slot 5 in showResult; the other panels use 6
                    // and 7.
                    game.hud.getGuidePopup().showGuide(5);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);


            DeDacBietPayButton buyButton = new DeDacBietPayButton(this, GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"), BetSelectPanel.this);
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth() * 0.8f, buyButton.getHeight() * 0.8f);
            buyButton.setPosition( getWidth() / 2 - buyButton.getWidth() / 2, -buyButton.getHeight() - 10);
        }

        public void resetCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
        }

        /**
         * Clears the grid and rewrites the pay line from slot 5 only when both tableSlots and that
         * slot are non-null.
         */
        public void showResult() {
            resetCells();
            if (GameTableScreen.tableSlots != null) {
                if (GameTableScreen.tableSlots[5] != null) {
                    payButton.setText("[ORANGE]"+"THANH TOÁN" + " " + "[WHITE]" + GameTableScreen.tableSlots[5].amount + " [ORANGE]" + "LÔ. ĐẶT " + "[WHITE]1 [ORANGE]" + "ĂN " + "[WHITE]" + GameTableScreen.tableSlots[5].rate);
                }
            }
        }
    }

    /**
     * Three rows of digit buttons, 0–9 each, with at most one recorded pick per row. The buy
     * button joins the three picks into a code and passes it to showPurchase with slot 7.
     */
    public class ThreeDigitPanel extends Group {
        private NumberSelector[] bottomDigits;
        private NumberSelector[] middleDigits;
        /**
         * Each holds the digit recorded for its row, or -1 when nothing has been picked yet or the
         * row has been reset.
         */
        private int bottomSelected, middleSelected, topSelected;

        private NumberSelector[] topDigits;
        Label payButton;

        public ThreeDigitPanel() {
            // All three start at -1, which the buy button reads as "row not chosen".
            topSelected = -1;
            middleSelected = -1;
            bottomSelected = -1;
            setSize(BetSelectPanel.this.getWidth(), 690);

            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(1);
            // Placed 40 units below the top: y = 690 - 60 - 40 = 590.
            payButton.setPosition( getWidth() / 2 - payButton.getWidth() / 2, getHeight() - payButton.getHeight() - 40);

            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    game.hud.getGuidePopup().showGuide(7);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);


            topDigits = new NumberSelector[10];
            for (int i = 0; i < topDigits.length; i++) {
                int index = i;
                topDigits[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        if (topSelected > -1) {
                            topDigits[topSelected].setSelected(0);
                        }
                        if (topDigits[index].selectedIndex == 1) {
                            topDigits[index].setSelected(0);
                        } else {
                            topDigits[index].setSelected(1);
                            topSelected = topDigits[index].getIndex();
                        }
                    }
                };
                addActor(topDigits[i]);
                // Columns begin at x = 360 and step by the button width plus 20. The middle and
                // bottom rows reuse these x values so the columns line up.
                topDigits[i].setPosition(360 + i * (20 + topDigits[i].getWidth()), 446);
            }


            middleDigits = new NumberSelector[10];
            for (int i = 0; i < topDigits.length; i++) {
                int index = i;
                middleDigits[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        if (middleSelected > -1) {
                            middleDigits[middleSelected].setSelected(0);
                        }
                        if (middleDigits[index].selectedIndex == 1) {
                            middleDigits[index].setSelected(0);
                        } else {
                            middleDigits[index].setSelected(1);
                            middleSelected = middleDigits[index].getIndex();
                        }
                    }
                };
                addActor(middleDigits[i]);
                // The middle row sits at y = 286, 160 below the top row at 446; the bottom row is
                // 160 lower again at 126.
                middleDigits[i].setPosition(topDigits[i].getX(), 286);
            }


            bottomDigits = new NumberSelector[10];
            for (int i = 0; i < topDigits.length; i++) {
                int index = i;
                bottomDigits[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        if (bottomSelected > -1) {
                            bottomDigits[bottomSelected].setSelected(0);
                        }
                        if (bottomDigits[index].selectedIndex == 1) {
                            bottomDigits[index].setSelected(0);
                        } else {
                            bottomDigits[index].setSelected(1);
                            bottomSelected = bottomDigits[index].getIndex();
                        }
                    }
                };
                addActor(bottomDigits[i]);
                bottomDigits[i].setPosition(topDigits[i].getX(), 126);
            }


            Label digit3Label = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
            digit3Label.setTouchable(Touchable.disabled);
            addActor(digit3Label);
            digit3Label.setSize(150, 60);

            Label digit2Label = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
            digit3Label.setTouchable(Touchable.disabled);
            addActor(digit2Label);
            digit2Label.setSize(150, 60);


            Label digit1Label = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
            digit1Label.setTouchable(Touchable.disabled);
            addActor(digit1Label);
            digit1Label.setSize(150, 60);

            // The labels line up with the rows: "Chữ số 3" at y = 690 - 60 - 160 = 470, beside the
            // top row at 446, and each following label is 160 lower (310, then 150).
            digit3Label.setPosition( 60, getHeight() - digit3Label.getHeight() - 160);
            digit2Label.setPosition( digit3Label.getX(), digit3Label.getY() - digit2Label.getHeight() - 100);
            digit1Label.setPosition( digit3Label.getX(), digit2Label.getY() - digit1Label.getHeight() - 100);


            GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
                @Override
                public void onClick() {
                    // Any row still at -1 shows a dialog instead of buying.
                    if (bottomSelected < 0 || middleSelected < 0 || topSelected < 0) {
                        game.hud.getDialogBox().show("Bạn phải chọn đủ 3 chữ số");
                    } else {
                        // Top, middle and bottom digits are joined in that order; for example 4,
                        // 0, 7 gives the code "407".
                        String code = topSelected + "" + middleSelected + "" + bottomSelected;
                        game.hud.getLotteryScreen().showPurchase(7, code);
                    }
                }
            };
            addActor(buyButton);
            buyButton.setSize(buyButton.getWidth() * 0.8f, buyButton.getHeight() * 0.8f);
            buyButton.setPosition( getWidth() / 2 - buyButton.getWidth() / 2, 10);
        }

        /**
         * Unselects all thirty buttons and returns each row's recorded pick to -1.
         */
        public void resetSelections() {
            resetTopRow();
            resetMiddleRow();
            resetBottomRow();

        }

        public void resetBottomRow() {
            for (int i = 0; i < bottomDigits.length; i++) {
                bottomDigits[i].setSelected(0);
            }
            bottomSelected = -1;
        }

        public void resetMiddleRow() {
            for (int i = 0; i < middleDigits.length; i++) {
                middleDigits[i].setSelected(0);
            }
            middleSelected = -1;
        }

        public void resetTopRow() {
            for (int i = 0; i < topDigits.length; i++) {
                topDigits[i].setSelected(0);
            }
            topSelected = -1;
        }

        /**
         * Only updates the pay line from slot 7; unlike the grid panels' showResult, it does not
         * clear picks.
         */
        public void showSummary() {
            if (GameTableScreen.tableSlots != null) {
                if (GameTableScreen.tableSlots[7] != null) {
                    payButton.setText("[ORANGE]"+"THANH TOÁN" + " " + "[WHITE]" + GameTableScreen.tableSlots[7].amount + " [ORANGE]" + "LÔ. ĐẶT " + "[WHITE]1 [ORANGE]" + "ĂN " + "[WHITE]" + GameTableScreen.tableSlots[7].rate);
                }
            }
        }
    }
}
