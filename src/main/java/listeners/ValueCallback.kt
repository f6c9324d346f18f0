package listeners

/** Hears a value delivered by an observed source. */
interface ValueCallback {
    fun invokeCallback(o: Any?)
}
