package app.game3;

/**
 * One row of the recharge and withdraw history. time is "dd-MM-yyyy HH:mm:ss"; type is 0 for a
 * deposit and 1 for a withdrawal.
 */
public class TransactionRecord {

	public String time;
	public int type;
	public String code;
	public String method;
	public long amount;
	public int status;
	public String content;

	public TransactionRecord() {
	}

}
