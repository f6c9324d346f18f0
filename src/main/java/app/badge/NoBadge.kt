package app.badge

/** No badge is shown. */
object NoBadge
