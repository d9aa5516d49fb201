/*
 * Shows a popup where the player picks an avatar from a vertically scrolling grid and confirms it
 * with an apply button. build lays out the frame and title, then buildAvatarList creates the apply
 * button, the highlight image and one grid button per entry of GameAssets chipRegions. Clicking a
 * grid button only moves the highlight and records selectedAvatar. The apply button reads that
 * field and either hands it to the toolbar layer or stores it in the profile and sends it. onHide
 * re-highlights the profile's avatar, so build must run before the popup is hidden.
 */
package app.game;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.BasePopup;
import java.util.ArrayList;
import app.lobby.PopupContent;
import app.net.PacketSender;
import app.game4.GameButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class AvatarPopup extends PopupContent {
    private Image background;
    private ScrollPane avatarScroll;
    Image titleText;
    /**
     * Holds the grid buttons in chipRegions order, so a list index is also an avatar index.
     */
    private ArrayList<GameButton> talentButtons;
    private Image selectionBox;
    /**
     * Index last picked in the grid; the apply button reads it and only selectAvatar writes it.
     */
    private int selectedAvatar;

    public AvatarPopup(KaraokeScreen karaokeScreen, BasePopup popupManager) {
        super(karaokeScreen, popupManager);
    }

    private void buildAvatarList() {
        GameButton applyButton = new GameButton("btntxt_dongy") {
            @Override
            public void onClick() {
                // When the toolbar layer reports finished, the choice goes to its counter and the
                // profile is left untouched; otherwise the profile path below runs.
                if (context.hud.getToolbarLayer().finished) {
                    context.hud.getToolbarLayer().setCounter(selectedAvatar);
                } else {
                    // Re-applying the avatar already in use shows a message and returns before
                    // screen.close(), so the popup stays open for another choice.
                    if (GameState.getInstance().profile.avatarIndex == selectedAvatar) {
                        String[] txtStr = {"This avatar is currently in use, please choose another avatar!",
                                "Avatar này hiện đang sử dụng, bạn hãy chọn avatar khác!"};
                        // loadState picks the message language, so only 0 and 1 are valid indexes
                        // into this two-entry array.
                        context.hud.getSidePanel().showMessage(txtStr[KaraokeScreen.loadState]);
                        return;
                    }
                    // The local profile is updated first, then the same index goes out through
                    // PacketSender.
                    GameState.getInstance().profile.avatarIndex = selectedAvatar;
                    PacketSender.sendIntValue(selectedAvatar);
                }
                screen.close();
            }
        };
        this.addActor(applyButton);
        applyButton.setPosition(this.getWidth()/2 - applyButton.getWidth()/2, 40);

        selectionBox = new Image(GameAssets.getInstance().mainAtlas.findRegion("avatar-selected"));
        selectionBox.setSize(selectionBox.getWidth()*.9f, selectionBox.getHeight()*.9f);
        // Disabled touch lets clicks pass through the highlight to the grid button it is later
        // placed inside.
        selectionBox.setTouchable(Touchable.disabled);
        this.addActor(selectionBox);

        Table gridContainer = new Table();
        avatarScroll = new ScrollPane(gridContainer);
        // Disables horizontal scrolling only, so the grid scrolls vertically.
        avatarScroll.setScrollingDisabled(true, false);
        avatarScroll.setSize(1200, 550);
        // Puts the scroll area 20 units above the top edge of the apply button.
        avatarScroll.setPosition(this.getWidth()/2 - avatarScroll.getWidth()/2, applyButton.getY(2) + 20);
        this.addActor(avatarScroll);

        talentButtons = new ArrayList<>();
        final int AVATARS_PER_ROW = 5;
        for (int i=0; i<GameAssets.getInstance().chipRegions.length; i++){
            // Starts a new table row before items 0, 5, 10 and so on, giving five avatars per row.
            if (i%AVATARS_PER_ROW == 0) gridContainer.row();
            // A per-iteration copy, since the click handler cannot capture the changing loop
            // variable.
            int avatarIndex = i;
            GameButton avatarButton = new GameButton("", GameAssets.getInstance().chipRegions[i], null, null) {
                @Override
                public void onClick() {
                    selectAvatar(avatarIndex);
                }
            };
            avatarButton.setSize(avatarButton.getWidth()*.8f, avatarButton.getHeight()*.8f);
            talentButtons.add(avatarButton);
            gridContainer.add(avatarButton).expand();
        }
    }

    private void selectAvatar(int selectIndex) {
        // An index at or past the number of avatars falls back to avatar 0.
        if (selectIndex >= GameAssets.getInstance().chipRegions.length){
            selectIndex = 0;
        }
        selectedAvatar = selectIndex;
        // Adding the highlight to a button moves it out of its previous parent, so only one button
        // shows it at a time.
        talentButtons.get(selectIndex).addActor(selectionBox);
        // Centers the highlight in the button's own coordinates, so it moves with the button while
        // the grid scrolls.
        selectionBox.setPosition(talentButtons.get(selectIndex).getWidth() / 2 - selectionBox.getWidth() / 2,
                talentButtons.get(selectIndex).getHeight() / 2 - selectionBox.getHeight() / 2);
    }

    @Override
    public void build() {
        // Use the popup patch texture for the main background
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(1413,828);
        // The popup takes the background's 1413 by 828 size, with its origin at the middle.
        this.setSize(background.getWidth(), background.getHeight());
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);

        // Add the popup body background with specific size and position
        Image bodyBg = new Image(GameAssets.getInstance().popupBgPatch);
        bodyBg.setSize(1356,701);
        bodyBg.setPosition(this.getWidth()/2 - bodyBg.getWidth()/2, 25);

        // Create and position the title bar background
        Image titleBar = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // Centers the title bar horizontally and lets it rise 40 units above the popup's top edge.
        titleBar.setPosition(this.getWidth()/2 - titleBar.getWidth()/2, this.getHeight() - titleBar.getHeight() + 40);

        // Add the title text image
        titleText = new Image
                (GameAssets.getInstance().mainAtlas.findRegion("txt_thayavatar"));

        // Create close button with custom click action
        GameButton closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        // Position the title text centered on title bar
        titleText.setTouchable(Touchable.disabled);
        // Align 1 is center, so the title image's center sits on the title bar's center, raised
        // 15.
        titleText.setPosition(
                titleBar.getX(1),
                titleBar.getY(1)+15,
                1);
        // Position the close button at the top-right corner
        closeButton.setPosition(
                background.getX(16) -closeButton.getWidth()/2,
                background.getY(2) - closeButton.getHeight()/2 - 10);

        // Add all elements to the dialog
        addActor(background);
        // Actors draw in insertion order, so the background added just before sits behind the
        // body, title and close button.
        addActor(bodyBg);
        addActor(titleBar);
        addActor(titleText);
        addActor(closeButton);

        // Generate the avatar selection grid
        buildAvatarList();
    }

    @Override
    public void onHide() {
        // Values below 0 or above the avatar count are reset to 0 in the profile; a value equal to
        // the count passes here, but selectAvatar then highlights avatar 0.
        if (GameState.getInstance().profile.avatarIndex < 0 ||
                GameState.getInstance().profile.avatarIndex > GameAssets.getInstance().chipRegions.length) {
            GameState.getInstance().profile.avatarIndex = 0;
        }
        // Resets selectedAvatar and the highlight to the profile's avatar, so a grid choice left
        // unapplied is gone the next time the popup shows.
        selectAvatar(GameState.getInstance().profile.avatarIndex);
        super.onHide();
    }
}
