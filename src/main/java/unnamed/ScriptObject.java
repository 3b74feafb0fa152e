package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An object of the measurement script runtime: named properties. */
public class ScriptObject {
    public final Map<String, Object> properties = new HashMap<>();
}
