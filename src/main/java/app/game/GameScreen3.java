/*
 * Runs a libGDX screen that shows one active GameStage at a time (currentLayer) under a shared
 * overlay Stage (stage) that holds bars, toasts and dialogs. switchScreen records the previous and
 * new ScreenId, closes open popups when leaving for login, lobby or room selection, and hands the
 * chosen scene to showLayer. showLayer rebinds input and sets which bars are visible. preRender
 * and draw then update and paint the active scene first and the overlay on top of it. Popups are
 * built lazily by getters that share layoutParams and engine. initScenes must run before any
 * switchScreen or refreshVisibility call, because it creates the scenes and the action bar, footer
 * and header bar that those methods use.
 */
package app.game;

import fenrilio.FenriLioTable;
import app.cardtable.BacayTable;
import app.cardtable.BinaryDataScreen;
import app.cardtable.GameRoomScreen;
import app.cardtable.GameTable;
import app.cardtable.GameTable2;
import app.cardtable.GameTableScreen;
import app.cardtable.LoginScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.fenrilio.CardActor;
import app.fenrilio.GameStage;
import app.fenrilio.GameStage2;
import app.fenrilio.NoticePanel;
import app.fenrilio.RankScreen;
import app.fenrilio.TableScreen2;
import app.fenrilio.TableScreen;
import app.fenrilio.ToastDialog;
import app.lobby.OptionsScreen;
import app.lobby.RoomListScreen;
import app.game3.CardGameView;
import app.game3.CounterScreen;
import app.game3.DialogHost;
import app.game3.GameAssets;
import app.game3.HistoryScreen;
import app.game3.IndexedScreen;
import app.game3.ItemListScreen;
import app.game3.KaraokeScreen;
import app.game3.LobbyScreen;
import app.game3.MainGameScreen;
import app.game3.MainScreenHost;
import app.game3.PromptScreen;
import app.game3.RoomSelectScreen;
import app.game3.StatsScreen;
import app.lottery.BetPopupScreen;
import app.lottery.LotoGame;
import app.lottery.LotteryGame;
import app.screens.ContactListScene;
import app.screens.FriendScene;
import app.screens.ListScene;
import app.screens.ProfileScene;
import app.screens.ScoreScreen;
import app.net.PopupScreen;
import app.game2.ResourceLoader;
import app.game2.StartScene;
import app.game4.BottomMenu;
import app.game4.CardGameRoom;
import app.game4.CardGameScreen;
import app.game4.ChatPanel;
import app.game4.MenuScreen;
import app.game4.MessageToast;
import app.game4.TwoSeatRoom;
import game.wheel.WheelGameScreen;
import app.sysario.BetScreen;
import app.sysario.MiniGameHub;
import app.sysario.MiniGameScreen;
import app.sysario.RulesScreen;
import app.sysario.SysaRioTable;
import app.betting.SicBoTable;

/**
 * Most popup fields start null and are filled and cached by their getter on first call.
 * releaseLayers and releaseLayersSafely test each field for null before closing it, so they never
 * build a popup that was not already created.
 */
public class GameScreen3 extends BaseScreen {
    public static TextField currentGame;
    private PopupScreen gameTable;
    private ScoreScreen playerBoard;
    private GameTableScreen cardLayer;
    private HistoryScreen dialogLayer;
    private OptionsScreen chipLayer;
    private TableScreen tutorialLayer;
    private FriendScene avatarLayer;
    private ProfileScene chatLayer;
    private StartScene bettingLayer;
    private app.screens.MenuScreen timerLayer;
    private CounterScreen toolbarLayer;
    private GameScreen emoteLayer;
    private ListScreen pauseMenu;
    private RulesScreen resultLayer;
    private app.sysario.HistoryScreen scoreLayer;
    private MiniGameScreen cardDeckLayer;
    private ListScene kickLayer;
    private RoomListScreen roomListLayer;
    private RankScreen rankLayer;
    private ResultScreen inviteLayer;
    private BetScreen hintLayer;
    private app.fenrilio.GameScreen buttonLayer;
    private app.game3.ResultScreen winLayer;
    private BinaryDataScreen chipStack;
    private app.fenrilio.GameTableScreen settingsLayer;
    private ChatPanel loadingLayer;
    /**
     * Set by switchScreen before the switch statement runs, so it names the target screen even
     * while that screen's showLayer is still running.
     */
    public ScreenId currentScreen;
    private ToastDialog dialogBox;
    /**
     * Holds the screen that was current before the last switchScreen call. It is null after the
     * first call, because currentScreen starts out null.
     */
    public ScreenId previousScreen;
    public LoginScene loginScene;
    public LobbyScreen menuScene;
    public RoomSelectScreen roomScene;
    private GameTable2 tlmnScene;
    private app.game4.TableScreen phomScene;
    private GameRoomScreen poker5Scene;
    private GameTable xitoScene;
    private CardGameRoom lieng5Scene;
    private BacayTable bacay5Scene;
    private CardGameScreen maubinhScene;
    private app.game4.GameTableScreen samScene;
    private TwoSeatRoom samSoloScene;
    private SicBoTable xocdiaScene;
    private app.game4.TableScreen2 tlmnSlScene;
    private FenriLioTable fenrilioScene;
    private ContactListScene avatarPanel;
    private SidePanelScreen sidePanel;
    private app.lobby.LobbyScreen chipPanel;
    private PromptScreen notificationLayer;
    /**
     * The scene that preRender updates and draw paints. It is null until the first switchScreen,
     * and in that state only the overlay stage is updated and drawn.
     */
    public GameStage currentLayer;
    /**
     * Starts as tlmnScene in initScenes. onGameSelected replaces it only when it actually switches
     * screens, so an ignored game id leaves the previous table here.
     */
    public TableScreen2 currentGameLayer;
    /**
     * Created in initScenes. showLayer and refreshVisibility use it without a null check, so
     * calling either before initScenes throws.
     */
    public NoticePanel actionBar;
    public MenuScreen footer;
    public BottomMenu headerBar;
    private ItemListScreen mailLayer;
    private IndexedScreen infoLayer;
    private MessageToast notifyLayer;
    private StatsScreen exitDialog;
    private MainScreenHost confirmDialog;
    private app.cardtable.TableScreen reportDialog;
    private CardGameView friendsLayer;
    private DialogHost shopLayer;
    private MainGameScreen rechargeLayer;
    private LotoGame itemLayer;
    private BetPopupScreen giftLayer;
    private LotteryGame rankingLayer;
    private SysaRioTable loadingBar;
    private BetPopup waitingDialog;
    private app.game3.GameTableScreen connectingDialog;
    private CardScreen tableScene;
    private ButtonImages playerLayer;
    private GameScreen2 lobbyScene;
    private MiniGameHub menuBar;
    private WheelGameScreen backgroundLayer;
    /**
     * The overlay stage. It is placed first in the input multiplexer, so its actors see input
     * before the active scene does. It is also drawn after that scene, so it paints on top.
     */
    public Stage stage;
    /**
     * The single window style passed to every lazily built popup. It needs GameAssets' font30 to
     * be loaded when this screen is constructed.
     */
    public Window.WindowStyle layoutParams;

    /**
     * Each value has a case in switchScreen. A value added without a case would still update
     * currentScreen and the background, but it would leave currentLayer on the old scene.
     */
    public enum ScreenId {
        LOGIN,
        MENU,
        ROOM,
        TLMN,
        PHOM,
        POKER5,
        XITO,
        LIENG5,
        BACAY5,
        MAUBINH,
        SAM,
        XOCDIA,
        TLMNSL,
        SAMSOLO,
        FENRILIO
    }

    {
        // Java runs this initializer after super(engine) returns and before the constructor body.
        // viewport must therefore already be set by BaseScreen's constructor, and layoutParams
        // exists by the time getAvatarPanel runs below.
        stage = new GameStage2(viewport, this);
        layoutParams = new Window.WindowStyle(GameAssets.getInstance().font30, Color.WHITE, null);
    }

    public GameScreen3(KaraokeScreen engine) {
        super(engine);
        // Builds the contact list popup eagerly, using the layoutParams that the instance
        // initializer has just created.
        this.getAvatarPanel();
    }

    /**
     * Chooses the CardActor index map from the game id. Ids 0, 2, 4 and 5 select map 0, and every
     * other id selects map 1. For example, onGameSelected(1, …) gives 1 and onGameSelected(12, …)
     * gives 1, while onGameSelected(5, 1) still gives 0 even though no screen switch happens for
     * it.
     */
    private void updateMusicState(int musicType) {
        switch (musicType) {
            case 0:
            case 2:
            case 4:
            case 5:
                CardActor.selectIndexMap(0);
                break;
            default:
                CardActor.selectIndexMap(1);
        }
    }

    /**
     * Makes the given scene the active one and rebuilds input routing and bar visibility for it.
     * It only changes visibility and input routing; it does not close popups, which switchScreen
     * handles before calling it.
     */
    private void showLayer(GameStage layer) {
        currentLayer = layer;
        // leaveGame is called on the scene that is being shown, not on the scene that was active
        // before.
        layer.leaveGame();

        // A fresh multiplexer is installed on every switch. The overlay stage comes first, so a
        // dialog on the overlay can consume a touch before the scene beneath it receives it.
        InputMultiplexer multiplexer = new InputMultiplexer(stage, currentLayer);
        Gdx.input.setInputProcessor(multiplexer);
        // In libGDX, catching the back key delivers it to the input processors instead of letting
        // the system handle it.
        Gdx.input.setCatchBackKey(true);

        boolean isLogin = currentLayer instanceof LoginScene;
        // Builds the mini game hub on first use and makes it visible on every scene, including
        // login.
        getMenuBar().setVisible(true);

        if (currentLayer instanceof LobbyScreen) {
            // The action bar appears only in the lobby, and only while ResourceLoader.dataStale is
            // false. refreshVisibility applies the same rule.
            actionBar.setVisible(!ResourceLoader.dataStale);
        } else {
            actionBar.setVisible(false);
        }

        GameStage current = currentLayer;
        // Lobby: the header bar is shown and the footer coins are enabled. Room select: the footer
        // coins are enabled and the header bar is hidden. Any other scene: both the footer and the
        // header bar are hidden.
        if (current instanceof LobbyScreen) {
            headerBar.show();
            footer.setCoinVisible(true);
        } else {
            if (current instanceof RoomSelectScreen) {
                footer.setCoinVisible(true);
            } else {
                footer.hide();
            }
            headerBar.hide();
        }

    }

    /**
     * Unlike most getters, this one attaches the panel to the overlay at the origin and focuses
     * its input, and it does so only when the panel is first created. Later calls return the
     * cached panel without focusing it again. releaseLayers does not close this panel.
     */
    public ChatPanel getChatPanel() {
        if (loadingLayer == null) {
            loadingLayer = new ChatPanel(engine);
            stage.addActor(loadingLayer);
            loadingLayer.setPosition(0.0F, 0.0F);
            loadingLayer.focusInput();
        }
        return loadingLayer;
    }

    public ProfileScene getChatLayer() {
        if (chatLayer == null) {
            chatLayer = new ProfileScene(layoutParams, engine);
        }
        return chatLayer;
    }

    /**
     * Backed by the tableScene field, which is the field releaseLayers closes for this popup.
     */
    public CardScreen getTopPopup() {
        if (tableScene == null) {
            tableScene = new CardScreen(layoutParams, engine);
        }
        return tableScene;
    }

    /**
     * Constructed with the shared style and engine but not added to the overlay here, unlike the
     * toast, notice and waiting dialogs.
     */
    public FriendScene getAvatarLayer() {
        if (avatarLayer == null) {
            avatarLayer = new FriendScene(layoutParams, engine);
        }
        return avatarLayer;
    }

    public PromptScreen getNotificationLayer() {
        if (notificationLayer == null) {
            notificationLayer = new PromptScreen(layoutParams, engine);
        }
        return notificationLayer;
    }

    public GameScreen getEmoteLayer() {
        if (emoteLayer == null) {
            emoteLayer = new GameScreen(layoutParams, engine);
        }
        return emoteLayer;
    }

    public OptionsScreen getChipLayer() {
        if (chipLayer == null) {
            chipLayer = new OptionsScreen(layoutParams, engine);
        }
        return chipLayer;
    }

    public app.fenrilio.GameScreen getButtonLayer() {
        if (buttonLayer == null) {
            buttonLayer = new app.fenrilio.GameScreen(layoutParams, engine);
        }
        return buttonLayer;
    }

    public GameTableScreen getCardLayer() {
        if (cardLayer == null) {
            cardLayer = new GameTableScreen(layoutParams, engine);
        }
        return cardLayer;
    }

    public app.screens.MenuScreen getTimerLayer() {
        if (timerLayer == null) {
            timerLayer = new app.screens.MenuScreen(layoutParams, engine);
        }
        return timerLayer;
    }

    public ScoreScreen getPlayerBoard() {
        if (playerBoard == null) {
            playerBoard = new ScoreScreen(layoutParams, engine);
        }
        return playerBoard;
    }

    /**
     * Backed by the playerLayer field.
     */
    public ButtonImages getHelpPopup() {
        if (playerLayer == null) {
            playerLayer = new ButtonImages(layoutParams, engine);
        }
        return playerLayer;
    }

    public HistoryScreen getDialogLayer() {
        if (dialogLayer == null) {
            dialogLayer = new HistoryScreen(layoutParams, engine);
        }
        return dialogLayer;
    }

    public RulesScreen getResultLayer() {
        if (resultLayer == null) {
            resultLayer = new RulesScreen(layoutParams, engine);
        }
        return resultLayer;
    }

    public StartScene getBettingLayer() {
        if (bettingLayer == null) {
            bettingLayer = new StartScene(layoutParams, engine);
        }
        return bettingLayer;
    }

    public app.sysario.HistoryScreen getScoreLayer() {
        if (scoreLayer == null) {
            scoreLayer = new app.sysario.HistoryScreen(layoutParams, engine);
        }
        return scoreLayer;
    }

    public RankScreen getRankLayer() {
        if (rankLayer == null) {
            rankLayer = new RankScreen(layoutParams, engine);
        }
        return rankLayer;
    }

    /**
     * Backed by the lobbyScene field.
     */
    public GameScreen2 getHistoryPopup() {
        if (lobbyScene == null) {
            lobbyScene = new GameScreen2(layoutParams, engine);
        }
        return lobbyScene;
    }

    public MiniGameScreen getCardDeckLayer() {
        if (cardDeckLayer == null) {
            cardDeckLayer = new MiniGameScreen(layoutParams, engine);
        }
        return cardDeckLayer;
    }

    public ListScreen getPauseMenu() {
        if (pauseMenu == null) {
            pauseMenu = new ListScreen(layoutParams, engine);
        }
        return pauseMenu;
    }

    public PopupScreen getGameTable() {
        if (gameTable == null) {
            gameTable = new PopupScreen(layoutParams, engine);
        }
        return gameTable;
    }

    public CounterScreen getToolbarLayer() {
        if (toolbarLayer == null) {
            toolbarLayer = new CounterScreen(layoutParams, engine);
        }
        return toolbarLayer;
    }

    /**
     * Backed by the winLayer field.
     */
    public app.game3.ResultScreen getHistoryDialog() {
        if (winLayer == null) {
            winLayer = new app.game3.ResultScreen(layoutParams, engine);
        }
        return winLayer;
    }

    public app.lobby.LobbyScreen getChipPanel() {
        if (chipPanel == null) {
            chipPanel = new app.lobby.LobbyScreen(layoutParams, engine);
        }
        return chipPanel;
    }

    public BetScreen getHintLayer() {
        if (hintLayer == null) {
            hintLayer = new BetScreen(layoutParams, engine);
        }
        return hintLayer;
    }

    public ListScene getKickLayer() {
        if (kickLayer == null) {
            kickLayer = new ListScene(layoutParams, engine);
        }
        return kickLayer;
    }

    /**
     * releaseLayers closes this panel, but releaseLayersSafely leaves it untouched.
     */
    public SidePanelScreen getSidePanel() {
        if (sidePanel == null) {
            sidePanel = new SidePanelScreen(layoutParams, engine);
        }
        return sidePanel;
    }

    /**
     * The show, pause, hide and dispose hooks do nothing here. Nothing in this screen disposes the
     * overlay stage or the popups.
     */
    @Override
    public void show() {}

    @Override
    public void pause() {}

    /**
     * Backed by roomListLayer. The action bar's click listener calls confirm on this instance.
     */
    public RoomListScreen getMessageBoxLayer() {
        if (roomListLayer == null) {
            roomListLayer = new RoomListScreen(layoutParams, engine);
        }
        return roomListLayer;
    }

    @Override
    public void resume() {
        // When the engine reports no connection on resume, a toast is shown. getDialogBox builds
        // it and attaches it to the overlay if it does not exist yet.
        if (!engine.game.isConnected()) {
            getDialogBox().show("No Internet Connection");
        }
    }

    /**
     * Backed by the tutorialLayer field.
     */
    public TableScreen getProfilePopup() {
        if (tutorialLayer == null) {
            tutorialLayer = new TableScreen(layoutParams, engine);
        }
        return tutorialLayer;
    }

    @Override
    public void hide() {}

    public ResultScreen getInviteLayer() {
        if (inviteLayer == null) {
            inviteLayer = new ResultScreen(layoutParams, engine);
        }
        return inviteLayer;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public ContactListScene getAvatarPanel() {
        if (avatarPanel == null) {
            avatarPanel = new ContactListScene(layoutParams, engine);
        }
        return avatarPanel;
    }

    @Override
    public void dispose() {}

    /**
     * Attached to the overlay on creation and kept hidden until showLayer makes it visible.
     * releaseLayers does not close it.
     */
    public MiniGameHub getMenuBar() {
        if (menuBar == null) {
            menuBar = new MiniGameHub(this);
            stage.addActor(menuBar);
            // Anchored 10 units from the right edge and 120 units below the top in design
            // coordinates. For a 100-wide, 60-tall hub with a 1280 by 720 design size, x = 1280 −
            // 100 − 10 = 1170 and y = 720 − 60 − 120 = 540.
            menuBar.setPosition(KaraokeScreen.designWidth - menuBar.getWidth() - 10.0F, KaraokeScreen.designHeight - menuBar.getHeight() - 120.0F);
            menuBar.setVisible(false);
        }
        return menuBar;
    }

    @Override
    protected void draw(float delta) {
        // The active scene is painted first so that the overlay's bars and dialogs cover it.
        if (currentLayer != null) {
            currentLayer.draw();
        }

        stage.draw();
    }

    public WheelGameScreen getBackgroundLayer() {
        if (backgroundLayer == null) {
            backgroundLayer = new WheelGameScreen(layoutParams, engine);
        }
        return backgroundLayer;
    }

    @Override
    protected void preRender(float delta) {
        // The base class runs first, then the active scene, then the overlay. The overlay actors
        // therefore update last in each frame.
        super.preRender(delta);
        if (currentLayer != null) {
            currentLayer.act(delta);
        }

        stage.act(delta);
    }

    /**
     * Created with this screen rather than with layoutParams, and attached to the overlay once.
     * releaseLayers does not close it, so a toast survives screen changes.
     */
    public ToastDialog getDialogBox() {
        if (dialogBox == null) {
            dialogBox = new ToastDialog(this);
            stage.addActor(dialogBox);
        }
        return dialogBox;
    }

    /**
     * Closes each popup that has been built, in a fixed order. Most use close, while the
     * connecting dialog uses closeGame, the loading bar uses hidePanel and the waiting dialog uses
     * hide. The chat panel, toast, notice toast and mini game hub are not touched. An exception
     * from one call skips all later ones and propagates to switchScreen's caller.
     */
    public void releaseLayers() {
        if (connectingDialog != null) {
            connectingDialog.closeGame();
        }

        if (rankingLayer != null) {
            rankingLayer.close();
        }

        if (itemLayer != null) {
            itemLayer.close();
        }

        if (giftLayer != null) {
            giftLayer.close();
        }

        if (exitDialog != null) {
            exitDialog.close();
        }

        if (confirmDialog != null) {
            confirmDialog.close();
        }

        if (reportDialog != null) {
            reportDialog.close();
        }

        if (friendsLayer != null) {
            friendsLayer.close();
        }

        if (shopLayer != null) {
            shopLayer.close();
        }

        if (rechargeLayer != null) {
            rechargeLayer.close();
        }

        if (infoLayer != null) {
            infoLayer.close();
        }

        if (avatarPanel != null) {
            avatarPanel.close();
        }

        if (sidePanel != null) {
            sidePanel.close();
        }

        if (chipPanel != null) {
            chipPanel.close();
        }

        if (notificationLayer != null) {
            notificationLayer.close();
        }

        if (gameTable != null) {
            gameTable.close();
        }

        if (playerBoard != null) {
            playerBoard.close();
        }

        if (cardLayer != null) {
            cardLayer.close();
        }

        if (dialogLayer != null) {
            dialogLayer.close();
        }

        if (chipLayer != null) {
            chipLayer.close();
        }

        if (tutorialLayer != null) {
            tutorialLayer.close();
        }

        if (avatarLayer != null) {
            avatarLayer.close();
        }

        if (chatLayer != null) {
            chatLayer.close();
        }

        if (bettingLayer != null) {
            bettingLayer.close();
        }

        if (timerLayer != null) {
            timerLayer.close();
        }

        if (toolbarLayer != null) {
            toolbarLayer.close();
        }

        if (emoteLayer != null) {
            emoteLayer.close();
        }

        if (pauseMenu != null) {
            pauseMenu.close();
        }

        if (resultLayer != null) {
            resultLayer.close();
        }

        if (scoreLayer != null) {
            scoreLayer.close();
        }

        if (cardDeckLayer != null) {
            cardDeckLayer.close();
        }

        if (kickLayer != null) {
            kickLayer.close();
        }

        if (roomListLayer != null) {
            roomListLayer.close();
        }

        if (rankLayer != null) {
            rankLayer.close();
        }

        if (loadingBar != null) {
            loadingBar.hidePanel();
        }

        if (inviteLayer != null) {
            inviteLayer.close();
        }

        if (waitingDialog != null) {
            waitingDialog.hide();
        }

        if (lobbyScene != null) {
            lobbyScene.close();
        }

        if (tableScene != null) {
            tableScene.close();
        }

        if (playerLayer != null) {
            playerLayer.close();
        }

        if (buttonLayer != null) {
            buttonLayer.close();
        }

        if (hintLayer != null) {
            hintLayer.close();
        }

        if (winLayer != null) {
            winLayer.close();
        }

        if (backgroundLayer != null) {
            backgroundLayer.close();
        }

        if (chipStack != null) {
            chipStack.close();
        }

        if (settingsLayer != null) {
            settingsLayer.close();
        }

        if (mailLayer != null) {
            mailLayer.close();
        }
    }

    /**
     * Built without the shared style and added to the overlay. Neither release method closes it.
     */
    public MessageToast getNotifyLayer() {
        if (notifyLayer == null) {
            notifyLayer = new MessageToast();
            stage.addActor(notifyLayer);
        }
        return notifyLayer;
    }

    // Same as releaseLayers, except the side panel is left open and errors are only logged.
    public void releaseLayersSafely() {
        // A single try surrounds every step, so an exception in one close skips all the closes
        // after it, and the method still returns normally.
        try {
            if (connectingDialog != null) {
                connectingDialog.closeGame();
            }

            if (rankingLayer != null) {
                rankingLayer.close();
            }

            if (itemLayer != null) {
                itemLayer.close();
            }

            if (giftLayer != null) {
                giftLayer.close();
            }

            if (exitDialog != null) {
                exitDialog.close();
            }

            if (confirmDialog != null) {
                confirmDialog.close();
            }

            if (reportDialog != null) {
                reportDialog.close();
            }

            if (friendsLayer != null) {
                friendsLayer.close();
            }

            if (shopLayer != null) {
                shopLayer.close();
            }

            if (rechargeLayer != null) {
                rechargeLayer.close();
            }

            if (infoLayer != null) {
                infoLayer.close();
            }

            if (avatarPanel != null) {
                avatarPanel.close();
            }

            if (chipPanel != null) {
                chipPanel.close();
            }

            if (notificationLayer != null) {
                notificationLayer.close();
            }

            if (gameTable != null) {
                gameTable.close();
            }

            if (playerBoard != null) {
                playerBoard.close();
            }

            if (cardLayer != null) {
                cardLayer.close();
            }

            if (dialogLayer != null) {
                dialogLayer.close();
            }

            if (chipLayer != null) {
                chipLayer.close();
            }

            if (tutorialLayer != null) {
                tutorialLayer.close();
            }

            if (avatarLayer != null) {
                avatarLayer.close();
            }

            if (chatLayer != null) {
                chatLayer.close();
            }

            if (bettingLayer != null) {
                bettingLayer.close();
            }

            if (timerLayer != null) {
                timerLayer.close();
            }

            if (toolbarLayer != null) {
                toolbarLayer.close();
            }

            if (emoteLayer != null) {
                emoteLayer.close();
            }

            if (pauseMenu != null) {
                pauseMenu.close();
            }

            if (resultLayer != null) {
                resultLayer.close();
            }

            if (scoreLayer != null) {
                scoreLayer.close();
            }

            if (cardDeckLayer != null) {
                cardDeckLayer.close();
            }

            if (kickLayer != null) {
                kickLayer.close();
            }

            if (roomListLayer != null) {
                roomListLayer.close();
            }

            if (rankLayer != null) {
                rankLayer.close();
            }

            if (loadingBar != null) {
                loadingBar.hidePanel();
            }

            if (inviteLayer != null) {
                inviteLayer.close();
            }

            if (waitingDialog != null) {
                waitingDialog.hide();
            }

            if (lobbyScene != null) {
                lobbyScene.close();
            }

            if (tableScene != null) {
                tableScene.close();
            }

            if (playerLayer != null) {
                playerLayer.close();
            }

            if (buttonLayer != null) {
                buttonLayer.close();
            }

            if (hintLayer != null) {
                hintLayer.close();
            }

            if (winLayer != null) {
                winLayer.close();
            }

            if (backgroundLayer != null) {
                backgroundLayer.close();
            }

            if (chipStack != null) {
                chipStack.close();
            }

            if (settingsLayer != null) {
                settingsLayer.close();
            }

            if (mailLayer != null) {
                mailLayer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public app.fenrilio.GameTableScreen getSettingsLayer() {
        if (settingsLayer == null) {
            settingsLayer = new app.fenrilio.GameTableScreen(layoutParams, engine);
        }
        return settingsLayer;
    }

    /**
     * Creates every scene and the overlay's persistent bars. Each call builds fresh scenes and
     * adds another action bar, footer and header bar to the overlay.
     */
    public void initScenes() {
        loginScene = new LoginScene(this);
        menuScene = new LobbyScreen(this);
        roomScene = new RoomSelectScreen(this);
        tlmnScene = new GameTable2(this);
        phomScene = new app.game4.TableScreen(this);
        poker5Scene = new GameRoomScreen(this);
        xitoScene = new GameTable(this);
        lieng5Scene = new CardGameRoom(this);
        bacay5Scene = new BacayTable(this);
        maubinhScene = new CardGameScreen(this);
        samScene = new app.game4.GameTableScreen(this);
        samSoloScene = new TwoSeatRoom(this);
        xocdiaScene = new SicBoTable(this);
        tlmnSlScene = new app.game4.TableScreen2(this);
        fenrilioScene = new FenriLioTable(this);
        // Gives currentGameLayer a table before any game has been selected.
        currentGameLayer = tlmnScene;
        // These calls build the popups eagerly, so later closes in releaseLayers find them
        // non-null. The connecting, waiting and several other dialogs are left to be built on
        // demand.
        this.getMessageBoxLayer();
        this.getAvatarPanel();
        this.getLoadingBar();
        this.getSidePanel();
        this.getChipPanel();
        this.getNotificationLayer();
        this.getGameTable();
        this.getPlayerBoard();
        this.getCardLayer();
        this.getDialogLayer();
        this.getChipLayer();
        this.getProfilePopup();
        this.getAvatarLayer();
        this.getChatLayer();
        this.getBettingLayer();
        this.getTimerLayer();
        this.getToolbarLayer();
        this.getEmoteLayer();
        this.getPauseMenu();
        this.getResultLayer();
        this.getScoreLayer();
        this.getCardDeckLayer();
        this.getRankLayer();
        this.getInviteLayer();
        this.getHintLayer();
        this.getButtonLayer();
        this.getHistoryDialog();
        this.getHistoryPopup();
        this.getHelpPopup();
        this.getTopPopup();
        this.getSettingsLayer();
        actionBar = new NoticePanel(stage, engine);
        stage.addActor(actionBar);
        // Clicking the action bar confirms through the room list popup, which is fetched or built
        // at click time.
        actionBar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMessageBoxLayer().confirm();
            }
        });

        footer = new MenuScreen(this);
        footer.hide();
        stage.addActor(footer);
        // The footer is placed at the top edge of the design area, with y = designHeight − footer
        // height. The action bar is positioned after it because it is placed relative to the
        // footer's final y.
        footer.setPosition(0.0F, KaraokeScreen.designHeight - footer.getHeight());
        // Centred horizontally and sitting directly below the footer. For a 400-wide, 50-tall bar
        // under a footer at y = 620 in a 1280-wide design, x = 640 − 200 = 440 and y = 620 − 50 =
        // 570.
        actionBar.setPosition(KaraokeScreen.designWidth / 2 - actionBar.getWidth() / 2.0F, footer.getY() - actionBar.getHeight());

        headerBar = new BottomMenu(this);
        headerBar.hide();
        stage.addActor(headerBar);
        // Centred horizontally at the bottom edge, y = 0, and hidden until showLayer enters the
        // lobby.
        headerBar.setPosition(KaraokeScreen.designWidth / 2 - headerBar.getWidth() / 2.0F, 0.0F);

        this.getChipStack();
        this.getExitDialog();
        // Set only after every scene, popup and bar above has been built.
        ResourceLoader.resourcesChecked = true;
    }

    public BinaryDataScreen getChipStack() {
        if (chipStack == null) {
            chipStack = new BinaryDataScreen(layoutParams, engine);
        }
        return chipStack;
    }

    /**
     * Maps a game id to its table scene and records that scene as currentGameLayer. Ids 3 and 12
     * both open MAUBINH. Ids 5 and 8 switch only when tableId is 0. Id 7 and any unlisted id
     * change nothing except the index map. Each cast needs the shown scene to be a TableScreen2,
     * otherwise a ClassCastException is thrown after the switch has already happened.
     */
    public void onGameSelected(int gameId, int tableId) {
        ScreenId nextScreen;
        switch (gameId) {
            case 0:
                nextScreen = ScreenId.PHOM;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 1:
                nextScreen = ScreenId.TLMN;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 2:
                nextScreen = ScreenId.XITO;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 3:
            case 12:
                nextScreen = ScreenId.MAUBINH;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 4:
                nextScreen = ScreenId.BACAY5;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 5:
                // With a nonzero tableId, for example onGameSelected(5, 2), the screen stays where
                // it is and currentGameLayer keeps its old value.
                if (tableId == 0) {
                    nextScreen = ScreenId.LIENG5;
                    switchScreen(nextScreen);
                    currentGameLayer = (TableScreen2) currentLayer;
                }
                break;
            case 6:
                // The choice between SAM and SAMSOLO depends only on GameState's minRank: a value
                // of 4 opens SAM, and any other value opens SAMSOLO.
                if (GameState.getInstance().minRank == 4) {
                    nextScreen = ScreenId.SAM;
                } else {
                    nextScreen = ScreenId.SAMSOLO;
                }
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 8:
                if (tableId == 0) {
                    nextScreen = ScreenId.POKER5;
                    switchScreen(nextScreen);
                    currentGameLayer = (TableScreen2) currentLayer;
                }
                break;
            case 9:
                nextScreen = ScreenId.XOCDIA;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 10:
                nextScreen = ScreenId.FENRILIO;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
            case 11:
                nextScreen = ScreenId.TLMNSL;
                switchScreen(nextScreen);
                currentGameLayer = (TableScreen2) currentLayer;
                break;
        }

        // Runs for every id, including ids that did not switch screens.
        updateMusicState(gameId);
    }

    public StatsScreen getExitDialog() {
        if (exitDialog == null) {
            exitDialog = new StatsScreen(layoutParams, engine);
        }
        return exitDialog;
    }

    /**
     * Requires initScenes to have run. Otherwise the scene fields are null and showLayer throws
     * when it calls leaveGame.
     */
    public void switchScreen(ScreenId screenId) {
        // The ids are updated before anything else, so they change even if a release or showLayer
        // call later throws.
        previousScreen = currentScreen;
        currentScreen = screenId;
        switch (screenId) {
            case LOGIN:
                // Only the login, lobby and room select screens close the popups. Moving between
                // game tables keeps any open popup on screen.
                releaseLayers();
                showLayer(loginScene);
                break;
            case MENU:
                releaseLayers();
                showLayer(menuScene);
                break;
            case ROOM:
                releaseLayers();
                showLayer(roomScene);
                break;
            case TLMN:
                showLayer(tlmnScene);
                break;
            case PHOM:
                showLayer(phomScene);
                break;
            case POKER5:
                showLayer(poker5Scene);
                break;
            case XITO:
                showLayer(xitoScene);
                break;
            case LIENG5:
                showLayer(lieng5Scene);
                break;
            case BACAY5:
                showLayer(bacay5Scene);
                break;
            case MAUBINH:
                showLayer(maubinhScene);
                break;
            case SAM:
                showLayer(samScene);
                break;
            case XOCDIA:
                // The xoc dia table adds its own seat before becoming active, which no other scene
                // does.
                xocdiaScene.addSelfSeat();
                showLayer(xocdiaScene);
                break;
            case TLMNSL:
                showLayer(tlmnSlScene);
                break;
            case SAMSOLO:
                showLayer(samSoloScene);
                break;
            case FENRILIO:
                showLayer(fenrilioScene);
                break;
        }

        // The three non-game screens use bgSprite2 as the engine stage's backdrop, and every table
        // uses bgSprite3.
        if (screenId == ScreenId.LOGIN || screenId == ScreenId.MENU || screenId == ScreenId.ROOM) {
            engine.stage.setDrawable(engine.bgSprite2);
        } else {
            engine.stage.setDrawable(engine.bgSprite3);
        }

    }

    public LotteryGame getRankingLayer() {
        if (rankingLayer == null) {
            rankingLayer = new LotteryGame(layoutParams, engine);
        }
        return rankingLayer;
    }

    /**
     * Backed by the shopLayer field.
     */
    public DialogHost getGuidePopup() {
        if (shopLayer == null) {
            shopLayer = new DialogHost(layoutParams, engine);
        }
        return shopLayer;
    }

    /**
     * Re-applies the header layout and footer state after a settings change. It uses menuScene and
     * actionBar without null checks, so initScenes must have run first.
     */
    public void refreshVisibility() {
        if (headerBar != null) {
            // The header buttons are laid out according to whether the profile setting is nonzero.
            headerBar.layoutButtons(GameState.settings.profile != 0);
        }

        if (footer != null) {
            footer.onShow();
        }

        menuScene.updateScrollLayout();
        // Same action bar rule as showLayer: visible only in the lobby and only while the data is
        // not stale.
        actionBar.setVisible(currentLayer instanceof LobbyScreen && !ResourceLoader.dataStale);
    }

    /**
     * Backed by the reportDialog field.
     */
    public app.cardtable.TableScreen getWithdrawLayer() {
        if (reportDialog == null) {
            reportDialog = new app.cardtable.TableScreen(layoutParams, engine);
        }
        return reportDialog;
    }

    public ItemListScreen getMailLayer() {
        if (mailLayer == null) {
            mailLayer = new ItemListScreen(layoutParams, engine);
        }
        return mailLayer;
    }

    /**
     * Backed by the confirmDialog field.
     */
    public MainScreenHost getBuyDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MainScreenHost(layoutParams, engine);
        }
        return confirmDialog;
    }

    public LotoGame getItemLayer() {
        if (itemLayer == null) {
            itemLayer = new LotoGame(layoutParams, engine);
        }
        return itemLayer;
    }

    /**
     * Backed by the rechargeLayer field.
     */
    public MainGameScreen getStatsDialog() {
        if (rechargeLayer == null) {
            rechargeLayer = new MainGameScreen(layoutParams, engine);
        }
        return rechargeLayer;
    }

    /**
     * Backed by the friendsLayer field.
     */
    public CardGameView getLotteryScreen() {
        if (friendsLayer == null) {
            friendsLayer = new CardGameView(layoutParams, engine);
        }
        return friendsLayer;
    }

    public BetPopupScreen getGiftLayer() {
        if (giftLayer == null) {
            giftLayer = new BetPopupScreen(layoutParams, engine);
        }
        return giftLayer;
    }

    public IndexedScreen getInfoLayer() {
        if (infoLayer == null) {
            infoLayer = new IndexedScreen(layoutParams, engine);
        }
        return infoLayer;
    }

    /**
     * Attached to the overlay and centred once, on creation. For a 300 by 200 dialog in a 1280 by
     * 720 design, it is placed at (490, 260). releaseLayers hides it rather than closing it.
     */
    public BetPopup getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new BetPopup(this.engine);
            stage.addActor(waitingDialog);
            waitingDialog.setPosition(KaraokeScreen.designWidth / 2 - waitingDialog.getWidth() / 2.0F, KaraokeScreen.designHeight / 2 - waitingDialog.getHeight() / 2.0F);
        }
        return this.waitingDialog;
    }

    /**
     * Created centred. refreshPopups runs before getY is read, so shownY reflects the final
     * layout. The hide offset is 150 units.
     */
    public SysaRioTable getLoadingBar() {
        if (loadingBar == null) {
            loadingBar = new SysaRioTable(engine);
            // initScenes creates this eagerly, so releaseLayers' hidePanel call always finds it
            // after startup.
            stage.addActor(loadingBar);
            loadingBar.setPosition(KaraokeScreen.designWidth / 2 - loadingBar.getWidth() / 2.0F, KaraokeScreen.designHeight / 2 - loadingBar.getHeight() / 2.0F);
            loadingBar.refreshPopups();
            // shownY is the y at the centred position.
            loadingBar.shownY = loadingBar.getY();
            loadingBar.hideOffset = 150.0F;
        }
        return loadingBar;
    }

    /**
     * Not built by initScenes, so it stays null until first requested. The release methods end the
     * game on it through closeGame rather than close.
     */
    public app.game3.GameTableScreen getConnectingDialog() {
        if (connectingDialog == null) {
            connectingDialog = new app.game3.GameTableScreen(engine);
            stage.addActor(connectingDialog);
            connectingDialog.setPosition(KaraokeScreen.designWidth / 2 - connectingDialog.getWidth() / 2.0F, KaraokeScreen.designHeight / 2 - connectingDialog.getHeight() / 2.0F);
        }
        return connectingDialog;
    }
}
