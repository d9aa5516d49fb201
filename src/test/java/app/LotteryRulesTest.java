/*
 * Tests the lottery and quick-loto rules directly: it builds ticket labels, boards, popups, the
 * countdown and the date picker, sets their inputs and the static selections they read, and checks
 * the resulting text, cells and callbacks, mostly on the render thread. Some tests write shared
 * static state, BetScreen2.selectedDraw and GameTableScreen.tableSlots, before opening the popups
 * that read it; the default time zone is changed only while a picker is built and is restored in a
 * finally block. Each test calls hud() first so the game is running before any panel is made.
 */
package app;

import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.calendar.DatePickerBase;
import app.game.GameScreen3;
import app.game.GameState;
import app.game3.LotteryBoardScreen;
import app.game3.NumberCell;
import app.game3.Packet;
import app.game3.PlayerStats;
import app.game3.TicketInfo;
import app.lottery.BetScreen2;
import app.lottery.CountdownBox;
import app.lottery.DrawInfo;
import app.lottery.LotteryScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.jupiter.api.Test;

// The rules quick loto and the dated lottery rest on: stake totals, pick limits, ticket labels,
// the boards' cells, the countdown and the calendar's dates.
class LotteryRulesTest {

    /** The program, with the lottery's screen built once: its fonts are what the lottery's panels use. */
    private static GameScreen3 hud() throws Exception {
        // start returns the game launched once for the whole run.
        GameScreen3 hud = GameRun.start().hud;
        // The dialog getExitDialog returns is not used; the call runs on the render thread so that
        // screen is built before the tests make their own panels.
        onRender(hud::getExitDialog);
        return hud;
    }

    @Test
    void ticketLabelsNameTheTypeAndPutMatchedNumbersFirstInRed() {
        TicketInfo ticket = new TicketInfo();
        // Type 3 with three numbers; selectedNumbers lists the matched ones in any order.
        ticket.setTypeAndNumbers(3, "12,34,56");
        ticket.selectedNumbers = "56,34";
        ticket.buildNumberText();
        // Matched 34 and 56 come first in red, in the ticket's own order, and unmatched 12 follows
        // in white.
        assertEquals("[WHITE]Lô xiên ba: [RED]34,56,[WHITE]12", ticket.label);
        ticket.type = 7;
        ticket.refreshLabel();
        // Five matches none of 12, 34, 56, so the red section stays empty and all three numbers
        // are white.
        ticket.selectedNumbers = "5";
        ticket.buildNumberText();
        assertEquals("[WHITE]Ba càng: [RED][WHITE]12,34,56", ticket.label);
        ticket.type = 9;
        ticket.refreshLabel();
        // Type 9 produces no type name or numbers, only the colour tag.
        assertEquals("[WHITE]", ticket.label);
        ticket.setValue(-1500);
        // A negative value keeps its minus sign and formats the absolute amount; zero shows as
        // plain "0".
        assertEquals("-" + GameState.formatCount(1500), ticket.valueText);
        ticket.setValue(0);
        assertEquals("0", ticket.valueText);
    }

    /** A chosen draw of kind 0 whose options all cost and win as the slot. */
    private static void chooseDraw(PlayerStats slot) {
        DrawInfo draw = new DrawInfo();
        draw.code = "Miền Bắc";
        // All eleven options share one slot, so whichever option a popup reads gets the same rate
        // and amount.
        draw.digits = new PlayerStats[11];
        java.util.Arrays.fill(draw.digits, slot);
        BetScreen2.selectedDraw = draw;
    }

    private static String money(Object popup, String label) throws Exception {
        return ((Label) field(popup, label)).getText().toString();
    }

    @Test
    void stakeTotalsAreCountTimesThousandTimesTheMultiplierWhenPickedAndWhenTyped() throws Exception {
        GameScreen3 hud = hud();
        onRender(() -> {
            // Rate 80 is the quick-loto multiplier and amount 27 the lottery popup's; both sit on
            // the one slot object.
            PlayerStats slot = new PlayerStats();
            slot.rate = 80;
            app.game3.GameTableScreen.tableSlots = new PlayerStats[] { slot };
            slot.amount = 27;
            chooseDraw(slot);
            app.game3.BetPopup loto = field(hud.getLotteryScreen(), "content");
            hud.getLotteryScreen().showPurchase(0, "12,34,56");
            // Three numbers at the default stake of 1 give 3 × 1000 × 80 = 240000.
            assertEquals(GameState.formatCount(3 * 1000 * 80) + " Xu", money(loto, "balanceLabel"));
            loto.amountInput.setText("5");
            loto.amountInput.enterListener.onClick();
            // A typed stake of 5 gives 3 × 5000 × 80 = 1200000.
            assertEquals(GameState.formatCount(3 * 5000 * 80) + " Xu", money(loto, "balanceLabel"));
            // A stake too long for a long leaves the total as it was, and the buy button sends nothing.
            loto.amountInput.setText("99999999999999999999");
            loto.amountInput.enterListener.onClick();
            click(field(loto, "buyButton"));
            assertEquals(GameState.formatCount(3 * 5000 * 80) + " Xu", money(loto, "balanceLabel"));
            // Each popup is closed before the next opens, so the HUD is left without them for
            // later tests.
            hud.getLotteryScreen().close();
            app.lottery.BetPopup lottery = field(hud.getGiftLayer(), "content");
            hud.getGiftLayer().placeBet(0, 0, "07,70");
            // Two numbers at stake 1 with amount 27: 2 × 1000 × 27 = 54000.
            assertEquals(GameState.formatCount(2 * 1000 * 27) + " Xu", money(lottery, "moneyLabel"));
            assertEquals("Lô 2 số: 07,70", money(lottery, "resultLabel"));
            app.game.TextField input = field(lottery, "amountInput");
            input.setText("3");
            input.enterListener.onClick();
            // A stake of 3 gives 2 × 3000 × 27 = 162000.
            assertEquals(GameState.formatCount(2 * 3000 * 27) + " Xu", money(lottery, "moneyLabel"));
            input.setText("99999999999999999999");
            input.enterListener.onClick();
            click(field(lottery, "betButton"));
            assertEquals(GameState.formatCount(2 * 3000 * 27) + " Xu", money(lottery, "moneyLabel"));
            hud.getGiftLayer().close();
            return null;
        });
    }

    @Test
    void theTwoNumberPickTakesNoThirdNumberUntilOneIsFreed() throws Exception {
        GameScreen3 hud = hud();
        app.lottery.BetScreen list = onRender(() -> {
            chooseDraw(new PlayerStats());
            hud.getItemLayer().submitBet();
            app.lottery.BetScreen shown = field(field(hud.getItemLayer(), "content"), "lotoList");
            // Option 5 is the one that shows the pick-two panel read below.
            shown.selectOption(5);
            return shown;
        });
        Object two = field(list, "pickTwoPanel");
        NumberCell[] cells = field(two, "cells");
        // The popup must stop moving before the taps, as in the other tests.
        GameRun.settle();
        onRender(() -> {
            // Taps cells 1, 2 and 3; the third is refused with the message box and stays
            // unselected.
            for (int i = 1; i <= 3; i++) click(field(cells[i], "cellButton"));
            assertEquals("Bạn chỉ được chọn 2 số!", money(field(hud.getSidePanel(), "content"), "messageLabel"));
            assertEquals(0, cells[3].selectState);
            return null;
        });
        GameRun.dismiss();
        onRender(() -> {
            // Tapping cell 1 again frees it, so cell 3 is then taken and two stay selected.
            click(field(cells[1], "cellButton"));
            click(field(cells[3], "cellButton"));
            assertEquals(2, (int) field(two, "selectedCount"));
            assertEquals(1, cells[3].selectState);
            hud.getItemLayer().close();
            return null;
        });
    }

    private static String[] shown(app.game3.LoadingPopup[] cells) {
        String[] texts = new String[cells.length];
        // A cell still showing its spinner has no number yet and reads as null; otherwise its text
        // with colour tags such as [RED] removed.
        for (int i = 0; i < cells.length; i++) texts[i] = cells[i].spinner.isVisible() ? null : cells[i].messageLabel.getText().toString().replaceAll("\\[[A-Z]*\\]", "");
        return texts;
    }

    @Test
    void theBoardsPutEachPrizeGroupInItsCells() throws Exception {
        hud();
        onRender(() -> {
            LotteryBoardScreen board = new LotteryBoardScreen();
            // Group 2's two numbers land in cells 2 and 3; group 7's four numbers end in cell 26,
            // so cell 4 still waits.
            board.setCellNumbers(2, "11-22");
            board.setCellNumbers(7, "01-02-03-04");
            String[] cells = shown(board.cells);
            assertEquals("11", cells[2]);
            assertEquals("22", cells[3]);
            assertEquals("04", cells[26]);
            assertEquals(null, cells[4]);
            // Only the first entry's number before the dash is checked in cell 0.
            board.setAllNumbers(new String[] { "12345-9", "678" });
            assertEquals("12345", shown(board.cells)[0]);
            LotteryScreen results = new LotteryScreen(null);
            // For kind 1, group 3 fills columns 3 and 4, group 4's seven numbers fill 5 to 11,
            // group 8 fills 17, and column 18 is hidden.
            results.applyResults(1, "3:10-20;4:30-31-32-33-34-35-36;8:99");
            cells = shown(results.columns);
            assertArrayEquals(new String[] { "10", "20", "30" }, new String[] { cells[3], cells[4], cells[5] });
            assertEquals("36", cells[11]);
            assertEquals("99", cells[17]);
            assertEquals(false, results.columns[18].isVisible());
            // A kind without results leaves the board as it was.
            results.applyResults(1, "");
            assertEquals("99", shown(results.columns)[17]);
            return null;
        });
    }

    @Test
    void anEmptyListOfDrawsOrKindsPicksNone() throws Exception {
        hud();
        // Packet's constructor is not public, so it is opened by reflection to make incoming
        // packets by hand.
        java.lang.reflect.Constructor<Packet> incoming = Packet.class.getDeclaredConstructor(byte.class, byte[].class);
        incoming.setAccessible(true);
        DrawInfo chosen = onRender(() -> {
            LotteryScreen results = new LotteryScreen(null);
            // The same one-byte body goes to loadDraws, reloadDraws and dispatch in turn.
            results.presenter.loadDraws(incoming.newInstance((byte) 0, new byte[] { 0 }));
            results.presenter.reloadDraws(incoming.newInstance((byte) 0, new byte[] { 0 }));
            results.dispatch(incoming.newInstance((byte) 0, new byte[] { 0 }));
            return BetScreen2.selectedDraw;
        });
        // The lists are rebuilt on the next frame, with no row to select.
        assertSame(chosen, onRender(() -> BetScreen2.selectedDraw));
    }

    @Test
    void theCountdownShowsHoursMinutesAndSecondsAndStopsAtZero() throws Exception {
        hud();
        onRender(() -> {
            CountdownBox box = new CountdownBox();
            // The fraction of 9.7 seconds is dropped, giving 01:05:09.
            box.setTime(1, 5, 9.7f);
            box.refreshText();
            assertEquals("01:05:09", box.display.getText().toString());
            box.setTime(0, 1, 0);
            box.tick();
            // One tick from one minute gives 59 seconds.
            assertEquals("00:00:59", box.display.getText().toString());
            box.setTime(-3, 75, -1);
            box.refreshText();
            // Negative hours and seconds show as 00, and 75 minutes is not carried into hours.
            assertEquals("00:75:00", box.display.getText().toString());
            box.setTime(0, 0, 0);
            box.tick();
            box.tick();
            // Ticking at zero keeps the display at zero instead of going negative.
            assertEquals("00:00:00", box.display.getText().toString());
            return null;
        });
    }

    @Test
    void theCalendarCommitsTheDayBeforeAcrossMonthsAndYearsAndPadsTheDay() throws Exception {
        hud();
        onRender(() -> {
            // An array so the anonymous subclass can write the picked date back.
            String[] picked = new String[1];
            // Built in the device's zone, GMT+7, which the calendar's text is formatted in.
            java.util.TimeZone zone = java.util.TimeZone.getDefault();
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+07:00"));
            DatePickerBase picker;
            try {
                picker = new DatePickerBase() {
                    @Override
                    public void onDatePicked() {
                        picked[0] = getDisplayDate();
                    }
                };
            } finally {
                // Restored in finally so the changed zone stays confined to building the picker.
                java.util.TimeZone.setDefault(zone);
            }
            picker.setCalendarDate("2024-03-01");
            // Setting 1 March 2024 commits the day before, 29 February, as 2024 is a leap year.
            assertEquals("2024-02-29", picked[0]);
            // getIsoDate gives the committed date with the day first, padded to two digits.
            assertEquals("29-02-2024", picker.getIsoDate());
            picker.setCalendarDate("2025-01-01");
            // The day before a new year falls in the previous December.
            assertEquals("2024-12-31", picked[0]);
            // With true the date is committed as given and the callback fires; with false the
            // callback does not run, so picked keeps 2025-06-07.
            picker.applyDateToCalendar("2025-06-07", true);
            assertEquals("2025-06-07", picked[0]);
            picker.applyDateToCalendar("2025-06-09", false);
            assertEquals("2025-06-07", picked[0]);
            return null;
        });
    }
}
