package app.parcel5

import android.view.View
import app.common2.CrashReportHandler
import com.google.android.gms.maps.model.LatLng

/**
 * Stand-in for the fields of the Maps SDK's marker options, which the SDK keeps private: the
 * marker kind of [TypedParcelCreator] (a copy of the SDK's parcel reader) fills them one by one.
 * [kind] is the value the copy builds it with.
 */
class MarkerOptionsFields(val kind: Int) {
    var position: LatLng? = null
    var title: String? = null
    var snippet: String? = null
    var icon: CrashReportHandler? = null
    var anchorU = 0.5f
    var anchorV = 1.0f
    var draggable = false
    var visible = true
    var flat = false
    var rotation = 0.0f
    var infoWindowAnchorU = 0.5f
    var infoWindowAnchorV = 0.0f
    var alpha = 1.0f
    var zIndex = 0.0f
    var markerKind = 0
    var callOutDirection = 0
    var iconView: View? = null
    var tag: String? = null
    var elevation = 0.0f
}
