package app.sysario;

import app.game.GameScreen3;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.net.PacketSender;
import p1.Interpolation;
import s1.Action;
import s1.Actor;
import s1.Group;
import s1.InputEvent;
import app.anim.Actions;
import u1.Image;
import v1.ClickListener;
import v1.DragListener;

public class MiniGameHub extends Group {
	/**
	 * Indexed by KaraokeScreen.loadState, so that value must be 0 (English) or 1 (Vietnamese).
	 */
	private String[] messages = new String[]{
			"You need to be logged in to use this feature",
			"Bạn cần đăng nhập để sử dụng tính năng này" };
	
	private boolean menuOpen;
	
	private Image minigameButton;
	private GameMenu menu;
	private Image closeButton;
	public MiniGameTooltip tooltip;
	
	private Action snapAction;
	private DragListener dragListener;
	
	@Override
	public void G0(boolean show) {
		super.G0(show);
		// No Exception escapes G0: anything thrown below is printed and dropped after super.G0 has
		// already run.
		try {
			s();
			B().d = 1;
			o(Actions.y(Actions.f(5, Actions.c(1, 0.3f))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public MiniGameHub(final GameScreen3 screen) {
		menuOpen = false;
		minigameButton = new Image(GameAssets.getInstance().mainAtlas.u("btn_minigame"));
		
		D0(minigameButton.P(), minigameButton.D());
		s0(1);
		
		// dragListener is read only when a click arrives, after the constructor has assigned it;
		// clicks are ignored while dragListener.r() returns true.
		minigameButton.q(new ClickListener() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (!dragListener.r()) {
					menuOpen = true;
					openMenu();
				}
				super.l(event, x, y);
			}
		});
		
		menu = new GameMenu(screen);
		P0(menu);
		menu.x0(minigameButton.R(1), minigameButton.T(1), 1);
		
		P0(minigameButton);
		
		// Same region and position as minigameButton; closeMenu and openMenu always pass opposite
		// values to the two buttons' G0.
		closeButton = new Image(GameAssets.getInstance().mainAtlas.u("btn_minigame"));
		P0(closeButton);
		closeButton.x0(minigameButton.R(1), minigameButton.T(1), 1);
		closeButton.G0(false);
		closeButton.q(new ClickListener() {
			@Override
			public void l(InputEvent event, float x, float y) {
				if (!dragListener.r()) {
					menuOpen = false;
					closeMenu();
				}
				super.l(event, x, y);
			}
		});
		
		// snaps the hub to the nearest screen edge and closes the menu
		snapAction = new Action() {
			@Override
			public boolean b(float delta) {
				float centerX = R(1);
				float centerY = T(1);
				// Distance from the center to the nearer side and to the nearer top/bottom edge,
				// each as a fraction of its own axis.
				float distance_left = centerX > KaraokeScreen.designWidth - centerX ? KaraokeScreen.designWidth - centerX : centerX;
				float part_left = distance_left / KaraokeScreen.designWidth;
				float distance_right = centerY > KaraokeScreen.designHeight - centerY ? KaraokeScreen.designHeight - centerY : centerY;
				float part_right = distance_right / KaraokeScreen.designHeight;
				
				float targetX = 0, targetY = 0;
				
				// E.g. in a 1000x500 design, a center at (100, 200) gives 0.1 and 0.4, so the hub
				// goes to x = 0 and keeps its y.
				if (part_right > part_left) {
					targetX = 0;
					targetY = MiniGameHub.this.S();
					if (centerX > KaraokeScreen.designWidth / 2) {
						targetX = KaraokeScreen.designWidth - MiniGameHub.this.P();
					}
				} else {
					targetX = MiniGameHub.this.Q();
					targetY = 0;
					if (centerY > KaraokeScreen.designHeight / 2) {
						targetY = KaraokeScreen.designHeight - MiniGameHub.this.D();
					}
				}
				
				MiniGameHub.this.s();
				MiniGameHub.this.o(Actions.b(1));
				MiniGameHub.this.o(Actions.k(targetX, targetY, .2f, Interpolation.j));
				
				// Any open menu is closed whenever this action runs.
				closeMenu();
				
				return true;
			}
		};
		
		dragListener = new DragListener() {
			@Override
			public boolean i(InputEvent event, float x, float y, int pointer, int button) {
				MiniGameHub.this.B().d = 1;
				return super.i(event, x, y, pointer, button);
			}
			
			@Override
			public void k(InputEvent event, float x, float y, int pointer, int button) {
				MiniGameHub.this.B().d = 1;
				super.k(event, x, y, pointer, button);
				
				float start_x = MiniGameHub.this.Q();
				float start_y = MiniGameHub.this.S();
				
				float target_x = 0, target_y = 0;
				
				if (x <0)
					x = 60;
				if (y <0)
					y = 60;
				// Offset by half of P() and D(), then clamped to 0..designWidth - P() and
				// 0..designHeight - D().
				float currentX = start_x + x - MiniGameHub.this.P()/2;
				float currentY = start_y + y - MiniGameHub.this.D()/2;
				
				float distance_x = currentX;
				float distance_y = currentY;
				
				if (distance_x <= 0)
					distance_x = 0;
				if (distance_x >= KaraokeScreen.designWidth - MiniGameHub.this.P())
					distance_x = KaraokeScreen.designWidth - MiniGameHub.this.P();
				
				if (distance_y <= 0)
					distance_y = 0;
				if (distance_y >= KaraokeScreen.designHeight - MiniGameHub.this.D())
					distance_y = KaraokeScreen.designHeight - MiniGameHub.this.D();
				
				currentX = distance_x;
				currentY = distance_y;
				
				// Distance to the nearer side, measured from the clamped x: with width 1000, x =
				// 900 gives 100.
				if (distance_x < KaraokeScreen.designWidth / 2)
					distance_x = distance_x;
				else
					distance_x = Math.abs(distance_x - KaraokeScreen.designWidth);
				
				if (distance_y < KaraokeScreen.designHeight / 2)
					distance_y = distance_y;
				else
					distance_y = Math.abs(distance_y - KaraokeScreen.designHeight);
				
				// snap to the closer side edge, or to top/bottom when near a corner band
				if (distance_x < distance_y) {
					target_x = 0;
					target_y = currentY;
					if (currentX > KaraokeScreen.designWidth / 2)
						target_x = KaraokeScreen.designWidth - MiniGameHub.this.P();
				} else {
					// Outside the top and bottom quarter bands the hub always goes to a side: with
					// designHeight 720, any y from 180 to 540 snaps left or right.
					if (currentY < KaraokeScreen.designHeight / 4 || currentY > KaraokeScreen.designHeight * 3 / 4) {
						target_x = currentX;
						target_y = 0;
						if (currentY > KaraokeScreen.designHeight / 2) {
							target_y = KaraokeScreen.designHeight - MiniGameHub.this.D();
						}
					} else {
						target_x = 0;
						target_y = currentY;
						if (currentX > KaraokeScreen.designWidth / 2)
							target_x = KaraokeScreen.designWidth - MiniGameHub.this.P();
					}
				}
				
				// With the menu closed the hub moves straight to the target; with it open,
				// snapAction works out its own target from the center and closes the menu.
				if (!menuOpen) {
					MiniGameHub.this.s();
					MiniGameHub.this.o(Actions.k(target_x, target_y, .2f, Interpolation.j));
					MiniGameHub.this.o(Actions.y(Actions.f(5, Actions.c(1, 0.3f))));
				} else {
					// The same snapAction instance is reused in every sequence, so a() is called
					// on it before each new queueing.
					snapAction.a();
					MiniGameHub.this.o(Actions.A(Actions.e(5), snapAction, Actions.c(1, 0.3f)));
				}
			}
			
			@Override
			public void m(InputEvent event, float x, float y, int pointer) {
				super.m(event, x, y, pointer);
				float start_x = MiniGameHub.this.Q();
				float start_y = MiniGameHub.this.S();
				
				float currentX = start_x + x - MiniGameHub.this.P()/2;
				float currentY = start_y + y - MiniGameHub.this.D()/2;
				
				// Same bounds as in k, applied on every call.
				if (currentX <= 0)
					currentX = 0;
				if (currentX >= KaraokeScreen.designWidth - MiniGameHub.this.P())
					currentX = KaraokeScreen.designWidth - MiniGameHub.this.P();
				
				if (currentY <= 0)
					currentY = 0;
				if (currentY >= KaraokeScreen.designHeight - MiniGameHub.this.D())
					currentY = KaraokeScreen.designHeight - MiniGameHub.this.D();
				
				MiniGameHub.this.w0(currentX, currentY);
			}
			
			@Override
			public void n(InputEvent event, float x, float y, int pointer) {
				MiniGameHub.this.B().d = 1;
				MiniGameHub.this.s();
				super.n(event, x, y, pointer);
			}
		};
		q(dragListener);
		
		tooltip = new MiniGameTooltip();
		tooltip.G0(false);
		tooltip.w0(P() / 2 - tooltip.P() / 2, -tooltip.D() / 2 + 20);
		
		// Must stay last: closeMenu uses menu, minigameButton, closeButton and tooltip, which are
		// all created above.
		closeMenu();
	}
	
	public void closeMenu() {
		menuOpen = false;
		menu.hideMenu();
		minigameButton.G0(!menuOpen);
		closeButton.G0(menuOpen);
		tooltip.G0(true);
	}
	
	public void openMenu() {
		menuOpen = true;
		menu.showMenu();
		
		minigameButton.G0(!menuOpen);
		closeButton.G0(menuOpen);
		tooltip.G0(false);
		
		float current_x = Q();
		float current_y = S();
		
		// keep the opened menu fully on screen
		if (current_x < menu.P() / 2 - minigameButton.P() / 2) {
			current_x = menu.P() / 2 - minigameButton.P() / 2;
		} else if (current_x >= KaraokeScreen.designWidth - (menu.P() / 2 + minigameButton.P() / 2)) {
			current_x = KaraokeScreen.designWidth - (menu.P() / 2 + minigameButton.P() / 2);
		}
		
		if (current_y < menu.D() / 2 - minigameButton.D() / 2) {
			current_y = menu.D() / 2 - minigameButton.D() / 2;
		} else if (current_y >= KaraokeScreen.designHeight - (menu.D() / 2 + minigameButton.D() / 2)) {
			current_y = KaraokeScreen.designHeight - (menu.D() / 2 + minigameButton.D() / 2);
		}
		
		MiniGameHub.this.s();
		// The queued snapAction calls closeMenu when it runs.
		snapAction.a();
		MiniGameHub.this.o(Actions.k(current_x, current_y, .2f, Interpolation.j));
		MiniGameHub.this.o(Actions.A(Actions.e(5), snapAction, Actions.c(1, 0.3f)));
	}
	
	private class GameMenu extends s1.Group {
		private GameButton sysaRioButton;
		private GameButton miniPokerButton;
		private GameButton spinButton;
		private GameButton lotteryButton;
		
		public GameMenu(final GameScreen3 screen) {
			Actor bg = new Image(GameAssets.getInstance().mainAtlas.u("mini_game_bg"));
			bg.D0(bg.P() * 2, bg.D() * 2);
			P0(bg);
			
			D0(bg.P(), bg.D());
			s0(1);
			
			sysaRioButton = new GameButton("ic_sysario") {
				@Override
				public void onClick() {
					// Every menu button checks GameState.loaded first; otherwise it only shows
					// messages[KaraokeScreen.loadState].
					if (GameState.loaded) {
						closeMenu();
						PacketSender.sendIntAlt(0);
						screen.getLoadingBar().show();
					} else {
						screen.getSidePanel().showToast(messages[KaraokeScreen.loadState]);
					}
				}
			};
			P0(sysaRioButton);
			
			miniPokerButton = new GameButton("ic_miniPoker") {
				@Override
				public void onClick() {
					if (GameState.loaded) {
						closeMenu();
						screen.getWaitingDialog().show();
					} else {
						screen.getSidePanel().showToast(messages[KaraokeScreen.loadState]);
					}
				}
			};
			P0(miniPokerButton);
			
			spinButton = new GameButton(GameAssets.getInstance().mainAtlas.u("ic_vongquay")) {
				@Override
				public void onClick() {
					if (GameState.loaded) {
						closeMenu();
						screen.getBackgroundLayer().show();
					} else {
						screen.getSidePanel().showToast(messages[KaraokeScreen.loadState]);
					}
				}
			};
			P0(spinButton);
			
			lotteryButton = new GameButton("ic_xoso3") {
				@Override
				public void onClick() {
					if (GameState.loaded) {
						closeMenu();
						PacketSender.sendCode0();
						screen.getConnectingDialog().show(false);
					} else {
						screen.getSidePanel().showToast(messages[KaraokeScreen.loadState]);
					}
				}
			};
			P0(lotteryButton);
			// Scaled by 1.35 on each axis before the placements below read its P().
			lotteryButton.D0(lotteryButton.P()*1.35f,lotteryButton.D()*1.35f);
			
			sysaRioButton.w0(150, D() / 2 - sysaRioButton.D() / 2 - 10);
			miniPokerButton.w0(R(16) - miniPokerButton.P() - 130, D() / 2 - miniPokerButton.D() / 2 - 10);
			spinButton.w0(P() / 2 - spinButton.P() / 2, D() - spinButton.D() - 125);
			lotteryButton.w0(spinButton.R(1) - lotteryButton.P() / 2,130);
		}
		
		public void hideMenu() {
			s();
			o(Actions.m(Actions.q(360, 0.5f), Actions.w(0, 0, 0.5f)));
		}
		
		public void showMenu() {
			// Starts y0 at 360 and passes -360 to Actions.q, mirroring the +360 that hideMenu
			// passes.
			z0(0);
			y0(360);
			G0(true);
			s();
			o(Actions.m(Actions.q(-360, 0.5f), Actions.w(1, 1, 0.5f)));
		}
	}
}
