package unnamed;

import java.util.HashSet;

/**
 * A solver variable: id m, type w (3 slack, 4 error may pivot), the row it defines (n, -1 for
 * none), its computed value p once final (q), and the rows that use it.
 */
public class SolverSymbol {
    public int m;
    public int w;
    public int n = -1;
    public float p;
    public boolean q;
    public final HashSet<ArrayRow> rows = new HashSet<>();

    /** Forgets that row uses this variable. */
    public final void b(ArrayRow row) {
        rows.remove(row);
    }
}
