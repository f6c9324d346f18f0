package app.velvadex

/** Sets a map marker's icon from a loaded image, drawn inside a padded marker label. */
internal typealias MetroMarkerTarget = BitmapMarkerTarget
