package app.location.search

import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * A row of the location search list: a place with its name, its position on the map and the icon
 * it is shown with. [id] is the place's id, when it has one.
 */
sealed class LocalityItem(open val id: String?) : Parcelable {
    abstract val name: String
    abstract val position: LatLng
    abstract val icon: Int
}
