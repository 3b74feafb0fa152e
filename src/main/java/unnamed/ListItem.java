package unnamed;

/** An entry of an item list shown by ItemCallbacks. */
public interface ListItem {
}
