package booking

/**
 * The visit booking offered for an ad: the dates on which a visit can be booked.
 */
data class VisitInfo(val dates: List<String>)
