/*
 * Builds the popup content for entering a login name: a background, a title, a close button, a
 * name field and a confirm button. build lays out every part, and onShow, which uses the field
 * that build creates, then attaches the field to this container at its current height. Confirming
 * with a non-empty name hands the connection a query packet built from that name, confirms the
 * avatar panel and closes the popup.
 */
package app.cardtable;

import app.game.TextField;
import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.ServerConnection;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class LoginScreen extends PopupContent
{
    private Label usernameLabel;
    private TextField usernameField;
    private GameButton loginButton;
    Image background;

    public LoginScreen(KaraokeScreen screen, BasePopup parent)
    {
        super(screen, parent);
    }

    /**
     * The container and its current y are passed in on each show, so the field follows wherever
     * the popup is placed.
     */
    @Override
    public void onShow()
    {
        super.onShow();
        usernameField.setContainer(this);
        usernameField.setContainerY(getY());
    }

    @Override
    public void build()
    {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(879, 491);
        // Everything placed below reads this popup's getWidth() and getHeight(), so this call must stay ahead of
        // them.
        setSize(background.getWidth(), background.getHeight());
        // A centred origin makes any scale or rotation of the popup pivot around its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        Actor bg2 = new Image(GameAssets.getInstance().popupBgPatch);
        bg2.setSize(843, 398);
        // The inner panel is centred horizontally and sits 10 units above the bottom.
        bg2.setPosition(getWidth() / 2 - bg2.getWidth() / 2, 10);

        Actor titleBar = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // The title bar is centred and pushed 40 units above the top edge: with a height of 491
        // and a bar height h, y = 491 - h + 40.
        titleBar.setPosition(getWidth() / 2 - titleBar.getWidth() / 2, getHeight() - titleBar.getHeight() + 40);

        Actor title = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_laylaimatkhau"));
        GameButton closeButton = new GameButton("ic_x")
        {
            @Override
            public void onClick()
            {
                screen.close();
            }
        };

        title.setTouchable(Touchable.disabled);
        // Alignment 1 is centre, so the title is centred on the bar and lifted 20.
        title.setPosition(titleBar.getX(1), titleBar.getY(1) + 20, 1);
        // getX(16) and getY(2) are the right and top edges, so the close button is centred on the
        // background's top-right corner and then moved 10 down.
        closeButton.setPosition(background.getX(16) - closeButton.getWidth() / 2, background.getY(2) - closeButton.getHeight() / 2 - 10);

        addActor(background);
        addActor(bg2);
        addActor(titleBar);
        addActor(title);
        addActor(closeButton);

        usernameLabel = new Label("Tên đăng nhập:", GameAssets.getInstance().font56Label);
        usernameLabel.setSize(background.getWidth(), 80);
        usernameLabel.setAlignment(1);
        addActor(usernameLabel);

        usernameField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
        usernameField.setSize(650, 112);
        addActor(usernameField);
        // With the 879 by 491 popup, the field lands at x 114.5 and y 165.5: centred across, 80
        // below the middle.
        usernameField.setPosition(getWidth() / 2 - usernameField.getWidth() / 2, getHeight() / 2 - 80);

        // The label is placed from the field's getX(1) and getY(2) values, so this must run after the field's
        // own setPosition call.
        usernameLabel.setPosition(usernameField.getX(1) - usernameLabel.getWidth() / 2, usernameField.getY(2) + 20);

        loginButton = new GameButton("btntxt_dongy")
        {
            @Override
            public void onClick()
            {
                // An empty name only shows a message, and the method returns before anything is
                // sent.
                if (usernameField.getText().toString() == null || usernameField.getText().toString().equals(""))
                {
                    context.hud.getSidePanel().showMessage("Nhập vào tên đăng nhập!");
                    return;
                }
                else
                {
                    ServerConnection.getInstance().connect(PacketSender.buildQueryPacket(usernameField.getText().toString()));
                    context.hud.getAvatarPanel().confirm();
                }
                // This runs only when a name was entered, so an empty name keeps the popup open.
                screen.close();
            }
        };
        addActor(loginButton);
        // The confirm button is centred across and sits 30 above the bottom.
        loginButton.setPosition(getWidth() / 2 - loginButton.getWidth() / 2, 30);
    }
}
