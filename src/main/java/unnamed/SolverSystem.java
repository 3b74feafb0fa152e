package unnamed;

/**
 * The solver the rows belong to: hasSimpleDefinition is set once some row has reduced to a simple
 * definition.
 */
public class SolverSystem {
    public boolean hasSimpleDefinition;
    public int symbols;

    /** Creates a new error variable (type 4) of the given strength. */
    public final SolverSymbol createErrorVariable(int strength) {
        SolverSymbol symbol = new SolverSymbol();
        symbol.id = symbols++;
        symbol.type = 4;
        return symbol;
    }
}
