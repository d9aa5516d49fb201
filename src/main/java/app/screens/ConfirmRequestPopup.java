package app.screens;

import app.fenrilio.Link;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.lobby.BasePopup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * onAccept may be null. Accept then only sets the flag and closes.
 */
public class ConfirmRequestPopup extends BasePopup {
    public ClickListener onAccept;
    private GameButton btnRefuse;
    private GameButton btnAccept;
    private GameButton btnCancel;
    private Label messageLabel;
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

        this.panelFrame.D0(1054.0f, 589);
        this.D0(this.panelFrame.P(), this.panelFrame.D());
        this.r0(this.P() / 2.0f, this.D() / 2.0f);
        final Image bg = new Image(GameAssets.getInstance().popupBgPatch);
        bg.D0(1011.0F, 477.0f);
        bg.w0(this.P() /2.0f - bg.P() /2.0f, 10);
        this.titleFrame = new Image(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        titleFrame.w0(this.P() / 2.0f - this.titleFrame.P() / 2.0f , D() - this.titleFrame.D() + 40.0f);
        this.bgFrame = new Image(GameAssets.getInstance().mainAtlas.u("txt_moichoi"));
        final Actor closeIcon = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        this.bgFrame.F0(Touchable.disabled);
        
        
        this.bgFrame.x0(titleFrame.R(1),titleFrame.T(1) + 20, 1);
        closeIcon.w0(panelFrame.R(16) - closeIcon.P()/2f,panelFrame.T(2) - closeIcon.D() / 2.0f - 10);
        
        P0(panelFrame);
        P0(bg);
        P0(titleFrame);
        P0(bgFrame);
        P0(closeIcon);
        
        fontHolder = (BitmapFont) this.context.assets.E("fontkaraoke/fontgame/font56.fnt");
        fontHolder.P().f().P(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontHolder.G().q = true;
        labelStyle = new Label.LabelStyle(fontHolder, null);
        
        messageLabel = new Label(" ", labelStyle);
        messageLabel.e1(true);
        messageLabel.D0(bg.P() - 60.0F, 320.0F);
        messageLabel.W0(1);
        messageLabel.w0(this.P() / 2.0f - messageLabel.P() /2.0f,140.0f);
        P0(messageLabel);
        
        btnAccept = new GameButton("btntxt_dongy"){
            @Override
            public void onClick() {
                // The flag is set before onAccept runs, so the callback already sees acceptInvites
                // as true.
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
        // Refuse and cancel copy accept's values so all three buttons match.
        btnCancel.D0(btnAccept.P(), btnAccept.D());
        btnRefuse = new GameButton("btntxt_tuchoihet") {
            @Override
            public void onClick() {
               // Refusing clears both acceptInvites and soundEnabled, never calls onAccept, then
               // closes.
               Link.acceptInvites = false;
               GameState.getInstance().soundEnabled = false;
               screen.close();
            }
        };
        btnRefuse.D0(btnAccept.P(), btnAccept.D());
        // Cancel is placed first. Accept and refuse are placed from it with 40-unit gaps, so
        // moving cancel moves the whole row.
        btnCancel.w0(panelFrame.R(1) - btnCancel.P() / 2.0F, panelFrame.S() + 30);
        btnAccept.w0(btnCancel.Q() - btnAccept.P() - 40, btnCancel.S());
        btnRefuse.w0(btnCancel.R(16) + 40, btnCancel.S());

        P0(btnRefuse);
        P0(btnAccept);
        P0(btnCancel);
        
    }
}
