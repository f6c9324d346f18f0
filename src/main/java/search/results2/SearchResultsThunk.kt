/*
 * Runs argument-less actions of the results fragment chosen by a fixed kind. These cover opening
 * login, moving the floating container back into place, building a picker navigator, and saving
 * the search, which first goes through login when the user is signed out.
 */
package search.results2

import user.tracking.EntryPoint
import app.filters.ui.PickerNavigator
import app.search.navigation.OpenLogin
import app.search.navigation.ShowSaveSearch

/**
 * Argument-less callbacks of [SearchResultsFragment], selected by [kind].
 */
class SearchResultsThunk(
    private val kind: Int,
    private val fragment: SearchResultsFragment,
) : () -> Any {
    /**
     * Every kind returns Unit except 2, which returns the PickerNavigator it builds.
     */
    override fun invoke(): Any {
        when (kind) {
            // The login entry point is derived from the current bottom sheet status.
            0 -> fragment.getViewModel().navigate(
                OpenLogin(
                    SearchResultsViewModel.toSearchResultsView(fragment.getViewModel().bottomSheetStatus).entryPoint,
                ),
            )

            // Animates the floating container back to zero vertical offset over 300 milliseconds;
            // a ViewPropertyAnimator starts on its own without a start call.
            1 -> fragment.getBinding().floatingContainer
                .animate()
                .translationY(0f)
                .setDuration(300)

            2 -> {
                // Only this kind returns a value, a PickerNavigator wired to the fragment's three
                // launchers.
                return PickerNavigator(
                    fragment.requireActivity(),
                    fragment.parentFragmentManager,
                    fragment.firstLauncher,
                    fragment.secondLauncher,
                    fragment.thirdLauncher,
                )
            }

            else -> with(fragment) {
                getViewModel().run {
                    when {
                        // A logged-in user goes straight to the save-search screen.
                        isUserLoggedIn() -> navigate(ShowSaveSearch)
                        else -> {
                            // Remember the request so it can continue after login
                            pendingSaveAfterLogin = true
                            navigate(OpenLogin(EntryPoint.SearchResultsList))
                        }
                    }
                }
            }
        }
        return Unit
    }
}
