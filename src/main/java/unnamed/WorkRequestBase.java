package unnamed;

import java.util.UUID;

/** A request for work, known by its id. */
public class WorkRequestBase {
    public final UUID id = UUID.randomUUID();
}
