/*
 * Hosts a single TabsFragment inside an app-bar layout, built from launch extras. setupData reads
 * the collection type, search status, origin, start tab and entry point from the intent, registers
 * a back-press callback for origins 1 and 2, and adds the fragment once. setupViews titles the
 * toolbar from another extra and finishes the activity on navigation clicks. Snackbar requests
 * from SnackBarHost are shown by calling show() on the given builder.
 */
package it.mivenia.android.presentation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.commit
import messages.SnackBarHost
import compat.getParcelableCompat
import homepage.AppBarCoordinatorBinding
import it.mivenia.android.R
import app.presentation.BackToTabCallback
import app.presentation.TabsFragment
import app.presentation.ViewBindingActivity
import app.map.search2.DelegatingHelper
import user.tracking.EntryPoint

internal class TabsActivity : ViewBindingActivity<AppBarCoordinatorBinding>(), SnackBarHost {

    public override fun getLayoutResId(): Int =
        R.layout.app_bar_coordinator

    override fun setupData(savedInstanceState: Bundle?) {
        // Starting data.
        val collectionType = requireNotNull(intent.extras?.getInt("extra_collection_type"))
        val searchStatus = requireNotNull(intent.extras?.getInt("extra_search_status"))
        // Origin falls back to 3 both when the key is absent and when extras are null, so it
        // matches neither back-handling case below.
        val origin = intent.extras?.getInt("extra_search_origin", 3) ?: 3
        val startTabPosition = intent.extras?.getInt("extra_start_tab_position") ?: 0
        val entryPoint = intent.extras?.getParcelableCompat("entry_point", EntryPoint::class.java)

        // Search origins that need their own back handling.
        val isLastSearch = origin == 1
        val isSearchSuggestion = origin == 2
        val handleBackPressByUser = isLastSearch || isSearchSuggestion

        val callbackHandleSearchSuggestion = BackToTabCallback(
            handleBackPressByUser,
            isLastSearch,
            isSearchSuggestion,
            this
        )
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            callbackHandleSearchSuggestion
        )

        // Add the primary fragment
        if (savedInstanceState == null) supportFragmentManager.commit {
            val results = TabsFragment.newInstance(
                collectionType,
                searchStatus,
                origin,
                startTabPosition,
                entryPoint,
                false
            )

            add(R.id.fragmentContainer, results, null)
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        val activityTitle = intent.extras?.getString("extra_toolbar_title").orEmpty()

        // Setup toolbar.
        val toolbar = binding.toolbar
        toolbar.title = activityTitle
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun inflateBinding(inflater: LayoutInflater): AppBarCoordinatorBinding =
        AppBarCoordinatorBinding.inflate(inflater)

    override fun showSnackBar(snackBarBuilder: DelegatingHelper) {
        snackBarBuilder.show()
    }
}
