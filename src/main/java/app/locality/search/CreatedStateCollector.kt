/*
 * Suspends while the activity lives, starting the locality start collector whenever the lifecycle
 * reaches CREATED and cancelling it when it drops below.
 */
package app.locality.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity

internal suspend fun SelectLocalityActivity.collectWhileCreated() {
    repeatOnLifecycle(
        state = Lifecycle.State.CREATED,
        block = LocalityStartCollector(activity = this)
    )
}
