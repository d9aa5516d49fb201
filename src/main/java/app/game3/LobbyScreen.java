/*
 * Builds the lobby stage: a deposit button, a horizontally scrolling grid of game buttons, and
 * three tab buttons that filter what that grid holds. The nested tableGrid and slotGrid are filled
 * once in buildLayout and then re-added to allGrid by showTab, which clears allGrid first. Game
 * buttons check GameState.loaded and either send a packet through PacketSender or show a login
 * message chosen by KaraokeScreen.loadState. leaveGame and updateScrollLayout reshape the scroll
 * area based on ResourceLoader.dataStale, and keyDown turns the back key into a log-out or exit
 * confirmation.
 */
package app.game3;

import app.fenrilio.GameStage;
import app.fenrilio.Link;
import app.game.GameScreen3;
import app.game.GameState;
import app.game2.ResourceLoader;
import app.net.PacketSender;
import app.game4.ClickListener;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.Gdx;

public class LobbyScreen extends GameStage {
    GameButton allTabButton;
    private GameButton depositButton;
    GameButton tableTabButton;
    GameButton slotsTabButton;
    Table allGrid;
    GameButton xocDiaButton;
    ScrollPane tabScroll;
    GameButton slotButton1;
    GameButton slotButton2;
    GameButton sysaRioButton;
    GameButton lotteryButton;
    GameButton lotteryButton2;
    Table tableGrid;
    Table slotGrid;
    public static boolean showWelcome;
    private String[] loginMessages;

    public LobbyScreen(GameScreen3 screen) {
        super(screen);
        // Indexed by KaraokeScreen.loadState, so that value must be 0 or 1; index 0 is the English
        // text.
        this.loginMessages = new String[]{"You need to be logged in to use this feature", "Bạn cần đăng nhập để sử dụng tính năng này"};
        this.buildLayout();
    }

    private void buildLayout() {
        this.addActor(this.depositButton = new GameButton("btn_napt") {
            @Override
            public void onClick() {
                LobbyScreen.this.screen.getGameTable().openPurchase(1);
            }
        });
        this.depositButton.setVisible(false);
        // Its position feeds the scroll width below, so it must be set before tabScroll is sized.
        this.depositButton.setPosition(KaraokeScreen.offsetX / 2.0F + 30.0F, 165.0F);
        this.allGrid = new Table();
        this.allGrid.align(1);
        this.tableGrid = new Table();
        this.tableGrid.align(1);
        this.slotGrid = new Table();
        this.slotGrid.align(1);
        this.slotButton1 = new GameButton("ic_slot") {
            @Override
            public void onClick() {
            }
        };
        this.slotButton2 = new GameButton("ic_slot2") {
            @Override
            public void onClick() {
            }
        };
        this.sysaRioButton = new GameButton("ic_sysario2") {
            @Override
            public void onClick() {
                if (GameState.loaded) {
                    // When logged in, this sends an int packet and shows the loading panel;
                    // otherwise only the toast is shown.
                    PacketSender.sendIntAlt(0);
                    LobbyScreen.this.screen.getLoadingBar().showPanel();
                } else {
                    LobbyScreen.this.screen.getSidePanel().showToast(LobbyScreen.this.loginMessages[KaraokeScreen.loadState]);
                }

            }
        };
        this.lotteryButton = new GameButton("ic_xoso1") {
            @Override
            public void onClick() {
                PacketSender.sendCode20();
                LobbyScreen.this.screen.getExitDialog().open(0);
            }
        };
        this.lotteryButton2 = new GameButton("ic_xoso2") {
            @Override
            public void onClick() {
                PacketSender.sendCode0();
                LobbyScreen.this.screen.getConnectingDialog().openTable(false);
            }
        };
        this.xocDiaButton = new GameButton("ic_xocdia2") {
            @Override
            public void onClick() {
                LobbyScreen.this.screen.getAvatarPanel().confirm();
                LobbyScreen.this.screen.onGameSelected(9, 0);
                LobbyScreen.this.screen.releaseLayersSafely();
                LobbyScreen.this.screen.getAvatarPanel().close();
                PacketSender.sendLoginByte8();
            }
        };
        this.tabScroll = new ScrollPane(this.allGrid);
        // The width is what remains to the right of the deposit button after a 30 unit gap and the
        // side offset; scrolling is horizontal only.
        this.tabScroll.setSize((float) KaraokeScreen.designWidth - this.depositButton.getWidth() - 30.0F - this.depositButton.getX() - KaraokeScreen.offsetX, 630.0F);
        this.tabScroll.setScrollingDisabled(false, true);
        // Right-aligned to the design width and vertically centered on the deposit button, 10
        // units higher.
        this.tabScroll.setPosition((float) KaraokeScreen.designWidth - this.tabScroll.getWidth(), this.depositButton.getY(1) - this.tabScroll.getHeight() / 2.0F + 10.0F);
        this.addActor(this.tabScroll);
        String[] names = new String[]{"ic_TLMNdemla", "ic_TLMNsolo", "ic_sam", "ic_phom", "ic_poker", "ic_maubinh", "ic_lieng", "ic_xito", "ic_3cay", "ic_fenrilio"};
        // Parallel to names: each button sends the type at its own index. For example, i = 2
        // (ic_sam) sends 6 and i = 9 (ic_fenrilio) sends 10.
        final int[] types = new int[]{1, 11, 6, 0, 8, 3, 5, 2, 4, 10};

        // Indices 0 to 3 form tableGrid's first row, and 4 to 7 its second row with a -30 top pad
        // that pulls it up. Index 8 starts slotGrid, and 9 begins a new slotGrid row with the same
        // -30 pad.
        for (int i = 0; i < names.length; ++i) {
            if (i == 4) {
                this.tableGrid.row();
            }

            if (i == 9) {
                this.slotGrid.row();
            }

            // Copied into a final local so each anonymous listener keeps its own index.
            final int index = i;
            GameButton btn = new GameButton(names[i]) {
                @Override
                public void onClick() {
                    if (GameState.loaded) {
                        if (types[index] == -1) {
                            LobbyScreen.this.screen.getMenuBar().setVisible(true);
                            PacketSender.sendIntAlt(0);
                            LobbyScreen.this.screen.getLoadingBar().showPanel();
                        } else {
                            LobbyScreen.this.screen.getAvatarPanel().confirm();
                            PacketSender.sendGameType((byte) types[index]);
                        }
                    } else {
                        LobbyScreen.this.screen.getSidePanel().showToast(LobbyScreen.this.loginMessages[KaraokeScreen.loadState]);
                    }

                }
            };
            if (i >= 4) {
                if (i < 8) {
                    this.tableGrid.add(btn).pad(-30.0F, 10.0F, 0.0F, 10.0F);
                } else {
                    Cell cell = this.slotGrid.add(btn);
                    if (i >= 9) {
                        cell.pad(-30.0F, 10.0F, 0.0F, 10.0F);
                    } else {
                        cell.pad(0.0F, 10.0F, 0.0F, 10.0F);
                    }
                }
            } else {
                this.tableGrid.add(btn).pad(0.0F, 10.0F, 0.0F, 10.0F);
            }
        }

        // Initial contents of allGrid, in the same order showTab(1) rebuilds; the showTab(1) call
        // at the end clears and re-adds them.
        this.allGrid.add(this.sysaRioButton);
        this.allGrid.add(this.xocDiaButton);
        this.allGrid.add(this.lotteryButton);
        this.allGrid.add(this.lotteryButton2);
        this.allGrid.add(this.tableGrid);
        this.allGrid.add(this.slotButton1);
        this.allGrid.add(this.slotButton2);
        this.allGrid.add(this.slotGrid);
        this.allTabButton = new GameButton("btntxt_all") {
            @Override
            public void onClick() {
                LobbyScreen.this.showTab(1);
            }
        };
        this.tableTabButton = new GameButton("btntxt_table") {
            @Override
            public void onClick() {
                LobbyScreen.this.showTab(2);
            }
        };
        this.slotsTabButton = new GameButton("btntxt_slots") {
            @Override
            public void onClick() {
                LobbyScreen.this.showTab(3);
            }
        };
        // The Table tab sits 500 units into the scroll area, on its top edge, with All 30 units to
        // its left and Slots 30 units to its right.
        this.tableTabButton.setPosition(this.tabScroll.getX() + 500.0F, this.tabScroll.getY(2));
        this.allTabButton.setPosition(this.tableTabButton.getX() - this.allTabButton.getWidth() - 30.0F, this.tableTabButton.getY());
        this.slotsTabButton.setPosition(this.tableTabButton.getX(16) + 30.0F, this.tableTabButton.getY());
        this.addActor(this.allTabButton);
        this.addActor(this.tableTabButton);
        this.addActor(this.slotsTabButton);
        this.showTab(1);
    }

    @Override
    public void leaveGame() {
        // The scroll layout is updated before the stage's own leaveGame runs; showWelcome is a
        // one-shot flag cleared after the message box is confirmed.
        this.updateScrollLayout();
        super.leaveGame();
        if (showWelcome) {
            this.screen.getMessageBoxLayer().confirm();
            showWelcome = false;
        }

    }

    /**
     * Mode 1 shows every button and the three tabs; any other mode shows only the table and slot
     * grids, with the tabs hidden. The clear here is repeated inside showTab.
     */
    public void refreshTabs() {
        this.allGrid.clear();
        boolean show;
        if (GameState.settings.mode == 1) {
            this.showTab(1);
            show = true;
            this.allTabButton.setVisible(show);
            this.slotsTabButton.setVisible(show);
            this.tableTabButton.setVisible(show);
        } else {
            this.showTab(2);
            show = false;
            this.allTabButton.setVisible(show);
            this.slotsTabButton.setVisible(show);
            this.tableTabButton.setVisible(show);
        }

    }

    @Override
    public boolean keyDown(int keyCode) {
        // Back key
        if (keyCode == 4) {
            PromptScreen prompt;
            ClickListener listener;
            String message;
            // When logged in, the prompt offers to log out, which resets the connection and
            // returns to LOGIN; otherwise it offers to quit, which only acts if Link.loggedIn is
            // set.
            if (GameState.loaded) {
                prompt = this.screen.getNotificationLayer();
                listener = new ClickListener() {
                    @Override
                    public void onClick() {
                        ServerConnection.getInstance().reset();
                        LobbyScreen.this.screen.releaseLayers();
                        LobbyScreen.this.screen.switchScreen(GameScreen3.ScreenId.LOGIN);
                    }
                };
                message = "Bạn có muốn thoát tài khoản không?";
            } else {
                prompt = this.screen.getNotificationLayer();
                listener = new ClickListener() {
                    @Override
                    public void onClick() {
                        if (Link.loggedIn) {
                            ServerConnection.getInstance().reset();
                            KaraokeScreen game = LobbyScreen.this.screen.engine;
                            // engine may be null, in which case the app exits without calling
                            // onExit.
                            if (game != null) {
                                game.game.onExit();
                            }

                            Gdx.app.exit();
                        }

                    }
                };
                message = "Bạn có muốn thoát game?";
            }

            prompt.showConfirm(message, listener);
        }

        // Returns false for every key, back included, so the stage does not report it as handled.
        return false;
    }

    public void updateScrollLayout() {
        // Stale data hides the deposit button and centers a scroll area 300 units narrower than
        // the design width. Otherwise the area fits to the right of the button, now also keeping
        // offsetX clear on the right side.
        this.depositButton.setVisible(!ResourceLoader.dataStale);
        if (ResourceLoader.dataStale) {
            this.tabScroll.setWidth((float) (KaraokeScreen.designWidth - 300));
            this.tabScroll.setX((float) (KaraokeScreen.designWidth / 2) - this.tabScroll.getWidth() / 2.0F);
        } else {
            this.tabScroll.setWidth((float) KaraokeScreen.designWidth - this.depositButton.getWidth() - 30.0F - this.depositButton.getX() - KaraokeScreen.offsetX);
            this.tabScroll.setScrollingDisabled(false, true);
            this.tabScroll.setX((float) KaraokeScreen.designWidth - this.tabScroll.getWidth() - KaraokeScreen.offsetX);
        }

    }

    /**
     * Clears allGrid first, so tab 1 shows everything, tab 2 the table and slot grids, tab 3 only
     * the two slot buttons, and any other value leaves the grid empty. Cases 1 and 2 go on to
     * unhighlight Slots; case 3 returns early after highlighting it.
     */
    public void showTab(int tab) {
        this.allGrid.clear();
        switch (tab) {
            case 1:
                this.allGrid.add(this.sysaRioButton);
                this.allGrid.add(this.xocDiaButton);
                this.allGrid.add(this.lotteryButton);
                this.allGrid.add(this.lotteryButton2);
                this.allGrid.add(this.tableGrid);
                this.allGrid.add(this.slotButton1);
                this.allGrid.add(this.slotButton2);
                this.allGrid.add(this.slotGrid);
                this.allTabButton.setHighlighted(true);
                this.tableTabButton.setHighlighted(false);
                break;
            case 2:
                this.allGrid.add(this.tableGrid);
                this.allGrid.add(this.slotGrid);
                this.allTabButton.setHighlighted(false);
                this.tableTabButton.setHighlighted(true);
                break;
            case 3:
                this.allGrid.add(this.slotButton1);
                this.allGrid.add(this.slotButton2);
                this.allTabButton.setHighlighted(false);
                this.tableTabButton.setHighlighted(false);
                this.slotsTabButton.setHighlighted(true);
                return;
            default:
                return;
        }

        this.slotsTabButton.setHighlighted(false);
    }

    public void reloadData() {
        this.screen.footer.refreshInfo();
    }

    @Override
    public void act(float dt) {
        super.act(dt);
    }
}
