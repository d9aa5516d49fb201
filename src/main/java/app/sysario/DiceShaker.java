/*
 * Plays a dice-shaking animation for a bet, then hides itself after a fixed delay and hands
 * control back to the table. rollDice stores the bet type, bet value and result, shows the shaker
 * and schedules a one-shot action. When iconOn is set, that action puts the bat sprite back at
 * dragBounds. Otherwise it hides the bat and applies the result at once through finishRoll.
 */
package app.sysario;

import app.game.AnimatedSprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;

public class DiceShaker extends Group {
	public int rollResult;
	AnimatedSprite diceAnim;
	SysaRioTable game;
	
	public int betType, betValue;
	
	public DiceShaker(final SysaRioTable game) {
		super();
		this.game = game;
		setTouchable(Touchable.disabled);
		
		diceAnim = new AnimatedSprite(app.game3.GameAssets.getInstance().mainAtlas.findRegions("xucxac"), 0.065f);
		diceAnim.setPlaying(false);
		
		addActor(diceAnim);
		
		setSize(diceAnim.getWidth(), diceAnim.getHeight());
		setOrigin(1);
	}
	
	public void hideDice() {
		diceAnim.setPlaying(false);
		clearActions();
		setVisible(false);
	}
	
	/**
	 * Applies the stored result only when it is non-zero. It records the result in the player
	 * list, highlights the bet side, shows the countdown panel and selects the bet type in the
	 * hint layer.
	 */
	public void finishRoll() {
		if(rollResult!= 0){
			game.playerList.pushValue(betValue, rollResult);
			game.highlightSide(betValue);
			game.countdownPanel.setVisible(true);
			game.app.hud.getHintLayer().selectChoice(betType);
		}
	}
	
	public void rollDice(int ID, int value, int result) {
		betType = ID;
		betValue = value;
		rollResult = result;
		
		setVisible(true);
		clearActions();
		
		diceAnim.setPlaying(true);
		
		Action rotateDice = new Action() {
			@Override
			public boolean act(float delta) {
				hideDice();
				if (game.iconOn) {
					game.batDragged = false;
					game.batSprite.setPosition(game.dragBounds.x, game.dragBounds.y);
					game.batSprite.setVisible(true);
					game.diceDisplay.setVisible(true);
				} else {
					game.batSprite.setVisible(false);
					game.diceDisplay.setVisible(true);
					game.batDragged = true;
					DiceShaker.this.finishRoll();
				}
				return true;
			}
		};
		
		game.diceDisplay.setVisible(false);
		// The custom action runs once, 2.535 seconds after the roll starts, and returning true
		// ends it.
		addAction(Actions.sequence(Actions.delay(2.535f), rotateDice));
	}
}
