/*
 * Handles activity results returned to SearchesListFragment and forwards filter selections to its
 * view model. With kind 0, an OK result carrying data and an action of 0 or 1 starts
 * LoadingFlagJob in the view model scope and shows an edit or push message. Any other kind treats
 * an OK result as a finished login and calls onLoginResult. onFilterSelected passes the index to
 * selectItem, whatever the kind.
 */
package app.search

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import feedback.showMessage
import listeners.FilterSelectionListener
import messages.EditSearchMessage
import messages.PushSearchMessage

class SearchResultCallback(searchesListFragment: SearchesListFragment, kind: Int) :
    ActivityResultCallback<ActivityResult>,
    FilterSelectionListener {
    private val searchesListFragment: SearchesListFragment
    private val kind: Int

    override fun onFilterSelected(index: Int) {
        this.searchesListFragment.viewModel.selectItem(index)
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        when (this.kind) {
            0 -> {
                val searchesListFragment = this.searchesListFragment
                val intent = activityResult.data
                // Cancelled or data-less results change nothing.
                if (intent != null && activityResult.resultCode == Activity.RESULT_OK) {
                    // A missing extra counts as 1, so an OK result without an action still reloads
                    // and shows the push message.
                    val intExtra = intent.getIntExtra(
                        "result_search_action",
                        1
                    )
                    // Any other action value, such as 2, changes nothing.
                    if (
                        intExtra == 0 || intExtra == 1
                    ) {
                        // The job runs in viewModelScope, so it is tied to the view model and not
                        // to the fragment's view.
                        searchesListFragment.viewModel.viewModelScope.launch { LoadingFlagJob(searchesListFragment.viewModel)(this) }
                        // Action 0 shows EditSearchMessage and action 1 shows PushSearchMessage.
                        showMessage(searchesListFragment, if (intExtra == 0) EditSearchMessage else PushSearchMessage)
                    }
                }
            }

            else -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    this.searchesListFragment.viewModel.onLoginResult()
                }
            }
        }
    }

    init {
        this.searchesListFragment = searchesListFragment
        this.kind = kind
    }
}
