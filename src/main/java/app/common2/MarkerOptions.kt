package app.common2

/** The options of a marker of the Maps SDK. */
typealias MarkerOptions = com.google.android.gms.maps.model.MarkerOptions
