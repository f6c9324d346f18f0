// Stands in for Compose's ScrollScope (androidx.compose.foundation.gestures) under the name that
// the minified fling code gave it: what a fling scrolls by each step.
package D

typealias z0 = androidx.compose.foundation.gestures.ScrollScope
