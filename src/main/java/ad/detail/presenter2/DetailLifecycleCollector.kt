package ad.detail.presenter2

import androidx.lifecycle.withResumed

/**
 * Suspends until the fragment is resumed, then launches the note request.
 */
internal suspend fun AdDetailFragment.collectDetailLifecycle(
    inputParams: NoteResultInputParams
) = lifecycle.withResumed {
    NavigationUtils.launchRequest(noteLauncher, NoteResultRequest(inputParams), requireActivity())
}
