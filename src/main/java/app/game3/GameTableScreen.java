package app.game3;

import java.util.ArrayList;
import app.net.PacketSender;
import app.game4.GameButton;

public class GameTableScreen extends s1.e_2 {
    public static PlayerStats[] tableSlots;
    public static ArrayList<String> playerStatuses;
    public static ArrayList<String> playerIds;
    public static ArrayList<String> playerBets;
    public static ArrayList<String> playerNames;
    public static ArrayList<String> playerResults;
    public static ArrayList<PlayerRowPanel> chipList;
    public static ArrayList<GameResultData> historyEntries;
    public static String statusText;
    public static int historyCount;
    public static int historyIndex;
    public CountdownPopup timerPanel;
    public UserInfoPanel coinDisplay;
    public u1.j_2 nameLabel;
    public u1.j_2 infoLabel;
    public GameButton nextButton;
    public PurchaseSummaryPanel purchasePanel;
    public LotteryBoardScreen rightPanel;
    public LotteryBoardScreen leftPanel;
    public GameButton buyButton;
    public GameButton statsButton;
    public GameButton historyButton;
    public GameButton backButton;
    public GameButton prevButton;
    public Game game;
    public boolean active;
    private boolean expanded;
    private boolean dragging;
    private v1.a_2 dragListener;
    u1.g_2 popupBackdrop;

    static {
        playerStatuses = new ArrayList<>();
        playerIds = new ArrayList<>();
        playerBets = new ArrayList<>();
        playerNames = new ArrayList<>();
        playerResults = new ArrayList<>();
        statusText = "";
        chipList = new ArrayList<>();
        historyEntries = new ArrayList<>();
        historyIndex = 0;
        historyCount = 0;
    }

    public GameTableScreen(Game game) {
        this.game = game;

        // Dragging moves the board but keeps it inside the screen
        this.dragListener = new v1.a_2() {
            @Override
            public void e(s1.f_2 event, float x, float y, float deltaX, float deltaY) {
                super.e(event, x, y, deltaX, deltaY);
                GameTableScreen.this.dragging = true;
                float x1 = GameTableScreen.this.Q() + deltaX;
                float y1 = GameTableScreen.this.S() + deltaY;
                if (x1 <= 0.0F || x1 + GameTableScreen.this.P() * GameTableScreen.this.K() >= (float) Game.screenWidth) {
                    if (x1 < 0.0F) {
                        x1 = 0.0F;
                    } else if (x1 + GameTableScreen.this.P() * GameTableScreen.this.K() > (float) Game.screenWidth) {
                        x1 = Game.screenWidth - GameTableScreen.this.P() * GameTableScreen.this.K();
                    }
                }
                if (y1 <= 0.0F || y1 + GameTableScreen.this.D() * GameTableScreen.this.L() >= (float) Game.screenHeight) {
                    if (y1 < 0.0F) {
                        y1 = 0.0F;
                    } else if (y1 + GameTableScreen.this.D() * GameTableScreen.this.L() > (float) Game.screenHeight) {
                        y1 = Game.screenHeight - GameTableScreen.this.D() * GameTableScreen.this.L();
                    }
                }
                GameTableScreen.this.w0(x1, y1);
            }

            @Override
            public void i(s1.f_2 event, float x, float y, int pointer, int button) {
                super.i(event, x, y, pointer, button);
            }

            @Override
            public void j(s1.f_2 event, float x, float y, int pointer, int button) {
                super.j(event, x, y, pointer, button);
                GameTableScreen.this.dragging = false;
            }
        };
        this.q(this.dragListener);
        this.popupBackdrop = new u1.g_2(GameAssets.getInstance().karaokeAtlas.u("nenpopup"));
        this.popupBackdrop.B().d = 0.55F;
        this.P0(this.popupBackdrop);
        this.popupBackdrop.D0(5000.0F, 5000.0F);
        this.popupBackdrop.q(new v1.e_2() {
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                GameTableScreen.this.setExpanded(true);
            }
        });
        u1.g_2 bbg_bang = new u1.g_2(GameAssets.getInstance().xosoAtlas.u("bg_bang"));
        bbg_bang.D0(bbg_bang.P() * 2.0F, bbg_bang.D() * 2.0F);
        this.P0(bbg_bang);
        this.D0(bbg_bang.P(), bbg_bang.D());
        bbg_bang.q(new v1.e_2() {
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                if (!GameTableScreen.this.dragging) {
                    GameTableScreen.this.setExpanded(!GameTableScreen.this.expanded);
                }
            }
        });
        this.popupBackdrop.w0(this.P() / 2.0F - this.popupBackdrop.P() / 2.0F, this.D() / 2.0F - this.popupBackdrop.D() / 2.0F);
        this.leftPanel = new LotteryBoardScreen();
        this.leftPanel.F0(s1.i_2.disabled);
        this.P0(this.leftPanel);
        this.leftPanel.w0(37.0F, 55.0F);
        this.rightPanel = new LotteryBoardScreen();
        this.rightPanel.F0(s1.i_2.disabled);
        this.P0(this.rightPanel);
        this.rightPanel.w0(this.leftPanel.Q(), this.leftPanel.S());
        this.rightPanel.G0(false);
        this.purchasePanel = new PurchaseSummaryPanel();
        this.purchasePanel.F0(s1.i_2.disabled);
        this.P0(this.purchasePanel);
        this.purchasePanel.w0(this.P() - this.purchasePanel.P() - 70.0F, this.leftPanel.T(2) - this.purchasePanel.D());
        this.timerPanel = new CountdownPopup() {
            @Override
            public void onTimeUp() {
            }
        };
        this.P0(this.timerPanel);
        this.timerPanel.setRemainingSeconds(300.0F);
        this.timerPanel.w0(this.leftPanel.R(1) - this.timerPanel.P() / 2.0F, this.leftPanel.T(2) - this.timerPanel.D());
        this.nameLabel = new u1.j_2("#109568", GameAssets.getInstance().fontLoaiBaiLabel);
        this.P0(this.nameLabel);
        this.nameLabel.F0(s1.i_2.disabled);
        this.nameLabel.D0(120.0F, this.timerPanel.D());
        this.nameLabel.w0(this.leftPanel.R(1) + 100.0F, this.leftPanel.T(2) + 10.0F);
        this.infoLabel = new u1.j_2("#109568", GameAssets.getInstance().fontLoaiBaiLabel);
        this.infoLabel.F0(s1.i_2.disabled);
        this.P0(this.infoLabel);
        this.infoLabel.G0(false);
        this.infoLabel.D0(this.nameLabel.P(), this.nameLabel.D());
        this.infoLabel.W0(1);
        this.infoLabel.w0(this.rightPanel.R(1) - this.infoLabel.P() / 2.0F, this.timerPanel.S());
        this.buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_mua")) {
            @Override
            public void onClick() {
                GameTableScreen.this.game.screens.getBuyDialog().confirm();
            }
        };
        this.P0(this.buyButton);
        this.buyButton.w0(this.leftPanel.R(16) + (this.P() - this.leftPanel.R(16)) / 2.0F - this.buyButton.P() / 2.0F, 30.0F);
        this.backButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_back")) {
            @Override
            public void onClick() {
                PacketSender.sendStatusCode12();
            }
        };
        this.P0(this.backButton);
        this.nextButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_next")) {
            @Override
            public void onClick() {
                GameTableScreen.this.showNextEntry();
            }
        };
        this.nextButton.G0(false);
        this.P0(this.nextButton);
        this.prevButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_back")) {
            @Override
            public void onClick() {
                GameTableScreen.this.showPreviousEntry();
            }
        };
        this.prevButton.G0(false);
        this.P0(this.prevButton);
        this.prevButton.w0(this.rightPanel.Q(), this.rightPanel.T(2) - this.prevButton.D() - 2.0F);
        this.nextButton.w0(this.rightPanel.R(16) - this.nextButton.P(), this.prevButton.S());
        this.backButton.w0(this.prevButton.Q(), this.prevButton.S());
        this.statsButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_thongke")) {
            @Override
            public void onClick() {
                PacketSender.sendCode11();
                GameTableScreen.this.game.screens.getStatsDialog().confirm();
            }
        };
        this.P0(this.statsButton);
        this.historyButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_lichsu")) {
            @Override
            public void onClick() {
                GameTableScreen.this.game.screens.getHistoryDialog().confirm();
            }
        };
        this.P0(this.historyButton);
        this.historyButton.w0(this.leftPanel.R(1) + 50.0F, -this.historyButton.D() / 2.0F - 15.0F);
        this.statsButton.w0(this.leftPanel.R(1) - this.statsButton.P() + 40.0F, this.historyButton.S());
        this.coinDisplay = new UserInfoPanel();
        this.coinDisplay.F0(s1.i_2.disabled);
        this.P0(this.coinDisplay);
        this.coinDisplay.w0(this.purchasePanel.Q() + 10.0F, this.purchasePanel.T(2));
        this.coinDisplay.z0(0.9F);
        s1.b_2 closeBtn = new GameButton("ic_x") {
            @Override
            public void onClick() {
                GameTableScreen.this.closeGame();
            }
        };
        this.P0(closeBtn);
        closeBtn.w0(this.P() - closeBtn.P(), this.D() - closeBtn.D() / 2.0F - 10.0F);
    }

    public void showPreviousEntry() {
        --historyIndex;
        if (historyIndex < 0) {
            historyIndex = 0;
        } else {
            GameResultData entry = historyEntries.get(historyIndex);
            this.showEntry(entry);
        }
    }

    public void showNextEntry() {
        ++historyIndex;
        GameResultData entry = historyIndex >= historyCount ? null : historyEntries.get(historyIndex);
        this.showEntry(entry);
    }

    public void applyResult(int seconds, String lv) {
        this.timerPanel.setRemainingSeconds(seconds);
        this.timerPanel.timeLabel.o0(b1.b_2.i);
        this.nameLabel.d1(lv);
        this.leftPanel.refreshCells();
    }

    public void closeGame() {
        PacketSender.sendCode6();
        this.resetAll();
        this.G0(false);
        this.active = false;
    }

    public void openTable(boolean expanded) {
        t0.i_2.a.s(new Runnable() {
            @Override
            public void run() {
                GameTableScreen.this.coinDisplay.refreshInfo();
            }
        });
        this.G0(true);
        this.setExpanded(expanded);
        this.active = true;
        this.O0();
        this.game.screens.getOverlay().O0();
        this.w0(Game.screenWidth / 2 - this.K() * this.P() / 2.0F, Game.screenHeight / 2 - this.L() * this.D() / 2.0F);
    }

    public void updateLeftPanel(int page, String text) {
        this.leftPanel.setCellNumbers(page, text);
    }

    public void resetAll() {
        playerNames.clear();
        playerBets.clear();
        playerResults.clear();
        playerStatuses.clear();
        playerIds.clear();
        this.showEntry(null);
        this.leftPanel.refreshCells();
        this.rightPanel.refreshCells();
    }

    // null shows the live board, otherwise the given history entry
    public void showEntry(GameResultData entry) {
        if (entry == null) {
            this.leftPanel.G0(true);
            this.backButton.G0(true);
            this.nameLabel.G0(true);
            this.timerPanel.G0(true);
            this.rightPanel.G0(false);
            this.prevButton.G0(false);
            this.nextButton.G0(false);
            this.infoLabel.G0(false);
        } else {
            this.leftPanel.G0(false);
            this.backButton.G0(false);
            this.nameLabel.G0(false);
            this.timerPanel.G0(false);
            this.rightPanel.G0(true);
            this.prevButton.G0(true);
            this.nextButton.G0(true);
            this.infoLabel.G0(true);
            this.infoLabel.d1(entry.title);
            this.rightPanel.setAllNumbers(entry.numbers);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        this.O0();
        this.game.screens.getOverlay().O0();
        if (expanded) {
            this.z0(0.7F);
            this.popupBackdrop.z0(0.0F);
        } else {
            this.z0(1.0F);
            this.popupBackdrop.z0(1.0F);
        }
    }

    public void setCountdown(int seconds) {
        this.timerPanel.setRemainingSeconds(seconds);
        this.timerPanel.timeLabel.o0(b1.b_2.E);
    }
}
