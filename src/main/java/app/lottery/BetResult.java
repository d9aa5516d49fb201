/*
 * Holds one bet's data in public fields and derives two display strings from them: buildLabel
 * picks label from the pair category and option, and updateStatus picks status from the sign of
 * payout. The two methods read separate fields, so they can be called in any order, but each must
 * be called again after its inputs change.
 */
package app.lottery;

public class BetResult {
    public String label;
    public String note;
    public long stake;
    public String code;
    /**
     * Selects which of three label tables buildLabel uses; only 0, 1 and 2 have a table.
     */
    public int category;
    public String number;
    public String summary;
    /**
     * Only its sign matters to updateStatus: below zero, above zero or exactly zero.
     */
    public long payout;
    /**
     * Index into the table chosen by category; the range with a label is 0 to 7 for category 0, 0
     * to 9 for category 1 and 0 to 10 for category 2.
     */
    public int option;
    public String detail;

	public String status;

    /**
     * Sets label to a text prefix ending in ": ", chosen first by category, then by option. An
     * unknown category, or an option past its table, returns without touching label, so label
     * keeps its previous value, or null if it was never set. Categories 0 and 1 share the text for
     * options 0 to 6 and differ from 7 on, while category 2 words options 2 to 4 differently.
     * Example: category 1 with option 8 gives "Ba càng đuôi: ", but category 0 with option 8
     * leaves label unchanged.
     */
    public void buildLabel() {
        switch (this.category) {
            case 0:
                switch (this.option) {
                    case 0:
                        this.label = "Lô hai số: ";
                        return;
                    case 1:
                        this.label = "Lô ba số: ";
                        return;
                    case 2:
                        this.label = "Lô xiên hai: ";
                        return;
                    case 3:
                        this.label = "Lô xiên ba: ";
                        return;
                    case 4:
                        this.label = "Lô xiên bốn: ";
                        return;
                    case 5:
                        this.label = "Đề đầu: ";
                        return;
                    case 6:
                        this.label = "Đề đặc biệt: ";
                        return;
                    case 7:
                        this.label = "Ba càng: ";
                        return;
                    default:
                        return;
                }
            case 1:
                switch (this.option) {
                    case 0:
                        this.label = "Lô hai số: ";
                        return;
                    case 1:
                        this.label = "Lô ba số: ";
                        return;
                    case 2:
                        this.label = "Lô xiên hai: ";
                        return;
                    case 3:
                        this.label = "Lô xiên ba: ";
                        return;
                    case 4:
                        this.label = "Lô xiên bốn: ";
                        return;
                    case 5:
                        this.label = "Đề đầu: ";
                        return;
                    case 6:
                        this.label = "Đề đặc biệt: ";
                        return;
                    case 7:
                        this.label = "Ba càng đầu: ";
                        return;
                    case 8:
                        this.label = "Ba càng đuôi: ";
                        return;
                    case 9:
                        this.label = "Ba càng đầu đuôi: ";
                        return;
                    default:
                        return;
                }
            case 2:
                switch (this.option) {
                    case 0:
                        this.label = "Lô hai số: ";
                        return;
                    case 1:
                        this.label = "Lô ba số: ";
                        return;
                    case 2:
                        this.label = "Lô đá hai: ";
                        return;
                    case 3:
                        this.label = "Lô đá ba: ";
                        return;
                    case 4:
                        this.label = "Lô đá bốn: ";
                        return;
                    case 5:
                        this.label = "Đề đầu: ";
                        return;
                    case 6:
                        this.label = "Đề đặc biệt: ";
                        return;
                    case 7:
                        this.label = "Đề đầu đuôi: ";
                        return;
                    case 8:
                        this.label = "Xỉu chủ đầu: ";
                        return;
                    case 9:
                        this.label = "Xỉu chủ đuôi: ";
                        return;
                    case 10:
                        this.label = "Xỉu chủ đầu đuôi: ";
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * The three comparisons cover every long value, so status is always overwritten. Example:
     * payout -500 gives "Thua", 200 gives "Thắng" and 0 gives "Đang chờ".
     */
    public void updateStatus() {
        long j = this.payout;
        if (j < 0) {
            this.status = "Thua";
        } else if (j > 0) {
            this.status = "Thắng";
        } else if (j == 0) {
            this.status = "Đang chờ";
        }
    }
}
