/*
 * A plain holder of three strings, a label, a value and a hint, with no behaviour.
 */
package app.game4;

public class TextInfo
{
	public String	label;
	public String	value;
	public String	hint;
}
