/*
 * Returns the activity's view model store for kind 0, and its default view model creation extras
 * for any other kind.
 */
package deeplink

import it.mivenia.android.deeplink.presentation.DeeplinkActivity

internal class ActivityOwnerLambda(
    private val activity: DeeplinkActivity,
    private val kind: Int
): Function0<Any> {
    override fun invoke(): Any = when(kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
