package payload

/** The values that a screen gave back, by key. */
data class MapPayload(val values: Map<*, *>)
