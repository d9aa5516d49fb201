/*
 * Drives a four-seat card table where each 13-card hand is laid out as two five-card rows and one
 * three-card row, held in spareCardGroups 2, 1 and 0 of each seat. Server callbacks inherited from
 * TableScreen2 feed it. Round starts deal placeholder hands, seat results reveal one row at a
 * time, and a table restore shows final scores. A shared countdown, made of countdown plus
 * startTime, drives the timer label, the end-of-time sound calls and an automatic submit of the
 * arrange board. Many updates are posted with Gdx.app.postRunnable or queued as scene2d actions,
 * so they run later on the render thread.
 */
package app.game4;

import java.io.IOException;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.fenrilio.ChiPanel;
import app.fenrilio.TableScreen2;
import app.cardtable.CardArrangeScreen;
import app.cardtable.ResultPopup;
import com.badlogic.gdx.Gdx;
import app.game.GameScreen3;
import app.game.GameState;
import app.game2.StageScene;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import com.badlogic.gdx.math.Vector2;
import app.net.PacketSender;
import com.badlogic.gdx.graphics.Color;

public class CardGameScreen extends TableScreen2{
	
	/**
	 * Length of the current sort phase in seconds. act and the arrange board get the time left as
	 * countdown minus the whole seconds elapsed since startTime.
	 */
	int countdown;
	
	/**
	 * System.currentTimeMillis at the start of the countdown. startRound, resetPlayers and
	 * startGameWithPlayers reset it together with countdown.
	 */
	long startTime;
	
	/**
	 * Submit button. It is created in onTableReady, so every method that touches it relies on
	 * onTableReady having run first.
	 */
	public GameButton statusPanel;
	/**
	 * True once the first seat result of a round has cleared the turn markers and stopped the
	 * primary timer. resetRound clears it.
	 */
	boolean setupDone;
	
	/**
	 * The row picks the text: 0 while sorting, 1 while waiting. KaraokeScreen.loadState chooses
	 * the column.
	 */
	String[][] labels = new String[][]{{"Sort Cards","Xếp Bài"},{"Watting","Xin Chờ"}};
	
	/**
	 * startRound sets it true. A submit click or a game start sets it false. act auto-submits only
	 * while it is false.
	 */
	public boolean roundActive;
	
	protected SpeechBubble timerLabel;
	
	private CardArrangeScreen resultBoard;
	
	ResultPopup chiBoard;
	
	private ChiPanel pileIndicator;
	
	public CardGameScreen(GameScreen3 root){
		super(root);
		
		// Test button: built but never kept or added to the screen
		new GameButton("TEST",GameAssets.getInstance().button1Region,
				GameAssets.getInstance().font40BoldLabel,Color.WHITE)
		{

			@Override
			public void onClick() {
				resultBoard.dealAnimated(CardArrangeScreen.dealCards(), 20, 10);
				pileIndicator.showChange((byte)1, 1);
				pileIndicator.showChange((byte)2, 1);
				pileIndicator.showChange((byte)3, 1);
				for(int i =0;i<4;i++)
				{
					applyPlayerState(i, (byte)3, 1000, 8);
				}
				chiBoard.showMessage("Chi "+1);
				
				// Fills every seat with sample rows of 3, 5 and 5 ids in groups 0, 1 and 2.
				int[][] cards = new int[][]{{1,2,3},{4,5,6,7,8},{9,10,11,12,13}};
				for(int i =0;i<seats.length;i++)
				{
					seats[i].setInGame(true);
					seats[i].userNameLabel.setText("Test"+i);
					seats[i].setChairImage(i);
					for(int j =0;j<3;j++)
					{
						seats[i].spareCardGroups[j].setSelectedIds(cards[j]);
					}
					seats[i].playActionSound(i);
					seats[i].moneyChange = "-"+GameState.formatCount(200000);
					showSeatCards(seats[i]);
					((StageScene) seats[i]).showScore(3);
				}
			}
			
		};
		chiBoard = new ResultPopup();
		chiBoard.hide();
		chiBoard.setPosition(KaraokeScreen.designWidth/2-30, KaraokeScreen.designHeight/2-chiBoard.getHeight()/2f+30);
		addActor(chiBoard);
		
		timerLabel = new SpeechBubble();
		timerLabel.showFor(0);
		addActor(timerLabel);
		timerLabel.setPosition(KaraokeScreen.designWidth/2-timerLabel.getWidth()/2f+55, KaraokeScreen.designHeight/2-timerLabel.getHeight()/2f+30);
		
		pileIndicator = new ChiPanel();
		addActor(pileIndicator);
		pileIndicator.setPosition(KaraokeScreen.designWidth - pileIndicator.getWidth()-20, 0);
		pileIndicator.hideAll();
		
		// The arrange board is added last, so it draws above the popup, timer and indicator.
		resultBoard = new CardArrangeScreen(this);
		resultBoard.setPosition(KaraokeScreen.designWidth/2-resultBoard.getWidth()/2, KaraokeScreen.designHeight/2-resultBoard.getHeight()/2);
		addActor(resultBoard);
		resultBoard.hide();
	}
	
	
	/**
	 * Shows one seat's revealed row: seatState 1, 2 or 3 selects group 2, 1 or 0. All groups are
	 * unmarked first, then the chosen group is marked. States 2 and 3 also hide that group and
	 * show the other two. State 3 posts a ResetSeatTask that shows group 0 again 1.5 s later and
	 * marks all three groups. Money goes to the seat score, and for seat 0 only, also to the pile
	 * indicator.
	 */
	private void applyPlayerState(int index,byte seatState,int money,int count)
	{
		((StageScene) seats[index]).showScore(money);
		if(index ==0)
		{
			pileIndicator.showChange(seatState, money);
		}
		seats[index].onStatusByte(seatState);
		seats[index].onCountChanged(count);
		GameState.getInstance().playTrailAnim();
		seats[index].spareCardGroups[0].setAllMarked(false);
		seats[index].spareCardGroups[1].setAllMarked(false);
		seats[index].spareCardGroups[2].setAllMarked(false);
		switch(seatState)
		{
		case 1:
			seats[index].spareCardGroups[2].setAllMarked(true);
			break;
		case 2:
			seats[index].spareCardGroups[1].setAllMarked(true);
			seats[index].spareCardGroups[1].setVisible(false);
			seats[index].effect.hide();
			seats[index].spareCardGroups[0].setVisible(true);
			seats[index].spareCardGroups[2].setVisible(true);
			break;
		case 3:
			seats[index].spareCardGroups[0].setAllMarked(true);
			seats[index].spareCardGroups[0].setVisible(false);
			seats[index].effect.hide();
			seats[index].spareCardGroups[2].setVisible(true);
			seats[index].effect.hide();
			seats[index].spareCardGroups[1].setVisible(true);
			Gdx.app.postRunnable(new ResetSeatTask(this,index));
			break;
		}
	}
	
	/**
	 * Returns the table to its pre-deal look. It hides the overlays, clears setupDone, empties
	 * seat 0's rows, and resets every seat's groups, bubble and turn marker. Any exception is
	 * printed, and the remaining steps are skipped.
	 */
	private void resetRound()
	{
		try{
		pileIndicator.hideAll();
		resultBoard.hide();
		chiBoard.hide();
		setupDone = false;
		timerLabel.showFor(0);
		clearOwnHands();
		for(int i=0;i<seats.length;i++)
		{
			seats[i].spareCardGroups[0].resetSlots();
			seats[i].spareCardGroups[1].resetSlots();
			seats[i].spareCardGroups[2].resetSlots();
			seats[i].bubble.hide();
			seats[i].onTurnEnd(0);
		}
		
		statusPanel.setVisible(false);
		}catch(Exception e){e.printStackTrace();};
	}
	
	/**
	 * Needs at least 13 ids. Ids 0-4 go to group 2, 5-9 to group 1 and 10-12 to group 0, each
	 * passed through the arrange board's row method for its size.
	 */
	public void setOwnCards(int[] cards)
	{
		int[] cards1 = new int[]{cards[0],cards[1],cards[2],cards[3],cards[4]};
		int[] cards2 = new int[]{cards[5],cards[6],cards[7],cards[8],cards[9]}; 
		int[] cards3 = new int[]{cards[10],cards[11],cards[12]}; 
		
		seats[0].spareCardGroups[2].setSelectedIds(resultBoard.arrangeFiveCardRow(cards1));
		seats[0].spareCardGroups[1].setSelectedIds(resultBoard.arrangeFiveCardRow(cards2));
		seats[0].spareCardGroups[0].setSelectedIds(resultBoard.arrangeThreeCardRow(cards3));
	}
	
	@Override
	public void onLobbyUpdate(Packet packet)
	{
		super.onLobbyUpdate(packet);
		try{
			// The local player is marked in-round, and seat 0 is moved back to its placed x before
			// the hand is read.
			inRound = true;
			seats[0].setPlaying(true);
			seats[0].setX(seatPositions[0].x);
			// Payload is a flag, a byte count, then that many card bytes. Each byte is widened to
			// int with its sign.
			final boolean hand = packet.getDataInput().readBoolean();
			byte size = packet.getDataInput().readByte();
			final byte[] cards1 = new byte[size];
			packet.getDataInput().read(cards1, 0, size);
			
			final int[] cards = new int[cards1.length];
			for(int i =0;i<cards.length;i++)
			{
				cards[i] = cards1[i];
			}
			
			
				// Posted to the render thread. Seat 0's filled slots get setRevealed(false) and
				// alpha 1, then its rows are emptied. A true flag animates the hand with turn
				// marker 1; a false flag places it at once with marker 2.
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						for(int i =0;i<seats[0].spareCardGroups[0].getSelectedCount();i++)
						{
							
							seats[0].spareCardGroups[0].getSlot(i).setRevealed(false);
							seats[0].spareCardGroups[0].getSlot(i).getColor().a = 1;
						}
						for(int i =0;i<seats[0].spareCardGroups[1].getSelectedCount();i++)
						{
							seats[0].spareCardGroups[1].getSlot(i).setRevealed(false);
							seats[0].spareCardGroups[1].getSlot(i).getColor().a = 1;
						}
						for(int i =0;i<seats[0].spareCardGroups[2].getSelectedCount();i++)
						{
							seats[0].spareCardGroups[2].getSlot(i).setRevealed(false);
							seats[0].spareCardGroups[2].getSlot(i).getColor().a = 1;
						}
						clearOwnHands();
						if(hand)
						{
							seats[0].onTurnEnd(1);
							animateHand(cards,0,false,true);
						}else
						{
							seats[0].onTurnEnd(2);
							setOwnCards(cards);
						}
					}
				});
			
			
			statusPanel.setVisible(true);
		}catch(Exception e){}
	}
	
	/**
	 * Empties the seat's three rows. It then queues a scene2d sequence that fills groups 2, 1 and
	 * 0 in turn from cards 0-4, 5-9 and 10-12, so at least 13 ids are needed. The final step opens
	 * the arrange board, with the time left, only for the local player at seat 0.
	 */
	public void animateHand(final int[] cards,final int seat,final boolean first,boolean me)
	{
		seats[seat].spareCardGroups[0].setSelectedIds(new int[]{});
		seats[seat].spareCardGroups[1].setSelectedIds(new int[]{});
		seats[seat].spareCardGroups[2].setSelectedIds(new int[]{});
		
		final int[] cards1 = new int[]{cards[0],cards[1],cards[2],cards[3],cards[4]};
		final int[] cards2 = new int[]{cards[5],cards[6],cards[7],cards[8],cards[9]}; 
		final int[] cards3 = new int[]{cards[10],cards[11],cards[12]}; 
		
		
		Action action1 = Actions.run(new Runnable() {
			@Override
			public void run() {
				// The last flag passed to setSelectedAnimated equals first only for seat 0. Other
				// seats always pass false.
				if(seat == 0)
				seats[seat].spareCardGroups[2].setSelectedAnimated(resultBoard.arrangeFiveCardRow(cards1), first,false,first);
				else seats[seat].spareCardGroups[2].setSelectedAnimated(resultBoard.arrangeFiveCardRow(cards1), first,false,false);
			}
		});
		
		Action action2 = Actions.run(new Runnable() {
			@Override
			public void run() {
				if(seat == 0)
				{
					seats[seat].spareCardGroups[1].setSelectedAnimated(resultBoard.arrangeFiveCardRow(cards2), first,false,first);
				}else seats[seat].spareCardGroups[1].setSelectedAnimated(resultBoard.arrangeFiveCardRow(cards2), first,false,false);
			}
		});
		Action action3 = Actions.run(new Runnable() {
			@Override
			public void run() {
				if(seat == 0)
				{	
					seats[seat].spareCardGroups[0].setSelectedAnimated(resultBoard.arrangeThreeCardRow(cards3), first,false,first);
				}else seats[seat].spareCardGroups[0].setSelectedAnimated(resultBoard.arrangeThreeCardRow(cards3), first,false,false);
			}
		});
		// On the first deal the rows appear 0.5 s apart; otherwise they appear together. The board
		// step always waits another 0.5 s.
		float delay;
		if(!first)
		{
			delay = 0.0f;
		}else delay = 0.5f;
		
		Action action4 = Actions.run(new Runnable() {
			@Override
			public void run() {
				if(seat == 0 && seats[0].getPlayerName().equals(GameState.getInstance().profile.userName))
				{
					// Example: countdown 60 with 12.7 s elapsed gives 60 - 12 = 48 seconds left,
					// because the long division truncates.
					resultBoard.dealAnimated(cards, countdown,countdown - (System.currentTimeMillis() - startTime) / 1000);
					statusPanel.setVisible(true);
				}
			}
		});
		
		
		Action action = Actions.sequence(
				action1,
				Actions.delay(delay),
				action2,
				Actions.delay(delay),
				action3,
				Actions.delay(0.5f),
				action4);
		this.addAction(action);
	}
	
	/**
	 * Sets seat 0's rows directly, without arranging: row1 to group 2, row2 to group 1, row3 to
	 * group 0.
	 */
	public void setOwnCardRows(int[] row1,int[] row2,int[] row3)
	{
		seats[0].spareCardGroups[2].setSelectedIds(row1);
		seats[0].spareCardGroups[1].setSelectedIds(row2);
		seats[0].spareCardGroups[0].setSelectedIds(row3);
	}

	@Override
	public void leaveGame()
	{
		// The arrange board is hidden before super.leaveGame. A failure here is printed and does
		// not stop the leave.
		try{
		resultBoard.hide();
		}catch(Exception e){e.printStackTrace();};
		super.leaveGame();
	}
	@Override
	public void onSeatAction(String str, int param) {
		// An action by the local user also plays the spark animation. Every acting seat gets
		// onCountChanged(-1).
		super.onSeatAction(str, param);
		if(str.equals(GameState.getInstance().profile.userName))
		GameState.getInstance().playSparkAnim();
		seats[findSeatIndex(str)].onCountChanged(-1);
	}
	
	@Override
	public void resetPlayers(Packet packet, String host, int time, byte count) {
		// Reads count pairs of a name and a flag. Each named seat is set playing and given a
		// placeholder hand of 13 ids of 52, with turn marker 1 if the flag is set and 2 otherwise.
		// A positive time restarts the countdown and the sorting label.
		super.resetPlayers(packet, host, time, count);
		int[] cards1 = new int[13];
		for(int i =0;i<cards1.length;i++) cards1[i] = 52;
		try{
			for(int i =0;i<count;i++)
			{
				String seatName = packet.getDataInput().readUTF();
				boolean hand = packet.getDataInput().readBoolean();
				seats[findSeatIndex(seatName)].setPlaying(true);
				findSeatIndex(seatName);
				if(hand){
					seats[findSeatIndex(seatName)].onTurnEnd(1);
				}else seats[findSeatIndex(seatName)].onTurnEnd(2);
				animateHand(cards1, findSeatIndex(seatName),false,false);
			}
			if(time>0)
			{
				countdown = time;
				startTime = System.currentTimeMillis();
				timerLabel.showFor(countdown);
				timerLabel.setText(labels[0][KaraokeScreen.loadState]);
			}
		}catch(Exception e){}
	}
	
	@Override
	public void onTableReady() {
		super.onTableReady();
		// Ignored after the game ends or while paused. Otherwise it packs seat 0's rows into 13
		// slots: group 2 to 0-4, group 1 to 5-9, group 0 to 10-12, with unfilled slots left at 0.
		// It then sends the packet, clears the turn marker and opens the arrange board with the
		// time left.
		statusPanel = new GameButton(ButtonLabels.xepBaiMbLabels[1])
		{
			@Override
			public void onClick() {
				if(gameEnded)
				{
					return;
				}
				if(paused) return;
				// Clearing roundActive lets act auto-submit the board when two seconds remain.
				roundActive = false;
				
				int[] cards = new int[13];
				int[] firstRow = seats[0].spareCardGroups[2].getSelectedIds();
				int[] secondRow = seats[0].spareCardGroups[1].getSelectedIds();
				int[] thirdRow = seats[0].spareCardGroups[0].getSelectedIds();
				for(int i =0;i<firstRow.length;i++)
				{
					cards[i] = firstRow[i];
				}
				for(int i =5;i<secondRow.length+5;i++)
				{
					cards[i] = secondRow[i-5];
				}
				for(int i =10;i<thirdRow.length+10;i++)
				{
					cards[i] = thirdRow[i-10];
				}
				
				PacketSender.sendEmptyL();
				seats[0].onTurnEnd(0);
				
				resultBoard.dealAnimated(cards, countdown,countdown - (System.currentTimeMillis() - startTime) / 1000);
			};
		};
		statusPanel.setPosition(KaraokeScreen.designWidth - statusPanel.getWidth(), 0);
		statusPanel.setVisible(false);
		addActor(statusPanel);
	}

	@Override
	public void updateSeatCards(String seatName, int[] cards) {
		// Other seats animate any hand of at least 13 ids. Seat 0 does so only when it is not the
		// local user, so the local user's rows are not touched here.
		if(findSeatIndex(seatName)!=0&&cards.length>=13)
		{
			animateHand(cards, findSeatIndex(seatName),false,false);
		}
		if(findSeatIndex(seatName) == 0 && !GameState.getInstance().profile.userName.equals(seatName) && cards.length >= 13)
		{
			animateHand(cards, findSeatIndex(seatName),false,false);
		}
	}
	
	@Override
	public void onSeatActionResult(final byte type, String userName,
			final byte seatCardCount, final int money, final int[] cards) {
		super.onSeatActionResult(type, userName, seatCardCount, money, cards);
		statusPanel.setVisible(false);
		chiBoard.showMessage("Chi "+type);
		// Result type 1, 2 or any other value picks group 2, 1 or 0, matching applyPlayerState.
		int arrayIndex = 2;
		switch(type)
		{
		case 1:
			arrayIndex = 2;
			break;
		case 2:
			arrayIndex = 1;
			break;
		default:
			arrayIndex = 0;
			break;
		}
		final int index = findSeatIndex(userName);
		// The first result of a round clears every seat's turn marker and stops the primary timer,
		// once per round.
		if(!setupDone)
		{
			setupDone = true;
			for(int i=0;i<seats.length;i++)
			{
				seats[i].onTurnEnd(0);
			}
			GameState.getInstance().stopPrimaryTimer();
		}
		// Other seats get the revealed row arranged, as a three-card row for type 3 and a
		// five-card row otherwise. Seat 0 is overwritten with the raw ids only when it is not the
		// local user.
		if(index != 0)
		{
			if(type == 3)
			{
			seats[index].spareCardGroups[arrayIndex].setSelectedIds(resultBoard.arrangeThreeCardRow(cards));
			}else seats[index].spareCardGroups[arrayIndex].setSelectedIds(resultBoard.arrangeFiveCardRow(cards));
		}else
		{
			if(!seats[0].getPlayerName().equals(GameState.getInstance().profile.userName))
			{
				seats[index].spareCardGroups[arrayIndex].setSelectedIds(cards);
			}
		}
		
		applyPlayerState(index, type, money, seatCardCount); 
	}
	
	@Override
	public void onRoundReset() {
		super.onRoundReset();
		statusPanel.setVisible(false);
	}
	@Override
	public void readSeatStates(Packet p) {
		super.readSeatStates(p);
		// Pausing blocks the submit button until resetTable or startGameWithPlayers clears it.
		paused = true;
		statusPanel.setVisible(false);
		timerLabel.showFor(0);
		resultBoard.hide();
	}

	@Override
	public void onRoomMessage(Packet packet) {
		super.onRoomMessage(packet);
		try{
			String userName = packet.getDataInput().readUTF();
			if(!userName.equals(GameState.getInstance().profile.userName))
			{
				seats[findSeatIndex(userName)].onTurnEnd(1);
			}
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onSeatUpdate(String seatName, int chips) {
		super.onSeatUpdate(seatName, chips);
		// A negative chip value marks the seat ready. The score shows the value either way.
		if(chips<0)
		{
			seats[findSeatIndex(seatName)].onReadyChanged(true);
		}
		((StageScene) seats[findSeatIndex(seatName)]).showScore(chips);
	}


	boolean paused = false;
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Whole seconds left, for example countdown 60 after 58.4 s gives 2. This runs every
		// frame. Below 10 the primary loop is called, at 2 the board is submitted if roundActive
		// is false and seat 0 is playing, and at 0 the timer stops. Negative values do nothing.
		long currentCount = countdown - (System.currentTimeMillis() - startTime) / 1000;
		
		if(currentCount>=0)
		{
			if(currentCount<10)
			{
				GameState.getInstance().playPrimaryLoop();
			}
			if((int)currentCount == 2 && roundActive == false)
			{
					if(seats[0].isPlaying())
					{
						resultBoard.submit();
					}
			}
			if(currentCount == 0 )
			{
				GameState.getInstance().stopPrimaryTimer();
			}
		}
	}

	@Override
	public void startRound(String[] seats, Packet packet) {
		super.startRound(seats, packet);
		resetRound();
		// A fresh round always gets 60 seconds. Each playing seat gets a placeholder hand dealt
		// with 0.5 s row spacing.
		countdown = 60;
		startTime = System.currentTimeMillis();
		roundActive = true;
		timerLabel.showFor(countdown);
		timerLabel.setText(labels[0][KaraokeScreen.loadState]);
		int[] cards1 = new int[13];
		for(int i =0;i<cards1.length;i++) cards1[i] = 52;
		for(int i =0;i<this.seats.length;i++)
		{
			if(this.seats[i].isPlaying())
			{
				this.seats[i].onTurnEnd(1);
				animateHand(cards1, i,true,false);
			}
		}
	}
	
	@Override
	public void onHostChanged(byte timer)
	{
		super.onHostChanged(timer);
		timerLabel.showFor(timer);
		timerLabel.setText(labels[1][KaraokeScreen.loadState]);
	}
	
	@Override
	public void addExtraWidgets() {
		// Exactly four seats, and minRank is set to the same count.
		seatCount = 4;
		GameState.getInstance().minRank = seatCount;
		// placeSeats must fill seatPositions before onLobbyUpdate reads seatPositions[0].
		placeSeats();
		// The array holds StageScene instances, which the casts to StageScene in this class rely
		// on.
		seats = new StageScene[seatCount];	
		for(int i=0;i<seatCount;i++)
		{
			seats[i] = new StageScene(i,this);
			addActor(seats[i]);
		}
	}
	
	
	@Override
	public void setSeatStatus(String userName, byte status) {
		super.setSeatStatus(userName, status);
		seats[findSeatIndex(userName)].onSeatChanged(status);
	}

	@Override
	public void onCardsDealt(int[] cards) {
	    super.onCardsDealt(cards);
		// Dealt cards are placed only when seat 0 holds the local user.
		if(seats[0].getPlayerName().equals(GameState.getInstance().profile.userName))
		{
			setOwnCards(cards);
		}
	}
	
	
	/**
	 * restoreTable sets it and startGameWithPlayers clears it. While it is true, the submit button
	 * does nothing.
	 */
	private boolean gameEnded = false;
	@Override
	public void resetTable() {
		super.resetTable();
		resetRound();
		paused = false;
	}
	
	@Override
	public void onChatMessage(String messageMessageData) {
		super.onChatMessage(messageMessageData);
		// The chat message text is used as the seat name to look up.
		seats[findSeatIndex(messageMessageData)].onTurnEnd(2);
	}

	@Override
	public void restoreTable(Packet packet) {
		super.restoreTable(packet);
		try{
		// Payload is a byte count, then pairs of a name and int chips. Each score update is
		// posted, so it runs after this callback.
		byte count = packet.getDataInput().readByte();
		for(int i =0;i<count;i++)
		{
			final String userName = packet.getDataInput().readUTF();
			final int chips = packet.getDataInput().readInt();
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					((StageScene) seats[findSeatIndex(userName)]).showScore(chips);			
				}
			});
		}
		statusPanel.setVisible(false);
		GameState.getInstance().playGlowAnim();
		// Marks the game finished, so the submit button ignores clicks until the next game start.
		gameEnded = true;
		// Posted. It hides the popup, clears the turn markers on seats 1 to 3, and shows all of
		// seat 0's rows marked.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				chiBoard.hide();
				for(int i=1;i<seats.length;i++)
				{
					seats[i].onTurnEnd(0);
				}
				seats[0].spareCardGroups[0].setAllMarked(true);
				seats[0].spareCardGroups[1].setAllMarked(true);
				seats[0].spareCardGroups[2].setAllMarked(true);

				seats[0].spareCardGroups[2].setVisible(true);
				seats[0].spareCardGroups[1].setVisible(true);
				seats[0].spareCardGroups[0].setVisible(true);
			}
		});
		}catch(IOException e){e.printStackTrace();}
	}

	
	@Override
	public void startGameWithPlayers(int[] cards, Packet packet,
			String[] playerNames) {
		super.startGameWithPlayers(cards, packet, playerNames);
		gameEnded = false;
		roundActive = false;
		paused = false;
		resetRound();
		// countdown comes from the packet. If the read fails, the previous value stays, but
		// startTime still restarts.
		try{
		countdown = packet.getDataInput().readByte();
		}catch(Exception e){}
		startTime = System.currentTimeMillis();
		timerLabel.showFor(countdown);
		timerLabel.setText(labels[0][KaraokeScreen.loadState]);
		int[] cards1 = new int[13];
		for(int i =0;i<cards1.length;i++) cards1[i] = 52;
		// Opponents get placeholder hands of 52s. Seat 0 gets the dealt cards, so its board opens
		// after the sequence if it is the local user.
		for(int i =1;i<seats.length;i++)
		{
			if(seats[i].isPlaying())
			{
				seats[i].onTurnEnd(1);
				animateHand(cards1, i,true,false);
			}
		}
		seats[0].onTurnEnd(1);
		animateHand(cards, 0,true,false);
	}
	
	/**
	 * Seat 0 is fixed relative to the design width. Seats 1, 2 and 3 sit at the right, top and
	 * left of tableImage.
	 */
	public void placeSeats()
	{
		seatPositions[0] = new Vector2(KaraokeScreen.designWidth/2 - 330,170);
		seatPositions[1] = new Vector2(tableImage.getX()+tableImage.getWidth() - 150,tableImage.getY()+tableImage.getHeight()/2-50f);
		seatPositions[2] = new Vector2(tableImage.getX()+tableImage.getWidth()/2 - 180,tableImage.getY()+tableImage.getHeight() - 50);
		// Seat 3 reuses seat 1's y, so seatPositions[1] must be set first.
		seatPositions[3] = new Vector2(tableImage.getX()+150,seatPositions[1].y);
	}
	
	/**
	 * Empties, marks and hides all three of seat 0's rows. onLobbyUpdate refills them right after
	 * calling this.
	 */
	void clearOwnHands()
	{
		seats[0].spareCardGroups[0].clearSelection();
		seats[0].spareCardGroups[1].clearSelection();
		seats[0].spareCardGroups[2].clearSelection();
		seats[0].spareCardGroups[0].setAllMarked(true);
		seats[0].spareCardGroups[1].setAllMarked(true);
		seats[0].spareCardGroups[2].setAllMarked(true);
		seats[0].spareCardGroups[0].setVisible(false);
		seats[0].spareCardGroups[1].setVisible(false);
		seats[0].spareCardGroups[2].setVisible(false);
	}
}
