/*
 * Runs ResumedLaunchCollector each time the fragment reaches RESUMED and cancels it when the
 * fragment drops below.
 */
package ad.listing.card

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ResumedLifecycleJob(fragment: AdsListFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) { ResumedLaunchCollector(fragment) }
}
