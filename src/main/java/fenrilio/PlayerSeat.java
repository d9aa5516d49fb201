/*
 * Adapts the shared seat widget to this table: it places the invite button over the seat image,
 * switches which widgets show when a player is present and fills them from a player's stats. The
 * hooks for timers, ready flags, chip stacks and counts are empty, so those calls do nothing here.
 * Placement reads the table's seatPositions array by index.
 */
package fenrilio;

import app.game4.PlayerStats;
import app.game3.GameAssets;
import app.game.AvatarLoader;
import app.game.GameState;
import app.fenrilio.TableScreen2;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PlayerSeat extends app.game.PlayerSeat {

    public PlayerSeat(TableScreen2 table, int place) {
        super(table, place);
        // Centers the invite button on the seat image and lowers it by 10.
        inviteButton.setPosition(seatImage.getX(1) - inviteButton.getWidth() / 2, seatImage.getY(1) - inviteButton.getHeight() / 2 - 10);
    }

    @Override
    public void setInGame(boolean inGame) {
        seatImage.setVisible(inGame);
        userNameLabel.setVisible(inGame);
        moneyLabel.setVisible(inGame);
        // The invite button always takes the opposite of the other widgets.
        inviteButton.setVisible(!inGame);
        userBgName.setVisible(inGame);
        userBgMoney.setVisible(inGame);
        avatar.setVisible(inGame);
    }

    @Override
    public void reset() {
        // Hides the player widgets and shows the invite button, then clears the names so an empty
        // seat shows no text.
        setInGame(false);
        title = "";
        userName = "";
        userNameLabel.setText("");
    }

    @Override
    public void setTimerVisible(boolean b) {
    }

    @Override
    public void layoutByPosition(int pos) {
        // Any index outside 0 to 11 returns without moving the seat.
        if (pos < 0 || pos > 11) return;
        Vector2 ccp = table.seatPositions[pos];
        setPosition(ccp.x, ccp.y);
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

    @Override
    public void setPlayerData(PlayerStats profile) {
        setInGame(true);

        try {
            // A rankPoints other than -1 picks a chip image by that index, falling back to image 0
            // if the lookup throws; otherwise a non-empty motto loads an avatar, and with neither
            // image 0 is used; both later branches set joined.
            if (profile.rankPoints != -1) {
                try {
                    seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[profile.rankPoints]));
                } catch (Exception e) {
                    seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
            } else if (!profile.motto.equals("")) {
                joined = true;
                try {
                    AvatarLoader.loadAvatar(this, profile.motto, seatImage, profile.name);
                } catch (Exception e) {
                    seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                    e.printStackTrace();
                }
            } else {
                joined = true;
                seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            }

        } catch (Exception e) {
            seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            e.printStackTrace();
        }
        title = profile.title;
        userName = profile.name;
        // Shows the title when it is non-empty, otherwise the name.
        userNameLabel.setText(profile.title.equals("") ? profile.name : profile.title);
        money = profile.lastSeen;
        moneyLabel.setText("" + GameState.formatCount(money));
        // setTimerVisible is empty here, so the banned flag changes nothing on this seat.
        setTimerVisible(profile.banned);
        status = profile.streak;
    }
}
