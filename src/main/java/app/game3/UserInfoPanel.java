package app.game3;

import app.game.AvatarLoader;
import app.game.GameState;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Header showing the current profile's name, ID, avatar and coin balance.
 */
public class UserInfoPanel extends Group {

	Image avatar;
	Label nameLabel;
	Label idLabel;
	Label coinLabel;
	private long lastCoin = 0;

	public UserInfoPanel() {
		D0(500, 150);

		avatar = new Image(GameAssets.getInstance().mainAtlas.u("1"));
		avatar.D0(125, 125);
		avatar.s0(1);
		P0(avatar);
		avatar.w0(0, D() / 2 - avatar.D() / 2);

		nameLabel = new Label(" ", GameAssets.getInstance().font40BoldLabel);
		nameLabel.o0(Color.l("ffffff"));
		nameLabel.H0(260);
		nameLabel.Z0(true);


		P0(nameLabel);


		nameLabel.w0(avatar.R(16) + 10, (avatar.T(2)) - 40);

		idLabel = new Label(" ", GameAssets.getInstance().font40Label);
		idLabel.o0(Color.y);
		idLabel.H0(260);

		idLabel.Z0(true);


		P0(idLabel);

		idLabel.w0(nameLabel.Q(), avatar.T(1) - 15);

		coinLabel = new Label("0 Xu", GameAssets.getInstance().fontLoaiBaiLabel);
		coinLabel.o0(Color.l("ffe954"));
		coinLabel.H0(260);
		P0(coinLabel);
		coinLabel.w0(nameLabel.Q(), avatar.S());

	}

	public void refreshInfo() {

		nameLabel.d1("");
		idLabel.d1("");

		// Falls back to username when displayName is empty.
		if (!GameState.getInstance().profile.displayName.equals("")) {
			try {
				nameLabel.r();
				nameLabel.d1(GameState.getInstance().profile.displayName);
		
			} catch (Exception e) {

				nameLabel.r();
				nameLabel.d1("");
				nameLabel.d1(GameState.getInstance().profile.displayName);
				
				e.printStackTrace();
			}

		} else {
			try {
				nameLabel.r();
				nameLabel.d1(GameState.getInstance().profile.username);
				
			} catch (Exception e) {
				nameLabel.r();
				nameLabel.d1("");
				nameLabel.d1(GameState.getInstance().profile.username);
		
				e.printStackTrace();
			}
		}

		idLabel.d1("ID: " + GameState.getInstance().profile.userId);

		// an index of -1 means the avatar comes from the profile's URL
		if (GameState.getInstance().profile.avatarIndex == -1) {
			// With no URL the first chip region is shown, and the method returns early.
			if (GameState.getInstance().profile.avatarUrl.equals("")) {
				avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				return;
			}

			
			try {	
				AvatarLoader.loadAvatar(null, GameState.getInstance().profile.avatarUrl, avatar, GameState.getInstance().profile.username);
			} catch (Exception e) {
				avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				e.printStackTrace();
			}
		} else {
			try {


					// Indexes greater than the array length fall back to region 0. Any exception
					// thrown here also falls back to region 0 through the catch.
					if (GameState.getInstance().profile.avatarIndex > GameAssets.getInstance().chipRegions.length) {
						avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
					} else {
						avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[GameState.getInstance().profile.avatarIndex]));
					}

			} catch (Exception e) {
				avatar.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				e.printStackTrace();
			}

		}

	}

	@Override
	public void n(float delta) {
		super.n(delta);
		// The coin label is rewritten only when the balance changes, not every frame. lastCoin
		// starts at 0 to match the initial "0 Xu" text, so a zero balance needs no update.
		if (GameState.getInstance().profile.coin != lastCoin) {
			lastCoin = GameState.getInstance().profile.coin;

			try {
				coinLabel.d1(GameState.formatWhole(lastCoin) + " Xu");
			} catch (Exception e) {

				coinLabel.r();
				coinLabel.d1("");
				coinLabel.d1(GameState.formatWhole(lastCoin) + " Xu");
				
				e.printStackTrace();
			}
		}

	}

}
