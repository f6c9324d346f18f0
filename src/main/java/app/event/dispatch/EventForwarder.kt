package app.event.dispatch

import ads.MultiTypeHolder
import sinks.EventSink
import app.delegating.DelegatingAdapter

internal class EventForwarder(private val kind: Int, private val sink: EventSink) :
    (Any?) ->  Unit {
    public override fun invoke(it: Any?) {
        // Kind 0 expects an Ij.f_2 emitter and any other kind an Ij.v_2 one; a mismatched argument
        // throws ClassCastException.
        when (kind) {
            0 -> {
                sink.submit(MultiTypeHolder(it as Ij.f_2))
            }

            else -> {
                sink.submit(DelegatingAdapter(it as Ij.v_2<Any?>))
            }
        }
    }
}
