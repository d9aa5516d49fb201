/*
 * Plain holder for one chat line's sender name and text, which ChatBox.addHistory reads.
 */
package app.sysario;

public class ChatMessage {
    public String name;
    public String message;
}
