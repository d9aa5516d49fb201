/*
 * Invitation popup that lists players in a vertically scrolling table, one tappable row per
 * PlayerInfo. Tapping a row invites that player, removes the row and closes the popup once no rows
 * remain. The bottom button invites every stored player and then closes. showPlayers copies the
 * given list into players, which the bottom button reads, and rebuilds the table; build must run
 * first because it creates both.
 */
package app.game3;

import app.game4.GameButton;
import app.game4.PlayerInfo;
import app.net.PacketSender;
import app.lobby.PopupContent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.ArrayList;

public class SeatListScreen extends PopupContent {

	public SeatListScreen(KaraokeScreen game, BasePopup basePopupScreen) {
		super(game, basePopupScreen);
	}

	private Image background;
	private ScrollPane playerListView;

	private Table playerListModel;

	private GameButton allButton;

	/**
	 * Copy of the last list passed to showPlayers; created empty in build.
	 */
	private ArrayList<PlayerInfo> players;

	@Override
	public void build() {
		players = new ArrayList<PlayerInfo>();
		background = new Image(GameAssets.getInstance().popupPatch);
		background.setSize(1413, 828);
		setSize(background.getWidth(), background.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Image backgroundContent = new Image(GameAssets.getInstance().popupBgPatch);
		backgroundContent.setSize(1356, 701);
		backgroundContent.setPosition((getWidth() / 2) - (backgroundContent.getWidth() / 2), 25);

		titleBackground = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
		titleBackground.setPosition((getWidth() / 2) - (titleBackground.getWidth() / 2), getHeight() - titleBackground.getHeight() + 40);

		titleLabel = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_moichoi"));

		Actor btnClose = new GameButton("ic_x") {
			@Override
			public void onClick() {
				screen.close();
			}
		};

		titleLabel.setTouchable(Touchable.disabled);
		titleLabel.setPosition(titleBackground.getX(1), titleBackground.getY(1) + 15, 1);

		btnClose.setPosition(background.getX(16) - btnClose.getWidth() / 2, background.getY(2) - btnClose.getHeight() / 2 - 10);

		addActor(background);

		addActor(backgroundContent);
		addActor(titleBackground);
		addActor(titleLabel);
		addActor(btnClose);

		playerListModel = new Table();
		// Align 10 is top plus left, so a short list sits in the table's top-left corner instead
		// of its center.
		playerListModel.align(10);
		playerListView = new ScrollPane(playerListModel);
		// Horizontal scrolling is off and vertical scrolling is on. Rows are as wide as the view:
		// both are the background width minus 360.
		playerListView.setScrollingDisabled(true, false);
		playerListView.setSize(background.getWidth() - 360, 520);
		playerListView.setPosition(background.getX(1) - playerListView.getWidth() / 2, 180);

		addActor(playerListView);

		allButton = new GameButton("btntxt_moitatca") {

			@Override
			public void onClick() {
				// Invites every player from the last showPlayers call, including players whose
				// rows were already tapped, then closes.
				for (int i = 0; i < players.size(); i++) {
					PacketSender.sendInvite(players.get(i).name);
				}

				screen.close();

			}

		};

		allButton.setPosition(getWidth() / 2 - allButton.getWidth() / 2, 40);

		addActor(allButton);
	}

	/**
	 * Number of rows still shown; showPlayers sets it to the list size and each row tap lowers it.
	 */
	int playerCount = 0;
	Image titleBackground;
	Image titleLabel;

	public void showPlayers(ArrayList<PlayerInfo> players) {
		this.players.clear();
		this.players.addAll(players);
		playerCount = players.size();

		playerListModel.clear();

		// Each row's button captures its own index and PlayerInfo, so its tap handler removes
		// exactly its own row.
		final Group[] row = new Group[players.size()];
		for (int k = 0; k < players.size(); k++) {

			final PlayerInfo player = players.get(k);

			playerListModel.row();

			row[k] = new Group();

			final int finalK = k;
			GameButton btnItem = new GameButton("btn_trongsuot") {
				@Override
				public void onClick() {
					PacketSender.sendInvite(player.name);

					// For example, with 3 rows the third tap brings playerCount to 0 and closes
					// the popup.
					row[finalK].remove();
					playerCount--;

					playerListModel.removeActor(row[finalK]);
					if (playerCount <= 0) {
						screen.close();
					}
				}
			};
			// The transparent button covers the whole 100-high row and takes the taps; the labels
			// added after it are set untouchable so taps reach it.
			btnItem.setSize(background.getWidth() - 360, 100);

			row[k].setSize(btnItem.getWidth(), btnItem.getHeight());
			row[k].addActor(btnItem);

			Image line = new Image(GameAssets.getInstance().mainAtlas.findRegion("line_table_room"));
			line.setSize(row[k].getWidth(), 4);
			row[k].addActor(line);

			String namePlayerStr = "" + player.name;

			Label namePlayer = new Label(namePlayerStr, GameAssets.getInstance().font50Label);
			namePlayer.setText(player.avatarUrl.equals("") ? player.name : player.avatarUrl);

			row[k].addActor(namePlayer);

			namePlayer.setSize(btnItem.getWidth() / 2 + 20, btnItem.getHeight());
			namePlayer.setEllipsis(true);
			// Alignment 8 is left and 16 is right. The first label spans half the row plus 20 from
			// the left, the second the remaining right part, each 10 from its edge.
			namePlayer.setAlignment(8);
			namePlayer.setPosition(10, 0);
			namePlayer.setTouchable(Touchable.disabled);

			String coinStr = player.userId;

			Label coinPlayer = new Label(coinStr, GameAssets.getInstance().font50Label);
			coinPlayer.setColor(Color.YELLOW);
			row[k].addActor(coinPlayer);

			coinPlayer.setSize(btnItem.getWidth() / 2 - 20, btnItem.getHeight());
			coinPlayer.setAlignment(16);
			coinPlayer.setPosition(btnItem.getWidth() - coinPlayer.getWidth() - 10, 0);
			coinPlayer.setTouchable(Touchable.disabled);

			playerListModel.add(row[k]);
		}
	}

	/**
	 * Same as showPlayers: the list and table are rebuilt in full.
	 */
	public void refreshPlayers(ArrayList<PlayerInfo> players2) {
		showPlayers(players2);		
	}

}
