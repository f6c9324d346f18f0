/*
 * Stateless marker that DetailEventBase.actionLabel maps to the label Restore; every instance
 * equals every other and all share one fixed hash.
 */
package app.ads.analytics;

import app.helpers.BaseGeoManager;

public final class RestoreAction extends BaseGeoManager {

    public static final RestoreAction INSTANCE = new RestoreAction();

    public RestoreAction() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof RestoreAction;
    }

    @Override
    public int hashCode() {
        return -890042603;
    }

    @Override
    public String toString() {
        return "Restore";
    }
}
