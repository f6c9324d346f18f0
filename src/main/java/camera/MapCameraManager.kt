package camera

/**
 * Moves the camera of a map to a framing: the same class as [app.ad.continuation.StateHolder],
 * built with a map provider, the display metrics and the callback of the finished moves.
 */
typealias MapCameraManager = app.ad.continuation.StateHolder
