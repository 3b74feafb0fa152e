/*
 * Holds one linear equation of a solver in the form constantVariable = constant + sum of
 * coefficient * symbol, with the coefficients kept in a SymbolList bound to this row.
 * createRowLowerBound and createRowGreaterThan fill a fresh row from three symbols and a margin,
 * and addError appends a pair of error symbols. pickPivotCandidate and setPivot choose a symbol
 * with a negative coefficient and solve the row for it. substitute and updateFromRow then fold
 * known values or other rows' definitions into the constant and terms, marking the row done when
 * no terms remain.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayRow {
    public final ArrayList variables = new ArrayList<>();
    public final SymbolList rowVariables;
    /**
     * Set by substitute or updateFromRow once the row has no terms left.
     */
    public boolean done = false;
    /**
     * Symbol the row is solved for. It is null until setPivot runs, and isEmpty counts a null here
     * as part of an empty row.
     */
    public SolverSymbol constantVariable = null;
    public float constant = 0;

    public ArrayRow(SymbolCache cache) {
        rowVariables = new SymbolList(this, cache);
    }

    /**
     * Each call creates two new error symbols of the same strength with opposite signs, so
     * together they add their difference to the row.
     */
    public final void addError(SolverSystem system, int strength) {
        rowVariables.put(system.createErrorVariable(strength), 1.0f);
        rowVariables.put(system.createErrorVariable(strength), -1.0f);
    }

    /**
     * Sets constant to the absolute margin and puts cv, variableA and variableB at -1, +1 and +1.
     * A negative margin flips the three signs instead of the constant's sign, so margin -4 gives
     * constant 4 with cv +1, A -1 and B -1. A zero margin leaves constant as it was.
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
            rowVariables.put(cv, -1.0f);
            rowVariables.put(variableA, 1.0f);
            rowVariables.put(variableB, 1.0f);
        } else {
            rowVariables.put(cv, 1.0f);
            rowVariables.put(variableA, -1.0f);
            rowVariables.put(variableB, -1.0f);
        }
    }

    /**
     * Same as createRowLowerBound except that variableB takes the opposite sign to variableA.
     * Margin 3 gives constant 3 with cv -1, A +1 and B -1, and margin -3 gives constant 3 with cv
     * +1, A -1 and B +1.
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
            rowVariables.put(cv, -1);
            rowVariables.put(variableA, 1);
            rowVariables.put(variableB, -1);
        } else {
            rowVariables.put(cv, 1);
            rowVariables.put(variableA, -1);
            rowVariables.put(variableB, 1);
        }
    }

    /**
     * Same search with no symbol excluded.
     */
    public SolverSymbol pickPivot(boolean[] avoid) {
        return pickPivotCandidate(avoid, null);
    }

    /**
     * A row that still has a pivot is not empty, even with a zero constant and no terms.
     */
    public boolean isEmpty() {
        return constantVariable == null && constant == 0 && rowVariables.getCurrentSize() == 0;
    }

    /**
     * Only negative coefficients are considered, and avoid is indexed by the candidate's id. Ties
     * keep the first candidate because the comparison is strict. Returns null when nothing
     * qualifies.
     */
    public final SolverSymbol pickPivotCandidate(boolean[] avoid, SolverSymbol exclude) {
        SolverSymbol restrictedCandidate = null;
        float restrictedCandidateValue = 0;
        int currentSize = rowVariables.getCurrentSize();
        for (int i = 0; i < currentSize; i++) {
            float candidateValue = rowVariables.getVariableValue(i);
            if (candidateValue < 0) {
                SolverSymbol candidate = rowVariables.getVariable(i);
                // A non-null avoid array must be longer than every candidate id it is checked
                // with.
                if (avoid != null && avoid[candidate.id]) {
                    continue;
                }
                if (candidate == exclude) {
                    continue;
                }
                // only variables of type 3 or 4 may become the pivot; keep the most negative one
                if (candidate.type == 3
                        || candidate.type == 4) {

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
     * The previous pivot is put back with coefficient -1 and its definitionId reset to -1. The
     * negated coefficient found for v then divides the constant and every coefficient. For example,
     * -2 gives divisor 2 and a constant of 6 becomes 3. A divisor of 1 skips the division.
     */
    public final void setPivot(SolverSymbol v) {
        if (constantVariable != null) {
            rowVariables.put(constantVariable, -1);
            constantVariable.definitionId = -1;
            constantVariable = null;
        }
        // Solving 0 = constant + c*v + rest for v gives v = (constant + rest) / -c, which is why
        // the removed coefficient is negated before it is used as the divisor.
        float pivotCoefficient = rowVariables.remove(v, true) * -1;
        constantVariable = v;
        if (pivotCoefficient == 1) {
            return;
        }
        constant = constant / pivotCoefficient;
        // divide every coefficient of the linked list by the pivot coefficient
        final SymbolList list = rowVariables;
        int index = list.head;
        // Walks the linked list from head through its next indices, capped at currentSize, and
        // changes the stored values in place rather than going through put.
        for (int i = 0; index != -1 && i < list.currentSize; index = list.arrayNextIndices[index], i++) {
            list.arrayValues[index] /= pivotCoefficient;
        }
    }

    /**
     * Runs only when variable.isFinalValue is set. The constant grows by coefficient *
     * variable.computedValue; for example, 2 and 5 add 10.
     */
    public final void substitute(SolverSystem system, SolverSymbol variable, boolean simplifyCurrent) {
        if (variable == null || !variable.isFinalValue) {
            return;
        }
        float amount = rowVariables.get(variable);
        constant = constant + (amount * variable.computedValue);
        // The symbol is dropped once its value is in the constant, and with simplifyCurrent the
        // symbol also forgets this row.
        rowVariables.remove(variable, simplifyCurrent);
        if (simplifyCurrent) {
            variable.removeFromRow(this);
        }
        // A row with no terms left is fully known, so the system-wide hasSimpleDefinition flag is
        // raised along with done.
        if (rowVariables.getCurrentSize() == 0) {
            done = true;
            system.hasSimpleDefinition = true;
        }
    }

    /**
     * Replaces aRow's pivot in this row with aRow's right-hand side. With k the coefficient this
     * row holds for that pivot, each term of aRow is added scaled by k, and aRow.constant * k
     * joins the constant. For example, k = 2 and aRow p = 1 + 3x add 6x and 2 to this row.
     */
    public void updateFromRow(SolverSystem system, ArrayRow aRow, boolean simplifyCurrent) {
        float pivotCoeff = rowVariables.get(aRow.constantVariable);
        rowVariables.remove(aRow.constantVariable, simplifyCurrent);
        SymbolList aRowVariables = aRow.rowVariables;
        int currentSize = aRowVariables.getCurrentSize();
        for (int i = 0; i < currentSize; i++) {
            SolverSymbol aVar = aRowVariables.getVariable(i);
            float coefficient = aRowVariables.get(aVar);
            rowVariables.add(aVar, coefficient * pivotCoeff, simplifyCurrent);
        }
        constant = constant + (aRow.constant * pivotCoeff);
        if (simplifyCurrent) {
            aRow.constantVariable.removeFromRow(this);
        }
        // Unlike substitute, done is set only when this row also has a pivot.
        if (constantVariable != null && rowVariables.getCurrentSize() == 0) {
            done = true;
            system.hasSimpleDefinition = true;
        }
    }

    @Override
    public String toString() {
        // Builds text such as x = 3.0 + y - 2.0 z. A missing pivot prints as 0, unit coefficients
        // print without a number, and a first term that follows a zero constant takes a leading "-
        // " instead of " - ".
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

        int count = rowVariables.getCurrentSize();
        for (int i = 0; i < count; i++) {
            SolverSymbol v = rowVariables.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = rowVariables.getVariableValue(i);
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

        // A right-hand side with no constant and no nonzero terms prints as 0.0.
        if (!addedVariable) {
            result += "0.0";
        }

        return result;
    }
}
