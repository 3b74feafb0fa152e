package unnamed;

/** A script function done in Java, known by its name and an id. */
public class NativeFunction extends ScriptObject {
    public final String name;
    public final int id;

    public NativeFunction(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
