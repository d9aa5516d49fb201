/*
 * Builds a 1760×760 betting group with a row of five mode buttons across the top and five
 * overlapping pick panels below it, and selectMode leaves one of them visible at a time. Each mode
 * index 0–4 ties together one button, one panel class, one guide page and one slot of the static
 * GameTableScreen.tableSlots array, whose amount and rate fill that panel's header label in
 * showResult. Four panels lay out 100 NumberCell tiles in a Table that scrolls only vertically:
 * the free panel toggles cells with no limit, while the two-, three- and four-pick panels cap the
 * number of picks with a pickCount counter. The digit panel instead offers three rows of ten
 * NumberSelector digits and passes a three-character string to the lottery screen's purchase call.
 * The constructor must build every button and panel before its final selectMode(0), and
 * resetPanels clears all picks without changing which panel shows.
 */
package app.game3;

import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * The mode buttons and panels are fields of this group, and the panels are inner classes so they
 * can read the outer width and the owning screen.
 */
public class BetScreen extends Group {
    private ThreePickPanel threePanel;
    /**
     * Owning screen; its hud supplies the guide popup, the dialog box and the lottery screen that
     * the panels' buttons call into. It is assigned once, before any panel is built.
     */
    KaraokeScreen screen;

    /**
     * Màn hình chọn số cược
     */
    public BetScreen(final KaraokeScreen screen) {
        super();
        // The size must be set before any panel is built, because each panel copies
        // BetScreen.this.getWidth() into its own width. With 1760, every panel is 1760 wide and
        // its centered x works out to 0.
        setSize(1760, 760);

        this.screen = screen;

        // Nút bao lô 2 số
        btnLo2So2 = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_lo2so2")) {
            @Override
            public void onClick() {
                // Each mode button calls selectMode with its own index. That index also picks the
                // tableSlots entry used by the panel shown.
                selectMode(0);
            }
        };
        btnLo2So2.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_lo2so1"));
        addActor(btnLo2So2);

        // Nút bao lô 3 số
        btnLo3So2 = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_lo3so2")) {
            @Override
            public void onClick() {
                selectMode(1);
            }
        };
        btnLo3So2.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_lo3so1"));
        addActor(btnLo3So2);

        // Chọn lô xiên 2
        btnXien2 = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_xien22")) {
            @Override
            public void onClick() {
                selectMode(2);
            }
        };
        btnXien2.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_xien21"));
        addActor(btnXien2);

        // Chọn lô xiên 3
        btnXien3 = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_xien32")) {
            @Override
            public void onClick() {
                selectMode(3);
            }
        };
        btnXien3.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_xien31"));
        addActor(btnXien3);

        // Chọn lô xiên 4
        btnXien4 = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_xien42")) {
            @Override
            public void onClick() {
                selectMode(4);
            }
        };
        btnXien4.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_xien41"));
        addActor(btnXien4);

        // The xiên 2 button is the anchor. It is centered horizontally, and its top sits 10 units
        // above this group's top edge, because y = 760 - height + 10.
        btnXien2.setPosition(getWidth() / 2 - btnXien2.getWidth() / 2, getHeight() - btnXien2.getHeight() + 10);
        // The two bao lô buttons are placed to the left of the anchor and the xiên 3 and 4 buttons
        // to the right, each with a 15-unit gap. This gives the left-to-right order of modes 0, 1,
        // 2, 3, 4, all on the anchor's y.
        btnLo3So2.setPosition(btnXien2.getX() - btnLo3So2.getWidth() - 15, btnXien2.getY());
        btnLo2So2.setPosition(btnLo3So2.getX() - btnLo2So2.getWidth() - 15, btnXien2.getY());
        btnXien3.setPosition(btnXien2.getX(Align.right) + 15, btnXien2.getY());
        btnXien4.setPosition(btnXien3.getX(Align.right) + 15, btnXien2.getY());




        /* Bao lô 2 số */
        freePanel = new FreePickPanel();
        // All five panels share this origin: x = 1760/2 - 1760/2 = 0 and y = 0. They overlap
        // exactly, and only visibility tells them apart.
        freePanel.setPosition(getWidth()/2-freePanel.getWidth()/2, 0);
        addActor(freePanel);
        // Every panel starts hidden; the selectMode(0) call at the end of the constructor shows
        // this one.
        freePanel.setVisible(false);

        /* Bao lô 3 số */
        digitPanel = new DigitPickPanel();
        digitPanel.setPosition(freePanel.getX(), freePanel.getY());
        addActor(digitPanel);
        digitPanel.setVisible(false);

        /* Lô xiên 2 */
        twoPanel = new TwoPickPanel();
        twoPanel.setPosition(freePanel.getX(), freePanel.getY());
        addActor(twoPanel);
        twoPanel.setVisible(false);

        /* Lô xiên 3 */
        threePanel = new ThreePickPanel();
        threePanel.setPosition(freePanel.getX(), freePanel.getY());
        addActor(threePanel);
        threePanel.setVisible(false);

        /* Lô xiên 4 */
        fourPanel = new FourPickPanel();
        fourPanel.setPosition(freePanel.getX(), freePanel.getY());
        addActor(fourPanel);
        fourPanel.setVisible(false);


        // This call must come last, because it touches every button and panel field, and any of
        // them would still be null if it ran earlier.
        selectMode(0);
    }

    /**
     * Clears the picks in all five panels, including pickCount in the capped ones and the three
     * digit rows. Visibility, pressed buttons and header labels are left as they are.
     */
    public void resetPanels() {
        freePanel.clearCells();
        digitPanel.clearAll();
        twoPanel.clearCells();
        threePanel.clearCells();
        fourPanel.clearCells();
    }

    /**
     * Takes 0–4 in the left-to-right button order. Each case presses exactly one button, shows its
     * panel, and refreshes that panel's header from tableSlots before its picks are cleared.
     */
    public void selectMode(int mode) {
        switch (mode) {
            case 0:
                btnLo2So2.setPressed(true);
                btnLo3So2.setPressed(false);
                btnXien2.setPressed(false);
                btnXien3.setPressed(false);
                btnXien4.setPressed(false);
                freePanel.setVisible(true);
                // For the free panel, showResult calls clearCells itself, so no separate clear
                // follows here.
                freePanel.showResult();
                digitPanel.setVisible(false);
                twoPanel.setVisible(false);
                threePanel.setVisible(false);
                break;

            case 1:
                btnLo2So2.setPressed(false);
                btnLo3So2.setPressed(true);
                btnXien2.setPressed(false);
                btnXien3.setPressed(false);
                btnXien4.setPressed(false);
                freePanel.setVisible(false);
                digitPanel.setVisible(true);
                digitPanel.showResult();
                // Clearing here drops any digits chosen on an earlier visit, because this panel's
                // showResult only updates the header.
                digitPanel.clearAll();
                twoPanel.setVisible(false);
                threePanel.setVisible(false);
                break;
            case 2:
                btnLo2So2.setPressed(false);
                btnLo3So2.setPressed(false);
                btnXien2.setPressed(true);
                btnXien3.setPressed(false);
                btnXien4.setPressed(false);
                freePanel.setVisible(false);
                digitPanel.setVisible(false);
                twoPanel.setVisible(true);
                twoPanel.showResult();
                // Resets the cells and pickCount to 0, so the two-pick cap starts fresh each time
                // this mode is entered.
                twoPanel.clearCells();
                threePanel.setVisible(false);
                break;
            case 3:
                btnLo2So2.setPressed(false);
                btnLo3So2.setPressed(false);
                btnXien2.setPressed(false);
                btnXien3.setPressed(true);
                btnXien4.setPressed(false);
                freePanel.setVisible(false);
                digitPanel.setVisible(false);
                twoPanel.setVisible(false);
                threePanel.setVisible(true);
                threePanel.showResult();
                threePanel.clearCells();
                break;
            case 4:
                btnLo2So2.setPressed(false);
                btnLo3So2.setPressed(false);
                btnXien2.setPressed(false);
                btnXien3.setPressed(false);
                btnXien4.setPressed(true);
                freePanel.setVisible(false);
                digitPanel.setVisible(false);
                twoPanel.setVisible(false);
                threePanel.setVisible(false);
                fourPanel.setVisible(true);
                fourPanel.showResult();
                fourPanel.clearCells();
                // Returns instead of breaking, so the fourPanel hide after the switch is skipped
                // and this panel stays visible.
                return;
            default:
                // Any other value returns at once and leaves every button and panel unchanged.
                return;
        }

        // Only cases 0–3 reach this line, and they never touch fourPanel inside the switch. This
        // line is what hides that panel when the user leaves mode 4.
        fourPanel.setVisible(false);
    }

    /**
     * Nút bao lô
     */
    private GameButton btnLo2So2, btnXien2, btnXien3, btnXien4, btnLo3So2;

    /**
     * Chọn số cơ bản
     */
    private FreePickPanel freePanel;

    /**
     * Kiểu các chọn 3 số
     */
    private DigitPickPanel digitPanel;

    // Kiểu chọn xiên 2
    private TwoPickPanel twoPanel;

    // Kiểu chọn xiên 4
    private  FourPickPanel fourPanel;

    /**
     * Mode 0 panel: 100 cells that toggle with no limit, a header label filled from tableSlots[0],
     * a help icon and a footer buy button.
     */
    public class FreePickPanel extends Group {
        /**
         * Các ô lưới hiển thị số
         **/
        NumberCell cells[];

        /**
         * Thanh toán
         */
        Label payButton;

        /**
         * Text số đang chọn
         */
        String selectedText = "";

        private ScrollPane scroll;

        private Table grid;

        public FreePickPanel() {
            super();

            // The panel is 690 high inside the parent's 760 and is positioned from y = 0.
            setSize(BetScreen.this.getWidth(), 690);

            grid = new Table();
            // The grid fills from the top-left corner.
            grid.align(Align.topLeft);

            scroll = new ScrollPane(grid);
            scroll.setSize(getWidth(), 615);
            // Horizontal scrolling is off, so the 17-column grid only moves vertically. The pane
            // sits at x = 880 - 880 + 5 = 5 and y = -5, which puts its top at 610.
            scroll.setScrollingDisabled(true, false);
            addActor(scroll);
            scroll.setPosition(getWidth() / 2 - scroll.getWidth() / 2 + 5, -5);

            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {

                // A row break comes before indices 0, 17, 34, 51, 68 and 85. That gives six rows,
                // and the last one holds 85–99, which is 15 cells.
                if (i % 17 == 0) {
                    grid.row();
                }

                // A final copy of the loop index, so each tap handler can look up its own cell in
                // the array.
                final int selected = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        // Toggles the cell: state 0 becomes 1, and any non-zero state becomes 0.
                        int state = cells[selected].selectState == 0 ? 1 : 0;
                        cells[selected].setState(state);
                    }
                };

                grid.add(cells[i]).pad(3, 6, 3, 6);
            }

            payButton = new Label("Thanh Toán", GameScreen.style50);
            // The header label does not take touches, so taps on it reach whatever lies beneath.
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(Align.center);
            // Placed just above the scroll pane at 610 + 5 = 615, so the 60-high label ends at
            // 675, inside the 690-high panel.
            payButton.setPosition(getWidth() / 2 - payButton.getWidth() / 2, scroll.getY(Align.top) + 5);

            // Nút hướng dẫn chơi
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    screen.hud.getGuidePopup().showGuide(0);
                }
            };
            addActor(helpButton);
            // The help icon sits at x = 1760 - 490 = 1270 and is vertically centered on the
            // header. The guide page it opens matches the mode index.
            helpButton.setPosition(getWidth() - 490, payButton.getY(Align.center) - helpButton.getHeight() / 2);

            // Footer btn mua cược
            FreePickPayButton freePickPayButton = new FreePickPayButton(this, GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"), BetScreen.this);
            addActor(freePickPayButton);
            freePickPayButton.setSize(freePickPayButton.getWidth() * 0.8f, freePickPayButton.getHeight() * 0.8f);
            freePickPayButton.setPosition(getWidth() / 2 - freePickPayButton.getWidth() / 2, -freePickPayButton.getHeight() - 10);
        }


        /**
         * Resets every cell to state 0. This panel keeps no pick counter to reset.
         */
        public void clearCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
        }


        /**
         * Clears the picks first, then writes slot 0's amount and rate into the header. If
         * tableSlots or its slot 0 is null, the cells are still cleared but the header keeps its
         * previous text.
         */
        public void showResult() {
            clearCells();

            PlayerStats playerStats[] = GameTableScreen.tableSlots;
            if (playerStats == null || playerStats[0] == null) {
                return;
            }

            // Tags such as [ORANGE] and [WHITE] switch the text color when the style's font has
            // markup enabled, which would set the amount and rate off in white.
            payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + playerStats[0].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + playerStats[0].rate);
        }
    }


    /**
     * Panel bao lô 3 số
     */
    public class DigitPickPanel extends Group {
        /**
         * The chosen digit for each row, where -1 means nothing is chosen. selected1 comes from
         * digitsRow1, selected2 from digitsRow2 and selected3 from digitsRow3, and the buy button
         * needs all three.
         */
        private int selected1 = -1, selected2 = -1, selected3 = -1;

        private NumberSelector digitsRow1[];
        private NumberSelector digitsRow2[];
        private NumberSelector digitsRow3[];
        Label payButton;

        public DigitPickPanel() {
            super();
            setSize(BetScreen.this.getWidth(), 690);

            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(Align.center);
            // The header sits at y = 690 - 60 - 40 = 590, with the help icon centered on it at x =
            // 1270.
            payButton.setPosition(getWidth() / 2 - payButton.getWidth() / 2, getHeight() - payButton.getHeight() - 40);

            // Nút hướng dẫn chơi
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    screen.hud.getGuidePopup().showGuide(1);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth() - 490, payButton.getY(Align.center) - helpButton.getHeight() / 2);

            // Ba hàng chọn chữ số

            digitsRow1 = new NumberSelector[10];
            for (int i = 0; i < digitsRow1.length; i++) {
                final int slot = i;
                // Each row allows one choice. The previously recorded slot is cleared first. If
                // the tapped slot then still reports selectedIndex 1, it is cleared and the
                // handler returns before selected1 is written; otherwise the tapped slot is marked
                // and its index recorded.
                digitsRow1[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        // Gỡ slot cũ
                        if (selected1 > -1) {
                            digitsRow1[selected1].setSelected(0);
                        }
                        // Kiểm tra, bỏ chọn slot
                        NumberSelector unSelect = digitsRow1[slot];
                        if (unSelect.selectedIndex == 1) {
                            digitsRow1[slot].setSelected(0);
                            return;
                        }
                        digitsRow1[slot].setSelected(1);
                        selected1 = digitsRow1[slot].getIndex();
                    }
                };
                addActor(digitsRow1[i]);
                // The ten selectors run left to right from x = 360, each step being the selector
                // width plus 20. Row 1 sits at y = 446, and rows 2 and 3 reuse these x values.
                digitsRow1[i].setPosition(360+(digitsRow1[i].getWidth()+20)*i, 446);
            }
            digitsRow2 = new NumberSelector[10];
            for (int i = 0; i < digitsRow2.length; i++) {
                final int slot = i;
                // Uses the same single-choice logic as row 1, but writes selected2. The row sits
                // at y = 286.
                digitsRow2[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        // Gỡ slot cũ
                        if (selected2 > -1) {
                            digitsRow2[selected2].setSelected(0);
                        }
                        // Kiểm tra, bỏ chọn slot
                        NumberSelector unSelect = digitsRow2[slot];
                        if (unSelect.selectedIndex == 1) {
                            digitsRow2[slot].setSelected(0);
                            return;
                        }
                        digitsRow2[slot].setSelected(1);
                        selected2 = digitsRow2[slot].getIndex();
                    }
                };
                addActor(digitsRow2[i]);
                digitsRow2[i].setPosition(digitsRow1[i].getX(), 286);
            }
            digitsRow3 = new NumberSelector[10];
            for (int i = 0; i < digitsRow3.length; i++) {
                final int slot = i;
                // Uses the same single-choice logic again, writing selected3, for the row at y =
                // 126.
                digitsRow3[i] = new NumberSelector(i) {
                    @Override
                    public void onSelected() {
                        // Gỡ slot cũ
                        if (selected3 > -1) {
                            digitsRow3[selected3].setSelected(0);
                        }
                        // Kiểm tra, bỏ chọn slot
                        NumberSelector unSelect = digitsRow3[slot];
                        if (unSelect.selectedIndex == 1) {
                            digitsRow3[slot].setSelected(0);
                            return;
                        }
                        digitsRow3[slot].setSelected(1);
                        selected3 = digitsRow3[slot].getIndex();
                    }
                };
                addActor(digitsRow3[i]);
                digitsRow3[i].setPosition(digitsRow1[i].getX(), 126);
            }

            Actor txLabel3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
            txLabel3.setTouchable(Touchable.disabled);
            addActor(txLabel3);
            txLabel3.setSize(150, 60);

            Actor txLabel2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
            txLabel3.setTouchable(Touchable.disabled);
            addActor(txLabel2);
            txLabel2.setSize(150, 60);

            Actor txLabel1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
            txLabel1.setTouchable(Touchable.disabled);
            addActor(txLabel1);
            txLabel1.setSize(150, 60);

            // The labels stack downward from y = 690 - 60 - 160 = 470, then 470 - 60 - 100 = 310,
            // then 310 - 60 - 100 = 150. This pairs them with the selector rows at 446, 286 and
            // 126, so the label reading Chữ số 3 is beside digitsRow1.
            txLabel3.setPosition(60, getHeight() - txLabel3.getHeight() - 160);
            txLabel2.setPosition(txLabel3.getX(), txLabel3.getY() - txLabel2.getHeight() - 100);
            txLabel1.setPosition(txLabel3.getX(), txLabel2.getY() - txLabel1.getHeight() - 100);

            GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
                @Override
                public void onClick() {

                    // If any row is still at -1, a dialog is shown and no purchase call is made.
                    if (selected3 < 0 || selected2 < 0 || selected1 < 0) {
                        screen.hud.getDialogBox().show("Bạn phải chọn đủ 3 chữ số");
                        return;
                    }

                    // Mode 1 purchase call. The empty strings force string concatenation, so
                    // digits 4, 0 and 7 become "407" rather than the sum 11. Row 1's digit comes
                    // first.
                    screen.hud.getLotteryScreen().showPurchase(1, selected1 + "" + selected2 + "" + selected3);
                }
            };
            addActor(buyButton);
            // Scaled to 80% and centered at y = 10, inside the panel, unlike the grid panels'
            // footer buttons, which sit at negative y.
            buyButton.setSize(buyButton.getWidth()*0.8f, buyButton.getHeight()*0.8f);
            buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
        }

        /**
         * Resets all 30 selectors and sets selected1, selected2 and selected3 back to -1; between
         * them, the three helpers cover every row.
         */
        public void clearAll() {
            clearRow1();
            clearRow2();
            clearRow3();
        }

        /**
         * Resets digitsRow3 together with selected3.
         */
        public void clearRow1() {
            for (int i = 0; i < digitsRow3.length; i++) {
                digitsRow3[i].setSelected(0);
            }
            selected3 = -1;
        }

        /**
         * Resets digitsRow2 together with selected2.
         */
        public void clearRow2() {
            for (int i = 0; i < digitsRow2.length; i++) {
                digitsRow2[i].setSelected(0);
            }
            selected2 = -1;
        }

        /**
         * Resets digitsRow1 together with selected1.
         */
        public void clearRow3() {
            for (int i = 0; i < digitsRow1.length; i++) {
                digitsRow1[i].setSelected(0);
            }
            selected1 = -1;
        }

        /**
         * Only updates the header from tableSlots[1], and only when the array and that slot are
         * non-null. Digit choices are left alone.
         */
        public void showResult() {

            PlayerStats playerStats[] = GameTableScreen.tableSlots;
            if (playerStats == null || playerStats[1] == null) {
                return;
            }

            payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + playerStats[1].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + playerStats[1].rate);
        }
    }

    /**
     * Panel chọn 2 xiên
     */
    public class TwoPickPanel extends Group {
        /**
         * Các ô lưới hiển thị số
         **/
        NumberCell cells[];

        /**
         * Thanh toán
         */
        Label payButton;

        /**
         * Text số đang chọn
         */
        String selectedText = "";

        /**
         * Number of cells currently in state 1. The tap handler keeps it between 0 and 2, and
         * clearCells resets it.
         */
        int pickCount;
        private ScrollPane scroll;

        private Table grid;

        public TwoPickPanel() {
            super();

            setSize(BetScreen.this.getWidth(), 690);

            grid = new Table();
            grid.align(Align.topLeft);

            scroll = new ScrollPane(grid);
            scroll.setSize(getWidth(), 615);
            scroll.setScrollingDisabled(true, false);
            addActor(scroll);
            scroll.setPosition(getWidth() / 2 - scroll.getWidth() / 2 + 5, -5);

            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {

                // Uses the same 17-column, six-row layout as the free panel.
                if (i % 17 == 0) {
                    grid.row();
                }

                final int selected = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        // Selecting a new cell is refused once pickCount reaches 2. For example,
                        // with 12 and 45 picked, tapping 78 shows the dialog and leaves 78
                        // unselected, while tapping 45 again drops the count to 1 and frees a
                        // place.
                        if (cells[selected].selectState == 0) {
                            if (pickCount >= 2) {
                                screen.hud.getDialogBox().show("Bạn chỉ được chọn 2 số!");
                                return;
                            }
                            pickCount++;
                            cells[selected].setState(1);
                        } else {
                            // The decrement is guarded, so the counter never goes below 0.
                            if (pickCount > 0) {
                                pickCount--;
                            }
                            cells[selected].setState(0);
                        }
                    }
                };

                grid.add(cells[i]).pad(3, 6, 3, 6);
            }

            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(Align.center);
            payButton.setPosition(getWidth() / 2 - payButton.getWidth() / 2, scroll.getY(Align.top) + 5);

            // Nút hướng dẫn chơi
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    screen.hud.getGuidePopup().showGuide(2);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth() - 490, payButton.getY(Align.center) - helpButton.getHeight() / 2);


            // Footer btn mua cược
            TwoPickPayButton twoPickPayButton = new TwoPickPayButton(this, GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"), BetScreen.this);
            addActor(twoPickPayButton);
            twoPickPayButton.setSize(twoPickPayButton.getWidth() * 0.8f, twoPickPayButton.getHeight() * 0.8f);
            twoPickPayButton.setPosition(getWidth() / 2 - twoPickPayButton.getWidth() / 2, -twoPickPayButton.getHeight() - 10);
        }

        public void clearCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
            // Resetting the counter along with the cells keeps pickCount equal to the number of
            // selected cells.
            pickCount = 0;
        }

        /**
         * Fills the header from tableSlots[2]. A null array or null slot returns early and leaves
         * the previous text.
         */
        public void showResult() {

            PlayerStats playerStats[] = GameTableScreen.tableSlots;
            if (playerStats == null || playerStats[2] == null) {
                return;
            }

            payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + playerStats[2].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + playerStats[2].rate);
        }
    }

    /**
     * Panel chọn 3 xiên
     */
    public class ThreePickPanel extends Group {
        /**
         * Các ô lưới hiển thị số
         **/
        NumberCell cells[];

        /**
         * Thanh toán
         */
        Label payButton;

        /**
         * Text số đang chọn
         */
        String selectedText = "";

        /**
         * Number of selected cells, capped at 3 by the tap handler.
         */
        int pickCount;
        private ScrollPane scroll;

        private Table grid;

        public ThreePickPanel() {
            super();

            setSize(BetScreen.this.getWidth(), 690);

            grid = new Table();
            grid.align(Align.topLeft);

            scroll = new ScrollPane(grid);
            scroll.setSize(getWidth(), 615);
            scroll.setScrollingDisabled(true, false);
            addActor(scroll);
            scroll.setPosition(getWidth() / 2 - scroll.getWidth() / 2 + 5, -5);

            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {

                if (i % 17 == 0) {
                    grid.row();
                }

                final int selected = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        // The same capped toggle as the two-pick panel, with a limit of 3. A
                        // fourth tap on an unselected cell shows the dialog and changes nothing.
                        if (cells[selected].selectState == 0) {
                            if (pickCount >= 3) {
                                screen.hud.getDialogBox().show("Bạn chỉ được chọn 3 số!");
                                return;
                            }
                            pickCount++;
                            cells[selected].setState(1);
                        } else {
                            if (pickCount > 0) {
                                pickCount--;
                            }
                            cells[selected].setState(0);
                        }
                    }
                };

                grid.add(cells[i]).pad(3, 6, 3, 6);
            }

            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(Align.center);
            payButton.setPosition(getWidth() / 2 - payButton.getWidth() / 2, scroll.getY(Align.top) + 5);

            // Nút hướng dẫn chơi
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    // Opens guide page 3, matching this panel's mode index.
                    screen.hud.getGuidePopup().showGuide(3);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth() - 490, payButton.getY(Align.center) - helpButton.getHeight() / 2);


            // Footer btn mua cược
            ThreePickPayButton twoPickPayButton = new ThreePickPayButton(this, GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"), BetScreen.this);
            addActor(twoPickPayButton);
            twoPickPayButton.setSize(twoPickPayButton.getWidth() * 0.8f, twoPickPayButton.getHeight() * 0.8f);
            twoPickPayButton.setPosition(getWidth() / 2 - twoPickPayButton.getWidth() / 2, -twoPickPayButton.getHeight() - 10);
        }

        public void clearCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
            // Resetting pickCount together with the cells lets the three-pick cap start fresh.
            pickCount = 0;
        }

        /**
         * Fills the header from tableSlots[3]. A null array or null slot leaves the previous text.
         */
        public void showResult() {

            PlayerStats playerStats[] = GameTableScreen.tableSlots;
            if (playerStats == null || playerStats[3] == null) {
                return;
            }

            payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + playerStats[3].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + playerStats[3].rate);
        }
    }

    /**
     * Panel chọn 4 xiên
     */
    public class FourPickPanel extends Group {
        /**
         * Các ô lưới hiển thị số
         **/
        NumberCell cells[];

        /**
         * Thanh toán
         */
        Label payButton;

        /**
         * Text số đang chọn
         */
        String selectedText = "";

        /**
         * Number of selected cells, capped at 4 by the tap handler.
         */
        int pickCount;
        private ScrollPane scroll;

        private Table grid;

        public FourPickPanel() {
            super();

            setSize(BetScreen.this.getWidth(), 690);

            grid = new Table();
            grid.align(Align.topLeft);

            scroll = new ScrollPane(grid);
            scroll.setSize(getWidth(), 615);
            scroll.setScrollingDisabled(true, false);
            addActor(scroll);
            scroll.setPosition(getWidth() / 2 - scroll.getWidth() / 2 + 5, -5);

            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {

                if (i % 17 == 0) {
                    grid.row();
                }

                final int selected = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        // The same capped toggle with a limit of 4. Deselecting always clears the
                        // cell, and lowers the count only while it is above 0.
                        if (cells[selected].selectState == 0) {
                            if (pickCount >= 4) {
                                screen.hud.getDialogBox().show("Bạn chỉ được chọn 4 số!");
                                return;
                            }
                            pickCount++;
                            cells[selected].setState(1);
                        } else {
                            if (pickCount > 0) {
                                pickCount--;
                            }
                            cells[selected].setState(0);
                        }
                    }
                };

                grid.add(cells[i]).pad(3, 6, 3, 6);
            }

            payButton = new Label("Thanh Toán", GameScreen.style50);
            payButton.setTouchable(Touchable.disabled);
            addActor(payButton);
            payButton.setSize(getWidth(), 60);
            payButton.setAlignment(Align.center);
            payButton.setPosition(getWidth() / 2 - payButton.getWidth() / 2, scroll.getY(Align.top) + 5);

            // Nút hướng dẫn chơi
            Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
                @Override
                public void onClick() {
                    screen.hud.getGuidePopup().showGuide(4);
                }
            };
            addActor(helpButton);
            helpButton.setPosition(getWidth() - 490, payButton.getY(Align.center) - helpButton.getHeight() / 2);


            // Footer btn mua cược
            FourPickPayButton fourPickPayButton = new FourPickPayButton(this, GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"), BetScreen.this);
            addActor(fourPickPayButton);
            fourPickPayButton.setSize(fourPickPayButton.getWidth() * 0.8f, fourPickPayButton.getHeight() * 0.8f);
            fourPickPayButton.setPosition(getWidth() / 2 - fourPickPayButton.getWidth() / 2, -fourPickPayButton.getHeight() - 10);
        }

        public void clearCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
            // Resetting pickCount together with the cells keeps the four-pick cap consistent after
            // selectMode(4) or resetPanels.
            pickCount = 0;
        }

        /**
         * Fills the header from tableSlots[4], the last mode index. A null array or null slot
         * leaves the previous text.
         */
        public void showResult() {

            PlayerStats playerStats[] = GameTableScreen.tableSlots;
            if (playerStats == null || playerStats[4] == null) {
                return;
            }

            payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + playerStats[4].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + playerStats[4].rate);
        }
    }

}
