package ad.listing.card

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The action of the snackbar shown after an ad left the list ([kind] 1, "undo"): the ad is put
 * back with the status it had.
 */
class SnackbarActionListener(private val fragment: AdsListFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.sharedViewModel
        viewModel.viewModelScope.launch(block = ReleaseLambda(viewModel))
    }
}
