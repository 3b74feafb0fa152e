package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes each measurement event to every listener added to it. */
public class EventDispatcherImpl implements EventDispatcher {
    public final List<EventDispatcher> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestamp) {
        for (EventDispatcher l : listeners) l.onEvent(origin, name, params, timestamp);
    }
}
