/*
 * Lazily supplies the activity's ViewModelStore when kind is 0, or its default creation extras
 * otherwise.
 */
package app.filters.ui

import it.mivenia.android.filters.presentation.FiltersActivity

class ActivityStoreProvider(
    val activity: FiltersActivity,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
