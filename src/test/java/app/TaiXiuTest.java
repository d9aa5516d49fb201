package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.sysario.ChatBox;
import app.sysario.CountdownTimer;
import app.sysario.SysaRioTable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.List;
import org.junit.jupiter.api.Test;
import server.TaiXiu;

class TaiXiuTest {

    private static String text(Object owner, String label) throws Exception {
        return ((Label) field(owner, label)).getText().toString();
    }

    @Test
    void betWithAChipAndATypedStakeChatAndOpenThePastSession() throws Exception {
        TaiXiu.bettingSeconds = 15;
        TaiXiu.resultSeconds = 4;
        GameRun.toLobby("taixiu01");
        // A round another player watched before the game was opened: the soi cầu board shows it as the results strip does.
        try (Peer peer = new Peer("taixiu02")) {
            peer.send(-45, o -> o.writeInt(0));
            peer.next(-42);
            peer.next(-46);
        }
        KaraokeScreen game = GameRun.start();
        SysaRioTable table = game.hud.getLoadingBar();
        long before = onRender(() -> GameState.getInstance().profile.balance);
        onRender(() -> {
            click(field(game.hud.menuScene, "sysaRioButton"));
            return null;
        });
        assertTrue(await(() -> table.isVisible() && text(table, "sessionLabel").matches("#[1-9].*")));
        Object board = field(game.hud.getHintLayer(), "content");
        assertTrue(await(() -> GameRun.<Integer>field(board, "matchCountTai") + GameRun.<Integer>field(board, "matchCountXiu") == table.playerList.selectedIndex + 1));
        int bars = onRender(() -> table.playerList.selectedIndex);
        // Tài is picked on opening, but no stake yet; cleared, no side: the table says so and sends nothing.
        onRender(() -> {
            click(field(table, "confirmButton"));
            return null;
        });
        assertEquals("Bạn chưa chọn tiền cược", onRender(() -> text(game.hud.getDialogBox(), "label")));
        onRender(() -> {
            click(field(table, "clearButton"));
            click(field(table, "confirmButton"));
            return null;
        });
        assertEquals("Bạn chưa chọn cửa", onRender(() -> text(game.hud.getDialogBox(), "label")));
        // Tài, the chips the table was sent: 5,000 and 1,000, confirm.
        Group chips = onRender(() -> field(field(table, "chipPanel"), "chipLayout"));
        assertTrue(await(() -> chips.getChildren().size == 7));
        onRender(() -> {
            click(field(table, "taiSprite"));
            click(chips.getChild(1));
            click(chips.getChild(0));
            click(field(table, "confirmButton"));
            return null;
        });
        assertTrue(await(() -> text(table, "sideTotalTai").equals(SysaRioTable.formatAmount(6000))));
        // Xỉu's field opens the bar below; 20000 typed and Enter stake it, and confirm sends it.
        onRender(() -> {
            click(field(table, "betFieldXiu"));
            for (char c : "20000\r".toCharArray()) game.hud.stage.keyTyped(c);
            click(field(table, "confirmButton"));
            return null;
        });
        assertTrue(await(() -> text(table, "sideTotalXiu").equals(SysaRioTable.formatAmount(20000))));
        assertTrue(await(() -> GameState.getInstance().profile.balance == before - 26000));
        // Chat: a tap on the table's edge makes it small, which leaves room on its right for the
        // panel; the button lowers the table and shows the panel; the line comes back from the
        // stand-in; a second one within 3 s is held back; the button again puts the table back.
        ChatBox chat = onRender(() -> field(table, "chatPanel"));
        float y = onRender(() -> table.getY());
        onRender(() -> {
            click(field(table, "tableBackground"), 20, 20);
            return null;
        });
        assertTrue(await(() -> table.getScaleX() < 1));
        onRender(() -> {
            click(field(table, "chatButton"));
            chat.inputField.setText("xin chao");
            click(field(chat, "sendButton"));
            chat.inputField.setText("lan nua");
            click(field(chat, "sendButton"));
            return null;
        });
        assertTrue(onRender(() -> chat.isVisible() && table.getY() == y - table.hideOffset));
        List<Label> lines = field(chat, "messages");
        assertTrue(await(() -> lines.stream().anyMatch(l -> l.getText().toString().endsWith("xin chao"))));
        assertTrue(onRender(() -> lines.stream().anyMatch(l -> l.getText().toString().contains("Bạn cần đợi"))));
        onRender(() -> {
            click(field(table, "chatButton"));
            return null;
        });
        assertTrue(onRender(() -> !chat.isVisible() && table.getY() == y));
        // The roll over, the round is one bar on the results strip; cân cửa left 6,000 on each door.
        assertTrue(await(() -> table.diceDisplay.isVisible() && (text(table, "poolTai") + text(table, "poolXiu")).equals(SysaRioTable.formatAmount(6000) + SysaRioTable.formatAmount(6000))));
        assertEquals(Math.min(bars + 1, 17), (int) onRender(() -> table.playerList.selectedIndex));
        // After the dice, the game opened again lists the session after the watched one; tapping it shows its bets.
        assertTrue(await(() -> !table.diceDisplay.isVisible() || text(table, "sessionLabel").matches("#[2-9].*")));
        onRender(() -> {
            click(field(game.hud.menuScene, "sysaRioButton"));
            return null;
        });
        assertTrue(await(() -> table.playerList.selectedIndex >= 0));
        // "Lịch sử" lists the round's Tài and Xỉu bets, Xỉu's 14,000 given back; that and the win make up the 26,000 staked.
        com.badlogic.gdx.scenes.scene2d.ui.Table history = ((app.sysario.HistoryPopup) field(game.hud.getScoreLayer(), "content")).rowList;
        assertTrue(await(() -> history.getChildren().size == 2 && GameState.getInstance().profile.balance == before));
        assertEquals(GameState.formatCount(14000), onRender(() -> ((Label) ((Group) history.getChildren().get(1)).getChild(5)).getText().toString()));
        onRender(() -> {
            click((com.badlogic.gdx.scenes.scene2d.Actor) ((Object[]) field(table.playerList, "bars"))[1]);
            return null;
        });
        assertTrue(await(() -> game.hud.getCardDeckLayer().finished));
        // The Tài row: nothing under "Hoàn", the stake under "Đặt".
        com.badlogic.gdx.scenes.scene2d.ui.Table rows = field(field(game.hud.getCardDeckLayer(), "content"), "taiRows");
        Group row = onRender(() -> (Group) rows.getChildren().first());
        assertEquals(app.game.GameState.formatCount(0) + " " + app.game.GameState.formatCount(6000), onRender(() -> ((Label) row.getChild(6)).getText() + " " + ((Label) row.getChild(7)).getText()));
    }

    @Test
    void chatKeepsTwentyLinesAndTheTimerCountsDown() throws Exception {
        KaraokeScreen game = GameRun.start();
        assertEquals(20, (int) onRender(() -> {
            ChatBox chat = new ChatBox(game);
            for (int i = 0; i < 25; i++) chat.addMessage("a", "line " + i, false);
            return ((List<?>) field(chat, "messages")).size();
        }));
        assertEquals("02:05", onRender(() -> {
            CountdownTimer timer = new CountdownTimer(100, 40, GameAssets.getInstance().font40Label);
            timer.setRemaining(125.9f);
            timer.act(0);
            return timer.timeLabel.getText().toString();
        }));
        assertEquals("00:00", onRender(() -> {
            CountdownTimer timer = new CountdownTimer(100, 40, GameAssets.getInstance().font40Label);
            timer.setRemaining(0.5f);
            timer.act(0);
            return timer.timeLabel.getText() + (timer.getRemaining() == 0 ? "" : "!");
        }));
    }
}
