package app.search.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import it.mivenia.android.widget.HorizontalChipFiltersView
import search.ui.model.ChipFilter

// Waits briefly, then reports the chip to the view's click listener.
class DelayedCallbackLambda(
    val view: HorizontalChipFiltersView,
    val item: ChipFilter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Pause 200 ms before reporting; if no listener is set, nothing is reported.
        delay(200L)
        view.filterClickListener?.invoke(item)
    }
}
