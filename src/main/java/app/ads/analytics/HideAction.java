/*
 * Stateless marker that DetailEventBase.actionLabel maps to the label Hide; every instance equals
 * every other and all share one fixed hash.
 */
package app.ads.analytics;

import app.helpers.BaseGeoManager;

public final class HideAction extends BaseGeoManager {

    public static final HideAction INSTANCE = new HideAction();

    public HideAction() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof HideAction;
    }

    @Override
    public int hashCode() {
        return -1284157925;
    }

    @Override
    public String toString() {
        return "Hide";
    }
}
