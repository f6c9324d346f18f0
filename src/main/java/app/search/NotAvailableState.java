/*
 * Availability state that is always disabled and carries a message int plus an active-searches
 * count. Both fields are covered by equals and hashCode.
 */
package app.search;

public final class NotAvailableState extends SearchAvailabilityState {
    public final ActiveSearchesCount activeSearchesCount;
    public final int message;

    public NotAvailableState(int i, ActiveSearchesCount activeSearchesCount) {
        // Passes false to the base, so enabled is false whatever the arguments are.
        super(false);
        this.message = i;
        this.activeSearchesCount = activeSearchesCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotAvailableState)) {
            return false;
        }
        NotAvailableState notAvailableState = (NotAvailableState) obj;
        if (this.message != notAvailableState.message) {
            return false;
        }
        // activeSearchesCount must be non-null, since equals and hashCode call it without a check.
        return this.activeSearchesCount.equals(notAvailableState.activeSearchesCount);
    }

    public final int hashCode() {
        // For example, message 7 with a count of actual 3 and max 10 hashes to 7*31 + 103 = 320.
        return this.activeSearchesCount.hashCode() + (Integer.hashCode(this.message) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NotAvailable(message=");
        sb.append(this.message);
        sb.append(", activeSearchesCount=");
        sb.append(this.activeSearchesCount);
        sb.append(")");
        return sb.toString();
    }
}
