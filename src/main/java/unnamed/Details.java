package unnamed;

/** The details message of an event record. */
public class Details extends ProtoMessage {
}
