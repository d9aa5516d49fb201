/*
 * Interface for an editable text holder that exposes its style, cursor position and text.
 */
package app.cardtable;

import app.game.TextField;

public interface TextBuffer {
   TextField.TextFieldStyle getStyle();

   int getCursorPosition();

   void setText(CharSequence text, int start, int end);

   String getText();
}
