package mapevents

/** Camera moves that a map screen is asked for. */
typealias CameraEvent = app.metro.events.MetroUiEvent
