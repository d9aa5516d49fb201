package app.game3;

import app.game4.GameButton;

public class BetSelectPanel extends s1.e_2 {
    Game game;
    private GameButton deDauButton, deDacBietButton, baCangButton;
    private DeDauPanel deDauPanel;
    private DeDacBietPanel deDacBietPanel;
    private ThreeDigitPanel baCangPanel;
    public BetSelectPanel(Game game) {
        D0(1760, 760);
        this.game = game;
        deDauButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_de_dau2")) {
            @Override
            public void onClick() {
                selectTab(0);
            }
        };
        deDauButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getSprite("btn_de_dau1"));
        P0(deDauButton);

        deDacBietButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_de_dac_biet2")) {
            @Override
            public void onClick() {
                selectTab(1);
            }
        };
        deDacBietButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getSprite("btn_de_dac_biet1"));
        P0(deDacBietButton);

        baCangButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("xsmb_bacang2")) {
            @Override
            public void onClick() {
                selectTab(2);
            }
        };
        baCangButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getSprite("xsmb_bacang1"));
        P0(baCangButton);


        deDacBietButton.w0( P() / 2 - deDacBietButton.P() / 2, D() - deDacBietButton.D() + 10);
        deDauButton.w0(deDacBietButton.Q() - deDauButton.P() - 15, deDacBietButton.S());
        baCangButton.w0(deDacBietButton.R(16) + 15, deDacBietButton.S());


        deDauPanel = new DeDauPanel();
        deDauPanel.w0( P() / 2 - deDauPanel.P() / 2, 0);
        deDauPanel.G0(false);
        P0(deDauPanel);

        deDacBietPanel = new DeDacBietPanel();
        deDacBietPanel.w0( deDauPanel.Q(), deDauPanel.S());
        P0(deDacBietPanel);
        deDacBietPanel.G0(false);

        baCangPanel = new ThreeDigitPanel();
        baCangPanel.w0( deDauPanel.Q(), deDauPanel.S());
        P0(baCangPanel);
        baCangPanel.G0(false);

        selectTab(1);
    }


    public void resetPanels() {
        deDacBietPanel.resetCells();
        deDauPanel.resetCells();
        baCangPanel.resetSelections();
    }

    public void selectTab(int value) {
        switch (value) {
            case 0:
                deDauButton.setLocked(true);
                deDacBietButton.setLocked(false);
                baCangButton.setLocked(false);
                deDacBietPanel.G0(true);
                deDacBietPanel.showResult();


                deDauPanel.G0(false);
                break;
            case 1:
                deDauButton.setLocked(false);
                deDacBietButton.setLocked(true);
                baCangButton.setLocked(false);
                deDacBietPanel.G0(false);


                deDauPanel.G0(true);
                deDauPanel.showResult();
                break;
            case 2:
                deDauButton.setLocked(false);
                deDacBietButton.setLocked(false);
                baCangButton.setLocked(true);
                deDacBietPanel.G0(false);
                deDauPanel.G0(false);

                baCangPanel.G0(true);
                baCangPanel.showSummary();
                baCangPanel.resetSelections();
                return;
            default:
                return;
        }
        baCangPanel.G0(false);
    }


    public class DeDauPanel extends s1.e_2 {
        String label = "";
        NumberCell[] cells;

        private u1.m_2 scrollPane;

        private u1.r_2 gridTable;
        u1.j_2 payButton;

        public DeDauPanel() {
            D0(BetSelectPanel.this.P(), 690);

            gridTable = new u1.r_2();
            gridTable.p1(10);
            scrollPane = new u1.m_2(gridTable);
            scrollPane.D0(P(), 615);
            scrollPane.N1(true, false);
            P0(scrollPane);
            scrollPane.w0( P() / 2 - scrollPane.P() / 2 + 5, -5);

            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {
                // start a new grid row every 17 cells
                if (i % 17 == 0) {
                    gridTable.F1();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        cells[index].setState(cells[index].selectState == 0 ? 1 : 0);
                    }
                };
                gridTable.m1(cells[i]).s(3, 6, 3, 6);
            }

            payButton = new u1.j_2("Thanh Toán", GameScreen.style50);
            payButton.F0(s1.i_2.disabled);
            P0(payButton);
            payButton.D0(P(), 60);
            payButton.W0(1);
            payButton.w0(P() / 2 - payButton.P() / 2, scrollPane.T(2) + 5);


            s1.b_2 helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("ic_huongdan")) {
                @Override
                public void onClick() {
                    game.screens.getGuidePopup().showGuide(6);
                }
            };
            P0(helpButton);
            helpButton.w0(P() - 490, payButton.T(1) - helpButton.D() / 2);


            DeDauPayButton buyButton = new DeDauPayButton(this, GameAssets.getInstance().xosoAtlas.u("btn_mua_cuoc_thau"), BetSelectPanel.this);
            P0(buyButton);

            buyButton.D0(buyButton.P() * 0.8f, buyButton.D() * 0.8f);
            buyButton.w0( P() / 2 - buyButton.P() / 2, -buyButton.D() - 10);
        }

        public void resetCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
        }

        public void showResult() {
            resetCells();
            if (BetTables.tableSlots != null) {
                if (BetTables.tableSlots[6] != null) {
                    payButton.d1("[ORANGE]"+"THANH TOÁN" + " " + "[WHITE]" + BetTables.tableSlots[6].amount + " [ORANGE]" + "LÔ. ĐẶT " + "[WHITE]1 [ORANGE]" + "ĂN " + "[WHITE]" + BetTables.tableSlots[6].rate);
                }
            }
        }
    }

    public class DeDacBietPanel extends s1.e_2 {
        String label = "";
        u1.j_2 payButton;
        NumberCell[] cells;

        private u1.m_2 scrollPane;

        private u1.r_2 gridTable;

        public DeDacBietPanel() {
            D0(BetSelectPanel.this.P(), 690);

            gridTable = new u1.r_2();
            gridTable.p1(10);
            scrollPane = new u1.m_2(gridTable);
            scrollPane.D0(P(), 615);
            scrollPane.N1(true, false);
            P0(scrollPane);
            scrollPane.w0( P() / 2 - scrollPane.P() / 2 + 5, -5);

            cells = new NumberCell[100];
            for (int i = 0; i < cells.length; i++) {
                // start a new grid row every 17 cells
                if (i % 17 == 0) {
                    gridTable.F1();
                }
                int index = i;
                cells[i] = new NumberCell(i) {
                    @Override
                    public void onTap() {
                        cells[index].setState(cells[index].selectState == 0 ? 1 : 0);
                    }
                };
                gridTable.m1(cells[i]).s(3, 6, 3, 6);
            }

            payButton = new u1.j_2("Thanh Toán", GameScreen.style50);
            payButton.F0(s1.i_2.disabled);
            P0(payButton);
            payButton.D0(P(), 60);
            payButton.W0(1);
            payButton.w0(P() / 2 - payButton.P() / 2, scrollPane.T(2) + 5);


            s1.b_2 helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("ic_huongdan")) {
                @Override
                public void onClick() {
                    game.screens.getGuidePopup().showGuide(5);
                }
            };
            P0(helpButton);
            helpButton.w0(P() - 490, payButton.T(1) - helpButton.D() / 2);


            DeDacBietPayButton buyButton = new DeDacBietPayButton(this, GameAssets.getInstance().xosoAtlas.u("btn_mua_cuoc_thau"), BetSelectPanel.this);
            P0(buyButton);
            buyButton.D0(buyButton.P() * 0.8f, buyButton.D() * 0.8f);
            buyButton.w0( P() / 2 - buyButton.P() / 2, -buyButton.D() - 10);
        }

        public void resetCells() {
            for (int i = 0; i < cells.length; i++) {
                cells[i].setState(0);
            }
        }

        public void showResult() {
            resetCells();
            if (BetTables.tableSlots != null) {
                if (BetTables.tableSlots[5] != null) {
                    payButton.d1("[ORANGE]"+"THANH TOÁN" + " " + "[WHITE]" + BetTables.tableSlots[5].amount + " [ORANGE]" + "LÔ. ĐẶT " + "[WHITE]1 [ORANGE]" + "ĂN " + "[WHITE]" + BetTables.tableSlots[5].rate);
                }
            }
        }
    }

    public class ThreeDigitPanel extends s1.e_2 {
        private NumberSelector[] bottomDigits;
        private NumberSelector[] middleDigits;
        private int bottomSelected, middleSelected, topSelected;

        private NumberSelector[] topDigits;
        u1.j_2 payButton;

        public ThreeDigitPanel() {
            topSelected = -1;
            middleSelected = -1;
            bottomSelected = -1;
            D0(BetSelectPanel.this.P(), 690);

            payButton = new u1.j_2("Thanh Toán", GameScreen.style50);
            payButton.F0(s1.i_2.disabled);
            P0(payButton);
            payButton.D0(P(), 60);
            payButton.W0(1);
            payButton.w0( P() / 2 - payButton.P() / 2, D() - payButton.D() - 40);

            s1.b_2 helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("ic_huongdan")) {
                @Override
                public void onClick() {
                    game.screens.getGuidePopup().showGuide(7);
                }
            };
            P0(helpButton);
            helpButton.w0(P() - 490, payButton.T(1) - helpButton.D() / 2);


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
                P0(topDigits[i]);
                topDigits[i].w0(360 + i * (20 + topDigits[i].P()), 446);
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
                P0(middleDigits[i]);
                middleDigits[i].w0(topDigits[i].Q(), 286);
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
                P0(bottomDigits[i]);
                bottomDigits[i].w0(topDigits[i].Q(), 126);
            }


            u1.j_2 digit3Label = new u1.j_2("Chữ số 3", GameAssets.getInstance().labelStyle);
            digit3Label.F0(s1.i_2.disabled);
            P0(digit3Label);
            digit3Label.D0(150, 60);

            u1.j_2 digit2Label = new u1.j_2("Chữ số 2", GameAssets.getInstance().labelStyle);
            digit3Label.F0(s1.i_2.disabled);
            P0(digit2Label);
            digit2Label.D0(150, 60);


            u1.j_2 digit1Label = new u1.j_2("Chữ số 1", GameAssets.getInstance().labelStyle);
            digit1Label.F0(s1.i_2.disabled);
            P0(digit1Label);
            digit1Label.D0(150, 60);

            digit3Label.w0( 60, D() - digit3Label.D() - 160);
            digit2Label.w0( digit3Label.Q(), digit3Label.S() - digit2Label.D() - 100);
            digit1Label.w0( digit3Label.Q(), digit2Label.S() - digit1Label.D() - 100);


            GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_mua_cuoc_thau")) {
                @Override
                public void onClick() {
                    if (bottomSelected < 0 || middleSelected < 0 || topSelected < 0) {
                        game.screens.getNotifier().show("Bạn phải chọn đủ 3 chữ số");
                    } else {
                        String code = topSelected + "" + middleSelected + "" + bottomSelected;
                        game.screens.getLotteryScreen().showPurchase(7, code);
                    }
                }
            };
            P0(buyButton);
            buyButton.D0(buyButton.P() * 0.8f, buyButton.D() * 0.8f);
            buyButton.w0( P() / 2 - buyButton.P() / 2, 10);
        }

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

        public void showSummary() {
            if (BetTables.tableSlots != null) {
                if (BetTables.tableSlots[7] != null) {
                    payButton.d1("[ORANGE]"+"THANH TOÁN" + " " + "[WHITE]" + BetTables.tableSlots[7].amount + " [ORANGE]" + "LÔ. ĐẶT " + "[WHITE]1 [ORANGE]" + "ĂN " + "[WHITE]" + BetTables.tableSlots[7].rate);
                }
            }
        }
    }
}
