package app.badge

/** The badge shows [count]. */
data class CountBadge(val count: Int)
