/*
 * Collects the filter view model's uiState into a kind-7 StateCollector for the sheet, reaching
 * the view model through the fragment's delegate, which the cast requires to be a
 * FilterSelectionViewModel.
 */
package app.search

import ad.detail.action.StateCollector
import kotlinx.coroutines.CoroutineScope

public class ObserveStateCoroutine(private val fragment: CheckboxGroupBottomSheet)
{
    public suspend operator fun invoke(scope: CoroutineScope)
    {
        (fragment.viewModelDelegate.value as FilterSelectionViewModel).uiState.collect(
            StateCollector(fragment, 7)
        )
    }
}
