package unnamed;

/** A record compared by identity unless a subclass says otherwise. */
public class BaseRecord {
}
