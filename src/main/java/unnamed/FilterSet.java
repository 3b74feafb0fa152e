package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A set of filter items, equal to another set holding the same items. */
public final class FilterSet {
    public final Set items = new HashSet();

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterSet && items.equals(((FilterSet) o).items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
