package mapstate

/** A point the camera moves to, at a zoom: the same framing as [framing.PointFraming]. */
typealias CameraTarget = framing.PointFraming
