package segment

/** Writes the analytics client's log messages. */
fun interface SegmentLogger {
    fun log(a: Segment)
}
