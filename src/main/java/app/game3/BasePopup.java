package app.game3;

import app.popup.PopupContent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Full-screen host for a PopupContent. Clicking the backdrop closes it while closeOnClick is true.
 */
public abstract class BasePopup extends Dialog {
    public Image panelBackground;
    protected PopupContent content;

    protected boolean closeOnClick;
    public boolean finished = false;
    protected Game context;

    public BasePopup(Window.WindowStyle mainContext, Game context) {
        super("", mainContext);
        this.context = context;
        this.D0(Game.DESIGN_WIDTH, Game.DESIGN_HEIGHT);
        closeOnClick = true;

        panelBackground = new Image(GameAssets.getInstance().karaokeAtlas.findRegion("nenpopup"));
        panelBackground.D0(Game.DESIGN_WIDTH + 100, Game.DESIGN_HEIGHT + 100);
        panelBackground.w0(Game.DESIGN_WIDTH / 2 - panelBackground.getWidth() / 2, Game.DESIGN_HEIGHT / 2 - panelBackground.getHeight() / 2);
        panelBackground.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.input.setOnscreenKeyboardVisible(false);
                if (closeOnClick) close();
            }

        });

        Group table = new Group();
        table.D0(Game.DESIGN_WIDTH, Game.DESIGN_HEIGHT);
        table.addActor(panelBackground);

        this.add(table);

        // buildContent runs from this constructor, before subclass fields are initialised. It must
        // assign content, or the next line throws NullPointerException.
        buildContent();
        content.w0(this.getWidth() / 2 - content.P() / 2, this.getHeight() / 2 - content.D()/2);
        this.P0(content);

        content.onShow();
    }

    public abstract void buildContent();

    /**
     * Unlike close, this calls content.onHide and sets finished before passing homeScreen to S1.
     */
    public void confirm() {
        content.onHide();
        finished = true;
        this.S1(context.screenManager.homeScreen);
    }

    public void close() {
        content.blockInput();
        hide();
    }
}
