/*
 * Builds a nine-seat betting card table on top of TableScreen2. It adds a bet slider, a central
 * bet panel, a pot button, three side-bet buttons and a status bubble. Server packets arrive
 * through the overridden hooks, each of which reads its fields in a fixed order and then updates
 * seats and widgets. The hooks share state: countdown, the static totals, and the superclass's
 * seats and currentPlayer. Seats must exist before any hook runs; addExtraWidgets creates them.
 * restoreTable ends a round and clears the per-round state.
 */
package app.cardtable;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import app.game.GameScreen3;
import app.game.GameState;
import app.net.BettingTableScene;
import app.net.PacketSender;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.fenrilio.BetPanel;
import app.fenrilio.TableScreen2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.game4.Settings2;
import app.game4.SpeechBubble;

public class BacayTable extends TableScreen2 {
   /**
    * Toggled by acceptAllButton; in this class it only controls whether the tick image shows.
    */
   private boolean acceptAll = false;
   private BetPanelBase betSlider;
   private BetPanel betPanel;
   private GameButton potButton;
   private GameButton sideBetButton;
   private Label sideBetLabel;
   private GameButton largeSideBetButton;
   private Label largeSideBetLabel;
   private GameButton acceptAllButton;
   private Image acceptAllCheck;
   private SpeechBubble statusBubble;
   /**
    * Counts bet actions in a round: onPlayerAction increments it and startGameWithPlayers sets it
    * back to 0.
    */
   private static int betCount;
   /**
    * Holds the latest countdown in seconds, read from packets or set to 10 when cards are dealt;
    * it also sets how long the status bubble shows.
    */
   int countdown;
   /**
    * Static, so one running total is shared by every instance. Each bet adds twice its amount, and
    * restoreTable sets it back to 0.
    */
   public static long totalBet = 0L;

   public BacayTable(GameScreen3 gameScreen) {
      super(gameScreen);
      NinePatch font = GameAssets.getInstance().button2Region;
      LabelStyle labelStyle = GameAssets.getInstance().font46BoldLabel;
      Color color;
      // Debug button; positioned but never added to the stage
      new GameButton("TEST", font, labelStyle, color = Color.WHITE) {
         @Override
         public void onClick() {
            // Loads every seat with the same fixed cards, chips, money and name so the layout can
            // be checked without a server.
            int[] cards = new int[]{43, 34, 11};

            for(int i = 0; i < BacayTable.this.seats.length; ++i) {
               BacayTable.this.seats[i].setInGame(true);
               BacayTable.this.seats[i].cardGroup.setSelectedIds(cards);
               BacayTable.this.seats[i].chipStack.setAmount(123456L);
               BacayTable.this.seats[i].userNameLabel.setText("Test" + i);
               BacayTable.this.seats[i].money = 1000000L;
               BacayTable.this.betPanel.setCountdown((byte)20);
               BacayTable.this.seats[i].setChairImage(i);
               BacayTable.this.seats[i].moneyChange = "+" + GameState.formatCount(200000L);
               BacayTable.this.showSeatCards(BacayTable.this.seats[i]);
               ((BettingTableScene)BacayTable.this.seats[i]).setBetAndMoneyVisible(true, true);
               BacayTable.this.seats[i].updateMoneyDiff(500L);
            }

            BacayTable.this.potButton.setVisible(true);
            BacayTable.this.statusBubble.showFor(10);
         }
      }.setPosition(0.0F, 0.0F);
      this.betSlider = new BetPanelBase() {
         @Override
         public void onConfirm() {
            // A value below the table minimum is never sent, but the slider is hidden either way.
            if (BacayTable.this.betSlider.getCurrent() >= GameState.getInstance().rankLimit) {
               PacketSender.sendBet(BacayTable.this.betSlider.getCurrent());
            }

            BacayTable.this.updateBetSlider(false);
         }
      };
      this.addActor(this.betSlider);
      // Right-aligns the slider 20 units in from the design width, 10 units above the bottom.
      this.betSlider.setPosition(KaraokeScreen.designWidth - this.betSlider.getWidth() - 20.0F, 10.0F);
      this.betSlider.hidePanel();
      this.betPanel = new BetPanel(this);
      this.addActor(this.betPanel);
      // Centres the bet panel horizontally on the table image, with its bottom edge on the table's
      // vertical middle.
      this.betPanel.setPosition(this.tableImage.getX() + this.tableImage.getWidth() / 2.0F - this.betPanel.getWidth() / 2.0F, this.tableImage.getY() + this.tableImage.getHeight() / 2.0F);
      font = GameAssets.getInstance().button1Region;
      labelStyle = GameAssets.getInstance().font36Label;
      this.potButton = new GameButton("G\u00f3p g\u00e0", font, labelStyle, color = Color.WHITE) {
         @Override
         public void onClick() {
            // betPlaced allows one join per round, and only while the bet countdown shows. It is
            // set before sending so a second tap does nothing.
            if (!BacayTable.this.betPanel.betPlaced && BacayTable.this.betPanel.countdownLabel.isVisible()) {
               BacayTable.this.betPanel.betPlaced = true;
               PacketSender.sendEmptyO();
               BacayTable.this.potButton.setVisible(false);
            }

         }
      };
      this.addActor(this.potButton);
      // Sizes are enlarged before the positioning at the end of the constructor, because that code
      // uses these widths to lay the buttons out.
      this.potButton.setSize(this.potButton.getWidth() * 1.1F, this.potButton.getHeight() * 1.2F);
      this.potButton.label.setRotation(15.0F);
      this.potButton.setVisible(false);
      font = GameAssets.getInstance().button2Region;
      labelStyle = GameAssets.getInstance().font36Label;
      // Its click does nothing here. setBetButtonsEnabled shows it, and restoreGameState sets its
      // amount label.
      this.sideBetButton = new GameButton("Bi\u00ean t\u1ea5t", font, labelStyle, color = Color.WHITE) {
         @Override
         public void onClick() {
         }
      };
      this.addActor(this.sideBetButton);
      this.sideBetButton.setSize(this.sideBetButton.getWidth() * 1.1F, this.sideBetButton.getHeight() * 1.2F);
      // In libGDX, alignment 2 is top; the amount label below uses 4, which is bottom. The title
      // and amount therefore sit at opposite edges of the same button.
      this.sideBetButton.label.setAlignment(2);
      this.sideBetButton.label.setRotation(-5.0F);
      this.sideBetButton.setVisible(false);
      this.sideBetLabel = new Label("100", GameAssets.getInstance().font36Label);
      this.sideBetButton.addActor(this.sideBetLabel);
      this.sideBetLabel.setTouchable(Touchable.disabled);
      this.sideBetLabel.setSize(this.sideBetButton.getWidth(), this.sideBetButton.getHeight());
      this.sideBetLabel.setAlignment(4);
      this.sideBetLabel.setRotation(10.0F);
      this.sideBetLabel.setColor(Color.YELLOW);
      font = GameAssets.getInstance().button2Region;
      labelStyle = GameAssets.getInstance().font36Label;
      this.largeSideBetButton = new GameButton("Bi\u00ean t\u1ea5t", font, labelStyle, color = Color.WHITE) {
         @Override
         public void onClick() {
         }
      };
      this.addActor(this.largeSideBetButton);
      this.largeSideBetButton.setSize(this.largeSideBetButton.getWidth() * 1.1F, this.largeSideBetButton.getHeight() * 1.2F);
      this.largeSideBetButton.label.setAlignment(2);
      this.largeSideBetButton.label.setRotation(-5.0F);
      this.largeSideBetButton.setVisible(false);
      this.largeSideBetLabel = new Label("200", GameAssets.getInstance().font36Label);
      this.largeSideBetButton.addActor(this.largeSideBetLabel);
      this.largeSideBetLabel.setTouchable(Touchable.disabled);
      this.largeSideBetLabel.setSize(this.largeSideBetButton.getWidth(), this.largeSideBetButton.getHeight());
      this.largeSideBetLabel.setAlignment(4);
      this.largeSideBetLabel.setRotation(10.0F);
      this.largeSideBetLabel.setColor(Color.YELLOW);
      font = GameAssets.getInstance().button2Region;
      labelStyle = GameAssets.getInstance().font40BoldLabel;
      this.acceptAllButton = new GameButton("Nh\u1eadn bi\u00ean t\u1ea5t c\u1ea3", font, labelStyle, color = Color.WHITE) {
         @Override
         public void onClick() {
            // Each tap flips the flag and shows or hides the tick image to match.
            BacayTable.this.acceptAll = !BacayTable.this.acceptAll;
            BacayTable.this.acceptAllCheck.setVisible(BacayTable.this.acceptAll);
         }
      };
      this.addActor(this.acceptAllButton);
      this.acceptAllButton.setSize(this.acceptAllButton.getWidth() * 1.1F, this.acceptAllButton.getHeight() * 1.2F);
      this.acceptAllButton.label.setWidth(240.0F);
      this.acceptAllButton.label.setHeight(45.0F);
      this.acceptAllButton.setVisible(false);
      AtlasRegion region = GameAssets.getInstance().mainAtlas.findRegion("bacay_check_box");
      Image checkBox = new Image(region);
      this.acceptAllButton.addActor(checkBox);
      checkBox.setTouchable(Touchable.disabled);
      region = GameAssets.getInstance().mainAtlas.findRegion("bacay_check");
      this.acceptAllCheck = new Image(region);
      this.acceptAllCheck.setVisible(this.acceptAll);
      this.acceptAllButton.addActor(this.acceptAllCheck);
      this.acceptAllCheck.setTouchable(Touchable.disabled);
      // The empty box is centred vertically at the button's left edge, and the tick is then
      // centred on the box (alignment 1 means centre).
      checkBox.setPosition(0.0F, this.acceptAllButton.getHeight() / 2.0F - checkBox.getHeight() / 2.0F);
      this.acceptAllCheck.setPosition(checkBox.getX(1), checkBox.getY(1), 1);
      // Buttons are laid out right to left. The pot button sits at the right edge, and the large
      // side-bet button takes its exact spot. The side-bet button goes 10 units to the left of
      // that, and accept-all 10 units further left.
      this.potButton.setPosition(KaraokeScreen.designWidth - this.potButton.getWidth(), 10.0F);
      this.largeSideBetButton.setPosition(this.potButton.getX(), this.potButton.getY());
      this.sideBetButton.setPosition(this.largeSideBetButton.getX() - this.sideBetButton.getWidth() - 10.0F, this.potButton.getY());
      this.acceptAllButton.setPosition(this.sideBetButton.getX() - this.acceptAllButton.getWidth() - 10.0F, this.potButton.getY());
      this.statusBubble = new SpeechBubble();
      this.statusBubble.showFor(0);
      this.addActor(this.statusBubble);
      this.statusBubble.setPosition(this.tableImage.getX() + this.tableImage.getWidth() / 2.0F - this.statusBubble.getWidth() / 2.0F, this.tableImage.getY() + this.tableImage.getHeight() / 2.0F - 50.0F);
   }

   /**
    * The slider's range has a floor of rankLimit and a cap of min(seat 0's money, the current
    * player's money), and the cap never exceeds ten times rankLimit. Example with rankLimit 100: a
    * cap of 5000 gives a range of 100 to 1000. A cap of 750 is rounded down to 700, giving 100 to
    * 700. The current player's seat is looked up even when showSlider is false.
    */
   private void updateBetSlider(boolean showSlider) {
      long maxBet = this.seats[0].getMoney();
      if (maxBet > this.seats[this.findSeatIndex(this.currentPlayer)].getMoney()) {
         maxBet = this.seats[this.findSeatIndex(this.currentPlayer)].getMoney();
      }

      if (!showSlider) {
         this.betSlider.hidePanel();
      } else if (maxBet > GameState.getInstance().rankLimit * 10L) {
         this.betSlider.initWithRange(GameState.getInstance().rankLimit, GameState.getInstance().rankLimit * 10L);
      } else {
         // Round down to a multiple of the minimum bet
         maxBet = maxBet / GameState.getInstance().rankLimit * GameState.getInstance().rankLimit;
         this.betSlider.initWithRange(GameState.getInstance().rankLimit, maxBet);
      }

   }

   /**
    * Seats 1 to 3 climb the right side of the table in steps of 280, and seats 6 to 8 mirror them
    * on the left. Seats 4 and 5 sit along the top edge, 370 units inside seats 3 and 6. Seat 5 is
    * assigned last because it is derived from seat 6.
    */
   public void layoutSeats() {
      this.seatPositions[0] = new Vector2(this.tableImage.getX() + this.tableImage.getWidth() / 2.0F - 265.0F, this.tableImage.getY() + 180.0F);
      this.seatPositions[1] = new Vector2(this.tableImage.getX() + this.tableImage.getWidth() - 135.0F, this.tableImage.getY() + 180.0F);
      this.seatPositions[2] = new Vector2(this.seatPositions[1].x + 100.0F, this.seatPositions[1].y + 280.0F);
      this.seatPositions[3] = new Vector2(this.seatPositions[1].x + 50.0F, this.seatPositions[2].y + 280.0F);
      this.seatPositions[4] = new Vector2(this.seatPositions[3].x - 370.0F, this.tableImage.getY() + this.tableImage.getHeight() - 30.0F);
      this.seatPositions[6] = new Vector2(this.tableImage.getX() + 75.0F, this.seatPositions[3].y);
      this.seatPositions[7] = new Vector2(this.seatPositions[6].x - 50.0F, this.seatPositions[2].y);
      this.seatPositions[8] = new Vector2(this.seatPositions[6].x + 50.0F, this.seatPositions[1].y);
      this.seatPositions[5] = new Vector2(this.seatPositions[6].x + 370.0F, this.seatPositions[4].y);
   }

   @Override
   public void onLobbyUpdate(Packet packet) {
      try {
         this.inRound = true;
         this.seats[0].setPlaying(true);
         int state = packet.getDataInput().readByte();
         if (state == 1) {
            this.countdown = packet.getDataInput().readByte();
            int chipAmount = packet.getDataInput().readInt();
            // A negative chip amount means no chip update; only zero or more is applied.
            if (chipAmount >= 0) {
               this.seats[0].setChipAmount(chipAmount);
            }

            System.currentTimeMillis();
            if (!this.seats[0].isTimerVisible()) {
               // The slider opens only while seat 0's timer is hidden.
               this.updateBetSlider(true);
            }
         } else if (state == 3) {
            this.countdown = packet.getDataInput().readByte();
            System.currentTimeMillis();
            long chipAmount = packet.getDataInput().readLong();
            if (chipAmount >= 0L) {
               this.seats[0].setChipAmount(chipAmount);
            }

            long potTotal = packet.getDataInput().readLong();
            // The chip graphic appears only for a positive pot, but the total label is refreshed
            // whatever the value.
            if (potTotal > 0L) {
               this.betPanel.showChip(0);
            }

            this.betPanel.setTotalBet(potTotal);
            this.potButton.setVisible(true);
         } else {
            this.countdown = packet.getDataInput().readByte();
            System.currentTimeMillis();
            byte cardCount = packet.getDataInput().readByte();
            // A negative count byte makes this array allocation throw, and the catch handles it.
            byte[] cardBytes = new byte[cardCount];
            packet.getDataInput().read(cardBytes, 0, cardCount);
            int[] cards = new int[cardCount];

            for(int i = 0; i < cardCount; ++i) {
               cards[i] = cardBytes[i];
            }

            // Three copies of card id 52 are dealt first, then the real card ids are animated onto
            // secondCardGroup.
            this.seats[0].dealCards(new int[]{52, 52, 52}, true, false, false);
            this.seats[0].secondCardGroup.setSelectedAnimated(cards, true, false, false);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The three side-bet controls are always shown or hidden together.
    */
   public void setBetButtonsEnabled(boolean enabled) {
      this.sideBetButton.setVisible(enabled);
      this.largeSideBetButton.setVisible(enabled);
      this.acceptAllButton.setVisible(enabled);
   }

   @Override
   public void restoreGameState(Packet packet) {
      super.restoreGameState(packet);
      // Runs after the superclass restore so it uses the rankLimit in effect afterwards; with
      // rankLimit 100 the labels read 300 and 500.
      this.sideBetLabel.setText(GameState.formatCompact(GameState.getInstance().rankLimit * 3L));
      this.largeSideBetLabel.setText(GameState.formatCompact(GameState.getInstance().rankLimit * 5L));
   }

   @Override
   public void resetPlayers(Packet packet, String turnPlayer, int turnTime, byte playerCount) {
      super.resetPlayers(packet, turnPlayer, turnTime, playerCount);

      try {
         for(int i = 0; i < playerCount; ++i) {
            String playerName = packet.getDataInput().readUTF();
            long chipAmount = packet.getDataInput().readLong();
            this.seats[this.findSeatIndex(playerName)].setPlaying(true);
            this.seats[this.findSeatIndex(playerName)].cardGroup.setSelectedAnimated(new int[]{52, 52, 52}, false, false, false);
            // As in onLobbyUpdate, a negative amount leaves the seat's chips unchanged.
            if (chipAmount >= 0L) {
               this.seats[this.findSeatIndex(playerName)].setChipAmount(chipAmount);
            }
         }

         this.setTurnPlayer(turnPlayer, turnTime);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void updateSeatCards(String playerName, int[] cards) {
      super.updateSeatCards(playerName, cards);
   }

   @Override
   public void onCardsRevealed(byte countdownTime, String[] playerNames) {
      super.onCardsRevealed(countdownTime, playerNames);
      this.statusBubble.showFor(0);
      this.betSlider.setVisible(false);
      this.betPanel.setCountdown(countdownTime);
      if (this.seats[0].isPlaying()) {
         this.potButton.setVisible(true);
      }

      int i;
      for(i = 0; i < playerNames.length; ++i) {
         this.seats[this.findSeatIndex(playerNames[i])].setPlaying(true);
         if (playerNames[i].equals(GameState.getInstance().profile.userName)) {
            Settings2.setVibrateOn(true);
         }
      }

      if (!GameState.getInstance().profile.userName.equals(this.currentPlayer) && this.seats[0].isPlaying()) {
         for(i = 0; i < playerNames.length; ++i) {
            // A seat qualifies when min(local balance, that seat's money) minus 10 times rankLimit
            // is still at least rankLimit. With rankLimit 100, the smaller of the two must be at
            // least 1100. The local user and currentPlayer are skipped.
            if (!playerNames[i].equals(GameState.getInstance().profile.userName) && !playerNames[i].equals(this.currentPlayer) && Math.min(GameState.getInstance().profile.balance, this.seats[this.findSeatIndex(playerNames[i])].money) - GameState.getInstance().rankLimit * 10L >= GameState.getInstance().rankLimit) {
               ((BettingTableScene)this.seats[this.findSeatIndex(playerNames[i])]).setBetAndMoneyVisible(true, false);
            }
         }
      }

   }

   @Override
   public void onBalanceChanged(String playerName, long amount) {
      super.onBalanceChanged(playerName, amount);
      ((BettingTableScene)this.seats[this.findSeatIndex(playerName)]).showMoneyCountdown(amount);
      // The message text depends on KaraokeScreen.loadState: 0 gives the English text, any other
      // value the Vietnamese one.
      this.screen.getDialogBox().show(KaraokeScreen.loadState == 0 ? "Bet success" : "C\u01b0\u1ee3c bi\u00ean th\u00e0nh c\u00f4ng!");
   }

   @Override
   public void onRoundReset() {
      super.onRoundReset();
      this.betSlider.setVisible(false);
   }

   @Override
   public void startRound(String[] playerNames, Packet packet) {
      super.startRound(playerNames, packet);

      for(int i = 0; i < this.seats.length; ++i) {
         if (this.seats[i].isPlaying()) {
            this.seats[i].dealCards(new int[]{52, 52, 52}, true, false, false);
         }
      }

      this.countdown = 10;
      System.currentTimeMillis();
   }

   @Override
   public void onHostChanged(byte countdownTime) {
      super.onHostChanged(countdownTime);
      // The wait text is shown for the given countdown, then onRoundReset hides the slider.
      this.statusBubble.setText("Xin Ch\u1edd");
      this.statusBubble.showFor(countdownTime);
      this.onRoundReset();
   }

   @Override
   public void addExtraWidgets() {
      // seatCount must be 9 before layoutSeats and the seats array, which are both sized from
      // it.
      super.addExtraWidgets();
      this.seatCount = 9;
      this.layoutSeats();
      // Every seat is a BettingTableScene, which is why the casts elsewhere in this class succeed.
      this.seats = new BettingTableScene[this.seatCount];

      for(int i = 0; i < this.seatCount; ++i) {
         this.seats[i] = new BettingTableScene(i, this);
         this.addActor(this.seats[i]);
      }

   }

   @Override
   public void onJackpot(String playerName, long amount, long potTotal) {
      super.onJackpot(playerName, amount, potTotal);
      // Only the local winner loses the pot button. For every winner, the total is refreshed and a
      // chip animates toward the winner's seat.
      if (playerName.equals(GameState.getInstance().profile.userName)) {
         this.potButton.setVisible(false);
      }

      this.betPanel.setTotalBet(potTotal);
      this.betPanel.animateChipTo(this.findSeatIndex(playerName), (BettingTableScene)this.seats[this.findSeatIndex(playerName)]);
   }

   @Override
   public void onDealerChanged(Packet packet) {
      super.onDealerChanged(packet);

      try {
         this.seats[this.findSeatIndex(this.currentPlayer)].setChipAmount(0L);
         GameState.getInstance().notifyTurn();
         this.countdown = packet.getDataInput().readByte();
         this.statusBubble.setText("\u0110\u1eb7t C\u01b0\u1ee3c");
         this.statusBubble.showFor(this.countdown);

         for(int i = 0; i < this.seats.length; ++i) {
            this.seats[i].resetTable();
         }

         if (this.countdown == -1) {
            this.countdown = packet.getDataInput().readByte();
            this.statusBubble.setText("\u0110\u1eb7t C\u01b0\u1ee3c");
            this.statusBubble.showFor(this.countdown);
            this.seats[0].setPlaying(false);
            // Vibration follows seat 0 only when seat 0 holds the local user's name.
            if (this.seats[0].getPlayerName().equals(GameState.getInstance().profile.userName)) {
               Settings2.setVibrateOn(false);
            }

            this.updateBetSlider(false);
            return;
         }

         this.seats[0].setPlaying(true);
         if (this.seats[0].getPlayerName().equals(GameState.getInstance().profile.userName)) {
            Settings2.setVibrateOn(true);
         }

         System.currentTimeMillis();
         if (!this.seats[0].isTimerVisible()) {
            this.updateBetSlider(true);
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onChipsChanged(final String playerName, final long amount) {
      super.onChipsChanged(playerName, amount);
      // Both answers send the same name and amount captured here, differing only in the accept
      // flag; this is why the parameters are final.
      this.screen.getNotificationLayer().showPromptOptions(this.seats[this.findSeatIndex(playerName)].title + " m\u1eddi b\u1ea1n c\u01b0\u1ee3c bi\u00ean " + GameState.formatCount(amount) + " Xu ?", true, new ClickListener() {
         @Override
         public void onClick() {
            PacketSender.sendOptionalLong(true, playerName, amount);
         }
      }, new ClickListener() {
         @Override
         public void onClick() {
            PacketSender.sendOptionalLong(false, playerName, amount);
         }
      });
   }

   @Override
   public void resetTable() {
      super.resetTable();
      this.betSlider.setVisible(false);
      this.statusBubble.setText("Xin Ch\u1edd");
      this.statusBubble.showFor(0);
      this.betPanel.reset();
      this.potButton.setVisible(false);
   }

   @Override
   public void onPlayerAction(Packet packet) {
      super.onPlayerAction(packet);

      try {
         byte action = packet.getDataInput().readByte();
         if (action == 1) {
            String playerName = packet.getDataInput().readUTF();
            long amount = packet.getDataInput().readLong();
            this.seats[this.findSeatIndex(playerName)].setChipAmount(amount);
            totalBet += 2L * amount;
            ++betCount;
            this.seats[this.findSeatIndex(playerName)].animateChips(amount);
         } else {
            packet.getDataInput().readUTF();
            this.updateBetSlider(true);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void restoreTable(Packet packet) {
      this.seats[0].cardGroup.clearSelection();
      ((BettingTableScene)this.seats[0]).handButton.setVisible(false);
      this.clearSeatBets();

      try {
         this.spectating = false;
         this.activeSeat = -1;
         this.inRound = false;
         byte resultCount = packet.getDataInput().readByte();

         for(int i = 0; i < resultCount; ++i) {
            String playerName = packet.getDataInput().readUTF();
            if (playerName.equals(GameState.getInstance().profile.userName)) {
               Settings2.setVibrateOn(false);
            }

            byte actionSound = packet.getDataInput().readByte();
            long amount = packet.getDataInput().readLong();
            int score = packet.getDataInput().readInt();
            this.seats[this.findSeatIndex(playerName)].playChipAnim(amount, this);
            // Scores 100 and 99 show fixed texts in place of the number; any other score is shown
            // as digits.
            if (score == 100) {
               ((BettingTableScene)this.seats[this.findSeatIndex(playerName)]).playerInfo.setPlayerName("S\u00e1p");
            } else if (score == 99) {
               ((BettingTableScene)this.seats[this.findSeatIndex(playerName)]).playerInfo.setPlayerName("10 \u00c1t r\u00f4");
            } else {
               ((BettingTableScene)this.seats[this.findSeatIndex(playerName)]).playerInfo.setPlayerName("" + score);
            }

            this.lastActor = "";

            // The sound plays on the first playing seat with that name; if none matches, nothing
            // plays.
            for(int seat = 0; seat < this.seatCount; ++seat) {
               if (this.seats[seat].isPlaying() && this.seats[seat].getPlayerName().equals(playerName)) {
                  this.seats[seat].playActionSound(actionSound);
                  break;
               }
            }
         }

         this.betPanel.reset();
         this.potButton.setVisible(false);
         String leavingPlayer = packet.getDataInput().readUTF();
         if (leavingPlayer.length() > 0) {
            ((BettingTableScene)this.seats[this.findSeatIndex(leavingPlayer)]).leaveTable();
         }

         this.onRoundReset();

         // Every seat's timer and bet display are turned off, but only seats still in the game are
         // also set to not playing and not ready.
         for(int seat = 0; seat < this.seatCount; ++seat) {
            if (this.seats[seat].isInGame()) {
               this.seats[seat].setPlaying(false);
               this.seats[seat].setReady(false);
            }

            this.seats[seat].startTimer(false, 0);
            ((BettingTableScene)this.seats[seat]).setBetAndMoneyVisible(false, false);
         }

         GameState.getInstance().stopPrimaryTimer();
         this.inRound = false;
      } catch (Exception e) {
         e.printStackTrace();
      }

      // This runs outside the try block, so the total is cleared even if reading the packet fails
      // part-way.
      totalBet = 0L;
   }

   @Override
   public void startGameWithPlayers(int[] cards, Packet packet, String[] playerNames) {
      super.startGameWithPlayers(cards, packet, playerNames);
      this.betSlider.hidePanel();
      this.betPanel.reset();
      this.potButton.setVisible(false);
      betCount = 0;
      this.seats[0].dealCards(new int[]{52, 52, 52}, true, false, false);
      this.seats[0].secondCardGroup.setSelectedAnimated(cards, true, false, false);

      for(int i = 1; i < this.seats.length; ++i) {
         if (this.seats[i].isPlaying()) {
            this.seats[i].dealCards(new int[]{52, 52, 52}, true, false, false);
         }

         ((BettingTableScene)this.seats[i]).setBetButtonsVisible(false);
      }

      // The hand button appears only when seat 0 holds the local user.
      if (this.seats[0].getPlayerName().equals(GameState.getInstance().profile.userName)) {
         ((BettingTableScene)this.seats[0]).handButton.setVisible(true);
      }

      this.countdown = 10;
      this.statusBubble.setText("N\u1eb7n B\u00e0i");
      this.statusBubble.showFor(this.countdown);
      System.currentTimeMillis();
      GameState.getInstance().notifyTurn();
   }
}
