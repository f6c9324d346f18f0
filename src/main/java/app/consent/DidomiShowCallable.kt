/*
 * Opens consent screens over the given activity when called. Mode 0 shows the preferences screen,
 * and any other mode forces the notice. Both go through the wrapper's SDK.
 */
package app.consent

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class DidomiShowCallable(
    val wrapper: DidomiWrapper,
    val fragment: FragmentActivity,
    val mode: Int
) : DidomiCallable {
    @Throws(DidomiNotReadyException::class)
    override fun call() {
        when (mode) {
            0 -> {
                wrapper.sdk.showPreferences(fragment)
            }
            else -> {
                wrapper.sdk.forceShowNotice(fragment)
            }
        }
    }
}
