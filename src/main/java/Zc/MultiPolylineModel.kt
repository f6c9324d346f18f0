package Zc

/** The polylines that draw a metro line on the map. */
typealias MultiPolylineModel = app.polyline.MultiPolylineModel
