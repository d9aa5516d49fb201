/*
 * Popup that gathers the old password, a new one and its confirmation, checks them against each
 * other and against the password held in GameState, and after a confirmation dialog asks the game
 * to send a change-password message. build creates and lays out the whole form, and onShow then
 * gives the three fields this popup and its current y. Every press of the change button closes the
 * popup, whatever the outcome. The actual send happens later, in the dialog's listener, and only
 * when Link.enabled is true.
 */
package app.game3;

import app.game.GameState;
import app.game.TextField;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.fenrilio.Link;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ChangePasswordPopup extends PopupContent {
    public ChangePasswordPopup(KaraokeScreen game, BasePopup baseScreen) {
        super(game, baseScreen);
    }

    private GameButton changePasswordButton;

    private TextField confirmNewPasswordField;

    Image background;
    private TextField newPasswordField;

    private TextField oldPasswordField;

    /**
     * Runs on every show, so the fields always receive the popup's current position, even if it
     * has moved since the last time.
     */
    @Override
    public void onShow() {
        super.onShow();
        this.oldPasswordField.setContainer(this);
        this.newPasswordField.setContainer(this);
        this.confirmNewPasswordField.setContainer(this);
        this.oldPasswordField.setContainerY(getY());
        this.newPasswordField.setContainerY(getY());
        this.confirmNewPasswordField.setContainerY(getY());
    }

    @Override
    public void build() {
        this.background = new Image(GameAssets.getInstance().popupPatch);
        this.background.setSize(879.0f, 633.0f);
        // The popup takes its size from the 879 x 633 background, and the centred origin lets it
        // scale around its middle.
        setSize(this.background.getWidth(), this.background.getHeight());
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        final Image image = new Image(GameAssets.getInstance().popupBgPatch);
        image.setSize(844.0f, 540.0f);
        image.setPosition((getWidth() / 2.0f) - (image.getWidth() / 2.0f), 10.0f);
        Image image2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // The title strip rises 40 units above the popup's top edge.
        image2.setPosition((getWidth() / 2.0f) - (image2.getWidth() / 2.0f), (getHeight() - image2.getHeight()) + 40.0f);
        Image image3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_doimatkhau"));
        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                ChangePasswordPopup.this.screen.close();
            }
        };
        image3.setTouchable(Touchable.disabled);
        // Centres the title text on the strip's centre point (Align.center), 15 units higher.
        image3.setPosition(image2.getX(1), image2.getY(1) + 15.0f, 1);
        // getX(16) and getY(2) are the background's right and top edges, so the close button is
        // centred on the top-right corner and then lowered by 10.
        closeButton.setPosition(this.background.getX(16) - (closeButton.getWidth() / 2.0f), (this.background.getY(2) - (closeButton.getHeight() / 2.0f)) - 10.0f);
        // Actors are drawn in the order they are added, so the background goes first and the close
        // button last, on top.
        addActor(this.background);
        addActor(image);
        addActor(image2);
        addActor(image3);
        addActor(closeButton);
        this.oldPasswordField = new TextField("", GameAssets.getInstance().buttonLeft, this.context.screenManager);
        this.newPasswordField = new TextField("", GameAssets.getInstance().buttonLeft, this.context.screenManager);
        this.confirmNewPasswordField = new TextField("", GameAssets.getInstance().buttonLeft, this.context.screenManager);
        // Chains the fields old → new → confirm so focus can move from one to the next.
        this.oldPasswordField.setNextField(this.newPasswordField);
        this.newPasswordField.setNextField(this.confirmNewPasswordField);
        this.oldPasswordField.setSize(541.0f, 101.0f);
        // Fields are 101 high with 20-unit gaps: the old field sits at y = 633 - 101 - 120 = 412,
        // the new one at 291 and the confirmation at 170.
        this.oldPasswordField.setPosition((getWidth() / 2.0f) - (this.oldPasswordField.getWidth() / 2.0f), (getHeight() - this.oldPasswordField.getHeight()) - 120.0f);
        this.oldPasswordField.setMessageText("  Mật khẩu cũ");
        this.oldPasswordField.setPasswordMode(true);
        this.oldPasswordField.setPasswordCharacter('*');
        addActor(this.oldPasswordField);
        this.newPasswordField.setSize(this.oldPasswordField.getWidth(), this.oldPasswordField.getHeight());
        this.newPasswordField.setPosition(this.oldPasswordField.getX(), (this.oldPasswordField.getY() - this.newPasswordField.getHeight()) - 20.0f);
        this.newPasswordField.setMessageText("  Mật khẩu mới");
        this.newPasswordField.setPasswordMode(true);
        this.newPasswordField.setPasswordCharacter('*');
        addActor(this.newPasswordField);
        this.confirmNewPasswordField.setPosition(this.newPasswordField.getX(), (this.newPasswordField.getY() - this.newPasswordField.getHeight()) - 20.0f);
        this.confirmNewPasswordField.setSize(this.oldPasswordField.getWidth(), this.oldPasswordField.getHeight());
        this.confirmNewPasswordField.setMessageText("  Nhập lại mật khẩu");
        this.confirmNewPasswordField.setPasswordMode(true);
        this.confirmNewPasswordField.setPasswordCharacter('*');
        addActor(this.confirmNewPasswordField);
        this.changePasswordButton = new GameButton("btntxt_doimatkhau") {
            @Override
            public void onClick() {
                // Checks run in order: any empty field, then the old password against
                // GameState.currentText, then whether the new password and its confirmation match.
                // Only the first check that fails shows its message.
                if (ChangePasswordPopup.this.oldPasswordField.getText().toString().equals("") || ChangePasswordPopup.this.newPasswordField.getText().toString().equals("") || ChangePasswordPopup.this.confirmNewPasswordField.getText().toString().equals("")) {
                    ChangePasswordPopup.this.context.hud.getSidePanel().showMessage("Bạn hãy nhập đủ thông tin");
                } else if (!ChangePasswordPopup.this.oldPasswordField.getText().toString().equals(GameState.getInstance().currentText)) {
                    ChangePasswordPopup.this.context.hud.getSidePanel().showMessage("Mật khẩu cũ không đúng!");
                } else if (ChangePasswordPopup.this.newPasswordField.getText().toString().equals(ChangePasswordPopup.this.confirmNewPasswordField.getText().toString())) {
                    // the change is requested by a message: command, account id, then old_new password
                    final String str = GameState.getInstance().smsCommand + " " + GameState.getInstance().profile.userId + " " + ChangePasswordPopup.this.oldPasswordField.getText().toString() + "_" + ChangePasswordPopup.this.newPasswordField.getText().toString();
                    ChangePasswordPopup.this.context.hud.getNotificationLayer().showConfirm("Bạn muốn gửi tin nhắn để đổi mật khẩu?", new ClickListener() {
                        @Override
                        public void onClick() {
                            if (Link.enabled) {
                                // The string was captured when the button was pressed, so the
                                // fields' later contents do not change what is sent.
                                ChangePasswordPopup.this.context.game.sendChangePassword(str, GameState.getInstance().token);
                            }
                        }
                    });
                } else {
                    ChangePasswordPopup.this.context.hud.getSidePanel().showMessage("Mật khẩu không giống nhau!");
                }
                // Outside the if-chain, so it closes the popup on both error and success; the
                // confirmation dialog outlives the popup.
                ChangePasswordPopup.this.screen.close();
            }
        };
        this.changePasswordButton.setPosition((getWidth() / 2.0f) - (this.changePasswordButton.getWidth() / 2.0f), 30.0f);
        addActor(this.changePasswordButton);
    }
}
