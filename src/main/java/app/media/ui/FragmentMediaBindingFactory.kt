/*
 * Builds a FragmentMediaBinding from a fragment's root view by looking up the tab layout, toolbar
 * and view pager in turn. It throws as soon as one is absent. With kind 0 it only casts its
 * argument to UiEvent. MediaFragment passes an instance with kind 1 and NO_OP to the delegate of
 * its binding property.
 */
package app.media.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.device.ListingHelper
import app.ui.UiEvent
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import it.mivenia.android.core.databinding.FragmentMediaBinding

/**
 * Kind 0 does nothing with the binding it receives; any other kind binds the views of a fragment's root view.
 */
class FragmentMediaBindingFactory(private val kind: Int) : (Any) -> Any {
    override fun invoke(it: Any): Any {
        if (kind == 0) {
            // The cast throws ClassCastException when the argument is not a UiEvent, even though
            // the value is otherwise unused.
            it as UiEvent
            return Unit
        }
        val rootView = (it as Fragment).requireView()
        // id always holds the view being searched for, so the exception names the first missing
        // one; e.g. tab layout and toolbar found but no pager leaves id at R.id.viewPager.
        var id = R.id.tabLayout
        val tabLayout = ListingHelper.findViewByIdDeep(rootView, R.id.tabLayout) as TabLayout?
        if (tabLayout != null) {
            id = R.id.toolbar
            val toolbar = ListingHelper.findViewByIdDeep(rootView, R.id.toolbar) as MaterialToolbar?
            if (toolbar != null) {
                id = R.id.viewPager
                val viewPager = ListingHelper.findViewByIdDeep(rootView, R.id.viewPager) as ViewPager2?
                if (viewPager != null) {
                    // The root view must be a ConstraintLayout, or this cast throws.
                    return FragmentMediaBinding((rootView as ConstraintLayout), tabLayout, toolbar, viewPager)
                }
            }
        }
        val missingId = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    companion object {
        val NO_OP = FragmentMediaBindingFactory(0)
    }
}
