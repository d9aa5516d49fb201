package app.game3;

import app.game4.GameButton;
import app.lobby.PopupContent;
import s1.Touchable;
import u1.Image;

/**
 * Popup with two tabs, loto and de, each backed by one panel. selectTab shows one panel and hides
 * the other.
 */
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
        popupBg = new Image(GameAssets.getInstance().xosoAtlas.u("popup_bg"));
        // Both values are doubled, and the popup copies them on the next line. Every placement
        // below is relative to this enlarged background.
        popupBg.D0(popupBg.P() * 2f, popupBg.D() * 2f);
        D0(popupBg.P(), popupBg.D());
        r0(P() / 2f, D() / 2f);
        GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        Image popupTitle = new Image(GameAssets.getInstance().xosoAtlas.u("popup_title"));
        popupTitle.D0(popupTitle.P() * 2f, popupTitle.D() * 2f);
        popupTitle.F0(Touchable.disabled);
        popupTitle.w0(P() / 2f - popupTitle.P() / 2f, D() - popupTitle.D() + 5f);
        closeButton.w0(popupBg.R(16) - (closeButton.P() ) + 50f
                , popupBg.T(2) - (closeButton.D())+50f);
        P0(popupBg);
        P0(popupTitle);
        P0(closeButton);


        lotoButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("xsmb_btn_loto2")) {
            @Override
            public void onClick() {
                selectTab(0);
            }
        };
        lotoButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.E("xsmb_btn_loto1"));
        deButton = new GameButton(GameAssets.getInstance().xosoAtlas.u("btn_de2")) {
            @Override
            public void onClick() {
                selectTab(1);
            }
        };
        deButton.setOverlay(GameAssets.getInstance().xosoAtlasWrapper.E("btn_de1"));
        P0(deButton);


        lotoButton.w0(popupTitle.R(1) - lotoButton.P(), popupTitle.T(1) - lotoButton.D() / 2f - 5f);
        deButton.w0(lotoButton.R(16), lotoButton.S());
        P0(lotoButton);
        P0(deButton);

        lotoPanel = new BetScreen(context);
        P0(lotoPanel);
        lotoPanel.G0(false);
        lotoPanel.w0(P()/2f-lotoPanel.P()/2f, 30f);

        dePanel = new BetSelectPanel(context);
        P0(dePanel);
        dePanel.G0(false);
        // The de panel takes the loto panel's position, so the two panels overlap and only the
        // visible one shows.
        dePanel.w0(lotoPanel.Q(), lotoPanel.S());
        // Both panels start hidden, so this call makes loto the initial tab.
        selectTab(0);

    }

    /**
     * Needs build() to have run first, since both panels are null before that.
     */
    public void onHide2() {
        dePanel.resetPanels();
        lotoPanel.resetPanels();
    }

    /**
     * Ids other than 0 and 1 change nothing.
     */
    public void selectTab(int id) {
        switch (id) {
            case 0:
                lotoButton.setSelected(true);
                deButton.setSelected(false);
                lotoPanel.G0(true);
                dePanel.G0(false);
                break;
            case 1:
                lotoButton.setSelected(false);
                deButton.setSelected(true);
                lotoPanel.G0(false);
                dePanel.G0(true);
                break;
        }
    }

}
