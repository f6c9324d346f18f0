/*
 * A callback that reads firstState and secondState when it fires and hands those two values, in
 * order, to onSelected.
 */
package picker

import androidx.compose.runtime.MutableState

class ItemsSelectedRefL(
    private val onSelected: (Any?, Any?) -> Unit,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke(): Unit = onSelected(firstState.value, secondState.value)
}
