package app.cardtable;

import app.game.GameState;
import app.game.TextField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.BasePopup;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;

public class PhoneChangePopup extends BasePopup {

    private Label newPhoneLabel;
    private TextField phoneInput;
    private GameButton confirmButton;

    public PhoneChangePopup(KaraokeScreen screen, app.game3.BasePopup game) {
        super(screen, game);
    }

    // Only numbers of 10 or 11 characters are accepted
    private void submitPhone(String phone) {
        // Only the length is checked, so empty input is rejected here and any characters of a
        // valid length are sent as typed.
        if(phone.length() > 11 || phone.length() < 10 ){
            context.game.getNotifier().showMessage("SĐT không hợp lệ!");
            return;
        }
        PacketSender.sendStringT(phone);
        screen.close();
    }

    @Override
    public void onShow() {
        super.onShow();

        phoneInput.attachTo(this);
        phoneInput.setAnchorY(this.S());
    }

    Image background;

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(879, 633);
        this.D0(background.getWidth(), background.getHeight());
        r0(this.P() / 2, this.D() / 2);

        Image content_bg = new Image(GameAssets.getInstance().popupBgPatch);
        content_bg.setSize(844, 540);
        content_bg.w0(this.P() / 2 - content_bg.getWidth() / 2, 10);

        Image title_bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        title_bg.w0(this.P() / 2 - title_bg.getWidth()/ 2, this.D() - title_bg.getHeight() + 40);
        Image title_lb = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_doisodienthoai"));

        GameButton button_close = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        title_lb.setTouchable(Touchable.disabled);

        title_lb.setPosition(title_bg.getX(1), title_bg.getY(1) + 20, 1);

        button_close.setPosition(background.getX(16) - button_close.getWidth() / 2, background.getY(2) - button_close.getHeight() / 2 - 10);

        P0(background);
        P0(content_bg);
        P0(title_bg);
        P0(title_lb);
        P0(button_close);

        Label currentPhoneLabel = new Label("SĐT cũ: ", GameAssets.getInstance().font50Label);
        currentPhoneLabel.w0(90, this.D() - 220);
        P0(currentPhoneLabel);

        newPhoneLabel = new Label("", GameAssets.getInstance().font50Label);
        newPhoneLabel.setColor(Color.valueOf("FAEB68"));
        P0(newPhoneLabel);
        newPhoneLabel.setPosition(currentPhoneLabel.getX(16) + 30, currentPhoneLabel.getY() + currentPhoneLabel.getHeight() / 2 - newPhoneLabel.getHeight() / 2);

        // This local shadows the newPhoneLabel field for the rest of build, so later lines reach
        // the field through this.
        Label newPhoneLabel = new Label("SĐT mới:", GameAssets.getInstance().font50Label);
        newPhoneLabel.setColor(Color.WHITE);
        P0(newPhoneLabel);

        phoneInput = new TextField("", GameAssets.getInstance().buttonLeft, context.inputListener);
        phoneInput.D0(541, 101);
        this.P0(phoneInput);

        // Placed relative to the field label that holds the current number, not the local label
        // declared above.
        phoneInput.w0(this.newPhoneLabel.getX() + 10, this.newPhoneLabel.getY() - 120 - phoneInput.D());

        // Must run after phoneInput is placed, because this label is aligned to the input's
        // position.
        newPhoneLabel.w0(currentPhoneLabel.getX(), phoneInput.T(1) - newPhoneLabel.getHeight() / 2);

        confirmButton = new GameButton("btntxt_dongy") {
            @Override
            public void onClick() {
                submitPhone(phoneInput.getText());
            }
        };
        P0(confirmButton);
        confirmButton.w0(this.P() / 2 - confirmButton.getWidth() / 2, 30);
    }

    @Override
    public void onHide() {
        super.onHide();

        // The current-number label is refreshed from the profile on hide, so the next show
        // displays the updated value.
        this.newPhoneLabel.d1(GameState.getInstance().profile.phone + "123123123");

        this.phoneInput.setText("");
    }
}
