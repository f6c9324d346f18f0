package databinding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import events.UiEvent

/**
 * Views of the ads list screen: the app bar with its toolbar, over the fragment container.
 */
class ActivityAdsListBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val toolbar: MaterialToolbar
) : UiEvent {

    override fun getRoot(): View = rootView
}
