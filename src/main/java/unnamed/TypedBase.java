/*
 * Equal only to another TypedBase that BaseRecord's equals also accepts.
 */
package unnamed;

public class TypedBase extends BaseRecord {
    public TypedBase() {
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypedBase) && super.equals(obj);
    }
}
