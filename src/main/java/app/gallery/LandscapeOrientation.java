/*
 * Singleton BaseGeoManager value, created once when the class loads and shared through instance.
 */
package app.gallery;

import app.helpers.BaseGeoManager;

public final class LandscapeOrientation extends BaseGeoManager {

    public static final LandscapeOrientation instance;

    @Override
    public final boolean equals(Object object) {
        // Any LandscapeOrientation equals any other, so comparisons with instance hold even for a
        // separately created object.
        if (this != object) {
            if (!(object instanceof LandscapeOrientation)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashing consistent with that equality.
        return -1693523631;
    }

    @Override
    public final String toString() {
        return "Landscape";
    }

    static {
        instance = new LandscapeOrientation();
    }

}
