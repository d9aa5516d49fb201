/*
 * A draggable overlay board that switches between a live view, with a countdown and name label,
 * and a history view of past results. openTable shows and centers it, and setExpanded switches
 * between scale 0.7 and full scale with a dimming backdrop. closeGame sends a packet, clears the
 * shared player lists and hides the board. Player data, chips and history live in static lists
 * shared with other panels. showEntry decides which board and which controls are visible, driven
 * by the previous and next buttons through historyIndex; timer and label updates arrive through
 * applyResult, setCountdown and updateLeftPanel.
 */
package app.game3;

import java.util.ArrayList;
import app.net.PacketSender;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;

public class GameTableScreen extends Group {
    public static PlayerStats[] tableSlots;
    /**
     * These lists are static, so every instance shares them; resetAll clears these five.
     */
    public static ArrayList<String> playerStatuses;
    public static ArrayList<String> playerIds;
    public static ArrayList<String> playerBets;
    public static ArrayList<String> playerNames;
    public static ArrayList<String> playerResults;
    /**
     * Shared with PurchaseSummaryPanel, which builds its rows from this list; resetAll does not
     * clear it.
     */
    public static ArrayList<PlayerRowPanel> chipList;
    /**
     * Browsed by showPreviousEntry and showNextEntry through historyIndex; showNextEntry treats
     * historyCount, not the list size, as the end.
     */
    public static ArrayList<GameResultData> historyEntries;
    public static String statusText;
    public static int historyCount;
    public static int historyIndex;
    public CountdownPopup timerPanel;
    public UserInfoPanel coinDisplay;
    public Label nameLabel;
    public Label infoLabel;
    public GameButton nextButton;
    public PurchaseSummaryPanel purchasePanel;
    public LotteryBoardScreen rightPanel;
    public LotteryBoardScreen leftPanel;
    public GameButton buyButton;
    public GameButton statsButton;
    public GameButton historyButton;
    public GameButton backButton;
    public GameButton prevButton;
    public KaraokeScreen game;
    public boolean active;
    /**
     * Tracks the board's scale state: true means scaled to 0.7 with the backdrop collapsed.
     */
    private boolean expanded;
    /**
     * Set during a pan and cleared on touch up, so the board's click handler can ignore the click
     * that ends a drag.
     */
    private boolean dragging;
    private ActorGestureListener dragListener;
    Image popupBackdrop;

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

    public GameTableScreen(KaraokeScreen game) {
        this.game = game;

        // Dragging moves the board but keeps it inside the screen
        this.dragListener = new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                GameTableScreen.this.dragging = true;
                // Clamps the new position so the scaled board stays on screen. For example, a
                // board 1000 wide at scale 0.7 is 700 wide on screen; if designWidth were 1280 and
                // x1 came out at 600, then 600 + 700 > 1280, so x1 becomes 580. A negative x1
                // becomes 0. The outer checks use <= and >= but the inner ones are strict, so a
                // value exactly on an edge is kept.
                float x1 = GameTableScreen.this.getX() + deltaX;
                float y1 = GameTableScreen.this.getY() + deltaY;
                if (x1 <= 0.0F || x1 + GameTableScreen.this.getWidth() * GameTableScreen.this.getScaleX() >= (float) KaraokeScreen.designWidth) {
                    if (x1 < 0.0F) {
                        x1 = 0.0F;
                    } else if (x1 + GameTableScreen.this.getWidth() * GameTableScreen.this.getScaleX() > (float) KaraokeScreen.designWidth) {
                        x1 = KaraokeScreen.designWidth - GameTableScreen.this.getWidth() * GameTableScreen.this.getScaleX();
                    }
                }
                if (y1 <= 0.0F || y1 + GameTableScreen.this.getHeight() * GameTableScreen.this.getScaleY() >= (float) KaraokeScreen.designHeight) {
                    if (y1 < 0.0F) {
                        y1 = 0.0F;
                    } else if (y1 + GameTableScreen.this.getHeight() * GameTableScreen.this.getScaleY() > (float) KaraokeScreen.designHeight) {
                        y1 = KaraokeScreen.designHeight - GameTableScreen.this.getHeight() * GameTableScreen.this.getScaleY();
                    }
                }
                GameTableScreen.this.setPosition(x1, y1);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                GameTableScreen.this.dragging = false;
            }
        };
        this.addListener(this.dragListener);
        // Translucent backdrop around the board; clicking it sets the expanded state, which
        // shrinks the board and collapses the backdrop.
        this.popupBackdrop = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("nenpopup"));
        this.popupBackdrop.getColor().a = 0.55F;
        this.addActor(this.popupBackdrop);
        // Sized 5000 by 5000 and centered on the board below, so at scale 1 it covers the stage
        // around the board.
        this.popupBackdrop.setSize(5000.0F, 5000.0F);
        this.popupBackdrop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameTableScreen.this.setExpanded(true);
            }
        });
        Image bbg_bang = new Image(GameAssets.getInstance().xosoAtlas.findRegion("bg_bang"));
        bbg_bang.setSize(bbg_bang.getWidth() * 2.0F, bbg_bang.getHeight() * 2.0F);
        this.addActor(bbg_bang);
        // The group takes the doubled background size, so every position below is relative to the
        // doubled board.
        this.setSize(bbg_bang.getWidth(), bbg_bang.getHeight());
        bbg_bang.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A click that finishes a pan finds dragging still true, so a drag does not toggle
                // the scale.
                if (!GameTableScreen.this.dragging) {
                    GameTableScreen.this.setExpanded(!GameTableScreen.this.expanded);
                }
            }
        });
        this.popupBackdrop.setPosition(this.getWidth() / 2.0F - this.popupBackdrop.getWidth() / 2.0F, this.getHeight() / 2.0F - this.popupBackdrop.getHeight() / 2.0F);
        this.leftPanel = new LotteryBoardScreen();
        // Both boards are display only, so touches on them reach the background image and its
        // click handler.
        this.leftPanel.setTouchable(Touchable.disabled);
        this.addActor(this.leftPanel);
        this.leftPanel.setPosition(37.0F, 55.0F);
        this.rightPanel = new LotteryBoardScreen();
        this.rightPanel.setTouchable(Touchable.disabled);
        this.addActor(this.rightPanel);
        // The history board sits exactly over the live board; showEntry makes only one of them
        // visible.
        this.rightPanel.setPosition(this.leftPanel.getX(), this.leftPanel.getY());
        this.rightPanel.setVisible(false);
        this.purchasePanel = new PurchaseSummaryPanel();
        this.purchasePanel.setTouchable(Touchable.disabled);
        this.addActor(this.purchasePanel);
        // The align arguments are libGDX Align constants: 1 is center, 2 is top and 16 is right.
        // This puts the panel's right edge 70 units in from the board's right side, with its top
        // level with the live board's top.
        this.purchasePanel.setPosition(this.getWidth() - this.purchasePanel.getWidth() - 70.0F, this.leftPanel.getY(2) - this.purchasePanel.getHeight());
        this.timerPanel = new CountdownPopup() {
            // Reaching zero does nothing here; the countdown is only displayed.
            @Override
            public void onTimeUp() {
            }
        };
        this.addActor(this.timerPanel);
        this.timerPanel.setRemainingSeconds(300.0F);
        this.timerPanel.setPosition(this.leftPanel.getX(1) - this.timerPanel.getWidth() / 2.0F, this.leftPanel.getY(2) - this.timerPanel.getHeight());
        this.nameLabel = new Label("#109568", GameAssets.getInstance().fontLoaiBaiLabel);
        this.addActor(this.nameLabel);
        this.nameLabel.setTouchable(Touchable.disabled);
        this.nameLabel.setSize(120.0F, this.timerPanel.getHeight());
        this.nameLabel.setPosition(this.leftPanel.getX(1) + 100.0F, this.leftPanel.getY(2) + 10.0F);
        this.infoLabel = new Label("#109568", GameAssets.getInstance().fontLoaiBaiLabel);
        this.infoLabel.setTouchable(Touchable.disabled);
        this.addActor(this.infoLabel);
        this.infoLabel.setVisible(false);
        this.infoLabel.setSize(this.nameLabel.getWidth(), this.nameLabel.getHeight());
        this.infoLabel.setAlignment(1);
        // Centered over the history board at the timer's height, where it takes the name label's
        // place while an entry is shown.
        this.infoLabel.setPosition(this.rightPanel.getX(1) - this.infoLabel.getWidth() / 2.0F, this.timerPanel.getY());
        this.buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua")) {
            @Override
            public void onClick() {
                GameTableScreen.this.game.hud.getBuyDialog().confirm();
            }
        };
        this.addActor(this.buyButton);
        // Centers the buy button horizontally between the live board's right edge and the board's
        // right side, 30 units up.
        this.buyButton.setPosition(this.leftPanel.getX(16) + (this.getWidth() - this.leftPanel.getX(16)) / 2.0F - this.buyButton.getWidth() / 2.0F, 30.0F);
        this.backButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_back")) {
            @Override
            public void onClick() {
                PacketSender.sendStatusCode12();
            }
        };
        this.addActor(this.backButton);
        this.nextButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_next")) {
            @Override
            public void onClick() {
                GameTableScreen.this.showNextEntry();
            }
        };
        this.nextButton.setVisible(false);
        this.addActor(this.nextButton);
        this.prevButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_back")) {
            @Override
            public void onClick() {
                GameTableScreen.this.showPreviousEntry();
            }
        };
        this.prevButton.setVisible(false);
        this.addActor(this.prevButton);
        // Previous and back share one texture and one position; showEntry shows back on the live
        // board and previous in history mode, so only one of them is visible at a time.
        this.prevButton.setPosition(this.rightPanel.getX(), this.rightPanel.getY(2) - this.prevButton.getHeight() - 2.0F);
        this.nextButton.setPosition(this.rightPanel.getX(16) - this.nextButton.getWidth(), this.prevButton.getY());
        this.backButton.setPosition(this.prevButton.getX(), this.prevButton.getY());
        this.statsButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_thongke")) {
            @Override
            public void onClick() {
                PacketSender.sendCode11();
                GameTableScreen.this.game.hud.getStatsDialog().confirm();
            }
        };
        this.addActor(this.statsButton);
        this.historyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_lichsu")) {
            @Override
            public void onClick() {
                GameTableScreen.this.game.hud.getHistoryDialog().confirm();
            }
        };
        this.addActor(this.historyButton);
        this.historyButton.setPosition(this.leftPanel.getX(1) + 50.0F, -this.historyButton.getHeight() / 2.0F - 15.0F);
        this.statsButton.setPosition(this.leftPanel.getX(1) - this.statsButton.getWidth() + 40.0F, this.historyButton.getY());
        this.coinDisplay = new UserInfoPanel();
        this.coinDisplay.setTouchable(Touchable.disabled);
        this.addActor(this.coinDisplay);
        this.coinDisplay.setPosition(this.purchasePanel.getX() + 10.0F, this.purchasePanel.getY(2));
        this.coinDisplay.setScale(0.9F);
        Actor closeBtn = new GameButton("ic_x") {
            @Override
            public void onClick() {
                GameTableScreen.this.closeGame();
            }
        };
        this.addActor(closeBtn);
        // Placed at the right edge, with its top sticking out half its height minus 10 above the
        // board's top edge.
        closeBtn.setPosition(this.getWidth() - closeBtn.getWidth(), this.getHeight() - closeBtn.getHeight() / 2.0F - 10.0F);
    }

    /**
     * Steps back one entry. At the first entry the index drops to -1 and is reset to 0 without
     * redrawing, so the current view stays.
     */
    public void showPreviousEntry() {
        --historyIndex;
        if (historyIndex < 0) {
            historyIndex = 0;
        } else {
            GameResultData entry = historyEntries.get(historyIndex);
            this.showEntry(entry);
        }
    }

    /**
     * Steps forward one entry; once historyIndex reaches historyCount the entry is null and
     * showEntry returns to the live board. For example, with historyCount 3 and the index at 2,
     * one press makes it 3 and shows the live board.
     */
    public void showNextEntry() {
        ++historyIndex;
        GameResultData entry = historyIndex >= historyCount ? null : historyEntries.get(historyIndex);
        this.showEntry(entry);
    }

    /**
     * Sets the countdown in black, shows lv on the name label and refreshes the live board's
     * cells; setCountdown sets the same timer in red instead.
     */
    public void applyResult(int seconds, String lv) {
        this.timerPanel.setRemainingSeconds(seconds);
        this.timerPanel.timeLabel.setColor(Color.BLACK);
        this.nameLabel.setText(lv);
        this.leftPanel.refreshCells();
    }

    /**
     * Sends code 6, clears the shared player lists and returns to the live board before hiding, so
     * the next openTable starts with empty player lists and the live view.
     */
    public void closeGame() {
        PacketSender.sendCode6();
        this.resetAll();
        this.setVisible(false);
        this.active = false;
    }

    public void openTable(boolean expanded) {
        // Refreshes the coin panel on the next render frame through postRunnable.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameTableScreen.this.coinDisplay.refreshInfo();
            }
        });
        this.setVisible(true);
        this.setExpanded(expanded);
        this.active = true;
        this.toFront();
        this.game.hud.getMenuBar().toFront();
        // Centers the board on the design area using its scaled size, so it has to run after
        // setExpanded has set the scale.
        this.setPosition(KaraokeScreen.designWidth / 2 - this.getScaleX() * this.getWidth() / 2.0F, KaraokeScreen.designHeight / 2 - this.getScaleY() * this.getHeight() / 2.0F);
    }

    public void updateLeftPanel(int page, String text) {
        this.leftPanel.setCellNumbers(page, text);
    }

    /**
     * chipList and historyEntries are left as they are.
     */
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
            this.leftPanel.setVisible(true);
            this.backButton.setVisible(true);
            this.nameLabel.setVisible(true);
            this.timerPanel.setVisible(true);
            this.rightPanel.setVisible(false);
            this.prevButton.setVisible(false);
            this.nextButton.setVisible(false);
            this.infoLabel.setVisible(false);
        } else {
            this.leftPanel.setVisible(false);
            this.backButton.setVisible(false);
            this.nameLabel.setVisible(false);
            this.timerPanel.setVisible(false);
            this.rightPanel.setVisible(true);
            this.prevButton.setVisible(true);
            this.nextButton.setVisible(true);
            this.infoLabel.setVisible(true);
            this.infoLabel.setText(entry.title);
            this.rightPanel.setAllNumbers(entry.numbers);
        }
    }

    /**
     * Brings the board and then the menu bar to the front each time, so the menu bar stays above
     * the board. Expanded uses scale 0.7 and shrinks the backdrop to scale 0, which leaves nothing
     * around the board to click; otherwise the board is at scale 1 with the full backdrop.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        this.toFront();
        this.game.hud.getMenuBar().toFront();
        if (expanded) {
            this.setScale(0.7F);
            this.popupBackdrop.setScale(0.0F);
        } else {
            this.setScale(1.0F);
            this.popupBackdrop.setScale(1.0F);
        }
    }

    public void setCountdown(int seconds) {
        this.timerPanel.setRemainingSeconds(seconds);
        this.timerPanel.timeLabel.setColor(Color.RED);
    }
}
