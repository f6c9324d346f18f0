package app.map2

/** The icon of a marker to draw: [CameraUpdateHolder]. */
typealias KeyboardOptions = CameraUpdateHolder
