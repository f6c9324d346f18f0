/*
 * Lists privacy menu entries from a string array, appending one more when the config flag is set,
 * and delegates taps to TermsPrivacyItemClickListener. A TermsScreen analytics event is tracked
 * every time setupData runs.
 */
package it.mivenia.android.privacy.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import app.events.TermsScreen
import homepage.ActivityTermsPrivacyBinding
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import app.presentation.ViewBindingActivity
import app.licenses.ui.TermsPrivacyItemClickListener
import user.tracking.AnalyticsManager

internal class TermsPrivacyActivity : ViewBindingActivity<ActivityTermsPrivacyBinding>() {

    /** Setup activity data. */
    override fun setupData(savedInstanceState: Bundle?) {
        // Track.
        AnalyticsManager.track(TermsScreen)

        // Setup data.
        val adapter = ArrayAdapter<String>(
            this@TermsPrivacyActivity,
            R.layout.simple_list_item, R.id.text,
            resources.getStringArray(R.array.privacy_menu_items).toMutableList()
        )
        // The array is copied to a mutable list because ArrayAdapter.add inserts into the backing
        // list. The extra entry lands last, after all array items.
        if (ServiceLocator.config().showExtraItem()) {
            adapter.add(getString(R.string.informativa_proposte_ads))
        }
        val listView = binding.listView
        listView.adapter = adapter
        listView.onItemClickListener = TermsPrivacyItemClickListener(this)
    }

    /** Setup activity views. */
    override fun setupViews(savedInstanceState: Bundle?) {
        // Setup toolbar.
        val toolbar = binding.toolbar
        // The toolbar title is a fixed string resource, and navigation clicks finish the activity.
        toolbar.setTitle(R.string.menu_item_privacy)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /** Inflate the binding layout. */
    override fun inflateBinding(inflater: LayoutInflater): ActivityTermsPrivacyBinding =
        ActivityTermsPrivacyBinding.inflate(inflater)
}
