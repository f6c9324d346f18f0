// Stands in for Play services Maps' StrokeStyle (com.google.android.gms.maps.model) under the name
// that the minified code gave it; the library keeps the constructor from the parcel's fields to
// itself, so [AdsListUiState] builds the style through MapsModels.
package common

import com.google.android.gms.maps.model.StampStyle
import com.google.android.gms.maps.model.StrokeStyle

typealias AdsListUiState = StrokeStyle

/** The stroke of the parcel's fields: its width, its colours from and to, whether it shows and its stamp. */
fun AdsListUiState(width: Float, fromColor: Int, toColor: Int, visible: Boolean, stamp: StampStyle?): StrokeStyle =
    MapsModels.strokeStyle(width, fromColor, toColor, visible, stamp)
