/*
 * Supplies one of several script-facing objects on demand through Callable, selected by the id
 * given at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PlatformApiFactory implements Callable {
    public final int factoryId;

    public PlatformApiFactory(int id) {
        this.factoryId = id;
    }

    /**
     * The shared instance uses id 0, so each of its calls builds a fresh platform container.
     */
    public static final PlatformApiFactory INSTANCE = new PlatformApiFactory(0);

    @Override
    public final Object call() {
        ScriptObject container;

        switch (this.factoryId) {
            case 0:
                // A new container is made per call, holding a single getVersion function; ids 1 to
                // 3 and any other id return shared singletons instead.
                container = new NativeFunction("internal.platform", 4);
                container.properties.put("getVersion", new NativeFunction("getVersion", 3));
                return container;
            case 1:
                return PrimaryDefaults.INSTANCE;
            case 2:
                return SecondaryDefaults.INSTANCE;
            case 3:
                return TertiaryDefaults.INSTANCE;
            default:
                return FallbackDefaults.INSTANCE;
        }
    }
}
