/*
 * Mail inbox popup content. build lays out the frame, title, close button, a MailContent group
 * that switches between a scrolling list and a MailDetail view, and an admin chat button.
 * requestMailList posts setMailList to the render thread only while the static awaitingMailList
 * flag is true. Opening a row shows its detail, hides the chat button and, for an unread mail,
 * sends a mark-read request. Deleting a row asks for confirmation, then notifies the server,
 * removes the mail from the shared event list and drops the row.
 */
package app.game;

import java.util.ArrayList;

import app.fenrilio.GameInfo;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.ServerConnection;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MailPopup extends PopupContent {
	private MailContent mailContent;
	private GameButton chatAdminButton;
	Image background;
	/**
	 * This is static and shared by all popups. Only setMailList clears it, and only a new mail list
	 * from the server sets it back to true, so until then later requestMailList calls do nothing.
	 */
	static public boolean awaitingMailList = true;

	public MailPopup(KaraokeScreen screen, app.game3.BasePopup context) {
		super(screen, context);
	}

	private void updateChatButton() {
		// An empty admin link (settings.label) hides the button; a null one throws.
		if (GameState.settings.label.length() > 0) {
			chatAdminButton.setVisible(true);
		} else {
			chatAdminButton.setVisible(false);
		}
	}

	private void handleChatAction(int type) {
		// Type 0 returns to the list view and type 1 opens the admin link if it is set; any other value
		// does nothing.
		if (type == 0) {
			// MailContent is created hidden and is shown only here, so the list appears only after
			// onHide has run.
			mailContent.setVisible(true);
			// Passing null switches back to the list and recomputes the chat button's visibility.
			mailContent.showMailDetail(null);
		} else if (type == 1) {
			if (GameState.settings.label.length() > 0) {
				context.game.openUrl(GameState.settings.label);
			}
		}
	}

	@Override
	public void build() {
		final GameAssets assets = GameAssets.getInstance();
		background = new Image(assets.popupPatch);
		background.setSize(1413, 828);
		setSize(background.getWidth(), background.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		Image bgBox = new Image(assets.popupBgPatch);
		bgBox.setSize(1356, 704);
		bgBox.setPosition(getWidth() / 2 - bgBox.getWidth() / 2, 25);
		Image titleBg = new Image(assets.mainAtlas.findRegion("popup_bg_title"));
		// The title background's top extends 40 px above the popup frame.
		titleBg.setPosition(getWidth() / 2 - titleBg.getWidth() / 2, getHeight() - titleBg.getHeight() + 40);

		Image title = new Image(assets.mainAtlas.findRegion("txt_homthu"));
		GameButton close = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};
		title.setTouchable(Touchable.disabled);
		// Alignment 1 is centre: the title is centred on its background, raised 15 px.
		title.setPosition(titleBg.getX(1), titleBg.getY(1) + 15, 1);
		// getX(16) is the right edge and getY(2) the top edge. This centres the close button on
		// the frame's top-right corner, lowered 10 px.
		close.setPosition(background.getX(16) - close.getWidth() / 2, background.getY(2) - close.getHeight() / 2 - 10);
		addActor(background);
		addActor(bgBox);
		addActor(titleBg);
		addActor(title);
		mailContent = new MailContent();
		mailContent.setVisible(false);
		// The 1350 px content is centred in the 1413 px frame, 65 px above its bottom.
		mailContent.setPosition(getWidth() / 2 - mailContent.getWidth() / 2, 65);
		addActor(mailContent);
		chatAdminButton = new GameButton("popup_mail_btn_chat_admin") {
			@Override
			public void onClick() {
				handleChatAction(1);
			}
		};
		// The chat button is centred horizontally, with its centre at y = 10.
		chatAdminButton.setPosition(getWidth() / 2 - chatAdminButton.getWidth() / 2, 10 - chatAdminButton.getHeight() / 2);
		addActor(chatAdminButton);
		// Added last, the close button draws above the others and is the first child tested for
		// touches.
		addActor(close);
	}

	@Override
	public void onHide() {
		updateChatButton();
		handleChatAction(0);
		super.onHide();
	}

	public void setMailList(ArrayList<GameInfo> mails) {
		mailContent.setMails(mails);
		awaitingMailList = false;
	}

	public void requestMailList(final ArrayList<GameInfo> mails) {
		if (awaitingMailList) {
			// The same list reference is read when the runnable runs later on the render thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setMailList(mails);
				}
			});
		}
	}

	/**
	 * Stacks the scroll list, the empty-mail label and the detail view in one 1350×650 area.
	 * showMailDetail toggles between the list and the detail view.
	 */
	private class MailContent extends Group {
		private Table mailList;
		private ScrollPane scrollPane;
		private Label emptyLabel;
		private MailDetail detailView;

		public MailContent() {
			setSize(1350, 650);
			mailList = new Table();
			// Alignment 2 is top, so rows stack downward from the top of the scroll area.
			mailList.align(2);
			scrollPane = new ScrollPane(mailList);
			addActor(scrollPane);
			scrollPane.setSize(getWidth(), getHeight());
			// Only vertical scrolling is allowed.
			scrollPane.setScrollingDisabled(true, false);
			scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 0);

			emptyLabel = new Label("Bạn không có thư nào!", GameAssets.getInstance().font50Label);
			emptyLabel.setSize(getWidth(), getHeight());
			emptyLabel.setPosition(0, 0);
			emptyLabel.setAlignment(1);
			emptyLabel.setVisible(false);
			addActor(emptyLabel);

			detailView = new MailDetail();
			addActor(detailView);
			detailView.setVisible(false);
		}

		public void showMailDetail(GameInfo info) {
			// A mail opens the detail view and hides the chat button. null returns to the list.
			if (info != null) {
				scrollPane.setVisible(false);
				detailView.setVisible(true);
				detailView.showMail(info);
				chatAdminButton.setVisible(false);
			} else {
				scrollPane.setVisible(true);
				detailView.setVisible(false);
				updateChatButton();
			}
		}

		public void setMails(ArrayList<GameInfo> mails) {
			int len = mails.size();
			// An empty list shows the centred label. A null list throws here.
			if (len > 0) {
				emptyLabel.setVisible(false);
			} else {
				emptyLabel.setVisible(true);
			}

			// Clearing first means each call replaces the rows instead of adding to them.
			mailList.clear();
			for (int i = 0; i < mails.size(); i++) {
				final GameInfo mail = mails.get(i);
				// space(0) leaves no gap, and row() puts each tab on its own line.
				mailList.add(new MailTab(mail, i)).space(0).row();
			}
		}

		private class MailTab extends Group {
			private GameButton tabButton;
			private Image newBadge;
			private Label subjectLabel;

			public MailTab(final GameInfo mail, int idx) {
				tabButton = new GameButton("popup_mail_tab") {
					@Override
					public void onClick() {
						// Hides the badge at once. mail.width acts as the read flag: only 0 sends
						// the request, with mail.height passed to markMailRead.
						setNewBadgeVisible(1);
						showMailDetail(mail);
						if (mail.width == 0) {
							// mark as read
							mail.width = 1;
							PacketSender.markMailRead(mail.height);
						}
					}
				};
				// The row is 50 px taller than the button, which is centred, leaving 25 px above
				// and below.
				setSize(tabButton.getWidth(), tabButton.getHeight() + 50);
				tabButton.setPosition(getWidth() / 2 - tabButton.getWidth() / 2, getHeight() / 2 - tabButton.getHeight() / 2);

				setOrigin(1);
				addActor(tabButton);

				newBadge = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_mail_new"));
				tabButton.addActor(newBadge);
				newBadge.setTouchable(Touchable.disabled);
				newBadge.setVisible(false);
				// The badge straddles the button's top-left corner, shifted 10 px inward.
				newBadge.setPosition(-newBadge.getWidth() / 2 + 10, tabButton.getHeight() - newBadge.getHeight() / 2);

				// The subject combines url, path and only the first line of name.
				subjectLabel = new Label("Thư đến: " + mail.url + ": " + mail.path + " : Thông báo: " + mail.name.split("\n")[0],
						GameAssets.getInstance().font40Label);

				// The label is 200 px narrower than the button, is left-aligned (8) and is cut
				// with an ellipsis when longer.
				subjectLabel.setSize(tabButton.getWidth() - 200, tabButton.getHeight());
				subjectLabel.setEllipsis(true);
				subjectLabel.setPosition(50, 0);
				subjectLabel.setAlignment(8);
				subjectLabel.setTouchable(Touchable.disabled);
				tabButton.addActor(subjectLabel);
				setNewBadgeVisible(mail.width);

				GameButton deleteButton = new GameButton("popup_mail_x") {
					@Override
					public void onClick() {
						// On confirmation, the server is told first, then the mail leaves the
						// shared event list and its row leaves the table.
						MailPopup.this.context.hud.getNotificationLayer().showConfirm("Bạn  muốn xóa tin nhắn này?", new ClickListener() {
							@Override
							public void onClick() {
								PacketSender.deleteMail(mail.height);
								GameState.getInstance().events.remove(mail);
								mailList.removeActor(MailTab.this);
							}

						});
					}
				};
				addActor(deleteButton);
				// The delete button sits 10 px inside the tab's right edge, vertically centred on
				// the tab.
				deleteButton.setPosition(tabButton.getX(16) - deleteButton.getWidth() - 10, tabButton.getY(1) - deleteButton.getHeight() / 2);
			}

			private void setNewBadgeVisible(int numItems) {
				// The badge hides only when the value is exactly 1. Any other value, including 0,
				// shows it.
				boolean visible = numItems == 1 ? false : true;
				newBadge.setVisible(visible);
			}
		}
	}

	/**
	 * Shows one mail's sender, time and scrollable body, plus a claim button for type 1 mails. It
	 * keeps level, iconPath and imagePath from the last shown mail for the claim packet.
	 */
	private class MailDetail extends Group {
		private String replyTo = "";
		private String subject = "";
		private int itemCount = 0;
		private GameButton backButton;
		private Label senderLabel;
		private Label timeLabel;
		private Label bodyLabel;
		private ScrollPane bodyScroll;
		private GameButton claimButton;

		public MailDetail() {
			setSize(1350, 650);
			backButton = new GameButton("popup_mail_btn_quaylai") {
				@Override
				public void onClick() {
					mailContent.showMailDetail(null);
				}
			};
			addActor(backButton);
			backButton.setPosition(getWidth() - backButton.getWidth() - 10, 0);
			senderLabel = new Label("Người gửi: ", GameAssets.getInstance().font40Label);
			senderLabel.setPosition(30, getHeight() - 60);
			addActor(senderLabel);
			timeLabel = new Label("Thời gian: ", GameAssets.getInstance().font40Label);
			timeLabel.setPosition(30, senderLabel.getY() - 45);
			addActor(timeLabel);
			bodyLabel = new Label("noi dung", GameAssets.getInstance().font40Label);
			bodyLabel.setWrap(true);
			// Alignment 10 is top-left for the block; each wrapped line is left-aligned.
			bodyLabel.setAlignment(10, 8);
			bodyScroll = new ScrollPane(bodyLabel);
			bodyScroll.setSize(getWidth() - 60, 380);
			// The 380 px body area starts 10 px above the back button's top edge.
			bodyScroll.setPosition(30, backButton.getY(2) + 10);
			addActor(bodyScroll);

			claimButton = new GameButton("popup_mail_btn_napngay") {
				@Override
				public void onClick() {
					// Sends the values stored by the last showMail. Before any mail is shown they
					// are 0 and empty strings.
					sendClaimRequest(itemCount, replyTo, subject, 0);
					// A loadState of 0 picks the first message, and any other value picks the
					// second.
					context.hud.getDialogBox().show(KaraokeScreen.loadState == 0 ? "The system is processing!" : "Hệ thống đang xử lý!");
				}
			};

			claimButton.setVisible(false);
			addActor(claimButton);
			claimButton.setPosition(backButton.getX() - claimButton.getWidth() - 20, backButton.getY());
		}

		/**
		 * Writes packet 112 fields in a fixed order: short, two UTF strings, then int. gold is
		 * cast to short, so 40000 becomes -25536. Any exception while writing or sending is caught
		 * and dropped.
		 */
		private void sendClaimRequest(int gold, String fromUser, String mailContent, int creditOption) {
			Packet p = new Packet((byte) 112);
			try {
				p.getDataOutput().writeShort((short) gold);
				p.getDataOutput().writeUTF(fromUser);
				p.getDataOutput().writeUTF(mailContent);
				p.getDataOutput().writeInt(creditOption);
				ServerConnection.getInstance().send(p);
			} catch (Exception ex) {
			}
		}

		public void showMail(GameInfo info) {
			senderLabel.setText("Người gửi: " + info.url);
			timeLabel.setText("Thời gian: " + info.path);
			bodyLabel.setText(info.name);
			// Only type 1 mails offer the claim button.
			claimButton.setVisible(info.type == 1 ? true : false);
			// These three values are what the claim button sends.
			itemCount = info.level;
			replyTo = info.iconPath;
			subject = info.imagePath;
		}
	}
}
