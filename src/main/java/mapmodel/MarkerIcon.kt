package mapmodel

/** The image of a map marker, as the Maps SDK draws it: the same class as [app.map2.CameraUpdateHolder]. */
typealias MarkerIcon = app.map2.CameraUpdateHolder
