/*
 * Card actor that draws one texture region from GameAssets.cardRegions, chosen through the static
 * indexMap that selectIndexMap sets, and lifts it 40 units when revealed with an easing applied on
 * each draw. Highlighting tints the card, with a lighter tint for the large variant built by the
 * float constructor.
 */
package app.fenrilio;

import app.game3.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CardActor extends Group {
    private TextureRegion cardImage;
    private boolean highlighted;
    public boolean revealed;
    float flipOffset = 0;
    private int cardIndex;
    public static int[] indexMap;
    static int[] sequentialMap = new int[] {
        0, 1, 2, 3,4, 5, 6,  7, 8, 9, 10, 11, 12,
        13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
                26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38,
                39, 40,41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51,
                52
    };
    
    public static int[]   shuffledMap = new int[]{
    		2,3,4,5,6,7,8,9,10,11,12,0,1,
    		15,16,17,18,19,20,21,22,23,24,25,13,14,
    		28,29,30,31,32,33,34,35,36,37,38,26,27,
    		41,42,43,44,45,46,47,48,49,50,51,39,40,
    		52
    };
    
    /**
     * Uses cardRegions[0] with the same 1.8 factor as the no-argument constructor.
     */
    public static float cardWidth() {
        return GameAssets.getInstance().cardRegions[0].getRegionHeight() * 1.8f;
    }

    public static float cardHeight() {
        return GameAssets.getInstance().cardRegions[0].getRegionWidth() * 1.8f;
    }

    /**
     * Mode 0 selects sequentialMap and any other value selects shuffledMap; indexMap has no
     * initial value, so this must run before setCardIndex.
     */
    public static void selectIndexMap(int mode) {
        if (mode == 0)
            indexMap = sequentialMap;
        else
            indexMap = shuffledMap;
    }

    public int getCardIndex()
    { 
    	return cardIndex; 
    }

    public void setRevealed(boolean r) { 
    	revealed = r; 
    }

    public CardActor () {
        cardImage = GameAssets.getInstance().cardRegions[51];
        highlighted = false;
        setWidth(cardImage.getRegionWidth() * 1.8f);
        setHeight(cardImage.getRegionHeight() * 1.8f);
        setOrigin(this.getWidth()/2, this.getHeight()/2);
    }

	/**
	 * Out-of-range input is clamped to 52, so setCardIndex(60) and setCardIndex(-3) both store 52;
	 * the new card also starts lowered and unrevealed.
	 */
	public void setCardIndex(int newIndex) {
        if(newIndex > 52)
        	newIndex = 52;
        else if(newIndex < 0)
        	newIndex = 52;
        
        cardIndex = newIndex;
    	cardImage = GameAssets.getInstance().cardRegions[indexMap[newIndex]];
    	revealed = false;
        flipOffset = 0;
    }

    public void setHighlighted(boolean h) { 
    	highlighted = h; 
    }

    /**
     * Lowers the card back to its unrevealed resting position.
     */
    public void resetFace() {
        revealed = false;
        flipOffset = 0;
    }

    public boolean large;
    public CardActor(float scale) {
        large = true;
        cardImage = GameAssets.getInstance().cardRegions[51];
        highlighted = false;
        setWidth(cardImage.getRegionWidth() * scale);
        setHeight(cardImage.getRegionHeight() * scale);
        setOrigin(this.getWidth()/2, this.getHeight()/2);
    }

    /**
     * The argument is not read; the size always uses a 1.4 factor.
     */
    public CardActor(int scale) {
        cardImage = GameAssets.getInstance().cardRegions[51];
        highlighted = false;
        setWidth(cardImage.getRegionWidth() * 1.4f);
        setHeight(cardImage.getRegionHeight() * 1.4f);
        setOrigin(this.getWidth()/2, this.getHeight()/2);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        // Children draw first, so the card image lands on top of them.
        super.draw(batch, parentAlpha);

        // Ease the card up when revealed and back down otherwise
        float destY = 40.0f;
        if (revealed) {
            // Each frame closes two thirds of the gap, scaled by parentAlpha: at alpha 1 the lift
            // goes 0, 26.7, 35.6, 38.5 toward 40, and it stops moving when alpha is 0.
            if (flipOffset < destY)
                flipOffset += (destY - flipOffset) * 2.0f * parentAlpha / 3.0f;
            else
                flipOffset = destY;
        }
        else {
            if (flipOffset > 0)
                flipOffset += (0 - flipOffset) * 2.0f * parentAlpha / 3.0f;
            else
                flipOffset = 0;
        }

        // White draws the region untinted.
        Color c = Color.WHITE;
        if (highlighted)
            c = large ? Color.valueOf("d3d1f0") : Color.DARK_GRAY;
        batch.setColor(c);
        // Drawn with the actor's rotation and scale about its centre origin, raised by flipOffset.
        batch.draw(cardImage, getX(),
                getY() + flipOffset, getOriginX(), getOriginY(), getWidth(),
                getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
