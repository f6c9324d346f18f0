/*
 * A Parcelable LabelRef case holding an optional SearchMethod and an integer range.
 */
package app.parcel5

import kotlinx.parcelize.Parcelize

@Parcelize
data class Isocronous(val method: SearchMethod?, val range: Int) : LabelRef()
