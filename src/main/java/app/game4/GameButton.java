/*
 * A base for clickable scene2d widgets built from a background image, an optional centred label
 * and an optional overlay image. Each constructor sizes the group to the background, adds the
 * children and installs one ClickHandler, which dims the button while it is touched and calls the
 * subclass's onClick. setLocked, setPressed and setHighlighted all write the shared locked flag,
 * so whichever of them ran last decides whether clicks pass. setSize keeps the children matched to
 * the group according to layoutMode.
 */
package app.game4;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public abstract class GameButton extends Group {
	private Image bgImage;
	public Label label;

	private Image overlay;

	// 0 stretches the children to the button size, any other value centres them
	public byte layoutMode = 0;

	private boolean locked = false;
	/**
	 * This stays null when no label is created. setLocked then falls back to Color.WHITE.
	 */
	private Color normalColor;

	/**
	 * A field initializer runs before any constructor body, so the handler exists when the
	 * constructors pass it to addListener.
	 */
	ClickHandler clickHandler = new ClickHandler();
	public GameButton(TextureRegion img) {
		bgImage = new Image(img);
		// Because the background is not touchable, a hit inside the bounds falls through to the
		// group itself, where clickHandler is attached.
		bgImage.setTouchable(Touchable.disabled);
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getWidth() / 2);
		// This overridden setSize runs before any child is added. It dereferences bgImage, so bgImage
		// must be assigned first, while label and overlay are still null here.
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(bgImage);
		addListener(clickHandler);
	}
	
	public GameButton(String drawable) {
		bgImage = new Image(GameAssets.getInstance().mainAtlas.findRegion(drawable));	
		bgImage.setTouchable(Touchable.disabled);
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getWidth() / 2);
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(bgImage);
		addListener(clickHandler);
	}
	
	/**
	 * Unlike the image-only constructors, this one leaves the background touchable, so touches
	 * land on it and bubble up to the group's listener. The label fills the button, is centred
	 * (alignment 1), wraps, and is raised 5 units.
	 */
	public GameButton(String btnTitle, NinePatch backgroundPatch, Label.LabelStyle fontStyle, Color fontColor){
		bgImage = new Image(backgroundPatch);
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getWidth() / 2);
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		normalColor = fontColor;	
		label = new Label(btnTitle, fontStyle);
		label.setColor(fontColor);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(1);
		label.setWrap(true);
		label.setTouchable(Touchable.disabled);
		label.setY(5);
		addActor(bgImage);
		if (label != null) {
			addActor(label);
		}				
		addListener(clickHandler);
	}
	
	/**
	 * Same as the constructor above, except that the last argument becomes the label's y position.
	 */
	public GameButton(String btnTitle, NinePatch backgroundPatch, Label.LabelStyle fontStyle, Color fontColor, float fontScale){
		bgImage = new Image(backgroundPatch);
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getWidth() / 2);
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		normalColor = fontColor;	
		label = new Label(btnTitle, fontStyle);
		label.setColor(fontColor);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(1);
		label.setWrap(true);
		label.setTouchable(Touchable.disabled);
		label.setY(fontScale);
		addActor(bgImage);
		if (label != null) {
			addActor(label);
		}				
		addListener(clickHandler);
	}
	
	/**
	 * A null fontStyle gives an image-only button: label stays null and normalColor is unset, so
	 * setLocked(false) falls back to white.
	 */
	public GameButton(String btnTitle, TextureRegion img, Label.LabelStyle fontStyle, Color fontColor){
		bgImage = new Image(img);
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getWidth() / 2);
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		if(fontStyle != null){
			normalColor = fontColor;	
			label = new Label(btnTitle, fontStyle);
			label.setColor(fontColor);
			label.setSize(getWidth(), getHeight());
			label.setAlignment(1);
			label.setWrap(true);
			label.setTouchable(Touchable.disabled);
		}
		addActor(bgImage);
		if (label != null) {
			addActor(label);
		}				
		addListener(clickHandler);
	}
	
	public GameButton(String btnTitle, TextureRegion img, Label.LabelStyle fontStyle, Color fontColor, float offsetX, float offsetY){
		bgImage = new Image(img);
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getWidth() / 2);
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		if(fontStyle != null){
			normalColor = fontColor;	
			label = new Label(btnTitle, fontStyle);
			label.setColor(fontColor);
			label.setSize(getWidth(), getHeight());
			label.setAlignment(1);
			label.setWrap(true);
			label.setTouchable(Touchable.disabled);
			// Shifts the label by the offsets from its default position of 0, 0.
			label.setPosition(label.getX() + offsetX, label.getY() + offsetY);
		}
		
		addActor(bgImage);
		if (label != null) {
			addActor(label);
		}				
		addListener(clickHandler);
		
	}
	
	public GameButton(Drawable img) {
		bgImage = new Image(img);
		bgImage.setTouchable(Touchable.disabled);
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getWidth() / 2);
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		addActor(bgImage);
		addListener(clickHandler);
	}

	/**
	 * In mode 0 the background, overlay and label take the new size. In any other mode the
	 * background and overlay keep their own size and are centred; for example, a 100-wide image in
	 * a 160-wide button sits at x 30. The label is resized in both modes, and the origin is then
	 * reset to the centre (alignment 1).
	 */
	@Override
	public void setSize(float newWidth, float newHeight) {
		byte oldLayout = layoutMode;
		super.setSize(newWidth, newHeight);

		if (oldLayout == 0) {
			bgImage.setWidth(newWidth);
			bgImage.setHeight(newHeight);
			if (overlay != null) {
				overlay.setWidth(newWidth);
				overlay.setHeight(newHeight);
			}
			if (label != null) {
				label.setWidth(newWidth);
				label.setHeight(newHeight);
			}
		} else {
			if (bgImage != null){
				bgImage.setPosition(getWidth() / 2 - bgImage.getWidth() / 2, getHeight() / 2 - bgImage.getHeight() / 2);
			}
			if (overlay != null){
				overlay.setPosition(getWidth() / 2 - overlay.getWidth() / 2, getHeight() / 2 - overlay.getHeight() / 2);
			}
			if (label != null) {
				label.setWidth(newWidth);
				label.setHeight(newHeight);
			}
		}
		setOrigin(1);
	}

	public void setTexture(String texture) {
		bgImage.setDrawable(GameAssets.getInstance().mainAtlasWrapper.getDrawable(texture));
	}

	public abstract void onClick();
	
	/**
	 * Locking swaps the overlay in for the background when an overlay exists and turns the label
	 * white. Unlocking restores the background and normalColor. Without an overlay the background
	 * stays visible either way.
	 */
	public void setLocked(boolean locked){
		this.locked = locked;
		if(locked){
			if(label != null){
				label.setColor(Color.WHITE);
			}
			if(overlay != null){
				bgImage.setVisible(false);
				overlay.setVisible(true);
			} else {
				bgImage.setVisible(true);
			}
		} else {
			if(label != null){
				label.setColor(normalColor == null ? Color.WHITE : normalColor);
			}
			if(overlay != null){
				bgImage.setVisible(true);
				overlay.setVisible(false);
			} else {
				bgImage.setVisible(true);
			}
		}
	}
	
	/**
	 * Also sets locked, so a pressed button drawn at alpha 0.3 ignores clicks; passing false
	 * restores full alpha and re-enables clicks.
	 */
	public void setPressed(boolean pressed){
		locked = pressed;
		if(pressed){
			getColor().a = 0.3f;
		} else {
			getColor().a = 1.0f;
		}
	}
	
	/**
	 * The inverse of setPressed: true gives full alpha with clicks blocked, and false gives alpha
	 * 0.3 with clicks enabled.
	 */
	public void setHighlighted(boolean highlighted){
		locked = highlighted;
		if(highlighted){
			getColor().a = 1.0f;
		} else {
			getColor().a = 0.3f;
		}
	}
	
	/**
	 * The first call creates the overlay and sends it behind the background; later calls only swap
	 * its drawable. In both cases it ends hidden until setLocked(true) hides the background and
	 * shows it.
	 */
	public void setOverlay(Drawable overlay){
		if(this.overlay != null){
			this.overlay.setDrawable(overlay);
		} else {
			this.overlay = new Image(overlay);
			addActor(this.overlay);
			this.overlay.toBack();
		}
		this.overlay.setVisible(false);
	}
	
	// Dims the button while pressed and fires onClick unless it is locked or the game is paused
	class ClickHandler extends ClickListener {
		
		float saveAlpha;
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (!locked && KaraokeScreen.paused == false) {
				saveAlpha = getColor().a;
				getColor().a = 0.5f;
			}
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// The saved alpha is restored only when the button is unlocked and the game unpaused
			// at release, the same check touchDown makes.
			if (!locked && KaraokeScreen.paused == false) {
				getColor().a = saveAlpha;
			}
			super.touchUp(event, x, y, pointer, button);
		}
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// super.clicked runs first; the click sound and onClick follow only when the button is
			// unlocked and the game is not paused.
			super.clicked(event, x, y);

			if (locked == false && KaraokeScreen.paused == false) {
				GameState.getInstance().playClickEffect();
				onClick();
			}
			
		}
	}
	
	
	/**
	 * Unlike setSize, this ignores layoutMode and leaves the overlay at its old height.
	 */
	@Override
	public void setHeight(float newHeight) {

		super.setHeight(newHeight);
		bgImage.setHeight(newHeight);
		if (label != null) {
			label.setHeight(newHeight);
		}
				
	}
	
	/**
	 * On a button without a label the call throws inside the try; the exception is printed and no
	 * text is set.
	 */
	public void setLabelText (String newText){
		try{
			this.label.setText(newText);
	     }
	     catch (Exception e){
	         e.printStackTrace();
	     }
	}
}
