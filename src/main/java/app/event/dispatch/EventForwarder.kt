package app.event.dispatch

import events.ItemsEvent
import events.PlaceEvent
import ads.MultiTypeHolder
import sinks.EventSink
import app.delegating.DelegatingAdapter

internal class EventForwarder(private val kind: Int, private val sink: EventSink) :
    (Any?) ->  Unit {
    public override fun invoke(it: Any?) {
        // Kind 0 expects an ItemsEvent and any other kind a PlaceEvent; a mismatched argument
        // throws ClassCastException.
        when (kind) {
            0 -> {
                sink.submit(MultiTypeHolder(it as ItemsEvent))
            }

            else -> {
                sink.submit(DelegatingAdapter(it as PlaceEvent))
            }
        }
    }
}
