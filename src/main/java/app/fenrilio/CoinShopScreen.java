/*
 * Lists coin packs as vertical PurchasePopupBase rows inside a 1310 by 761 group. The constructor
 * builds an empty, centred Table inside a ScrollPane that scrolls only vertically. fillCoinPacks
 * rebuilds that table from a list of ScoreEntry values, one row per entry. Each row's top-up click
 * passes that entry's label to screen.game.purchase.
 */
package app.fenrilio;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ScoreEntry;
import app.net.PurchasePopupBase;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class CoinShopScreen extends Group {

    TextureRegion coinPack1 = GameAssets.getInstance().karaokeAtlas.findRegion("iap-coin-1");
    TextureRegion coinPack2 = GameAssets.getInstance().karaokeAtlas.findRegion("iap-coin-2");
    TextureRegion coinPack3 = GameAssets.getInstance().karaokeAtlas.findRegion("iap-coin-3");
    TextureRegion coinPack4 = GameAssets.getInstance().karaokeAtlas.findRegion("iap-coin-4");

    Table grid;
    ScrollPane scrollPane;

    public CoinShopScreen(KaraokeScreen screen) {

        setSize(1310, 761);


        grid = new Table();
        // 1 is Align.center, so rows stay centred when there are too few to fill the pane.
        grid.align(1);

        scrollPane = new ScrollPane(grid);

        scrollPane.setSize(getWidth(), getHeight());
        scrollPane.setScrollingDisabled(true, false);

        // The pane is as large as the group, so x works out to 0 and y to 50, placing the list 50
        // units above centre.
        scrollPane.setPosition(this.getWidth() / 2 - scrollPane.getWidth() / 2,
                this.getHeight() / 2
                        - scrollPane.getHeight() / 2 + 50);
        addActor(scrollPane);
    }

    public void fillCoinPacks(final KaraokeScreen screen, ArrayList<ScoreEntry> list) {
        try {
            // Clearing first means repeated calls replace rows instead of stacking them.
            grid.clear();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                final ScoreEntry coinPackInfo = list.get(i);

                // Icons follow list position: index 0 uses pack 1, 1 uses pack 2, 2 uses pack 3,
                // and 3 or more all use pack 4.
                TextureRegion imgTitle = coinPack1;

                if (i == 1) {
                    imgTitle = coinPack2;
                }
                if (i == 2) {
                    imgTitle = coinPack3;
                }

                if (i >= 3) {
                    imgTitle = coinPack4;
                }


                final PurchasePopupBase coinPackItem = new PurchasePopupBase(
                        imgTitle,
                        GameState.formatWhole(
                                coinPackInfo.rank)
                                + " Xu",
                        coinPackInfo.ratio + "") {
                    @Override
                    public void onTopUpClicked() {
                        screen.game.purchase(coinPackInfo.label);
                    }
                };
                grid.add(coinPackItem).space(0).row();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
