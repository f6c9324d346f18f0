package app.editsearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.map.search2.FilterItemBase
import app.search.ui.MultiTextWatcher
import it.mivenia.android.R
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.edit.EditSearchActiveSearchCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchAlertsCardBodySection
import kotlinx.coroutines.launch
import java.io.Serializable
import user.tracking.EntryPoint

/**
 * Edits a saved search: its name, alerts and active search. Saving or deleting closes the screen
 * with the result for the caller.
 */
class EditSearchFragment : Fragment(R.layout.fragment_edit_search) {

    @get:JvmName("requireBinding")
    val binding: FragmentEditSearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentEditSearchBinding.bind(requireView())
    }

    /** The view model of the screen, built by [EditSearchAlertsLambda] from the arguments. */
    @get:JvmName("requireViewModel")
    val viewModel: EditSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val factory = EditSearchAlertsLambda(this, 3)
        ViewModelProvider(this, FilterItemBase.obtain(this, null, factory))[EditSearchViewModel::class.java]
    }

    /** Follows the edits of the name; detached while the name is set from the state. */
    val resultLauncher = MultiTextWatcher(this, 4)

    val alertsCard: CardLayout<EditSearchAlertsCardBodySection, View>
        get() = binding.alertsCard

    val activeSearchCardBody: EditSearchActiveSearchCardBodySection
        get() = binding.activeSearchCard.getBody()

    fun getViewModel(): EditSearchViewModel = viewModel

    fun getAlertsCardBody(): CardLayout<EditSearchAlertsCardBodySection, View> = binding.alertsCard

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textInputEditTextSearchName.addTextChangedListener(resultLauncher)
        val alertsBody = binding.alertsCard.getBody()
        alertsBody.setOnSwitchImmediateClickListener { EditSearchAlertsLambda(this, 0).invoke(it) }
        alertsBody.setOnSwitchDailyClickListener { EditSearchAlertsLambda(this, 1).invoke(it) }
        alertsBody.setOnSwitchEmailClickListener { EditSearchAlertsLambda(this, 4).invoke(it) }
        alertsBody.setOnSwitchPushClickListener { EditSearchAlertsLambda(this, 5).invoke(it) }
        activeSearchCardBody.setOnSwitchActiveSearchClickListener { EditSearchAlertsLambda(this, 2).invoke(it) }
        binding.saveButton.setOnClickListener { EditSearchAlertsLambda(this, 6).invoke(null) }
        // Deleting asks first: the dialog state shows the confirmation, whose button deletes.
        binding.deleteButton.setOnClickListener { viewModel.dialogState.value = DialogUiState(true) }
        viewModel.loadTotalResults()
        viewModel.loadSearchCounts()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { CollectSearchEventsLambda(this@EditSearchFragment).invoke(this) }
                launch { CollectAlertsStateLambda(this@EditSearchFragment).invoke(this) }
                launch { CollectAlertsLambda(this@EditSearchFragment).invoke(this) }
                launch { CollectActiveSearchLambda(this@EditSearchFragment).invoke(this) }
                launch { CollectLocalitiesLambda(this@EditSearchFragment).invoke(this) }
                launch { viewModel.filtersCardState.collect(EditSearchEventCollector(this@EditSearchFragment, 5)) }
                launch { viewModel.creationDateState.collect(EditSearchEventCollector(this@EditSearchFragment, 6)) }
                launch { viewModel.dialogState.collect(EditSearchEventCollector(this@EditSearchFragment, 7)) }
            }
        }
    }

    /** Leaves the edit and tells the caller to open the list of saved searches. */
    fun goToManageSavedSearches() {
        closeWithAction(ACTION_MANAGE_SAVED_SEARCHES)
    }

    /** Leaves the edit and tells the caller to open the map of the search. */
    fun doOnMapsButtonClicked() {
        closeWithAction(ACTION_OPEN_MAP)
    }

    private fun closeWithAction(action: Int) {
        val activity = activity ?: return
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("result_search", viewModel.search).putExtra("result_search_action", action),
        )
        activity.finish()
    }

    companion object {

        /** "result_search_action" of a close that asks for the list of saved searches. */
        const val ACTION_MANAGE_SAVED_SEARCHES = 2

        /** "result_search_action" of a close that asks for the map of the search. */
        const val ACTION_OPEN_MAP = 3

        @JvmStatic
        fun newInstance(
            search: Search,
            analyticsArgs: Serializable?,
            totalResults: Int?,
            areaSurface: Long?,
            fromSavedSearches: Boolean,
            deleteSearchMode: EditSearchMode,
            entryPoint: EntryPoint?,
        ): EditSearchFragment = EditSearchFragment().apply {
            arguments = bundleOf(
                "search_item" to search,
                "extra_search_analytics_args" to analyticsArgs,
                "search_total_results" to totalResults,
                "search_area_surface" to areaSurface,
                "extra_from_saved_Searches" to fromSavedSearches,
                "delete_search_mode" to deleteSearchMode,
                "entry_point" to entryPoint,
            )
        }

        /** Closes the screen as saved: the caller gets the saved search back. */
        @JvmStatic
        fun finishAsSaved(fragment: EditSearchFragment) {
            fragment.viewModel.notifySearchSaved()
        }

        /** Deletes the search; the screen closes once it is deleted. */
        @JvmStatic
        fun finishAsDeleted(fragment: EditSearchFragment) {
            fragment.viewModel.deleteSearch()
        }
    }
}
