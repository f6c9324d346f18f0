/*
 * Suspends until the fragment's lifecycle is at least RESUMED, then launches the note screen with
 * the given input parameters.
 */
package ad.detail.presenter2

import androidx.lifecycle.withResumed
import app.coroutines.NoteResultInputParams
import navigation.NavigationExtensions

internal suspend fun AdDetailFragment.collectDetailLifecycle(
    inputParams: NoteResultInputParams
) = lifecycle.withResumed {
    NavigationExtensions.launch(noteLauncher, NoteResultRequest(inputParams), requireActivity())
}
