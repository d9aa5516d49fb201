/*
 * Builds a libGDX scene2d screen for placing lottery bets: a horizontal, scrollable bar of tab
 * buttons sits above ten betting panels that all share one origin and are swapped by visibility.
 * showSelection decides which tab buttons the bar holds for a selection type of 0, 1 or 2. Each
 * button's onClick calls selectTab with a fixed index from 0 to 9; selectTab locks that button,
 * unlocks the others, shows the matching panel and refreshes its payment label from
 * BetScreen2.selectedDraw. The three grid panels let the user toggle any of the numbers 0-99,
 * while the seven three-digit panels hold one digit per row and pass the joined digits, the draw
 * kind and a bet type from 7 to 10 to the HUD's gift layer. resetAll clears the picks in every
 * panel at once.
 */
package app.lottery;

import app.game3.GameAssets;
import app.game3.GameScreen;
import app.game3.KaraokeScreen;
import app.game3.NumberCell;
import app.game3.NumberSelector;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * The panels are created once and kept, not rebuilt per tab, so each panel keeps its widget state
 * between visits unless selectTab, its own showPayment or resetAll clears it.
 */
public class BettingScreen extends Group {
 /**
  * Package-private. The panels' anonymous buttons read it when clicked, not when built, and reach
  * the side panel, the ranking layer and the gift layer through its hud field.
  */
 KaraokeScreen karaokeScreen;
 /**
  * Tab buttons: dauButton selects tab 0, dacBietButton tab 1, baCangButton tab 2 and
  * deDauDuoiButton tab 6. selectTab locks the button of the current tab and unlocks every other
  * one.
  */
 private GameButton dauButton;
 private GameButton dacBietButton;
 private GameButton baCangButton;
 private GameButton deDauDuoiButton;
 private GameButton xcDauButton;
 /**
  * The three xc buttons select tabs 7, 8 and 9, in field order.
  */
 private GameButton xcDuoiButton;
 private GameButton xcDauDuoiButton;

 /**
  * These three select tabs 3, 4 and 5, in field order. Tab numbers do not follow field order
  * overall: the two blocks of buttons above and below are interleaved.
  */
 private GameButton baCangDauButton;
 private GameButton baCangDuoiButton;
 private GameButton ba3cDauDuoiButton;

    /**
     * Table holding whichever tab buttons showSelection added; it is the content that scrollPane
     * scrolls.
     */
    private Table bettingGroup;
    private ScrollPane scrollPane;

 /**
  * One field per panel. The tab that shows each one: Five 0, Six 1, 7B 2, 7A 3, 8B 4, 9B 5, Seven
  * 6, 8A 7, 9A 8 and 10 9.
  */
 private GridPanelSix gridPanelSix;
    private GridPanelFive gridPanelFive;
    private ThreeDigitPanel7B threeDigitPanel7B;
    private ThreeDigitPanel7A threeDigitPanel7A;
    private ThreeDigitPanel8B threeDigitPanel8B;
    private ThreeDigitPanel9B threeDigitPanel9B;
    private GridPanelSeven gridPanelSeven;
    private ThreeDigitPanel8A threeDigitPanel8A;
    private ThreeDigitPanel9A threeDigitPanel9A;
    private ThreeDigitPanel10 threeDigitPanel10;

    public BettingScreen(KaraokeScreen karaokeScreen) {
     // Must run first. The positions below are computed from getWidth and getHeight, and every
     // panel's constructor sizes itself from BettingScreen.this.getWidth(), which would still be 0
     // before this call.
     setSize(1760, 760);

     this.karaokeScreen = karaokeScreen;

     // Each tab button takes one atlas region as its image and a second drawable from the atlas
     // wrapper as its overlay. Its onClick only calls selectTab with a fixed index, so these
     // numbers and the cases in selectTab must be kept in step.
     dauButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_de_dau2")) {
      @Override
      public void onClick() {
       selectTab(0);
      }
     };
     dauButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_de_dau1"));

     dacBietButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_de_dac_biet2")) {
      @Override
      public void onClick() {
       selectTab(1);
      }
     };
     dacBietButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_de_dac_biet1"));

     baCangButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_bacang2")) {
      @Override
      public void onClick() {
       selectTab(2);
      }
     };
     baCangButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_bacang1"));

     // deDauDuoiButton and the three xc buttons below take tabs 6 to 9, while the three buttons
     // after them take tabs 3 to 5.
     deDauDuoiButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_dedauduoi2")) {
      @Override
      public void onClick() {
       selectTab(6);
      }
     };
     deDauDuoiButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_dedauduoi1"));

     xcDauButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_xcdau2")) {
      @Override
      public void onClick() {
       selectTab(7);
      }
     };
     xcDauButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_xcdau1"));

     xcDuoiButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_xcduoi2")) {
      @Override
      public void onClick() {
       selectTab(8);
      }
     };
     xcDuoiButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_xcduoi1"));

     xcDauDuoiButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_xc_dauduoi2")) {
      @Override
      public void onClick() {
       selectTab(9);
      }
     };
     xcDauDuoiButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_xc_dauduoi1"));

     // baCangDauButton, baCangDuoiButton and ba3cDauDuoiButton lead to the three-digit panels 7A,
     // 8B and 9B.
     baCangDauButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_bacangdau2")) {
      @Override
      public void onClick() {
       selectTab(3);
      }
     };
     baCangDauButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_bacangdau1"));

     baCangDuoiButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_bacangduoi2")) {
      @Override
      public void onClick() {
       selectTab(4);
      }
     };
     baCangDuoiButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_bacangduoi1"));

     ba3cDauDuoiButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_3cdauduoi2")) {
      @Override
      public void onClick() {
       selectTab(5);
      }
     };
     ba3cDauDuoiButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_3cdauduoi1"));

     bettingGroup = new Table();
     // Align 1 is center, so a short row of buttons sits in the middle of the bar and not at its
     // left edge.
     bettingGroup.align(1);
     scrollPane = new ScrollPane(bettingGroup);
     // The width is 1760 - 50 = 1710 and the height is one tab button, taken from dauButton.
     // Buttons that do not fit in 1710 units are reached by scrolling sideways.
     scrollPane.setSize(getWidth() - 50, dauButton.getHeight());
     // Only horizontal scrolling is on: the first argument leaves X enabled and the second
     // disables Y, since the bar is one button tall.
     scrollPane.setScrollingDisabled(false, true);

     addActor(scrollPane);
     // x = 880 - 855 = 25 centres the 1710-wide bar. y = 760 - height + 10 puts the bar's top edge
     // 10 units above the screen's top edge.
     scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2,
       getHeight() - scrollPane.getHeight() + 10);
     // Built first because every other panel copies its X and Y. Its width equals the screen's, so
     // x = 880 - 880 = 0 and y is 0: all ten panels share the origin (0, 0).
     gridPanelSix = new GridPanelSix();
     gridPanelSix.setPosition(getWidth() / 2 - gridPanelSix.getWidth() / 2, 0);
     // These setVisible(false) calls only set a starting state. The selectTab(0) call at the end
     // of the constructor sets the visibility of all ten panels anyway.
     gridPanelSix.setVisible(false);
     addActor(gridPanelSix);

     gridPanelFive = new GridPanelFive();
     gridPanelFive.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(gridPanelFive);
     gridPanelFive.setVisible(false);

     threeDigitPanel7B = new ThreeDigitPanel7B();
     threeDigitPanel7B.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(threeDigitPanel7B);
     threeDigitPanel7B.setVisible(false);

     threeDigitPanel7A = new ThreeDigitPanel7A();
     threeDigitPanel7A.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(threeDigitPanel7A);
     threeDigitPanel7A.setVisible(false);

     threeDigitPanel8B = new ThreeDigitPanel8B();
     threeDigitPanel8B.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(threeDigitPanel8B);
     threeDigitPanel8B.setVisible(false);

     threeDigitPanel9B = new ThreeDigitPanel9B();
     threeDigitPanel9B.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(threeDigitPanel9B);
     threeDigitPanel9B.setVisible(false);

     threeDigitPanel8A = new ThreeDigitPanel8A();
     threeDigitPanel8A.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(threeDigitPanel8A);
     threeDigitPanel8A.setVisible(false);

     threeDigitPanel9A = new ThreeDigitPanel9A();
     threeDigitPanel9A.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(threeDigitPanel9A);
     threeDigitPanel9A.setVisible(false);

     threeDigitPanel10 = new ThreeDigitPanel10();
     threeDigitPanel10.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(threeDigitPanel10);
     threeDigitPanel10.setVisible(false);

     // gridPanelSeven is shown only by case 6 of selectTab and hidden only by the shared tail of
     // that method, not by the other cases' lists.
     gridPanelSeven  = new GridPanelSeven();
     gridPanelSeven.setPosition(gridPanelSix.getX(), gridPanelSix.getY());
     addActor(gridPanelSeven);
     gridPanelSeven.setVisible(false);

     // Starts on tab 0: dauButton locked and gridPanelFive visible. Its showPayment reads
     // BetScreen2.selectedDraw.digits, so selectedDraw must be non-null when this screen is
     // constructed, or this throws NullPointerException.
     selectTab(0);

    }

    // Fills the tab bar with the buttons available for the given selection type.
    public void showSelection(int selectionType) {
     // Makes the whole group visible. No selectTab call is made here, so the visible panel and the
     // locked button stay as the last selectTab left them, even when that button is not in the new
     // bar.
     setVisible(true);
     // Clearing first lets the method be called again with another type without buttons piling up.
     // The button objects are kept in their fields and only re-added.
     bettingGroup.clear();
     // Type 2 gives six tabs, in bar order: 0, 1, 6, 7, 8 and 9.
     if (selectionType == 2) {
      bettingGroup.add(dauButton).padRight(15);
      bettingGroup.add(dacBietButton).padRight(15);
      bettingGroup.add(deDauDuoiButton).padRight(15);
      bettingGroup.add(xcDauButton).padRight(15);
      bettingGroup.add(xcDuoiButton).padRight(15);
      bettingGroup.add(xcDauDuoiButton).padRight(15);
     } else if (selectionType == 1) {
      bettingGroup.add(dauButton).padRight(15);
      bettingGroup.add(dacBietButton).padRight(15);
      bettingGroup.add(baCangDauButton).padRight(15);
      bettingGroup.add(baCangDuoiButton).padRight(15);
      bettingGroup.add(ba3cDauDuoiButton).padRight(15);
     }
     else if (selectionType == 0) {
      bettingGroup.add(dauButton).padRight(15);
      bettingGroup.add(dacBietButton).padRight(15);
      bettingGroup.add(baCangButton).padRight(15);
     }
    }

 /**
  * Clears the picks in every panel and leaves the visible panel, the locked tab and every payment
  * label alone. Grid panels set all 100 cells to state 0; three-digit panels unmark all three rows
  * and set their held digits back to -1.
  */
 public void resetAll() {
  gridPanelSeven.resetButtons();
  gridPanelFive.resetButtons();
  gridPanelSix.resetButtons();
  threeDigitPanel7B.resetAll();
  threeDigitPanel8A.resetAll();
  threeDigitPanel9A.resetAll();
  threeDigitPanel10.resetAll();
  threeDigitPanel7A.resetAll();
  threeDigitPanel8B.resetAll();
  threeDigitPanel9B.resetAll();
 }

    /**
     * Each index from 0 to 9 sets the locked flag on all ten buttons, so exactly one is locked,
     * and leaves exactly one of the ten panels visible. For the three-digit tabs (2 to 5 and 7 to
     * 9) showPayment runs and then resetAll, so entering those tabs always starts with empty rows.
     */
    public void selectTab(int tabIndex) {
     switch (tabIndex) {
      case 0:
       dauButton.setLocked(true);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       // Tab 0 shows gridPanelFive. Its showPayment also turns every cell off, so picks made there
       // do not survive leaving and coming back to this tab.
       gridPanelFive.setVisible(true);
       gridPanelFive.showPayment();
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);
       break;

      case 1:
       dauButton.setLocked(false);
       dacBietButton.setLocked(true);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       // Tab 1 shows gridPanelSix, whose showPayment also clears its cells before updating the
       // label.
       gridPanelSix.setVisible(true);
       gridPanelSix.showPayment();
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);
       break;

      case 2:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(true);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       // Tab 2 shows ThreeDigitPanel7B, which sends bet type 7.
       threeDigitPanel7B.setVisible(true);
       threeDigitPanel7B.showPayment();
       // The label text depends only on selectedDraw, not on the rows, so clearing after
       // showPayment changes nothing on the label.
       threeDigitPanel7B.resetAll();
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);
       break;

      case 3:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(true);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       // Tab 3 shows ThreeDigitPanel7A. It sends the same type 7 as tab 2 but is a separate widget
       // with its own picks.
       threeDigitPanel7A.setVisible(true);
       threeDigitPanel7A.showPayment();
       threeDigitPanel7A.resetAll();
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);
       break;

      case 4:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(true);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       // Tab 4 shows ThreeDigitPanel8B, bet type 8.
       threeDigitPanel8B.setVisible(true);
       threeDigitPanel8B.showPayment();
       threeDigitPanel8B.resetAll();
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);
       break;

      case 5:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(true);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       // Tab 5 shows ThreeDigitPanel9B, bet type 9.
       threeDigitPanel9B.setVisible(true);
       threeDigitPanel9B.showPayment();
       threeDigitPanel9B.resetAll();
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);
       break;

      case 6:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(true);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);

       // Tab 6 shows gridPanelSeven. Its showPayment does not clear cells, so numbers toggled here
       // are still set when the user comes back, unless resetAll ran in between.
       gridPanelSeven.setVisible(true);
       gridPanelSeven.showPayment();
       // return, not break: the shared tail below hides gridPanelSeven, which would undo the line
       // above.
       return;

      case 7:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(true);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       // Tab 7 shows ThreeDigitPanel8A, bet type 8, the same type as tab 4.
       threeDigitPanel8A.setVisible(true);
       threeDigitPanel8A.showPayment();
       threeDigitPanel8A.resetAll();
       threeDigitPanel9A.setVisible(false);
       threeDigitPanel10.setVisible(false);
       break;

      case 8:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(true);
       xcDauDuoiButton.setLocked(false);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       // Tab 8 shows ThreeDigitPanel9A, bet type 9, the same type as tab 5.
       threeDigitPanel9A.setVisible(true);
       threeDigitPanel9A.showPayment();
       threeDigitPanel9A.resetAll();
       threeDigitPanel10.setVisible(false);
       break;

      case 9:
       dauButton.setLocked(false);
       dacBietButton.setLocked(false);
       baCangButton.setLocked(false);
       baCangDauButton.setLocked(false);
       baCangDuoiButton.setLocked(false);
       ba3cDauDuoiButton.setLocked(false);

       xcDauButton.setLocked(false);
       xcDuoiButton.setLocked(false);
       xcDauDuoiButton.setLocked(true);
       deDauDuoiButton.setLocked(false);

       gridPanelFive.setVisible(false);
       gridPanelSix.setVisible(false);
       threeDigitPanel7B.setVisible(false);
       threeDigitPanel7A.setVisible(false);
       threeDigitPanel8B.setVisible(false);
       threeDigitPanel9B.setVisible(false);
       threeDigitPanel8A.setVisible(false);
       threeDigitPanel9A.setVisible(false);
       // Tab 9 shows ThreeDigitPanel10, bet type 10.
       threeDigitPanel10.setVisible(true);
       threeDigitPanel10.showPayment();
       threeDigitPanel10.resetAll();
       break;

      default:
       // An index outside 0-9 changes nothing. It also returns before the tail, so gridPanelSeven
       // keeps its visibility.
       return;
     }

     // Reached by every case except 6. None of those cases lists gridPanelSeven, so this line is
     // what hides it when leaving tab 6.
     gridPanelSeven.setVisible(false);
    }

 // Three rows of digits 0-9 (hundreds at the top, units at the bottom); one pick per row.
 public class ThreeDigitPanel10 extends Group {
  /**
   * Ten selectors per row, the one at array index i built with i. The handlers use the held digit
   * as an index back into the same row, so each row must hold the digits 0-9 in order.
   */
  private NumberSelector[] hundredsRow;

  private NumberSelector[] tensRow;

  private NumberSelector[] unitsRow;

  /**
   * -1 means this row holds no digit, and the buy button refuses to send while any of the three is
   * -1. Otherwise it is the digit of the last selector turned on in the row.
   */
  private int hundredsDigit = -1;
  /**
   * A Label, not a button. Touch is disabled so taps pass through it; showPayment writes the
   * amount and rate into it.
   */
  Label payButton;

  private int tensDigit = -1;

  private int unitsDigit = -1;
  public ThreeDigitPanel10() {
   // The width comes from the outer screen, 1760 after its setSize, and the height is fixed at
   // 690. All positions below are local to this panel.
   setSize(BettingScreen.this.getWidth(), 690);
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   // x = 0 because the label is as wide as the panel; y = 690 - 60 - 40 = 590, so the label spans
   // 590 to 650.
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     getHeight() - payButton.getHeight() - 40);

   // A tap here calls getRankingLayer().placeBet with the draw kind and type 10 only, without any digits.
   // The buy button below goes through getGiftLayer() and also sends the digits.
   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 10);
    }

   };
   addActor(helpButton);
   // getY(1) is the label's vertical centre, 590 + 30 = 620, so the help icon is centred on the
   // label line, at x = 1760 - 490 = 1270.
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   // Top row: the hundreds digit, the first character of the string the buy button sends.
   this.hundredsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    // slot is a final copy of i, so each anonymous handler refers to its own position in the row.
    final int slot = i;
    hundredsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      // Unmarks the previously held digit first, so at most one selector in the row stays marked.
      if (hundredsDigit > -1) {
       hundredsRow[hundredsDigit].setSelected(0);
      }
      // Only the branch that marks the tapped slot writes hundredsDigit. The branch that unmarks
      // it leaves hundredsDigit as it was.
      if (hundredsRow[slot].selectedIndex == 1) {
       hundredsRow[slot].setSelected(0);
      } else {
       hundredsRow[slot].setSelected(1);
       hundredsDigit = hundredsRow[slot].getIndex();
      }
     }
    };
    addActor(this.hundredsRow[i]);
    // Columns step by the selector width plus 20, starting at x = 360. With a width of 80, for
    // example, digit 9 lands at 100 * 9 + 360 = 1260. The rows sit at y 446, 286 and 126, 160
    // apart.
    this.hundredsRow[i].setPosition(
      (this.hundredsRow[i].getWidth() + 20.0F) * i + 360.0F,
      446.0F);
   }

   // Middle row: the tens digit, the second character of the sent string.
   this.tensRow = new NumberSelector[10];
   // The bound reads hundredsRow.length; it matches tensRow because both arrays have 10 entries.
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    tensRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (tensDigit > -1) {
       tensRow[tensDigit].setSelected(0);
      }
      if (tensRow[slot].selectedIndex == 1) {
       tensRow[slot].setSelected(0);
      } else {
       tensRow[slot].setSelected(1);
       tensDigit = tensRow[slot].getIndex();
      }
     }
    };
    addActor(this.tensRow[i]);
    // Reuses the hundreds selector's x, so the three rows line up digit under digit.
    this.tensRow[i].setPosition(hundredsRow[i].getX(), 286.0F);
   }

   // Bottom row: the units digit, the last character of the sent string.
   this.unitsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    unitsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (unitsDigit > -1) {
       unitsRow[unitsDigit].setSelected(0);
      }
      if (unitsRow[slot].selectedIndex == 1) {
       unitsRow[slot].setSelected(0);
      } else {
       unitsRow[slot].setSelected(1);
       unitsDigit = unitsRow[slot].getIndex();
      }
     }
    };
    addActor(this.unitsRow[i]);
    this.unitsRow[i].setPosition(hundredsRow[i].getX(), 126.0F);
   }

   // Row captions with touch disabled. label3 sits beside the top row and label1 beside the bottom
   // one.
   Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
   label3.setTouchable(Touchable.disabled);
   addActor(label3);
   label3.setSize(150, 60);
   Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
   label2.setTouchable(Touchable.disabled);
   addActor(label2);
   label2.setSize(150, 60);
   Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
   label1.setTouchable(Touchable.disabled);
   addActor(label1);
   label1.setSize(150, 60);
   // y = 690 - 60 - 160 = 470, then 470 - 60 - 100 = 310, then 310 - 160 = 150. Each caption is
   // 160 below the last, the same spacing as the selector rows at 446, 286 and 126.
   label3.setPosition(60, getHeight() - label3.getHeight() - 160);
   label2.setPosition(label3.getX(), label3.getY() - label2.getHeight() - 100);
   label1.setPosition(label3.getX(), label2.getY() - label1.getHeight() - 100);

   // Sends the bet only when all three rows hold a digit. If any of them is -1, a side-panel
   // message is shown and nothing is sent.
   GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
    @Override
    public void onClick() {
     if (unitsDigit < 0 || tensDigit < 0 || hundredsDigit < 0) {
      karaokeScreen.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
     } else {
      // The digits are joined as strings, so leading zeros survive: 0, 4 and 7 give "047", not 47.
      // Type 10 is also the digits entry that showPayment reads.
      karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 10, hundredsDigit + "" + tensDigit + "" + unitsDigit);
     }
    }
   };
   addActor(buyButton);
   // Scaled to 80% before centring, so the centring uses the new width. y = 10 keeps it at the
   // bottom of the panel, below the units row at 126.
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
  }

  /**
   * Clears all three rows. The rows are independent, so the call order does not matter. Called by
   * selectTab case 9 and by BettingScreen.resetAll.
   */
  public void resetAll() {
   resetUnits();
   resetTens();
   resetHundreds();
  }

  /**
   * Unmarks every selector in the row and forgets the held digit, so the buy button refuses until
   * a new units digit is picked.
   */
  public void resetUnits() {
   for (int i = 0; i < this.unitsRow.length; i++) {
    unitsRow[i].setSelected(0);
   }
   this.unitsDigit = -1;
  }

  /**
   * Same for the tens row; tensDigit goes back to -1.
   */
  public void resetTens() {
   for (int i = 0; i < this.tensRow.length; i++) {
    tensRow[i].setSelected(0);
   }
   this.tensDigit = -1;
  }

  /**
   * Same for the hundreds row; hundredsDigit goes back to -1.
   */
  public void resetHundreds() {
   for (int i = 0; i < this.hundredsRow.length; i++) {
    hundredsRow[i].setSelected(0);
   }
   this.hundredsDigit = -1;
  }

  /**
   * The label is left unchanged when digits or its entry 10 is null, so it keeps the previous
   * text or the initial "Thanh Toán". A non-null digits needs at least 11 entries, or this
   * throws ArrayIndexOutOfBoundsException. The [ORANGE] and [WHITE] tags switch colour inside the
   * label text.
   */
  public void showPayment() {
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[10] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[10].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[10].rate);
   }
  }
 }

 /**
  * Same layout and behaviour as ThreeDigitPanel10, but with bet type 9 and digits[9].
  * ThreeDigitPanel9B uses the same type and entry. Shown by tab 8.
  */
 public class ThreeDigitPanel9A extends Group {
  /**
   * The same three rows as ThreeDigitPanel10: hundreds at y 446, tens at 286, units at 126.
   */
  private NumberSelector[] hundredsRow;

  private NumberSelector[] tensRow;

  private NumberSelector[] unitsRow;

  /**
   * -1 until a digit is marked in the top row. The buy handler checks it together with tensDigit
   * and unitsDigit.
   */
  private int hundredsDigit = -1;
  Label payButton;

  private int tensDigit = -1;

  private int unitsDigit = -1;
  public ThreeDigitPanel9A() {
   setSize(BettingScreen.this.getWidth(), 690);
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     getHeight() - payButton.getHeight() - 40);

   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Sends only the draw kind and type 9; ThreeDigitPanel9B's help icon makes the same call.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 9);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   this.hundredsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    hundredsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      // Unmarks the previously held digit first, so the row keeps at most one marked selector.
      if (hundredsDigit > -1) {
       hundredsRow[hundredsDigit].setSelected(0);
      }
      if (hundredsRow[slot].selectedIndex == 1) {
       hundredsRow[slot].setSelected(0);
      } else {
       hundredsRow[slot].setSelected(1);
       hundredsDigit = hundredsRow[slot].getIndex();
      }
     }
    };
    addActor(this.hundredsRow[i]);
    this.hundredsRow[i].setPosition(
      (this.hundredsRow[i].getWidth() + 20.0F) * i + 360.0F,
      446.0F);
   }

   this.tensRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    tensRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (tensDigit > -1) {
       tensRow[tensDigit].setSelected(0);
      }
      if (tensRow[slot].selectedIndex == 1) {
       tensRow[slot].setSelected(0);
      } else {
       tensRow[slot].setSelected(1);
       tensDigit = tensRow[slot].getIndex();
      }
     }
    };
    addActor(this.tensRow[i]);
    this.tensRow[i].setPosition(hundredsRow[i].getX(), 286.0F);
   }

   this.unitsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    unitsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (unitsDigit > -1) {
       unitsRow[unitsDigit].setSelected(0);
      }
      if (unitsRow[slot].selectedIndex == 1) {
       unitsRow[slot].setSelected(0);
      } else {
       unitsRow[slot].setSelected(1);
       unitsDigit = unitsRow[slot].getIndex();
      }
     }
    };
    addActor(this.unitsRow[i]);
    this.unitsRow[i].setPosition(hundredsRow[i].getX(), 126.0F);
   }

   Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
   label3.setTouchable(Touchable.disabled);
   addActor(label3);
   label3.setSize(150, 60);
   Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
   label2.setTouchable(Touchable.disabled);
   addActor(label2);
   label2.setSize(150, 60);
   Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
   label1.setTouchable(Touchable.disabled);
   addActor(label1);
   label1.setSize(150, 60);
   label3.setPosition(60, getHeight() - label3.getHeight() - 160);
   label2.setPosition(label3.getX(), label3.getY() - label2.getHeight() - 100);
   label1.setPosition(label3.getX(), label2.getY() - label1.getHeight() - 100);

   GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
    @Override
    public void onClick() {
     if (unitsDigit < 0 || tensDigit < 0 || hundredsDigit < 0) {
      karaokeScreen.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
     } else {
      // Type 9 with the three digits joined as text. For example, 1, 0 and 5 give "105".
      karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 9, hundredsDigit + "" + tensDigit + "" + unitsDigit);
     }
    }
   };
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
  }

  /**
   * Called from selectTab case 8 right after showPayment, and from BettingScreen.resetAll.
   */
  public void resetAll() {
   resetUnits();
   resetTens();
   resetHundreds();
  }

  public void resetUnits() {
   for (int i = 0; i < this.unitsRow.length; i++) {
    unitsRow[i].setSelected(0);
   }
   this.unitsDigit = -1;
  }

  public void resetTens() {
   for (int i = 0; i < this.tensRow.length; i++) {
    tensRow[i].setSelected(0);
   }
   this.tensDigit = -1;
  }

  public void resetHundreds() {
   for (int i = 0; i < this.hundredsRow.length; i++) {
    hundredsRow[i].setSelected(0);
   }
   this.hundredsDigit = -1;
  }

  /**
   * A non-null digits needs at least 10 entries here. The text is kept when the entry is
   * null.
   */
  public void showPayment() {
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[9] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[9].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[9].rate);
   }
  }
 }

 /**
  * Same layout and behaviour as ThreeDigitPanel10, but with bet type 8 and digits[8].
  * ThreeDigitPanel8B uses the same type and entry. Shown by tab 7.
  */
 public class ThreeDigitPanel8A extends Group {
  /**
   * Hundreds row of this type 8 panel; the layout is the same as in the other three-digit panels.
   */
  private NumberSelector[] hundredsRow;

  private NumberSelector[] tensRow;

  private NumberSelector[] unitsRow;

  /**
   * -1 until a hundreds digit is marked; it is also the index that the next tap in this row
   * unmarks.
   */
  private int hundredsDigit = -1;
  Label payButton;

  private int tensDigit = -1;

  private int unitsDigit = -1;
  public ThreeDigitPanel8A() {
   setSize(BettingScreen.this.getWidth(), 690);
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     getHeight() - payButton.getHeight() - 40);

   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Sends the draw kind and type 8 only, as ThreeDigitPanel8B's help icon does.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 8);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   this.hundredsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    hundredsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      // Only a held digit above -1 is unmarked, which keeps the array index in range on the first
      // tap.
      if (hundredsDigit > -1) {
       hundredsRow[hundredsDigit].setSelected(0);
      }
      if (hundredsRow[slot].selectedIndex == 1) {
       hundredsRow[slot].setSelected(0);
      } else {
       hundredsRow[slot].setSelected(1);
       hundredsDigit = hundredsRow[slot].getIndex();
      }
     }
    };
    addActor(this.hundredsRow[i]);
    this.hundredsRow[i].setPosition(
      (this.hundredsRow[i].getWidth() + 20.0F) * i + 360.0F,
      446.0F);
   }

   this.tensRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    tensRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (tensDigit > -1) {
       tensRow[tensDigit].setSelected(0);
      }
      if (tensRow[slot].selectedIndex == 1) {
       tensRow[slot].setSelected(0);
      } else {
       tensRow[slot].setSelected(1);
       tensDigit = tensRow[slot].getIndex();
      }
     }
    };
    addActor(this.tensRow[i]);
    this.tensRow[i].setPosition(hundredsRow[i].getX(), 286.0F);
   }

   this.unitsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    unitsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (unitsDigit > -1) {
       unitsRow[unitsDigit].setSelected(0);
      }
      if (unitsRow[slot].selectedIndex == 1) {
       unitsRow[slot].setSelected(0);
      } else {
       unitsRow[slot].setSelected(1);
       unitsDigit = unitsRow[slot].getIndex();
      }
     }
    };
    addActor(this.unitsRow[i]);
    this.unitsRow[i].setPosition(hundredsRow[i].getX(), 126.0F);
   }

   Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
   label3.setTouchable(Touchable.disabled);
   addActor(label3);
   label3.setSize(150, 60);
   Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
   label2.setTouchable(Touchable.disabled);
   addActor(label2);
   label2.setSize(150, 60);
   Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
   label1.setTouchable(Touchable.disabled);
   addActor(label1);
   label1.setSize(150, 60);
   label3.setPosition(60, getHeight() - label3.getHeight() - 160);
   label2.setPosition(label3.getX(), label3.getY() - label2.getHeight() - 100);
   label1.setPosition(label3.getX(), label2.getY() - label1.getHeight() - 100);

   GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
    @Override
    public void onClick() {
     if (unitsDigit < 0 || tensDigit < 0 || hundredsDigit < 0) {
      karaokeScreen.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
     } else {
      // Type 8 with the joined digits; 9, 9 and 0 give "990".
      karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 8, hundredsDigit + "" + tensDigit + "" + unitsDigit);
     }
    }
   };
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
  }

  /**
   * Called from selectTab case 7 after showPayment, and from BettingScreen.resetAll.
   */
  public void resetAll() {
   resetUnits();
   resetTens();
   resetHundreds();
  }

  public void resetUnits() {
   for (int i = 0; i < this.unitsRow.length; i++) {
    unitsRow[i].setSelected(0);
   }
   this.unitsDigit = -1;
  }

  public void resetTens() {
   for (int i = 0; i < this.tensRow.length; i++) {
    tensRow[i].setSelected(0);
   }
   this.tensDigit = -1;
  }

  public void resetHundreds() {
   for (int i = 0; i < this.hundredsRow.length; i++) {
    hundredsRow[i].setSelected(0);
   }
   this.hundredsDigit = -1;
  }

  /**
   * A non-null digits needs at least 9 entries here. The text is kept when the entry is null.
   */
  public void showPayment() {
   // Reads digits[8], the entry ThreeDigitPanel8B also reads, so both labels show the same amount
   // and rate.
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[8] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[8].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[8].rate);
   }
  }
 }

 /**
  * Same layout and behaviour as ThreeDigitPanel10, but with bet type 9 and digits[9], the
  * same as ThreeDigitPanel9A. Shown by tab 5.
  */
 public class ThreeDigitPanel9B extends Group {
  /**
   * Same row arrays as ThreeDigitPanel9A; the two panels are separate widgets and keep separate
   * picks.
   */
  private NumberSelector[] hundredsRow;

  private NumberSelector[] tensRow;

  private NumberSelector[] unitsRow;

  /**
   * -1 until a hundreds digit is marked, and set back to -1 by resetHundreds.
   */
  private int hundredsDigit = -1;
  Label payButton;

  private int tensDigit = -1;

  private int unitsDigit = -1;
  public ThreeDigitPanel9B() {
   setSize(BettingScreen.this.getWidth(), 690);
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     getHeight() - payButton.getHeight() - 40);

   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Draw kind and type 9 only, with no digits.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 9);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   this.hundredsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    hundredsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      // Unmarks the held digit before handling the tap, so only one hundreds selector is marked.
      if (hundredsDigit > -1) {
       hundredsRow[hundredsDigit].setSelected(0);
      }
      if (hundredsRow[slot].selectedIndex == 1) {
       hundredsRow[slot].setSelected(0);
      } else {
       hundredsRow[slot].setSelected(1);
       hundredsDigit = hundredsRow[slot].getIndex();
      }
     }
    };
    addActor(this.hundredsRow[i]);
    this.hundredsRow[i].setPosition(
      (this.hundredsRow[i].getWidth() + 20.0F) * i + 360.0F,
      446.0F);
   }

   this.tensRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    tensRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (tensDigit > -1) {
       tensRow[tensDigit].setSelected(0);
      }
      if (tensRow[slot].selectedIndex == 1) {
       tensRow[slot].setSelected(0);
      } else {
       tensRow[slot].setSelected(1);
       tensDigit = tensRow[slot].getIndex();
      }
     }
    };
    addActor(this.tensRow[i]);
    this.tensRow[i].setPosition(hundredsRow[i].getX(), 286.0F);
   }

   this.unitsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    unitsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (unitsDigit > -1) {
       unitsRow[unitsDigit].setSelected(0);
      }
      if (unitsRow[slot].selectedIndex == 1) {
       unitsRow[slot].setSelected(0);
      } else {
       unitsRow[slot].setSelected(1);
       unitsDigit = unitsRow[slot].getIndex();
      }
     }
    };
    addActor(this.unitsRow[i]);
    this.unitsRow[i].setPosition(hundredsRow[i].getX(), 126.0F);
   }

   Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
   label3.setTouchable(Touchable.disabled);
   addActor(label3);
   label3.setSize(150, 60);
   Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
   label2.setTouchable(Touchable.disabled);
   addActor(label2);
   label2.setSize(150, 60);
   Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
   label1.setTouchable(Touchable.disabled);
   addActor(label1);
   label1.setSize(150, 60);
   label3.setPosition(60, getHeight() - label3.getHeight() - 160);
   label2.setPosition(label3.getX(), label3.getY() - label2.getHeight() - 100);
   label1.setPosition(label3.getX(), label2.getY() - label1.getHeight() - 100);

   GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
    @Override
    public void onClick() {
     if (unitsDigit < 0 || tensDigit < 0 || hundredsDigit < 0) {
      karaokeScreen.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
     } else {
      // Type 9, the same type ThreeDigitPanel9A sends; the string keeps leading zeros, as in
      // "009".
      karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 9, hundredsDigit + "" + tensDigit + "" + unitsDigit);
     }
    }
   };
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
  }

  /**
   * Called from selectTab case 5 after showPayment, and from BettingScreen.resetAll.
   */
  public void resetAll() {
   resetUnits();
   resetTens();
   resetHundreds();
  }

  public void resetUnits() {
   for (int i = 0; i < this.unitsRow.length; i++) {
    unitsRow[i].setSelected(0);
   }
   this.unitsDigit = -1;
  }

  public void resetTens() {
   for (int i = 0; i < this.tensRow.length; i++) {
    tensRow[i].setSelected(0);
   }
   this.tensDigit = -1;
  }

  public void resetHundreds() {
   for (int i = 0; i < this.hundredsRow.length; i++) {
    hundredsRow[i].setSelected(0);
   }
   this.hundredsDigit = -1;
  }

  /**
   * Reads digits[9]; a non-null digits needs at least 10 entries, and the text is kept when the
   * entry is null.
   */
  public void showPayment() {
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[9] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[9].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[9].rate);
   }
  }
 }

 /**
  * Same layout and behaviour as ThreeDigitPanel10, but with bet type 8 and digits[8], the
  * same as ThreeDigitPanel8A. Shown by tab 4.
  */
 public class ThreeDigitPanel8B extends Group {
  /**
   * Row arrays for this type 8 panel, laid out like the others.
   */
  private NumberSelector[] hundredsRow;

  private NumberSelector[] tensRow;

  private NumberSelector[] unitsRow;

  /**
   * -1 until a hundreds digit is marked; the buy handler will not send while it is -1.
   */
  private int hundredsDigit = -1;
  Label payButton;

  private int tensDigit = -1;

  private int unitsDigit = -1;
  public ThreeDigitPanel8B() {
   setSize(BettingScreen.this.getWidth(), 690);
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     getHeight() - payButton.getHeight() - 40);

   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Draw kind and type 8 only, the same call ThreeDigitPanel8A's help icon makes.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 8);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   this.hundredsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    hundredsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      // Unmarks the held digit first, so at most one hundreds selector is marked.
      if (hundredsDigit > -1) {
       hundredsRow[hundredsDigit].setSelected(0);
      }
      if (hundredsRow[slot].selectedIndex == 1) {
       hundredsRow[slot].setSelected(0);
      } else {
       hundredsRow[slot].setSelected(1);
       hundredsDigit = hundredsRow[slot].getIndex();
      }
     }
    };
    addActor(this.hundredsRow[i]);
    this.hundredsRow[i].setPosition(
      (this.hundredsRow[i].getWidth() + 20.0F) * i + 360.0F,
      446.0F);
   }

   this.tensRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    tensRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (tensDigit > -1) {
       tensRow[tensDigit].setSelected(0);
      }
      if (tensRow[slot].selectedIndex == 1) {
       tensRow[slot].setSelected(0);
      } else {
       tensRow[slot].setSelected(1);
       tensDigit = tensRow[slot].getIndex();
      }
     }
    };
    addActor(this.tensRow[i]);
    this.tensRow[i].setPosition(hundredsRow[i].getX(), 286.0F);
   }

   this.unitsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    unitsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (unitsDigit > -1) {
       unitsRow[unitsDigit].setSelected(0);
      }
      if (unitsRow[slot].selectedIndex == 1) {
       unitsRow[slot].setSelected(0);
      } else {
       unitsRow[slot].setSelected(1);
       unitsDigit = unitsRow[slot].getIndex();
      }
     }
    };
    addActor(this.unitsRow[i]);
    this.unitsRow[i].setPosition(hundredsRow[i].getX(), 126.0F);
   }

   Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
   label3.setTouchable(Touchable.disabled);
   addActor(label3);
   label3.setSize(150, 60);
   Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
   label2.setTouchable(Touchable.disabled);
   addActor(label2);
   label2.setSize(150, 60);
   Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
   label1.setTouchable(Touchable.disabled);
   addActor(label1);
   label1.setSize(150, 60);
   label3.setPosition(60, getHeight() - label3.getHeight() - 160);
   label2.setPosition(label3.getX(), label3.getY() - label2.getHeight() - 100);
   label1.setPosition(label3.getX(), label2.getY() - label1.getHeight() - 100);

   GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
    @Override
    public void onClick() {
     if (unitsDigit < 0 || tensDigit < 0 || hundredsDigit < 0) {
      karaokeScreen.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
     } else {
      // Type 8 with the three digits as one string; 3, 0 and 0 give "300".
      karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 8, hundredsDigit + "" + tensDigit + "" + unitsDigit);
     }
    }
   };
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
  }

  /**
   * Called from selectTab case 4 after showPayment, and from BettingScreen.resetAll.
   */
  public void resetAll() {
   resetUnits();
   resetTens();
   resetHundreds();
  }

  public void resetUnits() {
   for (int i = 0; i < this.unitsRow.length; i++) {
    unitsRow[i].setSelected(0);
   }
   this.unitsDigit = -1;
  }

  public void resetTens() {
   for (int i = 0; i < this.tensRow.length; i++) {
    tensRow[i].setSelected(0);
   }
   this.tensDigit = -1;
  }

  public void resetHundreds() {
   for (int i = 0; i < this.hundredsRow.length; i++) {
    hundredsRow[i].setSelected(0);
   }
   this.hundredsDigit = -1;
  }

  /**
   * Reads digits[8]; a non-null digits needs at least 9 entries, and the text is kept when the
   * entry is null.
   */
  public void showPayment() {
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[8] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[8].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[8].rate);
   }
  }
 }

 /**
  * Same layout and behaviour as ThreeDigitPanel10, but with bet type 7 and digits[7].
  * ThreeDigitPanel7B and GridPanelSeven use the same entry. Shown by tab 3.
  */
 public class ThreeDigitPanel7A extends Group {
  /**
   * Row arrays of this type 7 panel, laid out like the others.
   */
  private NumberSelector[] hundredsRow;

  private NumberSelector[] tensRow;

  private NumberSelector[] unitsRow;

  /**
   * -1 until a hundreds digit is marked; the buy handler will not send while it is -1.
   */
  private int hundredsDigit = -1;
  Label payButton;

  private int tensDigit = -1;

  private int unitsDigit = -1;
  public ThreeDigitPanel7A() {
   setSize(BettingScreen.this.getWidth(), 690);
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     getHeight() - payButton.getHeight() - 40);

   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Draw kind and type 7 only; ThreeDigitPanel7B and GridPanelSeven make the same help call.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 7);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   this.hundredsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    hundredsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      // Unmarks the held digit before the tapped slot is checked.
      if (hundredsDigit > -1) {
       hundredsRow[hundredsDigit].setSelected(0);
      }
      if (hundredsRow[slot].selectedIndex == 1) {
       hundredsRow[slot].setSelected(0);
      } else {
       hundredsRow[slot].setSelected(1);
       hundredsDigit = hundredsRow[slot].getIndex();
      }
     }
    };
    addActor(this.hundredsRow[i]);
    this.hundredsRow[i].setPosition(
      (this.hundredsRow[i].getWidth() + 20.0F) * i + 360.0F,
      446.0F);
   }

   this.tensRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    tensRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (tensDigit > -1) {
       tensRow[tensDigit].setSelected(0);
      }
      if (tensRow[slot].selectedIndex == 1) {
       tensRow[slot].setSelected(0);
      } else {
       tensRow[slot].setSelected(1);
       tensDigit = tensRow[slot].getIndex();
      }
     }
    };
    addActor(this.tensRow[i]);
    this.tensRow[i].setPosition(hundredsRow[i].getX(), 286.0F);
   }

   this.unitsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    unitsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (unitsDigit > -1) {
       unitsRow[unitsDigit].setSelected(0);
      }
      if (unitsRow[slot].selectedIndex == 1) {
       unitsRow[slot].setSelected(0);
      } else {
       unitsRow[slot].setSelected(1);
       unitsDigit = unitsRow[slot].getIndex();
      }
     }
    };
    addActor(this.unitsRow[i]);
    this.unitsRow[i].setPosition(hundredsRow[i].getX(), 126.0F);
   }

   Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
   label3.setTouchable(Touchable.disabled);
   addActor(label3);
   label3.setSize(150, 60);
   Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
   label2.setTouchable(Touchable.disabled);
   addActor(label2);
   label2.setSize(150, 60);
   Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
   label1.setTouchable(Touchable.disabled);
   addActor(label1);
   label1.setSize(150, 60);
   label3.setPosition(60, getHeight() - label3.getHeight() - 160);
   label2.setPosition(label3.getX(), label3.getY() - label2.getHeight() - 100);
   label1.setPosition(label3.getX(), label2.getY() - label1.getHeight() - 100);

   GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
    @Override
    public void onClick() {
     if (unitsDigit < 0 || tensDigit < 0 || hundredsDigit < 0) {
      karaokeScreen.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
     } else {
      // Type 7 with the joined digits; 4, 5 and 6 give "456".
      karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 7, hundredsDigit + "" + tensDigit + "" + unitsDigit);
     }
    }
   };
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
  }

  /**
   * Called from selectTab case 3 after showPayment, and from BettingScreen.resetAll.
   */
  public void resetAll() {
   resetUnits();
   resetTens();
   resetHundreds();
  }

  public void resetUnits() {
   for (int i = 0; i < this.unitsRow.length; i++) {
    unitsRow[i].setSelected(0);
   }
   this.unitsDigit = -1;
  }

  public void resetTens() {
   for (int i = 0; i < this.tensRow.length; i++) {
    tensRow[i].setSelected(0);
   }
   this.tensDigit = -1;
  }

  public void resetHundreds() {
   for (int i = 0; i < this.hundredsRow.length; i++) {
    hundredsRow[i].setSelected(0);
   }
   this.hundredsDigit = -1;
  }

  /**
   * Reads digits[7]; a non-null digits needs at least 8 entries, and the text is kept when the
   * entry is null.
   */
  public void showPayment() {
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[7] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[7].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[7].rate);
   }
  }
 }

 /**
  * Same layout and behaviour as ThreeDigitPanel10, but with bet type 7 and digits[7], shared
  * with ThreeDigitPanel7A and GridPanelSeven. Shown by tab 2.
  */
 public class ThreeDigitPanel7B extends Group {
  /**
   * Row arrays of the tab 2 panel, laid out like the others.
   */
  private NumberSelector[] hundredsRow;

  private NumberSelector[] tensRow;

  private NumberSelector[] unitsRow;

  /**
   * -1 until a hundreds digit is marked, and set back to -1 by resetHundreds.
   */
  private int hundredsDigit = -1;
  Label payButton;

  private int tensDigit = -1;

  private int unitsDigit = -1;
  public ThreeDigitPanel7B() {
   setSize(BettingScreen.this.getWidth(), 690);
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     getHeight() - payButton.getHeight() - 40);

   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Draw kind and type 7 only, the same as ThreeDigitPanel7A's help icon.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 7);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   this.hundredsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    hundredsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      // Unmarks the held digit first, so only one hundreds selector is marked.
      if (hundredsDigit > -1) {
       hundredsRow[hundredsDigit].setSelected(0);
      }
      if (hundredsRow[slot].selectedIndex == 1) {
       hundredsRow[slot].setSelected(0);
      } else {
       hundredsRow[slot].setSelected(1);
       hundredsDigit = hundredsRow[slot].getIndex();
      }
     }
    };
    addActor(this.hundredsRow[i]);
    this.hundredsRow[i].setPosition(
      (this.hundredsRow[i].getWidth() + 20.0F) * i + 360.0F,
      446.0F);
   }

   this.tensRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    tensRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (tensDigit > -1) {
       tensRow[tensDigit].setSelected(0);
      }
      if (tensRow[slot].selectedIndex == 1) {
       tensRow[slot].setSelected(0);
      } else {
       tensRow[slot].setSelected(1);
       tensDigit = tensRow[slot].getIndex();
      }
     }
    };
    addActor(this.tensRow[i]);
    this.tensRow[i].setPosition(hundredsRow[i].getX(), 286.0F);
   }

   this.unitsRow = new NumberSelector[10];
   for (int i = 0; i < this.hundredsRow.length; i++) {
    final int slot = i;
    unitsRow[i] = new NumberSelector(i) {
     @Override
     public void onSelected() {
      if (unitsDigit > -1) {
       unitsRow[unitsDigit].setSelected(0);
      }
      if (unitsRow[slot].selectedIndex == 1) {
       unitsRow[slot].setSelected(0);
      } else {
       unitsRow[slot].setSelected(1);
       unitsDigit = unitsRow[slot].getIndex();
      }
     }
    };
    addActor(this.unitsRow[i]);
    this.unitsRow[i].setPosition(hundredsRow[i].getX(), 126.0F);
   }

   Actor label3 = new Label("Chữ số 3", GameAssets.getInstance().font50Label);
   label3.setTouchable(Touchable.disabled);
   addActor(label3);
   label3.setSize(150, 60);
   Actor label2 = new Label("Chữ số 2", GameAssets.getInstance().font50Label);
   label2.setTouchable(Touchable.disabled);
   addActor(label2);
   label2.setSize(150, 60);
   Actor label1 = new Label("Chữ số 1", GameAssets.getInstance().font50Label);
   label1.setTouchable(Touchable.disabled);
   addActor(label1);
   label1.setSize(150, 60);
   label3.setPosition(60, getHeight() - label3.getHeight() - 160);
   label2.setPosition(label3.getX(), label3.getY() - label2.getHeight() - 100);
   label1.setPosition(label3.getX(), label2.getY() - label1.getHeight() - 100);

   GameButton buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau")) {
    @Override
    public void onClick() {
     if (unitsDigit < 0 || tensDigit < 0 || hundredsDigit < 0) {
      karaokeScreen.hud.getSidePanel().showMessage("Bạn phải chọn đủ 3 chữ số");
     } else {
      // Type 7, the same as ThreeDigitPanel7A; 0, 0 and 1 give "001".
      karaokeScreen.hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 7, hundredsDigit + "" + tensDigit + "" + unitsDigit);
     }
    }
   };
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, 10);
  }

  /**
   * Called from selectTab case 2 after showPayment, and from BettingScreen.resetAll.
   */
  public void resetAll() {
   resetUnits();
   resetTens();
   resetHundreds();
  }

  public void resetUnits() {
   for (int i = 0; i < this.unitsRow.length; i++) {
    unitsRow[i].setSelected(0);
   }
   this.unitsDigit = -1;
  }

  public void resetTens() {
   for (int i = 0; i < this.tensRow.length; i++) {
    tensRow[i].setSelected(0);
   }
   this.tensDigit = -1;
  }

  public void resetHundreds() {
   for (int i = 0; i < this.hundredsRow.length; i++) {
    hundredsRow[i].setSelected(0);
   }
   this.hundredsDigit = -1;
  }

  /**
   * Reads digits[7], the entry ThreeDigitPanel7A and GridPanelSeven also read.
   */
  public void showPayment() {
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[7] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]" + BetScreen2.selectedDraw.digits[7].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[7].rate);
   }
  }
 }

 // Scrollable grid of the 100 numbers 00-99, 17 per row; each cell toggles on tap.
 public class GridPanelSeven extends Group {
  /**
   * One cell per number 0-99. The array index is also the value passed to the cell's constructor.
   */
  NumberCell[] numberButtons;

  private ScrollPane scroll;

  /**
   * Table that the cells are added to, row by row; scroll wraps it.
   */
  private Table group;
  /**
   * Touch-disabled Label that shows the payment line written by showPayment.
   */
  Label payButton;

  String text = "";
  public GridPanelSeven() {
   // The same 1760 by 690 box as the three-digit panels, so all panels line up at the shared
   // origin.
   setSize(BettingScreen.this.getWidth(), 690);
   this.group = new Table();
   // Align 10 is top plus left, so the grid starts at the top-left corner of the scroll area.
   this.group.align(10);
   this.scroll = new ScrollPane(group);
   // 1760 wide and 615 tall. setScrollingDisabled(true, false) turns off X and leaves vertical
   // scrolling on.
   this.scroll.setSize(getWidth(), 615);
   this.scroll.setScrollingDisabled(true, false);
   addActor(this.scroll);
   // x = 880 - 880 + 5 = 5 and y = -5, a small shift from the panel's origin.
   this.scroll.setPosition(getWidth() / 2 - this.scroll.getWidth() / 2 + 5,  -5);

   this.numberButtons = new NumberCell[100];
   for (int i = 0; i < this.numberButtons.length; i++) {
    // Rows start at 0, 17, 34, 51, 68 and 85, giving five rows of 17 and a last row of 15, since
    // 85 + 15 = 100.
    if (i % 17 == 0) {
     this.group.row();
    }
    final int slot = i;
    this.numberButtons[i] = new NumberCell(i) {
     @Override
     public void onTap() {
      // Flips between state 0 and state 1. Any state other than 0 goes back to 0, so cells can be
      // toggled independently and any number of them may be on.
      NumberCell  numberCell = numberButtons[slot];
      int i;
      if (numberButtons[slot].selectState == 0) {
       i = 1;
      } else {
       i = 0;
      }
      numberCell.setState(i);
     }
    };
    // Pads each cell by 3 above and below and by 6 left and right.
    this.group.add(this.numberButtons[i]).pad(
      3.0F, 6.0F, 3.0F, 6.0F);
   }
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   // getY(2) is the scroll area's top edge, -5 + 615 = 610, so the label spans 615 to 675, inside
   // the 690-tall panel.
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     scroll.getY(2) + 5);
   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // A tap here calls getRankingLayer().placeBet with type 7 only. The cell picks are not passed from
     // here.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 7);
    }

   };
   addActor(helpButton);
   // Centred on the label line at x = 1760 - 490 = 1270, the same place as in the three-digit
   // panels.
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   // The buy button is a separate class. It receives this panel, the button image and the outer
   // screen.
   GridPanelSevenBuyButton buyButton = new GridPanelSevenBuyButton(
     this,
     GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),
     BettingScreen.this

   );
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   // Scaled to 80% first, then centred. y = -(scaled height) - 10 puts it entirely below the
   // panel's origin, outside its 0-690 box, unlike the three-digit panels' y of 10.
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, -buyButton.getHeight() - 10);
  }

  /**
   * Turns every cell off. This panel's showPayment does not call it, so only
   * BettingScreen.resetAll clears these picks.
   */
  public void resetButtons() {
   for (int i = 0; i < this.numberButtons.length; i++) {
    this.numberButtons[i].setState(0);
   }
  }

  /**
   * Uses digits[7], the same entry as the 7A and 7B panels. The text is kept when the entry
   * is null.
   */
  public void showPayment() {
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[7] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]"  + BetScreen2.selectedDraw.digits[7].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[7].rate);
   }
  }
 }

 /**
  * The same 100-cell grid as GridPanelSeven, but with type 6 and digits[6]. Shown by tab 1.
  */
 public class GridPanelSix extends Group {
  /**
   * One cell per number 0-99, as in GridPanelSeven.
   */
  NumberCell[] numberButtons;

  private ScrollPane scroll;

  private Table group;
  Label payButton;

  String text = "";
     public GridPanelSix() {
         setSize(BettingScreen.this.getWidth(), 690);
         this.group = new Table();
         // Align 10, top plus left, anchors the grid at the top-left of the scroll area.
         this.group.align(10);
         this.scroll = new ScrollPane(group);
         this.scroll.setSize(getWidth(), 615);
         // Vertical scrolling only; the 615-tall area shows part of the six rows and scrolls for
         // the rest.
         this.scroll.setScrollingDisabled(true, false);
         addActor(this.scroll);
         this.scroll.setPosition(getWidth() / 2 - this.scroll.getWidth() / 2 + 5,  -5);

         this.numberButtons = new NumberCell[100];
         for (int i = 0; i < this.numberButtons.length; i++) {
          // A new row every 17 cells: five full rows and a last row of 15.
          if (i % 17 == 0) {
           this.group.row();
          }
          final int slot = i;
          this.numberButtons[i] = new NumberCell(i) {
           @Override
           public void onTap() {
            NumberCell  numberCell = numberButtons[slot];
            int i;
            // State 0 becomes 1 and any other state becomes 0.
            if (numberButtons[slot].selectState == 0) {
             i = 1;
            } else {
             i = 0;
            }
            numberCell.setState(i);
           }
          };
          this.group.add(this.numberButtons[i]).pad(
            3.0F, 6.0F, 3.0F, 6.0F);
         }
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   // The label sits 5 above the scroll area's top edge at 610, spanning 615 to 675.
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     scroll.getY(2) + 5);

   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Draw kind and type 6 only; the cell picks are not passed from here.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 6);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   // Separate buy-button class, given this panel, the button image and the outer screen.
   GridPanelSixBuyButton buyButton = new GridPanelSixBuyButton(
           this,
     GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),
           BettingScreen.this

   );
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   // Scaled to 80%, centred, and placed below the panel's origin at y = -(scaled height) - 10.
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, -buyButton.getHeight() - 10);
  }

  /**
   * Called at the start of showPayment and from BettingScreen.resetAll.
   */
  public void resetButtons() {
   for (int i = 0; i < this.numberButtons.length; i++) {
    this.numberButtons[i].setState(0);
   }
  }

  public void showPayment() {
   // Clears every cell before touching the label, so each visit to tab 1 starts with no picks.
   // This happens even when digits is null.
   this.resetButtons();
   // Reads digits[6]; a non-null digits needs at least 7 entries, or this throws
   // ArrayIndexOutOfBoundsException.
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[6] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]"  + BetScreen2.selectedDraw.digits[6].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[6].rate);
   }
  }
 }

 /**
  * The same 100-cell grid as GridPanelSeven, but with type 5 and digits[5]. Shown by tab 0,
  * the tab the screen starts on.
  */
 public class GridPanelFive extends Group {
  /**
   * One cell per number 0-99, as in the other grid panels.
   */
  NumberCell[] numberButtons;

  private ScrollPane scroll;

  private Table group;
  Label payButton;

  String text = "";
  public GridPanelFive() {
   setSize(BettingScreen.this.getWidth(), 690);
   this.group = new Table();
   // Align 10, top plus left, anchors the grid at the top-left of the scroll area.
   this.group.align(10);
   this.scroll = new ScrollPane(group);
   this.scroll.setSize(getWidth(), 615);
   // X scrolling off, vertical scrolling on, inside a 1760 by 615 area placed at (5, -5).
   this.scroll.setScrollingDisabled(true, false);
   addActor(this.scroll);
   this.scroll.setPosition(getWidth() / 2 - this.scroll.getWidth() / 2 + 5,  -5);

   this.numberButtons = new NumberCell[100];
   for (int i = 0; i < this.numberButtons.length; i++) {
    // A row break before cells 0, 17, 34, 51, 68 and 85.
    if (i % 17 == 0) {
     this.group.row();
    }
    final int slot = i;
    this.numberButtons[i] = new NumberCell(i) {
     @Override
     public void onTap() {
      NumberCell  numberCell = numberButtons[slot];
      int i;
      // State 0 becomes 1 and any other state becomes 0.
      if (numberButtons[slot].selectState == 0) {
       i = 1;
      } else {
       i = 0;
      }
      numberCell.setState(i);
     }
    };

    this.group.add(this.numberButtons[i]).pad(
      3.0F, 6.0F, 3.0F, 6.0F);
   }
   payButton = new Label("Thanh Toán", GameScreen.style50);
   payButton.setTouchable(Touchable.disabled);
   addActor(payButton);
   payButton.setSize(getWidth(), 60);
   payButton.setAlignment(1);
   // getY(2) is the scroll area's top at 610, so the label starts at 615.
   payButton.setPosition(getWidth()/2 - payButton.getWidth() / 2,
     scroll.getY(2) + 5);
   Actor helpButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("ic_huongdan")) {
    @Override
    public void onClick() {
     // Draw kind and type 5 only; the cell picks are not passed from here.
     karaokeScreen.hud.getRankingLayer().placeBet(BetScreen2.selectedDraw.kind, 5);
    }

   };
   addActor(helpButton);
   helpButton.setPosition(getWidth() - 490, payButton.getY(1) - helpButton.getHeight() / 2);

   // Separate buy-button class, given this panel, the button image and the outer screen.
   GridPanelFiveBuyButton buyButton = new GridPanelFiveBuyButton(
     this,
     GameAssets.getInstance().xosoAtlas.findRegion("btn_mua_cuoc_thau"),
     BettingScreen.this

   );
   addActor(buyButton);
   buyButton.setSize(buyButton.getWidth() * 0.8F, buyButton.getHeight() * 0.8F);
   // Scaled to 80%, centred horizontally, and placed below the panel's origin.
   buyButton.setPosition(getWidth() / 2 - buyButton.getWidth() / 2, -buyButton.getHeight() - 10);
  }

  /**
   * Called at the start of showPayment and from BettingScreen.resetAll.
   */
  public void resetButtons() {
   for (int i = 0; i < this.numberButtons.length; i++) {
    this.numberButtons[i].setState(0);
   }
  }

  public void showPayment() {
   // Clears every cell before the label check. Each selection of tab 0 starts with all 100 cells
   // off, including the first selectTab(0) from the outer constructor, and this also happens when
   // digits is null.
   this.resetButtons();
   // Reads digits[5]; a non-null digits needs at least 6 entries, and the label keeps its text
   // when the entry is null.
   if (BetScreen2.selectedDraw.digits != null && BetScreen2.selectedDraw.digits[5] != null) {
    payButton.setText("[ORANGE]THANH TOÁN [WHITE]"  + BetScreen2.selectedDraw.digits[5].amount + " [ORANGE]LÔ. ĐẶT [WHITE]1 [ORANGE]ĂN [WHITE]" + BetScreen2.selectedDraw.digits[5].rate);
   }
  }
 }

}
