package unnamed;

/** The solver the rows belong to: b is set once some row has reduced to a simple definition. */
public class SolverSystem {
    public boolean b;
    public int symbols;

    /** Creates a new error variable (type 4) of the given strength. */
    public final SolverSymbol j(int strength) {
        SolverSymbol symbol = new SolverSymbol();
        symbol.m = symbols++;
        symbol.w = 4;
        return symbol;
    }
}
