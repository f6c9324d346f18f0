package app.parcel5

import android.os.Parcelable

/**
 * Where the geography of a search came from: the search bar, a metro line, a drawing, a travel-time
 * area or the visible map area. It travels with the search and its location, so every kind is
 * Parcelable.
 */
abstract class LabelRef : Parcelable
