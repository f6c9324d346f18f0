package maps

import app.map.ItemSelectionListener
import app.map.search2.ComponentWrapper

/**
 * Told when the map is ready to use. It is handed the map the way the map repository hands it on,
 * as the selected component ([onItemSelected]).
 */
interface MapReadyListener : ItemSelectionListener {

    fun onMapReady(googleMap: ComponentWrapper)

    override fun onItemSelected(componentWrapper: ComponentWrapper) = onMapReady(componentWrapper)
}
