/*
 * Mutable pairing of a CameraUpdateHolder item with a LatLng position.
 */
package app.map;

import app.map2.CameraUpdateHolder;

import it.mivenia.android.mobileservices.maps.model.LatLng;

public final class MapItem {
    public CameraUpdateHolder item;
    public LatLng position;
}
