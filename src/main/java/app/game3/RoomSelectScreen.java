package app.game3;

import app.Game;
import app.anim.Actions;
import app.fenrilio.GameStage;
import app.fenrilio.Link;
import app.fenrilio.StatsRecord;
import app.game.GameScreen3;
import app.game.GameState;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.game4.RoomSeatRow;
import app.game4.TimeRange;
import app.input.ActionListener;
import app.net.PacketSender;
import app.scene.Event;
import app.scene.Group;
import app.scene.TouchState;
import app.ui.Grid;
import app.ui.Image;
import app.ui.Label;
import app.ui.ScrollPane;
import app.util.Colors;

import java.util.ArrayList;

/**
 * Room lobby screen with two layouts. Some game types get a column table of open tables; others
 * get a grid of bet tiles. `updateSeats` switches between them by visibility.
 */
public class RoomSelectScreen extends GameStage {
   private Grid playerList;
   private Image roomIcon;
   private Label titleLabel;
   private Image gameTitleImage;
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
   private Image selectBackground;
   private Grid selectList;
   private ScrollPane selectScroll;
   public static boolean selectedRoomFlag = false;
   public BetRow selectedRow;
   public static long selectedBet;

   public RoomSelectScreen(GameScreen3 gameScreen) {
      super(gameScreen);
      this.playerList = new Grid();
      // Added to the widths of `roomIcon` and `selectBackground` on design widths above 1920, so
      // both panels widen by 200 together.
      float extraWidth = 0.0F;
      if (Game.designWidth > 1920) {
         extraWidth = 200.0F;
      }

      this.roomIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-ic-1"));
      this.roomIcon.D0(this.roomIcon.P() + extraWidth, this.roomIcon.D());
      this.addActor(this.roomIcon);
      this.roomIcon.w0((float)(Game.designWidth / 2) - this.roomIcon.P() / 2.0F, (float)Game.designHeight - this.roomIcon.D() - 240.0F);
      this.titleLabel = new Label("TIẾN LÊN MIỀN NAM SOLO", GameAssets.getInstance().fontLoaiBaiLabel);
      this.titleLabel.o0(Colors.hex("ffff92"));
      this.titleLabel.D0(670.0F, 60.0F);
      this.titleLabel.F0(TouchState.disabled);
      this.titleLabel.W0(1);
      this.titleLabel.w0((float)(Game.designWidth / 2) - this.titleLabel.P() / 2.0F, (float)Game.designHeight - this.titleLabel.D() - 30.0F);
      this.titleLabel.F0(TouchState.disabled);
      this.gameTitleImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_tlmn_solo"));
      this.gameTitleImage.F0(TouchState.disabled);
      this.addActor(this.gameTitleImage);
      this.titleLabel.Q0();
      this.playerList = new Grid();
      this.playerList.p1(2);
      // This all-null style is shared by `tableList` and `selectScroll`.
      ScrollPane.ScrollStyle scrollStyle = new ScrollPane.ScrollStyle(null, null, null, null, null);
      this.tableList = new ScrollPane(this.playerList, scrollStyle);
      this.addActor(this.tableList);
      this.tableList.N1(true, false);
      // The list is six header-row heights tall plus 30. For example, a 100-high `room-ic-1` gives
      // 630.
      this.tableList.D0(this.roomIcon.P(), this.roomIcon.D() * 6.0F + 30.0F);
      this.tableList.w0(this.roomIcon.R(1) - this.tableList.P() / 2.0F, this.roomIcon.S() - this.tableList.D() - 5.0F);
      this.gameTitleImage.w0(this.roomIcon.R(1) - this.gameTitleImage.P() / 2.0F, this.roomIcon.T(2) + 2.0F);
      // Each header button flips a `GameState` flag, sets `retries` and then sends a notice.
      // `muccuocButton` and `canButton` run the same body.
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
      // The four header widths are 1.5, 2, 2 and 4.5 tenths of `roomIcon`'s width, which sums to
      // the full width. For a 1000-wide icon that gives 150, 200, 200 and 450. `PlayerSeat` reuses
      // these widths for its columns, so seat cells line up under the headers.
      this.banButton.D0(this.roomIcon.P() * 1.5F / 10.0F, 80.0F);
      this.banButton.w0(this.tableList.Q(), this.tableList.T(2) + 5.0F);
      this.muccuocButton.D0(this.roomIcon.P() * 2.0F / 10.0F, this.banButton.D());
      this.muccuocButton.w0(this.banButton.R(16), this.banButton.S());
      this.canButton.D0(this.roomIcon.P() * 2.0F / 10.0F, this.muccuocButton.D());
      this.canButton.w0(this.muccuocButton.R(16), this.muccuocButton.S());
      this.songuoiButton.D0(this.roomIcon.P() * 4.5F / 10.0F, this.muccuocButton.D());
      this.songuoiButton.w0(this.canButton.R(16), this.canButton.S());
      this.banIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_ban"));
      this.banButton.P0(this.banIcon);
      this.banIcon.w0(this.banButton.P() / 2.0F - this.banIcon.P() / 2.0F, this.banButton.D() / 2.0F - this.banIcon.D() / 2.0F);
      this.muccuocIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_muccuoc"));
      this.muccuocButton.P0(this.muccuocIcon);
      this.muccuocIcon.w0(this.muccuocButton.P() / 2.0F - this.muccuocIcon.P() / 2.0F, this.muccuocButton.D() / 2.0F - this.muccuocIcon.D() / 2.0F);
      this.canIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_can"));
      this.canButton.P0(this.canIcon);
      this.canIcon.w0(this.canButton.P() / 2.0F - this.canIcon.P() / 2.0F, this.canButton.D() / 2.0F - this.canIcon.D() / 2.0F);
      this.songuoiIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("room_songuoi"));
      this.songuoiButton.P0(this.songuoiIcon);
      this.songuoiIcon
         .w0(this.songuoiButton.P() / 2.0F - this.songuoiIcon.P() / 2.0F, this.songuoiButton.D() / 2.0F - this.songuoiIcon.D() / 2.0F);
      // Separators go after the first three headers only. They are placed at x = the button's own
      // width, inside each button.
      Image separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
      this.banButton.P0(separator);
      separator.w0(this.banButton.P(), this.banButton.D() / 2.0F - separator.D() / 2.0F);
      separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
      this.muccuocButton.P0(separator);
      separator.w0(this.muccuocButton.P(), this.muccuocButton.D() / 2.0F - separator.D() / 2.0F);
      separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
      this.canButton.P0(separator);
      separator.w0(this.canButton.P(), this.canButton.D() / 2.0F - separator.D() / 2.0F);
      // `quickJoinButton` belongs to the table-list layout and `quickJoinButton2` to the bet-tile
      // layout. Both send the same request, and `updateSeats` shows exactly one of them.
      this.quickJoinButton = new GameButton("choingay") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            PacketSender.sendEmptyE();
         }
      };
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
      this.newGameButton.w0(this.roomIcon.R(1) - this.newGameButton.P() / 2.0F, 20.0F);
      this.quickJoinButton.w0(this.newGameButton.Q() - this.quickJoinButton.P() - 40.0F, this.newGameButton.S());
      this.betPanel.w0(this.newGameButton.R(16) + 40.0F, this.newGameButton.S());
      this.quickJoinButton2 = new GameButton("choingay") {
         @Override
         public void onClick() {
            RoomSelectScreen.this.screen.getAvatarPanel().confirm();
            PacketSender.sendEmptyE();
         }
      };
      this.quickJoinButton2.w0((float)(Game.designWidth / 2) - this.quickJoinButton2.P() / 2.0F, 20.0F);
      this.addActor(this.quickJoinButton2);
      this.selectBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-bg-select"));
      // Doubled in both dimensions, then widened by `extraWidth`. `selectScroll` is sized from
      // this afterwards, so this call must stay first.
      this.selectBackground.D0(this.selectBackground.P() * 2.0F + extraWidth, this.selectBackground.D() * 2.0F);
      this.addActor(this.selectBackground);
      this.selectBackground.w0((float)(Game.designWidth / 2) - this.selectBackground.P() / 2.0F, this.quickJoinButton2.T(2) + 20.0F);
      this.selectList = new Grid();
      this.selectList.p1(2);
      this.selectScroll = new ScrollPane(this.selectList, scrollStyle);
      this.addActor(this.selectScroll);
      this.selectScroll.N1(true, false);
      this.selectScroll.D0(this.selectBackground.P() - 30.0F, this.selectBackground.D() - 30.0F);
      this.selectScroll
         .w0(this.selectBackground.R(1) - this.selectScroll.P() / 2.0F, this.selectBackground.T(1) - this.selectScroll.D() / 2.0F);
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
         // Checked in this order, so when several panels report `finished` only the first one
         // found is closed. The side panel and the notification layer return early because they
         // are not closed through the shared `popup.close()` call.
         if (current.getGameTable().finished) {
            popup = this.screen.getGameTable();
         } else if (this.screen.getSidePanel().finished) {
            this.screen.getSidePanel().close();
            return false;
         } else if (this.screen.getTutorialLayer().finished) {
            popup = this.screen.getTutorialLayer();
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

      // Every path returns false, including the back-key paths.
      return false;
   }

   /**
    * `value` is passed through to the label along with the name; the callers pass the bet of the
    * chosen table or tile.
    */
   public void showGameName(long value) {
      Game game = this.screen.game;
      String name = "";
      switch (game.type) {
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
         // Type 7 and any unlisted type keep the initial name.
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

      game.label.setText(name, value);
   }

   /**
    * Only types 0, 1, 3 and 11 use the bet-tile layout, and in that case `tables` is ignored.
    * Every other type shows the table list, repopulated with one `PlayerSeat` per record on each
    * call.
    */
   public void updateSeats(ArrayList<StatsRecord> tables, boolean resetScroll) {
      int gameType = this.screen.game.type;
      if (gameType != 1 && gameType != 11 && gameType != 3 && gameType != 0) {
         this.roomIcon.G0(true);
         this.banButton.G0(true);
         this.muccuocButton.G0(true);
         this.songuoiButton.G0(true);
         this.canButton.G0(true);
         this.quickJoinButton.G0(true);
         this.newGameButton.G0(true);
         this.betPanel.G0(true);
         // The bet panel is collapsed whenever the table layout is shown, so it never reopens
         // expanded from an earlier visit.
         this.betPanel.collapse();
         this.tableList.G0(true);
         this.selectBackground.G0(false);
         this.selectScroll.G0(false);
         this.quickJoinButton2.G0(false);
         // When `resetScroll` is false, the scroll position is kept across refreshes.
         if (resetScroll) {
            this.tableList.I1(0.0F);
         }

         this.playerList.r();

         for (int i = 0; i < tables.size(); i++) {
            this.playerList.m1(new RoomSelectScreen.PlayerSeat(tables.get(i))).r(5.0F);
            this.playerList.F1();
         }
      } else {
         this.roomIcon.G0(false);
         this.banButton.G0(false);
         this.muccuocButton.G0(false);
         this.songuoiButton.G0(false);
         this.canButton.G0(false);
         this.quickJoinButton.G0(false);
         this.newGameButton.G0(false);
         this.betPanel.G0(false);
         this.tableList.G0(false);
         this.selectBackground.G0(true);
         this.selectScroll.G0(true);
         this.quickJoinButton2.G0(true);
      }
   }

   /**
    * Synchronized so that two bet-list updates do not interleave while the grid is being rebuilt.
    */
   public synchronized void setBetList(ArrayList<TimeRange> bets) {
      this.selectList.r();

      for (int i = 0; i < bets.size(); i++) {
         // five bet tiles per row
         if (i % 5 == 0) {
            this.selectList.F1();
         }

         RoomSelectScreen.BetItem item = new RoomSelectScreen.BetItem(bets.get(i));
         this.selectList.m1(item).e();
      }
   }

   public void setRoomType(int roomType) {
      switch (roomType) {
         case 0:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_phom"));
            this.gameTitleImage.D0(335.0F, 73.0F);
            this.titleLabel.d1("PHỎM");
            break;
         case 1:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_tlmn"));
            this.gameTitleImage.D0(610.0F, 120.0F);
            this.titleLabel.d1("TIẾN LÊN MIỀN NAM");
            break;
         case 2:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_xito"));
            this.gameTitleImage.D0(331.0F, 73.0F);
            this.titleLabel.d1("XÌ TỐ");
            break;
         // Type 12 reuses the Mậu binh art and title.
         case 3:
         case 12:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_maubinh"));
            this.gameTitleImage.D0(406.0F, 71.0F);
            this.titleLabel.d1("MẬU BINH");
            break;
         case 4:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_3cay"));
            this.gameTitleImage.D0(335.0F, 70.0F);
            this.titleLabel.d1("BA CÂY");
            break;
         case 5:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_lieng"));
            this.gameTitleImage.D0(335.0F, 70.0F);
            this.titleLabel.d1("LIÊNG");
            break;
         case 6:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_sam"));
            this.gameTitleImage.D0(335.0F, 70.0F);
            this.titleLabel.d1("SÂM");
            break;
         // Type 7 and unknown types leave the image and title unchanged, but the re-layout below
         // still runs.
         case 7:
         default:
            break;
         case 8:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_poker"));
            this.gameTitleImage.D0(335.0F, 69.0F);
            this.titleLabel.d1("POKER");
            break;
         case 9:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_xocdia"));
            this.gameTitleImage.D0(406.0F, 69.0F);
            this.titleLabel.d1("XÓC ĐĨA");
            break;
         case 10:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_fenrilio"));
            this.gameTitleImage.D0(406.0F, 77.0F);
            this.titleLabel.d1("BẦU CUA");
            break;
         case 11:
            this.gameTitleImage.S0(GameAssets.getInstance().mainAtlasWrapper.findRegion("room_tlmn_solo"));
            this.gameTitleImage.D0(611.0F, 120.0F);
            this.titleLabel.d1("TIẾN LÊN MIỀN NAM SOLO");
      }

      // Re-laid out after the switch because the title image's size may have just changed, and its
      // x offset is computed from that size.
      this.titleLabel.Q0();
      this.gameTitleImage.I0(this.roomIcon.R(1) - this.gameTitleImage.P() / 2.0F);
   }

   @Override
   public void update(float delta) {
      super.update(delta);
   }

   /**
    * Bet tile in the bet-tile layout. It shrinks while pressed, restores on release, and a tap
    * tries to join at `bet.start`.
    */
   public class BetItem extends Group {
      public BetItem(final TimeRange bet) {
         Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-table-bet1"));
         this.P0(background);
         this.D0(background.P(), background.D());
         Label amountLabel = new Label(GameState.formatCount(bet.start), GameAssets.getInstance().fontLoaiBaiLabel);
         amountLabel.D0(background.P(), background.D() - 50.0F);
         amountLabel.W0(1);
         amountLabel.J0(this.D() / 2.0F - amountLabel.D() / 2.0F + 5.0F);
         this.P0(amountLabel);
         this.q(new ActionListener() {
            @Override
            public boolean i(Event event, float eventX, float eventY, int pointer, int button) {
               BetItem.this.o(Actions.scaleTo(0.5F, 0.2F));
               return super.i(event, eventX, eventY, pointer, button);
            }

            @Override
            public void k(Event event, float eventX, float eventY, int pointer, int button) {
               super.k(event, eventX, eventY, pointer, button);
               BetItem.this.o(Actions.scaleTo(1.0F, 0.2F));
            }

            @Override
            public void l(Event event, float eventX, float eventY) {
               // Joining needs a balance of at least ten times the tile's bet. For example, a bet
               // of 1,000 requires 10,000.
               if (GameState.getInstance().profile.balance < bet.start * 10L) {
                  PromptScreen prompt = RoomSelectScreen.this.screen.getNotificationLayer();
                  StringBuilder message;
                  String suffix;
                  if (Game.language == 0) {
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
                  prompt.showPrompt(message.toString(), new ClickListener() {
                     @Override
                     public void onConfirm() {
                        // The purchase screen opens only while `Link` reports a connection.
                        // Otherwise confirming the prompt does nothing.
                        if (Link.connected) {
                           RoomSelectScreen.this.screen.getGameTable().openPurchase(1);
                        }
                     }
                  });
               } else {
                  RoomSelectScreen.this.screen.getAvatarPanel().confirm();
                  // The bet is narrowed to int for the request, while the full long is what gets
                  // shown by `showGameName`.
                  PacketSender.sendIntY((int)bet.start);
                  RoomSelectScreen.this.showGameName(bet.start);
               }
            }
         });
      }
   }

   /**
    * Drop-down of bet levels for the table layout. `collapseButton`, `rowScroll` and `background`
    * are shown only when expanded; `expandButton` is shown only when collapsed.
    */
   public class BetPanel extends Group {
      public RoomSelectScreen.BetRow currentRow;
      public GameButton collapseButton;
      public Image expandButton;
      private Image background;
      private Grid rowList;
      private ScrollPane rowScroll;

      public BetPanel() {
         this.collapseButton = new GameButton("", GameAssets.getInstance().mainAtlas.findRegion("chonmuccuoc2"),
                  GameAssets.getInstance().fontThangLabel, Colors.noTint) {
            @Override
            public void onClick() {
               BetPanel.this.collapse();
            }
         };
         // The panel takes `collapseButton`'s size, and `expandButton` is centred within it, so
         // both states occupy the same spot.
         this.D0(this.collapseButton.P(), this.collapseButton.D());
         this.collapseButton.G0(false);
         this.P0(this.collapseButton);
         this.expandButton = new Image(GameAssets.getInstance().mainAtlas.findRegion("chonmuccuoc"));
         this.expandButton.q(new ActionListener() {
            @Override
            public void l(Event event, float eventX, float eventY) {
               super.l(event, eventX, eventY);
               BetPanel.this.expand();
            }
         });
         this.expandButton.w0(this.P() / 2.0F - this.expandButton.P() / 2.0F, this.D() / 2.0F - this.expandButton.D() / 2.0F);
         this.expandButton.G0(true);
         this.P0(this.expandButton);
         this.background = new Image(GameAssets.getInstance().mainAtlas.findRegion("chonmc-bg"));
         this.background.D0(this.background.P(), this.background.D() * 1.4F);
         this.P0(this.background);
         // The row background sits directly above `collapseButton`, so the list opens upward from
         // the button.
         this.background.w0(this.collapseButton.R(1) - this.background.P() / 2.0F, this.collapseButton.T(2));
         this.rowList = new Grid();
         this.rowList.p1(1);
         this.rowScroll = new ScrollPane(this.rowList);
         this.rowScroll.D0(this.background.P() - 5.0F, this.background.D() - 40.0F);
         this.rowScroll.N1(true, false);
         this.rowScroll.w0(this.background.R(1) - this.rowScroll.P() / 2.0F, this.background.S() + 20.0F);
         this.P0(this.rowScroll);
         // The panel starts collapsed.
         this.collapse();
      }

      /**
       * Rebuilds the rows. The first row has amount 0 and shows "All ", and it becomes both
       * `currentRow` and the screen's `selectedRow`. Its select icon is not turned on here.
       */
      public void setRows(ArrayList<TimeRange> bets) {
         this.rowList.r();
         // The previous first row is released before being replaced.
         if (this.currentRow != null) {
            this.currentRow.g0();
         }

         // the first row (amount 0) stands for all bet levels
         RoomSelectScreen.this.selectedRow = this.currentRow = new RoomSelectScreen.BetRow(0L, this);
         this.rowList.m1(this.currentRow);
         this.rowList.F1();

         for (int i = 0; i < bets.size(); i++) {
            RoomSelectScreen.BetRow row = new RoomSelectScreen.BetRow(bets.get(i).start, this);
            this.rowList.m1(row);
            this.rowList.F1();
         }
      }

      public void collapse() {
         this.collapseButton.G0(false);
         this.expandButton.G0(true);
         this.rowScroll.G0(false);
         this.background.G0(false);
      }

      public void expand() {
         this.collapseButton.G0(true);
         this.expandButton.G0(false);
         this.rowScroll.G0(true);
         this.background.G0(true);
      }
   }

   /**
    * One bet level in `BetPanel`. An amount of 0 is the "All " row; any other amount is shown
    * formatted.
    */
   public class BetRow extends Group {
      Image selectIcon;
      Label betLabel;
      long betAmount;

      public BetRow(long amount, RoomSelectScreen.BetPanel panel) {
         this.betAmount = amount;
         Image rowImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("chonmc-row"));
         this.D0(rowImage.P(), 80.0F);
         this.betLabel = new Label(amount == 0L ? "All " : GameState.formatWhole(this.betAmount), GameAssets.getInstance().font40BoldLabel);
         this.betLabel.D0(this.P(), this.D());
         this.betLabel.W0(1);
         this.selectIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("select_muccuoc"));
         this.P0(this.selectIcon);
         this.selectIcon.G0(false);
         this.selectIcon.w0(this.P() / 2.0F - this.selectIcon.P() / 2.0F, this.D() / 2.0F - this.selectIcon.D() / 2.0F - 5.0F);
         this.P0(this.betLabel);
         this.q(new ActionListener() {
            @Override
            public void l(Event event, float eventX, float eventY) {
               // `selectedBet` is static, so the last tapped row's amount is shared by every
               // instance of the screen.
               RoomSelectScreen.selectedBet = RoomSelectScreen.BetRow.this.betAmount;
               RoomSelectScreen.this.screen.getAvatarPanel().confirm();
               PacketSender.sendNotice();
               // The old row's icon is cleared before the new one is set, so at most one row shows
               // the select icon.
               if (RoomSelectScreen.this.selectedRow != null) {
                  RoomSelectScreen.this.selectedRow.setSelected(false);
               }

               RoomSelectScreen.this.selectedRow = RoomSelectScreen.BetRow.this;
               RoomSelectScreen.this.selectedRow.setSelected(true);
               super.l(event, eventX, eventY);
            }
         });
      }

      public void setSelected(boolean selected) {
         this.selectIcon.G0(selected);
      }
   }

   /**
    * One open table in the table layout. Its columns are sized from the header buttons and
    * separated the same way as the headers.
    */
   private class PlayerSeat extends Group {
      private Label idLabel;
      private Image lockIcon;
      private Label betLabel;
      private Label stakeLabel;
      private RoomSeatRow avatar;

      public PlayerSeat(final StatsRecord record) {
         Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("room-ic-1"));
         background.D0(RoomSelectScreen.this.tableList.P(), background.D());
         this.P0(background);
         this.D0(background.P(), background.D());
         background.w0(this.P() / 2.0F - background.P() / 2.0F, this.D() / 2.0F - background.D() / 2.0F);
         this.idLabel = new Label(record.wins + "", GameAssets.getInstance().font40BoldLabel);
         this.P0(this.idLabel);
         // The id column is `banButton`'s width, and the bet and stake columns below use
         // `muccuocButton`'s and `canButton`'s widths. Changing a header width changes this column
         // too.
         this.idLabel.D0(RoomSelectScreen.this.banButton.P(), background.D());
         this.idLabel.W0(1);
         this.idLabel.w0(0.0F, 0.0F);
         this.idLabel.F0(TouchState.disabled);
         this.idLabel.Q0();
         this.lockIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("ic_khoa"));
         this.lockIcon.F0(TouchState.disabled);
         // The lock icon is attached only when `rounds` is 1. It is still positioned below in
         // either case.
         if (record.rounds == 1) {
            this.P0(this.lockIcon);
         }

         this.betLabel = new Label(GameState.formatWhole(record.startTime), GameAssets.getInstance().font40BoldLabel);
         this.P0(this.betLabel);
         this.betLabel.D0(RoomSelectScreen.this.muccuocButton.P(), background.D());
         this.betLabel.W0(1);
         this.betLabel.w0(this.idLabel.R(16), this.idLabel.S());
         this.betLabel.F0(TouchState.disabled);
         this.betLabel.Q0();
         this.stakeLabel = new Label(GameState.formatWhole(record.endTime), GameAssets.getInstance().font40BoldLabel);
         this.P0(this.stakeLabel);
         this.stakeLabel.D0(RoomSelectScreen.this.canButton.P(), this.betLabel.D());
         this.stakeLabel.W0(1);
         this.stakeLabel.w0(this.betLabel.R(16), this.betLabel.S());
         this.stakeLabel.F0(TouchState.disabled);
         this.stakeLabel.Q0();
         this.avatar = new RoomSeatRow(record.losses, record.draws);
         this.avatar
            .w0(this.stakeLabel.R(16) + RoomSelectScreen.this.songuoiButton.P() / 2.0F - this.avatar.P() / 2.0F, this.D() / 2.0F - this.avatar.D() / 2.0F);
         this.P0(this.avatar);
         this.lockIcon.w0(this.idLabel.Q() + 5.0F, this.D() / 2.0F - this.lockIcon.D() / 2.0F);
         this.q(new ActionListener() {
            @Override
            public boolean i(Event event, float eventX, float eventY, int pointer, int button) {
               PlayerSeat.this.o(Actions.scaleTo(0.5F, 0.2F));
               return super.i(event, eventX, eventY, pointer, button);
            }

            @Override
            public void k(Event event, float eventX, float eventY, int pointer, int button) {
               super.k(event, eventX, eventY, pointer, button);
               PlayerSeat.this.o(Actions.scaleTo(1.0F, 0.2F));
            }

            @Override
            public void l(Event event, float eventX, float eventY) {
               // Stored before the balance check, so `code` changes even when the join is refused.
               GameState.getInstance().code = (short)record.wins;
               // A table needs a balance of at least its `endTime`, with no multiplier, unlike the
               // ×10 rule on bet tiles.
               if (GameState.getInstance().profile.balance < record.endTime) {
                  PromptScreen prompt = RoomSelectScreen.this.screen.getNotificationLayer();
                  StringBuilder message;
                  String suffix;
                  if (Game.language == 0) {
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
                  prompt.showPrompt(message.toString(), new ClickListener() {
                     @Override
                     public void onConfirm() {
                        if (Link.connected) {
                           RoomSelectScreen.this.screen.getGameTable().openPurchase(1);
                        }
                     }
                  });
               } else {
                  // `minRank` is set only on a successful join, before the request is sent.
                  GameState.getInstance().minRank = record.draws;
                  RoomSelectScreen.this.screen.getAvatarPanel().confirm();
                  PacketSender.sendIntY(record.wins);
                  RoomSelectScreen.this.showGameName(record.startTime);
               }
            }
         });
         Image firstSeparator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
         this.P0(firstSeparator);
         firstSeparator.w0(this.idLabel.R(16), this.D() / 2.0F - firstSeparator.D() / 2.0F);
         Image separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
         this.P0(separator);
         separator.w0(this.betLabel.R(16), firstSeparator.S());
         separator = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
         this.P0(separator);
         separator.w0(this.stakeLabel.R(16), firstSeparator.S());
      }
   }
}
