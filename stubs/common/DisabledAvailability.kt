// Stands in for Play services Maps' Cap (com.google.android.gms.maps.model) under the name that
// the minified code gave it; the library keeps the constructor from the parcel's fields to itself,
// so [DisabledAvailability] builds the cap through MapsModels.
package common

import app.common2.CrashReportHandler
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Cap

typealias DisabledAvailability = Cap

/**
 * The cap of [type]; a custom cap draws the bitmap that [bitmap] wraps, at [refWidth]. The bitmap
 * comes as the CrashReportHandler that wraps the bitmap's object wrapper.
 */
fun DisabledAvailability(type: Int, bitmap: CrashReportHandler?, refWidth: Float?): Cap =
    MapsModels.cap(type, bitmap?.let { BitmapDescriptor(it.delegate as IObjectWrapper) }, refWidth)
