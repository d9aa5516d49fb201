/*
 * Holds one ticket row for display: a label built from the type, a signed amount text and a number
 * list. setTypeAndNumbers or refreshLabel resets label to a white-tagged type name.
 * buildNumberText must come after either of them, because it appends the colored number list to
 * label. setValue formats the signed amount on its own into valueText.
 */
package app.game3;

import app.game.GameState;
import java.util.Arrays;

public class TicketInfo {

    public String title;
    public String subtitle;
    public String label;
    public long amount;
    public long value;
    public String valueText;
    public int type;
    public String selectedNumbers;
    public String allNumbers;

    public TicketInfo() {

    }

    /**
     * Types 0 to 7 each pick a name, and any other type leaves just the "[WHITE]" prefix. Unlike
     * setTypeAndNumbers, this keeps type and allNumbers as they are.
     */
    public void refreshLabel() {
        label = "";
        switch (type) {
            case 0:
                label = "Lô hai số: ";
                break;
            case 1:
                label = "Lô ba số: ";
                break;
            case 2:
                label = "Lô xiên hai: ";
                break;
            case 3:
                label = "Lô xiên ba: ";
                break;
            case 4:
                label = "Lô xiên bốn: ";
                break;
            case 5:
                label = "Đề đầu: ";
                break;
            case 6:
                label = "Đề đặc biệt: ";
                break;
            case 7:
                label = "Ba càng: ";
                break;
        }
        label = "[WHITE]" + label;
    }

    /**
     * Also stores type and the comma-separated number list. Call buildNumberText once afterwards,
     * because each call appends the list to label again.
     */
    public void setTypeAndNumbers(int type, String numbers) {
        label = "";
        this.type = type;
        allNumbers = numbers;
        switch (type) {
            case 0:
                label = "Lô hai số: ";
                break;
            case 1:
                label = "Lô ba số: ";
                break;
            case 2:
                label = "Lô xiên hai: ";
                break;
            case 3:
                label = "Lô xiên ba: ";
                break;
            case 4:
                label = "Lô xiên bốn: ";
                break;
            case 5:
                label = "Đề đầu: ";
                break;
            case 6:
                label = "Đề đặc biệt: ";
                break;
            case 7:
                label = "Ba càng: ";
                break;
        }
        label = "[WHITE]" + label;
    }

    /**
     * The sign is added here and formatCount always gets the absolute value; for example, -1500
     * gives "-" followed by formatCount(1500), and zero skips formatting.
     */
    public void setValue(long value) {
        this.value = value;
        if(value < 0 ){
            valueText = "-" + GameState.formatCount(-this.value);
        }
        else if(value > 0){
            valueText = "+" + GameState.formatCount(this.value);
        }
        else if(value == 0) {
            valueText = "0";
        }
    }

    // Matched numbers are listed first in red, the rest follow in white.
    public void buildNumberText() {
        // Without selected numbers, the whole list is appended in white as it is; otherwise
        // allNumbers must be non-null so it can be split.
        if(selectedNumbers != null && selectedNumbers.length() > 0) {

            String selected[] = selectedNumbers.split(",");
            String all[] = allNumbers.split(",");
            int s[] = new int[all.length];
            Arrays.fill(s, 0);
            // Marks each entry of allNumbers that equals some selected entry as a string, so "05"
            // and "5" do not match.
            for(int i = 0; i < all.length; i++) {
                for(int j = 0; j < selected.length; j++) {
                    if(all[i].equals(selected[j])){
                        s[i] = 1;
                        break;
                    }
                }
            }
            String seltext = "";
            String unseltext = "";
            int s1 = 0, s2 = 0;
            for(int i = 0; i < all.length; i++) {
                if(s[i] == 1) {
                    seltext += (s1 == 0 ? "":",") + all[i];
                    s1++;
                }else{
                    unseltext += (s2 == 0 ? "":",") + all[i];
                    s2++;
                }
            }
            seltext = "[RED]" + seltext;
            unseltext = "[WHITE]" + unseltext;
            // Example: allNumbers "12,34,56" with selectedNumbers "34" appends
            // "[RED]34,[WHITE]12,56". The comma between the two groups appears only when both are
            // non-empty, and with no match the text starts with an empty "[RED]".
            label += seltext + (s1 > 0 && s2 > 0 ? ",":"") + unseltext;
        }else{
            String unseltext = "[WHITE]" + allNumbers;
            label += unseltext;
        }
    }
}
