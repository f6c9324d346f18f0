/*
 * Builds a HomepageBinding from a fragment's already inflated view hierarchy by looking up each
 * required child by id and failing fast when one is absent. The single entry point, invoke, needs
 * the fragment's view to exist, so it can only run after the view is created and before it is
 * destroyed. Views under header_top_search and dear are wrapped in their own nested bindings
 * before everything is handed, by position, to the HomepageBinding constructor.
 */
package app.homepage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.google.android.material.appbar.AppBarLayout

import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.profile.widget.PublishListingView
import it.mivenia.android.widget.HeaderHomePage
import it.mivenia.android.widget.HorizontalListView

import homepage.ContainerBinding
import homepage.HomepageBinding
import homepage.ImageTextPairBinding

/**
 * Implementing the function type lets an instance be passed wherever a plain (Fragment) ->
 * HomepageBinding lambda is expected, and it can be called as factory(fragment).
 */
class HomepageBinderFactory : (Fragment) -> HomepageBinding {
    companion object {
        // Callback that accepts a binding and does nothing with it.
        val INSTANCE: (ViewBinding) -> Unit = {}
    }

    /**
     * Every lookup follows one pattern: findViewById searches the subtree below the receiver, and
     * a null result becomes a NullPointerException whose message is built with getResourceName,
     * which yields text in the form package:id/app_bar_layout. The first missing view aborts the
     * whole binding.
     */
    override operator fun invoke(fragment: Fragment) : HomepageBinding {
        // requireView throws IllegalStateException when the fragment has no view. The result is
        // also cast to CoordinatorLayout at the end, so a layout whose root is another class fails
        // with ClassCastException.
        val rootView = fragment.requireView()
            val appBarLayout = rootView.findViewById<AppBarLayout>(homepage.R.id.app_bar_layout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.app_bar_layout
                        )
                    )
                )
            // This is fetched as a plain View because it is cast to ConstraintLayout further down,
            // when it is wrapped in ContainerBinding.
            val headerTopSearch = rootView.findViewById<View>(homepage.R.id.header_top_search)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.header_top_search
                        )
                    )
                )
            // Searched only inside headerTopSearch, so this id must sit within that subtree and
            // not merely somewhere under the root. The message uses headerTopSearch.resources,
            // which is the same Resources object the root view uses.
            val iconMenu = headerTopSearch.findViewById<ImageView>(homepage.R.id.icon_menu)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        headerTopSearch.resources.getResourceName(
                            homepage.R.id.icon_menu
                        )
                    )
                )
            val searchTitle = headerTopSearch.findViewById<TextView>(homepage.R.id.search_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        headerTopSearch.resources.getResourceName(
                            homepage.R.id.search_title
                        )
                    )
                )
            // stateParam1 and stateParam2 get the same presence check inside the header subtree as
            // icon_menu and search_title.
            val stateParam1 = headerTopSearch.findViewById<TextView>(homepage.R.id.stateParam1)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        headerTopSearch.resources.getResourceName(
                            homepage.R.id.stateParam1
                        )
                    )
                )
            val stateParam2 = headerTopSearch.findViewById<TextView>(homepage.R.id.stateParam2)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        headerTopSearch.resources.getResourceName(
                            homepage.R.id.stateParam2
                        )
                    )
                )
            // Reached only after all four header children above were found. A header that is not a
            // ConstraintLayout throws ClassCastException here, and the literal 0 is passed to
            // ContainerBinding unchanged.
            val headerTopSearch_1 = ContainerBinding(
                headerTopSearch as androidx.constraintlayout.widget.ConstraintLayout, 0
            )
            val headerSearch = rootView.findViewById<FrameLayout>(homepage.R.id.header_search)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.header_search
                        )
                    )
                )
            val homeSearchTop = rootView.findViewById<HeaderHomePage>(homepage.R.id.home_search_top)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.home_search_top
                        )
                    )
                )
            // The local name differs from the id p1_recycler_view. Only the argument position at
            // the return decides which HomepageBinding slot receives this view.
            val childRecycler1 =
                rootView.findViewById<HorizontalListView>(homepage.R.id.p1_recycler_view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                homepage.R.id.p1_recycler_view
                            )
                        )
                    )
            // Fetched as View and cast to LinearLayout when it is wrapped below. Unlike the
            // header, no children of dear are looked up here.
            val dear = rootView.findViewById<View>(homepage.R.id.dear)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.dear
                        )
                    )
                )
            // A dear view of another layout class throws ClassCastException, and the literal 2 is
            // forwarded to ImageTextPairBinding as is.
            val dear_1 = ImageTextPairBinding(dear as LinearLayout, 2)
            val scrollMain = rootView.findViewById<NestedScrollView>(homepage.R.id.scroll_main)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.scroll_main
                        )
                    )
                )
            val publishListingCard =
                rootView.findViewById<PublishListingView>(homepage.R.id.publish_listing_card)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                homepage.R.id.publish_listing_card
                            )
                        )
                    )
            val ad185pxBottom = rootView.findViewById<FrameLayout>(homepage.R.id.ad_185px_bottom)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.ad_185px_bottom
                        )
                    )
                )
            val p6RecyclerView = rootView.findViewById<HorizontalListView>(homepage.R.id.p6_recycler_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.p6_recycler_view
                        )
                    )
                )
            // Because of type erasure the star projections leave only the raw HomepageSectionView
            // class to be checked at runtime. Any type arguments the view actually has are not
            // verified here.
            val urb = rootView.findViewById<HomepageSectionView<*, *>>(homepage.R.id.urb)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.urb
                        )
                    )
                )
            val mixedRecycler = rootView.findViewById<HorizontalListView>(homepage.R.id.mixed_recycler)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            homepage.R.id.mixed_recycler
                        )
                    )
                )
            val maybeYouAlsoLike =
                rootView.findViewById<HomepageSectionView<*, *>>(homepage.R.id.maybeYouAlsoLike)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                homepage.R.id.maybeYouAlsoLike
                            )
                        )
                    )
            // Arguments are positional, so their order must match HomepageBinding's parameter
            // list. Swapping two arguments of the same type, such as the three HorizontalListView
            // values, still compiles but binds the wrong views.
            return HomepageBinding(
                rootView as androidx.coordinatorlayout.widget.CoordinatorLayout, appBarLayout,
                headerTopSearch_1, headerSearch, homeSearchTop, childRecycler1, dear_1, scrollMain,
                publishListingCard, ad185pxBottom, p6RecyclerView, urb, mixedRecycler,
                maybeYouAlsoLike
            )
    }
}
