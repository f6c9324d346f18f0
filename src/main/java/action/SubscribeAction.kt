package action

/**
 * Work that runs when a subscriber subscribes, and reports its result to the emitter it is given.
 */
interface SubscribeAction {
    fun call(t: Any?)
}
