package maps

/** Hears a click on a marker and tells whether it took it: the same type as [app.map.ItemFilter]. */
typealias MarkerClickListener = app.map.ItemFilter
