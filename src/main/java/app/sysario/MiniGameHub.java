/*
 * Builds a floating, draggable launcher that expands into a four-game menu and drifts back to a
 * screen edge. A DragListener moves the hub under the pointer, clamped to the design area, and on
 * release snaps it to a side, top or bottom edge. Opening the menu swaps the launcher for a close
 * button, hides the tooltip and shifts the hub so the centred menu stays on screen. A reusable
 * snapAction, queued five seconds later, snaps the hub back and closes the menu. The click
 * handlers, touchUp, openMenu and closeMenu all share menuOpen.
 */
package app.sysario;

import app.game.GameScreen3;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.GameButton;
import app.net.PacketSender;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

public class MiniGameHub extends Group {
	/**
	 * These messages are indexed by KaraokeScreen.loadState, so that value must be 0 or 1.
	 */
	private String[] messages = new String[]{
			"You need to be logged in to use this feature",
			"Bạn cần đăng nhập để sử dụng tính năng này" };
	
	/**
	 * True while the menu is expanded. touchUp reads it to choose between an immediate snap and
	 * the delayed snapAction.
	 */
	private boolean menuOpen;
	
	private Image minigameButton;
	private GameMenu menu;
	private Image closeButton;
	public ResultPanel tooltip;
	
	/**
	 * A single Action instance reused across sequences, so callers reset it before adding it
	 * again.
	 */
	private Action snapAction;
	private DragListener dragListener;
	
	@Override
	public void setVisible(boolean show) {
		super.setVisible(show);
		try {
			clearActions();
			getColor().a = 1;
			addAction(Actions.sequence(Actions.delay(5, Actions.alpha(1, 0.3f))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public MiniGameHub(final GameScreen3 screen) {
		menuOpen = false;
		minigameButton = new Image(GameAssets.getInstance().mainAtlas.findRegion("btn_minigame"));
		
		// The hub takes the launcher's size, so clamping and snapping below treat the hub as a
		// launcher-sized box.
		setSize(minigameButton.getWidth(), minigameButton.getHeight());
		setOrigin(1);
		
		minigameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A click that ends a drag is ignored, so releasing after a drag does not open the
				// menu. dragListener is read when the click fires, by which time the constructor
				// has assigned it.
				if (!dragListener.isDragging()) {
					menuOpen = true;
					openMenu();
				}
				super.clicked(event, x, y);
			}
		});
		
		// The menu is added before the launcher so it draws beneath it, and it is centred on the
		// launcher's centre.
		menu = new GameMenu(screen);
		addActor(menu);
		menu.setPosition(minigameButton.getX(1), minigameButton.getY(1), 1);
		
		addActor(minigameButton);
		
		// The close button reuses the launcher image and sits exactly over it. Only one of the two
		// is visible at a time.
		closeButton = new Image(GameAssets.getInstance().mainAtlas.findRegion("btn_minigame"));
		addActor(closeButton);
		closeButton.setPosition(minigameButton.getX(1), minigameButton.getY(1), 1);
		closeButton.setVisible(false);
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!dragListener.isDragging()) {
					menuOpen = false;
					closeMenu();
				}
				super.clicked(event, x, y);
			}
		});
		
		// snaps the hub to the nearest screen edge and closes the menu
		snapAction = new Action() {
			@Override
			public boolean act(float delta) {
				float centerX = getX(1);
				float centerY = getY(1);
				// distance_left is the horizontal distance from the centre to the nearer left or
				// right edge. distance_right is the vertical distance to the nearer bottom or top
				// edge. Each part_ value divides its distance by the design size.
				float distance_left = centerX > KaraokeScreen.designWidth - centerX ? KaraokeScreen.designWidth - centerX : centerX;
				float part_left = distance_left / KaraokeScreen.designWidth;
				float distance_right = centerY > KaraokeScreen.designHeight - centerY ? KaraokeScreen.designHeight - centerY : centerY;
				float part_right = distance_right / KaraokeScreen.designHeight;
				
				float targetX = 0, targetY = 0;
				
				// The axis that is relatively closer wins. A centre 10% of the width from a side
				// and 40% of the height from the top or bottom gives part_left 0.1 and part_right
				// 0.4, so the hub snaps sideways and keeps its y.
				if (part_right > part_left) {
					targetX = 0;
					targetY = MiniGameHub.this.getY();
					if (centerX > KaraokeScreen.designWidth / 2) {
						targetX = KaraokeScreen.designWidth - MiniGameHub.this.getWidth();
					}
				} else {
					targetX = MiniGameHub.this.getX();
					targetY = 0;
					if (centerY > KaraokeScreen.designHeight / 2) {
						targetY = KaraokeScreen.designHeight - MiniGameHub.this.getHeight();
					}
				}
				
				// Restores opacity and replaces any pending actions with a 0.2 s glide, then
				// collapses the menu.
				MiniGameHub.this.clearActions();
				MiniGameHub.this.addAction(Actions.alpha(1));
				MiniGameHub.this.addAction(Actions.moveTo(targetX, targetY, .2f, Interpolation.fastSlow));
				
				closeMenu();
				
				return true;
			}
		};
		
		dragListener = new DragListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Every touch restores full opacity.
				MiniGameHub.this.getColor().a = 1;
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				MiniGameHub.this.getColor().a = 1;
				super.touchUp(event, x, y, pointer, button);
				
				float start_x = MiniGameHub.this.getX();
				float start_y = MiniGameHub.this.getY();
				
				float target_x = 0, target_y = 0;
				
				// Negative local coordinates, from a release left of or below the hub, are
				// replaced with 60.
				if (x <0)
					x = 60;
				if (y <0)
					y = 60;
				// Places the hub so it would be centred under the release point, then clamps that
				// position to the design area the same way drag does.
				float currentX = start_x + x - MiniGameHub.this.getWidth()/2;
				float currentY = start_y + y - MiniGameHub.this.getHeight()/2;
				
				float distance_x = currentX;
				float distance_y = currentY;
				
				if (distance_x <= 0)
					distance_x = 0;
				if (distance_x >= KaraokeScreen.designWidth - MiniGameHub.this.getWidth())
					distance_x = KaraokeScreen.designWidth - MiniGameHub.this.getWidth();
				
				if (distance_y <= 0)
					distance_y = 0;
				if (distance_y >= KaraokeScreen.designHeight - MiniGameHub.this.getHeight())
					distance_y = KaraokeScreen.designHeight - MiniGameHub.this.getHeight();
				
				currentX = distance_x;
				currentY = distance_y;
				
				// Converts the clamped position into a distance from the nearer edge. An x below
				// half the width keeps its value, otherwise it is measured from the right edge,
				// and y is handled the same way.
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
						target_x = KaraokeScreen.designWidth - MiniGameHub.this.getWidth();
				} else {
					// When the top or bottom edge is at least as close, the hub goes there only
					// inside the top or bottom quarter of the height. In the middle half it still
					// snaps sideways. For example, a y at 10% of the height goes to 0, but one at
					// 40% goes to a side.
					if (currentY < KaraokeScreen.designHeight / 4 || currentY > KaraokeScreen.designHeight * 3 / 4) {
						target_x = currentX;
						target_y = 0;
						if (currentY > KaraokeScreen.designHeight / 2) {
							target_y = KaraokeScreen.designHeight - MiniGameHub.this.getHeight();
						}
					} else {
						target_x = 0;
						target_y = currentY;
						if (currentX > KaraokeScreen.designWidth / 2)
							target_x = KaraokeScreen.designWidth - MiniGameHub.this.getWidth();
					}
				}
				
				// With the menu closed, the snap happens immediately and opacity is restored five
				// seconds later. With it open, snapAction runs after five seconds and also
				// collapses the menu.
				if (!menuOpen) {
					MiniGameHub.this.clearActions();
					MiniGameHub.this.addAction(Actions.moveTo(target_x, target_y, .2f, Interpolation.fastSlow));
					MiniGameHub.this.addAction(Actions.sequence(Actions.delay(5, Actions.alpha(1, 0.3f))));
				} else {
					// The reset lets the single snapAction instance join a new sequence.
					snapAction.reset();
					MiniGameHub.this.addAction(Actions.sequence(Actions.delay(5), snapAction, Actions.alpha(1, 0.3f)));
				}
			}
			
			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {
				super.drag(event, x, y, pointer);
				float start_x = MiniGameHub.this.getX();
				float start_y = MiniGameHub.this.getY();
				
				// Adding the local pointer position and subtracting half the hub's size keeps the
				// pointer at the hub's centre. The result is clamped to between 0 and the design
				// size minus the hub size.
				float currentX = start_x + x - MiniGameHub.this.getWidth()/2;
				float currentY = start_y + y - MiniGameHub.this.getHeight()/2;
				
				if (currentX <= 0)
					currentX = 0;
				if (currentX >= KaraokeScreen.designWidth - MiniGameHub.this.getWidth())
					currentX = KaraokeScreen.designWidth - MiniGameHub.this.getWidth();
				
				if (currentY <= 0)
					currentY = 0;
				if (currentY >= KaraokeScreen.designHeight - MiniGameHub.this.getHeight())
					currentY = KaraokeScreen.designHeight - MiniGameHub.this.getHeight();
				
				MiniGameHub.this.setPosition(currentX, currentY);
			}
			
			@Override
			public void dragStart(InputEvent event, float x, float y, int pointer) {
				MiniGameHub.this.getColor().a = 1;
				// Cancels any pending snap, glide or fade so none of them can move the hub during
				// the drag.
				MiniGameHub.this.clearActions();
				super.dragStart(event, x, y, pointer);
			}
		};
		addListener(dragListener);
		
		// The tooltip is centred horizontally and straddles the bottom edge, raised 20 units. It
		// is shown only while the menu is collapsed.
		tooltip = new ResultPanel();
		addActor(tooltip);
		tooltip.setVisible(false);
		tooltip.setPosition(getWidth() / 2 - tooltip.getWidth() / 2, -tooltip.getHeight() / 2 + 20);
		
		// Sets the starting state: launcher and tooltip shown, close button hidden, and the menu
		// animating down to zero scale.
		closeMenu();
	}
	
	/**
	 * Used by the close button, snapAction, the game buttons and the constructor. It clears
	 * menuOpen itself, so every caller leaves the flags and buttons consistent.
	 */
	public void closeMenu() {
		menuOpen = false;
		menu.hideMenu();
		minigameButton.setVisible(!menuOpen);
		closeButton.setVisible(menuOpen);
		tooltip.setVisible(true);
	}
	
	/**
	 * Expands the menu, then moves the hub so the menu, centred on the launcher, fits in the
	 * design area, and queues snapAction to collapse it after five seconds.
	 */
	public void openMenu() {
		menuOpen = true;
		menu.showMenu();
		
		minigameButton.setVisible(!menuOpen);
		closeButton.setVisible(menuOpen);
		tooltip.setVisible(false);
		
		float current_x = getX();
		float current_y = getY();
		
		// keep the opened menu fully on screen
		if (current_x < menu.getWidth() / 2 - minigameButton.getWidth() / 2) {
			current_x = menu.getWidth() / 2 - minigameButton.getWidth() / 2;
		} else if (current_x >= KaraokeScreen.designWidth - (menu.getWidth() / 2 + minigameButton.getWidth() / 2)) {
			current_x = KaraokeScreen.designWidth - (menu.getWidth() / 2 + minigameButton.getWidth() / 2);
		}
		
		if (current_y < menu.getHeight() / 2 - minigameButton.getHeight() / 2) {
			current_y = menu.getHeight() / 2 - minigameButton.getHeight() / 2;
		} else if (current_y >= KaraokeScreen.designHeight - (menu.getHeight() / 2 + minigameButton.getHeight() / 2)) {
			current_y = KaraokeScreen.designHeight - (menu.getHeight() / 2 + minigameButton.getHeight() / 2);
		}
		
		// Pending actions are dropped and snapAction is reset so the new sequence starts cleanly.
		MiniGameHub.this.clearActions();
		snapAction.reset();
		MiniGameHub.this.addAction(Actions.moveTo(current_x, current_y, .2f, Interpolation.fastSlow));
		MiniGameHub.this.addAction(Actions.sequence(Actions.delay(5), snapAction, Actions.alpha(1, 0.3f)));
	}
	
	/**
	 * A round menu of four game buttons over a background drawn at twice its region size, scaled
	 * and rotated about its centre. Each button acts only when GameState.loaded is set, and
	 * otherwise shows the message for the current loadState.
	 */
	private class GameMenu extends Group {
		private GameButton sysaRioButton;
		private GameButton miniPokerButton;
		private GameButton spinButton;
		private GameButton lotteryButton;
		
		public GameMenu(final GameScreen3 screen) {
			Actor bg = new Image(GameAssets.getInstance().mainAtlas.findRegion("mini_game_bg"));
			bg.setSize(bg.getWidth() * 2, bg.getHeight() * 2);
			addActor(bg);
			
			setSize(bg.getWidth(), bg.getHeight());
			setOrigin(1);
			
			sysaRioButton = new GameButton("ic_sysario") {
				@Override
				public void onClick() {
					// Collapses the menu first, then sends the request and shows the loading
					// panel.
					if (GameState.loaded) {
						closeMenu();
						PacketSender.sendIntAlt(0);
						screen.getLoadingBar().showPanel();
					} else {
						screen.getSidePanel().showToast(messages[KaraokeScreen.loadState]);
					}
				}
			};
			addActor(sysaRioButton);
			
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
			addActor(miniPokerButton);
			
			spinButton = new GameButton(GameAssets.getInstance().mainAtlas.findRegion("ic_vongquay")) {
				@Override
				public void onClick() {
					if (GameState.loaded) {
						closeMenu();
						screen.getBackgroundLayer().confirm();
					} else {
						screen.getSidePanel().showToast(messages[KaraokeScreen.loadState]);
					}
				}
			};
			addActor(spinButton);
			
			lotteryButton = new GameButton("ic_xoso3") {
				@Override
				public void onClick() {
					if (GameState.loaded) {
						closeMenu();
						PacketSender.sendCode0();
						screen.getConnectingDialog().openTable(false);
					} else {
						screen.getSidePanel().showToast(messages[KaraokeScreen.loadState]);
					}
				}
			};
			addActor(lotteryButton);
			// The button is enlarged by 35% after being added, and its position below uses the
			// enlarged size.
			lotteryButton.setSize(lotteryButton.getWidth()*1.35f,lotteryButton.getHeight()*1.35f);
			
			sysaRioButton.setPosition(150, getHeight() / 2 - sysaRioButton.getHeight() / 2 - 10);
			miniPokerButton.setPosition(getX(16) - miniPokerButton.getWidth() - 130, getHeight() / 2 - miniPokerButton.getHeight() / 2 - 10);
			spinButton.setPosition(getWidth() / 2 - spinButton.getWidth() / 2, getHeight() - spinButton.getHeight() - 125);
			lotteryButton.setPosition(spinButton.getX(1) - lotteryButton.getWidth() / 2,130);
		}
		
		public void hideMenu() {
			clearActions();
			// The menu stays visible but at zero scale after collapsing, spinning one full turn
			// while it shrinks over 0.5 s.
			addAction(Actions.parallel(Actions.rotateBy(360, 0.5f), Actions.scaleTo(0, 0, 0.5f)));
		}
		
		public void showMenu() {
			// Starts from zero scale and a full turn, so opening spins back to rotation 0 while
			// the menu grows to full size.
			setScale(0);
			setRotation(360);
			setVisible(true);
			clearActions();
			addAction(Actions.parallel(Actions.rotateBy(-360, 0.5f), Actions.scaleTo(1, 1, 0.5f)));
		}
	}
}
