package unnamed;

/** The store of solver objects that the rows of one system share. */
public class SymbolCache {
}
