package app.cardtable;

/**
 * The game side handed to an ActionListener.
 */
public interface ActionEvent {
}
