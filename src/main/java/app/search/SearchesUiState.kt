package app.search

/**
 * What the searches list shows in place of its rows: nothing while the first page loads, the
 * rows, or an empty view for a signed-in or a signed-out user.
 */
interface SearchesUiState {

    companion object {

        /**
         * Once the first page is loaded, an empty list shows the empty view matching the sign-in
         * state; otherwise the rows are shown.
         */
        operator fun invoke(isEmpty: Boolean, isAuthenticated: Boolean, isLoaded: Boolean): SearchesUiState =
            if (isLoaded && isEmpty) {
                if (isAuthenticated) EmptyStateShown else EmptyStateLoading
            } else {
                AdsListUiState
            }
    }
}

/** The first page of searches is still loading. */
data object LoadingSearchesUiState : SearchesUiState

/** No search to show, for a signed-in user. */
data object EmptyStateShown : SearchesUiState

/** No search to show, for a signed-out user. */
data object EmptyStateLoading : SearchesUiState

/** The rows of the searches list are shown. */
data object AdsListUiState : SearchesUiState

/** The empty view of a signed-in user, under the name [VisibilityStateFunction] gives it. */
typealias AdDetailFragment = EmptyStateShown
