/*
 * Stateless marker that DetailSaveEvent passes to DetailEventBase, where it maps to the label
 * Save; all instances are equal.
 */
package app.ads.analytics;

import app.helpers.BaseGeoManager;

public final class SaveAction extends BaseGeoManager {

    public static final SaveAction INSTANCE = new SaveAction();

    public SaveAction() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof SaveAction;
    }

    @Override
    public int hashCode() {
        return -1283837354;
    }

    @Override
    public String toString() {
        return "Save";
    }
}
