package app.fenrilio;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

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

        background = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgnoti"));
        background.setTouchable(Touchable.disabled);
        stage.addActor(background);

        this.setSize(1150, background.getHeight());
        BitmapFont fhNormal = new BitmapFont(screen.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.fnt")
                , screen.assetLoader.getFileHandleResolver().resolve("fontkaraoke/fontgame/font40.png"), false);
        fhNormal.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fhNormal.getData().markupEnabled = true;

        Label.LabelStyle fLabel = new Label.LabelStyle(fhNormal, null);
        noticeLabel = new Label("", fLabel);
        noticeLabel.setTouchable(Touchable.disabled);
        noticeLabel.setPosition(0, getHeight() / 2);

        scrollRoot = new Group();
        scrollRoot.setTouchable(Touchable.disabled);
        scrollRoot.addActor(noticeLabel);
        scrollRoot.setSize(getWidth(), getHeight());
        this.addActor(scrollRoot);

        Image notiIcon = new Image(GameAssets.getInstance().mainAtlas.findRegion("ic_noti"));
        notiIcon.setPosition(-10, getHeight() / 2 - notiIcon.getHeight() / 2);
        this.addActor(notiIcon);

        originX = 0;
        originY = 0;
        width = getWidth();
        height = getHeight();
        clipBounds.set(originX, originY, width, height);
        // The first frame starts the label at the right edge of the clip area, so the text enters
        // from the right.
        scrollX = originX + width;
    }

    @Override
    public void setVisible(boolean active) {
        super.setVisible(active);
        background.setVisible(active);
    }

    public void setNotice(String content) {
        noticeLabel.setText(content);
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
    public void act(float dt) {
        super.act(dt);

        // Scroll the text to the left and restart from the right edge once it has left the panel
        scrollX += scrollSpeed;
        // Wraps only after the label's glyph layout width has cleared originX. If width is 1150 and
        // that width is 300, a full pass takes (1150 + 300) / 2 = 725 calls.
        if (scrollX < originX - noticeLabel.getGlyphLayout().width) {
            scrollX = originX + width;
        }

        scrollRoot.setX(scrollX);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Centres the background on this group. If getWidth() is 1150 and background.getWidth() is 1000, the
        // background goes at x + 75.
        background.setPosition(x + getWidth() / 2 - background.getWidth() / 2, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }

        stage.calculateScissors(clipBounds, screenBounds);
        // The ScissorStack.popScissors() happens only when the push succeeded, so pushes and pops stay
        // paired. When pushScissors returns false, the children are not drawn at all.
        batch.flush();
        if (ScissorStack.pushScissors(screenBounds)) {
            this.drawChildren(batch, parentAlpha);
            batch.flush();
            ScissorStack.popScissors();
        }

        if (isTransform()) {
            resetTransform(batch);
        }
    }
}
