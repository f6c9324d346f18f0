/*
 * Callback receiving the new orientation as a BaseGeoManager value.
 */
package app.gallery;

import app.helpers.BaseGeoManager;

public interface OrientationListener {
    void onOrientationChanged(BaseGeoManager orientation);
}
