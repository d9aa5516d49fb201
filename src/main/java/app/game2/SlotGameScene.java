/*
 * Seat view with a hand panel and three smaller extra panels beside the seat, which hold the sets
 * MeldAnalyzer.findBestMelds finds in a dealt hand. pendingCards has three entries, with -1
 * meaning empty. onSeatUpdate fills the first empty entry and deals that value into the extra
 * panel with the same index; getLastCards returns the filled values in order, and those values get
 * marked in the panels. onCardGroupCreated must run before the rest, since it creates the extra
 * panels, pendingCards and the saved positions that resetTable and onCardsDealt move panels back
 * to.
 */
package app.game2;

import app.fenrilio.CardActor;
import app.fenrilio.Link;
import app.fenrilio.TableScreen2;
import app.game.GameState;
import app.game.MeldAnalyzer;
import app.game.PlayerSeat;
import app.game.TileToggleListener;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game4.SlotPanel;
import app.game4.TableScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;

// bài được tự tách thành set
public class SlotGameScene extends PlayerSeat {
    /**
     * Starts hidden; resetTable and resetOnTimeout hide it again.
     */
    public ActionBubble actionBubble;
    public SlotGameScene(int c, TableScreen2 table) {
        super(c, table);
        {
            actionBubble = new ActionBubble(c);
            actionBubble.showText("9");
            actionBubble.hide();
            addActor(actionBubble);
        }
    }
    @Override
    public void onSeatUpdate(int seatType) {
        super.onSeatUpdate(seatType);
        // The argument is stored as a card value in the first -1 entry and dealt into the extra
        // panel of the same index; with all three entries filled, nothing is stored or dealt.
        // Seats other than 0 pass order true, so the card animates in from the screen center; seat
        // 0 only shows it.
        for(int i=0;i < pendingCards.length;i++){
            if(pendingCards[i]==-1){
                pendingCards[i]=seatType;
                if(this.seatType!=0){
                    dealCardToSeat(extraCardGroups[i],seatType,true,false,false);
                }else{
                    dealCardToSeat(extraCardGroups[i],seatType,false,false,false);
                }
                // The panel goes back to its target spot after the deal.
                extraCardGroups[i].setPosition(targetPositions[i].x,targetPositions[i].y);
                break;
            }
        }
    }
    @Override
    public void resetTable() {
        super.resetTable();
        // Undoes onSeatUpdate and onCardsDealt. The extra panels are emptied and returned to their
        // targets, and the hand panel goes back to centerPosition. Every pendingCards entry
        // returns to -1, and handCards is cleared so getSelectedCards returns an empty array.
        for(int i=0;i<3;i++){
            extraCardGroups[i].resetSlots();
            extraCardGroups[i].clearSelection();
            extraCardGroups[i].setPosition(targetPositions[i].x,targetPositions[i].y);
        }
        cardGroup.setPosition(centerPosition.x,centerPosition.y);
        for(int i=0;i<pendingCards.length;i++){
            pendingCards[i]=-1;
        }
        handCards=null;
        actionBubble.hide();
    }
    @Override
    public void resetOnTimeout(float duration) {
        super.resetOnTimeout(duration);
        actionBubble.hide();
    }


    @Override
    public void collectCards(int[] cards) {
        // Does nothing unless hasCards is set. Otherwise it works like CardGameScene.collectCards,
        // but at once, and it always clears the actions of the current cards.
        if (this.hasCards) {
            Vector2[] currcardPos = new Vector2[cards.length];
            for (int i = 0; i < this.cardGroup.getSlotCount(); i++) {
                this.cardGroup.getSlot(i).clearActions();
            }
            this.cardGroup.setSelectedAnimated(cards, false, false, false);
            this.countLabel.setVisible(false);
            for (int i = 0; i < cards.length; i++) {
                if (this.cardGroup.findSlot(cards[i]) != null) {
                    currcardPos[i] = new Vector2(this.cardGroup.findSlot(cards[i]).getX(), this.cardGroup.findSlot(cards[i]).getY());
                } else {
                    currcardPos[i] = new Vector2(0.0f, 0.0f);
                }
            }
            for (int i = 0; i < cards.length; i++) {
                try {
                    if (this.cardGroup.findSlot(cards[i]) != null) {
                        this.cardGroup.findSlot(cards[i]).setPosition(0.0f, 0.0f);
                        this.cardGroup.findSlot(cards[i]).addAction(Actions.moveTo(currcardPos[i].x, currcardPos[i].y, 0.3f));
                    }
                } catch (Exception e) {
                    if (this.cardGroup.findSlot(cards[i]) != null) {
                        this.cardGroup.findSlot(cards[i]).setPosition(currcardPos[i].x, currcardPos[i].y);
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCardsDealt(int[] cards) {
        try {
            super.onCardsDealt(cards);
            // Stored before the meld search, so getSelectedCards returns this hand even if the
            // search throws.
            handCards=cards;
            int[][] specialSets = MeldAnalyzer.findBestMelds(cards, null);
            // No melds at all, as for a player who lays down none, fill no group.
            if (specialSets == null) specialSets = new int[0][];
            for (int i = 0; i < specialSets.length; i++) {
                int temp1 = specialSets[i].length;
            }

            // All three panels lose their selection first, so a panel with no meld this deal is
            // left with nothing selected.
            for (int i = 0; i < 3; i++) {
                this.extraCardGroups[i].clearSelection();
            }
            // Meld i fills extra panel i, which is reset, given the meld's ids and moved to its
            // start spot.
            for (int i = 0; i < specialSets.length; i++) {
                this.extraCardGroups[i].resetSlots();
                this.extraCardGroups[i].setSelectedIds(specialSets[i]);

                this.extraCardGroups[i].setPosition(startPositions[i].x, startPositions[i].y);

                // getLastCards in this class always builds a fresh array, possibly empty, and it
                // is rebuilt on each pass; each pending card is marked with its own call.
                if (getLastCards() != null) {
                    for(int j=0;j<getLastCards().length;j++){
                        this.extraCardGroups[i].markSlots(new int[]{getLastCards()[j]});
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void playActionSound(int i) {
        super.playActionSound(i);
        try {
            // Runs after the PlayerSeat handling. Type 5 shows result 2 and type 0 shows result 4,
            // both after hiding the action label; other types add nothing.
            if (i == 5) {
                actionLabel.hide();
                winEffect.showRoundResult(2);
            }
            if (i == 0) {
                actionLabel.hide();
                winEffect.showRoundResult(4);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void animateCards(int[] cards) {
        // Two position sets are taken, one before the new layout and one after it.
        Vector2[] currcardPos = new Vector2[cards.length];
        Vector2[] endCardPos = new Vector2[cards.length];
        // Running moves are stopped first, so the recorded start spots are where the cards stand
        // now.
        for (int i = 0; i < this.cardGroup.getSlotCount(); i++) {
            this.cardGroup.getSlot(i).clearActions();
        }
        for (int i = 0; i < cards.length; i++) {
            if (this.cardGroup.findSlot(cards[i]) != null) {
                currcardPos[i] = new Vector2(this.cardGroup.findSlot(cards[i]).getX(), this.cardGroup.findSlot(cards[i]).getY());
            } else {
                currcardPos[i] = new Vector2(0.0f, 0.0f);
            }
        }
        // Seat 0 lays out in an order that also takes the pending cards; other seats use the plain
        // layout.
        if (this.seatType == 0) {
            this.cardGroup.setSelectedOrderedAnimated(cards, getLastCards(), false, false, false);
        } else {
            this.cardGroup.setSelectedAnimated(cards, false, false, false);
        }
        for (int i = 0; i < cards.length; i++) {
            if (this.cardGroup.findSlot(cards[i]) != null) {
                endCardPos[i] = new Vector2(this.cardGroup.findSlot(cards[i]).getX(), this.cardGroup.findSlot(cards[i]).getY());
            } else {
                endCardPos[i] = new Vector2(0.0f, 0.0f);
            }
        }
        // Each found card is put back at its old spot and moved to its new one over
        // Link.moveDuration, so the relayout is animated. A card missing before the layout starts
        // from (0, 0).
        for (int i = 0; i < cards.length; i++) {
            if (this.cardGroup.findSlot(cards[i]) != null) {
                this.cardGroup.findSlot(cards[i]).setPosition(currcardPos[i].x, currcardPos[i].y);
                this.cardGroup.findSlot(cards[i]).addAction(Actions.moveTo(endCardPos[i].x, endCardPos[i].y, Link.moveDuration));
            }
        }
        // Pending cards are marked in the hand panel once the moves are set up.
        this.cardGroup.markSlots(getLastCards());
    }

    @Override
    public void dealCardToSeat(SlotPanel cardGroupView, int cards2, boolean order, boolean animated, boolean couldBeEnemy) {
        // Any exception from addCard is printed, and the card is then not shown or moved.
        try {
            cardGroupView.addSelectedId(cards2);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // With order true, the card animates from the screen center back to its laid-out spot;
        // with order false it is only made visible.
        if (order) {

            GameState.getInstance().playIdleAnim();
            Actor cardActor = cardGroupView.findSlot(cards2);
            // If the card is not found, this falls back to the last card. If that throws, it uses
            // getSlot(1).
            if (cardActor == null) {
                try {
                    cardActor = cardGroupView.getSlot(cardGroupView.getSelectedCount() - 1);
                }catch (Exception e){
                    cardActor=cardGroupView.getSlot(1);
                    e.printStackTrace();
                }
            }
            cardActor.setVisible(true);
            cardActor.clearActions();
            // Read after clearActions() and before moving, so the card returns to the spot its layout gave
            // it.
            final float currX = cardActor.getX();
            final float currY = cardActor.getY();
            // Start x is designWidth / 2 minus half the card width minus cardGroupView.getParent().getX(). y
            // follows the same pattern.
            cardActor.setPosition((KaraokeScreen.designWidth / 2) - (cardActor.getWidth() / 2.0f) - cardGroupView.getParent().getX(), (KaraokeScreen.designHeight / 2) - (cardActor.getHeight() / 2.0f) - cardGroupView.getParent().getY());
            final SlotPanel cardGroupView2 = cardGroupView;
            // When the move ends, the panel is laid out again with the pending cards marked. As an
            // example, with designWidth 1280, a card 100 wide and a parent at x 300, the start x
            // is 640 - 50 - 300 = 290.
            cardActor.addAction(Actions.sequence(Actions.moveTo(currX, currY, Link.moveDuration), Actions.run(new Runnable() {

                public void run() {
                    cardGroupView2.layoutSlotsMarked(getLastCards());
                }
            })));
        } else {
            Actor cardActor = cardGroupView.findSlot(cards2);
            // Falls back to the last selected slot when the card isn't found.
            if (cardActor == null) {
                cardActor = cardGroupView.getSlot(cardGroupView.getSelectedCount() - 1);
            }
            cardActor.setVisible(true);
        }
    }

    @Override
    public void onCardAction(int cards, boolean animated) {
        super.onCardAction(cards, animated);

        // Both paths deal into cardGroup with order true. They differ only in the last flag, which
        // is true when the player name equals the profile userName.
        if (getPlayerName().equals(GameState.getInstance().profile.userName)) {
            dealCardToSeat(cardGroup, cards, true, animated, true);
        } else {
            dealCardToSeat(cardGroup, cards, true, animated, false);
        }
    }

    @Override
    public int[] getSelectedCards() {
        // Returns the stored hand array itself, or an empty array before a deal or after
        // resetTable.
        if(handCards==null){
            return new int[0];
        }else {
            return handCards;
        }
    }

    @Override
    public int[] getLastCards() {

        // Two passes over pendingCards: one counts the filled entries, the next copies them in
        // order. For example {-1, 5, 9} gives {5, 9}, and {-1, -1, -1} gives an empty array, never
        // null. A card value of -1 can't be told apart from an empty entry.
        int count = 0;
        for (int i = 0; i < pendingCards.length; i++) {
            if (pendingCards[i] != -1) {
                count++;
            }
        }
        int[] cards=new int[count];
        int j=0;
        for (int i = 0; i < pendingCards.length; i++) {
            if (pendingCards[i] != -1) {
                cards[j++]=pendingCards[i];
            }
        }
        return cards;

    }
    @Override
    protected void createCardGroup() {
        // The two panels differ in the first, second, third and sixth arguments; seats other than
        // 0 get width designWidth / 3 - 50.
        if (this.seatType == 0) {
            cardGroup = new SlotPanel(1,550, false, 13, false, true, table.screen.engine);
        } else {
            cardGroup = new SlotPanel(2,KaraokeScreen.designWidth/3-50, true, 13,  false, false, table.screen.engine);
        }
    }
    /**
     * startPositions hold where each extra panel sat at the end of onCardGroupCreated, and
     * onCardsDealt uses them; onSeatUpdate and resetTable use targetPositions.
     */
    public Vector2[] startPositions,targetPositions;
    /**
     * centerPosition is where resetTable puts the hand panel; both fields hold the hand panel's
     * spot at the end of onCardGroupCreated.
     */
    public Vector2 centerPosition, homePosition;
    @Override
    protected void onCardGroupCreated() {
        super.onCardGroupCreated();
        startPositions = new Vector2[3];
        targetPositions = new Vector2[3];
        centerPosition = new Vector2();
        homePosition = new Vector2();

        for (int i = 0; i < 3; i++) {
            startPositions[i] = new Vector2();
            targetPositions[i] = new Vector2();
        }
        this.countLabel.setVisible(false);
        // Created here, so resetTable, onSeatUpdate, onCardsDealt and getLastCards depend on this
        // method having run.
        this.extraCardGroups = new SlotPanel[3];
        this.pendingCards = new int[3];

        for (int i=0;i<pendingCards.length;i++){
            pendingCards[i]=-1;
        }
        for(int i=0;i<3;i++){
            this.extraCardGroups[i] = new  SlotPanel(0,250, true, 9,false, false,table.screen.engine);
            // Default stacking, which only seat types outside 0 to 3 keep. With a card width of
            // 100, the step is 40 - 10 = 30, so the panels sit at y = 20, -10 and -40.
            this.extraCardGroups[i].setPosition(-this.seatImage.getWidth() / 2.0f, (CardActor.cardWidth()*2f/5f-20f) -i*(CardActor.cardWidth()*2f/5f-10));
            addActor(this.extraCardGroups[i]);
        }
        // For seat types 0 to 3, the extra panels go to targetPositions with y = 20, -100 and
        // -220. They sit left of the seat image for types 0 and 3 and right of it for types 1 and
        // 2.
        if (this.seatType == 0) {
            this.cardGroup.configure(0,1400, false);
            this.cardGroup.setPosition((this.cardGroup.getWidth()/2)+60, -200f);
            int i = 0;
            while (i < this.cardGroup.getSlotCount()) {
                // Only seat 0's current slots get a TileToggleListener.
                this.cardGroup.getSlot(i).addListener(new TileToggleListener(this, (TableScreen) table, this.cardGroup, this.cardGroup.getSlot(i)));
                i++;
            }
            for(int i1=0;i1<3;i1++){
                this.extraCardGroups[i1].configure(1,250, true);
                this.targetPositions[i1].x=-this.seatImage.getWidth() / 2.0f-120;
                this.targetPositions[i1].y=20-i1*120;
                this.extraCardGroups[i1].setPosition(targetPositions[i1].x,targetPositions[i1].y);
            }
        }else if(this.seatType==1){

            for(int i1=0;i1<3;i1++){
                this.extraCardGroups[i1].configure(2,250, true);
                this.targetPositions[i1].x=this.seatImage.getWidth() / 2.0f-10;
                this.targetPositions[i1].y=20-i1*120;
                this.extraCardGroups[i1].setPosition(targetPositions[i1].x,targetPositions[i1].y);
            }
            this.cardGroup.configure(2, 400, true);
            this.cardGroup.setPosition(-this.seatImage.getWidth() / 2.0f-170, 0);
        }else if(this.seatType==2){
            this.cardGroup.configure(2, 400, true);
            this.cardGroup.setPosition(-this.seatImage.getWidth() / 2.0f- 170, -60);
            for(int i1=0;i1<3;i1++){
                this.extraCardGroups[i1].configure(2,250, true);
                this.targetPositions[i1].x=this.seatImage.getWidth() / 2.0f-10;
                this.targetPositions[i1].y=20-i1*120;
                this.extraCardGroups[i1].setPosition(targetPositions[i1].x,targetPositions[i1].y);
            }
        }else if(seatType==3){
            this.cardGroup.configure(1, 400, true);
            this.cardGroup.setPosition(this.seatImage.getWidth() / 2.0f, 0);
            for(int i1=0;i1<3;i1++){
                this.extraCardGroups[i1].configure(1,250, true);
                this.targetPositions[i1].x=-this.seatImage.getWidth() / 2.0f-120;
                this.targetPositions[i1].y=20-i1*120;
                this.extraCardGroups[i1].setPosition(targetPositions[i1].x,targetPositions[i1].y);
            }
        }
        for(int i=0;i<extraCardGroups.length;i++){
            extraCardGroups[i].setScale(0.8f);
        }

        // These are captured after every move above, so for seat types 0 to 3 startPositions equal
        // targetPositions.
        centerPosition.x=cardGroup.getX();
        centerPosition.y=cardGroup.getY();
        homePosition.x=cardGroup.getX();
        homePosition.y=cardGroup.getY();

        for(int i=0;i<extraCardGroups.length;i++){
            startPositions[i].x=extraCardGroups[i].getX();
            startPositions[i].y=extraCardGroups[i].getY();
        }
    }

    /**
     * Red text badge whose background is stretched to twice its width and 1.2 times its height;
     * the group and the label take that size, and the label centers its text.
     */
    public class ActionBubble extends Group {
        Image background;
        Label label;
        public ActionBubble(int seatType){

            background=new Image(GameAssets.getInstance().mainAtlas.findRegion("bgText_action"));

            addActor(background);
            background.setSize(background.getWidth()*2,background.getHeight()*1.2f);
            setSize(background.getWidth(),background.getHeight());


            {
                label=new Label("", GameAssets.getInstance().font56Label);
                label.setColor(Color.RED);
                label.setSize(background.getWidth(),background.getHeight());
                label.setAlignment(1);

                addActor(label);
            }
            // Touches pass through the bubble to whatever lies under it.
            setTouchable(Touchable.disabled);
            // Seat types 1 and 3 share a spot; any other type stays at (0, 0).
            switch (seatType) {
                case 0:
                    setPosition(150,0);
                    break;
                case 1:
                    setPosition(-250, 165);
                    break;
                case 2:
                    setPosition(-600, -130);
                    break;
                case 3:
                    setPosition(-250, 165);
                    break;
            }
        }
        public void hide(){
            setVisible(false);

        }
        /**
         * Sets the text and shows the bubble; hide keeps the text for the next showText.
         */
        public void showText(String text){
            label.setText(text);
            setVisible(true);
        }
    }

}
