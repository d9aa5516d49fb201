package app.cardtable;

/** Text whose content and selection can be changed from code. */
public interface EditableText {

	public void clearText ();

	public void setListener (TextBuffer listener);

	public void replace (CharSequence text, int position);

	/**
	 * The selection is given as a start position and a length.
	 */
	public void setSelection (int position, int length);

	public void setLimit (int limit);

	public void hide ();
}
