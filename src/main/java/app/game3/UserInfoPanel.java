/*
 * Profile card built from GameState's profile: an avatar at left, with a name, an ID line and a
 * coin balance stacked to its right. refreshInfo must be called to fill in the name, ID and
 * avatar. The balance updates itself in act whenever the profile's balance changes.
 */
package app.game3;

import app.game.AvatarLoader;
import app.game.GameState;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class UserInfoPanel extends Group {

	Image avatar;
	Label nameLabel;
	Label idLabel;
	Label coinLabel;
	/**
	 * Balance last shown. Starting at 0 matches the initial "0 Xu" text, so a zero balance
	 * triggers no update.
	 */
	private long lastCoin = 0;

	public UserInfoPanel() {
		setSize(500, 150);

		avatar = new Image(GameAssets.getInstance().mainAtlas.findRegion("1"));
		avatar.setSize(125, 125);
		avatar.setOrigin(1);
		addActor(avatar);
		avatar.setPosition(0, getHeight() / 2 - avatar.getHeight() / 2);

		nameLabel = new Label(" ", GameAssets.getInstance().font40BoldLabel);
		nameLabel.setColor(Color.valueOf("ffffff"));
		nameLabel.setWidth(260);
		nameLabel.setEllipsis(true);


		addActor(nameLabel);


		nameLabel.setPosition(avatar.getX(16) + 10, (avatar.getY(2)) - 40);

		idLabel = new Label(" ", GameAssets.getInstance().font40Label);
		idLabel.setColor(Color.GOLD);
		idLabel.setWidth(260);

		idLabel.setEllipsis(true);


		addActor(idLabel);

		idLabel.setPosition(nameLabel.getX(), avatar.getY(1) - 15);

		coinLabel = new Label("0 Xu", GameAssets.getInstance().fontLoaiBaiLabel);
		coinLabel.setColor(Color.valueOf("ffe954"));
		coinLabel.setWidth(260);
		addActor(coinLabel);
		coinLabel.setPosition(nameLabel.getX(), avatar.getY());

	}

	public void refreshInfo() {

		nameLabel.setText("");
		idLabel.setText("");

		// The display name is preferred, and an empty one falls back to userName; the catch sets
		// the same text again and logs the exception.
		if (!GameState.getInstance().profile.displayName.equals("")) {
			try {
				nameLabel.clear();
				nameLabel.setText(GameState.getInstance().profile.displayName);
		
			} catch (Exception e) {

				nameLabel.clear();
				nameLabel.setText("");
				nameLabel.setText(GameState.getInstance().profile.displayName);
				
				e.printStackTrace();
			}

		} else {
			try {
				nameLabel.clear();
				nameLabel.setText(GameState.getInstance().profile.userName);
				
			} catch (Exception e) {
				nameLabel.clear();
				nameLabel.setText("");
				nameLabel.setText(GameState.getInstance().profile.userName);
		
				e.printStackTrace();
			}
		}

		idLabel.setText("ID: " + GameState.getInstance().profile.userId);

		// an index of -1 means the avatar comes from the profile's URL
		if (GameState.getInstance().profile.avatarIndex == -1) {
			// With no URL, the first chip region is used and the method returns early.
			if (GameState.getInstance().profile.avatarUrl.equals("")) {
				avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				return;
			}

			
			try {	
				// Loading is handed to AvatarLoader with the image actor as its target; if that
				// call throws, the first chip region is shown.
				AvatarLoader.loadAvatar(null, GameState.getInstance().profile.avatarUrl, avatar, GameState.getInstance().profile.userName);
			} catch (Exception e) {
				avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				e.printStackTrace();
			}
		} else {
			try {


					// Any other index selects that entry of chipRegions. Indexes above the array
					// length, or any exception from the lookup, fall back to entry 0.
					if (GameState.getInstance().profile.avatarIndex > GameAssets.getInstance().chipRegions.length) {
						avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
					} else {
						avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[GameState.getInstance().profile.avatarIndex]));
					}

			} catch (Exception e) {
				avatar.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
				e.printStackTrace();
			}

		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Polled every frame, so the label follows the balance without a callback; it is formatted
		// only when the value changes.
		if (GameState.getInstance().profile.balance != lastCoin) {
			lastCoin = GameState.getInstance().profile.balance;

			try {
				coinLabel.setText(GameState.formatWhole(lastCoin) + " Xu");
			} catch (Exception e) {

				coinLabel.clear();
				coinLabel.setText("");
				coinLabel.setText(GameState.formatWhole(lastCoin) + " Xu");
				
				e.printStackTrace();
			}
		}

	}

}
