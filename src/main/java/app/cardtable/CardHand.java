package app.cardtable;

import app.fenrilio.CardActor;
import app.game3.KaraokeScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.MathUtils;

/**
 * A fixed pool of 52 card actors is reused for the centre pile. shownCount is the index of the
 * last used card, or -1 when the pile is empty.
 */
public class CardHand extends Group {
	private CardActor[] cards;
	public CardActor[] playedCards;
	public float playY;
	public int shownCount;

	public CardHand() {
		setSize(KaraokeScreen.designWidth, KaraokeScreen.designHeight);
		setTouchable(Touchable.disabled);
		this.cards = new CardActor[52];
		for (int i = 0; i < this.cards.length; ++i) {
			CardActor card = new CardActor(1.25f);
			card.large = false;
			this.cards[i] = card;
			this.addActor(this.cards[i]);
			card.setVisible(false);
		}
		float width = this.getWidth();
		float cardWidth = this.cards[0].getWidth();
		this.playY = this.getHeight() / 2.0f + this.cards[0].getHeight();
	}

	private void resetCards() {
		for (int i = 0, loopTo = this.cards.length - 1; i <= loopTo; ++i) {
			// 52 stands for a face-down card
			this.cards[i].setCardIndex(52);
			this.cards[i].setHighlighted(false);
			this.cards[i].setVisible(false);
		}
		// -1 marks an empty pile, so the next play starts at card 0.
		this.shownCount = -1;
		this.playedCards = null;
	}

	/**
	 * Mode 0 adds the given cards on top of the pile, 1 turns the pile face down,
	 * 2 clears it, 3 shows the last played cards and 4 restarts the pile with the given cards.
	 */
	public synchronized void showCards(int[] array, int n) {
		// New cards fill from shownCount+1, so all cards shown since the last mode 2 must total at
		// most 52. Past that the index runs off the pool, the exception is printed and the row is
		// left partial. Mode 3 shows nothing after a reset, where playedCards is null, as when a
		// round ends while the last play is still on its way.
		try {
			if (n == 2) {
				this.resetCards();
			}
			// Every card already on the pile is highlighted, and only the newly placed ones are
			// then unhighlighted.
			if (this.shownCount >= 0) {
				for (int j = 0, loopTo = this.shownCount; j <= loopTo; ++j) {
					this.cards[j].setHighlighted(true);
				}
			}
			if (n == 1) {
				final float width = this.getWidth();
				final float cardWidth = this.cards[0].getWidth();
				this.playY = this.getHeight() / 2.0f + this.cards[0].getHeight();
				// shownCount is kept, so the next play stacks after the face-down cards.
				for (int k = 0, loopTo2 = this.shownCount; k <= loopTo2; ++k) {
					this.cards[k].setCardIndex(52);
				}
			}
			if (n == 0 && array != null) {
				float spacing;
				// Rows of more than 4 cards are packed tighter. For example, 3 cards at 63 put
				// startX 94.5 left of the centred card position, before the MathUtils.random(-25, 25)
				// term.
				if (array.length > 4) {
					spacing = 44.0f;
				} else {
					spacing = 63.0f;
				}
				this.playedCards = new CardActor[array.length];
				float rowY = this.playY - MathUtils.random(75, 100);
				float startX = this.getWidth() / 2.0f - this.cards[0].getWidth() / 2.0f + MathUtils.random(-25, 25) - array.length * spacing / 2.0f;
				// Once a row drifts below a third of the height, it returns to half height plus
				// one card height.
				if (rowY < this.getHeight() / 3.0f) {
					rowY = this.getHeight() / 2.0f + this.cards[0].getHeight();
				}
				for (int l = 0, loopTo3 = array.length - 1; l <= loopTo3; ++l) {
					// Mode 0 leaves visibility unchanged; mode 3 is what shows these cards.
					this.cards[this.shownCount + 1 + l].setHighlighted(false);
					this.cards[this.shownCount + 1 + l].setCardIndex(array[l]);
					this.cards[this.shownCount + 1 + l].resetFace();
					this.cards[this.shownCount + 1 + l].setPosition(l * spacing + startX, MathUtils.random(-6, 6) + rowY);
					this.playedCards[l] = this.cards[this.shownCount + 1 + l];
				}
				this.shownCount += array.length;
				this.playY = rowY;
			}
			if (n == 3 && this.playedCards != null) {
				for (int m = 0, loopTo4 = this.playedCards.length - 1; m <= loopTo4; ++m) {
					this.playedCards[m].setVisible(true);
					this.playedCards[m].setHighlighted(false);
				}
			}
			if (n == 4) {
				final float width = this.getWidth();
				final float cardWidth = this.cards[0].getWidth();
				this.playY = this.getHeight() / 2.0f + this.cards[0].getHeight();
				float spacing;
				if (array.length > 4) {
					spacing = 44.0f;
				} else {
					spacing = 63.0f;
				}
				this.playedCards = new CardActor[array.length];
				float rowY = this.playY - MathUtils.random(75, 100);
				final float startX = this.getWidth() / 2.0f - this.cards[0].getWidth() / 2.0f + MathUtils.random(-25, 25) - array.length * spacing / 2.0f;
				if (rowY < this.getHeight() / 3.0f) {
					rowY = this.getHeight() / 2.0f + this.cards[0].getHeight();
				}
				for (int m = 0, loopTo5 = array.length - 1; m <= loopTo5; ++m) {
					this.cards[this.shownCount + 1 + m].setHighlighted(false);
					this.cards[this.shownCount + 1 + m].setCardIndex(array[m]);
					this.cards[this.shownCount + 1 + m].setVisible(true);
					this.cards[this.shownCount + 1 + m].resetFace();
					this.cards[this.shownCount + 1 + m].setPosition(m * spacing + startX, MathUtils.random(-6, 6) + rowY);
					this.playedCards[m] = this.cards[this.shownCount + 1 + m];
				}
				this.shownCount += array.length;
				this.playY = rowY;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
