package app.game;

import java.util.ArrayList;

import app.fenrilio.GameInfo;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.ServerConnection;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.BasePopup;
import app.net.PacketSender;

public class MailPopup extends BasePopup {
	private MailContent mailContent;
	private GameButton chatAdminButton;
	u1.g_2 background;
	/**
	 * This is static and shared by all popups. Only setMailList clears it, and nothing here sets
	 * it back to true, so once a list is applied later requestMailList calls do nothing.
	 */
	static public boolean awaitingMailList = true;

	public MailPopup(KaraokeScreen screen, app.game3.BasePopup context) {
		super(screen, context);
	}

	private void updateChatButton() {
		// An empty adminLink hides the button; a null one throws.
		if (GameState.settings.adminLink.length() > 0) {
			chatAdminButton.G0(true);
		} else {
			chatAdminButton.G0(false);
		}
	}

	private void handleChatAction(int type) {
		// Type 0 returns to the list view and type 1 opens adminLink if it is set; any other value
		// does nothing.
		if (type == 0) {
			mailContent.G0(true);
			mailContent.showMailDetail(null);
		} else if (type == 1) {
			if (GameState.settings.adminLink.length() > 0) {
				context.platform.openLink(GameState.settings.adminLink);
			}
		}
	}

	@Override
	public void build() {
		final GameAssets assets = GameAssets.getInstance();
		background = new u1.g_2(assets.popupPatch);
		background.D0(1413, 828);
		D0(background.P(), background.D());
		r0(P() / 2, D() / 2);
		u1.g_2 bgBox = new u1.g_2(assets.popupBgPatch);
		bgBox.D0(1356, 704);
		bgBox.w0(P() / 2 - bgBox.P() / 2, 25);
		u1.g_2 titleBg = new u1.g_2(assets.mainAtlas.u("popup_bg_title"));
		titleBg.w0(P() / 2 - titleBg.P() / 2, D() - titleBg.D() + 40);

		u1.g_2 title = new u1.g_2(assets.mainAtlas.u("txt_homthu"));
		GameButton close = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};
		title.F0(s1.i_2.disabled);
		title.x0(titleBg.R(1), titleBg.T(1) + 15, 1);
		close.w0(background.R(16) - close.P() / 2, background.T(2) - close.D() / 2 - 10);
		P0(background);
		P0(bgBox);
		P0(titleBg);
		P0(title);
		mailContent = new MailContent();
		mailContent.G0(false);
		mailContent.w0(P() / 2 - mailContent.P() / 2, 65);
		P0(mailContent);
		chatAdminButton = new GameButton("popup_mail_btn_chat_admin") {
			@Override
			public void onClick() {
				handleChatAction(1);
			}
		};
		chatAdminButton.w0(P() / 2 - chatAdminButton.P() / 2, 10 - chatAdminButton.D() / 2);
		P0(close);
	}

	@Override
	public void onHide() {
		// Each hide resets to the list view. The button state is refreshed here and again inside
		// showMailDetail(null).
		updateChatButton();
		handleChatAction(0);
		super.onHide();
	}

	public void setMailList(ArrayList<GameInfo> mails) {
		mailContent.setMails(mails);
		awaitingMailList = false;
	}

	public void requestMailList(final ArrayList<GameInfo> mails) {
		// The flag is checked only here, not when the Runnable runs, and mails is used as passed.
		if (awaitingMailList) {
			t0.i_2.a.s(new Runnable() {
				@Override
				public void run() {
					setMailList(mails);
				}
			});
		}
	}

	/**
	 * The list and detail views share one 1350 by 650 area, and showMailDetail decides which one
	 * is visible.
	 */
	private class MailContent extends s1.e_2 {
		private u1.r_2 mailList;
		private u1.m_2 scrollPane;
		private u1.j_2 emptyLabel;
		private MailDetail detailView;

		public MailContent() {
			D0(1350, 650);
			mailList = new u1.r_2();
			mailList.p1(2);
			scrollPane = new u1.m_2(mailList);
			P0(scrollPane);
			scrollPane.D0(P(), D());
			scrollPane.N1(true, false);
			scrollPane.w0(P() / 2 - scrollPane.P() / 2, 0);

			emptyLabel = new u1.j_2("Bạn không có thư nào!", GameAssets.getInstance().font50Label);
			emptyLabel.D0(P(), D());
			emptyLabel.w0(0, 0);
			emptyLabel.W0(1);
			emptyLabel.G0(false);
			P0(emptyLabel);

			detailView = new MailDetail();
			P0(detailView);
			detailView.G0(false);
		}

		public void showMailDetail(GameInfo info) {
			if (info != null) {
				scrollPane.G0(false);
				detailView.G0(true);
				detailView.showMail(info);
				chatAdminButton.G0(false);
			} else {
				scrollPane.G0(true);
				detailView.G0(false);
				updateChatButton();
			}
		}

		public void setMails(ArrayList<GameInfo> mails) {
			int len = mails.size();
			// An empty list shows the empty label. Rows are cleared and rebuilt on every call.
			if (len > 0) {
				emptyLabel.G0(false);
			} else {
				emptyLabel.G0(true);
			}

			mailList.r();
			for (int i = 0; i < mails.size(); i++) {
				final GameInfo mail = mails.get(i);
				mailList.m1(new MailTab(mail, i)).r(0).m();
			}
		}

		private class MailTab extends s1.e_2 {
			private GameButton tabButton;
			private u1.g_2 newBadge;
			private u1.j_2 subjectLabel;

			public MailTab(final GameInfo mail, int idx) {
				tabButton = new GameButton("popup_mail_tab") {
					@Override
					public void onClick() {
						// Passing 1 hides the badge.
						setNewBadgeVisible(1);
						showMailDetail(mail);
						// A width of 0 marks the mail unread. It is set to 1 before the server is
						// told, so later clicks send nothing. mail.height is the value sent to
						// identify the mail.
						if (mail.width == 0) {
							// mark as read
							mail.width = 1;
							PacketSender.markMailRead(mail.height);
						}
					}
				};
				D0(tabButton.P(), tabButton.D() + 50);
				tabButton.w0(P() / 2 - tabButton.P() / 2, D() / 2 - tabButton.D() / 2);

				s0(1);
				P0(tabButton);

				newBadge = new u1.g_2(GameAssets.getInstance().mainAtlas.u("popup_mail_new"));
				tabButton.P0(newBadge);
				newBadge.F0(s1.i_2.disabled);
				newBadge.G0(false);
				newBadge.w0(-newBadge.P() / 2 + 10, tabButton.D() - newBadge.D() / 2);

				// Only the first line of name goes into the subject; a name with no newline is
				// used whole.
				subjectLabel = new u1.j_2("Thư đến: " + mail.url + ": " + mail.path + " : Thông báo: " + mail.name.split("\n")[0],
						GameAssets.getInstance().font40Label);

				subjectLabel.D0(tabButton.P() - 200, tabButton.D());
				subjectLabel.Z0(true);
				subjectLabel.w0(50, 0);
				subjectLabel.W0(8);
				subjectLabel.F0(s1.i_2.disabled);
				tabButton.P0(subjectLabel);
				setNewBadgeVisible(mail.width);

				GameButton deleteButton = new GameButton("popup_mail_x") {
					@Override
					public void onClick() {
						MailPopup.this.context.hud.getConfirmDialog().showConfirm("Bạn  muốn xóa tin nhắn này?", new ClickListener() {
							@Override
							public void onConfirm() {
								// The row is dropped locally at once, without waiting for any
								// server reply.
								PacketSender.deleteMail(mail.height);
								GameState.getInstance().events.remove(mail);
								mailList.b1(MailTab.this);
							}

						});
					}
				};
				P0(deleteButton);
				deleteButton.w0(tabButton.R(16) - deleteButton.P() - 10, tabButton.T(1) - deleteButton.D() / 2);
			}

			private void setNewBadgeVisible(int numItems) {
				// The badge shows for every value except 1, so 0 and any other value count as new.
				boolean visible = numItems == 1 ? false : true;
				newBadge.G0(visible);
			}
		}
	}

	private class MailDetail extends s1.e_2 {
		private String replyTo = "";
		private String subject = "";
		private int itemCount = 0;
		private GameButton backButton;
		private u1.j_2 senderLabel;
		private u1.j_2 timeLabel;
		private u1.j_2 bodyLabel;
		private u1.m_2 bodyScroll;
		private GameButton claimButton;

		public MailDetail() {
			D0(1350, 650);
			backButton = new GameButton("popup_mail_btn_quaylai") {
				@Override
				public void onClick() {
					mailContent.showMailDetail(null);
				}
			};
			P0(backButton);
			backButton.w0(P() - backButton.P() - 10, 0);
			senderLabel = new u1.j_2("Người gửi: ", GameAssets.getInstance().font40Label);
			senderLabel.w0(30, D() - 60);
			P0(senderLabel);
			timeLabel = new u1.j_2("Thời gian: ", GameAssets.getInstance().font40Label);
			timeLabel.w0(30, senderLabel.S() - 45);
			P0(timeLabel);
			bodyLabel = new u1.j_2("noi dung", GameAssets.getInstance().font40Label);
			bodyLabel.e1(true);
			bodyLabel.X0(10, 8);
			bodyScroll = new u1.m_2(bodyLabel);
			bodyScroll.D0(P() - 60, 380);
			bodyScroll.w0(30, backButton.T(2) + 10);
			P0(bodyScroll);

			claimButton = new GameButton("popup_mail_btn_napngay") {
				@Override
				public void onClick() {
					// This sends the fields stored by the last showMail; before any mail is shown
					// they are 0 and empty strings.
					sendClaimRequest(itemCount, replyTo, subject, 0);
					context.hud.getToast().showMessage(KaraokeScreen.loadState == 0 ? "The system is processing!" : "Hệ thống đang xử lý!");
				}
			};

			claimButton.G0(false);
			P0(claimButton);
			claimButton.w0(backButton.Q() - claimButton.P() - 20, backButton.S());
		}

		private void sendClaimRequest(int gold, String fromUser, String mailContent, int creditOption) {
			// The field order is short, UTF, UTF, int. gold is narrowed to short, so 40000 is sent
			// as -25536. Exceptions are caught and ignored, so the caller's toast shows whatever
			// happens.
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
			senderLabel.d1("Người gửi: " + info.url);
			timeLabel.d1("Thời gian: " + info.path);
			bodyLabel.d1(info.name);
			// Only type 1 shows the claim button. The fields stored below are what the claim
			// sends.
			claimButton.G0(info.type == 1 ? true : false);
			itemCount = info.level;
			replyTo = info.iconPath;
			subject = info.imagePath;
		}
	}
}
