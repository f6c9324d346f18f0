package app.selection

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** What the semantics of a selection handle tell: which handle, where it is, which side it hangs. */
data class HandleInfo(val isStartHandle: Boolean, val position: Long, val isLeft: Boolean)

/** The semantics key a selection handle's [HandleInfo] is kept under. */
val HandleInfoKey = SemanticsPropertyKey<HandleInfo>("SelectionHandleInfo")

/** The semantics block of a selection handle: its [HandleInfo] at the current position. */
fun HandleSemantics(
    positionProvider: OnDateCheckChangedListener,
    isStartHandle: Boolean,
    isLeft: Boolean,
): SemanticsPropertyReceiver.() -> Unit = {
    this[HandleInfoKey] = HandleInfo(isStartHandle, positionProvider.provide(), isLeft)
}
