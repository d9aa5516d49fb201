/*
 * Lays out the lottery betting screen and holds the state its parts share. The constructor places
 * the draw panel, history bar, buy button, result calendar, draw picker and countdown box, links
 * the calendar to the draw picker, and adds a static transparent overlay that collapses every open
 * picker. Static fields carry the picked numbers, the selected draw and the history rows, which
 * DrawPicker, HistoryBar and LotoPopup read directly.
 */
package app.lottery;

import java.util.ArrayList;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game3.GameAssets;
import app.game3.GameScreen;
import app.game3.KaraokeScreen;
import app.game3.LotteryRules;
import app.calendar.DatePickerBase;
import app.net.PacketSender;
import app.game4.GameButton;

public class BetScreen2 extends Group {

    public LotteryScreen drawPanel;
    public DatePickerBase resultBoard;
    public CountdownBox numberBoard;

    public DrawPicker drawPicker;
    public HistoryBar historyBar;

    public GameButton buyButton;

    public BetScreen2(GameScreen screen) {
        setSize(1530, 780);

        addActor(drawPanel = new LotteryScreen(screen));
        drawPanel.setPosition(5, getHeight() / 2 - drawPanel.getHeight() / 2);
        drawPanel.layoutBoard(0);

        {
            // These are positioned in this group's coordinates, 20 px either side of the panel's
            // center and 10 px below its top. They are added after the panel, so they draw above
            // it.
            drawPanel.popupView.setPosition(drawPanel.getX(Align.center) + 20, drawPanel.getY(Align.top) - drawPanel.popupView.getHeight() - 10);
            drawPanel.presenter.setPosition(drawPanel.getX(Align.center) - drawPanel.presenter.getWidth() - 20, drawPanel.popupView.getY());
            addActor(drawPanel.popupView);
            addActor(drawPanel.presenter);
        }

        addActor(historyBar = new HistoryBar());
        historyBar.setPosition(getWidth() - historyBar.getWidth() - 5, drawPanel.getY(Align.top) - historyBar.getHeight());

        addActor(buyButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_mua")) {
            @Override
            public void onClick() {
                screen.context.hud.getItemLayer().submitBet();
            }
        });
        // Centers the button in the strip right of the draw panel: if the panel ends at x 1000,
        // the center is 1000 + (1530 - 1000) / 2 = 1265.
        buyButton.setPosition(drawPanel.getX(Align.right) + (getWidth() - drawPanel.getX(Align.right)) / 2 - buyButton.getWidth() / 2, 0);

        addActor(resultBoard = new DatePickerBase() {
            @Override
            public void onDatePicked() {
                PacketSender.sendStringCode29(resultBoard.getDisplayDate());
            }
        });
        // y is getHeight() + 30, so the calendar sits 30 px above this group's top.
        resultBoard.setPosition(getWidth() - resultBoard.getWidth() - 20, getHeight() + 30);

        addActor(drawPicker = new DrawPicker() {
        });

        drawPicker.setPosition(resultBoard.getX() - drawPicker.getWidth() - 10, resultBoard.getY());
        // Two-way link: clicking the draw picker collapses this calendar before the picker
        // toggles.
        resultBoard.setListener(drawPicker);
        drawPicker.setChangeListener(resultBoard);

        {
            addActor(numberBoard = new CountdownBox());
            numberBoard.setPosition(drawPicker.getX() - numberBoard.getWidth() - 140,
                    drawPicker.getY(Align.center) - numberBoard.getHeight() / 2);
        }

        {
            // Transparent full-screen layer that closes every open picker when tapped
            overlayButton = new Image(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot"));
            // Extends 150 px past the design size each way, measured from this group's origin.
            overlayButton.setSize(KaraokeScreen.designWidth + 150, KaraokeScreen.designHeight + 150);
            overlayButton.setVisible(false);
            addActor(overlayButton);

            overlayButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    // One tap closes all four dropdowns, then hides the overlay so it stops
                    // catching input.
                    if (resultBoard != null) {
                        resultBoard.collapseCalendar();
                    }
                    if (drawPicker != null) {
                        drawPicker.markClosed();
                    }

                    if (drawPanel.popupView != null) {
                        drawPanel.popupView.collapseCalendar();
                    }
                    if (drawPanel.presenter != null) {
                        drawPanel.presenter.markClosed();
                    }

                    overlayButton.setVisible(false);
                }
            });
        }
    }

    // ================= UI STATE =================
    public static ArrayList<String> pickedNumbers1 = new ArrayList<String>();
    public static ArrayList<String> pickedNumbers2 = new ArrayList<String>();
    public static ArrayList<String> pickedNumbers3 = new ArrayList<String>();
    public static ArrayList<String> pickedNumbers4 = new ArrayList<String>();
    public static ArrayList<String> pickedNumbers5 = new ArrayList<String>();

    /**
     * Set by DrawPicker.selectDraw; LotoPopup.refreshAfterBuy needs it set.
     */
    public static DrawInfo selectedDraw;
    public static String selectedCode;

    /**
     * Each new BetScreen2 replaces it, and it is null until the first constructor creates it,
     * hence the null check in DrawPicker.markClosed.
     */
    public static Image overlayButton;
    public static ArrayList<ResultRow> historyRows = new ArrayList<ResultRow>();

    public String getResultCode() {
        return resultBoard.getDisplayDate();
    }

    public String getResultTitle() {
        return resultBoard.getIsoDate();
    }

    // ================= PUBLIC API =================
    public void resetState() {
        // Clears the shared rule lists and both the history table and the static history rows.
        LotteryRules.lastTwo.clear();
        LotteryRules.lastTwoAlt.clear();
        LotteryRules.lastThree.clear();
        LotteryRules.lastThreeAlt.clear();
        LotteryRules.fullNumbers.clear();
        overlayButton.setVisible(false);
        drawPanel.refreshColumns();
        historyBar.clearHistory();
    }

    public void applyDraw(String date) {
        // The popup is updated first, so the date sent with code 27 is read after the change.
        drawPanel.setPopupText(date);
        PacketSender.sendStringCode27(drawPanel.popupView.getDisplayDate());
    }

    public void applyResult(int hour, int minute, float second, String date) {
        numberBoard.setTime(hour, minute, second);
        // After the countdown and calendar are set, applyDraw repeats the popup update and send.
        resultBoard.applyDateToCalendar(date, true);

        applyDraw(date);
    }

    public void updateNumbers(int hour, int minute, float second) {
        numberBoard.setTime(hour, minute, second);
    }
}
