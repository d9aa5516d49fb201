package app;

import static app.GameRun.await;
import static app.GameRun.click;
import static app.GameRun.field;
import static app.GameRun.onRender;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.fenrilio.GameInfo;
import app.fenrilio.TableScreen2;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.game4.ChatPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import server.StandIn;

// Table chat, kick, lock and invitations at a TLMN table, the screenshot at Bầu cua; mail, news, event banners and the ranking from the lobby; against the stand-in.
class SocialTest {
    GameScreen3 hud;
    TableScreen2 table;

    /** From the lobby's TLMN tile and its first bet to the table, where a peer sits down too. */
    private Peer sitDown(String name) throws Exception {
        GameRun.toLobby(name);
        hud = GameRun.start().hud;
        onRender(() -> {
            click(((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(0));
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        onRender(() -> {
            click(((Table) field(hud.roomScene, "selectList")).getChildren().first());
            return null;
        });
        assertTrue(await(() -> hud.currentScreen == ScreenId.TLMN && name.equals(hud.currentGameLayer.seats[0].getPlayerName())));
        table = hud.currentGameLayer;
        Peer peer = new Peer(name + "p").join(1, 1000);
        assertTrue(await(() -> table.seats[1].getPlayerName().equals(peer.name)));
        return peer;
    }

    /** Opens the table chat by its button once the panel is down, and waits until it has slid up. */
    private void openChat(ChatPanel panel) throws Exception {
        assertTrue(await(() -> !panel.isVisible()));
        tap(table.chatButton);
        assertTrue(await(() -> panel.chatOpen && !panel.hasActions()));
    }

    private void tap(Actor actor) throws Exception {
        GameRun.settle();
        onRender(() -> {
            click(actor);
            return null;
        });
    }

    /** The next chat line the peer gets: the sender and the text. */
    private static String chat(Peer peer) throws Exception {
        DataInputStream in = peer.next(16);
        in.readShort();
        return in.readUTF() + ": " + in.readUTF();
    }

    private StandIn.Player player(String name) {
        for (StandIn.Player p : GameRun.server.players) if (name.equals(p.name)) return p;
        return null;
    }

    /** The URLs the news and banners hand to the platform; no browser opens. */
    private static List<String> recordLinks() throws Exception {
        List<String> opened = new ArrayList<>();
        onRender(() -> {
            Net real = Gdx.net;
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class }, (proxy, method, args) -> {
                if (!method.getName().equals("openURI")) return method.invoke(real, args);
                opened.add((String) args[0]);
                Gdx.net = real;
                return true;
            });
            return null;
        });
        return opened;
    }

    @Test
    void chatTextEmojiAndQuickMessagesReachEveryBubble() throws Exception {
        try (Peer peer = sitDown("soc_chat01")) {
            ChatPanel panel = onRender(() -> hud.getChatPanel());
            openChat(panel);
            // An empty line sends nothing; the panel only hides.
            tap(field(panel, "sendButton"));
            assertTrue(await(() -> !panel.chatOpen && !panel.isVisible()));
            openChat(panel);
            onRender(() -> {
                ((app.game.TextField) field(panel, "inputField")).setText("xin chao");
                click(field(panel, "sendButton"));
                return null;
            });
            assertEquals("soc_chat01: xin chao", chat(peer));
            assertTrue(await(() -> table.seats[0].chatBox.isVisible() && "xin chao".equals(((Label) field(table.seats[0].chatBox, "messageLabel")).getText().toString())));
            openChat(panel);
            tap(field(panel, "emojiButton"));
            tap(((Table) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) field(panel, "emojiGrid")).getActor()).getChildren().get(2));
            assertEquals("soc_chat01: :D", chat(peer));
            openChat(panel);
            tap(((Table) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) field(panel, "quickMessageGrid")).getActor()).getChildren().get(1));
            assertEquals("soc_chat01: Hôm nay kiếm khá phết", chat(peer));
            peer.send(24, o -> {
                o.writeShort(1);
                o.writeUTF(";)");
            });
            assertTrue(await(() -> table.seats[1].chatBox.isVisible() && ((Actor) field(table.seats[1].chatBox, "rightIcon")).isVisible()));
        }
    }

    @Test
    void theOwnerLocksAndKicksAndTheOthersCannot() throws Exception {
        try (Peer peer = sitDown("soc_kick01"); Peer third = new Peer("soc_kick01q").join(1, 1000)) {
            StandIn.Table served = player("soc_kick01").table;
            assertTrue(await(() -> table.getSeatIndex(third.name) > 0));
            tap(table.lockButton);
            assertTrue(await(() -> served.locked && (boolean) field(table.lockToggle, "locked")));
            // A locked table is not joined: the next player of that bet gets a table of its own.
            try (Peer late = new Peer("soc_kick01r").join(1, 1000)) {
                assertTrue(player(late.name).table != served);
            }
            // A player leaving keeps the lock, on the table and on its icon.
            third.send(16, o -> o.writeShort(0));
            assertTrue(await(() -> table.getSeatIndex(third.name) < 0));
            assertTrue(onRender(() -> served.locked && (boolean) field(table.lockToggle, "locked")));
            tap(table.lockButton);
            assertTrue(await(() -> !served.locked));
            // The peer is no owner: its lock and kick change nothing.
            peer.send(66, o -> {
                o.writeShort(0);
                o.writeUTF("khoa");
            });
            peer.send(41, o -> o.writeUTF("soc_kick01"));
            // Kicked in the middle of a round, the peer leaves it: sitting down again, it is dealt anew.
            peer.send(25, o -> {
                o.writeShort(1);
                o.writeByte(1);
            });
            Actor start = ((app.fenrilio.WaitingTable) table).startButton;
            assertTrue(await(() -> table.seats[1].isReady() && start.isVisible()));
            tap(start);
            peer.next(-86);
            assertTrue(await(() -> table.inRound && table.seats[0].cardGroup.getSelectedCount() == 13));
            tap(table.seats[1].seatImage);
            assertTrue(onRender(() -> table.seats[1].kickButton.isVisible()));
            tap(table.seats[1].kickButton);
            assertEquals(0, peer.next(41).readByte());
            assertFalse(served.locked);
            assertTrue(await(() -> table.seats[1].getPlayerName().isEmpty() && player("soc_kick01").table == served && !table.inRound));
            peer.join(1, 1000);
            peer.send(25, o -> {
                o.writeShort(1);
                o.writeByte(1);
            });
            assertTrue(await(() -> table.getSeatIndex(peer.name) > 0 && table.seats[table.getSeatIndex(peer.name)].isReady() && start.isVisible()));
            tap(start);
            peer.next(-86);
        }
        // At another owner's table (the third bet): no KICK for this player, and the owner's kick sends it to the rooms.
        GameRun.toLobby("soc_kick02");
        try (Peer owner = new Peer("soc_kick02p").join(1, 5000)) {
            tap(onRender(() -> ((Table) field(hud.currentLayer, "tableGrid")).getChildren().get(0)));
            assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
            tap(onRender(() -> ((Table) field(hud.roomScene, "selectList")).getChildren().get(2)));
            assertTrue(await(() -> hud.currentScreen == ScreenId.TLMN && player("soc_kick02").table == player(owner.name).table));
            int seat = onRender(() -> hud.currentGameLayer.findSeatIndex(owner.name));
            tap(hud.currentGameLayer.seats[seat].seatImage);
            assertFalse(onRender(() -> hud.currentGameLayer.seats[seat].kickButton.isVisible()));
            owner.send(41, o -> o.writeUTF("soc_kick02"));
            assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM && player("soc_kick02").table == null));
        }
    }

    @Test
    void invitationsGoOutFromTheListAndOneIsAccepted() throws Exception {
        try (Peer peer = sitDown("soc_inv001"); Peer first = new Peer("soc_inv001a"); Peer second = new Peer("soc_inv001b")) {
            // The invite button of an empty seat lists who is at no table; a row invites that player.
            tap(table.seats[2].inviteButton);
            Table rows = field(field(hud.getPauseMenu(), "content"), "playerListModel");
            assertTrue(await(() -> hud.getPauseMenu().finished && rows.getChildren().size >= 2));
            onRender(() -> {
                for (Actor row : rows.getChildren()) {
                    if (((Label) ((Group) row).getChildren().get(2)).getText().toString().equals(first.name)) click(((Group) row).getChildren().first());
                }
                return null;
            });
            DataInputStream in = first.next(36);
            assertEquals("soc_inv001", in.readUTF());
            assertEquals(1, in.readByte());
            assertEquals(1000, in.readInt());
            tap(field(field(hud.getPauseMenu(), "content"), "allButton"));
            assertEquals("soc_inv001", second.next(36).readUTF());
            // The invited player says yes: it sits at the table.
            first.join(1, 1000);
            assertTrue(await(() -> table.getSeatIndex(first.name) > 0));
        }
        // Now in the lobby, invited by an owner: refusing them all hides the next one, yes joins the locked table.
        GameRun.toLobby("soc_inv002");
        try (Peer owner = new Peer("soc_inv002p").join(1, 2000)) {
            owner.send(66, o -> {
                o.writeShort(1);
                o.writeUTF("khoa");
            });
            owner.send(34, o -> o.writeUTF("soc_inv002"));
            assertTrue(await(() -> hud.getEmoteLayer().finished));
            tap(field(field(hud.getEmoteLayer(), "content"), "btnRefuse"));
            assertFalse(onRender(() -> GameState.getInstance().soundEnabled));
            owner.send(34, o -> o.writeUTF("soc_inv002"));
            Thread.sleep(500);
            assertFalse(onRender(() -> hud.getEmoteLayer().finished));
            onRender(() -> GameState.getInstance().soundEnabled = true);
            owner.send(34, o -> o.writeUTF("soc_inv002"));
            assertTrue(await(() -> hud.getEmoteLayer().finished));
            assertEquals("soc_inv002p mời bạn chơi TLMN Đếm Lá", onRender(() -> ((Label) field(field(hud.getEmoteLayer(), "content"), "messageLabel")).getText().toString()));
            tap(field(field(hud.getEmoteLayer(), "content"), "btnAccept"));
            assertTrue(await(() -> hud.currentScreen == ScreenId.TLMN && player("soc_inv002").table == player(owner.name).table));
        }
    }

    @Test
    void theScreenshotIsAPngUnderTheHome() throws Exception {
        GameRun.toLobby("soc_shot01");
        hud = GameRun.start().hud;
        // The Bầu cua table shows the button in the chat's place.
        tap(onRender(() -> ((Table) field(hud.currentLayer, "slotGrid")).getChildren().get(1)));
        assertTrue(await(() -> hud.currentScreen == ScreenId.ROOM));
        tap(onRender(() -> ((Table) field(hud.roomScene, "playerList")).getChildren().first()));
        assertTrue(await(() -> hud.currentScreen == ScreenId.FENRILIO));
        File folder = new File(System.getProperty("user.home"), "TABLEPLAY");
        List<String> before = folder.list() == null ? new ArrayList<>() : java.util.Arrays.asList(folder.list());
        tap(hud.currentGameLayer.screenshotButton);
        assertTrue(await(() -> "Lưu ảnh thành công".equals(((Label) field(hud.getDialogBox(), "label")).getText().toString())));
        File[] made = folder.listFiles((dir, name) -> !before.contains(name));
        assertEquals(1, made.length);
        byte[] head = java.nio.file.Files.readAllBytes(made[0].toPath());
        assertTrue(made[0].getName().matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}\\.png"));
        assertEquals((byte) 0x89, head[0]);
        assertEquals('P', head[1]);
        assertTrue(made[0].delete());
        if (before.isEmpty()) folder.delete();
    }

    @Test
    void mailOpensReadOnceDeletesAfterThePromptAndTopsUp() throws Exception {
        GameRun.toLobby("soc_mail01");
        hud = GameRun.start().hud;
        assertTrue(await(() -> GameState.getInstance().events.size() == 2 && GameState.getInstance().count == 2));
        tap(hud.headerBar.claimButton);
        Table rows = onRender(() -> field(field(field(hud.getDialogLayer(), "content"), "mailContent"), "mailList"));
        assertTrue(await(() -> rows.getChildren().size == 2));
        GameInfo welcome = GameState.getInstance().events.get(0);
        Actor tab = onRender(() -> field(rows.getChildren().get(0), "tabButton"));
        tap(tab);
        assertTrue(await(() -> GameState.getInstance().count == 1 && welcome.width == 1));
        Object detail = onRender(() -> field(field(field(hud.getDialogLayer(), "content"), "mailContent"), "detailView"));
        assertEquals("Người gửi: Hệ thống", onRender(() -> ((Label) field(detail, "senderLabel")).getText().toString()));
        assertFalse(onRender(() -> ((Actor) field(detail, "claimButton")).isVisible()));
        // A mail already read is not told again.
        tap(field(detail, "backButton"));
        tap(tab);
        Thread.sleep(300);
        assertEquals(1, (int) onRender(() -> GameState.getInstance().count));
        tap(field(detail, "backButton"));
        tap(field(rows.getChildren().get(1), "tabButton"));
        assertTrue(await(() -> ((Actor) field(detail, "claimButton")).isVisible() && GameState.getInstance().count == 0));
        tap(field(detail, "claimButton"));
        assertTrue(await(() -> "Hệ thống đang xử lý!".equals(((Label) field(hud.getDialogBox(), "label")).getText().toString())));
        // The top-up's answer comes in a message box, which the player closes: the mail's card is credited.
        assertTrue(await(() -> GameState.getInstance().profile.balance == 1010000));
        GameRun.dismiss();
        tap(field(detail, "backButton"));
        // Delete asks first; no at the prompt keeps the mail, yes drops it.
        Actor delete = onRender(() -> ((Group) rows.getChildren().get(0)).getChildren().get(1));
        tap(delete);
        assertTrue(await(() -> hud.getNotificationLayer().finished));
        tap(field(field(hud.getNotificationLayer(), "content"), "cancelButton"));
        assertEquals(2, (int) onRender(() -> rows.getChildren().size));
        tap(delete);
        assertTrue(await(() -> hud.getNotificationLayer().finished));
        tap(field(field(hud.getNotificationLayer(), "content"), "acceptButton"));
        assertTrue(await(() -> rows.getChildren().size == 1 && GameState.getInstance().events.size() == 1));
    }

    @Test
    void bannersNewsAndTheRankingFromTheLobby() throws Exception {
        GameRun.toLogin();
        GameRun.login("soc_news01", "pwsoc_news01");
        hud = GameRun.start().hud;
        assertTrue(await(() -> hud.getKickLayer().finished && GameState.getInstance().effects.size() == 2));
        List<String> links = recordLinks();
        // The second banner lies right of the first: the player drags the row to it.
        onRender(() -> {
            com.badlogic.gdx.scenes.scene2d.ui.ScrollPane banners = field(field(field(hud.getKickLayer(), "content"), "pane"), "scrollPane");
            banners.setScrollX(banners.getMaxX());
            banners.updateVisualScroll();
            return null;
        });
        Image banner = onRender(() -> (Image) ((Group) ((Table) field(field(field(hud.getKickLayer(), "content"), "pane"), "table")).getChildren().get(1)).getChildren().first());
        tap(banner);
        assertTrue(await(() -> links.contains("https://example.com/banner2")));
        // The banner shows its downloaded picture, and the pixmap that its texture was made from is freed.
        assertTrue(await(() -> banner.getDrawable() != null));
        assertTrue(((PixmapTextureData) ((TextureRegionDrawable) banner.getDrawable()).getRegion().getTexture().getTextureData()).consumePixmap().isDisposed());
        GameRun.closeEvents();
        tap(hud.actionBar);
        assertTrue(await(() -> hud.getMessageBoxLayer().finished));
        ArrayList<?> tabs = onRender(() -> field(field(hud.getMessageBoxLayer(), "content"), "itemButtons"));
        assertEquals(2, tabs.size());
        links.clear();
        List<String> news = recordLinks();
        tap((Actor) tabs.get(1));
        assertTrue(await(() -> news.contains("https://example.com/su-kien")));
        // The welcome tab has no link: it only shows its text.
        news.clear();
        tap((Actor) tabs.get(0));
        assertTrue(await(() -> ((Label) field(field(hud.getMessageBoxLayer(), "content"), "contentLabel")).getText().toString().contains("soc_news01")));
        assertTrue(news.isEmpty());
        onRender(() -> {
            hud.getMessageBoxLayer().close();
            return null;
        });
        tap(field(hud.headerBar, "xephangButton"));
        Table ranks = onRender(() -> field(field(hud.getSettingsLayer(), "content"), "rankAdapter"));
        assertTrue(await(() -> hud.getSettingsLayer().finished && ranks.getChildren().size == GameRun.start().rankingEntries.size()
                && ranks.getChildren().size > 0));
    }
}
