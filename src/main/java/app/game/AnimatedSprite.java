/*
 * Shows atlas regions as a looping animation on an Image, swapping the drawable on each act call
 * while playing is true. The constructor displays the first region. Stopping zeroes the clock but
 * leaves the last frame on screen until reset is called.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedSprite extends Image {
	public com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> animation;
	float stateTime;
	TextureRegion frame;
	private boolean playing;

	public AnimatedSprite(Array<TextureAtlas.AtlasRegion> regions, float frameDuration) {
		// The first region sets the starting size, so the regions array must not be empty.
		super(regions.get(0));
		setOrigin(getWidth() / 2, getHeight() / 2);
		playing = false;
		animation = new com.badlogic.gdx.graphics.g2d.Animation<TextureRegion>(frameDuration, regions);
		stateTime = 0;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	/**
	 * Shows the first frame again and restarts the animation time.
	 */
	public void reset() {
		stateTime = 0;
		setDrawable(new TextureRegionDrawable(animation.getKeyFrame(0)));
	}

	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);
		if (playing) {
			stateTime += deltaTime;
			// Looping wraps the time. With 0.1 s frames and four regions, a stateTime of 0.45
			// gives index 4 % 4 = 0, the first frame.
			frame = animation.getKeyFrame(stateTime, true);
			setDrawable(new TextureRegionDrawable(frame));
		} else {
			if (stateTime != 0) {
				stateTime = 0;
			}
		}
	}
}
