/*
 * Supplies text through getText; the type parameter T appears in no member.
 */
package text;

public interface TextSource<T> {
    String getText();
}
