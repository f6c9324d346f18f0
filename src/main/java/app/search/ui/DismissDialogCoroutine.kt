/*
 * Waits one second, then dismisses the sheet. Cancelling during the delay skips the dismissal.
 */
package app.search.ui

import kotlinx.coroutines.delay

suspend fun FeedbackBottomSheet.dismissAfterDelay() {
    delay(1000L)

    dismissAllowingStateLoss()
}
