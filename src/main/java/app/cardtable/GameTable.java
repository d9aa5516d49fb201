/*
 * Runs a five-seat card table that reads server packets to refresh the local seat (seat 0), whose
 * turn it is, the betting controls and the pot, and shows a countdown label while the player picks
 * one of two cards to open. onTableReady creates the countdown label. onTurnChanged,
 * startChooseCountdown and act use that label without a null check, so they depend on onTableReady
 * having run first. addExtraWidgets sizes the seat and chip-stack arrays to five, and the other
 * handlers index seats by the position that findSeatIndex returns for a player name. Each packet
 * handler reads its fields in a fixed order, so that order must match what the server writes.
 */
package app.cardtable;

import java.io.IOException;

import app.fenrilio.FenriLioTable;
import app.fenrilio.TableScreen2;
import app.game.GameScreen3;
import app.game.GameState;
import app.game.HandEvaluator;
import app.game2.IntroScene;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.ChipPot;
import app.game4.TurnUpdate;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Vector2;

public class GameTable extends FenriLioTable
{
    /**
     * Set by startChooseCountdown and cleared by act when the countdown runs out. act uses it to
     * choose between the pick-a-card prompt and the waiting text.
     */
    public boolean choosing;
    Label chooseLabel;
    /**
     * Countdown length in seconds and its start time in epoch milliseconds. act turns them into
     * the seconds left.
     */
    int countdownSeconds;
    long countdownStart;

    public GameTable(GameScreen3 screen)
    {
        super(screen);
    }

    /**
     * Rebuilds the local seat from a lobby packet. It reads a card count and that many card bytes,
     * then a flag that marks every card, then the turn player's name, the turn time, the pot, the
     * player's money and one more long that is read and discarded. Any exception is swallowed, so
     * a short packet leaves the state as far as the reads got.
     */
    @Override
    public void onLobbyUpdate(Packet packet)
    {
        try
        {
            // This is set before any read, so even a packet that fails partway still leaves the
            // table in a round.
            inRound = true;
            seats[0].setPlaying(true);
            // The count is a signed byte, so a negative value makes the loop below run zero times.
            byte cardCount = packet.getDataInput().readByte();
            seats[0].cardGroup.clearSelection();
            for (int i = 0; i < cardCount; i++)
            {
                byte card = packet.getDataInput().readByte();
                // Entries of -1 are skipped, so the selection can hold fewer cards than cardCount.
                if (card != -1)
                    seats[0].cardGroup.addSelectedId(card);
            }

            if (packet.getDataInput().readBoolean())
            {
                seats[0].cardGroup.setAllMarked(true);
            }

            String turnName = packet.getDataInput().readUTF();
            int turnTime = packet.getDataInput().readInt();
            long potAmount = packet.getDataInput().readLong();
            long playerMoney = packet.getDataInput().readLong();
            packet.getDataInput().readLong();
            seats[0].setChipAmount(playerMoney);
            setTurnPlayer(turnName, turnTime);

            // Compares names without regard to case. On the local player's turn only the bet
            // controls are refreshed. On anyone else's turn, the last two button states follow
            // whether seat 0 is playing, and the win display is refreshed from the pot.
            if (turnName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase()))
            {
                updateBetControls(potAmount);
            }
            else
            {
                if (seats[0].isPlaying())
                {
                    setButtonStates(true, true, true);
                }
                else
                {
                    setButtonStates(true, false, false);
                }

                updateWinDisplay(potAmount);
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onTableReady()
    {
        super.onTableReady();
        // The label is created hidden. startChooseCountdown shows it, and act() hides it once
        // the countdown reaches zero.
        chooseLabel = new Label("Chọn 1 trong 2 quân bài để mở: ", GameAssets.getInstance().font46BoldLabel);
        chooseLabel.setVisible(false);
        chooseLabel.setAlignment(1);
        chooseLabel.setTouchable(Touchable.disabled);
        chooseLabel.setWidth(KaraokeScreen.designWidth);
        chooseLabel.setPosition(0, KaraokeScreen.designHeight / 2 - 120);
        addActor(chooseLabel);
    }

    /**
     * Returns before reading the pot whenever no round is active.
     */
    @Override
    public void onTurnChanged(String playerName, Packet packet)
    {
        super.onTurnChanged(playerName, packet);
        try
        {
            if (!inRound)
                return;
            long potAmount = packet.getDataInput().readLong();

            // Any turn change hides the countdown label early. choosing is left as it is, and act
            // stops updating the label because it only works while the label is visible.
            chooseLabel.setVisible(false);

            if (playerName.toLowerCase().equals(GameState.getInstance().profile.userName.toLowerCase()))
            {
                // With zero money on its own turn, the client checks at once (60, as Liêng
                // does) instead of starting the turn.
                if (seats[0].getMoney() == 0L)
                {
                    PacketSender.sendShortD();
                }
                else
                {
                    updateBetControls(potAmount);
                }
            }
            else
            {
                if (seats[0].isPlaying())
                {
                    setButtonStates(true, true, true);
                }
                else
                {
                    setButtonStates(true, false, false);
                }

                // Betting is turned off only when the turn belongs to someone else.
                setBettingEnabled(false);
                updateWinDisplay(potAmount);
            }

        }
        catch (IOException e)
        {
            // Only IOException is caught here; unlike onLobbyUpdate, other exceptions propagate to
            // the caller.
            e.printStackTrace();
        }

    }

    /**
     * Deals the local player's two cards and gives every other playing seat two 52 placeholders.
     * Every playing seat's chips are reset to rankLimit. pendingChips is then summed over all
     * seats, including seats not playing, and shown on the pot display. For example, three playing
     * seats at a rankLimit of 100 and two empty seats at 0 give 300.
     */
    @Override
    public void startGameWithPlayers(int[] cards, Packet packet, String[] playerNames)
    {
        super.startGameWithPlayers(cards, packet, playerNames);
        // Zeroed first so the sum below covers only this game. Without this, totals from earlier
        // games would carry over.
        TableScreen2.pendingChips = 0;
        seats[0].dealCards(new int[] {cards[0], cards[1]}, true, false, false);
        if (seats[0].isPlaying())
        {
            // The hand is evaluated only while seat 0 is playing.
            seats[0].onCountChanged(HandEvaluator.evaluateSortedHand(seats[0].cardGroup.getSelectedIds()));
        }
        // Both cards start highlighted; onChooseCard later turns off the highlight on slot 1.
        seats[0].cardGroup.getSlot(0).setHighlighted(true);
        seats[0].cardGroup.getSlot(1).setHighlighted(true);

        for (int i = 0; i < seats.length; i++)
        {
            if (seats[i].isPlaying())
            {
                seats[i].setChipAmount(GameState.getInstance().rankLimit);
                if (i != 0)
                    seats[i].dealCards(new int[] {52, 52}, true, false, false);
            }

            TableScreen2.pendingChips += seats[i].getChipAmount();
        }
        potDisplay.setAmount(TableScreen2.pendingChips);
    }

    /**
     * When slot 1 still shows 52, the whole hand becomes {52, cardIndex}, so the opened card lands
     * in slot 1 and slot 0 stays face down. Otherwise onCardAction handles the card. Only seat 0
     * gets its hand re-evaluated, and only while it is playing.
     */
    @Override
    public void onPlayerCardOpened(String actorName, int cardIndex)
    {
        // findSeatIndex gives 0 for an unknown actor, so the card update then acts on seat 0. The
        // recount below needs the index to be 0.
        int chairIndex = findSeatIndex(actorName);
        if (chairIndex != -1)
        {
            // 52 marks a card that is still face down
            int card = seats[chairIndex].cardGroup.getSlot(1).getCardIndex();
            if (card == 52)
            {
                seats[chairIndex].cardGroup.setSelectedIds(new int[] {52, cardIndex});
            }
            else
            {
                seats[chairIndex].onCardAction(cardIndex, false);
            }
        }

        int cc;
        if (chairIndex == 0)
        {
            if (seats[chairIndex].isPlaying())
            {
                cc = HandEvaluator.evaluateSortedHand(seats[0].cardGroup.getSelectedIds());
                seats[chairIndex].onCountChanged(cc);
            }
        }

    }

    /**
     * After the base widgets are added, this fixes the table at five seats and sets minRank to the
     * same count. It creates only the chipStacks array; its elements are not filled here. Seats
     * are rebuilt as new actors indexed 0 to 4.
     */
    @Override
    public void addExtraWidgets()
    {
        super.addExtraWidgets();
        this.seatCount = 5;
        chipStacks = new ChipPot[seatCount];
        GameState.getInstance().minRank = seatCount;

        // This writes seatPositions indices 0 to 4, so that array needs at least five slots.
        initSeatPositions();

        seats = new IntroScene[seatCount];
        for (int i = 0; i < seats.length; i++)
        {
            seats[i] = new IntroScene(i, this);
            addActor(seats[i]);
        }
    }

    /**
     * Positions seats relative to tableImage: seat 0 near the bottom middle, seat 1 at the right,
     * seat 2 up and left of seat 1, seat 4 mirroring seat 1 on the left, and seat 3 mirroring seat
     * 2. Seats 2, 3 and 4 are derived from positions set earlier, so the order of these lines
     * matters. With the table at x 0 and width 1000, seat 1 gets x 920, seat 2 x 820, seat 4 x 80
     * and seat 3 x 180.
     */
    public void initSeatPositions()
    {
        seatPositions[0] = new Vector2(tableImage.getX() + tableImage.getWidth() / 2 - 265, tableImage.getY() + 160);

        seatPositions[1] = new Vector2(tableImage.getX() + tableImage.getWidth() - 80, tableImage.getY() + 400);
        seatPositions[2] = new Vector2(seatPositions[1].x - 100, seatPositions[1].y + 320);
        seatPositions[4] = new Vector2(tableImage.getX() + 80, seatPositions[1].y);
        seatPositions[3] = new Vector2(seatPositions[4].x + 100, seatPositions[2].y);
    }

    /**
     * For update types 0 to 8, shows that type as a rank effect on the acting player's seat, but
     * only when that seat has a non-empty player name.
     */
    @Override
    protected void placeBetChips(TurnUpdate update)
    {
        super.placeBetChips(update);
        int chairIndex = findSeatIndex(update.name);

        if (update.type >= 0 && update.type <= 8)
        {
            if (seats[chairIndex].getPlayerName().length() > 0)
            {
                seats[chairIndex].effect.showRank(update.type);
            }
        }
    }

    @Override
    public void startChooseCountdown(byte countdownSeconds, long countdownStart)
    {
        // The withdraw button stays hidden while choosing. The countdown values are stored for
        // act().
        choosing = true;
        chooseLabel.setVisible(true);
        withdrawButton.setVisible(false);

        this.countdownSeconds = countdownSeconds;
        this.countdownStart = countdownStart;
    }

    /**
     * Each playing seat is reset to rankLimit chips and given a single face-down 52 card.
     */
    @Override
    public void startRound(String[] cardData, Packet packet)
    {
        super.startRound(cardData, packet);
        for (int i = 0; i < seats.length; i++)
        {
            if (seats[i].isPlaying())
            {
                seats[i].setChipAmount(GameState.getInstance().rankLimit);
                seats[i].dealCards(new int[] {52}, true, false, false);
            }

        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);

        if (chooseLabel.isVisible())
        {
            // Elapsed time is cut to whole seconds by integer division. With 10 seconds started
            // 3.5 s ago, this gives 10 - 3 = 7. The result can drop below zero when frames are
            // late, which is why the check below uses <= 0.
            long lastCountdownSeconds = countdownSeconds - (System.currentTimeMillis() - this.countdownStart) / 1000;

            if (choosing)
            {
                chooseLabel.setText(("Chọn 1 trong 2 quân bài để mở: ") + lastCountdownSeconds);
            }
            else
            {
                chooseLabel.setText(("Chờ: ") + lastCountdownSeconds);
            }

            // At zero or below the label hides and choosing ends.
            if (lastCountdownSeconds <= 0)
            {
                chooseLabel.setVisible(false);
                choosing = false;
            }
        }
    }

    /**
     * In mode 0 the two card values swap slots, so {12, 52} becomes {52, 12}. In every mode, slot
     * 0 ends up highlighted and slot 1 does not.
     */
    @Override
    public void onChooseCard(byte mode)
    {
        super.onChooseCard(mode);
        if (mode == 0)
        {
            int f1 = seats[0].cardGroup.getSlot(0).getCardIndex();
            int f2 = seats[0].cardGroup.getSlot(1).getCardIndex();
            seats[0].cardGroup.setSelectedAnimated(new int[] {f2, f1}, false, false, false);
        }

        seats[0].cardGroup.getSlot(0).setHighlighted(true);
        seats[0].cardGroup.getSlot(1).setHighlighted(false);

    }

    /**
     * Reads cardCount player records. Each record holds a name, a reopen flag, money, a count of
     * card ints and the cards. Each named seat is marked playing, and its hand restarts with 99
     * followed by every card other than -1. A reopen flag of 0 marks all of that seat's cards. Bet
     * groups follow, and then the turn is set. Exceptions are swallowed.
     */
    @Override
    public void resetPlayers(Packet packet, String playerName, int chairIndex, byte cardCount)
    {
        super.resetPlayers(packet, playerName, chairIndex, cardCount);

        try
        {
            for (int i = 0; i < cardCount; i++)
            {
                String name = packet.getDataInput().readUTF();
                byte canReopen = packet.getDataInput().readByte();
                long playerMoney = packet.getDataInput().readLong();
                seats[findSeatIndex(name)].setChipAmount(playerMoney);
                seats[findSeatIndex(name)].setPlaying(true);

                int chairIndex2 = findSeatIndex(name);
                int togetherCard = packet.getDataInput().readInt();
                seats[chairIndex2].cardGroup.clearSelection();
                seats[chairIndex2].cardGroup.addSelectedId(99);
                for (int c = 0; c < togetherCard; c++)
                {
                    int card = packet.getDataInput().readInt();
                    if (card != -1)
                        seats[chairIndex2].cardGroup.addSelectedId(card);
                }

                if (canReopen == 0)
                {
                    seats[chairIndex2].cardGroup.setAllMarked(true);
                }
            }

            //đọc kết quả tiền cược
            byte groupCount = packet.getDataInput().readByte();
            for (int g = 0; g < groupCount; g++)
            {
                long totalGroupAmount = packet.getDataInput().readLong();
                byte playerCount = packet.getDataInput().readByte();

                for (int c = 0; c < playerCount; c++)
                {
                    String usName = packet.getDataInput().readUTF();
                    // Each listed player gets the group total divided by the player count, using
                    // integer division. 100 split among 3 gives 33 each.
                    chipStacks[g].addAmountKeepOrder(totalGroupAmount / playerCount, usName, false);
                }

                // The stack is then set to the full total, which differs from the sum of the
                // shares when the split has a remainder (100 against 99).
                chipStacks[g].setAmountInternal(totalGroupAmount);
            }

            setTurnPlayer(playerName, chairIndex);

        }
        catch (Exception e)
        {
        }
    }

}
