/*
 * Shows the profile web page in a fragment, under a toolbar titled with the profile title. The
 * page URL comes from the launching intent. A view-model loading flag controls one progress
 * dialog: onCreate watches the flag, showing the dialog when it is true and dismissing it when it
 * is false. onPause clears the flag, which dismisses the dialog. The change-device menu action is
 * passed on to the view model.
 */
package it.mivenia.android.profile.edit.presentation

import android.app.ProgressDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.activity.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.media.ui.SwitchLambda
import app.webview.HostActivityBase
import app.webview.WebViewBaseFragment
import homepage.WebViewActivityBinding
import it.mivenia.android.R
import kotlinx.coroutines.launch
import profile.webview.WebViewProfileFragment
import profile.webview.WebViewProfileViewModel

class WebViewProfileActivity : HostActivityBase(0) {

    override fun createFragment(): Fragment {
        // getStringExtra returns null when the extra is absent, and that null goes to createArgs
        // unchanged.
        val url = intent.getStringExtra("WebViewProfileActivity.Url")
        return WebViewProfileFragment().apply {
            arguments = WebViewBaseFragment.createArgs(url)
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The cast expects the base class to have inflated a WebViewActivityBinding; any other
        // binding throws ClassCastException here.
        val binding = getBinding() as WebViewActivityBinding
        val toolbar = binding.toolbar
        toolbar.setTitle(R.string.profile_title)
        setSupportActionBar(toolbar)
        // Routing the navigation icon through the back dispatcher runs any registered back
        // callbacks, just as a system back press would.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collector lives in lifecycleScope, so it stops when the activity is destroyed but
        // still receives values while the activity is paused.
        lifecycleScope.launch {
            viewModel.isLoading.collect { loading ->
                if (loading) {
                    // The dialog is created on the first true and reused afterwards, so repeated
                    // true values show the same dialog instead of stacking new ones.
                    val dialog = progressDialog
                        ?: ProgressDialog(this@WebViewProfileActivity).also { progressDialog = it }
                    dialog.show()
                } else {
                    // A false that arrives before any true does nothing, because no dialog exists
                    // yet.
                    progressDialog?.dismiss()
                }
            }
        }
    }

    /* MENU **************** */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the item as handled, so it is not dispatched any further.
            R.id.action_changedevice -> {
                viewModel.onActionSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /* OTHERS **************** */

    /**
     * Progress dialog of this screen.
     */
    private var progressDialog: ProgressDialog? = null

    /** The same progress dialog, as the profile state's collector names it. */
    internal var loadingDialog: ProgressDialog? by this::progressDialog

    /**
     * Hide any progress dialog that should be not on screen while we
     * pause the activity.
     */
    override fun onPause() {
        super.onPause()
        // Clearing the flag makes the collector in onCreate dismiss the dialog, so it does not
        // stay up while the screen is paused.
        viewModel.isLoading.value = false
    }

    /* VIEWMODEL *********** */

    internal val viewModel by viewModels<WebViewProfileViewModel> {
        // The view model is built from the saved state handle by SwitchLambda and then cast, so a
        // result of any other type throws ClassCastException the first time viewModel is used.
        viewModelFactory { initializer { SwitchLambda(this@WebViewProfileActivity, 22)(createSavedStateHandle()) as WebViewProfileViewModel } }
    }

    companion object {
        /** The request code under which the profile screens start this web view for a result. */
        const val REQUEST_CODE = 0x5750
    }
}
