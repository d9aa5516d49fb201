/*
 * A PlayerSeat variant that shows a seat's avatar, name and money, with empty ready, count,
 * startTimer and chip-stack hooks. setPlayerData fills the seat from a PlayerStats and turns it
 * on, and reset clears it. updateMoneyDiff stores new money and builds a signed change string, but
 * only for seat type 0.
 */
package app.net;

import app.fenrilio.TableScreen2;
import app.game.AvatarLoader;
import com.badlogic.gdx.math.Vector2;
import app.game.GameState;
import app.game.PlayerSeat;
import app.game3.GameAssets;
import app.game4.PlayerStats;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SettlementScene extends PlayerSeat {

    public SettlementScene(TableScreen2 table, int index) {
        super(table, index);
    }

    @Override
    public void setInGame(boolean inGame) {
        // The seat visuals show when inGame is true, and the invite button shows only when it is
        // false.
        seatImage.setVisible(inGame);
        userNameLabel.setVisible(inGame);
        moneyLabel.setVisible(inGame);
        inviteButton.setVisible(!inGame);
        userBgName.setVisible(inGame);
        userBgMoney.setVisible(inGame);
        avatar.setVisible(inGame);
    }
    @Override
    public void reset() {
        // Clears the identity fields and hides the seat; money is left unchanged.
        setInGame(false);
        title = "";
        userName = "";
        userNameLabel.setText("");
        chips = 0;
    }

    @Override
    public void updateMoneyDiff(long badiff) {
        // diff is the new amount minus the stored money. With money 1000, an amount of 1500 gives
        // "+" plus formatCount(500) and 700 gives "-" plus formatCount(300). Other seat types, or
        // no change, leave moneyChange empty. money is updated only after the diff is taken.
        long diff = badiff - money;
        if (seatType == 0 && diff != 0) {
            moneyChange = diff > 0 ? "+" + GameState.formatCount(diff) : "-" + GameState.formatCount(-diff);
        } else {
            moneyChange = "";
        }
        money = badiff;
        moneyLabel.setText("" + GameState.formatCount(badiff));
    }

    @Override
    public void layoutByPosition(int totalPlayers) {
        // Only indexes 0-11 move the seat, so seatPositions needs at least 12 entries; other values
        // leave it where it is.
        if (totalPlayers >= 0 && totalPlayers <= 11) {
            Vector2 slot = this.table.seatPositions[totalPlayers];
            setPosition(slot.x, slot.y);
        }
    }

    @Override
    public void setReady(boolean b) {
    }

    @Override
    public void setReadyFlag(boolean b) {
    }

    @Override
    public void showChipStack(long length) {
    }



    @Override
    public void setCount(int len) {
    }

    @Override
    public void startTimer(boolean turn, int second) {
    }



    @Override
    public void setPlayerData(PlayerStats player) {
        setInGame(true);
        try {
            // A rankPoints value other than -1 is used as an index into chipRegions, with region 0
            // as the fallback when that fails, for example on an out-of-range index. A value of -1
            // loads an avatar from motto when motto is not empty; joined is set in both -1
            // branches. The outer catch falls back to region 0 for any other failure, such as a
            // null motto.
            if (player.rankPoints != -1) {
                try {
                    seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[player.rankPoints]));
                } catch (Exception e) {
                    seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
            } else {
                if (!player.motto.equals("")) {
                    joined = true;
                    try {
                        AvatarLoader.loadAvatar(this, player.motto, seatImage, player.name);
                    } catch (Exception e) {
                        seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                        e.printStackTrace();
                    }
                } else {
                    joined = true;
                    seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
                }
            }

        } catch (Exception e) {
            seatImage.setDrawable(new TextureRegionDrawable(GameAssets.getInstance().chipRegions[0]));
            e.printStackTrace();
        }
        title = player.title;
        userName = player.name;
        chips = player.sessionId;
        // The label shows title and uses name only when title is empty.
        userNameLabel.setText(!player.title.equals("") ? player.title : player.name);
        money = player.lastSeen;
        moneyLabel.setText("" + GameState.formatCount(money));
        setTimerVisible(player.banned);
        status = player.streak;
    }
}
