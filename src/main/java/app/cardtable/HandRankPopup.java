/*
 * Group that shows a poker hand name as tinted text over a horizontally stretched background
 * strip. Two numbering schemes feed it. showRank and showRankAnimated pass a rank from -1 to 8
 * through updateRankText, while setHandType takes a type from 1 to 9 and changes only text, colour
 * and width, leaving visibility alone. Values outside either range return early and keep the
 * previous text, colour and scale. The language is chosen from KaraokeScreen.loadState.
 */
package app.cardtable;

import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;

public class HandRankPopup extends Group {
    private Image background;
    private Label resultLabel;
    public HandRankPopup() {
        background = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_action"));
        // The origin is centered so the 1.1 vertical stretch, and the later horizontal ones, grow
        // evenly about the middle.
        background.setOrigin(1);
        background.setScaleY(1.1f);
        background.setOrigin(1);
        addActor(background);
        // The group size comes from the background's unscaled size, so the label given the same
        // size is not stretched when the background widens.
        setSize(background.getWidth(), background.getHeight());
        setOrigin(1);
        
        resultLabel = new Label("", GameAssets.getInstance().fontLoaiBaiLabel);
        resultLabel.setSize(this.getWidth(), this.getHeight());
        resultLabel.setOrigin(1);
        resultLabel.setAlignment(1);
        addActor(resultLabel);
        // Touches pass through to actors underneath.
        setTouchable(Touchable.disabled);
    }
    
    /**
     * clearActions cancels a pending delayed hide queued by showRankAnimated, so a new show is not
     * cut short by an old timer.
     */
    public void hide() {
        clearActions();
        setVisible(false);
    }

    /**
     * Rank -1 is the failure case with one fixed text. Ranks 0 to 8 pick English when loadState is
     * 0 and the other text for any other value. Colours are the 7eff5b tint for -1 and 0, gold for
     * 1 and 2, orange for 3 to 5, and yellow for 6 to 8.
     */
    private void updateRankText(int rank) {
		Actor targetForColor;
		Color color;
		switch(rank) {
		case -1: //Fail
			this.background.setScaleX(1.0f);
			resultLabel.setText(  "LỦNG"); 
			targetForColor = resultLabel;
			color = Color.valueOf("7eff5b");
			break;
		case 0: //High card
			// Only rank 0 and rank 8 give setScaleX a factor other than 1.0.
			this.background.setScaleX(1.3f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "High Card" : "Mậu Thầu"); 
			targetForColor = resultLabel;
			color = Color.valueOf("7eff5b"); 
			break;
		case 1: //Pair
			background.setScaleX(1.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Pair" :"Đôi"); 
			targetForColor = resultLabel;
			color = Color.GOLD;
			break;
		case 2: //Two pair
			background.setScaleX(1.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Two pair" :"Thú"); 
			targetForColor = resultLabel;
			color = Color.GOLD;
			break;
		case 3: //Three of a kind
			background.setScaleX(1.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Three of a kind" :"Sám Cô"); 
			targetForColor = resultLabel;
			color = Color.ORANGE;
			break;
		case 4: //Straight
			background.setScaleX(1.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Straight" :"Sảnh"); 
			targetForColor = resultLabel;
			color = Color.ORANGE;
			break;
		case 5: //Flush
			background.setScaleX(1.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Flush" :"Thùng"); 
			targetForColor = resultLabel;
			color = Color.ORANGE;
			break;
		case 6: //Fullhouse
			background.setScaleX(1.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Fullhouse" :"Cù Lũ"); 
			targetForColor = resultLabel;
			color = Color.YELLOW;
			break;
		case 7: //Four of a kind
			background.setScaleX(1.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Four of a kind" :"Tứ Quý"); 
			targetForColor = resultLabel;
			color = Color.YELLOW;
			break;
		case 8: //Straight Flush
			background.setScaleX(2.0f);
			resultLabel.setText(KaraokeScreen.loadState == 0 ? "Straight Flush" :"Thùng Phá Sảnh"); 
			targetForColor = resultLabel;
			color = Color.YELLOW;
			break;
		
		// Any other rank leaves the text, colour and scale from the previous call, yet the show
		// methods still make the popup visible.
		default:
			return;
		}
		
		// set color to target
		targetForColor.setColor(color);
    }
    
    public void showRankAnimated(float delay, final int rank) {
    	// Each hide() goes through clearActions() and setVisible(false) before the new text and colour are set.
    	hide();
    	updateRankText(rank);
        setVisible(true);
        // After delay seconds of the stage acting on the group, the wrapped action runs once, and
        // returning true marks it done. For example, a delay of 2 keeps the rank on screen for two
        // seconds.
        this.addAction(Actions.delay(delay, new Action() {
            @Override
            public boolean act(float f) {
                HandRankPopup.this.setVisible(false);
                return true; 
            }
        }));
    }   
    
    /**
     * There is no timer here: the rank stays until hide or another show call.
     */
    public void showRank(final int rank) {
    	hide();
    	updateRankText(rank);
        setVisible(true);
    }
    
    /**
     * Type maps to row 9 minus type in strHandName, so type 4 goes to row 5, the straight. Unlike
     * showRank, this method neither hides nor shows the popup and does not cancel a pending
     * delayed hide.
     */
    public void setHandType(byte type) {
    	Actor targetForColor;
    	Color color;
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
        // Widths are 2.5 for type 9, 2.3 for 8, 1.1 for 3, and 1.0 otherwise. loadState picks the
        // column, so it must be 0 or 1.
        switch ((int) type) {
            case 9:
            	background.setScaleX(2.5f);
            	resultLabel.setText(strHandName[0][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.YELLOW;
            	break;
            case 8:
            	background.setScaleX(2.3f);
            	resultLabel.setText(strHandName[1][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.YELLOW;
                break;

            case 7:
                background.setScaleX(1.0f);
            	resultLabel.setText(strHandName[2][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.ORANGE;
                break;
            case 6:
                background.setScaleX(1.0f);
            	resultLabel.setText(strHandName[3][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.ORANGE;
                break;
            case 5:
                background.setScaleX(1.0f);
            	resultLabel.setText(strHandName[4][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.ORANGE;
                break;
            case 4:
                background.setScaleX(1.0f);
            	resultLabel.setText(strHandName[5][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.GOLD;
                break;
            case 3:
                background.setScaleX(1.1f);
            	resultLabel.setText(strHandName[6][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.GOLD;
                break;
            case 2:
                background.setScaleX(1.0f);
            	resultLabel.setText(strHandName[7][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.GOLD;
                break;
            case 1:
                background.setScaleX(1.0f);
            	resultLabel.setText(strHandName[8][KaraokeScreen.loadState]);
            	targetForColor = resultLabel;
            	color = Color.GOLD;
                break;
            
            default:
            	return;
        }
        
        // set color to text
        targetForColor.setColor(color);
    }
}
