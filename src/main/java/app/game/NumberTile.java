/*
 * Draws one region from the shared cardRegions, chosen through a remap table and tinted dark grey
 * when faceUp is set.
 */
package app.game;

import app.game3.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;

public class NumberTile extends Group { ;

	private TextureRegion tile;
	/**
	 * Remaps an index from 0 to 52 onto a region index; for example, selectTile(11) reads
	 * order[11] = 0 and so picks tiles[0].
	 */
	private final int[] order = new int[] {
	    2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1,
	    15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 13, 14,
	    28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 26, 27,
	    41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 39, 40,
	    52
	};
	private boolean faceUp = false;
	private TextureRegion[] tiles = GameAssets.getInstance().cardRegions; 

	public NumberTile () {
	    selectTile(0);
	    // The size is 1.43 times tile 0's region and is set only here, so later selectTile calls
	    // never resize the actor.
	    setWidth(tile.getRegionWidth() * 1.43f);
		setHeight(tile.getRegionHeight() * 1.43f);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void selectTile (int tile) {
	    if (tile > 52) tile = 52;
	    if (tile < 0) tile = 52;
	    this.tile = tiles[order[tile]];
	}
	
	public void setFaceUp (boolean value) {
	    faceUp = value;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color prev = batch.getColor().cpy();
		Color base = faceUp ? Color.DARK_GRAY : Color.WHITE;
		Color c = getColor();
		// Dark grey or white is multiplied by the actor colour and parentAlpha, and the batch
		// colour is restored afterwards so that later draws are unaffected.
		batch.setColor(base.r * c.r, base.g * c.g, base.b * c.b, base.a * c.a * parentAlpha);
		batch.draw(tile, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(prev);
	}
}
