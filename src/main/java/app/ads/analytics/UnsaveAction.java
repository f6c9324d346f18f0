/*
 * Stateless marker that DetailUnsaveEvent passes to DetailEventBase, where it maps to the label
 * Unsave; every instance is equal.
 */
package app.ads.analytics;

import app.helpers.BaseGeoManager;

public final class UnsaveAction extends BaseGeoManager {

    public static final UnsaveAction INSTANCE = new UnsaveAction();

    public UnsaveAction() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof UnsaveAction;
    }

    @Override
    public int hashCode() {
        return -1042908625;
    }

    @Override
    public String toString() {
        return "Unsave";
    }
}
