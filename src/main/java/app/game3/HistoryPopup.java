package app.game3;

import app.game4.GameButton;
import app.lobby.BasePopup;
import java.util.ArrayList;

public class HistoryPopup extends BasePopup {
	/**
	 * Shared by all instances. reload() rebuilds the rows from this list, and historyDirty tells
	 * refresh() whether a rebuild is due.
	 */
	public static ArrayList<TransactionRow> historyItems = new ArrayList<>();
	public static boolean historyDirty = false;

	u1.g_2 background;
	public u1.j_2 tabSession;
	public u1.j_2 tabTransactionCode;
	public u1.j_2 tabTransaction;
	public u1.j_2 tabResult;
	u1.r_2 historyList;
	u1.m_2 scrollPanel;

	public HistoryPopup(Game game, BaseScreen game2) {
		super(game, game2);
	}
	
	@Override
	public void build() {
		background = new u1.g_2(GameAssets.getInstance().popupAtlas.u("popup_bg"));
		background.D0(background.P() * 2f, background.D() * 2f);
		D0(background.P(), background.D());
		r0(P() / 2, D() / 2);
		
		GameButton button = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};
		u1.g_2 image = new u1.g_2(GameAssets.getInstance().popupAtlas.u("popup_title3"));
		image.D0(image.P() * 2f, image.D() * 2f);
		image.F0(s1.i_2.disabled);
		
		u1.g_2 image2 = new u1.g_2(GameAssets.getInstance().popupAtlas.u("txt_lichsu"));
		image2.F0(s1.i_2.disabled);
		image2.G0(true);
		image.w0(P() / 2 - image.P() / 2, (D() - image.D()) + 5);
		image2.w0(image.R(1) - image2.P() / 2, image.T(1) - image2.D() / 2 + 5);
		button.w0(background.R(16) - button.P() + 50, background.T(2) - button.D() + 50);
		P0(background);
		P0(image);
		P0(image2);
		P0(button);
		
		historyList = new u1.r_2();
		historyList.p1(2);
		scrollPanel = new u1.m_2(historyList);
		scrollPanel.D0(1700, 680);
		P0(scrollPanel);
		scrollPanel.N1(true, false);
		scrollPanel.w0(P() / 2 - scrollPanel.P() / 2, 30);
		tabSession = new u1.j_2("PHIÊN", GameAssets.getInstance().font40Label);
		tabSession.D0(scrollPanel.P() / 5, 100);
		tabSession.W0(1);
		tabSession.o0(b1.b_2.l("462ed5"));
		P0(tabSession);
		tabTransactionCode = new u1.j_2("MÃ GIAO DỊCH", GameAssets.getInstance().font40Label);
		tabTransactionCode.D0(scrollPanel.P() / 5, 100);
		tabTransactionCode.W0(1);
		tabTransactionCode.o0(b1.b_2.l("462ed5"));
		P0(tabTransactionCode);
		tabTransaction = new u1.j_2("GIAO DỊCH", GameAssets.getInstance().font40Label);
		// The header widths are 1/5, 1/5, 2/5 and 1/5 of scrollPanel.P(), which add up to its
		// whole width.
		tabTransaction.D0(scrollPanel.P() * 2 / 5, 100);
		tabTransaction.W0(1);
		tabTransaction.o0(b1.b_2.l("462ed5"));
		P0(tabTransaction);
		tabResult = new u1.j_2("KẾT QUẢ", GameAssets.getInstance().font40Label);
		tabResult.D0(scrollPanel.P() / 5, 100);
		tabResult.W0(1);
		tabResult.o0(b1.b_2.l("462ed5"));
		P0(tabResult);
		// Each header is placed from the previous one's R(16), so a header must be placed before
		// the next one reads it.
		tabSession.w0(scrollPanel.Q(), scrollPanel.T(2) + 2);
		tabTransactionCode.w0(tabSession.R(16), tabSession.S());
		tabTransaction.w0(tabTransactionCode.R(16), tabSession.S());
		tabResult.w0(tabTransaction.R(16), tabSession.S());
		u1.g_2 image3 = new u1.g_2(GameAssets.getInstance().popupAtlas.u("popup_line"));
		P0(image3);
		image3.D0(scrollPanel.P(), image3.D());
		image3.w0(tabSession.Q(), tabSession.S());
		scrollPanel.G0(true);
		tabSession.G0(true);
		tabTransactionCode.G0(true);
		tabTransaction.G0(true);
		tabResult.G0(true);
	}

	public void reload() {
		// The rebuild is posted through t0.i_2.a.s. historyDirty stays set until the runnable
		// runs, and rows keep the order of historyItems.
		t0.i_2.a.s(new Runnable() {
			public void run() {
				historyDirty = false;
				historyList.r();
				scrollPanel.I1(0);
				for(int i = 0; i < historyItems.size(); i ++) {
					historyList.m1(historyItems.get(i));
					historyList.F1();
				}
			}
		});
		
	}


	public void refresh() {
		// scrollPanel.I1(0) is always called, but rows are rebuilt only when historyDirty is set.
		scrollPanel.I1(0);
		if(historyDirty) {
			reload();
		}
		onHide();
	}

}
