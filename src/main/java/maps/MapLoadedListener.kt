package maps

import com.google.android.gms.maps.GoogleMap

/** Hears that the map finished drawing: the Maps SDK's own callback. */
typealias MapLoadedListener = GoogleMap.OnMapLoadedCallback
