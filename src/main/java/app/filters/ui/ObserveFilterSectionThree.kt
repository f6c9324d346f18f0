/*
 * Collects locationFlow, passing each value's toString() text to onAppliedLocationUpdated.
 */
package app.filters.ui

import it.mivenia.android.filters.presentation.FiltersActivity

suspend fun FiltersActivity.ObserveFilterSectionThree() {
    viewModel.locationFlow.collect { onAppliedLocationUpdated(it.toString()) }
}
