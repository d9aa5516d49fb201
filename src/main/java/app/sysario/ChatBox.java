/*
 * Builds a chat panel with three parts: a framed message history in a scroll pane that moves only
 * vertically, a text field and a send button. Incoming lines go through addMessage, which scrolls
 * to the end one second later, or addMessageQuietly, which does not scroll and is what addHistory
 * uses for batches. Both render colour-markup labels and keep at most 20 of them. sendChat checks
 * the balance against minAmount and a three-second cooldown, which act counts down each frame,
 * before handing the text to PacketSender. The colour tags only work because the constructor
 * builds the font with markup enabled.
 */
package app.sysario;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class ChatBox extends Group {

    /**
     * Screen that supplies the assetLoader used for the font files and the screenManager handed to
     * the text field.
     */
    private KaraokeScreen game;

    private Image chatBoxText;
    private Image chatBackground;
    private GameButton sendButton;

    private BitmapFont font;
    private LabelStyle textStyle;
    public TextField inputField;

    private Table messageList;
    /**
     * Labels in the order they were added, mirroring the table rows so the oldest one can be found
     * and removed; it never grows past 20.
     */
    private ArrayList<Label> messages = new ArrayList<>();

    private ScrollPane scrollPane;
    /**
     * Seconds left before another send is allowed; sendChat sets it to 3 and act lowers it every
     * frame.
     */
    public float chatCooldown;
    /**
     * Minimum balance needed to send; with the default of 0 any non-negative balance may chat.
     */
    public int minAmount = 0;

    public ChatBox(KaraokeScreen screen) {
        game = screen;
        chatBoxText = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_boxchat"));
        // The atlas region is shown at double size, and the group takes this size on the next
        // step, so later getWidth calls refer to this frame.
        chatBoxText.setSize(chatBoxText.getWidth() *2f, chatBoxText.getHeight() *2f);
        addActor(chatBoxText);

        setSize(chatBoxText.getWidth(), chatBoxText.getHeight());

        chatBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("tx_nenchat"));
        chatBackground.setSize(chatBackground.getWidth()*1.1f, chatBackground.getHeight()*1.1f);
        addActor(chatBackground);
        // Centred horizontally, with its bottom edge at y=100 above the input row.
        chatBackground.setPosition(getWidth()/2-chatBackground.getWidth()/2,100);

        sendButton = new GameButton(GameAssets.getInstance().mainAtlas.findRegion("tx_btn_gui")) {
            @Override
            public void onClick() {
                sendChat();
            }
        };
        addActor(sendButton);
        // getX(16) is the frame's right edge, so the button's right side sits 25px in from the
        // right and 25px above the bottom.
        sendButton.setPosition(chatBoxText.getX(16) - sendButton.getWidth()-25, 25);

        font = new BitmapFont(game.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.fnt"),
                game.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.png"), false);
        // Linear filtering keeps the glyphs smooth, since the font is drawn scaled to 0.9.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Markup must be on, or the [RED]/[ORANGE]/[BLUE] tags in chat lines would print as text
        // instead of colouring it.
        font.getData().markupEnabled = true;
        font.getData().setScale(0.9f);
        textStyle = new LabelStyle(font, null);

        TextFieldStyle inputStyle = new TextFieldStyle(font, Color.WHITE,
                new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("focus2")),
                new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("tx_textboxchat")),
                new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("tx_textboxchat")));
        inputStyle.messageFontColor = Color.GRAY;
        // Padding inside the text box background keeps typed text off its edges.
        inputStyle.background.setLeftWidth(10);
        inputStyle.background.setRightWidth(10);
        inputStyle.background.setBottomHeight(3);
        inputStyle.passwordMode = false;
        inputStyle.focusTraversal = true;
        inputStyle.onlyFontChars = true;


        inputField = new TextField("", inputStyle, game.screenManager);
        inputField.setMaxLength(50);
        addActor(inputField);
        inputField.setMessageText("Nhập nội dung chat");
        inputField.setSize(253, 69);
        // getY(1) is the send button's vertical centre, so the 69px-tall field is centred on the
        // button's row.
        inputField.setPosition(30, sendButton.getY(1) - inputField.getHeight() / 2);

        messageList = new Table();
        // 10 combines top (2) and left (8), so rows stack from the top-left corner of the scroll
        // area.
        messageList.align(10);

        scrollPane = new ScrollPane(messageList);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(chatBackground.getWidth() - 15, chatBackground.getHeight() - 15);
        addActor(scrollPane);
        // Alignment 1 places the pane by its centre on the background's centre, and the 15px size
        // reduction leaves an even margin.
        scrollPane.setPosition(chatBackground.getX(1), chatBackground.getY(1), 1);

        // color tag usable as [CHAT] in label markup
        Colors.put("CHAT", Color.valueOf("00f6ff"));
    }

    /**
     * An empty name marks a local notice, drawn entirely in red with no prefix. Otherwise the name
     * is coloured orange for the user's own lines and blue for others, and "[]" pops that colour
     * so the message uses the default. For example ("An", "hi", true) becomes "[ORANGE]An: []hi".
     */
    public void addMessage(String name, String message, boolean me) {
        try {
            Label chatLabel = new Label("", textStyle);
            chatLabel.setText(name.length() == 0 ? "[RED]" + message : (me ? "[ORANGE]" : "[BLUE]") + name + ": []" + message);
            chatLabel.setWrap(true);
            messageList.add(chatLabel).width(scrollPane.getWidth() - 5).space(5);
            messageList.row();
            messages.add(chatLabel);
            // Each call adds exactly one label, so the 21st label pushes the oldest out of both
            // the list and the table.
            if (messages.size() > 20) {
                messageList.removeActor(messages.remove(0), true);
            }
            // The scroll is deferred through the actor's action queue: after a one-second delay
            // the inline action sets the scroll to 100%, and returning true ends it after that
            // single run.
            addAction(Actions.sequence(Actions.delay(1f), new Action() {
                public boolean act(float delta) {
                    scrollPane.setScrollPercentY(1);
                    return true;
                }
            }));
        } catch (Exception e) {
            font.getCache().clear();
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field: the loop reads the parameter while addMessageQuietly
     * appends to the field. A line counts as the user's own when its name equals the profile
     * displayName, and a single delayed scroll runs after the whole batch.
     */
    public void addHistory(ArrayList<ChatMessage> messages) {
        for (int i = 0; i < messages.size(); i ++) {
            addMessageQuietly(messages.get(i).name, messages.get(i).message, GameState.getInstance().profile.displayName.equals(messages.get(i).name));
        }
        addAction(Actions.sequence(Actions.delay(1f), new Action() {
            public boolean act(float delta) {
                scrollPane.setScrollPercentY(1);
                return true;
            }
        }));
    }

    @Override
    public void act(float delta) {
        // Counts down using the global frame delta instead of the delta argument; the value can
        // dip slightly below zero, which sendChat treats as ready.
        if(chatCooldown > 0)chatCooldown -= Gdx.graphics.getDeltaTime();
        super.act(delta);
    }

    /**
     * Same formatting and 20-label cap as addMessage, but without the delayed scroll, so batches
     * do not queue one scroll per line.
     */
    public void addMessageQuietly(String name, String message, boolean me) {
        try {
            Label chatLabel = new Label("", textStyle);
            chatLabel.setText(name.length() == 0 ? "[RED]" + message : (me ? "[ORANGE]" : "[BLUE]") + name + ": []" + message);
            chatLabel.setWrap(true);
            messageList.add(chatLabel).width(scrollPane.getWidth() - 5).space(5);
            messageList.row();
            messages.add(chatLabel);
            if (messages.size() > 20) {
                messageList.removeActor(messages.remove(0), true);
            }
        } catch (Exception e) {
            font.getCache().clear();
            e.printStackTrace();
        }
    }

    /**
     * Posts a runnable to the render thread that empties both the table and the label list, so the
     * history disappears on the next frame rather than during this call.
     */
    public void scrollToBottom() {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                messageList.clear();
                messages.clear();
            }
        });
    }

    public void sendChat() {

        // Empty input does nothing. Both notices use an empty name, so they appear locally in red
        // and are never sent.
        if (inputField.getText().length() > 0) {
            // The balance is checked before the cooldown, so a low balance shows the minimum
            // notice even while the cooldown runs.
            if (GameState.getInstance().profile.balance < minAmount)
                addMessage("", "Bạn cần tối thiểu " +
                                GameState.formatWhole(minAmount) + " " + "Xu" +
                                " để chat",
                        false);
            else if (chatCooldown <= 0) {
                PacketSender.sendChatMessage(inputField.getText());
                inputField.setText("");
                // Three seconds until the next send. A retry with 2.7s left shows "2s", because
                // the int cast truncates.
                chatCooldown = 3f;
            } else addMessage("", "Bạn cần đợi " + ((int)chatCooldown) +
                        "s để tiếp tục chat",
                    false);
        }
    }
}
