package app.betting;

import app.fenrilio.FloatingScore;
import app.fenrilio.TableScreen2;
import app.game.PlayerSeat;
import app.game3.GameAssets;

public class UserCounter extends PlayerSeat
{
    private int targetCount;
    private int shownCount;

    private u1.j_2 countLabel2;

    private FloatingScore indicator;

    public UserCounter(TableScreen2 parent)
    {
        super(parent);
        s1.b_2 img = new u1.g_2(GameAssets.getInstance().mainAtlas.u("xd_user"));
        P0(img);
        D0(img.P(), img.D());

        countLabel2 = new u1.j_2("", GameAssets.getInstance().font36Label);
        P0(countLabel2);
        countLabel2.W0(1);
        countLabel2.D0(P(), D()/2);
        countLabel2.w0(0, 0);

        indicator = new FloatingScore(parent);
        indicator.G0(false);
        P0(indicator);
    }

    /**
     * Only stores the target. The label catches up on the next n() call.
     */
    public void setTargetCount(int targetCount)
    {
        this.targetCount = targetCount;
    }

    @Override
    public void n(float dt)
    {
        // The label is rebuilt only when the count changes. shownCount starts at 0 and the label
        // at "", so a target of 0 leaves the label empty.
        if(shownCount != targetCount){
            shownCount = targetCount;
            countLabel2.d1(""+shownCount);
        }
    }
}
