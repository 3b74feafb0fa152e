package unnamed;

/** A runtime component whose work is logging through its runtime's logger. */
public class LoggingComponent extends RuntimeComponent {
}
