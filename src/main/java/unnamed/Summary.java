package unnamed;

/** The summary message of an event record. */
public class Summary extends ProtoMessage {
}
