package app.game3;

public class PurchaseSummaryPanel extends s1.e_2 {
    public u1.r_2 chipGrid;
    private u1.m_2 scrollPane;

    public PurchaseSummaryPanel() {
        this.D0(562.0F, 630.0F);
        s1.b_2 bar = new u1.g_2(GameAssets.getInstance().xosoAtlas.u("bar_tongmua"));
        this.P0(bar);
        bar.w0(this.P() / 2.0F - bar.P() / 2.0F, this.D() - bar.D());
        this.chipGrid = new u1.r_2();
        this.chipGrid.p1(2);
        this.scrollPane = new u1.m_2(this.chipGrid);
        this.scrollPane.D0(this.P(), this.D() - bar.D());
        this.P0(this.scrollPane);
        this.scrollPane.N1(true, false);
        this.scrollPane.w0(this.P() / 2.0F - this.scrollPane.P() / 2.0F, bar.S() - this.scrollPane.D());
    }

    public void refreshChips() {
        t0.i_2.a.s(new Runnable() {
            @Override
            public void run() {
                PurchaseSummaryPanel.this.chipGrid.r();
                for (int i = 0; i < GameTableScreen.chipList.size(); ++i) {
                    PurchaseSummaryPanel.this.chipGrid.F1();
                    PurchaseSummaryPanel.this.chipGrid.m1(GameTableScreen.chipList.get(i));
                }
            }
        });

    }

    public void clearChips() {
        this.chipGrid.r();
        GameTableScreen.chipList.clear();
    }
}
