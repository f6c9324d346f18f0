/*
 * Launches a child coroutine in the given scope that feeds view-model UI states to the fragment;
 * invoke returns without waiting.
 */
package app.rater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchReloadCoroutine(private val scope: CoroutineScope, private val fragment: AppRaterAlertDialogFragment) {

    suspend operator fun invoke() {
        scope.launch { ReloadSearchCoroutine(fragment).invoke() }
    }
}
