package relay

import reactive.Requestable

/** A request for values that goes on to the [upstream] source. */
class ForwardingRequest(@JvmField val upstream: Requestable)
