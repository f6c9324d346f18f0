package gestures

/** Stands in for Compose foundation's scroll orientation, under the name the app's scroll code imports. */
typealias Orientation = androidx.compose.foundation.gestures.Orientation
