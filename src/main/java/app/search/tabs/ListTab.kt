/*
 * Parcelable singleton contact origin for the list tab, printed as "List".
 */
package app.search.tabs

import kotlinx.parcelize.Parcelize

@Parcelize
data object ListTab : ContactOrigin("List") {
    override fun toString(): String = "List"
}
