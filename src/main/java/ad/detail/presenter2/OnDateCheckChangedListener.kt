package ad.detail.presenter2

import com.google.android.material.appbar.AppBarLayout

/** Keeps the app bar from being dragged while the map fills the ad detail. */
class OnDateCheckChangedListener : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
