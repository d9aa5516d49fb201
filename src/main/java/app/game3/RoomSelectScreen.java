/*
 * Builds the lobby screen for a card-game mode and fills it from server data in one of two
 * layouts. Modes 0, 1, 3 and 11 show a grid of bet tiles that setBetList fills. Every other mode
 * shows a scrolling table list that updateSeats fills, with column header buttons above it and a
 * bet filter panel below it. The header buttons, tiles, table rows and bet rows all confirm
 * through the avatar panel and then send a packet through PacketSender. Choosing a tile or a table
 * first checks the player's balance; when the balance is too low, a purchase prompt is shown
 * instead of a join request. setRoomType and showGameName update the title art and the engine's
 * title and label fields for whichever mode is active.
 */
package app.game3;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.fenrilio.GameStage;
import app.fenrilio.Link;
import app.fenrilio.StatsRecord;
import app.game.GameScreen3;
import app.game.GameState;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.game4.RoomSeatRow;
import app.game4.TimeRange;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

public class RoomSelectScreen extends GameStage {
   private Table playerList;
   private Image roomIcon;
   private Label titleLabel;
   private Image gameTitleImage;
   /**
    * Vertical-only list of PlayerSeat rows; it is sized from roomIcon, so the header buttons and
    * seat columns line up with it.
    */
   private ScrollPane tableList;
   private GameButton banButton;
   private GameButton muccuocButton;
   private GameButton canButton;
   private GameButton songuoiButton;
   Image banIcon;
   Image muccuocIcon;
   Image canIcon;
   Image songuoiIcon;
   private GameButton quickJoinButton;
   private GameButton quickJoinButton2;
   private GameButton newGameButton;
   public BetPanel betPanel;
   /**
    * The next three fields make up the tile layout: a backdrop, a table of BetItem tiles and the
    * scroll pane that holds that table.
    */
   private Image selectBackground;
   private Table selectList;
   private ScrollPane selectScroll;
   public static boolean selectedRoomFlag = false;
   /**
    * The BetRow whose select icon is currently shown; BetRow clicks and BetPanel.setRows both
    * replace it.
    */
   public BetRow selectedRow;
   /**
    * Set by a BetRow click before the notice packet goes out; it is static, so it outlives any
    * single instance of this screen.
    */
   public static long selectedBet;

   public RoomSelectScreen(GameScreen3 gameScreen) {
      super(gameScreen);
      this.playerList = new Table();
      // Widens the room strip and the tile backdrop by 200 units on design widths above 1920, so
      // that every width derived from roomIcon grows with it.
      float extraWidth = 0.0F;
      if (KaraokeScreen.designWidth > 1920) {
         extraWidth = 200.0F;
      }

      this.roomIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-ic-1"));
      this.roomIcon.setSize(this.roomIcon.getWidth() + extraWidth, this.roomIcon.getHeight());
      this.addActor(this.roomIcon);
      // Centres the strip horizontally and hangs it 240 units below the top edge; tableList, the
      // header buttons and gameTitleImage are all placed relative to this position.
      this.roomIcon.setPosition((float)(KaraokeScreen.designWidth / 2) - this.roomIcon.getWidth() / 2.0F, (float)KaraokeScreen.designHeight - this.roomIcon.getHeight() - 240.0F);
      this.titleLabel = new Label("TIẾN LÊN MIỀN NAM SOLO", GameAssets.getInstance().fontLoaiBaiLabel);
      this.titleLabel.setColor(Color.valueOf("ffff92"));
      this.titleLabel.setSize(670.0F, 60.0F);
      this.titleLabel.setTouchable(Touchable.disabled);
      this.titleLabel.setAlignment(1);
      this.titleLabel.setPosition((float)(KaraokeScreen.designWidth / 2) - this.titleLabel.getWidth() / 2.0F, (float)KaraokeScreen.designHeight - this.titleLabel.getHeight() - 30.0F);
      this.titleLabel.setTouchable(Touchable.disabled);
      this.gameTitleImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_tlmn_solo"));
      this.gameTitleImage.setTouchable(Touchable.disabled);
      this.addActor(this.gameTitleImage);
      this.titleLabel.layout();
      this.playerList = new Table();
      this.playerList.align(2);
      // An all-null style means the pane draws no background and no scrollbars; the same style
      // object is reused for selectScroll.
      ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle(null, null, null, null, null);
      this.tableList = new ScrollPane(this.playerList, scrollStyle);
      this.addActor(this.tableList);
      this.tableList.setScrollingDisabled(true, false);
      // The list is six strip heights plus 30 tall and sits 5 units below the strip, so it can
      // show roughly six rows before it needs to scroll.
      this.tableList.setSize(this.roomIcon.getWidth(), this.roomIcon.getHeight() * 6.0F + 30.0F);
      this.tableList.setPosition(this.roomIcon.getX(1) - this.tableList.getWidth() / 2.0F, this.roomIcon.getY() - this.tableList.getHeight() - 5.0F);
      this.gameTitleImage.setPosition(this.roomIcon.getX(1) - this.gameTitleImage.getWidth() / 2.0F, this.roomIcon.getY(2) + 2.0F);
      // Each of the four header buttons confirms through the avatar panel, flips one GameState
      // flag, writes a number into retries and then sends a notice. This button flips scoreEnabled
      // and writes 1.
      this.banButton = new GameButton("btn_trongsuot") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            GameState.getInstance().scoreEnabled = !GameState.getInstance().scoreEnabled;
            GameState.getInstance().retries = 1;
            PacketSender.sendNotice();
         }
      };
      this.addActor(this.banButton);
      // The next two buttons both flip dealEnabled and write 2 into retries.
      this.muccuocButton = new GameButton("btn_trongsuot") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            GameState.getInstance().dealEnabled = !GameState.getInstance().dealEnabled;
            GameState.getInstance().retries = 2;
            PacketSender.sendNotice();
         }
      };
      this.addActor(this.muccuocButton);
      this.canButton = new GameButton("btn_trongsuot") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            GameState.getInstance().dealEnabled = !GameState.getInstance().dealEnabled;
            GameState.getInstance().retries = 2;
            PacketSender.sendNotice();
         }
      };
      this.addActor(this.canButton);
      // Flips flipEnabled and writes 3 into retries.
      this.songuoiButton = new GameButton("btn_trongsuot") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            GameState.getInstance().flipEnabled = !GameState.getInstance().flipEnabled;
            GameState.getInstance().retries = 3;
            PacketSender.sendNotice();
         }
      };
      this.addActor(this.songuoiButton);
      // The header widths are 1.5, 2, 2 and 4.5 tenths of the strip width, which adds up to the
      // whole strip. Each button is then placed at the right edge (getX(16)) of the one before it.
      // PlayerSeat sizes its columns from these same widths.
      this.banButton.setSize(this.roomIcon.getWidth() * 1.5F / 10.0F, 80.0F);
      this.banButton.setPosition(this.tableList.getX(), this.tableList.getY(2) + 5.0F);
      this.muccuocButton.setSize(this.roomIcon.getWidth() * 2.0F / 10.0F, this.banButton.getHeight());
      this.muccuocButton.setPosition(this.banButton.getX(16), this.banButton.getY());
      this.canButton.setSize(this.roomIcon.getWidth() * 2.0F / 10.0F, this.muccuocButton.getHeight());
      this.canButton.setPosition(this.muccuocButton.getX(16), this.muccuocButton.getY());
      this.songuoiButton.setSize(this.roomIcon.getWidth() * 4.5F / 10.0F, this.muccuocButton.getHeight());
      this.songuoiButton.setPosition(this.canButton.getX(16), this.canButton.getY());
      this.banIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_ban"));
      this.banButton.addActor(this.banIcon);
      this.banIcon.setPosition(this.banButton.getWidth() / 2.0F - this.banIcon.getWidth() / 2.0F, this.banButton.getHeight() / 2.0F - this.banIcon.getHeight() / 2.0F);
      this.muccuocIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_muccuoc"));
      this.muccuocButton.addActor(this.muccuocIcon);
      this.muccuocIcon.setPosition(this.muccuocButton.getWidth() / 2.0F - this.muccuocIcon.getWidth() / 2.0F, this.muccuocButton.getHeight() / 2.0F - this.muccuocIcon.getHeight() / 2.0F);
      this.canIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_can"));
      this.canButton.addActor(this.canIcon);
      this.canIcon.setPosition(this.canButton.getWidth() / 2.0F - this.canIcon.getWidth() / 2.0F, this.canButton.getHeight() / 2.0F - this.canIcon.getHeight() / 2.0F);
      this.songuoiIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_songuoi"));
      this.songuoiButton.addActor(this.songuoiIcon);
      this.songuoiIcon
         .setPosition(this.songuoiButton.getWidth() / 2.0F - this.songuoiIcon.getWidth() / 2.0F, this.songuoiButton.getHeight() / 2.0F - this.songuoiIcon.getHeight() / 2.0F);
      // Divider lines sit on the right edge of the first three header buttons only, and each is
      // centred vertically; the last column needs no divider.
      Image separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
      this.banButton.addActor(separator);
      separator.setPosition(this.banButton.getWidth(), this.banButton.getHeight() / 2.0F - separator.getHeight() / 2.0F);
      separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
      this.muccuocButton.addActor(separator);
      separator.setPosition(this.muccuocButton.getWidth(), this.muccuocButton.getHeight() / 2.0F - separator.getHeight() / 2.0F);
      separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
      this.canButton.addActor(separator);
      separator.setPosition(this.canButton.getWidth(), this.canButton.getHeight() / 2.0F - separator.getHeight() / 2.0F);
      // Confirms, then sends the empty packet that the second quick-join button in the tile layout
      // also sends.
      this.quickJoinButton = new GameButton("choingay") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            PacketSender.sendEmptyE();
         }
      };
      // This button only confirms and resends the notice, the same packet the header buttons and
      // bet rows send.
      this.newGameButton = new GameButton("lammoi") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            PacketSender.sendNotice();
         }
      };
      this.betPanel = new BetPanel();
      this.addActor(this.newGameButton);
      this.addActor(this.quickJoinButton);
      this.addActor(this.betPanel);
      // Bottom bar: the new-game button is centred 20 units above the bottom, with quick join 40
      // units to its left and the bet panel 40 units to its right.
      this.newGameButton.setPosition(this.roomIcon.getX(1) - this.newGameButton.getWidth() / 2.0F, 20.0F);
      this.quickJoinButton.setPosition(this.newGameButton.getX() - this.quickJoinButton.getWidth() - 40.0F, this.newGameButton.getY());
      this.betPanel.setPosition(this.newGameButton.getX(16) + 40.0F, this.newGameButton.getY());
      // A duplicate quick-join button, centred on the screen, used only by the tile layout;
      // updateSeats shows one quick-join button or the other, never both.
      this.quickJoinButton2 = new GameButton("choingay") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            PacketSender.sendEmptyE();
         }
      };
      this.quickJoinButton2.setPosition((float)(KaraokeScreen.designWidth / 2) - this.quickJoinButton2.getWidth() / 2.0F, 20.0F);
      this.addActor(this.quickJoinButton2);
      this.selectBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-bg-select"));
      // The backdrop is drawn at twice its atlas size, plus extraWidth, and placed 20 units above
      // the centred quick-join button.
      this.selectBackground.setSize(this.selectBackground.getWidth() * 2.0F + extraWidth, this.selectBackground.getHeight() * 2.0F);
      this.addActor(this.selectBackground);
      this.selectBackground.setPosition((float)(KaraokeScreen.designWidth / 2) - this.selectBackground.getWidth() / 2.0F, this.quickJoinButton2.getY(2) + 20.0F);
      this.selectList = new Table();
      this.selectList.align(2);
      this.selectScroll = new ScrollPane(this.selectList, scrollStyle);
      this.addActor(this.selectScroll);
      this.selectScroll.setScrollingDisabled(true, false);
      // Insets the tile scroll by 30 in each dimension and centres it on the backdrop, leaving a
      // 15-unit margin on every side.
      this.selectScroll.setSize(this.selectBackground.getWidth() - 30.0F, this.selectBackground.getHeight() - 30.0F);
      this.selectScroll
         .setPosition(this.selectBackground.getX(1) - this.selectScroll.getWidth() / 2.0F, this.selectBackground.getY(1) - this.selectScroll.getHeight() / 2.0F);
   }

   @Override
   public void leaveGame() {
      super.leaveGame();
   }

   @Override
   public boolean keyDown(int keyCode) {
      // 4 is the Android back key: close the topmost open panel, else return to the menu
      if (keyCode == 4) {
         GameScreen3 current = this.screen;
         BasePopup popup;
         // Panels are checked in a fixed order: game table, side panel, profile popup, chip panel,
         // then avatar panel. The first one whose finished flag is set is closed, so a single back
         // press closes only one layer.
         if (current.getGameTable().finished) {
            popup = this.screen.getGameTable();
         } else if (this.screen.getSidePanel().finished) {
            this.screen.getSidePanel().close();
            return false;
         } else if (this.screen.getProfilePopup().finished) {
            popup = this.screen.getProfilePopup();
         } else if (this.screen.getChipPanel().finished) {
            popup = this.screen.getChipPanel();
         } else if (!this.screen.getAvatarPanel().finished) {
            if (this.screen.getNotificationLayer().finished) {
               this.screen.getNotificationLayer().close();
               return false;
            }

            this.screen.switchScreen(GameScreen3.ScreenId.MENU);
            return false;
         } else {
            popup = this.screen.getAvatarPanel();
         }

         popup.close();
      }

      // Every path returns false, so the key event is never reported as handled.
      return false;
   }

   /**
    * The name goes to the game's title and `value` to its label; the callers pass the bet of the
    * chosen table or tile.
    */
   public void showGameName(long value) {
      KaraokeScreen game = this.screen.engine;
      // Modes 7 and any unlisted number leave the name as the empty string. For example, mode 11
      // with value 5000 sets title to "TLMN Solo" and label to "5000".
      String name = "";
      switch (game.mode) {
         case 0:
            name = "Phỏm";
            break;
         case 1:
            name = "TLMN Đếm Lá";
            break;
         case 2:
            name = "Xì tố";
            break;
         case 3:
            name = "Mậu binh";
            break;
         case 4:
            name = "Ba cây";
            break;
         case 5:
            name = "Liêng";
            break;
         case 6:
            name = "Sâm";
            break;
         case 7:
         default:
            break;
         case 8:
            name = "Poker";
            break;
         case 9:
            name = "Xóc đĩa";
            break;
         case 10:
            name = "Bầu cua";
            break;
         case 11:
            name = "TLMN Solo";
            break;
         case 12:
            name = "MB nhanh";
      }

      game.title = name;
      game.label = String.valueOf(value);
   }

   public void updateSeats(ArrayList<StatsRecord> tables, boolean resetScroll) {
      // Modes 0, 1, 3 and 11 take the else branch, which shows the tile grid and ignores both
      // tables and resetScroll. Every other mode shows the table list built from tables.
      int gameType = this.screen.engine.mode;
      if (gameType != 1 && gameType != 11 && gameType != 3 && gameType != 0) {
         this.roomIcon.setVisible(true);
         this.banButton.setVisible(true);
         this.muccuocButton.setVisible(true);
         this.songuoiButton.setVisible(true);
         this.canButton.setVisible(true);
         this.quickJoinButton.setVisible(true);
         this.newGameButton.setVisible(true);
         this.betPanel.setVisible(true);
         // The bet panel is collapsed every time the list is refreshed, so an expanded dropdown
         // closes whenever new data arrives.
         this.betPanel.collapse();
         this.tableList.setVisible(true);
         this.selectBackground.setVisible(false);
         this.selectScroll.setVisible(false);
         this.quickJoinButton2.setVisible(false);
         // Scroll percent 0 is the top of the list; when resetScroll is false the current scroll
         // position is kept across the refresh.
         if (resetScroll) {
            this.tableList.setScrollPercentY(0.0F);
         }

         // The rows are rebuilt from scratch: one PlayerSeat per record, in list order, with 5
         // units of spacing. An empty list leaves the table blank.
         this.playerList.clear();

         for (int i = 0; i < tables.size(); i++) {
            this.playerList.add(new RoomSelectScreen.PlayerSeat(tables.get(i))).space(5.0F);
            this.playerList.row();
         }
      } else {
         this.roomIcon.setVisible(false);
         this.banButton.setVisible(false);
         this.muccuocButton.setVisible(false);
         this.songuoiButton.setVisible(false);
         this.canButton.setVisible(false);
         this.quickJoinButton.setVisible(false);
         this.newGameButton.setVisible(false);
         this.betPanel.setVisible(false);
         this.tableList.setVisible(false);
         this.selectBackground.setVisible(true);
         this.selectScroll.setVisible(true);
         this.quickJoinButton2.setVisible(true);
      }
   }

   public synchronized void setBetList(ArrayList<TimeRange> bets) {
      // Clears first, so each call replaces the tiles. A row break is added at i = 0, 5, 10 and so
      // on; for example, seven bets give a row of five and a row of two.
      this.selectList.clear();

      for (int i = 0; i < bets.size(); i++) {
         // five bet tiles per row
         if (i % 5 == 0) {
            this.selectList.row();
         }

         RoomSelectScreen.BetItem item = new RoomSelectScreen.BetItem(bets.get(i));
         // expand() spreads the tiles so that each row's cells share the available width.
         this.selectList.add(item).expand();
      }
   }

   public void setRoomType(int roomType) {
      // Each known type swaps the title image and sets a fixed size for it. Types 3 and 12 share
      // the same art. Type 7 and unknown types leave the image and text as they were.
      switch (roomType) {
         case 0:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_phom"));
            this.gameTitleImage.setSize(335.0F, 73.0F);
            this.titleLabel.setText("PHỎM");
            break;
         case 1:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_tlmn"));
            this.gameTitleImage.setSize(610.0F, 120.0F);
            this.titleLabel.setText("TIẾN LÊN MIỀN NAM");
            break;
         case 2:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_xito"));
            this.gameTitleImage.setSize(331.0F, 73.0F);
            this.titleLabel.setText("XÌ TỐ");
            break;
         case 3:
         case 12:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_maubinh"));
            this.gameTitleImage.setSize(406.0F, 71.0F);
            this.titleLabel.setText("MẬU BINH");
            break;
         case 4:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_3cay"));
            this.gameTitleImage.setSize(335.0F, 70.0F);
            this.titleLabel.setText("BA CÂY");
            break;
         case 5:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_lieng"));
            this.gameTitleImage.setSize(335.0F, 70.0F);
            this.titleLabel.setText("LIÊNG");
            break;
         case 6:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_sam"));
            this.gameTitleImage.setSize(335.0F, 70.0F);
            this.titleLabel.setText("SÂM");
            break;
         case 7:
         default:
            break;
         case 8:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_poker"));
            this.gameTitleImage.setSize(335.0F, 69.0F);
            this.titleLabel.setText("POKER");
            break;
         case 9:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_xocdia"));
            this.gameTitleImage.setSize(406.0F, 69.0F);
            this.titleLabel.setText("XÓC ĐĨA");
            break;
         case 10:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_fenrilio"));
            this.gameTitleImage.setSize(406.0F, 77.0F);
            this.titleLabel.setText("BẦU CUA");
            break;
         case 11:
            this.gameTitleImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable("room_tlmn_solo"));
            this.gameTitleImage.setSize(611.0F, 120.0F);
            this.titleLabel.setText("TIẾN LÊN MIỀN NAM SOLO");
      }

      // Only the horizontal position is recomputed, centring the resized image on the strip's
      // centre; its height above the strip stays as the constructor set it.
      this.titleLabel.layout();
      this.gameTitleImage.setX(this.roomIcon.getX(1) - this.gameTitleImage.getWidth() / 2.0F);
   }

   @Override
   public void act(float delta) {
      super.act(delta);
   }

   /**
    * A clickable bet tile for the grid layout, showing the bet's start amount formatted by
    * GameState.formatCount. It shrinks to half scale over 0.2 seconds on press and returns to full
    * size on release.
    */
   public class BetItem extends Group {
      public BetItem(final TimeRange bet) {
         Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-table-bet1"));
         this.addActor(background);
         this.setSize(background.getWidth(), background.getHeight());
         Label amountLabel = new Label(GameState.formatCount(bet.start), GameAssets.getInstance().fontLoaiBaiLabel);
         // The label is 50 units shorter than the tile and is raised 5 units from vertical centre.
         amountLabel.setSize(background.getWidth(), background.getHeight() - 50.0F);
         amountLabel.setAlignment(1);
         amountLabel.setY(this.getHeight() / 2.0F - amountLabel.getHeight() / 2.0F + 5.0F);
         this.addActor(amountLabel);
         this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float eventX, float eventY, int pointer, int button) {
               BetItem.this.addAction(Actions.scaleTo(0.5F, 0.5F, 0.2F));
               return super.touchDown(event, eventX, eventY, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float eventX, float eventY, int pointer, int button) {
               super.touchUp(event, eventX, eventY, pointer, button);
               BetItem.this.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F));
            }

            @Override
            public void clicked(InputEvent event, float eventX, float eventY) {
               // Joining from a tile requires ten times the bet; for example, a start of 1000
               // needs a balance of at least 10000, and anything lower shows the purchase prompt
               // instead.
               if (GameState.getInstance().profile.balance < bet.start * 10L) {
                  PromptScreen prompt = RoomSelectScreen.this.screen.getNotificationLayer();
                  StringBuilder message;
                  String suffix;
                  // loadState 0 selects the English message; any other value selects the
                  // Vietnamese one. Both quote the same tenfold amount.
                  if (KaraokeScreen.loadState == 0) {
                     message = new StringBuilder();
                     message.append("You do not have enough money to play at this table. You need the least ");
                     message.append(GameState.formatCount(bet.start * 10L));
                     message.append("Xu");
                     suffix = ". Do you want to purchase?";
                  } else {
                     message = new StringBuilder();
                     message.append("Bạn không đủ tiền để vào chơi bàn này. Bạn cần ít nhất ");
                     message.append(GameState.formatCount(bet.start * 10L));
                     message.append("Xu");
                     suffix = ". Bạn có muốn nạp tiền không?";
                  }

                  message.append(suffix);
                  prompt.showConfirm(message.toString(), new ClickListener() {
                     @Override
                     public void onClick() {
                        // The prompt's confirm action opens the purchase view only while
                        // Link.connected is set; otherwise confirming does nothing.
                        if (Link.connected) {
                           RoomSelectScreen.this.screen.getGameTable().openPurchase(1);
                        }
                     }
                  });
               } else {
                  // With enough balance, the tile confirms, sends the bet start as an int and then
                  // names the game after that bet.
                  RoomSelectScreen.this.screen.getAvatarPanel().confirm();
                  PacketSender.sendIntY((int)bet.start);
                  RoomSelectScreen.this.showGameName(bet.start);
               }
            }
         });
      }
   }

   /**
    * A dropdown of BetRow filters. While collapsed it shows only expandButton; expand reveals
    * collapseButton, the backdrop and the row list. collapse and expand toggle exactly those four
    * actors in opposite directions.
    */
   public class BetPanel extends Group {
      public RoomSelectScreen.BetRow currentRow;
      public GameButton collapseButton;
      public Image expandButton;
      private Image background;
      private Table rowList;
      private ScrollPane rowScroll;

      public BetPanel() {
         this.collapseButton = new GameButton("", GameAssets.getInstance().mainAtlas.findRegion("chonmuccuoc2"),
                  GameAssets.getInstance().fontThangLabel, Color.WHITE) {
            @Override
            public void onClick() {
               BetPanel.this.collapse();
            }
         };
         // The panel takes the collapse button's size, and the expand image is centred over that
         // same area, so the two buttons occupy the same spot.
         this.setSize(this.collapseButton.getWidth(), this.collapseButton.getHeight());
         this.collapseButton.setVisible(false);
         this.addActor(this.collapseButton);
         this.expandButton = new Image(GameAssets.getInstance().mainAtlas.findRegion("chonmuccuoc"));
         this.expandButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float eventX, float eventY) {
               super.clicked(event, eventX, eventY);
               BetPanel.this.expand();
            }
         });
         this.expandButton.setPosition(this.getWidth() / 2.0F - this.expandButton.getWidth() / 2.0F, this.getHeight() / 2.0F - this.expandButton.getHeight() / 2.0F);
         this.expandButton.setVisible(true);
         this.addActor(this.expandButton);
         this.background = new Image(GameAssets.getInstance().mainAtlas.findRegion("chonmc-bg"));
         // The backdrop is stretched to 1.4 times its height and sits on top of the button area,
         // so the list opens upward above the panel's bounds.
         this.background.setSize(this.background.getWidth(), this.background.getHeight() * 1.4F);
         this.addActor(this.background);
         this.background.setPosition(this.collapseButton.getX(1) - this.background.getWidth() / 2.0F, this.collapseButton.getY(2));
         this.rowList = new Table();
         this.rowList.align(1);
         this.rowScroll = new ScrollPane(this.rowList);
         this.rowScroll.setSize(this.background.getWidth() - 5.0F, this.background.getHeight() - 40.0F);
         this.rowScroll.setScrollingDisabled(true, false);
         // The row scroll is 5 units narrower and 40 units shorter than the backdrop, and starts
         // 20 units above its bottom edge.
         this.rowScroll.setPosition(this.background.getX(1) - this.rowScroll.getWidth() / 2.0F, this.background.getY() + 20.0F);
         this.addActor(this.rowScroll);
         // The panel starts collapsed.
         this.collapse();
      }

      public void setRows(ArrayList<TimeRange> bets) {
         // The old lead row is removed explicitly as well as clearing the table, so a row from the
         // previous call does not stay attached.
         this.rowList.clear();
         if (this.currentRow != null) {
            this.currentRow.remove();
         }

         // the first row (amount 0) stands for all bet levels
         RoomSelectScreen.this.selectedRow = this.currentRow = new RoomSelectScreen.BetRow(0L, this);
         this.rowList.add(this.currentRow);
         this.rowList.row();

         // After the amount-0 row, one row is added per bet, using that bet's start value in list
         // order; an empty list leaves only the "All " row.
         for (int i = 0; i < bets.size(); i++) {
            RoomSelectScreen.BetRow row = new RoomSelectScreen.BetRow(bets.get(i).start, this);
            this.rowList.add(row);
            this.rowList.row();
         }
      }

      public void collapse() {
         this.collapseButton.setVisible(false);
         this.expandButton.setVisible(true);
         this.rowScroll.setVisible(false);
         this.background.setVisible(false);
      }

      public void expand() {
         this.collapseButton.setVisible(true);
         this.expandButton.setVisible(false);
         this.rowScroll.setVisible(true);
         this.background.setVisible(true);
      }
   }

   /**
    * One selectable amount in BetPanel. The panel argument is not stored; selection state lives in
    * the screen's selectedRow and the static selectedBet.
    */
   public class BetRow extends Group {
      Image selectIcon;
      Label betLabel;
      long betAmount;

      public BetRow(long amount, RoomSelectScreen.BetPanel panel) {
         this.betAmount = amount;
         Image rowImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("chonmc-row"));
         this.setSize(rowImage.getWidth(), 80.0F);
         // An amount of 0 shows the text "All "; any other amount is shown through
         // GameState.formatWhole.
         this.betLabel = new Label(amount == 0L ? "All " : GameState.formatWhole(this.betAmount), GameAssets.getInstance().font40BoldLabel);
         this.betLabel.setSize(this.getWidth(), this.getHeight());
         this.betLabel.setAlignment(1);
         this.selectIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("select_muccuoc"));
         // The select icon is added before the label, so it is drawn underneath the text. It
         // starts hidden and sits 5 units below centre.
         this.addActor(this.selectIcon);
         this.selectIcon.setVisible(false);
         this.selectIcon.setPosition(this.getWidth() / 2.0F - this.selectIcon.getWidth() / 2.0F, this.getHeight() / 2.0F - this.selectIcon.getHeight() / 2.0F - 5.0F);
         this.addActor(this.betLabel);
         this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float eventX, float eventY) {
               // The static selectedBet is stored before the notice is sent, and the previous
               // row's icon is hidden before this row's icon is shown. As a result, at most one
               // row set through these clicks shows the icon.
               RoomSelectScreen.selectedBet = RoomSelectScreen.BetRow.this.betAmount;
               RoomSelectScreen.this.screen.getAvatarPanel().confirm();
               PacketSender.sendNotice();
               if (RoomSelectScreen.this.selectedRow != null) {
                  RoomSelectScreen.this.selectedRow.setSelected(false);
               }

               RoomSelectScreen.this.selectedRow = RoomSelectScreen.BetRow.this;
               RoomSelectScreen.this.selectedRow.setSelected(true);
               super.clicked(event, eventX, eventY);
            }
         });
      }

      public void setSelected(boolean selected) {
         this.selectIcon.setVisible(selected);
      }
   }

   /**
    * One row in the table list. Its columns are sized from the header buttons: wins under the
    * first column, startTime and endTime under the next two, and a RoomSeatRow built from losses
    * and draws centred in the last column.
    */
   private class PlayerSeat extends Group {
      private Label idLabel;
      private Image lockIcon;
      private Label betLabel;
      private Label stakeLabel;
      private RoomSeatRow avatar;

      public PlayerSeat(final StatsRecord record) {
         Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-ic-1"));
         background.setSize(RoomSelectScreen.this.tableList.getWidth(), background.getHeight());
         this.addActor(background);
         this.setSize(background.getWidth(), background.getHeight());
         background.setPosition(this.getWidth() / 2.0F - background.getWidth() / 2.0F, this.getHeight() / 2.0F - background.getHeight() / 2.0F);
         // The first column shows record.wins as plain text. The same value is also the number
         // sent when the row is chosen.
         this.idLabel = new Label(record.wins + "", GameAssets.getInstance().font40BoldLabel);
         this.addActor(this.idLabel);
         this.idLabel.setSize(RoomSelectScreen.this.banButton.getWidth(), background.getHeight());
         this.idLabel.setAlignment(1);
         this.idLabel.setPosition(0.0F, 0.0F);
         this.idLabel.setTouchable(Touchable.disabled);
         this.idLabel.layout();
         this.lockIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("ic_khoa"));
         this.lockIcon.setTouchable(Touchable.disabled);
         // The lock icon is attached only when rounds equals 1. It is positioned later for every
         // row, but unattached icons are never drawn.
         if (record.rounds == 1) {
            this.addActor(this.lockIcon);
         }

         // Column values are formatted through GameState.formatWhole, while the shortfall prompt
         // formats amounts through formatCount.
         this.betLabel = new Label(GameState.formatWhole(record.startTime), GameAssets.getInstance().font40BoldLabel);
         this.addActor(this.betLabel);
         this.betLabel.setSize(RoomSelectScreen.this.muccuocButton.getWidth(), background.getHeight());
         this.betLabel.setAlignment(1);
         this.betLabel.setPosition(this.idLabel.getX(16), this.idLabel.getY());
         this.betLabel.setTouchable(Touchable.disabled);
         this.betLabel.layout();
         this.stakeLabel = new Label(GameState.formatWhole(record.endTime), GameAssets.getInstance().font40BoldLabel);
         this.addActor(this.stakeLabel);
         this.stakeLabel.setSize(RoomSelectScreen.this.canButton.getWidth(), this.betLabel.getHeight());
         this.stakeLabel.setAlignment(1);
         this.stakeLabel.setPosition(this.betLabel.getX(16), this.betLabel.getY());
         this.stakeLabel.setTouchable(Touchable.disabled);
         this.stakeLabel.layout();
         this.avatar = new RoomSeatRow(record.losses, record.draws);
         this.avatar
            .setPosition(this.stakeLabel.getX(16) + RoomSelectScreen.this.songuoiButton.getWidth() / 2.0F - this.avatar.getWidth() / 2.0F, this.getHeight() / 2.0F - this.avatar.getHeight() / 2.0F);
         this.addActor(this.avatar);
         // The lock sits 5 units inside the left edge of the first column, over the wins text, and
         // is centred vertically.
         this.lockIcon.setPosition(this.idLabel.getX() + 5.0F, this.getHeight() / 2.0F - this.lockIcon.getHeight() / 2.0F);
         this.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float eventX, float eventY, int pointer, int button) {
               PlayerSeat.this.addAction(Actions.scaleTo(0.5F, 0.5F, 0.2F));
               return super.touchDown(event, eventX, eventY, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float eventX, float eventY, int pointer, int button) {
               super.touchUp(event, eventX, eventY, pointer, button);
               PlayerSeat.this.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F));
            }

            @Override
            public void clicked(InputEvent event, float eventX, float eventY) {
               // The code is stored from wins, cast to short, before the balance check, so it is
               // set even when the prompt appears instead of a join.
               GameState.getInstance().code = (short)record.wins;
               // Unlike a tile, a table compares the balance with endTime directly, with no
               // multiplier. For example, a balance of 4000 against an endTime of 5000 shows the
               // prompt.
               if (GameState.getInstance().profile.balance < record.endTime) {
                  PromptScreen prompt = RoomSelectScreen.this.screen.getNotificationLayer();
                  StringBuilder message;
                  String suffix;
                  if (KaraokeScreen.loadState == 0) {
                     message = new StringBuilder();
                     message.append("You do not have enough money to play at this table. You need the least ");
                     message.append(GameState.formatCount(record.endTime));
                     message.append("Xu");
                     suffix = ". Do you want to purchase?";
                  } else {
                     message = new StringBuilder();
                     message.append("Bạn không đủ tiền để vào chơi bàn này. Bạn cần ít nhất ");
                     message.append(GameState.formatCount(record.endTime));
                     message.append("Xu");
                     suffix = ". Bạn có muốn nạp tiền không?";
                  }

                  message.append(suffix);
                  prompt.showConfirm(message.toString(), new ClickListener() {
                     @Override
                     public void onClick() {
                        if (Link.connected) {
                           RoomSelectScreen.this.screen.getGameTable().openPurchase(1);
                        }
                     }
                  });
               } else {
                  // On success, minRank takes the record's draws, the join packet carries wins,
                  // and the game name is labelled with startTime.
                  GameState.getInstance().minRank = record.draws;
                  RoomSelectScreen.this.screen.getAvatarPanel().confirm();
                  PacketSender.sendIntY(record.wins);
                  RoomSelectScreen.this.showGameName(record.startTime);
               }
            }
         });
         // Dividers sit at the right edges of the first three columns, all at the first divider's
         // height, matching the header dividers above the list.
         Image firstSeparator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
         this.addActor(firstSeparator);
         firstSeparator.setPosition(this.idLabel.getX(16), this.getHeight() / 2.0F - firstSeparator.getHeight() / 2.0F);
         Image separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
         this.addActor(separator);
         separator.setPosition(this.betLabel.getX(16), firstSeparator.getY());
         separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
         this.addActor(separator);
         separator.setPosition(this.stakeLabel.getX(16), firstSeparator.getY());
      }
   }
}
