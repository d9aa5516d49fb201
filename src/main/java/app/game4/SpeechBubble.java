/*
 * Shows a timed banner with an orange text label followed by a countdown. showFor with a positive
 * duration shows the banner and restarts the timer. act hides it again through showFor(0) once the
 * accumulated delta exceeds the duration.
 */
package app.game4;

import app.game3.GameAssets;
import app.sysario.CountdownTimer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class SpeechBubble extends Group{
	public float elapsed =0;
	
	private int duration = 20;
	private boolean visible = false;
	private Image background = new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_action"));
	private Label textLabel;
	private CountdownTimer label;
	
	/**
	 * A zero or negative duration hides the banner. visible and elapsed are reset in either case.
	 */
	public void showFor(int duration){
		if (duration>0) this.label.setRemaining(duration);
		visible = (duration>0);
		setVisible(visible);
		
		this.elapsed = 0;
		this.duration = duration;
		this.label.setRemaining(duration);
	}
	
	public void setText(String text){
		textLabel.setText(text+": ");
		textLabel.layout();
		// The text is centred in the label, so its right edge is at the label x plus the glyph
		// width plus half the spare width. The timer goes 10 past that edge. For example, a label
		// at x 30 that is 400 wide with a glyph 200 wide puts the timer at x 340.
		label.setX(textLabel.getX()+textLabel.getGlyphLayout().width+(textLabel.getWidth() - textLabel.getGlyphLayout().width)/2f + 10);
	}
	public SpeechBubble(){
		//---- bubble.
		background.setSize(background.getWidth()*2.2f, background.getHeight()*1.5f);
		addActor(background);
		
		setTouchable(Touchable.disabled); 
		setSize(background.getWidth(), background.getHeight());
		
		label = new CountdownTimer(60, getHeight(), GameAssets.getInstance().font64BoldLabel);
		label.setPosition(getWidth()/2 + 70, 0);
		label.setMode(1);
		
		addActor(label);
		
		textLabel = new Label("Xin Chờ:",GameAssets.getInstance().font64BoldLabel);
		textLabel.setColor(Color.ORANGE);
		textLabel.setSize(background.getWidth()-60, background.getHeight());
		textLabel.setTouchable(Touchable.disabled); 
		textLabel.setAlignment(Align.center);
		addActor(textLabel);
		textLabel.setPosition(background.getX()+30, background.getY());
		textLabel.layout();
		
		label.setX(textLabel.getX()+textLabel.getGlyphLayout().width+(textLabel.getWidth() - textLabel.getGlyphLayout().width)/2f + 10);
		
	}
	//---------------------------------------
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// hides itself while not shown or once the duration has run out
		if (!visible || (elapsed += delta)>duration){
			showFor(0);
		}
	}
}
