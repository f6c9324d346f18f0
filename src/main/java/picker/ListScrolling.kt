package picker

import androidx.compose.foundation.lazy.LazyListState

/** Scrolls [state] at once so that [index] is its first visible item. */
suspend fun LazyListState.Companion.scrollToIndex(state: LazyListState, index: Int) = state.scrollToItem(index)

/** Scrolls [state], in an animation, so that [step] is its first visible item. */
suspend fun LazyListState.Companion.waitStep(state: LazyListState, step: Int) = state.animateScrollToItem(step)
