package app.fenrilio;

import app.game3.GameAssets;
import s1.b_2;
import s1.e_2;
import s1.i_2;
import u1.g_2;
import u1.j_2;

/**
 * Panel with one label and one delta row for each of the three chi. Each delta reads "-1 chi"
 * until showChange sets it.
 */
public class ChiPanel extends e_2 {
    private j_2 chiLabel1;
    private j_2 chiLabel2;
    private j_2 chiLabel3;

    private j_2 chiDelta1;
    private j_2 chiDelta2;
    private j_2 chiDelta3;


    public ChiPanel() {
        b_2 textureRegion = new g_2(GameAssets.getInstance().mainAtlas.u("bgText_action"));
        textureRegion.D0(400, 250);
        P0(textureRegion);

        D0(textureRegion.P(), textureRegion.D());
        F0(i_2.disabled);

        chiLabel1 = new j_2("Chi 1: ", GameAssets.getInstance().fontLoaiBaiLabel);
        // Each row gets D() / 3. With the 400 by 250 background that is about 83.
        chiLabel1.D0(P(), D() / 3);
        chiLabel1.W0(8);
        P0(chiLabel1);

        chiLabel2 = new j_2("Chi 2: ", GameAssets.getInstance().fontLoaiBaiLabel);
        chiLabel2.D0(P(), D() / 3);
        chiLabel2.W0(8);
        P0(chiLabel2);

        chiLabel3 = new j_2("Chi 3: ", GameAssets.getInstance().fontLoaiBaiLabel);
        chiLabel3.D0(P(), D() / 3);
        chiLabel3.W0(8);
        P0(chiLabel3);

        chiLabel1.w0(35, 0);
        // Rows 2 and 3 are placed from row 1 and the row above, so moving chiLabel1 moves the
        // whole column.
        chiLabel2.w0(chiLabel1.Q(), chiLabel1.T(2));
        chiLabel3.w0(chiLabel1.Q(), chiLabel2.T(2));


        chiDelta1 = new j_2("" + -1 + " chi", GameAssets.getInstance().fontLoaiBaiLabel);
        chiDelta1.D0(P() / 2, D() / 3);
        chiDelta1.W0(8);
        P0(chiDelta1);

        chiDelta2 = new j_2("" + -1 + " chi", GameAssets.getInstance().fontLoaiBaiLabel);
        chiDelta2.D0(P() / 2, D() / 3);
        chiDelta2.W0(8);
        P0(chiDelta2);

        chiDelta3 = new j_2("" + -1 + " chi", GameAssets.getInstance().fontLoaiBaiLabel);
        chiDelta3.D0(P() / 2, D() / 3);
        chiDelta3.W0(8);
        P0(chiDelta3);


        // Deltas start at P() / 2 - 20, which is 180 with the 400 background, each level with its
        // own label row.
        chiDelta1.w0(P() / 2 - 20, chiLabel1.S());
        chiDelta2.w0(chiDelta1.Q(), chiLabel2.S());
        chiDelta3.w0(chiDelta1.Q(), chiLabel3.S());


    }

    public void hideAll() {
        // showChange only sets G0(true) on the row it is given, so rows from earlier calls stay as
        // they were until this runs.
        G0(false);
        chiLabel1.G0(false);
        chiLabel2.G0(false);
        chiLabel3.G0(false);

        chiDelta1.G0(false);
        chiDelta2.G0(false);
        chiDelta3.G0(false);
    }

    // slot is the chi number (1 to 3); other values only show the panel.
    public void showChange(byte slot, int chiDelta) {
        G0(true);
        switch (slot) {
            case 1:
                // Zero takes the else branch: it gets the second colour and shows "0 chi" without
                // a plus sign.
                if (chiDelta > 0) {
                    chiDelta1.o0(b1.b_2.x);
                    chiDelta1.d1("+" + chiDelta + " chi");
                } else {
                    chiDelta1.o0(b1.b_2.E);
                    chiDelta1.d1(chiDelta + " chi");
                }

                chiLabel1.G0(true);
                chiDelta1.G0(true);
                break;
            case 2:
                if (chiDelta > 0) {
                    chiDelta2.o0(b1.b_2.x);
                    chiDelta2.d1("+" + chiDelta + " chi");
                } else {
                    chiDelta2.o0(b1.b_2.E);
                    chiDelta2.d1(chiDelta + " chi");
                }

                chiLabel2.G0(true);
                chiDelta2.G0(true);
                break;
            case 3:
                if (chiDelta > 0) {
                    chiDelta3.o0(b1.b_2.x);
                    chiDelta3.d1("+" + chiDelta + " chi");
                } else {
                    chiDelta3.o0(b1.b_2.E);
                    chiDelta3.d1(chiDelta + " chi");
                }
                chiLabel3.G0(true);
                chiDelta3.G0(true);
                break;
        }
    }


}
