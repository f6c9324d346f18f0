/*
 * Builds the view binding of the tabs screen from a fragment's view, finding the tab layout and
 * the view pager anywhere below its root; mode 0 instead accepts a UiEvent, returns Unit and
 * serves as the DEFAULT instance.
 */
package app.presentation

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.device.ListingHelper
import app.ui.UiEvent
import com.google.android.material.tabs.TabLayout
import homepage.TabsBinding

class TabsBindingFactory(
    private val mode: Int
) : Function1<Any, Any> {

    override operator fun invoke(input: Any): Any {
        when (mode) {
            0 -> {
                input as UiEvent
                return Unit
            }
            else -> {
                // requireView throws when the fragment has no view yet, so this only works once
                // the view exists.
                val root = (input as Fragment).requireView()
                val tabLayout: TabLayout? = ListingHelper.findViewByIdDeep(root, R.id.tablayout)

                if (tabLayout != null) {
                    val viewPager: ViewPager2? = ListingHelper.findViewByIdDeep(root, R.id.viewpager)
                    if (viewPager != null) {
                        return TabsBinding(
                            root as LinearLayout,
                            tabLayout,
                            viewPager
                        )
                    }
                    // Each missing view fails with its resource name in the message, and the tab
                    // layout is checked before the pager.
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.viewpager)
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " +
                        root.getResources().getResourceName(R.id.tablayout)
                )
            }
        }
    }

    companion object {
        val DEFAULT: TabsBindingFactory = TabsBindingFactory(0)
    }
}
