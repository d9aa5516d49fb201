/*
 * Shows one of two dice faces as a 36-unit image centred in a 45-unit group. It also keeps the
 * chosen face index and a state value set by callers.
 */
package app.sysario;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SysaRioDice extends Group {
	private Drawable[] diceFaces;
	private Image diceImage;
	public int state;
	public int selectedIndex;
	
	public int getSelectedIndex(){
		return selectedIndex;
	}
	
	public int getState(){
		return state;
	}
	
	/**
	 * Sets state to 0, while the constructor starts it at 1.
	 */
	public void clearState(){
		state = 0;
	}
	
	public SysaRioDice(long pos) {
		super();
		
		diceFaces = new Drawable[2];
		diceFaces[0] = app.game3.GameAssets.getInstance().mainAtlasWrapper.getDrawable("tx_vitai");
		diceFaces[1] = app.game3.GameAssets.getInstance().mainAtlasWrapper.getDrawable("tx_vixiu");
		
		diceImage = new Image(diceFaces[0]);
		diceImage.setSize(36, 36);
		diceImage.setOrigin(diceImage.getWidth() / 2, diceImage.getHeight() / 2);
		setSize(45, 45);
		setOrigin(1);
		state = 1;
		
		addActor(diceImage);
		diceImage.setPosition(getWidth() / 2 - diceImage.getWidth() / 2, getHeight() / 2 - diceImage.getHeight() / 2);
		selectedIndex = 0;
	}
	
	/**
	 * A negative index becomes 0. The index must be below 2, because only two faces exist, or the
	 * array access throws.
	 */
	public void setDice(int index, int state){
		if (index < 0)
			index = 0;
		selectedIndex = index;
		diceImage.setDrawable(diceFaces[index]);
		this.state = state;
	}
	
}
