package unnamed;

import java.util.Arrays;

/**
 * A row's variables and coefficients kept as a linked list in arrays: head h, size a, next
 * indices f, coefficients g and variables v (-1 ends the list; a null variable marks a free slot).
 */
public class SymbolList {
    public int h = -1;
    public int a;
    public int[] f = new int[8];
    public float[] g = new float[8];
    public SolverSymbol[] v = new SolverSymbol[8];
    public final ArrayRow row;

    public SymbolList(ArrayRow row, SymbolCache cache) {
        this.row = row;
    }

    int find(SolverSymbol s) {
        for (int i = h; i != -1; i = f[i]) if (v[i] == s) return i;
        return -1;
    }

    int at(int n) {
        int i = h;
        while (n-- > 0) i = f[i];
        return i;
    }

    /** The coefficient of s, 0 when absent. */
    public final float c(SolverSymbol s) {
        int i = find(s);
        return i < 0 ? 0 : g[i];
    }

    public final int d() {
        return a;
    }

    /** The variable at list position n. */
    public final SolverSymbol e(int n) {
        return v[at(n)];
    }

    /** The coefficient at list position n. */
    public final float f(int n) {
        return g[at(n)];
    }

    /** Sets the coefficient of s, adding s at the head when absent. */
    public final void g(SolverSymbol s, float value) {
        int i = find(s);
        if (i < 0) {
            i = Arrays.asList(v).indexOf(null);
            if (i < 0) {
                i = v.length;
                v = Arrays.copyOf(v, i * 2);
                f = Arrays.copyOf(f, i * 2);
                g = Arrays.copyOf(g, i * 2);
            }
            v[i] = s;
            f[i] = h;
            h = i;
            a++;
            s.rows.add(row);
        }
        g[i] = value;
    }

    /** Removes s and returns its coefficient (0 when absent); removeFromRow also unlinks the row. */
    public final float h(SolverSymbol s, boolean removeFromRow) {
        for (int i = h, prev = -1; i != -1; prev = i, i = f[i]) {
            if (v[i] == s) {
                if (prev < 0) h = f[i]; else f[prev] = f[i];
                v[i] = null;
                a--;
                if (removeFromRow) s.b(row);
                return g[i];
            }
        }
        return 0;
    }

    /** Adds value to the coefficient of s; a sum of 0 removes s. */
    public final void a(SolverSymbol s, float value, boolean removeFromRow) {
        float sum = c(s) + value;
        if (sum == 0) h(s, removeFromRow); else g(s, sum);
    }
}
