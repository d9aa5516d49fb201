package app.game3;

import app.game.GameState;
import app.game.InputField;
import app.game4.ConfirmListener;
import app.game4.GameButton;
import app.lobby.BasePopup;
import app.fenrilio.Link;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ChangePasswordPopup extends BasePopup {
    public ChangePasswordPopup(Game game, BaseScreen baseScreen) {
        super(game, baseScreen);
    }

    private GameButton changePasswordButton;

    private InputField confirmNewPasswordField;

    Image background;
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
        this.background = new Image(GameAssets.getInstance().popupPatch);
        this.background.setSize(879.0f, 633.0f);
        D0(this.background.getWidth(), this.background.getHeight());
        r0(P() / 2.0f, D() / 2.0f);
        final Image image = new Image(GameAssets.getInstance().popupBgPatch);
        image.setSize(844.0f, 540.0f);
        image.w0((P() / 2.0f) - (image.getWidth() / 2.0f), 10.0f);
        Image image2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        image2.w0((P() / 2.0f) - (image2.getWidth() / 2.0f), (D() - image2.getHeight()) + 40.0f);
        Image image3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_doimatkhau"));
        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                ChangePasswordPopup.this.screen.close();
            }
        };
        image3.setTouchable(Touchable.disabled);
        image3.setPosition(image2.getX(1), image2.getY(1) + 15.0f, 1);
        closeButton.setPosition(this.background.getX(16) - (closeButton.getWidth() / 2.0f), (this.background.getY(2) - (closeButton.getHeight() / 2.0f)) - 10.0f);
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
        this.changePasswordButton.w0((P() / 2.0f) - (this.changePasswordButton.getWidth() / 2.0f), 30.0f);
        P0(this.changePasswordButton);
    }
}
