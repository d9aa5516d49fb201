package app.game3;

import java.util.ArrayList;

/**
 * The numbers a draw result is checked against: two-digit and three-digit endings and whole
 * numbers. The lists start empty.
 */
public class LotteryRules {

	public static ArrayList<String> lastTwo = new ArrayList<String>();
	public static ArrayList<String> lastTwoAlt = new ArrayList<String>();
	public static ArrayList<String> lastThree = new ArrayList<String>();
	public static ArrayList<String> lastThreeAlt = new ArrayList<String>();
	public static ArrayList<String> fullNumbers = new ArrayList<String>();

}
