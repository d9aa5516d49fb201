/*
 * Runs a betting table screen on top of TableScreen2. It adds a dealer image and speech bubble, a
 * row of bet buttons, a raise panel and a set of chip stacks that hold layered side pots. Server
 * events such as round start, timer sync with bet amounts, winner shown and round results update
 * each seat's chip amount and the shared pendingChips total, then replay effects through
 * playWinEffect on potDisplay. Between rounds clearSeatBets moves the seat bets into pot and then
 * layers them into chipStacks; showRoundResults later pays each stack out through placeBetChips.
 * maxPlayerBet and maxCashout work out the call and raise limits for seat 0, and onTableReady must
 * run first because it builds the widgets the other methods use.
 */
package app.fenrilio;

import java.util.Vector;

import app.cardtable.BetPanelBase;
import app.cardtable.GameRoomScreen;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game2.PlayerInfoScene;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.ButtonLabels;
import app.game4.CardGameRoom;
import app.game4.ChipPot;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.game4.Settings2;
import app.game4.SpeechBubble;
import app.game4.TurnUpdate;
import app.net.PacketSender;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FenriLioTable extends TableScreen2
{
    /**
     * Counts the winner seats matched in onWinnerShown; startRound and startGameWithPlayers set it
     * back to zero.
     */
    protected int hitCount;
    protected GameButton rollButton;
    protected GameButton undoButton;
    protected GameButton infoLabel;
    protected GameButton toggleButton;
    protected GameButton withdrawButton;
    /**
     * Lower bound of the raise range; updateBetAmount and setWheelVisible recompute it and clamp
     * it between 0 and GameState.scoreLimit.
     */
    long availableAmount;
    /**
     * Side pots, one per contribution level that clearSeatBets builds; createChipStacks places all
     * of them on the same spot.
     */
    protected ChipPot[] chipStacks;
    /**
     * Staging pot that collects seat bets before clearSeatBets splits them into chipStacks layers.
     */
    public ChipPot pot;
    /**
     * Amount display placed just above infoLabel; most paths zero it whenever the call amount is
     * not shown.
     */
    protected ChipStack winLabel;
    private BetPanelBase betPanel;
    /**
     * True while the raise panel is open; toggleButton flips it through setWheelVisible.
     */
    private boolean dealing;
    /**
     * Holds the last byte received by onHostChanged, which is also the value passed to
     * dealerSprite.showFor.
     */
    byte betLevel;
    public SpeechBubble dealerSprite;
    public FenriLioTable(final GameScreen3 x) {
        super(x);
        // The dealer image is centred horizontally on tableImage and set 135 units below the
        // table's top edge; it ignores touches so that clicks reach the actors underneath.
        final Image dealerImg = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_dealer"));
        this.addActor(dealerImg);
        dealerImg.setTouchable(Touchable.disabled);
        dealerImg.setPosition(tableImage.getX(1) - dealerImg.getWidth() / 2.0f, tableImage.getY(2) - 135.0f);
        (this.dealerSprite = new SpeechBubble()).showFor(0);
        this.dealerSprite.setPosition(tableImage.getX() + tableImage.getWidth() / 2.0f - this.dealerSprite.getWidth() / 2.0f, tableImage.getY() + tableImage.getHeight() / 2.0f + 145.0f);
        this.addActor(this.dealerSprite);
        // Test button that fills the table with sample data
        new GameButton("TEST", GameAssets.getInstance().button2Region, GameAssets.getInstance().font46BoldLabel, Color.WHITE) {
            @Override
            public void onClick() {
                int[] cards = {0x17, 0x2b, 1};
                int[] roll = {0x17, 0x18, 0x2d, 0x32, 0x21};
                int i = 0;
                // Every seat is filled with the same card ids, chip amount and money change, and
                // its name is suffixed with its index.
                while (i < seats.length) {
                    seats[i].setInGame(true);
                    seats[i].cardGroup.setSelectedIds(cards);
                    seats[i].chipStack.setAmount(123456L);
                    seats[i].userNameLabel.setText("Test" + i);
                    // The cast lets instanceof test this screen against subclasses; only a
                    // CardGameRoom collects cards and shows the info panel text, and every other
                    // table shows rank 8.
                    if (((TableScreen2) FenriLioTable.this) instanceof CardGameRoom) {
                        seats[i].collectCards(cards);
                        ((PlayerInfoScene) seats[i]).infoPanel.showWithText(seats[i].cmdText);
                    } else {
                        seats[i].effect.showRank(8);
                    }
                    seats[i].moneyChange = "+" + GameState.formatCount(200000L);
                    showSeatCards(seats[i]);
                    i++;
                }
                // The roll ids are applied only when this screen is a GameRoomScreen, because
                // slotPanel is filled only there.
                if (((TableScreen2) FenriLioTable.this) instanceof GameRoomScreen) slotPanel.setSelectedIds(roll);
                i = 0;
                while (i < chipStacks.length) {
                    chipStacks[i].setAmount(234567L);
                    i++;
                }
                potDisplay.setAmount(10000L);
                // This shows the bet row, locks toggleButton and opens the raise panel with its
                // current limits.
                FenriLioTable.this.setButtonStates(true, false, true);
                winLabel.setVisible(true);
                winLabel.setAmount(10000L);
                dealerSprite.showFor(20);
                infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState] + " " + GameState.formatCount(999999L));
                FenriLioTable.this.setWheelVisible(true);
            }
        }.setY(300);
    }

    @Override
    public void showRoundResults(final Vector<TurnUpdate> results) {
        // The results are stored in GameState.players before anything else, because placeBetChips counts
        // matching entries across this whole list.
        GameState.getInstance().players = results;
        this.clearSeatBets();
        // With no results, the bets are still gathered and GameState.players is still replaced, but no
        // chip animation is queued.
        if (results.size() == 0) {
            return;
        }
        final Action[] actions = new Action[results.size()];
        // The array is filled backwards, but the sequence runs in index order, so result 0 pays
        // out first.
        for (int i = results.size() - 1; i >= 0; --i) {
            final int index = i;
            // Each step waits 1.5 seconds and then pays one result. Example: three results finish
            // 4.5 seconds after the call.
            actions[i] = Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    FenriLioTable.this.placeBetChips(results.get(index));
                }
            }));
        }
        // leaveGame clears the root's actions, so payouts still waiting are dropped when the
        // player leaves.
        this.addAction(Actions.sequence(actions));
    }

    /**
     * toCall is the amount the local seat must add to match the largest bet. It is capped at the
     * seat's money. Example: largest bet 500, own chips 200, money 150 shows 150.
     */
    protected void updateWinDisplay(final long n) {
        // Any exception thrown while reading seats or setting labels is swallowed, and the
        // displays that were already set stay as they are.
        try {
            // maxPlayerBet includes seat 0's own chips, so toCall is zero when seat 0 already
            // holds the largest bet.
            final long toCall = this.maxPlayerBet() - this.seats[0].getChipAmount();
            if (toCall != 0L) {
                if (toCall > this.seats[0].getMoney()) {
                    this.winLabel.setAmount(this.seats[0].getMoney());
                    this.infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState] + " " + GameState.formatCount(this.seats[0].getMoney()));
                }
                else {
                    this.winLabel.setAmount(toCall);
                    this.infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState] + " " + GameState.formatCount(toCall));
                }
                // When the bet row is hidden, the call amount is not shown; the label falls back
                // to its bare text and winLabel drops to 0.
                if (!this.infoLabel.isVisible()) {
                    this.winLabel.setAmount(0L);
                    this.infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState]);
                }
                // undoButton stays locked whenever seat 0 has something to call.
                this.undoButton.setLocked(true);
            }
            // This check runs whether or not there is a call. A seat with no money has every bet
            // button locked and its labels cleared.
            if (this.seats[0].getMoney() == 0L) {
                this.setBettingEnabled(false);
                this.winLabel.setAmount(0L);
                this.infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState]);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * availableAmount is clamped to the range 0 to GameState.scoreLimit. The field keeps this value after
     * the call. The requested amount is raised to at least that value and rounded up to a multiple
     * of 10. It is then capped at maxCashout, and the cap can undo the rounding. Example: 1234
     * becomes 1240, and with maxCashout 1235 it becomes 1235.
     */
    public void updateBetAmount(long amount, final Label label) {
        // The assignment both sets the field and compares it against the limit in one step.
        if ((this.availableAmount = this.maxCashout()) > GameState.getInstance().scoreLimit) {
            this.availableAmount = GameState.getInstance().scoreLimit;
        }
        if (this.availableAmount < 0L) {
            this.availableAmount = 0L;
        }
        // Because availableAmount is never above maxCashout, the lower bound only raises small
        // requests. Example: a request of 50 with availableAmount 200 becomes 200.
        final long minAmount = this.availableAmount;
        if (amount < minAmount) {
            amount = minAmount;
        }
        // round up to a multiple of 10
        final long remainder = amount % 10L;
        if (remainder != 0L) {
            amount = amount - remainder + 10L;
        }
        // The call to maxCashout here is repeated after rounding, so a rounded value can drop back
        // to an uneven cap.
        final long bet = (amount > this.maxCashout()) ? this.maxCashout() : amount;
        try {
            GameState.getInstance().raiseAmount = bet;
            // The label shows the raise plus the amount still needed to call. Example: raise 1240,
            // largest bet 500 and own chips 200 show 1540.
            label.setText(GameState.formatCount(GameState.getInstance().raiseAmount + this.maxPlayerBet() - this.seats[0].getChipAmount()));
        }
        catch (Exception ex) {}
    }

    /**
     * setBettingEnabled(true) runs first and unlocks all four bet buttons; enableToggle true then
     * locks toggleButton again and false leaves it unlocked. showBetButtons picks either the bet
     * row or the withdraw button, and never both.
     */
    protected void setButtonStates(final boolean enableToggle, final boolean unusedOption, final boolean showBetButtons) {
        this.setBettingEnabled(true);
        if (enableToggle) {
            this.toggleButton.setLocked(true);
        }
        else {
            this.toggleButton.setLocked(false);
        }
        this.winLabel.setAmount(0L);
        this.infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState]);
        if (showBetButtons) {
            this.rollButton.setVisible(true);
            this.undoButton.setVisible(true);
            this.infoLabel.setVisible(true);
            this.toggleButton.setVisible(true);
            this.withdrawButton.setVisible(false);
        }
        else {
            this.rollButton.setVisible(false);
            this.undoButton.setVisible(false);
            this.infoLabel.setVisible(false);
            this.winLabel.setAmount(0L);
            this.toggleButton.setVisible(false);
            this.withdrawButton.setVisible(true);
        }
    }

    @Override
    public void leaveGame() {
        // Actions are cleared before super.leaveGame, so queued payout runnables cannot touch
        // seats after the table is left.
        this.getRoot().clearActions();
        super.leaveGame();
    }

    @Override
    public void applyRoomState(final String s, final boolean b) {
        super.applyRoomState(s, b);
        // Seat timers are hidden and currentPlayer is emptied after super, the same way
        // setCurrentPlayer does.
        for (int i = 0; i < this.seatCount; ++i) {
            this.seats[i].setTimerVisible(false);
        }
        this.currentPlayer = "";
    }

    protected void setWheelVisible(final boolean dealing) {
        // The flag is stored before the branch, so toggleButton always flips the last requested
        // state, even when the panel was closed some other way.
        this.dealing = dealing;
        if (dealing) {
            // This uses the same clamp as updateBetAmount: maxCashout is capped at scoreLimit,
            // then raised to at least 0. Example: maxCashout 800 and scoreLimit 200 give a panel
            // range of 200 to 800.
            if ((this.availableAmount = this.maxCashout()) > GameState.getInstance().scoreLimit) {
                this.availableAmount = GameState.getInstance().scoreLimit;
            }
            if (this.availableAmount < 0L) {
                this.availableAmount = 0L;
            }
            if (this.availableAmount > this.maxCashout()) {
                this.availableAmount = this.maxCashout();
            }
            // The panel range runs from availableAmount to maxCashout, the raise on top of the call;
            // updateBetAmount adds the amount still needed to call the largest bet to the label.
            this.betPanel.initWithOwner(this.availableAmount, this.maxCashout(), this);
        }
        else {
            // Closing only hides the panel; the raise value already in GameState.raiseAmount is
            // kept.
            this.betPanel.hidePanel();
        }
    }

    @Override
    public void onTableReady() {
        // super.onTableReady runs first, so tableImage and potDisplay exist before the controls
        // are placed against them.
        super.onTableReady();
        (this.rollButton = new GameButton(ButtonLabels.boLabels[1]) {
            @Override
            public void onClick() {
                // The roll button sends a short W packet with no local state change; the server's
                // reply drives the UI.
                PacketSender.sendShortW();
            }
        }).setVisible(true);
        (this.undoButton = new GameButton(ButtonLabels.xemBaiLabels[1]) {
            @Override
            public void onClick() {
                // The undo button and infoLabel both send the same short D packet.
                PacketSender.sendShortD();
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        this.undoButton.setVisible(true);
        (this.infoLabel = new GameButton(ButtonLabels.theoLabels[KaraokeScreen.loadState], GameAssets.getInstance().button1Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE) {
            @Override
            public void onClick() {
                PacketSender.sendShortD();
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        this.infoLabel.setVisible(true);
        this.infoLabel.label.setWrap(false);
        (this.toggleButton = new GameButton(ButtonLabels.toLabels[1]) {
            @Override
            public void onClick() {
                // Clicking toggles the raise panel, based on the stored dealing flag.
                FenriLioTable.this.setWheelVisible(!FenriLioTable.this.dealing);
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        this.toggleButton.setVisible(true);
        this.winLabel = new ChipStack();
        this.winLabel.setTouchable(Touchable.disabled);
        this.winLabel.setAmount(10000L);
        // The row is laid out right to left: toggleButton sits 50 units from the right edge, and
        // roll, info and undo each go 30 units further left, all at y 10.
        this.toggleButton.setPosition(KaraokeScreen.designWidth - this.toggleButton.getWidth() - 50.0f, 10.0f);
        this.rollButton.setPosition(this.toggleButton.getX() - this.rollButton.getWidth() - 30.0f, this.toggleButton.getY());
        this.infoLabel.setPosition(this.rollButton.getX() - this.infoLabel.getWidth() - 30.0f, this.toggleButton.getY());
        this.undoButton.setPosition(this.infoLabel.getX() - this.undoButton.getWidth() - 30.0f, this.toggleButton.getY());
        // winLabel sits on infoLabel's top edge, shifted 25 units right.
        this.winLabel.setPosition(this.infoLabel.getX() + 25.0f, this.infoLabel.getY() + this.infoLabel.getHeight());
        (this.withdrawButton = new GameButton(ButtonLabels.rutTienLabels[1]) {
            @Override
            public void onClick() {
                // When GameState reports the time is up, a confirm dialog offers a purchase
                // screen, which opens with 1 only while Link.connected is set. Otherwise the
                // withdraw layer is refreshed with the stored maxTime and startTime.
                if (GameState.getInstance().isTimeUp()) {
                    FenriLioTable.this.screen.getNotificationLayer().showConfirm("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 r\u00fat, b\u1ea1n c\u00f3 mu\u1ed1n n\u1ea1p th\u00eam?",new ClickListener() {
                        @Override
                        public void onClick() {
                            if(Link.connected) FenriLioTable.this.screen.getGameTable().openPurchase(1);
                        }
                    });
                    // The withdraw layer is raised to z index 1000 even though the confirm path
                    // does not refresh it.
                    FenriLioTable.this.screen.getWithdrawLayer().setZIndex(1000);
                }
                else {
                    FenriLioTable.this.screen.getWithdrawLayer().updateFrame(GameState.getInstance().maxTime, GameState.getInstance().startTime);
                }
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        // The withdraw button takes the right edge of the same row and starts hidden, until
        // setButtonStates shows it in place of the bet row.
        this.withdrawButton.setPosition(KaraokeScreen.designWidth - this.withdrawButton.getWidth(), 10.0f);
        this.withdrawButton.setVisible(false);
        this.addActor(this.rollButton);
        this.addActor(this.undoButton);
        this.addActor(this.infoLabel);
        this.addActor(this.toggleButton);
        this.addActor(this.withdrawButton);
        // This must follow the creation of every button and winLabel, because setButtonStates and
        // setBettingEnabled touch all of them.
        this.setButtonStates(true, false, false);
        // createChipStacks runs updateWinDisplay, which reads winLabel and infoLabel, so it comes
        // after they are built.
        this.createChipStacks();
        this.addActor(this.betPanel = new BetPanelBase() {
            @Override
            public void onConfirm() {
                // The confirmed value is stored in GameState.raiseAmount before it is sent. Then the bet
                // buttons are shown and the panel is closed.
                GameState.getInstance().raiseAmount = FenriLioTable.this.betPanel.getCurrent();
                // The -99 is sent with the confirmed raise in the same packet.
                PacketSender.sendIntAndLongQ(-99, GameState.getInstance().raiseAmount);
                FenriLioTable.this.setButtonStates(true, false, true);
                FenriLioTable.this.setWheelVisible(false);
            }
        });
        // The panel is centred over toggleButton, 135 units up, and stays hidden until
        // setWheelVisible(true).
        this.betPanel.setPosition(this.toggleButton.getX(1) - this.betPanel.getWidth() / 2.0f, 135.0f);
        this.betPanel.hidePanel();
    }

    @Override
    public void onWinnerShown(final long n, final long n2, final long n3, final String winner, final Packet packet) {
        // GameState.scoreLimit becomes the larger of twice GameState.rankLimit and n2. Example: rankLimit=100 and n2=150
        // give 200.
        final long n4 = GameState.getInstance().rankLimit * 2L;
        final GameState instance = GameState.getInstance();
        if (n4 >= n2) {
            instance.scoreLimit = GameState.getInstance().rankLimit * 2L;
        }
        else {
            instance.scoreLimit = n2;
        }

        // Only the first playing seat whose name equals winner is credited. It gets n3 more chips,
        // animated toward the new total, and n2 is added to pendingChips.
        for (int i = 0; i < this.seatCount; ++i) {
            if (this.seats[i].isPlaying() && this.seats[i].getPlayerName().equals(winner)) {
                ++this.hitCount;
                this.seats[i].setActionText(7);
                this.seats[i].animateChips(this.seats[i].getChipAmount() + n3);
                final PlayerSeat[] players = this.seats;
                final int n5 = i;
                players[n5].setChipAmount(players[n5].getChipAmount() + n3);
                FenriLioTable.pendingChips += n2;
                this.playWinEffect(this.potDisplay);
                GameState.getInstance().playChipSound();
                break;
            }
        }
        try {
            // The packet's next string names the player whose turn comes next; if reading it
            // fails, the turn is left unchanged.
            this.onTurnChanged(packet.getDataInput().readUTF(), packet);
        }
        catch (Exception ex) {}
        // pendingChips is overwritten with n, so the n2 added above counts only for the first
        // playWinEffect call. Example: pending 100, n2 50 and n 300 give 150, then 300.
        FenriLioTable.pendingChips = n;
        this.playWinEffect(this.potDisplay);
    }

    @Override
    public void onSeatJoined(final String s, final Packet packet) {
        super.onSeatJoined(s, packet);
        // The named seat is marked with action text 5, its timer is stopped, all its cards are
        // marked and it is taken out of play.
        this.seats[this.findSeatIndex(s)].setActionText(5);
        this.seats[this.findSeatIndex(s)].startTimer(false, 0);
        this.seats[this.findSeatIndex(s)].playActionSound(4);
        this.seats[this.findSeatIndex(s)].cardGroup.setAllMarked(true);
        this.seats[this.findSeatIndex(s)].setPlaying(false);
        // When the seat is seat 0, the bet row is also hidden through onRoundReset.
        if (this.findSeatIndex(s) == 0) {
            this.onRoundReset();
        }
        try {
            this.onTurnChanged(packet.getDataInput().readUTF(), packet);
        }
        catch (Exception ex) {}
        this.playWinEffect(this.potDisplay);
    }

    @Override
    public void onRoundReset() {
        super.onRoundReset();
        // After the base reset, the bet row is hidden and the withdraw button is shown.
        this.setButtonStates(true, false, false);
    }

    @Override
    protected void clearSeatBets() {
        // GameState.scoreLimit is reset to twice GameState.rankLimit before bets are gathered. onWinnerShown may
        // raise it again later.
        GameState.getInstance().scoreLimit = GameState.getInstance().rankLimit * 2L;
        // Layering starts at the stack that findActiveStack picks, so new bets can top up the last
        // open layer.
        int w2 = this.findActiveStack();
        for (int i = 0; i < this.seatCount; ++i) {
            // Both branches move any positive bet into pot and empty the seat. Bets from playing
            // seats are added with settled false, and the rest with settled true.
            if (this.seats[i].isPlaying()) {
                if (this.seats[i].getChipAmount() <= 0L) {
                    continue;
                }
                this.pot.addAmount(this.seats[i].getChipAmount(), this.seats[i].getPlayerName(), false);
                this.seats[i].collectChips();
            }
            else {
                if (this.seats[i].isPlaying() || this.seats[i].getChipAmount() <= 0L) {
                    continue;
                }
                this.pot.addAmount(this.seats[i].getChipAmount(), this.seats[i].getPlayerName(), true);
                this.seats[i].collectChips();
            }
        }
        // pot first shows the full gathered total before it is split into layers.
        this.pot.setAmount(this.pot.total);
        this.pot.removeEmpty();
        // Each pass builds one layer in chipStacks[w2] and then moves to the next stack. The loop
        // ends only when subtractAmount and removeEmpty have emptied the entries.
        while (!this.pot.entries.isEmpty()) {
            final long p1 = this.pot.minAmount();
            long n = 0L;
            for (int j = 0; j < this.pot.entries.size(); ++j) {
                if (this.pot.entries.get(j).settled) {
                    // A settled entry gives at most its own remainder, while others give the full
                    // layer size p1. Example: with p1 100, a settled entry of 50 and two others
                    // give a layer of 250.
                    n += ((p1 > this.pot.entries.get(j).amount) ? this.pot.entries.get(j).amount : p1);
                }
                else {
                    n += p1;
                }
            }
            // The layer total is animated from pot into the stack first; the loop below then
            // records each name's share in that stack and removes it from pot.
            this.pot.animateCollect(n, this.chipStacks[w2], this);
            for (int k = 0; k < this.pot.entries.size(); ++k) {
                if (this.pot.entries.get(k).settled) {
                    final long n2 = (p1 > this.pot.entries.get(k).amount) ? this.pot.entries.get(k).amount : p1;
                    this.chipStacks[w2].addAmountKeepOrder(n2, this.pot.entries.get(k).name, false);
                    this.pot.subtractAmount(this.pot.entries.get(k).name, n2);
                }
                else {
                    this.chipStacks[w2].addAmountKeepOrder(p1, this.pot.entries.get(k).name, false);
                    this.pot.subtractAmount(this.pot.entries.get(k).name, p1);
                }
            }
            this.pot.removeEmpty();
            ++w2;
        }
    }

    @Override
    public void startRound(final String[] array, final Packet packet) {
        super.startRound(array, packet);
        // Every seat's chips are zeroed before updateWinDisplay, so maxPlayerBet is 0, toCall is
        // 0, and only the no-money check there can fire.
        for (int i = 0; i < this.seats.length; ++i) {
            this.seats[i].setChipAmount(0L);
        }
        this.updateWinDisplay(0L);
        if (this.chipStacks != null) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                this.chipStacks[j].reset();
            }
        }
        this.pot.reset();
        this.setButtonStates(true, false, false);
        // Unlike startGameWithPlayers, this leaves GameState.scoreLimit and potDisplay as they
        // are.
        this.hitCount = 0;
    }

    @Override
    public void onHostChanged(final byte b) {
        super.onHostChanged(b);
        this.onRoundReset();
        this.setButtonStates(true, false, false);
        // The byte is kept in betLevel and also shown in the dealer bubble.
        this.betLevel = b;
        this.dealerSprite.showFor(b);
    }

    @Override
    public void resetTable() {
        super.resetTable();
        // The null checks allow a reset before onTableReady has built the stacks and pot.
        if (this.chipStacks != null) {
            for (int i = 0; i < this.chipStacks.length; ++i) {
                this.chipStacks[i].reset();
            }
        }
        if (this.pot != null) {
            this.pot.reset();
        }
        this.dealerSprite.showFor(0);
        // The reset closes the raise panel and clears the dealing flag.
        this.setWheelVisible(false);
    }

    @Override
    public void setCurrentPlayer(final String currentPlayer) {
        super.setCurrentPlayer(currentPlayer);
        // currentPlayer is emptied and timers are hidden after super, so this table never shows a
        // per-seat countdown.
        this.currentPlayer = "";
        for (int i = 0; i < this.seatCount; ++i) {
            this.seats[i].setTimerVisible(false);
        }
    }

    @Override
    public void onTurnChanged(final String s, final Packet packet) {
        super.onTurnChanged(s, packet);
        // The raise panel closes whenever the turn passes to anyone other than the profile's own
        // userName.
        if (!s.equals(GameState.getInstance().profile.userName)) {
            this.setWheelVisible(false);
        }
    }

    @Override
    public void restoreTable(final Packet packet) {
        try {
            // Spectating, active seat and round flags are cleared before reading, so they are
            // reset even if the packet is short.
            this.spectating = false;
            this.activeSeat = -1;
            this.inRound = false;
            // The packet holds a count, then that many entries of name, byte and long. Only the
            // name is used; the byte and long are read to keep the stream aligned.
            final byte byte1 = packet.getDataInput().readByte();
            for (int i = 0; i < byte1; ++i) {
                final String utf = packet.getDataInput().readUTF();
                // When an entry names the local profile, vibration is switched off.
                if (utf.equals(GameState.getInstance().profile.userName)) {
                    Settings2.setVibrateOn(false);
                }
                packet.getDataInput().readByte();
                packet.getDataInput().readLong();
                for (int j = 0; j < this.seatCount; ++j) {
                    // Only the first playing seat with that name is marked not ready.
                    if (this.seats[j].isPlaying() && this.seats[j].getPlayerName().equals(utf)) {
                        this.seats[j].setReady(false);
                        break;
                    }
                }
            }
            this.lastActor = "";
            this.onRoundReset();
            this.setWheelVisible(false);
            // Every seat is taken out of play and its timer is stopped, whatever the packet held.
            for (int k = 0; k < this.seatCount; ++k) {
                if (this.seats[k].isPlaying()) {
                    this.seats[k].setPlaying(false);
                }
                this.seats[k].startTimer(false, 0);
            }
            GameState.getInstance().stopPrimaryTimer();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // These two lines sit outside the try, so pendingChips and potDisplay are zeroed even when
        // reading fails.
        FenriLioTable.pendingChips = 0L;
        this.potDisplay.setAmount(0L);
    }

    /**
     * A hand joined during play: resetPlayers lays out the seats' bets and the pots, which
     * chipStacks only keep, so the pot display shows their sum, as startGameWithPlayers does.
     */
    @Override
    public void readRoomInfo(final Packet packet) {
        super.readRoomInfo(packet);
        // Example: seat bets of 100 and 200 and stack totals of 500 give a pot display of 800.
        FenriLioTable.pendingChips = 0L;
        for (int i = 0; i < this.seats.length; ++i) {
            FenriLioTable.pendingChips += this.seats[i].getChipAmount();
        }
        for (int j = 0; j < this.chipStacks.length; ++j) {
            FenriLioTable.pendingChips += this.chipStacks[j].total;
        }
        this.potDisplay.setAmount(FenriLioTable.pendingChips);
        this.potDisplay.setVisible(true);
    }

    @Override
    public void startGameWithPlayers(final int[] array, final Packet packet, final String[] array2) {
        super.startGameWithPlayers(array, packet, array2);
        for (int i = 0; i < this.seats.length; ++i) {
            this.seats[i].setChipAmount(0L);
        }
        this.updateWinDisplay(0L);
        if (this.chipStacks != null) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                this.chipStacks[j].reset();
            }
        }
        this.pot.reset();
        this.setButtonStates(true, false, false);
        // Unlike startRound, this also resets GameState.scoreLimit and shows potDisplay.
        GameState.getInstance().scoreLimit = GameState.getInstance().rankLimit * 2L;
        this.hitCount = 0;
        this.potDisplay.setAmount(0L);
        this.potDisplay.setVisible(true);
    }

    public void createChipStacks() {
        // Every element is replaced with a fresh ChipPot; the array must already exist and hold at
        // least five entries, because indexes 1 to 4 are set below.
        for (int i = 0; i < this.chipStacks.length; ++i) {
            (this.chipStacks[i] = new ChipPot()).setScale(1.0f);
        }
        // Stack 0 is centred on the table using potDisplay's width and sits 400 units below the
        // top edge minus potDisplay's height; the other stacks share its spot.
        this.chipStacks[0].setPosition(tableImage.getX() + tableImage.getWidth() / 2.0f - this.potDisplay.getWidth() / 2.0f, tableImage.getY() + tableImage.getHeight() - this.potDisplay.getHeight() - 400.0f);
        this.chipStacks[1].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.chipStacks[2].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.chipStacks[3].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.chipStacks[4].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.pot = new ChipPot();
        // pot sits at the centre of the design area and, unlike the stacks, is added as an actor
        // here.
        this.pot.setPosition(KaraokeScreen.designWidth / 2, KaraokeScreen.designHeight / 2);
        this.addActor(this.pot);
        this.pot.reset();
        if (this.chipStacks != null) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                this.chipStacks[j].reset();
            }
        }
        this.updateWinDisplay(0L);
    }

    protected void updateBetControls(final long n) {
        // updateWinDisplay runs first, and the branches below then overwrite its labels using n.
        this.updateWinDisplay(n);
        if (n <= 0L) {
            // Both branches call setButtonStates(false, false, true), which shows the bet row and
            // leaves toggleButton unlocked before the checks that follow.
            this.setButtonStates(false, false, true);
            this.infoLabel.setLocked(true);
        }
        else {
            final long money = this.seats[0].getMoney();
            this.setButtonStates(false, false, true);
            // Example: n 300 with money 1000 shows 300 on both labels; n 1500 with money 1000
            // locks undo and toggle and clears the labels.
            if (n < money) {
                this.undoButton.setLocked(true);
                this.undoButton.setLocked(true);
                this.winLabel.setAmount(n);
                this.infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState] + " " + GameState.formatCount(n));
            }
            else {
                this.undoButton.setLocked(true);
                this.toggleButton.setLocked(true);
                this.undoButton.setLocked(true);
                this.toggleButton.setLocked(true);
                this.winLabel.setAmount(0L);
                this.infoLabel.setLabelText(ButtonLabels.theoLabels[KaraokeScreen.loadState]);
            }
        }
        // With no room to raise, toggleButton stays locked on every path.
        if (this.maxCashout() == 0L) {
            this.toggleButton.setLocked(true);
        }
    }

    @Override
    public void onTimerSync(final long n, final String s, final Packet packet) {
        super.onTimerSync(n, s, packet);
        // Action text 0 is used when n is 0 and 3 otherwise; the chips animate toward the new
        // total before the stored amount is raised by n.
        this.seats[this.findSeatIndex(s)].setActionText((n == 0L) ? 0 : 3);
        this.seats[this.findSeatIndex(s)].animateChips(this.seats[this.findSeatIndex(s)].getChipAmount() + n);
        this.seats[this.findSeatIndex(s)].setChipAmount(this.seats[this.findSeatIndex(s)].getChipAmount() + n);
        try {
            this.onTurnChanged(packet.getDataInput().readUTF(), packet);
        }
        catch (Exception ex) {}
        // pendingChips grows by n only after the turn change is read, so playWinEffect sees the
        // new total.
        FenriLioTable.pendingChips += n;
        this.playWinEffect(this.potDisplay);
    }

    /**
     * Disabling also zeroes winLabel and resets infoLabel to ButtonLabels.theoLabels[0]. The other paths
     * use index KaraokeScreen.loadState.
     */
    protected void setBettingEnabled(final boolean b) {
        // Enabling unlocks all four buttons but leaves the labels as they are.
        if (b) {
            this.infoLabel.setLocked(false);
            this.undoButton.setLocked(false);
            this.toggleButton.setLocked(false);
            this.rollButton.setLocked(false);
        }
        else {
            this.rollButton.setLocked(true);
            this.undoButton.setLocked(true);
            this.infoLabel.setLocked(true);
            this.toggleButton.setLocked(true);
            this.winLabel.setAmount(0L);
            this.infoLabel.setLabelText(ButtonLabels.theoLabels[0]);
        }
    }

    public int findActiveStack() {
        // The first pass finds the last filled stack among the leading filled ones. Example:
        // totals 500, 200, 0, 0, 0 give 1; an empty stack 0 gives 0; five filled stacks give 4.
        int length = 0;
        for (int i = 0; i < this.chipStacks.length; ++i) {
            if (i == 0 && this.chipStacks[i].total == 0L) {
                length = 0;
                break;
            }
            if (this.chipStacks[i].total == 0L) {
                length = i - 1;
                break;
            }
            if (i == this.chipStacks.length - 1 && this.chipStacks[i].total != 0L) {
                length = i;
                break;
            }
        }
        boolean b = false;
        // If a playing seat with no bet on the table already has an entry in that stack, the next
        // index is returned, so new bets open a fresh layer. Example: with the totals above it
        // returns 2.
        for (int j = 0; j < this.seatCount; ++j) {
            if (this.seats[j].isPlaying() && this.seats[j].getChipAmount() == 0L) {
                for (int k = 0; k < this.chipStacks[length].entries.size(); ++k) {
                    if (this.seats[j].getPlayerName().equals(this.chipStacks[length].entries.get(k).name)) {
                        b = true;
                        break;
                    }
                }
            }
        }
        if (b) {
            return length + 1;
        }
        return length;
    }

    protected long maxPlayerBet() {
        // All seats count, including ones out of play; the result is 0 when no seat has chips.
        long max = 0L;
        for (int i = 0; i < this.seats.length; ++i) {
            if (this.seats[i].getChipAmount() > max) {
                max = this.seats[i].getChipAmount();
            }
        }
        return max;
    }

    /**
     * Returns the most the local seat can still put in, after calling the largest bet, without
     * exceeding the best-funded other playing seat. Example: maxPlayerBet 300, seat 0 money 1000
     * chips 100 gives 800; an opponent with money 500 chips 300 gives 500; the result is 500. With
     * no other playing seat, bestOther stays 0 and so does the result. The result is never negative.
     */
    protected long maxCashout() {
        long limit = this.seats[0].getMoney() - this.maxPlayerBet() + this.seats[0].getChipAmount();
        long bestOther = 0L;
        for (int i = 1; i < this.seats.length; ++i) {
            // Other seats use the same reach formula, but only playing seats count; with >= a tie
            // still takes the same value.
            if (this.seats[i].isPlaying() && this.seats[i].getMoney() - this.maxPlayerBet() + this.seats[i].getChipAmount() >= bestOther) {
                bestOther = this.seats[i].getMoney() - this.maxPlayerBet() + this.seats[i].getChipAmount();
            }
        }
        if (bestOther < limit) {
            limit = bestOther;
        }
        if (limit < 0L) {
            limit = 0L;
        }
        return limit;
    }

    /**
     * Clears every seat's card group, then reopens only the seat named in turnUpdate.name.
     */
    protected void placeBetChips(final TurnUpdate turnUpdate) {
        for (int i = 0; i < this.seats.length; ++i) {
            // Every seat is cleared first, so only the current winner's cards stay open during its
            // payout step.
            this.seats[i].cardGroup.setAllMarked(true);
            try {
                if (this.seats[i].effect != null) {
                    this.seats[i].effect.hide();
                }
            }
            catch (Exception ex) {}
            this.seats[i].cardGroup.clearSelection();
        }
        final int seatIndex = this.findSeatIndex(turnUpdate.name);
        this.seats[seatIndex].getPlayerName().length();
        this.seats[seatIndex].cardGroup.setAllMarked(false);
        final int seat = turnUpdate.seat;
        // For each non-empty stack, counts the results in GameState.players that share this update's seat
        // and name a player in the stack. The stack total is split by that count using integer
        // division. Example: 1000 over 3 gives 333 each, and 1 is not handed out. Each stack
        // animates only one share toward this seat.
        if (turnUpdate.time > 0L) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                if (this.chipStacks[j].total != 0L) {
                    int sharers = 0;
                    for (int k = 0; k < GameState.getInstance().players.size(); ++k) {
                        if (this.chipStacks[j].containsName(GameState.getInstance().players.get(k).name) && GameState.getInstance().players.get(k).seat == seat) {
                            ++sharers;
                        }
                    }
                    if (sharers != 0) {
                        // The sharers check above prevents division by zero.
                        final long share = this.chipStacks[j].total / sharers;
                        for (int l = 0; l < GameState.getInstance().players.size(); ++l) {
                            if (this.chipStacks[j].containsName(GameState.getInstance().players.get(l).name) && GameState.getInstance().players.get(l).seat == seat) {
                                this.chipStacks[j].animateSplit(share, this.seats[seatIndex], this);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The match is by identity, so only this exact update gets seat = -1. It then drops out of
        // the counts made for later updates with the same seat.
        for (int i = 0; i < GameState.getInstance().players.size(); ++i) {
            if (turnUpdate == GameState.getInstance().players.get(i)) {
                GameState.getInstance().players.get(i).seat = -1;
                break;
            }
        }
    }
}
