/*
 * Collects the view model's unread-state flow and switches the progress dialog, the
 * pull-to-refresh spinner and the empty view to match each state value.
 */
package messages

import android.view.View
import app.util3.SdkUtils
import flowutils.CollectHelper

/**
 * Applies loading state changes to the progress dialog and the refresh layout.
 */
private suspend fun loadingCollector(fragment: MessagingThreadsFragment) {
    val viewModel = fragment.viewModel
    CollectHelper.collectFlow(viewModel.unreadFlow) { state ->
        if (state == EmptyStateUiState) {
            fragment.hideProgress()
            SdkUtils.setDialogVisible(fragment.progressDialog.value, false)

            fragment.binding.swipeRefresh.setRefreshing(false)
        } else if (state == ItemCountUiState.EMPTY) {
            SdkUtils.setDialogVisible(fragment.progressDialog.value, false)

            fragment.binding.swipeRefresh.setRefreshing(false)
            fragment.binding.swipeRefresh.isEnabled = false

            fragment.binding.emptyView.visibility = View.VISIBLE
        } else if (state == ItemCountUiState.LOADING) {
            fragment.hideProgress()

            fragment.binding.swipeRefresh.setRefreshing(false)
            SdkUtils.setDialogVisible(fragment.progressDialog.value, true)
        } else if (state == ItemCountUiState.REFRESHING) {
            SdkUtils.setDialogVisible(fragment.progressDialog.value, false)

            fragment.hideProgress()
            fragment.binding.swipeRefresh.setRefreshing(true)
        } else {
            // Any state not matched above throws, so a new state value needs its own branch here.
            throw NoWhenBranchMatchedException()
        }
    }
}
