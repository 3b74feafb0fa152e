/*
 * Answers whether a given int value is enabled.
 */
package unnamed;

public interface SupportChecker {
  boolean isEnabled(int value);
}
