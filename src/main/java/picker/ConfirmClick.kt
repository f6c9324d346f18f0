package picker

import androidx.compose.runtime.MutableState

/**
 * Confirms the picker: [onConfirm] gets the values of [firstState] and [secondState] as they are
 * on the click. [kind] is the number of this action among the picker's callbacks (0).
 */
class ConfirmClick(
    private val onConfirm: (Any?, Any?) -> Unit,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {

    override fun invoke() = onConfirm(firstState.value, secondState.value)
}
