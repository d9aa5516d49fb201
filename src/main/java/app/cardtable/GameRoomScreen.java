/*
 * Runs a five-seat card table on top of FenriLioTable, with a five-slot board of shared cards in
 * the middle. Each packet handler reads its fields in a fixed order, so the reads must match what
 * the server writes: card counts and ids, turn holder and time, amounts, chips and pots. Seat 0 is
 * the local player: its cards come from packets and its hand is evaluated against the board, while
 * the other playing seats are dealt id 52 twice. A turn whose name matches the profile name,
 * ignoring case, gets the bet controls; any other turn gets the action buttons and the amount on
 * the win display. At showdown, placeBetChips reveals the cards listed at the end of the update.
 */
package app.cardtable;

import java.io.IOException;

import app.fenrilio.FenriLioTable;
import app.fenrilio.CardActor;
import app.fenrilio.TableScreen2;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.HandEvaluator;
import app.game3.Packet;
import app.game4.ChipPot;
import app.game4.SlotPanel;
import app.game4.TurnUpdate;
import com.badlogic.gdx.math.Vector2;
import app.net.PacketSender;
import app.net.TableLayer;

public class GameRoomScreen
  extends FenriLioTable
{
  /**
   * After the base setup it centres the pot near the top of the table, raises the board above
   * other actors and puts the dealer 260 above the table centre.
   */
  public GameRoomScreen(GameScreen3 screen)
  {
    super(screen);
    this.potDisplay.setPosition(this.tableImage.getX() + this.tableImage.getWidth() / 2.0f - this.potDisplay.getWidth() / 2.0f, this.tableImage.getY() + this.tableImage.getHeight() - this.potDisplay.getHeight() - 150.0f);
    this.slotPanel.toFront();
    this.dealerSprite.setPosition(this.tableImage.getX() + this.tableImage.getWidth() / 2.0f - this.dealerSprite.getWidth() / 2.0f, this.tableImage.getY() + this.tableImage.getHeight() / 2.0f + 260.0f);
  }
  
  /**
   * Rebuilds the local view when joining a round in progress: own cards, board, a flag that marks
   * own cards, then turn name, time, amount, seat 0 chips and one unused long.
   */
  @Override
  public void onLobbyUpdate(Packet packet)
  {
    try
    {
      this.inRound = true;
      this.seats[0].setPlaying(true);
      int ownCount = packet.getDataInput().readByte();
      int[] ownCards = new int[ownCount];
      for (int i = 0; i < ownCount; i++) {
        ownCards[i] = packet.getDataInput().readByte();
      }
      this.seats[0].cardGroup.setSelectedIds(ownCards);
      int boardCount = packet.getDataInput().readByte();
      int[] boardCards = new int[boardCount];
      for (int i = 0; i < boardCount; i++) {
        boardCards[i] = packet.getDataInput().readByte();
      }
      this.slotPanel.setSelectedAnimated(boardCards, false, false, false);
      if (packet.getDataInput().readBoolean()) {
        this.seats[0].cardGroup.setAllMarked(true);
      }
      String turnName = packet.getDataInput().readUTF();
      int turnTime = packet.getDataInput().readInt();
      long amount = packet.getDataInput().readLong();
      long chips = packet.getDataInput().readLong();
      // This long is read and discarded so the stream position stays in step with the packet
      // layout.
      packet.getDataInput().readLong();
      this.seats[0].setChipAmount(chips);
      setTurnPlayer(turnName, turnTime);
      if (turnName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase()))
      {
        updateBetControls(amount);
      }
      else
      {
        if (this.seats[0].isPlaying()) {
          setButtonStates(true, true, true);
        } else {
          setButtonStates(true, false, false);
        }
        updateWinDisplay(amount);
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * Seats 1 and 4 mirror each other, 80 in from the right and left table edges; seats 2 and 3 are
   * 320 higher and 100 further in; seat 0 sits near the bottom, left of centre.
   */
  public void initPoints()
  {
    this.seatPositions[0] = new Vector2(this.tableImage.getX() + this.tableImage.getWidth() / 2.0f - 265.0f, this.tableImage.getY() + 180.0f);
    this.seatPositions[1] = new Vector2(this.tableImage.getX() + this.tableImage.getWidth() - 80.0f, this.tableImage.getY() + 400.0f);
    this.seatPositions[2] = new Vector2(this.seatPositions[1].x - 100.0f, this.seatPositions[1].y + 320.0f);
    this.seatPositions[4] = new Vector2(this.tableImage.getX() + 80.0f, this.seatPositions[1].y);
    this.seatPositions[3] = new Vector2(this.seatPositions[4].x + 100.0f, this.seatPositions[2].y);
  }
  
  /**
   * After the base reset it reads, for each player, a name, a state byte and chips, then the
   * board, then the pots, and finally sets the turn.
   */
  @Override
  public void resetPlayers(Packet packet, String turnName, int turnTime, byte playerCount)
  {
    super.resetPlayers(packet, turnName, turnTime, playerCount);
    try
    {
      String[] names = new String[playerCount];
      for (int i = 0; i < playerCount; i++)
      {
        names[i] = packet.getDataInput().readUTF();
        byte state = packet.getDataInput().readByte();
        long chips = packet.getDataInput().readLong();
        this.seats[findSeatIndex(names[i])].setChipAmount(chips);
        this.seats[findSeatIndex(names[i])].setPlaying(true);
        this.seats[findSeatIndex(names[i])].cardGroup.setSelectedAnimated(new int[] { 52, 52 }, false, false, false);
        if (state == 0) {
          this.seats[findSeatIndex(names[i])].cardGroup.setAllMarked(true);
        }
      }
      // The board count is read as an int here, while onLobbyUpdate reads it as a byte.
      int boardCount = packet.getDataInput().readInt();
      int[] boardCards = new int[boardCount];
      for (int i = 0; i < boardCount; i++) {
        boardCards[i] = packet.getDataInput().readByte();
      }
      this.slotPanel.setSelectedAnimated(boardCards, false, false, false);
      byte potCount = packet.getDataInput().readByte();
      for (int i = 0; i < potCount; i++)
      {
        long amount = packet.getDataInput().readLong();
        byte contributorCount = packet.getDataInput().readByte();
        for (int j = 0; j < contributorCount; j++)
        {
          String name = packet.getDataInput().readUTF();
          // Each contributor is credited an equal share by integer division, and the pot total is
          // then set to the full amount; 100 over 3 names gives 33 each and a total of 100. The
          // pot index also indexes chipStacks, which holds five.
          this.chipStacks[i].addAmountKeepOrder(amount / contributorCount, name, false);
        }
        this.chipStacks[i].setAmountInternal(amount);
      }
      setTurnPlayer(turnName, turnTime);
    }
    catch (Exception e) {}
  }
  
  @Override
  public void startRound(String[] names, Packet packet)
  {
    super.startRound(names, packet);
    // The board is cleared and its cards turned back before the playing seats are dealt.
    for (int i = 0; i < this.slotPanel.getSelectedCount(); i++) {
      this.slotPanel.getSlot(i).setRevealed(false);
    }
    this.slotPanel.setAllMarked(false);
    this.slotPanel.clearSelection();
    for (int i = 0; i < this.seats.length; i++) {
      if (this.seats[i].isPlaying()) {
        this.seats[i].dealCards(new int[] { 52, 52 }, true, false, false);
      }
    }
  }
  
  @Override
  protected void addOptionalWidgets()
  {
    super.addOptionalWidgets();
    this.slotPanel = new SlotPanel(0, 600, false, 5, false, false, this.screen.engine);
    this.slotPanel.setPosition(this.tableImage.getX() + this.tableImage.getWidth() / 2.0f - CardActor.cardHeight() / 2.0f + 5.0f, this.tableImage.getY() + this.tableImage.getHeight() / 2.0f - 80.0f);
    addActor(this.slotPanel);
  }
  
  @Override
  protected void addExtraWidgets()
  {
    super.addExtraWidgets();
    this.seatCount = 5;
    // This single assignment sizes chipStacks to 5 and also stores 5 in GameState's minRank.
    this.chipStacks = new ChipPot[GameState.getInstance().minRank = this.seatCount];
    // Seat positions are filled before the seats are created in the loop below.
    initPoints();
    this.seats = new TableLayer[this.seatCount];
    for (int j = 0; j < this.seatCount; j++)
    {
      this.seats[j] = new TableLayer(j, this);
      addActor(this.seats[j]);
    }
  }
  
  /**
   * Reads a card count and the ids, then fills the board and re-evaluates the local hand.
   */
  @Override
  public void onCommunityCards(Packet packet)
  {
    super.onCommunityCards(packet);
    try
    {
      int count = packet.getDataInput().readInt();
      int[] cards = new int[count];
      for (int i = 0; i < count; i++) {
        cards[i] = packet.getDataInput().readByte();
      }
      if (count >= 3) {
        clearSeatBets();
      }
      GameState.getInstance().playIdleAnim();
      // Three cards replace the board as a whole; any other count appends only the ids past those
      // already shown, so a board of 3 with a count of 4 adds just cards[3].
      if (count == 3)
      {
        this.slotPanel.setSelectedAnimated(cards, false, false, false);
        for (int i = 0; i < this.slotPanel.getSelectedCount(); i++) {
          revealCard(this.slotPanel.getSlot(i), this.slotPanel.getSlot(i).getCardIndex());
        }
      }
      else
      {
        for (int i = this.slotPanel.getSelectedCount(); i < count; i++)
        {
          this.slotPanel.addSelectedId(cards[i]);
          revealCard(this.slotPanel.getSlot(i), this.slotPanel.getSlot(i).getCardIndex());
        }
      }
      if (this.seats[0].isPlaying()) {
        // The hand is scored on seat 0's ids joined with the board ids.
        this.seats[0].onCountChanged(HandEvaluator.evaluateSortedHand(HandEvaluator.concat(this.seats[0].cardGroup.getSelectedIds(), this.slotPanel.getSelectedIds())));
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void resetTable()
  {
    super.resetTable();
    for (int j = 0; j < this.slotPanel.getSelectedCount(); j++) {
      this.slotPanel.getSlot(j).setRevealed(false);
    }
    this.slotPanel.setAllMarked(false);
    this.slotPanel.clearSelection();
  }
  
  @Override
  public void onTurnChanged(String turnName, Packet packet)
  {
    super.onTurnChanged(turnName, packet);
    try
    {
      // Returning here leaves the amount unread while no round is in play.
      if (!this.inRound) {
        return;
      }
      long amount = packet.getDataInput().readLong();
      if (turnName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase()))
      {
        // With no money left, the turn checks at once (60, as Liêng does) rather than showing bet
        // controls.
        if (this.seats[0].getMoney() == 0L) {
          PacketSender.sendShortD();
        } else {
          updateBetControls(amount);
        }
      }
      else
      {
        if (this.seats[0].isPlaying()) {
          setButtonStates(true, true, true);
        } else {
          setButtonStates(true, false, false);
        }
        // Betting stays off while someone else holds the turn.
        setBettingEnabled(false);
        updateWinDisplay(amount);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void startGameWithPlayers(int[] ownCards, Packet packet, String[] names)
  {
    super.startGameWithPlayers(ownCards, packet, names);
    for (int i = 0; i < this.slotPanel.getSelectedCount(); i++) {
      this.slotPanel.getSlot(i).setRevealed(false);
    }
    this.slotPanel.setAllMarked(false);
    this.slotPanel.clearSelection();
    for (int i = 1; i < this.seats.length; i++) {
      if (this.seats[i].isPlaying()) {
        this.seats[i].dealCards(new int[] { 52, 52 }, true, false, false);
      }
    }
    // Seat 0 is skipped in the loop above and dealt its real ids here.
    this.seats[0].dealCards(ownCards, true, false, true);
  }
  
  @Override
  public void onBlinds(Packet packet)
  {
    try
    {
      String firstName = packet.getDataInput().readUTF();
      String secondName = packet.getDataInput().readUTF();
      long amount = packet.getDataInput().readLong();
      if (this.seats[0].isPlaying()) {
        this.seats[0].onCountChanged(HandEvaluator.evaluateSortedHand(HandEvaluator.concat(this.seats[0].cardGroup.getSelectedIds(), this.slotPanel.getSelectedIds())));
      }
      // the second player puts in two thirds of the amount, the first one third
      this.seats[findSeatIndex(secondName)].setChipAmount(2L * amount / 3L);
      // Integer division drops remainders: an amount of 100 gives 66 and 33.
      this.seats[findSeatIndex(firstName)].setChipAmount(amount / 3L);
      // The pot shows the sum of every playing seat's chip amount, recomputed from zero.
      TableScreen2.pendingChips = 0L;
      for (int j = 0; j < this.seatCount; j++) {
        if (this.seats[j].isPlaying()) {
          TableScreen2.pendingChips += this.seats[j].getChipAmount();
        }
      }
      this.potDisplay.setAmount(TableScreen2.pendingChips);
      this.potDisplay.setVisible(true);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Entries from data.length - 5 to the end name the showdown cards; matching board and seat cards
   * are revealed and unhighlighted. With 7 entries, indexes 2 to 6 are checked.
   */
  @Override
  protected void placeBetChips(TurnUpdate update)
  {
    super.placeBetChips(update);
    int j = findSeatIndex(update.name);
    this.seats[j].cardGroup.setAllMarked(true);
    int n = update.data.length - 5;
    // With five or fewer entries there are no cards to show, so the seat's cards are unmarked
    // again.
    if (n <= 0)
    {
      this.seats[j].cardGroup.setAllMarked(false);
      return;
    }
    if (update.type >= 0)
    {
      byte b = update.type;
      // A rank is shown only for types 0 to 8 and only when the seat has a player name.
      if ((b <= 8) && (this.seats[j].getPlayerName().length() > 0)) {
        this.seats[j].effect.showRank(update.type);
      }
    }
    this.slotPanel.setAllMarked(true);
    this.slotPanel.layoutSlots();
    for (int k = n; k < update.data.length; k++) {
      if (containsInt(update.data[k], this.slotPanel.getSelectedIds()))
      {
        this.slotPanel.findSlot(update.data[k]).setHighlighted(false);
        this.slotPanel.findSlot(update.data[k]).setRevealed(true);
      }
    }
    for (int k = n; k < update.data.length; k++) {
      if (containsInt(update.data[k], this.seats[j].cardGroup.getSelectedIds()))
      {
        this.seats[j].cardGroup.findSlot(update.data[k]).setHighlighted(false);
        this.seats[j].cardGroup.findSlot(update.data[k]).setRevealed(true);
      }
    }
  }
}
