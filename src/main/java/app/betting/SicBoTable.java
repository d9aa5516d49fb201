/*
 * Runs a dice-bowl betting table on a scene2d stage. It lays out a central bowl, two side bet
 * panels, a four-zone number board, eight seats and three bet buttons, then turns server packets
 * into label updates and chip animations. Each chip is a pooled PathMover kept in one of six lists
 * keyed by target 0–5: 0 and 1 are the side panels, 2–5 are board zones one to four. placeChip,
 * placeChipOnSeat, spawnChips and onPing add chips, draw moves and paints them each frame and
 * drops those that have arrived, and restoreTable starts the collect, spawn and settle sequence.
 * The shared state is bettingOpen, roomId (the current player name set by applyRoomState), the
 * static bowlDown flag and the reset and bowl-open timers advanced in act.
 */
package app.betting;

import java.io.IOException;
import java.util.ArrayList;

import app.fenrilio.TableScreen2;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.ButtonLabels;
import app.game4.GameButton;
import app.game4.MessageToast;
import app.game4.PlayerStats;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.net.PacketSender;
import app.net.SettlementScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class SicBoTable extends TableScreen2 {
    /**
     * Full-screen table background, placed behind every other actor.
     */
    private Image tableView;
    /**
     * The stage's own batch; draw reuses it in a second begin/end pass to paint the bowl and chips
     * over the actors.
     */
    private Batch renderContext;

    /**
     * Static pool shared by every table instance; placeChip, placeChipOnSeat, spawnChips and
     * onPing take their chips from it.
     */
    public static Pool<PathMover> chipPool = Pools.get(PathMover.class);

    /**
     * Side panel for target 0; its onTick sends bet byte 0.
     */
    public BetInfoPanel bigButton;
    /**
     * Side panel for target 1; its onFinished sends bet byte 1.
     */
    public ScorePanel smallButton;
    /**
     * Board whose zone1..zone4 are targets 2..5 in chipPosition, placeChip and the chip lists.
     */
    public BetBoard numberZones;

    /**
     * Central bowl; its centre is where losing chips are collected and where payout chips start,
     * and its header is the countdown shown with phase messages.
     */
    ReelBoard bowl;

    GameButton rebetButton;
    GameButton clearButton;
    GameButton doubleButton;

    public BetPanel chipSelector;
    HistoryPanel resultPanel;
    MessageToast messageBar;
    private UserCounter seatPanel;

    /**
     * Chips on target 0; the next five lists hold targets 1 to 5 in the same order used by
     * placeChip.
     */
    private ArrayList<PathMover> bigChips = new ArrayList<PathMover>();
    private ArrayList<PathMover> smallChips = new ArrayList<PathMover>();
    private ArrayList<PathMover> numberChips1 = new ArrayList<PathMover>();
    private ArrayList<PathMover> numberChips2 = new ArrayList<PathMover>();
    private ArrayList<PathMover> numberChips3 = new ArrayList<PathMover>();
    private ArrayList<PathMover> numberChips4 = new ArrayList<PathMover>();
    /**
     * Scratch list that draw fills with arrived chips and empties after removing them from one
     * chip list, so no list is changed while it is being indexed.
     */
    private ArrayList<PathMover> removedChips = new ArrayList<PathMover>();


    /**
     * Name of the current player from applyRoomState. An empty string gates the bowl-side
     * animations (collectChips, spawnChips, the bowl-open countdown), and bets are refused while
     * it equals the local user name.
     */
    public String roomId = "";
    /**
     * While true, act stops the bowl header from rising above its resting spot; onTipReceived and
     * onMaxBetChanged set it, onMinBetChanged clears it.
     */
    public static boolean bowlDown = true;
    /**
     * Counts the local player's bet echoes in onPing; onHostChanged and onTipReceived zero it.
     */
    private int myBetCount = 0;
    /**
     * Table-wide total per target 0–5, read in onSeatLeft and written to the first labels of the
     * panels.
     */
    private long[] zoneTotals = new long[6];
    /**
     * The local player's own bet per target 0–5, read in onRebuyResult and written to the second
     * labels, which the rebet button sums.
     */
    private long[] zoneBets = new long[6];
    /**
     * Seconds since onHostChanged; act runs resetRound once this passes 3 while roundReset is
     * false.
     */
    private float resetTimer = 0f;
    private boolean roundReset = true;
    /**
     * Set by onMaxBetChanged when roomId is empty; act then counts openCountdown down and shows
     * the open-bowl message at zero.
     */
    private boolean bowlOpenPending = false;
    private float openCountdown;
    /**
     * Set from the first long of onPlayerBet and sent with each side-panel bet.
     */
    private long userId;
    /**
     * Gates the side-panel bets; opened by phase 2 and onMaxBetChanged, closed by onHostChanged
     * and onMinBetChanged.
     */
    private boolean bettingOpen;

    public SicBoTable(final GameScreen3 screen) {
        super(screen);
        // Top-right corner, 10 px in from both edges and moved left by two thirds of offsetX; the
        // screenshot button and history panel are placed relative to this.
        settingsButton.setPosition(KaraokeScreen.designWidth-settingsButton.getWidth()-10-KaraokeScreen.offsetX*2/3,KaraokeScreen.designHeight-settingsButton.getHeight()-10);
        screenshotButton.setPosition(settingsButton.getX()-screenshotButton.getWidth()-10,lockButton.getY());

        chatButton.setVisible(false);

        // The background is sized to the whole design area, so the centring below works out to (0,
        // 0).
        tableView = new Image(GameAssets.getInstance().mainAtlas.findRegion("xd_table"));
        addActor(tableView);
        // Sent to the back and made untouchable so it never covers the widgets or takes their
        // taps.
        tableView.toBack();
        tableView.setTouchable(Touchable.disabled);
        tableView.setSize(KaraokeScreen.designWidth, KaraokeScreen.designHeight);
        tableView.setPosition(KaraokeScreen.designWidth/2-tableView.getWidth()/2, KaraokeScreen.designHeight/2-tableView.getHeight()/2);

        renderContext = getBatch();

        resultPanel = new HistoryPanel();
        // getY(2) is the top edge (Align.top), so the history panel hangs just below the settings
        // button's top, 20 px left of the screenshot button.
        resultPanel.setPosition(screenshotButton.getX()-resultPanel.getWidth()-20, settingsButton.getY(2) - resultPanel.getHeight());

        bigButton = new BetInfoPanel() {
            @Override
            public void onTick() {
                // Side bets go out only during the betting window; outside it the same dialog
                // shows a "not time to bet" notice in the language chosen by loadState.
                if(isBettingOpen()) {
                    // The local user who is the current player cannot bet, and the tap is dropped
                    // without a message.
                    if(GameState.getInstance().profile.userName.equals(roomId)) return;
                    if(screen.getDialogBox().isVisible()) screen.getDialogBox().hide();
                    // Bet byte 0 matches target 0; the server is sent the value stored by
                    // setUserId.
                    PacketSender.sendByteAndLong((byte)0, getUserId());
                } else {
                    screen.getDialogBox().show(KaraokeScreen.loadState==0 ? "It's not time to bet!" : "Chưa đến thời gian đặt cược !");
                }
            }
        };
        smallButton = new ScorePanel() {
            @Override
            public void onFinished() {
                if(isBettingOpen()) {
                    if(GameState.getInstance().profile.userName.equals(roomId)) return;
                    if(screen.getDialogBox().isVisible()) screen.getDialogBox().hide();
                    // Bet byte 1 matches target 1; otherwise identical to the big panel's handler.
                    PacketSender.sendByteAndLong((byte)1, getUserId());
                } else {
                    screen.getDialogBox().show(KaraokeScreen.loadState==0 ? "It's not time to bet!" : "Chưa đến thời gian đặt cược !");
                }
            }
        };

        numberZones = new BetBoard(this);
        bowl = new ReelBoard(this);
        // Bowl centred on the table and raised 100 px; the side panels and board below are placed
        // relative to it.
        bowl.setPosition(tableView.getX()+tableView.getWidth()/2-bowl.getWidth()/2, tableView.getY()+tableView.getHeight()/2-bowl.getHeight()/2 +100);
        // Big panel 30 px left of the bowl and 25 px below its vertical centre; the small panel
        // mirrors it on the right at the same height.
        bigButton.setPosition(bowl.getX()-bigButton.getWidth()-30, bowl.getY()+bowl.getHeight()/2-bigButton.getHeight()/2-25);
        smallButton.setPosition(bowl.getX()+bowl.getWidth()+30, bigButton.getY());
        // Board centred horizontally, 60 px below the side panels.
        numberZones.setPosition(tableView.getX()+tableView.getWidth()/2-numberZones.getWidth()/2, bigButton.getY()-numberZones.getHeight()-60);

        rebetButton = new GameButton(ButtonLabels.datLaiLabels[1]) {
            @Override
            public void onClick() {
                GameState.getInstance().playClickEffect();
                // The current player cannot rebet.
                if(GameState.getInstance().profile.userName.equals(roomId)) return;
                // Sums the local player's own amounts from the second labels filled by
                // onRebuyResult; when all are 0 there is nothing to repeat, so nothing is sent.
                if(bigButton.getSecondAmount()+smallButton.getSecondaryScore()+numberZones.getTotalBet()==0 ) return;
                // Shown pressed until onPing echoes the rebet and releases it.
                rebetButton.setPressed(true);
                PacketSender.sendCodeByte12();
            }
        };
        clearButton = new GameButton(ButtonLabels.huyCuocLabels[1]) {
            @Override
            public void onClick() {
                GameState.getInstance().playClickEffect();
                // Sent without checks; the server decides whether a clear is allowed.
                PacketSender.sendCodeByte14();
            }
        };
        doubleButton = new GameButton(ButtonLabels.datX2Labels[1]) {
            @Override
            public void onClick() {
                GameState.getInstance().playClickEffect();
                PacketSender.sendCodeByte9();
            }
        };
        // A scale of 1 keeps the double button's natural size, and the other two buttons copy it
        // so all three match.
        doubleButton.setSize(doubleButton.getWidth() * 1f, doubleButton.getHeight() * 1f);
        clearButton.setSize(doubleButton.getWidth(), doubleButton.getHeight());
        rebetButton.setSize(doubleButton.getWidth(), doubleButton.getHeight());

        // The three buttons form a row in the bottom-right corner: clear at the edge, then rebet,
        // then double to its left.
        clearButton.setPosition(KaraokeScreen.designWidth-clearButton.getWidth(), 0);
        rebetButton.setPosition(clearButton.getX()-rebetButton.getWidth(), clearButton.getY());
        doubleButton.setPosition(rebetButton.getX()-doubleButton.getWidth(), rebetButton.getY());

        chipSelector = new BetPanel(this);
        // Chip selector sits 10 px left of the button row on the bottom edge.
        chipSelector.setPosition(doubleButton.getX()-chipSelector.getWidth()-10, 0);

        // In scene2d, actors added later are drawn above earlier ones, so this order sets the
        // layering of the controls over the table.
        addActor(lockButton);
        addActor(screenshotButton);
        addActor(resultPanel);
        addActor(chipSelector);
        addActor(numberZones);
        addActor(bigButton);
        addActor(smallButton);
        addActor(rebetButton);
        addActor(clearButton);
        addActor(doubleButton);

        messageBar = new MessageToast();
        addActor(messageBar);

        seatPanel = new UserCounter(this);
        addActor(seatPanel);
        seatPanel.setPosition(50, 300);

        // Debug button: each tap seats sample players in all seats and has each one place a tier-1
        // chip on every target 0–5.
        new GameButton("TEST", GameAssets.getInstance().button2Region, GameAssets.getInstance().font46BoldLabel, Color.WHITE) {
            @Override
            public void onClick() {
                bowl.setSlotCount(1);
                for (int i = 0; i < seatCount; i++) {
                    seats[i].setInGame(true);
                    seats[i].userNameLabel.setText("Test"+i);
                    seats[i].moneyLabel.setText("5000000");
                    seats[i].setChairImage(i);
                    showSeatCardsTimed(seats[i], -200000L);

                    placeChip((SettlementScene) seats[i], chipPosition(0), 0, 1);
                    placeChip((SettlementScene) seats[i], chipPosition(1), 1, 1);
                    placeChip((SettlementScene) seats[i], chipPosition(2), 2, 1);
                    placeChip((SettlementScene) seats[i], chipPosition(3), 3, 1);
                    placeChip((SettlementScene) seats[i], chipPosition(4), 4, 1);
                    placeChip((SettlementScene) seats[i], chipPosition(5), 5, 1);
                }
            }
        }.setPosition(0, 200);
    }

    /**
     * Only when there is no current player, sends every chip in the list toward the bowl centre.
     * The list is left as is; draw removes each chip once its arrived flag is set.
     */
    private void collectChips(ArrayList<PathMover> list) {
        if(roomId.equals("")) {
            for(int i=0;i<list.size();i++) {
                list.get(i).moveTo(new Vector2(bowl.getX()+bowl.getWidth()/2, bowl.getY()+bowl.getHeight()/2));
            }
        }
    }

    /**
     * Runs the payout animation as a stage action chain: after 0.5 s losing chips go to the bowl,
     * after 1.0 s payout copies leave the bowl, after 1.5 s winners return to seats. The copies
     * must be in the winning lists before settleChips runs so they travel back with the original
     * bets.
     */
    private void animateResult(final int bigSmall, final int numberZone) {
        addAction(Actions.sequence(Actions.delay(0.5f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    collectWinnings(bigSmall, numberZone);
                }
            }),Actions.delay(0.5f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    spawnBets(bigSmall, numberZone);
                }
            }),Actions.delay(0.5f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    settleChips(bigSmall, numberZone);
                }
            })));
    }

    /**
     * true means usable: each flag is inverted into the button's pressed state, so (false, false,
     * false) greys out all three.
     */
    private void setBetButtonsEnabled(boolean enabled, boolean enabled2, boolean enabled3) {
        rebetButton.setPressed(!enabled);
        clearButton.setPressed(!enabled2);
        doubleButton.setPressed(!enabled3);
    }
    private void setBetButtonsVisible(boolean visible, boolean visible2, boolean visible3) {
        rebetButton.setVisible(visible);
        clearButton.setVisible(visible2);
        doubleButton.setVisible(visible3);
    }

    /**
     * Converts a result code to a board zone index: 2..5 become 1..4, and any other value becomes
     * 0, which is also what clearAllChips passes. For example, a code of 4 highlights zone 3.
     */
    private void highlightNumberZone(int i) {
        if(i==2) {
            numberZones.highlightZone(1);
        } else if(i==3) {
            numberZones.highlightZone(2);
        } else if(i==4) {
            numberZones.highlightZone(3);
        } else if(i==5) {
            numberZones.highlightZone(4);
        } else {
            numberZones.highlightZone(0);
        }
    }

    /**
     * 0 highlights the big panel, 1 the small panel, and any other value (clearAllChips passes 2)
     * clears both.
     */
    private void highlightBigSmall(int i) {
        if(i==0) {
            bigButton.setHighlight(true);
            smallButton.setHighlighted(false);
        } else if(i==1) {
            bigButton.setHighlight(false);
            smallButton.setHighlighted(true);
        } else {
            bigButton.setHighlight(false);
            smallButton.setHighlighted(false);
        }
    }

    /**
     * For each chip in the list, adds a payout copy owned by the same seat that flies from the
     * bowl centre to a new random spot in the zone. The size is captured first so the copies
     * appended during the loop are not copied again; for example, 3 chips become 6.
     */
    private void spawnChips(ArrayList<PathMover> list, int zone) {
        int size = list.size();
        for(int i=0;i<size;i++) {
            if(roomId.equals("")) {
                PathMover pathMover = chipPool.obtain();
                pathMover.attach(list.get(i).getTarget(), new Vector2(0,0), zone, list.get(i).targetIndex, this);
                pathMover.moveBetween(new Vector2(bowl.getX()+bowl.getWidth()/2, bowl.getY()+bowl.getHeight()/2), chipPosition(zone));
                list.add(pathMover);
            }
        }
    }

    // sends the chips of every losing side and losing number zone to the bowl
    private void collectWinnings(int bigSmall, int numberZone) {
        // A result of 0 means big won, so the small chips are collected; any other value collects
        // the big chips.
        collectChips(bigSmall == 0 ? smallChips : bigChips);
        // Result codes 2..5 keep the list of the winning zone (2 keeps numberChips1, 5 keeps
        // numberChips4) and collect the other three; any other code collects all four lists.
        if(numberZone==2) {
            collectChips(numberChips2);
            collectChips(numberChips3);
            collectChips(numberChips4);
        } else if(numberZone==3) {
            collectChips(numberChips1);
            collectChips(numberChips3);
            collectChips(numberChips4);
        } else if(numberZone==4) {
            collectChips(numberChips2);
            collectChips(numberChips1);
            collectChips(numberChips4);
        } else if(numberZone==5) {
            collectChips(numberChips2);
            collectChips(numberChips3);
            collectChips(numberChips1);
        } else {
            collectChips(numberChips1);
            collectChips(numberChips2);
            collectChips(numberChips3);
            collectChips(numberChips4);
        }
    }

    private void spawnBets(int bigSmall, int numberZone) {
        // Doubles the winning side's chips; bigSmall doubles as the chipPosition target, so 0
        // lands on the big panel and anything else is placed as target 1 or beyond.
        spawnChips(bigSmall == 0 ? bigChips : smallChips, bigSmall);
        // Only codes 2..5 spawn number-zone payouts; with any other code only the side payout is
        // spawned.
        if(numberZone==2) {
            spawnChips(numberChips1, numberZone);
        } else if(numberZone==3) {
            spawnChips(numberChips2, numberZone);
        } else if(numberZone==4) {
            spawnChips(numberChips3, numberZone);
        } else if(numberZone==5) {
            spawnChips(numberChips4, numberZone);
        }
    }

    /**
     * Sends every chip in the winning lists back to its seat, including the payout copies that
     * spawnBets added 0.5 s earlier; losing lists were already sent to the bowl.
     */
    private void settleChips(int bigSmall, int numberZone) {
        if(bigSmall==0) {
            for(int i=0;i<bigChips.size();i++) {
                bigChips.get(i).returnToSeat();
            }
        } else {
            for(int i=0;i<smallChips.size();i++) {
                smallChips.get(i).returnToSeat();
            }
        }
        if(numberZone==2) {
            for(int i=0;i<numberChips1.size();i++) {
                numberChips1.get(i).returnToSeat();
            }
        } else if(numberZone==3) {
            for(int i=0;i<numberChips2.size();i++) {
                numberChips2.get(i).returnToSeat();
            }
        } else if(numberZone==4) {
            for(int i=0;i<numberChips3.size();i++) {
                numberChips3.get(i).returnToSeat();
            }
        } else if(numberZone==5) {
            for(int i=0;i<numberChips4.size();i++) {
                numberChips4.get(i).returnToSeat();
            }
        }
    }

    /**
     * Finds the seat whose chips field equals the given id by a linear scan. It returns seatCount
     * (8 once addExtraWidgets has run) when no seat matches, so callers must test the result
     * against seatCount before indexing.
     */
    public int indexOfPlayer(long sessionId) {
        for (int i = 0; i < seatCount; i++) {
            if(seats[i].chips == sessionId) return i ;
        }

        return seatCount;
    }

    /**
     * Phase update: a phase byte and a time in seconds. Phase 1 zeroes the header and starts the
     * shake, phase 2 opens betting with the header counting the time, phase 3 only shows the stop
     * message, and other values are read and ignored.
     */
    @Override
    public void onLobbyUpdate(Packet packet) {
        try {
            byte tmp = packet.getDataInput().readByte();
            final int time = packet.getDataInput().readInt();
            if(tmp==1) {
                messageBar.showMessage(KaraokeScreen.loadState==0 ? "Starts shaking" : "Nhà cái bắt đầu xóc", time);
                bowl.header.setCount(0);
                bowl.startSpin(time);
            }
            if(tmp==2) {
                // Betting stays open after phase 3; the flag is cleared only by onHostChanged or
                // onMinBetChanged.
                setBettingOpen(true);
                messageBar.showMessage(KaraokeScreen.loadState==0 ? "Place a bet" : "Đặt cược", time);
                bowl.header.setCount(time);
                setBetButtonsEnabled(true,true,true);
            }
            if(tmp==3) {
                messageBar.showMessage(KaraokeScreen.loadState==0 ? "Stop accepting bets" : "Nhà cái dừng cược", time);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a random point inside the target's area, inset 20 px on the left and 60 px on the
     * right. For example, a big panel at x=100 that is 300 wide yields x in [120, 340]. getX(16)
     * is the right edge (Align.right). Any target outside 0..5 gives null.
     */
    public Vector2 chipPosition(int target) {
        if(target==0) {
            return new Vector2(MathUtils.random(bigButton.getX()+20, bigButton.getX(16)-60), MathUtils.random(bigButton.getY()+60, bigButton.getY()+bigButton.getHeight()-105));
        } else if(target==1) {
            return new Vector2(MathUtils.random(smallButton.getX()+20, smallButton.getX()+smallButton.getWidth()-60), MathUtils.random(smallButton.getY()+60, smallButton.getY()+smallButton.getHeight()-105));
        } else if(target==2) {
            // Zone coordinates are relative to the board, so the board's own position is added;
            // the vertical inset on zones is 10 px at the bottom and 60 px at the top, against 60
            // and 105 on the side panels.
            return new Vector2(MathUtils.random(numberZones.getX()+numberZones.zone1.getX()+20, numberZones.getX()+numberZones.zone1.getX()+numberZones.zone1.getWidth()-60), MathUtils.random(numberZones.getY()+numberZones.zone1.getY()+10, numberZones.getY()+numberZones.zone1.getY()+numberZones.zone1.getHeight()-60));
        } else if(target==3) {
            return new Vector2(MathUtils.random(numberZones.getX()+numberZones.zone2.getX()+20, numberZones.getX()+numberZones.zone2.getX()+numberZones.zone2.getWidth()-60), MathUtils.random(numberZones.getY()+numberZones.zone2.getY()+10, numberZones.getY()+numberZones.zone2.getY()+numberZones.zone2.getHeight()-60));
        } else if(target==4) {
            return new Vector2(MathUtils.random(numberZones.getX()+numberZones.zone3.getX()+20, numberZones.getX()+numberZones.zone3.getX()+numberZones.zone3.getWidth()-60), MathUtils.random(numberZones.getY()+numberZones.zone3.getY()+10, numberZones.getY()+numberZones.zone3.getY()+numberZones.zone3.getHeight()-60));
        } else if(target==5) {
            return new Vector2(MathUtils.random(numberZones.getX()+numberZones.zone4.getX()+20, numberZones.getX()+numberZones.zone4.getX()+numberZones.zone4.getWidth()-60), MathUtils.random(numberZones.getY()+numberZones.zone4.getY()+10, numberZones.getY()+numberZones.zone4.getY()+numberZones.zone4.getHeight()-60));
        }
        return null;
    }

    /**
     * Rebuilds the room from a full snapshot: clears the table and every seat, reads the status,
     * current player, player count, maxRank and spectating flag, then one record per player. The
     * local record goes to seat 0, and its streak becomes the reference that seatPlayerAt uses to
     * rotate everyone else around the table.
     */
    @Override
    public void restoreGameState(Packet packet) {
        GameState.getInstance().playSwayAnim();
        try {

            resetTable();
            for (int i = 0; i < seats.length; i++)
                seats[i].reset();

            statusCode = packet.getDataInput().readByte();
            showRebuyStatus(statusCode);
            final String curPlayer =  packet.getDataInput().readUTF();
            this.currentPlayer = curPlayer;
            // This local byte count shadows the seats array field, which is why the array is
            // reached through this.seats below; a byte also caps the count at 127.
            byte seats = packet.getDataInput().readByte();
            GameState.getInstance().maxRank = packet.getDataInput().readInt();
            spectating = packet.getDataInput().readBoolean();

            PlayerStats[] playerStats = new PlayerStats[seats];
            int streak = 0;
            for (byte i = 0; i < playerStats.length; i++) {
                // Field order per player is name, title, motto, rank points, streak byte, total
                // score, online flag, then a long stored as lastSeen; every record must be read
                // fully to keep the stream aligned.
                String playerName = packet.getDataInput().readUTF();
                String playerTitle = packet.getDataInput().readUTF();
                String motto = packet.getDataInput().readUTF();
                int rankPoints = packet.getDataInput().readInt();
                int streakVal = packet.getDataInput().readByte();
                long totalScore = packet.getDataInput().readLong();

                boolean online = packet.getDataInput().readBoolean();
                long lastSeen = packet.getDataInput().readLong();

                playerStats[i] = new PlayerStats();
                playerStats[i].name = playerName;
                playerStats[i].streak = streakVal;
                playerStats[i].totalScore = totalScore;
                playerStats[i].lastSeen = lastSeen;
                playerStats[i].title = playerTitle;
                playerStats[i].motto = motto;
                playerStats[i].rankPoints = rankPoints;
                // The current player is flagged banned, and muted as well when that player is the
                // local user; other players take their online flag from the packet.
                if (playerStats[i].name.equals(curPlayer)) {
                    playerStats[i].banned = true;
                    playerStats[i].muted = playerStats[i].name.equals(GameState.getInstance().profile.userName);
                } else {
                    playerStats[i].online = online;
                }

                // A spectator shows every player as offline, overriding the flag set above.
                if(spectating) playerStats[i].online = false;

                if (playerStats[i].name.equals(GameState.getInstance().profile.userName)) {
                    playerStats[i].muted = false;
                    this.seats[0].setPlayerData(playerStats[i]);
                    streak = playerStats[i].streak;
                }
            }
            // Every player whose streak differs from the local one is seated relative to it. For
            // example, with a local streak of 3, a player with streak 5 goes to seat 2 and one
            // with streak 1 goes to seat 6.
            for (byte i = 0; i < playerStats.length; i++) {
                if (playerStats[i].streak != streak){
                    seatPlayerAt(playerStats[i], streak);
                }
            }
            applyRoomState(curPlayer, false);

            try {
                // If the first call throws, it is made once more before the exception is printed.
                updateStatusText();
            } catch (Exception e) {
                updateStatusText();
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public void dispose() {
        // Clears chips and round labels before the superclass releases its resources.
        clearAllChips();
        resetRound();
        super.dispose();
    }

    @Override
    public void applyRoomState(String currentPlayer, boolean notAvi) {
        super.applyRoomState(currentPlayer, notAvi);
        roomId = currentPlayer;
        for(int i=0;i<seats.length;i++) {
            seats[i].setTimerVisible(false);
        }

        // With no current player, everyone sees the bet buttons and every seat returns to its
        // standard layout.
        if(currentPlayer.equals("")) {
            setBetButtonsVisible(true,true,true);
            for(int i=0;i<seats.length;i++) {
                seats[i].layoutByPosition(seats[i].seatType);
                seats[i].setTimerVisible(false);
            }
            return;
        }

        // The current player gets no bet buttons; for everyone else they stay visible.
        if(GameState.getInstance().profile.userName.equals(currentPlayer)) {
            setBetButtonsVisible(false,false,false);
        } else {
            setBetButtonsVisible(true,true,true);
        }
        for(int i=0;i<seats.length;i++) {
            // Only the current player's seat shows its timer; the others are laid out again by
            // seat type.
            if(seats[i].getPlayerName().equals(currentPlayer)) {
                seats[i].setTimerVisible(true);
            } else {
                seats[i].layoutByPosition(seats[i].seatType);
                seats[i].setTimerVisible(false);
            }
        }
    }

    /**
     * Fills the eight seat anchors: seat 0 at the bottom left, seats 1–3 climbing the right side
     * 225 px apart, 4 and 5 across the top, and 7 and 6 on the left at the heights of 2 and 3.
     * With seat 1 at y=300, seats 2/7 sit at y=525, seats 3/6 at 750 and seats 4/5 at 880.
     */
    public void initZonePositions() {
        seatPositions[0] = new Vector2(70, 100);
        seatPositions[1] = new Vector2(KaraokeScreen.designWidth-300-KaraokeScreen.offsetX, 300);
        seatPositions[2] = new Vector2(seatPositions[1].x+60, seatPositions[1].y+225);
        seatPositions[3] = new Vector2(seatPositions[1].x-50, seatPositions[2].y+225);
        seatPositions[4] = new Vector2(KaraokeScreen.designWidth/2 + 200, seatPositions[3].y + 130);
        seatPositions[7] = new Vector2(70+KaraokeScreen.offsetX, seatPositions[2].y);
        seatPositions[6] = new Vector2(160+KaraokeScreen.offsetX, seatPositions[3].y);
        seatPositions[5] = new Vector2(KaraokeScreen.designWidth/2 - 340, seatPositions[4].y);
    }

    public boolean isBettingOpen() {
        return bettingOpen;
    }

    /**
     * Re-seats the other players from a round snapshot, then applies the current phase. Each
     * non-local entry gets streak 1, 2, 3 and so on in arrival order and is seated with reference
     * 0, so its streak is its seat index.
     */
    public void readRoundState(Packet packet) {
        try {
            bowl.alignHeader();
            int seats = packet.getDataInput().readInt();
            int streak = 0;
            for (int i = 0; i < seats; i++) {
                PlayerStats playerStats = new PlayerStats();
                playerStats.sessionId = packet.getDataInput().readLong();
                playerStats.rankPoints = packet.getDataInput().readInt();
                playerStats.title = packet.getDataInput().readUTF();
                playerStats.lastSeen = packet.getDataInput().readLong();
                // The local player's entry is skipped after its fields are read, so the stream
                // stays aligned.
                if (playerStats.sessionId==GameState.getInstance().profile.sessionId) continue;

                // Because streak never exceeds the loop index, this can only trigger on the last
                // entry after its fields are read. For example, with 4 entries and no local one,
                // streaks 1–3 are seated and the fourth entry is dropped.
                if(streak==seats-1) break;
                streak++;

                playerStats.streak = streak;
                seatPlayerAt(playerStats, 0);
            }

            byte tmp = packet.getDataInput().readByte();
            // Phase 0 carries no time field, so the method stops before reading one.
            if(tmp==0) return;
            final int time = packet.getDataInput().readInt();
            if(tmp==1) {
                messageBar.showMessage(KaraokeScreen.loadState==0 ? "Starts shaking" : "Nhà cái bắt đầu xóc", time);
                bowl.header.setCount(0);
                bowl.startSpin(time);
            }
            if(tmp==2) {
                setBettingOpen(true);
                messageBar.showMessage(KaraokeScreen.loadState==0 ? "Place a bet" : "Đặt cược", time);
                bowl.header.setCount(time);
                setBetButtonsEnabled(true,true,true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the local profile into seat 0 after a table reset, without waiting for a server
     * snapshot.
     */
    public void addSelfSeat() {
        resetTable();
        PlayerStats playerStats = new PlayerStats();
        playerStats.sessionId = GameState.getInstance().profile.sessionId;
        playerStats.name = GameState.getInstance().profile.userName;
        playerStats.streak = 0;
        long lastSeen = GameState.getInstance().profile.lastSeen;
        // The seat's lastSeen field is filled with the profile balance.
        playerStats.lastSeen = GameState.getInstance().profile.balance;
        playerStats.title = GameState.getInstance().profile.displayName;
        playerStats.motto = GameState.getInstance().profile.motto;
        playerStats.rankPoints = GameState.getInstance().profile.rankPoints;

        seats[0].setPlayerData(playerStats);
    }

    @Override
    public void onPlayerBet(Packet packet) {
        super.onPlayerBet(packet);
        try {
            // Four chip denominations, smallest tier first, loaded into the selector buttons that
            // onSeatLeft later compares against a player's balance.
            long total1 = packet.getDataInput().readLong();
            long total2 = packet.getDataInput().readLong();
            long total3 = packet.getDataInput().readLong();
            long total4 = packet.getDataInput().readLong();
            chipSelector.betButtons[0].setAmount(total1);
            chipSelector.betButtons[1].setAmount(total2);
            chipSelector.betButtons[2].setAmount(total3);
            chipSelector.betButtons[3].setAmount(total4);

            // The first denomination is also the value the side-panel bets send.
            setUserId(total1);

            chipSelector.highlightBet(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides every seat's result icon, drops every chip from the six lists so draw stops painting
     * them, and clears the side and zone highlights.
     */
    public void clearAllChips() {
        for(int i=0; i<seats.length; i++) seats[i].roomIcon.hideResult();
        bigChips.clear();
        smallChips.clear();
        numberChips1.clear();
        numberChips2.clear();
        numberChips3.clear();
        numberChips4.clear();
        highlightNumberZone(0);
        highlightBigSmall(2);
    }

    /**
     * Zeroes every panel and zone label, then clears the chips; act calls this 3 s after
     * onHostChanged, and onTipReceived calls it at the start of a round.
     */
    public void resetRound() {
        bigButton.reset();
        smallButton.resetScores();
        numberZones.zone1.resetScores();
        numberZones.zone2.resetScores();
        numberZones.zone3.resetScores();
        numberZones.zone4.resetScores();
        clearAllChips();
    }

    public void setBettingOpen(boolean bettingOpen) {
        this.bettingOpen = bettingOpen;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Table-wide bet update: a player count, then a total and a new-chip flag for each target 0–5,
     * then a list of individual bets. Flagged targets get a chip from the seat counter panel with
     * a random tier 0–3 (inclusive bounds).
     */
    @Override
    public void onSeatLeft(Packet packet) {
        try {
            int currentCount = packet.getDataInput().readInt();
            seatPanel.setTargetCount(currentCount);
            for(int i=0;i<6;i++) {
                zoneTotals[i] = packet.getDataInput().readLong();
                if(packet.getDataInput().readBoolean()) {
                    placeChipOnSeat(seatPanel, chipPosition(i), i, MathUtils.random(0, 3));
                }
            }

            bigButton.setFirstAmount(zoneTotals[0]);
            smallButton.setPrimaryScore(zoneTotals[1]);
            numberZones.zone1.setPrimaryScore(zoneTotals[2]);
            numberZones.zone2.setPrimaryScore(zoneTotals[3]);
            numberZones.zone3.setPrimaryScore(zoneTotals[4]);
            numberZones.zone4.setPrimaryScore(zoneTotals[5]);

            // Each entry is a session id, a bet amount and a chip count, followed by one target
            // byte per chip.
            int m = packet.getDataInput().readByte();
            for(int i=0;i<m;i++) {
                int chipsTier;
                long userIdTier = packet.getDataInput().readLong();
                long roomBuyIn = packet.getDataInput().readLong();
                byte roomChipCount = packet.getDataInput().readByte();

                int indexOf = indexOfPlayer(userIdTier);
                if (indexOf < seatCount) {
                    // The remaining balance picks the largest chip tier the player can still
                    // afford. For example, with denominations 1000/5000/10000/50000 and 12000
                    // left, the tier is 2; below the smallest denomination it falls back to 0.
                    long money = seats[indexOf].getMoney()-roomBuyIn;
                    seats[indexOf].updateMoneyDiff(roomBuyIn);
                    showSeatCards(seats[indexOf]);
                    if(money>=chipSelector.betButtons[3].getAmount()) chipsTier = 3;
                    else if(money>=chipSelector.betButtons[2].getAmount()) chipsTier = 2;
                    else if(money>=chipSelector.betButtons[1].getAmount()) chipsTier = 1;
                    else if(money>=chipSelector.betButtons[0].getAmount()) chipsTier = 0;
                    else chipsTier = 0;
                } else{
                    chipsTier = 0;
                }
                // The target bytes are read even for unseated players, so the stream stays
                // aligned; only seated players get chips drawn.
                for(int j=0;j<roomChipCount;j++) {
                    byte roomChipsType = packet.getDataInput().readByte();
                    if(indexOf < seatCount) placeChip((SettlementScene) seats[indexOf], chipPosition(roomChipsType), roomChipsType, chipsTier);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoomRefresh() {
        super.onRoomRefresh();
    }

    @Override
    public void act(float dt) {
        // The bowl header is updated here, while the bowl body is updated in draw.
        super.act(dt);
        bowl.header.update(dt);
        // While the bowl is down, the header's posY is capped at 5 px above the spot where it
        // would be vertically centred on the bowl.
        if(bowlDown) {
            if(bowl.header.posY>bowl.getY()+bowl.getHeight()/2-bowl.header.getHeight()/2+5) {
                bowl.header.posY = bowl.getY()+bowl.getHeight()/2-bowl.header.getHeight()/2+5;
            }
        }

        // The timer only runs after onHostChanged clears roundReset. For example, at 60 fps
        // resetRound fires on roughly the 181st frame, and roundReset is then set so it fires only
        // once.
        if(!roundReset) resetTimer+=dt;
        if(resetTimer>3) {
            resetRound();
            roundReset=true;
            resetTimer=0;
        }
        if(bowlOpenPending) {
            // Counts down with the frame delta from Gdx.graphics rather than dt; with maxBet 15,
            // the open-bowl message shows about 15 s after betting opens.
            openCountdown -= Gdx.graphics.getDeltaTime();
            if (openCountdown <= 0) {
                bowl.header.setCount(0);
                bowlOpenPending = false;
                messageBar.showMessage(KaraokeScreen.loadState == 0 ? "Open the bowl" : "Mở Bát", 5);
            }
        }
    }

    @Override
    public void onHostChanged(byte gameState) {
        messageBar.showMessage(KaraokeScreen.loadState == 0 ? "Please waiting for new game" : "Chờ bắt đầu ván mới", 5);
        bowl.header.setCount(gameState);
        bowl.beginSettle();
        roundReset=false;
        resetTimer=0f;
        setBettingOpen(false);
        setBetButtonsEnabled(false,false,false);
        myBetCount=0;
    }

    @Override
    protected void addExtraWidgets() {
        super.addExtraWidgets();
        // Fixes the table at eight seats; the anchors are filled before the seats are built, and
        // seatPlayerAt assumes indexes 0..7.
        seatCount = 8;
        seats = new SettlementScene[seatCount];
        initZonePositions();

        for (int i = 0; i < seatCount; i++) {
            seats[i] = new SettlementScene(this, i);
            addActor(seats[i]);
        }
    }

    /**
     * The packet holds six longs for the local player's own bet per zone, then the new balance.
     * The balance is also stored in the profile's balance field.
     */
    @Override
    public void onRebuyResult(Packet packet) {
        super.onRebuyResult(packet);
        try {
            // The six own-bet values come before the balance, in target order 0–5.
            for(int i=0; i<6; i++) {
                zoneBets[i] = packet.getDataInput().readLong();
            }
            long money = packet.getDataInput().readLong();

            // The new balance is passed to seat 0 and written to the profile.
            seats[0].updateMoneyDiff(money);
            showSeatCards(seats[0]);
            GameState.getInstance().profile.balance = money;

            // These second and secondary labels are the amounts the rebet button sums to decide
            // whether there is anything to repeat.
            bigButton.setSecondAmount(zoneBets[0]);
            smallButton.setSecondaryScore(zoneBets[1]);
            numberZones.zone1.setSecondaryScore(zoneBets[2]);
            numberZones.zone2.setSecondaryScore(zoneBets[3]);
            numberZones.zone3.setSecondaryScore(zoneBets[4]);
            numberZones.zone4.setSecondaryScore(zoneBets[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readPayouts(Packet packet) {
        try {
            byte count = packet.getDataInput().readByte();
            for (int i = 0; i < count; i++) {
                String playerName = packet.getDataInput().readUTF();
                long sessionId = packet.getDataInput().readLong();
                long payout = packet.getDataInput().readLong();
                boolean reload = packet.getDataInput().readBoolean();
                int idx = indexOfPlayer(sessionId);
                if (idx >= seatCount) continue;
                seats[idx].updateMoneyDiff(payout);
                // When the reload flag is set, the balance changes without the cards display.
                if (!reload)
                    showSeatCards(seats[idx]);
                // For seat 0 the profile's lastSeen field is overwritten with the entry's session
                // id.
                if (idx == 0)
                    GameState.getInstance().profile.lastSeen = sessionId;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableEnter() {
        super.onTableEnter();
    }

    @Override
    public void onTipReceived(Packet packet) {
        clearAllChips();
        resetRound();
        bowlDown = true;

        messageBar.showMessage(KaraokeScreen.loadState==0 ? "Starts shaking" : "Nhà cái bắt đầu xóc", 5);
        bowl.header.setCount(0);

        myBetCount=0;

        try {
            // The shake time arrives as a byte here, but as an int in onLobbyUpdate.
            byte time = packet.getDataInput().readByte();
            bowl.startSpin(time);

            int streak = 0;
            // The seating loop matches readRoundState, except that the name is filled from the
            // title field and the motto is left empty.
            int seats = packet.getDataInput().readInt();
            for (int i = 0; i < seats; i++) {
                long playerId = packet.getDataInput().readLong();
                int playerRank = packet.getDataInput().readInt();
                String playerTitle = packet.getDataInput().readUTF();
                long lastSeen = packet.getDataInput().readLong();

                PlayerStats ps = new PlayerStats();
                ps.sessionId = playerId;
                ps.name = playerTitle ;
                ps.lastSeen = lastSeen;
                ps.title = playerTitle;
                ps.motto = "";
                ps.rankPoints = playerRank;

                if (ps.sessionId!=GameState.getInstance().profile.sessionId) {
                    if(streak==seats-1) break;
                    streak++;
                    ps.streak = streak;
                    seatPlayerAt(ps, 0);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMinBetChanged(int min) {
        super.onMinBetChanged(min);
        setBettingOpen(false);
        bowlDown = false;
        bowl.beginFinish();
        bowl.setSlotCount(min);
        setBetButtonsEnabled(false,false,false);
    }

    @Override
    public void onSideBet(byte sbBet, long sbRoomBuyIn, int sbBetTier) {
        // Echo of the local player's own bet: a chip from seat 0 to the given target at the given
        // tier.
        GameState.getInstance().playChipSound();
        placeChip((SettlementScene) seats[0], chipPosition(sbBet), sbBet, sbBetTier);
    }

    @Override
    public void onMaxBetChanged(int maxBet) {
        super.onMaxBetChanged(maxBet);
        setBettingOpen(true);
        bowlDown = true;
        messageBar.showMessage(KaraokeScreen.loadState == 0 ? "Place a bet" : "Đặt cược", 5);
        bowl.header.setCount(maxBet);
        setBetButtonsEnabled(true,true,true);
        // Only with no current player does the client run its own countdown to the open-bowl
        // message, so it needs no host signal.
        if(roomId.equals("")) {
            bowlOpenPending = true;
            openCountdown = maxBet;
        }
    }

    @Override
    public void onPing(Packet packet) {
        super.onPing(packet);
        GameState.getInstance().playChipSound();
        try {
            final long gameId = packet.getDataInput().readLong();
            // The count only grows when the echo is for the local session.
            if(GameState.getInstance().profile.sessionId==gameId) myBetCount++;

            // Releases the rebet button that its onClick set pressed.
            rebetButton.setPressed(false);
            byte rebetLength = packet.getDataInput().readByte();

            ArrayList<PathMover> tmpList = new ArrayList<PathMover>();
            for (int i = 0; i < rebetLength; i++) {
                byte rebetType = packet.getDataInput().readByte();
                ArrayList<PathMover> arrayList;
                switch (rebetType) {
                    case 0:
                        arrayList = bigChips;
                        final int size = arrayList.size();
                        // Only the first 12 chips of the list are scanned. For example, a list of
                        // 20 chips where the player owns 3 of the first 12 yields 3 copies.
                        final int newSize = size>12 ? 12 : size;
                        for (int j = 0; j < newSize; j++) {
                            if(arrayList.get(j).getTarget().chips == gameId) {
                                PathMover pathMover = chipPool.obtain();
                                pathMover.attach(arrayList.get(j).getTarget(), chipPosition(rebetType), rebetType, arrayList.get(j).targetIndex, this);
                                pathMover.moveToTarget();
                                tmpList.add(pathMover);
                            }
                        }
                        break;
                    case 1:
                        arrayList = smallChips;
                        final int size1 = arrayList.size();
                        final int newSize1 = size1>12 ? 12 : size1;
                        for (int j = 0; j < newSize1; j++) {
                            if(arrayList.get(j).getTarget().chips == gameId) {
                                PathMover pathMover = chipPool.obtain();
                                pathMover.attach(arrayList.get(j).getTarget(), chipPosition(rebetType), rebetType, arrayList.get(j).targetIndex, this);
                                pathMover.moveToTarget();
                                tmpList.add(pathMover);
                            }
                        }
                        break;
                    case 2:
                        arrayList = numberChips1;
                        final int size2 = arrayList.size();
                        final int newSize2 = size2>12 ? 12 : size2;
                        for (int j = 0; j < newSize2; j++) {
                            if(arrayList.get(j).getTarget().chips == gameId) {
                                PathMover pathMover = chipPool.obtain();
                                pathMover.attach(arrayList.get(j).getTarget(), chipPosition(rebetType), rebetType, arrayList.get(j).targetIndex, this);
                                pathMover.moveToTarget();
                                tmpList.add(pathMover);
                            }
                        }
                        break;
                    case 3:
                        arrayList = numberChips2;
                        final int size3 = arrayList.size();
                        final int newSize3 = size3>12 ? 12 : size3;
                        for (int j = 0; j < newSize3; j++) {
                            if(arrayList.get(j).getTarget().chips == gameId) {
                                PathMover pathMover = chipPool.obtain();
                                pathMover.attach(arrayList.get(j).getTarget(), chipPosition(rebetType), rebetType, arrayList.get(j).targetIndex, this);
                                pathMover.moveToTarget();
                                tmpList.add(pathMover);
                            }
                        }
                        break;
                    case 4:
                        arrayList = numberChips3;
                        final int size4 = arrayList.size();
                        final int newSize4 = size4>12 ? 12 : size4;
                        for (int j = 0; j < newSize4; j++) {
                            if(arrayList.get(j).getTarget().chips == gameId) {
                                PathMover pathMover = chipPool.obtain();
                                pathMover.attach(arrayList.get(j).getTarget(), chipPosition(rebetType), rebetType, arrayList.get(j).targetIndex, this);
                                pathMover.moveToTarget();
                                tmpList.add(pathMover);
                            }
                        }
                        break;
                    case 5:
                        arrayList = numberChips4;
                        final int size5 = arrayList.size();
                        final int newSize5 = size5>12 ? 12 : size5;
                        for (int j = 0; j < newSize5; j++) {
                            if(arrayList.get(j).getTarget().chips == gameId) {
                                PathMover pathMover = chipPool.obtain();
                                pathMover.attach(arrayList.get(j).getTarget(), chipPosition(rebetType), rebetType, arrayList.get(j).targetIndex, this);
                                pathMover.moveToTarget();
                                tmpList.add(pathMover);
                            }
                        }
                        break;
                    default:
                        // An unknown target byte skips to the next entry; tmpList is still empty
                        // at that point.
                        continue;
                }
                // Copies are gathered in tmpList and appended after the scan, so the scan never
                // meets them.
                arrayList.addAll(tmpList);
                tmpList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGameEvent(Packet packet) {
        try {
            GameState.getInstance().playChipSound();
            final long gameId = packet.getDataInput().readLong();
            byte rebetLength = packet.getDataInput().readByte();
            for (int i = 0; i < rebetLength; i++) {
                byte rebetType = packet.getDataInput().readByte();
                byte num2 = packet.getDataInput().readByte();
                // When the flag is not 1 the entry has no further bytes.
                if (num2 == 1) {
                    byte num3 = packet.getDataInput().readByte();
                    for (int l = 0; l < num3; l++) {
                        byte num4 = packet.getDataInput().readByte();
                        int num5 = packet.getDataInput().readInt();
                        int gameIndex = indexOfPlayer(gameId);
                        if (gameIndex >= seatCount) continue;

                        for (int m = 0; m < (num5>12 ? 12 : num5); m++) {
                            placeChip((SettlementScene) seats[gameIndex], chipPosition(rebetType), rebetType, num4);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onAnimationEvent(Packet packet) {
        super.onAnimationEvent(packet);
        try {
            String result = packet.getDataInput().readUTF();
            if (result.length() == 0) {
                resultPanel.reset();
                return;
            }

            String[] split = result.split(",");
            int oddC = 0;
            int evenC = 0;
            // A string made only of commas splits to nothing, so the cells keep their old state
            // and both counts show 0; an entry that is not a number stops the update in the catch.
            if (split.length > 0) {
                // Exactly 32 cells are touched, so results beyond the 32nd are ignored.
                for (int i = 0; i < 32; i++) {
                    if (i < split.length) {
                        int num = Integer.parseInt(split[i]);
                        if (num == 0) {
                            resultPanel.cells[i].setDrawable(GameAssets.getInstance().xdQuandenRegion2);
                            evenC++;
                        } else {
                            resultPanel.cells[i].setDrawable(GameAssets.getInstance().xdQuandoRegion2);
                            oddC++;
                        }
                        resultPanel.cells[i].setVisible(true);
                    } else {
                        resultPanel.cells[i].setVisible(false);
                    }
                }
            }
            resultPanel.evenCount.setText(""+evenC);
            resultPanel.oddCount.setText(""+oddC);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw() {
        // The actors are drawn first, so the bowl and chips painted below appear on top of them.
        super.draw();
        // The bowl body advances here once per rendered frame, using the Gdx frame delta.
        bowl.update(Gdx.graphics.getDeltaTime());

        renderContext.begin();
        bowl.draw(renderContext);
        try {
        // Each list runs in three steps: arrived chips are moved aside, the rest are advanced and
        // drawn, then the arrived ones are removed. List order sets layering, so zone-four chips
        // end up on top.
        for(int i=0;i<bigChips.size();i++) {
            if(bigChips.get(i)!=null && bigChips.get(i).arrived) {
                removedChips.add(bigChips.get(i));
            } else {
                bigChips.get(i).update(Gdx.graphics.getDeltaTime());
                bigChips.get(i).draw(renderContext);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (removedChips.size() > 0) {
                bigChips.removeAll(removedChips);
                removedChips.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        for(int i=0;i<smallChips.size();i++) {
            if(smallChips.get(i).arrived) {
                removedChips.add(smallChips.get(i));
            } else {
                smallChips.get(i).update(Gdx.graphics.getDeltaTime());
                smallChips.get(i).draw(renderContext);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (removedChips.size() > 0) {
                smallChips.removeAll(removedChips);
                removedChips.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        for(int i=0;i<numberChips1.size();i++) {
            if(numberChips1.get(i).arrived) {
                removedChips.add(numberChips1.get(i));
            } else {
                numberChips1.get(i).update(Gdx.graphics.getDeltaTime());
                numberChips1.get(i).draw(renderContext);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (removedChips.size() > 0) {
                numberChips1.removeAll(removedChips);
                removedChips.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        for(int i=0;i<numberChips2.size();i++) {
            if(numberChips2.get(i).arrived) {
                removedChips.add(numberChips2.get(i));
            } else {
                numberChips2.get(i).update(Gdx.graphics.getDeltaTime());
                numberChips2.get(i).draw(renderContext);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (removedChips.size() > 0) {
                numberChips2.removeAll(removedChips);
                removedChips.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        for(int i=0;i<numberChips3.size();i++) {
            if(numberChips3.get(i).arrived) {
                removedChips.add(numberChips3.get(i));
            } else {
                numberChips3.get(i).update(Gdx.graphics.getDeltaTime());
                numberChips3.get(i).draw(renderContext);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (removedChips.size() > 0) {
                numberChips3.removeAll(removedChips);
                removedChips.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        for(int i=0;i<numberChips4.size();i++) {
            if(numberChips4.get(i).arrived) {
                removedChips.add(numberChips4.get(i));
            } else {
                numberChips4.get(i).update(Gdx.graphics.getDeltaTime());
                numberChips4.get(i).draw(renderContext);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (removedChips.size() > 0) {
                numberChips4.removeAll(removedChips);
                removedChips.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the pass opened after super.draw.
        renderContext.end();

    }

    @Override
    public void resetTable() {
        // Chips are cleared as well, since they live in this class and not in the superclass.
        super.resetTable();
        clearAllChips();
    }

    @Override
    public void setCurrentPlayer(String diceState) {
        // Applies the new current player, refreshing the bet button visibility and seat timers.
        applyRoomState(diceState, false);
    }

    @Override
    public void seatPlayerAt(PlayerStats ps, int firstStreak) {
        // Ignored until addExtraWidgets has built the seats.
        if(seats!=null) {
            // Seat index is the streak relative to the reference, wrapped by seatCount. For
            // example, streak 2 with reference 5 gives -3 + 8 = seat 5, while any result above 7
            // is placed in seat 1.
            int seat = ps.streak - firstStreak;
            if (seat < 0) seat += seatCount;
            if (seat > 7) seat = 1;
            seats[seat].setPlayerData(ps);
        }
    }

    @Override
    public void restoreTable(Packet packet) {
        try {
            byte newBigSmall = packet.getDataInput().readByte();
            byte newNumberZone = packet.getDataInput().readByte();
            highlightBigSmall(newBigSmall);
            highlightNumberZone(newNumberZone);

            byte headCount = packet.getDataInput().readByte();
            for (byte roomPlayersId = 0; roomPlayersId < headCount; roomPlayersId++) {
                long sessionId = packet.getDataInput().readLong();
                long moneyDiff = packet.getDataInput().readLong();
                long chips = packet.getDataInput().readLong();
                int indexOf = indexOfPlayer(sessionId);
                if (indexOf < seatCount) {
                    // A positive difference marks a winner with the chip sound, a negative one a
                    // loser with the deal sound, and zero changes no marker.
                    if (moneyDiff > 0L) {
                        seats[indexOf].roomIcon.setWinner(true);
                        GameState.getInstance().playChipSound();
                    } else if (moneyDiff < 0L) {
                        GameState.getInstance().playDealSound();
                        seats[indexOf].roomIcon.setWinner(false);
                    }

                    seats[indexOf].setMoney(chips);

                    // The local profile balance follows the seat's new balance.
                    if(sessionId == GameState.getInstance().profile.sessionId) {
                        GameState.getInstance().profile.balance = chips;
                    }

                    // Only seat 0 shows the timed cards display for its difference.
                    if (indexOf == 0) showSeatCardsTimed(seats[indexOf], moneyDiff);
                }
            }

            animateResult(newBigSmall, newNumberZone);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a pooled chip, starts it from the seat toward pos, and files it in the list for the
     * target; the fourth argument is the chip tier. A target outside 0..5 leaves the chip
     * untracked, so draw never paints it.
     */
    public void placeChip(SettlementScene seat, Vector2 pos, int target, int zone) {
        PathMover pathMover = chipPool.obtain();
        pathMover.attach(seat, pos, target, zone, this);
        pathMover.moveToTarget();
        if(target==0) {
            bigChips.add(pathMover);
        } else if(target==1) {
            smallChips.add(pathMover);
        } else if(target==2) {
            numberChips1.add(pathMover);
        } else if(target==3) {
            numberChips2.add(pathMover);
        } else if(target==4) {
            numberChips3.add(pathMover);
        } else if(target==5) {
            numberChips4.add(pathMover);
        }
    }

    /**
     * Same as placeChip, but starts from any PlayerSeat; onSeatLeft uses it to launch chips from
     * the seat counter panel.
     */
    public void placeChipOnSeat(PlayerSeat seat, Vector2 pos, int target, int zone) {
        PathMover pathMover = chipPool.obtain();
        pathMover.attach(seat, pos, target, zone, this);
        pathMover.moveToTarget();
        if(target==0) {
            bigChips.add(pathMover);
        } else if(target==1) {
            smallChips.add(pathMover);
        } else if(target==2) {
            numberChips1.add(pathMover);
        } else if(target==3) {
            numberChips2.add(pathMover);
        } else if(target==4) {
            numberChips3.add(pathMover);
        } else if(target==5) {
            numberChips4.add(pathMover);
        }
    }
}
