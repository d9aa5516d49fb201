/*
 * Each instance is one table seat, built as a scene2d Group whose origin is the seat centre, with
 * avatar, name and money plates, a turn-timer ring, a card slot panel, a chip stack, an action
 * label and a result icon. The full constructor builds every actor and calls layoutByPosition
 * last, which puts the group at a table.seatPositions entry and places the chip stack per table
 * type. The kick and info buttons and the chat box sit on the stage instead, so their positions
 * are in stage coordinates. The round is driven by calls such as setPlayerData, dealCards,
 * startTimer, updateMoneyDiff and animateChips, and act advances the timer every frame. Methods
 * that touch the card group, chip stack, timer or effects need the full constructor, because the
 * other two constructors do not create those actors.
 */
package app.game;

import app.fenrilio.FenriLioTable;
import app.fenrilio.ChipEffect;
import app.fenrilio.ChipStack;
import app.fenrilio.Link;
import app.fenrilio.PieSector;
import app.fenrilio.TableScreen2;
import app.cardtable.BacayTable;
import app.cardtable.GameRoomScreen;
import app.cardtable.GameTable;
import app.cardtable.HandRankPopup;
import app.cardtable.ResultDialog;
import app.cardtable.ResultPopup;
import app.cardtable.RoundResultPopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.CardGameRoom;
import app.game4.EmojiPopup;
import app.game4.GameButton;
import app.game4.PlayerStats;
import app.game4.SlotPanel;
import app.net.PacketSender;
import app.betting.SicBoTable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * One seat at a table, drawn as a group of actors centred on the point taken from table.seatPositions
 * by layoutByPosition. seatType 0 is treated as the local player's seat: tapping it opens the
 * player's own profile, and only that seat plays card and timer sounds.
 */
public class PlayerSeat extends Group {
   /**
    * Share of timeLimit used so far, from 0 to 100. act recomputes it every frame and it drives
    * both the timer ring's progress and its colour.
    */
   float timerPercent;
   public int[] handCards;
   /**
    * Last balance shown. updateMoneyDiff subtracts this from the new value to build moneyChange.
    */
   public long money;
   public int status;
   /**
    * Signed, formatted text of the last balance change, or "" when the balance did not move. Only
    * updateMoneyDiff sets it.
    */
   public String moneyChange;
   /**
    * Mirrors the visibility of takeImage as set by setTimerVisible, not the timer ring.
    * isTimerVisible returns it.
    */
   private boolean hasTimer;
   protected boolean ready;
   protected boolean playing;
   /**
    * While true, act adds each frame's delta to elapsedTime. Only startTimer sets it.
    */
   protected boolean timing;
   /**
    * Holds the last showInfo value passed to setButtons. The seat click handlers pass its
    * negation, so a second tap on the same seat turns the buttons back off.
    */
   public boolean canAct;
   /**
    * Set to true by setPlayerData when rankPoints is -1, whether or not a motto is present.
    */
   public boolean joined;
   public SlotPanel cardGroup;
   public SlotPanel secondCardGroup;
   /**
    * Never assigned in this class. reset skips it while it is null.
    */
   public SlotPanel[] extraCardGroups;
   public SlotPanel[] spareCardGroups;
   /**
    * Set by setPlayerData. collectCards does nothing while it is false, and isInGame returns it.
    */
   public boolean hasCards;
   public RoundResultPopup avatarFrame;
   public RoundResultPopup bubble;
   public Vector2[] cardPositions;
   public ResultPopup actionLabel;
   public ResultDialog roomIcon;
   protected RoundResultPopup winEffect;
   /**
    * Receives stats.sessionId in setPlayerData and is set back to 0 by reset.
    */
   public long chips;
   public int[] pendingCards;
   /**
    * When this is non-empty, setPlayerData shows it in the name label instead of userName.
    */
   public String title;
   /**
    * Returned by getName. That name is sent as the target of kick and info requests, and
    * playActionSound compares it with the local profile name.
    */
   public String userName;
   public boolean isDealer;
   public int[][] suggestions;
   public boolean suggestionsValid;
   public int suggestionIndex;
   public int score;
   public String cmdText;
   /**
    * Seconds since startTimer. It is compared with timeLimit, which is also in seconds because
    * delta is in seconds.
    */
   private float elapsedTime;
   private int timeLimit;
   public TableScreen2 table;
   /**
    * Seat slot index passed to layoutByPosition. Value 0 is the local player's seat in the click
    * handlers, sounds and createCardGroup.
    */
   public int seatType;
   /**
    * Transparent overlay the size of the design area, added to the table. setButtons shows it, and
    * tapping it hides the buttons and the overlay itself.
    */
   protected Image background;
   /**
    * effectOne, effectTwo and effectThree are the three chip sprites that animateChips flies to
    * the pot at staggered speeds.
    */
   public ChipEffect effectOne;
   public ChipEffect effectTwo;
   public ChipEffect effectThree;
   public Image seatImage;
   public Image avatar;
   public Image userBgName;
   public Image userBgMoney;
   public Label userNameLabel;
   public Label moneyLabel;
   private PieSector timerCircle;
   /**
    * Badge at the upper-right corner of seatImage. setTimerVisible shows and hides it.
    */
   public Image takeImage;
   public Label countLabel;
   public GameButton inviteButton;
   public GameButton kickButton;
   public GameButton infoButton;
   public EmojiPopup chatBox;
   public ChipStack chipStack;
   /**
    * Resting spot of chipStack in seat coordinates. It is recorded after layout so that
    * playChipAnim can fly the stack back to it.
    */
   protected float chipStackX;
   protected float chipStackY;
   /**
    * Never assigned here. resetTable and resetOnTimeout hide it only when it is non-null.
    */
   public HandRankPopup effect;

   /**
    * Children are added in a fixed order and scene2d draws them in that order, so the card group,
    * count label, chip stack and win effect are added after the avatar and plates to draw on top
    * of them.
    */
   public PlayerSeat(int type, final TableScreen2 table) {
      this.chips = 0L;
      this.pendingCards = new int[3];
      this.title = "";
      this.userName = "";
      this.isDealer = false;
      this.suggestions = (int[][])null;
      this.suggestionIndex = 0;
      this.score = 0;
      this.cmdText = "";
      this.elapsedTime = 0.0F;
      this.timeLimit = 0;
      this.table = table;
      this.seatType = type;
      // Full-screen transparent layer; tapping it closes the seat's buttons.
      this.background = new Image(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot"));
      // Covering the whole design area means any tap that misses a button lands on this layer.
      this.background.setSize(KaraokeScreen.designWidth, KaraokeScreen.designHeight);
      this.background.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            PlayerSeat.this.setButtons(false, false, false);
            // setButtons can only show this layer and never hides it, so the listener hides it
            // explicitly.
            PlayerSeat.this.background.setVisible(false);
         }
      });
      table.addActor(this.background);
      this.background.setVisible(false);
      this.effectOne = new ChipEffect();
      this.effectTwo = new ChipEffect();
      this.effectThree = new ChipEffect();
      this.effectOne.setVisible(false);
      this.effectTwo.setVisible(false);
      this.effectThree.setVisible(false);
      this.seatImage = new Image(GameAssets.getInstance().chipRegions[0]);
      // The chair and avatar are drawn at 75% of their region size. Origin alignment 1 is centre,
      // so scaling pivots on the middle.
      this.seatImage.setSize(this.seatImage.getWidth() * 0.75F, this.seatImage.getHeight() * 0.75F);
      this.seatImage.setOrigin(1);
      this.avatar = new Image(GameAssets.getInstance().mainAtlas.findRegion("avatar"));
      this.avatar.setSize(this.avatar.getWidth() * 0.75F, this.avatar.getHeight() * 0.75F);
      this.avatar.setTouchable(Touchable.disabled);
      this.avatar.setOrigin(1);
      this.userBgName = new Image(GameAssets.getInstance().mainAtlas.findRegion("user_bg_name"));
      this.userBgName.setTouchable(Touchable.disabled);
      this.userBgMoney = new Image(GameAssets.getInstance().mainAtlas.findRegion("user_bg_money"));
      this.userBgMoney.setTouchable(Touchable.disabled);
      this.userNameLabel = new Label("Test", GameAssets.getInstance().font30BoldLabel);
      this.userNameLabel.setSize(this.userBgName.getWidth(), this.userBgName.getHeight());
      this.userNameLabel.setEllipsis(true);
      this.userNameLabel.setAlignment(1);
      this.userNameLabel.setTouchable(Touchable.disabled);
      this.userNameLabel.setEllipsis(true);
      this.moneyLabel = new Label("1000", GameAssets.getInstance().font30BoldLabel);
      this.moneyLabel.setSize(this.userBgMoney.getWidth(), this.userBgMoney.getHeight());
      this.moneyLabel.setColor(Color.valueOf("ffd02c"));
      this.moneyLabel.setAlignment(1);
      this.moneyLabel.setTouchable(Touchable.disabled);
      this.moneyLabel.setEllipsis(true);
      // Centres seatImage on the group origin, so the group position is the seat centre. For
      // example, a 200-wide region scaled to 150 lands at x = -75.
      this.seatImage.setPosition(-this.seatImage.getWidth() / 2.0F, -this.seatImage.getHeight() / 2.0F);
      this.avatar.setPosition(this.seatImage.getX(1), this.seatImage.getY(1), 1);
      // The name plate hangs below seatImage and overlaps it by 20 units, and the money plate sits
      // 2 units below the name plate. Both are centred on seatImage's centre x.
      this.userBgName.setPosition(this.seatImage.getX(1) - this.userBgName.getWidth() / 2.0F, this.seatImage.getY() - this.userBgName.getHeight() + 20.0F);
      this.userBgMoney.setPosition(this.userBgName.getX(1) - this.userBgMoney.getWidth() / 2.0F, this.userBgName.getY() - this.userBgMoney.getHeight() - 2.0F);
      // Each label matches its plate's size and origin, and its centre alignment keeps the text
      // centred on the plate.
      this.userNameLabel.setPosition(this.userBgName.getX(), this.userBgName.getY());
      this.moneyLabel.setPosition(this.userBgMoney.getX(), this.userBgMoney.getY());
      this.timerCircle = new PieSector(GameAssets.getInstance().mainAtlas.findRegion("timer_circle"), new PolygonSpriteBatch());
      this.timerCircle.setTouchable(Touchable.disabled);
      this.timerCircle.setColor(Color.valueOf("00ff48"));
      // Closes every other seat's info button first, so only one seat's menu is open at a time.
      // Only the first seatCount entries of table.seats are touched.
      this.seatImage.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Applies only to other players' seats; the local seat opens the profile instead.
            if (PlayerSeat.this.seatType != 0) {
               for(int i = 0; i < table.seatCount; ++i) {
                  table.seats[i].infoButton.setVisible(false);
               }

               // All three buttons are offered only at tables of at most 4 seats and outside modes
               // 3 and 12. Otherwise kick is forced off. setButtons also drops kick unless the
               // local user is table.currentPlayer.
               if (table.seatCount <= 4 && table.screen.engine.mode != 3 && table.screen.engine.mode != 12) {
                  PlayerSeat.this.setButtons(!PlayerSeat.this.canAct, !PlayerSeat.this.canAct, !PlayerSeat.this.canAct);
               } else {
                  PlayerSeat.this.setButtons(false, !PlayerSeat.this.canAct, !PlayerSeat.this.canAct);
               }

            } else {
               table.screen.getProfilePopup().showProfile(GameState.getInstance().profile);
            }
         }
      });
      this.takeImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("chuphong"));
      // Alignment 16 is right and 2 is top, so the badge is centred on seatImage's upper-right
      // corner and then shifted 10 units left and 10 units down.
      this.takeImage.setPosition(this.seatImage.getX(16) - this.takeImage.getWidth() / 2.0F - 10.0F, this.seatImage.getY(2) - this.takeImage.getHeight() / 2.0F - 10.0F);
      this.createCardGroup();
      this.countLabel = new Label("", GameAssets.getInstance().fontLoaiBaiLabel);
      this.countLabel.setSize(160.0F, 216.0F);
      this.countLabel.setColor(Color.WHITE);
      this.countLabel.setTouchable(Touchable.disabled);
      this.countLabel.setAlignment(1);
      this.inviteButton = new GameButton("moi_choi") {
         @Override
         public void onClick() {
            // Asks for the players to invite; the answer opens the invite list.
            PacketSender.sendEmptyD();
         }
      };
      this.inviteButton.setOrigin(this.inviteButton.getWidth() / 2.0F, this.inviteButton.getHeight() / 2.0F);
      this.inviteButton.setPosition(-this.inviteButton.getWidth() / 2.0F, -this.inviteButton.getHeight() / 2.0F);
      this.kickButton = new GameButton("KICK", GameAssets.getInstance().button1Region, GameAssets.getInstance().font30Label, Color.WHITE) {
         @Override
         public void onClick() {
            // Sends the seat's userName, then applies the same toggle rule as a seat tap, so with
            // canAct true the buttons close.
            PacketSender.sendStringB(PlayerSeat.this.getName());
            if (table.seatCount <= 4 && table.screen.engine.mode != 3 && table.screen.engine.mode != 12) {
               PlayerSeat.this.setButtons(!PlayerSeat.this.canAct, !PlayerSeat.this.canAct, !PlayerSeat.this.canAct);
            } else {
               PlayerSeat.this.setButtons(false, !PlayerSeat.this.canAct, !PlayerSeat.this.canAct);
            }

         }
      };
      this.kickButton.setSize(this.kickButton.getWidth() * 0.8F, this.kickButton.getHeight() * 0.8F);
      this.kickButton.setVisible(false);
      this.infoButton = new GameButton("THÔNG TIN", GameAssets.getInstance().button2Region, GameAssets.getInstance().font30Label, Color.WHITE) {
         @Override
         public void onClick() {
            // Requests this player's info by name, then toggles the buttons exactly as the kick
            // button does.
            PacketSender.sendStringOnly(PlayerSeat.this.getName());
            if (table.seatCount <= 4 && table.screen.engine.mode != 3 && table.screen.engine.mode != 12) {
               PlayerSeat.this.setButtons(!PlayerSeat.this.canAct, !PlayerSeat.this.canAct, !PlayerSeat.this.canAct);
            } else {
               PlayerSeat.this.setButtons(false, !PlayerSeat.this.canAct, !PlayerSeat.this.canAct);
            }

         }
      };
      this.infoButton.setSize(this.infoButton.getWidth() * 0.8F, this.infoButton.getHeight() * 0.8F);
      this.infoButton.setVisible(false);
      this.chatBox = new EmojiPopup();
      this.chatBox.setVisible(false);
      this.chipStack = new ChipStack();
      // Records the initial spot only. layoutByPosition overwrites it at the end of construction.
      this.chipStackX = this.chipStack.getX();
      this.chipStackY = this.chipStack.getY();
      // These three actors go on the stage rather than into the group, so they draw above every
      // table actor. It is also why layoutByPosition and setButtons add this.getX() and
      // this.getY() when placing them.
      table.screen.stage.addActor(this.kickButton);
      table.screen.stage.addActor(this.infoButton);
      table.screen.stage.addActor(this.chatBox);
      this.actionLabel = new ResultPopup();
      this.actionLabel.setPosition(-this.actionLabel.getWidth() / 2.0F, -this.actionLabel.getHeight() / 2.0F);
      // At a FenriLioTable the label drops a further half-height, so its top edge sits at the seat
      // centre instead of its middle.
      if (table instanceof FenriLioTable) {
         this.actionLabel.setY(-this.actionLabel.getHeight());
      }

      this.actionLabel.hide();
      this.roomIcon = new ResultDialog(table);
      this.roomIcon.setPosition(-this.roomIcon.getWidth() / 2.0F, -this.roomIcon.getHeight() / 2.0F);
      this.roomIcon.hideResult();
      this.winEffect = new RoundResultPopup();
      this.winEffect.setPosition(-this.winEffect.getWidth() / 2.0F, -this.winEffect.getHeight() / 2.0F);
      this.winEffect.hide();
      this.addActor(this.inviteButton);
      this.addActor(this.seatImage);
      this.addActor(this.avatar);
      this.addActor(this.timerCircle);
      this.addActor(this.userBgName);
      this.addActor(this.userBgMoney);
      this.addActor(this.userNameLabel);
      this.addActor(this.moneyLabel);
      this.addActor(this.takeImage);
      this.addActor(this.actionLabel);
      this.addActor(this.roomIcon);
      // The chip effects join the table only for these table types. animateChips places them using
      // table-level coordinates.
      if (table instanceof GameRoomScreen || table instanceof CardGameRoom || table instanceof GameTable) {
         table.addActor(this.effectOne);
         table.addActor(this.effectTwo);
         table.addActor(this.effectThree);
      }

      // Overridable hook, empty here. It runs after cardGroup exists but before the group is
      // added, so an override can adjust the group first.
      this.onCardGroupCreated();
      this.addActor(this.cardGroup);
      this.addActor(this.countLabel);
      this.countLabel.setVisible(false);
      this.addActor(this.chipStack);
      this.addActor(this.winEffect);
      // Starts as an empty seat, in which only the invite button shows.
      this.setInGame(false);
      // Must run last, because it reads cardGroup, infoButton, kickButton and chipStack, which are
      // all created above.
      this.layoutByPosition(type);
   }

   /**
    * Sets only default field values and creates no actors. Every method that touches a seat actor
    * needs those actors assigned before it runs.
    */
   public PlayerSeat(TableScreen2 table) {
      this.chips = 0L;
      this.pendingCards = new int[3];
      this.title = "";
      this.userName = "";
      this.isDealer = false;
      this.suggestions = (int[][])null;
      this.suggestionIndex = 0;
      this.score = 0;
      this.cmdText = "";
      this.elapsedTime = 0.0F;
      this.timeLimit = 0;
   }

   // Compact seat with avatar, name, money and result icon.
   public PlayerSeat(final TableScreen2 table, int type) {
      this.chips = 0L;
      this.pendingCards = new int[3];
      this.title = "";
      this.userName = "";
      this.isDealer = false;
      this.suggestions = (int[][])null;
      this.suggestionIndex = 0;
      this.score = 0;
      this.cmdText = "";
      this.elapsedTime = 0.0F;
      this.timeLimit = 0;
      this.table = table;
      this.seatType = type;
      this.seatImage = new Image(GameAssets.getInstance().chipRegions[0]);
      this.seatImage.setSize(this.seatImage.getWidth() * 0.75F, this.seatImage.getHeight() * 0.75F);
      this.seatImage.setOrigin(1);
      this.avatar = new Image(GameAssets.getInstance().mainAtlas.findRegion("avatar"));
      this.avatar.setSize(this.avatar.getWidth() * 0.75F, this.avatar.getHeight() * 0.75F);
      this.avatar.setTouchable(Touchable.disabled);
      this.avatar.setOrigin(1);
      // The group takes seatImage's size with a centre origin, so scaling the whole seat pivots on
      // its middle.
      this.setSize(this.seatImage.getWidth(), this.seatImage.getHeight());
      this.setOrigin(1);
      this.seatImage.setOrigin(1);
      this.userBgName = new Image(GameAssets.getInstance().mainAtlas.findRegion("user_bg_name"));
      this.userBgName.setTouchable(Touchable.disabled);
      this.userBgMoney = new Image(GameAssets.getInstance().mainAtlas.findRegion("user_bg_money"));
      this.userBgMoney.setTouchable(Touchable.disabled);
      this.userNameLabel = new Label("Test", GameAssets.getInstance().font30BoldLabel);
      this.userNameLabel.setSize(this.userBgName.getWidth(), this.userBgName.getHeight());
      this.userNameLabel.setEllipsis(true);
      this.userNameLabel.setAlignment(1);
      this.userNameLabel.setTouchable(Touchable.disabled);
      this.userNameLabel.setEllipsis(true);
      this.moneyLabel = new Label("1000", GameAssets.getInstance().font30BoldLabel);
      this.moneyLabel.setSize(this.userBgMoney.getWidth(), this.userBgMoney.getHeight());
      this.moneyLabel.setColor(Color.valueOf("ffd02c"));
      this.moneyLabel.setAlignment(1);
      this.moneyLabel.setTouchable(Touchable.disabled);
      this.moneyLabel.setEllipsis(true);
      this.takeImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("chuphong"));
      this.takeImage.setVisible(false);
      // The whole group is the tap target. Tapping another player asks for their info, except at a
      // SicBoTable.
      this.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (PlayerSeat.this.seatType == 0) {
               table.screen.getProfilePopup().showProfile(GameState.getInstance().profile);
            } else if (!(table instanceof SicBoTable)) {
               PacketSender.sendStringOnly(PlayerSeat.this.getName());
            }
         }
      });
      this.inviteButton = new GameButton("moi_choi") {
         @Override
         public void onClick() {
            // Asks for the players to invite; the answer opens the invite list.
            PacketSender.sendEmptyD();
         }
      };
      this.inviteButton.setOrigin(this.inviteButton.getWidth() / 2.0F, this.inviteButton.getHeight() / 2.0F);
      this.roomIcon = new ResultDialog(table);
      this.roomIcon.hideResult();
      this.layoutByPosition(type);
      // Unlike the full seat, seatImage's lower-left corner sits at the group origin. It fills the
      // group bounds, so the group listener above receives taps anywhere on the chair.
      this.seatImage.setPosition(0.0F, 0.0F);
      this.avatar.setPosition(this.seatImage.getX(1), this.seatImage.getY(1), 1);
      this.roomIcon.setPosition(this.seatImage.getX(1) - this.roomIcon.getWidth() / 2.0F, this.seatImage.getY(1) - this.roomIcon.getHeight() / 2.0F);
      this.userBgName.setPosition(this.seatImage.getX(1) - this.userBgName.getWidth() / 2.0F, this.seatImage.getY() - this.userBgName.getHeight() + 20.0F);
      this.userBgMoney.setPosition(this.userBgName.getX(1) - this.userBgMoney.getWidth() / 2.0F, this.userBgName.getY() - this.userBgMoney.getHeight() - 2.0F);
      this.userNameLabel.setPosition(this.userBgName.getX(), this.userBgName.getY());
      this.moneyLabel.setPosition(this.userBgMoney.getX(), this.userBgMoney.getY());
      this.inviteButton.setPosition(this.seatImage.getX(1) - this.inviteButton.getWidth() / 2.0F, this.seatImage.getY(1) - this.inviteButton.getHeight() / 2.0F);
      this.takeImage.setPosition(this.seatImage.getX(16) - this.takeImage.getWidth() / 2.0F - 10.0F, this.seatImage.getY(2) - this.takeImage.getHeight() / 2.0F - 10.0F);
      this.addActor(this.seatImage);
      this.addActor(this.avatar);
      this.addActor(this.userBgName);
      this.addActor(this.userBgMoney);
      this.addActor(this.userNameLabel);
      this.addActor(this.moneyLabel);
      // Seat type 11 never gets an invite button.
      if (type != 11) {
         this.addActor(this.inviteButton);
      }

      this.addActor(this.takeImage);
      this.addActor(this.roomIcon);
   }

   /**
    * Empty and not called from this class.
    */
   public void onSeatUpdate(int index) {
   }

   /**
    * Clears per-round visuals but keeps name, money and chips. secondCardGroup is never assigned
    * in this class, so the try lets a missing group be skipped while the rest of the reset still
    * runs.
    */
   public void resetTable() {
      this.setButtons(false, false, false);
      this.countLabel.setVisible(false);
      this.cardGroup.resetSlots();
      this.cardGroup.setAllMarked(false);
      this.cardGroup.clearSelection();

      try {
         this.secondCardGroup.setAllMarked(false);
         this.secondCardGroup.clearSelection();
      } catch (Exception e) {
      }

      this.effectOne.clearActions();
      this.effectOne.setVisible(false);
      this.effectTwo.clearActions();
      this.effectTwo.setVisible(false);
      this.effectThree.clearActions();
      this.effectThree.setVisible(false);
      this.actionLabel.hide();
      this.roomIcon.hideResult();
      if (this.winEffect != null) {
         this.winEffect.hide();
      }

      if (this.effect != null) {
         this.effect.hide();
      }

   }

   /**
    * Same clearing as resetTable, except that it leaves the main card group's slots, marks and
    * selection untouched.
    */
   public void resetOnTimeout(float delay) {
      this.setButtons(false, false, false);
      this.countLabel.setVisible(false);

      try {
         this.secondCardGroup.setAllMarked(false);
         this.secondCardGroup.clearSelection();
      } catch (Exception e) {
      }

      this.effectOne.clearActions();
      this.effectOne.setVisible(false);
      this.effectTwo.clearActions();
      this.effectTwo.setVisible(false);
      this.effectThree.clearActions();
      this.effectThree.setVisible(false);
      this.actionLabel.hide();
      this.roomIcon.hideResult();
      if (this.winEffect != null) {
         this.winEffect.hide();
      }

      if (this.effect != null) {
         this.effect.hide();
      }

   }

   public void setActionText(int action) {
      // Only actions 0, 1, 3, 5 and 7 show text, for 2 seconds. Actions 2, 4, 6, 8 and any
      // out-of-range value show nothing. When KaraokeScreen.loadState is 0 the English word is
      // used, and otherwise the alternate-language word.
      if (action >= 0 && action <= 8) {
         switch(action) {
         case 0:
            this.actionLabel.showMessageAnimated(2.0F, KaraokeScreen.loadState == 0?"Check":"Xem Bài");
            break;
         case 1:
            this.actionLabel.showMessageAnimated(2.0F, KaraokeScreen.loadState == 0?"Give up":"Bỏ Lượt");
            break;
         case 2:
         case 4:
         case 6:
         default:
            break;
         case 3:
            this.actionLabel.showMessageAnimated(2.0F, KaraokeScreen.loadState == 0?"Call":"Theo");
            break;
         case 5:
            this.actionLabel.showMessageAnimated(2.0F, KaraokeScreen.loadState == 0?"Fold":"Úp Bỏ");
            break;
         case 7:
            this.actionLabel.showMessageAnimated(2.0F, KaraokeScreen.loadState == 0?"Raise":"Tố");
            break;
         case 8:
         }

      }
   }

   @Override
   public String getName() {
      return this.userName;
   }

   public String getPlayerName() {
      return this.userName;
   }

   /**
    * The index goes straight into chipRegions, so it must be within that array's bounds.
    */
   public void setChairImage(int index) {
      this.seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[index]));
   }

   /**
    * The card count shows only for face-up deals that ask for it. For example, 13 face-up cards
    * with showCount set show "13". Any other combination hides the label.
    */
   public void dealCards(int[] cards, boolean faceDown, boolean showCount, boolean animate) {
      if (!faceDown && showCount) {
         this.countLabel.setVisible(true);
         this.countLabel.setText("" + cards.length);
      } else {
         this.countLabel.setVisible(false);
      }

      this.cardGroup.setSelectedAnimated(cards, faceDown, showCount, animate);
   }

   /**
    * Same as dealCards, but slots gives the panel the order in which to place the cards.
    */
   public void dealCardsWithSlots(int[] cards, int[] slots, boolean faceDown, boolean showCount, boolean animate) {
      if (!faceDown && showCount) {
         this.countLabel.setVisible(true);
         this.countLabel.setText("" + cards.length);
      } else {
         this.countLabel.setVisible(false);
      }

      this.cardGroup.setSelectedOrderedAnimated(cards, slots, faceDown, showCount, animate);
   }

   /**
    * Lays the cards out without animation, records each card slot's resting position, then jumps
    * every found card to the panel's (0, 0) and slides it back over 0.3 s, so the hand appears to
    * fan out from one corner. Cards with no slot get a (0, 0) entry but are not moved.
    */
   public void collectCards(int[] cards) {
      if (this.hasCards) {
         Vector2[] positions = new Vector2[cards.length];

         // Stops animations still running on every slot, so that the positions recorded below are
         // the final layout positions.
         for(int i = 0; i < this.cardGroup.getSlotCount(); ++i) {
            this.cardGroup.getSlot(i).clearActions();
         }

         this.cardGroup.setSelectedAnimated(cards, false, false, false);
         this.countLabel.setVisible(false);

         for(int i = 0; i < cards.length; ++i) {
            if (this.cardGroup.findSlot(cards[i]) != null) {
               positions[i] = new Vector2(this.cardGroup.findSlot(cards[i]).getX(), this.cardGroup.findSlot(cards[i]).getY());
            } else {
               positions[i] = new Vector2(0.0F, 0.0F);
            }
         }

         for(int k = 0; k < cards.length; ++k) {
            if (this.cardGroup.findSlot(cards[k]) != null) {
               this.cardGroup.findSlot(cards[k]).setPosition(0.0F, 0.0F);
               this.cardGroup.findSlot(cards[k]).addAction(Actions.moveTo(positions[k].x, positions[k].y, 0.3F));
            }
         }
      }

   }

   public void onCardsDealt(int[] cards) {
   }

   /**
    * Shows the player visuals and hides the invite button, or the other way round, so exactly one
    * of the two states is visible.
    */
   public void setInGame(boolean inGame) {
      this.inviteButton.setVisible(!inGame);
      this.seatImage.setVisible(inGame);
      this.userNameLabel.setVisible(inGame);
      this.moneyLabel.setVisible(inGame);
      this.userBgName.setVisible(inGame);
      this.userBgMoney.setVisible(inGame);
      this.avatar.setVisible(inGame);
   }

   /**
    * Clears identity, cards, timer badge, ready state, chip stack and chat, returning the seat to
    * its empty look.
    */
   public void reset() {
      this.setInGame(false);
      this.chips = 0L;
      this.title = "";
      this.userName = "";
      this.userNameLabel.setText("");
      this.cardGroup.clearSelection();
      this.cardGroup.setAllMarked(false);
      this.cardGroup.clearSelection();
      // Extra card groups are cleared only when the array exists.
      if (this.extraCardGroups != null) {
         for(int i = 0; i < this.extraCardGroups.length; ++i) {
            this.extraCardGroups[i].setAllMarked(false);
            this.extraCardGroups[i].clearSelection();
         }
      }

      this.resetTable();
      this.playing = false;
      this.setTimerVisible(false);
      this.setReady(false);
      this.timing = false;
      this.actionLabel.hide();
      this.setChipAmount(0L);
      this.chatBox.setVisible(false);
   }

   public void onCountChanged(int count) {
   }

   /**
    * Controls only the takeImage badge and the flag that isTimerVisible reports. The timer ring is
    * shown by startTimer.
    */
   public void setTimerVisible(boolean visible) {
      this.takeImage.setVisible(visible);
      this.hasTimer = visible;
   }

   /**
    * For example, going from 1000 to 750 gives a diff of -250, which is negated to 250 and
    * formatted as "-" plus formatCount(250). A diff of 0 clears moneyChange to "".
    */
   public void updateMoneyDiff(long newMoney) {
      long diff = newMoney - this.money;
      if (diff == 0L) {
         this.moneyChange = "";
      } else if (diff > 0L) {
         this.moneyChange = "+" + GameState.formatCount(diff);
      } else {
         diff = -diff;
         this.moneyChange = "-" + GameState.formatCount(diff);
      }

      this.money = newMoney;
      this.moneyLabel.setText("" + GameState.formatCount(newMoney));
   }

   /**
    * Unlike updateMoneyDiff, this leaves moneyChange as it was.
    */
   public void setMoney(long amount) {
      this.money = amount;
      this.moneyLabel.setText("" + GameState.formatCount(amount));
   }

   public void setChipAmount(long amount) {
      this.chipStack.setAmount(amount);
   }

   public void setPlaying(boolean value) {
      this.playing = value;
   }

   public void onStatusByte(byte value) {
   }

   /**
    * Positions 0 to 8 take the matching entry of table.seatPositions. Any other value keeps the
    * current position, but the rest of the layout still runs.
    */
   public void layoutByPosition(int position) {
      switch(position) {
      case 0:
         this.setPosition(this.table.seatPositions[0].x, this.table.seatPositions[0].y);
         break;
      case 1:
         this.setPosition(this.table.seatPositions[1].x, this.table.seatPositions[1].y);
         break;
      case 2:
         this.setPosition(this.table.seatPositions[2].x, this.table.seatPositions[2].y);
         break;
      case 3:
         this.setPosition(this.table.seatPositions[3].x, this.table.seatPositions[3].y);
         break;
      case 4:
         this.setPosition(this.table.seatPositions[4].x, this.table.seatPositions[4].y);
         break;
      case 5:
         this.setPosition(this.table.seatPositions[5].x, this.table.seatPositions[5].y);
         break;
      case 6:
         this.setPosition(this.table.seatPositions[6].x, this.table.seatPositions[6].y);
         break;
      case 7:
         this.setPosition(this.table.seatPositions[7].x, this.table.seatPositions[7].y);
         break;
      case 8:
         this.setPosition(this.table.seatPositions[8].x, this.table.seatPositions[8].y);
      }

      // Stage coordinates: the info button is centred on seatImage's centre and sits 5 units above
      // the group y, with kick just below. For example, a seat at x 640 with seatImage at -75 and
      // width 150, and a 120-wide button, gives 640 - 75 + 75 - 60 = 580.
      this.infoButton.setPosition(this.getX() + this.seatImage.getX() + this.seatImage.getWidth() / 2.0F - this.infoButton.getWidth() / 2.0F, this.getY() + 5.0F);
      this.kickButton.setPosition(this.infoButton.getX(), this.getY() - this.kickButton.getHeight() - 5.0F);
      // The count label overlays the card group's origin.
      this.countLabel.setPosition(this.cardGroup.getX(), this.cardGroup.getY());
      // Centres the timer ring on the group origin, which in the full layout is the seat centre.
      this.timerCircle.setPosition(0.0F, 0.0F, 1);
      // Default chip stack offsets for positions 0 to 4. The table-specific blocks below can
      // replace them, and other positions keep the previous spot.
      switch(position) {
      case 0:
         this.chipStack.setPosition(180.0F, this.seatImage.getY() + this.seatImage.getHeight() + 40.0F);
         break;
      case 1:
         this.chipStack.setPosition(-125.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F);
         break;
      case 2:
         this.chipStack.setPosition(-125.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F + 10.0F);
         break;
      case 3:
         this.chipStack.setPosition(145.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F + 10.0F);
         break;
      case 4:
         this.chipStack.setPosition(125.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F);
      }

      // GameRoomScreen and GameTable share one rule: position 0 goes above the chair, positions 1
      // and 2 clear the stack and move it 265 units left, and positions 3 and 4 go 110 units
      // right. The two differ only in position 0's height.
      if (this.table instanceof GameRoomScreen) {
         if (position == 0) {
            this.chipStack.setPosition(180.0F, this.seatImage.getY() + this.seatImage.getHeight() - 15.0F);
         } else if (position != 1 && position != 2) {
            if (position == 3 || position == 4) {
               this.chipStack.setPosition(110.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F);
            }
         } else {
            this.chipStack.clearStack();
            this.chipStack.setPosition(-265.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F);
         }
      } else if (this.table instanceof GameTable) {
         if (position == 0) {
            this.chipStack.setPosition(180.0F, this.seatImage.getY() + this.seatImage.getHeight() + 10.0F);
         } else if (position != 1 && position != 2) {
            if (position == 3 || position == 4) {
               this.chipStack.setPosition(110.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F);
            }
         } else {
            this.chipStack.clearStack();
            this.chipStack.setPosition(-265.0F, this.seatImage.getY() - this.seatImage.getHeight() / 2.0F);
         }
      } else if (this.table instanceof BacayTable) {
         switch(position) {
         case 0:
            this.chipStack.setPosition(80.0F, this.seatImage.getY() + this.seatImage.getHeight() + 35.0F);
            break;
         case 1:
         case 2:
         case 3:
         case 4:
            this.chipStack.setPosition(-285.0F, this.seatImage.getY() - 90.0F);
            break;
         case 5:
         case 6:
         case 7:
         case 8:
            this.chipStack.setPosition(115.0F, this.seatImage.getY() - 90.0F);
         }
      } else if (this.table instanceof CardGameRoom) {
         switch(position) {
         case 0:
            this.chipStack.setPosition(80.0F, this.seatImage.getY() + this.seatImage.getHeight() + 35.0F);
            break;
         case 1:
         case 2:
         case 3:
         case 4:
            this.chipStack.setPosition(-285.0F, this.seatImage.getY() - 80.0F);
            break;
         case 5:
         case 6:
         case 7:
         case 8:
            this.chipStack.setPosition(115.0F, this.seatImage.getY() - 80.0F);
         }
      }

      // Recorded after every override, so playChipAnim flies the stack back to the spot chosen for
      // this table type.
      this.chipStackX = this.chipStack.getX();
      this.chipStackY = this.chipStack.getY();
   }

   /**
    * Local-seat sounds per action. Action 0 and action 4 mark all cards and action 1 unmarks them.
    * The win sound for action 5 is chosen by name match rather than seatType. Afterwards the
    * result icon is flagged as a winner only for actions 1 and 5.
    */
   public void playActionSound(int action) {
      switch(action) {
      case 0:
         if (this.seatType == 0) {
            GameState.getInstance().playCardSound();
         }

         this.cardGroup.setAllMarked(true);
         break;
      case 1:
         if (this.seatType == 0) {
            GameState.getInstance().playSwayAnim();
         }

         this.cardGroup.setAllMarked(false);
         break;
      case 2:
      case 3:
         if (this.seatType == 0) {
            GameState.getInstance().notifyTurn();
         }
         break;
      case 4:
         if (this.seatType == 0) {
            GameState.getInstance().notifyTurn();
         }

         this.cardGroup.setAllMarked(true);
         break;
      case 5:
         if (this.getName().equals(GameState.getInstance().profile.userName)) {
            GameState.getInstance().playWinSound();
         }
      }

      if (action != 1 && action != 5) {
         this.roomIcon.setWinner(false);
      } else {
         this.roomIcon.setWinner(true);
      }

   }

   /**
    * Sets the flag and shows or hides the Ready text in the action label. setReadyFlag sets only
    * the flag.
    */
   public void setReady(boolean value) {
      this.ready = value;
      if (value) {
         this.actionLabel.showMessage(KaraokeScreen.loadState == 0?"Ready":"Sẵn Sàng");
      } else {
         this.actionLabel.hide();
      }

   }

   public void setReadyFlag(boolean value) {
      this.ready = value;
   }

   public void onReadyChanged(boolean value) {
   }

   public void showChipStack(long amount) {
      this.chipStack.animateAmount(amount);
   }

   /**
    * A count of 0 also clears the card selection and hides the label. Any other count shows it,
    * for example "5".
    */
   public void setCount(int count) {
      if (count == 0) {
         this.cardGroup.clearSelection();
         this.countLabel.setText("");
         this.countLabel.setVisible(false);
      } else {
         this.countLabel.setText("" + count);
         this.countLabel.setVisible(true);
      }

   }

   public void onSeatChanged(int seat) {
   }

   /**
    * Every call restarts the clock at 0. With running true and a limit of 0, the first act that
    * has a positive delta exceeds the limit and stops the timer.
    */
   public void startTimer(boolean running, int limit) {
      this.timing = running;
      this.elapsedTime = 0.0F;
      this.timerPercent = 0.0F;
      this.timeLimit = limit;
      this.timerCircle.setVisible(running);
   }

   /**
    * Kick is allowed only when the local user is table.currentPlayer. Any true flag shows the
    * overlay. When kick is allowed, the info button follows showInfo and both are repositioned.
    * Otherwise the info button stays hidden and showInfo sends an info request at once.
    * showOverlay has no effect beyond the overlay.
    */
   public void setButtons(boolean showKick, boolean showInfo, boolean showOverlay) {
      if (!GameState.getInstance().profile.userName.equals(this.table.currentPlayer)) {
         showKick = false;
      }

      if (showKick || showInfo || showOverlay) {
         this.background.setVisible(true);
      }

      this.kickButton.setVisible(showKick);
      this.canAct = showInfo;
      if (showKick) {
         this.infoButton.setVisible(showInfo);
         this.infoButton.setPosition(this.getX() + this.seatImage.getX() + this.seatImage.getWidth() / 2.0F - this.infoButton.getWidth() / 2.0F, this.getY() + 5.0F);
         this.kickButton.setPosition(this.infoButton.getX(), this.getY() - this.kickButton.getHeight() - 5.0F);
      } else {
         this.infoButton.setVisible(false);
         if (showInfo) {
            PacketSender.sendStringOnly(this.getName());
         }
      }

   }

   /**
    * Hiding unmarks every card. Passing true changes nothing.
    */
   public void onHideCards(boolean visible) {
      if (!visible) {
         this.cardGroup.setAllMarked(false);
      }

   }

   public void onTurnEnd(int turn) {
   }

   /**
    * Fills the seat from stats: sessionId goes to chips, lastSeen to money, banned to the badge,
    * online to ready and streak to status. The final hide removes any Ready text that setReady
    * showed, leaving only the flag.
    */
   public void setPlayerData(PlayerStats stats) {
      this.setInGame(true);

      try {
         // A rankPoints at or above the region count falls back to region 0. For example, with 10
         // regions a value of 12 uses 0. A negative value other than -1 throws inside the outer
         // try and also falls back to 0.
         if (stats.rankPoints != -1) {
            if (stats.rankPoints >= GameAssets.getInstance().chipRegions.length) {
               this.seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            } else {
               this.seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[stats.rankPoints]));
            }
         } else if (!stats.motto.equals("")) {
            this.joined = true;

            try {
               AvatarLoader.loadAvatar(this, stats.motto, this.seatImage, stats.name);
            } catch (Exception e) {
               this.seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
               e.printStackTrace();
            }
         } else {
            this.joined = true;
            this.seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
         }
      } catch (Exception e) {
         this.seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
         e.printStackTrace();
      }

      this.title = stats.title;
      this.userName = stats.name;
      this.chips = stats.sessionId;
      Label nameLabel;
      String nameText;
      // A non-empty title replaces the player name in the label.
      if (!this.title.equals("")) {
         nameLabel = this.userNameLabel;
         nameText = stats.title;
      } else {
         nameLabel = this.userNameLabel;
         nameText = stats.name;
      }

      nameLabel.setText(nameText);
      this.money = stats.lastSeen;
      this.moneyLabel.setText("" + GameState.formatCount(this.money));
      this.setTimerVisible(stats.banned);
      this.setReady(stats.online);
      this.status = stats.streak;
      this.cardGroup.clearSelection();
      this.setCount(0);
      this.hasCards = true;
      this.playing = false;
      this.actionLabel.hide();
   }

   /**
    * Adds the card id to panel. Sorting reads the main cardGroup, not panel, and applies only at
    * the local seat. The slot falls back to the last selected slot when the id has no slot of its
    * own.
    */
   public void dealCardToSeat(final SlotPanel panel, int cardId, boolean animate, boolean flip, boolean sort) {
      panel.addSelectedId(cardId);
      if (sort) {
         int[] sorted = MeldAnalyzer.sortBySuit(this.cardGroup.getSelectedIds());
         if (this.seatType == 0) {
            this.cardGroup.setSelectedIds(sorted);
         }
      }

      Actor slot = panel.findSlot(cardId);
      if (slot == null) {
         slot = panel.getSlot(panel.getSelectedCount() - 1);
      }

      slot.setVisible(true);
      if (animate) {
         GameState.getInstance().playFlipSound();
         slot.clearActions();
         float targetX = slot.getX();
         float targetY = slot.getY();
         // The start point is the screen centre in the coordinates of panel's parent. For example,
         // a design width of 1280, a slot width of 100 and a parent x of 300 give 640 - 50 - 300 =
         // 290.
         slot.setPosition((float)(KaraokeScreen.designWidth / 2) - slot.getWidth() / 2.0F - panel.getParent().getX(), (float)(KaraokeScreen.designHeight / 2) - slot.getHeight() / 2.0F - panel.getParent().getY());
         // After the slide, layoutSlots settles the panel so the new card ends in its final place.
         slot.addAction(Actions.sequence(Actions.moveTo(targetX, targetY, Link.interpolator), Actions.run(new Runnable() {
            @Override
            public void run() {
               panel.layoutSlots();
            }
         })));
      } else {
         slot.setVisible(true);
      }

   }

   /**
    * Does nothing when the source panel holds no cards. When the id is not found, the first slot
    * stands in for the start position.
    */
   public void moveCard(SlotPanel from, SlotPanel to, int cardId, boolean animate) {
      Actor slot = from.findSlot(cardId);
      if (from.getSelectedCount() == 0) {
         return;
      }

      if (slot == null) {
         slot = from.getSlot(0);
      }

      // The start is the group position plus the old slot's x and y. Subtracting the new slot's
      // parent position below expresses it in the target panel's coordinates, so the card slides
      // from where it was.
      float startX = this.getX() + slot.getX();
      float startY = this.getY() + slot.getY();
      from.removeSelectedId(cardId);
      to.addSelectedId(cardId);
      slot = to.findSlot(cardId);
      if (slot == null) {
         slot = to.getSlot(to.getSelectedCount() - 1);
      }

      startX -= slot.getParent().getX();
      startY -= slot.getParent().getY();
      float targetX = slot.getX();
      float targetY = slot.getY();
      slot.setPosition(startX, startY);
      slot.addAction(Actions.moveTo(targetX, targetY, Link.interpolator));
   }

   public void onCardAction(int action, boolean value) {
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      if (this.timing) {
         this.elapsedTime += delta;
         if (this.elapsedTime > (float)this.timeLimit) {
            this.startTimer(false, 0);
         } else {
            this.timerPercent = this.elapsedTime * 100.0F / (float)this.timeLimit;
            if (this.timerPercent > 75.0F) {
               this.timerCircle.setColor(Color.RED);
               if (this.seatType == 0 && this.table.soundEnabled) {
                  GameState.getInstance().playPrimaryLoop();
               }
            } else if (this.timerPercent > 55.0F && this.timerPercent < 75.0F) {
               this.timerCircle.setColor(Color.YELLOW);
               if (this.seatType == 0) {
                  GameState.getInstance().stopPrimaryTimer();
               }
            } else {
               this.timerCircle.setColor(Color.GREEN);
               if (this.seatType == 0) {
                  GameState.getInstance().stopPrimaryTimer();
               }
            }

            this.timerCircle.setProgress(this.timerPercent);
         }
      } else {
         // While not timing, every frame resets and hides the ring and stops the local timer
         // sound.
         this.startTimer(false, 0);
         if (this.seatType == 0) {
            GameState.getInstance().stopPrimaryTimer();
         }
      }

   }

   /**
    * Only when chipStack.Z() is true: the current amount flies to the pot, and the stack is
    * emptied, so the next collection does not count it again.
    */
   public void collectChips() {
      if (this.chipStack.isVisible()) {
         // The amount is read before the stack is zeroed, so the flying effect carries the full
         // value.
         this.animateChips(this.getChipAmount());
         this.setChipAmount(0L);
      }

   }

   /**
    * Amounts of 0 or less are ignored. The stack jumps to the screen centre in seat coordinates,
    * flies to its resting spot over 0.8 s, then empties. For example, a seat at (200, 100) on a
    * 1280 by 720 design starts the stack at (440, 260).
    */
   public void playChipAnim(long amount, Stage stage) {
      if (amount > 0L) {
         this.setChipAmount(amount);
         this.chipStack.setPosition((float)(KaraokeScreen.designWidth / 2) - this.getX(), (float)(KaraokeScreen.designHeight / 2) - this.getY());
         this.chipStack.clearActions();
         this.chipStack.addAction(Actions.sequence(Actions.moveTo(this.chipStackX, this.chipStackY, 0.8F), Actions.run(new Runnable() {
            @Override
            public void run() {
               PlayerSeat.this.chipStack.setPosition(PlayerSeat.this.chipStackX, PlayerSeat.this.chipStackY);
               PlayerSeat.this.setChipAmount(0L);
            }
         })));
      }

   }

   /**
    * Returns null here.
    */
   public int[] getSelectedCards() {
      return null;
   }

   /**
    * Returns null here.
    */
   public int[] getLastCards() {
      return null;
   }

   public long getMoney() {
      return this.money;
   }

   public long getChipAmount() {
      return this.chipStack.getAmount();
   }

   /**
    * The two panels differ only in the sixth argument, which is true just for the local seat.
    */
   protected void createCardGroup() {
      this.cardGroup = this.seatType == 0?new SlotPanel(1, 550, false, 13, false, true, this.table.screen.engine):new SlotPanel(1, 550, false, 13, false, false, this.table.screen.engine);
   }

   protected void onCardGroupCreated() {
   }

   public boolean isTimerVisible() {
      return this.hasTimer;
   }

   public boolean isPlaying() {
      return this.playing;
   }

   public boolean isReady() {
      return this.ready;
   }

   /**
    * Reports hasCards, which setPlayerData sets, not the visibility that setInGame controls.
    */
   public boolean isInGame() {
      return this.hasCards;
   }

   /**
    * All three effects start at the chip stack in table coordinates and fly to the pot in 0.3, 0.5
    * and 0.7 s, forming a trail. After a 0.08 s delay each one hides itself through an action that
    * returns true, which ends that action.
    */
   public void animateChips(long amount) {
      this.effectOne.setAmount(amount);
      this.effectTwo.setAmount(amount);
      this.effectThree.setAmount(amount);
      this.effectOne.toFront();
      this.effectTwo.toFront();
      this.effectThree.toFront();
      // The pot display is raised after the effects, so it draws over the arriving chips.
      if (this.table instanceof FenriLioTable) {
         FenriLioTable fenriLioTable = (FenriLioTable)this.table;
         fenriLioTable.potDisplay.toFront();
      } else if (this.table instanceof BacayTable) {
         BacayTable bacayTable = (BacayTable)this.table;
         bacayTable.potDisplay.toFront();
      }

      this.effectOne.clearActions();
      this.effectTwo.clearActions();
      this.effectThree.clearActions();
      this.effectOne.setPosition(this.getX() + this.chipStack.getX(), this.getY() + this.chipStack.getY());
      this.effectTwo.setPosition(this.getX() + this.chipStack.getX(), this.getY() + this.chipStack.getY());
      this.effectThree.setPosition(this.getX() + this.chipStack.getX(), this.getY() + this.chipStack.getY());
      this.effectOne.setVisible(true);
      this.effectTwo.setVisible(true);
      this.effectThree.setVisible(true);
      this.effectOne.addAction(Actions.sequence(Actions.moveTo(this.table.potDisplay.getX(), this.table.potDisplay.getY() + 5.0F, 0.3F), Actions.delay(0.08F), new Action() {
         @Override
         public boolean act(float delta) {
            PlayerSeat.this.effectOne.setVisible(false);
            return true;
         }
      }));
      this.effectTwo.addAction(Actions.sequence(Actions.moveTo(this.table.potDisplay.getX() - 2.0F, this.table.potDisplay.getY() + 5.0F, 0.5F), Actions.delay(0.08F), new Action() {
         @Override
         public boolean act(float delta) {
            PlayerSeat.this.effectTwo.setVisible(false);
            return true;
         }
      }));
      this.effectThree.addAction(Actions.sequence(Actions.moveTo(this.table.potDisplay.getX() - 2.0F, this.table.potDisplay.getY() + 5.0F, 0.7F), Actions.delay(0.08F), new Action() {
         @Override
         public boolean act(float delta) {
            PlayerSeat.this.effectThree.setVisible(false);
            return true;
         }
      }));
   }
}
