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
import app.lobby.BasePopup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * build must run before showUser, because showUser uses the buttons, labels and avatar that
 * buildButtons creates.
 */
public class UserInfoPopup  extends BasePopup {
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

    private void buildButtons() {
        
        // chipRegions[0] is the default picture. showUser falls back to it whenever loading or
        // indexing fails.
        this.avatar = new Image( GameAssets.getInstance().chipRegions[0]);
        this.avatar.D0(268.0F, 268.0F);
        P0(avatar);
        avatar.s0(1);
        avatar.F0(Touchable.disabled);
        // The labels and buttons below are placed from avatar and nameLabel, so those two must be
        // positioned first.
        avatar.w0(P()/2.0f - avatar.P()/2.0f,D() / 2.0f - 30.0F);
        this.nameLabel = new Label("1", GameAssets.getInstance().font50Label);
        this.idLabel = new Label("ID: ", GameAssets.getInstance().font50Label);
        this.phoneLabel = new Label("SĐT: ", GameAssets.getInstance().font50Label);
        this.moneyLabel = new Label("1", GameAssets.getInstance().font50Label);
        this.moneyLabel.o0(Color.l("ffe954"));
        this.nameLabel.Q0();
        this.phoneLabel.Q0();
        this.idLabel.Q0();
        this.nameLabel.w0(60.0F, avatar.T(1) + 20);
        this.idLabel.w0(nameLabel.Q(), nameLabel.S() - 80);
        this.moneyLabel.w0(avatar.R(16) + 80.0F, nameLabel.S());
        this.phoneLabel.w0(avatar.Q() -60.0f, avatar.S() - 150.0f);
        this.P0(nameLabel);
        this.P0(idLabel);
        this.P0(moneyLabel);
        this.P0(phoneLabel);
        changeAvatarBtn = new GameButton("btntxt_themsdt") {
            @Override
            public void onClick() {
                screen.close();
                context.gameScreen.getInfoLayer().confirm();
            }
        };
        P0(changeAvatarBtn);
        changeNameBtn = new GameButton("btntxt_doiten") {
            @Override
            public void onClick() {
                context.gameScreen.getTutorialLayer().close();
                // Closes the tutorial layer first. It confirms the chip layer only if it is not
                // finished, and does not close this popup.
                if (!context.gameScreen.getChipLayer().finished) context.gameScreen.getChipLayer().confirm();
            }
        };
        P0(changeNameBtn);
        changePasswordBtn = new GameButton("btntxt_doimatkhau") {
            @Override
            public void onClick() {
                context.gameScreen.getTutorialLayer().close();
                GameScreen3 screen = context.gameScreen;
                // Acts only while the current screen is MENU or ROOM; elsewhere the click does
                // nothing beyond closing the tutorial layer.
                if(screen.currentScreen == ScreenId.MENU
                        || screen.currentScreen == ScreenId.ROOM)
                    screen.getDialogLayer().confirm();
            }
        };
        changeNameBtn.w0(P()/2f - changeNameBtn.P()/2f, 50.0F);
        changePasswordBtn.w0(P() / 2.0F + 50.0f,changeNameBtn.S());
        changeAvatarBtn.w0(phoneLabel.Q() + 130.0f, phoneLabel.S() - 30);
        
        final GameButton listBtn = new GameButton("popup_ttcn_shot") {
            @Override
            public void onClick() {
                GameScreen3 gameScreen = context.gameScreen;
                boolean lobby = gameScreen.currentScreen == ScreenId.MENU
                        || gameScreen.currentScreen == ScreenId.ROOM;
                // The popup closes only when the chat layer is actually opened, which requires
                // MENU or ROOM and a chat layer that is not finished.
                if(lobby && !gameScreen.getChatLayer().finished) {                    
                    context.gameScreen.getChatLayer().confirm();
                    screen.close();
                }
            }
        };
        this.infoBtn = listBtn;
        listBtn.layoutMode = 1;
        listBtn.D0(120.0F, 120.0F);
        P0(infoBtn);
        infoBtn.w0(avatar.R(16) - infoBtn.P() / 2.0f - 30.0F, avatar.S() - infoBtn.D() / 2.0f + 30.0f);
    }
    
    /**
     * Splits both strings on ',' and parses the text after '-' in each part. A bad number, a part
     * without '-', or ava having fewer parts than nn is caught and printed, so this never throws.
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
        this.frame = new Image(GameAssets.getInstance().popupPatch);
        this.frame.D0(1413.0F, 828.0F);
        this.D0(frame.P(), frame.D());
        this.r0(P() / 2.0F, D() / 2.0F);
        Actor bg = new Image(GameAssets.getInstance().popupBgPatch);
        bg.D0(1356.0F, 704.0F);
        bg.w0(P() /2.0f - bg.P() /2.0f, 25);
        this.titleBar = new Image(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
        this.titleBar.w0(P() / 2.0F - this.titleBar.P() / 2.0F , D() - this.titleBar.D() + 40.0F);
        
        this.titleText = new Image(GameAssets.getInstance().mainAtlas.u("txt_ttcn"));
        Actor closeIcon = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };
        this.titleText.F0(Touchable.disabled);
        this.titleText.x0(titleBar.R(1),titleBar.T(1) + 15, 1);
        closeIcon.w0(frame.R(16) - closeIcon.P() / 2.0F, frame.T(2) - closeIcon.D() / 2.0F- 10);
        
        P0(frame);
        P0(bg);
        P0(this.titleBar);
        P0(this.titleText);
        P0(closeIcon);
        // Must come after this popup takes frame's values, because buildButtons positions
        // everything from them.
        buildButtons();
    }


    @Override
    public void n(float t) {
        super.n(t);
    }

    public void showUser(Settings2 user) {
        GameScreen3 screen = context.gameScreen;
        // Outside MENU and ROOM all four action buttons are hidden, whatever the user.
        boolean lobby = screen.currentScreen == ScreenId.MENU 
                || screen.currentScreen == ScreenId.ROOM;
        if (lobby) {            
            changeNameBtn.G0(true);
            infoBtn.G0(true);
            // Login type 2 never shows the change-password button.
            if (context.session.getLoginType() != 2)
                changePasswordBtn.G0(true);
            else changePasswordBtn.G0(false);
            
            // The button shows only while the local profile's country is empty. That same field is
            // what phoneLabel displays.
            if (GameState.getInstance().profile.country.length() <= 0) {
                changeAvatarBtn.G0(true);
            } else {
                changeAvatarBtn.G0(false);
            }
        } else {
            changeNameBtn.G0(false);
            changePasswordBtn.G0(false);
            infoBtn.G0(false);
            changeAvatarBtn.G0(false);
        }
        String cs = user.locale;
        String pref = GameState.getInstance().profile.locale;
        // user.locale must be non-null: this comparison runs outside the try. The phone row shows
        // only when it equals the local profile's locale.
        if (cs.equals(pref)) {
            phoneLabel.G0(true);
        } else {
            phoneLabel.G0(false);
        }
        try {
            // flags -1 means load by region, or use chip 0 when the region is empty. Any other
            // value indexes chipRegions. For example, with 3 regions, flags 5 falls back to chip
            // 0, and flags -2 throws and the outer catch also sets chip 0.
            if (user.flags == -1) {
                if (!user.region.equals("")) {
                    avatar.G0(true);
                    try {
                        AvatarLoader.loadAvatar(null, user.region, avatar, user.locale);
                    }
                    catch (Exception err) {
                        avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                        err.printStackTrace();
                    }
                } else {
                    avatar.G0(true);
                    avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
            } else {
                this.avatar.G0(true);
                if (user.flags >= GameAssets.getInstance().chipRegions.length) {
                    this.avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
                else {
                    this.avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[user.flags]));
                }
            }
        }
        catch (Exception ex) {
            this.avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            ex.printStackTrace();
        }
        // Each row holds two prefixes. KaraokeScreen.loadState picks the column, so only 0 and 1
        // are valid.
        String[][] infos = new String[][]{{"Name: ", "Tên: "}, {"ID: ", "ID: "}, {"Money: ", "Tiền: "}, {"Phone: ", "SĐT: "}};
        try {
            this.nameLabel.d1(infos[0][KaraokeScreen.loadState] + user.email);
            // The rows take user.email, user.coins and user.gems as the Settings2 fields are
            // named. The phone row uses the local profile's country, not a field of user.
            this.idLabel.d1(infos[1][KaraokeScreen.loadState] + user.coins);
            this.moneyLabel.d1(infos[2][KaraokeScreen.loadState] + GameState.formatWhole(user.gems));
            this.phoneLabel.d1(infos[3][KaraokeScreen.loadState] + GameState.getInstance().profile.country);
            this.checkRanges(user.nickname, user.avatar);
        }
        catch (Exception ex) {
            this.nameLabel.r();
            this.nameLabel.d1("");
            this.idLabel.r();
            this.idLabel.d1("");
            this.moneyLabel.r();
            this.moneyLabel.d1("");
            this.phoneLabel.r();
            this.phoneLabel.d1("");
            this.nameLabel.d1(infos[0][KaraokeScreen.loadState] + user.email);
            this.idLabel.d1(infos[1][KaraokeScreen.loadState] + user.coins);
            this.moneyLabel.d1(infos[2][KaraokeScreen.loadState] + GameState.formatWhole(user.gems));
            this.phoneLabel.d1(infos[3][KaraokeScreen.loadState] + GameState.getInstance().profile.country);
            this.checkRanges(user.nickname, user.avatar);
            ex.printStackTrace();
        }
    }

}
