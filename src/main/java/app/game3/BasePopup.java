/*
 * Full-screen dialog that hosts one PopupContent over an oversized backdrop image. The constructor
 * sizes the dialog to the KaraokeScreen design size and makes a backdrop click close it. It then
 * has the subclass build the content, centres that content and calls its onShow. close blocks the
 * content's input and hides the dialog. confirm hides the content, sets finished and shows the
 * dialog on the context screen's hud stage.
 */
package app.game3;

import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public abstract class BasePopup extends Dialog {
    public Image panelBackground;
    protected PopupContent content;

    protected boolean closeOnClick;
    public boolean finished = false;
    protected KaraokeScreen context;

    public BasePopup(Window.WindowStyle mainContext, KaraokeScreen context) {
        super("", mainContext);
        this.context = context;
        this.setSize(KaraokeScreen.designWidth, KaraokeScreen.designHeight);
        closeOnClick = true;

        panelBackground = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("nenpopup"));
        // The backdrop is 100 larger than the dialog in each dimension and is centred, so it
        // overhangs every edge by 50 and leaves no uncovered border.
        panelBackground.setSize(KaraokeScreen.designWidth + 100, KaraokeScreen.designHeight + 100);
        panelBackground.setPosition(KaraokeScreen.designWidth / 2 - panelBackground.getWidth() / 2, KaraokeScreen.designHeight / 2 - panelBackground.getHeight() / 2);
        panelBackground.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.input.setOnscreenKeyboardVisible(false);
                if (closeOnClick) close();
            }

        });

        Group table = new Group();
        table.setSize(KaraokeScreen.designWidth, KaraokeScreen.designHeight);
        table.addActor(panelBackground);

        this.add(table);

        // buildContent must assign content, because the next lines dereference it; it runs before
        // the subclass's own field initialisers and constructor body.
        buildContent();
        content.setPosition(this.getWidth() / 2 - content.getWidth() / 2, this.getHeight() / 2 - content.getHeight()/2);
        this.addActor(content);

        content.onShow();
    }

    public abstract void buildContent();

    /**
     * Unlike close, this calls content.onHide and sets finished before showing the popup on the
     * hud's stage.
     */
    public void confirm() {
        content.onHide();
        finished = true;
        this.show(context.hud.stage);
    }

    public void close() {
        content.blockInput();
        hide();
    }
}
