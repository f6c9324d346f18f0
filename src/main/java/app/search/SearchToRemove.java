/*
 * Immutable pair of a list index and a search id, with value equality on both.
 */
package app.search;

public final class SearchToRemove {
    public final int index;
    public final long id;

    /**
     * The arguments are index first and id second, even though the id field is assigned first.
     */
    public SearchToRemove(int i, long j) {
        this.id = j;
        this.index = i;
    }

    /** The position of the search in the list, as the list names it. */
    public final int getPosition() {
        return this.index;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchToRemove)) {
            return false;
        }
        SearchToRemove searchToRemove = (SearchToRemove) obj;
        if (this.id != searchToRemove.id) {
            return false;
        }
        return this.index == searchToRemove.index;
    }

    public final int hashCode() {
        // The hash is id times 31 plus index, so id 5 and index 2 give 5*31+2 = 157.
        return Integer.hashCode(this.index) + (Long.hashCode(this.id) * 31);
    }

    public final String toString() {
        // Prints id before index, the reverse of the constructor's argument order.
        StringBuilder sb = new StringBuilder("SearchToRemove(id=");
        sb.append(this.id);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(")");
        return sb.toString();
    }
}
