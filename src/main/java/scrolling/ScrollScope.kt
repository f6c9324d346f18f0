package scrolling

/** What scrolls a list by a distance (Compose's ScrollScope). */
typealias ScrollScope = androidx.compose.foundation.gestures.ScrollScope
