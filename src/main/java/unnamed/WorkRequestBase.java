package unnamed;

import java.util.UUID;

/** A request for work, known by its id a. */
public class WorkRequestBase {
    public final UUID a = UUID.randomUUID();
}
