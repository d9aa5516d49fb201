/*
 * Popup content that shows a leaderboard in a vertically scrolling list. build lays out the frame
 * and a ScrollPane wrapped around a Table; onHide schedules showRanking with
 * context.rankingEntries, and showRanking rebuilds the table with one RankingRow per entry, one
 * entry per table row. Each row is a fixed-height group showing a place marker, a chip image or
 * avatar, the player name and an amount formatted by GameState.formatWhole. Rows take their width
 * from rankList, so build must run before any row is created.
 */
package app.cardtable;

import java.util.ArrayList;

import app.fenrilio.ServerEntry;
import app.game.AvatarLoader;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.lobby.PopupContent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Color;

public class RankingPopup extends PopupContent {

    private ScrollPane rankList;
    private Table rankAdapter;

    public RankingPopup(KaraokeScreen screen, app.game3.BasePopup game) {
        super(screen, game);
    }

    Image background;

    @Override
    public void build() {
        background = new Image(GameAssets.getInstance().popupPatch);
        background.setSize(1413, 828);
        this.setSize(background.getWidth(), background.getHeight());
        setOrigin(this.getWidth() / 2, this.getHeight() / 2);

        Image content_bg = new Image(GameAssets.getInstance().popupBgPatch);
        content_bg.setSize(1356, 701);
        content_bg.setPosition(this.getWidth() / 2 - content_bg.getWidth() / 2, 25);

        Image title_bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("popup_bg_title"));
        title_bg.setPosition(this.getWidth() / 2 - title_bg.getWidth()/ 2, this.getHeight() - title_bg.getHeight() + 40);
        Image title_lb = new Image(GameAssets.getInstance().mainAtlas.findRegion("txt_bangxephang"));

        GameButton button_close = new GameButton("ic_x") {
            @Override
            public void onClick() {
                screen.close();
            }
        };

        title_lb.setTouchable(Touchable.disabled);

        title_lb.setPosition(title_bg.getX(1), title_bg.getY(1) + 15, 1);

        button_close.setPosition(background.getX(16) - button_close.getWidth() / 2, background.getY(2) - button_close.getHeight() / 2 - 10);

        addActor(background);
        addActor(content_bg);
        addActor(title_bg);
        addActor(title_lb);
        addActor(button_close);

        rankAdapter = new Table();
        // Align value 1 centers the rows inside the table.
        rankAdapter.align(1);
        rankList = new ScrollPane(rankAdapter);
        // Horizontal scrolling is disabled and vertical scrolling enabled, so the list moves only
        // up and down.
        rankList.setScrollingDisabled(true, false);
        rankList.setSize(1250, 660);
        // The list is centered on the background's horizontal middle and sits 50 units above the
        // bottom.
        rankList.setPosition(background.getX(1) - rankList.getWidth() / 2, 50);
        addActor(rankList);
    }

    @Override
    public void onHide() {
        super.onHide();

        // The list is rebuilt from context.rankingEntries inside a Runnable handed to Gdx.app.postRunnable,
        // not directly here.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // postRunnable runs this later on the rendering thread, at the start of a
                // following frame, instead of in the middle of the current call.
                showRanking(context.rankingEntries);
            }
        });
    }

    public void showRanking(ArrayList<ServerEntry> res){

        // Clearing first keeps repeated calls from appending a second copy of the list; an empty
        // list leaves the table empty.
        rankAdapter.clear();
        for(int i = 0;i < res.size(); i++){
            rankAdapter.add(new RankingRow(res.get(i)));
            rankAdapter.row();
        }
    }

    class RankingRow extends Group {
        public RankingRow(ServerEntry m) {

            Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("btn_trongsuot"));
            // Every row is as wide as the scroll pane and 120 units tall.
            background.setSize(rankList.getWidth(), 120);

            this.setSize(background.getWidth(), background.getHeight());

            this.addActor(background);

            // Rows never react to input themselves.
            this.setTouchable(Touchable.disabled);

            // The first five places use an icon, the rest show the number
            if (m.flags <= 5) {
                // flags chooses the atlas region by name, so flags 3 loads "top-3".
                Image iconRank = new Image(GameAssets.getInstance().mainAtlas.findRegion("top-" + m.flags));
                this.addActor(iconRank);
                iconRank.setPosition(40 - iconRank.getWidth() / 2, this.getHeight() / 2 - iconRank.getHeight() / 2);
            } else {
                // Places above 5 are drawn as text, centered in a 51 by 57 box.
                Label numberRank = new Label(m.flags + "",  GameAssets.getInstance().fontLoaiBaiLabel);
                numberRank.setSize(51, 57);
                numberRank.setAlignment(1);
                numberRank.setPosition(15, this.getHeight() / 2 - numberRank.getHeight() / 2);
                this.addActor(numberRank);
            }

            Image userFrame = new Image(GameAssets.getInstance().chipRegions[0]);
            try {
                // count indexes chipRegions, and -1 marks a player with an avatar URL; with four
                // regions, count 2 picks the third region, while count 4 or higher takes the
                // default branch.
                if (m.count < GameAssets.getInstance().chipRegions.length && m.count != -1) {
                    userFrame.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[m.count]));
                } else if (m.count == -1 && m.avatarUrl.length() > 0) {
                    try {
                        // If this call throws, the image is reset to the first chip region.
                        AvatarLoader.loadAvatar(null, m.avatarUrl, userFrame, m.playerName);
                    } catch (Exception e) {
                        userFrame.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                        e.printStackTrace();
                    }
                } else {
                    userFrame.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
            }
           catch (Exception e) {e.printStackTrace();}

            userFrame.setSize(100,100);
            userFrame.setPosition(100,  this.getHeight() / 2 - userFrame.getHeight() / 2 - 3);

            this.addActor(userFrame);

            Label userNameLabel = new Label(m.playerName,  GameAssets.getInstance().fontLoaiBaiLabel);
            userNameLabel.setSize(500, this.getHeight());
            // Align 8 is left, so names start 20 units right of the avatar, and long names end in
            // an ellipsis.
            userNameLabel.setAlignment(8);
            userNameLabel.setEllipsis(true);

            userNameLabel.setPosition(userFrame.getX(16) + 20, 0);
            this.addActor(userNameLabel);

            Label userZhuLabel = new Label(GameState.formatWhole(m.size) + " Xu",  GameAssets.getInstance().fontLoaiBaiLabel);
            userZhuLabel.setSize(350, userNameLabel.getHeight());
            // Align 16 right-aligns the amount in a box that ends 20 units before the row's right
            // edge.
            userZhuLabel.setAlignment(16);
            userZhuLabel.setEllipsis(true);
            userZhuLabel.setColor(Color.valueOf("ffe432"));
            userZhuLabel.setPosition(this.getWidth() - userZhuLabel.getWidth() - 20, userNameLabel.getY() );
            this.addActor(userZhuLabel);
        }
    }
}
