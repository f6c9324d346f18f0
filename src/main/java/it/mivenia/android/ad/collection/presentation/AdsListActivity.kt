/*
 * Hosts an ads list fragment under a toolbar on its own screen. inflateBinding builds the view
 * binding, setupViews sets up the toolbar and its title, and setupData adds the list fragment
 * using the intent extras. The toolbar title survives recreation through the saved instance state.
 */
package it.mivenia.android.ad.collection.presentation

import ad.listing.card.AdsListHost as AdsListContainer
import ad.listing.card.AdsListContainerFragment as AdsListFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.commit
import app.device.ListingHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.ActivityAdsListBinding
import events.UiEvent
import it.mivenia.android.R
import messages.SnackBarHost
import app.presentation.ViewBindingActivity
import app.map.search2.DelegatingHelper

class AdsListActivity : ViewBindingActivity<UiEvent>(), AdsListContainer, SnackBarHost {

    companion object {
        const val NONE = 0
    }

    //=======================================
    // Overrides
    //=======================================

    override fun inflateBinding(inflater: LayoutInflater): UiEvent {
        val view = inflater.inflate(2131558433, null, false)
        // missingId is moved forward just before each lookup, so the exception names the first
        // view found missing; for example, an app bar present but no fragment container reports
        // R.id.fragment_container.
        var missingId = 2131361977
        val appBarLayout = ListingHelper.findChildViewById(view, 2131361977) as AppBarLayout?
        if (appBarLayout != null) {
            missingId = R.id.fragment_container
            if ((ListingHelper.findChildViewById(view, R.id.fragment_container) as FrameLayout?) != null) {
                missingId = 2131363457
                val toolbar = ListingHelper.findChildViewById(view, 2131363457) as MaterialToolbar?
                if (toolbar != null) {
                    return ActivityAdsListBinding(view as CoordinatorLayout, appBarLayout, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews(savedInstanceState: Bundle?) = with(binding as ActivityAdsListBinding) {
        // A fresh start shows an empty title; after recreation the title saved in
        // onSaveInstanceState comes back, and it may be null if none was stored.
        val title = if (savedInstanceState != null) savedInstanceState.getCharSequence("toolbar_title") else ""
        toolbar.setNavigationIcon(2131231010)
        toolbar.title = title
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun setupData(savedInstanceState: Bundle?) {
        intent.run {
            // Missing extras fall back to -1 for the list type and false for waiting on sync.
            val listType = getIntExtra("arg_ads_list_type", -1)
            val waitForSync = getBooleanExtra("arg_wait_for_sync", false)

            // Only on a fresh start: after recreation the fragment manager restores the existing
            // fragment, and adding it again would create a second list.
            if (savedInstanceState == null) supportFragmentManager.commit {
                add(R.id.fragment_container, AdsListFragment.newInstance(listType, waitForSync, true))
            }
        }
    }

    //=======================================
    // SnackBar
    //=======================================

    override fun showSnackBar(snackBarBuilder: DelegatingHelper) {
        snackBarBuilder.show()
    }

    //=======================================
    // Aux
    //=======================================

    override fun onSaveInstanceState(outState: Bundle) = with(outState) {
        // Stored before super so the title is in the bundle that setupViews reads back.
        putCharSequence("toolbar_title", (binding as ActivityAdsListBinding).toolbar.title)
        super.onSaveInstanceState(outState)
    }
}
