package app.sysario;

import app.game.AnimatedSprite;
import s1.Action;
import s1.Touchable;
import app.anim.Actions;

public class DiceShaker extends s1.Group {
	public int rollResult;
	AnimatedSprite diceAnim;
	SysaRioTable game;
	
	public int betType, betValue;
	
	public DiceShaker(final SysaRioTable game) {
		super();
		this.game = game;
		F0(Touchable.disabled);
		
		diceAnim = new AnimatedSprite(app.game3.GameAssets.getInstance().mainAtlas.D("xucxac"), 0.065f);
		diceAnim.T0(false);
		
		P0(diceAnim);
		
		D0(diceAnim.P(), diceAnim.D());
		s0(1);
	}
	
	public void hideDice() {
		diceAnim.T0(false);
		s();
		G0(false);
	}
	
	/**
	 * Does nothing while rollResult is 0; betValue drives showResult and highlightSide, and
	 * betType goes to onRollFinished.
	 */
	public void finishRoll() {
		if(rollResult!= 0){
			game.playerList.showResult(betValue, rollResult);
			game.highlightSide(betValue);
			game.countdownPanel.G0(true);
			game.app.screen.getSysaRioPanel().onRollFinished(betType);
		}
	}
	
	public void rollDice(int ID, int value, int result) {
		betType = ID;
		betValue = value;
		rollResult = result;
		
		G0(true);
		s();
		
		diceAnim.T0(true);
		
		Action rotateDice = new Action() {
			@Override
			public boolean b(float delta) {
				hideDice();
				// When iconOn is true, finishRoll is not called here and batDragged is reset to
				// false; otherwise batDragged is set to true and the roll finishes at once.
				if (game.iconOn) {
					game.batDragged = false;
					game.batSprite.w0(game.dragBounds.b, game.dragBounds.c);
					game.batSprite.G0(true);
					game.diceDisplay.G0(true);
				} else {
					game.batSprite.G0(false);
					game.diceDisplay.G0(true);
					game.batDragged = true;
					DiceShaker.this.finishRoll();
				}
				return true;
			}
		};
		
		game.diceDisplay.G0(false);
		o(Actions.z(Actions.e(2.535f), rotateDice));
	}
}
