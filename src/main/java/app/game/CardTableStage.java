/*
 * Holds five SlotMachine cards in a row inside a non-touchable 800×220 group and clips them to
 * that area when drawing. dealCards gives the cards five distinct starting reel indices.
 * showCardsAnimated stops each card on a result with staggered delays. Five seconds later it may
 * call restartGame, which clears the cards, spins all five again and sends the current bet level.
 */
package app.game;

import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class CardTableStage extends Group {
	private Rectangle viewport = new Rectangle();
	private Rectangle tempRect = new Rectangle();
	BetPopup owner;
	private float startX;
	private float startY;
	private float cardWidth;
	private float cardHeight;
	SlotMachine[] cards;

	public CardTableStage(Stage stage, BetPopup owner) {
		this.owner = owner;

		Group group = new Group();

		addActor(group);
		setTouchable(Touchable.disabled);
		group.setSize(800, 220);
		setSize(group.getWidth(), group.getHeight());
		startX = 0;
		startY = 0;
		cardWidth = getWidth();
		cardHeight = getHeight();
		// The clip rectangle is in this group's local coordinates, (0, 0, 800, 220). draw converts
		// it to screen space.
		viewport.set(startX, startY, cardWidth, cardHeight);

		cards = new SlotMachine[5];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new SlotMachine();
			group.addActor(cards[i]);
		}

		// center
		cards[2].setPosition(getWidth() / 2 - cards[2].getWidth() / 2, getHeight() / 2 - cards[2].getHeight() / 2);

		// left
		cards[1].setPosition(cards[2].getX() - cards[1].getWidth() - 10, cards[2].getY());
		// Cards 1 and 0 each sit 10 px left of their right neighbour, at the centre card's height.
		cards[0].setPosition(cards[1].getX() - cards[0].getWidth() - 10, cards[1].getY());

		// right
		cards[3].setPosition(cards[2].getX(16) + 10, cards[2].getY());
		// getX(16) is the right edge, so each card starts 10 px after the previous card ends.
		cards[4].setPosition(cards[3].getX(16) + 10, cards[3].getY());
	}

	/**
	 * Returns on the first card that is spinning and false only if none of the five is.
	 */
	public boolean isAnyCardBusy() {
		for (int i = 0; i < 5; i++) {
			if (cards[i].isSpinning()) {
				return true;
			}
		}

		return false;
	}

	public void dealCards() {
		int[] indices = new int[] { 0, 0, 0, 0, 0 };
		indices[0] = MathUtils.random(0, 51);
		indices[1] = MathUtils.random(0, 51);
		indices[2] = MathUtils.random(0, 51);
		indices[3] = MathUtils.random(0, 51);
		indices[4] = MathUtils.random(0, 51);
		// Each loop redraws until its value differs from every earlier index. MathUtils.random
		// includes both bounds, so the result is five distinct values in 0..51.
		while (indices[1] == indices[0]) {
			indices[1] = MathUtils.random(0, 51);
		}
		while (indices[2] == indices[1] || indices[2] == indices[0]) {
			indices[2] = MathUtils.random(0, 51);
		}
		while (indices[3] == indices[2] || indices[3] == indices[1] || indices[3] == indices[0]) {
			indices[3] = MathUtils.random(0, 51);
		}
		while (indices[4] == indices[3] || indices[4] == indices[2] || indices[4] == indices[1]
				|| indices[4] == indices[0]) {
			indices[4] = MathUtils.random(0, 51);
		}
		cards[0].setFirstReelIndex(indices[0]);
		cards[1].setFirstReelIndex(indices[1]);
		cards[2].setFirstReelIndex(indices[2]);
		cards[3].setFirstReelIndex(indices[3]);
		cards[4].setFirstReelIndex(indices[4]);
	}

	public void hideCards() {
		for (int i = 0; i < 5; i++) {
			cards[i].reset(false);
			cards[i].clearActions();
		}
		// Clearing this group's actions also cancels a pending five-second restart from
		// showCardsAnimated.
		clearActions();
		owner.chatPanel.reset();
	}

	public void showCard(int index, int value, float delay) {
		cards[index].stopAt(value, delay);
	}

	public void showCardsAnimated(int[] results) {
		// Each result index addresses a card directly, so results may hold at most five entries.
		for (int i = 0; i < results.length; i++) {
			// Card i stops after 1 + 0.5·i seconds: card 0 at 1.0 s and card 4 at 3.0 s.
			showCard(i, results[i], 1 + i * 0.5f);
		}
		// Returning true ends the action after one run. The restart happens only if the static
		// ranking flag is set and the owner popup is open at that moment.
		addAction(Actions.delay(5.0f, new Action() {
			@Override
			public boolean act(float k) {
				if (BetPopup.isRankingOpen) {
					if (owner.opened) {
						restartGame();
					}
				}
				return true;
			}
		}));
	}

	public void restartGame() {
		// Cards are reset before spinning so the reset does not cancel the new spin.
		hideCards();
		for (int i = 0; i < 5; i++) {
			cards[i].startSpinning();
		}
		PacketSender.sendBet(BetPopup.betLevel);
	}

	@Override
	public void draw(Batch batch, float deltaTime) {
		if (isTransform()) {
			applyTransform(batch, computeTransform());
		}
		getStage().calculateScissors(viewport, tempRect);
		// The flush draws earlier sprites without clipping. The flush after drawChildren makes the
		// children render inside the scissor before it is popped.
		batch.flush();
		// If the scissor area is empty, pushScissors returns false and no children are drawn.
		if (ScissorStack.pushScissors(tempRect)) {
			drawChildren(batch, deltaTime);
			batch.flush();
			ScissorStack.popScissors();
		}

		if (isTransform()) {
			resetTransform(batch);
		}
	}
}
