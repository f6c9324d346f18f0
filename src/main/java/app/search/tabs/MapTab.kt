/*
 * Parcelable singleton contact origin for the map tab, printed as "Map".
 */
package app.search.tabs

import kotlinx.parcelize.Parcelize

@Parcelize
data object MapTab : ContactOrigin("Map") {
    override fun toString(): String = "Map"
}
