/*
 * Grid cell for one number from 00 to 99: a background, a number image, and a full-size
 * transparent button that passes clicks to the abstract onTap. setState switches the background
 * between normal and selected. The owner decides in onTap what a tap does, and formatNumber gives
 * the number as two digits.
 */
package app.game3;

import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class NumberCell extends Group {
    private Drawable normalBg;
    private GameButton cellButton;
    private Drawable selectedBg;
    private Image cellImage;
    private Image numberLabel;
    public int number;
    public int selectState;

    public NumberCell(int value) {
        this.number = value;
        this.normalBg = GameAssets.getInstance().xosoAtlasWrapper.getDrawable("bg_n1");
        this.selectedBg = GameAssets.getInstance().xosoAtlasWrapper.getDrawable("bg_n2");
        this.cellImage = new Image(this.normalBg);
        // The cell takes the size of the normal background image.
        setSize(this.cellImage.getWidth(), this.cellImage.getHeight());
        // The transparent button covers the whole cell. The image and number are added to it, so
        // the entire cell area takes taps.
        this.cellButton = new GameButton("btn_trongsuot") {
            @Override
            public void onClick() {
                NumberCell.this.onTap();
            }
        };
        this.cellButton.setSize(getWidth(), getHeight());
        addActor(this.cellButton);
        this.cellButton.addActor(this.cellImage);
        // single digits use the zero-padded regions n00..n09
        this.numberLabel = new Image(value < 10 ? GameAssets.getInstance().xosoAtlas.findRegion(new StringBuilder().append("n0").append(value).toString()) : GameAssets.getInstance().xosoAtlas.findRegion(new StringBuilder().append("n").append(value).toString()));
        this.cellButton.addActor(this.numberLabel);
        this.numberLabel.setPosition((this.cellButton.getWidth() / 2.0f) - (this.numberLabel.getWidth() / 2.0f), (this.cellButton.getHeight() / 2.0f) - (this.numberLabel.getHeight() / 2.0f));
    }

    public abstract void onTap();

    /**
     * 0 shows the normal background; any other value shows the selected one.
     */
    public void setState(int state) {
        this.selectState = state;
        this.cellImage.setDrawable(state == 0 ? this.normalBg : this.selectedBg);
    }

    /**
     * Pads values below 10 with a leading zero: 5 gives "05" and 37 gives "37".
     */
    public String formatNumber() {
        StringBuilder sb = new StringBuilder();
        String pad = "";
        if (this.number < 10) {
            pad = "0";
        }
        return sb.append(pad).append(this.number).toString();
    }
}
