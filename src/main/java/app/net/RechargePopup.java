/*
 * Builds a payment popup with a scrolling column of method tabs on the left and a stack of
 * same-sized panels placed over tabBar, only one of which is visible at a time. Static fields
 * carry data that the panels read, such as per-carrier price lists, carrier and method flags,
 * transfer details and bank dropdown entries. refreshLayout rebuilds the tab column from
 * GameState.settings and ResourceLoader.dataStale, selectMethod picks a tab, and selectTab locks
 * the chosen button and switches panel visibility; the bank and momo tabs also clear their data
 * and send a request. build must run before onShow, refreshLayout, selectMethod or selectTab,
 * because those dereference the buttons and panels it creates. The card panel checks its input and
 * hands a packet to sendRecharge.
 */
package app.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.fenrilio.CoinShopScreen;
import app.fenrilio.GridCell;
import app.game.GameState;
import app.game.TextField;
import app.game2.ResourceLoader;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game3.BasePopup;
import app.game3.ServerConnection;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.game4.RoundState;
import app.lobby.PopupContent;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.utils.Array;

public class RechargePopup extends PopupContent {
	/**
	 * Per-carrier prices in display order; entry i appears as dropdown row i + 1 because
	 * selectTelco puts a prompt row at index 0.
	 */
	public static Array<Integer> viettelPrices = new Array<Integer>();
	public static Array<Integer> mobifonePrices = new Array<Integer>();
	public static Array<Integer> vinaphonePrices = new Array<Integer>();
	/**
	 * Indexed by carrier number 0, 1 and 2, the same numbers selectTelco and sendRecharge use;
	 * read by layoutTelcoButtons and by selectTab case 0.
	 */
	public static boolean[] telcoAvailable = { false, false, false };
	/**
	 * Indexed by tab number, as passed to selectTab: 0 card, 1 bank, 2 momo, 3 in-app, 4 coin
	 * transfer, 5 giftcode. refreshLayout overwrites these flags only when
	 * ResourceLoader.dataStale is false; otherwise they keep whatever they last held.
	 */
	public static boolean[] methodEnabled = { false, false, false, true, false, true };

	/**
	 * Blanked by MomoTransferPanel.clearFields and pushed into its labels by showAndRefresh; the
	 * copy buttons read momoNumber and momoContent at click time.
	 */
	public static String momoNumber = "";
	public static String momoOwner = "";
	public static String momoContent = "";
	public static String momoAmount = "";
	public static String momoNote = "";
	/**
	 * Pushed into BankTransferPanel's labels by refreshFields; its copy buttons read these values
	 * when clicked, so they copy the latest values even if the labels were not refreshed.
	 */
	public static String bankAccountNumber = "";
	public static String bankAccountOwner = "";
	public static String bankBranch = "";
	public static String bankAmount = "";
	public static String bankContent = "";

	/**
	 * dropdownLabels maps each visible bank entry to the string that showBankInfo sends, and
	 * dropdownOptions is the item list that refreshDropdown loads. BankTransferPanel.resetAll
	 * empties both.
	 */
	public static LinkedHashMap<String, String> dropdownLabels = new LinkedHashMap<String, String>();
	public static Array<String> dropdownOptions = new Array<String>();

	private GameButton historyButton;
	private ScrollPane scrollPanel;
	private Table scrollContent;
	private GameButton cardButton;
	private GameButton bankButton;
	private GameButton momoButton;
	private GameButton inappButton;
	private GameButton coinButton;
	private GameButton giftcodeButton;
	public CardRechargePanel cardPanel;
	private EmptyPanel emptyPanel;
	public CoinShopScreen infoPanel;
	public CoinTransferPanel coinPanel;
	public GiftcodePanel giftPanel;
	public MomoTransferPanel momoPanel;
	public BankTransferPanel bankPanel;
	Image background;
	Image tabBar;
	Image titleLabel;
	Image titleFrame;

	/**
	 * Zero means no denomination is chosen, and the confirm button refuses to send while it is
	 * zero. selectTelco resets it, and so does selectPrice for index 0 or below.
	 */
	public int selectedPrice = 0;

	/**
	 * Widgets are not created here; build creates them, so fields stay null until it runs.
	 */
	public RechargePopup(KaraokeScreen context, BasePopup popupManager) {
		super(context, popupManager);
	}

	/**
	 * The writes happen in a fixed order (carrier as a short, card code, serial, price as an int),
	 * and that order sets the layout of the packet body. If any write or the send throws, the
	 * catch swallows it, logRecharge is skipped and nothing tells the user.
	 */
	private void sendRecharge(int telco, String cardCode, String serial, int price) {
		Packet packet = new Packet((byte) 112);
		try {
			packet.getDataOutput().writeShort(telco);
			packet.getDataOutput().writeUTF(cardCode);
			packet.getDataOutput().writeUTF(serial);
			packet.getDataOutput().writeInt(price);
			ServerConnection.getInstance().send(packet);

			// A carrier number outside 0 to 2 matches no case and is logged with an empty name.
			String telcoName = "";
			switch (telco) {
			case 0:
				telcoName = "Mobifone";
				break;
			case 1:
				telcoName = "Vinaphone";
				break;
			case 2:
				telcoName = "Viettel";
				break;
			}
			context.game.logRecharge(telcoName, price);
		} catch (Exception e) {
		}
	}

	/**
	 * Each case locks exactly the chosen tab button and unlocks the other five. Cases 0, 3, 4 and
	 * 5 break into the shared tail that hides the momo and bank panels. Cases 1 and 2 return early
	 * because they set those two panels themselves. Any other index returns with nothing changed.
	 */
	private void selectTab(int index) {
		switch (index) {
		case 0:
			cardButton.setLocked(true);
			momoButton.setLocked(false);
			bankButton.setLocked(false);
			inappButton.setLocked(false);
			coinButton.setLocked(false);
			giftcodeButton.setLocked(false);
			cardPanel.setVisible(true);
			// The buttons are laid out before selectTelco runs, because selectTelco places
			// telcoBackground from the chosen button's centre X.
			cardPanel.layoutTelcoButtons();

			// Preference order is carrier 2, then 0, then 1. If no carrier is available, none is
			// selected, and the panel keeps its earlier selectedTelco and dropdown items.
			if (telcoAvailable[2]) {
				cardPanel.selectTelco(2); // Viettel
			} else if (telcoAvailable[0]) {
				cardPanel.selectTelco(0); // Mobifone
			} else if (telcoAvailable[1]) {
				cardPanel.selectTelco(1); // Vinaphone
			}
			emptyPanel.setVisible(false);
			infoPanel.setVisible(false);
			coinPanel.setVisible(false);
			giftPanel.setVisible(false);
			break;
		case 1:
			cardButton.setLocked(false);
			momoButton.setLocked(false);
			bankButton.setLocked(true);
			inappButton.setLocked(false);
			coinButton.setLocked(false);
			giftcodeButton.setLocked(false);
			cardPanel.setVisible(false);
			emptyPanel.setVisible(false);
			infoPanel.setVisible(false);
			coinPanel.setVisible(false);
			giftPanel.setVisible(false);
			momoPanel.setVisible(false);
			bankPanel.setVisible(true);
			// The shared bank collections and labels are emptied before the request goes out, so
			// the panel stays blank until new data is stored and refreshDropdown or refreshFields
			// is called.
			bankPanel.resetAll();
			PacketSender.sendBankRequest();
			return;
		case 2:
			cardButton.setLocked(false);
			bankButton.setLocked(false);
			momoButton.setLocked(true);
			inappButton.setLocked(false);
			coinButton.setLocked(false);
			giftcodeButton.setLocked(false);
			cardPanel.setVisible(false);
			emptyPanel.setVisible(false);
			infoPanel.setVisible(false);
			coinPanel.setVisible(false);
			giftPanel.setVisible(false);
			bankPanel.setVisible(false);
			momoPanel.setVisible(true);
			// Momo strings and labels are blanked before the request, so the panel shows nothing
			// until new values are stored and showAndRefresh is called.
			momoPanel.clearFields();
			PacketSender.sendMomoRequest();
			return;
		case 3:
			cardButton.setLocked(false);
			momoButton.setLocked(false);
			bankButton.setLocked(false);
			inappButton.setLocked(true);
			coinButton.setLocked(false);
			giftcodeButton.setLocked(false);
			cardPanel.setVisible(false);
			emptyPanel.setVisible(false);
			infoPanel.setVisible(true);
			coinPanel.setVisible(false);
			giftPanel.setVisible(false);
			break;
		case 4:
			cardButton.setLocked(false);
			momoButton.setLocked(false);
			bankButton.setLocked(false);
			inappButton.setLocked(false);
			coinButton.setLocked(true);
			giftcodeButton.setLocked(false);
			cardPanel.setVisible(false);
			emptyPanel.setVisible(false);
			infoPanel.setVisible(false);
			coinPanel.setVisible(true);
			giftPanel.setVisible(false);
			break;
		case 5:
			cardButton.setLocked(false);
			momoButton.setLocked(false);
			bankButton.setLocked(false);
			inappButton.setLocked(false);
			coinButton.setLocked(false);
			giftcodeButton.setLocked(true);
			cardPanel.setVisible(false);
			emptyPanel.setVisible(false);
			infoPanel.setVisible(false);
			coinPanel.setVisible(false);
			giftPanel.setVisible(true);
			break;

		default:
			return;
		}
		// Shared tail for cases 0, 3, 4 and 5.
		momoPanel.setVisible(false);
		bankPanel.setVisible(false);
	}

	@Override
	public void onShow() {
		super.onShow();
		cardPanel.cardCodeField.setContainer(this);
		cardPanel.serialField.setContainer(this);
		cardPanel.cardCodeField.setContainerY(getY());
		cardPanel.serialField.setContainerY(getY());
		cardPanel.cardCodeField.keyboardOffset = -50.0f;
		cardPanel.serialField.keyboardOffset = -50.0f;
		coinPanel.recipientIdField.setContainer(this);
		coinPanel.amountField.setContainer(this);
		coinPanel.recipientIdField.setContainerY(getY());
		coinPanel.amountField.setContainerY(getY());
		coinPanel.recipientIdField.keyboardOffset = -50.0f;
		coinPanel.amountField.keyboardOffset = -50.0f;
	}

	@Override
	public void build() {
		background = new Image(GameAssets.getInstance().popupPatch);
		background.setSize(1635.0f, 889.0f);
		setSize(background.getWidth(), background.getHeight());
		setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
		tabBar = new Image(GameAssets.getInstance().popupBgPatch);
		tabBar.setSize(1310.0f, 761.0f);
		// Right-aligned with a 20-unit margin: x = 1635 - 1310 - 20 = 305, y = 25.
		tabBar.setPosition(this.getWidth() - tabBar.getWidth() - 20.0f, 25.0f);
		titleFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
		titleFrame.setPosition(this.getWidth() / 2.0f - titleFrame.getWidth() / 2.0f,
				this.getHeight() - titleFrame.getHeight() + 40.0f);
		titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_naptien"));
		Actor closeButton = new GameButton("ic_x") {
			@Override
			public void onClick() {
				RechargePopup.this.screen.close();
			}
		};
		titleLabel.setTouchable(Touchable.disabled);
		// Alignment 1 is centre in libGDX's Align, so the title image is centred on the frame and
		// raised 15 units.
		titleLabel.setPosition(titleFrame.getX(1), titleFrame.getY(1) + 15.0f, 1);
		// getX(16) is the right edge and getY(2) the top edge, so the close button is centred on
		// the background's top-right corner, 10 units lower.
		closeButton.setPosition(background.getX(16) - closeButton.getWidth() / 2.0f,
				background.getY(2) - closeButton.getHeight() / 2.0f - 10.0f);
		addActor(background);
		addActor(tabBar);
		addActor(titleFrame);
		addActor(titleLabel);
		scrollContent = new Table();
		// Alignment 2 is top, so the tab rows stack from the top of the scroll pane.
		scrollContent.align(2);
		scrollPanel = new ScrollPane(scrollContent);
		// Horizontal scrolling is disabled and vertical scrolling stays on for a tall tab list.
		scrollPanel.setScrollingDisabled(true, false);
		scrollPanel.setSize(400.0f, 720.0f);
		addActor(scrollPanel);
		// The top of the pane lines up with tabBar's top: tabBar top = 25 + 761 = 786, so y = 786
		// - 720 = 66.
		scrollPanel.setPosition(-50.0f, tabBar.getY(2) - scrollPanel.getHeight());

		addActor(closeButton);
		// The tab buttons are not added to the popup here. They appear only when refreshLayout
		// puts them into scrollContent. Each onClick index matches that tab's methodEnabled slot.
		cardButton = new GameButton("popup_nap_btn_thecao2") {
			@Override
			public void onClick() {
				selectTab(0);
			}
		};
		cardButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_thecao2"));
		momoButton = new GameButton("popup_nap_btn_momo") {
			@Override
			public void onClick() {
				selectTab(2);
			}
		};
		momoButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_momo"));
		bankButton = new GameButton("popup_nap_btn_chuyenkhoan") {
			@Override
			public void onClick() {
				selectTab(1);
			}
		};
		bankButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_chuyenkhoan"));
		inappButton = new GameButton("popup_nap_btn_inapp2") {
			@Override
			public void onClick() {
				selectTab(3);
			}
		};
		inappButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_inapp2"));
		coinButton = new GameButton("popup_nap_btn_chuyenxu2") {
			@Override
			public void onClick() {
				selectTab(4);
			}
		};
		coinButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_chuyenxu2"));
		giftcodeButton = new GameButton("popup_nap_btn_gifcode2") {
			@Override
			public void onClick() {
				selectTab(5);
			}
		};
		giftcodeButton.setOverlay(GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup_nap_btn_gifcode2"));
		// Every tab button takes cardButton's size so the column is uniform; the first call sets
		// cardButton to its own size.
		cardButton.setSize(cardButton.getWidth(), cardButton.getHeight());
		momoButton.setSize(cardButton.getWidth(), cardButton.getHeight());
		bankButton.setSize(cardButton.getWidth(), cardButton.getHeight());
		inappButton.setSize(cardButton.getWidth(), cardButton.getHeight());
		coinButton.setSize(cardButton.getWidth(), cardButton.getHeight());
		giftcodeButton.setSize(cardButton.getWidth(), cardButton.getHeight());
		// All panels start hidden at tabBar's position, and selectTab chooses which one is
		// visible. Actors added later draw above earlier ones.
		addActor(cardPanel = new CardRechargePanel());
		cardPanel.setPosition(tabBar.getX(), tabBar.getY());
		cardPanel.setVisible(false);
		addActor(bankPanel = new BankTransferPanel());
		bankPanel.setPosition(cardPanel.getX(), cardPanel.getY());
		bankPanel.setVisible(false);
		addActor(momoPanel = new MomoTransferPanel());
		momoPanel.setPosition(cardPanel.getX(), cardPanel.getY());
		momoPanel.setVisible(false);
		addActor(emptyPanel = new EmptyPanel());
		emptyPanel.setPosition(cardPanel.getX(), cardPanel.getY());
		emptyPanel.setVisible(false);

		addActor(infoPanel = new CoinShopScreen(context));
		infoPanel.setPosition(cardPanel.getX(), cardPanel.getY());
		infoPanel.setVisible(false);

		addActor(coinPanel = new CoinTransferPanel());
		coinPanel.setPosition(cardPanel.getX(), cardPanel.getY());
		coinPanel.setVisible(false);
		addActor(giftPanel = new GiftcodePanel());
		giftPanel.setPosition(cardPanel.getX(), cardPanel.getY());
		giftPanel.setVisible(false);
		addActor(historyButton = new GameButton("pk_lichsu") {
			@Override
			public void onClick() {
				PacketSender.requestRechargeHistory();
			}
		});

		// Scaled up by 1.3 and placed 20 units left of the close button, with both centred on the
		// same height.
		historyButton.setSize(historyButton.getWidth() * 1.3f, historyButton.getHeight() * 1.3f);
		historyButton.setPosition(closeButton.getX() - historyButton.getWidth() - 20.0f,
				closeButton.getY(1) - historyButton.getHeight() / 2.0f);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * There are two layouts. When data is stale, the tab column is hidden, tabBar and infoPanel
	 * are centred, and neither methodEnabled nor scrollContent is touched. Otherwise the flags are
	 * rebuilt from GameState.settings and the column is refilled.
	 */
	public void refreshLayout() {
		if (ResourceLoader.dataStale) {
			scrollPanel.setVisible(false);
			// Centred x = 1635 / 2 - 1310 / 2 = 162.5; the other panels keep the position build
			// gave them.
			tabBar.setPosition(this.getWidth() / 2.0f - tabBar.getWidth() / 2.0f, 25.0f);
			infoPanel.setPosition(tabBar.getX(), tabBar.getY());
		} else {
			scrollPanel.setVisible(true);
			tabBar.setPosition(this.getWidth() - tabBar.getWidth() - 20.0f, 25.0f);
			infoPanel.setPosition(tabBar.getX(), tabBar.getY());
			RoundState round_time = GameState.settings;
			// betOne 0 disables the card tab and 1 enables it; any other value leaves the previous
			// flag in place. betTwo controls the in-app tab below in the same way.
			if (round_time.betOne == 0) {
				methodEnabled[0] = false;
			} else if (round_time.betOne == 1) {
				methodEnabled[0] = true;
			}

			// The momo tab follows settings.ready and the bank tab follows settings.locked.
			methodEnabled[2] = round_time.ready;
			methodEnabled[1] = round_time.locked;
			if (round_time.betTwo == 0) {
				methodEnabled[3] = false;
			} else if (round_time.betTwo == 1) {
				methodEnabled[3] = true;
			}

			if (ResourceLoader.dataStale) {
				methodEnabled[5] = false;
				methodEnabled[4] = false;
			} else {
				methodEnabled[5] = true;
				methodEnabled[4] = true;
			}
			// The column is cleared before refilling so no button is added twice. Rows follow a
			// fixed display order of bank, momo, card, in-app, coin and giftcode, which is not
			// index order, with 20 units of spacing.
			scrollContent.clear();
			if (methodEnabled[1]) {
				scrollContent.add(bankButton).space(20.0f).row();
			}
			if (methodEnabled[2]) {
				scrollContent.add(momoButton).space(20.0f).row();
			}
			if (methodEnabled[0]) {
				scrollContent.add(cardButton).space(20.0f).row();
			}
			if (methodEnabled[3]) {
				scrollContent.add(inappButton).space(20.0f).row();
			}
			if (methodEnabled[4]) {
				scrollContent.add(coinButton).space(20.0f).row();
			}
			if (methodEnabled[5]) {
				scrollContent.add(giftcodeButton).space(20.0f).row();
			}
		}
	}

	/**
	 * The flags are refreshed first, then the requested tab is used if enabled. Otherwise the
	 * fallback order is 1, 2, 0, 3, and the final loop takes the first enabled tab by index, which
	 * by then can only be 4 or 5. Example: selectMethod(0) with card off and bank on selects tab
	 * 1. If nothing is enabled, nothing changes. An index outside 0 to 5 throws on the array
	 * access.
	 */
	public void selectMethod(int index) {
		refreshLayout();
		if (methodEnabled[index]) {
			selectTab(index);
			return;
		}
		if (methodEnabled[1]) {
			selectTab(1);
			return;
		}
		if (methodEnabled[2]) {
			selectTab(2);
			return;
		}
		if (methodEnabled[0]) {
			selectTab(0);
			return;
		}
		if (methodEnabled[3]) {
			selectTab(3);
			return;
		}
		for (int i = 0; i < methodEnabled.length; i++) {
			if (methodEnabled[i]) {
				selectTab(i);
				return;
			}
		}
	}

	class CardRechargePanel extends Group {
		/**
		 * Starts at carrier 2, the first choice in selectTab's preference order.
		 */
		private int selectedTelco = 2;
		private Image telcoBackground;
		private GameButton viettelButton;
		private GameButton mobifoneButton;
		private GameButton vinaphoneButton;
		private TextField cardCodeField;
		private TextField serialField;
		private SelectBox<String> priceDropdown;

		public CoinHistoryPanel priceListPanel;

		public CardRechargePanel() {
			super();
			this.setSize(1310.0f, 761.0f);
			telcoBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("select_napt"));
			telcoBackground.setTouchable(Touchable.disabled);
			// Each carrier button passes its carrier number (2, 0, 1) to selectTelco, matching
			// telcoAvailable and the price lists.
			viettelButton = new GameButton("t-vt") {
				@Override
				public void onClick() {
					CardRechargePanel.this.selectTelco(2);
				}
			};
			mobifoneButton = new GameButton("t-mb") {
				@Override
				public void onClick() {
					CardRechargePanel.this.selectTelco(0);
				}
			};
			vinaphoneButton = new GameButton("t-vn") {
				@Override
				public void onClick() {
					CardRechargePanel.this.selectTelco(1);
				}
			};
			this.addActor(viettelButton);
			this.addActor(vinaphoneButton);
			this.addActor(mobifoneButton);
			viettelButton.setVisible(false);
			vinaphoneButton.setVisible(false);
			mobifoneButton.setVisible(false);
			// Starting layout puts the middle button centred, carrier 0 to its right and carrier 2
			// to its left, with 30-unit gaps. layoutTelcoButtons later changes only X.
			vinaphoneButton.setPosition(this.getWidth() / 2.0f - vinaphoneButton.getWidth() / 2.0f,
					this.getHeight() - vinaphoneButton.getHeight() - 20.0f);
			mobifoneButton.setPosition(vinaphoneButton.getX(16) + 30.0f, vinaphoneButton.getY());
			viettelButton.setPosition(vinaphoneButton.getX() - viettelButton.getWidth() - 30.0f,
					vinaphoneButton.getY());
			telcoBackground.setY(viettelButton.getY(1) - telcoBackground.getHeight() / 2.0f);
			cardCodeField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
			cardCodeField.setMessageText("Nhập mã thẻ");
			serialField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
			serialField.setMessageText("Nhập serial");
			this.addActor(serialField);
			this.addActor(cardCodeField);
			// Chains focus from the card code field to the serial field.
			cardCodeField.setNextField(serialField);
			// Both fields are 553 x 115. The code field sits at x = 50, 30 units below the carrier
			// buttons, and the serial field sits 10 units below it.
			serialField.setSize(553.0f, 115.0f);
			cardCodeField.setSize(serialField.getWidth(), serialField.getHeight());
			cardCodeField.setPosition(50.0f, viettelButton.getY() - cardCodeField.getHeight() - 30.0f);
			serialField.setPosition(cardCodeField.getX(), cardCodeField.getY() - serialField.getHeight() - 10.0f);
			// NinePatch split sizes are left, right, top, bottom: 50, 50, 35, 50 for the text box
			// and 15 on every side for the list selection.
			NinePatchDrawable textboxPatch = new NinePatchDrawable(
					new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 50, 50, 35, 50));
			NinePatchDrawable dropdownPatch = new NinePatchDrawable(
					new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("popup-dropdown-1"), 15, 15, 15, 15));
			ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle(textboxPatch,
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"),
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"),
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"),
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"));
			// Arguments are font, selected text colour, unselected text colour and the selection
			// background.
			List.ListStyle itemStyle = new List.ListStyle(GameAssets.getInstance().font40,
					Color.valueOf("ffc600"), Color.valueOf("ffffff"), dropdownPatch);
			SelectBox.SelectBoxStyle dropdownStyle = new SelectBox.SelectBoxStyle(GameAssets.getInstance().font40,
					Color.valueOf("ffffff"), textboxPatch, scrollStyle, itemStyle);
			priceDropdown = new SelectBox<String>(dropdownStyle);

			this.addActor(priceDropdown);
			priceDropdown.setSize(serialField.getWidth(), serialField.getHeight());
			// The open list shows at most five rows before it scrolls.
			priceDropdown.setMaxListCount(5);
			// Every selection change is turned into a price through selectPrice, using the row
			// index.
			priceDropdown.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					CardRechargePanel.this.selectPrice(CardRechargePanel.this.priceDropdown.getSelectedIndex());
				}
			});
			// Checks run in this order: serial blank, serial longer than 15 characters, code
			// blank, carrier below 0, price 0. The first failure shows its message and stops.
			// Example: a 16-character serial is rejected by the second check.
			Actor confirmButton = new GameButton("btntxt_naptien") {
				@Override
				public void onClick() {
					if (CardRechargePanel.this.serialField.getText().toString() == null
							|| CardRechargePanel.this.serialField.getText().toString().trim().equals("")) {
						context.hud.getSidePanel().showMessageWithCallback("Mã số thẻ không hợp lệ!",
								new ClickListener() {
									@Override
									public void onClick() {
									}
								});
						return;
					}
					if (CardRechargePanel.this.serialField.getText().toString().length() > 15) {
						context.hud.getSidePanel().showMessageWithCallback("Mã số thẻ không hợp lệ!",
								new ClickListener() {
									@Override
									public void onClick() {
									}
								});
						return;
					}
					if (CardRechargePanel.this.cardCodeField.getText().toString().trim().equals("")) {
						context.hud.getSidePanel().showMessageWithCallback("Bạn hãy nhập vào số Serial",
								new ClickListener() {
									@Override
									public void onClick() {
									}
								});
						return;
					}
					if (CardRechargePanel.this.selectedTelco < 0) {
						context.hud.getSidePanel().showMessageWithCallback("Loại thẻ không hợp lệ!",
								new ClickListener() {
									@Override
									public void onClick() {
									}
								});
						return;
					}
					if (RechargePopup.this.selectedPrice == 0) {
						context.hud.getSidePanel().showMessageWithCallback("Bạn chưa chọn mệnh giá!",
								new ClickListener() {
									@Override
									public void onClick() {
									}
								});
						return;
					}
					// The processing message is shown after this call whatever happens, because
					// sendRecharge catches its own exceptions and returns normally.
					RechargePopup.this.sendRecharge(CardRechargePanel.this.selectedTelco,
							CardRechargePanel.this.cardCodeField.getText(),
							CardRechargePanel.this.serialField.getText(), RechargePopup.this.selectedPrice);
					context.hud.getSidePanel().showMessageWithCallback("Hệ thống đang xử lý!",
							new ClickListener() {
								@Override
								public void onClick() {
								}
							});
				}
			};
			this.addActor(confirmButton);
			// Centred under the serial field, 20 units above the panel's bottom.
			confirmButton.setPosition(serialField.getX(1) - confirmButton.getWidth() / 2.0f, 20.0f);
			// Placed 10 units below the serial field, left-aligned with the code field.
			priceDropdown.setPosition(cardCodeField.getX(), serialField.getY() - priceDropdown.getHeight() - 10.0f);
			Actor dropdownFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("dropdownlist"));
			this.addActor(dropdownFrame);
			dropdownFrame.setTouchable(Touchable.disabled);
			// The frame image sits inside the dropdown's right edge, 25 units in, and is centred
			// on its height.
			dropdownFrame.setPosition(priceDropdown.getX(16) - dropdownFrame.getWidth() - 25.0f,
					priceDropdown.getY(1) - dropdownFrame.getHeight() / 2.0f + 4.0f);
			Label priceLabel = new Label("Chọn mệnh giá:", GameAssets.getInstance().font40Label);
			priceLabel.setSize(200.0f, 50.0f);
			// Alignment 8 is left.
			priceLabel.setAlignment(8);
			priceLabel.setPosition(cardCodeField.getX(), priceDropdown.getY(1) - priceLabel.getHeight() / 2.0f);
			Label noteLabel = new Label("* Chú ý: Bạn phải chọn đúng mệnh giá, nếu chọn sai sẽ không nạp lại được!",
					GameAssets.getInstance().font40Label);
			// Ten units wider than the fields and wrapped, centred under the dropdown 15 units
			// below it.
			noteLabel.setSize(cardCodeField.getWidth() + 50.0f, 50.0f);
			noteLabel.setWrap(true);
			noteLabel.setColor(Color.YELLOW);
			noteLabel.setAlignment(1);
			noteLabel.setWrap(true);
			addActor(noteLabel);
			noteLabel.setPosition(priceDropdown.getX(1) - noteLabel.getWidth() / 2.0f,
					priceDropdown.getY() - noteLabel.getHeight() - 15.0f);
			addActor(priceListPanel = new CoinHistoryPanel());
			// Right-aligned with a 10-unit margin, its top level with the code field's top.
			priceListPanel.setPosition(this.getWidth() - priceListPanel.getWidth() - 10.0f,
					cardCodeField.getY(2) - priceListPanel.getHeight());
			priceListPanel.setVisible(true);
		}

		/**
		 * Row 0 is the prompt, so index 0 or below means no price. Other rows map to list entry
		 * index - 1. Example: with prices [10000, 20000], row 2 on carrier 2 gives 20000. If the
		 * list is shorter than the dropdown, get throws, the trace is printed and selectedPrice
		 * keeps its previous value.
		 */
		private void selectPrice(int index) {
			if (index <= 0) {
				RechargePopup.this.selectedPrice = 0;
				return;
			}
			try {
				switch (this.selectedTelco) {
				case 0:
					RechargePopup.this.selectedPrice = RechargePopup.mobifonePrices.get(index - 1);
					break;
				case 1:
					RechargePopup.this.selectedPrice = RechargePopup.vinaphonePrices.get(index - 1);
					break;
				case 2:
					RechargePopup.this.selectedPrice = RechargePopup.viettelPrices.get(index - 1);
					break;
				default:
					RechargePopup.this.selectedPrice = 0;
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * selectedTelco is stored before the switch, so an invalid index is kept while the default
		 * case returns without touching the buttons or the dropdown. Valid carriers get full
		 * alpha, the others 0.3, the highlight moves under the chosen button, and the dropdown is
		 * rebuilt as a prompt row plus one formatted row per price.
		 */
		public void selectTelco(int index) {
			this.selectedTelco = index;
			RechargePopup.this.selectedPrice = 0;
			Array<String> prices = null;
			switch (index) {
			case 0:
				viettelButton.getColor().a = 0.3f;
				mobifoneButton.getColor().a = 1.0f;
				vinaphoneButton.getColor().a = 0.3f;
				telcoBackground.setX(mobifoneButton.getX(1) - telcoBackground.getWidth() / 2.0f);
				prices = new Array<String>();
				prices.add("Chọn Mệnh Giá");
				for (int i = 0; i < RechargePopup.mobifonePrices.size; ++i) {
					// Each row is the price formatted by GameState.formatWhole, followed by a
					// currency suffix.
					prices.add(GameState.formatWhole(RechargePopup.mobifonePrices.get(i)) + " VNĐ");
				}
				break;
			case 1:
				viettelButton.getColor().a = 0.3f;
				mobifoneButton.getColor().a = 0.3f;
				vinaphoneButton.getColor().a = 1.0f;
				telcoBackground.setX(vinaphoneButton.getX(1) - telcoBackground.getWidth() / 2.0f);
				prices = new Array<String>();
				prices.add("Chọn Mệnh Giá");
				for (int i = 0; i < RechargePopup.vinaphonePrices.size; ++i) {
					prices.add(GameState.formatWhole(RechargePopup.vinaphonePrices.get(i)) + " VNĐ");
				}
				break;
			case 2:
				viettelButton.getColor().a = 1.0f;
				mobifoneButton.getColor().a = 0.3f;
				vinaphoneButton.getColor().a = 0.3f;
				telcoBackground.setX(viettelButton.getX(1) - telcoBackground.getWidth() / 2.0f);
				prices = new Array<String>();
				prices.add("Chọn Mệnh Giá");
				for (int i = 0; i < RechargePopup.viettelPrices.size; ++i) {
					prices.add(GameState.formatWhole(RechargePopup.viettelPrices.get(i)) + " VNĐ");
				}
				break;
			default:
				return;
			}

			// Selecting the prompt row again keeps the dropdown in line with the zero price set
			// above.
			this.priceDropdown.setItems(prices);
			this.priceDropdown.setSelectedIndex(0);
		}

		/**
		 * Button visibility follows the three availability flags. Only X is then set, for each of
		 * the seven combinations with at least one carrier. A single button is centred. Two
		 * buttons sit either side of the centre with a 30-unit gap: with width 1310 the left one
		 * ends at 625 and the right one starts at 685. With no carrier available, the positions
		 * stay as they were.
		 */
		public void layoutTelcoButtons() {
			viettelButton.setVisible(RechargePopup.telcoAvailable[2]);
			mobifoneButton.setVisible(RechargePopup.telcoAvailable[0]);
			vinaphoneButton.setVisible(RechargePopup.telcoAvailable[1]);
			if (RechargePopup.telcoAvailable[2] && RechargePopup.telcoAvailable[0]
					&& RechargePopup.telcoAvailable[1]) {
				vinaphoneButton.setX(this.getWidth() / 2.0f - vinaphoneButton.getWidth() / 2.0f);
				viettelButton.setX(vinaphoneButton.getX() - viettelButton.getWidth() - 30.0f);
				mobifoneButton.setX(vinaphoneButton.getX(16) + 30.0f);
			} else if (RechargePopup.telcoAvailable[2] && !RechargePopup.telcoAvailable[0]
					&& !RechargePopup.telcoAvailable[1]) {
				viettelButton.setX(this.getWidth() / 2.0f - viettelButton.getWidth() / 2.0f);
			} else if (!RechargePopup.telcoAvailable[2] && RechargePopup.telcoAvailable[0]
					&& !RechargePopup.telcoAvailable[1]) {
				mobifoneButton.setX(this.getWidth() / 2.0f - mobifoneButton.getWidth() / 2.0f);
			} else if (!RechargePopup.telcoAvailable[2] && !RechargePopup.telcoAvailable[0]
					&& RechargePopup.telcoAvailable[1]) {
				vinaphoneButton.setX(this.getWidth() / 2.0f - vinaphoneButton.getWidth() / 2.0f);
			} else if (RechargePopup.telcoAvailable[2] && RechargePopup.telcoAvailable[0]
					&& !RechargePopup.telcoAvailable[1]) {
				viettelButton.setX(this.getWidth() / 2.0f - viettelButton.getWidth() - 30.0f);
				mobifoneButton.setX(this.getWidth() / 2.0f + 30.0f);
			} else if (RechargePopup.telcoAvailable[2] && !RechargePopup.telcoAvailable[0]
					&& RechargePopup.telcoAvailable[1]) {
				viettelButton.setX(this.getWidth() / 2.0f - viettelButton.getWidth() - 30.0f);
				vinaphoneButton.setX(this.getWidth() / 2.0f + 30.0f);
			} else if (!RechargePopup.telcoAvailable[2] && RechargePopup.telcoAvailable[0]
					&& RechargePopup.telcoAvailable[1]) {
				vinaphoneButton.setX(this.getWidth() / 2.0f - vinaphoneButton.getWidth() - 30.0f);
				mobifoneButton.setX(this.getWidth() / 2.0f + 30.0f);
			}

		}
	}

	/**
	 * Sized like the other panels; every selectTab case hides it.
	 */
	private class EmptyPanel extends Group {
		public EmptyPanel() {
			super();
			this.setSize(1310.0f, 761.0f);
		}
	}

	/**
	 * A left column of four 780-wide rows stacked up from y = 50, narrower value strips aligned to
	 * their right, and a note frame on the right. Values come from the static bank fields.
	 */
	public class BankTransferPanel extends Group {
		private String selectedBank;
		private float rowWidth = 780.0f;
		private float contentWidth = 630.0f;
		private SelectBox<String> bankDropdown;
		private Label accountNumberLabel;
		private Label accountHolderLabel;
		private Label branchLabel;
		private Label contentLabel;
		private Label rateLabel;
		private Label noteLabel;
		private GameButton copyAccountButton;
		private GameButton copyOwnerButton;
		private GameButton copyBranchButton;

		public BankTransferPanel() {
			super();
			this.setSize(1310.0f, 761.0f);
			Actor bankLabel = new Label("Ngân Hàng: ", GameAssets.getInstance().font40Label);
			bankLabel.setSize(200.0f, 60.0f);
			this.addActor(bankLabel);
			bankLabel.setPosition(10.0f, this.getHeight() - bankLabel.getHeight() - 60.0f);
			NinePatchDrawable textboxPatch = new NinePatchDrawable(
					new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("textbox-popup"), 50, 50, 35, 50));
			NinePatchDrawable dropdownPatch = new NinePatchDrawable(
					new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("popup-dropdown-1"), 15, 15, 15, 15));
			ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle(textboxPatch,
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"),
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"),
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-4"),
					GameAssets.getInstance().mainAtlasWrapper.getDrawable("popup-sms-3"));
			List.ListStyle itemStyle = new List.ListStyle(GameAssets.getInstance().font40,
					Color.valueOf("ffc600"), Color.valueOf("ffffff"), dropdownPatch);
			SelectBox.SelectBoxStyle dropdownStyle = new SelectBox.SelectBoxStyle(GameAssets.getInstance().font40,
					Color.valueOf("ffffff"), textboxPatch, scrollStyle, itemStyle);
			bankDropdown = new SelectBox<String>(dropdownStyle);
			this.addActor(bankDropdown);
			// 570 x 100, showing up to six rows.
			bankDropdown.setSize(contentWidth - 60.0f, 100.0f);
			bankDropdown.setMaxListCount(6);
			// The chosen entry is looked up in dropdownLabels, and the result is sent by
			// showBankInfo. An entry with no mapping sends null.
			bankDropdown.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					BankTransferPanel.this.selectedBank = BankTransferPanel.this.bankDropdown.getSelected();
					BankTransferPanel.this
							.showBankInfo(RechargePopup.dropdownLabels.get(BankTransferPanel.this.selectedBank));
				}
			});
			bankDropdown.setPosition(bankLabel.getX(16), bankLabel.getY(1) - bankDropdown.getHeight() / 2.0f);
			Actor dropdownFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("dropdownlist"));
			this.addActor(dropdownFrame);
			dropdownFrame.setTouchable(Touchable.disabled);
			dropdownFrame.setPosition(bankDropdown.getX(16) - dropdownFrame.getWidth() - 20.0f,
					bankDropdown.getY(1) - dropdownFrame.getHeight() / 2.0f + 4.0f);

		Actor row3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-row-3"));
		row3.setSize(rowWidth, 110.0f);
		addActor(row3);
		Actor row4 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-row-3"));
		row4.setSize(row3.getWidth(), row3.getHeight());
		addActor(row4);
		Actor row5 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-row-3"));
		row5.setSize(row3.getWidth(), row3.getHeight());
		addActor(row5);
		Actor row6 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-row-3"));
		row6.setSize(row3.getWidth(), row3.getHeight());
		// With height 110 and 15-unit gaps, the rows sit at y = 50, 175, 300 and 425 from bottom
		// to top.
		row6.setPosition(10.0f, 50.0f);
		row5.setPosition(row6.getX(), row6.getY(2) + 15.0f);
		row4.setPosition(row6.getX(), row5.getY(2) + 15.0f);
		row3.setPosition(row6.getX(), row4.getY(2) + 15.0f);
		Actor hrow3 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-lichsu-row-3"));
		hrow3.setSize(contentWidth, 110.0f);
		addActor(hrow3);
		Actor hrow4 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-lichsu-row-3"));
		hrow4.setSize(hrow3.getWidth(), hrow3.getHeight());
		addActor(hrow4);
		Actor hrow5 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-lichsu-row-3"));
		hrow5.setSize(hrow3.getWidth(), hrow3.getHeight());
		Actor hrow6 = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-lichsu-row-3"));
		hrow6.setSize(hrow3.getWidth(), hrow3.getHeight());
		this.addActor(hrow6);
		// Right-aligned 10 units past row3's right edge: x = 10 + 780 - 630 + 10 = 170.
		hrow3.setPosition(row3.getX(16) - hrow3.getWidth() + 10.0f, row3.getY());
		hrow4.setPosition(hrow3.getX(), row4.getY());
		hrow5.setPosition(hrow3.getX(), row5.getY());
		// This strip shares hrow5's position, so the content label and the last copy button sit at
		// row5's height.
		hrow6.setPosition(hrow5.getX(), hrow5.getY());
		Label accountTitle = new Label("Số TK", GameAssets.getInstance().font40Label);
		accountTitle.setSize(200.0f, row3.getHeight());
		accountTitle.setAlignment(8);
		addActor(accountTitle);
		accountTitle.setPosition(row3.getX() + 5.0f, row3.getY() - 3.0f);
		Label holderTitle = new Label("Chủ TK", GameAssets.getInstance().font40Label);
		holderTitle.setSize(accountTitle.getWidth(), accountTitle.getHeight());
		holderTitle.setAlignment(8);
		addActor(holderTitle);
		holderTitle.setPosition(accountTitle.getX(), row4.getY() - 3.0f);
		Label branchTitle = new Label("Chi Nhánh", GameAssets.getInstance().font40Label);
		branchTitle.setSize(accountTitle.getWidth(), accountTitle.getHeight());
		branchTitle.setAlignment(8);
		branchTitle.setPosition(accountTitle.getX(), row5.getY() - 3.0f);
		Label contentTitle = new Label("Nội Dung", GameAssets.getInstance().font40Label);
		contentTitle.setSize(accountTitle.getWidth(), accountTitle.getHeight());
		contentTitle.setAlignment(8);
		addActor(contentTitle);
		contentTitle.setPosition(branchTitle.getX(), branchTitle.getY());
		// Starting texts are replaced by the first clearFields or refreshFields call.
		accountNumberLabel = new Label("198682", GameAssets.getInstance().font40Label);
		accountNumberLabel.setColor(Color.WHITE);
		accountNumberLabel.setSize(hrow3.getWidth() - 20.0f, hrow3.getHeight());
		accountNumberLabel.setAlignment(8);
		addActor(accountNumberLabel);
		accountNumberLabel.setPosition(hrow3.getX() + 15.0f, hrow3.getY() - 3.0f);
		accountHolderLabel = new Label("NGUYEN VAN A", GameAssets.getInstance().font50Label);
		accountHolderLabel.setColor(Color.WHITE);
		accountHolderLabel.setSize(accountNumberLabel.getWidth(), accountNumberLabel.getHeight());
		accountHolderLabel.setAlignment(8);
		addActor(accountHolderLabel);
		accountHolderLabel.setPosition(hrow4.getX() + 15.0f, hrow4.getY() - 3.0f);
		branchLabel = new Label("Ha Noi", GameAssets.getInstance().font40Label);
		branchLabel.setColor(Color.WHITE);
		branchLabel.setSize(accountNumberLabel.getWidth(), accountNumberLabel.getHeight());
		branchLabel.setAlignment(8);
		branchLabel.setPosition(hrow5.getX() + 15.0f, hrow5.getY() - 3.0f);
		contentLabel = new Label("ID123", GameAssets.getInstance().font40Label);
		contentLabel.setColor(Color.ORANGE);
		contentLabel.setSize(accountNumberLabel.getWidth(), accountNumberLabel.getHeight());
		contentLabel.setAlignment(8);
		addActor(contentLabel);
		contentLabel.setPosition(hrow6.getX() + 15.0f, hrow6.getY() - 3.0f);
		// Copies the static field, not the label text.
		copyAccountButton = new GameButton("COPY", GameAssets.getInstance().button4Region,
				GameAssets.getInstance().font40Label, Color.WHITE) {
			@Override
			public void onClick() {
				RechargePopup.this.context.game.copyText(bankAccountNumber);
			}
		};
		addActor(copyAccountButton);
		// Half the default width and three quarters of the height; the other copy buttons take the
		// same size.
		copyAccountButton.setSize(copyAccountButton.getWidth() * 0.5f, copyAccountButton.getHeight() * 0.75f);
		copyAccountButton.setPosition(hrow3.getX(16) - copyAccountButton.getWidth(),
				hrow3.getY(1) - copyAccountButton.getHeight() / 2.0f);
		copyOwnerButton = new GameButton("COPY", GameAssets.getInstance().button4Region,
				GameAssets.getInstance().font40Label, Color.WHITE) {
			@Override
			public void onClick() {
				RechargePopup.this.context.game.copyText(bankAccountOwner);
			}
		};
		addActor(copyOwnerButton);
		copyOwnerButton.setSize(copyAccountButton.getWidth(), copyAccountButton.getHeight());
		copyOwnerButton.setPosition(hrow4.getX(16) - copyAccountButton.getWidth(),
				hrow4.getY(1) - copyAccountButton.getHeight() / 2.0f);
		copyBranchButton = new GameButton("COPY", GameAssets.getInstance().button4Region,
				GameAssets.getInstance().font40Label, Color.WHITE) {
			@Override
			public void onClick() {
				RechargePopup.this.context.game.copyText(bankBranch);
			}
		};
		addActor(copyBranchButton);
		copyBranchButton.setSize(copyAccountButton.getWidth(), copyAccountButton.getHeight());
		copyBranchButton.setPosition(hrow6.getX(16) - copyBranchButton.getWidth(),
				hrow6.getY(1) - copyBranchButton.getHeight() / 2.0f);
		Actor noteFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("nenpopup"));
		addActor(noteFrame);
		// Width 1310 - 780 - 30 = 500 and height 721, placed at x = 810, y = 25.
		noteFrame.setSize(this.getWidth() - rowWidth - 30.0f, this.getHeight() - 40.0f);
		noteFrame.setPosition(this.getWidth() - noteFrame.getWidth() - 0.0f, 25.0f);
		rateLabel = new Label("TỶ GIÁ NẠP", GameAssets.getInstance().font40Label);
		rateLabel.setColor(Color.GREEN);
		rateLabel.setSize(noteFrame.getWidth() - 40.0f, 80.0f);
		rateLabel.setAlignment(1);
		addActor(rateLabel);
		// Sits 10 units below the frame's top, with a 20-unit inset on each side.
		rateLabel.setPosition(noteFrame.getX() + 20.0f, noteFrame.getY(2) - rateLabel.getHeight() - 10.0f);
		noteLabel = new Label("", GameAssets.getInstance().font40Label);
		noteLabel.setColor(Color.WHITE);
		noteLabel.setSize(noteFrame.getWidth() - 40.0f, noteFrame.getHeight() - rateLabel.getHeight() - 20.0f);
		noteLabel.setWrap(true);
		noteLabel.setAlignment(8);
		noteLabel.setPosition(noteFrame.getX() + 20.0f, noteFrame.getY() + 15.0f);
		this.addActor(noteLabel);
		}

		/**
		 * Clears the old details first, so stale values are never shown next to a new request.
		 */
		public void showBankInfo(String query) {
			clearFields();
			PacketSender.sendStringValue(query);
		}

		/**
		 * Loads the shared option list and then makes the first entry the selection when there is
		 * one. If that changes the selection, the change listener requests that bank's details.
		 */
		public void refreshDropdown() {
			bankDropdown.clearItems();
			bankDropdown.setItems(dropdownOptions);
			if (dropdownOptions.size > 0) {
				bankDropdown.setSelectedIndex(0);
			}
		}

		/**
		 * Empties both shared static collections as well as the dropdown and labels.
		 */
		public void resetAll() {
			RechargePopup.dropdownLabels.clear();
			RechargePopup.dropdownOptions.clear();
			bankDropdown.clearItems();
			clearFields();
		}

		/**
		 * Blanks the five static strings and the labels. contentLabel shows bankBranch, rateLabel
		 * shows bankAmount and noteLabel shows bankContent.
		 */
		public void clearFields() {
			bankAccountNumber = "";
			bankAccountOwner = "";
			bankBranch = "";
			bankAmount = "";
			bankContent = "";
			accountNumberLabel.setText(bankAccountNumber);
			accountHolderLabel.setText(bankAccountOwner);
			contentLabel.setText(bankBranch);
			rateLabel.setText(bankAmount);
			noteLabel.setText(bankContent);
		}

		/**
		 * Same mapping as clearFields but without blanking; call it after the static strings are
		 * set.
		 */
		public void refreshFields() {
			accountNumberLabel.setText(bankAccountNumber);
			accountHolderLabel.setText(bankAccountOwner);
			contentLabel.setText(bankBranch);
			rateLabel.setText(bankAmount);
			noteLabel.setText(bankContent);
		}

	}

	/**
	 * A 450-wide column of centred labels stacked down from the top, with a copy button under the
	 * number and under the content, and a note frame on the right.
	 */
	public class MomoTransferPanel extends Group {
		private float panelWidth = 450.0f;
		private Label momoNumberLabel;
		private Label momoOwnerLabel;
		private GameButton copyMomoButton;
		private Label transferContentLabel;
		private GameButton copyMomoContentButton;
		private Label momoRateLabel;
		private Label momoNoteLabel;

		public MomoTransferPanel() {
			super();
			this.setSize(1310.0f, 761.0f);
			Label titleLabel = new Label("Tài Khoản Nhận Tiền Momo", GameAssets.getInstance().font40Label);
			titleLabel.setSize(panelWidth, 60.0f);
			titleLabel.setAlignment(1);
			this.addActor(titleLabel);
			// y = 761 - 60 - 20 = 681; each label below is stacked under the one above it.
			titleLabel.setPosition(10.0f, this.getHeight() - titleLabel.getHeight() - 20.0f);
			momoNumberLabel = new Label("", GameAssets.getInstance().font50Label);
			momoNumberLabel.setColor(Color.YELLOW);
			momoNumberLabel.setSize(panelWidth, 75.0f);
			momoNumberLabel.setAlignment(1);
			this.addActor(momoNumberLabel);
			momoNumberLabel.setPosition(titleLabel.getX(), titleLabel.getY() - momoNumberLabel.getHeight());
			momoOwnerLabel = new Label("", GameAssets.getInstance().font50Label);
			momoOwnerLabel.setColor(Color.GREEN);
			momoOwnerLabel.setSize(panelWidth, 75.0f);
			momoOwnerLabel.setAlignment(1);
			this.addActor(momoOwnerLabel);
			momoOwnerLabel.setPosition(titleLabel.getX(), momoNumberLabel.getY() - momoOwnerLabel.getHeight());
			copyMomoButton = new GameButton("COPY", GameAssets.getInstance().button4Region,
					GameAssets.getInstance().font50Label, Color.WHITE) {
				@Override
				public void onClick() {
					RechargePopup.this.context.game.copyText(RechargePopup.momoNumber);
				}
			};
			this.addActor(copyMomoButton);
			copyMomoButton.setPosition(momoOwnerLabel.getX(1) - copyMomoButton.getWidth() / 2.0f,
					momoOwnerLabel.getY() - copyMomoButton.getHeight());
			Label contentTitle = new Label("Nội Dung Chuyển Tiền", GameAssets.getInstance().font40Label);
			contentTitle.setSize(panelWidth, 55.0f);
			contentTitle.setAlignment(1);
			this.addActor(contentTitle);
			contentTitle.setPosition(titleLabel.getX(), copyMomoButton.getY() - titleLabel.getHeight());
			transferContentLabel = new Label("", GameAssets.getInstance().font50Label);
			transferContentLabel.setColor(Color.YELLOW);
			transferContentLabel.setSize(panelWidth, 75.0f);
			transferContentLabel.setAlignment(1);
			this.addActor(transferContentLabel);
			transferContentLabel.setPosition(contentTitle.getX(), contentTitle.getY() - transferContentLabel.getHeight());
			copyMomoContentButton = new GameButton("COPY", GameAssets.getInstance().button4Region,
					GameAssets.getInstance().font50Label, Color.WHITE) {
				@Override
				public void onClick() {
					RechargePopup.this.context.game.copyText(RechargePopup.momoContent);
				}
			};
			this.addActor(copyMomoContentButton);
			copyMomoContentButton.setPosition(transferContentLabel.getX(1) - copyMomoContentButton.getWidth() / 2.0f,
					transferContentLabel.getY() - copyMomoContentButton.getHeight());
			Actor noteFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("nenpopup"));
			this.addActor(noteFrame);
			// Width 1310 - 450 - 40 = 820 and height 701, placed at x = 470, y = 40.
			noteFrame.setSize(this.getWidth() - panelWidth - 40.0f, this.getHeight() - 60.0f);
			noteFrame.setPosition(this.getWidth() - noteFrame.getWidth() - 20.0f,
					this.getHeight() - noteFrame.getHeight() - 20.0f);
			Label rateTitle = new Label("TỶ GIÁ NẠP", GameAssets.getInstance().font50Label);
			rateTitle.setColor(Color.ORANGE);
			rateTitle.setSize(noteFrame.getWidth(), 75.0f);
			rateTitle.setAlignment(1);
			this.addActor(rateTitle);
			rateTitle.setPosition(noteFrame.getX(), noteFrame.getY(2) - rateTitle.getHeight());
			momoRateLabel = new Label("TỶ GIÁ NẠP", GameAssets.getInstance().font50Label);
			momoRateLabel.setColor(Color.GREEN);
			momoRateLabel.setSize(noteFrame.getWidth(), 75.0f);
			momoRateLabel.setAlignment(1);
			this.addActor(momoRateLabel);
			momoRateLabel.setPosition(rateTitle.getX(), rateTitle.getY() - momoRateLabel.getHeight() - 10.0f);
			momoNoteLabel = new Label("", GameAssets.getInstance().font40Label);
			momoNoteLabel.setColor(Color.WHITE);
			momoNoteLabel.setSize(noteFrame.getWidth() - 40.0f, noteFrame.getHeight() / 2.0f + 80.0f);
			momoNoteLabel.setWrap(true);
			momoNoteLabel.setAlignment(8);
			momoNoteLabel.setPosition(noteFrame.getX() + 20.0f, noteFrame.getY() + 15.0f);
			this.addActor(momoNoteLabel);
		}

		/**
		 * Blanks the static momo strings and then the labels, so later copies give empty text
		 * until new values arrive.
		 */
		public void clearFields() {
			momoNumber = "";
			momoOwner = "";
			momoContent = "";
			momoAmount = "";
			momoNote = "";
			momoNumberLabel.setText(momoNumber);
			momoOwnerLabel.setText(momoOwner);
			transferContentLabel.setText(momoContent);
			momoRateLabel.setText(momoAmount);
			momoNoteLabel.setText(momoNote);
		}

		/**
		 * Also makes the panel visible, but it neither hides the other panels nor changes the tab
		 * locks.
		 */
		public void showAndRefresh() {
			this.setVisible(true);
			momoNumberLabel.setText(momoNumber);
			momoOwnerLabel.setText(momoOwner);
			transferContentLabel.setText(momoContent);
			momoRateLabel.setText(momoAmount);
			momoNoteLabel.setText(momoNote);
		}
	}

	private class CoinTransferPanel extends Group {
		public TextField recipientIdField;
		public TextField amountField;
		private GameButton transferButton;
		private GameButton cancelButton;
		private GameButton historyButton;

		public CoinTransferPanel() {
			super();
			this.setSize(1310.0f, 761.0f);
			recipientIdField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
			recipientIdField.setMessageText("ID Người Nhận");
			amountField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
			amountField.setMessageText("Số Xu");
			recipientIdField.setNextField(amountField);
			// Both inputs accept digits only.
			recipientIdField.digitsOnly = true;
			amountField.digitsOnly = true;
			recipientIdField.setSize(750.0f, 112.0f);
			amountField.setSize(recipientIdField.getWidth(), recipientIdField.getHeight());
			// Centred: x = (1310 - 750) / 2 = 280, y = 761 - 112 - 100 = 549; the amount field is
			// 50 units lower, at 387.
			recipientIdField.setPosition(this.getWidth() / 2.0f - recipientIdField.getWidth() / 2.0f,
					this.getHeight() - recipientIdField.getHeight() - 100.0f);
			amountField.setPosition(recipientIdField.getX(), recipientIdField.getY() - amountField.getHeight() - 50.0f);
			addActor(recipientIdField);
			addActor(amountField);
			transferButton = new GameButton("popup_nap_btn_chuyenxu") {
				@Override
				public void onClick() {
					// Checks run in this order: amount is digits, neither field is empty, amount
					// parses above zero, balance covers the amount; then the two longs are sent. A
					// parse failure anywhere in the try block, such as an ID too large for a long,
					// shows the catch message. Example: amount 500 with balance 300 shows the
					// insufficient-balance message.
					if (!GameState.getInstance().isDigits(CoinTransferPanel.this.amountField.getText())) {
						context.hud.getSidePanel().showMessageWithCallback("Nhập sai!", new ClickListener() {
							@Override
							public void onClick() {
							}
						});
						return;
					}
					if (CoinTransferPanel.this.recipientIdField.getText().length() <= 0 || CoinTransferPanel.this.amountField.getText().length() <= 0
							|| GameState.getInstance().parseAmount(CoinTransferPanel.this.amountField.getText()) <= 0L) {
						context.hud.getSidePanel().showMessage("Vui lòng nhập đầy đủ thông tin!");
						return;
					}
					try {
						if (GameState.getInstance().profile.balance < Long.parseLong(CoinTransferPanel.this.amountField.getText().toString())) {
							context.hud.getSidePanel().showMessage("Bạn không đủ Xu để chuyển");
							return;
						}
						PacketSender.sendTwoLongs(Long.parseLong(CoinTransferPanel.this.recipientIdField.getText().trim()),
								Long.parseLong(CoinTransferPanel.this.amountField.getText().trim()));
					} catch (Exception e) {
						context.hud.getSidePanel().showMessageWithCallback(
								"Vui lòng nhập đúng UserID cần chuyển đến, xem UserID trong phần thông tin cá nhân!",
								new ClickListener() {
									@Override
									public void onClick() {
									}
								});
					}
				}
			};
			addActor(transferButton);
			// Created and positioned, but never added to the panel
			cancelButton = new GameButton("btntxt_huybo") {
				@Override
				public void onClick() {
					CoinTransferPanel.this.recipientIdField.setText("");
					CoinTransferPanel.this.amountField.setText("");
				}
			};
			historyButton = new GameButton("popup_ls_chuyentien") {
				@Override
				public void onClick() {
					PacketSender.requestTransferHistory();
				}
			};
			addActor(historyButton);
			historyButton.setPosition(getWidth() / 2.0f - historyButton.getWidth() / 2.0f, 30.0f);
			// History sits at the bottom, y = 30; the transfer button is centred 40 units below
			// the amount field.
			transferButton.setPosition(getWidth() / 2.0f - transferButton.getWidth() / 2.0f,
					amountField.getY() - transferButton.getHeight() - 40.0f);
			cancelButton.setPosition(amountField.getX(16) - cancelButton.getWidth() + 15.0f, transferButton.getY());
			Label note = new Label(
					"Chú ý: ID người nhận là ID hiển thị trong game, giao dịch chuyển nhầm do lỗi của người chơi được tính là giao dịch hợp lệ và không được hoàn trả.",
					GameAssets.getInstance().font40Label);
			addActor(note);
			note.setTouchable(Touchable.disabled);
			note.setSize(getWidth() - 60.0f, 60.0f);
			note.setWrap(true);
			note.setAlignment(8);
			note.setPosition(30.0f, transferButton.getY() - note.getHeight() - 30.0f);
		}

		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			recipientIdField.setText("");
			amountField.setText("");
		}
	}

	/**
	 * A 650 x 700 two-column table whose header is split into halves. Below it is a list area
	 * eight header heights tall.
	 */
	public class CoinHistoryPanel extends Group {
		private Table historyList;

		public CoinHistoryPanel() {
			super();
			this.setSize(650.0f, 700.0f);
			Actor header = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-row-3"));
			header.setSize(this.getWidth(), header.getHeight());
			addActor(header);
			header.setPosition(this.getWidth() / 2.0f - header.getWidth() / 2.0f, this.getHeight() - header.getHeight());
			Label priceTitle = new Label("Tỷ giá", GameAssets.getInstance().font40Label);
			priceTitle.setAlignment(1);
			priceTitle.setSize(header.getWidth() / 2.0f, header.getHeight());
			addActor(priceTitle);
			priceTitle.setPosition(header.getX(), header.getY());
			Label amountTitle = new Label("Số Xu", GameAssets.getInstance().font40Label);
			amountTitle.setAlignment(1);
			amountTitle.setSize(header.getWidth() / 2.0f, header.getHeight());
			addActor(amountTitle);
			amountTitle.setPosition(header.getX(1), header.getY());
			this.historyList = new Table();
			this.historyList.align(2);
			this.historyList.setSize(header.getWidth(), header.getHeight() * 8.0f);
			this.historyList.setPosition(header.getX(), header.getY() - this.historyList.getHeight());
			addActor(this.historyList);
		}

		/**
		 * Clears the list and adds one row per GridCell: the left cell shows column with a
		 * currency suffix and the right cell shows row as coins. An exception stops at the failing
		 * row and leaves earlier rows in place. A null list leaves the table empty.
		 */
		public void showCoinHistory(ArrayList<GridCell> dataList) {
			historyList.clear();
			int count = 0;
			try {
				while (count < dataList.size()) {
					Group item = new Group();
					Actor bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-row-3"));
					bg.setSize(this.getWidth(), bg.getHeight());
					item.setSize(bg.getWidth(), bg.getHeight() - 5.0f);
					GridCell data = dataList.get(count);
					Label price = new Label(GameState.formatCount(data.column) + " VNĐ",
							GameAssets.getInstance().font40Label);
					price.setSize(bg.getWidth() / 2.0f, bg.getHeight());
					price.setAlignment(1);
					price.setPosition(bg.getX(), bg.getY());
					item.addActor(price);
					Label coins = new Label(GameState.formatWhole(data.row) + " Xu", GameAssets.getInstance().font40Label);
					coins.setColor(Color.valueOf("ffc600"));
					coins.setSize(bg.getWidth() / 2.0f, bg.getHeight());
					coins.setAlignment(1);
					coins.setPosition(bg.getX(1), bg.getY());
					item.addActor(coins);
					Actor divider = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup-line-3"));
					divider.setSize(bg.getWidth(), 4.0f);
					item.addActor(divider);
					divider.setPosition(bg.getX(1) - divider.getWidth() / 2.0f, bg.getY());
					this.historyList.add(item);
					this.historyList.row();
					count++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class GiftcodePanel extends Group {
		public TextField giftcodeField;
		private GameButton submitButton;
		private Label errorLabel;

		public GiftcodePanel() {
			super();
			this.setSize(1310.0f, 761.0f);
			giftcodeField = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
			giftcodeField.setMessageText("Giftcode");
			// The code field is made unfocusable and is not bound to the popup in onShow.
			giftcodeField.setFocusable(false);
			giftcodeField.setSize(750.0f, 112.0f);
			giftcodeField.setAlignment(1);
			addActor(giftcodeField);
			submitButton = new GameButton("popup_nap_btn_dongy") {
				@Override
				public void onClick() {
					// Only zero length is rejected, so a code of spaces is sent as typed.
					if (GiftcodePanel.this.giftcodeField.getText().length() > 0) {
						PacketSender.sendGiftcode(GiftcodePanel.this.giftcodeField.getText());
					} else {
						GiftcodePanel.this.showError("Bạn chưa nhập giftcode!");
					}
				}
			};
			addActor(submitButton);
			errorLabel = new Label("", GameAssets.getInstance().font40Label);
			errorLabel.setSize(1200.0f, 50.0f);
			errorLabel.setColor(Color.RED);
			errorLabel.setAlignment(1);
			errorLabel.setWrap(true);
			errorLabel.setVisible(false);
			addActor(errorLabel);
			// x = 280, y = 761 - 112 - 160 = 489. The 1200-wide error label is centred under it 20
			// units down, starting at x = 55, and the submit button sits 60 units below that.
			giftcodeField.setPosition(this.getWidth() / 2.0f - giftcodeField.getWidth() / 2.0f,
					this.getHeight() - giftcodeField.getHeight() - 160.0f);
			errorLabel.setPosition(giftcodeField.getX(1) - errorLabel.getWidth() / 2.0f,
					giftcodeField.getY() - errorLabel.getHeight() - 20.0f);
			submitButton.setPosition(this.getWidth() / 2.0f - submitButton.getWidth() / 2.0f,
					errorLabel.getY() - submitButton.getHeight() - 60.0f);
		}

		@Override
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			giftcodeField.setText("");
			errorLabel.setVisible(false);
		}

		public void showError(String error) {
			errorLabel.setVisible(true);
			errorLabel.setText(error);
		}
	}
}
