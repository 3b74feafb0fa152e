/*
 * Callbacks to check readiness, add list items and set a title.
 */
package unnamed;

public interface ItemCallbacks {

  boolean isReady();

  void addItems(ListItem... items);

  void setTitle(String title);
}
