/*
 * Popup content for changing the stored phone number. build lays out the frame, a label for the
 * current number, an input field and a confirm button whose click passes the typed text to
 * submitPhone. submitPhone either sends the text and closes the screen, or shows a side-panel
 * message and leaves the popup open. onShow attaches the input to this popup, and onHide fills the
 * current-number label from the profile and empties the input, so build must run before either.
 */
package app.cardtable;

import app.game.GameState;
import app.game.TextField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;

public class PhoneChangePopup extends PopupContent {

    private Label newPhoneLabel;
    private TextField phoneInput;
    private GameButton confirmButton;

    public PhoneChangePopup(KaraokeScreen screen, app.game3.BasePopup game) {
        super(screen, game);
    }

    // Only numbers of 10 or 11 characters are accepted
    private void submitPhone(String phone) {
        // Only the length is checked: a 10-character text passes, while a 9- or 12-character text
        // is rejected.
        if(phone.length() > 11 || phone.length() < 10 ){
            context.hud.getSidePanel().showMessage("SĐT không hợp lệ!");
            return;
        }
        // The screen closes only after a number that passed the check has been sent.
        PacketSender.sendStringT(phone);
        screen.close();
    }

    @Override
    public void onShow() {
        super.onShow();

        // This runs on every show, so the Y the input stores matches where the popup sits at that
        // moment.
        phoneInput.setContainer(this);
        phoneInput.setContainerY(this.getY());
    }

    Image background;

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(879, 633);
        this.setSize(background.getWidth(), background.getHeight());
        setOrigin(this.getWidth() / 2, this.getHeight() / 2);

        Image content_bg = new Image(GameAssets.getInstance().popupBgPatch);
        content_bg.setSize(844, 540);
        content_bg.setPosition(this.getWidth() / 2 - content_bg.getWidth() / 2, 10);

        Image title_bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // The title art is centered horizontally and raised 40 units above the top edge of the
        // background.
        title_bg.setPosition(this.getWidth() / 2 - title_bg.getWidth()/ 2, this.getHeight() - title_bg.getHeight() + 40);
        Image title_lb = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_doisodienthoai"));

        GameButton button_close = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        title_lb.setTouchable(Touchable.disabled);

        title_lb.setPosition(title_bg.getX(1), title_bg.getY(1) + 20, 1);

        // getX(16) and getY(2) are the background's right and top edges, so the close button is
        // centered on the top-right corner, lowered by 10.
        button_close.setPosition(background.getX(16) - button_close.getWidth() / 2, background.getY(2) - button_close.getHeight() / 2 - 10);

        addActor(background);
        addActor(content_bg);
        addActor(title_bg);
        addActor(title_lb);
        addActor(button_close);

        Label currentPhoneLabel = new Label("SĐT cũ: ", GameAssets.getInstance().font50Label);
        currentPhoneLabel.setPosition(90, this.getHeight() - 220);
        addActor(currentPhoneLabel);

        newPhoneLabel = new Label("", GameAssets.getInstance().font50Label);
        newPhoneLabel.setColor(Color.valueOf("FAEB68"));
        addActor(newPhoneLabel);
        // The field label sits 30 units to the right of the current-number caption and is centered
        // on it vertically; onHide fills in its text.
        newPhoneLabel.setPosition(currentPhoneLabel.getX(16) + 30, currentPhoneLabel.getY() + currentPhoneLabel.getHeight() / 2 - newPhoneLabel.getHeight() / 2);

        // This local caption has the same name as the field, so later lines reach the field
        // through this.
        Label newPhoneLabel = new Label("SĐT mới:", GameAssets.getInstance().font50Label);
        newPhoneLabel.setColor(Color.WHITE);
        addActor(newPhoneLabel);

        phoneInput = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
        phoneInput.setSize(541, 101);
        this.addActor(phoneInput);

        // The input is indented 10 units and placed 120 units plus its own height below the field
        // label.
        phoneInput.setPosition(this.newPhoneLabel.getX() + 10, this.newPhoneLabel.getY() - 120 - phoneInput.getHeight());

        // The caption is placed after the input because its Y is centered on the input's vertical
        // middle.
        newPhoneLabel.setPosition(currentPhoneLabel.getX(), phoneInput.getY(1) - newPhoneLabel.getHeight() / 2);

        confirmButton = new GameButton("btntxt_dongy") {
            @Override
            public void onClick() {
                submitPhone(phoneInput.getText());
            }
        };
        addActor(confirmButton);
        confirmButton.setPosition(this.getWidth() / 2 - confirmButton.getWidth() / 2, 30);
    }

    @Override
    public void onHide() {
        super.onHide();

        this.newPhoneLabel.setText(GameState.getInstance().profile.phone);

        this.phoneInput.setText("");
    }
}
