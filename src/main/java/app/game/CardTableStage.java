package app.game;

import app.net.PacketSender;

/**
 * A row of five SlotMachine cards in an 800 by 220 group, placed around the middle one.
 */
public class CardTableStage extends s1.e_2 {
	private p1.l_2 viewport = new p1.l_2();
	private p1.l_2 tempRect = new p1.l_2();
	BetPopup owner;
	private float startX;
	private float startY;
	private float cardWidth;
	private float cardHeight;
	SlotMachine[] cards;

	public CardTableStage(s1.h_2 stage, BetPopup owner) {
		this.owner = owner;

		s1.e_2 group = new s1.e_2();

		P0(group);
		F0(s1.i_2.disabled);
		group.D0(800, 220);
		D0(group.P(), group.D());
		startX = 0;
		startY = 0;
		cardWidth = P();
		cardHeight = D();
		viewport.b(startX, startY, cardWidth, cardHeight);

		cards = new SlotMachine[5];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new SlotMachine();
			group.P0(cards[i]);
		}

		// center
		cards[2].w0(P() / 2 - cards[2].P() / 2, D() / 2 - cards[2].D() / 2);

		// left
		cards[1].w0(cards[2].Q() - cards[1].P() - 10, cards[2].S());
		// Each neighbour is placed from the card before it with a 10 px gap, so cards[2] must be
		// placed first, then 1 and 3, then 0 and 4.
		cards[0].w0(cards[1].Q() - cards[0].P() - 10, cards[1].S());

		// right
		cards[3].w0(cards[2].R(16) + 10, cards[2].S());
		cards[4].w0(cards[3].R(16) + 10, cards[3].S());
	}

	public boolean isAnyCardBusy() {
		for (int i = 0; i < 5; i++) {
			if (cards[i].isFinished()) {
				return true;
			}
		}

		return false;
	}

	public void dealCards() {
		int[] indices = new int[] { 0, 0, 0, 0, 0 };
		// Each later draw repeats until it differs from every earlier one, so the five indices are
		// distinct.
		indices[0] = p1.g_2.l(0, 51);
		indices[1] = p1.g_2.l(0, 51);
		indices[2] = p1.g_2.l(0, 51);
		indices[3] = p1.g_2.l(0, 51);
		indices[4] = p1.g_2.l(0, 51);
		while (indices[1] == indices[0]) {
			indices[1] = p1.g_2.l(0, 51);
		}
		while (indices[2] == indices[1] || indices[2] == indices[0]) {
			indices[2] = p1.g_2.l(0, 51);
		}
		while (indices[3] == indices[2] || indices[3] == indices[1] || indices[3] == indices[0]) {
			indices[3] = p1.g_2.l(0, 51);
		}
		while (indices[4] == indices[3] || indices[4] == indices[2] || indices[4] == indices[1]
				|| indices[4] == indices[0]) {
			indices[4] = p1.g_2.l(0, 51);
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
			cards[i].s();
		}
		s();
		owner.chatPanel.refresh();
	}

	public void showCard(int index, int value, float delay) {
		cards[index].stopAt(value, delay);
	}

	public void showCardsAnimated(int[] results) {
		for (int i = 0; i < results.length; i++) {
			// The delays are 1.0, 1.5, 2.0, 2.5 and 3.0 for five results, so cards stop left to
			// right; more than five results throws ArrayIndexOutOfBoundsException.
			showCard(i, results[i], 1 + i * 0.5f);
		}
		o(t1.a_2.f(5.0f, new s1.a_2() {
			@Override
			public boolean b(float k) {
				// A restart needs both flags; the action returns true either way.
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
		// Cards are hidden before they spin again, and the bet goes out last at the current
		// BetPopup.betLevel.
		hideCards();
		for (int i = 0; i < 5; i++) {
			cards[i].startSpinning();
		}
		PacketSender.sendBet(BetPopup.betLevel);
	}

	@Override
	public void x(c1.a_2 batch, float deltaTime) {
		// Q0 and e1 run as a pair under a1(); v1.m_2.c() runs only when v1.m_2.d accepted
		// tempRect.
		if (a1()) {
			Q0(batch, V0());
		}
		M().Z(viewport, tempRect);
		if (v1.m_2.d(tempRect)) {
			X0(batch, deltaTime);
			v1.m_2.c();
		}

		if (a1()) {
			e1(batch);
		}
	}
}
