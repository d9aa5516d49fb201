package app.game3;

import app.fenrilio.GameStage;
import app.fenrilio.Link;
import app.game.GameScreen3;
import app.game.GameState;
import app.game2.ResourceLoader;
import app.net.PacketSender;
import app.widget.ConfirmListener;
import app.game4.GameButton;

public class LobbyScreen extends GameStage {
    GameButton allTabButton;
    private GameButton depositButton;
    GameButton tableTabButton;
    GameButton slotsTabButton;
    u1.r_2 allGrid;
    GameButton xocDiaButton;
    u1.m_2 tabScroll;
    GameButton slotButton1;
    GameButton slotButton2;
    GameButton sysaRioButton;
    GameButton lotteryButton;
    GameButton lotteryButton2;
    u1.r_2 tableGrid;
    u1.r_2 slotGrid;
    public static boolean showWelcome;
    private String[] loginMessages;

    public LobbyScreen(GameScreen3 screen) {
        super(screen);
        this.loginMessages = new String[]{"You need to be logged in to use this feature", "Bạn cần đăng nhập để sử dụng tính năng này"};
        this.buildLayout();
    }

    private void buildLayout() {
        this.addActor(this.depositButton = new GameButton("btn_napt") {
            @Override
            public void onClick() {
                LobbyScreen.this.screen.getGameTable().setMode(1);
            }
        });
        this.depositButton.G0(false);
        this.depositButton.w0((float) Game.sideInset / 2.0F + 30.0F, 165.0F);
        this.allGrid = new u1.r_2();
        this.allGrid.p1(1);
        this.tableGrid = new u1.r_2();
        this.tableGrid.p1(1);
        this.slotGrid = new u1.r_2();
        this.slotGrid.p1(1);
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
                    PacketSender.sendIntAlt(0);
                    LobbyScreen.this.screen.getLoadingBar().show();
                } else {
                    LobbyScreen.this.screen.getSidePanel().showToast(LobbyScreen.this.loginMessages[Game.language]);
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
                LobbyScreen.this.screen.getConnectingDialog().setVisible(false);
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
        this.tabScroll = new u1.m_2(this.allGrid);
        this.tabScroll.D0((float) Game.screenWidth - this.depositButton.P() - 30.0F - this.depositButton.Q() - (float) Game.sideInset, 630.0F);
        this.tabScroll.N1(false, true);
        this.tabScroll.w0((float) Game.screenWidth - this.tabScroll.P(), this.depositButton.T(1) - this.tabScroll.D() / 2.0F + 10.0F);
        this.addActor(this.tabScroll);
        String[] names = new String[]{"ic_TLMNdemla", "ic_TLMNsolo", "ic_sam", "ic_phom", "ic_poker", "ic_maubinh", "ic_lieng", "ic_xito", "ic_3cay", "ic_fenrilio"};
        final int[] types = new int[]{1, 11, 6, 0, 8, 3, 5, 2, 4, 10};

        for (int i = 0; i < names.length; ++i) {
            if (i == 4) {
                this.tableGrid.F1();
            }

            if (i == 9) {
                this.slotGrid.F1();
            }

            final int index = i;
            GameButton btn = new GameButton(names[i]) {
                @Override
                public void onClick() {
                    if (GameState.loaded) {
                        if (types[index] == -1) {
                            LobbyScreen.this.screen.getMenuBar().show();
                            PacketSender.sendIntAlt(0);
                            LobbyScreen.this.screen.getLoadingBar().show();
                        } else {
                            LobbyScreen.this.screen.getAvatarPanel().confirm();
                            PacketSender.sendGameType((byte) types[index]);
                        }
                    } else {
                        LobbyScreen.this.screen.getSidePanel().showToast(LobbyScreen.this.loginMessages[Game.language]);
                    }

                }
            };
            if (i >= 4) {
                if (i < 8) {
                    this.tableGrid.m1(btn).k(-30.0F, 10.0F, 0.0F, 10.0F);
                } else {
                    u1.b_2 cell = this.slotGrid.m1(btn);
                    if (i >= 9) {
                        cell.k(-30.0F, 10.0F, 0.0F, 10.0F);
                    } else {
                        cell.k(0.0F, 10.0F, 0.0F, 10.0F);
                    }
                }
            } else {
                this.tableGrid.m1(btn).k(0.0F, 10.0F, 0.0F, 10.0F);
            }
        }

        this.allGrid.m1(this.sysaRioButton);
        this.allGrid.m1(this.xocDiaButton);
        this.allGrid.m1(this.lotteryButton);
        this.allGrid.m1(this.lotteryButton2);
        this.allGrid.m1(this.tableGrid);
        this.allGrid.m1(this.slotButton1);
        this.allGrid.m1(this.slotButton2);
        this.allGrid.m1(this.slotGrid);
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
        this.tableTabButton.w0(this.tabScroll.Q() + 500.0F, this.tabScroll.T(2));
        this.allTabButton.w0(this.tableTabButton.Q() - this.allTabButton.P() - 30.0F, this.tableTabButton.S());
        this.slotsTabButton.w0(this.tableTabButton.R(16) + 30.0F, this.tableTabButton.S());
        this.showTab(1);
    }

    @Override
    public void leaveGame() {
        this.updateScrollLayout();
        super.leaveGame();
        if (showWelcome) {
            this.screen.getMessageBoxLayer().confirm();
            showWelcome = false;
        }

    }

    public void refreshTabs() {
        this.allGrid.r();
        boolean show;
        if (GameState.settings.mode == 1) {
            this.showTab(1);
            show = true;
            this.allTabButton.G0(show);
            this.slotsTabButton.G0(show);
            this.tableTabButton.G0(show);
        } else {
            this.showTab(2);
            show = false;
            this.allTabButton.G0(show);
            this.slotsTabButton.G0(show);
            this.tableTabButton.G0(show);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // Back key
        if (keyCode == 4) {
            PromptScreen prompt;
            ConfirmListener listener;
            String message;
            if (GameState.loaded) {
                prompt = this.screen.getNotificationLayer();
                listener = new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ServerConnection.getInstance().reset();
                        LobbyScreen.this.screen.releaseLayers();
                        LobbyScreen.this.screen.switchScreen(GameScreen3.ScreenId.LOGIN);
                    }
                };
                message = "Bạn có muốn thoát tài khoản không?";
            } else {
                prompt = this.screen.getNotificationLayer();
                listener = new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (Link.loggedIn) {
                            ServerConnection.getInstance().reset();
                            Game game = LobbyScreen.this.screen.game;
                            if (game != null) {
                                game.exitHandler.onExit();
                            }

                            t0.i_2.a.i();
                        }

                    }
                };
                message = "Bạn có muốn thoát game?";
            }

            prompt.showPrompt(message, listener);
        }

        return false;
    }

    public void updateScrollLayout() {
        this.depositButton.G0(!ResourceLoader.dataStale);
        if (ResourceLoader.dataStale) {
            this.tabScroll.H0((float) (Game.screenWidth - 300));
            this.tabScroll.I0((float) (Game.screenWidth / 2) - this.tabScroll.P() / 2.0F);
        } else {
            this.tabScroll.H0((float) Game.screenWidth - this.depositButton.P() - 30.0F - this.depositButton.Q() - (float) Game.sideInset);
            this.tabScroll.N1(false, true);
            this.tabScroll.I0((float) Game.screenWidth - this.tabScroll.P() - (float) Game.sideInset);
        }

    }

    public void showTab(int tab) {
        this.allGrid.r();
        switch (tab) {
            case 1:
                this.allGrid.m1(this.sysaRioButton);
                this.allGrid.m1(this.xocDiaButton);
                this.allGrid.m1(this.lotteryButton);
                this.allGrid.m1(this.lotteryButton2);
                this.allGrid.m1(this.tableGrid);
                this.allGrid.m1(this.slotGrid);
                this.allTabButton.setHighlighted(true);
                this.tableTabButton.setHighlighted(false);
                break;
            case 2:
                this.allGrid.m1(this.tableGrid);
                this.allGrid.m1(this.slotGrid);
                this.allTabButton.setHighlighted(false);
                this.tableTabButton.setHighlighted(true);
                break;
            case 3:
                this.allGrid.m1(this.slotButton1);
                this.allGrid.m1(this.slotButton2);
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
        this.screen.footer.refresh();
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }
}
