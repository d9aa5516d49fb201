/*
 * Popup for changing the player's display name. build lays out the frame, the current name, an
 * input field and a confirm button. Confirm runs submitNewName, which checks the typed text and
 * either sends it with PacketSender.sendStringG or shows an error in the HUD side panel, and then
 * the popup closes. onHide refreshes the shown current name from the game state profile and clears
 * the input, so the next opening starts empty and shows the latest name.
 */
package app.screens;

import app.game.GameState;
import app.game.TextField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;

public class NameChangeScreen extends PopupContent {
    Image background;
    Image titleBar;
    Image titleLabel;

    private Label currentNameLabel;
    private Label currentNameValue;
    private Label newNameLabel;

    private TextField nameInput;
    private GameButton confirmButton;

    public NameChangeScreen(KaraokeScreen screen, app.game3.BasePopup parent) {
        super(screen, parent);
    }

    // Returns 1 when valid, -3 for a bad length, -1 for non-alphanumeric characters,
    // -4 when all characters repeat or the name is an ascending digit run starting with 0 or 1.
    private int validateName(String str) {
        // Length is checked first, so a 5-character name returns -3 even if it also holds symbols;
        // accepted lengths are 8 to 20.
        if (str.length() > 20 || str.length() < 8) {
            return -3;
        }
        
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!('0' <= c && c <= '9'|| 'A' <= c && c <= 'Z'|| 'a' <= c && c <= 'z')) {
                return -1;
            }
        }

        boolean allSame = true;
        // Compares each neighbouring pair; "aaaaaaaa" never sets allSame to false and returns -4.
        for (int i = 0; i < str.length() -1; i++) {
            if (str.charAt(i) != str.charAt(i + 1)) {
                allSame = false;
                break;
            }
        }
        if (allSame) {
            return -4;
        }
        
        boolean sequence = true;
        // Only names starting with 0 or 1 are tested as runs; "12345678" passes each step (1 to 2
        // up to 7 to 8) and returns -4, while "12345679" breaks at 7 to 9.
        if (str.charAt(0) == '0' || str.charAt(0) == '1') {
            for (int i = 0; i < str.length() -1; i++) {
                char n1, n2;
                n1 = str.charAt(i);
                n2 = str.charAt(i + 1);
                if (!( '0' <= n1 && n1 <= '9') || !( '0' <= n2 && n2 <= '9')) {
                    sequence = false;
                    break;
                }
                // Each char is parsed as a single digit; the pair continues the run only when the
                // second digit is exactly one more than the first.
                if (!(Integer.parseInt(n1 + "") == Integer.parseInt(n2 + "") - 1)) {
                    sequence = false;
                    break;
                }
            }
        } else {
            sequence = false;
        }
        if (sequence) {
            return -4;
        }
        
        return 1;
    }
    
    private void submitNewName() {
        // Each row pairs two wordings of one message, and the column is chosen by
        // KaraokeScreen.loadState, so that value must be 0 or 1.
        String[][] error = new String[][]{{"Type new name", "Nhập vào tên mới"},
            {"The name must not contain any special characters!", "Tên không được chứa ký tự đặc biệt!"},
            {"Names must be more than 7 and less than 21 characters long", "Tên hiển thị phải lớn hơn 7 và nhỏ hơn 21 ký tự!"}
        };
        String mess = "";
        String nickname = nameInput.getText();
        
        // Empty input is caught before validateName, which would otherwise return -3 for it; each
        // later branch calls validateName again on the same text.
        if (nickname.equals("")) {
            mess = error[0][KaraokeScreen.loadState];
        } else if (validateName(nickname) == -1) {
            mess = error[1][KaraokeScreen.loadState];
        } else if (validateName(nickname) == -3) {
            mess = error[2][KaraokeScreen.loadState];
        } else if (validateName(nickname) == 1) {
            PacketSender.sendStringG(nickname);
        }
        
        // A message is shown only when one of the error branches set it.
        if (mess.length() > 0) {
            context.hud.getSidePanel().showMessage(mess);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Gives the text field this popup and its current Y on each show, after super.onShow has
        // run.
        nameInput.setContainer(this);
        nameInput.setContainerY(getY());
    }

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        // The background size sets the popup size and origin, so every piece centred below depends
        // on these 879 by 633 pixels.
        background.setSize(879, 633);

        setSize(background.getWidth(), background.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Actor contentBg = new Image(GameAssets.getInstance().popupBgPatch);
        contentBg.setSize(844, 540);
        contentBg.setPosition(getWidth() / 2 - contentBg.getWidth() / 2, 10);

        titleBar = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        // The title bar sticks out 40 pixels above the popup's top edge.
        titleBar.setPosition(getWidth() / 2 - titleBar.getWidth() / 2, getHeight() - titleBar.getHeight() + 40);

        titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_doiten"));

        Actor closeButton = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        titleLabel.setTouchable(Touchable.disabled);
        // Align value 1 centres the title image on the bar's centre, raised 15 pixels.
        titleLabel.setPosition(titleBar.getX(1), titleBar.getY(1) + 15, 1);
        // getX(16) and getY(2) are the background's right and top edges, so the close button is
        // centred on the top-right corner, 10 pixels lower.
        closeButton.setPosition(background.getX(16) - closeButton.getWidth() / 2, background.getY(2) - closeButton.getHeight() / 2 - 10);

        addActor(background);
        addActor(contentBg);
        addActor(titleBar);
        addActor(titleLabel);
        addActor(closeButton);

        currentNameLabel = new Label("Tên hiện tại: ", GameAssets.getInstance().font50Label);
        currentNameLabel.setColor(Color.WHITE);
        currentNameLabel.setPosition(40, getHeight() - 220);
        addActor(currentNameLabel);

        currentNameValue = new Label("", GameAssets.getInstance().font50Label);
        currentNameValue.setColor(Color.valueOf("FAEB68"));
        // Placed 60 pixels right of the label's right edge and vertically centred on it; the text
        // stays empty until onHide fills it.
        currentNameValue.setPosition(currentNameLabel.getX(16) + 60, currentNameLabel.getY() + currentNameLabel.getHeight() / 2 - currentNameValue.getHeight() / 2);
        addActor(currentNameValue);

        newNameLabel = new Label("Tên mới:", GameAssets.getInstance().font50Label);
        newNameLabel.setColor(Color.WHITE);
        addActor(newNameLabel);

        nameInput = new TextField("", GameAssets.getInstance().buttonLeft, context.screenManager);
        nameInput.setSize(541, 101);
        // The input sits 80 pixels left of the name value and 120 pixels below it; it must be
        // positioned before newNameLabel, whose Y is centred on it.
        nameInput.setPosition(currentNameValue.getX() - 80, currentNameValue.getY() - 120 - nameInput.getHeight());
        newNameLabel.setPosition(currentNameLabel.getX(), nameInput.getY(1) - newNameLabel.getHeight() / 2);
        addActor(nameInput);

        confirmButton = new GameButton("btntxt_dongy") {
            @Override
            public void onClick() {
                // Submit runs before close, so the text is read while the field still holds it;
                // the popup closes whether or not the name was accepted.
                submitNewName();
                screen.close();
            }
        };
        addActor(confirmButton);
        confirmButton.setPosition(getWidth() / 2 - confirmButton.getWidth() / 2, 30);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Refreshing here means the next show displays the stored profile name.
        currentNameValue.setText(GameState.getInstance().profile.userName);
        nameInput.setText("");
    }
}
