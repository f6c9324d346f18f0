package sync

/**
 * A key joined with the object that it belongs to, so that equal keys of different objects stay
 * apart.
 */
data class ErrorTypeState(val key: Any, val objectKey: Any?)
