/*
 * Singleton BaseGeoManager value, created once when the class loads and shared through instance.
 */
package app.gallery;

import app.helpers.BaseGeoManager;

public final class PortraitOrientation extends BaseGeoManager {

    public static final PortraitOrientation instance;

    @Override
    public final boolean equals(Object object) {
        // Any PortraitOrientation equals any other, so comparisons with instance hold even for a
        // separately created object.
        if (this != object) {
            if (!(object instanceof PortraitOrientation)) {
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
        return -64249275;
    }

    @Override
    public final String toString() {
        return "Portrait";
    }

    static {
        instance = new PortraitOrientation();
    }

}
