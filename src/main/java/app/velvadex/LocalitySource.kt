package app.velvadex

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the metro map's camera follows: the whole nation, a region, a city, the metro of a city, or
 * the user's own gestures. Kept in the screen's saved state.
 */
sealed interface LocalitySource : Parcelable

/** The map shows the whole nation, with the cities that have a metro. */
@Parcelize
data object NationType : LocalitySource

/** The map shows a region, with the names of its cities. */
@Parcelize
data object RegionType : LocalitySource

/** The map shows one city. */
@Parcelize
data object CityType : LocalitySource

/** The map shows the metro of a city, with its stations. */
@Parcelize
data object MetroType : LocalitySource

/** The user moves the map: the camera is not moved for them. */
@Parcelize
data object GestureSource : LocalitySource
