package unnamed;

import java.util.concurrent.CompletableFuture;

/** The input signals a callback waits for, delivered later. */
public final class PendingSignals extends CompletableFuture<Object> {
}
