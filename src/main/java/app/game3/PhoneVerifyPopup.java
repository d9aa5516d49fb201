package app.game3;

import app.game.GameState;
import app.game.InputField;
import app.game4.GameButton;
import app.net.PacketSender;
import app.popup.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Two-step phone verification. phonePanel takes the number and verifyPanel takes the code, and
 * showStep keeps only one of them visible.
 */
public class PhoneVerifyPopup extends PopupContent {

	/**
	 * These are static, so all instances share them. onHide maps state 0 to phone entry and 1 or 2
	 * to code entry. Any other value leaves the panels and their inputs untouched.
	 */
	public static int state;
	public static int coinReward;

	public PhoneInputPanel phonePanel;
	public VerifyCodePanel verifyPanel;

	public String phoneNumber = "";

	public PhoneVerifyPopup(KaraokeScreen game, BasePopup basePopupScreen) {
		super(game, basePopupScreen);
	}

	@Override
	public void onShow() {
		super.onShow();

	}

	@Override
	public void build() {

		Image background = new Image(GameAssets.getInstance().popupPatch);
		background.setSize(1413, 828);
		D0(background.getWidth(), background.getHeight());
		r0(P() / 2, D() / 2);

		Image backgroundContent = new Image(GameAssets.getInstance().popupBgPatch);

		backgroundContent.setSize(1356, 701 + 3);
		backgroundContent.w0((P() / 2) - (backgroundContent.getWidth() / 2), 25);

		Image titleBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
		titleBackground.w0((P() / 2) - (titleBackground.getWidth() / 2), D() - titleBackground.getHeight() + 40);

		Image titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_xacthucsdt"));

		Actor btnClose = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};

		titleLabel.setTouchable(Touchable.disabled);
		titleLabel.setPosition((float) titleBackground.getX(1), (float) titleBackground.getY(1) + 15, 1);

		btnClose.setPosition(background.getX(16) - btnClose.getWidth() / 2, background.getY(2) - btnClose.getHeight() / 2 - 10);

		P0(background);

		P0(backgroundContent);
		P0(titleBackground);
		P0(titleLabel);
		P0(btnClose);

		// Both panels are created here, so showStep and onHide must not run before build.
		phonePanel = new PhoneInputPanel();
		P0(phonePanel);

		phonePanel.setPosition(backgroundContent.getX(1) - phonePanel.getWidth() / 2, backgroundContent.getY() + 5);

		verifyPanel = new VerifyCodePanel();
		verifyPanel.setVisible(false);
		P0(verifyPanel);

		// Placed at phonePanel's position so that switching steps swaps the panels in place.
		verifyPanel.setPosition(phonePanel.getX(), phonePanel.getY());

	}

	@Override
	public void onHide() {

		super.onHide();

		switch (state) {
		case 0:
			showStep(0);
			break;

		case 1:
		case 2:
			showStep(1);
			break;
		}

	}

	/**
	 * Step 0 resets phoneNumber and shows phone entry. Step 1 shows code entry. Any other value
	 * changes no visibility. Both inputs are cleared for every value.
	 */
	public void showStep(int buoc) {
		switch (buoc) {
		case 0: {
			phoneNumber = "";
			// A positive coinReward adds the reward amount to the message. Zero or negative shows
			// the plain text.
			if (coinReward <= 0) {
				phonePanel.messageLabel.setText(
						"Để được chăm sóc tốt hơn, vui lòng kích hoạt số điện thoại của bạn.");
			} else {
				phonePanel.messageLabel.setText(
						"Để được chăm sóc tốt hơn, vui lòng kích hoạt số điện thoại của bạn. Kích hoạt thành công được nhận "
								+ GameState.formatWhole(coinReward) + " Xu");
			}
			phonePanel.setVisible(true);
			verifyPanel.setVisible(false);
		}
			break;
		case 1:
			phonePanel.setVisible(false);
			verifyPanel.setVisible(true);
			break;

		}

		verifyPanel.clearInput();
		phonePanel.clearInput();
	}

	public class PhoneInputPanel extends Group {

		private InputField phoneInput;
		private GameButton continueButton;
		public Label messageLabel;

		public PhoneInputPanel() {

			setSize(1356, 704);

			debug();

			phoneInput = new InputField("", GameAssets.getInstance().buttonLeft, context.inputHandler);
			phoneInput.D0(760, 111);
			phoneInput.D1("Số điện thoại");
			phoneInput.r1(false);
			phoneInput.k0 = true;
			P0(phoneInput);

			phoneInput.w0(getWidth() / 2 - phoneInput.P() / 2, getHeight() / 2 - phoneInput.D() / 2 + 120);

			messageLabel = new Label(
					"Vui lòng điền số điện thoại di động. Chúng tôi sẽ gửi bạn một mã xác nhận vào số điện thoại này",
					GameAssets.getInstance().font50Label);
			messageLabel.D0(getWidth() - 40, phoneInput.D());
			messageLabel.setWrap(true);
			messageLabel.setAlignment(1);

			addActor(messageLabel);

			messageLabel.w0(phoneInput.R(1) - messageLabel.getWidth() / 2, phoneInput.T(2) + 10);

			continueButton = new GameButton("Tiếp Tục", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
				@Override
				public void onClick() {
					submitPhone(phoneInput.i());
				}
			};

			addActor(continueButton);

			continueButton.w0(phoneInput.R(1) - continueButton.getWidth() / 2, phoneInput.S() - continueButton.getHeight() - 30);

		}

		public void clearInput() {
			phoneInput.J1("");
		}

		public void submitPhone(String phone) {
			// Only the length is checked, and exactly 10 characters is accepted.
			if (phone.length() != 10) {
				context.popupManager.getMessagePopup().showMessage("Số điện thoại không đúng, vui lòng nhập số khác!");
			} else {

				// Stored before sending so that loginRefreshButton can send the same number again.
				phoneNumber = phone;
				PacketSender.sendPhoneNumber(phone);

				// Moves to the code step right after sending, without waiting for any reply.
				showStep(1);
			}
		}
	}

	public class VerifyCodePanel extends Group {

		private InputField codeInput;
		private Label hintLabel;
		private GameButton confirmButton;
		private GameButton resendButton;
		private GameButton loginRefreshButton;

		public VerifyCodePanel() {

			setSize(1356, 704);

			codeInput = new InputField("", GameAssets.getInstance().buttonLeft, context.inputHandler);
			codeInput.D0(760, 111);
			codeInput.D1("Nhập mã xác thực vào đây");
			codeInput.r1(false);
			P0(codeInput);

			codeInput.w0(getWidth() / 2 - codeInput.P() / 2, getHeight() / 2 - codeInput.D() / 2 + 200);

			hintLabel = new Label("Nhập mã xác thực được gửi đến số điện thoại của bạn",
					GameAssets.getInstance().font50Label);
			hintLabel.D0(getWidth() - 40, codeInput.D());
			hintLabel.setWrap(true);
			hintLabel.setAlignment(1);
			addActor(hintLabel);

			hintLabel.w0(codeInput.R(1) - hintLabel.getWidth() / 2, codeInput.T(2));

			// Despite its name, this button returns to phone entry and sends nothing.
			resendButton = new GameButton("Nhập SĐT khác",
					GameAssets.getInstance().button3Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
				@Override
				public void onClick() {
					showStep(0);
				}
			};

			// Enlarged by 1.4 in both dimensions before positioning, so the layout below uses the
			// enlarged sizes.
			resendButton.setSize(resendButton.getWidth() * 1.4f, resendButton.getHeight() * 1.4f);
			addActor(resendButton);

			confirmButton = new GameButton("Xác Thực", GameAssets.getInstance().button4Region,
					GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
				@Override
				public void onClick() {
					// An empty code shows a message and sends nothing.
					if (codeInput.i().length() > 0) {
						PacketSender.sendVerifyCode(codeInput.i());
					} else {
						context.popupManager.getMessagePopup()
								.showMessage("Bạn chưa nhập mã xác thực, vui lòng nhập đúng mã xác thực được gửi đến số điện thoại của bạn!");
					}
				}
			};
			confirmButton.setSize(confirmButton.getWidth() * 1.4f, confirmButton.getHeight() * 1.4f);

			addActor(confirmButton);

			resendButton.w0(getWidth() / 2 - resendButton.getWidth() - 20, codeInput.S() - resendButton.getHeight() - 50);
			confirmButton.setPosition(getWidth() / 2 + 20, resendButton.getY());

			// sends the stored phone number again
			loginRefreshButton = new GameButton("login_refresh") {
				@Override
				public void onClick() {
					// Does nothing unless a 10-character number was stored by submitPhone. After
					// showStep(0) the number is empty again.
					if (phoneNumber.length() == 10) {
						PacketSender.sendPhoneNumber(phoneNumber);
					}
				}
			};

			addActor(loginRefreshButton);

			loginRefreshButton.w0(codeInput.R(16) + 30, codeInput.T(1) - loginRefreshButton.getHeight() / 2);

		}

		public void clearInput() {
			codeInput.J1("");
		}

	}

}
