/*
 * Runs phone activation in two steps: a phone-entry panel and a code-entry panel share one spot,
 * and showStep switches which one is visible. Submitting a 10-character number stores it in
 * phoneNumber, sends it through PacketSender and moves to the code step. The code step either
 * sends the entered code or goes back to step 0. The static state decides which step onHide shows,
 * and the static coinReward decides whether the step-0 prompt mentions a reward.
 */
package app.game3;

import app.game.GameState;
import app.game.TextField;
import app.game4.GameButton;
import app.net.PacketSender;
import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PhoneVerifyPopup extends PopupContent {

	/**
	 * Shared across instances and read in onHide: 0 selects the phone step, 1 or 2 selects the
	 * code step, and any other value leaves the panels as they are.
	 */
	public static int state;
	/**
	 * When above zero, the step-0 prompt appends this amount, formatted by GameState.formatWhole
	 * and followed by Xu.
	 */
	public static int coinReward;

	public PhoneInputPanel phonePanel;
	public VerifyCodePanel verifyPanel;

	/**
	 * Set only by a successful submitPhone and cleared by showStep(0), so the refresh button can
	 * resend only a number that passed the length check.
	 */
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
		setSize(background.getWidth(), background.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Image backgroundContent = new Image(GameAssets.getInstance().popupBgPatch);

		// The content area is 704 high, the same size both step panels give themselves, so each
		// fills it when placed at its bottom.
		backgroundContent.setSize(1356, 701 + 3);
		backgroundContent.setPosition((getWidth() / 2) - (backgroundContent.getWidth() / 2), 25);

		Image titleBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
		titleBackground.setPosition((getWidth() / 2) - (titleBackground.getWidth() / 2), getHeight() - titleBackground.getHeight() + 40);

		Image titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_xacthucsdt"));

		Actor btnClose = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};

		titleLabel.setTouchable(Touchable.disabled);
		titleLabel.setPosition(titleBackground.getX(1), titleBackground.getY(1) + 15, 1);

		// getX(16) and getY(2) are the right and top edges, so the close button straddles the
		// popup's top-right corner, shifted 10 lower.
		btnClose.setPosition(background.getX(16) - btnClose.getWidth() / 2, background.getY(2) - btnClose.getHeight() / 2 - 10);

		addActor(background);

		addActor(backgroundContent);
		addActor(titleBackground);
		addActor(titleLabel);
		addActor(btnClose);

		phonePanel = new PhoneInputPanel();
		addActor(phonePanel);

		phonePanel.setPosition(backgroundContent.getX(1) - phonePanel.getWidth() / 2, backgroundContent.getY() + 5);

		// Starts hidden and reuses the phone panel's position, so showStep only has to toggle
		// visibility.
		verifyPanel = new VerifyCodePanel();
		verifyPanel.setVisible(false);
		addActor(verifyPanel);

		verifyPanel.setPosition(phonePanel.getX(), phonePanel.getY());

	}

	@Override
	public void onHide() {

		super.onHide();

		// Hiding the popup resets it to the step that matches state, and showStep also clears both
		// inputs.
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
	 * buoc 0 shows the phone panel and 1 shows the code panel; for any value, both text fields are
	 * emptied afterward.
	 */
	public void showStep(int buoc) {
		switch (buoc) {
		case 0: {
			phoneNumber = "";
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

		private TextField phoneInput;
		private GameButton continueButton;
		public Label messageLabel;

		public PhoneInputPanel() {

			setSize(1356, 704);

			debug();

			phoneInput = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
			phoneInput.setSize(760, 111);
			phoneInput.setMessageText("Số điện thoại");
			phoneInput.setFocusable(false);
			phoneInput.digitsOnly = true;
			addActor(phoneInput);

			phoneInput.setPosition(getWidth() / 2 - phoneInput.getWidth() / 2, getHeight() / 2 - phoneInput.getHeight() / 2 + 120);

			messageLabel = new Label(
					"Vui lòng điền số điện thoại di động. Chúng tôi sẽ gửi bạn một mã xác nhận vào số điện thoại này",
					GameAssets.getInstance().font50Label);
			// Same height as the input and 40 narrower than the panel, wrapped and centered,
			// sitting 10 above the field's top edge.
			messageLabel.setSize(getWidth() - 40, phoneInput.getHeight());
			messageLabel.setWrap(true);
			messageLabel.setAlignment(1);

			addActor(messageLabel);

			messageLabel.setPosition(phoneInput.getX(1) - messageLabel.getWidth() / 2, phoneInput.getY(2) + 10);

			continueButton = new GameButton("Tiếp Tục", GameAssets.getInstance().button4Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
				@Override
				public void onClick() {
					submitPhone(phoneInput.getText());
				}
			};

			addActor(continueButton);

			continueButton.setPosition(phoneInput.getX(1) - continueButton.getWidth() / 2, phoneInput.getY() - continueButton.getHeight() - 30);

		}

		public void clearInput() {
			phoneInput.setText("");
		}

		/**
		 * Exactly 10 characters are required. For example, a 9-character entry only shows an error
		 * in the side panel, while a valid one is stored, sent, and switches the view to the code
		 * step.
		 */
		public void submitPhone(String phone) {
			if (phone.length() != 10) {
				context.hud.getSidePanel().showMessage("Số điện thoại không đúng, vui lòng nhập số khác!");
			} else {

				phoneNumber = phone;
				PacketSender.sendPhoneNumber(phone);

				showStep(1);
			}
		}
	}

	public class VerifyCodePanel extends Group {

		private TextField codeInput;
		private Label hintLabel;
		private GameButton confirmButton;
		private GameButton resendButton;
		private GameButton loginRefreshButton;

		public VerifyCodePanel() {

			setSize(1356, 704);

			codeInput = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
			codeInput.setSize(760, 111);
			codeInput.setMessageText("Nhập mã xác thực vào đây");
			codeInput.setFocusable(false);
			addActor(codeInput);

			// Placed 200 above the panel's vertical center, higher than the phone field's 120, to
			// leave room for the two buttons below it.
			codeInput.setPosition(getWidth() / 2 - codeInput.getWidth() / 2, getHeight() / 2 - codeInput.getHeight() / 2 + 200);

			hintLabel = new Label("Nhập mã xác thực được gửi đến số điện thoại của bạn",
					GameAssets.getInstance().font50Label);
			hintLabel.setSize(getWidth() - 40, codeInput.getHeight());
			hintLabel.setWrap(true);
			hintLabel.setAlignment(1);
			addActor(hintLabel);

			hintLabel.setPosition(codeInput.getX(1) - hintLabel.getWidth() / 2, codeInput.getY(2));

			resendButton = new GameButton("Nhập SĐT khác",
					GameAssets.getInstance().button3Region, GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
				@Override
				public void onClick() {
					showStep(0);
				}
			};

			// Both action buttons are enlarged 1.4 times, then placed side by side around the
			// panel's center with a 20 gap on each side, 50 below the field.
			resendButton.setSize(resendButton.getWidth() * 1.4f, resendButton.getHeight() * 1.4f);
			addActor(resendButton);

			confirmButton = new GameButton("Xác Thực", GameAssets.getInstance().button4Region,
					GameAssets.getInstance().fontLoaiBaiLabel, Color.WHITE, 6) {
				@Override
				public void onClick() {
					// An empty code is never sent; a side-panel message is shown instead.
					if (codeInput.getText().length() > 0) {
						PacketSender.sendVerifyCode(codeInput.getText());
					} else {
						context.hud.getSidePanel()
								.showMessage("Bạn chưa nhập mã xác thực, vui lòng nhập đúng mã xác thực được gửi đến số điện thoại của bạn!");
					}
				}
			};
			confirmButton.setSize(confirmButton.getWidth() * 1.4f, confirmButton.getHeight() * 1.4f);

			addActor(confirmButton);

			resendButton.setPosition(getWidth() / 2 - resendButton.getWidth() - 20, codeInput.getY() - resendButton.getHeight() - 50);
			confirmButton.setPosition(getWidth() / 2 + 20, resendButton.getY());

			// sends the stored phone number again
			loginRefreshButton = new GameButton("login_refresh") {
				@Override
				public void onClick() {
					// Does nothing after showStep(0) has cleared phoneNumber, because the length
					// check then fails.
					if (phoneNumber.length() == 10) {
						PacketSender.sendPhoneNumber(phoneNumber);
					}
				}
			};

			addActor(loginRefreshButton);

			// Sits 30 to the right of the code field, vertically centered on it.
			loginRefreshButton.setPosition(codeInput.getX(16) + 30, codeInput.getY(1) - loginRefreshButton.getHeight() / 2);

		}

		public void clearInput() {
			codeInput.setText("");
		}

	}

}
