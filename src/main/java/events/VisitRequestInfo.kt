package events

/**
 * All fields are nullable; the lists are untyped, so elements go unchecked.
 */
data class VisitRequestInfo(
    val tourMode: AdDetailFragment2?,
    val days: List<*>?,
    val timeSlots: List<*>?
)
