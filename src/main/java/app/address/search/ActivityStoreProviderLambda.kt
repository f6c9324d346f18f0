package app.address.search

import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity

// Kind 0 supplies the activity's view model store, any other kind its
// default creation extras.
internal class ActivityStoreProviderLambda(
    private val activity: SearchLocationOnMapActivity,
    private val kind: Int,
) : Function0<Any> {
    /**
     * Returns Any, so the caller must cast to the type that matches its kind.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
