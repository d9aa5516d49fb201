package app.sysario;

import u1.Image;
import v1.i_2;

/**
 * state starts at 1; clearState sets it to 0 and setDice overwrites it with the caller's value.
 */
public class SysaRioDice extends s1.Group {
	private i_2[] diceFaces;
	private Image diceImage;
	public int state;
	public int selectedIndex;
	
	public int getSelectedIndex(){
		return selectedIndex;
	}
	
	public int getState(){
		return state;
	}
	
	public void clearState(){
		state = 0;
	}
	
	public SysaRioDice(long pos) {
		super();
		
		diceFaces = new i_2[2];
		diceFaces[0] = app.game3.GameAssets.getInstance().mainAtlasWrapper.E("tx_vitai");
		diceFaces[1] = app.game3.GameAssets.getInstance().mainAtlasWrapper.E("tx_vixiu");
		
		diceImage = new Image(diceFaces[0]);
		diceImage.D0(36, 36);
		diceImage.r0(diceImage.P() / 2, diceImage.D() / 2);
		D0(45, 45);
		s0(1);
		state = 1;
		
		P0(diceImage);
		diceImage.w0(P() / 2 - diceImage.P() / 2, D() / 2 - diceImage.D() / 2);
		selectedIndex = 0;
	}
	
	/**
	 * Only faces 0 and 1 exist: a negative index falls back to 0, and anything above 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setDice(int index, int state){
		if (index < 0)
			index = 0;
		selectedIndex = index;
		diceImage.S0(diceFaces[index]);
		this.state = state;
	}
	
}
