package app.fenrilio;

public class ItemRecord {

	public String	rewardName;
	public String	code;
	public long		faceValue;
	public long		price;
	public long		minBalance;
	public int		id;
	public long		duration;
	public long		timestamp;
	public int		rank;
	public int		level;

	/**
	 * Carrier part plus face value tier, e.g. "VNP" with 200000 gives 20 + 3 = 23. A null code throws
	 * in the string switch.
	 */
	public int getBonus() {

		int bonus = 0;
		switch (code) {
			case "VTT":
				bonus = 10;
				break;
			case "VNP":
				bonus = 20;
				break;
			case "VMS":
				bonus = 30;
				break;
			default:
				bonus = 0;
				break;
		}

		// Only the five exact amounts add a tier. The int cast wraps values beyond int range
		// first.
		switch ((int) faceValue) {
			case 50000:
				bonus += 1;
				break;
			case 100000:
				bonus += 2;
				break;
			case 200000:
				bonus += 3;
				break;
			case 300000:
				bonus += 4;
				break;
			case 500000:
				bonus += 5;
				break;
			default:
				break;
		}

		return bonus;
	}

}
