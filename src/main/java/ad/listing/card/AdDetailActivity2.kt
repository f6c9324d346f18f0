package ad.listing.card

import androidx.recyclerview.widget.RecyclerView
import app.map2.MapObjectView

/**
 * Holds the map page of an ad card's gallery, the page that shows the ad's map objects.
 */
class AdDetailActivity2(
    val adapter: AdGalleryAdapter,
    val mapView: MapObjectView,
) : RecyclerView.ViewHolder(mapView)
