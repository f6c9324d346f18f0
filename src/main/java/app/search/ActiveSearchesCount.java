/*
 * Immutable pair of actual and max counts with value equality over both ints.
 */
package app.search;

import strings.UrlUtils;

public final class ActiveSearchesCount {
    public final int actual;
    public final int max;

    /**
     * The first argument is actual and the second is max; nothing checks actual against max.
     */
    public ActiveSearchesCount(int i, int i2) {
        this.actual = i;
        this.max = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveSearchesCount)) {
            return false;
        }
        ActiveSearchesCount activeSearchesCount = (ActiveSearchesCount) obj;
        if (this.actual != activeSearchesCount.actual) {
            return false;
        }
        return this.max == activeSearchesCount.max;
    }

    public final int hashCode() {
        // The hash is actual times 31 plus max, so actual 3 and max 10 give 3*31+10 = 103.
        return Integer.hashCode(this.max) + (Integer.hashCode(this.actual) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ActiveSearchesCount(actual=");
        sb.append(this.actual);
        sb.append(", max=");
        return UrlUtils.finishToString(sb, this.max, ")");
    }
}
