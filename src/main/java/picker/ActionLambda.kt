package picker

import androidx.compose.runtime.MutableState
import app.search.proximity.ColorScheme
import kotlinx.coroutines.launch
import scope.ScopeHolder

/**
 * The button next to a value typed in the picker: in the scope of [scopeHolder], moves the list of
 * [owner] to the item nearest to the typed value and reports the selection to [onAction]. Kind 0
 * is the first (min) input, any other the second (max), which report the two states in the other
 * order.
 */
class ActionLambda(
    private val scopeHolder: ScopeHolder,
    private val owner: ColorScheme,
    private val selectedState: MutableState<Any?>,
    private val typedState: MutableState<*>,
    private val targetState: MutableState<Any?>,
    private val itemsState: MutableState<*>,
    private val onAction: (Any?, Any?) -> Unit,
    private val resultState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val typed = typedState as MutableState<Any?>
        val items = itemsState as MutableState<Any?>
        scopeHolder.scope.launch {
            if (kind == 0) {
                LoadItemsSuspendLambdaE(owner, selectedState, typed, targetState, items, onAction, resultState).invoke(this)
            } else {
                LoadItemsSuspendLambdaG(owner, selectedState, typed, targetState, items, onAction, resultState).invoke(this)
            }
        }
    }
}
