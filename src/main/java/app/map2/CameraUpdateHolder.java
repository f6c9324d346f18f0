/*
 * Immutable holder for a single BitmapDescriptor, set once in the constructor.
 */
package app.map2;

import com.google.android.gms.maps.model.BitmapDescriptor;

public final class CameraUpdateHolder {
    public final BitmapDescriptor descriptor;

    public CameraUpdateHolder(BitmapDescriptor cameraUpdate) {
        this.descriptor = cameraUpdate;
    }
}
