package unnamed;

import java.util.HashSet;

/**
 * A solver variable: its id, its type (3 slack, 4 error may pivot), the row it defines
 * (definitionId, -1 for none), its computedValue once final (isFinalValue), and the rows that use
 * it.
 */
public class SolverSymbol {
    public int id;
    public int type;
    public int definitionId = -1;
    public float computedValue;
    public boolean isFinalValue;
    public final HashSet<ArrayRow> rows = new HashSet<>();

    /** Forgets that row uses this variable. */
    public final void removeFromRow(ArrayRow row) {
        rows.remove(row);
    }
}
