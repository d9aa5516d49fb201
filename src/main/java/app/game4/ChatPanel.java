/*
 * Provides a slide-up chat panel with a text input, an emoji grid and a list of ready-made
 * phrases. Every send path calls PacketSender.sendShortString and then hidePanel. The emoji codes
 * are kept statically with a reverse index, so EmojiPopup can recognise an incoming message as an
 * emoji and pick its image. The constructor must size the group from the background and place the
 * input field before building the two grids. Both grids take their size from the group and their
 * height from the input's top. showPanel and hidePanel toggle chatOpen and animate the group
 * between y -400 and 0.
 */
package app.game4;

import app.game.TextField;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.net.PacketSender;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import java.util.HashMap;

public class ChatPanel extends Group{
	
	
	public static String[] emojiCodes= {":(", ";)", ":D", ";;)", ">:D<", ":-/",":x", ":-O" ,"X(" ,":>" ,":-S" ,"#:-S"};
	/**
	 * Each code maps to its position in emojiCodes, which is also its emoticon index. The map is
	 * filled once at class load, so later changes to the array are not reflected.
	 */
	public static final HashMap<String, Integer> emojiIndex = new HashMap<String, Integer>();
	static {
		for (int i = 0; i < emojiCodes.length; i++) {
			emojiIndex.put(emojiCodes[i], i);
		}
	}
	
	
	private ScrollPane emojiGrid,quickMessageGrid;
	private boolean emojiOpen=false;
	private Image background;
	private GameButton sendButton,emojiButton;
	private TextField inputField;
	public boolean chatOpen=false;
	private KaraokeScreen game;
	NinePatch  inputPadding  = new NinePatch(GameAssets.getInstance().mainAtlas.findRegion("chat_mess"),30,30,30,30);
	public ChatPanel(final KaraokeScreen game) {
		this.game = game;
		
		//---- background....
		 background= new Image(new TextureRegionDrawable(GameAssets.getInstance().mainAtlas.findRegion("chat_back")) );
		// The background spans the design width at twice its image height. The group adopts that
		// size before the grids read getWidth and getHeight.
		background.setSize(KaraokeScreen.designWidth, background.getHeight() *2); 	  background.setOrigin(Align.center);
		addActor(background);setSize(background.getWidth(), background.getHeight());
		//---- button send message...
		this.sendButton = new GameButton("chat_send"){
			@Override
			public void onClick() {
				// Empty input sends nothing, but the panel still closes. Sent text is cleared so
				// it does not reappear on the next open.
				if ( inputField.getText().length()>0){
					//#--- send mess
					PacketSender.sendShortString(inputField.getText().toString());
					inputField.setText("");
					
				}
				//#--- hide panel
				hidePanel();
			}
		};
		//--------------------------------------------------------------------------------------------------

		emojiButton = new GameButton("chat_emoji"){
			@Override
			public void onClick() {
				setEmojiVisible(!emojiOpen);
			}
		};
		
		
		emojiButton.setTexture("chat_emoji");
		emojiButton.layoutMode = 1;
		emojiButton.setSize(160, 150);
		final  Image ic_chat = new Image(GameAssets.getInstance().mainAtlas.findRegion("ic_chat"));
		this.addActor(ic_chat); 
		ic_chat.setPosition(150, 10);
		//--------------------------------------------------------------------------------------------------
		inputField=new TextField("", GameAssets.getInstance().buttonBg,game.screenManager);
		// The field caps messages at 40 characters.
		inputField.setMaxLength(40);
		inputField.setSize(1115, 107);
		inputField.setMessageText("  Nội dung chat");
		addActor(inputField);
		inputField.setPosition(ic_chat.getX(Align.right) + 20, ic_chat.getY(Align.center) - inputField.getHeight()/2);
		sendButton.setPosition(inputField.getX(Align.right) + 10, inputField.getY(Align.center) - sendButton.getHeight()/2);
		
		final Image chat_bgbot = new Image(GameAssets.getInstance().mainAtlas.findRegion("chat_bgbot"));
		chat_bgbot.setTouchable(Touchable.disabled);
		chat_bgbot.setPosition(inputField.getX(Align.right) - chat_bgbot.getWidth() , inputField.getY(Align.center)-chat_bgbot.getHeight()/2);
		addActor(chat_bgbot);
		this.addActor(emojiButton);
		
		emojiButton.setPosition(chat_bgbot.getX(Align.right) - emojiButton.getWidth() ,chat_bgbot.getY(Align.center) - emojiButton.getHeight()/2);
		
		buildEmojiGrid();
		buildQuickMessages();
		// This runs only after both grids exist, because setEmojiVisible touches both. Passing
		// false starts the panel on the quick-message list.
		setEmojiVisible(false);
		// The panel starts hidden, and showPanel reveals it.
		addActor(sendButton ); setVisible(false);
		
		//---- close dialog..
		final Actor _chatbtn = new GameButton("chat_close"){@Override public void onClick() { 
			inputField.setText("");
			hidePanel();
		}};
		addActor(_chatbtn);
		
		_chatbtn.setPosition(sendButton.getX(Align.right) + 20, sendButton.getY(Align.center) - _chatbtn.getHeight()/2);
		
	}
	/**
	 * Exactly one grid is visible at a time: the emoji grid when true, the quick messages when
	 * false.
	 */
	private void setEmojiVisible(boolean emojiOpen) {
		this.emojiOpen = emojiOpen;
		emojiGrid.setVisible(emojiOpen);
		quickMessageGrid.setVisible(!this.emojiOpen);
		
	}
	private void buildEmojiGrid() {
		
		Table emojiGrid2 = new Table();emojiGrid2.align(Align.top);
		for (int i = 0; i < emojiCodes.length; i++) {
			// A new row starts every 12 emojis, so the current 12 codes fill one row. An emoticon
			// i must exist for each code i.
			if (i % 12 == 0)
				emojiGrid2.row();
			final int index = i;
			emojiGrid2.add(new GameButton(GameAssets.getInstance().emoticons[i]) {
				@Override
				public void onClick() {
					PacketSender.sendShortString((emojiCodes[index]));
					hidePanel();
					
				}}).expand();; 
		}
		 emojiGrid = new ScrollPane(emojiGrid2);
		 // The emoji grid takes half the panel height plus 10 and sits 10 above the input field.
		 // It scrolls only vertically.
		 emojiGrid.setSize(getWidth(), getHeight()/2 +10);
		emojiGrid.setPosition(0, inputField.getY(Align.top)  +10);
		emojiGrid.setScrollingDisabled(true, false);
		emojiGrid.setVisible(false); addActor(emojiGrid);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		
	}
	
	public void focusInput() {
		inputField.setContainer(this);
		inputField.setContainerY(getY());
	}
	public void buildQuickMessages() {
		String[] messages = {
				"Thua nhiều mẹ la!",
				"Hôm nay kiếm khá phết",
				"Solo đi bạn!",
				"Nhanh lên hết giờ bạn ơi",
				"Đen thật",
				"Chơi to lên tý bạn ơi!",
				"Chuẩn cơm mẹ nấu",
				"Bắt đầu đi",
				"Coong rồi à! hihi",
				"Mình xin",
				"Tất tay đi ông",
				"Đừng hỏi Bố cháu là ai"};
		
		 Table g = new Table();
		 g.align(Align.topLeft);
		 // This count must not exceed the number of phrases, because messages[i] is read for each
		 // i below it. With two per row, 12 phrases make six rows.
		 final int anchor = 12;
		 for (int i = 0; i < anchor; i++) {
			 // add linebreak every two columns
			 if (i % 2 == 0)
				 g.row();
			 final String message = messages[i];
			 GameButton msgBtn = new GameButton(message, inputPadding, GameAssets.getInstance().font40Label, Color.WHITE){//#--- send mess directly.
				@Override
				public void onClick() {
					PacketSender.sendShortString(message);
					//#--- hide panel.
					hidePanel();
				} 
			};
			msgBtn.label.setWrap(false); msgBtn.label.layout();
			// The button width is the unwrapped text width plus 20, and its height then gets 50
			// more. For example, text 300 wide gives a button 320 wide.
			msgBtn.setSize(msgBtn.label.getPrefWidth() + 20, msgBtn.getHeight());
			msgBtn.layoutMode = 1;
			msgBtn.setSize(msgBtn.getWidth(), msgBtn.getHeight() + 50);
			 g.add(msgBtn); 
		 }
		 
		 quickMessageGrid = new ScrollPane(g);
		 quickMessageGrid.setSize(getWidth(), getHeight() -80);
		 quickMessageGrid.setPosition(0, inputField.getY(Align.top)  +10);
		 quickMessageGrid.setScrollingDisabled(true, false);
		 quickMessageGrid.setVisible(false); addActor(quickMessageGrid);
	}	
	public void hidePanel() {
		// The panel slides to y -400 over 0.2 s and hides only when the slide ends. chatOpen
		// clears at once, so showPanel can reopen the panel mid-slide, and its clearActions drops
		// the pending hide.
		addAction(Actions.sequence(Actions.moveTo(getX(),-400, 0.2f), new Action() { @Override public boolean act(float delta) {
			ChatPanel.this.setVisible(false);
			return true;
		}}));
		
		chatOpen=false;
	}
	//--------------------------------------------------------------------
	public  void showPanel(final boolean visible2) {
		// The work is deferred to the render thread and skipped when the screen's game is null or
		// inactive. A panel that is already open is left unchanged.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {

				//#neu troi qua thi ko hien.
				if(ChatPanel.this.game.game==null || !ChatPanel.this.game.game.isActive()) return;
				
				if(!chatOpen){
					toFront(); clearActions();
					setPosition(getX(),-400);
					setVisible(true);
					addAction(Actions.sequence(Actions.moveTo(getX(),0, 0.2f)));
					
					chatOpen=true;
					setVisible(true);
					setEmojiVisible(visible2);
				}
				
				
				
			}});
		
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
	
		
		
		super.draw(batch,parentAlpha);
		
	}
	
	
}
