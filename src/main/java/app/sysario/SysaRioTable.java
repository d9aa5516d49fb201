/*
 * Builds and runs a draggable Tai/Xiu betting table as a scene2d Group: the table art, the two
 * side buttons, the bet fields and chip row, the dice cup, the countdowns and a chat box. The
 * player picks a side with selectSide, then builds an amount in currentBet through chips,
 * doubling, typing in the bottom bar or the all-in button, and the confirm button sends it with
 * PacketSender.sendBet. Server packets come in through the on* handlers, which read fields in a
 * fixed order and refresh the labels, timers and dice. resetRound clears the player's own bet as
 * well as the board, while resetBoard clears only the shared board state. Every frame, act
 * compares the profile balance with the last value shown and updates the balance label when it
 * differs.
 */
package app.sysario;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.game.AnimatedSprite;
import app.game.GameState;
import app.game.TextField;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;

import app.game4.GameButton;

import app.net.PacketSender;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The constructor leaves the panel hidden, and showPanel is what brings it to the front at full
 * size. The fields below hold the selected side, the bet amount, drag state and the layout flags.
 */
public class SysaRioTable extends Group {
	/**
	 * Shared by every instance through formatAmount; groups digits with the default locale's
	 * separator.
	 */
	public static DecimalFormat moneyFormat=new DecimalFormat("###,###");
	/**
	 * 0 means no side is chosen, 1 means Tai (betFieldTai) and 2 means Xiu (betFieldXiu). Every
	 * bet-changing method checks this first.
	 */
	private byte selectedSide;
	private Label playerCountTai;
	private Label playerCountXiu;
	private Label sessionLabel;
	private Label poolTai;
	private Label poolXiu;
	/**
	 * Written only from server data, in onSideTotal and onFullState, and set back to "0" by the
	 * two reset methods.
	 */
	private Label sideTotalTai, sideTotalXiu;
	private com.badlogic.gdx.scenes.scene2d.ui.TextField betFieldTai, betFieldXiu;
	private GameButton helpButton;
	private GameButton infoButton;
	private GameButton historyButton;
	private AnimatedSprite taiSprite;
	private AnimatedSprite xiuSprite;
	public ResultBoard playerList;
	private DiceShaker diceShaker;
	private CountdownTimer countdownTimer;
	public DiceBoard diceDisplay;
	public ClockPanel myBetBar;
	public CountdownPanel countdownPanel;
	private ChipPanel chipPanel;
	/**
	 * The amount the confirm button sends, shown in the field of the selected side; the chip,
	 * double, typed and all-in paths all write here.
	 */
	private long currentBet;
	private BetInputDialog betDialog;
	private Label balanceLabel;
	private Image tableBackground;
	private Image popupBackground;
	Image cupSprite;
	private GameButton confirmButton;
	private GameButton clearButton;
	private GameButton allInButton;
	private GameButton chatButton;
	private ChatBox chatPanel;
	public boolean chatVisible;
	public boolean showBalance;
	public boolean iconOn;
	/**
	 * Set by the bowl's pan listener once the bowl has been pulled far enough; onRoll reads it to
	 * avoid finishing the roll a second time.
	 */
	public boolean batDragged;
	public Image batSprite;
	/**
	 * Despite the name, holds the bowl's starting x and y, which the lift test measures against.
	 */
	public Vector2 dragBounds;
	private GameButton toggleButton;
	private Image nanIcon;
	private Image bonanIcon;
	/**
	 * True while the table is being panned, so that the release of a drag is not taken as a tap
	 * that toggles the layout.
	 */
	private boolean dragging;
	/**
	 * Both are public and stay 0 unless set from outside, and while they are 0 setMenuShown does
	 * not move the table.
	 */
	public float shownY;
	public float hideOffset;
	/**
	 * Taken from the full-state packet; chooses whether a running countdown goes to countdownTimer
	 * or to myBetBar.
	 */
	private boolean useTimerBar;
	private boolean smallLayout;
	/**
	 * Starts at 0, so the first frame with a non-zero balance rewrites the label.
	 */
	private long lastBalance=0;
	public KaraokeScreen app;

	/**
	 * chatVisible is cleared before buildLayout, which reads app for the chat box and the bet
	 * dialog; hidePanel then keeps the panel off screen until showPanel is called.
	 */
	public SysaRioTable(KaraokeScreen app){
		this.chatVisible=false;
		this.app=app;
		buildLayout();
		hidePanel();
	}
	/**
	 * Any value of zero or less, negative ones included, becomes "0". Otherwise the value is
	 * grouped, for example 1234567 becomes "1,234,567" under an English locale.
	 */
	public static String formatAmount(final long n) {
		if (n <= 0) {
			return "0";
		}
		return SysaRioTable.moneyFormat.format(n);
	}

	private long getCurrentBet() {
		return currentBet;
	}

	/**
	 * Side 0 clears both fields and removes keyboard focus. Sides 1 and 2 set the other field to
	 * "0" and focus their own field. Any other value changes nothing.
	 */
	private void selectSide(byte side) {
		switch (side) {
			case 0:
				selectedSide = 0;
				currentBet = 0;
				betFieldTai.setText("0");
				betFieldXiu.setText("0");
				app.hud.stage.unfocusAll();
				break;
			case 1:
				// Only a switch from another side clears the amount, so tapping the already
				// selected side again keeps a bet built with chips.
				if (selectedSide != 1) {
					betFieldTai.setText("");
					currentBet = 0;
				}
				selectedSide = 1;
				betFieldXiu.setText("0");
				app.hud.stage.setKeyboardFocus(betFieldTai);
				break;
			case 2:
				if (selectedSide != 2) {
					betFieldXiu.setText("");
					currentBet = 0;
				}
				selectedSide = 2;
				betFieldTai.setText("0");
				app.hud.stage.setKeyboardFocus(betFieldXiu);
				break;
		}
	}

	/**
	 * Chip amounts accumulate: tapping 1000 and then 5000 leaves currentBet at 6000. The cursor is
	 * moved to the end so that typing continues after the digits.
	 */
	private void addBet(long value) {
		if (selectedSide == 0) {
			app.hud.getDialogBox().show((KaraokeScreen.loadState==0)? "Select the bet!":"Bạn chưa chọn cửa");
			return;
		}
		currentBet += value;
		if (selectedSide == 1) {
			betFieldTai.setText(GameState.formatWhole(currentBet));
			betFieldTai.setCursorPosition(betFieldTai.getText().length());
		} else {
			betFieldXiu.setText(GameState.formatWhole(currentBet));
			betFieldXiu.setCursorPosition(betFieldXiu.getText().length());
		}
	}

	/**
	 * Called when Enter is pressed in the bottom bar; replaces the amount rather than adding to
	 * it, and also gives the side's field keyboard focus, unlike setBetValue.
	 */
	private void setBet(long value) {
		if (selectedSide == 0) {
			app.hud.getDialogBox().show((KaraokeScreen.loadState==0)? "Select the bet!":"Bạn chưa chọn cửa");
			return;
		}
		currentBet = value;
		if (selectedSide == 1) {
			betFieldTai.setText(GameState.formatWhole(currentBet));
			app.hud.stage.setKeyboardFocus(betFieldTai);
			betFieldTai.setCursorPosition(betFieldTai.getText().length());
		} else {
			betFieldXiu.setText(GameState.formatWhole(currentBet));
			app.hud.stage.setKeyboardFocus(betFieldXiu);
			betFieldXiu.setCursorPosition(betFieldXiu.getText().length());
		}
	}

	/**
	 * Used by the all-in button; replaces the amount with the given value without moving keyboard
	 * focus.
	 */
	private void setBetValue(long value) {
		if (selectedSide == 0) {
			app.hud.getDialogBox().show((KaraokeScreen.loadState==0)? "Select the bet!":"Bạn chưa chọn cửa");
			return;
		}
		currentBet = value;
		if (selectedSide == 1) {
			betFieldTai.setText(GameState.formatWhole(currentBet));
			betFieldTai.setCursorPosition(betFieldTai.getText().length());
		} else {
			betFieldXiu.setText(GameState.formatWhole(currentBet));
			betFieldXiu.setCursorPosition(betFieldXiu.getText().length());
		}
	}

	/**
	 * Adds the amount to itself, so 6000 becomes 12000, and an empty bet stays 0.
	 */
	private void doubleBet() {
		if (selectedSide == 0) {
			app.hud.getDialogBox().show((KaraokeScreen.loadState==0)? "Select the bet!":"Bạn chưa chọn cửa");
			return;
		}
		currentBet += currentBet;
		if (selectedSide == 1) {
			betFieldTai.setText(GameState.formatWhole(currentBet));
			betFieldTai.setCursorPosition(betFieldTai.getText().length());
		} else {
			betFieldXiu.setText(GameState.formatWhole(currentBet));
			betFieldXiu.setCursorPosition(betFieldXiu.getText().length());
		}
	}

	/**
	 * Runs 15 pulses of 0.2 s up to 1.5x and 0.2 s back, about 6 s in all. The sprites' origins
	 * are set to their centres in buildLayout, so they grow in place. Any value other than 1
	 * highlights Xiu.
	 */
	public void highlightSide(int side) {
		if (side == 1) {
			taiSprite.addAction(Actions.repeat(15, Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f))));
			taiSprite.setPlaying(true);
			xiuSprite.setPlaying(false);
		} else {
			taiSprite.setPlaying(false);
			xiuSprite.setPlaying(true);
			xiuSprite.addAction(Actions.repeat(15, Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f))));
		}
	}

	public void setChatMessages(final ArrayList<ChatMessage> msgs) {
		chatPanel.addHistory(msgs);
	}

	/**
	 * Gives each popup's input field a reference to its popup and the popup's current Y, so these
	 * need refreshing whenever the popups move.
	 */
	public void refreshPopups() {
		betDialog.amountField.setContainer(betDialog);
		betDialog.amountField.setContainerY(betDialog.getY());
		chatPanel.inputField.setContainer(chatPanel);
		chatPanel.inputField.setContainerY(chatPanel.getY());
	}

	public void clearChat() {
		chatPanel.scrollToBottom();
	}

	/**
	 * Creates, sizes and places every actor. Children added later draw above earlier ones, so the
	 * order of addActor calls sets the stacking, and positions are computed only after the table's
	 * own size is known.
	 */
	public void buildLayout() {
		popupBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("nenpopup"));
		popupBackground.getColor().a = 0.55f;
		addActor(popupBackground);
		// A 5000 x 5000 half-transparent backdrop, centred on the table below, so that it covers
		// the screen around it in full-size mode.
		popupBackground.setSize(5000, 5000);
		popupBackground.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Tapping outside the table shrinks it, and setSmallLayout scales this backdrop to
				// 0, which hides it.
				setSmallLayout(true);
			}
		});
		Image light = new Image(GameAssets.getInstance().mainAtlas.findRegion("pk_light"));
		light.setSize(light.getWidth() * 2, light.getHeight() * 2);
		addActor(light);
		tableBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_bg"));
		tableBackground.setSize(tableBackground.getWidth() * 2, tableBackground.getHeight() * 2);
		tableBackground.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// On release the event reaches this child listener before the group's touchUp
				// clears dragging, so the end of a pan still finds dragging true and does not
				// toggle the size.
				if (!dragging) {
					setSmallLayout(!smallLayout);
				}
			}
		});
		addActor(tableBackground);
		// Attached to the whole group, so a pan that starts on any child moves the table,
		// including pans that bubble up from the bowl.
		addListener(new ActorGestureListener() {
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				// While the bowl is shown, pans are taken as moves of the bowl, and the table
				// stays where it is.
				if (!batSprite.isVisible()) {
					dragging = true;
					float newX = SysaRioTable.this.getX() + deltaX;
					float newY = SysaRioTable.this.getY() + deltaY;
					// keep the whole table inside the design area
					if (!(newX > 0) || !(SysaRioTable.this.getWidth() * SysaRioTable.this.getScaleX() + newX < KaraokeScreen.designWidth)) {
						if (newX < 0) {
							newX = 0;
						} else if (SysaRioTable.this.getWidth() * SysaRioTable.this.getScaleX() + newX > KaraokeScreen.designWidth) {
							newX = KaraokeScreen.designWidth - SysaRioTable.this.getWidth() * SysaRioTable.this.getScaleX();
						}
					}
					if (!(newY > 0) || !(SysaRioTable.this.getHeight() * SysaRioTable.this.getScaleY() + newY < KaraokeScreen.designHeight)) {
						if (newY < 0) {
							newY = 0;
						} else if (SysaRioTable.this.getHeight() * SysaRioTable.this.getScaleY() + newY > KaraokeScreen.designHeight) {
							newY = KaraokeScreen.designHeight - SysaRioTable.this.getHeight() * SysaRioTable.this.getScaleY();
						}
					}
					SysaRioTable.this.setPosition(newX, newY);
				}
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Ends the drag state for the next tap; see the order note on the background's
				// click listener.
				dragging = false;
			}
		});
		GameButton closeButton = new GameButton("tx_close") {
			@Override
			public void onClick() {
				hidePanel();
			}
		};
		addActor(closeButton);
		// The group takes the background's doubled size, and the positions that follow and
		// ChipPanel's width depend on it, so this must come before them.
		setSize(tableBackground.getWidth(), tableBackground.getHeight());
		popupBackground.setPosition(getWidth() / 2 - popupBackground.getWidth() / 2, getHeight() / 2 - popupBackground.getHeight() / 2);
		// Uses libGDX Align.left, so scaling in setSmallLayout keeps the left edge and the
		// vertical centre fixed.
		setOrigin(8);
		tableBackground.setPosition(getWidth() / 2 - tableBackground.getWidth() / 2, getHeight() / 2 - tableBackground.getHeight() / 2 + 80);
		closeButton.setPosition(tableBackground.getX(16) - closeButton.getWidth(), tableBackground.getY(2) - closeButton.getHeight() / 2 + 30);
		Image title = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_title"));
		title.setSize(title.getWidth() * 2, title.getHeight() * 2);
		addActor(title);
		title.setPosition(tableBackground.getX(1) - title.getWidth() / 2, tableBackground.getY(2) - 50);
		light.setPosition(getWidth() / 2 - light.getWidth() / 2, title.getY(1) - light.getHeight() / 2 - 80);
		cupSprite = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_otron"));
		cupSprite.setTouchable(Touchable.disabled);
		cupSprite.setSize(cupSprite.getWidth() * 2, cupSprite.getHeight() * 2);
		addActor(cupSprite);
		Image balanceBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("bg_tien"));
		addActor(balanceBackground);
		balanceBackground.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				app.hud.getGameTable().openPurchase(1);
			}
		});
		// Starts with the current balance; act keeps it up to date afterwards.
		balanceLabel = new Label(GameState.formatWhole(GameState.getInstance().profile.balance), GameAssets.getInstance().fontLoaiBaiLabel);
		balanceLabel.setColor(Color.YELLOW);
		balanceLabel.setSize(balanceBackground.getWidth(), balanceBackground.getHeight());
		balanceLabel.setAlignment(1);
		balanceLabel.setEllipsis(true);
		addActor(balanceLabel);
		taiSprite = new AnimatedSprite(GameAssets.getInstance().mainAtlas.findRegions("tx_tai"), 0.1f);
		taiSprite.setSize(taiSprite.getWidth() * 1.5f, taiSprite.getHeight() * 1.5f);
		taiSprite.setPlaying(false);
		taiSprite.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Tapping the Tai art selects side 1; the Xiu art below does the same for side 2.
				selectSide((byte) 1);
				super.clicked(event, x, y);
			}
		});
		taiSprite.setOrigin(1);
		addActor(taiSprite);
		xiuSprite = new AnimatedSprite(GameAssets.getInstance().mainAtlas.findRegions("tx_xiu"), 0.1f);
		xiuSprite.setSize(xiuSprite.getWidth() * 1.5f, xiuSprite.getHeight() * 1.5f);
		xiuSprite.setPlaying(false);
		xiuSprite.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectSide((byte) 2);
				super.clicked(event, x, y);
			}
		});
		addActor(xiuSprite);
		xiuSprite.setOrigin(1);
		myBetBar = new ClockPanel();
		myBetBar.setVisible(false);
		addActor(myBetBar);
		sessionLabel = new Label("0", GameAssets.getInstance().fontLoaiBaiLabel);
		sessionLabel.setSize(cupSprite.getWidth(), 40);
		sessionLabel.setFontScale(0.8f);
		sessionLabel.setAlignment(1);
		addActor(sessionLabel);
		countdownPanel = new CountdownPanel();
		countdownPanel.setVisible(false);
		addActor(countdownPanel);
		playerList = new ResultBoard(app);
		// Sized to the cup so that its time label sits over the cup. Its touch is disabled so taps
		// reach the actors beneath.
		countdownTimer = new CountdownTimer(cupSprite.getWidth(), cupSprite.getHeight(), GameAssets.getInstance().countdownLabel);
		countdownTimer.timeLabel.setTouchable(Touchable.disabled);
		countdownTimer.timeLabel.setColor(Color.valueOf("ffffff"));
		addActor(countdownTimer);
		diceDisplay = new DiceBoard();
		diceDisplay.setVisible(false);
		addActor(diceDisplay);
		// Created here but added only later with the other top-level actors, so that it draws
		// above the chip row.
		diceShaker = new DiceShaker(this);
		diceShaker.setScale(2.5f);
		diceShaker.hideDice();
		Image taiPoolBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx-bg-1"));
		taiPoolBackground.setTouchable(Touchable.disabled);
		addActor(taiPoolBackground);
		Image xiuPoolBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx-bg-1"));
		xiuPoolBackground.setTouchable(Touchable.disabled);
		addActor(xiuPoolBackground);
		poolTai = new Label("0", GameAssets.getInstance().font40BoldLabel);
		poolTai.setColor(Color.valueOf("fff32d"));
		poolTai.setTouchable(Touchable.disabled);
		poolTai.setSize(taiPoolBackground.getWidth(), taiPoolBackground.getHeight());
		poolTai.setAlignment(1);
		addActor(poolTai);
		poolXiu = new Label("0", GameAssets.getInstance().font40BoldLabel);
		poolXiu.setColor(Color.valueOf("fff32d"));
		poolXiu.setTouchable(Touchable.disabled);
		poolXiu.setSize(xiuPoolBackground.getWidth(), xiuPoolBackground.getHeight());
		poolXiu.setAlignment(1);
		addActor(poolXiu);
		com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle betStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle(GameAssets.getInstance().font40, Color.WHITE,
				new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("focus2")),
				new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("tx_tiencuoc")),
				new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("tx_tiencuoc")));
		// Both bet fields share one style, whose first drawable is drawn as the text cursor and
		// whose others are the background.
		betFieldTai = new com.badlogic.gdx.scenes.scene2d.ui.TextField("0", betStyle);
		betFieldTai.setSize(260, 70);
		betFieldTai.setAlignment(1);
		addActor(betFieldTai);
		betFieldXiu = new com.badlogic.gdx.scenes.scene2d.ui.TextField("0", betStyle);
		betFieldXiu.setSize(betFieldTai.getWidth(), betFieldTai.getHeight());
		betFieldXiu.setAlignment(1);
		addActor(betFieldXiu);
		// Tapping a field selects its side and opens the bottom input bar with focus on it; the
		// amount is applied by Enter through setBet.
		betFieldTai.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				selectSide((byte) 1);
				// The amount is typed in the bar at the bottom, which Enter applies.
				betDialog.setVisible(true);
				app.hud.stage.setKeyboardFocus(betDialog.amountField);
			}
		});
		betFieldXiu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				selectSide((byte) 2);
				betDialog.setVisible(true);
				app.hud.stage.setKeyboardFocus(betDialog.amountField);
			}
		});
		sideTotalTai = new Label("0", GameAssets.getInstance().fontLoaiBaiLabel);
		sideTotalTai.setColor(Color.WHITE);
		sideTotalTai.setTouchable(Touchable.disabled);
		sideTotalTai.setSize(betFieldTai.getWidth(), betFieldTai.getHeight());
		sideTotalTai.setAlignment(1);
		addActor(sideTotalTai);
		sideTotalXiu = new Label("0", GameAssets.getInstance().fontLoaiBaiLabel);
		sideTotalXiu.setColor(Color.WHITE);
		sideTotalXiu.setTouchable(Touchable.disabled);
		sideTotalXiu.setSize(betFieldXiu.getWidth(), betFieldXiu.getHeight());
		sideTotalXiu.setAlignment(1);
		addActor(sideTotalXiu);
		Image taiPlayersIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_nguoi"));
		taiPlayersIcon.setTouchable(Touchable.disabled);
		addActor(taiPlayersIcon);
		playerCountTai = new Label("(0)", GameAssets.getInstance().font30Label);
		playerCountTai.setTouchable(Touchable.disabled);
		playerCountTai.setTouchable(Touchable.disabled);
		playerCountTai.setSize(taiPlayersIcon.getWidth(), taiPlayersIcon.getHeight());
		playerCountTai.setAlignment(8);
		addActor(playerCountTai);
		Image xiuPlayersIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_nguoi"));
		xiuPlayersIcon.setTouchable(Touchable.disabled);
		addActor(xiuPlayersIcon);
		playerCountXiu = new Label("(0)", GameAssets.getInstance().font30Label);
		playerCountXiu.setTouchable(Touchable.disabled);
		playerCountXiu.setTouchable(Touchable.disabled);
		playerCountXiu.setSize(xiuPlayersIcon.getWidth(), xiuPlayersIcon.getHeight());
		playerCountXiu.setAlignment(16);
		addActor(playerCountXiu);
		// Built after setSize, so its width comes from the table. It is added to the group only
		// later, after the buttons.
		chipPanel = new ChipPanel();
		helpButton = new GameButton("tx_help") {
			@Override
			public void onClick() {
				app.hud.getResultLayer().confirm();
			}
		};
		infoButton = new GameButton("tx_info") {
			@Override
			public void onClick() {
				app.hud.getScoreLayer().confirm();
			}
		};
		historyButton = new GameButton("tx_soicau") {
			@Override
			public void onClick() {
				app.hud.getHintLayer().confirm();
			}
		};
		infoButton.layoutMode = 1;
		helpButton.layoutMode = 1;
		historyButton.layoutMode = 1;
		infoButton.setSize(infoButton.getWidth() + 40, infoButton.getHeight() + 20);
		helpButton.setSize(infoButton.getWidth(), infoButton.getHeight());
		historyButton.setSize(infoButton.getWidth(), infoButton.getHeight());
		new GameButton("SỐ KHÁC", GameAssets.getInstance().mainAtlas.findRegion("tx-button-2"), GameAssets.getInstance().font40BoldLabel, Color.BLACK, 0, 5) {
			@Override
			public void onClick() {
				if (selectedSide == 0) {
					app.hud.getDialogBox().show((KaraokeScreen.loadState==0)? "Select the bet!":"Bạn chưa chọn cửa");
				}
			}
		};
		// Sends nothing until both a side and a non-zero amount are set, showing a prompt for
		// whichever is missing. Neither the bet nor the fields are cleared after sending.
		addActor(confirmButton = new GameButton("tx-button-2") {
			@Override
			public void onClick() {
				if (selectedSide == 0) {
					app.hud.getDialogBox().show("Bạn chưa chọn cửa");
				} else if (getCurrentBet() == 0) {
					app.hud.getDialogBox().show("Bạn chưa chọn tiền cược");
				} else if (getCurrentBet() != 0 && selectedSide != 0) {
					PacketSender.sendBet(selectedSide, getCurrentBet());
				}
			}
		});
		addActor(clearButton = new GameButton("tx-button-3") {
			@Override
			public void onClick() {
				selectSide((byte) 0);
			}
		});
		// Replaces the amount with the whole current profile balance for the selected side.
		addActor(allInButton = new GameButton("tx-button-tat_tay") {
			@Override
			public void onClick() {
				setBetValue(GameState.getInstance().profile.balance);
			}
		});
		// Most positions chain from the cup or from the background, which sit centred with small
		// pixel offsets, so moving one of these moves the ones placed relative to it.
		cupSprite.setPosition(tableBackground.getX(1) - cupSprite.getWidth() / 2, tableBackground.getY(1) - cupSprite.getHeight() / 2 - 15);
		countdownPanel.setPosition(cupSprite.getX() - 20, cupSprite.getY(2) - countdownPanel.getHeight() - 20);
		myBetBar.setPosition(cupSprite.getX(16) - 130, countdownPanel.getY());
		taiSprite.setPosition(tableBackground.getX() + 160, cupSprite.getY(2) - taiSprite.getHeight() - 10);
		xiuSprite.setPosition(tableBackground.getX(16) - xiuSprite.getWidth() - 190, taiSprite.getY() - 5);
		sessionLabel.setPosition(cupSprite.getX() - 10, cupSprite.getY(2) - 10);
		diceShaker.setPosition(cupSprite.getX(1) - diceShaker.getWidth() / 2, cupSprite.getY(1) - diceShaker.getHeight() / 2 - 10);
		taiPlayersIcon.setPosition(taiSprite.getX() - taiPlayersIcon.getWidth() - 10, taiSprite.getY() - taiPlayersIcon.getHeight() - 5);
		playerCountTai.setPosition(taiPlayersIcon.getX(16) + 5, taiPlayersIcon.getY() - 5);
		xiuPlayersIcon.setPosition(xiuSprite.getX(16) + 10, taiPlayersIcon.getY());
		playerCountXiu.setPosition(xiuPlayersIcon.getX() - playerCountXiu.getWidth() - 10, xiuPlayersIcon.getY() - 5);
		playerList.setPosition(tableBackground.getX(1) - playerList.getWidth() / 2, tableBackground.getY() - playerList.getHeight() / 4);
		betFieldTai.setPosition(tableBackground.getX() + 65, tableBackground.getY(1) - betFieldTai.getHeight() / 2);
		betFieldXiu.setPosition(tableBackground.getX(16) - betFieldXiu.getWidth() - 65, betFieldTai.getY());
		sideTotalTai.setPosition(betFieldTai.getX(), betFieldTai.getY() - sideTotalTai.getHeight() - 30);
		sideTotalXiu.setPosition(betFieldXiu.getX(), betFieldXiu.getY() - sideTotalXiu.getHeight() - 30);
		taiPoolBackground.setPosition(betFieldTai.getX(1) - taiPoolBackground.getWidth() / 2, betFieldTai.getY(2));
		xiuPoolBackground.setPosition(betFieldXiu.getX(1) - xiuPoolBackground.getWidth() / 2, betFieldXiu.getY(2));
		poolTai.setPosition(taiPoolBackground.getX(), taiPoolBackground.getY());
		poolXiu.setPosition(xiuPoolBackground.getX(), xiuPoolBackground.getY());
		countdownTimer.setPosition(cupSprite.getX(1), cupSprite.getY(1), 1);
		diceDisplay.setPosition(cupSprite.getX(1) - diceDisplay.getWidth() / 2, cupSprite.getY(1) - diceDisplay.getHeight() / 2);
		chipPanel.setPosition(tableBackground.getX(1) - chipPanel.getWidth() / 2, tableBackground.getY() - chipPanel.getHeight() - 30);
		balanceBackground.setPosition(tableBackground.getX(1) - balanceBackground.getWidth() / 2, chipPanel.getY() - balanceBackground.getHeight() - 110);
		balanceLabel.setPosition(balanceBackground.getX(), balanceBackground.getY() - 5);
		// The negative x puts the info button partly outside the group's left edge, and the help
		// and history buttons are placed relative to it.
		infoButton.setPosition(-60, tableBackground.getY(1) + 10);
		helpButton.setPosition(infoButton.getX() + 15, infoButton.getY() - helpButton.getHeight() - 15);
		historyButton.setPosition(infoButton.getX() + 70, infoButton.getY(2) + 15);
		allInButton.setPosition(chipPanel.getX(1) - allInButton.getWidth() / 2, chipPanel.getY() - allInButton.getHeight() - 10);
		clearButton.setPosition(allInButton.getX() - clearButton.getWidth() - 10, allInButton.getY());
		confirmButton.setPosition(allInButton.getX(16) + 10, allInButton.getY());
		// Adding these last puts the side buttons, result board, chip row and dice shaker above
		// the table art.
		addActor(infoButton);
		addActor(helpButton);
		addActor(historyButton);
		addActor(playerList);
		addActor(chipPanel);
		addActor(diceShaker);
		// Closed right after creation; the bet-field listeners reopen it.
		addActor(betDialog = new BetInputDialog());
		betDialog.close();
		// The offset is half the spare design height, so when the table sits centred vertically
		// the bar lands at the bottom edge of the design area.
		betDialog.setPosition(getWidth() / 2 - betDialog.getWidth() / 2, -(KaraokeScreen.designHeight - getHeight()) / 2);
		addActor(chatButton = new GameButton(GameAssets.getInstance().mainAtlas.findRegion("tx_ic_chat")) {
			@Override
			public void onClick() {
				setChatVisible(!chatVisible);
			}
		});
		chatButton.setPosition(tableBackground.getX(16) - 100, tableBackground.getY() + 60);
		addActor(chatPanel = new ChatBox(app));
		chatPanel.setVisible(false);
		chatPanel.setPosition(tableBackground.getX(16) + 1, tableBackground.getY(1) - chatPanel.getHeight() / 2);
		toggleButton = new GameButton("btn_trongsuot") {
			@Override
			public void onClick() {
				setIconOn(!iconOn);
			}
		};
		toggleButton.setSize(120, 120);
		addActor(toggleButton);
		toggleButton.setPosition(cupSprite.getX(16) - 120, cupSprite.getY() + 10);
		nanIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_ic_nan"));
		toggleButton.addActor(nanIcon);
		nanIcon.setPosition(toggleButton.getWidth() / 2 - nanIcon.getWidth() / 2, toggleButton.getHeight() / 2 - nanIcon.getHeight() / 2);
		bonanIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_ic_bonan"));
		toggleButton.addActor(bonanIcon);
		bonanIcon.setPosition(toggleButton.getWidth() / 2 - bonanIcon.getWidth() / 2, toggleButton.getHeight() / 2 - bonanIcon.getHeight() / 2);
		// Starts with the bonan icon shown and the nan icon hidden.
		setIconOn(false);
		batSprite = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_bat"));
		batSprite.setSize(batSprite.getWidth() * 1.2f, batSprite.getHeight() * 1.2f);
		batSprite.setPosition(tableBackground.getX(1), tableBackground.getY(1) - 12, 1);
		addActor(batSprite);
		batSprite.setVisible(false);
		// Recorded after the bowl is centred on the background, as the starting point for the lift
		// test.
		dragBounds = new Vector2(batSprite.getX(), batSprite.getY());
		// The bowl follows the finger by adding each pan delta to its position.
		batSprite.addListener(new ActorGestureListener() {
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				batSprite.setPosition(batSprite.getX() + deltaX, batSprite.getY() + deltaY);
				if (!batDragged) {
					// the bowl counts as lifted once it is moved far enough from where it started
					if (batSprite.getX() > dragBounds.x + batSprite.getWidth() - 100
							|| batSprite.getX() < dragBounds.x - batSprite.getWidth() + 100
							|| batSprite.getY() > dragBounds.y + batSprite.getHeight() - 100
							|| batSprite.getY() < dragBounds.y - batSprite.getHeight() + 100) {
						// For example, with a bowl 300 wide the bowl must move more than 200 to
						// either side before the roll is finished. This happens once, because
						// batDragged stops further checks.
						batDragged = true;
						diceShaker.finishRoll();
					}
				}
			}
		});
	}

	@Override
	public void act(final float delta) {
		if (GameState.getInstance().profile.balance != lastBalance) {
			lastBalance = GameState.getInstance().profile.balance;
			balanceLabel.setText(GameState.formatWhole(lastBalance));
		}
		super.act(delta);
	}

	/**
	 * Passes a comma-separated list of chip amounts to the chip row.
	 */
	public void setChipValues(String values) {
		this.chipPanel.setChips(values);
	}

	/**
	 * For example, with shownY 200 and hideOffset 150, hiding moves the table to y 50. This sets Y
	 * directly, with no animation.
	 */
	public void setMenuShown(final boolean shown) {
		final float targetY = shown ? shownY : (shownY - hideOffset);
		setY(targetY);
	}

	/**
	 * Clears the board first and then reads the packet in order: a byte of seconds left, then an
	 * int session id. Unlike onPoolUpdate, it changes the actors directly on the calling thread.
	 */
	public void onTimer(Packet data) {
		try {
			resetBoard();
			byte left = data.getDataInput().readByte();
			countdownTimer.setRemaining(left);
			app.hud.getMenuBar().tooltip.showCountdown(left);
			int sessionId = data.getDataInput().readInt();
			myBetBar.setVisible(false);
			diceDisplay.setVisible(false);
			sessionLabel.setText("#" + sessionId);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads a long and an int for Tai and then for Xiu. All four reads happen before the post, so
	 * the runnable only receives plain final values.
	 */
	public void onPoolUpdate(Packet data) {
		try {
			final long taiPool = data.getDataInput().readLong();
			final int taiCount = data.getDataInput().readInt();
			final long xiuPool = data.getDataInput().readLong();
			final int xiuCount = data.getDataInput().readInt();
			// Gdx.app.postRunnable moves the label changes onto the render thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					poolTai.setText(formatAmount(taiPool));
					playerCountTai.setText("( " + taiCount + " )");
					poolXiu.setText(formatAmount(xiuPool));
					playerCountXiu.setText("( " + xiuCount + " )");
				}
			});
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads the Tai pool and then the Xiu pool. The dialog appears only while showBalance is true,
	 * which is between showPanel and hidePanel.
	 */
	public void onBalanceUpdate(Packet data) {
		try {
			long taiPool = data.getDataInput().readLong();
			poolTai.setText("" + formatAmount(taiPool));
			long xiuPool = data.getDataInput().readLong();
			poolXiu.setText("" + formatAmount(xiuPool));
			if (showBalance) {
				app.hud.getDialogBox().show((KaraokeScreen.loadState==0)? "Balance Tài Xỉu" : "Cân cửa Tài Xỉu");
			}
			app.hud.getMenuBar().tooltip.hideResult();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Skips a UTF string and a long, reads the total and the side, then skips a trailing int. The
	 * skipped reads keep the stream lined up. Side 1 updates Tai, and any other value updates Xiu.
	 */
	public void onSideTotal(Packet data) {
		try {
			data.getDataInput().readUTF();
			data.getDataInput().readLong();
			final long totalAmount = data.getDataInput().readLong();
			final byte side = data.getDataInput().readByte();
			data.getDataInput().readInt();
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Label label = (side == 1) ? sideTotalTai : sideTotalXiu;
					label.setText(formatAmount(totalAmount));
				}
			});
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Skips a leading int, then reads three dice, a total and the session id. The shaker gets both
	 * the locally summed dice and the server's total.
	 */
	public void onDiceResult(Packet data) {
		try {
			data.getDataInput().readInt();
			int d1 = data.getDataInput().readInt();
			int d2 = data.getDataInput().readInt();
			int d3 = data.getDataInput().readInt();
			int total = data.getDataInput().readInt();
			int sessionId = data.getDataInput().readInt();
			diceShaker.rollDice(d1 + d2 + d3, total, sessionId);
			// Shows the local sum: dice 3, 5 and 6 show 14 followed by the suffix.
			countdownPanel.countdownLabel.setText((d1 + d2 + d3) +" điểm");

			diceDisplay.setDiceFaces(d1, d2, d3);
			sessionLabel.setText("#" + sessionId);
			betDialog.close();
			app.hud.getMenuBar().tooltip.showResult(total);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Clearing showBalance stops onBalanceUpdate from showing its dialog while the panel is
	 * hidden.
	 */
	public void hidePanel() {
		setVisible(false);
		showBalance = false;
	}

	/**
	 * Always reopens at full size, and puts the menu bar back above the table.
	 */
	public void showPanel() {
		setVisible(true);
		setSmallLayout(false);
		showBalance = true;
		toFront();
		app.hud.getMenuBar().toFront();
	}

	/**
	 * Hides the bowl. If the player never lifted it, the roll is finished here; otherwise the
	 * bowl's pan listener has already finished it. Then it starts myBetBar's countdown from a byte
	 * in the packet.
	 */
	public void onRoll(Packet data) {
		try {
			batSprite.setVisible(false);
			if (!batDragged) {
				diceShaker.finishRoll();
			}
			myBetBar.setVisible(true);
			byte remaining = data.getDataInput().readByte();
			myBetBar.countdown.setRemaining(remaining);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Rebuilds the whole view after a full reset. The packet is read in this order: a boolean, an
	 * int of seconds, four longs, an int count followed by that many byte and int pairs, two
	 * player counts, the session id and the chat minimum. A failed read leaves the remaining
	 * fields at their reset values.
	 */
	public void onFullState(final Packet data) {
		resetRound();
		try {
			this.useTimerBar = data.getDataInput().readBoolean();
			int sec = data.getDataInput().readInt();
			// A positive time goes to the cup timer or to myBetBar according to useTimerBar. Zero
			// or a negative value stops both timers and hides the bar.
			if (sec > 0) {
				if (this.useTimerBar) {
					this.countdownTimer.setRemaining(sec);
					app.hud.getMenuBar().tooltip.showCountdown(sec);
				} else {
					myBetBar.setVisible(true);
					myBetBar.countdown.setRemaining(sec);
				}
			} else {
				countdownTimer.setRemaining(0);
				myBetBar.setVisible(false);
				myBetBar.countdown.setRemaining(0);
			}
			long balance = data.getDataInput().readLong();
			this.poolTai.setText("" + formatAmount(balance));
			balance = data.getDataInput().readLong();
			this.poolXiu.setText("" + formatAmount(balance));
			balance = data.getDataInput().readLong();
			this.sideTotalTai.setText("" + formatAmount(balance));
			balance = data.getDataInput().readLong();
			this.sideTotalXiu.setText("" + formatAmount(balance));
			app.hud.footer.refreshInfo();
			int count = data.getDataInput().readInt();
			// The index is set to -1 after the bars are cleared, and the received pairs are then
			// pushed in packet order.
			playerList.resetBars();
			playerList.selectedIndex=-1;
			for (int i = 0; i < count; i++) {
				final byte side = data.getDataInput().readByte();
				final int bet = data.getDataInput().readInt();
				this.playerList.pushValue(side, bet);
			}
			app.hud.getScoreLayer().clear();
			final int taiCount = data.getDataInput().readInt();
			final int xiuCount = data.getDataInput().readInt();
			this.playerCountTai.setText("( "+taiCount + " )");
			this.playerCountXiu.setText("( "+xiuCount + " )");
			int sessionId = data.getDataInput().readInt();
			sessionLabel.setText("#" + sessionId);
			// The last field of the packet, stored on the chat box for its own use.
			chatPanel.minAmount=data.getDataInput().readInt();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Does everything resetBoard does, and also drops the player's bet, clears both fields and
	 * selects side 1.
	 */
	public void resetRound() {
		try {
			playerCountTai.setText("( 0"+") ");
			playerCountXiu.setText("( 0"+") ");
			poolTai.setText("0");
			poolXiu.setText("0");
			sideTotalTai.setText("0");
			sideTotalXiu.setText("0");
			currentBet = 0;
			betFieldTai.setText("0");
			betFieldXiu.setText("0");
			// Run after the fields are set to "0". If Tai was already selected its field keeps
			// "0"; otherwise selectSide empties it. Either way Tai gets keyboard focus.
			selectSide((byte) 1);
			countdownTimer.setRemaining(0);
			myBetBar.setVisible(false);
			countdownPanel.setVisible(false);
			myBetBar.countdown.setRemaining(0);
			diceDisplay.setVisible(false);
			diceShaker.hideDice();
			taiSprite.setPlaying(false);
			xiuSprite.setPlaying(false);
			taiSprite.reset();
			xiuSprite.reset();
			batSprite.setVisible(false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Clears only the shared board: pools, totals, counts, timers, dice and bowl. The selected
	 * side and the typed bet survive, which is why onTimer uses it between rounds.
	 */
	public void resetBoard() {
		try {
			playerCountTai.setText("( 0"+") ");
			playerCountXiu.setText("( 0"+") ");
			poolTai.setText("0");
			poolXiu.setText("0");
			sideTotalTai.setText("0");
			sideTotalXiu.setText("0");
			countdownTimer.setRemaining(0);
			myBetBar.setVisible(false);
			countdownPanel.setVisible(false);
			myBetBar.countdown.setRemaining(0);
			diceDisplay.setVisible(false);
			diceShaker.hideDice();
			taiSprite.setPlaying(false);
			xiuSprite.setPlaying(false);
			taiSprite.reset();
			xiuSprite.reset();
			batSprite.setVisible(false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Small mode scales the group to 0.7 and shrinks the backdrop to nothing; full mode restores
	 * both. Either way the table is moved above its siblings, with the menu bar kept above it.
	 */
	public void setSmallLayout(boolean small) {
		this.smallLayout = small;
		this.toFront();
		app.hud.getMenuBar().toFront();
		if(small){
			setScale(0.7f);
			popupBackground.setScale(0);
		}else{
			setScale(1.0f);
			popupBackground.setScale(1.0f);
		}
	}

	/**
	 * Exactly one of the two icons is visible: nan when on, bonan when off.
	 */
	public void setIconOn(boolean on) {
		this.iconOn = on;
		this.bonanIcon.setVisible(!iconOn);
		this.nanIcon.setVisible(iconOn);
	}

	/**
	 * Opening the chat also calls setMenuShown(false), which drops the table by hideOffset, and
	 * closing the chat raises it back.
	 */
	public void setChatVisible(boolean visible) {
		chatVisible=visible;
		chatPanel.setVisible(chatVisible);
		setMenuShown((chatVisible)?false:true);
	}

	/**
	 * A clock image with a centred yellow label on top. Its touch is disabled so taps fall
	 * through. The label reads "10" until onDiceResult writes the dice sum into it.
	 */
	public class CountdownPanel extends Group {
		public Label countdownLabel;

		public CountdownPanel() {
			Image underlay = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_dongho"));
			setSize(underlay.getWidth(), underlay.getHeight());
			setTouchable(Touchable.disabled);
			addActor(underlay);
			countdownLabel = new Label("10", GameAssets.getInstance().font30Label);
			countdownLabel.setColor(Color.YELLOW);
			countdownLabel.setSize(getWidth(), getHeight());
			countdownLabel.setAlignment(1);
			addActor(countdownLabel);
		}
	}


	/**
	 * The bottom input bar, as wide as the design area, with a digits-only field and a done
	 * button. Enter closes it and applies the amount; the done button only closes it.
	 */
	private class BetInputDialog extends Group {
		public TextField amountField;
		public GameButton okButton;

		public BetInputDialog() {
			setSize(KaraokeScreen.designWidth, 60);
			this.amountField = new TextField("", GameAssets.getInstance().buttonLeft, app.screenManager);
			amountField.digitsOnly = true;
			amountField.setSize(KaraokeScreen.designWidth -400, 90);
			addActor(amountField);
			// Closes first and then applies the parsed amount through setBet, which needs a
			// selected side. An empty or unparsable entry sets the bet to 0.
			amountField.setEnterListener(new app.game4.ClickListener() {
				@Override
				public void onClick() {
					close();
					SysaRioTable.this.setBet(readBetAmount());
				}
			});

			addActor(okButton = new GameButton("Xong", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE) {
				@Override
				public void onClick() {
					close();
				}
			});
			// Centres the field and the button together, with a 20 px gap, by moving the field
			// left by half the button's width.
			amountField.setPosition(getWidth() / 2 - amountField.getWidth() / 2 - 20 - okButton.getWidth() / 2, 20);
			okButton.setPosition(amountField.getX(16) + 20, amountField.getY(1) - okButton.getHeight() / 2);
		}

		/**
		 * An empty entry returns 0. A string that Long.parseLong rejects, such as a digit string
		 * longer than a long can hold, shows an error and also returns 0.
		 */
		private long readBetAmount() {
			long amount = 0;
			try {
				String text = amountField.getText().toString();
				if (text == null || text.length() == 0) {
					return 0;
				}
				amount = Long.parseLong(text);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				app.hud.getDialogBox().show("Tiền cược không hợp lệ");
			}
			return amount;
		}

		public void close() {
			this.setVisible(false);
		}
	}

	/**
	 * A horizontal, scrollable row of chip buttons, one per amount, followed by the X2 button that
	 * calls doubleBet.
	 */
	private class ChipPanel extends Group{
		private Table chipLayout;
		private ScrollPane chipScroll;
		private GameButton doubleButton;

		public ChipPanel(){
			setSize(SysaRioTable.this.getWidth(), 100);
			chipLayout = new Table();
			chipLayout.align(1);
			chipScroll = new ScrollPane(chipLayout);
			chipScroll.setSize(1400, getHeight());
			// The arguments disable vertical scrolling only, so the row scrolls sideways when the
			// chips are wider than 1400.
			chipScroll.setScrollingDisabled(false, true);
			addActor(chipScroll);
			chipScroll.setPosition(getWidth() / 2 - chipScroll.getWidth() * chipScroll.getScaleX() / 2, getHeight() / 2 - chipScroll.getHeight() * chipScroll.getScaleY() / 2);
			doubleButton = new GameButton("X2", GameAssets.getInstance().mainAtlas.findRegion("tx-button-1"), GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE,0,5) {
				@Override
				public void onClick() {
					doubleBet();
				}
			};
			// Chip buttons copy this reduced size, so every button in the row has the same size.
			doubleButton.setSize(doubleButton.getWidth() * 0.6f, doubleButton.getHeight());
		}
		/**
		 * For example, "1000,5000,10000" gives three chips, each adding its own amount with
		 * addBet, and then X2. A value that fails to parse stops the loop: the chips before it
		 * stay and X2 is not added.
		 */
		public void setChips(String string) {
			try {
				String[] values = string.split(",");
				chipLayout.clear();
				for (int i = 0 ; i < values.length; i++) {
					final long amount = Long.parseLong(values[i]);
					GameButton lb = new GameButton("" + GameState.formatCompact(amount), GameAssets.getInstance().mainAtlas.findRegion("tx-button-1"), GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE,0,5) {
						@Override
						public void onClick() {
							addBet(amount);
						}
					};
					lb.setSize(doubleButton.getWidth(), doubleButton.getHeight());
					chipLayout.add(lb).space(10);
				}
				// X2 is re-added at the end after each clear, so it always comes after the chips.
				chipLayout.add(doubleButton).space(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
