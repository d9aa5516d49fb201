/*
 * Builds a confirmation popup that shows a message and three choices about invitations. build
 * places a frame, a background, a title bar, a title image and a close button, then a wrapped
 * message label and the accept, cancel and refuse buttons in a row. Callers set the messageLabel
 * text and the optional onAccept listener after build. Accept turns Link.acceptInvites on and runs
 * onAccept; refuse turns it off and also turns off GameState sound; every button, like the close
 * icon, ends by closing the screen.
 */
package app.screens;

import app.fenrilio.Link;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.PopupContent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ConfirmRequestPopup extends PopupContent {
    /**
     * Optional. It is checked for null, and it runs before the screen closes.
     */
    public ClickListener onAccept;
    private GameButton btnRefuse;
    private GameButton btnAccept;
    private GameButton btnCancel;
    /**
     * Starts as a single space. Markup is enabled on its font, so colour tags in text set later
     * are parsed.
     */
    public Label messageLabel;
    private BitmapFont fontHolder;
    private Label.LabelStyle labelStyle;
    Image titleFrame;
    Image bgFrame;
    Image panelFrame;
    
    public ConfirmRequestPopup(KaraokeScreen screen, app.game3.BasePopup parent) {
        super(screen, parent);
    }
    
    @Override
    public void build() {
        this.panelFrame = new Image(GameAssets.getInstance().popupPatch);

        this.panelFrame.setSize(1054.0f, 589);
        this.setSize(this.panelFrame.getWidth(), this.panelFrame.getHeight());
        this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
        final Image bg = new Image(GameAssets.getInstance().popupBgPatch);
        bg.setSize(1011.0F, 477.0f);
        bg.setPosition(this.getWidth() /2.0f - bg.getWidth() /2.0f, 10);
        this.titleFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // Centred horizontally, with its top raised 40 units above the popup's top edge.
        titleFrame.setPosition(this.getWidth() / 2.0f - this.titleFrame.getWidth() / 2.0f , getHeight() - this.titleFrame.getHeight() + 40.0f);
        this.bgFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_moichoi"));
        final Actor closeIcon = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        this.bgFrame.setTouchable(Touchable.disabled);
        
        
        // The align argument 1 is libGDX's centre, so the title image's centre sits 20 units above
        // the title bar's centre.
        this.bgFrame.setPosition(titleFrame.getX(1),titleFrame.getY(1) + 20, 1);
        // Align 16 is right and 2 is top, so the icon is centred on the panel's top-right corner
        // and then lowered 10 units.
        closeIcon.setPosition(panelFrame.getX(16) - closeIcon.getWidth()/2f,panelFrame.getY(2) - closeIcon.getHeight() / 2.0f - 10);
        
        addActor(panelFrame);
        addActor(bg);
        addActor(titleFrame);
        addActor(bgFrame);
        addActor(closeIcon);
        
        // The font must already be loaded by context.assetLoader when build runs. Its texture is
        // switched to linear filtering for smoother scaling.
        fontHolder = (BitmapFont) this.context.assetLoader.get("fontkaraoke/fontgame/font56.fnt");
        fontHolder.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontHolder.getData().markupEnabled = true;
        labelStyle = new Label.LabelStyle(fontHolder, null);
        
        messageLabel = new Label(" ", labelStyle);
        messageLabel.setWrap(true);
        messageLabel.setSize(bg.getWidth() - 60.0F, 320.0F);
        messageLabel.setAlignment(1);
        messageLabel.setPosition(this.getWidth() / 2.0f - messageLabel.getWidth() /2.0f,140.0f);
        addActor(messageLabel);
        
        btnAccept = new GameButton("btntxt_dongy"){
            @Override
            public void onClick() {
                Link.acceptInvites = true;
                if(onAccept != null) onAccept.onClick();
               screen.close();
            }
        };
        btnCancel = new GameButton("btntxt_huybo") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        // Cancel and refuse copy accept's size so the three buttons match.
        btnCancel.setSize(btnAccept.getWidth(), btnAccept.getHeight());
        btnRefuse = new GameButton("btntxt_tuchoihet") {
            @Override
            public void onClick() {
               Link.acceptInvites = false;
               GameState.getInstance().soundEnabled = false;
               screen.close();
            }
        };
        btnRefuse.setSize(btnAccept.getWidth(), btnAccept.getHeight());
        // Cancel is centred under the panel; with a width of 1054 its centre x is 527. Accept goes
        // 40 units to its left and refuse 40 units to its right, all at the same height.
        btnCancel.setPosition(panelFrame.getX(1) - btnCancel.getWidth() / 2.0F, panelFrame.getY() + 30);
        btnAccept.setPosition(btnCancel.getX() - btnAccept.getWidth() - 40, btnCancel.getY());
        btnRefuse.setPosition(btnCancel.getX(16) + 40, btnCancel.getY());

        addActor(btnRefuse);
        addActor(btnAccept);
        addActor(btnCancel);
        
    }
}
