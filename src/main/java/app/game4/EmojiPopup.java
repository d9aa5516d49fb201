/*
 * Shows a short-lived popup beside a player seat: either an emoticon centred on the seat or a
 * speech bubble sized to the message text. showMessage looks up the whole message in
 * ChatPanel.emojiIndex to decide which. For text, it picks one of two bubble images by whether the
 * seat counts as the owner's in the current engine mode. It then queues a delayed hide. Each call
 * first clears pending actions, so a new message restarts the timer instead of being hidden by the
 * previous one.
 */
package app.game4;

import app.game.GameState;
import app.game.PlayerSeat;
import app.game3.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

public class EmojiPopup extends Group{
	private Image bubbleBackground;
	private Label messageLabel;
	private Image leftIcon;
	private Image rightIcon;
	//--------------------------------------------------------------------------------------------------------------------

	public EmojiPopup() {
		bubbleBackground = new Image(GameAssets.getInstance().chatLeftRegion);
		setWidth(bubbleBackground.getWidth());
		bubbleBackground.setOriginX(bubbleBackground.getWidth()/2);
		setHeight(bubbleBackground.getHeight());
		bubbleBackground.setOriginY(bubbleBackground.getHeight()/2);
		addActor(bubbleBackground); //add bg...
		
		leftIcon = new Image(GameAssets.getInstance().chatRightRegion);
		addActor(leftIcon);

		// rightIcon holds the emoticon image. It starts as emoticon 0 and is swapped for each
		// message.
		rightIcon = new Image(GameAssets.getInstance().emoticons[0]);
		rightIcon.setOriginX(rightIcon.getWidth()/2);
		rightIcon.setOriginY(rightIcon.getHeight()/2);
		addActor(rightIcon);
		rightIcon.setVisible(false);
		
		setOriginX(getWidth()/2);
		// messageLabel
		messageLabel = new Label("noi dung chat", GameAssets.getInstance().font36Label);
		messageLabel.setColor(Color.BLACK);
		messageLabel.setPosition(20, bubbleBackground.getHeight()/2-10);
		addActor(messageLabel);
	}
	
	public void showMessage(final PlayerSeat player, String message){
		clearActions();
		DelayAction tempActions;Action stopHideAction ;
		// Only a message equal to an emoji code counts as an emoji. Any other text, even text
		// containing a code, takes the bubble path.
		if (ChatPanel.emojiIndex.get(message)!=null){
			bubbleBackground.setVisible(false); leftIcon.setVisible(false); rightIcon.setVisible(true);
			rightIcon.setDrawable( GameAssets.getInstance().emoticons[ChatPanel.emojiIndex.get(message)]);
			rightIcon.setOrigin(Align.center);
			setMessage("");
			setSize(rightIcon.getWidth(), rightIcon.getHeight() );
			// The popup is centred on the player's coordinates and hides after 2.2 seconds.
			setPosition(player.getX()-getWidth()/2, player.getY()-getHeight()/2);
			setOrigin(Align.center);
			setVisible(true);
			
			tempActions = Actions.delay(2.2f);
			stopHideAction = new Action() {	
				@Override
				public boolean act(float delta) {
					EmojiPopup.this.setVisible(false);
					return true;
				}
			};
		} else {
			setMessage(message);
			
			//--- dien icon bong... msg cua toi.
			boolean ownerMessage = false;
			// Modes not listed leave ownerMessage false, so their messages use the leftIcon
			// bubble.
			switch (GameState.getInstance().engine.mode) {
			case 0: 
			case 1: 
			case 3: 
			case 6: 
			case 11: 
			case 12: 
				ownerMessage = player.seatType== 0 || player.seatType== 3; break;
			case 2: 
			case 8: 
				ownerMessage = player.seatType== 0 || player.seatType== 3 || player.seatType== 4; break;
			case 4: 
			case 5: 
				ownerMessage = player.seatType== 0 || player.seatType== 5 || player.seatType== 6 || player.seatType== 7 || player.seatType== 8; break;
			}
			float popupTagX;
			if (ownerMessage){
				bubbleBackground.setVisible(true); leftIcon.setVisible(false);
				// long messages wrap at a fixed width
				if (messageLabel.getPrefWidth()>=250){
					messageLabel.setWrap(true);
					messageLabel.setWidth(250);
					messageLabel.layout();
					bubbleBackground.setSize(messageLabel.getGlyphLayout().width + 50, messageLabel.getGlyphLayout().height + 50);
					messageLabel.setHeight(bubbleBackground.getHeight() -30);
				} else {
					bubbleBackground.setSize(messageLabel.getPrefWidth() + 50 , messageLabel.getPrefHeight() + 50);
					messageLabel.setSize(bubbleBackground.getWidth() -30, bubbleBackground.getHeight() -30);
				}
				
				messageLabel.setAlignment(Align.center);
				messageLabel.setPosition(bubbleBackground.getX() + 20, bubbleBackground.getY() + 25);
				
				setSize(bubbleBackground.getWidth(), bubbleBackground.getHeight() );
				// The owner bubble starts half a seat image width to the right of the player x.
				popupTagX = player.getX()+player.seatImage.getWidth()/2;
			} else {
				bubbleBackground.setVisible(false); leftIcon.setVisible(true);
				// long messages wrap at a fixed width
				if (messageLabel.getPrefWidth()>=250){
					messageLabel.setWrap(true);
					messageLabel.setWidth(250);
					messageLabel.layout();
					leftIcon.setSize(messageLabel.getGlyphLayout().width + 50, messageLabel.getGlyphLayout().height + 50);//50 la padding.
					messageLabel.setHeight(leftIcon.getHeight() -30);//30 la padding.
				} else {
					leftIcon.setSize(messageLabel.getPrefWidth() + 50 , messageLabel.getPrefHeight() + 50);
					messageLabel.setSize(leftIcon.getWidth() -30, leftIcon.getHeight() -30);
				}
				
				messageLabel.setAlignment(Align.center); 					messageLabel.setPosition(leftIcon.getX() + 20, leftIcon.getY() + 25);
				
				setSize(leftIcon.getWidth(), leftIcon.getHeight() );
				// getWidth already returns the leftIcon width set just above, so the bubble ends
				// half a seat width to the left of the player x.
				popupTagX = player.getX()-player.seatImage.getWidth()/2- getWidth();	
			}
			
			setPosition(popupTagX, player.getY()-getHeight()/2);
			rightIcon.setVisible(false);
			
			setVisible(true);
			// Text bubbles stay for 3 seconds, longer than emoticons.
			tempActions = Actions.delay(3);
			stopHideAction = new Action() {
				@Override
				public boolean act(float delta) {
					EmojiPopup.this.setVisible(false);
					return true;
				}
			};
		
		}
		addAction(Actions.sequence(tempActions, stopHideAction));
	}

	public void setMessage(String message){
		// Wrap is reset, so showMessage's 250 width check sees the single-line text.
		messageLabel.setWrap(false);
		messageLabel.setText(message);
		messageLabel.needsLayout();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The origin is re-centred every frame because showMessage resizes the background.
		bubbleBackground.setOriginX(bubbleBackground.getWidth()/2);
		bubbleBackground.setOriginY(bubbleBackground.getHeight()/2);
		super.draw(batch,parentAlpha);
	}
}
