/*
 * Bowl-over-plate animation with a dice board between them. startShake moves all three sideways
 * for resultSeconds minus 2 seconds; coverDice lowers the bowl and stacks the dice, and revealDice
 * lifts the bowl up to 600 and spreads the dice. act advances the offsets, and drawChildren
 * applies them after each draw, so every frame shows the offsets from the previous one.
 */
package app.meltenia;

import app.game3.GameAssets;

import com.badlogic.gdx.graphics.g2d.Batch;

import game.fenrilio.DiceRoll;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BowlView extends Group {


	/* children */
	private Image bowl, plate;
	private FenriLioDiceView board;
	/* animation state */
	private float baseX, baseY, bowlOffsetX, bowlOffsetY, bowlOffsetY2, liftOffset;;
	private boolean shaking, descending, raising, lowering;
	private float elapsed, duration;
	private float boardX, boardY;

	public BowlView() {
		/* initialize state */
		descending = false;
		shaking = false;
		raising = false;
		lowering = false;

		/* plate layer */
		plate = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-dia"));
		setSize(plate.getWidth(), plate.getHeight());
		bowl = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio-bat"));

		/* board layer */
		baseY = 0;
		baseX = 0;
		bowlOffsetX = 35;

		bowlOffsetY = 40;

		board = new FenriLioDiceView();

		board.setScale(0.85f);
		board.setPosition(getWidth() / 2f - board.getWidth() / 2f, getHeight() / 2f - board.getHeight() / 2f + 10);
		boardX = board.getX();
		boardY = board.getY();
		/* add all children */
		addActor(plate);
		addActor(board);
		// Added last so the bowl draws over the board and the plate.
		addActor(bowl);
	}



	public void coverDice(){
		lowering = true;
		board.layoutDice(false);
	}

	public void startShake(int resultSeconds){
		// startShake(5) shakes for 3 seconds; with 2 or less the duration is not positive, so
		// shaking ends after the first frame.
		duration = resultSeconds - 2;
		shaking = true;
		elapsed = 0;
	}
	public void revealDice(){
		raising = true;
		board.layoutDice(true);
	}
	public void showResult(DiceRoll r){
		board.setResult(r);
	}
	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		super.drawChildren(batch, parentAlpha);
		// bowlOffsetY2 is added to every x, so the shake moves plate, bowl and board sideways
		// together; liftOffset moves only the bowl up.
		plate.setPosition(baseX + bowlOffsetY2, baseY);
		bowl.setPosition(bowlOffsetX + bowlOffsetY2, bowlOffsetY + liftOffset);
		board.setPosition(boardX + bowlOffsetY2, boardY);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (shaking) {
			liftOffset = 0;
			elapsed += delta;

			// At 800 per second the offset swings between about 40 and -30, changing direction
			// after it crosses either bound.
			if (!descending){
				bowlOffsetY2 += delta * 800;
			}

			if (bowlOffsetY2 > 40) {
				descending = true;
			}
			if (descending) {
				bowlOffsetY2 -= delta * 800;
			}
			if (bowlOffsetY2 < -30) {
				descending = false;
			}
			if (elapsed > duration) {
				shaking = false;
				elapsed = 0;
				bowlOffsetY2 = 0;
			}
		}
		if (lowering) {
			// Lowering brings the lift back down to 0; from the full 600 it takes 0.75 seconds.
			liftOffset -= delta * 800;
			if(liftOffset < 0){
				liftOffset = 0;
				lowering = false;
			}
		}
		if (raising) {
			liftOffset += delta * 800;
			// Clamped at 600, high enough for the bowl to clear the dice.
			if(liftOffset > 600){
				liftOffset = 600;
				raising = false;
			}
		}

	}
}
