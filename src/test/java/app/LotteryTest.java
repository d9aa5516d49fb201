/*
 * Drives the quick loto table and the dated lottery panel through the game's own widgets: private
 * fields are reached with field, clicks run inside onRender, and results are awaited as the
 * balance, ticket list and history change. Each test first logs a named player into the lobby
 * through lobby, which stores the HUD that message and the dialog getters read. tap calls
 * GameRun.settle before each click so the tap lands on laid-out actors. Several checks read static
 * lists such as chipList, historyItems and historyRows, so sizes are compared with counts taken
 * within the same test.
 */
package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameScreen3;
import app.game.GameState;
import app.game3.BetPopup;
import app.game3.BetScreen;
import app.game3.GameTableScreen;
import app.game3.HistoryPopup;
import app.game3.NumberCell;
import app.game3.StatisticsPopup;
import app.lottery.BetScreen2;
import app.lottery.LotoPopup;
import app.lottery.ResultRow;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import org.junit.jupiter.api.Test;
import server.Lottery;

// Quick loto and the dated lottery against the stand-in, opened from the lobby's tiles.
class LotteryTest {
    /**
     * Set by lobby; message and every dialog lookup read it, so lobby must run first in each test.
     */
    GameScreen3 hud;

    /**
     * Each test passes its own player name; the buying tests expect that player to start from
     * 1,000,000 Xu.
     */
    private void lobby(String name) throws Exception {
        GameRun.toLobby(name);
        hud = GameRun.start().hud;
    }

    /**
     * Returning null fits onRender's value-returning form.
     */
    private void tap(Actor actor) throws Exception {
        GameRun.settle();
        onRender(() -> {
            click(actor);
            return null;
        });
    }

    /**
     * Client-side refusals are read here right after the click that raised them; the refusal that
     * comes back from the server is polled with await on the same label instead.
     */
    private String message() throws Exception {
        return onRender(() -> ((Label) field(field(hud.getSidePanel(), "content"), "messageLabel")).getText().toString());
    }

    /** The last child of the group that is of the class: the panels add their buy button last. */
    private static Actor last(Group group, Class<?> type) {
        Actor found = null;
        // The loop keeps overwriting found, so the match kept is the last one in child order, or
        // null when none matches.
        for (Actor a : group.getChildren()) if (type.isInstance(a)) found = a;
        return found;
    }

    /**
     * Opens quick loto from its lobby tile and waits until the table is loaded; the table is the
     * content of getConnectingDialog.
     */
    private GameTableScreen openQuickLoto(String name) throws Exception {
        lobby(name);
        tap(field(hud.menuScene, "lotteryButton2"));
        GameTableScreen loto = onRender(() -> hud.getConnectingDialog());
        // The session, its countdown, the bet types' prices and the last draw on the board.
        assertTrue(await(() -> loto.nameLabel.getText().toString().startsWith("#") && loto.timerPanel.timeLabel.isVisible()
                && GameTableScreen.tableSlots != null && !loto.leftPanel.cells[26].spinner.isVisible()));
        return loto;
    }

    @Test
    void quickLotoBuysTwoNumbersForTheirPriceAndAnEmptyStakeSendsNothing() throws Exception {
        GameTableScreen loto = openQuickLoto("lotobuy01");
        // chipList is static and may already hold tickets, so the new ticket is looked up at index
        // bought rather than at 0.
        int bought = GameTableScreen.chipList.size();
        tap(loto.buyButton);
        // The free-pick panel sits three levels down: buy dialog, its content, then the loto
        // panel.
        BetScreen.FreePickPanel free = onRender(() -> field(field(field(hud.getBuyDialog(), "content"), "lotoPanel"), "freePanel"));
        NumberCell[] cells = field(free, "cells");
        tap(field(cells[12], "cellButton"));
        tap(field(cells[34], "cellButton"));
        // With 12 and 34 selected, the pay button opens the stake popup for those two numbers.
        tap(last(free, app.game3.FreePickPayButton.class));
        BetPopup stake = onRender(() -> field(hud.getLotteryScreen(), "content"));
        // One thousand a number to start with: 2 x 1000 x the rate of "lô hai số" (80).
        assertEquals(GameState.formatCount(160000) + " Xu", onRender(() -> ((Label) field(stake, "balanceLabel")).getText().toString()));
        // An empty amount is refused with a message before anything is sent, so the balance
        // checked below reflects only the second attempt.
        onRender(() -> {
            stake.amountInput.setText("");
            click(field(stake, "buyButton"));
            return null;
        });
        assertEquals("Bạn chưa chọn tiền cược", message());
        GameRun.dismiss();
        onRender(() -> {
            // The input is in thousands: "5" is 5000 a number, so 2 × 5000 × 27 = 270,000 leaves
            // 730,000.
            stake.amountInput.setText("5");
            click(field(stake, "buyButton"));
            return null;
        });
        // 2 numbers x 5000 x the price of a point (27), in the panel of this session's tickets and the history.
        assertTrue(await(() -> GameTableScreen.chipList.size() == bought + 1 && GameState.getInstance().profile.balance == 1000000 - 270000));
        // The label carries colour markup and the numbers in pick order, joined by a comma;
        // history entry 0 must hold this 270,000 stake, so new history is expected at the front.
        assertTrue(onRender(() -> GameTableScreen.chipList.get(bought).ticket.label.equals("[WHITE]Lô hai số: [WHITE]12,34")
                && HistoryPopup.historyItems.get(0).info.amount == 270000 && hud.getHistoryDialog().hasParent()));
    }

    @Test
    void quickLotoPicksTheLastNumberOfEachRow() throws Exception {
        GameTableScreen loto = openQuickLoto("lotorow01");
        tap(loto.buyButton);
        NumberCell[] cells = field(onRender(() -> field(field(field(hud.getBuyDialog(), "content"), "lotoPanel"), "freePanel")), "cells");
        // 16, 33, 50, 67 and 84 end the rows of 17; a tap outside the scroll pane picks nothing.
        for (int i = 16; i < 100; i += 17) {
            tap(field(cells[i], "cellButton"));
            // selectState 1 means picked; the index is passed as the message so a failing row is
            // named.
            assertEquals(1, cells[i].selectState, "" + i);
        }
        // The help button over the grid leaves the top edge of 12 free: a tap there flips it.
        Actor twelve = field(cells[12], "cellButton");
        int before = cells[12].selectState;
        GameRun.settle();
        onRender(() -> {
            // Clicks centred horizontally and 2 pixels below the button's top edge, the strip the
            // help button leaves uncovered.
            click(twelve, twelve.getWidth() / 2, twelve.getHeight() - 2);
            return null;
        });
        // 1 - before checks a flip in either direction, whatever state cell 12 had.
        assertEquals(1 - before, cells[12].selectState);
    }

    @Test
    void quickLotoMovesOnToTheNextDrawWhenTheCountdownEnds() throws Exception {
        // Lowering SESSION to 3 lets the countdown reach 00:00 while await is still polling; the
        // finally restores 300 even when the test fails, so other tests keep the long session.
        Lottery.SESSION = 3;
        try {
            GameTableScreen loto = openQuickLoto("lotonext01");
            String session = onRender(() -> loto.nameLabel.getText().toString());
            // Cell 0's text is recorded so that a change proves the board was refilled with the
            // new draw.
            String first = onRender(() -> loto.leftPanel.cells[0].messageLabel.getText().toString());
            // Nothing tapped: at 00:00 the next session comes with the draw just made.
            assertTrue(await(() -> !loto.nameLabel.getText().toString().equals(session)
                    && !loto.leftPanel.cells[0].messageLabel.getText().toString().equals(first)));
        } finally {
            Lottery.SESSION = 300;
        }
    }

    @Test
    void quickLotoShowsStatisticsPagesThePastDrawsBackToTheLiveBoardAndCloses() throws Exception {
        GameTableScreen loto = openQuickLoto("lotostat01");
        tap(loto.statsButton);
        StatisticsPopup stats = onRender(() -> field(hud.getStatsDialog(), "content"));
        // A header and ten numbers in each list.
        assertTrue(await(() -> stats.mostList.getChildren().size == 11 && stats.leastList.getChildren().size == 11));
        GameRun.close(hud.getStatsDialog());
        tap(loto.backButton);
        // Back opens the past-draws view: the right panel shows and historyCount reports five past
        // draws.
        assertTrue(await(() -> loto.rightPanel.isVisible() && GameTableScreen.historyCount == 5));
        String first = onRender(() -> loto.infoLabel.getText().toString());
        tap(loto.nextButton);
        assertTrue(onRender(() -> GameTableScreen.historyIndex == 1 && !loto.infoLabel.getText().toString().equals(first)));
        // Two taps of prev from index 1 stop at 0, so prev does not go below the first past draw.
        tap(loto.prevButton);
        tap(loto.prevButton);
        assertTrue(onRender(() -> GameTableScreen.historyIndex == 0 && loto.infoLabel.getText().toString().equals(first)));
        // Five taps of next from index 0 go past the last past draw (index 4) and return to the
        // live board on the left.
        for (int i = 0; i < 5; i++) tap(loto.nextButton);
        assertTrue(onRender(() -> loto.leftPanel.isVisible() && !loto.rightPanel.isVisible()));
        // The last GameButton child is the close button; closing must clear active and hide the
        // screen.
        tap(last(loto, app.game4.GameButton.class));
        assertFalse(onRender(() -> loto.active || loto.isVisible()));
    }

    @Test
    void lotteryOpensOnTodayWithItsDrawsAndResultsBetsTwoNumbersAndListsTheBetsOfTheDate() throws Exception {
        lobby("xsbet01");
        tap(field(hud.menuScene, "lotteryButton"));
        // The dated lottery is the menuPanel of the exit dialog's content.
        BetScreen2 panel = onRender(() -> ((app.game3.GameScreen) field(hud.getExitDialog(), "content")).menuPanel);
        // Today's date, the first draw chosen with its countdown, and the results of the day before on the board.
        assertTrue(await(() -> BetScreen2.selectedDraw != null && panel.drawPicker.items.size() == 3
                && panel.numberBoard.hours + panel.numberBoard.minutes + panel.numberBoard.seconds > 0
                && !panel.drawPanel.columns[26].spinner.isVisible()));
        String today = onRender(() -> panel.getResultCode());
        // The chosen date is in ISO form and is compared with today at UTC+7, so the test agrees
        // on the day even near midnight elsewhere.
        assertEquals(java.time.LocalDate.now(java.time.ZoneId.of("GMT+07:00")).toString(), today);
        tap(panel.buyButton);
        LotoPopup pick = onRender(() -> field(hud.getItemLayer(), "content"));
        app.lottery.BetScreen list = field(pick, "lotoList");
        // The three digits of "lô ba số" must all be chosen.
        onRender(() -> {
            // Option 1 is the three-digit bet; paying with no digits picked is refused on the
            // client.
            list.selectOption(1);
            click(last(field(list, "pickDigitsPanel"), app.game4.GameButton.class));
            return null;
        });
        assertEquals("Bạn phải chọn đủ 3 chữ số", message());
        GameRun.dismiss();
        onRender(() -> {
            // Option 0 is the two-number pick used for the bet.
            list.selectOption(0);
            return null;
        });
        Group any = field(list, "pickAnyPanel");
        NumberCell[] cells = field(any, "cells");
        tap(field(cells[7], "cellButton"));
        tap(field(cells[70], "cellButton"));
        tap(last(any, app.lottery.PickAnyBuyButton.class));
        app.lottery.BetPopup stake = onRender(() -> field(hud.getGiftLayer(), "content"));
        onRender(() -> {
            ((TextField) field(stake, "amountInput")).setText("2");
            click(field(stake, "betButton"));
            return null;
        });
        // 2 numbers x 2000 x the price of a point (27).
        assertTrue(await(() -> BetScreen2.historyRows.size() == 1 && GameState.getInstance().profile.balance == 1000000 - 108000));
        ResultRow row = BetScreen2.historyRows.get(0);
        // Numbers are listed two digits wide, so 7 shows as 07, in pick order.
        assertEquals("07,70", row.result.number);
        assertEquals("Đang chờ", row.result.status);
        assertTrue(onRender(() -> panel.historyBar.list.getChildren().size == 1));
        // A stake beyond the balance is refused by the server.
        onRender(() -> {
            // The stake popup is set up again through placeBet for one number, 07, on the selected
            // draw, then 999,999 is entered.
            hud.getGiftLayer().placeBet(BetScreen2.selectedDraw.kind, 0, "07");
            ((TextField) field(stake, "amountInput")).setText("999999");
            click(field(stake, "betButton"));
            return null;
        });
        // This refusal comes back from the server, so the label is polled with await rather than
        // read once through message.
        assertTrue(await(() -> "Bạn không đủ Xu".equals(((Label) field(field(hud.getSidePanel(), "content"), "messageLabel")).getText().toString())));
        GameRun.dismiss();
        GameRun.close(hud.getItemLayer());
        // Another draw, chosen from the picker's list: the countdown to it.
        onRender(() -> {
            // Zeroing the clock first makes the later check that it is above zero prove that
            // choosing the draw restarted it.
            panel.numberBoard.setTime(0, 0, 0);
            return null;
        });
        // The picker's first child opens its list; then the item whose draw kind is 1 is tapped.
        tap(panel.drawPicker.getChildren().first());
        tap(onRender(() -> {
            for (app.lottery.DrawPicker.PickerItem item : panel.drawPicker.items) if (item.draw.kind == 1) return item;
            return null;
        }));
        assertTrue(await(() -> BetScreen2.selectedDraw.kind == 1 && panel.numberBoard.hours + panel.numberBoard.minutes + panel.numberBoard.seconds > 0));
        // The bets of another date: none; of today: the one.
        onRender(() -> {
            // An old date holds none of this player's bets, so the list must empty; switching back
            // to today must bring the one bet back.
            panel.resultBoard.applyDateToCalendar("2020-01-02", true);
            return null;
        });
        assertTrue(await(() -> BetScreen2.historyRows.isEmpty()));
        onRender(() -> {
            panel.resultBoard.applyDateToCalendar(today, true);
            return null;
        });
        assertTrue(await(() -> BetScreen2.historyRows.size() == 1));
        onRender(() -> {
            // The last GameButton in the exit dialog's content closes it, and closing must also
            // empty the static historyRows.
            click(last((Group) field(hud.getExitDialog(), "content"), app.game4.GameButton.class));
            return null;
        });
        assertTrue(await(() -> !hud.getExitDialog().hasParent() && BetScreen2.historyRows.isEmpty()));
    }
}
