package app.cardtable;

import app.game.GameState;
import app.game.TextField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.BasePopup;
import app.net.PacketSender;

public class PhoneChangePopup extends BasePopup {

    private u1.j_2 newPhoneLabel;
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

    u1.g_2 background;

    @Override
    public void build() {
        background = new u1.g_2(GameAssets.getInstance().popupPatch);
        background.D0(879, 633);
        this.D0(background.P(), background.D());
        r0(this.P() / 2, this.D() / 2);

        u1.g_2 content_bg = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        content_bg.D0(844, 540);
        content_bg.w0(this.P() / 2 - content_bg.P() / 2, 10);

        u1.g_2 title_bg = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        title_bg.w0(this.P() / 2 - title_bg.P()/ 2, this.D() - title_bg.D() + 40);
        u1.g_2 title_lb = new u1.g_2(GameAssets.getInstance().mainAtlas.u("txt_doisodienthoai"));

        GameButton button_close = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        title_lb.F0(s1.i_2.disabled);

        title_lb.x0(title_bg.R(1), title_bg.T(1) + 20, 1);

        button_close.w0(background.R(16) - button_close.P() / 2, background.T(2) - button_close.D() / 2 - 10);

        P0(background);
        P0(content_bg);
        P0(title_bg);
        P0(title_lb);
        P0(button_close);

        u1.j_2 currentPhoneLabel = new u1.j_2("SĐT cũ: ", GameAssets.getInstance().font50Label);
        currentPhoneLabel.w0(90, this.D() - 220);
        P0(currentPhoneLabel);

        newPhoneLabel = new u1.j_2("", GameAssets.getInstance().font50Label);
        newPhoneLabel.o0(b1.b_2.l("FAEB68"));
        P0(newPhoneLabel);
        newPhoneLabel.w0(currentPhoneLabel.R(16) + 30, currentPhoneLabel.S() + currentPhoneLabel.D() / 2 - newPhoneLabel.D() / 2);

        // This local shadows the newPhoneLabel field for the rest of build, so later lines reach
        // the field through this.
        u1.j_2 newPhoneLabel = new u1.j_2("SĐT mới:", GameAssets.getInstance().font50Label);
        newPhoneLabel.o0(b1.b_2.e);
        P0(newPhoneLabel);

        phoneInput = new TextField("", GameAssets.getInstance().buttonLeft, context.inputListener);
        phoneInput.D0(541, 101);
        this.P0(phoneInput);

        // Placed relative to the field label that holds the current number, not the local label
        // declared above.
        phoneInput.w0(this.newPhoneLabel.Q() + 10, this.newPhoneLabel.S() - 120 - phoneInput.D());

        // Must run after phoneInput is placed, because this label is aligned to the input's
        // position.
        newPhoneLabel.w0(currentPhoneLabel.Q(), phoneInput.T(1) - newPhoneLabel.D() / 2);

        confirmButton = new GameButton("btntxt_dongy") {
            @Override
            public void onClick() {
                submitPhone(phoneInput.getText());
            }
        };
        P0(confirmButton);
        confirmButton.w0(this.P() / 2 - confirmButton.P() / 2, 30);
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
