/*
 * Builds a popup with a background, a title, a close button and two tab buttons over two lists, a
 * BetScreen and a BettingScreen, stacked at the same spot. selectTab shows one list, hides the
 * other and locks the active tab's button. refreshAfterBuy passes the kind of
 * BetScreen2.selectedDraw to both lists and returns to the first tab.
 */
package app.lottery;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.game3.BasePopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.lobby.PopupContent;
import app.game4.GameButton;

public class LotoPopup extends PopupContent {

    public LotoPopup(KaraokeScreen context, BasePopup popup) {
        super(context, popup);
    }

    Image popupBackground;
    GameButton lotoButton;
    GameButton deButton;
    private BetScreen lotoList;
    private BettingScreen deList;

    @Override
    public void build() {
        popupBackground = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg"));
        // Art is drawn at double size, and the popup takes the enlarged background's size.
        popupBackground.setSize(popupBackground.getWidth() * 2, popupBackground.getHeight() * 2);
        setSize(popupBackground.getWidth(), popupBackground.getHeight());

        // Centered origin, so any scaling or rotation applied to the popup pivots on its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        Actor popupTitle = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title"));
        popupTitle.setSize(popupTitle.getWidth() * 2, popupTitle.getHeight() * 2);
        popupTitle.setTouchable(Touchable.disabled);
        // The title is centered and top-aligned, raised 5 px above the popup's top.
        popupTitle.setPosition(getWidth() / 2 - popupTitle.getWidth() / 2, getHeight() - popupTitle.getHeight() + 5);

        // The close button is pushed 50 px outside the background's top-right corner.
        closeButton.setPosition(popupBackground.getX(Align.right) - closeButton.getWidth() + 50, popupBackground.getY(Align.top) - closeButton.getHeight() + 50);

        addActor(popupBackground);
        addActor(popupTitle);
        addActor(closeButton);

        {
            lotoButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("xsmb_btn_loto2")) {
                @Override
                public void onClick() {
                    selectTab(0);
                }
            };
            lotoButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("xsmb_btn_loto1"));

            deButton = new GameButton(GameAssets.getInstance().xosoAtlas.findRegion("btn_de2")) {
                @Override
                public void onClick() {
                    selectTab(1);
                }
            };
            deButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.getDrawable("btn_de1"));
            addActor(deButton);

            // lotoButton ends at the title's center and deButton starts there, so the pair
            // straddles it, 5 px below the title's center.
            lotoButton.setPosition(popupTitle.getX(Align.center) - lotoButton.getWidth(), popupTitle.getY(Align.center) - lotoButton.getHeight() / 2 - 5);

            deButton.setPosition(lotoButton.getX(Align.right), lotoButton.getY());

            addActor(lotoButton);
            addActor(deButton);

            addActor(lotoList = new BetScreen(context));
            lotoList.setVisible(false);

            {
                // Horizontally centered, 30 px above the bottom; deList takes the same spot, so
                // only visibility tells the two lists apart.
                lotoList.setPosition(getWidth() / 2 - lotoList.getWidth() / 2, 30);
            }

            addActor(deList = new BettingScreen(context));
            deList.setVisible(false);

            {
                deList.setPosition(lotoList.getX(), lotoList.getY());
            }

            selectTab(0);
        }
    }

    public void refreshAfterBuy() {
        // Needs BetScreen2.selectedDraw to have been set by DrawPicker.selectDraw.
        lotoList.layoutOptions(BetScreen2.selectedDraw.kind);
        deList.showSelection(BetScreen2.selectedDraw.kind);
        selectTab(0);
    }

    public void clearSelections() {
        deList.resetAll();
        lotoList.clearPanels();
    }

    public void selectTab(int index) {
        switch (index) {
            case 0:
                // The locked button marks the active tab; any index other than 0 or 1 changes
                // nothing.
                lotoButton.setLocked(true);
                deButton.setLocked(false);

                lotoList.setVisible(true);
                // Showing a list also resets it to its first option or tab.
                lotoList.selectOption(0);
                deList.setVisible(false);
                break;

            case 1:
                lotoButton.setLocked(false);
                deButton.setLocked(true);

                lotoList.setVisible(false);
                deList.setVisible(true);
                deList.selectTab(0);
                break;

            default:
                break;
        }

    }

}
