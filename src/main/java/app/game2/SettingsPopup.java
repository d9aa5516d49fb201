/*
 * Settings popup that lays out labelled on/off toggles over a background and writes each toggle's
 * state into shared GameState flags. build creates and positions every actor once; onHide
 * refreshes a language dialog and re-reads two toggles from GameState. The inner ToggleButton
 * flips its own state on click and then calls the subclass's onClick, which copies isOn() into a
 * GameState field. The toggle beside the sound label also passes that value to the session's sound
 * setting.
 */
package app.game2;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.lobby.LanguageDialog;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SettingsPopup extends PopupContent {

    private Image background;
    Image titleLabel;

    private Image playLabel;
    private Image soundLabel;
    private Image readyLabel;

    private ToggleButton moveToggle;
    private ToggleButton soundToggle;
    private ToggleButton readyToggle;

    private LanguageDialog infoBox;

    public SettingsPopup(KaraokeScreen x, app.game3.BasePopup parent) {
        super(x, parent);
    }

    @Override
    public void build() {

        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(879, 600);
        this.setSize(background.getWidth(), background.getHeight());
        this.setOrigin(getWidth() / 2, getHeight() / 2);

        // The dialog is centred horizontally, 10 units above the bottom, and starts hidden;
        // updateInfoVisibility decides when it appears.
        infoBox = new LanguageDialog(context, this);
        infoBox.setPosition(getWidth() / 2 - infoBox.getWidth() / 2, 10);
        infoBox.setVisible(false);

        Image bgContent = new Image(GameAssets.getInstance().popupBgPatch);
        bgContent.setSize(843, 398);
        bgContent.setPosition(getWidth() / 2 - bgContent.getWidth() / 2,
                getHeight() / 2 - bgContent.getHeight() / 2);

        Image bgTitle = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        bgTitle.setPosition(getWidth() / 2 - bgTitle.getWidth() / 2,
                getHeight() - bgTitle.getHeight() + 40);

        titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_caidat"));

        GameButton btClose = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        titleLabel.setTouchable(Touchable.disabled);
        titleLabel.setPosition(bgTitle.getX(1),
                bgTitle.getY(1) + 15,
                1);
        // getX(16) and getY(2) are the background's right and top edges, so the close button's
        // centre sits on the top-right corner, 10 units lower.
        btClose.setPosition(background.getX(16) - btClose.getWidth() / 2,
                background.getY(2) - btClose.getHeight() / 2 - 10);

        addActor(background);
        addActor(bgContent);
        addActor(bgTitle);
        addActor(titleLabel);
        addActor(btClose);

        soundLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("caidat_amthanh"));
        soundLabel.setTouchable(Touchable.disabled);
        addActor(soundLabel);

        playLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("caidat_moichoi"));
        playLabel.setTouchable(Touchable.disabled);

        readyLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("caidat_sansang"));
        readyLabel.setTouchable(Touchable.disabled);
        addActor(readyLabel);

        // playLabel is centred vertically in the content area and the sound label goes 80 units
        // above its top. readyLabel takes the same spot as playLabel.
        playLabel.setPosition(bgContent.getX() + 30, bgContent.getY(1) - playLabel.getHeight() / 2);
        soundLabel.setPosition(playLabel.getX(), playLabel.getY(2) + 80);
        readyLabel.setPosition(playLabel.getX(), playLabel.getY());

        Image line1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("caidat_line"));
        line1.setTouchable(Touchable.disabled);
        addActor(line1);
        Image line2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("caidat_line"));
        line2.setTouchable(Touchable.disabled);
        addActor(line2);

        // Both separators are centred on the content area, one 25 units above readyLabel and the
        // other 35 units below soundLabel.
        line1.setPosition(bgContent.getX(1) - line1.getWidth() / 2,
                readyLabel.getY(2) + 25);
        line2.setPosition(line1.getX(),
                soundLabel.getY() - line1.getHeight() - 35);

        soundToggle = new ToggleButton(
                GameAssets.getInstance().mainAtlas.findRegion("ic_on"),
                GameAssets.getInstance().mainAtlas.findRegion("ic_off")
        ) {
            @Override
            public void onClick() {
                // onClick runs after the flip, so isOn() is the new state; it goes to animEnabled
                // and then to the session's sound switch.
                GameState.getInstance().animEnabled = soundToggle.isOn();
                SettingsPopup.this.context.session.setSoundOn(GameState.getInstance().animEnabled);
            }
        };
        addActor(soundToggle);

        moveToggle = new ToggleButton(
                GameAssets.getInstance().mainAtlas.findRegion("ic_on"),
                GameAssets.getInstance().mainAtlas.findRegion("ic_off")
        ) {
            @Override
            public void onClick() {
                GameState.getInstance().soundEnabled = moveToggle.isOn();
            }
        };

        readyToggle = new ToggleButton(
                GameAssets.getInstance().mainAtlas.findRegion("ic_on"),
                GameAssets.getInstance().mainAtlas.findRegion("ic_off")
        ) {
            @Override
            public void onClick() {
                GameState.getInstance().hintEnabled = readyToggle.isOn();
            }
        };

        addActor(readyToggle);

        // Only these two toggles start from GameState here; moveToggle first gets a state in
        // onHide.
        soundToggle.setOn(GameState.getInstance().animEnabled);
        readyToggle.setOn(GameState.getInstance().hintEnabled);

        // Toggles are right-aligned 60 units inside the content area and centred vertically on
        // their labels.
        soundToggle.setPosition(bgContent.getX(16)
                - soundToggle.getWidth()
                - 60,
                soundLabel.getY(1)
                - soundToggle.getHeight() / 2);
        readyToggle.setPosition(soundToggle.getX(),
                readyLabel.getY(1) - readyToggle.getHeight() / 2);
        // The dialog is added last so it draws above every other child.
        addActor(infoBox);

    }

    @Override
    public void onHide() {
        // The dialog's visibility is recomputed and the dialog refreshed before super.onHide.
        // Afterwards moveToggle and readyToggle are re-read from GameState, while soundToggle
        // keeps its current state.
        this.updateInfoVisibility();
        this.infoBox.onShow();
        super.onHide();
        moveToggle.setOn(GameState.getInstance().soundEnabled);
        readyToggle.setOn(GameState.getInstance().hintEnabled);
    }

    public void updateInfoVisibility() {
        boolean visible;
        // Mode 1 hides the dialog outright; otherwise it shows only while ResourceLoader.dataStale
        // is false.
        if (GameState.settings.mode == 1) {
            visible = false;
        } else {
            visible = !ResourceLoader.dataStale;
        }
        infoBox.setVisible(visible);
    }

    private abstract class ToggleButton extends Group {

        private boolean on;
        private Image offImage;
        private Image onImage;
        private ToggleClickListener clickListener = new ToggleClickListener();

        /**
         * Both images start invisible, so the button draws nothing until setOn is first called.
         * Its size comes from the on image.
         */
        public ToggleButton(TextureRegion onImage1, TextureRegion offImage1) {
            this.offImage = new Image(offImage1);
            this.offImage.setVisible(false);

            this.onImage = new Image(onImage1);
            this.onImage.setVisible(false);

            this.addActor(this.offImage);
            this.addActor(this.onImage);

            setSize(this.onImage.getWidth(), this.onImage.getHeight());
            addListener(this.clickListener);
        }

        public boolean isOn() {
            return this.on;
        }

        public void setOn(boolean on) {
            this.on = on;
            this.onImage.setVisible(on);
            this.offImage.setVisible(!on);
        }

        public abstract void onClick();

        class ToggleClickListener extends ClickListener {

            ToggleClickListener() {
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flipping first means onClick reads the new value: a toggle that was on switches
                // to offImage, and onClick sees false.
                setOn(!on);
                onClick();
            }
        }

    }
}
