/*
 * Builds and drives a draggable betting popup: a dimming frame, a background panel, three bet-size
 * buttons, pot and balance labels, history, help and top buttons, a ranking checkbox, a card table
 * and a result panel. The constructor must call buildFrame before buildButtons. buildButtons
 * positions its actors against the background and bar, and it adds the buttons that buildFrame
 * creates. The static betLevel indexes both betSteps and betAmounts, which readServerState fills
 * while the popup is open. Clicks on the frame or background switch between full size and a shrunk
 * ranking mode.
 */
package app.game;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.GameButton;
import app.net.PacketSender;
import java.io.IOException;
import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.graphics.Color;

public class BetPopup extends Group {
    /**
     * Toggled by the checkbox and forced off when the balance drops below the smallest bet. Being
     * static, it is shared by every instance.
     */
    public static boolean isRankingOpen;

    /**
     * Shared history and top-list caches, recreated empty in buildFrame. While a list is empty,
     * its button asks the server for it before opening.
     */
    public static ArrayList<RoundRecord> betHistory;

    public static ArrayList<ResourceInfo> topList;


    /**
     * Bet size per level, indexed by betLevel: 10, 100 or 1000. The array is final but its entries
     * are not, so refreshBetButtons relabels the buttons after an entry changes.
     */
    public static final long[] betSteps = new long[]{10L, 100L, 1000L};

    /**
     * Selected level, from 0 to 2. Any other value makes the betAmounts and betSteps lookups
     * throw.
     */
    public static byte betLevel;

    /**
     * Pot per bet level as last read by readServerState, with three entries aligned with betSteps.
     */
    private long[] betAmounts;

    public KaraokeScreen screen;

    /**
     * Set by show and cleared by hide. readServerState ignores packets while this is false.
     */
    public boolean opened;

    private Label balanceLabel;

    private Label potLabel;

    private TensionPanel betButton;

    private GameButton historyButton;

    private GameButton helpButton;

    private GameButton topButton;

    private GameButton cancelButton;

    private CardTableStage slotMachine;

    Image background;

    Image frame;

    Image bar;

    Image hu;

    private GameButton bet1Button;

    private GameButton bet2Button;

    private GameButton bet3Button;

    /**
     * True from the first pan event until touch-up, so a drag that ends on the background does not
     * also toggle ranking mode.
     */
    private boolean dragging;

    /**
     * Current ranking mode, kept so a background click can flip it.
     */
    private boolean ranked;

    public ResultPopup chatPanel;

    private GameButton checkBox;

    private Image checkTick;

    /**
     * Balance last written to balanceLabel. Because it starts at 0, the first act rewrites the
     * label for any non-zero balance.
     */
    private long lastBalance = 0L;

    public BetPopup(KaraokeScreen screen) {
        this.screen = screen;
        buildFrame();
        buildButtons();
        hide();
    }

    private void setBetLevel(byte level) {
        betLevel = level;
        // The pot label always shows the amount for the selected level; level 2 shows
        // betAmounts[2]. A level above 2 throws here, before the switch is reached.
        this.potLabel.setText(GameState.decimalFormat.format(this.betAmounts[betLevel]));
        // The chosen button is locked and the other two are unlocked, so after a valid call
        // exactly one of the three is locked.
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
        if (this.slotMachine != null) {
            this.slotMachine.dealCards();
            this.slotMachine.hideCards();
        }
        // The pot reads 0 until the next server state arrives.
        this.potLabel.setText("0");
        if (this.chatPanel != null) {
            this.chatPanel.reset();
        }
    }


    @Override
    public void act(float delta) {
        // The label is rewritten only when the balance changes, so an unchanged balance costs one
        // comparison per frame.
        if (GameState.getInstance().profile.balance != this.lastBalance) {
            this.lastBalance = GameState.getInstance().profile.balance;
            this.balanceLabel.setText(GameState.formatWhole(this.lastBalance));
        }
        super.act(delta);
    }

    public void placeBet(int[] cards, byte resultIndex, long balance, final long reward) {
        // Below the smallest bet, the ranking option is switched off and a message is shown, but
        // the cards are still revealed. The message array is indexed by KaraokeScreen.loadState,
        // which must therefore be 0 or 1.
        if (GameState.getInstance().profile.balance < betSteps[0]) {
            isRankingOpen = false;
            this.checkTick.setVisible(false);
            String[] msgs = {"You don't have enough Xu", "Bạn không còn đủ tiền!"};
            this.screen.hud.getSidePanel().showMessage(msgs[KaraokeScreen.loadState]);
        }
        this.slotMachine.showCardsAnimated(cards);
        // A result index of 0 or less only reveals the cards. A positive index shows the result
        // panel three seconds later and then notifies the server. Returning true ends the action
        // after one run.
        if (resultIndex > 0) {
            this.chatPanel.reset();
            this.chatPanel.addAction(Actions.delay(3.0F, new Action() {
                @Override
                public boolean act(float delta) {
                    BetPopup.this.chatPanel.showResult(resultIndex, reward);
                    PacketSender.notifyResultShown();
                    return true;
                }
            }));
        }
    }

    public void buildFrame() {
        this.frame = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("nenpopup"));
        // A semi-transparent 5000x5000 backdrop, centred on the popup so it covers what lies
        // behind. Clicking it shrinks the popup into ranking mode.
        this.frame.getColor().a = 0.55F;
        addActor(this.frame);
        this.frame.setSize(5000.0F, 5000.0F);
        this.frame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                BetPopup.this.setRankingMode(true);
            }
        });

        betHistory = new ArrayList<>();
        topList = new ArrayList<>();
        GameButton closeButton = new GameButton("pk_close") {
            @Override
            public void onClick() {
                BetPopup.this.hide();
            }
        };
        Image strip = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_light"));
        strip.setTouchable(Touchable.disabled);
        strip.setSize(strip.getWidth() * 2.0F, strip.getHeight() * 2.0F);
        addActor(strip);
        this.background = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_bg"));
        this.background.setSize(this.background.getWidth() * 2.0F, this.background.getHeight() * 2.0F);
        this.background.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A click that ends a drag is ignored; any other click flips between full size and
                // ranking mode.
                if (!BetPopup.this.dragging) {
                    BetPopup.this.setRankingMode(!BetPopup.this.ranked);
                }
            }
        });
        addActor(this.background);
        addActor(closeButton);
        // The group takes the background's size, and later positions are measured from it, so this
        // must come first.
        setSize(this.background.getWidth(), this.background.getHeight());
        this.frame.setPosition(getWidth() / 2.0F - this.frame.getWidth() / 2.0F, getHeight() / 2.0F - this.frame.getHeight() / 2.0F);
        this.background.setPosition(getWidth() / 2.0F - this.background.getWidth() / 2.0F, getHeight() / 2.0F - this.background.getHeight() / 2.0F);
        // Align 8 is left, so scaling in ranking mode keeps the middle of the left edge fixed. The
        // getX and getY arguments below use the same Align values: 1 is centre, 2 is top and 16 is
        // right.
        setOrigin(8);
        closeButton.setPosition(this.background.getX(16) - closeButton.getWidth(), this.background.getY(2) - closeButton.getHeight() / 2.0F + 30.0F);
        Image title = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_title"));
        title.setSize(title.getWidth() * 2.0F, title.getHeight() * 2.0F);
        addActor(title);
        title.setTouchable(Touchable.disabled);
        title.setPosition(this.background.getX(1) - title.getWidth() / 2.0F, this.background.getY(2) - 75.0F);
        strip.setPosition(getWidth() / 2.0F - strip.getWidth() / 2.0F, title.getY(1) - strip.getHeight() / 2.0F - 140.0F);
        addListener(new ActorGestureListener() {
            // Keeps the popup inside the screen while it is dragged.
            @Override
            public void pan(InputEvent event, float x, float y, float dx, float dy) {
                super.pan(event, x, y, dx, dy);
                BetPopup.this.dragging = true;
                // Bounds use the scaled size. With a width of 1000 at scale 0.7 and a design width
                // of 1280, newX stays between 0 and 580. The empty branch keeps a position that
                // already fits.
                float newX = BetPopup.this.getX() + dx;
                float newY = BetPopup.this.getY() + dy;
                if (newX > 0.0F && newX + BetPopup.this.getWidth() * BetPopup.this.getScaleX() < KaraokeScreen.designWidth) {
                } else if (newX < 0.0F) {
                    newX = 0.0F;
                } else if (newX + BetPopup.this.getWidth() * BetPopup.this.getScaleX() > KaraokeScreen.designWidth) {
                    newX = KaraokeScreen.designWidth - BetPopup.this.getWidth() * BetPopup.this.getScaleX();
                }
                if (newY > 0.0F && newY + BetPopup.this.getHeight() * BetPopup.this.getScaleY() < KaraokeScreen.designHeight) {
                } else if (newY < 0.0F) {
                    newY = 0.0F;
                } else if (newY + BetPopup.this.getHeight() * BetPopup.this.getScaleY() > KaraokeScreen.designHeight) {
                    newY = KaraokeScreen.designHeight - BetPopup.this.getHeight() * BetPopup.this.getScaleY();
                }
                BetPopup.this.setPosition(newX, newY);
            }


            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                BetPopup.this.dragging = false;
            }
        });
        this.bar = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_bar"));
        this.bar.setTouchable(Touchable.disabled);
        addActor(this.bar);
        this.bar.setPosition(this.background.getX(1) - this.bar.getWidth() / 2.0F, this.background.getY(1) - this.bar.getHeight() / 2.0F);
        this.hu = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_hu"));
        this.hu.setPosition(this.background.getX(1) - this.hu.getWidth() / 2.0F, this.bar.getY(2));
        addActor(this.hu);
        Image moneyBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("bg_tien"));
        addActor(moneyBg);
        moneyBg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Tapping the balance opens the game table's purchase view.
                BetPopup.this.screen.hud.getGameTable().openPurchase(1);
            }
        });
        moneyBg.setPosition(this.background.getX(1) - moneyBg.getWidth() / 2.0F, this.background.getY() - moneyBg.getHeight() - 20.0F);
        this.balanceLabel = new Label(GameState.formatCount(GameState.getInstance().profile.balance), GameAssets.getInstance().fontLoaiBaiLabel);
        this.balanceLabel.setTouchable(Touchable.disabled);
        this.balanceLabel.setColor(Color.YELLOW);
        this.balanceLabel.setSize(moneyBg.getWidth(), moneyBg.getHeight());
        this.balanceLabel.setAlignment(1);
        this.balanceLabel.setEllipsis(true);
        this.balanceLabel.setPosition(moneyBg.getX(), moneyBg.getY() - 5.0F);
        addActor(this.balanceLabel);
        this.potLabel = new Label(GameState.decimalFormat.format(0L), GameAssets.getInstance().fontLoaiBaiLabel);
        this.potLabel.setTouchable(Touchable.disabled);
        this.potLabel.setColor(Color.valueOf("ffef69"));
        // The pot label is 30 narrower than its image and shifted 15 right of its centre.
        this.potLabel.setSize(this.hu.getWidth() - 30.0F, this.hu.getHeight());
        this.potLabel.setAlignment(1);
        this.potLabel.setPosition(this.hu.getX(1) - this.potLabel.getWidth() / 2.0F + 15.0F, this.hu.getY(1) - this.potLabel.getHeight() / 2.0F);
        addActor(this.potLabel);
        this.betAmounts = new long[3];
        this.betAmounts[0] = 0L;
        this.betAmounts[1] = 0L;
        this.betAmounts[2] = 0L;
        this.historyButton = new GameButton("pk_lichsu") {
            @Override
            public void onClick() {
                // Ignored while any card is busy. The history is requested only while the cached
                // list is empty, and the popup opens at once either way.
                if (!BetPopup.this.slotMachine.isAnyCardBusy()) {
                    if (BetPopup.betHistory.size() == 0) PacketSender.requestHistory();
                    BetPopup.this.screen.hud.getHistoryPopup().confirm();
                }
            }
        };
        this.helpButton = new GameButton("pk_help") {
            @Override
            public void onClick() {
                BetPopup.this.screen.hud.getHelpPopup().confirm();
            }
        };
        this.topButton = new GameButton("pk_top") {
            @Override
            public void onClick() {
                if (!BetPopup.this.slotMachine.isAnyCardBusy()) {
                    // Same busy check and empty-cache request as the history button, for the top
                    // list.
                    if (BetPopup.topList.size() == 0) PacketSender.requestTopList();
                    BetPopup.this.screen.hud.getTopPopup().confirm();
                }
            }
        };
        // Reset here so that the setBetLevel at the end of this method selects the smallest bet.
        betLevel = 0;
        this.bet1Button = new GameButton(GameState.formatCompact(betSteps[0]), GameAssets.getInstance().mainAtlas.findRegion("pk_cuoc-1"), GameAssets.getInstance().fontLoaiBaiLabel, Color.valueOf("ffffff")) {
            @Override
            public void onClick() {
                BetPopup.this.setBetLevel((byte) 0);
            }
        };
        this.bet1Button.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("pk_cuoc-2"));
        this.bet2Button = new GameButton(GameState.formatCompact(betSteps[1]), GameAssets.getInstance().mainAtlas.findRegion("pk_cuoc-1"), GameAssets.getInstance().fontLoaiBaiLabel, Color.valueOf("ffffff")) {
            @Override
            public void onClick() {
                BetPopup.this.setBetLevel((byte) 1);
            }
        };
        this.bet2Button.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("pk_cuoc-2"));
        this.bet3Button = new GameButton(GameState.formatCompact(betSteps[2]), GameAssets.getInstance().mainAtlas.findRegion("pk_cuoc-1"), GameAssets.getInstance().fontLoaiBaiLabel, Color.valueOf("ffffff")) {
            @Override
            public void onClick() {
                BetPopup.this.setBetLevel((byte) 2);
            }
        };
        this.bet3Button.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("pk_cuoc-2"));
        // All three buttons take bet1's size, and their labels start at the button origin. They
        // form one row, 30 apart, starting 350 right of the background's left edge.
        this.bet1Button.setSize(this.bet1Button.getWidth(), this.bet1Button.getHeight());
        this.bet2Button.setSize(this.bet1Button.getWidth(), this.bet1Button.getHeight());
        this.bet3Button.setSize(this.bet1Button.getWidth(), this.bet1Button.getHeight());
        this.bet1Button.label.setPosition(0.0F, 0.0F);
        this.bet2Button.label.setPosition(0.0F, 0.0F);
        this.bet3Button.label.setPosition(0.0F, 0.0F);
        this.bet1Button.setPosition(this.background.getX() + 350.0F, this.background.getY() + 35.0F);
        this.bet2Button.setPosition(this.bet1Button.getX(16) + 30.0F, this.bet1Button.getY());
        this.bet3Button.setPosition(this.bet2Button.getX(16) + 30.0F, this.bet1Button.getY());
        // Needs potLabel, betAmounts and all three bet buttons, so it runs last.
        setBetLevel((byte) 0);
    }

    public void buildButtons() {
        this.betButton = new TensionPanel(this) {
            @Override
            public void onActivated() {
                // Restarts the game only when no card is busy and the balance covers the selected
                // bet, for example at least 100 at level 1. Otherwise a message is shown. The
                // cancel button below repeats this logic.
                if (!BetPopup.this.isBusy())
                    if (GameState.getInstance().profile.balance >= BetPopup.betSteps[BetPopup.betLevel]) {
                        BetPopup.this.slotMachine.restartGame();
                    } else {
                        String[] msgs = {"You don't have enough Xu", "Bạn không còn đủ tiền!"};
                        BetPopup.this.screen.hud.getSidePanel().showMessage(msgs[KaraokeScreen.loadState]);
                    }
            }
        };
        addActor(this.betButton);
        // Sends the tension panel behind the other actors, then the frame behind it, so the frame
        // stays the bottom layer.
        this.betButton.toBack();
        this.frame.toBack();
        this.cancelButton = new GameButton("pk_cangat_taygat") {
            @Override
            public void onClick() {
                if (!BetPopup.this.isBusy())
                    if (GameState.getInstance().profile.balance >= BetPopup.betSteps[BetPopup.betLevel]) {
                        BetPopup.this.slotMachine.restartGame();
                    } else {
                        String[] msgs = {"You don't have enough Xu", "Bạn không còn đủ tiền!"};
                        BetPopup.this.screen.hud.getSidePanel().showMessage(msgs[KaraokeScreen.loadState]);
                    }
            }
        };
        this.cancelButton.setPosition(this.background.getX(16) - this.cancelButton.getWidth(), this.background.getY() + 33.0F);
        this.betButton.setPosition(this.background.getX(16) - 50.0F, this.background.getY(1) - this.betButton.getHeight() / 2.0F + 30.0F);
        this.historyButton.setPosition(-20.0F, getHeight() / 2.0F + 30.0F);
        this.helpButton.setPosition(this.historyButton.getX() + 15.0F, this.historyButton.getY() - this.helpButton.getHeight() - 40.0F);
        this.topButton.setPosition(this.historyButton.getX() + 70.0F, this.historyButton.getY(2) + 40.0F);
        // The card table is built against the HUD stage and dealt once here; resetBet deals again
        // on every show.
        this.slotMachine = new CardTableStage(this.screen.hud.stage, this);
        addActor(this.slotMachine);
        this.slotMachine.setPosition(this.bar.getX(1) - this.slotMachine.getWidth() / 2.0F + 0.0F, this.bar.getY(1) - this.slotMachine.getHeight() / 2.0F + 3.0F);
        this.slotMachine.dealCards();
        Image backdrop = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk-bg-bai"));
        backdrop.setVisible(true);
        backdrop.setPosition(this.bar.getX(1), this.bar.getY(1), 1);
        // Each build starts with the ranking option off and the tick hidden to match.
        isRankingOpen = false;
        this.checkBox = new GameButton("pk-check-bg") {
            @Override
            public void onClick() {
                BetPopup.isRankingOpen = !BetPopup.isRankingOpen;
                BetPopup.this.checkTick.setVisible(BetPopup.isRankingOpen);
            }
        };
        addActor(this.checkBox);
        this.checkBox.setPosition(this.bar.getX(16) + 20.0F, this.bar.getY(1) - this.checkBox.getHeight() / 2.0F - 20.0F);
        this.checkTick = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk-check-tick"));
        this.checkTick.setVisible(BetPopup.isRankingOpen);
        this.checkTick.setTouchable(Touchable.disabled);
        // The tick is a child of the checkbox, centred in it, so the two move together.
        this.checkBox.addActor(this.checkTick);
        this.checkTick.setPosition(this.checkBox.getWidth() / 2.0F - this.checkTick.getWidth() / 2.0F, this.checkBox.getHeight() / 2.0F - this.checkTick.getHeight() / 2.0F);
        this.chatPanel = new ResultPopup();
        addActor(this.chatPanel);
        // The result panel is centred horizontally on the card table and shares its bottom edge.
        this.chatPanel.setPosition(this.slotMachine.getX(1) - this.chatPanel.getWidth() / 2.0F, this.slotMachine.getY());
        this.chatPanel.reset();
        // Added last, so these buttons draw above every actor added before them.
        addActor(this.bet1Button);
        addActor(this.bet2Button);
        addActor(this.bet3Button);
        addActor(this.historyButton);
        addActor(this.helpButton);
        addActor(this.topButton);
    }


    public void refreshBetButtons() {
        // Bet labels are otherwise set only when the buttons are built, so this must be called
        // after betSteps entries change.
        this.bet1Button.setLabelText(GameState.formatCompact(betSteps[0]));
        this.bet2Button.setLabelText(GameState.formatCompact(betSteps[1]));
        this.bet3Button.setLabelText(GameState.formatCompact(betSteps[2]));
    }

    public boolean isBusy() {
        // Busy means any card on the table is still busy. Bets, history and top lists all wait on
        // this.
        return this.slotMachine.isAnyCardBusy();
    }

    public void hide() {
        setVisible(false);
        this.opened = false;
    }

    public void show() {
        // Opening clears the cards and pot, notifies the server and always starts at full size.
        // toFront then raises the menu bar above the popup.
        resetBet();
        PacketSender.notifyOpened();
        setVisible(true);
        setRankingMode(false);
        this.opened = true;
        toFront();
        this.screen.hud.getMenuBar().toFront();
    }

    public void setRankingMode(boolean rankingMode) {
        this.ranked = rankingMode;
        toFront();
        this.screen.hud.getMenuBar().toFront();
        if (rankingMode) {
            setScale(0.7F);
            // Frame scale 0 hides the dimming backdrop while the popup shrinks to 70%. Scale 1
            // restores both.
            this.frame.setScale(0.0F);
        } else {
            setScale(1.0F);
            this.frame.setScale(1.0F);
        }
    }

    public void readServerState(Packet pkt) {
        try {
            if (this.opened) {

                // Three longs are read in betSteps order, but only while the popup is open; a
                // packet that arrives while it is closed is left unread. If a read fails, amounts
                // already read are kept and the error is only logged.
                this.betAmounts[0] = pkt.getDataInput().readLong();
                this.betAmounts[1] = pkt.getDataInput().readLong();
                this.betAmounts[2] = pkt.getDataInput().readLong();

                this.potLabel.setText(GameState.decimalFormat.format(this.betAmounts[betLevel]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
