package unnamed;

import java.util.ArrayList;

/**
 * One solver row in the form constantVariable = constant + sum of coefficient * variable, as
 * toString prints it. When no variables remain, the row is marked done and the system's flag is
 * set.
 */
public class ArrayRow {
    public final ArrayList variables = new ArrayList<>();
    public final SymbolList rowVariables;
    public boolean done = false;
    public SolverSymbol constantVariable = null;
    public float constant = 0;

    public ArrayRow(SymbolCache candidate) {
        rowVariables = new SymbolList(this, candidate);
    }

    public final void addDoubleVariable(SolverSystem system, int offset) {
        rowVariables.g(system.j(offset), 1.0f);
        rowVariables.g(system.j(offset), -1.0f);
    }

    /**
     * A negative margin flips every sign and stores its absolute value, so the constant is never
     * negative. A zero margin leaves the constant unchanged. Example: -8 gives constant 8 and
     * coefficients cv +1, A -1, B -1.
     */
    public final void createRowLowerBound(SolverSymbol cv, SolverSymbol variableA, SolverSymbol variableB, int marginFactor) {
        boolean inverseVariable = false;
        if (marginFactor != 0) {
            if (marginFactor < 0) {
                marginFactor = marginFactor * -1;
                inverseVariable = true;
            }
            constant = marginFactor;
        }

        if (!inverseVariable) {
            rowVariables.g(cv, -1.0f);
            rowVariables.g(variableA, 1.0f);
            rowVariables.g(variableB, 1.0f);
        } else {
            rowVariables.g(cv, 1.0f);
            rowVariables.g(variableA, -1.0f);
            rowVariables.g(variableB, -1.0f);
        }
    }

    /**
     * Same as createRowLowerBound, but variableB always takes the opposite sign to variableA.
     */
    public final void createRowGreaterThan(SolverSymbol cv, SolverSymbol variableA, SolverSymbol variableB, int marginFactor) {
        boolean inverseVariable = false;
        if (marginFactor != 0) {
            if (marginFactor < 0) {
                marginFactor = marginFactor * -1;
                inverseVariable = true;
            }
            constant = marginFactor;
        }

        if (!inverseVariable) {
            rowVariables.g(cv, -1);
            rowVariables.g(variableA, 1);
            rowVariables.g(variableB, -1);
        } else {
            rowVariables.g(cv, 1);
            rowVariables.g(variableA, -1);
            rowVariables.g(variableB, 1);
        }
    }

    public SolverSymbol pickPivot(boolean[] avoid) {
        return pickPivotCandidate(avoid, null);
    }

    /**
     * Empty only when there is no pivot, the constant is zero and no variables remain.
     */
    public boolean isEmpty() {
        return constantVariable == null && constant == 0 && rowVariables.d() == 0;
    }

    /**
     * Only negative coefficients are considered, and avoid is indexed by the candidate's m. Ties
     * keep the first candidate because the comparison is strict. Returns null when nothing
     * qualifies.
     */
    public final SolverSymbol pickPivotCandidate(boolean[] avoid, SolverSymbol exclude) {
        SolverSymbol restrictedCandidate = null;
        float restrictedCandidateValue = 0;
        int dSize = rowVariables.d();
        for (int i = 0; i < dSize; i++) {
            float candidateValue = rowVariables.f(i);
            if (candidateValue < 0) {
                SolverSymbol candidate = rowVariables.e(i);
                if (avoid != null && avoid[candidate.m]) {
                    continue;
                }
                if (candidate == exclude) {
                    continue;
                }
                // only variables of type 3 or 4 may become the pivot; keep the most negative one
                if (candidate.w == 3
                        || candidate.w == 4) {

                    if (candidateValue < restrictedCandidateValue) {
                        restrictedCandidateValue = candidateValue;
                        restrictedCandidate = candidate;
                    }
                }
            }
        }
        return restrictedCandidate;
    }

    /**
     * The previous pivot is put back with coefficient -1 and its n reset to -1. The negated
     * coefficient found for v then divides the constant and every coefficient. For example, -2
     * gives divisor 2 and a constant of 6 becomes 3. A divisor of 1 skips the division.
     */
    public final void setPivot(SolverSymbol v) {
        if (constantVariable != null) {
            rowVariables.g(constantVariable, -1);
            constantVariable.n = -1;
            constantVariable = null;
        }
        float pivotCoefficient = rowVariables.h(v, true) * -1;
        constantVariable = v;
        if (pivotCoefficient == 1) {
            return;
        }
        constant = constant / pivotCoefficient;
        // divide every coefficient of the linked list by the pivot coefficient
        final SymbolList list = rowVariables;
        int index = list.h;
        for (int i = 0; index != -1 && i < list.a; index = list.f[index], i++) {
            list.g[index] /= pivotCoefficient;
        }
    }

    /**
     * Runs only when variable.q is set. The constant grows by coefficient * variable.p; for
     * example, 2 and 5 add 10.
     */
    public final void substitute(SolverSystem system, SolverSymbol variable, boolean simplifyCurrent) {
        if (variable == null || !variable.q) {
            return;
        }
        float amount = rowVariables.c(variable);
        constant = constant + (amount * variable.p);
        rowVariables.h(variable, simplifyCurrent);
        if (simplifyCurrent) {
            variable.b(this);
        }
        if (rowVariables.d() == 0) {
            done = true;
            system.b = true;
        }
    }

    /**
     * Replaces aRow's pivot in this row with aRow's expression, scaled by this row's coefficient
     * for that pivot. For example, coefficient 3 and aRow.constant 4 add 12 to the constant. The
     * row is marked done only when it has a pivot and no variables remain.
     */
    public void updateFromRow(SolverSystem system, ArrayRow aRow, boolean simplifyCurrent) {
        float pivotCoeff = rowVariables.c(aRow.constantVariable);
        rowVariables.h(aRow.constantVariable, simplifyCurrent);
        SymbolList y0 = aRow.rowVariables;
        int currentSize = y0.d();
        for (int i = 0; i < currentSize; i++) {
            SolverSymbol aVar = y0.e(i);
            float classStart = y0.c(aVar);
            rowVariables.a(aVar, classStart * pivotCoeff, simplifyCurrent);
        }
        constant = constant + (aRow.constant * pivotCoeff);
        if (simplifyCurrent) {
            aRow.constantVariable.b(this);
        }
        if (constantVariable != null && rowVariables.d() == 0) {
            done = true;
            system.b = true;
        }
    }

    @Override
    public String toString() {
        String result = "";

        if (constantVariable == null) {
            result += "0";
        } else {
            result += "" + constantVariable;
        }

        result += " = ";

        boolean addedVariable = false;
        if (constant != 0) {
            result += constant;
            addedVariable = true;
        }

        int count = rowVariables.d();
        for (int i = 0; i < count; i++) {
            SolverSymbol v = rowVariables.e(i);
            if (v == null) {
                continue;
            }
            float amount = rowVariables.f(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();

            if (!addedVariable) {
                // First time we have added a variable since the the equation sign...
                if (amount < 0) {
                    result += "- ";
                    amount = amount * -1;
                }
            } else {
                if (amount > 0) {
                    result += " + ";
                } else {
                    result += " - ";
                    amount = amount * -1;
                }
            }
            if (amount == 1) {
                result += name;
            } else {
                result += amount + " " + name;
            }
            addedVariable = true;
        }

        if (!addedVariable) {
            result += "0.0";
        }

        return result;
    }
}
