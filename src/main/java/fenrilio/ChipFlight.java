package fenrilio;

import app.game3.GameAssets;

import s1.e_2;
import s1.i_2;

import u1.g_2;

public class ChipFlight extends e_2 {


    private g_2 flightChip;

    public ChipFlight(int chipLevel) {
        // clamp to the four chip images, which are numbered from 1
        if (chipLevel < 0) {
            chipLevel = 0;
        }
        if (chipLevel > 3) {
            chipLevel = 3;
        }
        // Level 0 or below loads "fenrilio-cuoc1", and any level above 3 loads "fenrilio-cuoc4". These
        // are the same image names the bet buttons use.
        chipLevel++;

        flightChip = new g_2(GameAssets.getInstance().mainAtlas.u("fenrilio-cuoc" + chipLevel));
        flightChip.D0(65, 65);


        D0(flightChip.P(), flightChip.D());
        P0(flightChip);

        F0(i_2.disabled);
    }

    public void flyTo(float fromX, float fromY, float toX, float toY) {
        w0(fromX, fromY);
        o(t1.a_2.z(t1.a_2.k(toX, toY, 0.5f, p1.e_2.d), new s1.a_2() {
            @Override
            public boolean b(float delta) {
                ChipFlight.this.G0(false);
                ChipFlight.this.g0();
                return true;
            }
        }));
    }
}
