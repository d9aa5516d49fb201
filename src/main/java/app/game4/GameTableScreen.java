/*
 * Runs a four-seat card table screen on top of WaitingTable. Server packets arrive through the
 * overridden callbacks (lobby update, restore, round start, turn change, player action, blind
 * change). Each callback reads its packet, updates the seats, the two table slot rows and the
 * central CardHand, and then sets which of the play, pass, confirm, cancel, ready, start and lock
 * buttons are visible. Button clicks send packets through PacketSender and hide their own buttons
 * until a later callback shows them again. pendingCards holds the cards now on the table and
 * decides whether pass is offered, while lastActor decides when the table is cleared. onTableReady
 * must run before the packet callbacks, because it creates the buttons and countdown panel they
 * use.
 */
package app.game4;

import app.fenrilio.CardActor;
import app.fenrilio.WaitingTable;
import app.cardtable.AutoReadyPanel;
import app.cardtable.CardHand;
import app.game.GameScreen3;
import app.game.GameState;
import app.game2.CardGameScene;
import app.game3.CardCombos;
import app.game3.GameAssets;
import app.game3.HandEvaluator;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.net.PacketSender;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.graphics.Color;

public class GameTableScreen extends WaitingTable {
    /**
     * Resting point of the countdown panel: horizontally centred and 50 above the middle of the
     * design space, set in onTableReady. Restore, reset, blind-change and the test button put the
     * panel back here at scale 1.
     */
    private Vector2 timerHome;
    /**
     * Set when a player claims the turn
     */
    public boolean turnClaimed=false;
    /**
     * Play button
     */
    GameButton playButton;
    /**
     * Pass button
     */
    GameButton passButton;
     /**
     * Confirm button
     */
    GameButton confirmButton;
     /**
     * Cancel button
     */
    GameButton cancelButton;
    /**
     * Home positions of the pass and play buttons, captured in onTableReady after layout.
     * onTurnChanged moves the buttons back to these each turn.
     */
    float passX;
    float passY;
    float playX;
    float playY;
    /**
     * Countdown for the confirm/cancel question. While counting it sits at timerHome at full size,
     * and moveTimerToSeat moves it to a seat at half scale.
     */
    TimedActionPanel countdownPanel;
    /**
     * Whether the pass button was visible before cards were played
     */
    boolean passWasVisible;
    /**
     * Seat the countdown panel was moved to
     */
    int timerSeat;
    /**
     * Target position written by moveTimerToSeat. These are fields because the posted runnable
     * reads them later, so a second call before that runnable runs changes where the first
     * animation goes.
     */
    float ax;
    float ay;

    /**
     * The lock button starts hidden. applyRoomState and setCurrentPlayer show it later for the
     * room owner or the current player.
     */
    public GameTableScreen(GameScreen3 scr){
        super(scr);

        this.lockButton.setVisible(false);
        this.lockButton.toBack();
        this.addActor(this.lockButton);
    }
    /**
     * Places the countdown panel by seat i. It starts centred on the seat's x and a quarter of the
     * panel's height below the seat's y, then shifts up 50 for seats 0, 1 and 3, or left 70 for
     * seat 2. For example, a seat at (400, 100) with a 200x80 panel gives (300, 80), and then
     * (300, 130) for seat 0. With animate set it posts a half-second scale to 0.5 plus a move;
     * otherwise it jumps there at once. i must be a valid seat index, since findSeatIndex results
     * are passed in unchecked.
     */
    private void moveTimerToSeat(int i, boolean animate){
        timerSeat=i;
        ax= this.seats[i].getX()-this.countdownPanel.getWidth()/2;
        ay= this.seats[i].getY()-this.countdownPanel.getHeight()/4;
        if(i==0 || i==1){
            ay+=50;
        }else if(i==2) {
            ax -=70;
        }else if(i==3){
            ay+=50;
        }
        if(animate) {
            // Posting the work defers adding the actions to the start of the next frame, on the
            // render thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    countdownPanel.setVisible(true);
                    ScaleToAction scale = Actions.scaleTo(0.5f, 0.5f, 0.5f);
                    MoveToAction move = Actions.moveTo(ax, ay, 0.5f);
                    countdownPanel.addAction(Actions.parallel(scale, move));
                }
            });
        }else{
            // Scaling happens about the origin set in onTableReady, which is the panel's centre.
            countdownPanel.setScale(0.5f);
            countdownPanel.setVisible(true);
            countdownPanel.setPosition(ax, ay);
        }
    }

    /**
     * Shrinks the panel to zero over 0.2 s and then hides it. clearActions runs first so that a
     * pending move or scale from moveTimerToSeat cannot keep running against the shrink.
     */
    private void hideTimerAnimated(){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                //Play disappear animation
                ScaleToAction scale = Actions.scaleTo(0.0f, 0f, 0.2f);
                RunnableAction hide = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        countdownPanel.setVisible(false);
                    }
                });
                countdownPanel.clearActions();
                countdownPanel.addAction(Actions.sequence(scale, hide));
            }
        });
    }

    @Override
    public void onLobbyUpdate(Packet packet){
        super.onLobbyUpdate(packet);
        try{
            this.inRound=true;
            seats[0].setPlaying(true);
            //Keep the countdown at the own seat
            if(timerSeat==0&&!countdownPanel.isRunning()) {
                countdownPanel.setPosition( seats[0].getX()-countdownPanel.getWidth()/2, seats[0].getY()-countdownPanel.getHeight()/4);
            }

            // The reset runs before anything is read, so all action buttons start hidden and the
            // later steps show only the ones that apply.
            onRoundReset();
            byte cardCount=packet.getDataInput().readByte();
            int[] cards=new int[cardCount];
            for(int i=0;i<cardCount;i++){
                cards[i]=packet.getDataInput().readByte();
            }
            seats[0].dealCards(cards, false, false, false);

            byte tableCardCount=packet.getDataInput().readByte();
            // A table card count of zero or less leaves pendingCards as onRoundReset left it.
            if(tableCardCount>0) {

                int[] tableCards = new int[tableCardCount];
                for (int i = 0; i < tableCardCount; i++) {
                    tableCards[i] = packet.getDataInput().readByte();
                }
                this.pendingCards=tableCards;
                //Show the cards on the table
                this.bottomSlots.setSelectedIds(this.pendingCards);
                this.cardHand.showCards(tableCards,4);
            }

            String playerName = packet.getDataInput().readUTF();
            int turnTime = packet.getDataInput().readInt();
            lastActor=packet.getDataInput().readUTF();
            this.setTurnPlayer(playerName, turnTime);
            // Names are compared without case. Play is offered to the turn player, and pass only
            // when pendingCards holds at least one card.
            if(playerName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase())){
                this.playButton.setVisible(true);
                if(this.pendingCards != null && this.pendingCards.length > 0)
                    this.passButton.setVisible(true);
                else{
                    this.passButton.setVisible(false);
                }
            }else{
                this.playButton.setVisible(false);
                passButton.setVisible(false);
            }
            // A running countdown overrides the turn check above: confirm and cancel replace play
            // and pass.
            if(countdownPanel.isRunning()){
                confirmButton.setVisible(true);
                cancelButton.setVisible(true);
                playButton.setVisible(false);
                passButton.setVisible(false);
            }
        }catch(Exception ex){

        }
    }


    @Override
    public void restoreGameState(Packet packet) {
        super.restoreGameState(packet);
        this.passButton.setVisible(false);
        this.playButton.setVisible(false);
    }

    @Override
    public void applyRoomState(String roomName, boolean active) {
        super.applyRoomState(roomName, active);
        if(GameState.getInstance().profile.userName.equals(roomName)) {
            if(active){
                onEvent(roomName);
            }else {
                this.startButton.setVisible(true);
            }
            this.readyButton.setVisible(false);
            this.lockButton.setVisible(true);
        }else{
            this.lockButton.setVisible(false);
            this.readyButton.setVisible(true);
            this.startButton.setVisible(false);
        }
    }

    @Override
    public void restoreGameStateSimple(Packet packet){
        // resetTable runs first so the base restore starts from empty slots, hidden buttons and a
        // parked countdown, not from the previous state.
        this.resetTable();
        super.restoreGameStateSimple(packet);
        this.passButton.setVisible(false);
        playButton.setVisible(false);
    }

    /**
     * Restore the seated players, their card counts and the countdown
     */
    @Override
    public void resetPlayers(Packet packet, String playerName, int turnTime, byte playerCount) {
        super.resetPlayers(packet, playerName, turnTime, playerCount);
        try {
            String[] playerNames = new String[playerCount];
            for (int i = 0; i < playerCount; i++) {
                playerNames[i] = packet.getDataInput().readUTF();
                // Every name read here must match a seated player, since the index from
                // findSeatIndex is used directly on seats.
                this.seats[this.findSeatIndex(playerNames[i])].setPlaying(true);
                byte cardCount = packet.getDataInput().readByte();

                int[] cards = new int[cardCount];
                for (int j = 0; j < cardCount; j++) {
                    // Only the count comes from the packet. Every entry is filled with 52 rather
                    // than a card id.
                    cards[j] = 52;
                }
                seats[this.findSeatIndex(playerNames[i])].cardGroup.setSelectedAnimated(cards, false, true, false);
                seats[this.findSeatIndex(playerNames[i])].countLabel.setVisible(true);
                seats[this.findSeatIndex(playerNames[i])].setCount(cardCount);
            }
            this.setTurnPlayer(playerName, turnTime);

            String timerOwner = packet.getDataInput().readUTF();
            // An empty owner means no seat holds the timer, so the panel stays where it is.
            // Otherwise it moves there without animation.
            if(!timerOwner.equals("")) {
                int seatIndex=this.findSeatIndex(timerOwner);
                moveTimerToSeat(seatIndex,false);
            }

            byte countdown=packet.getDataInput().readByte();
            // A positive countdown restarts the panel at timerHome at full scale, which overrides
            // the seat placement just above.
            if(countdown>0){
                this.countdownPanel.startCountdown(countdown);
                this.countdownPanel.setVisible(true);
                this.countdownPanel.setPosition(this.timerHome.x, this.timerHome.y);
                this.countdownPanel.setScale(1.0f);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Create the action buttons and the countdown panel
     */
    @Override
    public void onTableReady(){
        super.onTableReady();
        this.playButton=new GameButton(ButtonLabels.danhBaiLabels[1]) {
            @Override
            public void onClick() {
                // A null result from getMarkedIds means nothing is selected. The English message
                // is shown when KaraokeScreen.loadState is 0, and the other text otherwise.
                int[] selected=seats[0].cardGroup.getMarkedIds();
                if(selected==null){
                    GameTableScreen.this.screen.getSidePanel().showMessage(KaraokeScreen.loadState == 0 ? "No cards have been selected yet" : "Chưa chọn bài!");
                }else {
                    // Remembers whether pass was showing so that showCantHit can put both buttons
                    // back as they were.
                    passWasVisible = passButton.isVisible();
                    playButton.setVisible(false);
                    passButton.setVisible(false);
                    PacketSender.sendPlayCards(selected);
                }
            }
        };
        this.playButton.setVisible(false);
        this.playButton.setSize(this.playButton.getWidth()*1.2f, this.playButton.getHeight()*1.2f);
        this.addActor(this.playButton);
        this.passButton=new GameButton(ButtonLabels.boLuotLabels[1]) {

            @Override
            public void onClick() {

                // Both buttons hide before the packet is sent, so a second tap cannot send another
                // pass.
                passButton.setVisible(false);
                playButton.setVisible(false);
                PacketSender.sendPass();
            }
        };
        this.passButton.setVisible(false);
        this.passButton.setSize(playButton.getWidth(), playButton.getHeight());
        passWasVisible = passButton.isVisible();
        this.addActor(passButton);
        this.confirmButton=new GameButton(ButtonLabels.baoSamLabels[1]) {

            @Override
            public void onClick() {
                // Confirm answers 1 and stops the countdown. Cancel below answers 0 and leaves the
                // countdown running.
                confirmButton.setVisible(false);
                cancelButton.setVisible(false);
                countdownPanel.stopCountdown();
                PacketSender.sendAnswer(1);
            }
        };
        this.confirmButton.setVisible(false);
        this.confirmButton.setSize(this.playButton.getWidth(), this.playButton.getHeight());
        this.addActor(confirmButton);
        this.cancelButton=new GameButton(ButtonLabels.huySamLabels[1]) {

            @Override
            public void onClick() {
                confirmButton.setVisible(false);
                cancelButton.setVisible(false);
                PacketSender.sendAnswer(0);
            }
        };

        this.cancelButton.setVisible(false);
        this.cancelButton.setSize(this.playButton.getWidth(), this.playButton.getHeight());
        this.addActor(cancelButton);

        // autoButton and readyButton refer to the same button. A tap hides it, resets the
        // auto-ready panel and sends ready 1.
        this.autoButton=this.readyButton=new GameButton(ButtonLabels.sanSangLabels[1]) {
            @Override
            public void onClick() {
                readyButton.setVisible(false);
                autoReadyPanel.reset();
                PacketSender.sendReady(1);
            }
        };
        this.readyButton.setSize(this.playButton.getWidth(), this.playButton.getHeight());
        this.addActor(readyButton);

        // When its conditions are not met, a timeout does nothing here. The panel just stays as it
        // is.
        this.countdownPanel=new TimedActionPanel(this) {
            @Override
            public void onTimeout() {
                if(seats[0].isPlaying() && seats[0].getName().equals(GameState.getInstance().profile.userName)) {
                    // A tap on the countdown panel answers 1, the same answer as confirm. Only
                    // the local player's seat answers, and only while cancel is still offered.
                    if(cancelButton.isVisible()) {
                        PacketSender.sendAnswer(1);
                        confirmButton.setVisible(false);
                        cancelButton.setVisible(false);
                        countdownPanel.stopCountdown();
                    }
                }

            }
        };
        this.timerHome = new Vector2(KaraokeScreen.designWidth/2 - countdownPanel.getWidth()
                /2,KaraokeScreen.designHeight/2+50);
        this.countdownPanel.setPosition(timerHome.x, timerHome.y);
        this.addActor(countdownPanel);
        this.countdownPanel.setVisible(false);
        // A centre origin makes the scale actions in moveTimerToSeat and hideTimerAnimated grow
        // and shrink about the middle.
        this.countdownPanel.setOrigin(this.countdownPanel.getWidth()/2, this.countdownPanel.getHeight()/2);
        // Confirm sits 1 unit from the right edge near the bottom. Cancel is centred 10 below the
        // bottom of the panel's home.
        this.confirmButton.setPosition(KaraokeScreen.designWidth-this.confirmButton.getWidth() - 1, 5);
        this.cancelButton.setPosition(KaraokeScreen.designWidth/2-this.cancelButton.getWidth()/2, timerHome.y -
                this.cancelButton.getHeight() - 10);
        this.playButton.setPosition(KaraokeScreen.designWidth - this.playButton.getWidth()-20,
                300);
        this.passButton.setPosition(20,
                this.playButton.getY());
        playX = playButton.getX();
        playY = playButton.getY();
        passX = passButton.getX();
        passY = passButton.getY();
        this.startButton.setPosition(KaraokeScreen.designWidth / 2 - this.startButton.getWidth() / 2, this.playButton
                .getY());
        this.readyButton.setPosition(this.startButton.getX(), this.startButton
                .getY());
        this.autoReadyPanel=new AutoReadyPanel(this);
        this.autoReadyPanel.setVisible(false);
        this.addActor(autoReadyPanel);
        // getX(1) and getY(2) are scene2d alignment lookups for centre and top. They centre the
        // auto-ready panel over the ready button and place it at the button's top edge.
        this.autoReadyPanel.setPosition(readyButton.getX(1)-this.autoReadyPanel.getWidth()/2, readyButton.getY(2));
        // Fills every seat with sample names, money and cards, shows pass, play and cancel, and
        // starts a 20-second countdown at timerHome.
        GameButton testButton=new GameButton("TEST", GameAssets.getInstance().button2Region, GameAssets.getInstance().font40BoldLabel, Color.WHITE) {

            @Override
            public void onClick() {
                int []aCard={52};
                int []aValues={ 1,2,3,4,5,6,6,8,9,10};
                int []tableCards={1,2};
                for(int i=0;i<GameTableScreen.this.seatCount;i++){
                    GameTableScreen.this.seats[i].cardGroup.clearSelection();
                    GameTableScreen.this.seats[i].setInGame(true);
                    GameTableScreen.this.seats[i].userNameLabel.setText("Test"+i);
                    if(i!=0) GameTableScreen.this.seats[i].cardGroup.setSelectedIds(aCard);
                    else GameTableScreen.this.seats[i].cardGroup.setSelectedIds(aValues);
                    GameTableScreen.this.seats[i].moneyLabel.setText("5000000");
                    GameTableScreen.this.seats[i].setChairImage(i);
                    GameTableScreen.this.seats[i].playActionSound(i);
                    GameTableScreen.this.seats[i].moneyChange="+"+GameState.formatCount(200000L);
                    GameTableScreen.this.showSeatCards(GameTableScreen.this.seats[i]);
                    GameTableScreen.this.seats[i].actionLabel.alertLastCard();
                }
                topSlots.setSelectedIds(tableCards);
                bottomSlots.setSelectedIds(tableCards);
                passButton.setVisible(true);
                playButton.setVisible(true);
                cancelButton.setVisible(true);
                countdownPanel.startCountdown(20);
                countdownPanel.setVisible(true);
                countdownPanel.setPosition(timerHome.x, timerHome.y);
                countdownPanel.setScale(1.0f);
            }
        };
        testButton.setPosition(20, 200);
    }

    @Override
    public void onTurnClaimed(String playerName) {
        super.onTurnClaimed(playerName);
        this.turnClaimed=true;
        this.confirmButton.setVisible(false);
        this.cancelButton.setVisible(false);
        countdownPanel.stopCountdown();
        this.moveTimerToSeat(this.findSeatIndex(playerName),true);
        this.onTurnChanged(playerName, null);
    }

    @Override
    public void resetSeat(String previousPlayer, String nextPlayer) {
        super.resetSeat(previousPlayer, nextPlayer);
        this.onTurnChanged(nextPlayer, null);
    }

    @Override
    public void onRoundReset() {
        // The base reset runs first. Then every action, ready and start button is hidden.
        super.onRoundReset();

        this.readyButton.setVisible(false);
        this.startButton.setVisible(false);
        this.playButton.setVisible(false);
        this.passButton.setVisible(false);
        this.confirmButton.setVisible(false);
        this.cancelButton.setVisible(false);
    }
    @Override
    public void startRound(String[] players, Packet packet) {
        super.startRound(players, packet);
        this.cardHand.showCards(null, 2);
        topSlots.clearSelection();
        bottomSlots.clearSelection();
        this.pendingCards=null;
        for(int i=1;i<seats.length;i++){
            if(seats[i].isPlaying()) {
                this.dealCardsToSeat(10, i);
            }
        }
    }


    @Override
    protected void addOptionalWidgets() {
        super.addOptionalWidgets();
        this.topSlots = new SlotPanel(0, 450, true, 13, false, false, this.screen.engine);
        this.topSlots.setPosition(KaraokeScreen.designWidth/2-(CardActor.cardHeight()*0.65f)/2-20,
                KaraokeScreen.designHeight/2);
        bottomSlots=new SlotPanel(0, 450, true, 13,false,false, this.screen.engine);
        this.pendingCards=null;
        this.bottomSlots.setPosition(KaraokeScreen.designWidth/2-(CardActor.cardHeight()*0.65f)/2-20,
                this.topSlots.getY()-70);
        topSlots.setAllMarked(true);
        bottomSlots.setAllMarked(false);
        this.cardHand=new CardHand();
        this.cardHand.setPosition(KaraokeScreen.designWidth
                /2-this.cardHand.getWidth()/2,KaraokeScreen.designHeight/2-this.cardHand.getHeight()/2);
        this.addActor(cardHand);
    }

    @Override
    protected void addExtraWidgets() {
        super.addExtraWidgets();
        this.seatCount=4;
        this.layoutSeatPositions();
        this.seats =new CardGameScene[this.seatCount];
        for (int i = 0; i < this.seatCount; i++) {
            seats[i] =new CardGameScene(i, this);
            this.addActor(seats[i]);
        }
    }

    @Override
    public void resetTable() {
        super.resetTable();
        this.turnClaimed=false;
        this.topSlots.clearSelection();
        this.bottomSlots.clearSelection();
        this.pendingCards=null;
        this.playButton.setVisible(false);
        this.passButton.setVisible(false);
        this.confirmButton.setVisible(false);
        this.cancelButton.setVisible(false);
        this.countdownPanel.stopCountdown();
        this.countdownPanel.setVisible(false);
        this.countdownPanel.setPosition(timerHome.x, timerHome.y);
        this.countdownPanel.setScale(1.0f);
        this.cardHand.showCards(null, 2);
    }

    @Override
    public void setCurrentPlayer(String playerName) {
        this.currentPlayer=playerName;
        if(seats!=null)
            for(int i=0;i<this.seatCount;i++){
                if(seats[i]!=null){
                    if(seats[i].getName().equals(playerName)){
                        seats[i].setTimerVisible(true);
                        if(seats[i].getName().equals(GameState.getInstance().profile.userName)){
                            this.lockButton.setVisible(true);
                        }else{
                            this.lockButton.setVisible(false);
                        }
                        seats[i].setReady(false);
                        if(!this.inRound) {
                            if(playerName.equals(GameState.getInstance().profile.userName)){
                                this.startButton.setVisible(true);
                                this.readyButton.setVisible(false);
                            }else {
                                this.startButton.setVisible(false);
                                if(!this.seats[0].isReady())
                                    this.readyButton.setVisible(true);
                                else this.readyButton.setVisible(false);
                            }
                        }
                    }else{
                        seats[i].setTimerVisible(false);
                    }
                }
            }
    }

    @Override
    public void onTurnChanged(String playerName, Packet packet) {
        super.onTurnChanged(playerName, packet);

        try {
            // Names are compared ignoring case here and in onLobbyUpdate. setCurrentPlayer and
            // applyRoomState compare them exactly.
            if(playerName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase())){
                this.playButton.setVisible(true);
                // Null and empty pendingCards give the same result: play at its home position and
                // pass hidden.
                if(pendingCards != null) {
                    if(pendingCards.length > 0) {
                        this.passButton.setPosition(passX, passY);
                        this.playButton.setPosition(playX, playY);
                        this.passButton.setVisible(true);
                    }else {

                        playButton.setPosition(playX, playY);
                        passButton.setVisible(false);
                    }
                }else{

                    this.playButton.setPosition(playX, playY);
                    passButton.setVisible(false);
                }
            }else{
                this.playButton.setVisible(false);
                passButton.setVisible(false);
            }
            this.turnPlayerName = playerName;

            // lastActor is compared with exact case. Clearing empties pendingCards, so pass is
            // hidden and play moved home even if the block above showed pass.
            if(playerName.equals(lastActor)){
                //The turn is back to the last player: clear the table
                cardHand.showCards(null, 1);
                this.topSlots.setSelectedAnimated(new int[0], false, false, false);
                this.bottomSlots.setSelectedAnimated(new int[0], false, false, false);
                pendingCards=null;
                this.passButton.setVisible(false);
                this.playButton.setPosition(this.playX, this.playY);
                for (int i = 0; i < this.seats.length; i++) {
                    this.seats[i].cardGroup.setAllMarked(false);
                }
            }
            else if(pendingCards!=null && pendingCards.length>0 && playerName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase())) {
                int[] playable =
                        CardCombos.findPlayable(
                                this.pendingCards,
                                this.seats[0].cardGroup.getSelectedIds());
                this.seats[0].cardGroup.setAllMarked(true);
                if(playable!=null) {
                    for (int i = 0; i < playable.length; i++) {
                        CardActor card =
                                this.seats[0].cardGroup.findSlot(playable[i]);
                        if (card != null) {
                            card.setHighlighted(false);
                        }
                    }
                }

            }else{
                // In every other case, no card in seat 0 stays marked.
                this.seats[0].cardGroup.setAllMarked(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // Stops a running countdown, hides confirm and cancel, and shrinks the panel away with
        // animation.
        if(this.countdownPanel.isRunning()){

            countdownPanel.stopCountdown();
            this.confirmButton.setVisible(false);
            this.cancelButton.setVisible(false);
            this.hideTimerAnimated();
        }
    }

    @Override
    public void onPlayerAction(Packet packet) {
        super.onPlayerAction(packet);
        this.playButton.setVisible(false);
        this.passButton.setVisible(false);
        this.confirmButton.setVisible(false);
        this.cancelButton.setVisible(false);
        this.countdownPanel.stopCountdown();
        this.countdownPanel.setVisible(false);

        for(int i=0;i<seats.length;i++){
            seats[i].actionLabel.hide();
        }
    }

    /**
     * Clear the cards on the table
     */
    @Override
    public void onTableEnter() {
        // Performs the same clearing as the lastActor branch of onTurnChanged, except that play is
        // not moved.
        super.onTableEnter();
        cardHand.showCards(null, 1);
        topSlots.setSelectedAnimated(new int[0], false, false, false);
        bottomSlots.setSelectedAnimated(new int[0], false, false, false);
        pendingCards=null;
        this.passButton.setVisible(false);
        for (int i = 0; i < this.seats.length; i++) {
            this.seats[i].cardGroup.setAllMarked(false);
        }
    }

    @Override
    public void startGameWithPlayers(int[] cards,
                                     Packet packet, String[] players) {
        // Unlike startRound, seat 0 is dealt the given cards here, with the first flag true. Every
        // other playing seat gets 10 cards. Start is hidden when seat 0's timer is visible.
        super.startGameWithPlayers(cards, packet, players);

        cardHand.showCards(null, 2);

        this.turnClaimed=false;
        this.playButton.setVisible(false);
        this.passButton.setVisible(false);

        topSlots.clearSelection();
        bottomSlots.clearSelection();
        this.pendingCards=null;

        this.seats[0].dealCards(cards, true, false, false);
        for(int i=1;i<seats.length;i++){
            if(seats[i].isPlaying()) {
                this.dealCardsToSeat(10, i);
            }
        }
        if(seats[0].isTimerVisible()){
            this.startButton.setVisible(false);
        }
    }



    @Override
    public void applyDealtCards(String playerName,
                                String targetName, int[] cards) {
        // When seat 0 has marked cards and HandEvaluator.containsAll(marked, cards) is false, the
        // selection is cleared. With nothing marked, it is left alone.
        super.applyDealtCards(playerName, targetName, cards);
        if(seats[0].cardGroup.getMarkedIds()!=null){
            if(!HandEvaluator.containsAll(this.seats[0].cardGroup.getMarkedIds(), cards)){
                seats[0].cardGroup.clearSelection();
            }
        }
    }

    @Override
    public void  showCantHit(){
        super.showCantHit();
        this.passButton.setVisible(passWasVisible);
        this.playButton.setVisible(true);
    }

    /**
     * Unlike onPlayerAction, this does not stop the countdown; it only animates the panel away.
     */
    public void hideActionButtons(){
        this.confirmButton.setVisible(false);
        this.cancelButton.setVisible(false);
        //Play disappear animation
        this.hideTimerAnimated();
    }

    @Override
    public void onBlindChanged(byte seconds) {
        super.onBlindChanged(seconds);
        if(seats[0].isPlaying() && seats[0].getName().equals(GameState.getInstance().profile.userName)) {
            confirmButton.setVisible(true);
            cancelButton.setVisible(true);
        }
        this.countdownPanel.startCountdown(seconds);
        this.countdownPanel.setVisible(true);
        this.countdownPanel.setPosition(timerHome.x, timerHome.y);
        this.countdownPanel.setScale(1.0f);
    }

    /**
     * Positions are relative to tableImage: getX(16) is its right edge, getY(1) its vertical
     * centre and getY(2) its top. Seat 0 sits below the bottom-left, seat 1 near the right edge 80
     * above centre, seat 2 350 left of seat 1 and 50 above the top, and seat 3 near the left edge
     * at seat 1's height.
     */
    public void layoutSeatPositions() {
        seatPositions[0] = new Vector2(this.tableImage.getX() + 120, this.tableImage.getY() - 20);
        seatPositions[1] = new Vector2(this.tableImage.getX(16) - 50, this.tableImage.getY(1) + 80);
        seatPositions[2] = new Vector2(seatPositions[1].x - 350, this.tableImage.getY(2) + 50);
        seatPositions[3] = new Vector2(this.tableImage.getX() + 50, seatPositions[1].y);
    }

}
