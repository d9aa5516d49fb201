/*
 * Builds a notice popup of fixed size 879 by 491 from a stretched background, an inner patch, a
 * title bar with a title image, a close button, a scrolling wrapped message and a confirm button.
 * build must run before setMessage, since it creates the label that setMessage writes to. The
 * close button only closes the screen. The confirm button first runs closeListener if one is set,
 * then closes.
 */
package app.game2;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;

/**
 * popup thông báo
 * nội dung chữ màu
 * nút đồng ý và có scrollpane
 * có thể callback khi click đồng ý
 */
public class MessagePopup extends PopupContent {

    Image background;      // nền popup
    Image titleBar;        // nền tiêu đề
    Image messageText;     // chữ thông báo trên tiêu đề
    private Label messageLabel; // label nội dung tin nhắn
    private ScrollPane messageBox; // khung cuộn nội dung
    private GameButton confirmButton; // nút đồng ý

    /** khi nhấn đồng ý, gọi callback này */
    public ClickListener closeListener;

    public MessagePopup(KaraokeScreen owner, app.game3.BasePopup c) {
        super(owner, c);
    }

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(879, 491);
        // The popup takes its size from the background, so every position below is relative to 879
        // by 491.
        setSize(background.getWidth(), background.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        // nền
        Actor bgPatch = new Image(GameAssets.getInstance().popupBgPatch);
        bgPatch.setSize(843, 398);
        bgPatch.setPosition(getWidth() / 2 - bgPatch.getWidth() / 2, 10f);
        titleBar = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("popup_bg_title"));
        // Raised 40 above the top, so the title bar sticks out past the popup's upper edge.
        titleBar.setPosition(getWidth() / 2 - titleBar.getWidth() / 2, getHeight() - titleBar.getHeight() + 40);
        // chữ thông báo
        messageText = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("txt_thongbao"));
        Actor closeBtn = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("ic_x")) {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        messageText.setTouchable(Touchable.disabled);
        // Align value 1 is center, so the title image's center sits on the title bar's center, 15
        // higher.
        messageText.setPosition(titleBar.getX(1), titleBar.getY(1) + 15f, 1);
        // getX(16) is the background's right edge and getY(2) its top edge, so the button is
        // centered on the top-right corner and then moved 10 lower.
        closeBtn.setPosition(background.getX(16) - closeBtn.getWidth() / 2, background.getY(2) - closeBtn.getHeight() / 2 - 10);
        // Add order is draw order: the background goes first, then the inner patch, title bar and
        // title image, with the close button on top.
        addActor(background);
        addActor(bgPatch);
        addActor(titleBar);
        addActor(messageText);
        addActor(closeBtn);
        // nội dung tin nhắn
        {
            messageLabel = new Label("noi dung", GameAssets.getInstance().font36Label);
            messageLabel.setColor(Color.valueOf("ffec6f"));
            messageLabel.setAlignment(1, 1);
            messageLabel.setWrap(true);
            messageBox = new ScrollPane(messageLabel);
            // Width is 843 - 60 = 783; centered in the popup, that leaves 30 inside the inner
            // patch on each side.
            messageBox.setSize(bgPatch.getWidth() - 60, 250);
            messageBox.setPosition(getWidth() / 2 - messageBox.getWidth() / 2, 140);
            addActor(messageBox);
            // With horizontal scrolling off, the wrapped label is held to the pane's width, so
            // long text scrolls only vertically.
            messageBox.setScrollingDisabled(true, false);
        }
        // nút đồng ý
        {
            confirmButton = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("btntxt_dongy")) {
                @Override
                public void onClick() {
                    // With no listener set, the button only closes.
                    if (closeListener != null) {
                        closeListener.onClick();
                    }
                    screen.close();
                }
            };
            confirmButton.setPosition(getWidth() / 2 - confirmButton.getWidth() / 2, 30);
            addActor(confirmButton);
        }
    }

    // đổi nội dung tin nhắn
    public void setMessage(String message) {
        messageLabel.setText(message);
    }
}
