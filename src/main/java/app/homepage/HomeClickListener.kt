/*
 * Routes a click on a home page view to one of three actions, chosen by the kind given at
 * construction. Kind 0 reports the locality click to the fragment's view model and opens the
 * locality picker. Kind 1 and every other kind record a banner click and post the web view event,
 * but only when the banner is enabled; kind 1 uses the logo entry point and the others use the
 * banner entry point.
 */
package app.homepage

import android.view.View
import androidx.lifecycle.viewModelScope
import app.account.ActionBarHelper
import app.homepage.tracking.BannerClicked
import app.locality.search.LocalityIntents
import app.navigation.OpenWebViewEvent
import user.tracking.EntryPoint
import kotlinx.coroutines.launch

internal class HomeClickListener(
    private val kind: Int,
    private val fragment: HomePageFragment
) : View.OnClickListener {

    /** The same listener, built with its fragment first, as the home page builds it ([HomePageClickListener]). */
    constructor(fragment: HomePageFragment, kind: Int) : this(kind, fragment)

    override fun onClick(view: View?) {
        val openWebView = OpenWebViewEvent
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                // The view model call runs inside a coroutine, so any suspension in it does not
                // hold back starting the picker activity below.
                viewModel.viewModelScope.launch {
                    viewModel.onSelectLocalityClicked()
                }
                val context = fragment.requireContext()
                ActionBarHelper.startActivity(fragment, LocalityIntents.localityIntent(context, null, null))
            }
            1 -> {
                val viewModel = fragment.viewModel
                val source = EntryPoint.Logo
                if (viewModel.isBannerEnabled) {
                    viewModel.analytics.track(BannerClicked(source))
                    viewModel.postEvent(openWebView)
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                val source = EntryPoint.Banner
                if (viewModel.isBannerEnabled) {
                    viewModel.analytics.track(BannerClicked(source))
                    viewModel.postEvent(openWebView)
                }
            }
        }
    }
}
