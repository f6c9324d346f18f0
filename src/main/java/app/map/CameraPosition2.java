/*
 * Mutable holder of a camera target, zoom, tilt, bearing, padding and duration, with no
 * validation.
 */
package app.map;

import it.mivenia.android.mobileservices.maps.model.LatLng;

public final class CameraPosition2 {
    public int padding;
    public int duration;
    public LatLng target;
    public float zoom;
    public float tilt;
    public double bearing;
}
