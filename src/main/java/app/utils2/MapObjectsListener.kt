package app.utils2

import com.google.android.gms.maps.GoogleMap

/**
 * Hears the clicks on a map that shows drawn map objects; MapUtils.drawMapObjects registers it as
 * the map's click listener.
 */
interface MapObjectsListener : GoogleMap.OnMapClickListener
