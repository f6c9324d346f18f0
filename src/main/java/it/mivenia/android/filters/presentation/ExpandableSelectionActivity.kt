/*
 * Hosts ExpandableSelectionFragment and builds its arguments from the launching intent: the
 * "search_args" Search parcelable is copied into the "args" bundle. In init, the activity
 * registers a fragment attach listener that is given this activity, which also acts as the
 * SelectionHost.
 */
package it.mivenia.android.filters.presentation

import androidx.fragment.app.Fragment
import parcel.ParcelUtils
import app.filters.ui.ExpandableSelectionAttachListener
import app.filters.ui.ExpandableSelectionFragment
import app.filters.ui.SelectionHost
import app.webview.HostActivityBase
import it.mivenia.android.search.data.entity.Search

/**
 * Activity to show [ExpandableSelectionFragment].
 *
 */
class ExpandableSelectionActivity : HostActivityBase(1), SelectionHost {
    override fun createFragment(): Fragment {
        // The !! makes a launch without an "args" bundle fail here with a NullPointerException.
        val arguments = intent.getBundleExtra("args")!!
        arguments.putParcelable(
            "search_args",
            ParcelUtils.getParcelableExtra(
                intent,
                "search_args",
                Search::class.java
            )
        )

        return ExpandableSelectionFragment().apply {
            this.arguments = arguments
        }
    }

    /**
     * Registered during construction, before any fragment can attach, so the listener also sees
     * fragments restored from saved state.
     */
    init {
        supportFragmentManager.addFragmentOnAttachListener(
            ExpandableSelectionAttachListener(
                this
            )
        )
    }
}
