package unnamed;

import java.io.Serializable;

/** Owns the dispatcher that coded events with a payload are sent to. */
public class EventHandlerHost {
    public Dispatcher dispatcher;

    /** Takes an event code and its payload. */
    public interface Dispatcher {
        void dispatch(int code, Serializable payload);
    }
}
