package maps

/** Hears the events of a map: a marker tapped ([mapevents.MarkerEvent]) or the camera moved ([mapevents.CameraEvent]). */
typealias MapEventCallback = (Any) -> Unit
