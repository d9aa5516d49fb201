/*
 * Builds the top bar of the game screens: a background, a back button, a settings button, the
 * player's avatar, name and ID, and a coin balance panel. The constructor positions each widget
 * relative to the background's top edge or to widgets placed earlier, so the order of creation
 * matters. act polls the profile balance every frame and rewrites the coin label only when the
 * balance changes. refreshInfo reloads the name, ID and avatar from the current profile on demand.
 */
package app.game4;

import app.game.AvatarLoader;
import app.game.GameScreen3;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.LobbyScreen;
import app.game3.RoomSelectScreen;
import app.game3.ServerConnection;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuScreen extends Group {
	/**
	 * Last balance written to coinLabel. It starts at 0, so a balance of 0 never triggers a
	 * rewrite and the label keeps its initial text.
	 */
	private long lastId = 0;
	
	private GameScreen3 game;
	private Label nameLabel, idLabel;
	private Image avatarImage, bgImage, coinImage;
	private GameButton settingsButton, logoutButton;

	private Label coinLabel;
	private GameButton betButton;
	public MenuScreen(final GameScreen3 game) {
		this.game = game;
		
		bgImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("menu_bg_top"));
		bgImage.setSize(KaraokeScreen.designWidth, bgImage.getHeight());
		addActor(bgImage);
		
		// The group takes the full design width and the background's height, so getY(2) on the
		// background, used below, is the bar's top edge.
		this.setSize(KaraokeScreen.designWidth, bgImage.getHeight());
		bgImage.setPosition(getWidth() / 2-bgImage.getWidth() / 2, getHeight()-bgImage.getHeight());
		
		logoutButton = new GameButton("ic_back"){
			@Override
			public void onClick() {
				// From the lobby the back button asks first; the listener passed in then drops the
				// server connection, releases the layers and switches to the login screen. From
				// room selection it goes straight to the menu screen, and on any other layer it
				// does nothing. A loadState of 0 selects the English prompt.
				if (game.currentLayer instanceof LobbyScreen) {			
	            	game.getNotificationLayer().showConfirm(KaraokeScreen.loadState == 0 ? "Do you want to log out?" : "B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t t\u00e0i kho\u1ea3n kh\u00f4ng?", new ClickListener() {
	                    @Override
	                    public void onClick() {
	                    	ServerConnection.getInstance().reset();
	                    	game.releaseLayers();
	                        game.switchScreen(GameScreen3.ScreenId.LOGIN);
	                    }
	                });  
	            } else if (game.currentLayer instanceof RoomSelectScreen) {
	            	game.switchScreen(GameScreen3.ScreenId.MENU);
	            }
			}};
		
		addActor(logoutButton);

		
		settingsButton = new GameButton("ic_caidat") {
			
			@Override
			public void onClick() {
				game.getChipPanel().confirm();
			}
		};
		addActor(settingsButton);
		
		// getY(2) is the background's top and getX(16) a widget's right edge. The back button sits
		// 10 units past offsetX and 15 below the top, and the settings button mirrors it from the
		// right at the same height.
		logoutButton.setPosition(KaraokeScreen.offsetX + 10, bgImage.getY(2) - logoutButton.getHeight()-15);
		settingsButton.setPosition( KaraokeScreen.designWidth - settingsButton.getWidth() - KaraokeScreen.offsetX , logoutButton.getY());

		Image infoFrame = new Image(GameAssets.getInstance().mainAtlas.findRegion("menu_bg_info_player"));
		addActor(infoFrame);
		
		avatarImage = new Image(GameAssets.getInstance().mainAtlas.findRegion("1"));
		avatarImage.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.getProfilePopup().showProfile(GameState.getInstance().profile);
			}
			
		});
		addActor(avatarImage);
		avatarImage.setSize(125, 125);
		avatarImage.setOrigin(1);
		avatarImage.setPosition(logoutButton.getX(16) + 20, bgImage.getY(2) - avatarImage.getHeight() - 5 );
		
		// The info frame is placed from the avatar's centre, so the avatar must be positioned
		// first.
		infoFrame.setPosition(avatarImage.getX(1) + 15, avatarImage.getY(1) - infoFrame.getHeight() / 2 + 10);
		nameLabel = new Label("", GameAssets.getInstance().font40BoldLabel);
		nameLabel.setColor(Color.valueOf("ffffff"));
		nameLabel.setWidth(260);
		nameLabel.setEllipsis(true);
		nameLabel.setPosition(avatarImage.getX(16) + 10, bgImage.getY(2) - 40);
		addActor(nameLabel);

		idLabel = new Label("ID: 811", GameAssets.getInstance().font40Label);
		idLabel.setColor(Color.GOLD);
		idLabel.setWidth(260);
		idLabel.setEllipsis(true);
		idLabel.setPosition(nameLabel.getX(), avatarImage.getY(1) - 40);
		addActor(idLabel);
		// A nine-patch with 100-unit left and right borders and 30-unit top and bottom borders, so
		// the coin panel can stretch while those edges keep their size.
		NinePatch p = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("bg_tien"), 100, 100, 30, 30);
		NinePatchDrawable ninePatch = new NinePatchDrawable(p);
		
		coinImage = new Image(ninePatch);
		coinImage.setPosition(bgImage.getX(1) - coinImage.getWidth() / 2, bgImage.getY(2) - coinImage.getHeight()-10);
		
		coinImage.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.getGameTable().openPurchase(1);
			}
		});
		addActor(coinImage);
		
		coinLabel = new Label(GameState.formatCount(0), GameAssets.getInstance().fontLoaiBaiLabel);
		
		coinLabel.setSize(coinImage.getWidth(), coinImage.getHeight());
		coinLabel.setAlignment(1);
		coinLabel.setTouchable(Touchable.disabled);

		coinLabel.setColor(Color.valueOf("ffe954"));
		// The label covers the panel 5 units lower, and with touch disabled, taps fall through to
		// coinImage's purchase listener.
		coinLabel.setPosition(coinImage.getX(), coinImage.getY()-5);
 	
		addActor(coinLabel);
		
		betButton = new GameButton("btn_napt") {
			
			@Override
			public void onClick() {
				game.getGameTable().openPurchase(1);
			}
		};
		
		betButton.setPosition(settingsButton.getX() - betButton.getWidth() - 60, settingsButton.getY(1) - betButton.getHeight() / 2);
		
	}
	
	public void hide(){
		setVisible(false);
	}
	
	/**
	 * Shows or hides only the coin widgets, but always makes the whole bar visible.
	 */
	public void setCoinVisible(boolean visible) {
		coinLabel.setVisible(visible);
		coinImage.setVisible(visible);
		setVisible(true);
	}
	
	public void onShow(){
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Compared with lastId every frame, so the text is formatted only when the balance
		// changes. If setText throws, the label is cleared and set again.
		if (GameState.getInstance().profile.balance != lastId) {
			lastId = GameState.getInstance().profile.balance;
			try {
				coinLabel.setText(GameState.formatWhole(lastId));
			} catch (Exception ignored) {
				coinLabel.clear();
				coinLabel.setText("");
				coinLabel.setText(GameState.formatWhole(lastId));
				ignored.printStackTrace();
			}
		}
	}
	
	public void refreshInfo(){
		nameLabel.setText("");
		idLabel.setText("");
				
		// An empty display name falls back to userName. A setText that throws is retried after
		// clearing the label, and the exception is printed.
		if (!GameState.getInstance().profile.displayName.equals("")) {
			try {
				nameLabel.clear();
				nameLabel.setText(GameState.getInstance().profile.displayName);
			} catch (Exception ignored) {
				nameLabel.clear();
				nameLabel.setText("");
				nameLabel.setText(GameState.getInstance().profile.displayName);
				ignored.printStackTrace();
			}
		} else {
			try {
				nameLabel.clear();
				nameLabel.setText(GameState.getInstance().profile.userName);
			} catch (Exception ignored) {
				nameLabel.clear();
				nameLabel.setText("");
				nameLabel.setText(GameState.getInstance().profile.userName);
				ignored.printStackTrace();
			}
		}
		idLabel.setText("ID: " + GameState.getInstance().profile.userId);

		// An avatarIndex of -1 loads the picture from avatarUrl, or shows chipRegions[0] when the
		// URL is empty or loading throws. Any other index picks that region. An index above the
		// array length shows region 0 directly, and one equal to the length or negative other than
		// -1 throws, so the catch also shows region 0.
		if (GameState.getInstance().profile.avatarIndex == -1) {
			if (GameState.getInstance().profile.avatarUrl.equals("")) {
				avatarImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
			} else {
				try {
					AvatarLoader.loadAvatar(null, GameState.getInstance().profile.avatarUrl, avatarImage, GameState.getInstance().profile.userName);
				} catch (Exception ignored) {
					avatarImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
					ignored.printStackTrace();
				}
			}
		} else {
			try {
				if (GameState.getInstance().profile.avatarIndex > GameAssets.getInstance().chipRegions.length) {
					avatarImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				} else {
					avatarImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[GameState.getInstance().profile.avatarIndex]));
				}
			} catch (Exception ignored) {
				avatarImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				ignored.printStackTrace();
			}
		}
	}
}
