package app.game2;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.BasePopup;

/**
 * popup thông báo
 * nội dung chữ màu
 * nút đồng ý và có scrollpane
 * có thể callback khi click đồng ý
 */
public class MessagePopup extends BasePopup {

    u1.g_2 background;      // nền popup
    u1.g_2 titleBar;        // nền tiêu đề
    u1.g_2 messageText;     // chữ thông báo trên tiêu đề
    private u1.j_2 messageLabel; // label nội dung tin nhắn
    private u1.m_2 messageBox; // khung cuộn nội dung
    private GameButton confirmButton; // nút đồng ý

    /** khi nhấn đồng ý, gọi callback này */
    public ClickListener closeListener;

    public MessagePopup(KaraokeScreen owner, app.game3.BasePopup c) {
        super(owner, c);
    }

    @Override
    public void build() {
        background = new u1.g_2(GameAssets.getInstance().popupPatch);
        background.D0(879, 491);
        // Popup size is taken from the background after its resize to 879 x 491, so the resize
        // must stay first.
        D0(background.P(), background.D());
        r0(P() / 2, D() / 2);
        // nền
        s1.b_2 bgPatch = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        bgPatch.D0(843, 398);
        // Centred with the popup width, which exists only after the size is set above.
        bgPatch.w0(P() / 2 - bgPatch.P() / 2, 10f);
        titleBar = new u1.g_2(GameAssets.getInstance().karaokeAtlas.u("popup_bg_title"));
        // Placed from the popup height and its own height, plus 40.
        titleBar.w0(P() / 2 - titleBar.P() / 2, D() - titleBar.D() + 40);
        // chữ thông báo
        messageText = new u1.g_2(GameAssets.getInstance().karaokeAtlas.u("txt_thongbao"));
        // This button only closes. Unlike the confirm button, it never calls closeListener.
        s1.b_2 closeBtn = new GameButton(GameAssets.getInstance().karaokeAtlas.u("ic_x")) {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        messageText.F0(s1.i_2.disabled);
        messageText.x0(titleBar.R(1), titleBar.T(1) + 15f, 1);
        closeBtn.w0(background.R(16) - closeBtn.P() / 2, background.T(2) - closeBtn.D() / 2 - 10);
        P0(background);
        P0(bgPatch);
        P0(titleBar);
        P0(messageText);
        // nội dung tin nhắn
        {
            // "noi dung" stays until setMessage is called.
            messageLabel = new u1.j_2("noi dung", GameAssets.getInstance().font36Label);
            messageLabel.o0(b1.b_2.l("ffec6f"));
            messageLabel.X0(1, 1);
            messageLabel.e1(true);
            messageBox = new u1.m_2(messageLabel);
            // Width follows bgPatch, 60 narrower. With bgPatch at 843, the box is 783 x 250.
            messageBox.D0(bgPatch.P() - 60, 250);
            messageBox.w0(P() / 2 - messageBox.P() / 2, 140);
            P0(messageBox);
            messageBox.N1(true, false);
        }
        // nút đồng ý
        {
            confirmButton = new GameButton(GameAssets.getInstance().karaokeAtlas.u("btntxt_dongy")) {
                @Override
                public void onClick() {
                    // closeListener runs before the popup closes. When it is null, the button just
                    // closes.
                    if (closeListener != null) {
                        closeListener.onClick();
                    }
                    screen.close();
                }
            };
            confirmButton.w0(P() / 2 - confirmButton.P() / 2, 30);
            P0(confirmButton);
        }
    }

    // đổi nội dung tin nhắn
    public void setMessage(String message) {
        // messageLabel is assigned only in build(), so build() must have run first.
        messageLabel.d1(message);
    }
}
