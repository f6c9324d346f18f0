package tracking

/** Keeps the tracking events that wait to be sent, at most [capacity] of them. */
class TrackingBuffer(@JvmField val capacity: Int)
