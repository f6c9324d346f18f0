package callbacks

import ad.listing.card.AdsListViewModel
import ad.response.BaseAdResponse
import ad.response.ChangeKind
import ad.response.ExtendedAdResponse
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Applies, once the user has logged in, the change to an ad that they asked for while anonymous
 * ([kind] 12): hiding or saving the ad at the change's position.
 */
class ViewModelCallback(private val viewModel: AdsListViewModel, val kind: Int) : (BaseAdResponse) -> Unit {

    override fun invoke(change: BaseAdResponse) {
        if (change !is ExtendedAdResponse) return
        val delegate = viewModel.stateHolder
        viewModel.viewModelScope.launch {
            when (change.details) {
                ChangeKind.BLACKLIST -> delegate.blacklistAd(change.position)
                ChangeKind.SAVE -> delegate.saveAd(change.position, true)
            }
        }
    }
}
