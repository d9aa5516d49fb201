/*
 * Popup content for the wheel: a backdrop larger than the design area, the WheelPanel centred over
 * it, and a close button. Clicking the backdrop or the button closes the popup unless the wheel is
 * spinning; in that case a dialog message is shown instead. The remaining methods pass reset, spin
 * and count calls through to the panel.
 */
package game.wheel;

import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;

import app.lobby.PopupContent;

import app.game4.GameButton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class WheelScreen extends PopupContent {
    WheelPanel wheel;


    /**
     * constructor
     *
     * @param engine
     */
    public WheelScreen(KaraokeScreen engine, BasePopup screen) {
        super(engine, screen);
    }


    @Override
    public void build() {
        Actor nenpopup = new Image(GameAssets.getInstance().mainAtlas.findRegion("nenpopup"));
        // Sized 100 units beyond the design area, so clicks around the wheel land on the backdrop.
        nenpopup.setSize(
                KaraokeScreen.designWidth + 100,
                KaraokeScreen.designHeight + 100
        );
        nenpopup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The listener reads the wheel field only when clicked, which is after build has
                // created it below.
                if (!wheel.spinning) {
                    screen.close();
                } else {
                    context.hud.getDialogBox().show(KaraokeScreen.loadState == 0 ?
                        "Spinning" : "Vòng quay đang quay"
                    );
                }
            }
        });
        addActor(nenpopup);

        wheel = new WheelPanel();
        // The group takes the wheel's size, and the backdrop and the wheel are both centred
        // against it.
        setSize(wheel.getWidth(), wheel.getHeight());
        addActor(wheel);

        nenpopup.setPosition(getWidth()/2 - nenpopup.getWidth()/2, getHeight()/2 - nenpopup.getHeight()/2);
        setOrigin(1); // centre
        wheel.setPosition(getWidth() / 2 - wheel.getWidth() / 2, getHeight() / 2 - wheel.getHeight() / 2);

        GameButton btnClose = new GameButton("vongquay_close") {
            @Override
            public void onClick() {
                if (!wheel.spinning) {
                    screen.close();
                } else {
                    context.hud.getDialogBox().show(KaraokeScreen.loadState == 0 ?
                        "Spinning" : "Vòng quay đang quay"
                    );
                }
            }
        };
        addActor(btnClose);
        // 16 = right edge, 2 = top edge
        btnClose.setPosition(
                wheel.getX(16) - btnClose.getWidth() + 50,
                wheel.getY(2) - btnClose.getHeight() - 50
        );
    }


    /**Reset wheel */
    public void resetWheel() { wheel.resetSpin(); }


    /**spin to */
    public void spin(byte to) { wheel.spinTo(to); }


    /**Update count */
    public void updateCount() { wheel.updateCount();}
}
