/*
 * Another Parcelable singleton LabelRef case, with no fields.
 */
package app.parcel5

import kotlinx.parcelize.Parcelize

@Parcelize
data object SearchBar : LabelRef()
