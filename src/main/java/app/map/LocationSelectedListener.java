/*
 * Callback that receives a chosen LatLng point through onLocationSelected.
 */
package app.map;

import it.mivenia.android.mobileservices.maps.model.LatLng;

public interface LocationSelectedListener {
    void onLocationSelected(LatLng latLng);
}
