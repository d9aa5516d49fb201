package app.fenrilio;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ScoreEntry;
import app.net.PurchasePopupBase;
import c1.n_2;
import java.util.ArrayList;
import s1.e_2;
import u1.m_2;
import u1.r_2;

/**
 * Scrollable list of coin packs. Each row buys its own pack through screen.game.purchase.
 */
public class CoinShopScreen extends e_2 {

    n_2 coinPack1 = GameAssets.getInstance().karaokeAtlas.u("iap-coin-1");
    n_2 coinPack2 = GameAssets.getInstance().karaokeAtlas.u("iap-coin-2");
    n_2 coinPack3 = GameAssets.getInstance().karaokeAtlas.u("iap-coin-3");
    n_2 coinPack4 = GameAssets.getInstance().karaokeAtlas.u("iap-coin-4");

    r_2 grid;
    m_2 scrollPane;

    public CoinShopScreen(KaraokeScreen screen) {

        // Fixed 1310 by 761. The scroll pane copies these dimensions and is centred, then offset
        // by 50 on the second axis.
        D0(1310, 761);


        grid = new r_2();
        grid.p1(1);

        scrollPane = new m_2(grid);

        scrollPane.D0(P(), D());
        scrollPane.N1(true, false);

        scrollPane.w0(this.P() / 2 - scrollPane.P() / 2,
                this.D() / 2
                        - scrollPane.D() / 2 + 50);
        P0(scrollPane);
    }

    public void fillCoinPacks(final KaraokeScreen screen, ArrayList<ScoreEntry> list) {
        try {
            grid.r();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                final ScoreEntry coinPackInfo = list.get(i);

                n_2 imgTitle = coinPack1;

                // The image follows list position, not pack data. Rows 0 to 2 get packs 1 to 3,
                // and every later row reuses pack 4.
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
                        // The label is captured per row, so each button buys the pack it shows.
                        screen.game.purchase(coinPackInfo.label);
                    }
                };
                grid.m1(coinPackItem).r(0).m();
            }
        } catch (Exception e) {
            // A failure is only printed. Filling stops at the row that failed.
            e.printStackTrace();
        }

    }


}
