package app.game3;

import app.game4.GameButton;
import app.game4.PlayerInfo;
import app.net.PacketSender;
import app.popup.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.ArrayList;

/**
 * Popup listing players to invite. Each row sends one invite when clicked, and the bottom button
 * invites everyone in the list.
 */
public class SeatListScreen extends PopupContent {

	public SeatListScreen(KaraokeScreen game, BasePopup basePopupScreen) {
		super(game, basePopupScreen);
	}

	private Image background;
	private ScrollPane playerListView;

	private Table playerListModel;

	private GameButton allButton;

	private ArrayList<PlayerInfo> players;

	@Override
	public void build() {
		// players holds its own copy of the list passed to showPlayers, so later changes to the
		// caller's list do not affect allButton.
		players = new ArrayList<PlayerInfo>();
		background = new Image(GameAssets.getInstance().popupPatch);
		background.D0(1413, 828);
		D0(background.P(), background.D());
		r0(P() / 2, D() / 2);

		Image backgroundContent = new Image(GameAssets.getInstance().popupBgPatch);
		backgroundContent.D0(1356, 701);
		backgroundContent.w0((P() / 2) - (backgroundContent.P() / 2), 25);

		titleBackground = new Image(GameAssets.getInstance().mainAtlas.u("popup_bg_title"));
		titleBackground.w0((P() / 2) - (titleBackground.P() / 2), D() - titleBackground.D() + 40);

		titleLabel = new Image(GameAssets.getInstance().mainAtlas.u("txt_moichoi"));

		Actor btnClose = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};

		titleLabel.F0(Touchable.disabled);
		titleLabel.x0((float) titleBackground.R(1), (float) titleBackground.T(1) + 15, 1);

		btnClose.w0(background.R(16) - btnClose.P() / 2, background.T(2) - btnClose.D() / 2 - 10);

		P0(background);

		P0(backgroundContent);
		P0(titleBackground);
		P0(titleLabel);
		P0(btnClose);

		playerListModel = new Table();
		playerListModel.p1(10);
		playerListView = new ScrollPane(playerListModel);
		playerListView.N1(true, false);
		playerListView.D0(background.P() - 360, 520);
		playerListView.w0(background.R(1) - playerListView.P() / 2, 180);

		P0(playerListView);

		allButton = new GameButton("btntxt_moitatca") {

			@Override
			public void onClick() {
				// Invites every player from the last showPlayers call. This includes players
				// already invited through their row, because row clicks never remove anyone from
				// players.
				for (int i = 0; i < players.size(); i++) {
					PacketSender.sendInvite(players.get(i).name);
				}

				screen.close();

			}

		};

		allButton.w0(P() / 2 - allButton.P() / 2, 40);

		P0(allButton);
	}

	int playerCount = 0;
	Image titleBackground;
	Image titleLabel;

	/**
	 * Each call replaces the stored players and resets playerCount to the new list's size.
	 */
	public void showPlayers(ArrayList<PlayerInfo> players) {
		this.players.clear();
		this.players.addAll(players);
		playerCount = players.size();

		playerListModel.r();

		// Kept final so that each row's click handler can reach its own group through the captured
		// index finalK.
		final Group[] row = new Group[players.size()];
		for (int k = 0; k < players.size(); k++) {

			final PlayerInfo player = players.get(k);

			playerListModel.F1();

			row[k] = new Group();

			final int finalK = k;
			GameButton btnItem = new GameButton("btn_trongsuot") {
				@Override
				public void onClick() {
					PacketSender.sendInvite(player.name);

					row[finalK].g0();
					// playerCount counts the rows not yet clicked. The popup closes once it
					// reaches zero or below.
					playerCount--;

					playerListModel.b1(row[finalK]);
					if (playerCount <= 0) {
						screen.close();
					}
				}
			};
			// Row width matches the scroll pane width (background width minus 360), so rows fill
			// it.
			btnItem.D0(background.P() - 360, 100);

			row[k].D0(btnItem.P(), btnItem.D());
			row[k].P0(btnItem);

			Image line = new Image(GameAssets.getInstance().mainAtlas.u("line_table_room"));
			line.D0(row[k].P(), 4);
			row[k].P0(line);

			String namePlayerStr = "" + player.name;

			Label namePlayer = new Label(namePlayerStr, GameAssets.getInstance().font50Label);
			namePlayer.d1(player.avatarUrl.equals("") ? player.name : player.avatarUrl);

			row[k].P0(namePlayer);

			namePlayer.D0(btnItem.P() / 2 + 20, btnItem.D());
			namePlayer.Z0(true);
			namePlayer.W0(8);
			namePlayer.w0(10, 0);
			namePlayer.F0(Touchable.disabled);

			// Despite the variable name, the right-hand column shows the player's userId.
			String coinStr = player.userId;

			Label coinPlayer = new Label(coinStr, GameAssets.getInstance().font50Label);
			coinPlayer.o0(Color.x);
			row[k].P0(coinPlayer);

			coinPlayer.D0(btnItem.P() / 2 - 20, btnItem.D());
			coinPlayer.W0(16);
			coinPlayer.w0(btnItem.P() - coinPlayer.P() - 10, 0);
			coinPlayer.F0(Touchable.disabled);

			playerListModel.m1(row[k]);
		}
	}

	/**
	 * Same behaviour as showPlayers.
	 */
	public void refreshPlayers(ArrayList<PlayerInfo> players2) {
		showPlayers(players2);		
	}

}
