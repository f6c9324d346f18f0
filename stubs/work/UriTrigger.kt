package work

import android.net.Uri

/**
 * Stands for WorkManager's content-URI trigger (minified name): the [uri] whose changes start the
 * work, and whether changes to its descendants count too.
 */
data class UriTrigger(
    val isForDescendants: Boolean,
    val uri: Uri,
)
