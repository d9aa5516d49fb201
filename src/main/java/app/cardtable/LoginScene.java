/*
 * Builds the lobby shown before sign-in: a horizontally scrolling grid of game tiles, three tab
 * buttons that refill that grid, and two popup panels for logging in and registering, drawn over a
 * dimming layer. Every game tile and the deposit button only call showLogin(true), so no game
 * opens from here. showLogin switches the two panels as a pair. Both panels share the outer
 * rememberPassword flag with the engine session, and each panel's tick mirrors that flag. The
 * constructor must finish positioning before each panel's bindInputs runs, and leaveGame restores
 * this layout and the saved credentials when the player returns.
 */
package app.cardtable;

import app.fenrilio.GameStage;
import app.fenrilio.Link;
import app.game.AvatarLoader;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.TextField;
import app.game2.ResourceLoader;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.ServerConnection;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.net.PacketSender;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class LoginScene extends GameStage {

    /**
     * Loaded from session.isRemembered() in the constructor and again in leaveGame, and flipped by
     * either panel's remember button. fillSavedCredentials and saveAndReset read this field, not
     * the session, to decide whether saved values are shown or written.
     */
    private boolean rememberPassword;
    private GameButton depositButton;
    GameButton allTabButton;
    GameButton tableTabButton;
    GameButton slotsTabButton;
    /**
     * Content of gameScroll. showTab clears it and re-adds the same button and table instances, so
     * the tiles are built once in buildUi and reused by every tab.
     */
    Table gamesGroup;
    Table cardGamesGroup;
    Table moreGamesGroup;
    GameButton slotButton;
    GameButton slot2Button;
    GameButton sysarioButton;
    GameButton xosoButton1;
    GameButton xosoButton2;
    GameButton xocdiaButton;
    ScrollPane gameScroll;
    /**
     * Starts at 0. The login button sets 1 just before a username login and the Facebook button
     * sets 2 just before a Facebook login.
     */
    public int state = 0;
    /**
     * The login button sets this on every click, before its input checks run. The Facebook path
     * sets it after sending its request.
     */
    public boolean waitingForLogin = false;
    /**
     * Row 0 holds the username hints and row 1 the password hints. Column 0 is English and column
     * 1 Vietnamese, so KaraokeScreen.loadState must be 0 or 1.
     */
    private String[][] labels = {{"Username", "Tên Đăng Nhập"}, {"Password", "Mật Khẩu"}};
    /**
     * Sized 100 units larger than the design area in each direction and centred, so it overhangs
     * every edge by 50. showLogin always shows it and each panel's close button hides it.
     */
    private Image popupBackground;
    private GameButton backButton;
    private GameButton settingsButton;
    private GameButton loginButton;
    private GameButton registerButton;
    private SupportBar supportBar;
    private LoginPanel loginPanel;
    /**
     * Public so callers outside the stage can reach setCaptchaImage and saveAndReset.
     */
    public RegisterPanel registerPanel;

    public LoginScene(GameScreen3 gameScreen) {
        super(gameScreen);
        GameState.getInstance().animEnabled = gameScreen.engine.session.isSoundOn();
        rememberPassword = gameScreen.engine.session.isRemembered();
        //topBackground
        Actor topBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("menu_bg_top"));
        // Stretched to the full design width while keeping its own height, then pinned to the top
        // edge. loginButton later takes its Y from this image's vertical centre.
        topBackground.setSize(KaraokeScreen.designWidth, topBackground.getHeight());
        addActor(topBackground);
        topBackground.setPosition(KaraokeScreen.designWidth / 2 - topBackground.getWidth() / 2f, KaraokeScreen.designHeight - topBackground.getHeight());
        // Stage children draw in the order they are added. Calling buildUi here puts the deposit
        // button, game grid and tabs under popupBackground, while the panels added afterwards draw
        // above it.
        buildUi();

        //popupBackground
        popupBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("nenpopup"));
        popupBackground.setSize(KaraokeScreen.designWidth + 100, KaraokeScreen.designHeight + 100);
        popupBackground.setPosition(KaraokeScreen.designWidth / 2 - popupBackground.getWidth() / 2f, KaraokeScreen.designHeight / 2 - popupBackground.getHeight() / 2f);
        // An alpha of 0.3 dims the lobby behind the popups without hiding it.
        popupBackground.getColor().a = 0.3f;
        addActor(popupBackground);
        //backButton
        backButton = new GameButton("ic_back"){
            @Override
            public void onClick() {
                // When registerPanel.isVisible() holds, back only switches to the login panel. Otherwise
                // it asks whether to quit.
                if (registerPanel.isVisible()) {
                    showLogin(true);
                    return;
                }
                gameScreen.getNotificationLayer().showConfirm("Bạn có muốn thoát game?", new ClickListener() {
                    @Override
                    public void onClick() {
                        // The server connection is reset and the loader disposed before the app
                        // exits. The null check covers a screen whose engine field is unset.
                        ServerConnection.getInstance().reset();
                        if (gameScreen.engine != null) {
                            gameScreen.engine.fangLoader.dispose();
                        }
                        Gdx.app.exit();
                    }
                });
            }
        };
        // settingsButton copies this Y so that both corner buttons sit on the same line.
        backButton.setPosition(10, KaraokeScreen.designHeight - backButton.getHeight() - 15);

        //settingsButton
        settingsButton = new GameButton("ic_caidat"){
            @Override
            public void onClick() {
                gameScreen.getChipPanel().confirm();
            }
        };
        settingsButton.setPosition(KaraokeScreen.designWidth - settingsButton.getWidth() - 10, backButton.getY());
        addActor(settingsButton);

        //loginButton
        loginButton = new GameButton("dangnhap"){
            @Override
            public void onClick() {
                showLogin(true);
            }
        };
        addActor(loginButton);
        //registerButton
        registerButton = new GameButton("dangky"){
            @Override
            public void onClick() {
                // Sends the same packet as the captcha refresh button, so every opening of the
                // register form issues that request before the panel appears.
                PacketSender.sendByteAck(0);
                showLogin(false);
            }
        };
        addActor(registerButton);
        // getY(1) reads the centre and getX(16) the right edge (libGDX Align.center and
        // Align.right). The two buttons therefore sit on the top bar's mid-line, with register 20
        // units right of login.
        loginButton.setPosition(KaraokeScreen.offsetX / 2f + 20, topBackground.getY(1) - loginButton.getHeight() / 2f + 10);
        registerButton.setPosition(loginButton.getX(16) + 20, loginButton.getY());

        //supportBar
        supportBar = new SupportBar(gameScreen);
        addActor(supportBar);
        supportBar.setPosition(KaraokeScreen.designWidth / 2 - supportBar.getWidth() / 2f, 0);

        //loginPanel
        loginPanel = new LoginPanel();
        addActor(loginPanel);

        //registerPanel
        registerPanel = new RegisterPanel();
        addActor(registerPanel);
        // Only the login panel starts visible, and popupBackground is already shown, so the scene
        // opens with the login popup up.
        registerPanel.setVisible(false);

        //Position
        loginPanel.setPosition(KaraokeScreen.designWidth / 2 - loginPanel.getWidth() / 2f, KaraokeScreen.designHeight / 2 - loginPanel.getHeight() / 2f);
        // The register panel is 1.4 times taller than the login panel. It is centred like the
        // login panel and then moved 50 units lower.
        registerPanel.setPosition(KaraokeScreen.designWidth / 2 - registerPanel.getWidth() / 2f, KaraokeScreen.designHeight / 2 - registerPanel.getHeight() / 2f - 50);
        // Each panel's bindInputs copies the panel's Y at the moment it runs, so it must follow
        // the setPosition calls above. Moving a panel later leaves its fields with the old value.
        loginPanel.bindInputs();
        registerPanel.bindInputs();
    }

    @Override
    public void leaveGame() {
        resetLayout();
        super.leaveGame();
        GameState.loaded = false;
        showLogin(true);
        GameState.getInstance().queue.clear();
        Link.pendingText = "";
        screen.actionBar.setNotice("");
        GameState.settings.resetBets();
        screen.getLoadingBar().resetRound();
        screen.refreshVisibility();
        // Reloaded from the session before fillSavedCredentials, because that method reads this
        // field rather than the session.
        rememberPassword = screen.engine.session.isRemembered();
        loginPanel.rememberTick.setVisible(rememberPassword);
        loginPanel.fillSavedCredentials();
    }
    /**
     * Delegates to the register panel, which stores and persists the new account and then blanks
     * its own form.
     */
    public void saveRegisterForm(){
        registerPanel.saveAndReset();
    }

    @Override
    public boolean keyDown(int keycode) {
        // 4 is the Android back key
        if (keycode == 4) {
            screen.getNotificationLayer().showConfirm("Bạn có muốn thoát game?", new ClickListener() {
                @Override
                public void onClick() {
                    // When Link.canExit is false, confirming the dialog does nothing and the app
                    // keeps running.
                    if (Link.canExit) {
                        ServerConnection.getInstance().reset();
                        if (screen.engine != null) {
                            screen.engine.fangLoader.dispose();
                        }
                        Gdx.app.exit();
                    }
                }
            });
        }
        // Returns false even for the back key, so the event is never reported as handled.
        return false;
    }

    public void buildUi() {
        addActor(depositButton = new GameButton("btn_napt") {
            @Override
            public void onClick() {
                showLogin(true);
            }
        });
        depositButton.setPosition(KaraokeScreen.offsetX / 2f + 30, 150);
        gamesGroup = new Table();
        // align(1) is libGDX Align.center, and it is applied to the outer grid and to both nested
        // tables.
        gamesGroup.align(1);
        cardGamesGroup = new Table();
        cardGamesGroup.align(1);
        moreGamesGroup = new Table();
        moreGamesGroup.align(1);
        slotButton = new GameButton("ic_slot") {

            @Override
            public void onClick() {
                showLogin(true);
            }
        };
        slot2Button = new GameButton("ic_slot2") {

            @Override
            public void onClick() {
                showLogin(true);
            }
        };
        sysarioButton = new GameButton("ic_sysario2") {

            @Override
            public void onClick() {
                showLogin(true);
            }
        };
        xosoButton1 = new GameButton("ic_xoso1") {
            @Override
            public void onClick() {
                showLogin(true);
            }
        };
        xosoButton2 = new GameButton("ic_xoso2") {
            @Override
            public void onClick() {
                showLogin(true);
            }
        };
        xocdiaButton = new GameButton("ic_xocdia2") {
            @Override
            public void onClick() {
                showLogin(true);
            }
        };
        gameScroll = new ScrollPane(gamesGroup);
        // The scroll pane fills the width to the right of the deposit button. That width is the
        // design width minus the button's width, its X, a 30-unit gap and KaraokeScreen.offsetX.
        gameScroll.setSize(KaraokeScreen.designWidth - depositButton.getWidth() - 30 - depositButton.getX() - KaraokeScreen.offsetX, 630);
        // The first argument leaves horizontal scrolling on and the second disables vertical
        // scrolling, so the tile strip only scrolls sideways.
        gameScroll.setScrollingDisabled(false, true);
        // Right-aligned to the design width and vertically centred on the deposit button's centre,
        // raised by 25.
        gameScroll.setPosition(KaraokeScreen.designWidth - gameScroll.getWidth(), depositButton.getY(1) - gameScroll.getHeight() / 2f + 25);
        addActor(gameScroll);
        String[] cardTables = {"ic_TLMNdemla", "ic_TLMNsolo", "ic_sam", "ic_phom", "ic_poker", "ic_maubinh", "ic_lieng", "ic_xito", "ic_3cay", "ic_fenrilio"};
        // The bound must match the ten entries of cardTables. Indices 0 to 3 form the first row of
        // cardGamesGroup and 4 to 7 its second row. Index 8 goes in moreGamesGroup and 9 on a row
        // below it, so ic_phom ends row one, ic_xito ends row two and ic_fenrilio sits alone.
        for (int i = 0; i < 10; i++) {
            if (i == 4) {
                cardGamesGroup.row();
            }
            if (i == 9) {
                moreGamesGroup.row();
            }
            GameButton button = new GameButton(cardTables[i]) {
                @Override
                public void onClick() {
                    showLogin(true);
                }
            };
            // Only i below 4 reaches the shared pad(0, 10, 0, 10) at the bottom of the loop; every
            // other branch pads its own cell and continues. For example, i = 5 joins row two of
            // cardGamesGroup and gets pad(-30, 10, 0, 10).
            Cell cell;
            if (i < 4) {
                cell = cardGamesGroup.add(button);
            } else if (i < 8) {
                cell = cardGamesGroup.add(button);
                // A top pad of -30 pulls the second row up by 30 units, so it overlaps the first
                // row's padding.
                cell.pad(-30, 10, 0, 10);
                continue;
            } else {
                cell = moreGamesGroup.add(button);
                if (i < 9) {
                    cell.pad(0, 10, 0, 10);
                    continue;
                } else {
                    // Index 9 sits on the row that the i == 9 check started, and the same -30 top
                    // pad pulls it up under index 8.
                    cell.pad(-30, 10, 0, 10);
                    continue;
                }
            }
            cell.pad(0, 10, 0, 10);
        }
        // Fills the grid with the full list. showTab(1) at the end of this method clears it and
        // adds the same items again in the same order.
        gamesGroup.add(sysarioButton);
        gamesGroup.add(xocdiaButton);
        gamesGroup.add(xosoButton1);
        gamesGroup.add(xosoButton2);
        gamesGroup.add(cardGamesGroup);
        gamesGroup.add(slotButton);
        gamesGroup.add(slot2Button);
        gamesGroup.add(moreGamesGroup);
        allTabButton = new GameButton("btntxt_all") {
            @Override
            public void onClick() {
                showTab(1);
            }
        };
        tableTabButton = new GameButton("btntxt_table") {
            @Override
            public void onClick() {
                showTab(2);
            }
        };
        slotsTabButton = new GameButton("btntxt_slots") {
            @Override
            public void onClick() {
                showTab(3);
            }
        };
        // The table tab sits 500 units right of the scroll pane's left edge with its bottom on the
        // pane's top (Align.top is 2). The other two tabs are placed 30 units to either side of
        // it.
        tableTabButton.setPosition(gameScroll.getX() + 500, gameScroll.getY(2));
        allTabButton.setPosition(tableTabButton.getX() - allTabButton.getWidth() - 30, tableTabButton.getY());
        slotsTabButton.setPosition(tableTabButton.getX(16) + 30, tableTabButton.getY());
        addActor(allTabButton);
        addActor(tableTabButton);
        addActor(slotsTabButton);
        showTab(1);
    }

    /**
     * Used when returning from a game: hides the deposit button and narrows the scroll pane to 300
     * units less than the design width, centred. It then refreshes the support bar buttons and the
     * Facebook button layout.
     */
    public void resetLayout() {
        depositButton.setVisible(false);
        gameScroll.setWidth(KaraokeScreen.designWidth - 300);
        gameScroll.setX(KaraokeScreen.designWidth / 2f - gameScroll.getWidth() / 2f);
        supportBar.showButtons();
        loginPanel.updateFacebookButton();
    }

    /**
     * Tab 1 shows every tile, tab 2 only the two card-table groups, and tab 3 only the two slot
     * buttons. Cases 1 and 2 break to the closing line, which removes the slots highlight. Case 3
     * returns after setting its own. Any other value returns after clear(), leaving the grid empty
     * and the highlights unchanged.
     */
    public void showTab(int tab) {
        gamesGroup.clear();
        switch (tab) {
            case 1: {
                gamesGroup.add(sysarioButton);
                gamesGroup.add(xocdiaButton);
                gamesGroup.add(xosoButton1);
                gamesGroup.add(xosoButton2);
                gamesGroup.add(cardGamesGroup);
                gamesGroup.add(slotButton);
                gamesGroup.add(slot2Button);
                gamesGroup.add(moreGamesGroup);
                allTabButton.setHighlighted(true);
                tableTabButton.setHighlighted(false);
                break;
            }
            case 2: {
                gamesGroup.add(cardGamesGroup);
                gamesGroup.add(moreGamesGroup);
                allTabButton.setHighlighted(false);
                tableTabButton.setHighlighted(true);
                break;
            }
            case 3: {
                gamesGroup.add(slotButton);
                gamesGroup.add(slot2Button);
                allTabButton.setHighlighted(false);
                tableTabButton.setHighlighted(false);
                slotsTabButton.setHighlighted(true);
                return;
            }
            default:
                return;
        }
        slotsTabButton.setHighlighted(false);
    }

    /**
     * true shows the login panel and false the register panel, always exactly one of the two. The
     * settings button is visible only alongside the login panel, and the dim layer is shown in
     * both cases.
     */
    public void showLogin(boolean b) {
        loginPanel.setVisible(b);
        registerPanel.setVisible(!b);
        settingsButton.setVisible(b);
        popupBackground.setVisible(true);
    }

    /**
     * Reads and writes the outer stage's fields (rememberPassword, state, waitingForLogin,
     * popupBackground) through the inner-class reference.
     */
    private class LoginPanel extends Group {

        private Image titleBackground;
        private Image titleText;
        private GameButton loginButton;
        private GameButton registerButton;
        private GameButton facebookButton;
        private TextField usernameField;
        private TextField passwordField;
        private GameButton forgotButton;
        private GameButton rememberButton;
        public Image rememberTick;

        public LoginPanel() {
            final Image panelBg = new Image(GameAssets.getInstance().popupPatch);
            addActor(panelBg);
            // The panel takes the natural size of the popup patch image, and every child below is
            // placed relative to that size.
            setSize(panelBg.getWidth(), panelBg.getHeight());
            panelBg.getColor().a = 0.8f;
            //titleBackground
            this.titleBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
            addActor(this.titleBackground);
            // The title strip is raised 40 units above the panel's top, so it overhangs the edge.
            this.titleBackground.setPosition(getWidth() / 2f - this.titleBackground.getWidth() / 2f, getHeight() - this.titleBackground.getHeight() + 40);
            //titleText
            this.titleText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_dangnhap"));
            addActor(this.titleText);
            // Passing alignment 1 makes the given point the text's centre rather than its
            // bottom-left corner.
            this.titleText.setPosition(this.titleBackground.getX(1), this.titleBackground.getY(1) + 15, 1);
            //closeButton
            GameButton closeButton = new GameButton("ic_x") {
                @Override
                public void onClick() {
                    LoginPanel.this.setVisible(false);
                    popupBackground.setVisible(false);
                }
            };
            addActor(closeButton);
            // Centres the close button on the background's top-right corner, then drops it 10
            // units.
            closeButton.setPosition(panelBg.getX(16) - (closeButton.getWidth() / 2), panelBg.getY(2) - (closeButton.getHeight() / 2) - 10);

            // These messages are indexed the same way as labels, with KaraokeScreen.loadState
            // choosing the column.
            final String[][] strings = {{"Username must be greater than 5 characters", "Tên đăng nhập phải lớn hơn 5 ký tự"}, {"You have not entered a username or password", "Bạn chưa nhập tên đăng nhập hoặc mật khẩu"}};
            //loginButton
            loginButton = new GameButton("dangnhap"){
                @Override
                public void onClick() {
                    // The login request runs only while usernameField is visible. The empty-field
                    // message comes first, then the length rule, where fewer than 6 characters is
                    // rejected: "abcde" shows strings[0] and "abcdef" proceeds.
                    waitingForLogin = true;
                    if (LoginPanel.this.usernameField.isVisible()) {
                        if (LoginPanel.this.usernameField.getText().length() > 0 && LoginPanel.this.passwordField.getText().length() > 0) {
                            if (LoginPanel.this.usernameField.getText().length() < 6) {
                                screen.getSidePanel().showMessageWithCallback(strings[0][KaraokeScreen.loadState], null);
                                return;
                            } else {
                                // The typed credentials are stored in GameState, then login is
                                // sent with a byte 0 and two empty strings. The username is saved
                                // every time, and the password is saved only when remembering is
                                // on; otherwise it is overwritten with "".
                                screen.getAvatarPanel().confirm();
                                GameState.getInstance().pendingKey = LoginPanel.this.usernameField.getText();
                                GameState.getInstance().currentText = LoginPanel.this.passwordField.getText();
                                state = 1;
                                screen.engine.game.login(GameState.getInstance().pendingKey, GameState.getInstance().currentText, (byte) 0, "", "");
                                screen.engine.session.saveUsername(LoginPanel.this.usernameField.getText());
                                if (screen.engine.session.isRemembered()) {
                                    screen.engine.session.savePassword(LoginPanel.this.passwordField.getText());
                                } else {
                                    screen.engine.session.savePassword("");
                                }
                                return;
                            }
                        } else {
                            screen.getSidePanel().showMessageWithCallback(strings[1][KaraokeScreen.loadState], null);
                            return;
                        }
                    }
                }
            };
            addActor(loginButton);
            //registerButton
            registerButton = new GameButton("dangky"){
                @Override
                public void onClick() {
                    PacketSender.sendByteAck(0);
                    showLogin(false);
                }
            };
            //facebookButton
            facebookButton = new GameButton("fb"){
                @Override
                public void onClick() {
                    // Only when Link.facebookEnabled is true does this set the sound flag and
                    // state 2 and start the Facebook login. Otherwise it shows a message and
                    // changes no state.
                    if (Link.facebookEnabled) {
                        GameState.soundOn = true;
                        state = 2;
                        screen.getAvatarPanel().confirm();
                        screen.engine.game.loginFacebook();
                        waitingForLogin = true;
                        return;
                    }
                    screen.getSidePanel().showMessage("Chức năng này đang tạm khóa !");
                }
            };
            addActor(facebookButton);
            //Textfields
            usernameField = new TextField("", GameAssets.getInstance().buttonDeTrue, screen.engine.screenManager);
            usernameField.setMessageText(labels[0][KaraokeScreen.loadState]);
            // setAlignment(8) is libGDX Align.left.
            usernameField.setAlignment(8);
            passwordField = new TextField("", GameAssets.getInstance().buttonDeTrue, screen.engine.screenManager);
            passwordField.setPasswordCharacter('*');
            passwordField.setPasswordMode(true);
            passwordField.setMessageText(labels[1][KaraokeScreen.loadState]);
            passwordField.setAlignment(8);
            // Saved values are pre-filled only when remembering is on and the stored string is
            // non-empty. Each field is checked separately, so a saved username can appear with an
            // empty password.
            if(screen.engine.session.getSavedPassword().length() > 0 && screen.engine.session.isRemembered()) passwordField.setText(screen.engine.session.getSavedPassword());
            if(screen.engine.session.getSavedUsername().length() > 0 && screen.engine.session.isRemembered()) usernameField.setText(screen.engine.session.getSavedUsername());
            //Setsize
            usernameField.setSize(485, 84);
            passwordField.setSize(usernameField.getWidth(), usernameField.getHeight());
            //Position
            usernameField.setPosition(getWidth() / 2f - usernameField.getWidth() / 2f, getHeight() - usernameField.getHeight() - 120);
            passwordField.setPosition(usernameField.getX(), usernameField.getY() - passwordField.getHeight() - 20);
            addActor(usernameField);
            addActor(passwordField);
            // Moving to the next field goes from username to password.
            usernameField.setNextField(passwordField);
            //icons
            Actor loginIcon2 = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_icon2"));
            Actor loginIcon1 = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_icon1"));
            // The icons are added after the fields and draw over them. Making them untouchable
            // lets taps on the icons reach the field underneath.
            loginIcon2.setTouchable(Touchable.disabled);
            loginIcon1.setTouchable(Touchable.disabled);
            addActor(loginIcon2);
            addActor(loginIcon1);
            loginIcon2.setPosition(usernameField.getX() + 30, usernameField.getY(1) - loginIcon2.getHeight() / 2f);
            loginIcon1.setPosition(passwordField.getX() + 30, passwordField.getY(1) - loginIcon1.getHeight() / 2f);
            //Position
            loginButton.setPosition(getWidth() / 2f - loginButton.getWidth() / 2f, 90);
            registerButton.setPosition(loginButton.getX(16) + 20, loginButton.getY());
            facebookButton.setPosition(getWidth() / 2f + 30, loginButton.getY());
            //forgotButton
            forgotButton = new GameButton("", GameAssets.getInstance().mainAtlas.findRegion("login_quen_pass"), GameAssets.getInstance().font40BoldLabel, Color.WHITE) {
                @Override
                public void onClick() {
                    screen.getTimerLayer().confirm();
                }
            };
            addActor(forgotButton);
            forgotButton.setPosition(getWidth() / 2f - forgotButton.getWidth() / 2f, 35);
            //rememberButton
            rememberButton = new GameButton("login_luu_mk") {
                @Override
                public void onClick() {
                    // Flips the shared flag, persists it and updates this panel's tick. The
                    // register panel's tick is not updated here. Stored credentials change only at
                    // the next login or saveAndReset.
                    rememberPassword = !rememberPassword;
                    screen.engine.session.setRemembered(rememberPassword);
                    rememberTick.setVisible(rememberPassword);
                }
            };
            addActor(rememberButton);
            rememberButton.setPosition(usernameField.getX() - 40, loginButton.getY(2) + 30);
            // The tick is a child of rememberButton, so its position is in the button's own
            // coordinates: 5 units from its left edge and vertically centred.
            rememberTick = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_tick"));
            rememberTick.setTouchable(Touchable.disabled);
            rememberButton.addActor(rememberTick);
            rememberTick.setPosition(5, rememberButton.getHeight() / 2f - rememberTick.getHeight() / 2f);
            rememberTick.setVisible(screen.engine.session.isRemembered());
        }

        /**
         * Gives both fields this panel as their container and the panel's current Y. Because the Y
         * is copied, this must run after the panel is positioned.
         */
        public void bindInputs() {
            usernameField.setContainer(this);
            passwordField.setContainer(this);
            usernameField.setContainerY(this.getY());
            passwordField.setContainerY(this.getY());
        }

        /**
         * Decided by the outer rememberPassword, not by the session. When it is off, both fields
         * are blanked even if credentials are stored.
         */
        public void fillSavedCredentials() {
            if (rememberPassword) {
                usernameField.setText(screen.engine.session.getSavedUsername());
                passwordField.setText(screen.engine.session.getSavedPassword());
            } else {
                usernameField.setText("");
                passwordField.setText("");
            }
        }

        /**
         * Facebook is hidden when ResourceLoader.dataStale is set or Link.facebookEnabled is
         * false, and loginButton is then centred alone. Otherwise the two buttons sit side by side
         * with a 10-unit gap on each side of the centre line.
         */
        public void updateFacebookButton() {
            if ((ResourceLoader.dataStale) || (!Link.facebookEnabled)) {
                facebookButton.setVisible(false);
                loginButton.setPosition(getWidth() / 2f - loginButton.getWidth() / 2, 90);
            } else {
                facebookButton.setVisible(true);
                loginButton.setPosition(getWidth() / 2f - loginButton.getWidth() - 10, 90);
                facebookButton.setPosition(getWidth() / 2f + 10, loginButton.getY());
            }
        }
    }

    /**
     * Public, with public fields, so that outer code can reach the captcha image, the form fields
     * and the tick.
     */
    public class RegisterPanel extends Group {
        private Image titleBackground;
        private Image titleText;
        public TextField usernameField;
        public TextField passwordField;
        public TextField confirmField;
        public TextField captchaField;
        public Image captchaImage;
        private GameButton refreshButton;
        private GameButton submitButton;
        private GameButton loginButton;
        private GameButton forgotButton;
        private GameButton rememberButton;
        public Image rememberTick;

        public RegisterPanel() {
            //bg
            Actor panelBg = new Image(GameAssets.getInstance().popupPatch);
            addActor(panelBg);
            // The background is stretched to 1.4 times its natural height and the panel takes that
            // size, which leaves room for the extra fields and the captcha row.
            panelBg.setSize(panelBg.getWidth(), panelBg.getHeight() * 1.4f);
            setSize(panelBg.getWidth(), panelBg.getHeight());
            //titleBackground
            titleBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
            addActor(titleBackground);
            titleBackground.setPosition(getWidth() / 2f - this.titleBackground.getWidth() / 2f, getHeight() - this.titleBackground.getHeight() + 40);
            //titleText
            titleText = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_dangky"));
            addActor(titleText);
            titleText.setPosition(this.titleBackground.getX(1), this.titleBackground.getY(1) + 20, 1);
            //closeButton
            GameButton closeButton = new GameButton("ic_x") {
                @Override
                public void onClick() {
                    RegisterPanel.this.setVisible(false);
                    popupBackground.setVisible(false);
                }
            };
            addActor(closeButton);
            closeButton.setPosition(panelBg.getX(16) - (closeButton.getWidth() / 2), panelBg.getY(2) - (closeButton.getHeight() / 2) - 10);
            //Textfields
            usernameField = new TextField("", GameAssets.getInstance().buttonDeTrue, screen.engine.screenManager);
            passwordField = new TextField("", GameAssets.getInstance().buttonDeTrue, screen.engine.screenManager);
            confirmField = new TextField("", GameAssets.getInstance().buttonDeTrue, screen.engine.screenManager);
            // The captcha field uses the buttonDe style instead of buttonDeTrue and is half the
            // width of the other fields.
            captchaField = new TextField("", GameAssets.getInstance().buttonDe, screen.engine.screenManager);
            usernameField.setMessageText(labels[0][KaraokeScreen.loadState]);
            // Moving to the next field goes from username to password, then confirm, then captcha.
            usernameField.setNextField(passwordField);
            passwordField.setPasswordCharacter('*');
            passwordField.setPasswordMode(true);
            passwordField.setMessageText(labels[1][KaraokeScreen.loadState]);
            passwordField.setNextField(confirmField);
            confirmField.setPasswordCharacter('*');
            confirmField.setPasswordMode(true);
            // The confirm field reuses the password hint, so it shows the same placeholder as the
            // password field.
            confirmField.setMessageText(labels[1][KaraokeScreen.loadState]);
            confirmField.setNextField(captchaField);
            captchaField.setMessageText("Captcha");
            //setsize
            usernameField.setSize(485, 84);
            passwordField.setSize(usernameField.getWidth(), usernameField.getHeight());
            confirmField.setSize(usernameField.getWidth(), usernameField.getHeight());
            captchaField.setSize(this.usernameField.getWidth() / 2f, usernameField.getHeight());
            //position
            usernameField.setPosition(getWidth() / 2f - usernameField.getWidth() / 2f, getHeight() - usernameField.getHeight() - 90);
            passwordField.setPosition(usernameField.getX(), usernameField.getY() - passwordField.getHeight() - 20);
            confirmField.setPosition(passwordField.getX(), passwordField.getY() - confirmField.getHeight() - 20);
            usernameField.setAlignment(8);
            passwordField.setAlignment(8);
            confirmField.setAlignment(8);
            captchaField.setAlignment(8);
            addActor(usernameField);
            addActor(passwordField);
            addActor(confirmField);
            addActor(captchaField);
            //captchaBg
            Actor captchaBg = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_bg_captcha"));
            addActor(captchaBg);
            // The captcha row sits 120 units below the confirm field. The gap holds the remember
            // button, placed 30 units below confirm further down.
            captchaField.setPosition(usernameField.getX(), confirmField.getY() - captchaField.getHeight() - 120);
            captchaBg.setPosition(captchaField.getX(16) + 60, captchaField.getY(1) - captchaBg.getHeight() / 2f);
            //captchaImage
            captchaImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_bg_captcha"));
            captchaImage.setColor(Color.BLACK);
            addActor(captchaImage);
            captchaImage.setPosition(captchaBg.getX(1), captchaBg.getY(1), 1);
            captchaImage.setVisible(false);
            //refreshButton
            refreshButton = new GameButton("login_refresh") {
                @Override
                public void onClick() {
                    // Sends the same packet the register buttons send before opening this panel.
                    PacketSender.sendByteAck(0);
                }
            };
            addActor(refreshButton);
            refreshButton.setPosition(captchaBg.getX(16) + 30, captchaBg.getY(1) - refreshButton.getHeight() / 2f);
            //submitButton && loginButton
            final String[][] strings = {{"Username must be greater than 5 characters", "Tên đăng nhập phải lớn hơn 5 ký tự"}, {"Password does not match, please re-enter!", "Mật khẩu không trùng khớp, bạn vui lòng nhập lại!"}, {"You have not entered a username or password", "Bạn chưa nhập tên đăng nhập hoặc mật khẩu"}, {"You have not entered captcha", "Bạn chưa nhập captcha"}};
            submitButton = new GameButton("dangky"){
                @Override
                public void onClick() {
                    // Acts only while usernameField is visible. The checks run in this order: an
                    // empty captcha first, then an empty username or password, then a username
                    // shorter than 6, then password against confirm. The confirm field has no
                    // separate empty check. It simply has to equal the non-empty password, so
                    // "abcdef", "pw", "pw" with any captcha text reaches register.
                    if (RegisterPanel.this.usernameField.isVisible()) {
                        if (RegisterPanel.this.captchaField.getText().length() > 0) {
                            if (RegisterPanel.this.usernameField.getText().length() <= 0 || RegisterPanel.this.passwordField.getText().length() <= 0) {
                                screen.getSidePanel().showMessageWithCallback(strings[2][KaraokeScreen.loadState], null);
                                return;
                            } else if (RegisterPanel.this.usernameField.getText().length() < 6) {
                                screen.getSidePanel().showMessageWithCallback(strings[0][KaraokeScreen.loadState], null);
                                return;
                            } else if (RegisterPanel.this.passwordField.getText().equals(RegisterPanel.this.confirmField.getText())) {
                                screen.getAvatarPanel().confirm();
                                screen.engine.game.register(RegisterPanel.this.usernameField.getText(), RegisterPanel.this.passwordField.getText(), RegisterPanel.this.captchaField.getText());
                                return;
                            } else {
                                screen.getSidePanel().showMessageWithCallback(strings[1][KaraokeScreen.loadState],null);
                                return;
                            }
                        } else {
                            // This branch uses showMessage with no callback argument, unlike the
                            // other three validation messages.
                            screen.getSidePanel().showMessage(strings[3][KaraokeScreen.loadState]);
                            return;
                        }
                    }
                }
            };
            addActor(submitButton);
            loginButton = new GameButton("dangnhap"){
                @Override
                public void onClick() {
                    showLogin(true);
                }
            };
            addActor(loginButton);
            //forgotButton
            forgotButton = new GameButton("", GameAssets.getInstance().mainAtlas.findRegion("login_quen_pass"), GameAssets.getInstance().font40BoldLabel, Color.WHITE) {
                @Override
                public void onClick() {
                    screen.getTimerLayer().confirm();
                }
            };
            addActor(forgotButton);
            forgotButton.setPosition(getWidth() / 2f - forgotButton.getWidth() / 2f, 35);
            rememberButton = new GameButton("login_luu_mk") {
                @Override
                public void onClick() {
                    rememberPassword = !rememberPassword;
                    screen.engine.session.setRemembered(rememberPassword);
                    rememberTick.setVisible(rememberPassword);
                }
            };
            addActor(rememberButton);
            rememberButton.setPosition(usernameField.getX() - 40, confirmField.getY() - rememberButton.getHeight() - 30);
            rememberTick = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_tick"));
            rememberTick.setTouchable(Touchable.disabled);
            rememberButton.addActor(rememberTick);
            rememberTick.setPosition(5, rememberButton.getHeight() / 2f - rememberTick.getHeight() / 2f);
            rememberTick.setVisible(screen.engine.session.isRemembered());
            // The submit button sits 30 units left of the centre and the login switch 30 units
            // right of it, both at a height of 100.
            submitButton.setPosition(getWidth() / 2f - submitButton.getWidth() - 30, 100);
            loginButton.setPosition(getWidth() / 2f + 30, submitButton.getY());
        }

        /**
         * Copies the typed username and password into GameState before blanking the form. Both are
         * persisted only when rememberPassword is on. The captcha field is not cleared. The final
         * call then refills the login panel, so it shows the new account when remembering is on
         * and stays blank otherwise.
         */
        public void saveAndReset(){
            GameState.getInstance().pendingKey = usernameField.getText();
            GameState.getInstance().currentText = passwordField.getText();
            if (rememberPassword) {
                screen.engine.session.saveUsername(usernameField.getText());
                screen.engine.session.savePassword(passwordField.getText());
            }
            usernameField.setText("");
            passwordField.setText("");
            confirmField.setText("");
            loginPanel.fillSavedCredentials();
        }

        /**
         * Same contract as the login panel's bindInputs, applied to all four fields. It copies
         * this panel's Y at call time, so it must run after the panel is positioned.
         */
        public void bindInputs() {
            usernameField.setContainer(this);
            passwordField.setContainer(this);
            confirmField.setContainer(this);
            captchaField.setContainer(this);
            usernameField.setContainerY(this.getY());
            passwordField.setContainerY(this.getY());
            confirmField.setContainerY(this.getY());
            captchaField.setContainerY(this.getY());
        }

        /**
         * Clears the typed captcha and hides the image before loading the new bytes, so an old
         * answer is never submitted against a new image.
         */
        public void setCaptchaImage(byte[] bytes) {
            this.captchaField.setText("");
            this.captchaImage.setVisible(false);
            AvatarLoader.loadTextureFromBytes(captchaImage, bytes);
        }
    }
}
