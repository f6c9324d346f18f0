package camera

/** A position of a map's camera: [app.map2.CameraState]. */
typealias PositionCameraState = app.map2.CameraState
