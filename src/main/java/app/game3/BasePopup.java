package app.game3;

import app.popup.PopupContent;
import s1.Group;
import t0.Gdx;
import u1.Image;

/**
 * Full-screen host for a PopupContent. Clicking the backdrop closes it while closeOnClick is true.
 */
public abstract class BasePopup extends u1.e_2 {
    public Image panelBackground;
    protected PopupContent content;

    protected boolean closeOnClick;
    public boolean finished = false;
    protected Game context;

    public BasePopup(u1.b0_2.d_2 mainContext, Game context) {
        super("", mainContext);
        this.context = context;
        this.D0(Game.DESIGN_WIDTH, Game.DESIGN_HEIGHT);
        closeOnClick = true;

        panelBackground = new Image(GameAssets.getInstance().karaokeAtlas.u("nenpopup"));
        panelBackground.D0(Game.DESIGN_WIDTH + 100, Game.DESIGN_HEIGHT + 100);
        panelBackground.w0(Game.DESIGN_WIDTH / 2 - panelBackground.P() / 2, Game.DESIGN_HEIGHT / 2 - panelBackground.D() / 2);
        panelBackground.q(new v1.e_2() {
            @Override
            public void l(s1.f_2 event, float x, float y) {
                super.l(event, x, y);
                Gdx.d.h(false);
                if (closeOnClick) close();
            }

        });

        Group table = new Group();
        table.D0(Game.DESIGN_WIDTH, Game.DESIGN_HEIGHT);
        table.P0(panelBackground);

        this.m1(table);

        // buildContent runs from this constructor, before subclass fields are initialised. It must
        // assign content, or the next line throws NullPointerException.
        buildContent();
        content.w0(this.P() / 2 - content.P() / 2, this.D() / 2 - content.D()/2);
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
        O1();
    }
}
