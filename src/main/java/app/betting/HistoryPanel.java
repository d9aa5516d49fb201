package app.betting;

import app.game3.GameAssets;

public class HistoryPanel extends s1.e_2
{
    u1.g_2 titleIcon;
    public u1.g_2[] cells;
    public u1.j_2 evenCount;
    public u1.j_2 oddCount;
    public u1.j_2 evenLabel;
    public u1.j_2 oddLabel;

    /**
     * Holds 32 history cells, all created hidden. reset() hides them again and zeroes both
     * counters.
     */
    public HistoryPanel()
    {
        titleIcon = new u1.g_2(GameAssets.getInstance().mainAtlas.u("xd_banglichsu"));
        P0(titleIcon);
        D0(titleIcon.P(), titleIcon.D());

        cells = new u1.g_2[32];
        for(int i = 0; i < 32; i++)
        {
            cells[i] = new u1.g_2(GameAssets.getInstance().xdQuandoRegion2);
            cells[i].D0(27, 27);
            P0(cells[i]);
            cells[i].G0(false);

            // Four rows of 8: x = 33 * column + 100, and row y values are 122, 84, 46 and 6. For
            // example, i = 10 sits at column 2, giving x 166 and y 84.
            if(i < 8)
            cells[i].w0(33 * i + 100, 122);

            if(i < 16 && i >= 8)
            cells[i].w0(33 * (i-8) + 100, 84);

            if(i < 24 && i >= 16)
            cells[i].w0(33 * (i-16) + 100, 46);

            if(i < 32 && i >= 24)
            cells[i].w0(33 * (i-24) + 100, 6);
        }

        evenCount = new u1.j_2("0", GameAssets.getInstance().font36Label);
        P0(evenCount);
        evenCount.D0(95, 38);
        evenCount.W0(1);
        evenCount.o0(b1.b_2.i);
        evenCount.W0(1);

        evenLabel = new u1.j_2("Chẵn", GameAssets.getInstance().font36Label);
        evenLabel.o0(b1.b_2.i);
        evenLabel.D0(evenCount.P(), evenCount.D());
        P0(evenLabel);
        evenLabel.W0(1);

        oddCount = new u1.j_2("0", GameAssets.getInstance().font36Label);
        oddCount.D0(evenCount.P(), evenCount.D());
        P0(oddCount);
        oddCount.W0(1);
        oddCount.o0(b1.b_2.e);

        oddLabel = new u1.j_2("Lẻ", GameAssets.getInstance().font36Label);
        oddLabel.D0(evenCount.P(), evenCount.D());
        P0(oddLabel);
        oddLabel.o0(b1.b_2.e);
        oddLabel.W0(1);

        // Placement uses the panel's D() taken from titleIcon, with the odd pair offset by
        // evenCount's Q().
        evenCount.w0(0, D()/2);
        evenLabel.w0(0, D() * 3/4);
        oddCount.w0(evenCount.Q(), 0);
        oddLabel.w0(oddCount.Q(), D() * 1/4);
    }

    public  void reset()
    {
        for(u1.g_2 i : cells)
        {
            i.G0(false);
        }

        evenCount.d1("0");
        oddCount.d1("0");

    }
}
