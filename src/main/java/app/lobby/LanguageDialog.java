/*
 * Builds a fixed-size language picker with two transparent buttons, Vietnamese on the left and
 * English on the right, plus one check mark that slides over the chosen side. Each button holds
 * its own check box and label. Clicking a button and calling onShow both go through
 * selectLanguage, which moves the mark, stores the choice in the static KaraokeScreen.loadState
 * and passes it to app.session.setLanguage. State 0 means English and 1 means Vietnamese.
 */
package app.lobby;

import app.game2.SettingsPopup;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LanguageDialog extends Group {
    public KaraokeScreen app;
    public Image englishBox;
    public Label englishLabel;
    public GameButton englishButton;
    public Image vietnameseBox;
    public Label vietnameseLabel;
    public GameButton vietnameseButton;
    public Image selectionMark;

    public LanguageDialog(KaraokeScreen app, SettingsPopup owner) {
        this.app = app;
        final Actor background = new Image(GameAssets.getInstance().popupBgPatch);
        // The 843 by 180 background also sets the group's own size, so every later position is
        // derived from these two numbers.
        background.setSize(843, 180);
        addActor(background);
        setSize(background.getWidth(), background.getHeight());
        vietnameseBox = new Image(GameAssets.getInstance().mainAtlas.findRegion("bacay_check_box"));
        vietnameseLabel = new Label("TIẾNG VIỆT", GameAssets.getInstance().font40Label);
        vietnameseLabel.setSize(vietnameseBox.getWidth(), vietnameseBox.getHeight());
        // Alignment 8 is libGDX Align.left, and getX(16) is the box's right edge, so the text
        // starts 10 units after the box.
        vietnameseLabel.setAlignment(8);
        vietnameseLabel.setPosition(vietnameseBox.getX(16) + 10, vietnameseBox.getY());
        vietnameseButton = new GameButton("btn_trongsuot") {
            @Override
            public void onClick() {
                LanguageDialog.this.selectLanguage(1);
            }
        };
        addActor(vietnameseButton);
        // Each button is 843 / 2 - 80 = 341.5 wide and 180 / 2 - 20 = 70 tall, vertically centred
        // at y = 55; this one sits 15 from the left edge.
        vietnameseButton.setSize(getWidth() / 2 - 80, getHeight() / 2 - 20);
        vietnameseButton.setPosition(15, getHeight() / 2 - vietnameseButton.getHeight() / 2);
        vietnameseButton.addActor(vietnameseBox);
        vietnameseButton.addActor(vietnameseLabel);
        vietnameseBox.setPosition(20, vietnameseButton.getHeight() / 2 - vietnameseBox.getHeight() / 2);
        // This placement is repeated because the first one ran while the box was still at 0,0;
        // only this one uses the box's final spot inside the button.
        vietnameseLabel.setPosition(vietnameseBox.getX(16) + 10, vietnameseBox.getY());
        englishBox = new Image(GameAssets.getInstance().mainAtlas.findRegion("bacay_check_box"));
        englishLabel = new Label("ENGLISH", GameAssets.getInstance().font40Label);
        englishLabel.setSize(englishBox.getWidth(), englishBox.getHeight());
        englishLabel.setAlignment(8);
        englishLabel.setPosition(englishBox.getX(16) + 10, englishBox.getY());
        englishButton = new GameButton("btn_trongsuot") {
            @Override
            public void onClick() {
                LanguageDialog.this.selectLanguage(0);
            }
        };
        addActor(englishButton);
        englishButton.setSize(getWidth() / 2 - 80, getHeight() / 2 - 20);
        // Right-aligned with a 15 margin: x = 843 - 341.5 - 15 = 486.5.
        englishButton.setPosition(getWidth() - englishButton.getWidth() - 15, getHeight() / 2 - englishButton.getHeight() / 2);
        englishButton.addActor(englishBox);
        englishButton.addActor(englishLabel);
        // The box sits at 60 inside this button but at 20 in the Vietnamese one, which is why
        // selectLanguage offsets the mark by 65 here and by 25 there.
        englishBox.setPosition(60, englishButton.getHeight() / 2 - englishBox.getHeight() / 2);
        englishLabel.setPosition(englishBox.getX(16) + 10, englishBox.getY());
        selectionMark = new Image(GameAssets.getInstance().mainAtlas.findRegion("bacay_check"));
        // The mark is added last so it draws above both buttons, and disabling touch lets clicks
        // on it reach the button underneath.
        addActor(selectionMark);
        selectionMark.setTouchable(Touchable.disabled);
        selectionMark.setPosition(vietnameseButton.getX() + 20, vietnameseButton.getY(1) - selectionMark.getHeight() / 2 + 5);
    }

    public void onShow() {
        // Re-applies the stored choice, which also re-sends it to the session each time the dialog
        // is shown.
        selectLanguage(KaraokeScreen.loadState);
    }

    public void selectLanguage(int state) {
        // Any other state leaves the mark where it is, but it is still stored and sent to the
        // session below.
        switch (state) {
            case 0: {
                selectionMark.setX(englishButton.getX() + 65);
                break;
            }
            case 1: {
                selectionMark.setX(vietnameseButton.getX() + 25);
                break;
            }
        }
        KaraokeScreen.loadState = state;
        app.session.setLanguage(state);
    }
}
