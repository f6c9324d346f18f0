/*
 * Builds binding objects from a fragment's already created view, choosing the layout by the
 * constructor's kind. Every required child is found with ViewBindings.findChildViewById. A missing
 * child throws NullPointerException with its resource name, so an incomplete layout fails when
 * binding instead of later. Nested containers are found first, and their own children are searched
 * inside them. They are then wrapped in smaller bindings, which are passed into the outer binding.
 * Because requireView is used, invoke only works while the fragment has a view.
 */
package app.locality.search

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import it.mivenia.android.geo.locality.presentation.LocalitySearchesView
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.widget.RoundedMaterialToolbar
import it.mivenia.android.widget.SearchInputView
import homepage.AdDetailCardsBinding
import homepage.HomepageSectionBinding
import homepage.LinearLayoutBinding
import homepage.LocalitySearchBinding
import binding.MultiViewBinding

/**
 * View binding callbacks selected by [kind]: 0 and 1 ignore the given binding,
 * 2 binds the locality search layout of a fragment and any other value binds
 * the homepage section layout of a fragment.
 */
class ViewBindingFactory(private val kind: Int) : (Any?) -> Any {

    /**
     * The argument is typed Any? to fit the function type. For kinds other than 0 and 1 it must be
     * a Fragment, or the cast throws ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any {
        return when (kind) {
            // Kinds 0 and 1 behave the same: they never read the argument, so null is accepted.
            0 -> Unit
            1 -> Unit
            2 -> {
                val fragment = p1 as Fragment
                val root = fragment.requireView()
                val callView = ViewBindings.findChildViewById<View>(root, R.id.call)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.call))
                // The call view and the quick contact bar use the same LinearLayoutBinding type,
                // told apart only by the trailing argument, 3 or 4.
                val include = LinearLayoutBinding(callView as LinearLayout, 3)
                val quickContactView = ViewBindings.findChildViewById<View>(root, R.id.quick_contact_bar)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.quick_contact_bar))
                // The progress bar is only checked for presence and is not kept. A bar without it
                // still fails to bind.
                ViewBindings.findChildViewById<ProgressBar>(quickContactView, R.id.progress_bar)
                    ?: throw NullPointerException("Missing required view with ID: " + quickContactView.resources.getResourceName(R.id.progress_bar))
                val quickContactBar = LinearLayoutBinding(quickContactView as LinearLayout, 4)
                // The root must itself be a LinearLayout. It fills two parameters of
                // LocalitySearchBinding.
                val rootLayout = root as LinearLayout
                val searchRoot = ViewBindings.findChildViewById<View>(root, R.id.search_root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.search_root))
                val relativeLayout = searchRoot as RelativeLayout
                // back_button and input are searched inside search_root, not in the whole root, so
                // they must be its descendants.
                val back = ViewBindings.findChildViewById<MaterialButton>(searchRoot, R.id.back_button)
                    ?: throw NullPointerException("Missing required view with ID: " + searchRoot.resources.getResourceName(R.id.back_button))
                val input = ViewBindings.findChildViewById<SearchInputView>(searchRoot, R.id.input)
                    ?: throw NullPointerException("Missing required view with ID: " + searchRoot.resources.getResourceName(R.id.input))
                // The relative layout fills both of the first two parameters.
                val searchview = AdDetailCardsBinding(relativeLayout, relativeLayout, back, input, 10)
                val suggestions = ViewBindings.findChildViewById<LocalitySearchesView>(root, R.id.suggestions_view)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.suggestions_view))
                // In this layout the toolbar is looked up from the root. The other branch looks
                // for its toolbar inside the app bar.
                val includeSearchAppBar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.toolbar)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.toolbar))
                LocalitySearchBinding(
                    rootLayout,
                    include,
                    quickContactBar,
                    rootLayout,
                    searchview,
                    suggestions,
                    includeSearchAppBar
                )
            }
            else -> {
                // This branch covers every kind other than 0, 1 and 2, negatives included.
                val fragment = p1 as Fragment
                val view = fragment.requireView()
                val section = ViewBindings.findChildViewById<HomepageSectionView<*, *>>(view, R.id.homepage_section)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.homepage_section))
                val homepagesectionview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.sec_related_list)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sec_related_list))
                // The app bar is found as a plain View so its children can be searched before its
                // type is checked.
                val appBarView = ViewBindings.findChildViewById<View>(view, R.id.search_app_bar)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.search_app_bar))
                val searchInput = ViewBindings.findChildViewById<SearchInputView>(appBarView, R.id.search_input)
                    ?: throw NullPointerException("Missing required view with ID: " + appBarView.resources.getResourceName(R.id.search_input))
                val toolbar = ViewBindings.findChildViewById<RoundedMaterialToolbar>(appBarView, R.id.toolbar)
                    ?: throw NullPointerException("Missing required view with ID: " + appBarView.resources.getResourceName(R.id.toolbar))
                // This cast runs only after both children are found, so a missing child is
                // reported before a wrong container type.
                val appBarLayout = appBarView as AppBarLayout
                val group = MultiViewBinding(appBarLayout, searchInput, toolbar, 23)
                // The root view must be a CoordinatorLayout, or this cast throws
                // ClassCastException.
                HomepageSectionBinding(
                    view as CoordinatorLayout,
                    section,
                    homepagesectionview,
                    group
                )
            }
        }
    }

    companion object {
        @JvmField
        val NO_OP = ViewBindingFactory(0)

        @JvmField
        val IGNORE = ViewBindingFactory(1)
    }
}
