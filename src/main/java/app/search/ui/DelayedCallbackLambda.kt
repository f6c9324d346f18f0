package app.search.ui

import app.concurrent.DelayUtil
import app.concurrent.TaskScope
import it.mivenia.android.widget.HorizontalChipFiltersView
import search.ui.model.ChipFilter

// Waits briefly, then reports the chip to the view's click listener.
class DelayedCallbackLambda(
    val view: HorizontalChipFiltersView,
    val item: ChipFilter,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        // Pause 200 ms before reporting; if no listener is set, nothing is reported.
        DelayUtil.delay(200L)
        view.filterClickListener?.invoke(item)
    }
}
