package app.utils2

import com.google.android.gms.maps.OnMapReadyCallback

/**
 * A view or renderer that draws on the Google map once the Maps SDK hands it over; it is passed
 * to MapView.getMapAsync as it is.
 */
interface MapReadyListener : OnMapReadyCallback
