/*
 * Value pair of ad-selection parameters and a status integer, with equality, hashing and text
 * built from both. Both equals and hashCode call methods on adSelectionParams, so it must not be
 * null.
 */
package search.results2;

import app.util.AppUtils;

public final class PendingAdAction {
    public final AppUtils adSelectionParams;
    public final int statusToUpdate;

    public PendingAdAction(AppUtils adSelectionParams, int statusToUpdate) {
        this.adSelectionParams = adSelectionParams;
        this.statusToUpdate = statusToUpdate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingAdAction)) {
            return false;
        }
        PendingAdAction pendingAdAction = (PendingAdAction) obj;
        // The parameters are compared first with their own equals, then the status by value.
        return this.adSelectionParams.equals(pendingAdAction.adSelectionParams) && this.statusToUpdate == pendingAdAction.statusToUpdate;
    }

    @Override
    public final int hashCode() {
        // With a parameters hash of 5 and statusToUpdate 2 the result is 5*31+2 = 157.
        return Integer.hashCode(this.statusToUpdate) + (this.adSelectionParams.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("PendingAdAction(adSelectionParams=");
        sb2.append(this.adSelectionParams);
        sb2.append(", statusToUpdate=");
        // Produces "PendingAdAction(adSelectionParams=<params>, statusToUpdate=<n>)".
        return strings.StringBuilders.appendAndBuild(sb2, this.statusToUpdate, ")");
    }
}
