package unnamed;

/** A code module could not be loaded. */
public class ModuleLoadException extends Exception {
    public ModuleLoadException(String message) {
        super(message);
    }
}
