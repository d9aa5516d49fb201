/*
 * Popup that shows a captcha image, collects the typed code and submits it to the game. build lays
 * out the background, close button, submit button, input field, image panel and hint label. It
 * must run before onShow or showCaptcha, which use the fields it creates. showCaptcha clears the
 * input, stores the submission mode and hands the image bytes to the panel. Pressing submit with
 * non-empty input routes the code through sendCaptcha, which acts on the static mode and title,
 * and then closes the screen.
 */
package app.cardtable;

import app.game.GameState;
import app.game.TextField;
import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CaptchaPopup extends PopupContent {
    /**
     * Static, so one value is shared by all instances; sendCaptcha passes it along with the code
     * when mode is 1.
     */
    public static String title;
    public static int mode; // selects how sendCaptcha submits the entered code

    private GameButton submitButton;
    private TextField captchaInput;
    private Label hintLabel;
    private GiftPanel giftPanel;

    Image background;

    public CaptchaPopup(KaraokeScreen _screen, BasePopup _panel) {
        super(_screen, _panel);
    }

    /**
     * Mode 1 sends title with the code, and mode 2 calls login with the pending key and current
     * text from the shared GameState, passing the code as the last argument; any other mode sends
     * nothing.
     */
    private void sendCaptcha(String code) {
        switch (mode) {
            case 1:
                context.game.submitCaptcha(title, code);
                break;
            case 2:
                context.game.login(GameState.getInstance().pendingKey, GameState.getInstance().currentText, (byte) 0, "", code);
                break;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // The container and its Y are handed to the input on every show, so the value is the
        // popup's position at show time, not at build time.
        captchaInput.setContainer(this);
        captchaInput.setContainerY(this.getY());
    }

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(1635, 889);
        this.setSize(background.getWidth(), background.getHeight());
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);

        Image btnClose = new Image(GameAssets.getInstance().popupBgPatch);
        btnClose.setSize(1310, 761);
        btnClose.setPosition(getWidth() - btnClose.getWidth() - 20, 25);

        Image bgTitle = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        bgTitle.setPosition(this.getWidth() / 2 - bgTitle.getWidth() / 2, this.getHeight() - bgTitle.getHeight() + 40);

        Image txtTitle = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_naptien"));
        GameButton btnX = new GameButton("ic_x") {
            @Override
            public void onClick() {
                CaptchaPopup.this.context.hud.getGameTable().close();
                CaptchaPopup.this.screen.close();
            }
        };
        txtTitle.setPosition(bgTitle.getX(1), bgTitle.getY(1) + 15, 1);
        // Align values 16 and 2 mean right and top, so the close button is centered on the
        // background's top-right corner and dropped 10 units.
        btnX.setPosition(background.getX(16) - btnX.getWidth() / 2, background.getY(2) - btnX.getHeight() / 2 - 10);
        addActor(background);
        addActor(btnX);

        submitButton = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("btntxt_dongy")) {
            @Override
            public void onClick() {
                // Only emptiness is checked; a code made only of spaces counts as entered.
                if (captchaInput.getText().length() > 0) {
                    sendCaptcha(captchaInput.getText().toString());
                    CaptchaPopup.this.screen.close();
                } else {
                    String[] s = {"You have not entered captcha", "Bạn chưa nhập captcha"};
                    // loadState indexes the two-entry array, so it must be 0 or 1.
                    CaptchaPopup.this.context.hud.getSidePanel().showMessage(s[KaraokeScreen.loadState]);
                }
            }
        };
        this.submitButton.setPosition(this.getWidth() / 2 - this.submitButton.getWidth() / 2, 60);
        this.addActor(this.submitButton);
        this.captchaInput = new TextField("", GameAssets.getInstance().buttonLeft, this.context.screenManager);
        this.captchaInput.setMessageText("Captcha");
        this.captchaInput.setAlignment(1);
        this.captchaInput.setSize(600, 110);
        this.addActor(this.captchaInput);
        // Stacked bottom-up: the input sits 160 units above the submit button's top, the image
        // panel 80 above the input, and the hint label on top of the panel.
        this.captchaInput.setPosition(this.getWidth() / 2 - this.captchaInput.getWidth() / 2, this.submitButton.getY(2) + 160);

        this.giftPanel = new GiftPanel();
        this.addActor(this.giftPanel);
        this.giftPanel.setPosition(this.captchaInput.getX(1) - this.giftPanel.getWidth() / 2, this.captchaInput.getY(2) + 80);

        String[] msg = {"Enter captcha to continue", "Nhập captcha để tiếp tục"};
        this.hintLabel = new Label(msg[KaraokeScreen.loadState], GameAssets.getInstance().font30Label);
        this.addActor(this.hintLabel);
        this.hintLabel.setSize(this.captchaInput.getWidth(), this.captchaInput.getHeight());
        this.hintLabel.setAlignment(1);
        this.hintLabel.setPosition(this.giftPanel.getX(1) - this.hintLabel.getWidth() / 2, this.giftPanel.getY(2));
    }

    public void showCaptcha(byte[] captcha, int mode) {
        this.captchaInput.setText("");
        // Writes the static field, so the last call sets the mode for every instance.
        this.mode = mode;
        this.giftPanel.setIcon(captcha);
    }
}
