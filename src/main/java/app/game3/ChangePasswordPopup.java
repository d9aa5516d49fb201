package app.game3;

import app.game.GameState;
import app.game.InputField;
import app.game4.ConfirmListener;
import app.game4.GameButton;
import app.lobby.BasePopup;
import app.fenrilio.Link;

public class ChangePasswordPopup extends BasePopup {
    public ChangePasswordPopup(Game game, BaseScreen baseScreen) {
        super(game, baseScreen);
    }

    private GameButton changePasswordButton;

    private InputField confirmNewPasswordField;

    u1.g_2 background;
    private InputField newPasswordField;

    private InputField oldPasswordField;

    @Override
    public void onShow() {
        super.onShow();
        this.oldPasswordField.w1(this);
        this.newPasswordField.w1(this);
        this.confirmNewPasswordField.w1(this);
        this.oldPasswordField.E1(S());
        this.newPasswordField.E1(S());
        this.confirmNewPasswordField.E1(S());
    }

    @Override
    public void build() {
        this.background = new u1.g_2(GameAssets.getInstance().popupPatch);
        this.background.D0(879.0f, 633.0f);
        D0(this.background.P(), this.background.D());
        r0(P() / 2.0f, D() / 2.0f);
        final u1.g_2 image = new u1.g_2(GameAssets.getInstance().popupBgPatch);
        image.D0(844.0f, 540.0f);
        image.w0((P() / 2.0f) - (image.P() / 2.0f), 10.0f);
        u1.g_2 image2 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        image2.w0((P() / 2.0f) - (image2.P() / 2.0f), (D() - image2.D()) + 40.0f);
        u1.g_2 image3 = new u1.g_2(GameAssets.getInstance().mainAtlas.u("txt_doimatkhau"));
        s1.b_2 closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                ChangePasswordPopup.this.screen.close();
            }
        };
        image3.F0(s1.i_2.disabled);
        image3.x0(image2.R(1), image2.T(1) + 15.0f, 1);
        closeButton.w0(this.background.R(16) - (closeButton.P() / 2.0f), (this.background.T(2) - (closeButton.D() / 2.0f)) - 10.0f);
        P0(this.background);
        P0(image);
        P0(image2);
        P0(image3);
        P0(closeButton);
        this.oldPasswordField = new InputField("", GameAssets.getInstance().buttonLeft, this.context.textFieldStyle);
        this.newPasswordField = new InputField("", GameAssets.getInstance().buttonLeft, this.context.textFieldStyle);
        this.confirmNewPasswordField = new InputField("", GameAssets.getInstance().buttonLeft, this.context.textFieldStyle);
        this.oldPasswordField.K1(this.newPasswordField);
        this.newPasswordField.K1(this.confirmNewPasswordField);
        this.oldPasswordField.D0(541.0f, 101.0f);
        this.oldPasswordField.w0((P() / 2.0f) - (this.oldPasswordField.P() / 2.0f), (D() - this.oldPasswordField.D()) - 120.0f);
        this.oldPasswordField.D1("  Mật khẩu cũ");
        this.oldPasswordField.G1(true);
        this.oldPasswordField.F1('*');
        P0(this.oldPasswordField);
        this.newPasswordField.D0(this.oldPasswordField.P(), this.oldPasswordField.D());
        this.newPasswordField.w0(this.oldPasswordField.Q(), (this.oldPasswordField.S() - this.newPasswordField.D()) - 20.0f);
        this.newPasswordField.D1("  Mật khẩu mới");
        this.newPasswordField.G1(true);
        this.newPasswordField.F1('*');
        P0(this.newPasswordField);
        this.confirmNewPasswordField.w0(this.newPasswordField.Q(), (this.newPasswordField.S() - this.newPasswordField.D()) - 20.0f);
        this.confirmNewPasswordField.D0(this.oldPasswordField.P(), this.oldPasswordField.D());
        this.confirmNewPasswordField.D1("  Nhập lại mật khẩu");
        this.confirmNewPasswordField.G1(true);
        this.confirmNewPasswordField.F1('*');
        P0(this.confirmNewPasswordField);
        this.changePasswordButton = new GameButton("btntxt_doimatkhau") {
            @Override
            public void onClick() {
                if (ChangePasswordPopup.this.oldPasswordField.i().toString().equals("") || ChangePasswordPopup.this.newPasswordField.i().toString().equals("") || ChangePasswordPopup.this.confirmNewPasswordField.i().toString().equals("")) {
                    ChangePasswordPopup.this.context.screens.getGameScreen().showMessage("Bạn hãy nhập đủ thông tin");
                } else if (!ChangePasswordPopup.this.oldPasswordField.i().toString().equals(GameState.getInstance().currentText)) {
                    ChangePasswordPopup.this.context.screens.getGameScreen().showMessage("Mật khẩu cũ không đúng!");
                } else if (ChangePasswordPopup.this.newPasswordField.i().toString().equals(ChangePasswordPopup.this.confirmNewPasswordField.i().toString())) {
                    // the change is requested by a message: command, account id, then old_new password
                    final String str = GameState.getInstance().smsCommand + " " + GameState.getInstance().account.id + " " + ChangePasswordPopup.this.oldPasswordField.i().toString() + "_" + ChangePasswordPopup.this.newPasswordField.i().toString();
                    ChangePasswordPopup.this.context.screens.getDialog().showConfirm("Bạn muốn gửi tin nhắn để đổi mật khẩu?", new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (Link.enabled) {
                                ChangePasswordPopup.this.context.packetSender.sendChangePassword(str, GameState.getInstance().token);
                            }
                        }
                    });
                } else {
                    ChangePasswordPopup.this.context.screens.getGameScreen().showMessage("Mật khẩu không giống nhau!");
                }
                ChangePasswordPopup.this.screen.close();
            }
        };
        this.changePasswordButton.w0((P() / 2.0f) - (this.changePasswordButton.P() / 2.0f), 30.0f);
        P0(this.changePasswordButton);
    }
}
