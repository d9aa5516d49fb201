package app.game;

import app.cardtable.ActionListener;
import app.cardtable.EditableText;

/**
 * Holds two references fixed at construction. There are no setters.
 */
public class ResourcePair
{
  private final ActionListener first;
  private final EditableText second;

  public ResourcePair(ActionListener first, EditableText second)
  {
    this.first = first;
    this.second = second;
  }

  public EditableText getSecond()
  {
    return this.second;
  }

  public ActionListener getFirst()
  {
    return this.first;
  }
}
