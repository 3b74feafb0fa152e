/*
 * Stores two values fixed at construction and gives them value semantics: equals and hashCode
 * agree on both elements, and toString prints them as "(first, second)".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * An immutable pair whose elements may be null. Two pairs are equal when both elements compare
 * equal through Intrinsics.areEqual.
 */
public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) obj;
        if (!Intrinsics.areEqual(this.first, other.first) || !Intrinsics.areEqual(this.second, other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // The hash is 31 times the first element's hash plus the second's, with null counting as
        // 0; for example a null first and a second hashing to 7 give 7, and two nulls give 0.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
