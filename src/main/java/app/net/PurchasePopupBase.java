/*
 * A 1300x140 abstract row for a purchase offer: an icon on the left, a left-aligned title, an
 * amount shown with a trailing " $", a divider along the bottom and a top-up button on the right.
 * Clicking the button calls onTopUpClicked, which each subclass supplies.
 */
package app.net;

import app.game3.GameAssets;
import app.game4.GameButton;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public abstract class PurchasePopupBase extends Group {
    public Label amountLabel;
    public Label titleLabel;

    public PurchasePopupBase(TextureRegion icon, String title, String amount) {
        Actor background =  new Image(GameAssets.getInstance().karaokeAtlas.findRegion("btn_trongsuot"));
        background.setSize(1300,140);
        Actor iconActor =  new Image(icon);
        addActor(background);
        addActor(iconActor);
        setSize(background.getWidth(), background.getHeight());
        setOrigin(getWidth()/2,getHeight()/2);

        // The icon sits 20 units from the left, centered vertically on the 140-high row.
        iconActor.setPosition(20,background.getY(1) - iconActor.getHeight()/2);

        amountLabel = new Label(amount + " $", GameAssets.getInstance().font40Label);
        // A quarter of the width, 325 units, starting 30 units right of center.
        amountLabel.setSize(background.getWidth()/4,70);
        amountLabel.setAlignment(1);
        amountLabel.setPosition(getWidth()/2 + 30,getHeight()/2 - amountLabel.getHeight()/2);

        addActor(amountLabel);
        titleLabel = new Label("" + title, GameAssets.getInstance().font40Label);
        titleLabel.setSize(background.getWidth(),70);
        // Starts 20 units past the icon's right edge. It spans the full 1300 width, so it overlaps
        // the amount label, which was added earlier and is drawn beneath it.
        titleLabel.setPosition(iconActor.getX(16) + 20,getHeight()/2 - titleLabel.getHeight()/2);
        titleLabel.setAlignment(8);
        titleLabel.setColor(Color.WHITE);
        addActor(titleLabel);

        Actor line =  new Image(GameAssets.getInstance().karaokeAtlas.findRegion("iap-line"));
        addActor(line);
        line.setPosition(getWidth()/2 - line.getWidth()/2,0);

        GameButton topup = new GameButton(GameAssets.getInstance().karaokeAtlas.findRegion("iap_btn_nap")) {
            @Override
            public void onClick() {
                onTopUpClicked();
            }
        };
        addActor(topup);
        // Placed 20 units in from the right edge and centered vertically.
        topup.setPosition(getWidth() - topup.getWidth() - 20,getHeight()/2 - topup.getHeight()/2);
    }

    public abstract void onTopUpClicked();
}
