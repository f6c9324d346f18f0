/*
 * Turns events from a search view model flow into Android navigation for SearchesListFragment.
 * With kind 0, locality and login events start their screens, edit events launch the edit screen
 * through editSearchLauncher, and open-search and new-ads events start the main activity with the
 * saved search attached. A value that matches none of these does nothing.
 */
package app.search

import android.app.Activity
import android.content.Intent
import app.editsearch.EditSearchMode
import app.locality.search.LocalityIntents
import app.main.events.OpenEditSearch
import app.main.events.OpenLocalitySelection
import app.main.events.OpenLogin
import app.main.events.OpenNewAdsSearch
import app.main.events.OpenSearch
import app.navigation.ActionBarHelper
import app.util.AppUtils
import intents.createEditSearchIntent
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.FlowCollector
import login.LoginIntentFactory
import model.SavedSearchEntity
import push.SearchPush
import user.tracking.EntryPoint

/**
 * Kind 0 handles navigation events, any other kind marks the activity result as OK.
 */
class SearchNavigationCollector(private val fragment: SearchesListFragment, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // OpenLocalitySelection and OpenLogin are matched by equality as single values,
                // while the other events are matched by type.
                if (value == OpenLocalitySelection) {
                    val context = fragment.requireContext()
                    ActionBarHelper.startActivity(fragment, LocalityIntents.localityIntent(context, null, null))
                } else if (value == OpenLogin) {
                    val context = fragment.requireContext()
                    // The entry point follows the list type: 2 gives RecentSearches, 4 gives
                    // SavedSearches and any other value gives null.
                    val listType = fragment.listType
                    val intent: Intent = LoginIntentFactory.createLoginIntent(
                        context,
                        0,
                        if (listType == 2) EntryPoint.RecentSearches else if (listType == 4) EntryPoint.SavedSearches else null
                    )
                    // Launching through loginLauncher sends the result back to the callback
                    // registered on the fragment for that launcher.
                    AppUtils.launchActivityResult(fragment.loginLauncher, intent, fragment.requireActivity())
                } else {
                    val searchToEdit: Search
                    if (value is OpenEditSearch) {
                        searchToEdit = value.search
                        val context = fragment.requireContext()
                        val listType = fragment.listType
                        // The edit screen is opened with EditSearchMode.DELETE and the true flag,
                        // using the same list-type rule for the entry point.
                        val intent: Intent = createEditSearchIntent(
                            context,
                            searchToEdit,
                            null,
                            null,
                            null,
                            true,
                            EditSearchMode.DELETE,
                            if (listType == 2) EntryPoint.RecentSearches else if (listType == 4) EntryPoint.SavedSearches else null
                        )
                        AppUtils.launchActivityResult(fragment.editSearchLauncher, intent, fragment.requireActivity())
                    } else {
                        val savedSearch: SavedSearchEntity
                        val search: Search
                        if (value is OpenSearch) {
                            savedSearch = value.savedSearch
                            val context = fragment.requireContext()
                            // The origin falls back to 3 when the arguments lack
                            // search_origin_arg, and it is forwarded to the main activity under
                            // search_origin_args.
                            val i1 =
                                fragment.requireArguments().getInt("search_origin_arg", 3)
                            fragment.startActivity(
                                with(AppUtils) { context.mainActivityIntent() }
                                    .putExtra("search_args", savedSearch.search)
                                    .putExtra("search_args", savedSearch.search)
                                    .putExtra("search_origin_args", i1)
                            )
                        } else if (value is OpenNewAdsSearch) {
                            savedSearch = value.savedSearch
                            val context = fragment.requireContext()
                            // The !! throws when the saved search has no Search.
                            search = savedSearch.search!!
                            // A Search with _id 42 sends the push id "42", and a null _id sends
                            // "0".
                            val mValue: Long = search._id ?: 0L
                            val i1 =
                                fragment.requireArguments().getInt("search_origin_arg", 3)
                            val oldSearch: Search? = savedSearch.search
                            // Unlike OpenSearch, this intent adds the new-ads flag and a
                            // SearchPush holding the id, and it is started through ActionBarHelper
                            // instead of fragment.startActivity.
                            val intent: Intent =
                                with(AppUtils) { context.mainActivityIntent() }.putExtra("arg_start_search_from_button_new_ads", true)
                                    .putExtra("search_push_data", SearchPush(mValue.toString(), null, null))
                                    .putExtra("search_args", oldSearch).putExtra("search_origin_args", i1)
                            ActionBarHelper.startActivity(fragment, intent)
                        }
                    }
                }
            }

            else -> {
                // RESULT_OK is set on every emission, whatever the value.
                fragment.requireActivity().setResult(Activity.RESULT_OK)
            }
        }
    }
}
