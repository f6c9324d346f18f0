// Stands in for Play services Maps' StampStyle (com.google.android.gms.maps.model) under the name
// that the minified code gave it; the library keeps the constructor from the parcel's binder to
// itself, so [EmptyStateLoading] builds the stamp through MapsModels.
package common

import android.os.IBinder
import com.google.android.gms.maps.model.StampStyle

typealias EmptyStateLoading = StampStyle

/** The stamp of the bitmap behind [bitmap], the binder of a wrapped BitmapDescriptor. */
fun EmptyStateLoading(bitmap: IBinder?): StampStyle = MapsModels.stampStyle(bitmap)
