/*
 * Gathers the home page's views behind a CoordinatorLayout root and exposes many of them under
 * more than one field name. The constructor takes fourteen arguments and copies ten of them into
 * one or two alias fields each. An alias and its source are the same object, so a change made
 * through one is seen through the other. Loading and Error are small holders for the loading and
 * error views, built at the end of the constructor.
 */
package homepage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import it.mivenia.android.homepage.presentation.HomepageSectionView;
import it.mivenia.android.profile.widget.PublishListingView;
import it.mivenia.android.widget.HeaderHomePage;
import it.mivenia.android.widget.HorizontalListView;

/**
 * The views of the home page (layout fragment_home_page). The screen's code reads several of them
 * under a second name, for the role they have there: the app bar is the collapsing toolbar, the
 * search header the toolbar, the two section views the new and the popular searches, the three
 * lists the recent, saved and last seen ads, and the bottom ad frame the banner. The loading and
 * the error views are found in the root.
 */
public final class HomepageBinding implements views.UiEvent {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final ContainerBinding headerTopSearch;
    public final FrameLayout headerSearch;
    public final HeaderHomePage homeSearchTop;
    public final HorizontalListView p1RecyclerView;
    public final ImageTextPairBinding dear;
    public final NestedScrollView scrollMain;
    public final PublishListingView publishListingCard;
    public final FrameLayout ad185pxBottom;
    public final HorizontalListView p6RecyclerView;
    public final HomepageSectionView urb;
    public final HorizontalListView mixedRecycler;
    public final HomepageSectionView maybeYouAlsoLike;

    /**
     * Alias fields start here; each holds a reference already passed to the constructor. Only
     * loadingLayout and errorLayout below come from lookups.
     */
    public final AppBarLayout homeCollapsingToolbar;
    public final HeaderHomePage homeToolbar;
    public final NestedScrollView homepageScroll;
    public final HomepageSectionView homepageNewSearches;
    public final HomepageSectionView searchesSection;
    public final HomepageSectionView homepagePopularSearches;
    public final HomepageSectionView savedSearchesSection;
    public final HorizontalListView lastSeenRecyclerView;
    public final HorizontalListView recentAdsList;
    public final HorizontalListView savedRecyclerView;
    public final HorizontalListView savedAdsList;
    public final HorizontalListView recentlyViewedRecyclerView;
    public final HorizontalListView lastAdsList;
    public final PublishListingView publishAdView;
    /**
     * Holds the publish card typed as plain View; it is the same object as publishAdView and
     * publishListingCard.
     */
    public final View publishAdViewContainer;
    public final FrameLayout frameLayoutBanner;
    public final FrameLayout bannerView;
    public final Loading loadingLayout;
    public final Error errorLayout;

    public HomepageBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, ContainerBinding headerTopSearch,
            FrameLayout headerSearch, HeaderHomePage homeSearchTop, HorizontalListView p1RecyclerView,
            ImageTextPairBinding dear, NestedScrollView scrollMain, PublishListingView publishListingCard,
            FrameLayout ad185pxBottom, HorizontalListView p6RecyclerView, HomepageSectionView urb,
            HorizontalListView mixedRecycler, HomepageSectionView maybeYouAlsoLike) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.headerTopSearch = headerTopSearch;
        this.headerSearch = headerSearch;
        this.homeSearchTop = homeSearchTop;
        this.p1RecyclerView = p1RecyclerView;
        this.dear = dear;
        this.scrollMain = scrollMain;
        this.publishListingCard = publishListingCard;
        this.ad185pxBottom = ad185pxBottom;
        this.p6RecyclerView = p6RecyclerView;
        this.urb = urb;
        this.mixedRecycler = mixedRecycler;
        this.maybeYouAlsoLike = maybeYouAlsoLike;
        // Each alias gets the very reference already stored above, with no new lookup. For
        // example, homepageNewSearches and searchesSection both end as urb, so hiding
        // searchesSection also hides homepageNewSearches.
        this.homeCollapsingToolbar = appBarLayout;
        this.homeToolbar = homeSearchTop;
        this.homepageScroll = scrollMain;
        this.homepageNewSearches = urb;
        this.searchesSection = urb;
        this.homepagePopularSearches = maybeYouAlsoLike;
        this.savedSearchesSection = maybeYouAlsoLike;
        this.lastSeenRecyclerView = p1RecyclerView;
        this.recentAdsList = p1RecyclerView;
        this.savedRecyclerView = p6RecyclerView;
        this.savedAdsList = p6RecyclerView;
        this.recentlyViewedRecyclerView = mixedRecycler;
        this.lastAdsList = mixedRecycler;
        this.publishAdView = publishListingCard;
        this.publishAdViewContainer = publishListingCard;
        this.frameLayoutBanner = ad185pxBottom;
        this.bannerView = ad185pxBottom;
        // Loading wraps whatever findViewById returns for loading_layout, with no check, so
        // loadingLayout.root is null when the root has no such view.
        this.loadingLayout = new Loading(rootView.findViewById(R.id.loading_layout));
        View error = rootView.findViewById(R.id.error_layout);
        // The retry button is searched inside the error view only, not in the whole root, so a
        // retry_button elsewhere on the page is not picked up.
        this.errorLayout = new Error(error, error.findViewById(R.id.retry_button));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /** The view shown while the page loads. */
    public static final class Loading {
        public final View root;

        public Loading(View root) {
            this.root = root;
        }
    }

    /** The view shown when the page could not load, with its button to try again. */
    public static final class Error {
        public final View root;
        public final Button retryButton;

        public Error(View root, Button retryButton) {
            this.root = root;
            this.retryButton = retryButton;
        }
    }
}
