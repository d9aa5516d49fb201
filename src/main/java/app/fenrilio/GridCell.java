/*
 * Mutable column and row pair, both set by the constructor.
 */
package app.fenrilio;

public class GridCell {
    public int column = 0;
    public int row = 0;

    public GridCell(int c, int r) {
        this.column = c;
        this.row = r;
    }
}
