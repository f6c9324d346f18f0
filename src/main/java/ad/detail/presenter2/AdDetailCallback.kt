/*
 * Routes one invoke call to one of two fragment actions, picked by the kind set at construction:
 * kind 0 launches a contact intent sender, and every other kind handles a back press through the
 * presenter.
 */
package ad.detail.presenter2

import android.content.IntentSender
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import navigation.NavigationDispatcher

class AdDetailCallback(
    private val kind: Int,
    private val fragment: AdDetailFragment
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val sender = p1 as IntentSender
                fragment.contactLauncher.launch(
                    IntentSenderRequest.Builder(sender).build(),
                    null,
                )
            }

            else -> {
                val callback = p1 as OnBackPressedCallback
                val presenter = fragment.presenter as AdDetailPresenter
                // While the presenter is loading, a back press restores the view state instead of
                // leaving the screen.
                if (presenter.isLoading) {
                    presenter.restoreViewState()
                } else {
                    val dispatcher = presenter.adNavCoordinator as NavigationDispatcher
                    dispatcher.popAndNavigate()
                }
            }
        }
    }
}
