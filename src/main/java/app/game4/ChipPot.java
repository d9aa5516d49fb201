/*
 * Shows a pot total as a non-interactive chip stack and keeps per-name shares of it. total drives
 * what chipImage displays, while entries records who put in how much; addAmount updates both, but
 * addAmountKeepOrder and subtractAmount change only entries. animateCollect and animateSplit lower
 * this pot's total at once, then fly chip actors across the stage to another position and hide
 * them on arrival.
 */
package app.game4;

import app.fenrilio.ChipEffect;
import app.fenrilio.ChipStack;
import app.game.PlayerSeat;
import java.util.Vector;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ChipPot extends Group {
	public Vector<PotEntry> entries = new Vector<PotEntry>();
	public long total = 0;

	
	private ChipStack chipImage = new ChipStack();
	public ChipStack moveChip;
	
	public ChipEffect chip1;
	public ChipEffect chip2;
	
	public ChipEffect chip3;
	public ChipPot() {
		chipImage.background.setVisible(false);
		chipImage.decoration.setVisible(false);
		chip1 = new ChipEffect();
		chip2 = new ChipEffect();
		chip3 = new ChipEffect();
		moveChip = new ChipStack();
		addActor(chipImage);
		
		setTouchable(Touchable.disabled);
		setSize(chipImage.getWidth(), chipImage.getHeight());
		setAmount(0);
	}
	
	
	
	/**
	 * Adds to total even for an empty name, which records no entry. An existing name gets the
	 * amount added to its entry and keeps its old settled flag. A null name throws at the equals
	 * call, after total has already changed.
	 */
	public void addAmount(long amount, String name, boolean settled) {
		if (amount == 0) {
			return;
		}
		total += amount;
		if (!name.equals("")) {
			if (containsName(name)) {
				for (int i = 0; i < entries.size(); i++) {
					if (name.equals(entries.get(i).name)) {
						entries.get(i).amount += amount;
						return;
					}
				}
			} else {
				entries.add(new PotEntry(name, amount, settled));
			}
		}
	}

	/**
	 * Same entry merging as addAmount, but total and the shown stack stay unchanged.
	 */
	public void addAmountKeepOrder(long amount, String name, boolean settled) {
		if (amount == 0) {
			return;
		}
		if (!name.equals("")) {
			if (containsName(name)) {
				for (int i = 0; i < entries.size(); i++) {
					if (name.equals(entries.get(i).name)) {
						entries.get(i).amount += amount;
						return;
					}
				}
			} else {
				entries.add(new PotEntry(name, amount, settled));
			}
		}
	}

	public boolean containsName(String name) {
		boolean containsName = false;
		for (int i = 0; i < entries.size(); i++) {
			if (name.equals(entries.get(i).name)) {
				containsName = true;
				break;
			}
		}
		return containsName;
	}

	/**
	 * Example: with total 500 and amount 200, this pot shows 300 at once, a new stack of 200 moves
	 * for one second to source's position, and only on arrival does source's total become its old
	 * total plus 200.
	 */
	public void animateCollect(final long amount, final ChipPot source, Stage stage) {
		if (amount == 0) {
			return;
		}
		setAmountInternal(total - amount);
		moveChip = new ChipStack();
		moveChip.setAmount(amount);
		moveChip.setPosition(getX(), getY());
		
		moveChip.setVisible(true);
		
		stage.addActor(moveChip);
		
		moveChip.addAction(Actions.sequence(
				Actions.moveTo(source.getX(), source.getY(), 1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						source.setAmountInternal(source.total + amount);
						moveChip.setVisible(false);
					}
				})
		));
	}
	/**
	 * The three chips each carry the full amount and reach the player after 0.5, 0.7 and 0.9
	 * seconds, so they land one after another. No other pot is credited here.
	 */
	public void animateSplit(final long amount, PlayerSeat player, Stage stage) {
		if(amount == 0){
			return;
		}
		setAmountInternal(total - amount);
		chip1.setAmount(amount);
		chip2.setAmount(amount);
		chip3.setAmount(amount);
		// The chips hid at the end of the last split: shown again, or later hands show no shares.
		chip1.setVisible(true);
		chip2.setVisible(true);
		chip3.setVisible(true);
		chip1.setPosition(getX(), getY());
		chip2.setPosition(getX(), getY());
		chip3.setPosition(getX(), getY());

		stage.addActor(chip1);
		stage.addActor(chip2);
		stage.addActor(chip3);
		chip1.addAction(Actions.sequence(Actions.moveTo(player.getX(), player.getY(), 0.5f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				chip1.setVisible(false);
			}
		})
				
		));
		chip2.addAction(Actions.sequence(Actions.moveTo(player.getX(), player.getY(), 0.7f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				chip2.setVisible(false);
			}
		})));
		chip3.addAction(Actions.sequence(Actions.moveTo(player.getX(), player.getY(), 0.9f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				chip3.setVisible(false);
			}
		})));

	}
	
	/**
	 * Removing an entry shifts the later indices, so after each removal it restarts by recursion
	 * and breaks out of the old loop. The recursion depth equals the number of removed entries.
	 */
	public void removeEmpty() {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).amount <= 0) {
				entries.remove(i);
				removeEmpty();
				break;
			}
		}
	}

	/**
	 * Returns the smallest amount among unsettled entries, or -1 if there are none. Example:
	 * unsettled 300, settled 50, unsettled 100: the first loop seeds 300 and the second lowers it
	 * to 100.
	 */
	public long minAmount() {
		long minimumAmount = -1;
		for (int i =0; i < entries.size(); i++){
			if (!entries.get(i).settled){
				minimumAmount = entries.get(i).amount;
				break;
			}
		}
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).settled) {
				continue;
			}
			if (entries.get(i).amount <= minimumAmount || minimumAmount == -1) {
				minimumAmount = entries.get(i).amount;
			}
		}
		return minimumAmount;
	}
	
	public void reset(){
		entries.clear();
		setAmountInternal(0);
	}
	
	/**
	 * Changes only the first entry with this name, and only if it holds at least amount; otherwise
	 * nothing changes. total is not touched.
	 */
	public void subtractAmount(String name, long amount) {
		if (amount == 0) {
			return;
		}
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).name.equals(name)) {
				if (entries.get(i).amount >= amount) {
					entries.get(i).amount -= amount;
				}
				break;
			}
		}
	}

	public void setAmount(long amount) {
		if (amount < 0) {
			amount = 0;
		}
		this.total = amount;
		chipImage.setAmount(total);
	}
	
	public void setAmountInternal(long amount) {
		if (amount < 0) {
			amount = 0;
		}
		this.total = amount;
		chipImage.setAmount(total);
	}
}
