package imagetarget

/** Told when the icon image of a map marker is loaded: [app.map.load.MarkerLoadListener]. */
typealias MarkerLoadListener = app.map.load.MarkerLoadListener
