package fenrilio;

import app.game4.PlayerStats;
import app.game3.GameAssets;
import app.game.AvatarLoader;
import app.game.GameState;
import app.fenrilio.TableScreen2;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Seat for this table; several hooks are left empty here, so timer, ready, chip-stack and count
 * calls have no effect on it.
 */
public class PlayerSeat extends game.PlayerSeat {

    public PlayerSeat(TableScreen2 table, int place) {
        super(table, place);
        emptySeatIcon.w0(avatarImage.R(1) - emptySeatIcon.P() / 2, avatarImage.T(1) - emptySeatIcon.D() / 2 - 10);
    }

    @Override
    public void setInGame(boolean inGame) {
        avatarImage.G0(inGame);
        nameLabel.G0(inGame);
        moneyLabel.G0(inGame);
        // The empty-seat icon always takes the opposite of the other widgets.
        emptySeatIcon.G0(!inGame);
        infoPanel.G0(inGame);
        moneyIcon.G0(inGame);
        avatarFrame.G0(inGame);
    }

    @Override
    public void reset() {
        setInGame(false);
        title = "";
        userName = "";
        nameLabel.d1("");
    }

    @Override
    public void setTimerVisible(boolean b) {
    }

    @Override
    public void layoutByPosition(int pos) {
        // Only indices 0 to 11 reach seatPositions; other values return without change.
        if (pos < 0 || pos > 11) return;
        Vector2 ccp = table.seatPositions[pos];
        w0(ccp.x, ccp.y);
    }

    @Override
    public void setReady(boolean b) {

    }

    @Override
    public void setReadyFlag(boolean b) {

    }

    @Override
    public void showChipStack(long number) {
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public void startTimer(boolean start,int turnTime) {
    }

    /**
     * Avatar source, in priority order: a chip region picked by rankPoints when it is not -1, else
     * a loaded avatar when motto is non-empty, else chip region 0. Any exception falls back to
     * region 0. joined is set only in the last two branches.
     */
    @Override
    public void setPlayerData(PlayerStats profile) {
        setInGame(true);

        try {
            if (profile.rankPoints != -1) {
                try {
                    avatarImage.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[profile.rankPoints]));
                } catch (Exception e) {
                    avatarImage.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
            } else if (!profile.motto.equals("")) {
                joined = true;
                try {
                    AvatarLoader.loadAvatar(this, profile.motto, avatarImage, profile.name);
                } catch (Exception e) {
                    avatarImage.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                    e.printStackTrace();
                }
            } else {
                joined = true;
                avatarImage.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            }

        } catch (Exception e) {
            avatarImage.S0(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            e.printStackTrace();
        }
        title = profile.title;
        userName = profile.name;
        // An empty title shows the plain name instead.
        nameLabel.d1(profile.title.equals("") ? profile.name : profile.title);
        money = profile.lastSeen;
        moneyLabel.d1("" + GameState.formatCount(money));
        setTimerVisible(profile.banned);
        status = profile.streak;
    }
}
