/*
 * Lays out the table screen: a doubled-size table image centered in the design area, a dealer
 * image, the bet panel, three action buttons at the bottom right, a betting countdown, a result
 * board, a dice board and a bowl view. Incoming packets reach the overridden handlers, which read
 * fields from the packet's data input in a fixed order and pass them to these widgets, so each
 * read order must match what the sender writes. Chip animations go through flyChip and
 * flyChipBack, which each spawn a ChipFlight between a seat's center and a board slot. The balance
 * field holds the amount of the chosen bet button and is written by BetPanel and by onPlayerBet.
 */
package fenrilio;

import java.io.IOException;

import game.BoardPanel;
import app.meltenia.BetCountdown;
import app.meltenia.BowlView;
import app.game4.ButtonLabels;
import app.game4.GameButton;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import game.fenrilio.FenriLioScreen;
import game.fenrilio.DiceRoll;
import app.game.GameScreen3;
import app.game.GameState;
import app.net.PacketSender;
import app.fenrilio.TableScreen2;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FenriLioTable extends TableScreen2 {


    private Image tableView;
    private BetCountdown dealerView;
    private FenriLioScreen diceBoard;
    private BowlView countdownView;
    private BoardPanel resultBoard;
    public BetPanel betPanel;

    /**
     * Amount of the currently chosen bet button; onPlayerBet resets it to button 0's amount
     * whenever new amounts arrive.
     */
    private long balance;
    private GameButton cancelButton;
    private GameButton secondButton;
    private GameButton thirdButton;

    public FenriLioTable(GameScreen3 screen) {
        super(screen);

        chatButton.setVisible(false);


        tableView = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_table"));
        addActor(tableView);
        tableView.toBack();
        tableView.setTouchable(Touchable.disabled);


        // The centering on the next line uses the getWidth() and getHeight() values after this call, so the two
        // must stay in this order.
        tableView.setSize(tableView.getWidth() * 2, tableView.getHeight() * 2);
        tableView.setPosition(KaraokeScreen.designWidth / 2 - tableView.getWidth() / 2, KaraokeScreen.designHeight / 2 - tableView.getHeight() / 2);


        Image dealer = new Image(GameAssets.getInstance().mainAtlas.findRegion("fenrilio_dealer"));
        addActor(dealer);
        dealer.setTouchable(Touchable.disabled);
        // getY(2) is the table image's top edge, so the dealer is centered horizontally and sits
        // 110 below that edge.
        dealer.setPosition(tableView.getX(1) - dealer.getWidth() / 2, tableView.getY(2) - 110);


        // The panel is added here but positioned later, because its x depends on where thirdButton
        // ends up.
        addActor(betPanel = new BetPanel(this));

        cancelButton = new GameButton(ButtonLabels.huyCuocLabels[1]) {
            @Override
            public void onClick() {
                PacketSender.sendCancel();
            }
        };
        secondButton = new GameButton(ButtonLabels.datX2Labels[1]) {
            @Override
            public void onClick() {
                PacketSender.sendSecondRequest();
            }
        };

        thirdButton = new GameButton(ButtonLabels.datLaiLabels[1]) {
            @Override
            public void onClick() {
                PacketSender.sendThirdRequest();
            }
        };


        // Multiplying by 1 keeps the values unchanged. The other two buttons copy cancelButton's
        // getWidth() and getHeight().
        cancelButton.setSize(cancelButton.getWidth()*1, cancelButton.getHeight()*1);
        secondButton.setSize(cancelButton.getWidth(), cancelButton.getHeight());
        thirdButton.setSize(cancelButton.getWidth(), cancelButton.getHeight());

        addActor(cancelButton);
        addActor(secondButton);
        addActor(thirdButton);


        // The buttons are anchored at the bottom right: secondButton sits 10 from the right and
        // bottom edges, cancelButton 10 above its top edge and thirdButton 10 to its left, so
        // these three lines must run in this order.
        secondButton.setPosition(KaraokeScreen.designWidth - secondButton.getWidth() - 10, 10);
        cancelButton.setPosition(secondButton.getX(), secondButton.getY(2) + 10);
        thirdButton.setPosition(secondButton.getX() - thirdButton.getWidth() - 10, secondButton.getY());


        // The bet panel's right edge ends 30 to the left of thirdButton, at the bottom of the
        // screen.
        betPanel.setPosition(thirdButton.getX() - betPanel.getWidth() - 30, 0);


        dealerView = new BetCountdown();
        // Stopped at start, so the countdown stays idle until a lobby update, a level change or a
        // host change starts it.
        dealerView.stop();
        addActor(dealerView);
        dealerView.setPosition(tableView.getX(1) - dealerView.getWidth() / 2, tableView.getY(2) - 180);


        resultBoard = new BoardPanel(this);
        addActor(resultBoard);
        // The alignment argument 1 places the board's center, not its corner, on the table's
        // center.
        resultBoard.setPosition(tableView.getX(1), tableView.getY(1), 1);

        diceBoard = new FenriLioScreen();
        addActor(diceBoard);
        diceBoard.setPosition(0, 0);
        // getX(16) is the dice board's right edge; the button sits 10 past it, at the chat
        // button's height even though the chat button is hidden.
        screenshotButton.setPosition(diceBoard.getX(16) + 10, chatButton.getY());
        addActor(screenshotButton);

        countdownView = new BowlView();
        addActor(countdownView);
        countdownView.setPosition(tableView.getX(1), tableView.getY(1) + 40, 1);

    }


    @Override
    protected void addExtraWidgets() {
        super.addExtraWidgets();
        // The seat count and array are set, and the positions filled, before any seat is built and
        // added.
        seatCount = 9;
        seats = new PlayerSeat[seatCount];
        initSeatPositions();
        for (int i = 0; i < seatCount; i++) {
            seats[i] = new PlayerSeat(this, i);
            addActor(seats[i]);
        }
    }

    @Override
    public void onStatusChanged(String name, byte bet, byte amount) {
        // The bet byte is used as the board slot and the amount as the chip level, which
        // ChipFlight clamps to 0 through 3.
        flyChip(findSeatIndex(name), bet, amount);

    }

    @Override
    public void onLobbyUpdate(Packet packet) {
        try {
            // A countdown byte of 1 starts the bowl shake; any other value starts the betting
            // countdown, both given the int read next.
            byte countDown = packet.getDataInput().readByte();
            int totalFee = packet.getDataInput().readInt();

            if (countDown == 1) {
                countdownView.startShake(totalFee);
            } else {
                dealerView.startBetting(totalFee);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInviteResult(Packet packet) {
        try {
            String winName = packet.getDataInput().readUTF();

            // The packet holds 15 pairs of longs, a slot total then a bet, for slots 0 to 14; the
            // bet is read even when it is not shown, so the next slot's total is read from the
            // right place.
            for (int i = 0; i < 15; i++) {
                long total = packet.getDataInput().readLong();
                resultBoard.showSlotTotal(i, total);

                long bet = packet.getDataInput().readLong();
                // Per-slot bets are shown only when the packet's name is the local profile's user
                // name.
                if (winName.equals(GameState.getInstance().profile.userName)) {
                    resultBoard.showSlotBet(i, bet);
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerBet(Packet packet) {
        // The superclass handler runs first on the same packet, so the four amounts are read from
        // wherever its stream stands after it returns.
        super.onPlayerBet(packet);
        try {
            long n1 = packet.getDataInput().readLong();
            long n2 = packet.getDataInput().readLong();
            long n3 = packet.getDataInput().readLong();
            long n4 = packet.getDataInput().readLong();
            betPanel.betButtons[0].setAmount(n1);
            betPanel.betButtons[1].setAmount(n2);
            betPanel.betButtons[2].setAmount(n3);
            betPanel.betButtons[3].setAmount(n4);

            // After new amounts arrive, the balance and the selector both go back to button 0, so
            // the balance matches the button the selector marks.
            setBalance(n1);

            betPanel.selectBet(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDealResult(byte die1, byte die2, byte die3) {
        // The bowl is revealed first; the three dice are then packed into one DiceRoll that both
        // the dice board history and the bowl display receive.
        countdownView.revealDice();

        DiceRoll rs = new DiceRoll();
        rs.die1 = die1;
        rs.die2 = die2;
        rs.die3 = die3;
        diceBoard.addResult(rs);

        countdownView.showResult(rs);

    }


    @Override
    public void resetTable() {
        super.resetTable();
        resultBoard.resetSlots();
        dealerView.stop();
        countdownView.coverDice();
    }

    @Override
    public void onTurnTimeChanged(byte value) {
        resultBoard.resetSlots();
        countdownView.startShake(value);
    }

    @Override
    public void onLevelChanged(byte value) {
        dealerView.startBetting(value);
    }

    @Override
    public void onHostChanged(byte value) {
        countdownView.coverDice();
        dealerView.startWaiting(value);
    }

    @Override
    public void onNotice(Packet packet) {
        try {
            String winName = packet.getDataInput().readUTF();
            byte total = packet.getDataInput().readByte();
            // Each of the total bytes is a slot index; every chip flies from the named player's
            // seat at level 0, the first chip image.
            for (int i = 0; i < total; i++) {
                int out = packet.getDataInput().readByte();
                flyChip(findSeatIndex(winName), out, 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void restoreTable(Packet packet) {
        try {
            // Two sections are read in order: a slot count with one slot byte each to highlight,
            // then a player count with a name and score for each.
            byte totalSlots = packet.getDataInput().readByte();
            for (int i = 0; i < totalSlots; i++) {
                byte out = packet.getDataInput().readByte();
                resultBoard.highlightSlot(out);
            }

            byte total = packet.getDataInput().readByte();
            for (int i = 0; i < total; i++) {
                String username = packet.getDataInput().readUTF();
                long score = packet.getDataInput().readLong();
                // A positive score marks the seat a winner and plays the win effect, a negative
                // one marks a loser and plays the lose effect; a score of 0 does neither but still
                // reaches showSeatCardsTimed.
                if (score > 0) {
                    seats[findSeatIndex(username)].roomIcon.setWinner(true);
                    GameState.getInstance().playWinEffect();
                } else if (score < 0) {
                    GameState.getInstance().playLoseEffect();
                    seats[findSeatIndex(username)].roomIcon.setWinner(false);
                }
                showSeatCardsTimed(seats[findSeatIndex(username)], score);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeatInfo(Packet packet) {
        try {
            String winName = packet.getDataInput().readUTF();
            byte total = packet.getDataInput().readByte();

            for (int i = 0; i < total; i++) {
                int out = packet.getDataInput().readByte();
                flyChip(findSeatIndex(winName), out, 0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatHistory(Packet packet) {
        try {
            String winName = packet.getDataInput().readUTF();
            byte total = packet.getDataInput().readByte();
            for (int i = 0; i < total; i++) {
                int out = packet.getDataInput().readByte();
                // Same packet layout as onSeatInfo, but the chips fly from each slot back to the
                // seat.
                flyChipBack(findSeatIndex(winName), out, 0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRoomRefresh() {
        diceBoard.refreshBoard();
    }


    /**
     * Both ends use a center (getX(1), getY(1)) minus 30, about half the 65-pixel chip, so the
     * chip is roughly centered on seat and slot; slot coordinates are relative to the board, so
     * its position is added. For a seat centered at x 400, the chip starts at 370.
     */
    public void flyChip(int seatIndex, int slot, int level) {
        float fromX = seats[seatIndex].getX(1) - 30;
        float fromY = seats[seatIndex].getY(1) - 30;
        float toX = resultBoard.getX() + resultBoard.getSlotX(slot) - 30;
        float toY = resultBoard.getY() + resultBoard.getSlotY(slot) - 30;

        ChipFlight flyChip = new ChipFlight(level);
        addActor(flyChip);
        flyChip.flyTo(fromX, fromY, toX, toY);
    }

    public void flyChipBack(int seatIndex, int slot, int level) {
        float fromX = resultBoard.getX() + resultBoard.getSlotX(slot) - 30;
        float fromY = resultBoard.getY() + resultBoard.getSlotY(slot) - 30;
        float toX = seats[seatIndex].getX(1) - 30;
        float toY = seats[seatIndex].getY(1) - 30;

        ChipFlight flyChip = new ChipFlight(level);
        addActor(flyChip);
        flyChip.flyTo(fromX, fromY, toX, toY);
    }

    /**
     * Several entries derive from earlier ones, so the order matters: 2 uses 1, 3 uses 1 and 2, 5
     * uses 4, 6 uses 3, 7 uses 2 and 8 uses 7 and 1.
     */
    public void initSeatPositions() {

        seatPositions[0] =  new Vector2(KaraokeScreen.designWidth / 2 - 85, 260);
        seatPositions[1] =  new Vector2(KaraokeScreen.designWidth - 220 - KaraokeScreen.offsetX / 2.0f, 350);
        seatPositions[2] =  new Vector2(seatPositions[1].x, seatPositions[1].y + 250);
        seatPositions[3] =  new Vector2(seatPositions[1].x - 150, seatPositions[2].y + 220);
        seatPositions[4] =  new Vector2(KaraokeScreen.designWidth / 2 + 285, KaraokeScreen.designHeight - 180);
        seatPositions[5] =  new Vector2(KaraokeScreen.designWidth / 2 - 430, seatPositions[4].y);
        seatPositions[6] =  new Vector2(KaraokeScreen.offsetX / 2.0f + 200, seatPositions[3].y);
        seatPositions[7] =  new Vector2(70, seatPositions[2].y);
        seatPositions[8] =  new Vector2(seatPositions[7].x, seatPositions[1].y);
    }

    public void setBalance(long v) {
        balance = v;
    }

    public long getBalance() {
        return balance;
    }
}
