/*
 * Reads both states at call time, not at construction, and forwards firstState's value then
 * secondState's value to onSelected.
 */
package picker

import androidx.compose.runtime.MutableState

class ItemsSelectedRefF(
    private val onSelected: (Any?, Any?) -> Unit,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke(): Unit = onSelected(firstState.value, secondState.value)
}
