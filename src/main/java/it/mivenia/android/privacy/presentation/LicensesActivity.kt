/*
 * Shows a divided list of license entries and opens a tapped entry's page in
 * WebViewSlidingActivity. setupData builds the adapter with an empty list and wires it to the
 * RecyclerView. It then hands the adapter to LicenseStartCollector, which is started in
 * lifecycleScope. Each tap routes through a local lambda to openWebView, which builds the intent
 * and starts it with an animation.
 */
package it.mivenia.android.privacy.presentation

import ad.detail.presenter2.ListingAdapter
import licenses.LicenseEntry
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import homepage.ActivityLicensesBinding
import it.mivenia.android.R
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import kotlinx.coroutines.launch
import navigation.startActivityWithAnimation
import app.presentation.ViewBindingActivity
import app.licenses.ui.LicensesViewModel
import app.licenses.ui.LicenseStartCollector

@AndroidEntryPoint
class LicensesActivity : ViewBindingActivity<ActivityLicensesBinding>() {

    val viewModel: LicensesViewModel by viewModels()

    /**
     * Set up the activity data.
     */
    override fun setupData(savedInstanceState: Bundle?) {
        /** Start listener. */
        val onClickListener: (String?, String, String) -> Unit = { url, title, dependency ->
            openWebView(url, title, dependency)
        }
        /** Initialize adapter. */
        val listingAdapter = ListingAdapter().apply {
            // Every clicked item is cast to LicenseEntry. The URL is the first license's, or null
            // when the entry has none, and the title and artifact id are passed through as page
            // title and extra.
            this.clickHandler = { (it as LicenseEntry).run { onClickListener(licenses.value.firstOrNull()?.url, title.value, artifactId.value) } }
            this.items = emptyList()
        }
        /** Set up the list. */
        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listingAdapter
        // A LinearLayoutManager built this way is vertical, so the dividers are drawn between
        // rows.
        recyclerView.addItemDecoration(
            DividerItemDecoration(this, layoutManager.orientation)
        )
        /** Start collector. */
        lifecycleScope.launch {
            // The collector runs in lifecycleScope, so its coroutine is cancelled when the
            // activity is destroyed.
            LicenseStartCollector(this@LicensesActivity, listingAdapter).start()
        }
    }

    /**
     * Setup view layout.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        val toolbar = binding.toolbar
        toolbar.setTitle(R.string.licenze)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Inflate the binding layout.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityLicensesBinding {
        return ActivityLicensesBinding.inflate(inflater)
    }

    // -------
    // Logics.
    // -------

    /**
     * Opens the given page in [WebViewSlidingActivity].
     */
    fun openWebView(url: String?, title: String, dependency: String) {
        // url may be null here and is passed as is to createIntent.
        val intent = WebViewSlidingActivity.createIntent(
            context = this, urlToOpen = url, pageTitle = title, extra = dependency)
        startActivityWithAnimation(intent)
    }
}
