/*
 * Plain data for one draw, filled from a packet by DrawPicker.
 */
package app.lottery;

import app.game3.PlayerStats;

public class DrawInfo {
    public String label;
    public String code;

    public int kind;
    public PlayerStats[] digits;
}
