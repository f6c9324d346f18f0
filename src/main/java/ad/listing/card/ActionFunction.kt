/*
 * Runs one of four fragment actions chosen by the type given at construction: 0 returns a results
 * text formatter, 1 asks for confirmation before deleting all recent ads, 2 refreshes the sorting,
 * and any other value flips the view between map and list mode. Only type 0 returns a useful
 * value; the others return Unit.
 */
package ad.listing.card

import androidx.lifecycle.viewModelScope
import app.ads.analytics.RecentAdsDeleteAllEvent
import app.menu.DialogDismissListener
import app.search.DialogClickListener
import dialog.AlertDialogBuilder
import it.mivenia.android.R
import it.mivenia.android.presentation.TabsActivity
import kotlinx.coroutines.launch

class ActionFunction(
    private val fragment: AdsListContainerFragment,
    private val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                // The formatter gets the "TabsActivity" tag only when the host activity is a
                // TabsActivity, and null otherwise.
                val type = if (fragment.activity is TabsActivity) "TabsActivity" else null
                return ResultsTextFormatter(fragment.requireContext(), type)
            }

            1 -> {
                fragment.lazyConfig.value.track(RecentAdsDeleteAllEvent.INSTANCE)
                AlertDialogBuilder(fragment.requireContext()).apply {
                    setTitle(R.string.delete)
                    setMessage(R.string.recentAds_deleteAll_info)
                    setPositiveButton(R.string.yes, DialogClickListener(fragment, 8))
                    setNegativeButton(R.string.no, DialogDismissListener(5))
                    setCancelable(true)
                    create().show()
                }
                return Unit
            }

            2 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { SortingRefreshLambda(viewModel)() }
                return Unit
            }

            else -> {
                val viewModel = fragment.viewModel
                // Anything but MAP, including LIST or a null mode, switches to MAP; MAP switches
                // to LIST.
                val mode = if (viewModel.mode.value == ListMode.MAP) ListMode.LIST else ListMode.MAP
                viewModel.savedStateHandle["mode"] = mode
                return Unit
            }
        }
    }
}
