package app.fenrilio;

import app.game.GameScreen3;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.CardGameRoom;
import app.game4.CardGameScreen;
import app.game4.Settings2;
import app.game4.ChipPot;
import app.game4.GameButton;
import app.game4.GameTableScreen;
import app.game4.PlayerStats;
import app.game4.SlotPanel;
import app.game4.TableScreen;
import app.game4.TurnUpdate;
import app.game4.TwoSeatRoom;
import app.cardtable.BacayTable;
import app.cardtable.CardHand;
import app.cardtable.GameRoomScreen;
import app.cardtable.GameTable;
import app.cardtable.GameTable2;
import app.game2.StageScene;
import app.net.PacketSender;
import app.betting.SicBoTable;
import fenrilio.FenriLioTable;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.BufferUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Vector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Standard layout and shared logic for the table game screens.
 *
 * Responsibilities:
 *   - Table background image (casino_table1 / casino_table2)
 *   - Shared header widgets (back, settings, chat, screenshot buttons, pot display)
 *   - Player seat layout and floating score overlays
 *   - Default handling of server packets; subclasses override the hooks they need
 *
 * Seats are arranged relative to the local player, who always sits in seats[0].
 */
public abstract class TableScreen2 extends GameStage
{
   /** Pot amount written to the pot display during the win effect. */
   public static long pendingChips = 0;

   // ── Fields ────────────────────────────────────────────────────────────

   /** Rebuy mode read on restore; indexes rebuyOptions. */
   public byte statusCode;
   /** Decorative table / felt background image. */
   protected Image tableImage;
   /** Whether a round is currently active. */
   public boolean inRound;
   public boolean soundEnabled;
   /** Duration given to the current turn timer. */
   public long      betValue;
   public GameButton    autoButton;
   public int[]          pendingCards;
   public SlotPanel slotPanel;
   public SlotPanel bottomSlots;
   public SlotPanel topSlots;
   protected app.cardtable.AutoReadyPanel autoReadyPanel;
   public CardHand cardHand;

   // ── Player seats ─────────────────────────────────────────────────────
   /** Player seats; seats[0] is the local player. */
   public PlayerSeat[] seats;
   /** Number of seats in play. */
   public int seatCount = 4;
   /** Name of the table owner; only the owner may use the lock button. */
   public String     currentPlayer;
   public boolean spectating = false;
   /** Name of the player whose turn timer was last started. */
   protected String turnPlayerName = "";
   /** Name of the player whose played cards were last applied. */
   protected String lastActor  = "";

   // ── Seat positions ───────────────────────────────────────────────────
   public Vector2[] seatPositions = new Vector2[12];
   public int activeSeat  = -1;

   // ── Rebuy state + UI ─────────────────────────────────────────────────
   /** Rebuy mode labels indexed by rebuy mode value (0=rebuy, 1=no rebuy). */
   protected String[] rebuyOptions = {"Tái gửi", "Không tái gửi"};
   /** Header info panel showing the game name. */
   private BetInfoPanel betInfoPanel;
   /** Label showing the current pot amount. */
   public ChipPot potDisplay;

   // ── Status text ──────────────────────────────────────────────────────
   /** Human-readable game type label shown in the header. */
   protected String statusText;
   /** Header label showing the rebuy mode. */
   protected Label messageLabel;

   // ── Header buttons ───────────────────────────────────────────────────
   /** Back button (top-left). */
   public GameButton backButton;
   public GameButton settingsButton;
   public GameButton lockButton;
   public GameButton chatButton;
   /** Screen-capture button (top-right). Triggers a full-screen screenshot. */
   public GameButton screenshotButton;

   // ── Lock toggle ──────────────────────────────────────────────────────
   /** Lock icon toggle shown inside the lock button. */
   public LockToggle lockToggle;
   /** Floating score overlays, one per seat. */
   public FloatingScore[] floatingScores;

   // ── Constructor ──────────────────────────────────────────────────────
   public TableScreen2(GameScreen3 g) {
      // The hooks addOptionalWidgets, addExtraWidgets and onTableReady are all called from this
      // constructor. In a subclass they therefore run before that subclass's own field
      // initializers and constructor body, so they must not rely on subclass fields being set.
      super(g);
      CardActor.selectIndexMap(1);
      // The table image must exist before the pot display is placed, because the pot position is
      // taken from the image bounds.
      createTableImage();
      betInfoPanel = new BetInfoPanel();
      addActor(betInfoPanel);
      potDisplay = new ChipPot();
      potDisplay.setPosition(tableImage.getX() + tableImage.getWidth() / 2f - potDisplay.getWidth() / 2f,
            tableImage.getY() + tableImage.getHeight() - potDisplay.getHeight() - 260);
      potDisplay.setVisible(false);
      statusText = "";
      messageLabel = new Label(rebuyOptions[0], GameAssets.getInstance().fontLoaiBaiLabel);
      messageLabel.setColor(Color.ORANGE);
      messageLabel.setTouchable(Touchable.disabled);
      messageLabel.setWidth(200.0f);
      messageLabel.setAlignment(16);
      backButton = new GameButton("ic_back3") {
         @Override
         public void onClick() {
            // SicBo tables send code 13. Other tables close an open chat panel first and send the
            // back packet only when it was already closed, the same as key 4 in keyDown.
            if(TableScreen2.this instanceof SicBoTable) { PacketSender.sendCode13();  }
            else {
                if (TableScreen2.this.screen.getChatPanel().chatOpen) TableScreen2.this.screen.getChatPanel().hidePanel();
                else PacketSender.sendShortZero();
            }
         }
      };
      settingsButton = new GameButton("ic_caidat2") {
         @Override
         public void onClick() {
            if (!TableScreen2.this.screen.getChipPanel().finished) TableScreen2.this.screen.getChipPanel().confirm();
         }
      };
      lockButton = new GameButton("btn_trongsuot") {
         @Override
         public void onClick() {
            // Only the owner, held in currentPlayer, may toggle. The current state picks the
            // payload: "khoa" to lock, empty to unlock. The icon flips at once without waiting for
            // a reply.
            if (GameState.getInstance().profile.userName.equals(currentPlayer)) {
               PacketSender.sendShortStringZ(lockToggle.locked ? "" : "khoa");
               lockToggle.setLocked(!lockToggle.locked);
            }
         }
      };
      lockToggle = new LockToggle();
      lockButton.setSize(lockToggle.getWidth(), lockToggle.getHeight());
      lockToggle.setPosition(lockButton.getWidth() / 2f - lockToggle.getWidth() / 2f, lockButton.getHeight() / 2f - lockToggle.getHeight() / 2f);
      // setLocked also decides which icon is visible; both icons are shown until it is first
      // called.
      lockToggle.setLocked(false);
      lockButton.addActor(lockToggle);
      lockButton.setVisible(true);
      chatButton = new GameButton("ic_chat") {
         @Override
         public void onClick() {
            if (TableScreen2.this.screen.getChatPanel().chatOpen) return;
            // Every seat's chat box is hidden before the panel opens.
            for (int j = 0; j < seats.length; j++)
               seats[j].chatBox.setVisible(false);
            TableScreen2.this.screen.getChatPanel().showPanel(false);
         }
      };
      screenshotButton = new GameButton("ic_chupscreen") {
         @Override
         public void onClick() {
            saveScreenshot();
         }
      };
      backButton.setPosition(KaraokeScreen.offsetX * 2.0f / 3.0f, KaraokeScreen.designHeight - backButton.getHeight() - 8);
      settingsButton.setPosition(KaraokeScreen.designWidth - settingsButton.getWidth() - KaraokeScreen.offsetX * 2.0f / 3.0f,
            backButton.getY());
      chatButton.setPosition(backButton.getX(), 10);
      screenshotButton.setPosition(KaraokeScreen.designWidth - screenshotButton.getWidth() - 10, backButton.getY());
      lockButton.setPosition(backButton.getX(16) + 20, backButton.getY(1) - lockButton.getHeight() / 2);
      messageLabel.setPosition(settingsButton.getX() - messageLabel.getWidth() - 10, settingsButton.getY(1) - 25);
      // On these table types, excluding SicBo and FenriLio, betInfoPanel sits right of the lock
      // button; on all others it sits right of the back button.
      if ((!(this instanceof SicBoTable) && !(this instanceof FenriLioTable))
            && ((this instanceof GameTable2) || (this instanceof app.game4.TableScreen2) || (this instanceof TableScreen)
                  || (this instanceof GameTableScreen) || (this instanceof TwoSeatRoom)))
         betInfoPanel.setPosition(lockButton.getX(16) + 5, backButton.getY(1) - betInfoPanel.getHeight() / 2);
      else betInfoPanel.setPosition(backButton.getX(16) + 5, backButton.getY(1) - betInfoPanel.getHeight() / 2);
      addActor(backButton);
      // The pot display is built for every table but added only on these types. resetTable and
      // startGameWithPlayers still set its amount on all tables.
      if ((this instanceof GameRoomScreen) || (this instanceof CardGameRoom) || (this instanceof GameTable))
         addActor(potDisplay);
      addActor(settingsButton);
      addActor(chatButton);
      // The two widget hooks run in opposite order for GameTable2 and GameTableScreen. Overrides
      // that depend on each other's widgets must allow for both orders.
      if ((this instanceof GameTable2) || (this instanceof GameTableScreen)) { addOptionalWidgets(); addExtraWidgets(); }
      else { addExtraWidgets(); addOptionalWidgets(); }
      // The overlay array is sized from seatCount as it stands here. That is the field
      // initializer's 4, because a subclass cannot assign the field before this constructor runs.
      // Every seatType later used to index floatingScores must stay below this length.
      floatingScores = new FloatingScore[seatCount];
      for (int i = 0; i < seatCount; i++) {
         floatingScores[i] = new FloatingScore(this);
         floatingScores[i].setVisible(false);
         g.stage.addActor(floatingScores[i]);
      }
      // This runs last, after the score overlays exist.
      onTableReady();
   }

   // ── Layout helpers ───────────────────────────────────────────────────

   /**
    * Returns the number of seats whose {@code getPlayerName()} is non-empty.
    */
   private int countOccupiedSeats() {
      int count = 0;
      // An empty name marks a free seat; getPlayerName must not return null here.
      for (int i = 0; i < seats.length; i++) {
         PlayerSeat seat = seats[i];
         String name = seat.getPlayerName();
         if (!name.equals("")) {
            count++;
         }
      }
      return count;
   }

   /**
    * Builds the decorative table background {@code Image}.
    *
    * Art variants by subclass:
    * <ul>
    *   <li>{@code GameTable2}, {@code TableScreen}, {@code GameTableScreen}, {@code CardGameScreen} — {@code casino_table1}, scaled 2×, added and centred.</li>
    *   <li>{@code GameTable}, {@code CardGameRoom}, {@code GameRoomScreen}, {@code BacayTable} — {@code casino_table2}, scaled 2×, centred and added.</li>
    *   <li>All others — {@code casino_table1}, default scale, not added.</li>
    * </ul>
    * Input is disabled on the image.
    */
   private void createTableImage() {
      if ((this instanceof GameTable2) || (this instanceof TableScreen) || (this instanceof GameTableScreen) || (this instanceof CardGameScreen)) {
         tableImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("casino_table1"));
         tableImage.setSize(tableImage.getWidth() * 2f, tableImage.getHeight() * 2f);
         addActor(tableImage);
         tableImage.setPosition(KaraokeScreen.designWidth / 2 - tableImage.getWidth() / 2f,
               KaraokeScreen.designHeight / 2 - tableImage.getHeight() / 2f);
      } else if ((this instanceof GameTable) || (this instanceof CardGameRoom) || (this instanceof GameRoomScreen) || (this instanceof BacayTable)) {
         tableImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("casino_table2"));
         tableImage.setSize(tableImage.getWidth() * 2f, tableImage.getHeight() * 2f);
         tableImage.setPosition(KaraokeScreen.designWidth / 2 - tableImage.getWidth() / 2f,
               KaraokeScreen.designHeight / 2 - tableImage.getHeight() / 2f);
         addActor(tableImage);
      } else {
         tableImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("casino_table1"));
      }
      tableImage.setTouchable(Touchable.disabled);
   }

   public void showRoundResults(Vector<TurnUpdate> users) {
   }

   public void onLobbyUpdate(Packet p) {
   }

   /** Rebuilds all seats from a table-state packet, then refreshes the header game name. */
   public void restoreGameState(Packet pk) {
      GameState.getInstance().playSwayAnim();
      try {
         resetTable();
         // Clear every seat.
         for (int i = 0; i < seats.length; i++) {
            seats[i].reset();
         }
         // ── State / header fields ─────────────────────────────────────
         byte newStatus = pk.getDataInput().readByte();
         // The fields are read in wire order and must match the sender exactly. The order is:
         // status byte, owner name, player count byte, an int kept as maxRank (later the turn
         // duration in onTurnChanged) and the spectating flag. Each player then has name, title,
         // motto, rank int, seat byte, score long, online flag and a last-seen long.
         // restoreGameStateSimple reads the same layout and must change with this one.
         statusCode = newStatus;
         // When gameType is 0 the status indexes rebuyOptions, so it must then be 0 or 1. Any
         // other value throws an unchecked exception that leaves this method without reaching the
         // header update.
         showRebuyStatus(newStatus);
         final String winnerName = pk.getDataInput().readUTF();
         currentPlayer = winnerName;
         final byte numPlayers = pk.getDataInput().readByte();
         GameState.getInstance().maxRank = pk.getDataInput().readInt();
         spectating = pk.getDataInput().readBoolean();
         // ── Per-player records ────────────────────────────────────────
         final PlayerStats[] players = new PlayerStats[numPlayers];
         int mySeatIndex = 0;
         for (int i = 0; i < numPlayers; ++i) {
            final String playerName = pk.getDataInput().readUTF();
            final String title = pk.getDataInput().readUTF();
            final String motto = pk.getDataInput().readUTF();
            final int rankPoints = pk.getDataInput().readInt();
            final byte seatIndex = pk.getDataInput().readByte();
            final long totalScore = pk.getDataInput().readLong();
            final boolean isOnline = pk.getDataInput().readBoolean();
            final long lastSeen = pk.getDataInput().readLong();
            (players[i] = new PlayerStats()).name = playerName;
            players[i].streak = seatIndex;
            players[i].totalScore = totalScore;
            players[i].lastSeen = lastSeen;
            players[i].title = title;
            players[i].motto = motto;
            players[i].rankPoints = rankPoints;
            // The local-player branch below runs after this one and always sets muted to false.
            // The value set here therefore survives only for other players, and for them it is
            // always false.
            if (players[i].name.equals(winnerName)) {
               players[i].banned = true;
               players[i].muted = players[i].name.equals(GameState.getInstance().profile.userName);
            } else {
               players[i].online = isOnline;
            }
            // Spectating overrides the online flag for every player, including the owner, who
            // otherwise keeps the default.
            if (spectating) {
               players[i].online = false;
            }
            if (players[i].name.equals(GameState.getInstance().profile.userName)) {
               players[i].muted = false;
               seats[0].setPlayerData(players[i]);
               mySeatIndex = players[i].streak;
            }
         }
         // ── Arrange seats around the local player ─────────────────────
         for (int i = 0; i < numPlayers; ++i) {
            // The local player has the same seat index as mySeatIndex, so this test skips them;
            // they were already placed in seats[0] above. If the local name never appears,
            // mySeatIndex stays 0 and the other players are placed by their raw index.
            if (players[i].streak != mySeatIndex) {
               this.seatPlayerAt(players[i], mySeatIndex);
            }
         }
         this.applyRoomState(winnerName, false);
         // The hint request is sent only by a non-owner on GameTable2, TableScreen or
         // GameTableScreen, with hints on and time not up. It hides the auto button and sends a
         // one-byte request with value 1.
         if (!spectating && GameState.getInstance().hintEnabled) {
            if (!GameState.getInstance().profile.userName.equals(winnerName)
                  && !GameState.getInstance().isTimeUp()
                  && ((this instanceof GameTable2)
                   || (this instanceof TableScreen)
                   || (this instanceof GameTableScreen))){
               autoButton.setVisible(false);
               PacketSender.sendReady(1);
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      try { updateStatusText(); } catch (Exception e) { updateStatusText(); e.printStackTrace(); }
   }

   @Override
   public void leaveGame() {
      backButton.setTexture("ic_back3");
      super.leaveGame();
   }

   public void applyRoomState(String ownerName, boolean tableClean) {}

   /**
    * A null array counts as not containing the value.
    */
   protected boolean containsInt(int val, int[] arr) {
      if (arr == null) {
         return false;
      }
      for (int i = 0; i < arr.length; ++i) {
         if (val == arr[i]) {
            return true;
         }
      }
      return false;
   }

   /** Like {@link #restoreGameState} but without the hint request and the header text update. */
   public void restoreGameStateSimple(Packet pk) {
      GameState.getInstance().playSwayAnim();
      try {
         resetTable();
         // Clear every seat.
         for (int i = 0; i < seats.length; i++) {
            seats[i].reset();
         }
         // ── State / header fields ─────────────────────────────────────
         byte newStatus = pk.getDataInput().readByte();
         statusCode = newStatus;
         showRebuyStatus(newStatus);
         final String winnerName = pk.getDataInput().readUTF();
         currentPlayer = winnerName;
         final byte numPlayers = pk.getDataInput().readByte();
         GameState.getInstance().maxRank = pk.getDataInput().readInt();
         spectating = pk.getDataInput().readBoolean();
         // ── Per-player records ────────────────────────────────────────
         final PlayerStats[] players = new PlayerStats[numPlayers];
         int mySeatIndex = 0;
         for (int i = 0; i < numPlayers; ++i) {
            final String playerName = pk.getDataInput().readUTF();
            final String title = pk.getDataInput().readUTF();
            final String motto = pk.getDataInput().readUTF();
            final int rankPoints = pk.getDataInput().readInt();
            final byte seatIndex = pk.getDataInput().readByte();
            final long totalScore = pk.getDataInput().readLong();
            final boolean isOnline = pk.getDataInput().readBoolean();
            final long lastSeen = pk.getDataInput().readLong();
            players[i] = new PlayerStats();
            players[i].name = playerName;
            players[i].streak = seatIndex;
            players[i].totalScore = totalScore;
            players[i].lastSeen = lastSeen;
            players[i].title = title;
            players[i].motto = motto;
            players[i].rankPoints = rankPoints;
            if (players[i].name.equals(winnerName)) {
               players[i].banned = true;
               players[i].muted = players[i].name.equals(GameState.getInstance().profile.userName) ? true : false;
            } else {
               players[i].online = isOnline;
            }
            if (spectating) {
               players[i].online = false;
            }
            if (players[i].name.equals(GameState.getInstance().profile.userName)) {
               players[i].muted = false;
               seats[0].setPlayerData(players[i]);
               mySeatIndex = players[i].streak;
            }
         }
         // ── Arrange seats around the local player ─────────────────────
         for (int i = 0; i < numPlayers; ++i) {
            if (players[i].streak != mySeatIndex) {
               this.seatPlayerAt(players[i], mySeatIndex);
            }
         }
         this.applyRoomState(winnerName, false);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /** Reads a room-info packet and passes it on to resetPlayers. */
   public void readRoomInfo(Packet pk) {
      try {
         // All three fields are read before resetPlayers is called. An override that reads further
         // from the packet starts after the owner name, the int count and the byte.
         final String winnerName = pk.getDataInput().readUTF();
         final int numPlayers = pk.getDataInput().readInt();
         final byte i = pk.getDataInput().readByte();
         this.resetPlayers(pk, winnerName, numPlayers, i);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /** Hook for the mode-5 entries of a seat-state packet. */
   public void onSeatAction(String name, int stake) {
   }

   /** Key 4 (back) closes the chat panel if shown, otherwise sends the back packet. */
   @Override
   public boolean keyDown(int key) {
      // Key code 4 is Android's back key.
      if (key == 4) {
         if (screen.getChatPanel().chatOpen) {
            screen.getChatPanel().hidePanel();
         } else {
            PacketSender.sendShortZero();
         }
      }
      return false;
   }

   /** Marks every seat as not playing. */
   public void resetPlayers(Packet packet, final String s, final int n, final byte nRest) {
      for (int i = 0; i < seats.length; ++i) {
         seats[i].setPlaying(false);
      }
   }

   // ── Misc helpers ─────────────────────────────────────────────────────

   public void onDealResult(byte d1, byte d2, byte d3) {
   }

   /**
    * Plays the win animation on a target group: after a one-second delay
    * sets the pot display to {@link #pendingChips}, then pops to 1.4× scale
    * and shrinks back.
    */
   public void playWinEffect(Group pnl) {
      final TemporalAction shrinkAction = Actions.scaleTo(1.0f, 1.0f, 0.3f);
      shrinkAction.setInterpolation(Interpolation.pow2In);
      pnl.addAction(Actions.sequence(Actions.delay(1.0f), new Action() {
         @Override
         public boolean act(float delta) {
            potDisplay.setAmount(pendingChips);
            return true;
         }
      }, Actions.scaleTo(1.4f, 1.4f, 0.3f), shrinkAction));
   }

   /**
    * Gives the card a new index and replays its scale animation; when the
    * first scale value is below 0.65 the second one is used as the target.
    */
   public void revealCard(CardActor card, final int offset) {
      final float widthScale = card.getScaleX();
      final float heightScale = card.getScaleY();
      // For example, scales 0.5 and 0.9 give a target of 0.9 taken from the height, while scales
      // 0.8 and 0.9 keep 0.8. The height scale itself is left unchanged.
      final float targetScale = (widthScale < 0.65f) ? heightScale : widthScale;
      card.setCardIndex(offset);
      GameState.getInstance().playIdleAnim();
      card.setScale(0.0f, heightScale);
      card.clearActions();
      card.addAction(Actions.scaleTo(targetScale, heightScale, 0.6f));
   }

   /** Subclass hook: called once the base constructor has finished building. */
   public void onTableReady() { }

   /** Forwards a chat message to the corresponding seat's chat box. */
   public void passChatMessage(final String name, final String message) {
      // A message from a sender with no seat appears on seats[0].
      seats[findSeatIndex(name)].chatBox.showMessage(seats[findSeatIndex(name)], message);
   }

   /** Shows {@code count} card backs in the specified seat's card group. */
   protected void dealCardsToSeat(final int cardCount, final int seat) {
      seats[seat].countLabel.setVisible(false);
      final int[] dummy = new int[cardCount];
      for (int j = 0; j < cardCount; ++j) {
         dummy[j] = 52;
      }
      seats[seat].cardGroup.setSelectedAnimated(dummy, true, true, false);
      seats[seat].setCount(cardCount);
   }

   public void onPlayerBet(Packet pk) {}

   /** Shows the seat's floating score overlay while this screen is current. */
   protected void showSeatCards(PlayerSeat seat) {
      // The overlay is shown only while a TableScreen2 is the game's current screen; otherwise it
      // is hidden.
      boolean atTable = screen.currentLayer instanceof TableScreen2;
      if (atTable) {
         floatingScores[seat.seatType].setVisible(true);
         floatingScores[seat.seatType].showEvent(seat, screen.engine.mode);
      } else {
         floatingScores[seat.seatType].setVisible(false);
      }
   }

   public void onStateText(final String s) {
   }

   public void onTurnClaimed(String playerName) {
   }

   /** Shows the seat's floating score overlay with a score change while this screen is current. */
   protected void showSeatCardsTimed(PlayerSeat seat, final long scoreChange) {
      boolean atTable = screen.currentLayer instanceof TableScreen2;
      if (atTable) {
         floatingScores[seat.seatType].setVisible(true);
         floatingScores[seat.seatType].showScoreChange(seat, scoreChange);
      } else {
         floatingScores[seat.seatType].setVisible(false);
      }
   }

   /** Plays the win effect on the pot display. */
   public void onWinnerShown(long reward, long previousScore, long interest, String extraInfo, Packet pk) {
      playWinEffect(potDisplay);
   }

   /** Sorts the cards and hands them to the player's seat if that seat is playing. */
   public void updateSeatCards(final String name, final int[] cards) {
      int[] sorted = app.game.MeldAnalyzer.sortBySuit(cards);
      // Cards are sorted whether or not the seat is playing, but only a playing seat receives
      // them.
      if (seats[findSeatIndex(name)].isPlaying()) {
         seats[findSeatIndex(name)].collectCards(sorted);
      }
   }

   /** Sets the seat's action text and stops its turn timer. */
   public void resetSeat(final String name, final String nextPlayer) {
      seats[findSeatIndex(name)].setActionText(1);
      seats[findSeatIndex(name)].startTimer(false, 0);
      GameState.getInstance().stopPrimaryTimer();
   }

   public void onCardsRevealed(byte type, String[] names) {}

   public void onSeatJoined(String name, Packet pk) {}

   public void onSeatLeft(Packet pk) {}

   public void onTableClosed(Packet pk) {}

   public void onBalanceChanged(String playerId, long newBalance) {}

   /** Hook for the entries of a seat-state packet other than modes 4 and 5. */
   public void onSeatActionResult(byte action, final String name, byte value, final int raisedTo, final int[] cards) {}

   /** Subclass hook to clear round-specific UI. */
   public void onRoundReset() {}

   /** Reads a seat-state packet and dispatches each entry by mode. */
   public void readSeatStates(Packet packet) {
      // Any exception, including a short packet, ends parsing silently. Entries dispatched before
      // the failure stay applied.
      try {
         // The first four seats are reset and cast to StageScene whatever seatCount is. This
         // assumes at least four seats, all of that type.
         for (int i = 0; i < 4; i++) {
            ((StageScene) this.seats[i]).setResultMode(0);
         }
         final byte mode = packet.getDataInput().readByte();
         // Modes 4 and 5 carry (name, int) pairs. Every other mode carries name, seat byte, rank
         // int, a card-count byte and that many card bytes, and the mode itself is passed on to
         // onSeatActionResult.
         if (mode == 4 || mode == 5) {
            if (mode == 4) {
               final byte count = packet.getDataInput().readByte();
               for (int i = 0; i < count; i++) {
                  final String user = packet.getDataInput().readUTF();
                  final int level = packet.getDataInput().readInt();
                  onSeatUpdate(user, level);
               }
            } else if (mode == 5) {
               final byte count = packet.getDataInput().readByte();
               for (int i = 0; i < count; i++) {
                  final String user = packet.getDataInput().readUTF();
                  final int level = packet.getDataInput().readInt();
                  onSeatAction(user, level);
               }
            }
         } else {
            final byte count = packet.getDataInput().readByte();
            for (int i = 0; i < count; i++) {
               final String winner = packet.getDataInput().readUTF();
               final byte seatIndex = packet.getDataInput().readByte();
               final int rank = packet.getDataInput().readInt();
               final int cardCount = packet.getDataInput().readByte();
               final int[] cards = new int[cardCount];
               for (int j = 0; j < cardCount; j++) {
                  cards[j] = packet.getDataInput().readByte();
               }
               onSeatActionResult(mode, winner, seatIndex, rank, cards);
            }
         }
      } catch (Exception e) {
      }
   }

   /** Collects the chips of every seat in play. */
   protected void clearSeatBets() {
      // Only the first seatCount seats are touched, whereas resetTable walks the whole array.
      for (int i = 0; i < this.seatCount; ++i) {
         this.seats[i].collectChips();
      }
   }

   public void onRoomMessage(Packet packet) {
   }

   public void onSeatUpdate(String name, int v) {}

   // ── Seat look-up ──────────────────────────────────────────────────────

   /**
    * Returns the 0-based seat index associated with the given player
    * name. Returns seat 0 (self) when not found, which serves as a safe
    * fallback for callers that expect a valid index.
    */
   public int findSeatIndex(final String name) {
      // Only the first seatCount seats are searched, and empty seat names never match. An empty
      // name, or one not seated, returns 0, the local seat, so callers that pass such a name act
      // on seats[0].
      for (int i = 0; i < this.seatCount; ++i) {
         if (this.seats[i].getPlayerName().length() > 0 && this.seats[i].getPlayerName().equals(name)) {
            return i;
         }
      }
      return 0;
   }

   /** Like findSeatIndex, but returns -1 when no seat has the name. */
   public int getSeatIndex(final String name) {
      for (int i = 0; i < this.seatCount; ++i) {
         if (this.seats[i].getPlayerName().length() > 0 && this.seats[i].getPlayerName().equals(name)) {
            return i;
         }
      }
      return -1;
   }

   public void onTimerTick(long remainMs) {}

   /**
    * Starts a round: clears the state of occupied seats and marks the
    * listed players as playing.
    */
   public void startRound(String[] activePlayers, Packet packet) {
      this.activeSeat = -1;
      this.turnPlayerName = "";
      this.betValue = 0L;
      this.inRound = true;
      this.onRoundReset();
      for (int i = 0; i < this.seats.length; ++i) {
         if (this.seats[i].getPlayerName().length() > 0) {
            this.seats[i].setReady(false);
            this.seats[i].resetTable();
            this.seats[i].setPlaying(false);
         }
      }
      // Occupied seats are cleared first, so only listed players end up playing. A name that
      // matches no seat marks seat 0 as playing.
      for (int i = 0; i < activePlayers.length; ++i) {
         this.seats[findSeatIndex(activePlayers[i])].setPlaying(true);
         if (activePlayers[i].equals(GameState.getInstance().profile.userName)) {
            Settings2.setVibrateOn(false);
         }
      }
   }

   /** Subclass hook for adding widgets; called before or after addExtraWidgets depending on the table type. */
   protected void addOptionalWidgets() {
   }

   public void onHostChanged(byte i) {
   }

   /** Second subclass hook for adding widgets. */
   protected void addExtraWidgets() {
   }

   public void onInviteResult(Packet pk) {}

   public void onKicked(Packet pk) {}

   public void onRebuyResult(Packet pk) {}

   public void onPotUpdate(String potId, String winnerName, int[] cards, int[] extra) {}

   /** Applies per-player balance updates from a payout packet. */
   public void readPayouts(Packet packet) {
      try {
         // Each entry holds a name, two longs and a busted flag. Busted entries update the money
         // but show no overlay.
         final byte count = packet.getDataInput().readByte();
         for (int i = 0; i < count; i++) {
            final String user = packet.getDataInput().readUTF();
            final long won = packet.getDataInput().readLong();
            final long balance = packet.getDataInput().readLong();
            final boolean busted = packet.getDataInput().readBoolean();
            // A name not found maps to seat 0, so that entry also updates the local profile balance.
            // The profile takes the entry's first long, while the seat takes the second.
            final int seatIdx = findSeatIndex(user);
            this.seats[seatIdx].updateMoneyDiff(balance);
            if (!busted) {
               showSeatCards(this.seats[seatIdx]);
            }
            if (seatIdx == 0) {
               GameState.getInstance().profile.balance = won;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void onSeatMessage(String user, String band, int level) {
   }

   public void onJackpot(String user, long jp, long rate) {
   }

   public void onTipReceived(Packet pk) {}

   public void setSeatStatus(String user, byte res) {
   }

   public void onMinBetChanged(int min) {
   }

   public void onSideBet(final byte type, final long val1, final int val2) {
   }

   public void onMaxBetChanged(int max) {
   }

   public void onPing(Packet pk) {}

   public void onTurnTimeChanged(byte t) {
   }

   public void onGameEvent(Packet pk) {
   }

   public void onLevelChanged(byte lvl) {
   }

   public void onAnimationEvent(Packet pk) {
   }

   public void onDealerChanged(Packet pk) {
   }

   public void onPlayerLeft(String user) {
      for (int i = 0; i < this.seatCount; ++i) {
         if (this.seats[i] != null && this.seats[i].getPlayerName().equals(user)) {
            this.seats[i].reset();
            // The seat is reset before counting, so the leaving player no longer counts. At one or
            // fewer occupied seats, a local owner gets the lock button back with the lock cleared.
            // Only the first matching seat is reset.
            if (countOccupiedSeats() <= 1 && GameState.getInstance().profile.userName.equals(this.currentPlayer)) {
               this.lockButton.setVisible(true);
               this.lockToggle.setLocked(false);
            }
            return;
         }
      }
   }

   public void onTableStateChanged(byte s) {
   }

   public void onChipsChanged(String user, long delta) {
   }

   public void onCardsDealt(int[] cards) {
   }

   // ── Public mutators ───────────────────────────────────────────────────

   /** Clears all seats, score overlays, pot and lock state. */
   public void resetTable() {
      // Any exception stops the remaining steps and is only logged, so a failure partway leaves
      // the later seats, overlays, pot and lock as they were.
      try {
         for (int i = 0; i < seats.length; i++) {
            seats[i].reset();
         }
         for (int j = 0; j < floatingScores.length; j++) {
            floatingScores[j].setVisible(false);
         }
         onRoundReset();
         potDisplay.setAmount(0L);
         lockToggle.setLocked(false);
         if (autoReadyPanel != null) autoReadyPanel.reset();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void onPlayerAction(Packet pk) {}

   /** Updates the rebuy-mode header label. */
   public void showRebuyStatus(byte status) {
      // Only gameType 0 shows a rebuy label; every other type blanks it.
      if(screen.engine.mode == 0) messageLabel.setText(rebuyOptions[status]);
      else messageLabel.setText("");
   }

   public void onStatusChanged(String user, byte st, byte arg) {
   }

   /**
    * Sets the current player and highlights their seat; the lock button
    * is shown only when that player is the local user.
    */
   public void setCurrentPlayer(String user) {
      currentPlayer = user;
      // If no seat matches the user, the lock button keeps its previous visibility.
      if (this.seats != null) {
         for (int i = 0; i < this.seatCount; ++i) {
            if (this.seats[i] != null) {
               if (this.seats[i].getPlayerName().equals(user)) {
                  //Highlight showed when taking turn
                  this.seats[i].setTimerVisible(true);
                  if (this.seats[i].getPlayerName().equals(GameState.getInstance().profile.userName)) {
                     this.lockButton.setVisible(true);
                  } else {
                     this.lockButton.setVisible(false);
                  }
                  this.seats[i].setReady(false);
               } else {
                  this.seats[i].setTimerVisible(false);
               }
            }
         }
      }
   }

   public void onNotice(Packet pk) {}

   /** Places a player in the seat given by their seat index relative to the local player's. */
   public void seatPlayerAt(final PlayerStats other, final int selfSeatIndex) {
      if (this.seats != null) {
         // Seats are numbered relative to the local player and wrap once. With seatCount 4, a
         // player at server seat 1 seen from local seat 3 gives 1 - 3 = -2, plus 4, which is seat
         // 2. Only one wrap is added, so both indexes must lie in 0..seatCount-1.
         int seatIdx = other.streak - selfSeatIndex;
         if (seatIdx < 0) {
            seatIdx += this.seatCount;
         }
         this.seats[seatIdx].setPlayerData(other);
      }
   }

   public void onSeatCards(String winner, int[] cards) {}

   /**
    * Sets the header game name from the current game type.
    */
   public void updateStatusText() {
      // Unlisted game types leave statusText unchanged: empty after construction, or the last
      // value set.
      switch(screen.engine.mode) {
         case 11: statusText = "TLMN Solo"; break;
         case 6:  statusText = "Sâm"; break;
         case 12: statusText = "MB nhanh"; break;
         case 3:  statusText = "Mậu binh"; break;
         case 1:  statusText = "TLMN Đếm Lá"; break;
         case 2:  statusText = "Xì tố"; break;
         case 8:  statusText = "Poker"; break;
         case 4:  statusText = "Ba cây"; break;
         case 5:  statusText = "Liêng"; break;
         case 9:  statusText = "Xóc đĩa"; break;
         case 10: statusText = "Bầu cua"; break;
         case 0:  statusText = "Phỏm"; break;
         default: break;
      }
      betInfoPanel.setInfo(statusText);
   }

   public void onWinnings(String winner, String amount, int previousWinnings) {
   }

   /** Starts the named player's turn timer with the given duration. */
   public void setTurnPlayer(String name, final int maxTime) {
      if (name.equals("")) {
         return;
      }
      // All timers stop first so that only one runs. An empty name returns early and leaves any
      // running timers as they are.
      for (int i = 0; i < this.seatCount; ++i) {
         this.seats[i].startTimer(false, 0);
      }
      this.seats[findSeatIndex(name)].startTimer(true, maxTime);
      this.betValue = maxTime;
      GameState.getInstance().stopPrimaryTimer();
      this.turnPlayerName = name;
   }

   public void onChatMessage(final String message) {
   }

   /** Starts the named player's turn using the room's turn time. */
   public void onTurnChanged(String currentPlayer, Packet pk) {
      if (currentPlayer.equals("")) {
         return;
      }
      for (int i = 0; i < this.seats.length; ++i) {
         this.seats[i].startTimer(false, 0);
      }
      GameState.getInstance().stopPrimaryTimer();
      if (findSeatIndex(currentPlayer) == 0) {
         GameState.getInstance().notifyTurn();
      }
      this.turnPlayerName = currentPlayer;
      // The duration comes from the maxRank int read in restoreGameState; pk is not read here.
      this.betValue = GameState.getInstance().maxRank;
      this.seats[findSeatIndex(currentPlayer)].startTimer(true, (int) this.betValue);
   }

   /** Ends the round: applies each listed player's result and resets the seat timers. */
   public void restoreTable(Packet pk) {
      try {
         this.inRound = false;
         this.spectating = false;
         // The layout is a count byte, then for each entry a name UTF, an action byte and a long.
         final byte count = pk.getDataInput().readByte();
         for (int i = 0; i < this.seatCount; ++i) {
            this.seats[i].showChipStack(0L);
            this.seats[i].startTimer(false, 0);
         }
         for (int i = 0; i < count; ++i) {
            final String name = pk.getDataInput().readUTF();
            if (name.equals(GameState.getInstance().profile.userName)) {
               Settings2.setVibrateOn(false);
            }
            final byte cmd = pk.getDataInput().readByte();
            // The long is read only to keep the stream aligned; its value is dropped.
            pk.getDataInput().readLong();
            this.lastActor = "";
            for (int j = 0; j < this.seatCount; ++j) {
               if (this.seats[j].isPlaying() && this.seats[j].getPlayerName().equals(name)) {
                  this.seats[j].playActionSound(cmd);
                  this.seats[j].setReady(false);
                  break;
               }
            }
         }
         // applyRoomState runs before the loop below clears isPlaying, so it still sees which
         // seats played this round.
         this.applyRoomState(this.currentPlayer, true);
         for (int i = 0; i < this.seatCount; ++i) {
            if (this.seats[i].isPlaying()) {
               this.seats[i].setPlaying(false);
            } else {
               this.seats[i].score = 555;
            }
            this.seats[i].startTimer(false, 0);
         }
         GameState.getInstance().stopPrimaryTimer();
         if (!Settings2.isSoundOn() && GameState.getInstance().hintEnabled && !GameState.getInstance().isTimeUp()
               && ((this instanceof GameTable2) || (this instanceof TableScreen)
                     || (this instanceof GameTableScreen))
               && !GameState.getInstance().profile.userName.equals(this.currentPlayer)) {
            this.autoButton.setVisible(false);
            PacketSender.sendReady(1);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void onRoundResult(byte winner, long potAmount) {
   }

   public void startChooseCountdown(byte countdownSeconds, long countdownStart) {
   }

   public void onChooseCard(byte mode) {
   }

   public void onPlayerCardOpened(String actorName, int cardIndex) {
   }

   public void onCommunityCards(Packet packet) {
   }

   public void onBlinds(Packet packet) {
   }

   public void onTableEnter() {
   }

   /** Starts a round with the given players and resets the pot display. */
   public void startGameWithPlayers(int[] myCards, Packet packet, String[] playerNames) {
      this.inRound = true;
      this.onRoundReset();
      this.potDisplay.setVisible(false);
      for (int i = 0; i < this.seats.length; ++i) {
         if (this.seats[i].getPlayerName().length() > 0) {
            this.seats[i].setReady(false);
            this.seats[i].resetTable();
            this.seats[i].setPlaying(false);
            this.seats[i].clearActions();
         }
      }
      for (int i = 0; i < playerNames.length; ++i) {
         // As in startRound, a name that matches no seat marks seat 0 as playing.
         this.seats[findSeatIndex(playerNames[i])].setPlaying(true);
         if (playerNames[i].equals(GameState.getInstance().profile.userName)) {
            Settings2.setVibrateOn(true);
         }
      }
      this.potDisplay.setAmount(0L);
      this.potDisplay.setVisible(false);
   }

   /**
    * Applies cards played by a player: on GameTable2 / GameTableScreen the
    * card hand shows them too; the seat's cards and card count are updated,
    * then the next player's turn starts.
    */
   public void applyDealtCards(String playerName, String nextPlayer, int[] cards) {
      this.lastActor = playerName;
      PlayerSeat seat;
      if ((this instanceof GameTable2) || (this instanceof GameTableScreen)) {
         this.cardHand.showCards(cards, 0);
         seat = this.seats[this.findSeatIndex(playerName)];
      } else {
         seat = this.seats[this.findSeatIndex(playerName)];
      }
      seat.cardGroup.animateMoveTo(cards);
      this.seats[this.findSeatIndex(playerName)].startTimer(false, 0);
      if (this.findSeatIndex(playerName) != 0) {
         // The count label must hold a plain integer or parseInt throws. For example, a label of
         // "3" with 5 cards played gives -2, which is clamped to 0. The local seat, index 0, is
         // skipped.
         final int n = Integer.parseInt(this.seats[this.findSeatIndex(playerName)].countLabel.getText().toString()) - cards.length;
         this.seats[this.findSeatIndex(playerName)].setCount((n >= 0) ? n : 0);
      }
      // This passes a null packet, so onTurnChanged overrides must accept a null pk. An empty
      // nextPlayer starts no timer.
      this.onTurnChanged(nextPlayer, null);
   }

   /**
    * Captures the current backbuffer and writes it as a PNG under TABLEPLAY/,
    * showing a toast with the result.
    */
   public void saveScreenshot() {
      // The pixels are read on the calling thread; only the Pixmap build and the PNG write run on
      // the new thread, and the toasts are posted to the render thread. The file name carries the
      // time to the second, so two captures in the same second share a name.
      final byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
      final String stamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(TimeUtils.millis());
      new Thread(new Runnable() {
         @Override
         public void run() {
            try {
               final Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
               final FileHandle file = Gdx.files.external("TABLEPLAY/" + stamp + ".png");
               try {
                  BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
                  PixmapIO.writePNG(file, pixmap);
               } finally {
                  pixmap.dispose();
               }
               Gdx.app.postRunnable(new Runnable() {
                  @Override
                  public void run() {
                     screen.getDialogBox().show("Lưu ảnh thành công");
                  }
               });
               screen.engine.game.onScreenshotSaved(file.file().getAbsolutePath());
            } catch (Exception e) {
               Gdx.app.postRunnable(new Runnable() {
                  @Override
                  public void run() {
                     screen.getDialogBox().show("Bạn chưa cấp quyền truy cập bộ nhớ");
                  }
               });
               e.printStackTrace();
            }
         }
      }).start();
   }

   /** Shows a "Can't hit!" toast. */
   public void showCantHit() {
      screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "Can't hit!" : "Không đánh được!");
   }

   public void onOpponentInfo(Packet pk) {}

   public void onSeatInfo(Packet pk) {}

   public void onTableEvent(String type, int race) {
   }

   public void onTimerSync(long remaining, String turnPlayer, Packet pk) {
   }

   public void onRoomRefresh() {
   }

   public void onBlindChanged(byte blindLevel) {
   }

   public void onChatHistory(Packet message) {
   }

   public void onReconnect(Packet pk) {
   }

   // ── Lock toggle ──────────────────────────────────────────────────────

   class LockToggle extends Group {
      Image lockedIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("ic_khoa"));
      Image unlockedIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("ic_khoamo"));
      public boolean locked;

      /** Builds the locked and unlocked icons at 1.3× size. */
      public LockToggle() {
         lockedIcon.setSize(lockedIcon.getWidth() * 1.3f, lockedIcon.getHeight() * 1.3f);
         // The unlocked icon copies the locked icon's size after the 1.3× scale, so both icons and
         // the group share one size.
         unlockedIcon.setSize(this.lockedIcon.getWidth(), this.lockedIcon.getHeight());
         setSize(lockedIcon.getWidth(), lockedIcon.getHeight());
         locked = false;
         setTouchable(Touchable.disabled);
         addActor(lockedIcon);
         addActor(unlockedIcon);
         setOrigin(1);
      }

      /** Toggles the lock state and swaps the icon visibility. */
      public void setLocked(boolean b) {
         locked = b;
         lockedIcon.setVisible(b);
         unlockedIcon.setVisible(!b);
      }
   }
}
