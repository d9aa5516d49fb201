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

/**
 * Bau cua table screen. chipStacks holds the pots built in clearSeatBets, one per contribution
 * level. pot is the staging area that seat chips pass through on the way. The chipStacks array
 * must already exist with at least five slots before onTableReady runs, because createChipStacks
 * only fills and places existing slots.
 */
public class FenriLioTable extends TableScreen2
{
    protected int hitCount;
    protected GameButton rollButton;
    protected GameButton undoButton;
    protected GameButton infoLabel;
    protected GameButton toggleButton;
    protected GameButton withdrawButton;
    long availableAmount;
    protected ChipPot[] chipStacks;
    public ChipPot pot;
    protected ChipStack winLabel;
    private BetPanelBase betPanel;
    private boolean dealing;
    byte betLevel;
    public SpeechBubble dealerSprite;
    public FenriLioTable(final GameScreen3 x) {
        super(x);
        final Image dealerImg = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_dealer"));
        this.addActor(dealerImg);
        dealerImg.setTouchable(Touchable.disabled);
        dealerImg.w0(C.R(1) - dealerImg.getWidth() / 2.0f, C.T(2) - 135.0f);
        (this.dealerSprite = new SpeechBubble()).showFor(0);
        this.dealerSprite.w0(C.Q() + C.P() / 2.0f - this.dealerSprite.getWidth() / 2.0f, C.S() + C.D() / 2.0f + 145.0f);
        this.addActor(this.dealerSprite);
        // Test button that fills the table with sample data
        new GameButton("TEST", GameAssets.getInstance().button2Region, GameAssets.getInstance().font46BoldLabel, Color.WHITE) {
            @Override
            public void onClick() {
                int[] cards = {0x17, 0x2b, 1};
                int[] roll = {0x17, 0x18, 0x2d, 0x32, 0x21};
                int i = 0;
                while (i < players.length) {
                    players[i].setInGame(true);
                    players[i].cardGroup.A1(cards);
                    players[i].chipStack.l1(123456L);
                    players[i].userNameLabel.d1("Test" + i);
                    if (((TableScreen2) FenriLioTable.this) instanceof CardGameRoom) {
                        players[i].collectCards(cards);
                        ((PlayerInfoScene) players[i]).infoPanel.k1(players[i].cmdText);
                    } else {
                        players[i].effect.l1(8);
                    }
                    players[i].moneyChange = "+" + GameState.formatCount(200000L);
                    showSeatCards(players[i]);
                    i++;
                }
                if (((TableScreen2) FenriLioTable.this) instanceof GameRoomScreen) bottomLabel.A1(roll);
                i = 0;
                while (i < chipStacks.length) {
                    chipStacks[i].setAmount(234567L);
                    i++;
                }
                potDisplay.j1(10000L);
                FenriLioTable.this.setButtonStates(true, false, true);
                winLabel.G0(true);
                winLabel.l1(10000L);
                dealerSprite.showFor(20);
                infoLabel.q1(ButtonLabels.s[KaraokeScreen.F] + " " + GameState.formatCount(999999L));
                FenriLioTable.this.setWheelVisible(true);
            }
        }.J0(300);
    }

    @Override
    public void showRoundResults(final Vector<TurnUpdate> results) {
        // The results are stored in GameState.a before anything else, because placeBetChips counts
        // matching entries across this whole list.
        GameState.getInstance().a = results;
        this.clearSeatBets();
        // With no results, the bets are still gathered and GameState.a is still replaced, but no
        // chip animation is queued.
        if (results.size() == 0) {
            return;
        }
        final Action[] actions = new Action[results.size()];
        for (int i = results.size() - 1; i >= 0; --i) {
            // The index is copied into a final local so each Runnable keeps its own result.
            final int index = i;
            actions[i] = Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    FenriLioTable.this.placeBetChips(results.get(index));
                }
            }));
        }
        this.addAction(Actions.sequence(actions));
    }

    /**
     * n2 is the amount the local seat must add to match the largest bet. It is capped at the
     * seat's money. Example: largest bet 500, own chips 200, money 150 shows 150.
     */
    protected void updateWinDisplay(final long n) {
        try {
            final long n2 = this.maxPlayerBet() - this.players[0].getChipAmount();
            if (n2 != 0L) {
                if (n2 > this.players[0].getMoney()) {
                    this.winLabel.l1(this.players[0].getMoney());
                    this.infoLabel.q1(ButtonLabels.s[KaraokeScreen.F] + " " + GameState.formatCount(this.players[0].getMoney()));
                }
                else {
                    this.winLabel.l1(n2);
                    this.infoLabel.q1(ButtonLabels.s[KaraokeScreen.F] + " " + GameState.formatCount(n2));
                }
                if (!this.infoLabel.isVisible()) {
                    this.winLabel.l1(0L);
                    this.infoLabel.q1(ButtonLabels.s[KaraokeScreen.F]);
                }
                this.undoButton.n1(true);
            }
            // With no money left, betting is turned off and the amount display is cleared,
            // whatever was shown above.
            if (this.players[0].getMoney() == 0L) {
                this.setBettingEnabled(false);
                this.winLabel.l1(0L);
                this.infoLabel.q1(ButtonLabels.s[KaraokeScreen.F]);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * availableAmount is clamped to the range 0 to GameState.s. The field keeps this value after
     * the call. The requested amount is raised to at least that value and rounded up to a multiple
     * of 10. It is then capped at maxCashout, and the cap can undo the rounding. Example: 1234
     * becomes 1240, and with maxCashout 1235 it becomes 1235.
     */
    public void updateBetAmount(long amount, final Label label) {
        if ((this.availableAmount = this.maxCashout()) > GameState.getInstance().s) {
            this.availableAmount = GameState.getInstance().s;
        }
        if (this.availableAmount < 0L) {
            this.availableAmount = 0L;
        }
        final long minAmount = this.availableAmount;
        if (amount < minAmount) {
            amount = minAmount;
        }
        // round up to a multiple of 10
        final long remainder = amount % 10L;
        if (remainder != 0L) {
            amount = amount - remainder + 10L;
        }
        final long bet = (amount > this.maxCashout()) ? this.maxCashout() : amount;
        try {
            GameState.getInstance().U = bet;
            // The label shows the bet plus the amount still needed to call.
            label.d1(GameState.formatCount(GameState.getInstance().U + this.maxPlayerBet() - this.players[0].getChipAmount()));
        }
        catch (Exception ex) {}
    }

    protected void setButtonStates(final boolean enableToggle, final boolean unusedOption, final boolean showBetButtons) {
        // Betting is enabled first, so the toggle choice below overrides what setBettingEnabled
        // set on toggleButton.
        this.setBettingEnabled(true);
        if (enableToggle) {
            this.toggleButton.n1(true);
        }
        else {
            this.toggleButton.n1(false);
        }
        this.winLabel.l1(0L);
        this.infoLabel.q1(ButtonLabels.s[KaraokeScreen.F]);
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
            this.winLabel.l1(0L);
            this.toggleButton.setVisible(false);
            this.withdrawButton.setVisible(true);
        }
    }

    @Override
    public void leaveGame() {
        this.getRoot().clearActions();
        super.leaveGame();
    }

    @Override
    public void applyRoomState(final String s, final boolean b) {
        // The same clearing of timers and currentPlayer as in setCurrentPlayer, applied after the
        // room state.
        super.applyRoomState(s, b);
        for (int i = 0; i < this.seatCount; ++i) {
            this.players[i].setTimerVisible(false);
        }
        this.currentPlayer = "";
    }

    protected void setWheelVisible(final boolean dealing) {
        this.dealing = dealing;
        if (dealing) {
            if ((this.availableAmount = this.maxCashout()) > GameState.getInstance().s) {
                this.availableAmount = GameState.getInstance().s;
            }
            if (this.availableAmount < 0L) {
                this.availableAmount = 0L;
            }
            if (this.availableAmount > this.maxCashout()) {
                this.availableAmount = this.maxCashout();
            }
            // The panel range runs from availableAmount to maxCashout, and both ends include the
            // amount still needed to call the largest bet.
            this.betPanel.initWithOwner(this.availableAmount + this.maxPlayerBet() - this.players[0].getChipAmount(), this.maxCashout() + this.maxPlayerBet() - this.players[0].getChipAmount(), this);
        }
        else {
            this.betPanel.hidePanel();
        }
    }

    @Override
    public void onTableReady() {
        super.onTableReady();
        (this.rollButton = new GameButton(ButtonLabels.q[1]) {
            @Override
            public void onClick() {
                PacketSender.sendShortW();
            }
        }).setVisible(true);
        (this.undoButton = new GameButton(ButtonLabels.r[1]) {
            @Override
            public void onClick() {
                PacketSender.sendShortD();
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        this.undoButton.setVisible(true);
        (this.infoLabel = new GameButton(ButtonLabels.s[KaraokeScreen.F], GameAssets.getInstance().button1Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE) {
            @Override
            public void onClick() {
                PacketSender.sendShortD();
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        this.infoLabel.setVisible(true);
        this.infoLabel.label.setWrap(false);
        (this.toggleButton = new GameButton(ButtonLabels.p[1]) {
            @Override
            public void onClick() {
                FenriLioTable.this.setWheelVisible(!FenriLioTable.this.dealing);
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        this.toggleButton.setVisible(true);
        this.winLabel = new ChipStack();
        this.winLabel.F0(Touchable.disabled);
        this.winLabel.l1(10000L);
        // Controls are laid out from right to left. toggleButton sits 50 from the right edge, and
        // each further control sits 30 to the left of the previous one. winLabel sits just above
        // infoLabel.
        this.toggleButton.w0(KaraokeScreen.A - this.toggleButton.getWidth() - 50.0f, 10.0f);
        this.rollButton.setPosition(this.toggleButton.getX() - this.rollButton.getWidth() - 30.0f, this.toggleButton.getY());
        this.infoLabel.setPosition(this.rollButton.getX() - this.infoLabel.getWidth() - 30.0f, this.toggleButton.getY());
        this.undoButton.setPosition(this.infoLabel.getX() - this.undoButton.getWidth() - 30.0f, this.toggleButton.getY());
        this.winLabel.w0(this.infoLabel.getX() + 25.0f, this.infoLabel.getY() + this.infoLabel.getHeight());
        (this.withdrawButton = new GameButton(ButtonLabels.t[1]) {
            @Override
            public void onClick() {
                if (GameState.getInstance().isTimeUp()) {
                    FenriLioTable.this.x.E().X1("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n \u0111\u1ec3 r\u00fat, b\u1ea1n c\u00f3 mu\u1ed1n n\u1ea1p th\u00eam?",new ClickListener() {
                        @Override
                        public void a() {
                            if(Link.i) FenriLioTable.this.x.U().a2(1);
                        }
                    });
                    FenriLioTable.this.x.W().K0(1000);
                }
                else {
                    FenriLioTable.this.x.W().X1(GameState.getInstance().maxTime, GameState.getInstance().startTime);
                }
            }
        }).setSize(this.rollButton.getWidth(), this.rollButton.getHeight());
        this.withdrawButton.w0(KaraokeScreen.A - this.withdrawButton.getWidth(), 10.0f);
        this.withdrawButton.setVisible(false);
        this.addActor(this.rollButton);
        this.addActor(this.undoButton);
        this.addActor(this.infoLabel);
        this.addActor(this.toggleButton);
        // This needs every button and winLabel created above, because setButtonStates touches all
        // of them.
        this.setButtonStates(true, false, false);
        this.createChipStacks();
        this.addActor(this.betPanel = new BetPanelBase() {
            @Override
            public void onConfirm() {
                // The confirmed value is stored in GameState.U before it is sent. Then the bet
                // buttons are shown and the panel is closed.
                GameState.getInstance().U = FenriLioTable.this.betPanel.getCurrent();
                PacketSender.sendIntAndLongQ(-99, GameState.getInstance().U);
                FenriLioTable.this.setButtonStates(true, false, true);
                FenriLioTable.this.setWheelVisible(false);
            }
        });
        this.betPanel.setPosition(this.toggleButton.getX(1) - this.betPanel.getWidth() / 2.0f, 135.0f);
        this.betPanel.hidePanel();
    }

    @Override
    public void onWinnerShown(final long n, final long n2, final long n3, final String s, final Packet packet) {
        // GameState.s becomes the larger of twice GameState.r and n2. Example: r=100 and n2=150
        // give 200.
        final long n4 = GameState.getInstance().r * 2L;
        final GameState instance = GameState.getInstance();
        if (n4 >= n2) {
            instance.s = GameState.getInstance().r * 2L;
        }
        else {
            instance.s = n2;
        }

        // Only the first playing seat with a matching name is credited, because the loop breaks
        // after it.
        for (int i = 0; i < this.seatCount; ++i) {
            if (this.players[i].isPlaying() && this.players[i].getPlayerName().equals(s)) {
                ++this.hitCount;
                this.players[i].setActionText(7);
                this.players[i].animateChips(this.players[i].getChipAmount() + n3);
                final PlayerSeat[] players = this.players;
                final int n5 = i;
                players[n5].setChipAmount(players[n5].getChipAmount() + n3);
                FenriLioTable.pendingChips += n2;
                this.playWinEffect(this.potDisplay);
                GameState.getInstance().w();
                break;
            }
        }
        try {
            this.onTurnChanged(packet.getDataInput().readUTF(), packet);
        }
        catch (Exception ex) {}
        // pendingChips ends as n. The sum added inside the loop only reaches the playWinEffect
        // call made there.
        FenriLioTable.pendingChips = n;
        this.playWinEffect(this.potDisplay);
    }

    @Override
    public void onSeatJoined(final String s, final Packet packet) {
        super.onSeatJoined(s, packet);
        this.players[this.findSeatIndex(s)].setActionText(5);
        this.players[this.findSeatIndex(s)].startTimer(false, 0);
        this.players[this.findSeatIndex(s)].playActionSound(4);
        this.players[this.findSeatIndex(s)].cardGroup.z1(true);
        this.players[this.findSeatIndex(s)].setPlaying(false);
        // A join on the local seat, index 0, also resets the round controls.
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
        this.setButtonStates(true, false, false);
    }

    @Override
    protected void clearSeatBets() {
        // GameState.s is reset to twice GameState.r before bets are gathered. onWinnerShown may
        // raise it again later.
        GameState.getInstance().s = GameState.getInstance().r * 2L;
        int w2 = this.findActiveStack();
        for (int i = 0; i < this.seatCount; ++i) {
            // Playing seats enter the pot with flag false and others with flag true. Seats holding
            // no chips are skipped, so they never get a pot entry.
            if (this.players[i].isPlaying()) {
                if (this.players[i].getChipAmount() <= 0L) {
                    continue;
                }
                this.pot.addAmount(this.players[i].getChipAmount(), this.players[i].getPlayerName(), false);
                this.players[i].collectChips();
            }
            else {
                if (this.players[i].isPlaying() || this.players[i].getChipAmount() <= 0L) {
                    continue;
                }
                this.pot.addAmount(this.players[i].getChipAmount(), this.players[i].getPlayerName(), true);
                this.players[i].collectChips();
            }
        }
        this.pot.setAmount(this.pot.total);
        this.pot.removeEmpty();
        // Each pass takes the smallest remaining contribution p1 as one layer. Every entry gives
        // p1, or its whole balance if it is flagged and holds less. The layer goes into
        // chipStacks[w2], and the next layer goes into the next stack. Example with unflagged
        // entries A=100, B=300, C=300: the first layer puts 300 into stack w2 and A drops out. The
        // second layer puts 400 into stack w2+1.
        while (!this.pot.entries.isEmpty()) {
            final long p1 = this.pot.minAmount();
            long n = 0L;
            for (int j = 0; j < this.pot.entries.size(); ++j) {
                if (this.pot.entries.get(j).c) {
                    n += ((p1 > this.pot.entries.get(j).b) ? this.pot.entries.get(j).b : p1);
                }
                else {
                    n += p1;
                }
            }
            this.pot.animateCollect(n, this.chipStacks[w2], this);
            for (int k = 0; k < this.pot.entries.size(); ++k) {
                if (this.pot.entries.get(k).c) {
                    final long n2 = (p1 > this.pot.entries.get(k).b) ? this.pot.entries.get(k).b : p1;
                    this.chipStacks[w2].addAmountKeepOrder(n2, this.pot.entries.get(k).a, false);
                    this.pot.subtractAmount(this.pot.entries.get(k).a, n2);
                }
                else {
                    this.chipStacks[w2].addAmountKeepOrder(p1, this.pot.entries.get(k).a, false);
                    this.pot.subtractAmount(this.pot.entries.get(k).a, p1);
                }
            }
            // The loop ends because each pass empties at least the smallest entry, which
            // removeEmpty then drops. Every distinct remaining level uses one more stack, so the
            // number of levels must fit in the stacks left from w2 onward.
            this.pot.removeEmpty();
            ++w2;
        }
    }

    /**
     * Seat chips are zeroed before updateWinDisplay runs, so the call amount works out to 0. pot
     * must already exist, because it is reset without a null check.
     */
    @Override
    public void startRound(final String[] array, final Packet packet) {
        super.startRound(array, packet);
        for (int i = 0; i < this.players.length; ++i) {
            this.players[i].setChipAmount(0L);
        }
        this.updateWinDisplay(0L);
        if (this.chipStacks != null) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                this.chipStacks[j].reset();
            }
        }
        this.pot.reset();
        this.setButtonStates(true, false, false);
        this.hitCount = 0;
    }

    @Override
    public void onHostChanged(final byte b) {
        super.onHostChanged(b);
        this.onRoundReset();
        this.setButtonStates(true, false, false);
        // The host byte is kept in betLevel and passed to the dealer bubble.
        this.betLevel = b;
        this.dealerSprite.showFor(b);
    }

    /**
     * chipStacks and pot are checked for null here, so this part also works before
     * createChipStacks has run.
     */
    @Override
    public void resetTable() {
        super.resetTable();
        if (this.chipStacks != null) {
            for (int i = 0; i < this.chipStacks.length; ++i) {
                this.chipStacks[i].reset();
            }
        }
        if (this.pot != null) {
            this.pot.reset();
        }
        this.dealerSprite.showFor(0);
        this.setWheelVisible(false);
    }

    @Override
    public void setCurrentPlayer(final String currentPlayer) {
        // This runs after super, so the cleared currentPlayer and hidden timers replace whatever
        // super set.
        super.setCurrentPlayer(currentPlayer);
        this.currentPlayer = "";
        for (int i = 0; i < this.seatCount; ++i) {
            this.players[i].setTimerVisible(false);
        }
    }

    @Override
    public void onTurnChanged(final String s, final Packet packet) {
        super.onTurnChanged(s, packet);
        // The bet panel is closed whenever the turn belongs to anyone other than the local user.
        if (!s.equals(GameState.getInstance().d.a)) {
            this.setWheelVisible(false);
        }
    }

    @Override
    public void restoreTable(final Packet packet) {
        try {
            this.spectating = false;
            this.activeSeat = -1;
            this.inRound = false;
            // The read order must match the packet layout. It is a count byte, then for each entry
            // a name, a byte and a long. The byte and long are read only to move past them.
            final byte byte1 = packet.getDataInput().readByte();
            for (int i = 0; i < byte1; ++i) {
                final String utf = packet.getDataInput().readUTF();
                if (utf.equals(GameState.getInstance().d.a)) {
                    Settings2.c(false);
                }
                packet.getDataInput().readByte();
                packet.getDataInput().readLong();
                for (int j = 0; j < this.seatCount; ++j) {
                    if (this.players[j].isPlaying() && this.players[j].getPlayerName().equals(utf)) {
                        this.players[j].setReady(false);
                        break;
                    }
                }
            }
            this.lastActor = "";
            this.onRoundReset();
            this.setWheelVisible(false);
            for (int k = 0; k < this.seatCount; ++k) {
                if (this.players[k].isPlaying()) {
                    this.players[k].setPlaying(false);
                }
                this.players[k].startTimer(false, 0);
            }
            GameState.getInstance().i();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // These run after the catch, so pendingChips and potDisplay are cleared even if reading
        // the packet fails.
        FenriLioTable.pendingChips = 0L;
        this.potDisplay.j1(0L);
    }

    @Override
    public void startGameWithPlayers(final int[] array, final Packet packet, final String[] array2) {
        super.startGameWithPlayers(array, packet, array2);
        for (int i = 0; i < this.players.length; ++i) {
            this.players[i].setChipAmount(0L);
        }
        this.updateWinDisplay(0L);
        if (this.chipStacks != null) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                this.chipStacks[j].reset();
            }
        }
        this.pot.reset();
        this.setButtonStates(true, false, false);
        // Unlike startRound, this also resets GameState.s and shows potDisplay.
        GameState.getInstance().s = GameState.getInstance().r * 2L;
        this.hitCount = 0;
        this.potDisplay.j1(0L);
        this.potDisplay.G0(true);
    }

    public void createChipStacks() {
        for (int i = 0; i < this.chipStacks.length; ++i) {
            (this.chipStacks[i] = new ChipPot()).setScale(1.0f);
        }
        // All five stacks share stack 0's position. Only indices 0 to 4 are placed, so the array
        // needs at least five entries.
        this.chipStacks[0].w0(C.Q() + C.P() / 2.0f - this.potDisplay.P() / 2.0f, C.S() + C.D() - this.potDisplay.D() - 400.0f);
        this.chipStacks[1].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.chipStacks[2].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.chipStacks[3].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.chipStacks[4].setPosition(this.chipStacks[0].getX(), this.chipStacks[0].getY());
        this.pot = new ChipPot();
        this.pot.w0(KaraokeScreen.A / 2, KaraokeScreen.B / 2);
        this.addActor(this.pot);
        this.pot.reset();
        if (this.chipStacks != null) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                this.chipStacks[j].reset();
            }
        }
        this.updateWinDisplay(0L);
    }

    /**
     * n is the amount to call. When n is 0 or less, infoLabel is set and the amount display is
     * left as updateWinDisplay filled it. When n is below the local seat's money, n is shown.
     * Otherwise the amount display is cleared.
     */
    protected void updateBetControls(final long n) {
        this.updateWinDisplay(n);
        if (n <= 0L) {
            this.setButtonStates(false, false, true);
            this.infoLabel.n1(true);
        }
        else {
            final long money = this.players[0].getMoney();
            this.setButtonStates(false, false, true);
            if (n < money) {
                this.undoButton.n1(true);
                this.undoButton.n1(true);
                this.winLabel.l1(n);
                this.infoLabel.q1(ButtonLabels.s[KaraokeScreen.F] + " " + GameState.formatCount(n));
            }
            else {
                this.undoButton.n1(true);
                this.toggleButton.n1(true);
                this.undoButton.n1(true);
                this.toggleButton.n1(true);
                this.winLabel.l1(0L);
                this.infoLabel.q1(ButtonLabels.s[KaraokeScreen.F]);
            }
        }
        if (this.maxCashout() == 0L) {
            this.toggleButton.n1(true);
        }
    }

    @Override
    public void onTimerSync(final long n, final String s, final Packet packet) {
        super.onTimerSync(n, s, packet);
        // A zero amount sets action text 0 and any other amount sets 3. The seat's chips and
        // pendingChips both grow by n.
        this.players[this.findSeatIndex(s)].setActionText((n == 0L) ? 0 : 3);
        this.players[this.findSeatIndex(s)].setChipAmount(this.players[this.findSeatIndex(s)].getChipAmount() + n);
        this.players[this.findSeatIndex(s)].animateChips(this.players[this.findSeatIndex(s)].getChipAmount() + n);
        try {
            this.onTurnChanged(packet.getDataInput().readUTF(), packet);
        }
        catch (Exception ex) {}
        FenriLioTable.pendingChips += n;
        this.playWinEffect(this.potDisplay);
    }

    /**
     * Disabling also zeroes winLabel and resets infoLabel to ButtonLabels.s[0]. The other paths
     * use index KaraokeScreen.F.
     */
    protected void setBettingEnabled(final boolean b) {
        if (b) {
            this.infoLabel.n1(false);
            this.undoButton.n1(false);
            this.toggleButton.n1(false);
            this.rollButton.n1(false);
        }
        else {
            this.rollButton.n1(true);
            this.undoButton.n1(true);
            this.infoLabel.n1(true);
            this.toggleButton.n1(true);
            this.winLabel.l1(0L);
            this.infoLabel.q1(ButtonLabels.s[0]);
        }
    }

    /**
     * Returns the index of the last non-empty stack, or 0 when stack 0 is empty. Only the run of
     * non-empty stacks from index 0 counts. Example: totals 500, 200, 0 give 1. The result is one
     * higher when a playing seat with no chips in front of it is already listed in that stack. New
     * chips then open the following stack.
     */
    public int findActiveStack() {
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
        for (int j = 0; j < this.seatCount; ++j) {
            if (this.players[j].isPlaying() && this.players[j].getChipAmount() == 0L) {
                for (int k = 0; k < this.chipStacks[length].entries.size(); ++k) {
                    if (this.players[j].getPlayerName().equals(this.chipStacks[length].entries.get(k).a)) {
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

    /**
     * Largest chip amount on any seat. Returns 0 when no seat holds a positive amount.
     */
    protected long maxPlayerBet() {
        long n = 0L;
        for (int i = 0; i < this.players.length; ++i) {
            if (this.players[i].getChipAmount() > n) {
                n = this.players[i].getChipAmount();
            }
        }
        return n;
    }

    /**
     * Returns the most the local seat can still put in, after calling the largest bet, without
     * exceeding the best-funded other playing seat. Example: maxPlayerBet 300, seat 0 money 1000
     * chips 100 gives 800; an opponent with money 500 chips 300 gives 500; the result is 500. With
     * no other playing seat, n2 stays 0 and so does the result. The result is never negative.
     */
    protected long maxCashout() {
        long n = this.players[0].getMoney() - this.maxPlayerBet() + this.players[0].getChipAmount();
        long n2 = 0L;
        for (int i = 1; i < this.players.length; ++i) {
            if (this.players[i].isPlaying() && this.players[i].getMoney() - this.maxPlayerBet() + this.players[i].getChipAmount() >= n2) {
                n2 = this.players[i].getMoney() - this.maxPlayerBet() + this.players[i].getChipAmount();
            }
        }
        if (n2 < n) {
            n = n2;
        }
        if (n < 0L) {
            n = 0L;
        }
        return n;
    }

    /**
     * Clears every seat's card group, then reopens only the seat named in turnUpdate.a.
     */
    protected void placeBetChips(final TurnUpdate turnUpdate) {
        for (int i = 0; i < this.players.length; ++i) {
            this.players[i].cardGroup.z1(true);
            try {
                if (this.players[i].effect != null) {
                    this.players[i].effect.j1();
                }
            }
            catch (Exception ex) {}
            this.players[i].cardGroup.u1();
        }
        final int seatIndex = this.findSeatIndex(turnUpdate.a);
        this.players[seatIndex].getPlayerName().length();
        this.players[seatIndex].cardGroup.z1(false);
        final int e = turnUpdate.e;
        // For each non-empty stack, counts the results in GameState.a that share this update's e
        // and name a player in the stack. The stack total is split by that count using integer
        // division. Example: 1000 over 3 gives 333 each, and 1 is not handed out. Each stack
        // animates only one share toward this seat.
        if (turnUpdate.b > 0L) {
            for (int j = 0; j < this.chipStacks.length; ++j) {
                if (this.chipStacks[j].total != 0L) {
                    int n = 0;
                    for (int k = 0; k < GameState.getInstance().a.size(); ++k) {
                        if (this.chipStacks[j].containsName(GameState.getInstance().a.get(k).a) && GameState.getInstance().a.get(k).e == e) {
                            ++n;
                        }
                    }
                    if (n != 0) {
                        final long n2 = this.chipStacks[j].total / n;
                        for (int l = 0; l < GameState.getInstance().a.size(); ++l) {
                            if (this.chipStacks[j].containsName(GameState.getInstance().a.get(l).a) && GameState.getInstance().a.get(l).e == e) {
                                this.chipStacks[j].animateSplit(n2, this.players[seatIndex], this);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The match is by identity, so only this exact update gets e = -1. It then drops out of
        // the counts made for later updates with the same e.
        for (int n3 = 0; n3 < GameState.getInstance().a.size(); ++n3) {
            if (turnUpdate == GameState.getInstance().a.get(n3)) {
                GameState.getInstance().a.get(n3).e = -1;
                break;
            }
        }
    }
}
