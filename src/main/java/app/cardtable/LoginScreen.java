package app.cardtable;

import app.game.TextField;
import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.ServerConnection;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;

public class LoginScreen extends PopupContent
{
    private u1.j_2 usernameLabel;
    private TextField usernameField;
    private GameButton loginButton;
    u1.g_2 background;

    public LoginScreen(KaraokeScreen screen, BasePopup parent)
    {
        super(screen, parent);
    }

    @Override
    public void onShow()
    {
        super.onShow();
        usernameField.attachTo(this);
        usernameField.setAnchorY(S());
    }

    @Override
    public void build()
    {
        background = new u1.g_2(GameAssets.getInstance().popupPatch);
        background.D0(879, 491);
        // Everything placed below reads this popup's P() and D(), so this call must stay ahead of
        // them.
        D0(background.P(), background.D());
        r0(P() / 2, D() / 2);

        s1.b_2 bg2 = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        bg2.D0(843, 398);
        bg2.w0(P() / 2 - bg2.P() / 2, 10);

        s1.b_2 titleBar = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        titleBar.w0(P() / 2 - titleBar.P() / 2, D() - titleBar.D() + 40);

        s1.b_2 title = new u1.g_2(GameAssets.getInstance().mainAtlas.u("txt_laylaimatkhau"));
        GameButton closeButton = new GameButton("ic_x")
        {
            @Override
            public void onClick()
            {
                screen.close();
            }
        };

        title.F0(s1.i_2.disabled);
        title.x0(titleBar.R(1), titleBar.T(1) + 20, 1);
        closeButton.w0(background.R(16) - closeButton.P() / 2, background.T(2) - closeButton.D() / 2 - 10);

        // The order of these calls is the order the parts are added, so the title and close button
        // come after both backgrounds.
        P0(background);
        P0(bg2);
        P0(titleBar);
        P0(title);
        P0(closeButton);

        usernameLabel = new u1.j_2("Tên đăng nhập:", GameAssets.getInstance().font56Label);
        usernameLabel.D0(background.P(), 80);
        usernameLabel.W0(1);
        P0(usernameLabel);

        usernameField = new TextField("", GameAssets.getInstance().buttonLeft, context.textInput);
        usernameField.D0(650, 112);
        P0(usernameField);
        usernameField.w0(P() / 2 - usernameField.P() / 2, D() / 2 - 80);

        // The label is placed from the field's R and T values, so this must run after the field's
        // own w0 call.
        usernameLabel.w0(usernameField.R(1) - usernameLabel.P() / 2, usernameField.T(2) + 20);

        loginButton = new GameButton("btntxt_dongy")
        {
            @Override
            public void onClick()
            {
                // An empty name shows a message and sends nothing.
                if (usernameField.getText().toString() == null || usernameField.getText().toString().equals(""))
                {
                    context.dialogs.getMessageDialog().showMessage("Nhập vào tên đăng nhập!");
                }
                else
                {
                    // A query packet built from the typed name is passed to connect before the
                    // loading popup is shown.
                    ServerConnection.getInstance().connect(PacketSender.buildQueryPacket(usernameField.getText().toString()));
                    context.dialogs.getLoadingPopup().show();
                }
                // This runs in both branches, so an empty name also closes the popup.
                screen.close();
            }
        };
        P0(loginButton);
        loginButton.w0(P() / 2 - loginButton.P() / 2, 30);
    }
}
