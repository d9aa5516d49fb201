/*
 * Shows past bets in a vertically scrolling table under four column headers. The rows live in the
 * static historyItems list, which every instance shares, and historyDirty marks the table as out
 * of date with that list. reload rebuilds the table from the list on the render thread through
 * Gdx.app.postRunnable. refresh scrolls back to the top, reloads only when the list is marked
 * dirty and then calls onHide.
 */
package app.game3;

import app.game4.GameButton;
import app.lobby.PopupContent;
import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;

public class HistoryPopup extends PopupContent {
	/**
	 * Static, so code that changes this list should also set historyDirty for refresh to rebuild
	 * the table.
	 */
	public static ArrayList<TransactionRow> historyItems = new ArrayList<>();
	public static boolean historyDirty = false;

	Image background;
	public Label tabSession;
	public Label tabTransactionCode;
	public Label tabTransaction;
	public Label tabResult;
	Table historyList;
	ScrollPane scrollPanel;

	public HistoryPopup(KaraokeScreen game, BasePopup game2) {
		super(game, game2);
	}
	
	@Override
	public void build() {
		background = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg"));
		background.setSize(background.getWidth() * 2f, background.getHeight() * 2f);
		setSize(background.getWidth(), background.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		GameButton button = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};
		Image image = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title3"));
		image.setSize(image.getWidth() * 2f, image.getHeight() * 2f);
		image.setTouchable(Touchable.disabled);
		
		Image image2 = new Image(GameAssets.getInstance().xosoAtlas.findRegion("txt_lichsu"));
		image2.setTouchable(Touchable.disabled);
		image2.setVisible(true);
		image.setPosition(getWidth() / 2 - image.getWidth() / 2, (getHeight() - image.getHeight()) + 5);
		image2.setPosition(image.getX(1) - image2.getWidth() / 2, image.getY(1) - image2.getHeight() / 2 + 5);
		button.setPosition(background.getX(16) - button.getWidth() + 50, background.getY(2) - button.getHeight() + 50);
		addActor(background);
		addActor(image);
		addActor(image2);
		addActor(button);
		
		historyList = new Table();
		// Alignment 2 is top, so a short list starts at the top of the scroll area instead of
		// being centred.
		historyList.align(2);
		scrollPanel = new ScrollPane(historyList);
		scrollPanel.setSize(1700, 680);
		addActor(scrollPanel);
		// Only vertical scrolling is allowed; rows wider than 1700 are not scrolled sideways.
		scrollPanel.setScrollingDisabled(true, false);
		scrollPanel.setPosition(getWidth() / 2 - scrollPanel.getWidth() / 2, 30);
		tabSession = new Label("PHIÊN", GameAssets.getInstance().font40Label);
		// Column widths are 1/5, 1/5, 2/5 and 1/5 of the 1700-wide panel, which is 340, 340, 680
		// and 340 and covers the full width.
		tabSession.setSize(scrollPanel.getWidth() / 5, 100);
		tabSession.setAlignment(1);
		tabSession.setColor(Color.valueOf("462ed5"));
		addActor(tabSession);
		tabTransactionCode = new Label("MÃ GIAO DỊCH", GameAssets.getInstance().font40Label);
		tabTransactionCode.setSize(scrollPanel.getWidth() / 5, 100);
		tabTransactionCode.setAlignment(1);
		tabTransactionCode.setColor(Color.valueOf("462ed5"));
		addActor(tabTransactionCode);
		tabTransaction = new Label("GIAO DỊCH", GameAssets.getInstance().font40Label);
		tabTransaction.setSize(scrollPanel.getWidth() * 2 / 5, 100);
		tabTransaction.setAlignment(1);
		tabTransaction.setColor(Color.valueOf("462ed5"));
		addActor(tabTransaction);
		tabResult = new Label("KẾT QUẢ", GameAssets.getInstance().font40Label);
		tabResult.setSize(scrollPanel.getWidth() / 5, 100);
		tabResult.setAlignment(1);
		tabResult.setColor(Color.valueOf("462ed5"));
		addActor(tabResult);
		// The header row sits 2 above the panel's top edge, and each later header starts at the
		// previous one's right edge.
		tabSession.setPosition(scrollPanel.getX(), scrollPanel.getY(2) + 2);
		tabTransactionCode.setPosition(tabSession.getX(16), tabSession.getY());
		tabTransaction.setPosition(tabTransactionCode.getX(16), tabSession.getY());
		tabResult.setPosition(tabTransaction.getX(16), tabSession.getY());
		Image image3 = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_line"));
		addActor(image3);
		image3.setSize(scrollPanel.getWidth(), image3.getHeight());
		// The line is as wide as the panel and sits at the header row's bottom, separating the
		// headers from the rows.
		image3.setPosition(tabSession.getX(), tabSession.getY());
		scrollPanel.setVisible(true);
		tabSession.setVisible(true);
		tabTransactionCode.setVisible(true);
		tabTransaction.setVisible(true);
		tabResult.setVisible(true);
	}

	public void reload() {
		// The rebuild is posted to the render thread, so the table is changed only between frames;
		// until the runnable runs, the old rows remain.
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				historyDirty = false;
				// Clearing first keeps a repeated reload from adding the same rows twice.
				historyList.clear();
				scrollPanel.setScrollPercentY(0);
				for(int i = 0; i < historyItems.size(); i ++) {
					// Each row is added in list order, one per table row.
					historyList.add(historyItems.get(i));
					historyList.row();
				}
			}
		});
		
	}


	public void refresh() {
		scrollPanel.setScrollPercentY(0);
		if(historyDirty) {
			reload();
		}
		onHide();
	}

}
