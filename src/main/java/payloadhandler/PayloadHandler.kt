package payloadhandler

import payload.MapPayload

/** Handles the values that a screen opened with [requestCode] gave back. */
typealias PayloadHandler = (requestCode: Int, payload: MapPayload) -> Unit
