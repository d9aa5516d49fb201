package app.game3;

import app.game4.GameButton;

public abstract class NumberCell extends s1.e_2 {
    private v1.i_2 normalBg;
    private GameButton cellButton;
    private v1.i_2 selectedBg;
    private u1.g_2 cellImage;
    private u1.g_2 numberLabel;
    public int number;
    public int selectState;

    public NumberCell(int value) {
        this.number = value;
        this.normalBg = GameAssets.getInstance().xosoAtlasWrapper.getSprite("bg_n1");
        this.selectedBg = GameAssets.getInstance().xosoAtlasWrapper.getSprite("bg_n2");
        this.cellImage = new u1.g_2(this.normalBg);
        D0(this.cellImage.P(), this.cellImage.D());
        this.cellButton = new GameButton("btn_trongsuot") {
            @Override
            public void onClick() {
                NumberCell.this.onTap();
            }
        };
        this.cellButton.D0(P(), D());
        P0(this.cellButton);
        this.cellButton.P0(this.cellImage);
        // single digits use the zero-padded regions n00..n09
        this.numberLabel = new u1.g_2(value < 10 ? GameAssets.getInstance().xosoAtlas.u(new StringBuilder().append("n0").append(value).toString()) : GameAssets.getInstance().xosoAtlas.u(new StringBuilder().append("n").append(value).toString()));
        this.cellButton.P0(this.numberLabel);
        this.numberLabel.w0((this.cellButton.P() / 2.0f) - (this.numberLabel.P() / 2.0f), (this.cellButton.D() / 2.0f) - (this.numberLabel.D() / 2.0f));
    }

    public abstract void onTap();

    public void setState(int i) {
        this.selectState = i;
        this.cellImage.S0(i == 0 ? this.normalBg : this.selectedBg);
    }

    public String formatNumber() {
        StringBuilder append = new StringBuilder();
        Object obj = "";
        if (this.number < 10) {
            obj = "0";
        }
        return append.append(obj).append(this.number).toString();
    }
}
