/*
 * Builds a popup with two tabs drawn from xosoAtlas: a loto tab backed by BetScreen and a de tab
 * backed by BetSelectPanel. Both panels are created in build and stacked at the same spot. The tab
 * buttons call selectTab, which switches which panel is visible and which button is locked, and
 * build ends by selecting tab 0. onHide2 resets both panels and, like selectTab, needs build to
 * have run first.
 */
package app.game3;

import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LotoPopupScreen extends PopupContent {
    Image popupBg;
    GameButton lotoButton;
    GameButton deButton;
    private BetScreen lotoPanel;
    private BetSelectPanel dePanel;


    public LotoPopupScreen(KaraokeScreen context, BasePopup screen) {
        super(context, screen);
    }

    @Override
    public void build() {
        popupBg = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_bg"));
        // Atlas images here are drawn at twice their region size, and the popup takes the doubled
        // background size so that later positions are measured against it.
        popupBg.setSize(popupBg.getWidth() * 2f, popupBg.getHeight() * 2f);
        setSize(popupBg.getWidth(), popupBg.getHeight());
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        Image popupTitle = new Image(GameAssets.getInstance().xosoAtlas.findRegion("popup_title"));
        popupTitle.setSize(popupTitle.getWidth() * 2f, popupTitle.getHeight() * 2f);
        popupTitle.setTouchable(Touchable.disabled);
        popupTitle.setPosition(getWidth() / 2f - popupTitle.getWidth() / 2f, getHeight() - popupTitle.getHeight() + 5f);
        // getX(16) and getY(2) give the background's right and top edges, so the close button sits
        // at the top-right corner, pushed 50 pixels outward on both axes.
        closeButton.setPosition(popupBg.getX(16) - (closeButton.getWidth() ) + 50f
                , popupBg.getY(2) - (closeButton.getHeight())+50f);
        addActor(popupBg);
        addActor(popupTitle);
        addActor(closeButton);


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


        // getX(1) is the title's horizontal centre: the loto button ends there and the de button
        // starts at its right edge, so the pair is centred on the title and placed 5 pixels below
        // its middle.
        lotoButton.setPosition(popupTitle.getX(1) - lotoButton.getWidth(), popupTitle.getY(1) - lotoButton.getHeight() / 2f - 5f);
        deButton.setPosition(lotoButton.getX(16), lotoButton.getY());
        addActor(lotoButton);
        addActor(deButton);

        lotoPanel = new BetScreen(context);
        addActor(lotoPanel);
        lotoPanel.setVisible(false);
        lotoPanel.setPosition(getWidth()/2f-lotoPanel.getWidth()/2f, 30f);

        dePanel = new BetSelectPanel(context);
        addActor(dePanel);
        dePanel.setVisible(false);
        // The de panel is placed exactly over the loto panel, so only the visibility set in
        // selectTab decides which one shows.
        dePanel.setPosition(lotoPanel.getX(), lotoPanel.getY());
        selectTab(0);

    }

    public void onHide2() {
        dePanel.resetPanels();
        lotoPanel.resetPanels();
    }

    /**
     * Any id other than 0 or 1 leaves both buttons and panels unchanged.
     */
    public void selectTab(int id) {
        switch (id) {
            case 0:
                lotoButton.setLocked(true);
                deButton.setLocked(false);
                lotoPanel.setVisible(true);
                dePanel.setVisible(false);
                break;
            case 1:
                lotoButton.setLocked(false);
                deButton.setLocked(true);
                lotoPanel.setVisible(false);
                dePanel.setVisible(true);
                break;
        }
    }

}
