/*
 * Public fields: a label, two byte codes, start, end and amount.
 */
package app.sysario;

public class SessionRecord {
    public String label;
    public byte kind;
    public byte flag;

    public long startTime = 0l;
    public long endTime = 0l;
    public long amount = 0l;
}
