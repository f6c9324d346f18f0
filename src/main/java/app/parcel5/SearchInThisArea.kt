/*
 * A Parcelable LabelRef case holding an optional center latitude and longitude.
 */
package app.parcel5

import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchInThisArea(
    val centerLatitude: Double?,
    val centerLongitude: Double?
) : LabelRef()
