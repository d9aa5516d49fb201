package app.cardtable;

import app.game3.GameAssets;

public class RoundResultPopup extends s1.e_2 {

    /**
     * All four text pieces start hidden. Each show call then turns on either the win pair or the
     * lose pair.
     */
    public RoundResultPopup() {

        spinImage = new u1.g_2(GameAssets.getInstance().mainAtlas.u("xoay_thang"));
        this.P0(spinImage);
        spinImage.s0(1);
        spinImage.o(t1.a_2.m(t1.a_2.i(
                t1.a_2.q(-30,  0.25f)
        ), t1.a_2.i(t1.a_2.z(t1.a_2.w(1.2f, 1.2f, 0.3f), t1.a_2.w(0.85f, 0.85f, 0.3f)))));
        spinImage.G0(false);

        c1.e_2 bg = new c1.e_2(GameAssets.getInstance().mainAtlas.u("bgText_thang"), 30, 30, 30, 30);
        winBgImage = new u1.g_2(bg);
        winBgImage.s0(1);
        this.P0(winBgImage);

        this.D0(winBgImage.P(), winBgImage.D());
        spinImage.w0(this.P() / 2 - spinImage.P() / 2, this.D() / 2 - spinImage.D() / 2);

        winLabel = new u1.j_2("Thắng Trắng", GameAssets.getInstance().fontThangLabel);
        winLabel.D0(winBgImage.P() * 2, winBgImage.D() * 2);
        winLabel.W0(1);
        winLabel.x0(winBgImage.R(1), winBgImage.T(1), 1);
        this.P0(winLabel);

        loseBgImage = new u1.g_2(GameAssets.getInstance().mainAtlas.u("bgText_thua"));
        // Uses the same anchor as the win background, so the two backgrounds overlap and only one
        // pair is visible at a time.
        loseBgImage.x0(winBgImage.R(1), winBgImage.T(1), 1);
        loseBgImage.s0(1);
        this.P0(loseBgImage);

        loseLabel = new u1.j_2("Cóng", GameAssets.getInstance().fontThuaLabel);
        loseLabel.D0(loseBgImage.P() * 2, loseBgImage.D() * 2);
        loseLabel.W0(1);
        loseLabel.x0(loseBgImage.R(1), loseBgImage.T(1), 1);
        this.P0(loseLabel);

        this.F0(s1.i_2.disabled);
        this.s0(1);

        winBgImage.G0(false);
        winLabel.G0(false);
        loseBgImage.G0(false);
        loseLabel.G0(false);
    }

    /**
     * This hides the popup. It becomes visible again only through showRoundResult or
     * showSpecialHand.
     */
    public void onShow() {
        this.s();
        this.G0(false);

        spinImage.G0(false);
    }

    private u1.g_2 spinImage, winBgImage, loseBgImage;
    private u1.j_2 winLabel, loseLabel;

    // Results 1, 2 and 7 are wins, 3 to 6 are losses
    public void showRoundResult(int rs) {
        // A value outside 1 to 7 changes no child, so the previous texts and visibility stay, yet
        // the popup is still shown below.
        switch (rs) {
            case 1:
                winBgImage.G0(true);
                winLabel.G0(true);
                loseBgImage.G0(false);
                loseLabel.G0(false);
                spinImage.G0(true);
                winLabel.d1("Thắng Trắng");

                break;

            case 2:
                winBgImage.G0(true);
                winLabel.G0(true);
                loseBgImage.G0(false);
                loseLabel.G0(false);
                spinImage.G0(true);
                winLabel.d1("Ù");

                break;

            case 3:
                winBgImage.G0(false);
                winLabel.G0(false);
                loseBgImage.G0(true);
                loseLabel.G0(true);
                spinImage.G0(false);
                loseLabel.d1("Cóng");
                break;

            case 4:
                winBgImage.G0(false);
                winLabel.G0(false);
                loseBgImage.G0(true);
                loseLabel.G0(true);
                spinImage.G0(false);
                loseLabel.d1("Móm");
                break;

            case 5:
                winBgImage.G0(false);
                winLabel.G0(false);
                loseBgImage.G0(true);
                loseLabel.G0(true);
                spinImage.G0(false);
                loseLabel.d1("Lủng");
                break;

            case 6:
                winBgImage.G0(false);
                winLabel.G0(false);
                loseBgImage.G0(true);
                loseLabel.G0(true);
                spinImage.G0(false);
                loseLabel.d1("Sập 3 Chi");
                break;

            case 7:
                winBgImage.G0(true);
                winLabel.G0(true);
                loseBgImage.G0(false);
                loseLabel.G0(false);
                spinImage.G0(true);
                winLabel.d1("Ăn Gà");
                break;
        }

        this.G0(true);
        this.s();

        // Results 6 and 7 get 3 instead of 2.25. The callback hides the popup and returns true.
        this.o(t1.a_2.f(((rs == 6 || rs == 7)? 3: 2.25f), new s1.a_2() {

            @Override
            public boolean b(float delta) {
                G0(false);

                return true;
            }
        }));
    }

    public void showSpecialHand(int hand) {
        winBgImage.G0(true);
        winLabel.G0(true);
        loseBgImage.G0(false);
        loseLabel.G0(false);
        spinImage.G0(true);

        // A hand outside 0 to 5 keeps whatever text winLabel had before.
        switch (hand) {
            case 0:
                winLabel.d1("Rồng Cuốn");
                break;

            case 1:
                winLabel.d1("Sảnh Rồng");
                break;

            case 2:
                winLabel.d1("5 Đôi 1 Sám");
                break;

            case 3:
                winLabel.d1("Lục Phế Bôn");
                break;

            case 4:
                winLabel.d1("Ba Thùng");
                break;

            case 5:
                winLabel.d1("Ba Sảnh");
                break;
        }

        this.G0(true);
        this.s();

        // Unlike showRoundResult, every special hand uses 2.25.
        this.o(t1.a_2.f(2.25f, new s1.a_2() {

            @Override
            public boolean b(float delta) {
                G0(false);

                return true;
            }
        }));
    }
}
