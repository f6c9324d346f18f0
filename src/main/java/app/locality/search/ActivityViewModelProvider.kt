/*
 * Returns the activity's view model store for index 0 and its default creation extras for any
 * other index.
 */
package app.locality.search

import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity

class ActivityViewModelProvider(
    private val activity: SelectLocalityActivity,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
