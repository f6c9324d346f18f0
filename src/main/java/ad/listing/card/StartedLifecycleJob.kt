/*
 * Runs LaunchStateCollectors each time the fragment reaches STARTED and cancels them when it drops
 * below.
 */
package ad.listing.card

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun StartedLifecycleJob(fragment: AdsListFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { LaunchStateCollectors(fragment) }
}
