/*
 * Builds a bar of game buttons over a login hint image, and the group takes the image's size.
 * Handlers route to panels and layers of the owning GameScreen3. Gated handlers first check
 * GameState.loaded and otherwise show a login message chosen by KaraokeScreen.loadState. act
 * copies two GameState counters into badges on the claim and spin buttons. The constructor places
 * only giftButton, and layoutButtons places the rest relative to it or to claimButton, so
 * layoutButtons must run after construction.
 */
package app.game4;

import app.fenrilio.Link;
import app.game.AnimatedSprite;
import app.game.GameScreen3;
import app.game.GameState;
import app.game2.ResourceLoader;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class BottomMenu extends Group{
	private GameScreen3 game;
	/**
	 * giftButton starts hidden, and only layoutButtons shows it.
	 */
	public GameButton giftButton,claimButton,spinButton; 
	private Image loginHint; private String[] loginMessages;
	
	//----------------------------------------------------------------
	private GameButton xephangButton ,hotlineButton ,fanpageButton ,giftButton2; 
	private AnimatedSprite claimBadge ;
	private AnimatedSprite spinBadge ;
	private Label claimCountLabel ,spinCountLabel;
	 
	public void hide() {
		setVisible(false);
	}
	
	public void show() {
		setVisible(true);
	}
	public BottomMenu(GameScreen3 game) {
		this.game = game; 
		
		// The array is indexed by KaraokeScreen.loadState, so with two entries only a state of 0
		// or 1 selects a message.
		loginMessages  = new String[]{	"You need to be logged in to use this feature",
				/* 1 */							"Bạn cần đăng nhập để sử dụng tính năng này",};
		
		loginHint = new Image(GameAssets.getInstance().mainAtlas.findRegion("login_bottom"));
		// Later getWidth and getHeight calls, such as the gift button's centring, read this
		// hint-image size.
		addActor(loginHint); setSize(loginHint.getWidth(), loginHint.getHeight());
		//---- button gift
		(giftButton  = new GameButton("ic_quatang")	  {@Override public void onClick() {
			if(GameState.loaded){
				// The card layer opens when both pending lists are non-empty. Otherwise the waiting
				// overlay shows and an empty packet asks for them.
				if (GameState.getInstance().pendingB.size()>0 && GameState.getInstance().pendingA.size()>0){
					BottomMenu.this.game. getCardLayer().confirm();
				} else {
					BottomMenu.this.game. getAvatarPanel().confirm();
					PacketSender.sendEmpty();
				}
			} else{BottomMenu.this.game.getSidePanel().showMessage(loginMessages[KaraokeScreen.loadState]);} 
		}}).setVisible(false);
		
			addActor(giftButton); 
			// The button is centred and top-aligned: a bar 1000 by 300 with a 200 by 120 button
			// puts it at x 400, y 180.
			giftButton.setPosition(getWidth()/2 - giftButton.getWidth()/2, getHeight()-giftButton.getHeight());
		hotlineButton	= new GameButton( "ic_hotline" 	  ){@Override public void onClick() { BottomMenu.this.game.engine.game.dial(Link.hotline); }}; addActor(hotlineButton	);
		fanpageButton	= new GameButton("ic_fanpage"     ){@Override public void onClick() { BottomMenu.this.game.engine.game.openUrl(Link.fanpage); }}; addActor(fanpageButton	);
		xephangButton	= new GameButton("ic_xephang"	  ){@Override public void onClick() { BottomMenu.this.game.getSettingsLayer().confirm(); }}; addActor(xephangButton	);
		//---- button gift ki quay thuong.
		giftButton2	  = new GameButton("ic_quatang2"	  ){@Override public void onClick() { BottomMenu.this.game.getGameTable().openPurchase(5); }}; addActor(giftButton2	);
		//---- button quay qua
		claimButton = new GameButton("ic_nhanqua")	  {@Override public void onClick() {
			if(GameState.loaded){
				BottomMenu.this.game.getDialogLayer().showEvents(GameState.getInstance().events);
			}else{BottomMenu.this.game.getSidePanel().showMessage(loginMessages[KaraokeScreen.loadState]);} 
		}}; addActor(claimButton);//nhanqua
		
		claimBadge = new AnimatedSprite(GameAssets.getInstance().mainAtlas.findRegions("icon_sothu"), 0.2f);
		// Badges and count labels are children of their button, so they move with it. They are not
		// touchable, so taps reach the button.
		claimBadge .setPlaying(true);  claimButton.addActor(claimBadge);
		claimBadge.setTouchable(Touchable.disabled); 	
		claimBadge.setPosition(claimButton.getWidth() -45, claimButton.getHeight() -55);
		
		claimCountLabel = new Label("", GameAssets.getInstance().font40Label); 
		claimCountLabel.setSize(claimBadge.getWidth(),claimBadge.getHeight());
		claimCountLabel.setAlignment(Align.center); 			   claimCountLabel.setTouchable(Touchable.disabled); 
		claimCountLabel.setPosition(claimBadge.getX(), claimBadge.getY());
		claimButton.addActor(claimCountLabel); 
		
		spinButton = new GameButton("ic_vongquay") {@Override public void onClick() { 
			if(GameState.loaded){
				BottomMenu.this.game.getBackgroundLayer().confirm();
			}else{BottomMenu.this.game.getSidePanel().showMessage(loginMessages[KaraokeScreen.loadState]);} 
		}}; addActor(spinButton);
		
		//---- hien thi so thu...
		spinBadge = new AnimatedSprite(GameAssets.getInstance().mainAtlas.findRegions("icon_sothu"), 0.2f);
		spinBadge .setPlaying(true); spinButton.addActor(spinBadge);
		spinBadge .setTouchable(Touchable.disabled);
		spinBadge .setPosition(spinButton.getWidth() -70, spinButton.getHeight() -50); 
		
		spinCountLabel = new Label("", GameAssets.getInstance().font40Label); 
		spinCountLabel.setSize(spinBadge.getWidth(),spinBadge.getHeight());
		spinCountLabel.setAlignment(Align.center); spinCountLabel.setTouchable(Touchable.disabled);
		spinCountLabel.setPosition(spinBadge.getX(), spinBadge.getY());
		spinButton.addActor(spinCountLabel); 
	}
	
	/**
	 * These start at -1 so the first act refreshes both badges, unless the state value is itself
	 * -1.
	 */
	private int cachedCoins=-1, cachedGems=-1;
	@Override
	public void act(float delta) {
		super.act(delta);
		// Label text and visibility change only when the counter differs from the cache. A zero or
		// negative count hides the badge and its label.
		if (cachedCoins!=GameState.getInstance().count){
			cachedCoins=GameState.getInstance().count;
			claimCountLabel.setText(""+cachedCoins);
			if ( cachedCoins<=0){
				claimBadge.setVisible(false);
				claimCountLabel.setVisible(false);
			} else {
				claimBadge.setVisible(true);
				claimCountLabel.setVisible(true);
			}
		}
		
		// The spin badge follows GameState level in the same way the claim badge follows count.
		if (cachedGems!=GameState.getInstance().level){
			cachedGems=GameState.getInstance().level;
			spinCountLabel.setText(""+cachedGems);
			if ( cachedGems<=0){
				spinBadge.setVisible(false);
				spinCountLabel.setVisible(false);
			} else {
				spinBadge.setVisible(true);
				spinCountLabel.setVisible(true);
			}
		}
	}
	
	public void layoutButtons(boolean setGift){ 
		// In the stale layout, claim is centred 20 up with xephang 50 to its left and spin 50 to
		// its right. Gift, fanpage, giftButton2 and hotline are hidden whatever setGift is.
		if (ResourceLoader.dataStale){
			giftButton.setVisible(false);xephangButton .setVisible(true);

			fanpageButton.setVisible(false); giftButton2.setVisible(false);hotlineButton.setVisible(false);
			
			claimButton.setPosition(getWidth()/2-claimButton.getWidth()/2, 20);
			xephangButton .setPosition(claimButton.getX()-xephangButton .getWidth()-50 , claimButton.getY() );

			spinButton .setPosition(claimButton.getX(Align.right) + 50 , claimButton.getY() );

		}	else	{
			fanpageButton.setVisible(true); xephangButton .setVisible(true); giftButton2.setVisible(true);hotlineButton .setVisible(true);
			giftButton.setVisible(setGift);
		
			// The normal layout grows from giftButton's constructor position: spin sits 20 to its
			// right at y 5, then hotline and fanpage each sit 50 further right, with fanpage 5
			// lower.
			spinButton .setPosition(giftButton.getX(Align.right) + 20 , 05);
			
			hotlineButton	.setPosition(spinButton	 .getX(Align.right) + 50, spinButton.getY());
			fanpageButton	.setPosition(hotlineButton.getX(Align.right) + 50, spinButton.getY() -5);
			
			
			// Going left, claim sits 20 before gift, giftButton2 50 before claim and xephang 50
			// before that. With gift at x 400 and claim 150 wide, claim lands at x 230.
			claimButton.setPosition(giftButton.getX()-claimButton.getWidth() -20, spinButton.getY() ); 
			// giftButton2 is 5 above claim when loadState is 0 and 5 below it otherwise.
			giftButton2	.setPosition(claimButton.getX()-giftButton2.getWidth() -50,((KaraokeScreen.loadState==0)?claimButton.getY() + 5:claimButton .getY() - 5));
			xephangButton .setPosition(giftButton2.getX() -xephangButton .getWidth() -50, claimButton.getY() );
			
		}
	}
}
