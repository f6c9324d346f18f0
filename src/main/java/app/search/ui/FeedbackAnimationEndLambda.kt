package app.search.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Run when the feedback animation of [sheet] has ended: the sheet is dismissed a moment later.
 * [completion] is the continuation to resume once done, null for a coroutine of its own.
 */
class FeedbackAnimationEndLambda(
    private val sheet: FeedbackBottomSheet,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheet.dismissAfterDelay()
    }
}
