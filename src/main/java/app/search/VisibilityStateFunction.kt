/*
 * In multi-pane mode with no items it returns AdDetailFragment while loading and EmptyStateLoading
 * otherwise; in every other case it returns AdsListUiState.
 */
package app.search

internal class VisibilityStateFunction
{
    suspend operator fun invoke(size: Int, loading: Boolean, isMultiPane: Boolean): Any
    {
        return if (isMultiPane && size <= 0) {
            if (loading) AdDetailFragment
            else EmptyStateLoading
        } else AdsListUiState
    }
}
