package app.game4;

import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;

/**
 * Subclasses supply onClick. It runs on tap release only while the button is not locked and
 * KaraokeScreen is not paused.
 */
public abstract class GameButton extends s1.e_2 {
	private u1.g_2 bgImage;
	public u1.j_2 label;

	private u1.g_2 overlay;

	// 0 stretches the children to the button size, any other value centres them
	public byte layoutMode = 0;

	/**
	 * setPressed and setHighlighted overwrite this flag too, so the last of the three setters
	 * decides whether taps fire.
	 */
	private boolean locked = false;
	/**
	 * This stays null when no label is created. setLocked then falls back to b1.b_2.e.
	 */
	private b1.b_2 normalColor;

	/**
	 * A field initializer runs before any constructor body, so the handler exists when the
	 * constructors pass it to q.
	 */
	ClickHandler clickHandler = new ClickHandler();
	public GameButton(c1.n_2 img) {
		bgImage = new u1.g_2(img);
		bgImage.F0(s1.i_2.disabled);
		bgImage.r0(bgImage.P() / 2, bgImage.P() / 2);
		// This overridden D0 runs before any child is added. It dereferences bgImage, so bgImage
		// must be assigned first, while label and overlay are still null here.
		D0(bgImage.P(), bgImage.D());
		r0(P() / 2, D() / 2);
		P0(bgImage);
		q(clickHandler);
	}
	
	public GameButton(String drawable) {
		bgImage = new u1.g_2(GameAssets.getInstance().mainAtlas.u(drawable));	
		bgImage.F0(s1.i_2.disabled);
		bgImage.r0(bgImage.P() / 2, bgImage.P() / 2);
		D0(bgImage.P(), bgImage.D());
		r0(P() / 2, D() / 2);
		P0(bgImage);
		q(clickHandler);
	}
	
	public GameButton(String btnTitle, c1.e_2 backgroundPatch, u1.j_2.a_2 fontStyle, b1.b_2 fontColor){
		bgImage = new u1.g_2(backgroundPatch);
		bgImage.r0(bgImage.P() / 2, bgImage.P() / 2);
		D0(bgImage.P(), bgImage.D());
		r0(P() / 2, D() / 2);
		normalColor = fontColor;	
		label = new u1.j_2(btnTitle, fontStyle);
		label.o0(fontColor);
		label.D0(P(), D());
		label.W0(1);
		label.e1(true);
		label.F0(s1.i_2.disabled);
		label.J0(5);
		P0(bgImage);
		if (label != null) {
			P0(label);
		}				
		q(clickHandler);
	}
	
	public GameButton(String btnTitle, c1.e_2 backgroundPatch, u1.j_2.a_2 fontStyle, b1.b_2 fontColor, float fontScale){
		bgImage = new u1.g_2(backgroundPatch);
		bgImage.r0(bgImage.P() / 2, bgImage.P() / 2);
		D0(bgImage.P(), bgImage.D());
		r0(P() / 2, D() / 2);
		normalColor = fontColor;	
		label = new u1.j_2(btnTitle, fontStyle);
		label.o0(fontColor);
		label.D0(P(), D());
		label.W0(1);
		label.e1(true);
		label.F0(s1.i_2.disabled);
		label.J0(fontScale);
		P0(bgImage);
		if (label != null) {
			P0(label);
		}				
		q(clickHandler);
	}
	
	public GameButton(String btnTitle, c1.n_2 img, u1.j_2.a_2 fontStyle, b1.b_2 fontColor){
		bgImage = new u1.g_2(img);
		bgImage.r0(bgImage.P() / 2, bgImage.P() / 2);
		D0(bgImage.P(), bgImage.D());
		r0(P() / 2, D() / 2);
		if(fontStyle != null){
			normalColor = fontColor;	
			label = new u1.j_2(btnTitle, fontStyle);
			label.o0(fontColor);
			label.D0(P(), D());
			label.W0(1);
			label.e1(true);
			label.F0(s1.i_2.disabled);
		}
		P0(bgImage);
		// The label is only built when fontStyle is non-null, so a null fontStyle gives an
		// image-only button.
		if (label != null) {
			P0(label);
		}				
		q(clickHandler);
	}
	
	public GameButton(String btnTitle, c1.n_2 img, u1.j_2.a_2 fontStyle, b1.b_2 fontColor, float offsetX, float offsetY){
		bgImage = new u1.g_2(img);
		bgImage.r0(bgImage.P() / 2, bgImage.P() / 2);
		D0(bgImage.P(), bgImage.D());
		r0(P() / 2, D() / 2);

		if(fontStyle != null){
			normalColor = fontColor;	
			label = new u1.j_2(btnTitle, fontStyle);
			label.o0(fontColor);
			label.D0(P(), D());
			label.W0(1);
			label.e1(true);
			label.F0(s1.i_2.disabled);
			label.w0(label.Q() + offsetX, label.S() + offsetY);
		}
		
		P0(bgImage);
		if (label != null) {
			P0(label);
		}				
		q(clickHandler);
		
	}
	
	public GameButton(v1.i_2 img) {
		bgImage = new u1.g_2(img);
		bgImage.F0(s1.i_2.disabled);
		bgImage.r0(bgImage.P() / 2, bgImage.P() / 2);
		D0(bgImage.P(), bgImage.D());
		r0(P() / 2, D() / 2);

		P0(bgImage);
		q(clickHandler);
	}

	@Override
	public void D0(float newWidth, float newHeight) {
		byte oldLayout = layoutMode;
		super.D0(newWidth, newHeight);

		if (oldLayout == 0) {
			bgImage.H0(newWidth);
			bgImage.q0(newHeight);
			if (overlay != null) {
				overlay.H0(newWidth);
				overlay.q0(newHeight);
			}
			if (label != null) {
				label.H0(newWidth);
				label.q0(newHeight);
			}
		} else {
			if (bgImage != null){
				// For example, a 200-wide button with a 100-wide image places it at x = 100 - 50 =
				// 50.
				bgImage.w0(P() / 2 - bgImage.P() / 2, D() / 2 - bgImage.D() / 2);
			}
			if (overlay != null){
				overlay.w0(P() / 2 - overlay.P() / 2, D() / 2 - overlay.D() / 2);
			}
			if (label != null) {
				label.H0(newWidth);
				label.q0(newHeight);
			}
		}
		s0(1);
	}

	public void setTexture(String texture) {
		bgImage.S0(GameAssets.getInstance().mainAtlasWrapper.E(texture));
	}

	public abstract void onClick();
	
	/**
	 * With an overlay, locking hides the background and shows the overlay. Without one, the
	 * background stays visible in both states.
	 */
	public void setLocked(boolean locked){
		this.locked = locked;
		if(locked){
			if(label != null){
				label.o0(b1.b_2.e);
			}
			if(overlay != null){
				bgImage.G0(false);
				overlay.G0(true);
			} else {
				bgImage.G0(true);
			}
		} else {
			if(label != null){
				label.o0(normalColor == null ? b1.b_2.e : normalColor);
			}
			if(overlay != null){
				bgImage.G0(true);
				overlay.G0(false);
			} else {
				bgImage.G0(true);
			}
		}
	}
	
	/**
	 * This also sets locked, so a pressed button ignores taps until setPressed(false). Alpha is
	 * 0.3 while pressed and 1.0 otherwise.
	 */
	public void setPressed(boolean pressed){
		locked = pressed;
		if(pressed){
			B().d = 0.3f;
		} else {
			B().d = 1.0f;
		}
	}
	
	/**
	 * This stores the flag in locked as well, so a highlighted button does not fire onClick. Alpha
	 * is 1.0 when highlighted and 0.3 otherwise.
	 */
	public void setHighlighted(boolean highlighted){
		locked = highlighted;
		if(highlighted){
			B().d = 1.0f;
		} else {
			B().d = 0.3f;
		}
	}
	
	/**
	 * The first call creates and adds the overlay. Later calls only swap its drawable. It always
	 * starts hidden until setLocked(true).
	 */
	public void setOverlay(v1.i_2 overlay){
		if(this.overlay != null){
			this.overlay.S0(overlay);
		} else {
			this.overlay = new u1.g_2(overlay);
			P0(this.overlay);
			this.overlay.N0();
		}
		this.overlay.G0(false);
	}
	
	// Dims the button while pressed and fires onClick unless it is locked or the game is paused
	class ClickHandler extends v1.e_2 {
		
		float saveAlpha;
		
		@Override
		public boolean i(s1.f_2 event, float x, float y, int pointer, int button) {
			if (!locked && KaraokeScreen.paused == false) {
				// The alpha from touch-down is kept so that touch-up can restore it. The button
				// dims only when a click could fire.
				saveAlpha = B().d;
				B().d = 0.5f;
			}
			return super.i(event, x, y, pointer, button);
		}
		
		@Override
		public void k(s1.f_2 event, float x, float y, int pointer, int button) {
			if (!locked && KaraokeScreen.paused == false) {
				B().d = saveAlpha;
			}
			super.k(event, x, y, pointer, button);
		}
		@Override
		public void l(s1.f_2 event, float x, float y) {
			super.l(event, x, y);

			if (locked == false && KaraokeScreen.paused == false) {
				GameState.getInstance().playMAnim();
				onClick();
			}
			
		}
	}
	
	
	@Override
	public void q0(float newHeight) {

		super.q0(newHeight);
		bgImage.q0(newHeight);
		if (label != null) {
			label.q0(newHeight);
		}
				
	}
	
	/**
	 * Failures, including a null label on an image-only button, are printed and swallowed.
	 */
	public void setLabelText (String newText){
		try{
			this.label.d1(newText);
	     }
	     catch (Exception e){
	         e.printStackTrace();
	     }
	}
}
