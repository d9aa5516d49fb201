package app.game4;

import app.game.AvatarLoader;
import app.game.GameScreen3;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.LobbyScreen;
import app.game3.RoomSelectScreen;
import app.game3.ServerConnection;

/**
 * Top bar showing the avatar, name, ID and coin balance, with back and settings buttons.
 */
public class MenuScreen extends s1.e_2 {
	/**
	 * Holds the last money value shown. It starts at 0, which matches the label's initial
	 * formatCount(0).
	 */
	private long lastId = 0;
	
	private GameScreen3 game;
	private u1.j_2 nameLabel, idLabel;
	private u1.g_2 avatarImage, bgImage, coinImage;
	private GameButton settingsButton, logoutButton;

	private u1.j_2 coinLabel;
	private GameButton betButton;
	public MenuScreen(final GameScreen3 game) {
		this.game = game;
		
		bgImage = new u1.g_2(GameAssets.getInstance().mainAtlas.u("menu_bg_top"));
		bgImage.D0(KaraokeScreen.designWidth, bgImage.D());
		P0(bgImage);
		
		// The bar takes the background's height, so bgImage must be sized first.
		this.D0(KaraokeScreen.designWidth, bgImage.D());
		bgImage.w0(P() / 2-bgImage.P() / 2, D()-bgImage.D());
		
		logoutButton = new GameButton("ic_back"){
			@Override
			public void onClick() {
				if (game.currentLayer instanceof LobbyScreen) {			
	            	// loadState 0 selects the English prompt. Any other value selects the
	            	// localized one.
	            	game.getNotificationLayer().showConfirm(KaraokeScreen.loadState == 0 ? "Do you want to log out?" : "B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t t\u00e0i kho\u1ea3n kh\u00f4ng?", new ClickListener() {
	                    @Override
	                    public void onConfirm() {
	                    	// The connection is reset and the layers released before the switch to
	                    	// the login screen.
	                    	ServerConnection.getInstance().reset();
	                    	game.releaseLayers();
	                        game.switchScreen(GameScreen3.ScreenId.LOGIN);
	                    }
	                });  
	            } else if (game.currentLayer instanceof RoomSelectScreen) {
	            	game.switchScreen(GameScreen3.ScreenId.MENU);
	            }
			}};
		
		P0(logoutButton);

		
		settingsButton = new GameButton("ic_caidat") {
			
			@Override
			public void onClick() {
				game.getChipPanel().show();
			}
		};
		P0(settingsButton);
		
		logoutButton.w0(KaraokeScreen.offsetX + 10, bgImage.T(2) - logoutButton.D()-15);
		settingsButton.w0( KaraokeScreen.designWidth - settingsButton.P() - KaraokeScreen.offsetX , logoutButton.S());

		u1.g_2 infoFrame = new u1.g_2(GameAssets.getInstance().mainAtlas.u("menu_bg_info_player"));
		P0(infoFrame);
		
		avatarImage = new u1.g_2(GameAssets.getInstance().mainAtlas.u("1"));
		avatarImage.q(new v1.e_2(){

			@Override
			public void l(s1.f_2 event, float x, float y) {
				super.l(event, x, y);
				game.getTutorialLayer().showProfile(GameState.getInstance().profile);
			}
			
		});
		P0(avatarImage);
		// The avatar stays 125x125 whatever image is loaded into it later.
		avatarImage.D0(125, 125);
		avatarImage.s0(1);
		avatarImage.w0(logoutButton.R(16) + 20, bgImage.T(2) - avatarImage.D() - 5 );
		
		infoFrame.w0(avatarImage.R(1) + 15, avatarImage.T(1) - infoFrame.D() / 2 + 10);
		nameLabel = new u1.j_2("", GameAssets.getInstance().font40BoldLabel);
		nameLabel.o0(b1.b_2.l("ffffff"));
		nameLabel.H0(260);
		nameLabel.Z0(true);
		nameLabel.w0(avatarImage.R(16) + 10, bgImage.T(2) - 40);
		P0(nameLabel);

		idLabel = new u1.j_2("ID: 811", GameAssets.getInstance().font40Label);
		idLabel.o0(b1.b_2.y);
		idLabel.H0(260);
		idLabel.Z0(true);
		idLabel.w0(nameLabel.Q(), avatarImage.T(1) - 40);
		P0(idLabel);
		c1.e_2 p = new c1.e_2(GameAssets.getInstance().mainAtlas.u("bg_tien"), 100, 100, 30, 30);
		v1.l_2 ninePatch = new v1.l_2(p);
		
		coinImage = new u1.g_2(ninePatch);
		coinImage.w0(bgImage.R(1) - coinImage.P() / 2, bgImage.T(2) - coinImage.D()-10);
		
		coinImage.q(new v1.e_2() {
			@Override
			public void l(s1.f_2 event, float x, float y) {
				super.l(event, x, y);
				game.getGameTable().showPage(1);
			}
		});
		P0(coinImage);
		
		coinLabel = new u1.j_2(GameState.formatCount(0), GameAssets.getInstance().fontLoaiBaiLabel);
		
		coinLabel.D0(coinImage.P(), coinImage.D());
		coinLabel.W0(1);
		coinLabel.F0(s1.i_2.disabled);

		coinLabel.o0(b1.b_2.l("ffe954"));
		coinLabel.w0(coinImage.Q(), coinImage.S()-5);
 	
		P0(coinLabel);
		
		betButton = new GameButton("btn_napt") {
			
			@Override
			public void onClick() {
				game.getGameTable().showPage(1);
			}
		};
		
		betButton.w0(settingsButton.Q() - betButton.P() - 60, settingsButton.T(1) - betButton.D() / 2);
		
	}
	
	public void hide(){
		G0(false);
	}
	
	/**
	 * This also makes the whole bar visible again. hide only hides it.
	 */
	public void setCoinVisible(boolean visible) {
		coinLabel.G0(visible);
		coinImage.G0(visible);
		G0(true);
	}
	
	public void onShow(){
	}

	@Override
	public void n(float delta) {
		super.n(delta);
		if (GameState.getInstance().profile.money != lastId) {
			lastId = GameState.getInstance().profile.money;
			try {
				coinLabel.d1(GameState.formatWhole(lastId));
			} catch (Exception ignored) {
				coinLabel.r();
				coinLabel.d1("");
				coinLabel.d1(GameState.formatWhole(lastId));
				ignored.printStackTrace();
			}
		}
	}
	
	public void refreshInfo(){
		nameLabel.d1("");
		idLabel.d1("");
				
		// An empty display name falls back to userName.
		if (!GameState.getInstance().profile.displayName.equals("")) {
			try {
				nameLabel.r();
				nameLabel.d1(GameState.getInstance().profile.displayName);
			} catch (Exception ignored) {
				nameLabel.r();
				nameLabel.d1("");
				nameLabel.d1(GameState.getInstance().profile.displayName);
				ignored.printStackTrace();
			}
		} else {
			try {
				nameLabel.r();
				nameLabel.d1(GameState.getInstance().profile.userName);
			} catch (Exception ignored) {
				nameLabel.r();
				nameLabel.d1("");
				nameLabel.d1(GameState.getInstance().profile.userName);
				ignored.printStackTrace();
			}
		}
		idLabel.d1("ID: " + GameState.getInstance().profile.id);

		// avatarIndex -1 means the avatar comes from avatarUrl. An empty URL uses region 0.
		if (GameState.getInstance().profile.avatarIndex == -1) {
			if (GameState.getInstance().profile.avatarUrl.equals("")) {
				avatarImage.S0(new v1.p_2(GameAssets.getInstance().avatarRegions[0]));
			} else {
				try {
					AvatarLoader.loadAvatar(null, GameState.getInstance().profile.avatarUrl, avatarImage, GameState.getInstance().profile.userName);
				} catch (Exception ignored) {
					avatarImage.S0(new v1.p_2(GameAssets.getInstance().avatarRegions[0]));
					ignored.printStackTrace();
				}
			}
		} else {
			try {
				// An index above the array length uses region 0. An index equal to the length, or
				// negative other than -1, throws, and the catch also falls back to region 0.
				if (GameState.getInstance().profile.avatarIndex > GameAssets.getInstance().avatarRegions.length) {
					avatarImage.S0(new v1.p_2(GameAssets.getInstance().avatarRegions[0]));
				} else {
					avatarImage.S0(new v1.p_2(GameAssets.getInstance().avatarRegions[GameState.getInstance().profile.avatarIndex]));
				}
			} catch (Exception ignored) {
				avatarImage.S0(new v1.p_2(GameAssets.getInstance().avatarRegions[0]));
				ignored.printStackTrace();
			}
		}
	}
}
