/*
 * Hosts the fragment that edits one search: createFragment reads the search and its context from
 * the launching intent and hands them, in a fixed order, to EditSearchFragment.newInstance.
 * Serializable extras are read with the typed getter on API 34 and later, and with the untyped
 * getter plus a cast before that.
 */
package it.mivenia.android.search.presentation.edit

import android.os.Build
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import app.editsearch.EditSearchFragment
import app.editsearch.EditSearchMode
import app.webview.HostActivityBase
import it.mivenia.android.search.data.entity.Search
import java.io.Serializable
import user.tracking.EntryPoint

class EditSearchActivity : HostActivityBase(1) {
    override fun createFragment(): Fragment {
        val intent = intent!!
        // The search is required: a missing "search_item" extra throws here instead of building a
        // fragment without one.
        val parcel = IntentCompat.getParcelableExtra(intent, "search_item", Search::class.java)!!
        val searchAnalytics: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getSerializableExtra("extra_search_analytics_args", Serializable::class.java)
        } else {
            intent.getSerializableExtra("extra_search_analytics_args")
        }
        // Total results and area surface are optional and stay null when absent; the pre-34 path
        // casts with as?, so a value of another type also gives null instead of throwing.
        val serTotalResults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getSerializableExtra("search_total_results", Int::class.javaObjectType)
        } else {
            intent.getSerializableExtra("search_total_results") as? Int
        }
        val serAreaSurface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getSerializableExtra("search_area_surface", Long::class.javaObjectType)
        } else {
            intent.getSerializableExtra("search_area_surface") as? Long
        }
        val fromSavedSearches = intent.getBooleanExtra("extra_from_saved_Searches", false)
        // The delete mode is required like the search: the trailing !! covers both branches, so a
        // missing extra throws.
        val deleteSearchMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getSerializableExtra("delete_search_mode", EditSearchMode::class.java)
        } else {
            intent.getSerializableExtra("delete_search_mode") as? EditSearchMode
        }!!
        // The entry point is optional and is passed on as null when absent.
        val parceEntryPoint = IntentCompat.getParcelableExtra(intent, "entry_point", EntryPoint::class.java)
        return EditSearchFragment.newInstance(
            parcel,
            searchAnalytics,
            serTotalResults,
            serAreaSurface,
            fromSavedSearches,
            deleteSearchMode,
            parceEntryPoint,
        )
    }
}
