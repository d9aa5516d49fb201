package app.fenrilio;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import b1.Texture;
import c1.Batch;
import c1.BitmapFont;
import p1.Rectangle;
import s1.Group;
import s1.Stage;
import s1.Touchable;
import u1.Image;
import u1.Label;
import v1.ScissorStack;

/**
 * Scrolls one label from right to left, clipped to clipBounds, and wraps it back to the right side
 * once it has fully passed.
 */
public class NoticePanel extends Group {

    Label noticeLabel;
    Image background;
    Stage stage;

    public NoticePanel(Stage s, KaraokeScreen screen) {
        this.stage = s;

        background = new Image(GameAssets.getInstance().mainAtlas.u("bgnoti"));
        background.F0(Touchable.disabled);
        app.compat.V(background);

        this.D0(1150, background.D());
        BitmapFont fhNormal = new BitmapFont(screen.assetLoader.U().a("fontkaraoke/fontgame/font40.fnt")
                , screen.assetLoader.U().a("fontkaraoke/fontgame/font40.png"), false);
        fhNormal.P().f().P(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fhNormal.G().q = true;

        Label.LabelStyle fLabel = new Label.LabelStyle(fhNormal, null);
        noticeLabel = new Label("", fLabel);
        noticeLabel.F0(Touchable.disabled);
        noticeLabel.w0(0, D() / 2);

        scrollRoot = new Group();
        scrollRoot.F0(Touchable.disabled);
        scrollRoot.P0(noticeLabel);
        scrollRoot.D0(P(), D());
        this.P0(scrollRoot);

        Image notiIcon = new Image(GameAssets.getInstance().mainAtlas.u("ic_noti"));
        notiIcon.w0(-10, D() / 2 - notiIcon.D() / 2);

        originX = 0;
        originY = 0;
        width = P();
        height = D();
        clipBounds.b(originX, originY, width, height);
        // The first frame starts the label at the right edge of the clip area, so the text enters
        // from the right.
        scrollX = originX + width;
    }

    @Override
    public void G0(boolean active) {
        super.G0(active);
        background.G0(active);
    }

    public void setNotice(String content) {
        noticeLabel.d1(content);
    }

    private float originX;
    private float originY;
    private float width, height;

    private Group scrollRoot;
    private float scrollSpeed = -2;

    private float scrollX;
    private final Rectangle clipBounds = new Rectangle();
    private final Rectangle screenBounds = new Rectangle();

    @Override
    public void n(float dt) {
        super.n(dt);

        // Scroll the text to the left and restart from the right edge once it has left the panel
        scrollX += scrollSpeed;
        // Wraps only after the label's T0().d extent has cleared originX. If width is 1150 and
        // T0().d is 300, a full pass takes (1150 + 300) / 2 = 725 calls.
        if (scrollX < originX - noticeLabel.T0().d) {
            scrollX = originX + width;
        }

        scrollRoot.I0(scrollX);
    }

    @Override
    public void w0(float x, float y) {
        super.w0(x, y);
        // Centres the background on this group. If P() is 1150 and background.P() is 1000, the
        // background goes at x + 75.
        background.w0(x + P() / 2 - background.P() / 2, y);
    }

    @Override
    public void x(Batch batch, float parentAlpha) {
        if (a1()) {
            Q0(batch, V0());
        }

        stage.Z(clipBounds, screenBounds);
        // The ScissorStack.c() pop happens only when the push succeeded, so pushes and pops stay
        // paired. When d() returns false, the children are not drawn at all.
        if (ScissorStack.d(screenBounds)) {
            this.X0(batch, parentAlpha);
            ScissorStack.c();
        }

        if (a1()) {
            e1(batch);
        }
    }
}
