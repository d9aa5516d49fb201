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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.List;
import org.junit.jupiter.api.Test;
import server.TaiXiu;

class TaiXiuTest {

    private static String text(Object owner, String label) throws Exception {
        return ((Label) field(owner, label)).getText().toString();
    }

    @Test
    void betOnTaiChatAndOpenThePastSession() throws Exception {
        TaiXiu.bettingSeconds = 3;
        TaiXiu.resultSeconds = 1;
        GameRun.toLobby("taixiu01");
        KaraokeScreen game = GameRun.start();
        SysaRioTable table = game.hud.getLoadingBar();
        onRender(() -> {
            click(field(game.hud.menuScene, "sysaRioButton"));
            return null;
        });
        assertTrue(await(() -> table.isVisible() && text(table, "sessionLabel").matches("#[1-9].*")));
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
        // Tài, all in, confirm: the own total on Tài shows the whole balance.
        onRender(() -> {
            click(field(table, "taiSprite"));
            click(field(table, "allInButton"));
            click(field(table, "confirmButton"));
            return null;
        });
        String all = SysaRioTable.formatAmount(GameState.getInstance().profile.balance);
        assertTrue(await(() -> text(table, "sideTotalTai").equals(all)));
        // Chat: the line comes back from the stand-in; a second one within 3 s is held back.
        ChatBox chat = onRender(() -> field(table, "chatPanel"));
        onRender(() -> {
            chat.inputField.setText("xin chao");
            chat.sendChat();
            chat.inputField.setText("lan nua");
            chat.sendChat();
            return null;
        });
        List<Label> lines = field(chat, "messages");
        assertTrue(await(() -> lines.stream().anyMatch(l -> l.getText().toString().endsWith("xin chao"))));
        assertTrue(onRender(() -> lines.stream().anyMatch(l -> l.getText().toString().contains("Bạn cần đợi"))));
        // After the dice, the game opened again lists the session; tapping it shows its bets.
        assertTrue(await(() -> !table.diceDisplay.isVisible() || text(table, "sessionLabel").matches("#[2-9].*")));
        onRender(() -> {
            click(field(game.hud.menuScene, "sysaRioButton"));
            return null;
        });
        assertTrue(await(() -> table.playerList.selectedIndex >= 0));
        onRender(() -> {
            click((com.badlogic.gdx.scenes.scene2d.Actor) ((Object[]) field(table.playerList, "bars"))[0]);
            return null;
        });
        assertTrue(await(() -> game.hud.getCardDeckLayer().finished));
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
