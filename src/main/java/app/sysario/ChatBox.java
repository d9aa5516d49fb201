package app.sysario;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.anim.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameState;
import app.game.TextField;
import app.game.TextField.TextFieldStyle;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.net.PacketSender;

/**
 * Chat panel that keeps at most 20 lines and sends input through PacketSender. Sending is limited
 * by minAmount and by a 3-second cooldown.
 */
public class ChatBox extends Group {

    private KaraokeScreen game;

    private Image chatBoxText;
    private Image chatBackground;
    private GameButton sendButton;

    private BitmapFont font;
    private LabelStyle textStyle;
    public TextField inputField;

    private Table messageList;
    private ArrayList<Label> messages = new ArrayList<>();

    private ScrollPane scrollPane;
    /**
     * Seconds left before the next send is allowed. sendChat sets it to 3 and n counts it down.
     */
    public float chatCooldown;
    /**
     * Balance needed to chat. With 0, only a negative balance is refused.
     */
    public int minAmount = 0;

    public ChatBox(KaraokeScreen screen) {
        game = screen;
        chatBoxText = new Image(GameAssets.getInstance().mainAtlas.u("tx_boxchat"));
        chatBoxText.D0(chatBoxText.P() *2f, chatBoxText.D() *2f);
        P0(chatBoxText);

        D0(chatBoxText.P(), chatBoxText.D());

        chatBackground = new Image(GameAssets.getInstance().mainAtlas.u("tx_nenchat"));
        chatBackground.D0(chatBackground.P()*1.1f, chatBackground.D()*1.1f);
        P0(chatBackground);
        chatBackground.w0(P()/2-chatBackground.P()/2,100);

        sendButton = new GameButton(GameAssets.getInstance().mainAtlas.u("tx_btn_gui")) {
            @Override
            public void onClick() {
                sendChat();
            }
        };
        P0(sendButton);
        sendButton.w0(chatBoxText.R(16) - sendButton.P()-25, 25);

        font = new BitmapFont(game.assetLoader.U().a("fontkaraoke/fontgame/font40.fnt"),
                game.assetLoader.U().a("fontkaraoke/fontgame/font40.png"), false);
        font.P().f().P(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.G().q = true;
        font.G().m(0.9f);
        textStyle = new LabelStyle(font, null);

        TextFieldStyle inputStyle = new TextFieldStyle(font, Color.e,
                new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.u("focus2")),
                new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.u("tx_textboxchat")),
                new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.u("tx_textboxchat")));
        inputStyle.messageFontColor = Color.g;
        inputStyle.background.d(10);
        inputStyle.background.m(10);
        inputStyle.background.f(3);
        inputStyle.passwordMode = false;
        inputStyle.focusTraversal = true;
        inputStyle.onlyFontChars = true;


        inputField = new TextField("", inputStyle, game.screenManager);
        // Input is capped at 50 characters before it is sent.
        inputField.setMaxLength(50);
        P0(inputField);
        inputField.setMessageText("Nhập nội dung chat");
        inputField.D0(253, 69);
        inputField.w0(30, sendButton.T(1) - inputField.D() / 2);

        messageList = new Table();
        messageList.p1(10);

        scrollPane = new ScrollPane(messageList);
        scrollPane.N1(true, false);
        scrollPane.D0(chatBackground.P() - 15, chatBackground.D() - 15);
        P0(scrollPane);
        scrollPane.x0(chatBackground.R(1), chatBackground.T(1), 1);

        // color tag usable as [CHAT] in label markup
        Colors.b("CHAT", Color.l("00f6ff"));
    }

    /**
     * An empty name gives a red system notice with no sender. Own messages are orange and others
     * blue, and "[]" closes the colour so the message body uses the default. Any exception, such
     * as a null name, is caught and that message is dropped.
     */
    public void addMessage(String name, String message, boolean me) {
        try {
            Label chatLabel = new Label("", textStyle);
            chatLabel.d1(name.length() == 0 ? "[RED]" + message : (me ? "[ORANGE]" : "[BLUE]") + name + ": []" + message);
            chatLabel.e1(true);
            messageList.m1(chatLabel).v(scrollPane.P() - 5).r(5);
            messageList.F1();
            messages.add(chatLabel);
            // Keeps at most 20 lines. The oldest line is removed from the list and from the table
            // together, so the two stay in step.
            if (messages.size() > 20) {
                messageList.c1(messages.remove(0), true);
            }
            o(Actions.z(Actions.e(1f), new Action() {
                public boolean b(float delta) {
                    scrollPane.I1(1);
                    return true;
                }
            }));
        } catch (Exception e) {
            font.D().g();
            e.printStackTrace();
        }
    }

    /**
     * Loads a whole batch without scrolling after each message, then scrolls once at the end. A
     * message counts as own when its name equals the profile's displayName. Only the last 20 lines
     * remain.
     */
    public void addHistory(ArrayList<ChatMessage> messages) {
        for (int i = 0; i < messages.size(); i ++) {
            addMessageQuietly(messages.get(i).name, messages.get(i).message, GameState.getInstance().profile.displayName.equals(messages.get(i).name));
        }
        o(Actions.z(Actions.e(1f), new Action() {
            public boolean b(float delta) {
                scrollPane.I1(1);
                return true;
            }
        }));
    }

    @Override
    public void n(float delta) {
        // The countdown can end slightly below zero. sendChat treats any value <= 0 as ready.
        if(chatCooldown > 0)chatCooldown -= Gdx.b.e();
        super.n(delta);
    }

    /**
     * Same as addMessage but without the delayed scroll, so batch callers scroll only once.
     */
    public void addMessageQuietly(String name, String message, boolean me) {
        try {
            Label chatLabel = new Label("", textStyle);
            chatLabel.d1(name.length() == 0 ? "[RED]" + message : (me ? "[ORANGE]" : "[BLUE]") + name + ": []" + message);
            chatLabel.e1(true);
            messageList.m1(chatLabel).v(scrollPane.P() - 5).r(5);
            messageList.F1();
            messages.add(chatLabel);
            if (messages.size() > 20) {
                messageList.c1(messages.remove(0), true);
            }
        } catch (Exception e) {
            font.D().g();
            e.printStackTrace();
        }
    }

    public void scrollToBottom() {
        Gdx.a.s(new Runnable() {
            public void run() {
                messageList.r();
            }
        });
    }

    /**
     * Empty input is ignored. The balance check comes before the cooldown, so a player under
     * minAmount gets the balance notice even while cooling down. The wait notice truncates the
     * remaining time, for example 2.7 shows as "2s".
     */
    public void sendChat() {

        if (inputField.getText().length() > 0) {
            if (GameState.getInstance().profile.balance < minAmount)
                addMessage("", "Bạn cần tối thiểu " +
                                GameState.formatWhole(minAmount) + " " + "Xu" +
                                " để chat",
                        false);
            else if (chatCooldown <= 0) {
                PacketSender.sendChatMessage(inputField.getText());
                // The field is cleared only after a successful send, so refused text stays for
                // another try.
                inputField.setText("");
                chatCooldown = 3f;
            } else addMessage("", "Bạn cần đợi " + ((int)chatCooldown) +
                        "s để tiếp tục chat",
                    false);
        }
    }
}
