/*
 * Adds a start button, a waiting label and a delayed show action on top of TableScreen2's table
 * flow. onTableReady creates all three, so every override that touches waitLabel or startButton
 * needs it to have run. The start button sends PacketSender.sendSessionAck once every named seat
 * from index 1 on is ready. onEvent with the local user's name hides the button and schedules
 * startAction to show it again. Most callbacks here hide the label. The two restore callbacks
 * instead set it to the spectating flag when seat 0 is the local user.
 */
package app.fenrilio;

import app.game.GameScreen3;
import app.game.GameState;
import app.game3.GameAssets;
import app.game3.KaraokeScreen;
import app.game3.Packet;
import app.game4.ButtonLabels;
import app.game4.ClickListener;
import app.game4.GameButton;
import app.game4.TableScreen;
import app.net.PacketSender;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class WaitingTable extends TableScreen2 {


    protected Label waitLabel;
    public GameButton startButton;
    public GameButton readyButton;
    protected Action startAction;

    public WaitingTable(GameScreen3 g) {
        super(g);
    }

    @Override
    public void onLobbyUpdate(Packet msg) {
        super.onLobbyUpdate(msg);
        this.waitLabel.setVisible(false);
    }

    protected void onEvent(String msg) {
        if (GameState.getInstance().profile.userName.equals(msg)) {
            // Clearing first removes any earlier delay, so repeated events do not queue several
            // shows.
            resetStartButton();
            // Show the start button again after a 3 second delay.
            if (startButton != null && startAction != null && !spectating)
                startButton.addAction(Actions.delay(3.0f, startAction));
        }
    }

    @Override
    public void restoreGameState(Packet data) {
        super.restoreGameState(data);
        if (seats[0].getPlayerName().equals(GameState.getInstance().profile.userName)) {
            if (spectating) {
                // Inside this branch spectating is true, so the argument is always false and the
                // ready button is hidden.
                readyButton.setVisible(spectating == false);
            }
            waitLabel.setVisible(spectating);
        }
    }

    @Override
    public void restoreGameStateSimple(Packet data) {
        super.restoreGameStateSimple(data);
        if (seats[0].getPlayerName().equals(GameState.getInstance().profile.userName)) {
            if (spectating) {
                readyButton.setVisible(spectating == false);
            }
            waitLabel.setVisible(spectating);
        }
    }


    @Override
    public void onTableReady() {
        super.onTableReady();

        this.startButton = (new GameButton(ButtonLabels.batDauLabels[1]) {
            @Override
            public void onClick() {
                boolean isNotReady = false;
                // Seat 0 is skipped, and seats with an empty name are ignored. For example, seat 2
                // named but not ready blocks a direct start.
                for (int i1 = 1; i1 < seats.length; ++i1) {
                    if (seats[i1].getPlayerName().length() > 0 && !seats[i1].isReady()) {
                        isNotReady = true;
                        break;
                    }
                }
                if (!isNotReady) {
                    // Start walks seatCount seats, while the ready check walks seats.length.
                    for (int i1 = 0; i1 < seatCount; ++i1) {
                        seats[i1].onHideCards(false);

                    }
                    // The button is hidden before the ack is sent, so it cannot be pressed again
                    // meanwhile.
                    startButton.setVisible(false);
                    PacketSender.sendSessionAck();
                } else {
                    // Starting with unready players needs a confirmation and
                    // Link.forceStartEnabled. With the flag off, confirming does nothing.
                    screen.getNotificationLayer().showConfirm("C\u00f2n ng\u01b0\u1eddi ch\u01b0a s\u1eb5n s\u00e0ng.\nB\u1ea1n c\u00f3 mu\u1ed1n b\u1eaft \u0111\u1ea7u kh\u00f4ng?", new ClickListener() {
                        @Override
                        public void onClick() {
                            if (Link.forceStartEnabled) {
                                for (int i1 = 0; i1 < seatCount; ++i1) {
                                    seats[i1].onHideCards(false);

                                }
                                startButton.setVisible(false);
                                PacketSender.sendSessionAck();
                            }
                        }
                    });
                }
            }
        });
        // The button stays hidden until startAction, run through onEvent's delay, shows it.
        this.startButton.setVisible(false);
        if ((this instanceof TableScreen)) {
            // Only TableScreen instances keep the base size. Other tables scale it by 1.2, so a
            // width of 100 becomes 120.
            startButton.setSize(this.startButton.getWidth() * 1.0f, this.startButton.getHeight() * 1.0f);
        } else {
            startButton.setSize(this.startButton.getWidth() * 1.2f, this.startButton.getHeight() * 1.2f);
        }
        addActor(this.startButton);


        this.addActor(this.waitLabel = new Label("Bàn đang chơi xin chờ!", GameAssets.getInstance().font46BoldLabel));

        this.waitLabel.setVisible(false);
        // The label spans the whole design width at y 300 with centred text (alignment 1), so it
        // sits mid-screen regardless of text length.
        this.waitLabel.setSize(KaraokeScreen.designWidth, 60.0F);
        this.waitLabel.setAlignment(1);
        this.waitLabel.setPosition(0, 300f);

        // Created once and reused. resetStartButton resets it before each new delay wraps it.
        startAction = new Action() {
            @Override
            public boolean act(float delta) {
                if (!spectating) {
                    startButton.setVisible(true);
                }
                // Returns true on its first call. Spectators get no setVisible(true) from it.
                return true;
            }
        };
    }

    @Override
    public void onRoundReset() {
        super.onRoundReset();

        // Only the button is hidden here. A delay already on the button is not cleared, so
        // startAction can still show it when the delay ends.
        startButton.setVisible(false);
    }

    public void resetStartButton() {
        // reset clears the action's actor, pool and run state, so it can be wrapped in a new delay
        // later.
        if (startAction != null)
            startAction.reset();
        if (startButton != null)
            startButton.clearActions();
        if (startButton != null && startAction != null) {
            startButton.setVisible(false);
            startButton.removeAction(startAction);
        }
    }

    @Override
    public void resetTable() {
        super.resetTable();
        this.waitLabel.setVisible(false);
        // Resetting the table also drops any pending delayed show of the start button.
        resetStartButton();
    }

    @Override
    public void restoreTable(Packet msg) {
        super.restoreTable(msg);
        this.waitLabel.setVisible(false);
    }

    @Override
    public void startGameWithPlayers(int[] activeSeats, Packet rawData, String[] playerUserNames) {
        super.startGameWithPlayers(activeSeats, rawData, playerUserNames);
        this.waitLabel.setVisible(false);
    }


}
