package unnamed;

import java.util.Arrays;

/**
 * A row's variables and coefficients kept as a linked list in arrays: head, currentSize,
 * arrayNextIndices, arrayValues (the coefficients) and variables (-1 ends the list; a null variable
 * marks a free slot).
 */
public class SymbolList {
    public int head = -1;
    public int currentSize;
    public int[] arrayNextIndices = new int[8];
    public float[] arrayValues = new float[8];
    public SolverSymbol[] variables = new SolverSymbol[8];
    public final ArrayRow row;

    public SymbolList(ArrayRow row, SymbolCache cache) {
        this.row = row;
    }

    int find(SolverSymbol s) {
        for (int i = head; i != -1; i = arrayNextIndices[i]) if (variables[i] == s) return i;
        return -1;
    }

    int at(int n) {
        int i = head;
        while (n-- > 0) i = arrayNextIndices[i];
        return i;
    }

    /** The coefficient of s, 0 when absent. */
    public final float get(SolverSymbol s) {
        int i = find(s);
        return i < 0 ? 0 : arrayValues[i];
    }

    public final int getCurrentSize() {
        return currentSize;
    }

    /** The variable at list position n. */
    public final SolverSymbol getVariable(int n) {
        return variables[at(n)];
    }

    /** The coefficient at list position n. */
    public final float getVariableValue(int n) {
        return arrayValues[at(n)];
    }

    /** Sets the coefficient of s, adding s at the head when absent. */
    public final void put(SolverSymbol s, float value) {
        int i = find(s);
        if (i < 0) {
            i = Arrays.asList(variables).indexOf(null);
            if (i < 0) {
                i = variables.length;
                variables = Arrays.copyOf(variables, i * 2);
                arrayNextIndices = Arrays.copyOf(arrayNextIndices, i * 2);
                arrayValues = Arrays.copyOf(arrayValues, i * 2);
            }
            variables[i] = s;
            arrayNextIndices[i] = head;
            head = i;
            currentSize++;
            s.rows.add(row);
        }
        arrayValues[i] = value;
    }

    /** Removes s and returns its coefficient (0 when absent); removeFromRow also unlinks the row. */
    public final float remove(SolverSymbol s, boolean removeFromRow) {
        for (int i = head, prev = -1; i != -1; prev = i, i = arrayNextIndices[i]) {
            if (variables[i] == s) {
                if (prev < 0) head = arrayNextIndices[i]; else arrayNextIndices[prev] = arrayNextIndices[i];
                variables[i] = null;
                currentSize--;
                if (removeFromRow) s.removeFromRow(row);
                return arrayValues[i];
            }
        }
        return 0;
    }

    /** Adds value to the coefficient of s; a sum of 0 removes s. */
    public final void add(SolverSymbol s, float value, boolean removeFromRow) {
        float sum = get(s) + value;
        if (sum == 0) remove(s, removeFromRow); else put(s, sum);
    }
}
