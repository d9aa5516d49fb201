package app.game;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.GameButton;
import app.net.PacketSender;
import java.io.IOException;
import java.util.ArrayList;

public class BetPopup extends s1.e_2 {
    /**
     * Static, so it is shared by every BetPopup. The check box toggles it, and placeBet clears it
     * when the balance is too low.
     */
    public static boolean isRankingOpen;

    public static ArrayList<RoundRecord> rankingList;

    public static ArrayList<ResourceInfo> topList;


    /**
     * Minimum balance required for each bet level. betLevel indexes both this array and
     * betAmounts.
     */
    public static final long[] betSteps = new long[]{10L, 100L, 1000L};

    public static byte betLevel;

    private long[] betAmounts;

    public KaraokeScreen screen;

    public boolean opened;

    private u1.j_2 balanceLabel;

    private u1.j_2 potLabel;

    private TensionPanel betButton;

    private GameButton historyButton;

    private GameButton helpButton;

    private GameButton topButton;

    private GameButton cancelButton;

    private CardTableStage slotMachine;

    u1.g_2 background;

    u1.g_2 frame;

    u1.g_2 bar;

    u1.g_2 hu;

    private GameButton bet1Button;

    private GameButton bet2Button;

    private GameButton bet3Button;

    private boolean dragging;

    private boolean ranked;

    public ResultPopup chatPanel;

    private GameButton checkBox;

    private u1.g_2 checkTick;

    private long lastBalance = 0L;

    /**
     * buildFrame must run first: buildButtons places controls relative to background and bar, and
     * adds the bet buttons created there.
     */
    public BetPopup(KaraokeScreen screen) {
        this.screen = screen;
        buildFrame();
        buildButtons();
        hide();
    }

    /**
     * Only levels 0 to 2 are valid; any other value throws at the betAmounts lookup before the
     * switch runs. The chosen level's button is locked.
     */
    private void setBetLevel(byte level) {
        betLevel = level;
        this.potLabel.d1(GameState.decimalFormat.format(this.betAmounts[betLevel]));
        switch (level) {
            case 0:
                this.bet1Button.setLocked(true);
                this.bet2Button.setLocked(false);
                this.bet3Button.setLocked(false);
                return;
            case 1:
                this.bet1Button.setLocked(false);
                this.bet2Button.setLocked(true);
                this.bet3Button.setLocked(false);
                return;
            case 2:
                this.bet1Button.setLocked(false);
                this.bet2Button.setLocked(false);
                this.bet3Button.setLocked(true);
                return;
        }
    }

    private void resetBet() {
        // Null check because slotMachine only exists after buildButtons.
        if (this.slotMachine != null) {
            this.slotMachine.dealCards();
            this.slotMachine.hideCards();
        }
        this.potLabel.d1("0");
        if (this.chatPanel != null) {
            this.chatPanel.reset();
        }
    }


    @Override
    public void n(float delta) {
        // The label is redrawn only when the balance changes. lastBalance starts at 0, so the
        // first frame refreshes it unless the balance is 0.
        if (GameState.getInstance().profile.balance != this.lastBalance) {
            this.lastBalance = GameState.getInstance().profile.balance;
            this.balanceLabel.d1(GameState.formatWhole(this.lastBalance));
        }
        super.n(delta);
    }

    public void placeBet(int[] cards, byte resultIndex, long balance, final long reward) {
        // The low-balance notice does not stop the bet; the cards are still shown below.
        if (GameState.getInstance().profile.balance < betSteps[0]) {
            isRankingOpen = false;
            // Indexed by KaraokeScreen.loadState, which must be 0 or 1.
            String[] msgs = {"You don't have enough Xu", "Bạn không còn đủ tiền!"};
            this.screen.hud.getNoticePopup().showMessage(msgs[KaraokeScreen.loadState]);
        }
        this.slotMachine.showCardsAnimated(cards);
        // Only a positive resultIndex shows a result. chatPanel is reset before the result action
        // is added to it.
        if (resultIndex > 0) {
            this.chatPanel.reset();
            this.chatPanel.o(t1.a_2.f(3.0F, new s1.a_2() {
                @Override
                public boolean b(float delta) {
                    BetPopup.this.chatPanel.showResult(resultIndex, reward);
                    PacketSender.notifyResultShown();
                    return true;
                }
            }));
        }
    }

    public void buildFrame() {
        this.frame = new u1.g_2(GameAssets.getInstance().karaokeAtlas.u("nenpopup"));
        this.frame.B().d = 0.55F;
        P0(this.frame);
        this.frame.D0(5000.0F, 5000.0F);
        this.frame.q(new v1.e_2() {
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                // Clicking the frame always enters ranking mode. The background click below
                // toggles it.
                BetPopup.this.setRankingMode(true);
            }
        });

        // Replaced on every buildFrame call; being static, they are shared across instances.
        rankingList = new ArrayList<>();
        topList = new ArrayList<>();
        GameButton closeButton = new GameButton("pk_close") {
            @Override
            public void onClick() {
                BetPopup.this.hide();
            }
        };
        u1.g_2 strip = new u1.g_2(GameAssets.getInstance().mainAtlas.u("pk_light"));
        strip.F0(s1.i_2.disabled);
        strip.D0(strip.P() * 2.0F, strip.D() * 2.0F);
        P0(strip);
        this.background = new u1.g_2(GameAssets.getInstance().mainAtlas.u("pk_bg"));
        this.background.D0(this.background.P() * 2.0F, this.background.D() * 2.0F);
        this.background.q(new v1.e_2() {
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                // A click is ignored while dragging is set; the release handler below clears it.
                if (!BetPopup.this.dragging) {
                    BetPopup.this.setRankingMode(!BetPopup.this.ranked);
                }
            }
        });
        P0(this.background);
        P0(closeButton);
        D0(this.background.P(), this.background.D());
        this.frame.w0(P() / 2.0F - this.frame.P() / 2.0F, D() / 2.0F - this.frame.D() / 2.0F);
        this.background.w0(P() / 2.0F - this.background.P() / 2.0F, D() / 2.0F - this.background.D() / 2.0F);
        s0(8);
        closeButton.w0(this.background.R(16) - closeButton.P(), this.background.T(2) - closeButton.D() / 2.0F + 30.0F);
        u1.g_2 title = new u1.g_2(GameAssets.getInstance().mainAtlas.u("pk_title"));
        title.D0(title.P() * 2.0F, title.D() * 2.0F);
        P0(title);
        title.F0(s1.i_2.disabled);
        title.w0(this.background.R(1) - title.P() / 2.0F, this.background.T(2) - 75.0F);
        strip.w0(P() / 2.0F - strip.P() / 2.0F, title.T(1) - strip.D() / 2.0F - 140.0F);
        q(new v1.a_2() {
            // Keeps the popup inside the screen while it is dragged.
            @Override
            public void e(s1.f_2 event, float x, float y, float dx, float dy) {
                super.e(event, x, y, dx, dy);
                BetPopup.this.dragging = true;
                float newX = BetPopup.this.Q() + dx;
                float newY = BetPopup.this.S() + dy;
                // The empty branch keeps newX unchanged when it is strictly inside. Otherwise newX
                // is clamped, e.g. a width of 400 at newX 900 on 1280 becomes 880.
                if (newX > 0.0F && newX + BetPopup.this.P() * BetPopup.this.K() < KaraokeScreen.designWidth) {
                } else if (newX < 0.0F) {
                    newX = 0.0F;
                } else if (newX + BetPopup.this.P() * BetPopup.this.K() > KaraokeScreen.designWidth) {
                    newX = KaraokeScreen.designWidth - BetPopup.this.P() * BetPopup.this.K();
                }
                if (newY > 0.0F && newY + BetPopup.this.D() * BetPopup.this.L() < KaraokeScreen.designHeight) {
                } else if (newY < 0.0F) {
                    newY = 0.0F;
                } else if (newY + BetPopup.this.D() * BetPopup.this.L() > KaraokeScreen.designHeight) {
                    newY = KaraokeScreen.designHeight - BetPopup.this.D() * BetPopup.this.L();
                }
                BetPopup.this.w0(newX, newY);
            }


            @Override
            public void i(s1.f_2 event, float x, float y, int pointer, int button) {
                super.i(event, x, y, pointer, button);
            }


            @Override
            public void j(s1.f_2 event, float x, float y, int pointer, int button) {
                super.j(event, x, y, pointer, button);
                BetPopup.this.dragging = false;
            }
        });
        this.bar = new u1.g_2(GameAssets.getInstance().mainAtlas.u("pk_bar"));
        this.bar.F0(s1.i_2.disabled);
        P0(this.bar);
        this.bar.w0(this.background.R(1) - this.bar.P() / 2.0F, this.background.T(1) - this.bar.D() / 2.0F);
        this.hu = new u1.g_2(GameAssets.getInstance().mainAtlas.u("pk_hu"));
        this.hu.w0(this.background.R(1) - this.hu.P() / 2.0F, this.bar.T(2));
        P0(this.hu);
        u1.g_2 moneyBg = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bg_tien"));
        P0(moneyBg);
        moneyBg.q(new v1.e_2() {
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                BetPopup.this.screen.hud.getShopPopup().openTab(1);
            }
        });
        moneyBg.w0(this.background.R(1) - moneyBg.P() / 2.0F, this.background.S() - moneyBg.D() - 20.0F);
        this.balanceLabel = new u1.j_2(GameState.formatCount(GameState.getInstance().profile.balance), GameAssets.getInstance().fontLoaiBaiLabel);
        this.balanceLabel.F0(s1.i_2.disabled);
        this.balanceLabel.o0(b1.b_2.x);
        this.balanceLabel.D0(moneyBg.P(), moneyBg.D());
        this.balanceLabel.W0(1);
        this.balanceLabel.Z0(true);
        this.balanceLabel.w0(moneyBg.Q(), moneyBg.S() - 5.0F);
        P0(this.balanceLabel);
        this.potLabel = new u1.j_2(GameState.decimalFormat.format(0L), GameAssets.getInstance().fontLoaiBaiLabel);
        this.potLabel.F0(s1.i_2.disabled);
        this.potLabel.o0(b1.b_2.l("ffef69"));
        this.potLabel.D0(this.hu.P() - 30.0F, this.hu.D());
        this.potLabel.W0(1);
        this.potLabel.w0(this.hu.R(1) - this.potLabel.P() / 2.0F + 15.0F, this.hu.T(1) - this.potLabel.D() / 2.0F);
        P0(this.potLabel);
        // All pots show 0 until readServerState fills them.
        this.betAmounts = new long[3];
        this.betAmounts[0] = 0L;
        this.betAmounts[1] = 0L;
        this.betAmounts[2] = 0L;
        this.historyButton = new GameButton("pk_lichsu") {
            @Override
            public void onClick() {
                if (!BetPopup.this.slotMachine.isAnyCardBusy()) {
                    // History is requested only while the list is empty; once it has entries, it
                    // is not requested again.
                    if (BetPopup.rankingList.size() == 0) PacketSender.requestHistory();
                    BetPopup.this.screen.hud.getHistoryPopup().open();
                }
            }
        };
        this.helpButton = new GameButton("pk_help") {
            @Override
            public void onClick() {
                BetPopup.this.screen.hud.getHelpPopup().open();
            }
        };
        this.topButton = new GameButton("pk_top") {
            @Override
            public void onClick() {
                if (!BetPopup.this.slotMachine.isAnyCardBusy()) {
                    // Same rule as history: the top list is requested only when empty.
                    if (BetPopup.topList.size() == 0) PacketSender.requestTopList();
                    BetPopup.this.screen.hud.getTopPopup().open();
                }
            }
        };
        // Reset on each build because betLevel is static.
        betLevel = 0;
        this.bet1Button = new GameButton(GameState.formatCompact(betSteps[0]), GameAssets.getInstance().mainAtlas.u("pk_cuoc-1"), GameAssets.getInstance().fontLoaiBaiLabel, b1.b_2.l("ffffff")) {
            @Override
            public void onClick() {
                BetPopup.this.setBetLevel((byte) 0);
            }
        };
        this.bet1Button.setOverlay(GameAssets.getInstance().mainAtlasWrapper.E("pk_cuoc-2"));
        this.bet2Button = new GameButton(GameState.formatCompact(betSteps[1]), GameAssets.getInstance().mainAtlas.u("pk_cuoc-1"), GameAssets.getInstance().fontLoaiBaiLabel, b1.b_2.l("ffffff")) {
            @Override
            public void onClick() {
                BetPopup.this.setBetLevel((byte) 1);
            }
        };
        this.bet2Button.setOverlay(GameAssets.getInstance().mainAtlasWrapper.E("pk_cuoc-2"));
        this.bet3Button = new GameButton(GameState.formatCompact(betSteps[2]), GameAssets.getInstance().mainAtlas.u("pk_cuoc-1"), GameAssets.getInstance().fontLoaiBaiLabel, b1.b_2.l("ffffff")) {
            @Override
            public void onClick() {
                BetPopup.this.setBetLevel((byte) 2);
            }
        };
        this.bet3Button.setOverlay(GameAssets.getInstance().mainAtlasWrapper.E("pk_cuoc-2"));
        // All bet buttons take bet1Button's size so that the row lines up.
        this.bet1Button.D0(this.bet1Button.P(), this.bet1Button.D());
        this.bet2Button.D0(this.bet1Button.P(), this.bet1Button.D());
        this.bet3Button.D0(this.bet1Button.P(), this.bet1Button.D());
        this.bet1Button.label.w0(0.0F, 0.0F);
        this.bet2Button.label.w0(0.0F, 0.0F);
        this.bet3Button.label.w0(0.0F, 0.0F);
        this.bet1Button.w0(this.background.Q() + 350.0F, this.background.S() + 35.0F);
        // Each button sits 30 units to the right of the previous one.
        this.bet2Button.w0(this.bet1Button.R(16) + 30.0F, this.bet1Button.S());
        this.bet3Button.w0(this.bet2Button.R(16) + 30.0F, this.bet1Button.S());
        // Must come after potLabel and betAmounts are created, because setBetLevel uses both.
        setBetLevel((byte) 0);
    }

    public void buildButtons() {
        this.betButton = new TensionPanel(this) {
            @Override
            public void onActivated() {
                // Ignored while any card is busy. Restarts only if the balance covers the step for
                // the chosen level.
                if (!BetPopup.this.isBusy())
                    if (GameState.getInstance().profile.balance >= BetPopup.betSteps[BetPopup.betLevel]) {
                        BetPopup.this.slotMachine.restartGame();
                    } else {
                        String[] msgs = {"You don't have enough Xu", "Bạn không còn đủ tiền!"};
                        BetPopup.this.screen.hud.getNoticePopup().showMessage(msgs[KaraokeScreen.loadState]);
                    }
            }
        };
        P0(this.betButton);
        this.betButton.N0();
        this.frame.N0();
        this.cancelButton = new GameButton("pk_cangat_taygat") {
            @Override
            public void onClick() {
                if (!BetPopup.this.isBusy())
                    if (GameState.getInstance().profile.balance >= BetPopup.betSteps[BetPopup.betLevel]) {
                        BetPopup.this.slotMachine.restartGame();
                    } else {
                        String[] msgs = {"You don't have enough Xu", "Bạn không còn đủ tiền!"};
                        BetPopup.this.screen.hud.getNoticePopup().showMessage(msgs[KaraokeScreen.loadState]);
                    }
            }
        };
        this.cancelButton.w0(this.background.R(16) - this.cancelButton.P(), this.background.S() + 33.0F);
        this.betButton.w0(this.background.R(16) - 50.0F, this.background.T(1) - this.betButton.D() / 2.0F + 30.0F);
        this.historyButton.w0(-20.0F, D() / 2.0F + 30.0F);
        this.helpButton.w0(this.historyButton.Q() + 15.0F, this.historyButton.S() - this.helpButton.D() - 40.0F);
        this.topButton.w0(this.historyButton.Q() + 70.0F, this.historyButton.T(2) + 40.0F);
        this.slotMachine = new CardTableStage(this.screen.hud.cardTableData, this);
        P0(this.slotMachine);
        this.slotMachine.w0(this.bar.R(1) - this.slotMachine.P() / 2.0F + 0.0F, this.bar.T(1) - this.slotMachine.D() / 2.0F + 3.0F);
        this.slotMachine.dealCards();
        u1.g_2 backdrop = new u1.g_2(GameAssets.getInstance().mainAtlas.u("pk-bg-bai"));
        backdrop.G0(true);
        backdrop.x0(this.bar.R(1), this.bar.T(1), 1);
        isRankingOpen = false;
        this.checkBox = new GameButton("pk-check-bg") {
            @Override
            public void onClick() {
                BetPopup.isRankingOpen = !BetPopup.isRankingOpen;
                BetPopup.this.checkTick.G0(BetPopup.isRankingOpen);
            }
        };
        P0(this.checkBox);
        this.checkBox.w0(this.bar.R(16) + 20.0F, this.bar.T(1) - this.checkBox.D() / 2.0F - 20.0F);
        this.checkTick = new u1.g_2(GameAssets.getInstance().mainAtlas.u("pk-check-tick"));
        this.checkTick.G0(BetPopup.isRankingOpen);
        this.checkTick.F0(s1.i_2.disabled);
        this.checkBox.P0(this.checkTick);
        this.checkTick.w0(this.checkBox.P() / 2.0F - this.checkTick.P() / 2.0F, this.checkBox.D() / 2.0F - this.checkTick.D() / 2.0F);
        this.chatPanel = new ResultPopup();
        P0(this.chatPanel);
        // Placed centred on the slot machine and level with its y position.
        this.chatPanel.w0(this.slotMachine.R(1) - this.chatPanel.P() / 2.0F, this.slotMachine.S());
        this.chatPanel.reset();
        P0(this.bet1Button);
        P0(this.bet2Button);
        P0(this.bet3Button);
        P0(this.historyButton);
        P0(this.helpButton);
        P0(this.topButton);
    }


    public void refreshBetButtons() {
        this.bet1Button.setLabelText(GameState.formatCompact(betSteps[0]));
        this.bet2Button.setLabelText(GameState.formatCompact(betSteps[1]));
        this.bet3Button.setLabelText(GameState.formatCompact(betSteps[2]));
    }

    public boolean isBusy() {
        return this.slotMachine.isAnyCardBusy();
    }

    public void hide() {
        G0(false);
        this.opened = false;
    }

    public void show() {
        // Clears the previous round before the server is notified and the popup becomes visible.
        resetBet();
        PacketSender.notifyOpened();
        G0(true);
        setRankingMode(false);
        this.opened = true;
        O0();
        this.screen.hud.getOverlay().O0();
    }

    /**
     * ranked mirrors the mode so that a background click can toggle it.
     */
    public void setRankingMode(boolean rankingMode) {
        this.ranked = rankingMode;
        O0();
        this.screen.hud.getOverlay().O0();
        if (rankingMode) {
            z0(0.7F);
            this.frame.z0(0.0F);
        } else {
            z0(1.0F);
            this.frame.z0(1.0F);
        }
    }

    public void readServerState(Packet pkt) {
        try {
            // While closed the packet is not read at all.
            if (this.opened) {

                // Three longs are read in bet-level order. A mid-read IOException leaves the
                // earlier entries updated.
                this.betAmounts[0] = pkt.getDataInput().readLong();
                this.betAmounts[1] = pkt.getDataInput().readLong();
                this.betAmounts[2] = pkt.getDataInput().readLong();

                this.potLabel.d1(GameState.decimalFormat.format(this.betAmounts[betLevel]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
