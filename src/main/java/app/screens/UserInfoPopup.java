/*
 * Builds a personal-info popup for a player and fills it from a Settings2 record. build lays out
 * the frame, title and close icon and sizes the popup. It then calls buildButtons, which relies on
 * that size and adds the avatar, the name, ID, money and phone labels, and the action buttons.
 * showUser, called after build, shows the action buttons only on the MENU or ROOM screen and shows
 * the phone row only for the local user. It also chooses the avatar image and writes the labels in
 * the language chosen by KaraokeScreen.loadState.
 */
package app.screens;

import java.text.DecimalFormat;

import app.game.AvatarLoader;
import app.game.GameScreen3;
import app.game.GameScreen3.ScreenId;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.game4.Settings2;
import app.lobby.PopupContent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class UserInfoPopup  extends PopupContent {
    private Label nameLabel;
    private Label idLabel;
    private Label phoneLabel;
    private Label moneyLabel;

    private Image avatar; 
    private GameButton changeNameBtn;
    private GameButton changePasswordBtn;
    private GameButton infoBtn;
    private GameButton changeAvatarBtn;
    private Image frame;
    private Image titleBar;
    private Image titleText;

    static {
        new DecimalFormat("#.#");
    }

    public UserInfoPopup(KaraokeScreen screen, app.game3.BasePopup parent) {
        super(screen, parent);
    }

    /**
     * Must run after build's setSize, because every position comes from getWidth and getHeight. At
     * 1413 by 828, the 268-unit avatar sits at x 572.5, y 384. It shows chip 0 until showUser
     * replaces it.
     */
    private void buildButtons() {
        
        this.avatar = new Image( GameAssets.getInstance().chipRegions[0]);
        this.avatar.setSize(268.0F, 268.0F);
        addActor(avatar);
        avatar.setOrigin(1);
        avatar.setTouchable(Touchable.disabled);
        avatar.setPosition(getWidth()/2.0f - avatar.getWidth()/2.0f,getHeight() / 2.0f - 30.0F);
        this.nameLabel = new Label("1", GameAssets.getInstance().font50Label);
        this.idLabel = new Label("ID: ", GameAssets.getInstance().font50Label);
        this.phoneLabel = new Label("SĐT: ", GameAssets.getInstance().font50Label);
        this.moneyLabel = new Label("1", GameAssets.getInstance().font50Label);
        this.moneyLabel.setColor(Color.valueOf("ffe954"));
        this.nameLabel.layout();
        this.phoneLabel.layout();
        this.idLabel.layout();
        // Name sits at x 60, at the avatar's centre y plus 20 (518 + 20 = 538), and ID is 80 below
        // it. Money starts 80 right of the avatar's right edge (x 920.5) on the name's row. Phone
        // sits below and left of the avatar at x 512.5, y 234.
        this.nameLabel.setPosition(60.0F, avatar.getY(1) + 20);
        this.idLabel.setPosition(nameLabel.getX(), nameLabel.getY() - 80);
        this.moneyLabel.setPosition(avatar.getX(16) + 80.0F, nameLabel.getY());
        this.phoneLabel.setPosition(avatar.getX() -60.0f, avatar.getY() - 150.0f);
        this.addActor(nameLabel);
        this.addActor(idLabel);
        this.addActor(moneyLabel);
        this.addActor(phoneLabel);
        // showUser makes this visible only when the local profile's phone is empty. It closes this
        // screen before confirming the info layer.
        changeAvatarBtn = new GameButton("btntxt_themsdt") {
            @Override
            public void onClick() {
                screen.close();
                context.hud.getInfoLayer().confirm();
            }
        };
        addActor(changeAvatarBtn);
        // Closes the profile popup, then confirms the chip layer only if that layer has not
        // finished.
        changeNameBtn = new GameButton("btntxt_doiten") {
            @Override
            public void onClick() {
                context.hud.getProfilePopup().close();
                if (!context.hud.getChipLayer().finished) context.hud.getChipLayer().confirm();
            }
        };
        addActor(changeNameBtn);
        // Closes the profile popup on any screen, but confirms the avatar layer only on MENU or
        // ROOM.
        changePasswordBtn = new GameButton("btntxt_doimatkhau") {
            @Override
            public void onClick() {
                context.hud.getProfilePopup().close();
                GameScreen3 screen = context.hud;
                if(screen.currentScreen == ScreenId.MENU
                        || screen.currentScreen == ScreenId.ROOM)
                    screen.getAvatarLayer().confirm();
            }
        };
        addActor(changePasswordBtn);
        changeNameBtn.setPosition(getWidth()/2f - changeNameBtn.getWidth()/2f, 50.0F);
        changePasswordBtn.setPosition(getWidth() / 2.0F + 50.0f,changeNameBtn.getY());
        changeAvatarBtn.setPosition(phoneLabel.getX() + 130.0f, phoneLabel.getY() - 30);
        
        // Acts only on MENU or ROOM and only while the chat layer is unfinished. Otherwise a click
        // does nothing and the screen stays open.
        final GameButton listBtn = new GameButton("popup_ttcn_shot") {
            @Override
            public void onClick() {
                GameScreen3 gameScreen = context.hud;
                boolean lobby = gameScreen.currentScreen == ScreenId.MENU
                        || gameScreen.currentScreen == ScreenId.ROOM;
                if(lobby && !gameScreen.getChatLayer().finished) {                    
                    context.hud.getChatLayer().confirm();
                    screen.close();
                }
            }
        };
        this.infoBtn = listBtn;
        listBtn.layoutMode = 1;
        listBtn.setSize(120.0F, 120.0F);
        addActor(infoBtn);
        // Its centre sits 30 units inside the avatar's lower-right corner on each axis.
        infoBtn.setPosition(avatar.getX(16) - infoBtn.getWidth() / 2.0f - 30.0F, avatar.getY() - infoBtn.getHeight() / 2.0f + 30.0f);
    }
    
    /**
     * Splits both strings on commas. For each part of nn, it parses the integer after the first
     * '-' in that part and in the part of ava at the same index. Parse failures, a missing '-' and
     * an ava with fewer parts are caught and printed here. The splits run before the try, so a
     * null argument throws to the caller.
     */
    private void checkRanges(String nn, String ava) {
        final String[] parts = nn.split(",");
        final String[] otherParts = ava.split(",");
        try {
            for (int i = 0; i < parts.length; i++) {
                final int ii = Integer.parseInt(parts[i].split("-")[1].trim());
                final int jj = Integer.parseInt(otherParts[i].split("-")[1].trim());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void build() {
        // buildButtons and every later position depend on the popup being sized to the frame here.
        // The origin is set to the centre, e.g. 706.5, 414.
        this.frame = new Image(GameAssets.getInstance().popupPatch);
        this.frame.setSize(1413.0F, 828.0F);
        this.setSize(frame.getWidth(), frame.getHeight());
        this.setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
        Actor bg = new Image(GameAssets.getInstance().popupBgPatch);
        bg.setSize(1356.0F, 704.0F);
        bg.setPosition(getWidth() /2.0f - bg.getWidth() /2.0f, 25);
        this.titleBar = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        this.titleBar.setPosition(getWidth() / 2.0F - this.titleBar.getWidth() / 2.0F , getHeight() - this.titleBar.getHeight() + 40.0F);
        
        this.titleText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_ttcn"));
        Actor closeIcon = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        this.titleText.setTouchable(Touchable.disabled);
        // Align 1 centres the title text on the title bar's centre, raised 15 units.
        this.titleText.setPosition(titleBar.getX(1),titleBar.getY(1) + 15, 1);
        closeIcon.setPosition(frame.getX(16) - closeIcon.getWidth() / 2.0F, frame.getY(2) - closeIcon.getHeight() / 2.0F- 10);
        
        addActor(frame);
        addActor(bg);
        addActor(this.titleBar);
        addActor(this.titleText);
        addActor(closeIcon);
        // Called last, after the size is set and the frame is added, so the labels and buttons are
        // drawn above the frame.
        buildButtons();
    }


    @Override
    public void act(float t) {
        super.act(t);
    }

    /**
     * Expects build to have run. The lobby flag (MENU or ROOM) drives button visibility, and
     * outside the lobby all four buttons are hidden. Login type 2 hides the password button even
     * in the lobby.
     */
    public void showUser(Settings2 user) {
        GameScreen3 screen = context.hud;
        boolean lobby = screen.currentScreen == ScreenId.MENU 
                || screen.currentScreen == ScreenId.ROOM;
        if (lobby) {            
            changeNameBtn.setVisible(true);
            infoBtn.setVisible(true);
            if (context.session.getLoginType() != 2)
                changePasswordBtn.setVisible(true);
            else changePasswordBtn.setVisible(false);
            
            // The button shows only while the local profile's phone is empty. That same field is
            // what phoneLabel displays.
            if (GameState.getInstance().profile.phone.length() <= 0) {
                changeAvatarBtn.setVisible(true);
            } else {
                changeAvatarBtn.setVisible(false);
            }
        } else {
            changeNameBtn.setVisible(false);
            changePasswordBtn.setVisible(false);
            infoBtn.setVisible(false);
            changeAvatarBtn.setVisible(false);
        }
        String cs = user.userName;
        String pref = GameState.getInstance().profile.userName;
        // user.userName must be non-null: this comparison runs outside the try. The phone row shows
        // only when it equals the local profile's userName.
        if (cs.equals(pref)) {
            phoneLabel.setVisible(true);
        } else {
            phoneLabel.setVisible(false);
        }
        try {
            // avatarIndex -1 means load by avatarUrl, or use chip 0 when the URL is empty. Any other
            // value indexes chipRegions. For example, with 3 regions, avatarIndex 5 falls back to
            // chip 0, and avatarIndex -2 throws and the outer catch also sets chip 0.
            if (user.avatarIndex == -1) {
                if (!user.avatarUrl.equals("")) {
                    avatar.setVisible(true);
                    try {
                        AvatarLoader.loadAvatar(null, user.avatarUrl, avatar, user.userName);
                    }
                    catch (Exception err) {
                        avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                        err.printStackTrace();
                    }
                } else {
                    avatar.setVisible(true);
                    avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
            } else {
                this.avatar.setVisible(true);
                if (user.avatarIndex >= GameAssets.getInstance().chipRegions.length) {
                    this.avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
                else {
                    this.avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[user.avatarIndex]));
                }
            }
        }
        catch (Exception ex) {
            this.avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            ex.printStackTrace();
        }
        // Column 0 holds the English caption and column 1 the Vietnamese one.
        // KaraokeScreen.loadState picks the column, so it must be 0 or 1.
        String[][] infos = new String[][]{{"Name: ", "Tên: "}, {"ID: ", "ID: "}, {"Money: ", "Tiền: "}, {"Phone: ", "SĐT: "}};
        try {
            this.nameLabel.setText(infos[0][KaraokeScreen.loadState] + user.displayName);
            // The rows take user.displayName, user.userId and user.balance. The phone row uses the
            // local profile's phone, not a field of user.
            this.idLabel.setText(infos[1][KaraokeScreen.loadState] + user.userId);
            this.moneyLabel.setText(infos[2][KaraokeScreen.loadState] + GameState.formatWhole(user.balance));
            this.phoneLabel.setText(infos[3][KaraokeScreen.loadState] + GameState.getInstance().profile.phone);
            this.checkRanges(user.nickname, user.avatar);
        }
        catch (Exception ex) {
            // clear also removes actions and listeners from each label. Each text is then blanked
            // and written again with the same values, so an error that happens again here leaves
            // showUser with an exception.
            this.nameLabel.clear();
            this.nameLabel.setText("");
            this.idLabel.clear();
            this.idLabel.setText("");
            this.moneyLabel.clear();
            this.moneyLabel.setText("");
            this.phoneLabel.clear();
            this.phoneLabel.setText("");
            this.nameLabel.setText(infos[0][KaraokeScreen.loadState] + user.displayName);
            this.idLabel.setText(infos[1][KaraokeScreen.loadState] + user.userId);
            this.moneyLabel.setText(infos[2][KaraokeScreen.loadState] + GameState.formatWhole(user.balance));
            this.phoneLabel.setText(infos[3][KaraokeScreen.loadState] + GameState.getInstance().profile.phone);
            this.checkRanges(user.nickname, user.avatar);
            ex.printStackTrace();
        }
    }

}
