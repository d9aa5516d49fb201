package app.cardtable;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import s1.e_2;
import s1.i_2;
import u1.g_2;
import u1.j_2;

/**
 * Label over a scalable background that names a poker hand in English or Vietnamese, chosen by
 * loadState.
 */
public class HandRankPopup extends e_2 {
    private g_2 background;
    private j_2 resultLabel;
    public HandRankPopup() {
        background = new g_2(GameAssets.getInstance().atlas.u("bgText_action"));
        background.s0(1);
        background.C0(1.1f);
        background.s0(1);
        P0(background);
        D0(background.P(), background.D());
        s0(1);
        
        resultLabel = new j_2("", GameAssets.getInstance().actionLabelStyle);
        resultLabel.D0(this.P(), this.D());
        resultLabel.s0(1);
        resultLabel.W0(1);
        P0(resultLabel);
        F0(i_2.disabled);
    }
    
    public void hide() {
        s();
        G0(false);
    }

    /**
     * Ranks -1 to 8 are handled. Any other value returns early and leaves the label's text and
     * colour as they were. The numbering differs from setHandType, where straight flush is 8 or 9.
     */
    private void updateRankText(int rank) {
		s1.b_2 targetForColor;
		b1.b_2 color;
		switch(rank) {
		// The fail text is the same in both languages.
		case -1: //Fail
			this.background.B0(1.0f);
			resultLabel.d1(  "LỦNG"); 
			targetForColor = resultLabel;
			color = b1.b_2.l("7eff5b");
			break;
		case 0: //High card
			// Only rank 0 and rank 8 give B0 a factor other than 1.0.
			this.background.B0(1.3f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "High Card" : "Mậu Thầu"); 
			targetForColor = resultLabel;
			color = b1.b_2.l("7eff5b"); 
			break;
		case 1: //Pair
			background.B0(1.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Pair" :"Đôi"); 
			targetForColor = resultLabel;
			color = b1.b_2.y;
			break;
		case 2: //Two pair
			background.B0(1.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Two pair" :"Thú"); 
			targetForColor = resultLabel;
			color = b1.b_2.y;
			break;
		case 3: //Three of a kind
			background.B0(1.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Three of a kind" :"Sám Cô"); 
			targetForColor = resultLabel;
			color = b1.b_2.A;
			break;
		case 4: //Straight
			background.B0(1.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Straight" :"Sảnh"); 
			targetForColor = resultLabel;
			color = b1.b_2.A;
			break;
		case 5: //Flush
			background.B0(1.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Flush" :"Thùng"); 
			targetForColor = resultLabel;
			color = b1.b_2.A;
			break;
		case 6: //Fullhouse
			background.B0(1.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Fullhouse" :"Cù Lũ"); 
			targetForColor = resultLabel;
			color = b1.b_2.x;
			break;
		case 7: //Four of a kind
			background.B0(1.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Four of a kind" :"Tứ Quý"); 
			targetForColor = resultLabel;
			color = b1.b_2.x;
			break;
		case 8: //Straight Flush
			background.B0(2.0f);
			resultLabel.d1(KaraokeScreen.loadState == 0 ? "Straight Flush" :"Thùng Phá Sảnh"); 
			targetForColor = resultLabel;
			color = b1.b_2.x;
			break;
		
		default:
			return;
		}
		
		// set color to target
		targetForColor.o0(color);
    }
    
    /**
     * Shows the rank at once and queues an action that hides the popup again after delay.
     */
    public void showRankAnimated(float delay, final int rank) {
    	// Each hide() goes through s() and G0(false) before the new text and colour are set.
    	hide();
    	updateRankText(rank);
        G0(true);
        this.o(t1.a_2.f(delay, new s1.a_2() {
            @Override
            public boolean b(float f) {
                HandRankPopup.this.G0(false);
                return true; 
            }
        }));
    }   
    
    public void showRank(final int rank) {
    	hide();
    	updateRankText(rank);
        G0(true);
    }
    
    /**
     * Types run from 1 (Pair J+) to 9 (Straight Flush A), and the row is 9 - type. For example,
     * type 3 gives row 6, "Three of a kind".
     */
    public void setHandType(byte type) {
    	s1.b_2 targetForColor;
    	b1.b_2 color;
        // Each row is {English, Vietnamese}, so loadState must be 0 or 1 to index a column.
        String[][] strHandName = {
            {"Straight Flush A", "THÙNG PHÁ SẢNH A"},
            {"Straight Flush", "THÙNG PHÁ SẢNH"},
            {"Four of a kind", "TỨ QUÝ"}, 
            {"Fullhouse", "CÙ LŨ"},
            {"Flush", "THÙNG"},
            {"Straight", "SẢNH"},
            {"Three of a kind", "SÁM CÔ"},
            {"Two pair", "2 ĐÔI"},
            {"Pair J+", "ĐÔI J+"}
            
        };
        // Type 0, negative bytes and values above 9 return without touching the label.
        switch ((int) type) {
            case 9:
            	background.B0(2.5f);
            	resultLabel.d1(strHandName[0][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.x;
            	break;
            case 8:
            	background.B0(2.3f);
            	resultLabel.d1(strHandName[1][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.x;
                break;

            case 7:
                background.B0(1.0f);
            	resultLabel.d1(strHandName[2][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.A;
                break;
            case 6:
                background.B0(1.0f);
            	resultLabel.d1(strHandName[3][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.A;
                break;
            case 5:
                background.B0(1.0f);
            	resultLabel.d1(strHandName[4][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.A;
                break;
            case 4:
                background.B0(1.0f);
            	resultLabel.d1(strHandName[5][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.y;
                break;
            case 3:
                background.B0(1.1f);
            	resultLabel.d1(strHandName[6][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.y;
                break;
            case 2:
                background.B0(1.0f);
            	resultLabel.d1(strHandName[7][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.y;
                break;
            case 1:
                background.B0(1.0f);
            	resultLabel.d1(strHandName[8][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = b1.b_2.y;
                break;
            
            default:
            	return;
        }
        
        // set color to text
        targetForColor.o0(color);
    }
}
