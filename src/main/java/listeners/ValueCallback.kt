package listeners

import rx.functions.Action1

/** Hears a value delivered by an observed source; as an rx action, each value it is called with. */
interface ValueCallback : Action1<Any?> {
    fun invokeCallback(o: Any?)

    override fun call(t: Any?) = invokeCallback(t)
}
